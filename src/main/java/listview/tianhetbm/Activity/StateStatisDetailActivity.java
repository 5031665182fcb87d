/*
 * Shows every machine record of one company that the server returns for one state code. onCreate
 * reads the stored credentials and the companyId and state extras, then StateStatisDetailTask
 * probes the service and calls GetStateStatisDetailNew with those four values. pocessData receives
 * the result string and either returns the user to login when the server rejects the credentials,
 * or appends the records to detailLists and binds StatisticStateAdapter. The adapter draws each
 * record from detailLists; every row gets the same state label, taken from the extra and not from
 * the record.
 */
package listview.tianhetbm.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import listview.tianhetbm.R;
import listview.tianhetbm.base.BaseActivity;
import listview.tianhetbm.domain.StateStatisBean;
import listview.tianhetbm.domain.StateStatisticDetailBean;
import listview.tianhetbm.utils.PrefUtils;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.WebServiceRequester;

import org.json.JSONException;
import org.json.JSONObject;

public class StateStatisDetailActivity extends BaseActivity {
    /**
     * Backing list for the adapter; pocessData appends to it and nothing clears it.
     */
    private ArrayList<StateStatisticDetailBean.Data> detailLists = new ArrayList<>();
    private StatisticStateAdapter adpter;
    private LinearLayout loading;
    private ListView lv_state_statistics;
    private String name;
    private String ps;
    private String companyid;
    private Context mContext;

