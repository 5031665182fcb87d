/*
 * Shows the signed-in user's custom warnings as a list and lets the user respond to each one or
 * look at its details. onCreate reads the saved name and password and the "biaozhi" extra. getData
 * then checks connectivity and runs ZdTask, whose result string initZdyMachine parses into rows
 * for CJListAdapter. Each row's two buttons start their own background calls: one checks whether
 * the warning can still be answered and opens MessageReceiptActivity with request code 10, and the
 * other loads the current handling log and history into the row. A result of 111 for that request
 * reloads the list, and the loading panel is shown during each call and hidden when it ends.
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
import listview.tianhetbm.domain.ResResBean;
import listview.tianhetbm.domain.ZidyBean;
import listview.tianhetbm.utils.PrefUtils;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.WebServiceRequester;

import org.json.JSONException;
import org.json.JSONObject;

public class ZidActivity extends BaseActivity {

    /**
     * Looked up once in onCreate and asked again for the active network by every getData call.
     */
    private ConnectivityManager cm;
    private Context c;
    private NetworkInfo allNetworkInfo;
    /**
     * Name and password are read from preferences in onCreate and sent with every service request;
     * they are cleared when the server rejects them.
     */
    private String name;//账号
    private String ps;//密码
    /**
     * Made visible in onPreExecute of each background call and hidden again in its onPostExecute.
     */
    private LinearLayout loading;//显示等待的界面
    @InjectView(R.id.duan_zidy_clist)
    ListView duan_zidy_clist;

    /**
     * Rows of the last successful load; initZdyMachine replaces the reference with the parsed
     * rows.
     */
    private List<ZidyBean.Rows> dList = new ArrayList<ZidyBean.Rows>();
    private CJListAdapter adapter;
    private Intent intent;
    /**
     * Taken from the launching intent, sent as MsgType with each response check and passed on to
     * MessageReceiptActivity.
     */
    private String biaozhi;
    /**
     * Holds the log last fetched by any row's result button; each fetch overwrites it.
     */
    GyBean gyB;
    private String lineid;
    private GyBean myList;
    private String WaringLogId;
    private String businessType;
    private String waringLevel;

    /**
     * 自定义预警
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_zidy_warning);
        // Must follow setContentView so that duan_zidy_clist can be found in the inflated layout.
        ButterKnife.inject(this);
        tvTitle.setText("自定义预警信息列表");

        c = getApplicationContext();

        cm = (ConnectivityManager) c.getSystemService(c.CONNECTIVITY_SERVICE);

        allNetworkInfo = cm.getActiveNetworkInfo();

        loading = (LinearLayout) findViewById(R.id.ll_loading);
        name = PrefUtils.getString(this, "name", "");
        ps = PrefUtils.getString(this, "ps", "");
        intent = getIntent();
        biaozhi = intent.getStringExtra("biaozhi");
        // The first load runs only after the credentials and biaozhi are set, because the request
        // and the row handlers read them.
        getData();
    }

    /**
     * 联网获取自定义信息
     */
    private void getData() {
        //处理自定义方法
        ZdTask zdTask = new ZdTask();
        // Read again on every call, so a reload started from onActivityResult or from a row sees
        // the current connectivity rather than the state at onCreate.
        allNetworkInfo = cm.getActiveNetworkInfo();
        if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
            zdTask.execute();
        } else {
            ToastUtils.showToast(ZidActivity.this, "当前无网络");
        }
    }


    /**
     * 处理自定义预警方法
     * 接收自定义预警方法
     *
     * @param re2 接收有参的字符串
     */
    private void initZdyMachine(String re2) {
        Gson gson = new Gson();
        ZidyBean zidyBean = gson.fromJson(re2, ZidyBean.class);
        String stat = zidyBean.state;
        // State "false" with the wrong-credentials message clears the saved name and password and
        // opens LoginActivity. Any other "false" leaves the list as it is, and every other state
        // replaces the list with the parsed rows.
        if (stat.equals("false") && zidyBean.message.contains("请检查用户名密码是否正确")) {
            startActivity(new Intent(ZidActivity.this, LoginActivity.class));
            PrefUtils.setString(getApplicationContext(), "name", null);
            PrefUtils.setString(getApplicationContext(), "ps", null);
            finish();
        } else if (!stat.equals("false")) {
            dList = zidyBean.rows;
            // When the response has no rows, the adapter already set stays on the list.
            if (dList != null) {
                adapter = new CJListAdapter(dList);
                duan_zidy_clist.setAdapter(adapter);
            }
        }
    }


    //异步任务，处理自定义预警
    private class ZdTask extends AsyncTask<String, Integer, String> {
        /**
         * The result text; onPostExecute reads this field rather than its parameter, and both hold
         * the same value.
         */
        public String re2 = null;
        /**
         * Stays 0 when opening the connection throws, so the service call below is skipped.
         */
        public int responseCode = 0;

        @Override
        protected void onPreExecute() {
            loading.setVisibility(View.VISIBLE);
        }


        /**
         * 联网获取自定义信息方法
         */
        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection conn = null;
            try {
                URL url = new URL("http://tbm.example:8015/WebServices/MoblieService.asmx");
                conn = (HttpURLConnection) url.openConnection();

                // The service address is first opened as a reachability check with a 7-second
                // connect timeout; only an HTTP 200 leads on to the actual GetCustomWarningAlarm
                // call.
                conn.setConnectTimeout(7 * 1000);
                responseCode = conn.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (responseCode == 200) {
                JSONObject map = new JSONObject();
                try {
                    map.put("userName", name);
                    map.put("userPassword", ps);
                } catch (JSONException e) {
                    e.printStackTrace();
                    re2 = null;
                    return null;
                }
                // Posts the credentials as a JSON string. The text of the reply's "result" member
                // becomes re2, and a reply without it leaves re2 null.
                JSONObject object = WebServiceRequester.callWebService("http://tbm.example:8015/WebServices/MoblieService.asmx",
                        "GetCustomWarningAlarm", map.toString(), "http://203.0.113.1:8181/");
                try {
                    Object result = object.get("result");
                    re2 = result.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return re2;
        }

        /**
         * 联网获取自定义信息,方法，处理加载开始结束状态方法
         *
         * @param result 有参的返回值
         */
        @Override
        protected void onPostExecute(String result) {

            // The loading panel is hidden on both paths; a null re2 (no 200, or no "result") keeps
            // the current list and shows no message.
            if (re2 == null) {

                loading.setVisibility(View.GONE);
            } else {
                loading.setVisibility(View.GONE);
                initZdyMachine(re2);
                loading.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 将接收到的时间戳转化为时间格式的方法
     *
     * @param seconds 时间戳
     * @param format  时间格式，为空时使用 yyyy-MM-dd HH:mm:ss
     * @return 格式化后的时间，时间戳为空时返回空字符串
     */
    public static String timeStamp2DateFormmter(String seconds, String format) {
        String time = "";
        // The value is read as milliseconds since the epoch. For example, "60000" with no format
        // gives the minute after the epoch in the device time zone, 1970-01-01 00:01:00 in UTC.
        // The literal text "null" also yields "", and non-numeric text makes Long.valueOf throw
        // NumberFormatException.
        if (seconds != null && !seconds.isEmpty() && !seconds.equals("null")) {
            if (format == null || format.isEmpty()) format = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            time = sdf.format(new Date(Long.valueOf(seconds)));
        }
        return time;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 10 is the one used when a row opens MessageReceiptActivity; a result code
        // of 111 from it fetches the list again.
        if (requestCode == 10) {
            if (resultCode == 111) {
                getData();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * listview中部分控件的动态填充（查看附属设备),根据条目的多少改变listview的长度
     *
     * @param listView 将需要动态填充的数据的listview传入
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取listview的适配器
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // 获得适配器中的子项的数量
        int len = listAdapter.getCount();
        // Each row is built with no recycled view, only to be measured at its natural height.
        for (int i = 0; i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence count minus one, and the padding is added on top.
        // Example: three rows of 100 px, a 2 px divider and 8 px padding at top and bottom give
        // 300 + 4 + 16 = 320 px.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1))
                + listView.getPaddingBottom() + listView.getPaddingTop();
        listView.setLayoutParams(params);
    }

    //自定义预警的适配器
    private class CJListAdapter extends BaseAdapter {

        /**
         * Keeps the list reference it is given; positions index straight into it.
         */
        private List<ZidyBean.Rows> dList;

        public CJListAdapter(List<ZidyBean.Rows> dList) {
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
            // A new row is inflated on every call without using convertView, so the listeners set
            // below always belong to this position's views.
            View view = View.inflate(ZidActivity.this, R.layout.item_zd_list, null);
            TextView tvcompanyName = (TextView) view.findViewById(R.id.cj_c_name_company);
            TextView tvName = (TextView) view.findViewById(R.id.cj_c_name);//项目名称
            TextView fxcode = (TextView) view.findViewById(R.id.cj_fxcode);//编号
            TextView fxlx = (TextView) view.findViewById(R.id.close_machine_wraning_nierong);//内容
            final TextView hz = (TextView) view.findViewById(R.id.hz);
            final TextView hztwo = (TextView) view.findViewById(R.id.hztwo);//处理结果
            final TextView hztwo_one = (TextView) view.findViewById(R.id.hztwo_one);//处理结果的时间
            final TextView hztwo_one_two = (TextView) view.findViewById(R.id.hztwo_one_two);//处理结果的处理人
            final TextView hztwo_one_three = (TextView) view.findViewById(R.id.hztwo_one_three);//处理结果的预处理意见

            final ListView lvList = (ListView) view.findViewById(R.id.lv_List);//历史预警
            LinearLayout isshow = (LinearLayout) view.findViewById(R.id.isshow);
            // isShow "1" reveals the respond button; any other value hides it.
            if (dList.get(position).isShow.equals("1")) {
                isshow.setVisibility(View.VISIBLE);
            } else {
                isshow.setVisibility(View.GONE);
            }

            LinearLayout root = (LinearLayout) view.findViewById(R.id.root);
            if (dList.size() == 1) {//当listview只有一条数据时将条目的最小高度设为700
                root.setMinimumHeight(700);
            }

            //自定义预警里面的响应按钮
            isshow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks CheckPush whether this warning, identified by TA_Id with its AlarmLevel
                    // and the screen's biaozhi as MsgType, can still be answered.
                    new AsyncTask<String, Void, String>() {
                        String re3 = null;

                        @Override
                        protected void onPreExecute() {
                            loading.setVisibility(View.VISIBLE);
                        }

                        @Override
                        protected String doInBackground(String... params) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("userName", name);
                            map.put("userPassword", ps);
                            map.put("MsgId", dList.get(position).TA_Id);
                            map.put("AlarmLevel", dList.get(position).AlarmLevel);//预警等级
                            map.put("MsgType", biaozhi);

                            JSONObject object = WebServiceRequester.callWebService("http://tbm.example:8015/WebServices/MoblieService.asmx", "CheckPush", new JSONObject(map).toString(), "http://203.0.113.1:8181/");
                            try {
                                Object result = object.get("result");
                                re3 = result.toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            return re3;
                        }

                        @Override
                        protected void onPostExecute(String searchResult) {

                            // A null result means the reply had no "result" member and is reported
                            // as a network problem.
                            if (searchResult == null) {
                                ToastUtils.showToast(ZidActivity.this, "网络异常.建议切换网络");
                                loading.setVisibility(View.GONE);
                            } else {
                                loading.setVisibility(View.GONE);
                                Gson gson = new Gson();
                                ResResBean resResBean = gson.fromJson(searchResult, ResResBean.class);

                                // State "true" opens MessageReceiptActivity for this warning with
                                // request code 10, which onActivityResult listens for. Anything
                                // else is reported as already answered, and the list is reloaded.
                                if (resResBean != null&&resResBean.state.equals("true")) {
                                    Intent intent = new Intent(ZidActivity.this, MessageReceiptActivity.class);
                                    intent.putExtra("PushId", dList.get(position).PushId);
                                    intent.putExtra("MsgId", dList.get(position).TA_Id);
                                    intent.putExtra("AlarmLevel", dList.get(position).AlarmLevel);//预警等级
                                    intent.putExtra("MsgType", biaozhi);
                                    startActivityForResult(intent,10);
                                } else {
                                    ToastUtils.showToast(ZidActivity.this, "此信息已经响应");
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
                    // The four result fields are revealed before the request starts and stay
                    // visible even if it fails.
                    hztwo.setVisibility(View.VISIBLE);//处理结果
                    hztwo_one.setVisibility(View.VISIBLE);//处理结果的时间
                    hztwo_one_two.setVisibility(View.VISIBLE);
                    hztwo_one_three.setVisibility(View.VISIBLE);

                    new AsyncTask<String, Void, String>() {
                        String re3 = null;

                        @Override
                        protected void onPreExecute() {
                            loading.setVisibility(View.VISIBLE);
                        }

                        @Override
                        protected String doInBackground(String... params) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("userName", name);
                            map.put("userPassword", ps);
                            // Identifies the warning by project, line and message id, so the
                            // server can return its current log.
                            map.put("ProId", dList.get(position).ProId);
                            map.put("LineId", dList.get(position).LineId);
                            map.put("BusinessType", "20");//20是自定义预警
                            map.put("MsgId", dList.get(position).TA_Id);

                            JSONObject object = WebServiceRequester.callWebService("http://tbm.example:8015/WebServices/MoblieService.asmx", "GetCurrentWarningLog", new JSONObject(map).toString(), "http://203.0.113.1:8181/");
                            try {
                                Object result = object.get("result");
                                re3 = result.toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return re3;
                        }

                        @Override
                        protected void onPostExecute(String searchResult) {

                            // re3 and searchResult carry the same value; null means the reply had
                            // no "result" member.
                            if (re3 == null) {
                                ToastUtils.showToast(ZidActivity.this, "网络异常.建议切换网络");
                                loading.setVisibility(View.GONE);
                            } else {
                                loading.setVisibility(View.GONE);
                                if (searchResult != null) {
                                    //将接收到的json转化为javabean
                                    Gson gson = new Gson();
                                    gyB = gson.fromJson(searchResult, GyBean.class);

                                    // Only the first entry of the returned list is shown.
                                    // WaringInfo is used only when longer than one character, with
                                    // each ";" turned into a line break, so "a;b" shows as two
                                    // lines. Missing time, person or opinion fields are shown as
                                    // dashes.
                                    if (gyB != null && gyB.list.size() > 0) {
                                        if (gyB.list.get(0).WaringInfo!=null&&gyB.list.get(0).WaringInfo.length()>1) {
                                            hztwo.setText(gyB.list.get(0).WaringInfo.replace(";", "\n"));
                                        }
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


                                    //处理历史预警
                                    List<GyBean.List.HistoryWarningInfo> HistoryWarningInfo = gyB.list.get(0).HistoryWarningInfo;

                                    // When history exists, it is bound to the row's nested list,
                                    // and that list is then sized to the sum of its rows so every
                                    // entry is laid out inside the row. With no history, the
                                    // nested list is left untouched.
                                    if (HistoryWarningInfo != null && HistoryWarningInfo.size() > 0) {

                                        lvList.setAdapter(new listAdapter(ZidActivity.this, HistoryWarningInfo));

                                        setListViewHeightBasedOnChildren(lvList);
                                    }

                                    }
                                }
                            }
                        }
                    }.execute();
                }
            });

            TextView cj_fxcode_guanl_company = (TextView) view.findViewById(R.id.cj_fxcode_guanl_company);
            // The remaining fields are copied as given from this position's row, with no
            // formatting.
            cj_fxcode_guanl_company.setText(dList.get(position).Tbm_ManagerCompanyName);
            TextView cj_fxcode_qujian_name = (TextView) view.findViewById(R.id.cj_fxcode_qujian_name);//区间
            TextView cj_fxlx_xian_name = (TextView) view.findViewById(R.id.cj_fxlx_xian_name);//线别
            TextView close_machine_wraning_time = (TextView) view.findViewById(R.id.close_machine_wraning_time);//预警时间
            close_machine_wraning_time.setText(dList.get(position).Warning_StartTime);

            String sectionName = dList.get(position).SecName;
            String lineName = dList.get(position).LineName;
            String proName = dList.get(position).PorName;

            tvName.setText(proName);
            cj_fxcode_qujian_name.setText(sectionName);
            cj_fxlx_xian_name.setText(lineName);
            fxcode.setText(dList.get(position).TbmCode);
            fxlx.setText(dList.get(position).AlarmDetail);

            String companyName = dList.get(position).Tbm_UserCompanyName;
            tvcompanyName.setText(companyName);
            TextView cj_fxlx_yuj_dengj = (TextView) view.findViewById(R.id.cj_fxlx_yuj_dengj);
            // AlarmLevel "1", "2" and "3" map to yellow, orange and red labels with matching
            // backgrounds; any other value shows "---" on white.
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
}
