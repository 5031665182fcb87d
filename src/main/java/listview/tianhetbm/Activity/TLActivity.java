/*
 * Shows thrust warnings for the signed-in user and lets the user respond to them. onCreate reads
 * the stored name and password and calls getData. getData checks for an active network and runs
 * TLTask, which first probes the service URL and then calls GetThrustAlert with those credentials.
 * initTLMachine parses the result: a bad-password reply clears the stored credentials and opens
 * LoginActivity, and otherwise the rows are bound to TLListAdapter. Each row starts its own
 * background calls, one to check and open MessageReceiptActivity and one to fill in the current
 * warning log and its history; a result of 111 from that screen reloads the list.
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
import listview.tianhetbm.domain.PushModelBean;
import listview.tianhetbm.domain.ResResBean;
import listview.tianhetbm.domain.TlBean;
import listview.tianhetbm.utils.PrefUtils;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.WebServiceRequester;

import org.json.JSONException;
import org.json.JSONObject;

public class TLActivity extends BaseActivity {


    /**
     * ButterKnife.inject in onCreate fills this field, so it is null until that call.
     */
    @InjectView(R.id.duan_tl_clist)
    ListView duan_tl_clist;

    private Intent intent;
    /**
     * Password read from preferences in onCreate and sent as userPassword in every request map
     * below.
     */
    private String ps;
    /**
     * User name read from preferences in onCreate and sent as userName in every request map below.
     */
    private String name;
    /**
     * Rows from the last GetThrustAlert reply whose state was not "false"; only initTLMachine sets
     * it.
     */
    private List<TlBean.Rows> dList;
    private TLListAdapter adapter;
    /**
     * Kept so getData can query the active network again before each load.
     */
    private ConnectivityManager cm;
    private NetworkInfo allNetworkInfo;
    /**
     * Message type from the launching intent's "biaozhi" extra; sent as MsgType to GetPublishLog
     * and CheckPush and passed on to MessageReceiptActivity. It is null when the extra is absent.
     */
    private String biaozhi;
    private Context context;
    /**
     * Loading panel shared by every task here: each shows it in onPreExecute and hides it in
     * onPostExecute.
     */
    private LinearLayout loading;
    private String businessType;
    private String WaringLogId;
    private String lineid;
    private String waringLevel;
    /**
     * Filled by ParsingData from a GetPublishLog result.
     */
    private ArrayList<PushModelBean.Result> myList;
    /**
     * Last GetCurrentWarningLog reply; it is shared by all rows, so each tap on a row's hz
     * overwrites it.
     */
    GyBean gyB;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tl_warning);
        // Must come after setContentView so that the list view exists when it is bound.
        ButterKnife.inject(this);

        //设置标题
        tvTitle.setText("推力预警信息列表");

        context = getApplicationContext();
        // 获取手机网络连接的连接状态
        cm = (ConnectivityManager) context
                .getSystemService(context.CONNECTIVITY_SERVICE);
        //获取当前活动的网络连接信息
        allNetworkInfo = cm.getActiveNetworkInfo();
        // Both values default to an empty string when nothing is stored, and requests are then
        // sent with empty credentials.
        name = PrefUtils.getString(this, "name", "");
        ps = PrefUtils.getString(this, "ps", "");
        intent = getIntent();
        biaozhi = intent.getStringExtra("biaozhi");
        loading = (LinearLayout) findViewById(R.id.ll_loading);
        // First load of the list; getData is called again later to reload it.
        getData();
    }

    /**
     * Creates a new TLTask on each call because an AsyncTask instance can run only once. It is
     * called from onCreate, after a CheckPush reply that is not "true", and when
     * MessageReceiptActivity returns 111. Without an active network it only shows a toast and
     * leaves the current list as it is.
     */
    private void getData() {

        TLTask tlTask = new TLTask();//推力列表

        // Read again here so that a network lost since onCreate is noticed.
        allNetworkInfo = cm.getActiveNetworkInfo();
        if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
            tlTask.execute();
        } else {
            ToastUtils.showToast(this, "当前无网络");
        }
    }

    /**
     * Parses a GetPublishLog result. A "false" state whose message contains the bad-password text
     * sends the user back to login; any other reply stores its result list in myList.
     */
    private void ParsingData(String result) {
        Gson gson = new Gson();
        PushModelBean pushModelBean = gson.fromJson(result, PushModelBean.class);

        if (pushModelBean.state.equals("false") &&
                pushModelBean.message.contains("请检查用户名密码是否正确")) {
            // Login is started first and this screen finished last, with the saved name and
            // password overwritten with null in between.
            startActivity(new Intent(this, LoginActivity.class));
            PrefUtils.setString(getApplicationContext(), "name", null);
            PrefUtils.setString(getApplicationContext(), "ps", null);
            finish();
        } else {
            this.myList = (ArrayList<PushModelBean.Result>) pushModelBean.result;
        }
    }


    /**
     * Loads the thrust warnings off the main thread. response stays null on any failure, and
     * onPostExecute treats null as a network error.
     */
    private class TLTask extends AsyncTask<String, Integer, String> {
        public String response = null;
        /**
         * Stays 0 when the probe throws, which skips the service call below.
         */
        public int responseCode = 0;

        @Override
        protected void onPreExecute() {
            loading.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Opens a plain connection only to read its status code; the actual service call
                // goes through WebServiceRequester.
                HttpURLConnection conn = (HttpURLConnection) new URL("http://service.example:8015/WebServices/MoblieService.asmx").openConnection();
                // Limits the connect phase to 7000 ms. getResponseCode then sends the request and
                // waits for the reply.
                conn.setConnectTimeout(7000);
                responseCode = conn.getResponseCode();
            } catch (IOException e) {
                //算为请求异常
                e.printStackTrace();
            }

            // Only a 200 from the probe leads to the service call; with any other status, response
            // stays null.
            if (responseCode == 200) {
                JSONObject map;
                try {
                    // Builds the body {"userName":name,"userPassword":ps}. JSONObject.put throws
                    // only for a null key or a non-finite number, and in that case the task
                    // returns null.
                    map = new JSONObject();
                    map.put("userName", name);
                    map.put("userPassword", ps);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return response = null;
                }
                JSONObject object = WebServiceRequester.callWebService("http://service.example:8015/WebServices/MoblieService.asmx",
                        "GetThrustAlert", map.toString(), "http://203.0.113.10:8181/");
                try {
                    // A reply without a "result" member throws here and leaves response null.
                    Object result = object.get("result");
                    response = result.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            // Reads the field instead of the parameter; both hold the same string returned by
            // doInBackground.
            if (response == null) {
                ToastUtils.showToast(TLActivity.this, "网络异常.建议切换网络");
                loading.setVisibility(View.GONE);
            } else {
                loading.setVisibility(View.GONE);
                initTLMachine(response);
                loading.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Parses a GetThrustAlert result. For example, {"state":"true","rows":[...]} shows the rows. A
     * "false" state whose message contains the bad-password text goes to login. Any other "false"
     * reply leaves the screen unchanged.
     */
    private void initTLMachine(String response) {

        Gson gson = new Gson();
        TlBean tlBean = gson.fromJson(response, TlBean.class);

        String state = tlBean.state;//判断是否登录成功

        if (state.equals("false") && tlBean.message.contains("请检查用户名密码是否正确")) {

            startActivity(new Intent(this, LoginActivity.class));

            // 因密码错误，所以清除存在本地的用户名和密码
            PrefUtils.setString(getApplicationContext(), "name", null);
            PrefUtils.setString(getApplicationContext(), "ps", null);

            finish();

        } else if (!state.equals("false")) {

            // When rows is null, the adapter that was there before stays in place.
            dList = tlBean.rows;
            if (dList != null) {
                // A new adapter is made on each load, so a reload replaces the whole list.
                adapter = new TLListAdapter(dList);
                duan_tl_clist.setAdapter(adapter);
            }
        }
    }

    /**
     * Uses the same probe-then-call steps as TLTask, but asks GetPublishLog with MsgType set to
     * biaozhi and passes the result to ParsingData.
     */
    class PushTask extends AsyncTask<String, Integer, String> {
        public String response = null;
        public int responseCode = 0;

        @Override
        protected void onPreExecute() {
            loading.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL("http://service.example:8015/WebServices/MoblieService.asmx").openConnection();
                conn.setConnectTimeout(7000);
                responseCode = conn.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (responseCode == 200) {
                HashMap<String, String> map = new HashMap<>();
                map.put("userName", name);
                map.put("userPassword", ps);
                // new JSONObject(map) gives the same body as TLTask with MsgType added.
                map.put("MsgType", biaozhi);

                JSONObject object = WebServiceRequester.callWebService("http://service.example:8015/WebServices/MoblieService.asmx",
                        "GetPublishLog", new JSONObject(map).toString(), "http://203.0.113.10:8181/");
                try {
                    Object result = object.get("result");
                    response = result.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            if (response != null) {
                // 解析数据
                ParsingData(response);
                loading.setVisibility(View.GONE);
            } else {
                ToastUtils.showToast(getApplicationContext(),
                        "获取项目状态信息失败");
                loading.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Adapter over the warning rows. getItemId returns the position itself.
     */
    private class TLListAdapter extends BaseAdapter {

        /**
         * Shadows the activity's dList and holds the list given to the constructor.
         */
        private List<TlBean.Rows> dList;

        public TLListAdapter(List<TlBean.Rows> dList) {
            super();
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

            // Inflates a new row on every call and ignores convertView, so each row's listeners
            // and detail views belong to that row alone. With no parent, the root layout params
            // from the item layout are not applied.
            View view = View.inflate(TLActivity.this, R.layout.item_tl_list, null);
            TextView tvCompanyName = (TextView) view.findViewById(R.id.tl_c_name_company);
            TextView tvName = (TextView) view.findViewById(R.id.tl_c_name);
            TextView fxcode = (TextView) view.findViewById(R.id.tl_fxcode);
            TextView fxlx = (TextView) view.findViewById(R.id.tl_fxlx);

            // hz is the tap target that opens the details; hztwo receives the warning text and
            // lvList receives the history.
            final TextView hz = (TextView) view.findViewById(R.id.hz);
            final TextView hztwo = (TextView) view.findViewById(R.id.hztwo);
            final ListView lvList = (ListView) view.findViewById(R.id.lv_List);

            //处理历史实体
            final TextView hztwo_one = (TextView) view.findViewById(R.id.hztwo_one);
            final TextView hztwo_one_two = (TextView) view.findViewById(R.id.hztwo_one_two);
            final TextView hztwo_one_three = (TextView) view.findViewById(R.id.hztwo_one_three);

            LinearLayout isshow = (LinearLayout) view.findViewById(R.id.isshow);
            // An isShow of "1" shows the respond panel; any other value hides it.
            if (dList.get(position).isShow.equals("1")) {
                isshow.setVisibility(View.VISIBLE);
            } else {
                isshow.setVisibility(View.GONE);
            }

            LinearLayout root = (LinearLayout) view.findViewById(R.id.root);
            // Only when the list holds exactly one row does that row's root get a minimum height
            // of 700 pixels.
            if (dList.size() == 1) {
                root.setMinimumHeight(700);
            }
            // Tapping the panel asks CheckPush whether this message can still be answered. Each
            // tap starts a new request.
            isshow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AsyncTask<String, Void, String>() {
                        String response = null;

                        @Override
                        protected void onPreExecute() {
                            loading.setVisibility(View.VISIBLE);
                        }

                        @Override
                        protected String doInBackground(String... params) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("userName", name);
                            map.put("userPassword", ps);
                            // The message is identified by the row's TA_Id and AlarmLevel.
                            map.put("MsgId", dList.get(position).TA_Id);
                            map.put("AlarmLevel", dList.get(position).AlarmLevel);
                            map.put("MsgType", biaozhi);

                            JSONObject object = WebServiceRequester.callWebService("http://service.example:8015/WebServices/MoblieService.asmx",
                                    "CheckPush", new JSONObject(map).toString(), "http://203.0.113.10:8181/");
                            try {
                                Object result = object.get("result");
                                response = result.toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return response;
                        }

                        @Override
                        protected void onPostExecute(String searchResult) {
                            if (searchResult == null) {
                                ToastUtils.showToast(TLActivity.this, "网络异常.建议切换网络");
                                loading.setVisibility(View.GONE);
                            } else {
                                loading.setVisibility(View.GONE);
                                Gson gson = new Gson();
                                ResResBean resResBean = gson.fromJson(searchResult, ResResBean.class);
                                // A "true" state opens MessageReceiptActivity with request code
                                // 10. Any other state, or a null parse, shows a toast saying the
                                // message was already answered and reloads the list.
                                if (resResBean != null && resResBean.state.equals("true")) {
                                    Intent intent = new Intent(TLActivity.this, MessageReceiptActivity.class);
                                    intent.putExtra("PushId", dList.get(position).PushId);
                                    intent.putExtra("MsgId", dList.get(position).TA_Id);
                                    intent.putExtra("AlarmLevel", dList.get(position).AlarmLevel);
                                    intent.putExtra("MsgType", biaozhi);

                                    // onActivityResult reloads the list when this request returns
                                    // 111.
                                    startActivityForResult(intent, 10);
                                } else {
                                    ToastUtils.showToast(TLActivity.this, "此信息已经响应");
                                    getData();
                                }
                            }
                        }
                    }.execute();

                }
            });
            // Shows all four detail views as soon as hz is tapped, before any data arrives. They
            // are then filled from GetCurrentWarningLog.
            hz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hztwo.setVisibility(View.VISIBLE);
                    hztwo_one.setVisibility(View.VISIBLE);
                    hztwo_one_two.setVisibility(View.VISIBLE);
                    hztwo_one_three.setVisibility(View.VISIBLE);
                    new AsyncTask<String, Void, String>() {
                        String response = null;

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
                            map.put("BusinessType", "5");
                            map.put("MsgId", dList.get(position).TA_Id);
                            JSONObject object = WebServiceRequester.callWebService("http://service.example:8015/WebServices/MoblieService.asmx",
                                    "GetCurrentWarningLog", new JSONObject(map).toString(), "http://203.0.113.10:8181/");
                            try {
                                Object result = object.get("result");
                                response = result.toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return response;
                        }

                        @Override
                        protected void onPostExecute(String searchResult) {
                            // Checks the field; searchResult holds the same value, so the inner
                            // null check below always passes.
                            if (response == null) {
                                ToastUtils.showToast(TLActivity.this, "网络异常.建议切换网络");
                                loading.setVisibility(View.GONE);
                            } else {
                                loading.setVisibility(View.GONE);
                                if (searchResult != null) {
                                    Gson gson = new Gson();
                                    gyB = gson.fromJson(searchResult, GyBean.class);
                                    if (gyB != null && gyB.list.size() > 0) {
                                        // The warning text is used only if it is longer than one
                                        // character, with each semicolon turned into a line break:
                                        // "A;B" shows as two lines. Otherwise hztwo keeps its
                                        // current text.
                                        if (gyB.list.get(0).WaringInfo != null && gyB.list.get(0).WaringInfo.length() > 1) {
                                            hztwo.setText(gyB.list.get(0).WaringInfo.replace(";", "\n"));
                                        }
                                        // This field and the two after it fall back to a dashed
                                        // placeholder when the server sends null.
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
                                        // Only the first entry of the reply's list is used.
                                        List<GyBean.List.HistoryWarningInfo> HistoryWarningInfo = gyB.list.get(0).HistoryWarningInfo;
                                        if (HistoryWarningInfo != null && HistoryWarningInfo.size() > 0) {
                                            lvList.setAdapter(new listAdapter(TLActivity.this, HistoryWarningInfo));
                                            // Sets the nested list's height to the sum of its
                                            // items so that every history entry is laid out inside
                                            // the row.
                                            setListViewHeightBasedOnChildren(lvList);
                                        }


                                    }
                                }
                            }
                        }
                    }.execute();
                }
            });


            TextView tl_fxcode_qujian_name = (TextView) view.findViewById(R.id.tl_fxcode_qujian_name);
            TextView tl_fxlx_xilu_name = (TextView) view.findViewById(R.id.tl_fxlx_xilu_name);

            TextView tl_fxcode_guanl_company = (TextView) view.findViewById(R.id.tl_fxcode_guanl_company);
            tl_fxcode_guanl_company.setText(dList.get(position).Tbm_ManagerCompanyName);

            TextView tl_fxlx_yujing_dengj = (TextView) view.findViewById(R.id.tl_fxlx_yujing_dengj);
            //预警开始时间 close_machine_wraning_time
            TextView close_machine_wraning_time = (TextView) view.findViewById(R.id.close_machine_wraning_time);
            String start_time_guanwn = dList.get(position).Warning_StartTime;
            close_machine_wraning_time.setText(start_time_guanwn);

            String sectionName = dList.get(position).SecName;
            tl_fxcode_qujian_name.setText(sectionName);

            String lineName = dList.get(position).LineName;
            tl_fxlx_xilu_name.setText(lineName);

            String proName = dList.get(position).PorName;
            tvName.setText(proName);

            String strFxCode = dList.get(position).TbmCode;
            fxcode.setText(strFxCode);

            String fxlxName = dList.get(position).TagValue;
            fxlx.setText(fxlxName);

            String companyName = dList.get(position).Tbm_UserCompanyName;
            tvCompanyName.setText(companyName);
            // Levels "1", "2" and "3" map to yellow, orange and red warning labels with matching
            // backgrounds. Any other value shows "---" on white.
            if (dList.get(position).AlarmLevel.equals("1")) {
                tl_fxlx_yujing_dengj.setText("黄色预警");
                tl_fxlx_yujing_dengj.setBackgroundColor(Color.parseColor("#FFFF00"));
            } else if (dList.get(position).AlarmLevel.equals("2")) {
                tl_fxlx_yujing_dengj.setText("橙色预警");
                tl_fxlx_yujing_dengj.setBackgroundColor(Color.parseColor("#FF6A07"));
            } else if (dList.get(position).AlarmLevel.equals("3")) {
                tl_fxlx_yujing_dengj.setText("红色预警");
                tl_fxlx_yujing_dengj.setBackgroundColor(Color.parseColor("#EE3B3B"));
            } else {
                tl_fxlx_yujing_dengj.setText("---");
                tl_fxlx_yujing_dengj.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }


            return view;
        }


    }


    /**
     * Formats a string of epoch milliseconds. A null, empty or literal "null" input gives "". A
     * null or empty pattern falls back to yyyy-MM-dd HH:mm:ss. For example, "0" gives 1970-01-01
     * 00:00:00 when the device zone is UTC. Input that is not a number makes Long.valueOf throw
     * NumberFormatException.
     */
    public static String timeStamp2DateFormmter(String timestampString, String formmter) {
        if (timestampString == null || timestampString.isEmpty() || timestampString.equals("null")) {
            return "";
        }
        if (formmter == null || formmter.isEmpty()) {
            formmter = "yyyy-MM-dd HH:mm:ss";
        }

        // SimpleDateFormat uses the default locale and time zone. A new instance is made on each
        // call because instances are not thread-safe.
        SimpleDateFormat formatter = new SimpleDateFormat(formmter);
        String date = formatter.format(new Date(Long.valueOf(timestampString)));

        return date;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The list is reloaded only for request 10 returning 111; any other result leaves it as it
        // is.
        if (requestCode == 10 && resultCode == 111) {
            getData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 根据所有子项的高度计算并设置ListView的完整高度
     *
     * @param listView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {

        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter the height is left unchanged.
        if (listAdapter == null) {
            return;
        }
        // 固定列表高度
        int totalHeight = 0;

        int len = listAdapter.getCount();

        // Each item is built with a null convertView and measured with measure(0, 0), which is
        // UNSPECIFIED in both directions, so each reports its height at an unconstrained width.
        for (int i = 0; i < len; i++) {

            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高

            listItem.measure(0, 0);
            // 计算所有子项的高度和
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // Adds the dividers between items and the vertical padding. For example, three 50 px
        // items, a 2 px divider and 8 px padding at top and bottom give 150 + 4 + 16 = 170. With
        // no items the divider term is negative: 0 - 2 + 16 = 14.
        params.height = totalHeight + listView.getDividerHeight()
                * (listAdapter.getCount() - 1) + listView.getPaddingBottom() + listView.getPaddingTop();
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

}
