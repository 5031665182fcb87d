/*
 * Fetches the stop-machine warning log from the mobile web service and shows it as a flat list.
 * onCreate injects the list view through ButterKnife, reads the stored credentials, takes a
 * snapshot of the network state, and calls getData, which starts StopMachineTask only if a network
 * is available. The task checks that the service answers with HTTP 200, then calls
 * GetStatusAlarmLogListByPage with the credentials. onPostExecute passes the JSON string to
 * initStopMachine, which parses it into StopMachineBean and then either redirects to login or
 * binds the list to CloseMachineListAdapter.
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
import listview.tianhetbm.domain.StopMachineBean;
import listview.tianhetbm.utils.PrefUtils;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.WebServiceRequester;

import org.json.JSONException;
import org.json.JSONObject;

public class CloseMachineWarningActivity extends BaseActivity {
    /**
     * Not private, because the generated injector assigns it directly.
     */
    @InjectView(R.id.close_machine_lv_clist)
    ListView close_machine_lv_clist;
    private NetworkInfo allNetworkInfo;
    private Context c;
    private ConnectivityManager cm;
    private LinearLayout loading;
    private String name, ps;
    private CloseMachineListAdapter adapter;
    private List<StopMachineBean.DList> dList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close_machine_warning);
        // This must come after setContentView, since the injector looks the list up in the
        // inflated layout and fails if it is not found.
        ButterKnife.inject(this);
        tvTitle.setText("停机提示信息列表");
        c=getApplicationContext();
        cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Read once, so getData acts on the network state at creation time only.
        allNetworkInfo = cm.getActiveNetworkInfo();
        loading = (LinearLayout) findViewById(R.id.ll_loading);
        name = PrefUtils.getString(CloseMachineWarningActivity.this, "name", "");
        ps = PrefUtils.getString(CloseMachineWarningActivity.this, "ps", "");
        getData();
    }

    private void getData() {
        StopMachineTask stopMachineTask = new StopMachineTask();
        if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {

            stopMachineTask.execute();
        } else {
            ToastUtils.showToast(CloseMachineWarningActivity.this,"当前无网络");
        }
    }

    private void initStopMachine(String re2) {

        Gson gson = new Gson();
        StopMachineBean stopMachineBean = gson.fromJson(re2, StopMachineBean.class);
        // state is a string here: "false" with the wrong-credentials message clears name and ps
        // and opens LoginActivity; "false" with any other message binds nothing; any other value
        // binds the list.
        String stat=stopMachineBean.state;
        if(stat.equals("false") && stopMachineBean.message.contains("请检查用户名密码是否正确")) {
            startActivity(new Intent(CloseMachineWarningActivity.this, LoginActivity.class));
            PrefUtils.setString(getApplicationContext(), "name", null);
            PrefUtils.setString(getApplicationContext(), "ps", null);
            finish();
        }else if(!stat.equals("false")){
            dList = stopMachineBean.list;
            // A null list leaves the ListView without an adapter, so nothing is shown.
            if (dList != null) {
                adapter = new CloseMachineListAdapter(dList);
                close_machine_lv_clist.setAdapter(adapter);
            }
        }
    }

    private class CloseMachineListAdapter extends BaseAdapter {
        /**
         * The adapter keeps its own reference to the list it is given, not the activity's field.
         */
        private List<StopMachineBean.DList> dList;

        public CloseMachineListAdapter(List<StopMachineBean.DList> dList) {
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated for every position, so convertView is not reused.
            View view = View.inflate(CloseMachineWarningActivity.this, R.layout.item_stop_machine_list, null);
            TextView tvCompanyName = (TextView) view.findViewById(R.id.close_machine_c_name_company);
            TextView tvName = (TextView) view.findViewById(R.id.close_machine_c_name);

            TextView fxcode = (TextView) view.findViewById(R.id.close_machine_fxcode);
            TextView fxlx = (TextView) view.findViewById(R.id.close_machine_fxlx);
            TextView close_machine_qujian_name = (TextView) view.findViewById(R.id.close_machine_qujian_name);
            TextView close_machine_xil_name = (TextView) view.findViewById(R.id.close_machine_xil_name);
            TextView close_machine_c_guanl_company = (TextView) view.findViewById(R.id.close_machine_c_guanl_company);
            TextView close_machine_wraning_time = (TextView) view.findViewById(R.id.close_machine_wraning_time);

            // Each row copies section, line, project, user company, code, manager company and
            // warning start time straight from the DList entry at this position.
            String sectionName=dList.get(position).Section_Name;
            close_machine_qujian_name.setText(sectionName);
            String lineName=dList.get(position).Line_Name;
            close_machine_xil_name.setText(lineName);
            String proName=dList.get(position).Pro_Name;
            tvName.setText(proName);
            String company=dList.get(position).Tbm_UserCompanyName;
            tvCompanyName.setText(company);
            fxcode.setText(dList.get(position).Tbm_Code);
            close_machine_c_guanl_company.setText(dList.get(position).Tbm_ManagerCompanyName);
            close_machine_wraning_time.setText(dList.get(position).Warning_StartTime);
            if (Integer.parseInt(dList.get(position).TimeSpan)>1440){

            }else if (Integer.parseInt(dList.get(position).TimeSpan)<720){

            }else if (Integer.parseInt(dList.get(position).TimeSpan)<720){

            }else {

            }
            // sTimeSpan is shown when present; "---" stands in when it is null.
            if (dList.get(position).sTimeSpan!=null){
                fxlx.setText(dList.get(position).sTimeSpan);
            }else {
                fxlx.setText("---");
            }
            return view;
        }
    }

    private class StopMachineTask extends AsyncTask<String, Integer, String> {
        public String re2 = null;
        public int responseCode = 0;

        @Override
        protected void onPreExecute() {
            loading.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL(
                        "http://tbm.example:8015/WebServices/MoblieService.asmx");
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                conn.setConnectTimeout(7000);
                // Only the response code is read, with a 7 second connect timeout; an IOException
                // leaves it at 0, which skips the service call.
                responseCode = conn.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (responseCode == 200) {
                JSONObject map = null;

                // If building the request fails, the task returns null, which leads to the
                // network-error toast in onPostExecute.
                try {
                    map = new JSONObject();
                    map.put("userName", name);
                    map.put("userPassword", ps);
                } catch (JSONException e) {
                    e.printStackTrace();
                    re2 = null;
                    return null;
                }

                JSONObject object = WebServiceRequester.callWebService(
                        "http://tbm.example:8015/WebServices/MoblieService.asmx",
                        "GetStatusAlarmLogListByPage", map.toString(),
                        "http://203.0.113.10:8181/");

                Object result = null;
                try {
                    // A JSONException here leaves re2 null, which is handled the same way as no
                    // response.
                    result = object.get("result");
                    re2 = result.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return re2;
        }

        @Override
        protected void onPostExecute(String result) {
            // re2 mirrors the returned result; null means either a failed check or an unreadable
            // reply.
            if (re2 == null) {
                ToastUtils.showToast(CloseMachineWarningActivity.this,"网络异常.建议切换网络");
                loading.setVisibility(View.GONE);
            } else {

                loading.setVisibility(View.GONE);
                initStopMachine(re2);
                loading.setVisibility(View.GONE);
            }
        }
    }

}
