/*
 * Home screen that fetches alarm data from a web service, shows a total count and a rotating list
 * of affected lines, and opens other screens on tap. onCreate reads the stored credentials and
 * starts two background requests through AsyneInitdata. It also starts a timer that starts login
 * once both push registration values are stored. CallTask results go to initjson, which builds the
 * strings array and starts one thread that asks handler to show the next label every three
 * seconds; tbmnumberTask results go to initjsontbmnum, which totals the counts into tBmCall.
 * Either parser clears the credentials and goes to LoginActivity when the server reports a bad
 * password, and Back must be pressed twice within two seconds to finish.
 */
package listview.tianhetbm.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import listview.tianhetbm.R;
import listview.tianhetbm.domain.COMalarmBean;
import listview.tianhetbm.domain.CallBeanTwo;
import listview.tianhetbm.domain.HomeItemInfo;
import listview.tianhetbm.utils.CacheUtils;
import listview.tianhetbm.utils.PrefUtils;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.WebServiceRequester;
import listview.tianhetbm.view.AutoVerticalScrollTextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing OnClickListener lets every view registered in onCreate share onClick, which
 * dispatches on the view id.
 */
public class HomeActivity extends Activity implements View.OnClickListener {

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; any
     * other code goes to the superclass.
     */
    private static final int REQUEST_PERMISSION = 0;

    /**
     * The injected fields are set by HomeActivity$$ViewInjector during ButterKnife.inject and stay
     * null until then.
     */
    @InjectView(R.id.callpeople)
    LinearLayout callButton;

    @InjectView(R.id.fxdCall)
    TextView fXdCall;

    @InjectView(R.id.tbmCall)
    TextView tBmCall;

    @InjectView(R.id.ts)
    LinearLayout ts;

    @InjectView(R.id.ts_num)
    TextView ts_num;

    @InjectView(R.id.gj)
    TextView gj;

    @InjectView(R.id.zs)
    TextView zs;

    /**
     * Obtained once in onCreate; allNetworkInfo is re-read before each request because
     * connectivity can change between calls.
     */
    private ConnectivityManager cm;
    private NetworkInfo allNetworkInfo;
    private AutoVerticalScrollTextView verticalScrollTV;
    private Context c;
    /**
     * Credentials read from preferences in onCreate, empty when nothing is stored, and sent as the
     * body of every request below.
     */
    public String name;
    public String ps;
    private ImageView IvTrumpet;
    private TimerTask task;
    /**
     * Created in onCreate and cancelled by tHandler once login has been started.
     */
    private Timer timer;
    private Handler tHandler;
    /**
     * Static reference that onCreate sets to the most recently created instance.
     */
    public static Activity mActivity = null;
    /**
     * Holds the message of the last parsed login response, which is compared with the exact
     * failure text.
     */
    private String lastMessage;

    private String lineId;
    private String proId;
    private String nameTitle;


    /**
     * Rows of the last successful CallTask response; initjson replaces the whole list.
     */
    private List<CallBeanTwo.Rows> lists = new ArrayList<CallBeanTwo.Rows>();
    /**
     * One label per row, read by handler by index modulo its length; null until initjson first
     * succeeds.
     */
    private String[] strings;
    private ArrayList<HomeItemInfo> mList;

    private Integer[] mIcons = {
            R.drawable.oneh, R.drawable.hthree, R.drawable.threeh
    };


    /**
     * Static, so all instances share it; true during the two-second window after the first Back
     * press.
     */
    private static boolean isExit = false;

