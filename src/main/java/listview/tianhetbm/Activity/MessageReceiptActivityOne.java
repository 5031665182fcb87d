/*
 * Loads the current warning log for the stored user and shows it as an expandable list, one group
 * per returned entry with its history warnings as children. onCreate reads the saved name and
 * password and calls initlist, which checks a network snapshot and starts projectTask. The task
 * first probes the service with a plain connection and only on HTTP 200 calls
 * GetCurrentWarningLog, keeping the JSON string found under "result". initjson turns that string
 * into GyBean: a credential failure sends the user back to login, otherwise the shared `lists`
 * field is replaced and an adapter that reads `lists` on every call is bound.
 */
package listview.tianhetbm.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import listview.tianhetbm.R;
import listview.tianhetbm.base.BaseActivity;
import listview.tianhetbm.domain.GyBean;
import listview.tianhetbm.utils.PrefUtils;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.WebServiceRequester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目信息页面
 */
public class MessageReceiptActivityOne extends BaseActivity {

    /**
     * Filled once in onCreate; initlist decides from this snapshot, so later connectivity changes
     * are not seen until the activity is created again.
     */
    private ConnectivityManager cm;
    private NetworkInfo allNetworkInfo;
    private ExpandableListView lv;
    /**
     * Starts as a non-null empty list so the guard in initjson passes; it is then replaced by the
     * parsed list, which the adapter reads directly.
     */
    private List<GyBean.List> lists = new ArrayList<>();
    private LinearLayout wfwf;
    private LinearLayout loading;
    private TextView tvtt;
    /**
     * Saved credentials; both default to an empty string when nothing is stored, and they are sent
     * as they are.
     */
    public String name;
    public String ps;
    private String proIddd;
    private String companyId;//公司id
    private String proId;//项目id
    private String lineId;//标段id
    private int currentItem = -1;
    private String pp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.project_messs_two);
        tvTitle.setText("项目信息");
        cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which initlist checks
        // before starting the task.
        allNetworkInfo = cm.getActiveNetworkInfo();

        //expandablelistviewproject可展开列表
        lv = (ExpandableListView) findViewById(R.id.expandablelistviewproject);
        wfwf = (LinearLayout) findViewById(R.id.wf);
        loading = (LinearLayout) findViewById(R.id.ll_loading);

        //得到用户名、密码
        name = PrefUtils.getString(this, "name", "");
        ps = PrefUtils.getString(this, "ps", "");

        companyId = getIntent().getStringExtra("companyId");
        initlist();
    }

    class projectTask extends AsyncTask<String, Integer, String > {

        /**
         * Stays 0 if the probe throws, so the service call is skipped and re stays null.
         */
        public int responseCode = 0;//服务器返回码
        /**
         * onPostExecute reads this field rather than its result parameter; doInBackground returns
         * the same value, so both agree.
         */
        public String re = null;

        @Override
        protected void onPreExecute() {
            //在后台开始请求前执行，显示加载中布局
            loading.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Probe: opening the connection with a 7 s connect timeout and reading the status
                // code shows whether the service is reachable.
                URL url = new URL("http://tbm.service.example:8015/WebServices/MoblieService.asmx");

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(7000);
                responseCode = conn.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Any other code, including 0 from a failed probe, leaves re null, which onPostExecute
            // reports as a network error.
            if (responseCode == 200) {
                try{
                    // Credentials go as a JSON object with userName and userPassword keys; its
                    // string form is the call's parameter.
                    JSONObject map = new JSONObject();
                    map.put("userName",name);
                    map.put("userPassword",ps);
                    /**第一个参数：接口地址。第二个参数：方法名。第三个参数：要传的参数
                     第四个参数：命名空间*/
                    JSONObject soap = WebServiceRequester.callWebService("http://tbm.service.example:8015/WebServices/MoblieService.asmx", "GetCurrentWarningLog", map.toString()
                            , "http://203.0.113.10:8181/");
                    // soap.get throws JSONException when there is no "result" key; the catch below
                    // then returns null.
                    Object reresult = soap.get("result");
                    re = reresult.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    return  re = null;
                }
            }

            return re;
        }

        @Override
        protected void onPostExecute(String result) {
            // Null covers a failed probe, a non-200 code and a missing result alike.
            if (re == null) {
                ToastUtils.showToast(getApplicationContext(),"网络异常.建议切换网络");
                // The bar becomes tappable and opens the system Wi-Fi settings.
                wfwf.setVisibility(View.VISIBLE);
                wfwf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                });
                // The loading layout is hidden in both branches once the task ends.
                loading.setVisibility(View.GONE);
            } else {
                //解析json
                initjson(re);

                loading.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 检查网络后请求当前预警信息
     */
    private void initlist() {
        projectTask queryAddressTask = new projectTask();
        // When there is no usable network the task never runs, so the loading layout is never
        // shown.
        if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
            queryAddressTask.execute();
        } else {
            ToastUtils.showToast(getApplicationContext(),"当前无网络");
            wfwf.setVisibility(View.VISIBLE);
            wfwf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }
            });
        }
    }

    /**
     * Gson maps the result string onto GyBean; state and message are read as strings.
     */
    private void initjson(String re) {
        Gson gson = new Gson();
        GyBean gyBean = gson.fromJson(re,GyBean.class);
        // A "false" state together with the message asking to check user name and password counts
        // as a login failure: login opens, the stored name and password are set to null, and
        // finish removes this page from the back stack.
        if (gyBean.state.equals("false") && gyBean.message.contains("请检查用户名密码是否正确")) {
            Intent inte = new Intent(MessageReceiptActivityOne.this, LoginActivity.class);
            MessageReceiptActivityOne.this.startActivity(inte);
            PrefUtils.setString(getApplicationContext(),"name",null);
            PrefUtils.setString(getApplicationContext(),"ps",null);
            finish();
        } else if(lists != null) {
            lists = gyBean.list;

            // The adapter is bound only when at least one group came back; a null or empty list
            // just shows a "no data" toast.
            if(lists != null && lists.size() > 0) {
                //设置listview选项
                MyExpandableListViewAdapter myExpandableListViewAdapter = new MyExpandableListViewAdapter();
                lv.setAdapter(myExpandableListViewAdapter);
            }else {
                ToastUtils.showToast(getApplicationContext(),"没有数据");
            }

        }
    }

    /**
     * Groups are the entries of lists and the children of a group are that entry's
     * HistoryWarningInfo list.
     */
    private class MyExpandableListViewAdapter extends BaseExpandableListAdapter {

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return lists.get(groupPosition).HistoryWarningInfo.get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions, matching hasStableIds returning false.
            return childPosition;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            LayoutInflater i = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new child view is inflated on every call, ignoring convertView; the tags record
            // group and child positions keyed by layout ids.
            convertView = i.inflate(R.layout.child_item_two_two, null);
            convertView.setTag(R.layout.parent_item_two_two, groupPosition);
            convertView.setTag(R.layout.child_item_two_two, childPosition);

            TextView child = (TextView) convertView.findViewById(R.id.child_title);
            TextView textView = (TextView) convertView.findViewById(R.id.context);
            // The warning text goes into child_title and PretreatmentContent into context.
            GyBean.List.HistoryWarningInfo history = lists.get(groupPosition).HistoryWarningInfo.get(childPosition);
            child.setText(history.MsgContent);
            textView.setText(history.PretreatmentContent);

            TextView tvRingCount = (TextView) convertView.findViewById(R.id.tv_RingCount);
            TextView comeTbm = (TextView) convertView.findViewById(R.id.comeTbm);
            TextView dxTbm = (TextView) convertView.findViewById(R.id.DxTbm);


            //所有布局
            LinearLayout linearLayoutdunwei = (LinearLayout) convertView.findViewById(R.id.dunwei_jianxi);
            LinearLayout linearLayoutgpgj = (LinearLayout) convertView.findViewById(R.id.gpgj);
            LinearLayout linearLayoutsggx = (LinearLayout) convertView.findViewById(R.id.sggx);
            LinearLayout linearLayoutcjsj = (LinearLayout) convertView.findViewById(R.id.cjsj);
            LinearLayout linearLayoutcjxh = (LinearLayout) convertView.findViewById(R.id.cjxh);
            LinearLayout linearLayoutsgjd = (LinearLayout) convertView.findViewById(R.id.sgjd);

            //字段
            TextView rjj = (TextView) convertView.findViewById(R.id.rjj);
            TextView yjj = (TextView) convertView.findViewById(R.id.yjj);


            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Throws if an entry's HistoryWarningInfo is null.
            return lists.get(groupPosition).HistoryWarningInfo.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return lists.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return lists.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Group views are reused when the list passes one back and inflated only when none is
            // given.
            if(convertView==null) {
                LayoutInflater i = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = i.inflate(R.layout.parent_item_two_two, null);
            }
            convertView.setTag(R.layout.parent_item_two_two, groupPosition);
            TextView title = (TextView) convertView.findViewById(R.id.parent_title);
            TextView text = (TextView) convertView.findViewById(R.id.context);
            // The three names are joined with no separator, e.g. "A", "B" and "C" give "ABC".
            title.setText(lists.get(groupPosition).Pro_Name+lists.get(groupPosition).Section_Name
                    +lists.get(groupPosition).Line_Name);
            text.setText(lists.get(groupPosition).WaringInfo);

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }
    }


}
