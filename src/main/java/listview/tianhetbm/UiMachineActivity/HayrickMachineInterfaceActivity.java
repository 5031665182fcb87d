/*
 * Polls a remote web service every nine seconds and shows live data for one tunnelling machine.
 * The machine is picked by the lineId and proId intent extras, and each request carries the stored
 * user name and password. Each timer tick reaches a main-thread Handler, which calls initgudin;
 * when a network is active, that method starts two AsyncTasks against the same service. HostTask
 * requests screen 138 and fills the sensor readouts, and numberTask requests screen 12 and fills
 * ring progress, communication status and working state. Each reply is JSON that Gson parses into
 * jqBean, whose DataId/DataValue pairs go into a map read by key, and the working state starts or
 * stops a rotation animation.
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
 * Screen that shows the machine data, refreshed on a fixed period until the activity is destroyed.
 */
public class HayrickMachineInterfaceActivity extends BaseActivity {


    /**
     * Panel shown when HostTask gets no result and hidden after a good one; while shown, tapping
     * it opens the Wi-Fi settings.
     */
    @InjectView(R.id.wf)
    LinearLayout wfwf;
    /**
     * Percentage of planned rings completed, as computed in getcodenum.
     */
    @InjectView(R.id.zhs)
    TextView mZhs;
    /**
     * Rings done since the start ring, shown against the planned total.
     */
    @InjectView(R.id.dqhs)
    TextView mqhs;
    /**
     * Working-state label, one of 掘进, 拼装, 待机 or "---", set from the P405 and P406 flags.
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
     * tv1 to tv38 hold the numeric readouts that initdahostdata fills from "P" keys; field numbers
     * do not follow key numbers, for example P1 goes to tv5.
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
    /**
     * Communication status text, or "---" when the reply has none.
     */
    @InjectView(R.id.txzt)
    TextView txzt;
    /**
     * Loaded only in starAnim, in the same step that assigns llzhuang, so a non-null value also
     * means llzhuang is set.
     */
    private Animation zhuanset;
    private FrameLayout llzhuang;
    /**
     * Created on the main thread, so the timer's messages are handled there.
     */
    private Handler handler;
    private Timer timer;
    /**
     * DataId to DataValue map from the screen 138 reply, rebuilt on every successful HostTask.
     */
    private HashMap<String, String> shp;
    /**
     * DataId to DataValue map from the screen 12 reply, rebuilt on every successful numberTask.
     */
    private HashMap<String, String> shpstart;
    private HashMap<String, String> shpstartpaomo;
    private HashMap<String, String[]> huanhao;
    private HashMap<String, String> Hmqita;
    private String format;
    private String[] Num;
    private ConnectivityManager cm;
    private NetworkInfo allNetworkInfo;
    /**
     * Set false while the machine is excavating, meaning the animation is wanted; reset to true by
     * the assembly, standby and no-data branches.
     */
    boolean startanim = true;
    /**
     * True while the rotation has not been started in the current excavation period; starAnim
     * clears it so later polls do not restart the animation.
     */
    boolean startanim1 = true;
    /**
     * Both ids come from the launching intent and are sent unchanged as proId and lineId in every
     * request.
     */
    private String lineId;
    private String proId;
    /**
     * Stored credentials, read once in onCreate with empty-string defaults and sent with every
     * request.
     */
    private String name;
    private String ps;
    private List<EquiBean.deviceList> listss = new ArrayList<>();
    private List<jqBean.Data> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hayrick_machine_interface_tbm);
        ButterKnife.inject(this);
        tvTitle.setText("掘进机器数据");
        Intent intent = getIntent();
        // Time when the screen opened, formatted to the second.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format = sf.format(new Date());
        lineId = intent.getStringExtra("lineId");
        proId = intent.getStringExtra("proId");
        name = PrefUtils.getString(getApplicationContext(), "name", "");
        ps = PrefUtils.getString(getApplicationContext(), "ps", "");
        // Kept so initgudin can check connectivity again on each tick, not just at startup.
        cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        allNetworkInfo = cm.getActiveNetworkInfo();
        // Because the handler is built on the main thread, initgudin runs there, where
        // AsyncTask.execute and view changes are allowed.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    initgudin();
                }
            }
        };
        // Reload the machine data every 9 seconds
        timer = new Timer(true);
        // Runs on the timer thread, so it only posts a message with what == 1 and leaves all work
        // to the handler.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        };
        // Zero delay makes the first load happen at once; later loads follow every 9000 ms.
        timer.schedule(task, 0, 9000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops new ticks, so no further requests are scheduled after the screen
        // closes.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        shp = null;
        list = null;
        super.onDestroy();
    }

    /**
     * Starts the rotation only on the transition into excavation: startanim1 must still be true
     * and startanim must already be false. After the first start, startanim1 blocks restarts until
     * a non-excavating state sets it back to true.
     */
    private void starAnim() {
        if (startanim1) {
            if (!startanim) {
                llzhuang = (FrameLayout) findViewById(R.id.Fl_zhuang);
                zhuanset = AnimationUtils.loadAnimation(this, R.anim.animsetzhuan);
                LinearInterpolator lin = new LinearInterpolator();
                // A linear interpolator keeps the rotation speed even instead of easing at each
                // cycle's ends.
                zhuanset.setInterpolator(lin);
                llzhuang.startAnimation(zhuanset);
                startanim1 = false;
            }
        }
    }

    /**
     * Safe to call before any start, because zhuanset stays null and llzhuang is not touched until
     * starAnim has run once.
     */
    private void stopAnim() {
        if (zhuanset != null) {
            llzhuang.clearAnimation();
        }

    }

    /**
     * Fresh task instances are made on every tick because an AsyncTask instance can be executed
     * only once. The two tasks run independently, so their replies may arrive in either order.
     */
    private void initgudin() {
        // Re-reads the active network on each tick, so a connection lost or regained between polls
        // is noticed.
        allNetworkInfo = cm.getActiveNetworkInfo();
        HostTask queryAddress = new HostTask();
        numberTask numberTask = new numberTask();
        if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
            queryAddress.execute();
            numberTask.execute();

        } else {
            // No request is made on this tick, but the timer keeps running and tries again 9
            // seconds later.
            ToastUtils.showToast(getApplicationContext(), "当前无网络");

        }
    }

    /**
     * Handles the screen 12 reply: on the user-name/password rejection it returns to login, and on
     * success it shows progress and working state.
     */
    private void getcodenum(String re3) {
        Gson gson = new Gson();
        jqBean star1 = gson.fromJson(re3, jqBean.class);
        // Clears both stored credentials and finishes the activity, so onDestroy cancels the timer
        // and polling stops.
        if (star1.state.equals("false") && star1.message.contains("请检查用户名密码是否正确")){
            startActivity(new Intent(this,LoginActivity.class));
            PrefUtils.setString(getApplicationContext(), "name", null);
            PrefUtils.setString(getApplicationContext(),"ps",null);
            finish();
        }else if (star1.state.equals("true")) {
            String ring_count = star1.pageInfo.Ring_Count;
            String monthRingNum = star1.pageInfo.MonthRingNum;
            String dayRingNum = star1.pageInfo.DayRingNum;
            String start_ringNum = star1.pageInfo.Start_RingNum;
            String txzzt = star1.pageInfo.CommunicationStatus;
            // A missing communication status shows "---" rather than leaving the previous value on
            // screen.
            if (txzzt != null) {
                txzt.setText(txzzt);
            } else {
                txzt.setText("---");
            }
            // If a DataId appears more than once, the later entry overwrites the earlier one in
            // the map.
            ArrayList<jqBean.Data> startlist = star1.pageInfo.data;
            shpstart = new HashMap<>();
            for (int i = 0; i < startlist.size(); i++) {
                String dataId = startlist.get(i).DataId;
                String dataValue = startlist.get(i).DataValue;
                shpstart.put(dataId, dataValue);
            }
            String p405 = shpstart.get("P405");//掘进
            String p406 = shpstart.get("P406");//拼装
            String p403 = shpstart.get("P403");//当前环号
            // Rings done is the current ring minus the start ring; for example, start 100, P403
            // 150 and total 200 display "50 / 200环". Both values must parse as integers.
            if (ring_count != null && p403 != null && start_ringNum != null) {
                int startRing = Integer.parseInt(start_ringNum);
                int endRing = Integer.parseInt(p403);
                int ringsDone = endRing - startRing;
                mqhs.setText(ringsDone + " / " + ring_count + "环");
            } else {
                mqhs.setText("--- / " + ring_count + "环");
            }
            // Percent = (current − start) / total × 100; with start 100, P403 150 and total 200
            // this gives 50 / 200 × 100 = 25, shown as "25.00%".
            if (ring_count != null && p403 != null && start_ringNum != null) {
                float starnum = Float.parseFloat(start_ringNum);
                float ringnum = Float.parseFloat(ring_count);
                float endRingNum = Float.parseFloat(p403);
                float plan = ((endRingNum - starnum) / ringnum) * 100;
                // A current ring below the start ring would give a negative share, so it is shown
                // as 0.
                if (plan < 0) {
                    plan = 0;
                }
                mZhs.setText(String.format("%.2f", plan) + "%");
            } else {
                mZhs.setText("---");
            }

            // When both flags are present, a "1" in either one means working and both not "1"
            // means standby.
            if (p405 != null && p406 != null) {
                if (p405.equals("1") | p406.equals("1")){
                    // Assembly is shown only when P405 is "0" and P406 is "1"; it stops the
                    // rotation and resets both flags.
                    if (p405.equals("0") && p406.equals("1")) {
                        mGzzt.setText("拼装");
                        stopAnim();
                        startanim1 = true;
                        startanim = true;
                    }
                    // This check runs after the assembly check, so when both flags are "1" the
                    // label ends as 掘进.
                    if (p405.equals("1")) {
                        mGzzt.setText("掘进");
                        startanim = false;
                    }
                }else {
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
                // Called after every reply; it acts only when startanim was just set false while
                // startanim1 is still true.
                starAnim();
            }
        }


        /**
         * Fills the header fields and the numeric readouts from the screen 138 reply; readouts are
         * left unchanged on a failed state.
         */
        private void initdahostdata (String re){
            Gson gson = new Gson();
            jqBean jqBean = gson.fromJson(re, jqBean.class);
            if (jqBean.state.equals("true")) {
                String equipmentCode = jqBean.pageInfo.equipmentCode;
                if (equipmentCode != null) {
                    mDgj.setText(equipmentCode);
                }
                // A missing time or project name leaves the earlier text in place, as with every
                // readout below.
                String realTime = jqBean.pageInfo.realTime;
                if (realTime != null)
                    time1.setText("数据时间:" + realTime);
                String proName = jqBean.pageInfo.proName;
                if (proName != null)
                    mXmmc.setText(proName);
                // Replaces the list field with this reply's data before the key map is rebuilt.
                list = jqBean.pageInfo.data;
                shp = new HashMap<>();
                for (int i = 0; i < list.size(); i++) {

                    String dataId = list.get(i).DataId;
                    String dataValue = list.get(i).DataValue;
                    shp.put(dataId, dataValue);
                }
                // Each present value is parsed as a float and shown with two decimals, so
                // "12.3456" becomes "12.35". Absent keys leave that view's previous text.
                String p4 = shp.get("P4");
                if (p4 != null) {
                    float p41 = Float.parseFloat(p4);
                    tv1.setText(String.format("%.2f", p41));
                }
                String p5 = shp.get("P5");
                if (p5 != null) {
                    float p51 = Float.parseFloat(p5);
                    tv2.setText(String.format("%.2f", p51));
                }
                String p10 = shp.get("P10");
                if (p10 != null) {
                    float p101 = Float.parseFloat(p10);
                    tv3.setText(String.format("%.2f", p101));
                }
                String p11 = shp.get("P11");
                if (p11 != null) {
                    float p111 = Float.parseFloat(p11);
                    tv4.setText(String.format("%.2f", p111));
                }
                String p1 = shp.get("P1");
                if (p1 != null) {
                    float p1Value = Float.parseFloat(p1);
                    tv5.setText(String.format("%.2f", p1Value));
                }
                String p2 = shp.get("P2");
                if (p2 != null) {
                    float p21 = Float.parseFloat(p2);
                    tv6.setText(String.format("%.2f", p21));
                }
                String p3 = shp.get("P3");
                if (p3 != null) {
                    float p31 = Float.parseFloat(p3);
                    tv7.setText(String.format("%.2f", p31));
                }
                String p8 = shp.get("P8");
                if (p8 != null) {
                    float p81 = Float.parseFloat(p8);
                    tv8.setText(String.format("%.2f", p81));
                }
                String p9 = shp.get("P9");
                if (p9 != null) {
                    float p91 = Float.parseFloat(p9);
                    tv9.setText(String.format("%.2f", p91));
                }
                String p6 = shp.get("P6");
                if (p6 != null) {
                    float p61 = Float.parseFloat(p6);
                    tv10.setText(String.format("%.2f", p61));
                }
                // P37 feeds tv38, which sits out of step with the surrounding P-to-tv order.
                String p37 = shp.get("P37");
                if (p37 != null) {
                    float p371 = Float.parseFloat(p37);
                    tv38.setText(String.format("%.2f", p371));
                }

                String p7 = shp.get("P7");
                if (p7 != null) {
                    float p71 = Float.parseFloat(p7);
                    tv11.setText(String.format("%.2f", p71));
                }
                String p12 = shp.get("P12");
                if (p12 != null) {
                    float p121 = Float.parseFloat(p12);
                    tv12.setText(String.format("%.2f", p121));
                }
                String p13 = shp.get("P13");
                if (p13 != null) {
                    float p131 = Float.parseFloat(p13);
                    tv13.setText(String.format("%.2f", p131));
                }
                String p14 = shp.get("P14");
                if (p14 != null) {
                    float p141 = Float.parseFloat(p14);
                    tv14.setText(String.format("%.2f", p141));
                }
                String p15 = shp.get("P15");
                if (p15 != null) {
                    float p151 = Float.parseFloat(p15);
                    tv15.setText(String.format("%.2f", p151));
                }
                String p16 = shp.get("P16");
                if (p16 != null) {
                    float p161 = Float.parseFloat(p16);
                    tv16.setText(String.format("%.2f", p161));
                }
                String p17 = shp.get("P17");
                if (p17 != null) {
                    float p171 = Float.parseFloat(p17);
                    tv17.setText(String.format("%.2f", p171));
                }
                String p24 = shp.get("P24");
                if (p24 != null) {
                    float p241 = Float.parseFloat(p24);
                    tv18.setText(String.format("%.2f", p241));
                }
                String p25 = shp.get("P25");
                if (p25 != null) {
                    float p251 = Float.parseFloat(p25);
                    tv19.setText(String.format("%.2f", p251));
                }
                String p28 = shp.get("P28");
                if (p28 != null) {
                    float p281 = Float.parseFloat(p28);
                    tv20.setText(String.format("%.2f", p281));
                }
                String p29 = shp.get("P29");
                if (p29 != null) {
                    float p291 = Float.parseFloat(p29);
                    tv21.setText(String.format("%.2f", p291));
                }
                String p32 = shp.get("P32");
                if (p32 != null) {
                    float p321 = Float.parseFloat(p32);
                    tv22.setText(String.format("%.2f", p321));
                }
                String p26 = shp.get("P26");
                if (p26 != null) {
                    float p261 = Float.parseFloat(p26);
                    tv23.setText(String.format("%.2f", p261));
                }
                String p27 = shp.get("P27");
                if (p27 != null) {
                    float p271 = Float.parseFloat(p27);
                    tv24.setText(String.format("%.2f", p271));
                }
                String p30 = shp.get("P30");
                if (p30 != null) {
                    float p301 = Float.parseFloat(p30);
                    tv25.setText(String.format("%.2f", p301));
                }
                String p31 = shp.get("P31");
                if (p31 != null) {
                    float p311 = Float.parseFloat(p31);
                    tv26.setText(String.format("%.2f", p311));
                }

                // P18 to P22 fill tv33 to tv37 in order.
                String p18 = shp.get("P18");
                if (p18 != null) {
                    float p181 = Float.parseFloat(p18);
                    tv33.setText(String.format("%.2f", p181));
                }
                String p19 = shp.get("P19");
                if (p19 != null) {
                    float p191 = Float.parseFloat(p19);
                    tv34.setText(String.format("%.2f", p191));
                }
                String p20 = shp.get("P20");
                if (p20 != null) {
                    float p201 = Float.parseFloat(p20);
                    tv35.setText(String.format("%.2f", p201));
                }
                String p21 = shp.get("P21");
                if (p21 != null) {
                    float p211 = Float.parseFloat(p21);
                    tv36.setText(String.format("%.2f", p211));
                }
                String p22 = shp.get("P22");
                if (p22 != null) {
                    float p221 = Float.parseFloat(p22);
                    tv37.setText(String.format("%.2f", p221));
                }
            }
        }

        /**
         * Fetches screen 12, which holds ring counts, communication status and working-state
         * flags, for getcodenum.
         */
        class numberTask extends AsyncTask<String, Integer, String> {
            /**
             * Holds the reply text; it stays null when the probe or the service call fails, and
             * onPostExecute treats null as failure.
             */
            public String re3 = null;
            /**
             * Stays 0 if opening the connection throws, so the service call is skipped.
             */
            public int responseCode = 0;

            @Override
            protected void onPreExecute() {
                // Shows the progress spinner; only HostTask hides it again.
                psload.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground(String... params) {
                // Probes the service address first, and the real call is made only if the probe
                // answers HTTP 200.
                try {
                    URL url = new URL("http://machines.example:8015/WebServices/MoblieService.asmx");
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // Seven-second limit on establishing the connection.
                    conn.setConnectTimeout(7000);
                    responseCode = conn.getResponseCode();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (responseCode == 200) {

                    HashMap<String, String> map = new HashMap<>();
                    map.put("userName", name);
                    map.put("userPassword", ps);
                    map.put("proId", proId);
                    map.put("lineId", lineId);
                    // Screen number 12 selects the status data; the other parameters match
                    // HostTask's.
                    map.put("uiNum", "12");
                    map.put("isWechat", "true");
                    // Sends the parameters as one JSON string to the findMachineData method and
                    // reads the "result" entry of the returned object.
                    JSONObject object = WebServiceRequester.callWebService("http://machines.example:8015/WebServices/MoblieService.asmx", "findMachineData", new JSONObject(map).toString(), "http://203.0.113.10:8181/");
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
                // Reads the field re3 rather than the parameter, though both hold the value
                // returned by doInBackground.
                if (re3 != null) {
                    getcodenum(re3);
                    Log.d("msg", re3);
                } else {
                    // Failure toast only; the next tick issues a new request.
                    ToastUtils.showToast(getApplicationContext(), "获取项目状态信息失败");
                }
            }
        }

        /**
         * Fetches screen 138, which holds the numeric readouts, and manages the spinner and the
         * no-response panel.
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
                    URL url = new URL("http://machines.example:8015/WebServices/MoblieService.asmx");
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(7000);
                    responseCode = conn.getResponseCode();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Sends the same parameters as numberTask except uiNum, which is 138 here.
                if (responseCode == 200) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("userName", name);
                    map.put("userPassword", ps);
                    map.put("proId", proId);
                    map.put("lineId", lineId);
                    map.put("uiNum", "138");
                    map.put("isWechat", "true");
                    JSONObject object = WebServiceRequester.callWebService("http://machines.example:8015/WebServices/MoblieService.asmx", "findMachineData", new JSONObject(map).toString(), "http://203.0.113.10:8181/");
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

                // On success it hides the spinner and the no-response panel, then hands the reply
                // to initdahostdata.
                if (re != null) {
                    psload.setVisibility(View.GONE);
                    wfwf.setVisibility(View.GONE);
                    Log.d("result", re);
                    wfwf.setVisibility(View.GONE);
                    initdahostdata(re);

                } else {
                    // On failure it keeps the panel visible until a later poll succeeds; the click
                    // listener is attached again on each failure.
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
    }
