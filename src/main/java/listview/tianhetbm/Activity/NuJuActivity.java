/*
 * Shows a list of cutter-head torque alerts fetched from a web service and lets the user open a
 * receipt screen for an alert or expand its handling details and alert history. onCreate reads the
 * stored credentials and the biaozhi extra. getData then checks connectivity and runs NJTask,
 * whose result passes through initNjMachine into NJListAdapter. Each row's click handlers start
 * their own background requests, using the row's ids plus the shared credentials and the shared
 * loading view. When the receipt screen finishes with result code 111, onActivityResult reloads
 * the whole list.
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
import listview.tianhetbm.domain.GyBean;
import listview.tianhetbm.domain.NuJuBean;
import listview.tianhetbm.domain.PushModelBean;
import listview.tianhetbm.domain.ResResBean;
import listview.tianhetbm.utils.PrefUtils;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.WebServiceRequester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: NuJuActivity
 * @Description: 刀盘扭矩
 */
public class NuJuActivity extends BaseActivity {

    /**
     * Filled by NuJuActivity$$ViewInjector during ButterKnife.inject in onCreate, so it is null
     * before that call.
     */
    @InjectView(R.id.duan_nj_clist)
    ListView duan_nj_clist;

    private Context c;
    private NJListAdapter adapter;
    /**
     * Rows from the last successful response. It stays null until initNjMachine receives a
     * non-"false" state that carries rows.
     */
    private List<NuJuBean.Rows> dList;

    /**
     * getData reads this again before each load, so the value cached in onCreate is only a
     * starting snapshot.
     */
    private NetworkInfo allNetworkInfo;
    private ConnectivityManager cm;
    /**
     * One overlay is shared by the list load and both per-row requests. Each task shows it in
     * onPreExecute and hides it in onPostExecute.
     */
    private LinearLayout loading;

    /**
     * Login name and password read from preferences and placed in every request map. They are
     * empty strings when nothing was stored.
     */
    private String name, ps;

