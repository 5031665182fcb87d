/*
 * Top-level list screen that switches one ListView between two views: the company list and a list
 * of monitoring projects. onCreate loads the company list, and tapping the toolbar icon loads
 * whichever view is not showing, as decided by UiWhat. Each view has its own AsyncTask, JSON
 * parser and adapter. The parsers change UiWhat only after a true state, together with the adapter
 * they attach. Item clicks read UiWhat to pick the backing list, then open homeXMActivity for a
 * company or ProjectZSActivity for a monitoring project.
 */
package listview.tianhetbm.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import listview.tianhetbm.R;
import listview.tianhetbm.base.BaseActivity;
import listview.tianhetbm.domain.CompanyListForeBean;
import listview.tianhetbm.domain.zslbBean;
import listview.tianhetbm.utils.PrefUtils;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.WebServiceRequester;

import org.json.JSONException;
import org.json.JSONObject;

public class homeXMForeActivity extends BaseActivity {
    /**
     * Replaced by initjson on every parsed response. Unlike the child screen, this list keeps gray
     * entries; they are shown but ignore taps.
     */
    private List<CompanyListForeBean.Data>  projectList;
    /**
     * Set by initjsonZHIs from each parsed monitoring response. It is read by MyprojetczsAdapter,
     * and by the click listener while UiWhat is true.
     */
    private List<zslbBean.projectList> projectZsList;
    private ListView lvXmcd;
    private TextView tvtt;
    private LinearLayout loading;
    private String proId;
    private String proIddd;
    private String lineId;
    public String name;
    public String ps;
    private ConnectivityManager cm;
    private NetworkInfo allNetworkInfo;
        /**
         * Changed only in the two parse methods, after a true state, so a failed load leaves the
         * previous view and the flag as they were.
         */
        Boolean UiWhat = false;  // true 为  智慧监控

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_xm);
        tvTitle.setText("项目");
        loading = (LinearLayout) findViewById(R.id.ll_loading);
        // The toolbar icon is made visible because it is the switch between the two lists.
        iicon.setVisibility(View.VISIBLE);

        cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        allNetworkInfo = cm.getActiveNetworkInfo();
        lvXmcd = (ListView) findViewById(R.id.lv_xmcd);
        name = PrefUtils.getString(this, "name", "");
        ps = PrefUtils.getString(this, "ps", "");

        //切换项目列表和智慧监控
        iicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap asks for the other view: while the monitoring list is showing it reloads
                // companies, otherwise it loads monitoring projects. Nothing changes on screen
                // until that task succeeds.
                if(UiWhat){
                    initlist();
                }else{
                    initlistzhishu();
                }
            }
        });
        Log.e("时间1",System.currentTimeMillis()+"");

        //项目点击事件
        lvXmcd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // UiWhat picks which list the position indexes into, matching the adapter that was
                // attached at the same time.
                if(!UiWhat){
                // Gray companies stay visible, but taps on them are ignored.
                if (!projectList.get(position).WhetherGray) {  //灰色不能点击
                    String companyId = projectList.get(position).Company_Id;
                    String companyName = projectList.get(position).Company_Name;
                    // The chosen company's id and name go to homeXMActivity, which reads the
                    // companyId and companyName extras.
                    Intent intent = new Intent(homeXMForeActivity.this, homeXMActivity.class);
                    intent.putExtra("companyId", companyId);
                    intent.putExtra("companyName", companyName);
                    startActivity(intent);
                        }
                }else{
                    // Monitoring rows have no gray check. Each tap opens ProjectZSActivity with
                    // the project's orderId and Dp_Id, under the extras orderId and dp_id.
                    String orderId = projectZsList.get(position).orderId;
                    String dp_id = projectZsList.get(position).Dp_Id;
                    Intent intent = new Intent(homeXMForeActivity.this, ProjectZSActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("dp_id", dp_id);
                    startActivity(intent);
                }
            }
        });

        // The company list is loaded first, which matches the initial false value of UiWhat.
        initlist();
    }

    /**
     * 初始化 网络智联监控列表数据
     */
    private void initlistzhishu() {
        // A new task object is created for each load because an AsyncTask instance can be executed
        // only once.
        projectZHIXTask zsTask = new projectZHIXTask();
        // Network state is read again on every load, so a connection restored after start-up is
        // seen on the next tap.
        allNetworkInfo = cm.getActiveNetworkInfo();
        if (null != allNetworkInfo && allNetworkInfo.isAvailable()) {
            zsTask.execute();
        } else {
            ToastUtils.showToast(getApplicationContext(), "当前无网络");
        }
    }


    /**
     * 初始化网络项目列表数据
     */
    private void initlist() {
        Log.e("时间2",System.currentTimeMillis()+"");
        projectXMTask queryAddressTask = new projectXMTask();
        Log.e("时间3",System.currentTimeMillis()+"");
        allNetworkInfo = cm.getActiveNetworkInfo();
        // Without an active, available network only a toast is shown, and the list currently
        // displayed stays.
        if (null != allNetworkInfo && allNetworkInfo.isAvailable()) {
            Log.e("时间4",System.currentTimeMillis()+"");
            queryAddressTask.execute();
            Log.e("时间5",System.currentTimeMillis()+"");
        } else {
            ToastUtils.showToast(getApplicationContext(), "当前无网络");
        }
    }

    /**
     * 初始化  智慧监控列表
     * @param re 网络数据
     */
    private void initjsonZHIs(String re) {
        Gson gson = new Gson();
        if (re != null) {
            // projectZsList is replaced from the parsed response before state is checked.
            zslbBean zslbBean = gson.fromJson(re, zslbBean.class);
            projectZsList = zslbBean.projectList;
            Boolean state = zslbBean.state;
            // A false state whose message contains the credentials text clears the stored name and
            // password, opens the login screen and finishes. Other failures leave the screen
            // unchanged.
            if (state == false) {
                String msg = zslbBean.message;
                if (msg.contains("请检查用户名密码是否正确")) {
                    startActivity(new Intent(this, LoginActivity.class));
                    PrefUtils.setString(getApplicationContext(), "name", null);
                    PrefUtils.setString(getApplicationContext(), "ps", null);
                    finish();
                }
            } else if (state){
                // The monitoring adapter and UiWhat=true are set together, so click handling stays
                // in step with the rows shown.
                lvXmcd.setAdapter(new MyprojetczsAdapter());
                UiWhat = true;
            }
        }

    }

    /**
     * 初始化  项目列表
     * @param re 网络数据
     */
    private void initjson(String re) {
        Log.e("时间13",System.currentTimeMillis()+"");
        Gson gson = new Gson();
        if (re != null) {
            CompanyListForeBean companyListForeBean = gson.fromJson(re, CompanyListForeBean.class);
            // projectList is replaced from the parsed data before the state check. The whole list,
            // gray entries included, is kept.
            projectList = companyListForeBean.data;
            Boolean state = companyListForeBean.state;
            if (state == false) {
                String msg = companyListForeBean.message;
                if (msg.contains("请检查用户名密码是否正确")) {
                    startActivity(new Intent(this, LoginActivity.class));
                    PrefUtils.setString(getApplicationContext(), "name", null);
                    PrefUtils.setString(getApplicationContext(), "ps", null);
                    finish();
                }
            } else if (state){
                // The company adapter and UiWhat=false are set together, so the next icon tap
                // loads monitoring projects.
                lvXmcd.setAdapter(new MyprojetcAdapter());
                UiWhat = false;
            }
        }

    }

    /**
     * 填充ListView智联的Adapter
     */
    class MyprojetczsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count comes from projectZsList as it stands when the ListView asks for it.
            return projectZsList.size();
        }

        @Override
        public zslbBean.projectList getItem(int position) {
            return projectZsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Monitoring rows reuse the item_home layout and are labelled by DpName, always with
            // white text and the white logo.
            View view = View.inflate(homeXMForeActivity.this, R.layout.item_home, null);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_icon);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            tvName.setText(projectZsList.get(position).DpName);
                tvName.setTextColor(Color.parseColor("#FFFFFF"));
                iv.setImageResource(R.drawable.zjlogowhite);

            return view;
        }
    }

    /**
     *  填充ListView项目的Adapter
     */
    class MyprojetcAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return projectList.size();
        }

        @Override
        public CompanyListForeBean.Data getItem(int position) {
            return projectList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(homeXMForeActivity.this, R.layout.item_home, null);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_icon);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            // Company rows show Company_Name. Gray ones get the muted background, grey text and
            // dark logo; the others get the blue background, white text and white logo.
            tvName.setText(projectList.get(position).Company_Name);
            LinearLayout bg = (LinearLayout) view.findViewById(R.id.bg);

                if (projectList.get(position).WhetherGray) {
                    bg.setBackgroundResource(R.drawable.edittextbluexmbg);
                    tvName.setTextColor(Color.parseColor("#BDBDBD"));
                    iv.setImageResource(R.drawable.zjlogo);
                } else {
                    bg.setBackgroundResource(R.drawable.edittextbluexm);
                    tvName.setTextColor(Color.parseColor("#FFFFFF"));
                    iv.setImageResource(R.drawable.zjlogowhite);
                }

            return view;
        }
    }

    /**
     * 项目列表  访问网络
     */
    class projectXMTask extends AsyncTask<String, Integer, String> {
        /**
         * onPostExecute reads this field rather than its argument; both hold the same value.
         */
        public String re = null;
        public int responseCode = 0;

        @Override
        protected void onPreExecute() {
            Log.e("时间6",System.currentTimeMillis()+"");
            loading.setVisibility(View.VISIBLE);
            Log.e("时间7",System.currentTimeMillis()+"");
        }


        @Override
        protected String doInBackground(String... params) {
            URL url;
            try {
                Log.e("时间8",System.currentTimeMillis()+"");
                url = new URL("http://service.example:8015/WebServices/MoblieService.asmx");
                HttpURLConnection lianjie = (HttpURLConnection) url.openConnection();
                // Probe connection with a 7000 ms connect timeout. Only a 200 response lets the
                // web method be called, and an IOException leaves responseCode at 0.
                lianjie.setConnectTimeout(7000);
                responseCode = lianjie.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("时间9",System.currentTimeMillis()+"");
            if (responseCode == 200) {
                JSONObject tiankong = new JSONObject();

                try {
                    tiankong = new JSONObject();
                    tiankong.put("userName", name);
                    tiankong.put("userPassword", ps);
                    // This request sends a fixed CompanyLevel of "2" where homeXMActivity sends a
                    // CompanyId. The rest of the body is the same.
                    tiankong.put("CompanyLevel", "2");


                    // Calls the same GetCompanyInfoForMobile method as the child screen and keeps
                    // the reply's result entry as a string.
                    Object p = WebServiceRequester.callWebService("http://service.example:8015/WebServices/MoblieService.asmx",
                            "GetCompanyInfoForMobile", tiankong.toString(), "http://203.0.113.10:8181/").get("result");

                    re = p.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    re = null;
                    return null;
                }
            }
            return re;
        }

        @Override
        protected void onPostExecute(String result) {
            // Null means the probe failed or the body could not be built. A toast is shown and the
            // loading view is hidden.
            if (re == null) {
                ToastUtils.showToast(getApplicationContext(), "网络异常.建议切换网络");
                loading.setVisibility(View.GONE);
            } else {
                Log.d("msg", re);
                Log.e("时间12",System.currentTimeMillis()+"");

                // onPostExecute runs on the main thread, so initjson can attach the adapter and
                // start activities directly.
                initjson(re);
                loading.setVisibility(View.GONE);
                loading.setVisibility(View.GONE);
            }
        }
    }
    /**
     * 智联监控  访问网络
     */
    class projectZHIXTask extends AsyncTask<String, Integer, String> {
        /**
         * Same result-field pattern as projectXMTask: onPostExecute checks this field.
         */
        public String re = null;
        public int responseCode = 0;

        @Override
        protected void onPreExecute() {
            loading.setVisibility(View.VISIBLE);
        }


        @Override
        protected String doInBackground(String... params) {
            URL url;
            try {
                url = new URL("http://service.example:8015/WebServices/MoblieService.asmx");
                HttpURLConnection lianjie = (HttpURLConnection) url.openConnection();
                lianjie.setConnectTimeout(7000);
                responseCode = lianjie.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The same 200 check gates the call. A probe that threw leaves responseCode at 0, and
            // null is returned.
            if (responseCode == 200) {
                JSONObject tiankong = new JSONObject();

                try {
                    tiankong = new JSONObject();
                    // Only the credentials are sent. The finddiRectlyUnderProjectList method
                    // returns the monitoring project list that initjsonZHIs parses.
                    tiankong.put("userName", name);
                    tiankong.put("userPassword", ps);


                    Object p = WebServiceRequester.callWebService("http://service.example:8015/WebServices/MoblieService.asmx",
                            "finddiRectlyUnderProjectList", tiankong.toString(), "http://203.0.113.10:8181/").get("result");
                    re = p.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    re = null;
                    return null;
                }
            }
            return re;
        }

        @Override
        protected void onPostExecute(String result) {
            // Same error handling as projectXMTask. On success, initjsonZHIs decides whether the
            // view actually switches.
            if (re == null) {
                ToastUtils.showToast(getApplicationContext(), "网络异常.建议切换网络");
                loading.setVisibility(View.GONE);
            } else {
                Log.d("zhismsg", re);

                initjsonZHIs(re);
                loading.setVisibility(View.GONE);
                loading.setVisibility(View.GONE);
            }
        }
    }
}
