/*
 * An Android screen that polls a web service every 9 seconds while it is open and shows live
 * machine readings. onCreate reads the line and project ids from the Intent and the saved
 * credentials, then starts a Timer. Each tick posts a message to a main-thread Handler, which
 * calls initgudin. initgudin checks connectivity and launches two AsyncTasks. HostTask requests
 * payload "53", and its rows fill tv1..tv61 through initdahostdata. numberTask requests payload
 * "12", which getcodenum turns into ring progress, a work-state label and a spinning-ring
 * animation controlled by the startanim/startanim1 flags.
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
 * Screen state: the ids and credentials sent with every request, the lookup maps rebuilt from each
 * response, and the injected views that ButterKnife fills in onCreate.
 */
public class fzdishxActivity extends BaseActivity {
    @InjectView(R.id.dgj)
    TextView mDgj;
    @InjectView(R.id.thistime)
    TextView time1;
    /**
     * Read once from the launching Intent and sent unchanged as "lineId" and "proId" in both
     * requests on every tick.
     */
    private String lineId;
    private String proId;
    @InjectView(R.id.xmmc)
    TextView mXmmc;
    private FrameLayout llzhuang;
    private Animation zhuanset;
    /**
     * Saved credentials read from PrefUtils in onCreate and sent as "userName" and "userPassword";
     * getcodenum sets them to null in PrefUtils when the server rejects them.
     */
    private String name;
    private String ps;
    /**
     * DataId to DataValue map, rebuilt from scratch by initdahostdata on each successful HostTask
     * response and set to null in onDestroy.
     */
    private HashMap<String, String> dataMap;
    @InjectView(R.id.wf)
    LinearLayout wfwf;
    @InjectView(R.id.gzzt)
    FlickerTextView mGzzt;
    @InjectView(R.id.zhs)
    TextView mZhs;
    @InjectView(R.id.dqhs)
    TextView mqhs;
    private String format;
    /**
     * The same kind of map as dataMap, but built from the status payload in getcodenum; P403, P405
     * and P406 are read from it.
     */
    private HashMap<String, String> shpstart;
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
    @InjectView(R.id.tv52)
    TextView tv52;
    @InjectView(R.id.tv53)
    TextView tv53;
    @InjectView(R.id.tv54)
    TextView tv54;
    @InjectView(R.id.tv55)
    TextView tv55;
    @InjectView(R.id.tv56)
    TextView tv56;
    @InjectView(R.id.tv57)
    TextView tv57;
    @InjectView(R.id.tv58)
    TextView tv58;
    @InjectView(R.id.tv59)
    TextView tv59;
    @InjectView(R.id.tv60)
    TextView tv60;
    @InjectView(R.id.tv61)
    TextView tv61;
    /**
     * Kept so initgudin can re-query the active network on every tick instead of relying on the
     * snapshot taken in onCreate.
     */
    private ConnectivityManager connectivityManager;
    private NetworkInfo allNetworkInfo;
    private Handler handler;
    private Timer timer;
    private HashMap<String, String> Hmqita;
    /**
     * Animation gate used by starAnim: startanim becomes false when the "掘进" state is seen, and
     * startanim1 stays true until the ring has been started, so the rotation starts once rather
     * than again on every poll.
     */
    boolean startanim = true;
    boolean startanim1 = true;
    private List<EquiBean.deviceList> listss = new ArrayList<EquiBean.deviceList>();
    private List<jqBean.Data> list = new ArrayList<jqBean.Data>();
    private HashMap<String, String> shpstartpaomo;
    @InjectView(R.id.txzt)
    TextView txzt;
    private String[] Num;
    private HashMap<String, String[]> huanhao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fzdtsh_tbm);
        ButterKnife.inject(this);
        // tvTitle is inherited from BaseActivity, like psload used by the tasks.
        tvTitle.setText("掘进机器数据");
        //获取前一页面传进来的值
        final Intent intent = getIntent();

        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A creation-time timestamp in "yyyy-MM-dd HH:mm:ss" form; it is taken once and not
        // updated by the timer.
        format = sf.format(new Date());
        lineId = intent.getStringExtra("lineId");
        proId = intent.getStringExtra("proId");
        //读取保存的用户名密码
        name = PrefUtils.getString(this.getApplicationContext(), "name", "");
        ps = PrefUtils.getString(this.getApplicationContext(), "ps", "");

        /**
         * 用来判断网络是否连接
         */
        connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // First snapshot only; initgudin reads it again before each fetch because connectivity can
        // change between ticks.
        allNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // This Handler is created on the main thread, so handleMessage runs there. That matters
        // because TimerTask.run executes on the Timer's own thread, while views and
        // AsyncTask.execute belong on the UI thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    initgudin();
                }
            }
        };
        //设置定时器
        timer = new Timer(true);
        // Runs on the Timer thread and only posts what == 1; all real work is pushed to the
        // Handler.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        };
        // A delay of 0 gives an immediate first fetch, then a new pair of tasks every 9000 ms
        // whether or not the previous pair has finished.
        timer.schedule(task, 0, 9000);
    }


    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks, so no new requests are scheduled once the activity is
        // being destroyed; nulling the field keeps a second call from cancelling again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Drops the references to the last response data held by the activity.
        dataMap = null;
        list = null;
        super.onDestroy();
    }

    //旋转的圈增加动画
    private void starAnim() {
        // Starts only when the last status set startanim to false (machine working) and the ring
        // is not already marked as spinning by startanim1.
        if (startanim1 && !startanim) {
            // The view is looked up and the animation reloaded each time a new rotation starts;
            // zhuanset becomes non-null here, and stopAnim relies on that.
            llzhuang = (FrameLayout) findViewById(R.id.Fl_zhuang);
            zhuanset = AnimationUtils.loadAnimation(this, R.anim.animsetzhuan);
            // A linear interpolator keeps the rotation at constant speed instead of the default
            // ease in and ease out.
            LinearInterpolator lin = new LinearInterpolator();
            zhuanset.setInterpolator(lin);
            llzhuang.startAnimation(zhuanset);
            startanim1 = false;
        }
    }

    //停止旋转的圈动画
    private void stopAnim() {
        // zhuanset is assigned only in starAnim, in the same step as llzhuang, so a non-null
        // animation guarantees llzhuang is set before clearAnimation is called.
        if (zhuanset != null) {
            llzhuang.clearAnimation();
        }
    }

    private void initgudin() {
        // Refreshed on every tick so a network lost or regained since the last poll is detected.
        allNetworkInfo = connectivityManager.getActiveNetworkInfo();

        HostTask queryAddress = new HostTask();
        numberTask numberTask1 = new numberTask();
        // With a usable network both tasks start together and run independently, so their results
        // can reach onPostExecute in either order. Without a network only a toast appears, and the
        // next tick tries again.
        if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
            queryAddress.execute();
            numberTask1.execute();
        } else {
            //判断无网络并提示
            ToastUtils.showToast(getApplicationContext(), "当前无网络");
        }
    }

    /**
     * Parses the status payload. It either sends the user back to login on a credential error, or
     * updates ring counts, completion percentage, communication status and work state, and ends by
     * letting starAnim decide whether to spin the ring.
     */
    private void getcodenum(String re3) {
        Gson gson = new Gson();
        jqBean star1 = gson.fromJson(re3, jqBean.class);
        // On this credential message the saved name and password are set to null and LoginActivity
        // is opened. finish() then ends this screen, and onDestroy stops the timer.
        if (star1.state.equals("false") && star1.message.contains("请检查用户名密码是否正确")) {
            startActivity(new Intent(this, LoginActivity.class));

            PrefUtils.setString(getApplicationContext(), "name", null);
            PrefUtils.setString(getApplicationContext(), "ps", null);
            finish();

        } else if (star1.state.equals("true")) {
            //获取计划总环数
            String ring_count = star1.pageInfo.Ring_Count;

            //获取月总环次
            String monthRingNum = star1.pageInfo.MonthRingNum;
            //获取日总环次
            String dayRingNum = star1.pageInfo.DayRingNum;
            //获取开始环号
            String start_ringNum = star1.pageInfo.Start_RingNum;

            // A null status shows "---", so the previous text is never left in place.
            String txzzt = star1.pageInfo.CommunicationStatus;//通讯状态
            if (txzzt != null) {
                txzt.setText(txzzt);
            } else {
                txzt.setText("---");
            }
            // Flattens the rows into DataId to value; if an id appears twice, the later row's
            // value wins because put overwrites.
            ArrayList<jqBean.Data> startlist = star1.pageInfo.data;
            shpstart = new HashMap<>();
            for (int i = 0; i < startlist.size(); i++) {
                String dataId = startlist.get(i).DataId;
                String dataValue = startlist.get(i).DataValue;
                shpstart.put(dataId, dataValue);
            }
            String p405 = shpstart.get("P405");
            String p406 = shpstart.get("P406");
            String p403 = shpstart.get("P403");//当前环号


            //计算环数
            if ((ring_count != null) && (p403 != null) && (start_ringNum != null)) {
                //计算目前环数
                int startRing = Integer.parseInt(start_ringNum);
                // All three values must be integer strings, because parseInt throws
                // NumberFormatException otherwise. Example: start 100, current ring 250, planned
                // 800 gives the text "150 / 800环".
                int endRing = Integer.parseInt(p403);
                int ringsDone = endRing - startRing;
                mqhs.setText(ringsDone + " / " + ring_count + "环");
            } else {
                mqhs.setText("--- / " + ring_count + "环");
            }
            //计算环数百分比
            if ((ring_count != null) && (p403 != null) && (start_ringNum != null)) {
                //计算完成百分比
                float starnum = Float.parseFloat(start_ringNum);
                float ringnum = Float.parseFloat(ring_count);
                float endRingNum = Float.parseFloat(p403);
                // Completion is (current - start) / planned * 100. Example: (250 - 100) / 800 *
                // 100 = 18.75, shown as "18.75%". A current ring below the start ring gives a
                // negative value, which is clamped to 0. A planned count of 0 causes no exception
                // in float division; it yields an infinite or NaN value that is formatted as text.
                float plan = ((endRingNum - starnum) / ringnum) * 100;
                if (plan < 0) {
                    plan = 0;
                }
                mZhs.setText(String.format("%.2f", plan) + "%");
            } else {
                mZhs.setText("---");
            }
            //工作状态
            if ((p405 != null) && (p406 != null)) {
                // The non-short-circuit "|" evaluates both sides, which is harmless here because
                // both values were checked for null. P405 "1" always gives "掘进" and clears
                // startanim. P405 "0" with P406 "1" gives "拼装" and stops the ring. If neither is
                // "1", the state is "待机".
                if (p405.equals("1") | p406.equals("1")) {
                    if (p405.equals("0") && p406.equals("1")) {
                        mGzzt.setText("拼装");
                        stopAnim();
                        // Resetting both flags after stopAnim returns the gate to its idle state,
                        // so the next "掘进" status starts the rotation again.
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
            } else if ((p405 != null) && p406 == null) {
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
            // No state fields at all: the label shows "---" and the ring stops.
            if (p405 == null && p406 == null) {
                mGzzt.setText("---");
                stopAnim();
                startanim1 = true;
                startanim = true;
            }
            // Called last so it sees the flags set above; it starts the ring only on the first
            // "掘进" status after a stop.
            starAnim();
        }
    }

    /**
     * Parses the detail payload and fills the header views and tv1..tv61 from the DataId to value
     * map. States other than "true" leave every view unchanged.
     */
    private void initdahostdata(String re) {

        Gson gson = new Gson();
        jqBean jqBean1 = gson.fromJson(re, jqBean.class);
        if (jqBean1.state.equals("true")) {
            String tbmName = jqBean1.pageInfo.equipmentCode;
            // Each null check leaves that view's earlier text in place rather than blanking it.
            if (tbmName != null) {
                mDgj.setText(tbmName);
            }
            String realTime = jqBean1.pageInfo.realTime;
            if (realTime != null) {

                time1.setText("数据时间:" + realTime);
            }
            String proName = jqBean1.pageInfo.proName;
            if (proName != null) {
                mXmmc.setText(proName);
            }

            // Replaces the activity's list with this response's rows; as in getcodenum, a repeated
            // DataId keeps its last value.
            list = jqBean1.pageInfo.data;
            dataMap = new HashMap<>();
            for (int i = 0; i < list.size(); i++) {
                String dataId = list.get(i).DataId;
                String dataValue = list.get(i).DataValue;
                dataMap.put(dataId, dataValue);
            }
            // Every following block maps one fixed DataId to one fixed text view. The value is
            // parsed as a float and shown with two decimals, so "12.3456" becomes "12.35". A
            // missing id leaves the view untouched, and a non-numeric value throws
            // NumberFormatException out of this method.
            String p5005 = dataMap.get("P5005");
            if (p5005 != null) {
                tv1.setText(String.format("%.2f", Float.parseFloat(p5005)));
            }
            String p5001 = dataMap.get("P5001");
            if (p5001 != null) {
                tv2.setText(String.format("%.2f", Float.parseFloat(p5001)));
            }
            String p5006 = dataMap.get("P5006");
            if (p5006 != null) {
                tv3.setText(String.format("%.2f", Float.parseFloat(p5006)));
            }
            String p5002 = dataMap.get("P5002");
            if (p5002 != null) {
                tv4.setText(String.format("%.2f", Float.parseFloat(p5002)));
            }
            String p5012 = dataMap.get("P5012");
            if (p5012 != null) {
                tv5.setText(String.format("%.2f", Float.parseFloat(p5012)));
            }
            String p5014 = dataMap.get("P5014");
            if (p5014 != null) {
                tv6.setText(String.format("%.2f", Float.parseFloat(p5014)));
            }
            String p5016 = dataMap.get("P5016");
            if (p5016 != null) {
                tv7.setText(String.format("%.2f", Float.parseFloat(p5016)));
            }
            String p5017 = dataMap.get("P5017");
            if (p5017 != null) {
                tv8.setText(String.format("%.2f", Float.parseFloat(p5017)));
            }
            String p5015 = dataMap.get("P5015");
            if (p5015 != null) {
                tv9.setText(String.format("%.2f", Float.parseFloat(p5015)));
            }
            String p5013 = dataMap.get("P5013");
            if (p5013 != null) {
                tv10.setText(String.format("%.2f", Float.parseFloat(p5013)));
            }
            String p5053 = dataMap.get("P5053");
            if (p5053 != null) {
                tv11.setText(String.format("%.2f", Float.parseFloat(p5053)));
            }
            String p5052 = dataMap.get("P5052");
            if (p5052 != null) {
                tv12.setText(String.format("%.2f", Float.parseFloat(p5052)));
            }
            String p5051 = dataMap.get("P5051");
            if (p5051 != null) {
                tv13.setText(String.format("%.2f", Float.parseFloat(p5051)));
            }
            String p5010 = dataMap.get("P5010");
            if (p5010 != null) {
                tv14.setText(String.format("%.2f", Float.parseFloat(p5010)));
            }
            String p5009 = dataMap.get("P5009");
            if (p5009 != null) {
                tv15.setText(String.format("%.2f", Float.parseFloat(p5009)));
            }
            String p5011 = dataMap.get("P5011");
            if (p5011 != null) {
                tv16.setText(String.format("%.2f", Float.parseFloat(p5011)));
            }
            String p5045 = dataMap.get("P5045");
            if (p5045 != null) {
                tv17.setText(String.format("%.2f", Float.parseFloat(p5045)));
            }
            String p5031 = dataMap.get("P5031");
            if (p5031 != null) {
                tv18.setText(String.format("%.2f", Float.parseFloat(p5031)));
            }
            String p5007 = dataMap.get("P5007");
            if (p5007 != null) {
                tv19.setText(String.format("%.2f", Float.parseFloat(p5007)));
            }
            String p5003 = dataMap.get("P5003");
            if (p5003 != null) {
                tv20.setText(String.format("%.2f", Float.parseFloat(p5003)));
            }
            String p5008 = dataMap.get("P5008");
            if (p5008 != null) {
                tv21.setText(String.format("%.2f", Float.parseFloat(p5008)));
            }
            String p5004 = dataMap.get("P5004");
            if (p5004 != null) {
                tv22.setText(String.format("%.2f", Float.parseFloat(p5004)));
            }
            String p5046 = dataMap.get("P5046");
            if (p5046 != null) {
                tv23.setText(String.format("%.2f", Float.parseFloat(p5046)));
            }
            String p5047 = dataMap.get("P5047");
            if (p5047 != null) {
                tv24.setText(String.format("%.2f", Float.parseFloat(p5047)));
            }
            // The ids are not in numeric order; the order of these blocks only follows the tv
            // numbering in the layout, and any block can be reordered without effect.
            String p6 = dataMap.get("P6");
            if (p6 != null) {
                tv25.setText(String.format("%.2f", Float.parseFloat(p6)));
            }
            String p139 = dataMap.get("P139");
            if (p139 != null) {
                tv26.setText(String.format("%.2f", Float.parseFloat(p139)));
            }
            String p5049 = dataMap.get("P5049");
            if (p5049 != null) {
                tv27.setText(String.format("%.2f", Float.parseFloat(p5049)));
            }
            String p5050 = dataMap.get("P5050");
            if (p5050 != null) {
                tv28.setText(String.format("%.2f", Float.parseFloat(p5050)));
            }
            String p5056 = dataMap.get("P5056");
            if (p5056 != null) {
                tv29.setText(String.format("%.2f", Float.parseFloat(p5056)));
            }
            String p5057 = dataMap.get("P5057");
            if (p5057 != null) {
                tv30.setText(String.format("%.2f", Float.parseFloat(p5057)));
            }

            // This block writes tv32, the one after it writes tv33, and the numbering continues
            // from there; each id still goes to exactly the view named in its block.
            String p5060 = dataMap.get("P5060");
            if (p5060 != null) {
                tv32.setText(String.format("%.2f", Float.parseFloat(p5060)));
            }
            String p5054 = dataMap.get("P5054");
            if (p5054 != null) {
                tv33.setText(String.format("%.2f", Float.parseFloat(p5054)));
            }
            String p5055 = dataMap.get("P5055");
            if (p5055 != null) {
                tv34.setText(String.format("%.2f", Float.parseFloat(p5055)));
            }
            // Same two-decimal formatting as the other blocks; an id missing from this response
            // simply keeps the view's last shown value.
            String p90 = dataMap.get("P90");
            if (p90 != null) {
                tv35.setText(String.format("%.2f", Float.parseFloat(p90)));
            }
            String p5061 = dataMap.get("P5061");
            if (p5061 != null) {
                tv37.setText(String.format("%.2f", Float.parseFloat(p5061)));
            }
            String p5058 = dataMap.get("P5058");
            if (p5058 != null) {
                tv38.setText(String.format("%.2f", Float.parseFloat(p5058)));
            }
            String p5018 = dataMap.get("P5018");
            if (p5018 != null) {
                tv39.setText(String.format("%.2f", Float.parseFloat(p5018)));
            }
            String p5020 = dataMap.get("P5020");
            if (p5020 != null) {
                tv40.setText(String.format("%.2f", Float.parseFloat(p5020)));
            }
            String p5019 = dataMap.get("P5019");
            if (p5019 != null) {
                tv41.setText(String.format("%.2f", Float.parseFloat(p5019)));
            }
            String p5021 = dataMap.get("P5021");
            if (p5021 != null) {
                tv42.setText(String.format("%.2f", Float.parseFloat(p5021)));
            }
            String p5032 = dataMap.get("P5032");
            if (p5032 != null) {
                tv43.setText(String.format("%.2f", Float.parseFloat(p5032)));
            }
            String p5033 = dataMap.get("P5033");
            if (p5033 != null) {
                tv44.setText(String.format("%.2f", Float.parseFloat(p5033)));
            }
            String p5034 = dataMap.get("P5034");
            if (p5034 != null) {
                tv45.setText(String.format("%.2f", Float.parseFloat(p5034)));
            }
            String p5035 = dataMap.get("P5035");
            if (p5035 != null) {
                tv46.setText(String.format("%.2f", Float.parseFloat(p5035)));
            }
            String p5029 = dataMap.get("P5029");
            if (p5029 != null) {
                tv47.setText(String.format("%.2f", Float.parseFloat(p5029)));
            }
            String p5027 = dataMap.get("P5027");
            if (p5027 != null) {
                tv48.setText(String.format("%.2f", Float.parseFloat(p5027)));
            }
            String p5030 = dataMap.get("P5030");
            if (p5030 != null) {
                tv49.setText(String.format("%.2f", Float.parseFloat(p5030)));
            }
            String p5028 = dataMap.get("P5028");
            if (p5028 != null) {
                tv50.setText(String.format("%.2f", Float.parseFloat(p5028)));
            }
            String p5024 = dataMap.get("P5024");
            if (p5024 != null) {
                tv51.setText(String.format("%.2f", Float.parseFloat(p5024)));
            }
            String p5025 = dataMap.get("P5025");
            if (p5025 != null) {
                tv52.setText(String.format("%.2f", Float.parseFloat(p5025)));
            }
            String p5026 = dataMap.get("P5026");
            if (p5026 != null) {
                tv53.setText(String.format("%.2f", Float.parseFloat(p5026)));
            }
            // Blocks from here to the end fill tv54..tv61, the last group of views on the screen.
            String p5042 = dataMap.get("P5042");
            if (p5042 != null) {
                tv54.setText(String.format("%.2f", Float.parseFloat(p5042)));
            }
            String p5040 = dataMap.get("P5040");
            if (p5040 != null) {
                tv55.setText(String.format("%.2f", Float.parseFloat(p5040)));
            }
            String p5036 = dataMap.get("P5036");
            if (p5036 != null) {
                tv56.setText(String.format("%.2f", Float.parseFloat(p5036)));
            }
            String p5039 = dataMap.get("P5039");
            if (p5039 != null) {
                tv57.setText(String.format("%.2f", Float.parseFloat(p5039)));
            }
            String p5038 = dataMap.get("P5038");
            if (p5038 != null) {
                tv58.setText(String.format("%.2f", Float.parseFloat(p5038)));
            }
            String p5037 = dataMap.get("P5037");
            if (p5037 != null) {
                tv59.setText(String.format("%.2f", Float.parseFloat(p5037)));
            }
            String p5043 = dataMap.get("P5043");
            if (p5043 != null) {
                tv60.setText(String.format("%.2f", Float.parseFloat(p5043)));
            }
            // Last mapping; after it returns, the screen shows the newest values, and HostTask has
            // already hidden the retry panel before this method runs.
            String p5041 = dataMap.get("P5041");
            if (p5041 != null) {
                tv61.setText(String.format("%.2f", Float.parseFloat(p5041)));
            }

        }
    }


    /**
     * Fetches the detail payload (uiNum "53") off the main thread and hands it to initdahostdata;
     * a new instance is created on every tick because an AsyncTask can run only once.
     */
    class HostTask extends AsyncTask<String, Integer, String> {
        /**
         * The result is kept in this field as well as returned; onPostExecute reads the field,
         * which holds the same value as its parameter.
         */
        public String re = null;
        public int responseCode = 0;

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the request, so the shared progress view appears at
            // the start of each poll.
            psload.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Reachability probe: it opens a connection with a 7 s connect timeout and reads
                // the HTTP status. An IOException leaves responseCode at 0, so the web-service
                // call is skipped and re stays null.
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
                map.put("proId", proId);
                map.put("lineId", lineId);
                // uiNum selects which data set the server returns: "53" here for the detail
                // readings, "12" in numberTask for the status fields. All other parameters are the
                // same in both requests.
                map.put("uiNum", "53");
                map.put("isWechat", "true");
                /*
                 * 请求web服务，去解析json
                 */
                String url1 = "http://tbm.example:8015/WebServices/MoblieService.asmx";
                // The parameter map is serialized to a JSON string and passed with the method name
                // "findMachineData". Only the "result" member is kept, as a string; if that key is
                // missing, JSONException is caught and re stays null, which onPostExecute treats
                // as failure.
                JSONObject object = WebServiceRequester.callWebService(url1, "findMachineData", new JSONObject(map).toString(), "http://203.0.113.1:8181/");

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
            // 在主线程, 根据task任务的下载情况(成功或失败), 做界面处理
            if (re != null) {
                // Success hides both the progress view and the retry panel before the views are
                // filled.
                psload.setVisibility(View.GONE);
                wfwf.setVisibility(View.GONE);
                Log.d("result", re);
                wfwf.setVisibility(View.GONE);
                initdahostdata(re);

            } else {
                // 请求失败
                ToastUtils.showToast(getApplicationContext(), "服务器无响应，");
                psload.setVisibility(View.GONE);
                // Failure shows the retry panel. A tap opens the system Wi-Fi settings, and each
                // failure installs a new listener that replaces the previous one.
                wfwf.setVisibility(View.VISIBLE);
                wfwf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转到设置页面手动连接wifi
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                });
            }
        }

    }

    /**
     * Fetches the status payload (uiNum "12") the same way as HostTask and passes it to
     * getcodenum; it is also created anew on every tick.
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
            try {
                URL url = new URL("http://tbm.example:8015/WebServices/MoblieService.asmx");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(7000);
                // Same probe as HostTask: only an HTTP 200 leads to the real request, and any
                // IOException leaves the code at 0 and the result null.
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
                map.put("uiNum", "12");
                map.put("isWechat", "true");

                /*
                 * 请求web服务，去解析json
                 */
                String url1 = "http://tbm.example:8015/WebServices/MoblieService.asmx";
                JSONObject object = WebServiceRequester.callWebService(url1, "findMachineData", new JSONObject(map).toString(), "http://203.0.113.1:8181/");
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
            // 在主线程, 根据task任务的下载情况(成功或失败), 做界面处理
            if (re3 != null) {
                // Runs on the main thread, so getcodenum can update views and start the login
                // screen directly.
                getcodenum(re3);
                Log.d("msg", re3);
            } else {
                // 请求失败
                ToastUtils.showToast(getApplicationContext(), "获取项目状态信息失败");
            }
        }
    }

}