    private ArrayList<PushModelBean.Result> myList;
    /**
     * Message type taken from the launching intent's "biaozhi" extra. It is sent as MsgType to
     * CheckPush and passed on to the receipt screen, and it is null when the extra is missing.
     */
    private String biaozhi;
    private Intent intent;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nj_warning);
        // Injection has to run before getData, because the loaded result ends up setting an
        // adapter on duan_nj_clist.
        ButterKnife.inject(this);

        tvTitle.setText("刀盘扭矩预警信息列表");
        this.c = getApplicationContext();
        cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);

        loading = (LinearLayout) findViewById(R.id.ll_loading);

        allNetworkInfo = cm.getActiveNetworkInfo();

        name = PrefUtils.getString(this, "name", "");
        ps = PrefUtils.getString(this, "ps", "");

        intent = getIntent();
        biaozhi = intent.getStringExtra("biaozhi");

        // Loads straight away. If there is no network, the list stays empty until something calls
        // getData again.
        getData();

    }

    /**
     * Starts a fresh NJTask only when an active network is available, and otherwise shows a
     * no-network toast. A new task is created on each call because an AsyncTask instance can
     * execute only once.
     */
    private void getData() {
        NJTask njTask = new NJTask();
        allNetworkInfo = cm.getActiveNetworkInfo();
        if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
            njTask.execute();
        } else {
            ToastUtils.showToast(NuJuActivity.this, "当前无网络");
        }
    }


    /**
     * Parses the GetTorqueAlert result. A "false" state whose message reports wrong credentials
     * clears the stored name and password, opens LoginActivity and finishes this screen; any other
     * "false" state leaves the list unchanged. A non-"false" state with rows replaces the adapter,
     * so every reload rebuilds the list from scratch.
     */
    private void initNjMachine(String s) {

        Gson gson = new Gson();
        NuJuBean njBean = gson.fromJson(s, NuJuBean.class);
        String stat = njBean.state;
        if (stat.equals("false")) {
            if (njBean.message.contains("请检查用户名密码是否正确")) {
                //用户名密码有误，跳到登录
                startActivity(new Intent(this, LoginActivity.class));
                PrefUtils.setString(getApplicationContext(), "name", null);
                PrefUtils.setString(getApplicationContext(), "ps", null);

                // Finishing removes this screen from the back stack behind the login screen.
                finish();
            }
        } else {
            dList = njBean.rows;
            // A null rows array keeps whatever adapter was set before.
            if (dList != null) {
                adapter = new NJListAdapter(dList);
                duan_nj_clist.setAdapter(adapter);
            }

        }


    }

    /**
     * Adapter over the alert rows whose item ids are simply positions. Each getView call builds a
     * new row and attaches click handlers bound to that row's position.
     */
    private class NJListAdapter extends BaseAdapter {

        private List<NuJuBean.Rows> dList;

        public NJListAdapter(List<NuJuBean.Rows> dList) {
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
        public View getView( final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so the views and
            // listeners captured below always belong to this position.
            View view = View.inflate(NuJuActivity.this, R.layout.item_nj_list, null);
            TextView tvCompanyName = (TextView) view.findViewById(R.id.nj_c_name_company);//TBM公司名称
            TextView tvName = (TextView) view.findViewById(R.id.nj_c_name);//项目名称
            TextView fxcode = (TextView) view.findViewById(R.id.nj_fxcode);//TBM编号
            TextView fxlx = (TextView) view.findViewById(R.id.nj_fxlx);//扭矩实际值

            TextView nj_fxcode_guanl_name = (TextView) view.findViewById(R.id.nj_fxcode_guanl_name);//监理公司
            nj_fxcode_guanl_name.setText(dList.get(position).Tbm_ManagerCompanyName);//监理公司
            TextView nj_fxcode_qujian_name = (TextView) view.findViewById(R.id.nj_fxcode_qujian_name);//标段
            TextView nj_fxlx_xl_name = (TextView) view.findViewById(R.id.nj_fxlx_xl_name);
            TextView nj_fxlx_yuj_den = (TextView) view.findViewById(R.id.nj_fxlx_yuj_den);//报警

            TextView hztwo_one = (TextView) view.findViewById(R.id.hztwo_one);//预处理时间
            TextView hztwo_one_two = (TextView) view.findViewById(R.id.hztwo_one_two);//预处理人
            TextView hztwo_one_three = (TextView) view.findViewById(R.id.hztwo_one_three);//预处理意见

            TextView close_machine_wraning_time = (TextView) view.findViewById(R.id.close_machine_wraning_time);
            close_machine_wraning_time.setText(dList.get(position).Warning_StartTime);
            LinearLayout isshow = (LinearLayout) view.findViewById(R.id.isshow);//回执
            // An isShow value of "1" reveals the receipt area, and any other value hides it.
            if (dList.get(position).isShow.equals("1")) {
                isshow.setVisibility(View.VISIBLE);
            } else {
                isshow.setVisibility(View.GONE);
            }
            LinearLayout root = (LinearLayout) view.findViewById(R.id.root);//整个Layout
            // setMinimumHeight takes pixels, so a lone row is at least 700 px tall.
            if (dList.size() == 1) {//ListView只有一条数据
                root.setMinimumHeight(700);
            }

            final TextView hz = (TextView) view.findViewById(R.id.hz);
            final TextView hztwo = (TextView) view.findViewById(R.id.hztwo);
            // Nested list for this alert's history. It is filled only after the details request
            // succeeds.
            ListView lvList = (ListView) view.findViewById(R.id.lv_List);//历史预警

            /**
             * 预警回执
             */
            isshow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Receipt request: CheckPush is sent the credentials, the row's TA_Id and
                    // AlarmLevel, and biaozhi as the message type.
                    new AsyncTask<String, Void, String>() {
                        String responseText = null;

                        @Override
                        protected void onPreExecute() {
                            loading.setVisibility(View.VISIBLE);
                        }

                        @Override
                        protected String doInBackground(String... params) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("userName", name);
                            map.put("userPassword", ps);
                            map.put("MsgId", dList.get(position).TA_Id);
                            map.put("AlarmLevel", dList.get(position).AlarmLevel);
                            map.put("MsgType", biaozhi);

                            JSONObject jsonObject = WebServiceRequester.callWebService("http://service.example:8015/WebServices/MoblieService.asmx", "CheckPush", new JSONObject(map).toString(), "http://203.0.113.10:8181/");
                            try {
                                // If the "result" key is missing, the JSONException is only logged
                                // and responseText stays null. onPostExecute then reports this as
                                // a network error.
                                responseText = jsonObject.get("result").toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return responseText;
                        }

                        @Override
                        protected void onPostExecute(String s) {
                            if (s == null) {
                                ToastUtils.showToast(NuJuActivity.this, "网络异常.建议切换网络");
                                loading.setVisibility(View.GONE);
                            } else {
                                loading.setVisibility(View.GONE);
                                Gson gson = new Gson();
                                ResResBean resResBean = gson.fromJson(s, ResResBean.class);
                                // On state "true", opens MessageReceiptActivity with request code
                                // 10 and the row's ids. onActivityResult reloads the list when
                                // that screen returns 111.
                                if (resResBean != null && resResBean.state.equals("true")) {
                                    Intent intent = new Intent(NuJuActivity.this, MessageReceiptActivity.class);
                                    intent.putExtra("PushId", dList.get(position).PushId);
                                    intent.putExtra("MsgId", dList.get(position).TA_Id);
                                    intent.putExtra("AlarmLevel", dList.get(position).AlarmLevel);
                                    intent.putExtra("MsgType", biaozhi);
                                    startActivityForResult(intent, 10);

                                } else {
                                    // Any other state is shown as already answered, and the list
                                    // is reloaded so the row's status is refreshed.
                                    ToastUtils.showToast(NuJuActivity.this, "此信息已经响应");
                                    getData();
                                }

                            }

                        }

                    }.execute();
                }
            });
            /**
             * 展开预警处理信息及历史预警
             */
            hz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail views are revealed before the request finishes, so they show
                    // their previous text until the response fills them.
                    hztwo.setVisibility(View.VISIBLE);
                    hztwo_one.setVisibility(View.VISIBLE);
                    hztwo_one_two.setVisibility(View.VISIBLE);
                    hztwo_one_three.setVisibility(View.VISIBLE);

                    // Details request: GetCurrentWarningLog is sent the row's project, line and
                    // message ids with business type "6".
                    new AsyncTask<String, Void, String>() {
                        String searchResult;
                        String responseText = null;

                        @Override
                        protected void onPreExecute() {
                            loading.setVisibility(View.VISIBLE);

                        }

                        @Override
                        protected String doInBackground(String... params) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("userName", name);
                            map.put("userPassword", ps);
                            map.put("ProId", dList.get(position).ProId);
                            map.put("LineId", dList.get(position).LineId);
                            map.put("BusinessType", "6");
                            map.put("MsgId", dList.get(position).TA_Id);
                            JSONObject jsonObject = WebServiceRequester.callWebService("http://service.example:8015/WebServices/MoblieService.asmx", "GetCurrentWarningLog", new JSONObject(map).toString(), "http://203.0.113.10:8181/");

                            try {
                                responseText = jsonObject.get("result").toString();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            return responseText;
                        }

                        @Override
                        protected void onPostExecute(String s) {

                            // Checks the task's responseText field, which holds the same value
                            // doInBackground returned as s.
                            if (responseText == null) {
                                ToastUtils.showToast(NuJuActivity.this, "网络异常.建议切换网络");
                                loading.setVisibility(View.GONE);
                            } else {
                                loading.setVisibility(View.GONE);
                                searchResult = s;
                                if (searchResult != null) {
                                    Gson gson = new Gson();
                                    gyB = gson.fromJson(searchResult, GyBean.class);

                                    // Only the first list entry is used. For example, WaringInfo
                                    // "a;b" is shown as two lines, while a one-character text is
                                    // not shown at all.
                                    if (gyB != null && gyB.list.size() > 0) {
                                        if (gyB.list.get(0).WaringInfo != null && gyB.list.get(0).WaringInfo.length() > 1) {
                                            hztwo.setText(gyB.list.get(0).WaringInfo.replace(";", "\n"));
                                        }
                                        if (gyB.list.get(0).PretreatmentTime != null) {
                                            hztwo_one.setText("预处理时间：" + gyB.list.get(0).PretreatmentTime);
                                        } else {
                                            hztwo_one.setText("预处理时间：" + "-----");
                                        }
                                        if (gyB.list.get(0).HanlderPerson != null) {
                                            hztwo_one_two.setText("预处理人：" + gyB.list.get(0).HanlderPerson);
                                        } else {
                                            hztwo_one_two.setText("预处理人：" + "----");
                                        }
                                        if (gyB.list.get(0).PretreatmentContent != null) {
                                            hztwo_one_three.setText("预处理意见：" + gyB.list.get(0).PretreatmentContent);
                                        } else {
                                            hztwo_one_three.setText("预处理意见：" + "----");
                                        }


                                        // These activity fields are overwritten by whichever row's
                                        // details arrive last.
                                        lineid = gyB.list.get(0).Line_id;
                                        businessType = gyB.list.get(0).BusinessType + "";
                                        WaringLogId = gyB.list.get(0).WaringLogId + "";
                                        waringLevel = gyB.list.get(0).WaringLogId + "";
                                        final List<GyBean.List.HistoryWarningInfo> HistoryWarningInfo = gyB.list.get(0).HistoryWarningInfo;
                                        if (HistoryWarningInfo != null && HistoryWarningInfo.size() > 0) {
                                            // The history adapter is built only when the list has
                                            // at least one entry, so an empty history leaves the
                                            // nested list as it was.
                                            listAdapter lAdapter = new listAdapter(NuJuActivity.this, HistoryWarningInfo);
                                            lvList.setAdapter(lAdapter);
                                            // Resizes the nested list to the summed height of its
                                            // rows so that all history entries appear inside the
                                            // outer row.
                                            setListViewHeightBasedOnChildren(lvList);
                                        }
                                    }

                                }
                            }
                        }

                    }.execute();

                }
            });
            //1黄色预警 2橙色预警 3红色预警
            if (dList.get(position).AlarmLevel.equals("1")) {
                nj_fxlx_yuj_den.setText("黄色预警");
                //#FFFF00
                nj_fxlx_yuj_den.setBackgroundColor(Color.parseColor("#FFFF00"));
            } else if (dList.get(position).AlarmLevel.equals("2")) {
                nj_fxlx_yuj_den.setText("橙色预警");
                //FF6A07
                nj_fxlx_yuj_den.setBackgroundColor(Color.parseColor("#FF6A07"));
            } else if (dList.get(position).AlarmLevel.equals("3")) {
                nj_fxlx_yuj_den.setText("红色预警");
                //EE3B3B
                nj_fxlx_yuj_den.setBackgroundColor(Color.parseColor("#EE3B3B"));

            }else {
                // Any level other than "1", "2" or "3", including an empty one, shows "---" on a
                // white background.
                nj_fxlx_yuj_den.setText("---");
                //未知数据
                nj_fxlx_yuj_den.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }


            String sectionName = dList.get(position).SecName;//标段名称
            nj_fxcode_qujian_name.setText(sectionName);
            String lineName = dList.get(position).LineName;//线路名称
            nj_fxlx_xl_name.setText(lineName);
            String proName = dList.get(position).PorName;//项目名称
            tvName.setText(proName);
            fxcode.setText(dList.get(position).TbmCode);
            // Concatenating with "" turns TagValue into text. If TagValue were passed as an int,
            // setText would read it as a resource id.
            fxlx.setText(dList.get(position).TagValue + "");
            String nameC = dList.get(position).Tbm_UserCompanyName;//用户公司名称
            tvCompanyName.setText(nameC);
            return view;
        }
    }


    /**
     * Loads the alert list. It first checks that the service URL answers, then calls
     * GetTorqueAlert with only the credentials.
     */
    private class NJTask extends AsyncTask<String, Integer, String> {
        public String responseText = null;
        /**
         * Stays 0 when opening or reading the connection throws, which skips the service call so
         * the task returns null.
         */
        public int responseCode = 0;

        @Override
        protected void onPreExecute() {
            loading.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection conn = null;
            try {
                URL url = new URL("http://service.example:8015/WebServices/MoblieService.asmx");
                // getResponseCode sends a request to the service URL, with a 7-second limit on
                // connecting.
                conn = (HttpURLConnection) url.openConnection();

                // 设置超时时间为7秒
                conn.setConnectTimeout(7000);
                // 判断请求Url是否成功
                responseCode = conn.getResponseCode();

            } catch (IOException e) {
                e.printStackTrace();
            }
            JSONObject map = null;
            // Only a 200 from this probe leads to the real call. Any other code, or an earlier
            // IOException, returns null.
            if (responseCode == 200) {
                try {
                    map = new JSONObject();
                    map.put("userName", name);
                    map.put("userPassword", ps);

                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }

                JSONObject jsonObject = WebServiceRequester.callWebService("http://service.example:8015/WebServices/MoblieService.asmx", "GetTorqueAlert", map.toString(), "http://203.0.113.10:8181/");

                try {
                    // A missing "result" key is only logged, and the method still returns null.
                    responseText = jsonObject.get("result").toString();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            return responseText;

        }

        @Override
        protected void onPostExecute(String result) {
            // A failed probe, a non-200 code and a missing result all arrive here as null and show
            // the same network toast.
            if (responseText == null) {
                ToastUtils.showToast(NuJuActivity.this, "网络异常.建议切换网络");
                loading.setVisibility(View.GONE);
            } else {
                loading.setVisibility(View.GONE);
                // initNjMachine may start the login screen and finish this activity instead of
                // filling the list.
                initNjMachine(responseText);
                loading.setVisibility(View.GONE);
            }
        }
    }

    private String lineid;
    GyBean gyB;
    private String businessType;
    private String WaringLogId;
    private String waringLevel;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when the receipt screen started with request code 10 returns 111. Any other
        // result leaves the list as it is.
        if (requestCode == 10 && resultCode == 111) {
            getData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 时间戳转换为日期字符串
     */
    public static String timeStamp2DateFormmter(String cc_time, String formatStr) {
        // Treats cc_time as milliseconds since the epoch. Null, empty or the text "null" returns
        // "", and text that is not a number makes Long.valueOf throw NumberFormatException.
        String re_time = null;
        if (cc_time == null || cc_time.isEmpty() || cc_time.equals("null")) {
            return "";
        }
        if (formatStr == null || formatStr.isEmpty()) {
            // A null or empty pattern falls back to this one, formatted in the device's default
            // time zone.
            formatStr = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        re_time = sdf.format(new Date(Long.valueOf(cc_time)));
        return re_time;
    }

    /**
     * 动态设置listview的高度
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter, the height is left unchanged.
        if (listAdapter == null) {
            return;
        }
        //计算所有子项的总高度
        int totalHeight = 0;
        // Measures each row by calling getView with no recycled view. measure(0, 0) passes
        // UNSPECIFIED specs, so each row reports its natural height.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            //listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            //计算子项View 的宽高
            listItem.measure(0, 0);
            //统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // Adds one divider between each pair of rows plus the vertical padding. For example, three
        // rows of 100 px with a 2 px divider and 8 px padding top and bottom give 300 + 2×2 + 16 =
        // 320. With zero rows the count minus one is -1, so one divider height is subtracted.
        params.height = totalHeight+ listView.getDividerHeight() * (listAdapter.getCount() - 1)+listView.getPaddingBottom()+listView.getPaddingTop(); // 设置高度
        listView.setLayoutParams(params);
    }
}
