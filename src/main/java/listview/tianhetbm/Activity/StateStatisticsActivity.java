/*
 * Fetches per-company state counts for the stored user from a web service, shows them in a list
 * with a totals row added, and opens a detail screen when a count cell is tapped. onCreate takes a
 * snapshot of the network state and reads the saved credentials. getStateStatis then runs
 * StateStatisTask, which checks the endpoint and calls the service off the UI thread.
 * onPostExecute hands the JSON text to pocessData, which either sends the user back to login or
 * builds the adapter. itemClick depends on stateLists having been filled by pocessData.
 */
package listview.tianhetbm.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import listview.tianhetbm.R;
import listview.tianhetbm.adapter.StateStatisAdapter;
import listview.tianhetbm.base.BaseActivity;
import listview.tianhetbm.domain.StateStatisBean;
import listview.tianhetbm.utils.PrefUtils;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.WebServiceRequester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 状态统计
 */
public class StateStatisticsActivity extends BaseActivity implements StateStatisAdapter.InnerItemOnclickListener {

    /**
     * The connectivity service and the network snapshot are captured once in onCreate, so
     * getStateStatis tests that snapshot rather than the state at the moment of the request.
     */
    private ConnectivityManager cm;
    private NetworkInfo allNetworkInfo;
    private Context mContext;
    /**
     * The stored login name and password are sent with the request and cleared from preferences
     * when the server rejects them.
     */
    private String name;
    private String ps;
    private ListView stateStatisLv;
    private LinearLayout loading;
    /**
     * Holds the server rows minus the first one, with a totals row appended last; it stays null
     * until pocessData receives data.
     */
    private List<StateStatisBean.Data> stateLists;
    public StateStatisAdapter mStateStatisAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state_statistics);
        tvTitle.setText("状态统计");
        mContext = this;
        cm = (ConnectivityManager) getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // This is null when no network is active, which getStateStatis treats as offline.
        allNetworkInfo = cm.getActiveNetworkInfo();

        name = PrefUtils.getString(getApplicationContext(), "name", "");
        ps = PrefUtils.getString(getApplicationContext(), "ps", "");
        stateStatisLv = (ListView) findViewById(R.id.state_statis_lv);
        loading = (LinearLayout) findViewById(R.id.ll_loading);

        // The request starts as soon as the screen is created, after the views it updates have
        // been looked up.
        getStateStatis();
    }

    /**
     * 联网请求数据
     */
    private void getStateStatis() {
        StateStatisTask sst = new StateStatisTask();
        // When offline, only a toast is shown and the loading view is never made visible.
        if (allNetworkInfo == null || !allNetworkInfo.isAvailable()) {
            ToastUtils.showToast(getApplicationContext(), "当前无网络");
        } else {
            sst.execute();
        }
    }

    @Override
    public void itemClick(View v) {
        Intent intent;
        Bundle bundle;
        // The view's tag must hold the row position as an Integer, or this cast fails.
        int position = (Integer) v.getTag();
        // Each of the four count cells maps to a state code from "1" to "4" for the detail screen,
        // together with the row's Subsidiary; a zero count does nothing, so tapping a stop cell
        // with StopCount 5 sends state "3".
        switch (v.getId()) {
            case R.id.jj_num:
                if (stateLists.get(position).TunnelCount != 0) {

                    intent = new Intent(mContext,
                            StateStatisDetailActivity.class);
                    bundle = new Bundle();
                    bundle.putString("companyId", stateLists.get(position).Subsidiary);
                    bundle.putString("state", "1");
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
                break;
            case R.id.pinzhuan_num:
                if (stateLists.get(position).SegmentCount != 0) {

                    intent = new Intent(mContext,
                            StateStatisDetailActivity.class);
                    bundle = new Bundle();
                    bundle.putString("companyId", stateLists.get(position).Subsidiary);
                    bundle.putString("state", "2");
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
                break;
            case R.id.tj_num:
                if (stateLists.get(position).StopCount != 0) {

                    intent = new Intent(mContext,
                            StateStatisDetailActivity.class);
                    bundle = new Bundle();
                    bundle.putString("companyId", stateLists.get(position).Subsidiary);
                    bundle.putString("state", "3");
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
                break;
            case R.id.dukai_num:
                if (stateLists.get(position).DisConnectCount != 0) {
                    intent = new Intent(mContext,
                            StateStatisDetailActivity.class);
                    bundle = new Bundle();
                    bundle.putString("companyId", stateLists.get(position).Subsidiary);
                    bundle.putString("state", "4");
                    intent.putExtras(bundle);
                    startActivity(intent);

                }

                break;
            default:
                break;
        }
    }

    private class StateStatisTask extends AsyncTask<String, Integer, String> {


        /**
         * Stays null on any failure, and onPostExecute reads null as a network error.
         */
        public String renum = null;
        /**
         * Stays 0 if the probe throws, which skips the service call.
         */
        public int responseCode = 0;

        @Override
        protected void onPreExecute() {
            loading.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL(
                        "http://tbm.service.example:8015/WebServices/MoblieService.asmx");
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                conn.setConnectTimeout(7000);
                // Reading the response code opens the connection; only a 200 reply goes on to the
                // service call.
                responseCode = conn.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (responseCode == 200) {
                JSONObject result = new JSONObject();
                JSONObject map;
                try {
                    map = new JSONObject();
                    map.put("userName", name);
                    map.put("userPassword", ps);
                    // The credentials go to the GetStateStatisNew method as a single JSON string
                    // parameter.
                    result = WebServiceRequester.callWebService("http://tbm.service.example:8015/WebServices/MoblieService.asmx", "GetStateStatisNew", map.toString(), "http://203.0.113.1:8181/");
                    // The "result" field holds JSON text that pocessData later parses with Gson.
                    renum = result.get("result").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return renum;
        }

        protected void onPostExecute(String result) {
            // Reads the field renum rather than the parameter; both are the same value because
            // doInBackground returns renum.
            if (renum == null) {
                ToastUtils.showToast(StateStatisticsActivity.this,
                        "网络异常.建议切换网络");
                loading.setVisibility(View.GONE);

            } else {
                pocessData(renum);
                loading.setVisibility(View.GONE);
            }
        }
    }

    private void pocessData(String renum) {
        Gson gson = new Gson();
        StateStatisBean stateStatisBean = gson.fromJson(renum, StateStatisBean.class);
        // A rejected login is recognised by state "false" together with a message asking the user
        // to check the username and password; the user is sent to login with the saved credentials
        // cleared, and this screen finishes.
        if (stateStatisBean.state.equals("false") && stateStatisBean.message.contains("请检查用户名密码是否正确")) {
            startActivity(new Intent(this, LoginActivity.class));
            PrefUtils.setString(getApplicationContext(), "name", null);
            PrefUtils.setString(getApplicationContext(), "ps", null);
            finish();
        } else if (stateStatisBean.data != null && stateStatisBean.data.size() > 0) {
            List<StateStatisBean.Data> list = stateStatisBean.data;
            // The first server entry is dropped before summing, so it counts toward neither the
            // list nor the totals.
            list.remove(0);
            //添加一个合计条目
            StateStatisBean.Data data = new StateStatisBean.Data();
            data.TunnelCount = 0;
            data.CompanyName = "合计";
            data.ConnectCount = 0;
            data.DisConnectCount = 0;
            data.SegmentCount = 0;
            data.StopCount = 0;
            // Each count is summed across the remaining rows; for example, TunnelCount values of 3
            // and 4 give a totals row showing 7.
            for (int i = 0; i < list.size(); i++) {
                data.TunnelCount += list.get(i).TunnelCount;
                data.ConnectCount += list.get(i).ConnectCount;
                data.DisConnectCount += list.get(i).DisConnectCount;
                data.SegmentCount += list.get(i).SegmentCount;
                data.StopCount += list.get(i).StopCount;
            }
            // Appended last so the totals row appears at the bottom of the list.
            list.add(data);
            stateLists = list;
            if (stateLists != null) {
                mStateStatisAdapter = new StateStatisAdapter(stateLists, mContext);
                // The activity registers itself so that taps on the cells inside each row reach
                // itemClick.
                mStateStatisAdapter.setOnInnerItemOnClickListener(this);
                stateStatisLv.setAdapter(mStateStatisAdapter);

            }

        }
    }
}
