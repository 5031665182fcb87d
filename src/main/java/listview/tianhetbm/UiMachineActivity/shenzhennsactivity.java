/*
 * Polls a remote web service every nine seconds and shows one machine's live readings on screen. A
 * timer posts a message to a main-thread handler, which checks connectivity and then starts two
 * background tasks. Both tasks send the same stored credentials and project and line ids, and they
 * differ only in uiNum. One reply fills the header fields and a grid of 51 text views from P-coded
 * values. The other reply fills ring progress and a work state read from P403, P405 and P406,
 * which also starts or stops a rotation animation. A reply that rejects the credentials clears the
 * stored login and returns to the login screen.
 */
package listview.tianhetbm.UiMachineActivity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import listview.tianhetbm.Activity.LoginActivity;
import listview.tianhetbm.R;
import listview.tianhetbm.base.BaseActivity;
import listview.tianhetbm.domain.EquiBean;
import listview.tianhetbm.domain.jqBean;
import listview.tianhetbm.utils.PrefUtils;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.WebServiceRequester;
import listview.tianhetbm.view.FlickerTextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * tvTitle and psload are not declared in this class, so they come from BaseActivity. psload is
 * shown when either task starts, and only HostTask's onPostExecute hides it again.
 */
public class shenzhennsactivity extends BaseActivity {

    /**
     * Hidden when the HostTask reply arrives. Shown, with a tap that opens Wi-Fi settings, when
     * that reply is missing.
     */
    @InjectView(R.id.wf)
    LinearLayout wfwf;
    @InjectView(R.id.zhs)
    TextView mZhs;
    @InjectView(R.id.dqhs)
    TextView mqhs;
    /**
     * Shows the work state chosen in getcodenum from the P405 and P406 values.
     */
    @InjectView(R.id.gzzt)
    FlickerTextView mGzzt;
    @InjectView(R.id.dgj)
    TextView mDgj;
    @InjectView(R.id.xmmc)
    TextView mXmmc;
    @InjectView(R.id.thistime)
    TextView time1;
    /**
     * Looked up only inside starAnim, the first time the animation actually starts. Until then it
     * is null, and stopAnim guards on zhuanset for that reason.
     */
    private FrameLayout llzhuang;

