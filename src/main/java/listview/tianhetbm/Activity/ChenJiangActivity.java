/*
 * Shows a list of warning records returned by the GetSubsidenceRisk web service method and lets
 * the user respond to each record or inspect it. onCreate reads the stored user name and password
 * and the "biaozhi" extra. getData then starts CJTask, which probes the service, fetches the list
 * and hands the JSON to initCjMachine to build CJListAdapter. Each row has two click handlers, and
 * each starts its own background call: one checks through CheckPush whether the warning can still
 * be answered and opens a receipt screen, the other loads the current warning log and its history
 * into that row. The credentials, biaozhi, the loading overlay and gyB are activity state shared
 * by all these tasks, and a receipt screen that returns result 111 triggers a full reload.
 */
package listview.tianhetbm.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import listview.tianhetbm.R;
import listview.tianhetbm.base.BaseActivity;
import listview.tianhetbm.domain.ChenJiangYuJingBean;
import listview.tianhetbm.domain.GyBean;
import listview.tianhetbm.domain.ResResBean;
import listview.tianhetbm.utils.PrefUtils;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.WebServiceRequester;

import org.json.JSONException;
import org.json.JSONObject;

public class ChenJiangActivity extends BaseActivity {

    private LinearLayout loading;
    /**
     * Filled by ButterKnife.inject in onCreate and null before that; initCjMachine attaches the
     * adapter to it.
     */
    @InjectView(R.id.duan_cj_clist)
    ListView duan_cj_clist;

    private Context c;
    private ConnectivityManager cm;
    private NetworkInfo allNetworkInfo;
    /**
     * Replaced as a whole by initCjMachine with the parsed rows; the adapter receives the same
     * list object when it is built.
     */
    private List<ChenJiangYuJingBean.Rows> dList = new ArrayList<ChenJiangYuJingBean.Rows>();
    private CJListAdapter adapter;
    /**
     * Saved credentials read in onCreate and sent with every service request; they are blank
     * strings when nothing is saved.
     */
    private String name;
    private String ps;
    private String WaringLogId;
    private String businessType;
    /**
     * Taken from the launching intent and passed on as MsgType to CheckPush and to the receipt
     * screen.
     */
    private String biaozhi;