    /**
     * Receives the delayed message posted by exit and closes the double-press window.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    /**
     * Order matters: requestWindowFeature must come before setContentView, and ButterKnife.inject
     * must follow it so that ts, gj and zs exist before they get listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//设置窗口样式，设置为无头 ，即去掉头部
        setContentView(R.layout.activity_home);
        ButterKnife.inject(this);
        mActivity = this;

        c = getApplicationContext();
        cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        allNetworkInfo = cm.getActiveNetworkInfo();

        name = PrefUtils.getString(this, "name", "");
        ps = PrefUtils.getString(this, "ps", "");
        IvTrumpet = (ImageView) findViewById(R.id.trumpet);
        findViewById(R.id.xmlb).setOnClickListener(this);
        findViewById(R.id.ontDade).setOnClickListener(this);
        findViewById(R.id.dgbj).setOnClickListener(this);
        findViewById(R.id.fxdbj).setOnClickListener(this);
        findViewById(R.id.qhzh).setOnClickListener(this);
        ts.setOnClickListener(this);
        newStar();

        Intent intent = getIntent();
        lineId = intent.getStringExtra("lineId");
        proId = intent.getStringExtra("proId");
        nameTitle = intent.getStringExtra("name");

        // The starting state matches a tap on gj (gj red, zs grey, isZs set to 1), so the first
        // AsyneInitdata call runs with the same cache value that tab sets.
        gj.setTextColor(Color.RED);
        zs.setTextColor(Color.parseColor("#666666"));

        gj.setOnClickListener(this);
        zs.setOnClickListener(this);
        CacheUtils.setBzZs(HomeActivity.this, "isZs", "1");


        /*告警按钮闪动*/
        AlphaAnimation alphaAnimation1 = new AlphaAnimation(0.1f, 1.0f);
        // Fades the trumpet image between 10% and full opacity over two seconds, reversing without
        // end.
        alphaAnimation1.setDuration(2000);
        alphaAnimation1.setRepeatCount(Animation.INFINITE);
        alphaAnimation1.setRepeatMode(Animation.REVERSE);
        IvTrumpet.setAnimation(alphaAnimation1);
        alphaAnimation1.start();
        /*告警接口*/
        AsyneInitdata();

