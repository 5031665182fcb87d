/*
 * Loads warning records, each with an alarm level, a start time and four deviation values, from a
 * remote web service and shows them in a ListView with one expandable row per record. onCreate
 * reads the saved name and password and the biaozhi extra. getData then checks connectivity and
 * starts PoseWarningTask, and initPoseWarning parses its result with Gson into the dList field
 * that PoseWarningListAdapter reads. Each row has two buttons, and each runs its own background
 * call. One asks CheckPush whether the warning can still be answered and opens
 * MessageReceiptActivity; the other fetches the current warning log and its history into the row.
 * A return from that screen with request code 10 and result 111 reloads the list.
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
import listview.tianhetbm.domain.PoseWarningBean;
import listview.tianhetbm.domain.PushModelBean;
import listview.tianhetbm.domain.ResResBean;
import listview.tianhetbm.utils.PrefUtils;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.Utils;
import listview.tianhetbm.utils.WebServiceRequester;

import org.json.JSONException;
import org.json.JSONObject;

public class PoseWarningActivity extends BaseActivity {

    private Intent intent = null;

    private ListView pose_warning_lv_clist = null;

    private ArrayList<PushModelBean.Result> myList;
    private LinearLayout loading;
    /**
     * Re-read on every getData call, so the value taken in onCreate is only a first snapshot and
     * is replaced before it is checked.
     */
    private NetworkInfo allNetworkInfo;
    private ConnectivityManager connectivityManager;
    private Context context;
    private String name;
    private String password;
    /**
     * Taken from the launching Intent's biaozhi extra and passed on unchanged as MsgType, both in
     * the CheckPush request and as an extra for MessageReceiptActivity.
     */
    private String biaozhi;
    private String magid;
    private String WaringLogId;
    private String businessType;
    private String lineid;
    private String waringLevel;

    /**
     * 姿态预警信息列表
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_pose_warning);
        ButterKnife.inject(this);

        tvTitle.setText("姿态预警信息列表");

        context = this.getApplicationContext();
        // The application context is used only to look up the connectivity service; dialogs,
        // toasts and intents below use the activity itself.
        connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        allNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // Both values come back as empty strings when nothing is saved, and both are sent in the
        // body of every request this screen makes.
        name = PrefUtils.getString(this, "name", "");
        password = PrefUtils.getString(this, "ps", "");
        loading = (LinearLayout) findViewById(R.id.ll_loading);
        intent = getIntent();
        biaozhi = intent.getStringExtra("biaozhi");
        pose_warning_lv_clist = (ListView) findViewById(R.id.pose_warning_lv_clist);
        getData();
    }
    /**
     * Holds the rows of the latest successful load and is replaced by each one. The adapter and
     * every click handler read it when they run, not when a row was built, so a position indexes
     * into whichever list is current at that moment.
     */
    private List<PoseWarningBean.Rows> dList;
    /**
     * One instance shared by all rows: each hz click overwrites it with the response for its own
     * row.
     */
    GyBean warningLogBean;


    private void getData() {
        // A fresh task is built on every call because an AsyncTask instance can be executed only
        // once.
        PoseWarningTask poseWarningTask = new PoseWarningTask();
        allNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // The load starts only when an active network exists and reports itself available;
        // otherwise the user sees a toast and nothing retries later.
        boolean netStat = allNetworkInfo != null && allNetworkInfo.isAvailable();
        if (netStat) {
            poseWarningTask.execute();
        } else {
            ToastUtils.showToast(this, "当前无网络");
        }
    }

    /**
     * Parses the JSON string in the task's result into PoseWarningBean and chooses among three
     * outcomes by the state field: a login failure, a usable list, or any other "false" response,
     * which changes nothing on screen.
     */
    private void initPoseWarning(String re2) {
        Gson gson = new Gson();
        PoseWarningBean bean = gson.fromJson(re2, PoseWarningBean.class);
        String stat = bean.state;
        // Only a "false" state whose message contains the credential-check text counts as a login
        // failure; other "false" responses fall through both branches.
        if (stat.equals("false") && bean.message.contains("请检查用户名密码是否正确")) {
            startActivity(new Intent(PoseWarningActivity.this, LoginActivity.class));
            // The saved name and password are set to null after LoginActivity is started, so the
            // next screen does not reuse them, and finish() removes this screen from the back
            // stack.
            PrefUtils.setString(PoseWarningActivity.this.getApplicationContext(), "name", null);
            PrefUtils.setString(PoseWarningActivity.this.getApplicationContext(), "ps", null);
            finish();
        } else if (!stat.equals("false")) {
                // dList is assigned before the adapter is created because the adapter reads the
                // field directly rather than holding its own copy.
                dList = bean.rows;
                if (dList != null && dList.size() > 0) {
                    pose_warning_lv_clist.setAdapter(new PoseWarningListAdapter());
                } else {
                    // A null adapter clears rows left over from an earlier load when the new
                    // response has no rows.
                    pose_warning_lv_clist.setAdapter(null);
                }
        }
    }


    /**
     * Makes the list request off the main thread and keeps its outcome in re2, which onPostExecute
     * reads.
     */
    private class PoseWarningTask extends AsyncTask<String, Integer, String> {
        public String re2 = null;
        public int responseCode = 0;

        @Override
        protected void onPreExecute() {
            loading.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection conn = null;
            try {
                URL url = new URL("http://tbm.example:8015/WebServices/MoblieService.asmx");
                conn = (HttpURLConnection) url.openConnection();
                // The timeout covers only connecting. getResponseCode then sends a request to the
                // service address as a reachability probe, before any data is requested.
                conn.setConnectTimeout(7000);
                responseCode = conn.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If the probe threw IOException, responseCode is still 0, so no data call is made and
            // re2 stays null.
            if (responseCode == 200) {
                JSONObject map;
                try {
                    map = new JSONObject();
                    map.put("userName", name);
                    map.put("userPassword", password);
                } catch (JSONException e) {
                    e.printStackTrace();
                    re2 = null;
                    return null;
                }
                // The request body is the JSON text holding only the user name and password; no
                // page number or size is sent.
                JSONObject object = WebServiceRequester.callWebService("http://tbm.example:8015/WebServices/MoblieService.asmx",
                        "GetAttitudeAlarmLogListByPage", map.toString(), "http://203.0.113.10:8181/");
                try {
                    // Only the result member of the reply is kept, as a string; when it is absent
                    // JSONException leaves re2 null.
                    Object result = object.get("result");
                    re2 = result.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return re2;
        }

        @Override
        protected void onPostExecute(String result) {
            // re2 is the same value doInBackground returned. A null here covers a failed probe, a
            // non-200 code and a reply without a result member.
            if (re2 == null) {
                ToastUtils.showToast(PoseWarningActivity.this,"网络异常.建议切换网络");
                loading.setVisibility(View.GONE);
            } else {
                loading.setVisibility(View.GONE);
                initPoseWarning(re2);
                // The loading panel is hidden again after initPoseWarning, which can start
                // LoginActivity and finish this screen.
                loading.setVisibility(View.GONE);
            }
        }
    }


    // 具体列表适配器
    private class PoseWarningListAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // dList is never null while this adapter is attached, because initPoseWarning installs
            // it only for a non-empty list.
            return dList.size();
        }

        @Override
        public Object getItem(int position) {
            return dList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id; records have no stable id here.
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row and ignores convertView. Text, visibility and history
            // set later by the click handlers live only in this view and are gone when the row is
            // rebuilt.
            final View view = View.inflate(PoseWarningActivity.this, R.layout.item_pose_warning, null);

            final TextView tvName = (TextView) view.findViewById(R.id.pose_warning_c_name);// 标题

            final TextView tvCompanyName = (TextView) view.findViewById(R.id.pose_warning_c_name_company);// 公司名称
            TextView xl = (TextView) view.findViewById(R.id.pose_warning_xl);// 等级
            TextView hz = (TextView) view.findViewById(R.id.hz);
            TextView hztwo = (TextView) view.findViewById(R.id.hztwo);
            TextView hztwo_one = (TextView) view.findViewById(R.id.hztwo_one);
            TextView hztwo_one_two = (TextView) view.findViewById(R.id.hztwo_one_two);
            TextView hztwo_one_three = (TextView) view.findViewById(R.id.hztwo_one_three);
            ListView lvList = (ListView) view.findViewById(R.id.lv_List);

            LinearLayout isshow = (LinearLayout) view.findViewById(R.id.isshow);// 按钮
            // The answer button appears only for records whose isShow is "1"; any other value
            // hides it.
            if (dList.get(position).isShow.equals("1")) {
                isshow.setVisibility(View.VISIBLE);
            } else {
                isshow.setVisibility(View.GONE);
            }
            final LinearLayout root = (LinearLayout) view.findViewById(R.id.root);

            // A single record gets a minimum height of 700 pixels, so its row fills more of the
            // screen.
            if (dList.size() == 1) {
                root.setMinimumHeight(700);
            }
            isshow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks the CheckPush method whether this warning can still be answered,
                    // sending its TA_Id, AlarmLevel and the screen's biaozhi.
                    new AsyncTask<String, Void, String>() {
                        String re = null;

                        @Override
                        protected void onPreExecute() {
                            loading.setVisibility(View.VISIBLE);
                        }

                        @Override
                        protected String doInBackground(String... params) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("userName", name);
                            map.put("userPassword", password);
                            // position is captured from getView, but dList is read here on the
                            // worker thread, so the record sent is whatever sits at that index
                            // now.
                            map.put("MsgId", dList.get(position).TA_Id);
                            map.put("AlarmLevel", dList.get(position).AlarmLevel);
                            map.put("MsgType", biaozhi);

                            JSONObject object = WebServiceRequester.callWebService("http://tbm.example:8015/WebServices/MoblieService.asmx",
                                    "CheckPush", new JSONObject(map).toString(), "http://203.0.113.10:8181/");
                            try {
                                Object result = object.get("result");
                                re = result.toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return re;
                        }

                        @Override
                        protected void onPostExecute(String searchResult) {
                            if (searchResult == null) {
                                ToastUtils.showToast(PoseWarningActivity.this, "网络异常.建议切换网络");
                                loading.setVisibility(View.GONE);
                            } else {
                                loading.setVisibility(View.GONE);
                                Gson gson = new Gson();
                                ResResBean resResBean = gson.fromJson(searchResult, ResResBean.class);
                                // Only a parsed reply whose state is exactly "true" opens the
                                // receipt screen. Any other reply is treated as already answered,
                                // and the list is reloaded so the row reflects that.
                                if (resResBean != null && resResBean.state.equals("true")) {
                                    Intent intent = new Intent(PoseWarningActivity.this, MessageReceiptActivity.class);
                                    intent.putExtra("PushId", dList.get(position).PushId);
                                    intent.putExtra("MsgId", dList.get(position).TA_Id);
                                    intent.putExtra("AlarmLevel", dList.get(position).AlarmLevel);
                                    intent.putExtra("MsgType", biaozhi);
                                    // Request code 10 is the value onActivityResult checks before
                                    // reloading.
                                    startActivityForResult(intent, 10);
                                } else {
                                    ToastUtils.showToast(PoseWarningActivity.this, "此信息已经响应");
                                    getData();
                                }

                            }
                        }
                    }.execute();
                }
            });

            hz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All four detail views are shown at once, before the request finishes, so
                    // they keep their layout text until the reply arrives.
                    hztwo.setVisibility(View.VISIBLE);
                    hztwo_one.setVisibility(View.VISIBLE);
                    hztwo_one_two.setVisibility(View.VISIBLE);
                    hztwo_one_three.setVisibility(View.VISIBLE);
                    // Stores this row's TA_Id in the activity-wide magid field; a later click on
                    // another row overwrites it.
                    magid = dList.get(position).TA_Id;

                    new AsyncTask<String, Void, String>() {
                        String re = null;

                        @Override
                        protected void onPreExecute() {
                            loading.setVisibility(View.VISIBLE);
                        }

                        @Override
                        protected String doInBackground(String... params) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("userName", name);
                            map.put("userPassword", password);
                            map.put("ProId", dList.get(position).Pro_Id);
                            map.put("LineId", dList.get(position).Line_Id);
                            // BusinessType is sent as the fixed string "4" along with the row's
                            // project, line and message ids.
                            map.put("BusinessType", "4");
                            map.put("MsgId", dList.get(position).TA_Id);
                            JSONObject object = WebServiceRequester.callWebService("http://tbm.example:8015/WebServices/MoblieService.asmx",
                                    "GetCurrentWarningLog", new JSONObject(map).toString(), "http://203.0.113.10:8181/");
                            try {
                                Object result = object.get("result");
                                re = result.toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return re;
                        }

                        @Override
                        protected void onPostExecute(String searchResult) {
                            // re and searchResult hold the same value, so the inner null check
                            // below can never be reached with null.
                            if (re == null) {
                                ToastUtils.showToast(PoseWarningActivity.this, "网络异常.建议切换网络");
                                loading.setVisibility(View.GONE);
                            } else {
                                loading.setVisibility(View.GONE);
                                if (searchResult != null) {
                                    Gson gson = new Gson();
                                    warningLogBean = gson.fromJson(searchResult, GyBean.class);
                                    // Only the first entry of the returned list is used for the
                                    // detail texts and the history.
                                    if (warningLogBean != null && warningLogBean.list.size() > 0) {
                                        // The warning text is set only when it has at least two
                                        // characters; each semicolon becomes a line break, so
                                        // "a;b" shows as two lines.
                                        if (warningLogBean.list.get(0).WaringInfo != null && warningLogBean.list.get(0).WaringInfo.length() > 1) {
                                            hztwo.setText(warningLogBean.list.get(0).WaringInfo.replace(";", "\n"));
                                        }
                                        // Each missing field gets a dash placeholder after its
                                        // label instead of the text "null".
                                        if (warningLogBean.list.get(0).PretreatmentTime != null) {
                                            hztwo_one.setText("预处理时间：" + warningLogBean.list.get(0).PretreatmentTime);
                                        } else {
                                            hztwo_one.setText("预处理时间：-----");
                                        }
                                        if (warningLogBean.list.get(0).HanlderPerson != null) {
                                            hztwo_one_two.setText("预处理人：" + warningLogBean.list.get(0).HanlderPerson);
                                        } else {
                                            hztwo_one_two.setText("预处理人：----");
                                        }
                                        if (warningLogBean.list.get(0).PretreatmentContent != null) {
                                            hztwo_one_three.setText("预处理意见：" + warningLogBean.list.get(0).PretreatmentContent);
                                        } else {
                                            hztwo_one_three.setText("预处理意见：----");
                                        }
                                        // The history list is filled only when present and
                                        // non-empty; otherwise any earlier content of lvList in
                                        // this row stays as it was.
                                        List<GyBean.List.HistoryWarningInfo> HistoryWarningInfo = warningLogBean.list.get(0).HistoryWarningInfo;
                                        if (HistoryWarningInfo != null && HistoryWarningInfo.size() > 0) {
                                            lvList.setAdapter(new listAdapter(PoseWarningActivity.this, HistoryWarningInfo));
                                            // The history ListView sits inside a row of the outer
                                            // list, so it is given an explicit height equal to all
                                            // its rows, which lets every entry show at once.
                                            setListViewHeightBasedOnChildren(lvList);
                                        }
                                    }
                                }
                            }
                        }
                    }.execute();


                }
            });


            // 设备代码编号
            final TextView dgjbh = (TextView) view.findViewById(R.id.pose_warning_dgjbh);

            // 切口水平
            final TextView pose_warning_qksp = (TextView) view.findViewById(R.id.pose_warning_qksp);
            // 切口高程
            final TextView pose_warning_qkgc = (TextView) view.findViewById(R.id.pose_warning_qkgc);
            // 盾尾水平
            final TextView pose_warning_dwsp = (TextView) view.findViewById(R.id.pose_warning_dwsp);
            // 盾尾高程
            final TextView pose_warning_dwgc = (TextView) view.findViewById(R.id.pose_warning_dwgc);

            // 线路区间名称
            final TextView pose_warning_xl_qujian_name = (TextView) view.findViewById(R.id.pose_warning_xl_qujian_name);
            // 线路名称
            final TextView pose_warning_dgjbh_xianl_name = (TextView) view.findViewById(R.id.pose_warning_dgjbh_xianl_name);

            // 管理公司名称
            final TextView pose_warning_c_guanl_company = (TextView) view.findViewById(R.id.pose_warning_c_guanl_company);

            // 开始时间
            TextView pose_warning_kssj = (TextView) view.findViewById(R.id.pose_warning_kssj);
            // The start time uses AutoTime when it is non-empty and WarningStartDate otherwise,
            // and shows "---" when both are missing or empty.
            String ti;
            if (dList.get(position).AutoTime != null && dList.get(position).AutoTime.length() > 0) {
                // The substring drops the first six and last two characters and keeps the rest; a
                // 21-character value keeps indexes 6 to 18, 13 characters. Values shorter than
                // eight characters make substring throw.
                ti = Utils.timeStamp2DateFormmter(dList.get(position).AutoTime.substring(6, dList.get(position).AutoTime.length() - 2), "");
            } else if (dList.get(position).WarningStartDate != null && dList.get(position).WarningStartDate.length() > 0) {
                ti = Utils.timeStamp2DateFormmter(dList.get(position).WarningStartDate.substring(6, dList.get(position).WarningStartDate.length() - 2), "");
            } else {
                ti = "---";
            }
            pose_warning_kssj.setText(ti);

            String sectionName = dList.get(position).Section_Name;
            String lineName = dList.get(position).Line_Name;
            String proName = dList.get(position).Pro_Name;
            String companyName = dList.get(position).Tbm_UserCompanyName;
            // The managing company goes into its own label; the user company and the project name
            // fill the two title lines.
            pose_warning_c_guanl_company.setText(dList.get(position).Tbm_ManagerCompanyName);
            tvCompanyName.setText(companyName);
            tvName.setText(proName);

            //预警等级
            if (dList.get(position).AlarmLevel.equals("1")) {
                // AlarmLevel "1", "2" and "3" give yellow, orange and red labels with matching
                // backgrounds; any other value shows "---" on white.
                xl.setText("黄色预警");
                xl.setBackgroundColor(Color.parseColor("#FFFF00"));
            } else if (dList.get(position).AlarmLevel.equals("2")) {
                xl.setText("橙色预警");
                xl.setBackgroundColor(Color.parseColor("#FF6A07"));
            } else if (dList.get(position).AlarmLevel.equals("3")) {
                xl.setText("红色预警");
                xl.setBackgroundColor(Color.parseColor("#EE3B3B"));
            } else {
                xl.setText("---");
                xl.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }

            pose_warning_dgjbh_xianl_name.setText(lineName);
            dgjbh.setText(dList.get(position).Tbm_Code);
            pose_warning_xl_qujian_name.setText(sectionName);
            // Concatenating with an empty string hands setText a CharSequence, so a numeric value
            // is shown as text rather than taken as a resource id by setText(int).
            pose_warning_qksp.setText(dList.get(position).NotchDeviationValue + "");
            pose_warning_qkgc.setText(dList.get(position).NotchHDeviationValue + "");
            pose_warning_dwsp.setText(dList.get(position).TailDeviationValue + "");
            pose_warning_dwgc.setText(dList.get(position).TailHDeviationValue + "");

            return view;
        }
    }

    /**
     * Formats a numeric string as a date. Null, empty or the literal "null" give an empty string,
     * and an empty or null format falls back to yyyy-MM-dd HH:mm:ss.
     */
    public static String timeStamp2DateFormmter(String seconds, String format) {
        String s;
        if (seconds == null || seconds.isEmpty() || seconds.equals("null")) {
            s = "";
        } else {
            if (format == null || format.isEmpty()) {
                format = "yyyy-MM-dd HH:mm:ss";
            }
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // The string is read as milliseconds since the epoch, which is what Date(long) takes;
            // "0" formats that instant in the device time zone, and a non-numeric string throws
            // NumberFormatException.
            s = sdf.format(new Date(Long.valueOf(seconds)));
        }
        return s;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a return from the receipt screen, request code 10, that reports result 111 triggers
        // a reload; other results leave the list unchanged.
        if (requestCode == 10 && resultCode == 111) {
            getData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets a ListView's height to the full height its adapter's rows need, so the list shows every
     * row instead of scrolling inside a parent.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // Each row is built through the adapter without a recycled view, so the sum reflects the
        // current data in full.
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // Passing 0 for both measure specs is UNSPECIFIED with size 0, so each row reports its
            // natural height, unconstrained by the list's width.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows plus top and bottom padding: three rows of 50
        // px with a 2 px divider and 10 px padding on each side give 150 + 4 + 20 = 174 px. With
        // zero rows the divider term is subtracted once.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1))
                + listView.getPaddingBottom()
                + listView.getPaddingTop();
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