    private String lineid;
    private Intent intent;
    private String waringLevel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cj_warning);
        // Must run after setContentView so the injected list view can be found in the inflated
        // layout.
        ButterKnife.inject(this);
        tvTitle.setText("地表沉降预警信息列表");
        c = getApplicationContext();
        cm = (ConnectivityManager) c.getSystemService(c.CONNECTIVITY_SERVICE);
        allNetworkInfo = cm.getActiveNetworkInfo();
        loading = (LinearLayout) findViewById(R.id.ll_loading);
        name = PrefUtils.getString(this, "name", "");
        ps = PrefUtils.getString(this, "ps", "");
        intent = getIntent();
        biaozhi = intent.getStringExtra("biaozhi");
        getData();
    }

    /**
     * Starts a fresh CJTask only when a network is active; otherwise it shows a toast and leaves
     * the current list as it is. A new task object is built on each call because an AsyncTask
     * instance can be executed only once.
     */
    private void getData() {
        CJTask task = new CJTask();
        // Read again on each call because connectivity may have changed since onCreate or since
        // the last reload.
        allNetworkInfo = cm.getActiveNetworkInfo();
        if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
            task.execute();
        } else {
            ToastUtils.showToast(ChenJiangActivity.this, "当前无网络");
        }
    }

    /**
     * Parses the GetSubsidenceRisk result with Gson. A "false" state whose message holds the
     * credential-check text opens the login screen, clears the stored name and password and closes
     * this screen. A "false" state with any other message leaves the list untouched. Any other
     * state replaces the list and builds a new adapter when rows are present.
     */
    private void initCjMachine(String re2) {
        Gson gson = new Gson();
        ChenJiangYuJingBean CjBean = gson.fromJson(re2, ChenJiangYuJingBean.class);
        String stat = CjBean.state;
        if (stat.equals("false") && CjBean.message.contains("请检查用户名密码是否正确")){
           startActivity(new Intent(ChenJiangActivity.this, LoginActivity.class));
           PrefUtils.setString(getApplicationContext(), "name", null);
           PrefUtils.setString(getApplicationContext(), "ps", null);
           finish();
        } else if (!stat.equals("false")) {
            dList = CjBean.rows;
            // A response without rows keeps the previous adapter and its rows on screen.
            if (dList != null) {
                adapter = new CJListAdapter(dList);
                duan_cj_clist.setAdapter(adapter);
            }
        }
    }

    /**
     * Binds each row to one warning record, reading from the list it was given at construction.
     */
    private class CJListAdapter extends BaseAdapter {
        private List<ChenJiangYuJingBean.Rows> dList;

        public CJListAdapter(List<ChenJiangYuJingBean.Rows> dList) {
            this.dList = dList;
        }

        @Override
        public int getCount() {
            return dList.size();
        }

        @Override
        public Object getItem(int position) {
            return dList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = View.inflate(ChenJiangActivity.this, R.layout.item_cj_list, null);
            TextView tvcompanyName = (TextView) view.findViewById(R.id.cj_c_name_company);
            TextView tvName = (TextView) view.findViewById(R.id.cj_c_name);
            TextView fxcode = (TextView) view.findViewById(R.id.cj_fxcode);
            TextView fxlx = (TextView) view.findViewById(R.id.cj_fxlx);
            TextView hz = (TextView) view.findViewById(R.id.hz);
            final TextView hztwo = (TextView) view.findViewById(R.id.hztwo);
            final TextView hztwo_one = (TextView) view.findViewById(R.id.hztwo_one);
            final TextView hztwo_one_two = (TextView) view.findViewById(R.id.hztwo_one_two);
            final TextView hztwo_one_three = (TextView) view.findViewById(R.id.hztwo_one_three);
            final ListView lvList = (ListView) view.findViewById(R.id.lv_List);
            LinearLayout isshow = (LinearLayout) view.findViewById(R.id.isshow);
            // Only records whose isShow is "1" show the respond control; every other value hides
            // it.
            if (dList.get(position).isShow.equals("1")) {
                isshow.setVisibility(View.VISIBLE);
            } else {
                isshow.setVisibility(View.GONE);
            }
            LinearLayout root = (LinearLayout) view.findViewById(R.id.root);
            // A single row is given a minimum height of 700 pixels; with two or more rows the
            // layout's own height applies.
            if (dList.size() == 1) {
                root.setMinimumHeight(700);
            }
            // Asks CheckPush whether this warning can still be answered, sending the record's
            // TA_Id as MsgId and its AlarmLevel. A "true" state opens MessageReceiptActivity with
            // request code 10, which onActivityResult watches. Any other reply shows a toast and
            // reloads the whole list through getData.
            isshow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AsyncTask<String, Void, String>() {
                                String re3 = null;

                                // Runs on the UI thread before the request; each branch of
                                // onPostExecute hides the overlay again.
                                protected void onPreExecute() {
                                    loading.setVisibility(View.VISIBLE);
                                }

                                protected String doInBackground(String... params) {
                                    final HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("userName", name);
                                    map.put("userPassword", ps);
                                    map.put("MsgId", dList.get(position).TA_Id);
                                    map.put("AlarmLevel", dList.get(position).AlarmLevel);
                                    map.put("MsgType", biaozhi);
                                    JSONObject object = WebServiceRequester.callWebService("http://tbm.example:8015/WebServices/MoblieService.asmx",
                                            "CheckPush", new JSONObject(map).toString(), "http://203.0.113.10:8181/");
                                    try {
                                        // A JSONException leaves re3 null, and onPostExecute
                                        // reports that as a network error.
                                        Object result = object.get("result");
                                        re3 = result.toString();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    return re3;
                                }

                                protected void onPostExecute(String searchResult) {
                                    if (searchResult == null) {
                                        ToastUtils.showToast(ChenJiangActivity.this, "网络异常.建议切换网络");
                                        loading.setVisibility(View.GONE);
                                    } else {
                                        loading.setVisibility(View.GONE);
                                        Gson gson = new Gson();
                                        ResResBean resResBean = gson.fromJson(searchResult, ResResBean.class);
                                        // A null bean, or any state other than "true", takes the
                                        // already-answered branch.
                                        if (resResBean != null && resResBean.state.equals("true")) {
                                            Intent intent = new Intent(ChenJiangActivity.this, MessageReceiptActivity.class);
                                            intent.putExtra("PushId", dList.get(position).PushId);
                                            intent.putExtra("MsgId", dList.get(position).TA_Id);
                                            intent.putExtra("AlarmLevel", dList.get(position).AlarmLevel);
                                            intent.putExtra("MsgType", biaozhi);
                                            startActivityForResult(intent,10);
                                        } else {
                                            ToastUtils.showToast(ChenJiangActivity.this, "此信息已经响应");
                                            getData();
                                        }
                                    }
                                }
                            }.execute();
                        }
                    }
            );
            // Reveals the four detail text views at once, then asks GetCurrentWarningLog for this
            // record's log, with business type "7", and fills those views when the reply arrives.
            hz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hztwo.setVisibility(View.VISIBLE);
                    hztwo_one.setVisibility(View.VISIBLE);
                    hztwo_one_two.setVisibility(View.VISIBLE);
                    hztwo_one_three.setVisibility(View.VISIBLE);
                    new AsyncTask<String, Void, String>() {
                        String re3 = null;
                        protected void onPreExecute() {
                            loading.setVisibility(View.VISIBLE);
                        }

                        // Runs off the UI thread and reads position, name and ps from the
                        // enclosing scope.
                        protected String doInBackground(String... params) {
                            final HashMap<String, String> map = new HashMap<String, String>();
                            map.put("userName", name);
                            map.put("userPassword", ps);
                            map.put("ProId", dList.get(position).ProId);
                            map.put("LineId", dList.get(position).LineId);
                            map.put("BusinessType", "7");
                            map.put("MsgId", dList.get(position).TA_Id);
                            JSONObject object = WebServiceRequester.callWebService("http://tbm.example:8015/WebServices/MoblieService.asmx",
                                    "GetCurrentWarningLog", new JSONObject(map).toString(), "http://203.0.113.10:8181/");
                            try {
                                Object result = object.get("result");
                                re3 = result.toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return re3;
                        }

                        protected void onPostExecute(String searchResult) {
                            // re3 and searchResult hold the same value here, because
                            // doInBackground returns re3.
                            if (re3 == null) {
                                ToastUtils.showToast(ChenJiangActivity.this, "网络异常.建议切换网络");
                                loading.setVisibility(View.GONE);
                            } else {
                                loading.setVisibility(View.GONE);
                                if (searchResult != null) {
                                    Gson gson = new Gson();
                                    // gyB is an activity field shared by every row, so a later
                                    // reply from another row overwrites it; this handler reads it
                                    // only right after assigning it.
                                    gyB = gson.fromJson(searchResult, GyBean.class);
                                    if (gyB != null&&gyB.list.size() >0) {
                                        // Only the first list entry is shown. Warning text of one
                                        // character or less is skipped and the layout's own text
                                        // stays; semicolons become line breaks, so "a;b" shows as
                                        // two lines.
                                        if (gyB.list.get(0).WaringInfo != null && gyB.list.get(0).WaringInfo.length()>1) {
                                            String content = gyB.list.get(0).WaringInfo;
                                            content = content.replace(";", "\n");
                                            hztwo.setText(content);
                                        }
                                        // Each missing field shows its label followed by dashes
                                        // instead of the word null.
                                        if (gyB.list.get(0).PretreatmentTime != null) {
                                            hztwo_one.setText("预处理时间：" + gyB.list.get(0).PretreatmentTime);
                                        } else {
                                            hztwo_one.setText("预处理时间：-----");
                                        }
                                        if (gyB.list.get(0).HanlderPerson != null) {
                                            hztwo_one_two.setText("预处理人：" + gyB.list.get(0).HanlderPerson);
                                        } else {
                                            hztwo_one_two.setText("预处理人：----");
                                        }
                                        if (gyB.list.get(0).PretreatmentContent != null) {
                                            hztwo_one_three.setText("预处理意见：" + gyB.list.get(0).PretreatmentContent);
                                        } else {
                                            hztwo_one_three.setText("预处理意见：----");
                                        }
                                        List<GyBean.List.HistoryWarningInfo> HistoryWarningInfo = gyB.list.get(0).HistoryWarningInfo;
                                        // History rows go into the row's nested list, and that
                                        // list's height is then fixed to fit all of them.
                                        if (HistoryWarningInfo != null && HistoryWarningInfo.size()>0){
                                            lvList.setAdapter(new listAdapter(ChenJiangActivity.this, HistoryWarningInfo));
                                            setListViewHeightBasedOnChildren(lvList);
                                        }
                                    }
                                }
                            }
                        }
                    }.execute();
                }
            });
            // Plain copies of record fields into the row's text views.
            TextView cj_fxcode_guanl_company = (TextView) view.findViewById(R.id.cj_fxcode_guanl_company);
            cj_fxcode_guanl_company.setText(dList.get(position).Tbm_ManagerCompanyName);

            TextView cj_fxcode_qujian_name = (TextView) view.findViewById(R.id.cj_fxcode_qujian_name);
            TextView cj_c_chjd = (TextView) view.findViewById(R.id.cj_c_chjd);
            TextView cj_fxlx_xian_name = (TextView) view.findViewById(R.id.cj_fxlx_xian_name);
            TextView close_machine_wraning_time = (TextView) view.findViewById(R.id.close_machine_wraning_time);
            close_machine_wraning_time.setText(dList.get(position).Warning_StartTime);
            String sectionName = dList.get(position).SecName;
            String lineName = dList.get(position).LineName;
            String proName = dList.get(position).PorName;
            tvName.setText(proName);
            cj_c_chjd.setText(dList.get(position).PointCode);
            cj_fxcode_qujian_name.setText(sectionName);
            cj_fxlx_xian_name.setText(lineName);
            fxcode.setText(dList.get(position).TbmCode);
            // Appending "" turns VarCurrent into text whatever its type, so a number never reaches
            // the setText overload that takes a resource id.
            fxlx.setText(dList.get(position).VarCurrent + "");
            String companyName = dList.get(position).Tbm_UserCompanyName;
            tvcompanyName.setText(companyName);
            TextView cj_fxlx_yuj_dengj = (TextView) view.findViewById(R.id.cj_fxlx_yuj_dengj);
            // Alarm levels "1", "2" and "3" each get their own label and background colour; any
            // other value shows a dash placeholder on a white background.
            if (dList.get(position).AlarmLevel.equals("1")) {
                cj_fxlx_yuj_dengj.setText("黄色预警");
                cj_fxlx_yuj_dengj.setBackgroundColor(Color.parseColor("#FFFF00"));
            } else if (dList.get(position).AlarmLevel.equals("2")) {
                cj_fxlx_yuj_dengj.setText("橙色预警");
                cj_fxlx_yuj_dengj.setBackgroundColor(Color.parseColor("#FF6A07"));
            } else if (dList.get(position).AlarmLevel.equals("3")) {
                cj_fxlx_yuj_dengj.setText("红色预警");
                cj_fxlx_yuj_dengj.setBackgroundColor(Color.parseColor("#EE3B3B"));
            } else {
                cj_fxlx_yuj_dengj.setText("---");
                cj_fxlx_yuj_dengj.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            return view;
        }
    }

    /**
     * Loads the warning list. It first opens a plain connection to the service address with a
     * 7-second connect timeout. It calls GetSubsidenceRisk only when that probe answers 200; in
     * every other case re2 stays null and the result is reported as a network error.
     */
    private class CJTask extends AsyncTask<String, Integer, String> {
        public String re2 = null;
        public int responseCode = 0;

        protected void onPreExecute() {
            loading.setVisibility(View.VISIBLE);
        }

        protected String doInBackground(String... params) {
            URL url = null;
            try {
                url = new URL("http://tbm.example:8015/WebServices/MoblieService.asmx");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(7000);
                // An IOException leaves responseCode at 0, which skips the service call below.
                responseCode = conn.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (responseCode == 200) {
                JSONObject map = null;
                try {
                    map = new JSONObject();
                    map.put("userName", name);
                    map.put("userPassword", ps);
                } catch (JSONException e) {
                    e.printStackTrace();
                    re2 = null;
                    return null;
                }
                JSONObject object = WebServiceRequester.callWebService("http://tbm.example:8015/WebServices/MoblieService.asmx",
                        "GetSubsidenceRisk", map.toString(), "http://203.0.113.10:8181/");
                try {
                    Object result = object.get("result");
                    re2 = result.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return re2;
        }

        protected void onPostExecute(String result) {
            // Checks the field instead of the parameter; both hold the value that doInBackground
            // returned.
            if (re2 == null) {
                ToastUtils.showToast(ChenJiangActivity.this, "网络异常.建议切换网络");
                loading.setVisibility(View.GONE);
            } else {
                loading.setVisibility(View.GONE);
                initCjMachine(re2);
                loading.setVisibility(View.GONE);
            }
        }
    }

    private GyBean myList;
    /**
     * Holds the most recent GetCurrentWarningLog reply from any row.
     */
    GyBean gyB;

    /**
     * Formats an epoch value given as text. Date takes milliseconds, so the value is read as
     * milliseconds whatever the parameter name says. Null, empty or the literal "null" yields an
     * empty string. A null or empty format falls back to the pattern below, and "0" gives the
     * epoch instant in the device's time zone. Non-numeric text makes Long.valueOf throw
     * NumberFormatException.
     */
    public static String timeStamp2DateFormmter(String seconds, String format) {
        String s = "";
        if (seconds == null || seconds.isEmpty() || seconds.equals("null")) {
        } else {
            if (format == null || format.isEmpty())
                format = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            s = sdf.format(new Date(Long.valueOf(seconds)));
        }
        return s;
    }

    /**
     * Request code 10 comes from the receipt screen that the respond click opens. Only result code
     * 111 from that screen reloads the list; any other result leaves the list as it is.
     */
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        if (requestCode == 10&&resultCode==111){
           getData();
        }
        super.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * Gives the list a fixed height that fits every row, so a list placed inside another row shows
     * all its items. Each row is built through getView and measured with an unspecified spec (0),
     * and the heights are summed; then (count - 1) dividers and the top and bottom padding are
     * added. For example, three 100-pixel rows with 2-pixel dividers and no padding give 304.
     * Without an adapter nothing changes.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            int len = listAdapter.getCount();
            for (int i = 0;i<len;i++) { // listAdapter.getCount()返回数据项的数目
                // Passing null as convertView builds a fresh view for each measurement.
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1))+listView.getPaddingBottom()+listView.getPaddingTop();
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height 最后得到整个ListView 完整显示需要的高度
            listView.setLayoutParams(params);
        }
    }
}