    /**
     * startanim false means the last reply reported the boring state and the rotation is wanted.
     * startanim1 true means the rotation is not running yet. starAnim starts only when both hold,
     * then clears startanim1 so later polls do not restart it. Every stopping branch in getcodenum
     * sets both flags back to true.
     */
    boolean startanim = true;
    boolean startanim1 = true;
    /**
     * tv1 to tv51 are filled by initdahostdata, each from exactly one key between P4 and P54. The
     * keys are not assigned in the views' numeric order.
     */
    @InjectView(R.id.tv1)
    TextView tv1;
    @InjectView(R.id.tv2)
    TextView tv2;
    @InjectView(R.id.tv3)
    TextView tv3;
    @InjectView(R.id.tv4)
    TextView tv4;
    @InjectView(R.id.tv5)
    TextView tv5;
    @InjectView(R.id.tv6)
    TextView tv6;
    @InjectView(R.id.tv7)
    TextView tv7;
    @InjectView(R.id.tv8)
    TextView tv8;
    @InjectView(R.id.tv9)
    TextView tv9;
    @InjectView(R.id.tv10)
    TextView tv10;
    @InjectView(R.id.tv11)
    TextView tv11;
    @InjectView(R.id.tv12)
    TextView tv12;
    @InjectView(R.id.tv13)
    TextView tv13;
    @InjectView(R.id.tv14)
    TextView tv14;
    @InjectView(R.id.tv15)
    TextView tv15;
    @InjectView(R.id.tv16)
    TextView tv16;
    @InjectView(R.id.tv17)
    TextView tv17;
    @InjectView(R.id.tv18)
    TextView tv18;
    @InjectView(R.id.tv19)
    TextView tv19;
    @InjectView(R.id.tv20)
    TextView tv20;
    @InjectView(R.id.tv21)
    TextView tv21;
    @InjectView(R.id.tv22)
    TextView tv22;
    @InjectView(R.id.tv23)
    TextView tv23;
    @InjectView(R.id.tv24)
    TextView tv24;
    @InjectView(R.id.tv25)
    TextView tv25;
    @InjectView(R.id.tv26)
    TextView tv26;
    @InjectView(R.id.tv27)
    TextView tv27;
    @InjectView(R.id.tv28)
    TextView tv28;
    @InjectView(R.id.tv29)
    TextView tv29;
    @InjectView(R.id.tv30)
    TextView tv30;
    @InjectView(R.id.tv31)
    TextView tv31;
    @InjectView(R.id.tv32)
    TextView tv32;
    @InjectView(R.id.tv33)
    TextView tv33;
    @InjectView(R.id.tv34)
    TextView tv34;
    @InjectView(R.id.tv35)
    TextView tv35;
    @InjectView(R.id.tv36)
    TextView tv36;
    @InjectView(R.id.tv37)
    TextView tv37;
    @InjectView(R.id.tv38)
    TextView tv38;
    @InjectView(R.id.tv39)
    TextView tv39;
    @InjectView(R.id.tv40)
    TextView tv40;
    @InjectView(R.id.tv41)
    TextView tv41;
    @InjectView(R.id.tv42)
    TextView tv42;
    @InjectView(R.id.tv43)
    TextView tv43;
    @InjectView(R.id.tv44)
    TextView tv44;
    @InjectView(R.id.tv45)
    TextView tv45;
    @InjectView(R.id.tv46)
    TextView tv46;
    @InjectView(R.id.tv47)
    TextView tv47;
    @InjectView(R.id.tv48)
    TextView tv48;
    @InjectView(R.id.tv49)
    TextView tv49;
    @InjectView(R.id.tv50)
    TextView tv50;
    @InjectView(R.id.tv51)
    TextView tv51;
    /**
     * Shows the CommunicationStatus from the numberTask reply, or "---" when the reply has none.
     */
    @InjectView(R.id.txzt)
    TextView txzt;

