/*
 * Shows circuit detail rows for one or more company ids in a horizontal list. onCreate reads the
 * stored credentials and the intent extras, sets up the list, then calls getData, which starts one
 * GetCircuitData task per comma-separated id. Each task confirms the service answers with HTTP
 * 200, then posts the credentials and query as JSON to the getIndustryStatisDetail web service
 * method. Its result string reaches getDataResult on the main thread, which parses it with Gson.
 * On a credential failure it returns to login; otherwise it appends rows to the shared detailLists
 * and refreshes the adapter.
 */
package listview.tianhetbm.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import listview.tianhetbm.R;
import listview.tianhetbm.adapter.ThCircuitDetailAdapter;
import listview.tianhetbm.base.BaseActivity;
import listview.tianhetbm.domain.ThCircuitDetailBean;
import listview.tianhetbm.utils.PrefUtils;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.WebServiceRequester;

import org.json.JSONException;
import org.json.JSONObject;

public class ThCircuitDetailActivity extends BaseActivity {

    private Context mContext;
    private ConnectivityManager cm;
    private NetworkInfo allNetworkInfo;
    private String companyid, tbmType, name, ps, state;
    public ThCircuitDetailAdapter adpter;
    /**
     * Shared by all tasks: rows from every company id are appended here, in the order responses
     * arrive.
     */
    public ArrayList<ThCircuitDetailBean.DetailList> detailLists = new ArrayList<>();
    private RecyclerView thRecyclerViewTestRv;
    private TextView zjHuoGd;
    /**
     * Counts GetCircuitData tasks created so far; it is bumped in the task constructor, not when a
     * task finishes.
     */
    private int nsum = 0;
    private ImageView thHengDaoXiang;
    private String[] strarr;
    /**
     * Number of ids split from companyid, compared against nsum before the list is rendered.
     */
    private int leng = 0;
    private LinearLayout loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_th_circuit_detail);
        ButterKnife.inject(this);
        tvTitle.setText("线路详情");
        mContext = this;
        cm = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        allNetworkInfo = cm.getActiveNetworkInfo();
        zjHuoGd = (TextView) findViewById(R.id.zj_gd);
        name = PrefUtils.getString(this, "name", "");
        ps = PrefUtils.getString(this, "ps", "");
        Intent intent = getIntent();
        tbmType = intent.getStringExtra("tbmType");
        companyid = intent.getStringExtra("companyid");
        loading = (LinearLayout) findViewById(R.id.ll_loading);
        state = intent.getStringExtra("state");
        // The state extra picks the label: "1" gives one header text, any other value gives the
        // other, and the same value is sent to the service.
        if (state.equals("1")) {
            zjHuoGd.setText("在建线路");
        } else {
            zjHuoGd.setText("归档线路");
        }
        thRecyclerViewTestRv = (RecyclerView) findViewById(R.id.th_circuit_recycler_view_test_rv);
        thRecyclerViewTestRv.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Rows scroll sideways, which is why thHengDaoXiang is shown as a hint once there are more
        // than two.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        thRecyclerViewTestRv.setLayoutManager(linearLayoutManager);

        thHengDaoXiang = (ImageView) findViewById(R.id.th_circuit_heng_daoxiang);
        getData();
    }


    class GetCircuitData extends AsyncTask<String, Integer, String> {
        public int responseCode;
        public String re = null;
        public String str;

        /**
         * Each task carries a single company id, so several tasks can run at once against the same
         * service.
         */
        public GetCircuitData(String str) {
            this.str = str;
            nsum++;
        }

        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                URL url = new URL(
                        "http://service.example:8015/WebServices/MoblieService.asmx");
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                conn.setConnectTimeout(7000);
                // This first request only probes reachability; if it throws, responseCode stays 0
                // and re stays null, so onPostExecute shows the network toast.
                responseCode = conn.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (responseCode == 200) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("userName", name);
                map.put("userPassword", ps);
                map.put("tbmType", tbmType);
                map.put("companyid", str);
                map.put("state", state);
                JSONObject jsonObject = new JSONObject(map);
                // The JSON map is sent as a single string argument; the server's reply is expected
                // to carry the payload under "result".
                JSONObject result = WebServiceRequester.callWebService(
                        "http://service.example:8015/WebServices/MoblieService.asmx",
                        "getIndustryStatisDetail", jsonObject.toString(),
                        "http://203.0.113.10:8181/");
                try {
                    Object data2 = result.get("result");
                    re = data2.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return re;
        }

        @Override
        protected void onPostExecute(String result) {
            // This uses the field re rather than the result parameter, though doInBackground
            // returns the same value.
            Log.d("resultIndade", "" + re);
            if (re != null) {
                getDataResult(re);
            } else {
                ToastUtils.showToast(getApplicationContext(), "网络异常.建议切换网络");
            }
        }
    }

    private void getData() {
        // For example, "12,34" yields two ids and two tasks, and an empty companyid still yields
        // one task with an empty id.
        strarr = companyid.split(",");
        leng = strarr.length;
        // 开启加载界面
        loading.setVisibility(View.VISIBLE);
        // 得到所有线路信息
        for (int i = 0; i < strarr.length; i++) {
            GetCircuitData task = new GetCircuitData(strarr[i]);
            task.execute();
        }
        // 延迟关闭加载界面
        final Handler handler = new Handler();
        // The loading view is hidden after a fixed 3000 ms, whether or not the tasks have
        // finished.
        handler.postDelayed(new Runnable() {
            public void run() {
                loading.setVisibility(View.GONE);
            }
        }, 3000);
    }

    private void getDataResult(String re) {
        Gson gson = new Gson();
        ThCircuitDetailBean thCircuitDetailBean = gson.fromJson(re,
                ThCircuitDetailBean.class);
        // A "false" state whose message contains this text clears the saved name and ps and opens
        // LoginActivity, so the next request needs a fresh login.
        if (thCircuitDetailBean.state.equals("false")
                && thCircuitDetailBean.message.contains("请检查用户名密码是否正确")) {
            Intent intent0 = new Intent(this, LoginActivity.class);
            startActivity(intent0);
            PrefUtils.setString(getApplicationContext(), "name", null);
            PrefUtils.setString(getApplicationContext(), "ps", null);
            finish();

        } else {
            ArrayList<ThCircuitDetailBean.DetailList> arr = thCircuitDetailBean.DetailList;
            if (arr != null && arr.size() > 0) {
                detailLists.addAll(arr);
            }

            // All tasks are created in getData before any onPostExecute can run on the main
            // thread, so nsum already equals leng here. The adapter is therefore rebuilt from the
            // rows collected so far after each successful response.
            if (leng == nsum) {
                if (detailLists != null && detailLists.size() > 2) {
                    thHengDaoXiang.setVisibility(View.VISIBLE);
                } else {
                    thHengDaoXiang.setVisibility(View.GONE);
                }
                if (detailLists != null && detailLists.size() > 0) {
                    adpter = new ThCircuitDetailAdapter(detailLists);
                    thRecyclerViewTestRv.setAdapter(adpter);
                }
            }
        }
    }
}
