/*
 * Changes the user's password after local checks and a call to the modifyPwd web service. modifyps
 * reads the user name, hashes old and new passwords with MD5Encoder, then checks for empty input,
 * a matching confirmation and the length and character rules. Only when all pass does startModify
 * run ModifyTask, and only if the network snapshot from onCreate says a network is available. The
 * task probes the service, on HTTP 200 sends the name and both hashes, and onPostExecute reads
 * "state" from the returned JSON; on "true" the page closes after 1.5 s.
 */
package listview.tianhetbm.Activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import listview.tianhetbm.R;
import listview.tianhetbm.base.BaseActivity;
import listview.tianhetbm.utils.MD5Encoder;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.WebServiceRequester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码页面
 */
public class ModifyPasswordActivity extends BaseActivity {

    public static final String PW_PATTERN = "^(?![A-Za-z0-9]+$)(?![a-z0-9\\W]+$)(?![A-Za-z\\W]+$)(?![A-Z0-9\\W]+$)[a-zA-Z0-9\\W]{8,}$";
    private EditText eun;
    private EditText eoldps;
    private EditText enewps;
    private EditText queren;
    private Button but_login_xiu;
    private ConnectivityManager cm;
    private NetworkInfo allNetworkInfo;
    /**
     * These hold MD5 hashes, not plain text; the hashes are what the service receives.
     */
    private String oldps;
    private String newps;
    private String un;
    private LinearLayout logining;
    private String querenmi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        tvTitle.setText("修改密码");

        //用户名
        eun = (EditText) findViewById(R.id.ed_name);
        //原密码
        eoldps = (EditText) findViewById(R.id.ed_password);
        //新密码
        enewps = (EditText) findViewById(R.id.ed_password_xin);
        //确认新密码
        queren = (EditText) findViewById(R.id.ed_password_xin_queren);

        but_login_xiu = (Button) findViewById(R.id.but_login_xiu);

        cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Snapshot taken once; startModify relies on it rather than checking again.
        allNetworkInfo = cm.getActiveNetworkInfo();

        //密码修改
        but_login_xiu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                modifyps();
            }
        });
    }

    /**
     * 修改密码的逻辑
     */
    private void modifyps() {
        un = eun.getText().toString().trim();
        try {
            // If encoding throws, the fields keep their earlier values, null on a first attempt,
            // which the emptiness check then catches.
            oldps = MD5Encoder.encode(eoldps.getText().toString().trim());
            newps = MD5Encoder.encode(enewps.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // TextUtils.isEmpty treats both null and "" as empty.
        if (TextUtils.isEmpty(un) || TextUtils.isEmpty(oldps) || TextUtils.isEmpty(newps)) {
            ToastUtils.showToast(getApplicationContext(),"用户名或者密码不能为空");
        } else if ((!enewps.getText().toString().trim().equals(queren.getText().toString().trim()))){
            ToastUtils.showToast(getApplicationContext(),"新密码和确认密码不一致" );
        } else {//检查新密码的长度和包含的字符类型
            String ps = enewps.getText().toString().trim();
            String charTypes = "";
            // Each character adds its class code from pd as a digit, e.g. "Abcdefg1!" gives
            // "244444418", which contains 1, 2, 4 and 8 and passes; "abcdefg1" gives "44444441"
            // and fails.
            for(int i = 0; i != ps.length(); ++i)
                charTypes += pd(ps.charAt(i));
            if (ps.length() < 8 || !charTypes.contains("1") || !charTypes.contains("2") || !charTypes.contains("4") || !charTypes.contains("8")) {
                ToastUtils.showToast(getApplicationContext(),"新密码长度至少是8位，并且必须包含数字、字母、大小写以及特殊字符" );
            } else {
                startModify();
            }
        }
    }

    /**
     * Classes by ASCII code: '0'-'9' give 1, 'A'-'Z' give 2, 'a'-'z' give 4, and everything else,
     * including spaces and non-ASCII characters, gives 8.
     */
    private int pd(Character ch) {
        int c = Integer.valueOf(ch);
        if (c >= 0x30 && c <= 0x39)
            return 0x01;
        if (c >= 0x41 && c <= 0x5A)
            return 0x02;
        else if (c >= 0x61 && c <= 0x7A)
            return 0x04;
        else
            return 0x08;
    }

    /**
     * 修改密码
     */
    private void startModify() {
        ModifyTask Task = new ModifyTask();
        if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
            Task.execute();
        } else {
            ToastUtils.showToast(getApplicationContext(),"当前无网络无法登陆");
        }
    }

    class ModifyTask extends AsyncTask<String, Integer, String> {
        /**
         * Defaults to 0, so a failed probe skips the service call.
         */
        public int responseCode;//服务器返回码
        public String re = null;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL("http://tbm.service.example:8015/WebServices/MoblieService.asmx");

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(7000);
                responseCode = conn.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Only a 200 probe leads to the modifyPwd call; otherwise re stays null.
            if (responseCode == 200) {
                HashMap<String, String> map = new HashMap<>();
                map.put("userName", un);
                map.put("userPassword", oldps);
                map.put("newPassword", newps);
                //第一个参数：接口地址。第二个参数：方法名。第三个参数：要传的参数。第四个参数：命名空间
                JSONObject soap = WebServiceRequester.callWebService("http://tbm.service.example:8015/WebServices/MoblieService.asmx", "modifyPwd", new JSONObject(map).toString(), "http://203.0.113.10:8181/");
                try {
                    // A missing "result" key leaves re null, reported as no server response.
                    Object reresult = soap.get("result");
                    re = reresult.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return re;
        }

        @Override
        protected void onPostExecute(final String result) {
            if (re == null) {
                //re == null 服务器无返回结果
                ToastUtils.showToast(getApplicationContext(),"服务器无响应，请检查你的网络" );
            } else {
                try {
                    // The result string is itself JSON; only its "state" decides success.
                    JSONObject parseObject = new JSONObject(re);
                    String message = parseObject.get("message").toString();
                    String ms = parseObject.get("state").toString();
                    if ("true".equals(ms)) {
                        ToastUtils.showToast(getApplicationContext(),"密码修改成功");
                        //延迟1.5秒执行finish
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                finish();
                            }
                        }, 1500);
                    } else {
                        ToastUtils.showToast(getApplicationContext(),"密码修改失败");
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing key ends here with no toast shown.
                    e.printStackTrace();
                }
            }
        }
    }
}