    private ConnectivityManager cm;
    private NetworkInfo allNetworkInfo;
    private int leng = 0;
    private int nsum = 0;
    private ImageView hengDaoXiang;
    private String state;
    private ArrayList<StateStatisBean.Data> stateLists;
    private String[] strarr;
    private RecyclerView recyclerViewTestRv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state_statistics_details);
        tvTitle.setText("状态详情");
        mContext = this;
        cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取互联网对象
        allNetworkInfo = cm.getActiveNetworkInfo();
        // Credentials saved at login, sent with the request.
        name = PrefUtils.getString(getApplicationContext(), "name", "");
        ps = PrefUtils.getString(getApplicationContext(), "ps", "");
        loading = (LinearLayout) findViewById(R.id.ll_loading);
        lv_state_statistics = (ListView) findViewById(R.id.lv_state_statistics);
        Intent mIntent = getIntent();

        // companyId and state come from the starting intent's extras; state is sent to the server
        // and also picks the label shown on every row.
        if (mIntent != null) {
            Bundle bundle = new Bundle();
            bundle = getIntent().getExtras();
            companyid = bundle.getString("companyId");
            state = bundle.getString("state");
        }
        getStateStatisDetails();
    }

    private void getStateStatisDetails() {
        StateStatisDetailTask stateStatisDetailTask = new StateStatisDetailTask();
        stateStatisDetailTask.execute();
    }

    /**
     * Parses the response. A "false" state whose message contains the password-check phrase logs
     * the user out; any other response is treated as data.
     */
    private void pocessData(String renum) {
        Gson gson = new Gson();
        final StateStatisticDetailBean stateStatisticDetailBean = gson.fromJson(renum, StateStatisticDetailBean.class);
        if (stateStatisticDetailBean.state.equals("false") && stateStatisticDetailBean.message.contains("请检查用户名密码是否正确")) {
            startActivity(new Intent(this, LoginActivity.class));
            // The stored credentials are overwritten with null before this screen finishes.
            PrefUtils.setString(getApplicationContext(), "name", null);
            PrefUtils.setString(getApplicationContext(), "ps", null);
            finish();
        } else {
            ArrayList<StateStatisticDetailBean.Data> arr = new ArrayList<StateStatisticDetailBean.Data>();
            arr = stateStatisticDetailBean.data;
            // A null or empty data array adds nothing, so the list keeps whatever it already held.
            if (arr != null && arr.size() > 0) {
                detailLists.addAll(arr);
            }
            // The spinner is hidden in every data case; the adapter is attached only when there is
            // at least one record, so an empty result leaves the list blank.
            loading.setVisibility(View.GONE);
            if (detailLists != null && detailLists.size() > 0) {
                adpter = new StatisticStateAdapter();
                lv_state_statistics.setAdapter(adpter);

            }
        }
    }

    /**
     * Caches the five row views so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        public TextView stateDetailCompany;
        public TextView stateDetailXiangmu;
        public TextView stateDetailQujian;
        public TextView stateDetailXianlu;
        public TextView stateDetailState;
    }

    class StatisticStateAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return detailLists.size();
        }

        @Override
        public StateStatisticDetailBean.Data getItem(int position) {
            return detailLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when the list passes one, recovering its ViewHolder from the tag;
         * otherwise it inflates a new row and stores a holder on it.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.item_state_statis, null);
                viewHolder = new ViewHolder();
                viewHolder.stateDetailCompany = (TextView) convertView.findViewById(R.id.company);
                viewHolder.stateDetailXiangmu = (TextView) convertView.findViewById(R.id.xiangm);
                viewHolder.stateDetailQujian = (TextView) convertView.findViewById(R.id.qujian);
                viewHolder.stateDetailXianlu = (TextView) convertView.findViewById(R.id.xian_line);
                viewHolder.stateDetailState = (TextView) convertView.findViewById(R.id.zt);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            StateStatisticDetailBean.Data mode = detailLists.get(position);
            viewHolder.stateDetailCompany.setText(mode.CompanyName);
            viewHolder.stateDetailXiangmu.setText(mode.ProName);
            viewHolder.stateDetailQujian.setText(mode.SectionName);
            viewHolder.stateDetailXianlu.setText(mode.LineName);


            // Maps the activity-wide state: "1" is shown green, "2" and "3" dark grey, "4" red,
            // and any other value as 连接 in the layout's default colour. state must be non-null
            // here.
            if (state .equals(String.valueOf(1))){
                viewHolder.stateDetailState.setText( "掘进");
                viewHolder.stateDetailState.setTextColor(Color.parseColor("#59B29C"));
            }else if(state .equals(String.valueOf(2))){
                viewHolder.stateDetailState.setText( "拼装");
                viewHolder.stateDetailState.setTextColor(Color.parseColor("#333333"));
            }else if(state .equals(String.valueOf(3))){
                viewHolder.stateDetailState.setText("停机");
                viewHolder.stateDetailState.setTextColor(Color.parseColor("#333333"));
            }else if(state .equals(String.valueOf(4))){
                viewHolder.stateDetailState.setText("断线");
                viewHolder.stateDetailState.setTextColor(Color.parseColor("#FF4444"));
            }else{
                viewHolder.stateDetailState.setText("连接");
            }

            return convertView;
        }
    }

    /**
     * Runs the detail request off the UI thread and delivers the result string through the renum
     * field.
     */
    private class StateStatisDetailTask extends AsyncTask<String, Integer, String> {

        public String renum = null;
        public int responseCode = 0;

        public StateStatisDetailTask() {
        }

        @Override
        protected void onPreExecute() {
            // The loading view stays visible until onPostExecute or pocessData hides it.
            loading.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            URL url_1 = null;
            HttpURLConnection conn = null;
            try {
                // Probes the service with a 7000 ms connect timeout; on IOException responseCode
                // stays 0 and the call is skipped.
                url_1 = new URL("http://service.example:8015/WebServices/MoblieService.asmx");
                conn = (HttpURLConnection) url_1.openConnection();
                //设置超时时间
                conn.setConnectTimeout(7000);
                responseCode = conn.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (responseCode == 200) {
                JSONObject jsonPerties = new JSONObject();
                JSONObject mproper;
                String url = "http://service.example:8015/WebServices/MoblieService.asmx";
                //调用的web service方法名称
                String methodName = "GetStateStatisDetailNew";
                //设置需要传入参数的值
                try {
                    // The request body is a JSON string with exactly these four keys.
                    mproper = new JSONObject();
                    mproper.put("userName", name);
                    mproper.put("userPassword", ps);
                    mproper.put("companyid", companyid);
                    mproper.put("state", state);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Returning early leaves renum null, so onPostExecute shows the network error
                    // toast.
                    return null;
                }

                //调用web service
                JSONObject object = WebServiceRequester.callWebService(url, methodName, mproper.toString(), "http://203.0.113.10:8181/");
                try {
                    // If "result" is missing, the exception is logged and renum stays null.
                    Object result = object.get("result");
                    renum = result.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return renum;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null renum, from a failed probe or a missing result, hides the spinner and shows a
            // toast; the list is left untouched.
            if (renum == null) {
                loading.setVisibility(View.GONE);
                ToastUtils.showToast(getApplicationContext(), "网络异常.建议切换网络");
            } else {
                pocessData(renum);
            }
        }
    }
}
