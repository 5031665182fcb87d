/*
 * Shows the details of one project. onCreate reads the project id from the intent and the saved
 * user name and password, then takes one snapshot of the active network before initshuju starts
 * projectTask. The task first probes the service with a plain connection. Only on HTTP 200 does it
 * send the credentials and id to the findProjectInfo web method, and initjson parses the returned
 * "result" string with Gson on the UI thread. A credential-failure reply clears the saved login
 * and opens LoginActivity; otherwise project fields fill the text views and the lines fill a
 * horizontal RecyclerView. Tapping a line refreshes the per-line views and the WebView.
 */
package listview.tianhetbm.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import listview.tianhetbm.R;
import listview.tianhetbm.adapter.HomeAdapter;
import listview.tianhetbm.base.BaseActivity;
import listview.tianhetbm.utils.PrefUtils;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.WebServiceRequester;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailsActivity extends BaseActivity {

    private TextView constructionUnitView;
    private TextView descriptionView;
    private String description;
    private String caption;

    private RecyclerView refreshView;
    // 项目列表
    private List<dadyBean.Line> lists = new ArrayList<>();

    private WebView webView;
    /**
     * HTML summary of the selected line; when it is empty the WebView shows a fixed not-found
     * message instead.
     */
    private String projectInformation = "";

    private Button button;
    private TextView proNameView;
    private TextView ringWidthView;
    private TextView startDateView;
    private TextView planCompleteDateView;
    private LinearLayout wifiLayout;

    /**
     * Taken from the launching intent's "proId" extra and sent as the proId request parameter.
     */
    private String proId;
    private TextView statusView;
    private LinearLayout loadingView;
    private ConnectivityManager connectivityManager;
    /**
     * A snapshot taken once in onCreate; initshuju decides on it, so a network that comes up later
     * is not noticed while this activity lives.
     */
    private NetworkInfo allNetworkInfo;
    private String name;
    private String password;

    private TextView endMileageView;
    private TextView startMileageView;
    private TextView tunnelView;
    private TextView lineNameView;
    private TextView tbmCodeView;
    private TextView typeView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        proId = getIntent().getStringExtra("proId");

        setContentView(R.layout.activity_details);
        tvTitle.setText("项目信息");
        initView();
        // initView and every other lookup must follow setContentView, because findViewById
        // searches the inflated layout.
        loadingView = (LinearLayout) findViewById(R.id.ll_loading);
        refreshView = (RecyclerView) findViewById(R.id.id_recyclerview_horizontal);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());

        // Horizontal orientation lets the line cards scroll sideways above the details.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        refreshView.setLayoutManager(linearLayoutManager);

        //获取网络信息
        connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        name = PrefUtils.getString(getApplicationContext(), "name", "");
        password = PrefUtils.getString(getApplicationContext(), "ps", "");
        // getActiveNetworkInfo returns null when no network is active, which initshuju checks
        // before starting the task.
        allNetworkInfo = connectivityManager.getActiveNetworkInfo();
        webView = (WebView) findViewById(R.id.wv);
        // The back control in the title bar just closes this screen.
        imfinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailsActivity.this.finish();
            }
        });
        // Called last so that loadingView, webView and wifiLayout are already bound; onPreExecute
        // shows loadingView as soon as execute is called.
        initshuju();
    }

    private void initView() {
        wifiLayout = (LinearLayout) findViewById(R.id.wf);
        proNameView = (TextView) findViewById(R.id.proName);
        statusView = (TextView) findViewById(R.id.status);
        planCompleteDateView = (TextView) findViewById(R.id.planCompleteDate);
        startMileageView = (TextView) findViewById(R.id.startMileage);
        endMileageView = (TextView) findViewById(R.id.endMileage23);
        tunnelView = (TextView) findViewById(R.id.tuun);
        tbmCodeView = (TextView) findViewById(R.id.dgbh);
        typeView = (TextView) findViewById(R.id.type);

        lineNameView = (TextView) findViewById(R.id.lineName);
        startDateView = (TextView) findViewById(R.id.startDate);
        constructionUnitView = (TextView) findViewById(R.id.constructionUnit);
        descriptionView = (TextView) findViewById(R.id.description);
        ringWidthView = (TextView) findViewById(R.id.ringWhitch);
    }

    /**
     * Starts the download only when the snapshot network reports available; otherwise it shows a
     * no-network toast and nothing is requested.
     */
    private void initshuju() {
        projectTask queryAddressTask = new projectTask();
        if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
            queryAddressTask.execute();
        } else {
            ToastUtils.showToast(getApplicationContext(), "当前无网络");
        }
    }

    //显示所选线路的详细信息
    private void getdadeinfo(int position) {
        // Copies the line at position into the per-line views. Mileages and tunnel length get a 米
        // (metre) suffix, and section and line name are joined by a comma, so section "A" and line
        // "1" show "A,1"; position must lie inside lists.
        String sectionName = lists.get(position).SectionName;
        String endMileage = lists.get(position).endMileage;
        endMileageView.setText(endMileage + "米");
        String startMileage = lists.get(position).startMileage;
        startMileageView.setText(startMileage + "米");
        String tunnelLength = lists.get(position).tunnelLength;
        tunnelView.setText(tunnelLength + "米");
        String lineName = lists.get(position).lineName;

        lineNameView.setText(sectionName + "," + lineName);
        String Tbm_Code = lists.get(position).Tbm_Code;
        tbmCodeView.setText(Tbm_Code);
        String Tbm_Name = lists.get(position).Tbm_Name;
        typeView.setText(Tbm_Name);
    }

    /**
     * Fetches the project on a worker thread; onPostExecute reads the response field, which holds
     * the same value doInBackground returns.
     */
    class projectTask extends AsyncTask<String, Integer, String> {
        private String httpText = "";
        public String response = null;
        /**
         * Stays 0 if the probe connection throws, which skips the web call and leaves response
         * null.
         */
        public int responseCode = 0;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work, showing the loading layout.
            loadingView.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Probe step: opens the service endpoint and reads only the status code; no
                // request body is sent here.
                HttpURLConnection conn = (HttpURLConnection) new URL(
                        "http://service.example:8015/WebServices/MoblieService.asmx")
                        .openConnection();
                // Connect timeout is 7 * 1000 ms, that is 7 seconds.
                conn.setConnectTimeout(7 * 1000);
                responseCode = conn.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Only a 200 from the probe leads to the real request; any other code, or an
            // exception, leaves response null.
            if (responseCode == 200) {
                JSONObject map = new JSONObject();
                try {


                    // Credentials come from preferences and default to empty strings when nothing
                    // is saved.
                    map.put("userName", name);
                    map.put("userPassword", password);
                    map.put("proId", proId);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The service method name and the JSON parameters travel as one string; the
                // reply's "result" member holds the JSON text that initjson parses.
                JSONObject object = WebServiceRequester.callWebService(
                        "http://service.example:8015/WebServices/MoblieService.asmx",
                        "findProjectInfo", map.toString(), "http://203.0.113.10:8181/");

                try {
                    // A reply without "result" makes get throw JSONException, which is caught here
                    // and leaves response null.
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
            // A null response means the probe failed, the status was not 200, or no result came
            // back. The loader is hidden and the Wi-Fi layout is shown; tapping it opens the
            // system Wi-Fi settings.
            if (response == null) {
                ToastUtils.showToast(getApplicationContext(),"服务器无响应");
                loadingView.setVisibility(View.GONE);
                wifiLayout.setVisibility(View.VISIBLE);
                wifiLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));

                    }
                });
            } else {
                Log.d("msg",response);
                // initjson runs before the loader is hidden; on the login path the activity
                // finishes anyway.
                initjson(response);
                loadingView.setVisibility(View.GONE);

            }
        }
        /**
         * Parses the result on the UI thread. State "false" with the wrong-credentials message
         * sends the user to login. State "false" with any other message leaves the screen
         * unchanged. Any other state fills the views.
         */
        private void initjson(String re){
            Gson gson = new Gson();

            dadyBean info = gson.fromJson(re, dadyBean.class);
            String mark=info.state;

                //判断账号是否错误
                if (mark.equals("false") && info.message.contains("请检查用户名密码是否正确")) {
                    startActivity(new Intent(DetailsActivity.this, LoginActivity.class));
                    // Overwrites the saved name and password with null before finishing, so this
                    // screen is closed after LoginActivity starts.
                    PrefUtils.setString(getApplicationContext(), "name", null);
                    PrefUtils.setString(getApplicationContext(), "ps", null);
                    DetailsActivity.this.finish();
                } else if (!mark.equals("false")) {
                    //描叙
                    description = info.proInfo.description;
                    descriptionView.setVisibility(View.VISIBLE);
                    // The leading spaces indent the first line of the description paragraph.
                    descriptionView.setText("       " + description);
                    //公司
                    String constructionUnit = info.proInfo.constructionUnit;
                    constructionUnitView.setText(constructionUnit);
                    //名字
                    String proName = info.proInfo.proName;
                    proNameView.setText(proName);
                    //环片宽度
                    String ringw = info.proInfo.ringWidth;
                    ringWidthView.setText(ringw + "米");
                    //开始时间
                    String startDate = info.proInfo.startDate;
                    // Server dates are parsed with the full date-time pattern and shown with the
                    // time part dropped; this formatter is shared by both dates below.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    if (startDate != null) {
                        // A value that does not match the pattern leaves d null, and the start
                        // date view keeps its layout text.
                        Date d = null;//开始时间
                        try {
                            d = formatter.parse(startDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (d != null) {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                            String date = format.format(d);
                            startDateView.setText(date);
                        }
                    }
                    //计划完成时间
                    String planCompleteDate = info.proInfo.planCompleteDate;
                    // Same conversion as the start date; on ParseException the view is left
                    // unchanged.
                    if(planCompleteDate!=null) {
                        Date d;
                        try {
                            d = formatter.parse(planCompleteDate);
                            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                            String date = format.format(d);
                            planCompleteDateView.setText(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    //状态
                    String status = info.proInfo.status;
                    statusView.setText(status);
                    // lists now refers to the server's list, which the click handler below also
                    // reads.
                    lists = info.proInfo.line;
                    Log.d("size","size"+(lists == null ? 0 : lists.size()));
                    // Only a non-empty line list builds the adapter; with none, the RecyclerView,
                    // the per-line views and the WebView stay as they were.
                    if (lists != null && lists.size() > 0) {
                        final HomeAdapter adapter = new HomeAdapter(getApplicationContext(), lists);
                        refreshView.setAdapter(adapter);
                        // Preselects the first line so its details and highlight appear without a
                        // tap.
                        getdadeinfo(0);
                        adapter.setDefSelect(0);

                        // An empty string shows the fixed not-found text; otherwise the HTML is
                        // loaded with no base URL as UTF-8.
                        projectInformation = lists.get(0).ProjectInformation;
                        if (projectInformation.length() <= 0) {
                            webView.loadDataWithBaseURL(null, "对不起，没有找到项目概况", "text/html", "UTF-8", null);
                        } else {
                            webView.loadDataWithBaseURL(null, projectInformation, "text/html", "UTF-8", null);
                        }
                        Log.e("我的测试数据1",projectInformation);
                        adapter.setOnItemListener(new HomeAdapter.OnItemListener() {
                            @Override
                            public void onClick(View view, int position, dadyBean.Line projectc) {
                                getdadeinfo(position);
                                adapter.setDefSelect(position);

                                projectInformation = lists.get(position).ProjectInformation;
                                if (projectInformation.length() <= 0) {
                                    webView.loadDataWithBaseURL(null, "对不起，没有找到项目概况", "text/html", "UTF-8", null);
                                } else {
                                    webView.loadDataWithBaseURL(null, projectInformation, "text/html", "UTF-8", null);
                                }
                            }
                        });
                    }
                }

        }


    }



}
