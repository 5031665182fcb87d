/*
 * Polls a remote web service every nine seconds and shows the returned machine readings on one
 * screen. A daemon Timer posts a message to a main-thread Handler, which checks connectivity and
 * starts two fresh AsyncTasks. Both tasks send the same credentials and ids but a different uiNum.
 * Each parses its reply with Gson into jqBean and turns the DataId/DataValue list into a map. The
 * numberTask reply fills the header, ring progress, working-state label and rotation animation,
 * guarded by the startanim flags. The paomoTask reply fills a fixed grid of value views, and a
 * credential rejection returns the user to LoginActivity.
 */
package listview.tianhetbm.UiMachineActivity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import java.util.ArrayList;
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
import listview.tianhetbm.utils.getStringindex;
import listview.tianhetbm.view.FlickerTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class NewSixTwoActivity extends BaseActivity {
    @InjectView(R.id.zhssix)
    TextView mZhs;
    @InjectView(R.id.thistimesix)
    TextView textnamesix;
    @InjectView(R.id.gzztsix)
    FlickerTextView mGzzt;
    /**
     * A daemon timer created in onCreate that fires every 9000 ms; onDestroy cancels it and sets
     * it to null so no further ticks are scheduled.
     */
    private Timer timer;

    @InjectView(R.id.xmmcsix)
    TextView xMmcsix;
    @InjectView(R.id.dgjsix)
    TextView dGjsix;
    @InjectView(R.id.dqhssix)
    TextView dQhssix;
    @InjectView(R.id.txzt)
    TextView txzt;
    /**
     * Created on the main thread in onCreate, so work posted from the timer thread reaches it as
     * msg.what == 1 and runs where views and AsyncTask.execute may be used.
     */
    private Handler handler;
    /**
     * name and ps are read once from PrefUtils in onCreate and sent as userName/userPassword in
     * every request body of both tasks.
     */
    private String name;
    private String ps;
    private List<EquiBean.deviceList> listss=new ArrayList<>();
    /**
     * proId and lineId come from the launching Intent's extras and are sent unchanged with every
     * request; a missing extra is sent as null.
     */
    private String proId;
    private String lineId;
    /**
     * Re-read from the ConnectivityManager on every tick in initgudin, so the value set in
     * onCreate only matters until the first tick.
     */
    private NetworkInfo allNetworkInfo;
    private ConnectivityManager cm;
    /**
     * DataId to DataValue map rebuilt from scratch on each successful numberTask reply; it holds
     * only the latest response.
     */
    private HashMap<String, String> shpstart1;

    private LinearLayout wfwf;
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
    @InjectView(R.id.tv62)
    TextView tv62;
    @InjectView(R.id.tv63)
    TextView tv63;
    @InjectView(R.id.tv64)
    TextView tv64;
    @InjectView(R.id.tv65)
    TextView tv65;
    @InjectView(R.id.tv66)
    TextView tv66;
    @InjectView(R.id.tv67)
    TextView tv67;
    @InjectView(R.id.tv68)
    TextView tv68;
    @InjectView(R.id.tv69)
    TextView tv69;
    @InjectView(R.id.tv70)
    TextView tv70;
    @InjectView(R.id.tv71)
    TextView tv71;
    @InjectView(R.id.tv72)
    TextView tv72;
    @InjectView(R.id.tv73)
    TextView tv73;
    @InjectView(R.id.tv74)
    TextView tv74;
    @InjectView(R.id.tv75)
    TextView tv75;
    @InjectView(R.id.tv76)
    TextView tv76;
    @InjectView(R.id.tv77)
    TextView tv77;
    @InjectView(R.id.tv78)
    TextView tv78;
    @InjectView(R.id.tv79)
    TextView tv79;
    @InjectView(R.id.tv80)
    TextView tv80;
    @InjectView(R.id.tv81)
    TextView tv81;
    @InjectView(R.id.tv82)
    TextView tv82;
    @InjectView(R.id.tv83)
    TextView tv83;
    @InjectView(R.id.tv84)
    TextView tv84;
    @InjectView(R.id.tv85)
    TextView tv85;
    @InjectView(R.id.tv86)
    TextView tv86;
    @InjectView(R.id.tv87)
    TextView tv87;
    @InjectView(R.id.tv88)
    TextView tv88;
    @InjectView(R.id.tv89)
    TextView tv89;
    @InjectView(R.id.tv90)
    TextView tv90;
    @InjectView(R.id.tv91)
    TextView tv91;
    @InjectView(R.id.tv92)
    TextView tv92;
    @InjectView(R.id.tv93)
    TextView tv93;
    @InjectView(R.id.tv94)
    TextView tv94;
    @InjectView(R.id.tv95)
    TextView tv95;
    @InjectView(R.id.tv96)
    TextView tv96;
    @InjectView(R.id.tv97)
    TextView tv97;
    @InjectView(R.id.tv98)
    TextView tv98;
    @InjectView(R.id.tv99)
    TextView tv99;
    @InjectView(R.id.tv100)
    TextView tv100;
    @InjectView(R.id.tv101)
    TextView tv101;
    @InjectView(R.id.tv102)
    TextView tv102;
    @InjectView(R.id.tv103)
    TextView tv103;
    @InjectView(R.id.tv104)
    TextView tv104;
    @InjectView(R.id.tv105)
    TextView tv105;
    @InjectView(R.id.tv106)
    TextView tv106;
    @InjectView(R.id.tv107)
    TextView tv107;
    @InjectView(R.id.zsty)
    TextView zsty;
    @InjectView(R.id.zyty)
    TextView zyty;
    @InjectView(R.id.zzty)
    TextView zzty;
    @InjectView(R.id.yzty)
    TextView yzty;
    @InjectView(R.id.fyj)
    TextView fyj;
    @InjectView(R.id.ybj)
    TextView ybj;
    @InjectView(R.id.ztl)
    TextView ztl;
    @InjectView(R.id.nj)
    TextView nj;
    @InjectView(R.id.tjsd)
    TextView tjsd;
    @InjectView(R.id.zs)
    TextView zs;

    private HashMap<String, String> Hmqita1;
    private HashMap<String, String> shp1;
    /**
     * DataId to DataValue map rebuilt on each successful paomoTask reply and read by
     * getcodenumpaomi to fill the grid views.
     */
    private HashMap<String, String> shpstartpaomo1;

    private List<jqBean.Data> list = new ArrayList<>();
    /**
     * llzhuang and zhuanset stay null until starAnim first runs, which is why stopAnim checks
     * zhuanset before touching llzhuang.
     */
    private FrameLayout llzhuang;
    private Animation zhuanset;
    /**
     * startanim is false while the last state seen was tunneling; startanim1 is true while no
     * rotation is running. starAnim starts the animation only when startanim is false and
     * startanim1 is true, then clears startanim1 so later ticks leave the running animation alone.
     * Every non-tunneling state sets both back to true.
     */
    boolean startanim = true;
    boolean startanim1 = true;

    /**
     * Sets up views, reads the Intent extras and stored credentials, then schedules the polling
     * timer; the first fetch happens right away because the initial delay is 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_six_two);
        // Must run after setContentView so that the @InjectView fields can be found in the
        // inflated layout.
        ButterKnife.inject(this);
        tvTitle.setText("掘进机器数据");
        wfwf = (LinearLayout) findViewById(R.id.wf);
        Intent intent = getIntent();
        lineId = intent.getStringExtra("lineId");
        proId = intent.getStringExtra("proId");

        name = PrefUtils.getString(getApplicationContext(), "name", "");
        ps = PrefUtils.getString(getApplicationContext(), "ps", "");
        cm = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        allNetworkInfo = cm.getActiveNetworkInfo();

        // The TimerTask runs on the timer's own thread and cannot touch views, so it only posts a
        // message. This Handler then calls initgudin on the main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    initgudin();
                }
            }
        };
        // true makes the timer thread a daemon, so it does not keep the process alive on its own.
        timer = new Timer(true);

        //每9秒刷新一次数据
        TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        };

        // schedule with a period is fixed-delay: each run is timed from the previous one, so late
        // runs push later ones back rather than bunching up.
        timer.schedule(tt, 0, 9000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops future ticks. Clearing the field lets the null check cover a second
        // call.
        if (timer != null) {
            timer.cancel();
            timer = null;

        }
        shp1 = null;
        list = null;
        shpstart1 = null;
        shpstartpaomo1 = null;
        super.onDestroy();
    }


    /**
     * Starts a constant-speed rotation of Fl_zhuang. Trace: reply 1 has P405 "1", so startanim
     * becomes false while startanim1 is still true, the animation starts, and startanim1 becomes
     * false. Reply 2 has P405 "1" again, the guard fails, and the running rotation is not
     * restarted. Reply 3 is standby, stopAnim runs and both flags reset.
     */
    private void starAnim() {
        if (startanim1 == true&&startanim==false) {
            llzhuang = (FrameLayout) findViewById(R.id.Fl_zhuang);
            zhuanset = AnimationUtils.loadAnimation(this, R.anim.animsetzhuan);
            LinearInterpolator lin = new LinearInterpolator();
            // A linear interpolator keeps the rotation speed even instead of easing in and out on
            // each cycle.
            zhuanset.setInterpolator(lin);
            llzhuang.startAnimation(zhuanset);
            startanim1 = false;
        }
    }

    /**
     * zhuanset is non-null only after starAnim has loaded it, and that also assigns llzhuang, so
     * the check keeps clearAnimation from running on a null view before the first start.
     */
    private void stopAnim() {
        if (zhuanset != null) {
            llzhuang.clearAnimation();
        }
    }

    /**
     * Runs once per timer tick on the main thread. New task objects are built each time because an
     * AsyncTask instance can be executed only once. Both tasks are started together and may finish
     * in either order.
     */
    private void initgudin() {
        allNetworkInfo = cm.getActiveNetworkInfo();
        paomoTask paomoAddress = new paomoTask();
        numberTask numberTask1 = new numberTask();
        // Requires an active network that reports isAvailable; otherwise no request is made this
        // tick and only a no-network toast is shown.
        if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
            numberTask1.execute();
            paomoAddress.execute();
        } else {
            ToastUtils.showToast(getApplicationContext(), "当前无网络");
        }
    }

    /**
     * Parses the paomoTask reply and, only when state is "true", fills the grid. Any other state
     * leaves the views showing the previous values.
     */
    private void getcodenumpaomi(String re3) {
        Gson gson = new Gson();
        jqBean paomo = gson.fromJson(re3, jqBean.class);
        if (paomo.state.equals("true")) {
            ArrayList<jqBean.Data> data = paomo.pageInfo.data;
            shpstartpaomo1 = new HashMap<>();
            // A DataId that appears twice keeps the later DataValue. A key absent from the reply
            // yields null from get, and that null is passed to getStringindex.geString.
            for (int i = 0; i < data.size(); i++) {
                String dataId = data.get(i).DataId;
                String dataValue = data.get(i).DataValue;
                shpstartpaomo1.put(dataId, dataValue);
            }
            // The key-to-view pairing below is fixed and does not follow numeric order: tv3 reads
            // P12, tv7 reads P117, and tv78 reads P92. Each pair has to be changed on its own
            // line.
            fyj.setText(getStringindex.geString(shpstartpaomo1.get("P4")));
            ybj.setText(getStringindex.geString(shpstartpaomo1.get("P5")));
            ztl.setText(getStringindex.geString(shpstartpaomo1.get("P6")));
            nj.setText(getStringindex.geString(shpstartpaomo1.get("P7")));
            tjsd.setText(getStringindex.geString(shpstartpaomo1.get("P8")));
            zs.setText(getStringindex.geString(shpstartpaomo1.get("P9")));
            zsty.setText(getStringindex.geString(shpstartpaomo1.get("P10")));
            zyty.setText(getStringindex.geString(shpstartpaomo1.get("P11")));
            tv1.setText(getStringindex.geString(shpstartpaomo1.get("P18")));
            tv2.setText(getStringindex.geString(shpstartpaomo1.get("P19")));
            tv3.setText(getStringindex.geString(shpstartpaomo1.get("P12")));
            tv4.setText(getStringindex.geString(shpstartpaomo1.get("P13")));
            tv5.setText(getStringindex.geString(shpstartpaomo1.get("P14")));
            tv6.setText(getStringindex.geString(shpstartpaomo1.get("P15")));
            tv7.setText(getStringindex.geString(shpstartpaomo1.get("P117")));
            tv8.setText(getStringindex.geString(shpstartpaomo1.get("P118")));
            tv9.setText(getStringindex.geString(shpstartpaomo1.get("P16")));
            tv10.setText(getStringindex.geString(shpstartpaomo1.get("P17")));
            tv11.setText(getStringindex.geString(shpstartpaomo1.get("P119")));
            tv12.setText(getStringindex.geString(shpstartpaomo1.get("P120")));
            tv13.setText(getStringindex.geString(shpstartpaomo1.get("P20")));
            tv14.setText(getStringindex.geString(shpstartpaomo1.get("P21")));
            tv15.setText(getStringindex.geString(shpstartpaomo1.get("P22")));
            tv16.setText(getStringindex.geString(shpstartpaomo1.get("P23")));
            tv17.setText(getStringindex.geString(shpstartpaomo1.get("P24")));
            tv18.setText(getStringindex.geString(shpstartpaomo1.get("P25")));
            tv19.setText(getStringindex.geString(shpstartpaomo1.get("P26")));
            tv20.setText(getStringindex.geString(shpstartpaomo1.get("P27")));
            tv21.setText(getStringindex.geString(shpstartpaomo1.get("P28")));
            tv22.setText(getStringindex.geString(shpstartpaomo1.get("P29")));
            tv23.setText(getStringindex.geString(shpstartpaomo1.get("P30")));
            tv24.setText(getStringindex.geString(shpstartpaomo1.get("P31")));
            tv25.setText(getStringindex.geString(shpstartpaomo1.get("P32")));
            tv26.setText(getStringindex.geString(shpstartpaomo1.get("P33")));
            tv27.setText(getStringindex.geString(shpstartpaomo1.get("P34")));
            tv28.setText(getStringindex.geString(shpstartpaomo1.get("P35")));
            tv29.setText(getStringindex.geString(shpstartpaomo1.get("P36")));
            tv30.setText(getStringindex.geString(shpstartpaomo1.get("P37")));
            tv31.setText(getStringindex.geString(shpstartpaomo1.get("P38")));
            tv32.setText(getStringindex.geString(shpstartpaomo1.get("P39")));
            tv33.setText(getStringindex.geString(shpstartpaomo1.get("P40")));
            tv34.setText(getStringindex.geString(shpstartpaomo1.get("P41")));
            tv35.setText(getStringindex.geString(shpstartpaomo1.get("P42")));
            tv36.setText(getStringindex.geString(shpstartpaomo1.get("P43")));
            tv37.setText(getStringindex.geString(shpstartpaomo1.get("P44")));
            tv38.setText(getStringindex.geString(shpstartpaomo1.get("P45")));
            tv39.setText(getStringindex.geString(shpstartpaomo1.get("P46")));
            tv40.setText(getStringindex.geString(shpstartpaomo1.get("P47")));
            tv41.setText(getStringindex.geString(shpstartpaomo1.get("P48")));
            tv42.setText(getStringindex.geString(shpstartpaomo1.get("P49")));
            tv43.setText(getStringindex.geString(shpstartpaomo1.get("P50")));
            tv44.setText(getStringindex.geString(shpstartpaomo1.get("P51")));
            tv45.setText(getStringindex.geString(shpstartpaomo1.get("P52")));
            tv46.setText(getStringindex.geString(shpstartpaomo1.get("P53")));
            tv47.setText(getStringindex.geString(shpstartpaomo1.get("P54")));
            tv48.setText(getStringindex.geString(shpstartpaomo1.get("P55")));
            tv49.setText(getStringindex.geString(shpstartpaomo1.get("P56")));
            tv50.setText(getStringindex.geString(shpstartpaomo1.get("P57")));
            tv51.setText(getStringindex.geString(shpstartpaomo1.get("P58")));
            tv52.setText(getStringindex.geString(shpstartpaomo1.get("P59")));
            tv53.setText(getStringindex.geString(shpstartpaomo1.get("P60")));
            tv54.setText(getStringindex.geString(shpstartpaomo1.get("P61")));
            tv55.setText(getStringindex.geString(shpstartpaomo1.get("P62")));
            tv56.setText(getStringindex.geString(shpstartpaomo1.get("P63")));
            tv57.setText(getStringindex.geString(shpstartpaomo1.get("P64")));
            tv58.setText(getStringindex.geString(shpstartpaomo1.get("P65")));
            tv59.setText(getStringindex.geString(shpstartpaomo1.get("P66")));
            tv60.setText(getStringindex.geString(shpstartpaomo1.get("P67")));
            tv61.setText(getStringindex.geString(shpstartpaomo1.get("P68")));
            tv62.setText(getStringindex.geString(shpstartpaomo1.get("P69")));
            tv63.setText(getStringindex.geString(shpstartpaomo1.get("P70")));
            tv64.setText(getStringindex.geString(shpstartpaomo1.get("P71")));
            tv65.setText(getStringindex.geString(shpstartpaomo1.get("P72")));
            tv66.setText(getStringindex.geString(shpstartpaomo1.get("P73")));
            tv67.setText(getStringindex.geString(shpstartpaomo1.get("P74")));
            tv68.setText(getStringindex.geString(shpstartpaomo1.get("P75")));
            tv69.setText(getStringindex.geString(shpstartpaomo1.get("P76")));
            tv70.setText(getStringindex.geString(shpstartpaomo1.get("P77")));
            tv71.setText(getStringindex.geString(shpstartpaomo1.get("P78")));
            tv72.setText(getStringindex.geString(shpstartpaomo1.get("P79")));
            tv73.setText(getStringindex.geString(shpstartpaomo1.get("P80")));
            tv74.setText(getStringindex.geString(shpstartpaomo1.get("P81")));
            tv75.setText(getStringindex.geString(shpstartpaomo1.get("P82")));
            tv76.setText(getStringindex.geString(shpstartpaomo1.get("P83")));
            tv77.setText(getStringindex.geString(shpstartpaomo1.get("P114")));
            tv78.setText(getStringindex.geString(shpstartpaomo1.get("P92")));
            tv79.setText(getStringindex.geString(shpstartpaomo1.get("P97")));
            tv80.setText(getStringindex.geString(shpstartpaomo1.get("P102")));
            tv81.setText(getStringindex.geString(shpstartpaomo1.get("P88")));
            tv82.setText(getStringindex.geString(shpstartpaomo1.get("P93")));
            tv83.setText(getStringindex.geString(shpstartpaomo1.get("P98")));
            tv84.setText(getStringindex.geString(shpstartpaomo1.get("P103")));
            tv85.setText(getStringindex.geString(shpstartpaomo1.get("P89")));
            tv86.setText(getStringindex.geString(shpstartpaomo1.get("P94")));
            tv87.setText(getStringindex.geString(shpstartpaomo1.get("P99")));
            tv88.setText(getStringindex.geString(shpstartpaomo1.get("P104")));
            tv89.setText(getStringindex.geString(shpstartpaomo1.get("P90")));
            tv90.setText(getStringindex.geString(shpstartpaomo1.get("P95")));
            tv91.setText(getStringindex.geString(shpstartpaomo1.get("P100")));
            tv92.setText(getStringindex.geString(shpstartpaomo1.get("P105")));
            tv93.setText(getStringindex.geString(shpstartpaomo1.get("P91")));
            tv94.setText(getStringindex.geString(shpstartpaomo1.get("P96")));
            tv95.setText(getStringindex.geString(shpstartpaomo1.get("P101")));
            tv96.setText(getStringindex.geString(shpstartpaomo1.get("P106")));
            tv97.setText(getStringindex.geString(shpstartpaomo1.get("P107")));
            tv98.setText(getStringindex.geString(shpstartpaomo1.get("P108")));
            tv99.setText(getStringindex.geString(shpstartpaomo1.get("P109")));
            tv100.setText(getStringindex.geString(shpstartpaomo1.get("P110")));
            tv101.setText(getStringindex.geString(shpstartpaomo1.get("P111")));
            tv102.setText(getStringindex.geString(shpstartpaomo1.get("P112")));
            tv103.setText(getStringindex.geString(shpstartpaomo1.get("P113")));
            tv104.setText(getStringindex.geString(shpstartpaomo1.get("P121")));
            tv105.setText(getStringindex.geString(shpstartpaomo1.get("P122")));
            tv106.setText(getStringindex.geString(shpstartpaomo1.get("P123")));
            tv107.setText(getStringindex.geString(shpstartpaomo1.get("P124")));
            zzty.setText(getStringindex.geString(shpstartpaomo1.get("P115")));
            yzty.setText(getStringindex.geString(shpstartpaomo1.get("P116")));
        }
    }

    /**
     * Handles the numberTask reply. If state is "false" and the message contains the phrase asking
     * the user to check the username and password, it opens LoginActivity, clears both stored
     * credentials and finishes. Otherwise, when state is "true", it fills the header, ring
     * progress and working state. Any other reply changes nothing.
     */
    private void getcodenum(String re3) {
        Gson gson = new Gson();
        jqBean star1 = gson.fromJson(re3, jqBean.class);
        if (star1.state.equals("false")
                && star1.message.contains("请检查用户名密码是否正确")) {
            startActivity(new Intent(this, LoginActivity.class));
            // Storing null for name and ps means the next launch reads the empty default in
            // onCreate.
            PrefUtils.setString(getApplicationContext(), "name", null);
            PrefUtils.setString(getApplicationContext(), "ps", null);
            finish();
        } else if (star1.state.equals("true")) {
            String ring_count = star1.pageInfo.Ring_Count;
            String monthRingNum = star1.pageInfo.MonthRingNum;
            String dayRingNum = star1.pageInfo.DayRingNum;
            String txxzt = star1.pageInfo.CommunicationStatus;
            // A missing CommunicationStatus shows "---" instead of keeping the previous text.
            if (txxzt != null) {
                txzt.setText(txxzt);
            } else {
                txzt.setText("---");
            }
            String tbmName = star1.pageInfo.equipmentCode;
            // The equipment code and project name are only overwritten when present, so a missing
            // field keeps the earlier value.
            if (tbmName != null) {
                dGjsix.setText(tbmName);
            }
            String proName = star1.pageInfo.proName;
            if (proName != null) {
                xMmcsix.setText(proName);
            }
            textnamesix.setText("数据时间:" + star1.pageInfo.realTime);
            String start_ringNum = star1.pageInfo.Start_RingNum;
            ArrayList<jqBean.Data> startlist = star1.pageInfo.data;
            shpstart1 = new HashMap<>();
            // Builds shpstart1 the same way as the grid map: a later duplicate DataId wins.
            for (int i = 0; i < startlist.size(); i++) {
                String dataId = startlist.get(i).DataId;
                String dataValue = startlist.get(i).DataValue;
                shpstart1.put(dataId, dataValue);
            }
            // P403 feeds the ring count and percentage; P405 and P406 together choose the
            // working-state label and the animation.
            String p405 = shpstart1.get("P405");
            String p406 = shpstart1.get("P406");
            String p403 = shpstart1.get("P403");
            //生产环数
            if (ring_count != null && p403 != null && start_ringNum != null) {
                int startRing = Integer.parseInt(start_ringNum);
                int endRing = Integer.parseInt(p403);
                int ringDiff = endRing - startRing;

                dQhssix.setText(ringDiff + " / " + ring_count + "环");
            } else {
                dQhssix.setText("--- / " + ring_count + "环");
            }

            // The same ring values go through float math as a percentage of ring_count: (130 −
            // 100) / 500 × 100 = 6, shown as "6.00%". A P403 below the start ring, such as 90,
            // gives −2 and is clamped to 0, which shows "0.00%". A ring_count of "0" makes the
            // float division give Infinity, or NaN when the difference is also 0, rather than
            // throwing.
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

            // With both flags present: P405 "1" means tunneling whatever P406 is. P405 "0" with
            // P406 "1" means assembly. If neither flag is "1", the state is standby. Any other
            // combination where P406 is "1", such as P405 "2", matches neither inner branch, so
            // the label keeps its text from the previous reply.
            if (p405 != null && p406 != null) {
                // The non-short-circuit | evaluates both equals calls; both strings are known
                // non-null here, so the result is the same as ||.
                if (p405.equals("1") | p406.equals("1")) {
                    if (p405.equals("0") && p406.equals("1")) {
                        mGzzt.setText("拼装");
                        stopAnim();
                        startanim1 = true;
                        startanim = true;
                    }
                    // Only startanim is cleared here; the rotation itself starts in the starAnim
                    // call at the end, which checks startanim1 so an already running rotation is
                    // kept.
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
                // With exactly one flag present, only P405 is considered. When only P406 is
                // present, neither block matches and the label, flags and animation stay as they
                // were.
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

            // Runs after every successful reply. It only acts on the first tunneling reply after a
            // non-tunneling state or after the screen opens.
            starAnim();

        }
    }

    /**
     * Fetches the header and status data. The background step first probes the service URL with a
     * 7 s connect timeout. Only when that probe answers HTTP 200 does it send findMachineData with
     * the credentials, ids, uiNum "12" and isWechat "true". re3 stays null on a probe IOException,
     * a non-200 code or a reply without "result".
     */
    class numberTask extends AsyncTask<String, Integer, String> {
        public String re3 = null;
        /**
         * Starts at 0, so a probe that throws before getResponseCode leaves it at 0 and skips the
         * request.
         */
        public int responseCode = 0;

        @Override
        protected void onPreExecute() {

            // The progress view is hidden only in the success branch of onPostExecute; a failed
            // fetch shows the toast and leaves it visible.
            psload.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL("http://tbm.example:8015/WebServices/MoblieService.asmx");
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();

                conn.setConnectTimeout(7000);
                // getResponseCode sends the probe request and waits for the status line; only the
                // code is used, and the probe's body is never read.
                responseCode = conn.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (responseCode == 200) {
                HashMap<String,String> map = new HashMap<>();
                map.put("userName", name);
                map.put("userPassword", ps);
                map.put("proId", proId);
                map.put("lineId", lineId);
                map.put("uiNum", "12");
                map.put("isWechat", "true");
                // The request body is the map serialized as a JSON object string, passed to
                // WebServiceRequester.callWebService together with the method name and the
                // namespace argument.
                JSONObject jo = new JSONObject(map);
                JSONObject jsonObject = WebServiceRequester.callWebService("http://tbm.example:8015/WebServices/MoblieService.asmx", "findMachineData", jo.toString(), "http://203.0.113.10:8181/");
                try {
                    // org.json's get throws JSONException when the key is absent; that case is
                    // caught and leaves re3 null.
                    Object result = jsonObject.get("result");
                    re3 = result.toString();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return re3;
        }

        //相当于Handler中处理数据
        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread. It reads the field re3, which is the same string
            // doInBackground returned as result.
            if (re3 != null) {
                psload.setVisibility(View.GONE);
                getcodenum(re3);
                Log.d("msg", re3);

            } else {
                ToastUtils.showToast(getApplicationContext(), "获取项目状态信息失败");
            }
        }
    }

    /**
     * Fetches the grid readings using the same probe-then-call flow as numberTask, but with uiNum
     * "132", no progress indicator, and getcodenumpaomi as the consumer.
     */
    class paomoTask extends AsyncTask<String, Integer, String> {
        public String re3 = null;
        public int responseCode = 0;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL("http://tbm.example:8015/WebServices/MoblieService.asmx");
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();

                conn.setConnectTimeout(7000);
                responseCode = conn.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // As in numberTask, the findMachineData call is made only after a 200 probe. Otherwise
            // re3 stays null and onPostExecute shows the failure toast.
            if (responseCode == 200) {
                HashMap<String,String> map = new HashMap<>();
                map.put("userName", name);
                map.put("userPassword", ps);
                map.put("proId", proId);
                map.put("lineId", lineId);
                map.put("uiNum", "132");
                map.put("isWechat", "true");
                JSONObject jo = new JSONObject(map);
                JSONObject jsonObject = WebServiceRequester.callWebService("http://tbm.example:8015/WebServices/MoblieService.asmx", "findMachineData", jo.toString(), "http://203.0.113.10:8181/");
                try {
                    Object result = jsonObject.get("result");
                    re3 = result.toString();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return re3;
        }

        //相当于Handler中处理数据
        @Override
        protected void onPostExecute(String result) {

            // Like numberTask it reads the re3 field rather than the result parameter; both hold
            // the same value here.
            if (re3 != null) {
                getcodenumpaomi(re3);
            } else {
                ToastUtils.showToast(getApplicationContext(), "获取项目状态信息失败");
            }

        }
    }
}
