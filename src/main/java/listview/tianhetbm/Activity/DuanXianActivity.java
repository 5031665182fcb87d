/*
 * Lists disconnection and shutdown alerts for the signed-in user. onCreate binds the list view,
 * reads the saved login and one snapshot of the active network, and getData starts DuanXianTask
 * only if a network is available. The task probes the service, and on HTTP 200 it calls
 * GetStatusAlerts with the user name and password. initStopMachine parses the "result" string on
 * the UI thread. A credential-failure reply clears the saved login and returns to LoginActivity;
 * otherwise the rows feed DuanXianListAdapter, which inflates one item per alert.
 */
package listview.tianhetbm.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import listview.tianhetbm.R;
import listview.tianhetbm.base.BaseActivity;
import listview.tianhetbm.domain.DuanXianBean;
import listview.tianhetbm.utils.PrefUtils;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.WebServiceRequester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 断线提示信息
 */
public class DuanXianActivity extends BaseActivity {

    /**
     * Assigned by ButterKnife.inject in onCreate; package-private so the injector class can set
     * it.
     */
    @InjectView(R.id.duan_xian_lv_clist)
    ListView duan_xian_lv_clist;

    private Context appContext;

    private ConnectivityManager connectivityManager;// 获取网络信息
    private NetworkInfo allNetworkInfo;
    private String name;
    private String ps;
    private List<DuanXianBean.Rows> dList;

    private LinearLayout loading;