        //推送注册id和token都就绪后再登录
        tHandler = new Handler() {
            // Runs on the main thread for each timer tick; login starts only when both
            // MyregistrationID and myToken are stored and non-empty, after which the timer is
            // cancelled so no further ticks come.
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        if (!(PrefUtils.getString(getApplicationContext(), "MyregistrationID", "") == null)
                                && PrefUtils.getString(getApplicationContext(), "MyregistrationID", "").length() > 0) {
                            if (!(PrefUtils.getString(getApplicationContext(), "myToken", "") == null)
                                    && PrefUtils.getString(getApplicationContext(), "myToken", "").length() > 0) {
                                loginin();
                                Log.d("0-9", "我终于到这里啦");
                                timer.cancel();
                            }
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        };
        // 定时器
        timer = new Timer(true);
        // 任务 发送消息
        TimerTask task = new TimerTask() {
            // Scheduled to run first after 15 seconds and then every 9 seconds on the timer's
            // daemon thread; it only posts message 1, leaving the checks to tHandler on the main
            // thread.
            public void run() {
                Message message = new Message();
                message.what = 1;
                tHandler.sendMessage(message);
            }
        };

        // 发送消息 时间间隔
        timer.schedule(task, 15000, 9000);

        // Runtime permission checks apply only from API 23; a request is made when either storage
        // permission is not yet granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWriteContactsPermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int hasReadContactsPermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            List<String> permissions = new ArrayList<>();
            if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (hasReadContactsPermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (!permissions.isEmpty()) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, REQUEST_PERMISSION);
            }
        }

    }


    @Override
    //因为6.0要动态处理权限,因此要重写权限处理方法
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION: {
                // grantResults lines up with permissions by index; each outcome is only logged,
                // and nothing else reads it.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        System.out.println("Permissions --> Permission Granted: " + permissions[i]);
                    }//获得权限
                    else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        System.out.println("Permissions --> Permission Denied: " + permissions[i]);
                    }//未获得权限
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /*
    加载网络数据，处理告警显示数据和状态
     */
    private void AsyneInitdata() {
        Log.d("测试数据", "===========");
        // New task objects are built on each call because an AsyncTask instance can be executed
        // only once.
        CallTask Task = new CallTask();
        tbmnumberTask tbmnumTask = new tbmnumberTask();
        // Connectivity is re-read on each call; with no available network neither request starts,
        // and the screen keeps its previous data.
        allNetworkInfo = cm.getActiveNetworkInfo();
        if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
            //两个任务在线程池中并行执行
            tbmnumTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            Task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }


    @Override
    public void onClick(View v) {
        // gj and zs act as a two-way switch: the tapped one turns red and the other grey, isZs is
        // set to 1 or 2, and both requests are sent again.
        switch (v.getId()) {
            case R.id.gj:
                gj.setTextColor(Color.RED);
                zs.setTextColor(Color.parseColor("#666666"));
                CacheUtils.setBzZs(HomeActivity.this, "isZs", "1");
                AsyneInitdata();
                break;
            case R.id.zs:
                zs.setTextColor(Color.RED);
                gj.setTextColor(Color.parseColor("#666666"));
                CacheUtils.setBzZs(HomeActivity.this, "isZs", "2");
                AsyneInitdata();
                break;
            // The remaining ids only open another screen; an id with no case is ignored.
            case R.id.xmlb:
                Intent it = new Intent(getApplicationContext(), homeXMForeActivity.class);
                startActivity(it);
                break;
            case R.id.ts:
                Intent intent_ts = new Intent(HomeActivity.this, PushManagerActivity.class);
                startActivity(intent_ts);
                break;
            case R.id.fxdbj:
                startActivity(new Intent(HomeActivity.this, WaringInfomationActivity.class));
                break;
            case R.id.dgbj:
                startActivity(new Intent(HomeActivity.this, TbmBjProjectForeActivity.class));
                break;
            case R.id.qhzh:
                startActivity(new Intent(getApplicationContext(), AnalyticStatisticsActivity.class));
                break;
            case R.id.ontDade:
                Intent intent2 = new Intent(getApplicationContext(), PersonActivity.class);
                startActivity(intent2);
                break;
        }
    }

    /**
     * 登录接口
     */
    private void loginin() {
        // Called only from tHandler, which cancels the timer right after this call whether or not
        // a task was started here.
        AddressTask Task = new AddressTask();
        allNetworkInfo = cm.getActiveNetworkInfo();
        if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
            Task.execute();
        }
    }

    //异步网络加载登录信息
    //数据加载前 doInBackground加载（）后，Post（）显示数据
    class AddressTask extends AsyncTask<String, Integer, String> {
        /**
         * Raw result string; it stays null after a connection error, a non-200 status or a missing
         * result key, and onPostExecute treats null as no response.
         */
        public String re = null;

        /**
         * Stays 0 when opening the probe connection throws, so the login request is skipped.
         */
        public int responseCode;

        @Override
        protected void onPreExecute() {
            //doInBackground()工作前部分，可用于dialog显示

        }

        @Override
        protected String doInBackground(String... params) {
            //连接网络
            try {
                // A plain probe connection; the login call goes out only if it answers with status
                // 200.
                URL url = new URL("http://mobile-api.example:8015/WebServices/MoblieService.asmx");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(7000);//连接超时
                responseCode = conn.getResponseCode();//读取到的服务器返回的响应码
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (responseCode == 200) {
                // userName and userPassword are always sent; each push id is added only when it is
                // stored and non-empty.
                Map<String, String> map = new HashMap<String, String>();
                map.put("userName", name);
                map.put("userPassword", ps);
                //################################################################添加推送id start
                if (!(PrefUtils.getString(getApplicationContext(), "MyregistrationID", "") == null) && !(PrefUtils.getString(getApplicationContext(), "MyregistrationID", "").length() == 0))
                    map.put("JGRegId", PrefUtils.getString(getApplicationContext(), "MyregistrationID", ""));
                if (!(PrefUtils.getString(getApplicationContext(), "myToken", "") == null) && !(PrefUtils.getString(getApplicationContext(), "myToken", "").length() == 0))
                    map.put("XGRegId", PrefUtils.getString(getApplicationContext(), "myToken", ""));
                //################################################################添加推送id end
                JSONObject jo = new JSONObject(map);
                // 日志中不输出密码
                Map<String, String> logMap = new HashMap<String, String>(map);
                logMap.remove("userPassword");
                Log.d("ws", new JSONObject(logMap).toString());
                // Blocking call on the worker thread to the login method; if the returned object
                // has no result key, get throws a JSONException that is caught, leaving re null.
                JSONObject result = WebServiceRequester.callWebService("http://mobile-api.example:8015/WebServices/MoblieService.asmx", "login", jo.toString(), "http://203.0.113.10:8181/");
                try {
                    Object value = result.get("result");
                    re = value.toString();
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }//if
            return re;
        }

        @Override
        protected void onPostExecute(String result) {
            // On the main thread, the credentials are written back for any message other than this
            // exact failure text; a missing message or state key throws and is only logged.
            if (re != null) {
                try {
                    //用户登录json解析
                    JSONObject jsonObject = new JSONObject(re);
                    Object value = jsonObject.get("message");
                    Object result2 = jsonObject.get("state");
                    lastMessage = value.toString();
                    if (!"用户登录失败,请检查用户名密码是否正确!".equals(lastMessage)) {
                        PrefUtils.setString(getApplicationContext(), "name", name);
                        PrefUtils.setString(getApplicationContext(), "ps", ps);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initjsontbmnum(String re1) {
        // Gson maps the response text onto COMalarmBean, whose state and message drive the branch
        // below.
        Gson gson = new Gson();
        COMalarmBean coMalarmBean = gson.fromJson(re1, COMalarmBean.class);
        Boolean stat = coMalarmBean.state;
        //检查用户名密码是否正确
        if (!stat && coMalarmBean.message.contains("请检查用户名密码是否正确")) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            PrefUtils.setString(getApplicationContext(), "name", null);
            PrefUtils.setString(getApplicationContext(), "ps", null);
            finish();
        } else {
            ArrayList<COMalarmBean.CompanyalarmList> companyalarmList = coMalarmBean.CompanyalarmList;
            // Adds COMTbmCount over every company entry and shows 0 for a null or empty list; for
            // example, counts 2, 0 and 5 display 7.
            int shieldAlarmSunnum = 0;                 //告警数量总和
            if (!(companyalarmList == null) && companyalarmList.size() > 0) {
                for (int i = 0; i < companyalarmList.size(); i++) {
                    int comTbmCount = companyalarmList.get(i).COMTbmCount;
                    shieldAlarmSunnum = shieldAlarmSunnum + comTbmCount;
                }
            }
            tBmCall.setText(shieldAlarmSunnum + "");
            Log.e("shuju", shieldAlarmSunnum + "");
        }
    }

    private void initjson(String re) {
        Gson gson = new Gson();
        CallBeanTwo callBeanTwo = gson.fromJson(re, CallBeanTwo.class);
        Boolean stat = callBeanTwo.state;
        // A false state clears the credentials and returns to login only for the password-check
        // message; any other failure leaves the screen unchanged.
        if (!stat) {
            //检查用户名密码是否正确
            String message = callBeanTwo.message;
            if (message.contains("请检查用户名密码是否正确")) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                PrefUtils.setString(getApplicationContext(), "name", null);
                PrefUtils.setString(getApplicationContext(), "ps", null);
                finish();
            }
        } else {
            // Each label joins the project, section and line names with no separator; for example,
            // P1, S2 and L3 give P1S2L3.
            lists = callBeanTwo.rows;
            strings = new String[lists.size()];
            for (int i = 0; i < lists.size(); i++) {
                String proName = lists.get(i).Pro_Name;
                String SectionName = lists.get(i).Section_Name;

                String lineName = lists.get(i).Line_Name;
                strings[i] = proName + SectionName + lineName;
            }
            //显示动画
            TranslateAnimation mShowAction = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            // Slides callButton from one of its own heights above its place down into position
            // over 1.2 seconds.
            mShowAction.setDuration(1200);
            // With zero rows the bar keeps its current visibility and no scroll thread is started.
            if (strings.length >= 1) {
                callButton.startAnimation(mShowAction);
                callButton.setVisibility(View.VISIBLE);
                inittextdata();
            }
        }
    }

    /*
        1.告警信息显示接口
     */
    private class CallTask extends AsyncTask<String, Integer, String> {

        /**
         * Stays null after a connection error, a non-200 status or a missing result key;
         * onPostExecute then does nothing.
         */
        public String re = null;

        /**
         * Stays 0 when the probe connection throws, which skips the request.
         */
        public int responseCode = 0;

        @Override
        protected String doInBackground(String... params) {
            //连接网络
            try {
                // Probe connection; GetStatusAlerts is called only if this answers with status
                // 200.
                URL url = new URL("http://mobile-api.example:8015/WebServices/MoblieService.asmx");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(7000);//连接超时
                responseCode = conn.getResponseCode();//读取到的服务器返回的响应码
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (responseCode == 200) {
                //请求参数
                JSONObject map = new JSONObject();
                try {
                    map.put("userName", HomeActivity.this.name);
                    map.put("userPassword", HomeActivity.this.ps);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Returning early means no request is sent without a credential body.
                    return re;
                }

                // Asks for the alert rows with the same credential body; a missing result key is
                // caught and leaves re null.
                JSONObject result = WebServiceRequester.callWebService("http://mobile-api.example:8015/WebServices/MoblieService.asmx", "GetStatusAlerts", map.toString(), "http://203.0.113.10:8181/");
                try {
                    Object value = result.get("result");
                    re = value.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }//if
            return re;
        }

        @Override
        protected void onPostExecute(String result) {
            // re is the same value that doInBackground returned as result, so either one reaches
            // initjson.
            if (re != null) {
                initjson(re);
            }
        }
    }

    /*
    2.告警数量信息显示接口
    */
    private class tbmnumberTask extends AsyncTask<String, Integer, String> {

        /**
         * Stays null after a connection error, a non-200 status, a failure to build the body or a
         * missing result key.
         */
        public String re1 = null;

        /**
         * Stays 0 when the probe connection throws, so no count request is made.
         */
        public int responseCode = 0;

        @Override
        protected String doInBackground(String... params) {
            //连接网络
            try {
                // Probe connection; getShieldAlarmData is called only if this answers with status
                // 200.
                URL url = new URL("http://mobile-api.example:8015/WebServices/MoblieService.asmx");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(7000);//连接超时
                responseCode = conn.getResponseCode();//读取到的服务器返回的响应码
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (responseCode == 200) {
                //请求参数
                JSONObject map = new JSONObject();
                try {
                    map.put("userName", HomeActivity.this.name);
                    map.put("userPassword", HomeActivity.this.ps);
                } catch (JSONException e) {
                    e.printStackTrace();
                    re1 = null;
                    return re1;
                }

                // Asks for the per-company alarm counts with the credential body; the text under
                // result is handed to initjsontbmnum on the main thread.
                JSONObject result = WebServiceRequester.callWebService("http://mobile-api.example:8015/WebServices/MoblieService.asmx", "getShieldAlarmData", map.toString(), "http://203.0.113.10:8181/");
                try {
                    Object value = result.get("result");
                    re1 = value.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }//if
            return re1;
        }

        @Override
        protected void onPostExecute(String result) {
            // Only a non-null response is parsed, so the count keeps its previous text when the
            // request fails.
            if (re1 != null) {
                initjsontbmnum(re1);
            }
        }
    }

    /**
     * Translucent status and navigation bars let the layout draw behind the system bars.
     */
    private void newStar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

    }

    @Override
    protected void onDestroy() {
        // Clearing isRunning ends the scroll thread's loop once its current three-second sleep
        // returns.
        super.onDestroy();
        isRunning = false;
    }

    /**
     * Written from onDestroy on the main thread and read in the scroll thread's loop condition.
     */
    private boolean isRunning = true;

    /**
     * Grows by one per tick before it is used, so with three labels the shown indices run 1, 2, 0,
     * 1 and so on.
     */
    private int number = 0;
    /**
     * Message 199 from the scroll thread advances the view and sets the next label with a red
     * prefix parsed by Html.fromHtml; an empty array shows blank text.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 199:
                    verticalScrollTV.next();
                    number++;
                    if (strings.length > 0) {
                        verticalScrollTV.setText(Html.fromHtml("<font color='#F50F0F'>" + " [断线]" + "</font>" + strings[number % strings.length]));
                    } else {
                        verticalScrollTV.setText("");
                    }
                    break;
            }
        }

        ;
    };

    /**
     * The verticalScrollTV check limits each activity to one scroll thread; later data reaches it
     * because handler reads the current strings array on every tick.
     */
    private void inittextdata() {
        if (verticalScrollTV != null) {
            return; // 滚动线程已在运行，新数据由它接着显示
        }
        //获得
        verticalScrollTV = (AutoVerticalScrollTextView) findViewById(R.id.textview_auto_roll);
        // The background thread posts 199 every three seconds until isRunning turns false, so the
        // first label appears about three seconds after data arrives.
        new Thread() {
            @Override
            public void run() {
                while (isRunning) {
                    SystemClock.sleep(3000);
                    handler.sendEmptyMessage(199);
                }
            }
        }.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is not passed to super, so the default back handling does not run and exit decides
        // what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The first press shows a toast and has mHandler reset isExit after two seconds; a second
     * press before then finishes. For example, presses 1.5 seconds apart close the screen, while
     * presses 2.5 seconds apart only show the toast again.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            ToastUtils.showToast(getApplicationContext(), "再按一次退出程序");
            // 利用handler延迟发送更改状态信息
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {

            finish();
        }
    }

}
