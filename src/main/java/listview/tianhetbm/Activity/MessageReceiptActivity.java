/*
 * Sends one alarm receipt. onCreate reads the alarm's ids from the intent, shows them and waits
 * for a non-blank opinion. The send button then runs ReceiptTask, which posts the stored login
 * name and password, the four ids and the opinion as one JSON string to the SaveResponseInfo web
 * method. On a true state the local notification rows for msgId are marked receipted, result code
 * 111 is set and the screen closes; any other reply is shown as a toast.
 */
package listview.tianhetbm.Activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import listview.tianhetbm.R;
import listview.tianhetbm.base.BaseActivity;
import listview.tianhetbm.utils.NotificationService;
import listview.tianhetbm.utils.PrefUtils;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.WebServiceRequester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预警回执页面：填写处理意见，回执成功后返回111，列表重新加载
 */
public class MessageReceiptActivity extends BaseActivity {

    /**
     * Read once in onCreate and later read by ReceiptTask on its worker thread; they are never
     * null, at worst empty.
     */
    private String pushId;
    private String msgId;
    private String alarmLevel;
    private String msgType;
    private EditText edContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_receipt);
        tvTitle.setText("预警回执");
        // 各列表传入的类型不同（String/int/long），统一按文本取
        pushId = extra("PushId");
        msgId = extra("MsgId");
        alarmLevel = extra("AlarmLevel");
        msgType = extra("MsgType");
        ((TextView) findViewById(R.id.tv_receipt_info)).setText("预警编号：" + msgId
                + "\n预警等级：" + alarmLevel + "\n预警类型：" + msgType);
        edContent = (EditText) findViewById(R.id.ed_receipt_content);
        Button send = (Button) findViewById(R.id.but_receipt_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(edContent.getText().toString().trim())) {
                    ToastUtils.showToast(getApplicationContext(), "请填写处理意见");
                } else {
                    // The opinion is trimmed both for the check and for what is sent, so "  ok "
                    // goes out as "ok".
                    new ReceiptTask().execute(edContent.getText().toString().trim());
                }
            }
        });
    }

    /**
     * Uses Bundle.get so any extra type works: an int 7 becomes "7", and a missing key or missing
     * extras gives "" rather than null.
     */
    private String extra(String key) {
        Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get(key);
        return value == null ? "" : value.toString();
    }

    class ReceiptTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            HashMap<String, String> map = new HashMap<>();
            map.put("userName", PrefUtils.getString(getApplicationContext(), "name", ""));
            map.put("userPassword", PrefUtils.getString(getApplicationContext(), "ps", ""));
            map.put("PushId", pushId);
            map.put("MsgId", msgId);
            map.put("AlarmLevel", alarmLevel);
            map.put("MsgType", msgType);
            map.put("PretreatmentContent", params[0]);
            JSONObject soap = WebServiceRequester.callWebService("http://tbm.example:8015/WebServices/MoblieService.asmx", "SaveResponseInfo", new JSONObject(map).toString(), "http://203.0.113.10:8181/");
            // optString with null as the default yields null when the reply has no result key,
            // which onPostExecute treats as no response.
            return soap.optString("result", null);
        }

        @Override
        protected void onPostExecute(String re) {
            if (re == null) {
                ToastUtils.showToast(getApplicationContext(), "服务器无响应，请检查你的网络");
                return;
            }
            try {
                JSONObject object = new JSONObject(re);
                // get() throws JSONException when state is missing, which lands in the catch with
                // no toast; toString makes a JSON boolean true and the string "true" match alike.
                if ("true".equals(object.get("state").toString())) {
                    ToastUtils.showToast(getApplicationContext(), "回执成功");
                    NotificationService.getInstance(getApplicationContext()).updateReceipt(msgId);
                    setResult(111);
                    finish();
                } else {
                    ToastUtils.showToast(getApplicationContext(), object.get("message").toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