    private DuanXianListAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duan_xian_warning);
        // Must follow setContentView so the required list view can be found in the inflated
        // layout.
        ButterKnife.inject(this);
        tvTitle.setText("断线提示信息列表");



        appContext = getApplicationContext();
        connectivityManager = (ConnectivityManager) appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);//获取网络信息

        // A snapshot taken once; it is null when no network is active, which getData checks.
        allNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // Empty strings are used when no login is saved.
        name = PrefUtils.getString(this, "name", "");//获取用户名密码
        ps = PrefUtils.getString(this, "ps", "");

        loading=(LinearLayout)findViewById(R.id.ll_loading);

        // Runs after loading is bound, because onPreExecute makes it visible.
        getData();

    }

    private void getData() {
        DuanXianTask duanXianTask = new DuanXianTask();
        if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
            duanXianTask.execute();
        } else {
            ToastUtils.showToast(DuanXianActivity.this, "当前无网络");
        }
    }

    /**
     * State "false" with the wrong-credentials message clears the saved login and opens
     * LoginActivity. Any other "false" reply does nothing. Otherwise a non-null rows list gets a
     * new adapter; a null list leaves the list view without one.
     */
    private void initStopMachine(String response) {
        Gson gson = new Gson();
        DuanXianBean duanXianBean = gson.fromJson(response, DuanXianBean.class);
        String stat = duanXianBean.state;
        if (stat.equals("false") && duanXianBean.message.contains("请检查用户名密码是否正确")) {
            startActivity(new Intent(DuanXianActivity.this, LoginActivity.class));
            PrefUtils.setString(getApplicationContext(), "name", null);
            PrefUtils.setString(getApplicationContext(), "ps", null);
            DuanXianActivity.this.finish();
        } else if (!stat.equals("false")) {
            dList = duanXianBean.rows;

            if (dList != null) {
                adapter = new DuanXianListAdapter(dList);
                duan_xian_lv_clist.setAdapter(adapter);

            }

        }
    }

    private class DuanXianTask extends AsyncTask<String, Integer, String> {

        /**
         * Stays null unless a "result" member arrives; onPostExecute branches on it.
         */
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
                // Probe with a 7-second connect timeout; only the status code is read.
                conn.setConnectTimeout(7 * 1000);
                responseCode = conn.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // A non-200 code, or an exception that leaves the code at 0, skips the web call so
            // response stays null.
            if (responseCode == 200) {
                JSONObject map = new JSONObject();
                try {
                    map.put("userName", name);
                    map.put("userPassword", ps);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Returns at once, so no request is sent with incomplete parameters.
                    response = null;
                    return null;
                }
                JSONObject object = WebServiceRequester.callWebService("http://service.example:8015/WebServices/MoblieService.asmx","GetStatusAlerts", map.toString(), "http://203.0.113.10:8181/");
                try {
                    // A reply without "result" throws, is caught here, and leaves response null.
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
            // A null response shows a toast suggesting a network switch and hides the loader.
            if (response == null) {
                ToastUtils.showToast(DuanXianActivity.this, "网络异常.建议切换网络");
                loading.setVisibility(View.GONE);
            } else {
                
                loading.setVisibility(View.GONE);
                initStopMachine(response);
                loading.setVisibility(View.GONE);
            }

        }

    }
    /**
     * Wraps the rows list given at construction; getCount is its size and each id is the row
     * position.
     */
    private class DuanXianListAdapter extends BaseAdapter {

        private List<DuanXianBean.Rows> dList;

        public DuanXianListAdapter(List<DuanXianBean.Rows> dList){
            this.dList=dList;
        }

        @Override
        public int getCount() {
            return dList.size();
        }

        @Override
        public Object getItem(int i) {
            return dList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a new item view on every call rather than reusing the passed-in view, so
            // each row is built from scratch.
            view = View.inflate(DuanXianActivity.this, R.layout.item_duan_xian_list, null);
            TextView tvName = (TextView) view.findViewById(R.id.duan_xian_c_name);
            TextView tvCompanyName = (TextView) view.findViewById(R.id.duan_xian_c_name_company);
            TextView fxcode = (TextView) view.findViewById(R.id.duan_xian_fxcode);
            TextView fxlx = (TextView) view.findViewById(R.id.duan_xian_fxlx);
            String Tbm_UserCompanyName = dList.get(i).Tbm_UserCompanyName;
            //盾构施工单位
            TextView duan_xian_qujian_name = (TextView) view.findViewById(R.id.duan_xian_qujian_name);
            //区间名称
            TextView duan_xian_xianl_name = (TextView) view.findViewById(R.id.duan_xian_xianl_name);
            //线路名称
            TextView close_machine_wraning_time= (TextView) view.findViewById(R.id.close_machine_wraning_time);
            //警告开始时间
            close_machine_wraning_time.setText(dList.get(i).Warning_StartTime);
            tvCompanyName.setText(Tbm_UserCompanyName);
            String Section_Name = dList.get(i).Section_Name;
            duan_xian_qujian_name.setText(Section_Name);
            String Line_Name = dList.get(i).Line_Name;
            duan_xian_xianl_name.setText(Line_Name);
            String Pro_Name = dList.get(i).Pro_Name;
            tvName.setText(Pro_Name);
            TextView duan_xian_c_gunal_company = (TextView) view.findViewById(R.id.duan_xian_c_gunal_company);
            String Tbm_ManagerCompanyName = dList.get(i).Tbm_ManagerCompanyName;
            duan_xian_c_gunal_company.setText(Tbm_ManagerCompanyName);
            TextView duan_xian_dungouj_bianh = (TextView) view.findViewById(R.id.duan_xian_dungouj_bianh);
            String Tbm_Code = dList.get(i).Tbm_Code;
            duan_xian_dungouj_bianh.setText(Tbm_Code);
            // AlertsType 2 labels the row 断线 (disconnection); any other value, including 0, shows
            // 停机 (shutdown).
            int AlertsType = dList.get(i).AlertsType;
            if (AlertsType == 2) {
                fxcode.setText("断线");
            } else {
                fxcode.setText("停机");
            }
            // AlertsTime goes into the fxlx view, separate from Warning_StartTime shown in the
            // time view above.
            String alertsTime = dList.get(i).AlertsTime;
            fxlx.setText(alertsTime);
            return view;
        }
    }


}
