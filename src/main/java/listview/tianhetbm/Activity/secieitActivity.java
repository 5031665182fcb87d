/*
 * Shows the risk sources under one branch of a nested alarm tree and opens the detail screen for a
 * tapped row. onCreate reads three indices and a flag from the intent, captures the network state
 * and the saved credentials, then getTbmDetail starts an AsyncTask. On a background thread the
 * task probes the service address, and only on HTTP 200 does it call getALLRiskList. onPostExecute
 * hands the JSON string to initdata. initdata parses it with Gson and then either sends the user
 * back to login when the credentials fail or walks the tree by position, parentPos and childPos.
 * The resulting list fills seclinealarmList, which the adapter and the click listener both read.
 */
package listview.tianhetbm.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import listview.tianhetbm.Globalconstants.GlobalConstants;
import listview.tianhetbm.R;
import listview.tianhetbm.base.BaseActivity;
import listview.tianhetbm.domain.COMalarmBean;
import listview.tianhetbm.utils.PrefUtils;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.WebServiceRequester;

import org.json.JSONException;
import org.json.JSONObject;

public class secieitActivity extends BaseActivity {
    private ListView lvca;
    private int parentPos;
    private int childPos;
    private int positionnum;
    /**
     * Stays null until initdata assigns it. Rows only exist after that, so the click listener
     * never runs while it is null.
     */
    private ArrayList<COMalarmBean.COMalarmList.PROalarmList.SeclinealarmList> seclinealarmList;
    private ConnectivityManager cm;
    /**
     * Captured once in onCreate, so a later change in connectivity is not seen by getTbmDetail.
     */
    private NetworkInfo allNetworkInfo;
    private boolean istrue;
    private String name;
    private String ps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secieit);
        lvca = (ListView)findViewById(R.id.lv_se);
        // A missing extra defaults to 0, which selects the first entry at that level of the tree.
        parentPos = getIntent().getIntExtra("parentPos", 0);
        childPos= getIntent().getIntExtra("childPos", 0);
        positionnum= getIntent().getIntExtra("position", 0);
        istrue = getIntent().getBooleanExtra("istrue", false);
        tvTitle.setText("风险源详情列表");
        cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network; getTbmDetail checks
        // for that before starting the task.
        allNetworkInfo = cm.getActiveNetworkInfo();
        name = PrefUtils.getString(this, "name","");
        ps = PrefUtils.getString(this, "ps","");
        lvca.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String fx_code=seclinealarmList.get(position).FX_Code;
                String Line_Id=seclinealarmList.get(position).Line_Id;
                Intent intent = new Intent(secieitActivity.this,circuitdeailActivity.class);
                intent.putExtra("FX_Code",fx_code);
                intent.putExtra("Line_Id",Line_Id);
                // The detail screen receives the row's RL_RiskLevel under the name FX_Grade.
                intent.putExtra("FX_Grade",seclinealarmList.get(position).RL_RiskLevel);
                startActivity(intent);

            }
        });
        getTbmDetail();


    }

    private void getTbmDetail() {
        // A fresh task is created on every call because an AsyncTask instance may only be executed
        // once.
        getTbmDetailTask queryAddress = new getTbmDetailTask();
        if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
            queryAddress.execute();
        } else {
            ToastUtils.showToast(getApplicationContext(), "当前无网络");
        }
    }
    class getTbmDetailTask extends AsyncTask<String,Integer,String>{
        /**
         * re stays null on every failure path: a probe that fails, a status other than 200, or a
         * missing "result". onPostExecute tests re rather than its parameter, which holds the same
         * value.
         */
        public String re=null;
        /**
         * Left at 0 when opening the connection throws, so the web service call is skipped.
         */
        public int responseCode = 0;
        @Override
        protected void onPreExecute() {
            psload.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            String path = GlobalConstants.URL;

            try {

                URL url = new URL(path);
                HttpURLConnection openConnection = (HttpURLConnection) url.openConnection();
                // Only the connect timeout of 7000 ms is set. getResponseCode is what actually
                // sends the probe request.
                openConnection.setConnectTimeout(7000);
                responseCode = openConnection.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Any other outcome, for example status 500 or an IOException leaving the code at 0,
            // skips the call and ends in the "no response" toast.
            if (responseCode == 200) {
                // This endpoint string equals GlobalConstants.URL, so the probe and the real call
                // target the same service.
                String URL = "http://tbm.example:8015/WebServices/MoblieService.asmx";
                String NAMESPACE = "http://203.0.113.10:8181/";
                String METHODNAME = "getALLRiskList";
                HashMap<String, String> map = new HashMap<>();
                map.put("userName", name);
                map.put("userPassword", ps);

                // The DpId key is sent only when the intent flag is true; otherwise it is left out
                // of the request.
                if(istrue==true) {
                    map.put("DpId", "true");
                }
                // The credential map is serialized into a single JSON string that becomes the web
                // method's one argument.
                JSONObject jo = new JSONObject(map);
                JSONObject object = WebServiceRequester.callWebService(URL, METHODNAME, jo.toString(), NAMESPACE);
                try {

                    // get throws JSONException when "result" is absent, which leaves re null.
                    Object result = object.get("result");
                    Log.d("ws1",result.toString());
                    re = result.toString();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            return re;
        }

        @Override
        protected void onPostExecute(String result) {
            // Both branches hide the progress indicator that onPreExecute showed.
            if (re == null) {
                ToastUtils.showToast(getApplicationContext(), "服务器无响应，请切换网络");
                psload.setVisibility(View.GONE);
            } else {
                Log.d("msggggg",re);
                initdata(re);
                psload.setVisibility(View.GONE);
            }
        }
    }

    private void initdata(String re) {
        Gson gson = new Gson();
        COMalarmBean coMalarmBean = gson.fromJson(re, COMalarmBean.class);
        // A credential failure is detected by state being false and the message containing the
        // password-check text. The user is then sent to LoginActivity, the saved name and ps are
        // cleared, and this screen finishes.
        if(coMalarmBean.state==false&&coMalarmBean.message.contains("请检查用户名密码是否正确")){
            startActivity(new Intent(this, LoginActivity.class));
            PrefUtils.setString(getApplicationContext(), "name", null);
            PrefUtils.setString(getApplicationContext(), "ps", null);
            finish();
        }else {
            // Each get throws IndexOutOfBoundsException if the server returns fewer entries than
            // the index passed in the intent.
            seclinealarmList=coMalarmBean.CompanyalarmList.get(positionnum).COMalarmList.get(parentPos).PROalarmList.get(childPos).SeclinealarmList;
            // A null branch leaves the ListView without an adapter, so the screen stays empty.
            if(seclinealarmList!=null) {
                lvca.setAdapter(new CircuitDetailAdapter());

            }
        }
    }

    /**
     * Reads the activity's seclinealarmList field directly rather than a copy of it.
     */
    private class CircuitDetailAdapter extends BaseAdapter {
        @Override
        public int getCount() {

            return seclinealarmList.size();
        }

        @Override
        public Object getItem(int position) {
            return seclinealarmList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row shows the risk level, the factor and the code of the entry at that
            // position.
            View view = View.inflate(secieitActivity.this, R.layout.item_circuitlistview, null);
            TextView fxg = (TextView)view.findViewById(R.id.fxg);
            TextView fxtype = (TextView)view.findViewById(R.id.fxtype);
            TextView fxcode=(TextView)view.findViewById(R.id.fxcode);
            fxg.setText(seclinealarmList.get(position).RL_RiskLevel);
            fxtype.setText(seclinealarmList.get(position).FX_Factor);
            fxcode.setText(seclinealarmList.get(position).FX_Code);
            return view;
        }
    }
}