    private String[] Num;
    private Animation zhuanset;
    private String format;
    private String lineId;
    private String proId;
    private String name;
    private String ps;
    private List<EquiBean.deviceList> listss = new ArrayList<>();
    /**
     * Replaced by the data list of each successful HostTask reply.
     */
    private List<jqBean.Data> list = new ArrayList<>();
    private NetworkInfo allNetworkInfo;
    private ConnectivityManager cm;
    private HashMap<String, String> shpstartpaomo;
    private HashMap<String, String[]> huanhao;
    private HashMap<String, String> Hmqita;
    /**
     * DataId to DataValue lookup built from the HostTask reply and rebuilt on every reply. When a
     * DataId repeats, the later entry wins.
     */
    private HashMap<String, String> shp;
    private Timer timer;
    private Handler handler;
    /**
     * Same kind of lookup as shp, built from the numberTask reply and used for the ring count and
     * work state.
     */
    private HashMap<String, String> shpstart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, because inject binds the @InjectView
        // fields from the views already inflated.
        setContentView(R.layout.activity_shenzhennsactivity);
        tvTitle.setText("掘进机器数据");
        ButterKnife.inject(this);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format = sf.format(new Date());
        Intent intent = getIntent();
        // Missing extras leave lineId and proId null, and they are then sent as null in both
        // requests.
        lineId = intent.getStringExtra("lineId");
        proId = intent.getStringExtra("proId");
        // Credentials default to "" when nothing is stored. getcodenum clears them if the server
        // rejects them.
        name = PrefUtils.getString(getApplicationContext(), "name", "");
        ps = PrefUtils.getString(getApplicationContext(), "ps", "");
        //判断网络
        cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        allNetworkInfo = cm.getActiveNetworkInfo();
        // Created on the main thread, so handleMessage runs there. This lets initgudin touch views
        // and start AsyncTasks even though the TimerTask runs on the timer's own thread.
        handler = new Handler() {

            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    initgudin();
                }
            }
        };
        // The true argument makes the timer thread a daemon, so it does not keep the process
        // alive.
        timer = new Timer(true);
        TimerTask task = new TimerTask() {
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);

            }
        };
        // The first tick fires at once, and later ticks follow every 9000 ms. Each tick starts two
        // fresh tasks whether or not the previous ones have finished.
        timer.schedule(task, 0, 9 * 1000);

    }

    @Override
    protected void onDestroy() {
        // cancel stops any further ticks. Setting timer to null makes a repeated call skip this
        // block.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        shp = null;
        list = null;
        super.onDestroy();
    }

    /**
     * Loads the animsetzhuan animation and gives it a linear interpolator so the rotation turns at
     * a steady speed. It runs only on the transition into the boring state, as gated by the two
     * flags.
     */
    private void starAnim() {
        if (startanim1 == true) {
            if (startanim == false) {
                llzhuang = (FrameLayout) findViewById(R.id.Fl_zhuang);
                zhuanset = AnimationUtils.loadAnimation(this, R.anim.animsetzhuan);
                LinearInterpolator lin = new LinearInterpolator();
                zhuanset.setInterpolator(lin);
                //启动动画
                llzhuang.startAnimation(zhuanset);
                startanim1 = false;
            }
        }
    }

    /**
     * zhuanset stays null until starAnim has run once, so this check keeps llzhuang from being
     * used before it is assigned. clearAnimation leaves zhuanset set, so the next starAnim loads
     * it again.
     */
    private void stopAnim() {
        if (zhuanset != null) {
            llzhuang.clearAnimation();
        }
    }

    /**
     * Reads the active network again on every tick, rather than reusing the value from onCreate.
     */
    private void initgudin() {
        allNetworkInfo = cm.getActiveNetworkInfo();
        // New task objects are made on every tick because an AsyncTask instance can be executed
        // only once.
        HostTask queryAddress = new HostTask();
        numberTask numberTask = new numberTask();
        // With no usable network this tick only shows a toast, and the next tick tries again.
        if (allNetworkInfo == null || !allNetworkInfo.isAvailable()) {
            ToastUtils.showToast(getApplicationContext(), "当前无网络");
        } else {
            queryAddress.execute();
            numberTask.execute();
        }

    }


    /**
     * Requests the ring-count and work-state data set. Its result is handed to getcodenum.
     */
    class numberTask extends AsyncTask<String, Integer, String> {
        public String re3 = null;
        public int responseCode = 0;

        @Override
        protected void onPreExecute() {
            psload.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Acts as a reachability check: it reads the service URL's response code with a
            // 7-second connect timeout. An IOException leaves responseCode at 0, so the request is
            // skipped and re3 stays null.
            try {
                URL url = new URL("http://tbm.example:8015/WebServices/MoblieService.asmx");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(7000);
                responseCode = conn.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (responseCode == 200) {
                final HashMap<String, String> map = new HashMap<String, String>();
                map.put("userName", name);
                map.put("userPassword", ps);
                map.put("proId", proId);
                map.put("lineId", lineId);
                // uiNum "12" selects this task's data set, while HostTask sends "119".
                map.put("uiNum", "12");
                map.put("isWechat", "true");
                JSONObject jo = new JSONObject(map);
                // the logged copy leaves out the password
                JSONObject logged = new JSONObject(map);
                logged.remove("userPassword");
                Log.d("dd", logged + "");

                // Posts the JSON payload to the findMachineData method. Only the "result" member
                // of the reply is kept, as a string.
                JSONObject object = WebServiceRequester.callWebService("http://tbm.example:8015/WebServices/MoblieService.asmx", "findMachineData", jo.toString(), "http://203.0.113.10:8181/");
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
            // Reads the field re3 rather than the result parameter. Both hold the same value,
            // since doInBackground returns re3.
            if (re3 != null) {
                getcodenum(re3);
                Log.d("msg", re3);
            } else {
                ToastUtils.showToast(getApplicationContext(), "获取项目状态信息失败");
            }
        }

    }

    /**
     * A false state whose message contains the credentials phrase sends the user to LoginActivity,
     * clears the stored name and password, and finishes this screen. Any other reply whose state
     * is not "true" is ignored.
     */
    private void getcodenum(String result) {
        Gson gson = new Gson();
        jqBean star1 = gson.fromJson(result, jqBean.class);
        if (star1.state.equals("false") && star1.message.contains("请检查用户名密码是否正确")) {
            startActivity(new Intent(this, LoginActivity.class));
            PrefUtils.setString(getApplicationContext(), "name", null);
            PrefUtils.setString(getApplicationContext(), "ps", null);
            finish();
        } else {

            if (star1.state.equals("true")) {
                String ring_count = star1.pageInfo.Ring_Count;
                String monthRingNum = star1.pageInfo.MonthRingNum;
                String dayRingNum = star1.pageInfo.DayRingNum;
                String start_ringNum = star1.pageInfo.Start_RingNum;
                // CommunicationStatus is shown as given, or "---" when absent.
                String txxzt = star1.pageInfo.CommunicationStatus;
                if (txxzt != null) {
                    txzt.setText(txxzt);
                } else {
                    txzt.setText("---");
                }
                ArrayList<jqBean.Data> startlist = star1.pageInfo.data;
                shpstart = new HashMap<>();
                // Flattens the data list into shpstart so the needed keys can be looked up by
                // DataId.
                for (int i = 0; i < startlist.size(); i++) {
                    String dataId = startlist.get(i).DataId;
                    String dataValue = startlist.get(i).DataValue;
                    shpstart.put(dataId, dataValue);
                }
                String p405 = shpstart.get("P405");
                String p406 = shpstart.get("P406");
                String p403 = shpstart.get("P403");
                // Rings done equals P403 minus Start_RingNum, shown over Ring_Count. For example,
                // a start of "100", P403 "135" and a count of "500" display "35 / 500环". parseInt
                // needs whole-number strings here.
                if (ring_count != null && p403 != null && start_ringNum != null) {
                    int start = Integer.parseInt(start_ringNum);
                    int end = Integer.parseInt(p403);
                    int diff = end - start;
                    mqhs.setText(diff + " / " + ring_count + "环");
                } else {
                    mqhs.setText("--- / " + ring_count + "环");
                }

                // Percent done equals (P403 − start) / Ring_Count × 100, shown with two decimals.
                // With the numbers above this is 35 / 500 × 100, displayed as "7.00%". A P403
                // below the start, such as 90, gives −2, which is clamped and displayed as
                // "0.00%".
                if (ring_count != null && p403 != null && start_ringNum != null) {
                    float starnum = Float.parseFloat(start_ringNum);
                    float ringnum = Float.parseFloat(ring_count);
                    float endRingNum = Float.parseFloat(p403);
                    float plan = (endRingNum - starnum) / ringnum * 100;
                    if (plan < 0) {
                        plan = 0;
                    }
                    mZhs.setText(String.format("%.2f", plan) + "%");
                } else {
                    mZhs.setText("---");
                }
                // When both flags are present, P405 "1" means boring whatever P406 is. P405 "0"
                // with P406 "1" means assembly and stops the rotation. Neither being "1" means
                // standby and stops the rotation.
                if (p405 != null && p406 != null) {
                    // The non-short-circuit | evaluates both equals calls. This is harmless here
                    // because both values were checked non-null just above.
                    if (p405.equals("1") | p406.equals("1")) {
                        if (p405.equals("0") && p406.equals("1")) {
                            mGzzt.setText("拼装");
                            stopAnim();
                            startanim1 = true;
                            startanim = true;
                        }
                        if (p405.equals("1")) {
                            mGzzt.setText("掘进");
                            startanim = false;
                        }
                    } else {
                        mGzzt.setText("待机");
                        stopAnim();
                        startanim1 = true;
                        startanim = true;
                    }
                } else {
                    if (p405 != null) {
                        if (p405.equals("1")) {
                            mGzzt.setText("掘进");
                            startanim = false;
                        } else {
                            mGzzt.setText("待机");
                            stopAnim();
                            startanim1 = true;
                            startanim = true;
                        }
                    }
                    if (p405 == null && p406 == null) {
                        mGzzt.setText("---");
                        stopAnim();
                        startanim1 = true;
                        startanim = true;
                    }
                }

                // Called after every reply. The flags decide whether this actually starts the
                // rotation, so a continuing boring state does not restart it.
                starAnim();
            }
        }
    }

     /**
      * Requests the header and gauge data set with uiNum "119". Its reply decides whether the
      * tap-to-Wi-Fi-settings layout is shown.
      */
     class HostTask extends AsyncTask<String, Integer, String> {
        public String re = null;
        public int responseCode = 0;

        @Override
        protected void onPreExecute() {
            psload.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Works the same way as the probe in numberTask: any IOException leaves
                // responseCode at 0 and skips the request.
                URL url = new URL("http://tbm.example:8015/WebServices/MoblieService.asmx");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(7000);
                responseCode = conn.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (responseCode == 200) {
                final HashMap<String, String> map = new HashMap<String, String>();
                map.put("userName", name);
                map.put("userPassword", ps);
                map.put("proId", proId);
                map.put("lineId", lineId);
                map.put("uiNum", "119");
                map.put("isWechat", "true");

                JSONObject jo = new JSONObject(map);
                // the logged copy leaves out the password
                JSONObject logged = new JSONObject(map);
                logged.remove("userPassword");
                Log.d("ssa", logged + "");

                JSONObject object = WebServiceRequester.callWebService("http://tbm.example:8015/WebServices/MoblieService.asmx", "findMachineData", jo.toString(), "http://203.0.113.10:8181/");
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
            // On success the loading indicator and the Wi-Fi prompt are hidden before the data is
            // applied.
            if (re != null) {
                psload.setVisibility(View.GONE);
                wfwf.setVisibility(View.GONE);
                Log.d("result", re);
                wfwf.setVisibility(View.GONE);
                initdahostdata(re);
            } else {
                // On failure the prompt is shown, and a new click listener replaces the one set on
                // the previous failure.
                ToastUtils.showToast(getApplicationContext(), "服务器无响应，");
                psload.setVisibility(View.GONE);
                wfwf.setVisibility(View.VISIBLE);
                wfwf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                });
            }
        }

    }

    /**
     * Handles only replies whose state is "true". A header field absent from the reply keeps its
     * previous text, and so does any gauge whose key is missing.
     */
    private void initdahostdata(String result) {
        Gson gson = new Gson();
        jqBean jqBean = gson.fromJson(result, jqBean.class);
        if (jqBean.state.equals("true")) {
            String tbmName = jqBean.pageInfo.equipmentCode;
            if (tbmName != null) {
                mDgj.setText(tbmName);
            }
            String realTime = jqBean.pageInfo.realTime;
            if (realTime != null) {
                time1.setText("数据时间:" + realTime);
            }
            String proName = jqBean.pageInfo.proName;
            if (proName != null) {
                mXmmc.setText(proName);
            }
            // Points list at the reply's own data list, which is then flattened into a fresh shp
            // map.
            list = jqBean.pageInfo.data;
            shp = new HashMap<>();
            for (int i = 0; i < list.size(); i++) {
                String dataId = list.get(i).DataId;
                String dataValue = list.get(i).DataValue;
                shp.put(dataId, dataValue);
            }
            Log.d("shp", shp.toString());

            // Each value is parsed as a float and shown with two decimals, so "3.14159" shows
            // "3.14" and "7" shows "7.00". String.format uses the default locale, so the decimal
            // separator follows the device locale. P4 to P13 fill tv1 to tv10 in order.
            String p4 = shp.get("P4");
            if (p4 != null) {
                tv1.setText(String.format("%.2f", Float.parseFloat(p4)));
            }
            String p5 = shp.get("P5");
            if (p5 != null) {
                tv2.setText(String.format("%.2f", Float.parseFloat(p5)));
            }
            String p6 = shp.get("P6");
            if (p6 != null) {
                tv3.setText(String.format("%.2f", Float.parseFloat(p6)));
            }
            String p7 = shp.get("P7");
            if (p7 != null) {
                tv4.setText(String.format("%.2f", Float.parseFloat(p7)));
            }String p8 = shp.get("P8");
            if (p8 != null) {
                tv5.setText(String.format("%.2f", Float.parseFloat(p8)));
            }String p9 = shp.get("P9");
            if (p9 != null) {
                tv6.setText(String.format("%.2f", Float.parseFloat(p9)));
            }String p10 = shp.get("P10");
            if (p10 != null) {
                tv7.setText(String.format("%.2f", Float.parseFloat(p10)));
            }String p11 = shp.get("P11");
            if (p11 != null) {
                tv8.setText(String.format("%.2f", Float.parseFloat(p11)));
            }String p12 = shp.get("P12");
            if (p12 != null) {
                tv9.setText(String.format("%.2f", Float.parseFloat(p12)));
            }String p13 = shp.get("P13");
            if (p13 != null) {
                tv10.setText(String.format("%.2f", Float.parseFloat(p13)));
            }String p14 = shp.get("P14");
            // P14 to P23 jump ahead and fill tv19 to tv28.
            if (p14 != null) {
                tv19.setText(String.format("%.2f", Float.parseFloat(p14)));
            }String p15 = shp.get("P15");
            if (p15 != null) {
                tv20.setText(String.format("%.2f", Float.parseFloat(p15)));
            }String p16 = shp.get("P16");
            if (p16 != null) {
                tv21.setText(String.format("%.2f", Float.parseFloat(p16)));
            }String p17 = shp.get("P17");
            if (p17 != null) {
                tv22.setText(String.format("%.2f", Float.parseFloat(p17)));
            }String p18 = shp.get("P18");
            if (p18 != null) {
                tv23.setText(String.format("%.2f", Float.parseFloat(p18)));
            }String p19 = shp.get("P19");
            if (p19 != null) {
                tv24.setText(String.format("%.2f", Float.parseFloat(p19)));
            }String p20 = shp.get("P20");
            if (p20 != null) {
                tv25.setText(String.format("%.2f", Float.parseFloat(p20)));
            }String p21 = shp.get("P21");
            if (p21 != null) {
                tv26.setText(String.format("%.2f", Float.parseFloat(p21)));
            }String p22 = shp.get("P22");
            if (p22 != null) {
                tv27.setText(String.format("%.2f", Float.parseFloat(p22)));
            }String p23 = shp.get("P23");
            if (p23 != null) {
                tv28.setText(String.format("%.2f", Float.parseFloat(p23)));
            }String p24 = shp.get("P24");
            // P24 to P27 go back and fill tv15 to tv18.
            if (p24 != null) {
                tv15.setText(String.format("%.2f", Float.parseFloat(p24)));
            }String p25 = shp.get("P25");
            if (p25 != null) {
                tv16.setText(String.format("%.2f", Float.parseFloat(p25)));
            }String p26 = shp.get("P26");
            if (p26 != null) {
                tv17.setText(String.format("%.2f", Float.parseFloat(p26)));
            }String p27 = shp.get("P27");
            if (p27 != null) {
                tv18.setText(String.format("%.2f", Float.parseFloat(p27)));
            }String p28 = shp.get("P28");
            // P28 to P31 fill tv11 to tv14, completing the run between tv1 and tv28.
            if (p28 != null) {
                tv11.setText(String.format("%.2f", Float.parseFloat(p28)));
            }String p29 = shp.get("P29");
            if (p29 != null) {
                tv12.setText(String.format("%.2f", Float.parseFloat(p29)));
            }String p30 = shp.get("P30");
            if (p30 != null) {
                tv13.setText(String.format("%.2f", Float.parseFloat(p30)));
            }String p31 = shp.get("P31");
            if (p31 != null) {
                tv14.setText(String.format("%.2f", Float.parseFloat(p31)));
            }String p32 = shp.get("P32");
            // P32 to P34 fill tv47 to tv49.
            if (p32 != null) {
                tv47.setText(String.format("%.2f", Float.parseFloat(p32)));
            }String p33 = shp.get("P33");
            if (p33 != null) {
                tv48.setText(String.format("%.2f", Float.parseFloat(p33)));
            }String p34 = shp.get("P34");
            if (p34 != null) {
                tv49.setText(String.format("%.2f", Float.parseFloat(p34)));
            }
            // P35 to P52 fill tv29 to tv46 in order.
            String p35 = shp.get("P35");
            if (p35 != null) {
                tv29.setText(String.format("%.2f", Float.parseFloat(p35)));
            }
            String p36 = shp.get("P36");
            if (p36 != null) {
                tv30.setText(String.format("%.2f", Float.parseFloat(p36)));
            }
            String p37 = shp.get("P37");
            if (p37 != null) {
                tv31.setText(String.format("%.2f", Float.parseFloat(p37)));
            }
            String p38 = shp.get("P38");
            if (p38 != null) {
                tv32.setText(String.format("%.2f", Float.parseFloat(p38)));
            }
            String p39 = shp.get("P39");
            if (p39 != null) {
                tv33.setText(String.format("%.2f", Float.parseFloat(p39)));
            }
            String p40 = shp.get("P40");
            if (p40 != null) {
                tv34.setText(String.format("%.2f", Float.parseFloat(p40)));
            }
            String p41 = shp.get("P41");
            if (p41 != null) {
                tv35.setText(String.format("%.2f", Float.parseFloat(p41)));
            }
            String p42 = shp.get("P42");
            if (p42 != null) {
                tv36.setText(String.format("%.2f", Float.parseFloat(p42)));
            }
            String p43 = shp.get("P43");
            if (p43 != null) {
                tv37.setText(String.format("%.2f", Float.parseFloat(p43)));
            }
            String p44 = shp.get("P44");
            if (p44 != null) {
                tv38.setText(String.format("%.2f", Float.parseFloat(p44)));
            }
            String p45 = shp.get("P45");
            if (p45 != null) {
                tv39.setText(String.format("%.2f", Float.parseFloat(p45)));
            }
            String p46 = shp.get("P46");
            if (p46 != null) {
                tv40.setText(String.format("%.2f", Float.parseFloat(p46)));
            }
            String p47 = shp.get("P47");
            if (p47 != null) {
                tv41.setText(String.format("%.2f", Float.parseFloat(p47)));
            }
            String p48 = shp.get("P48");
            if (p48 != null) {
                tv42.setText(String.format("%.2f", Float.parseFloat(p48)));
            }
            String p49 = shp.get("P49");
            if (p49 != null) {
                tv43.setText(String.format("%.2f", Float.parseFloat(p49)));
            }
            String p50 = shp.get("P50");
            if (p50 != null) {
                tv44.setText(String.format("%.2f", Float.parseFloat(p50)));
            }
            String p51 = shp.get("P51");
            if (p51 != null) {
                tv45.setText(String.format("%.2f", Float.parseFloat(p51)));
            }
            String p52 = shp.get("P52");
            if (p52 != null) {
                tv46.setText(String.format("%.2f", Float.parseFloat(p52)));
            }
            // The last two keys, P53 and P54, fill tv50 and tv51, so all 51 views from tv1 to tv51
            // are covered exactly once.
            String p53 = shp.get("P53");
            if (p53 != null) {
                tv50.setText(String.format("%.2f", Float.parseFloat(p53)));
            }
            String p54 = shp.get("P54");
            if (p54 != null) {
                tv51.setText(String.format("%.2f", Float.parseFloat(p54)));
            }
        }

    }
}
