/*
 * Shows how many entries each of five warning kinds has, each fetched from one mobile web service,
 * and opens a detail screen for a tapped row. onCreate binds the views, reads the stored user name
 * and password through PrefUtils and takes one network snapshot; getData then starts one AsyncTask
 * per warning kind. Each task first probes the service URL and only on HTTP 200 sends the
 * credentials as JSON to its named operation, keeping the string under the "result" key. On the
 * main thread a matching init method parses that string with Gson and either shows rows.size() in
 * its label or, when the server rejects the credentials, clears them and returns to LoginActivity.
 * The name and ps fields are shared by all tasks, so they must be read before getData runs.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import listview.tianhetbm.R;
import listview.tianhetbm.base.BaseActivity;
import listview.tianhetbm.domain.ChenJiangYuJingBean;
import listview.tianhetbm.domain.NuJuBean;
import listview.tianhetbm.domain.PoseWarningBean;
import listview.tianhetbm.domain.TlBean;
import listview.tianhetbm.domain.YuJinHuiZhiBean;
import listview.tianhetbm.domain.ZidyBean;
import listview.tianhetbm.utils.PrefUtils;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.WebServiceRequester;

import org.json.JSONException;
import org.json.JSONObject;

public class PushManagerActivity extends BaseActivity {
    /**
     * User name read in onCreate and sent as "userName" by every task; an empty string when
     * nothing is stored.
     */
    private String name;
    /**
     * Password read in onCreate and sent as "userPassword" alongside name.
     */
    private String ps;

    /**
     * Application context, used only to reach the connectivity service.
     */
    private Context c;
    private ConnectivityManager cm;
    /**
     * Taken once in onCreate and only read in getData, so a network change after onCreate has no
     * effect here. It is null when the device has no active network.
     */
    private NetworkInfo allNetworkInfo;
    /**
     * Each LinearLayout below is a row handled in onClick, and the TextView after it shows that
     * row's count. All stay null until ButterKnife.inject runs.
     */
    @InjectView(R.id.zt_ll_push)
    LinearLayout zt_ll_push;
    /**
     * The field name drops the _push suffix that its id carries.
     */
    @InjectView(R.id.zt_tv_num_two_push)
    TextView zt_tv_num_two;
    @InjectView(R.id.z_tl_push)
    LinearLayout z_tl_push;
    @InjectView(R.id.z_tl_num_two_push)
    TextView z_tl_num_two_push;
    @InjectView(R.id.nj_push)
    LinearLayout nj_push;
    @InjectView(R.id.nj_num_two_push)
    TextView nj_num_two_push;
    @InjectView(R.id.cj_push)
    LinearLayout cj_push;
    @InjectView(R.id.cj_num_two_push)
    TextView cj_num_two_push;
    @InjectView(R.id.cj_zidingyi)
    LinearLayout cj_zidingyi;
    @InjectView(R.id.cj_zidingyi_two_push)
    TextView cj_zidingyi_two_push;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before inject, because inject looks the annotated ids up in
        // that layout.
        setContentView(R.layout.activity_push_manger);
        ButterKnife.inject(this);
        // tvTitle is inherited from BaseActivity.
        tvTitle.setText("预警信息");
        c = getApplicationContext();
        // The active network is read right away, so getData acts on the state at creation time.
        cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        allNetworkInfo = cm.getActiveNetworkInfo();
        name = PrefUtils.getString(this, "name", "");
        ps = PrefUtils.getString(this, "ps", "");
        // The activity is the listener for all five rows; onClick tells them apart by view id.
        zt_ll_push.setOnClickListener(this);
        z_tl_push.setOnClickListener(this);
        nj_push.setOnClickListener(this);
        cj_push.setOnClickListener(this);
        cj_zidingyi.setOnClickListener(this);
        // Runs last, after name and ps are loaded, because every task reads them in the
        // background.
        getData();
    }

    /**
     * Builds one new task per warning kind, since an AsyncTask instance can execute only once. It
     * runs them only when the snapshot exists and reports available; otherwise it shows a toast
     * and no label changes.
     */
    private void getData() {
        PoseWarningTask poseWarningTask = new PoseWarningTask();//姿态预警
        TlTask tlTask = new TlTask();//推力预警数量
        NujuTask nujuTask = new NujuTask();//扭矩预警数量
        ChenJiangTask chenJiangTask = new ChenJiangTask();//沉降预警数量
        ZidyTask zidyTask = new ZidyTask();//自定义预警数量
        if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
            poseWarningTask.execute();//姿态预警
            tlTask.execute();//推力预警数量
            nujuTask.execute();//扭矩预警数量
            chenJiangTask.execute();//沉降预警数量
            zidyTask.execute();//自定义预警数量
        } else {
            ToastUtils.showToast(this, "当前无网络");
        }
    }

    /***********
     * 自定义预警数量
     *******************************/
    private class ZidyTask extends AsyncTask<String, Integer, String> {
        public String re3 = null;
        public int responseCode = 0;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // This probe only reads the status code to check that the service answers; its
                // body is not used.
                URL url = new URL("http://tbm.example:8015/WebServices/MoblieService.asmx");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // A 7000 ms connect timeout makes getResponseCode throw IOException, which is
                // caught. responseCode then stays 0 and no request is sent.
                conn.setConnectTimeout(7000);
                responseCode = conn.getResponseCode();

            } catch (IOException e) {
                e.printStackTrace();
            }
            // Only an exact 200 goes on. For example, 500 or the untouched 0 skips the call, and
            // the method returns null.
            if (responseCode == 200) {
                HashMap<String, String> map = new HashMap<>();
                map.put("userName", name);
                map.put("userPassword", ps);
                // The map becomes a JSON object with the two keys, such as
                // {"userName":"a","userPassword":"b"}, and it is sent as a string.
                JSONObject jsbz = new JSONObject(map);
                String jsonStr = jsbz.toString();

                // WebServiceRequester sends the GetCustomWarningAlarm operation to the service URL
                // along with the second address argument, and returns the reply as a JSONObject.
                JSONObject object = WebServiceRequester.callWebService(
                        "http://tbm.example:8015/WebServices/MoblieService.asmx", "GetCustomWarningAlarm", jsonStr,
                        "http://203.0.113.10:8181/");
                try {
                    // get throws JSONException when "result" is absent. That exception is caught,
                    // so re3 stays null.
                    Object result = object.get("result");
                    re3 = result.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            return re3;
        }

        @Override
        protected void onPostExecute(String result) {
            if (re3 != null) {
                initZdynum(re3);
            }
        }
    }

    /**
     * Parses the reply into a ZidyBean. A state of "false" is treated as an error; any other state
     * shows the row count. For example, three rows set the label to "3".
     */
    private void initZdynum(String re2) {
        Gson gson = new Gson();
        ZidyBean zidyBean = gson.fromJson(re2, ZidyBean.class);
        String stat = zidyBean.state;
        if (stat.equals("false")) {
            // Only the credential-rejection text triggers a logout. A "false" state with any other
            // message changes nothing.
            if (zidyBean.message.contains("请检查用户名密码是否正确")) {
                // Opens the login screen, clears both stored credentials so the next launch asks
                // for them again, and then closes this screen.
                startActivity(new Intent(this, LoginActivity.class));
                PrefUtils.setString(getApplicationContext(), "name", null);
                PrefUtils.setString(getApplicationContext(), "ps", null);
                finish();
            }
        } else {
            List<ZidyBean.Rows> list = zidyBean.rows;
            // A null rows list leaves the previous label text in place.
            if (list != null) {
                cj_zidingyi_two_push.setText(list.size() + "");
            }
        }
    }

    /***********
     * 沉降预警数量
     *******************************/
    private class ChenJiangTask extends AsyncTask<String, Integer, String> {
        public String re3 = null;
        public int responseCode = 0;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL("http://tbm.example:8015/WebServices/MoblieService.asmx");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(7000);
                responseCode = conn.getResponseCode();

            } catch (IOException e) {
                e.printStackTrace();
            }
            if (responseCode == 200) {
                HashMap<String, String> map = new HashMap<>();
                map.put("userName", name);
                map.put("userPassword", ps);
                JSONObject jsbz = new JSONObject(map);
                String jsonStr = jsbz.toString();

                JSONObject object = WebServiceRequester.callWebService(
                        "http://tbm.example:8015/WebServices/MoblieService.asmx", "GetSubsidenceRisk", jsonStr,
                        "http://203.0.113.10:8181/");
                try {
                    Object result = object.get("result");
                    re3 = result.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            return re3;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null re3 means the probe failed, the status was not 200, or there was no "result"
            // key. All three cases show the same toast.
            if (re3 != null) {
                initChenjiangnum(re3);
            } else {
                ToastUtils.showToast(getApplicationContext(), "获取项目状态信息失败");
            }
        }
    }

    /**
     * Same state and message handling as initZdynum, with ChenJiangYuJingBean; on success it
     * writes the row count to cj_num_two_push.
     */
    private void initChenjiangnum(String re2) {
        Gson gson = new Gson();
        ChenJiangYuJingBean CjBean = gson.fromJson(re2, ChenJiangYuJingBean.class);
        String stat = CjBean.state;
        if (stat.equals("false")) {
            if (CjBean.message.contains("请检查用户名密码是否正确")) {
                startActivity(new Intent(this, LoginActivity.class));
                PrefUtils.setString(getApplicationContext(), "name", null);
                PrefUtils.setString(getApplicationContext(), "ps", null);
                finish();
            }
        } else {
            List<ChenJiangYuJingBean.Rows> list = CjBean.rows;
            if (list != null) {
                cj_num_two_push.setText(list.size() + "");
            }
        }
    }

    /***********
     * 扭矩预警数量
     *******************************/
    private class NujuTask extends AsyncTask<String, Integer, String> {
        public String re3 = null;
        public int responseCode = 0;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL("http://tbm.example:8015/WebServices/MoblieService.asmx");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(7000);
                responseCode = conn.getResponseCode();

            } catch (IOException e) {
                e.printStackTrace();
            }
            if (responseCode == 200) {
                HashMap<String, String> map = new HashMap<>();
                map.put("userName", name);
                map.put("userPassword", ps);
                JSONObject jsbz = new JSONObject(map);
                String jsonStr = jsbz.toString();

                JSONObject object = WebServiceRequester.callWebService(
                        "http://tbm.example:8015/WebServices/MoblieService.asmx", "GetTorqueAlert", jsonStr,
                        "http://203.0.113.10:8181/");
                try {
                    Object result = object.get("result");
                    re3 = result.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            return re3;
        }

        @Override
        protected void onPostExecute(String result) {
            if (re3 != null) {
                initNuJunum(re3);
            } else {
                ToastUtils.showToast(getApplicationContext(), "获取项目状态信息失败");
            }
        }
    }

    /**
     * Parses a NuJuBean. A credential rejection logs out, and success shows rows.size() in
     * nj_num_two_push.
     */
    private void initNuJunum(String re2) {
        Gson gson = new Gson();
        NuJuBean njBean = gson.fromJson(re2, NuJuBean.class);
        String stat = njBean.state;
        if (stat.equals("false")) {
            if (njBean.message.contains("请检查用户名密码是否正确")) {
                startActivity(new Intent(this, LoginActivity.class));
                PrefUtils.setString(getApplicationContext(), "name", null);
                PrefUtils.setString(getApplicationContext(), "ps", null);
                finish();
            }
        } else {
            List<NuJuBean.Rows> list = njBean.rows;
            if (list != null) {
                nj_num_two_push.setText(list.size() + "");
            }
        }
    }

    /***********
     * 推力预警数量
     *******************************/
    private class TlTask extends AsyncTask<String, Integer, String> {
        public String re3 = null;
        public int responseCode = 0;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL("http://tbm.example:8015/WebServices/MoblieService.asmx");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(7000);
                responseCode = conn.getResponseCode();

            } catch (IOException e) {
                e.printStackTrace();
            }
            if (responseCode == 200) {
                HashMap<String, String> map = new HashMap<>();
                map.put("userName", name);
                map.put("userPassword", ps);
                JSONObject jsbz = new JSONObject(map);
                String jsonStr = jsbz.toString();

                JSONObject object = WebServiceRequester.callWebService(
                        "http://tbm.example:8015/WebServices/MoblieService.asmx", "GetThrustAlert", jsonStr,
                        "http://203.0.113.10:8181/");
                try {
                    Object result = object.get("result");
                    re3 = result.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            return re3;
        }

        @Override
        protected void onPostExecute(String result) {
            if (re3 != null) {
                initTlnum(re3);
            } else {
                ToastUtils.showToast(getApplicationContext(), "获取项目状态信息失败");
            }
        }
    }

    /**
     * Parses a TlBean and shows its row count in z_tl_num_two_push, or logs out on a credential
     * rejection.
     */
    private void initTlnum(String re2) {
        Gson gson = new Gson();
        TlBean tlBean = gson.fromJson(re2, TlBean.class);
        String stat = tlBean.state;
        if (stat.equals("false")) {
            if (tlBean.message.contains("请检查用户名密码是否正确")) {
                startActivity(new Intent(this, LoginActivity.class));
                PrefUtils.setString(getApplicationContext(), "name", null);
                PrefUtils.setString(getApplicationContext(), "ps", null);
                finish();
            }
        } else {
            List<TlBean.Rows> list = tlBean.rows;
            if (list != null) {
                z_tl_num_two_push.setText(list.size() + "");
            }
        }
    }

    /***********
     * 姿态预警数量
     *******************************/
    private class PoseWarningTask extends AsyncTask<String, Integer, String> {
        public String re3 = null;
        public int responseCode = 0;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL("http://tbm.example:8015/WebServices/MoblieService.asmx");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(7000);
                responseCode = conn.getResponseCode();

            } catch (IOException e) {
                e.printStackTrace();
            }
            if (responseCode == 200) {
                HashMap<String, String> map = new HashMap<>();
                map.put("userName", name);
                map.put("userPassword", ps);
                JSONObject jsbz = new JSONObject(map);
                String jsonStr = jsbz.toString();

                JSONObject object = WebServiceRequester.callWebService(
                        "http://tbm.example:8015/WebServices/MoblieService.asmx", "GetAttitudeAlarmLogListByPage", jsonStr,
                        "http://203.0.113.10:8181/");
                try {
                    Object result = object.get("result");
                    re3 = result.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            return re3;
        }

        @Override
        protected void onPostExecute(String result) {
            if (re3 != null) {
                initPoseWarning(re3);
            } else {
                ToastUtils.showToast(getApplicationContext(), "获取项目状态信息失败");
            }
        }
    }

    /**
     * Parses a PoseWarningBean. On success zt_tv_num_two shows how many rows came back; a
     * credential rejection clears the login and finishes.
     */
    private void initPoseWarning(String re2) {
        Gson gson = new Gson();
        PoseWarningBean poseWarningBean = gson.fromJson(re2, PoseWarningBean.class);
        String stat = poseWarningBean.state;
        if (stat.equals("false")) {
            if (poseWarningBean.message.contains("请检查用户名密码是否正确")) {
                startActivity(new Intent(this, LoginActivity.class));
                PrefUtils.setString(getApplicationContext(), "name", null);
                PrefUtils.setString(getApplicationContext(), "ps", null);
                finish();
            }
        } else {
            List<PoseWarningBean.Rows> list = poseWarningBean.rows;
            if (list != null) {
                zt_tv_num_two.setText(list.size() + "");
            }
        }
    }

    /**
     * Each row opens its own detail activity with a "biaozhi" string extra: "1" for attitude, "5"
     * for thrust, "6" for torque, "7" for subsidence and "20" for custom. A click on im_finish
     * closes the screen, and any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.im_finish:
                finish();
                break;
            case R.id.zt_ll_push:
                intent = new Intent(this, PoseWarningActivity.class);
                intent.putExtra("biaozhi", "1");
                startActivity(intent);
                break;
            case R.id.z_tl_push:
                intent = new Intent(this, TLActivity.class);
                intent.putExtra("biaozhi", "5");
                startActivity(intent);
                break;
            case R.id.nj_push:
                intent = new Intent(this, NuJuActivity.class);
                intent.putExtra("biaozhi", "6");
                startActivity(intent);
                break;
            case R.id.cj_push:
                intent = new Intent(this, ChenJiangActivity.class);
                intent.putExtra("biaozhi", "7");
                startActivity(intent);
                break;
            case R.id.cj_zidingyi:
                intent = new Intent(this, ZidActivity.class);
                intent.putExtra("biaozhi", "20");
                startActivity(intent);
                break;
        }
    }

    /**
     * 异步请求报警日志数量
     ****/
    class NumberTask extends AsyncTask<String, Integer, String> {
        public int responseCode = 0;
        public String re = null;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL("http://tbm.example:8015/WebServices/MoblieService.asmx");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(7000);
                responseCode = conn.getResponseCode();

            } catch (IOException e) {
                e.printStackTrace();
            }
            if (responseCode == 200) {
                HashMap<String, String> map = new HashMap<>();
                map.put("userName", name);
                map.put("userPassword", ps);
                JSONObject jsbz = new JSONObject(map);
                String jsonStr = jsbz.toString();

                JSONObject object = WebServiceRequester.callWebService(
                        "http://tbm.example:8015/WebServices/MoblieService.asmx", "GetAlarmLogCount", jsonStr,
                        "http://203.0.113.10:8181/");
                try {
                    Object result = object.get("result");
                    re = result.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            return re;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null re means no usable reply, and the user gets a toast about the network.
            if (re == null) {
                ToastUtils.showToast(getApplicationContext(),
                        "服务器无响应，请检查你的网络");
            } else {
                Gson gson = new Gson();
                YuJinHuiZhiBean yuJinHuiZhiBean = gson.fromJson(re,
                        YuJinHuiZhiBean.class);
                String stat = yuJinHuiZhiBean.state;
                // A credential rejection here clears the stored login and goes back to
                // LoginActivity, the same as in the init methods.
                if (stat.equals("false")) {
                    if (yuJinHuiZhiBean.message.contains("请检查用户名密码是否正确")) {
                        startActivity(new Intent(PushManagerActivity.this, LoginActivity.class));
                        PrefUtils.setString(getApplicationContext(), "name", null);
                        PrefUtils.setString(getApplicationContext(), "ps", null);
                        finish();
                    }
                } else {
                    // On success the attitude alarm count is read from the bean into a local
                    // value.
                    int attitudeAlarmCount = yuJinHuiZhiBean.attitudeAlarmCount;
                }
            }
        }
    }
}
