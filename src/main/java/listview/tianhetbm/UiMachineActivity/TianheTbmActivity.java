/*
 * Shows live readings for one machine and refreshes them every nine seconds while the screen
 * exists. onCreate takes lineId and proId from the intent and the stored user name and password,
 * then starts a timer whose task posts a message to a main-thread Handler, which calls initgudin.
 * When a network is active, initgudin starts two AsyncTasks that each send findMachineData to the
 * same web service with a different uiNum. HostTask's result goes to initdahostdata, which fills
 * the numeric fields, and numberTask's result goes to getcodenum, which fills ring counts,
 * progress, communication status and working status and starts or stops the rotation through the
 * startanim flags. onDestroy cancels the timer so no further refreshes are posted.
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
 * tvTitle and psload are not declared here, so they are inherited from BaseActivity; psload is the
 * progress view both tasks show before they start.
 */
public class TianheTbmActivity extends BaseActivity {
    /**
     * Error panel: HostTask hides it after a successful load and shows it after a failed one, with
     * a tap listener that opens the Wi-Fi settings screen.
     */
    @InjectView(R.id.wf)
    LinearLayout wfwf;
    @InjectView(R.id.zhs)
    TextView mZhs;
    @InjectView(R.id.dqhs)
    TextView mqhs;
    /**
     * Working-status text, set only by getcodenum from the P405 and P406 values.
     */
    @InjectView(R.id.gzzt)
    FlickerTextView mGzzt;
    @InjectView(R.id.dgj)
    TextView mDgj;
    @InjectView(R.id.xmmc)
    TextView mXmmc;
    /**
     * Shows the realTime value from the HostTask response, prefixed with a label; it keeps the old
     * text when that value is null.
     */
    @InjectView(R.id.thistime)
    TextView time1;
    @InjectView(R.id.xcs)
    TextView xcs;
    @InjectView(R.id.fuyls)
    TextView fuyls;
    @InjectView(R.id.xcy)
    TextView xcy;
    @InjectView(R.id.fuyly)
    TextView fuyly;
    @InjectView(R.id.xcz)
    TextView xcz;
    @InjectView(R.id.fuylz)
    TextView fuylz;
    @InjectView(R.id.xcx)
    TextView xcx;
    @InjectView(R.id.fuylx)
    TextView fuylx;
    @InjectView(R.id.gdj)
    TextView gdj;
    @InjectView(R.id.fyj)
    TextView fyj;
    @InjectView(R.id.ztl)
    TextView ztl;
    @InjectView(R.id.nj)
    TextView nj;
    @InjectView(R.id.zs)
    TextView zs;
    @InjectView(R.id.tjsd)
    TextView tjsd;
    @InjectView(R.id.fdxc)
    TextView fdxc;
    @InjectView(R.id.fxdwz1)
    TextView fxdwz1;
    @InjectView(R.id.pmlla)
    TextView pmlla;
    @InjectView(R.id.pmllb)
    TextView pmllb;
    @InjectView(R.id.pmllc)
    TextView pmllc;
    @InjectView(R.id.pmlld)
    TextView pmlld;
    @InjectView(R.id.pm2la)
    TextView pm2la;
    @InjectView(R.id.pm2lb)
    TextView pm2lb;
    @InjectView(R.id.pm2lc)
    TextView pm2lc;
    @InjectView(R.id.pm2ld)
    TextView pm2ld;
    @InjectView(R.id.pm22a)
    TextView pm22a;
    @InjectView(R.id.pm22b)
    TextView pm22b;
    @InjectView(R.id.pm22c)
    TextView pm22c;
    @InjectView(R.id.pm22d)
    TextView pm22d;
    @InjectView(R.id.pm23a)
    TextView pm23a;
    @InjectView(R.id.pm23b)
    TextView pm23b;
    @InjectView(R.id.pm23c)
    TextView pm23c;
    @InjectView(R.id.pm23d)
    TextView pm23d;
    @InjectView(R.id.pm12a)
    TextView pml2a;
    @InjectView(R.id.pm12b)
    TextView pml2b;
    @InjectView(R.id.pm12c)
    TextView pml2c;
    @InjectView(R.id.pm12d)
    TextView pml2d;
    @InjectView(R.id.pm01a)
    TextView pm01a;
    @InjectView(R.id.pm01b)
    TextView pm01b;
    @InjectView(R.id.pm01c)
    TextView pm01c;
    @InjectView(R.id.pm01d)
    TextView pm01d;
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
    @InjectView(R.id.tv21)
    TextView tv21;
    @InjectView(R.id.tv22)
    TextView tv22;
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
    /**
     * Communication status from the numberTask response; getcodenum shows "---" when the value is
     * null.
     */
    @InjectView(R.id.txzt)
    TextView txzt;

    /**
     * Sent as proId in every request; read once from the intent in onCreate.
     */
    private String proId;
    /**
     * name and ps are the stored credentials sent with every request; getcodenum writes null to
     * both in PrefUtils when the service rejects them.
     */
    private String name;
    private String ps;
    /**
     * Animation gate read by starAnim: startanim is false while the status means the machine is
     * running, and startanim1 stays false once the rotation has started, so later refreshes with
     * the same status do not restart it.
     */
    boolean startanim = true;
    boolean startanim1 = true;
    private List<EquiBean.deviceList> listss = new ArrayList<EquiBean.deviceList>();
    /**
     * Created in onCreate on the main thread, so handleMessage runs where views may be touched,
     * even though the timer task runs on the timer's own thread.
     */
    private Handler handler;

    /**
     * Stays null until starAnim first loads the animation; stopAnim uses this to know whether
     * llzhuang has been looked up yet.
     */
    private Animation zhuanset;
    private FrameLayout llzhuang;


    private HashMap<String, String[]> huanhao;
    private HashMap<String, String> Hmqita;
    private String format;
    private String lineId;

    /**
     * Refreshed on each tick in initgudin, so a connection that drops or returns between ticks is
     * noticed.
     */
    private NetworkInfo allNetworkInfo;
    private ConnectivityManager cm;
    private String[] Num;
    /**
     * DataId to DataValue map from the latest numberTask response, rebuilt from scratch on each
     * successful call.
     */
    private HashMap<String, String> shpstart;
    /**
     * DataId to DataValue map from the latest HostTask response; set to null in onDestroy.
     */
    private HashMap<String, String> shp;
    private List<jqBean.Data> list = new ArrayList<jqBean.Data>();
    /**
     * Created in onCreate as a daemon timer, so its thread does not keep the process alive;
     * onDestroy cancels it.
     */
    private Timer timer;
    private HashMap<String, String> shpstartpaomo;


    /**
     * Reads the inputs, builds the Handler and starts the repeating refresh; the first refresh
     * fires at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tianhe_tbm);
        ButterKnife.inject(this);
        tvTitle.setText("掘进机器数据");
        Intent intent = getIntent();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format = sf.format(new Date());
        // lineId and proId come from the launching intent and are sent unchanged in each request;
        // a missing extra is sent as null.
        lineId = intent.getStringExtra("lineId");
        proId = intent.getStringExtra("proId");
        // An empty string is the default when nothing is stored, so requests still go out and the
        // service decides whether the login is valid.
        name = PrefUtils.getString(getApplicationContext(), "name", "");
        ps = PrefUtils.getString(getApplicationContext(), "ps", "");
        cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        allNetworkInfo = cm.getActiveNetworkInfo();
        // Only what equals 1 triggers a refresh; any other message is ignored.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    initgudin();
                }
            }
        };
        timer = new Timer(true);
        // The task runs on the timer thread, where views and AsyncTask.execute must not be used,
        // so it only posts a message for the Handler to act on.
        TimerTask task = new TimerTask() {
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }

        };
        // Delay 0 runs the first refresh at once, then repeats every 9000 ms with fixed delay;
        // each run starts two new network tasks.
        timer.schedule(task, 0, 9000);
    }


    /**
     * The timer is cancelled before super.onDestroy so the Handler gets no further refresh
     * messages after the screen closes.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        this.shp = null;
        this.list = null;
        super.onDestroy();
    }

    /**
     * Starts the rotation on Fl_zhuang only if the status says running (startanim false) and it
     * has not started yet (startanim1 true). Example: the first tick with P405 "1" starts it and
     * sets startanim1 false; a second running tick does nothing; a standby tick stops it and sets
     * both flags true, so the next running tick starts it again.
     */
    private void starAnim() {
        if (startanim1) {
            if (!startanim) {
                llzhuang = (FrameLayout) findViewById(R.id.Fl_zhuang);
                zhuanset = AnimationUtils.loadAnimation(this, R.anim.animsetzhuan);
                // A linear interpolator keeps the rotation at a constant speed instead of the
                // default ease in and out.
                LinearInterpolator lin = new LinearInterpolator();
                zhuanset.setInterpolator(lin);
                llzhuang.startAnimation(zhuanset);
                startanim1 = false;
            }
        }
    }

    /**
     * zhuanset and llzhuang are set together in starAnim, so a non-null zhuanset means llzhuang
     * has been found and can be cleared.
     */
    private void stopAnim() {
        if (zhuanset != null) {
            llzhuang.clearAnimation();
        }
    }

    /**
     * Runs on each timer tick on the main thread. New task objects are made each time because an
     * AsyncTask instance can be executed only once; without a network it only shows a toast and
     * sends no request.
     */
    private void initgudin() {
        allNetworkInfo = cm.getActiveNetworkInfo();
        HostTask queryAddress = new HostTask();
        numberTask numberTask1 = new numberTask();
        if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {

            // The two tasks run independently, so either result may be applied first; each one
            // updates only its own views.
            queryAddress.execute();
            numberTask1.execute();
        } else {
            ToastUtils.showToast(getApplicationContext(), "当前无网络");
        }

    }


    /**
     * Applies the numberTask response. A login failure sends the user to LoginActivity; a success
     * updates ring counts, progress, communication status and working status, and last of all the
     * animation.
     */
    private void getcodenum(String re3) {
        Gson gson = new Gson();
        jqBean star1 = gson.fromJson(re3, jqBean.class);
        // The login-failure branch needs state "false" and a message containing the text for a
        // wrong user name or password; it clears the stored credentials and finishes, and
        // onDestroy then stops the timer.
        if (star1.state.equals("false") && star1.message.contains("请检查用户名密码是否正确")) {
            Intent in = new Intent(this, LoginActivity.class);
            startActivity(in);
            PrefUtils.setString(getApplicationContext(), "name", null);
            PrefUtils.setString(getApplicationContext(), "ps", null);
            finish();
        } else if (star1.state.equals("true")) {
            String ring_count = star1.pageInfo.Ring_Count;
            String monthRingNum = star1.pageInfo.MonthRingNum;
            String dayRingNum = star1.pageInfo.DayRingNum;
            String start_ringNum = star1.pageInfo.Start_RingNum;
            String txxzt = star1.pageInfo.CommunicationStatus;
            if (txxzt == null) {
                txzt.setText("---");
            } else {
                txzt.setText(txxzt);

            }
            // If a DataId appears more than once, put keeps the last value.
            ArrayList<jqBean.Data> startlist = star1.pageInfo.data;
            shpstart = new HashMap<String, String>();
            for (int i = 0; i < startlist.size(); i++) {
                String dataId = startlist.get(i).DataId;
                String dataValue = startlist.get(i).DataValue;
                shpstart.put(dataId, dataValue);
            }
            String p405 = shpstart.get("P405");
            String p406 = shpstart.get("P406");
            String p403 = shpstart.get("P403");

            // Ring progress needs the total ring count, the current ring (P403) and the start
            // ring; if any is missing a placeholder is shown in place of the done count.
            if (ring_count == null || p403 == null || start_ringNum == null) {

                mqhs.setText("--- / " + ring_count + "环");

            } else {

                // Rings done is P403 minus the start ring. Example: start 100, P403 160, ring
                // count 800 gives "60 / 800环". Integer.parseInt throws NumberFormatException if
                // either value is not a whole number.
                int startRing = Integer.parseInt(start_ringNum);
                int endRing = Integer.parseInt(p403);
                int ringsDone = endRing - startRing;
                mqhs.setText(ringsDone + " / " + ring_count + "环");
            }
            if (ring_count == null || p403 == null || start_ringNum == null) {
                mZhs.setText("---");
            } else {
                // Percent done uses the same numbers as floats: (160 - 100) / 800 * 100 = 7.5,
                // shown as "7.50%". If P403 is 90 the result is -1.25 and is clamped to 0, shown
                // as "0.00%". A ring count of 0 gives a float infinity or NaN, not an exception.
                float startNum = Float.parseFloat(start_ringNum);

                float ringnum = Float.parseFloat(ring_count);

                float endRingNum = Float.parseFloat(p403);

                float plan = ((endRingNum - startNum) / ringnum) * 100;
                if (plan < 0) {
                    plan = 0;
                }
                mZhs.setText(String.format("%.2f", plan) + "%");

            }
            // Working status. If one of P405 and P406 is missing, only P405 decides: "1" means
            // running, anything else means standby. If both are missing the text is "---" and the
            // animation stops.
            if (p405 == null || p406 == null) {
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

            } else if (p405.equals("1") | p406.equals("1")) {
                // P405 "0" with P406 "1" shows the assembly status and stops the rotation. P405
                // "1" shows running whatever P406 is, so running takes priority.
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
            // Must come after the branches above because it acts on the flags they just set.
            starAnim();
        }
    }

    /**
     * Applies the HostTask response. A state other than "true" changes nothing, and a null header
     * field keeps its old text.
     */
    private void initdahostdata(String re) {
        Gson gson = new Gson();
        jqBean jqBean1 = gson.fromJson(re, jqBean.class);
        if (jqBean1.state.equals("true")) {
            String tbmName = jqBean1.pageInfo.equipmentCode;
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
            // Replaces the field with this response's data list, so the list and shp always
            // describe the same response.
            list = jqBean1.pageInfo.data;

            shp = new HashMap<String, String>();
            for (int i = 0; i < list.size(); i++) {
                String dataId = list.get(i).DataId;
                String dataValue = list.get(i).DataValue;
                shp.put(dataId, dataValue);

            }
            Log.d("shp", shp.toString());
            // P9 is read here but shown later, in the speed field block.
            String p9 = shp.get("P9");
            String p13 = shp.get("P13");
            // Same pattern for every key below: a missing key keeps the view's previous text; a
            // present value is parsed as a float and shown with two decimals, so "12.345" shows as
            // "12.35". A value that is not a number makes Float.parseFloat throw
            // NumberFormatException.
            if (p13 != null) {
                fuyls.setText(String.format("%.2f", Float.parseFloat(p13)));
            }
            String p15 = shp.get("P15");
            if (p15 != null) {
                fuyly.setText(String.format("%.2f", Float.parseFloat(p15)));
            }
            String p19 = shp.get("P19");
            if (p19 != null) {
                fuylz.setText(String.format("%.2f", Float.parseFloat(p19)));
            }

            String p17 = shp.get("P17");
            if (p17 != null) {
                fuylx.setText(String.format("%.2f", Float.parseFloat(p17)));
            }
            String p12 = shp.get("P12");
            if (p12 != null) {
                xcs.setText(String.format("%.2f", Float.parseFloat(p12)));
            }
            String p14 = shp.get("P14");
            if (p14 != null) {
                xcy.setText(String.format("%.2f", Float.parseFloat(p14)));
            }
            String p18 = shp.get("P18");
            if (p18 != null) {
                xcz.setText(String.format("%.2f", Float.parseFloat(p18)));
            }
            String p16 = shp.get("P16");
            if (p16 != null) {
                xcx.setText(String.format("%.2f", Float.parseFloat(p16)));
            }
            // P4 to P11 fill eight single-value fields in key order, except that P9 comes from the
            // earlier lookup.
            String p4 = shp.get("P4");
            if (p4 != null) {
                gdj.setText(String.format("%.2f", Float.parseFloat(p4)));
            }
            String p5 = shp.get("P5");
            if (p5 != null) {
                fyj.setText(String.format("%.2f", Float.parseFloat(p5)));
            }
            String p6 = shp.get("P6");
            if (p6 != null) {
                ztl.setText(String.format("%.2f", Float.parseFloat(p6)));
            }
            String p7 = shp.get("P7");
            if (p7 != null) {
                nj.setText(String.format("%.2f", Float.parseFloat(p7)));
            }
            String p8 = shp.get("P8");
            if (p8 != null) {
                zs.setText(String.format("%.2f", Float.parseFloat(p8)));
            }

            if (p9 != null) {
                tjsd.setText(String.format("%.2f", Float.parseFloat(p9)));
            }

            String p10 = shp.get("P10");
            if (p10 != null) {
                fdxc.setText(String.format("%.2f", Float.parseFloat(p10)));
            }
            String p11 = shp.get("P11");
            if (p11 != null) {
                fxdwz1.setText(String.format("%.2f", Float.parseFloat(p11)));
            }

            // P20 to P43 fill six groups of four fields (a to d each), in key order: P20–P23,
            // P24–P27, P28–P31, P32–P35, P36–P39, P40–P43.
            String p20 = shp.get("P20");
            if (p20 != null) {
                pmlla.setText(String.format("%.2f", Float.parseFloat(p20)));
            }
            String p21 = shp.get("P21");
            if (p21 != null) {
                pmllb.setText(String.format("%.2f", Float.parseFloat(p21)));
            }
            String p22 = shp.get("P22");
            if (p22 != null) {
                pmllc.setText(String.format("%.2f", Float.parseFloat(p22)));
            }
            String p23 = shp.get("P23");
            if (p23 != null) {
                pmlld.setText(String.format("%.2f", Float.parseFloat(p23)));
            }
            String p24 = shp.get("P24");
            if (p24 != null) {
                pm2la.setText(String.format("%.2f", Float.parseFloat(p24)));
            }
            String p25 = shp.get("P25");
            if (p25 != null) {
                pm2lb.setText(String.format("%.2f", Float.parseFloat(p25)));
            }
            String p26 = shp.get("P26");
            if (p26 != null) {
                pm2lc.setText(String.format("%.2f", Float.parseFloat(p26)));
            }
            String p27 = shp.get("P27");
            if (p27 != null) {
                pm2ld.setText(String.format("%.2f", Float.parseFloat(p27)));
            }
            String p28 = shp.get("P28");
            if (p28 != null) {
                pm22a.setText(String.format("%.2f", Float.parseFloat(p28)));
            }
            String p29 = shp.get("P29");
            if (p29 != null) {
                pm22b.setText(String.format("%.2f", Float.parseFloat(p29)));
            }
            String p30 = shp.get("P30");
            if (p30 != null) {
                pm22c.setText(String.format("%.2f", Float.parseFloat(p30)));
            }
            String p31 = shp.get("P31");
            if (p31 != null) {
                pm22d.setText(String.format("%.2f", Float.parseFloat(p31)));
            }
            String p32 = shp.get("P32");

            if (p32 != null) {
                pm23a.setText(String.format("%.2f", Float.parseFloat(p32)));
            }
            String p33 = shp.get("P33");
            if (p33 != null) {
                pm23b.setText(String.format("%.2f", Float.parseFloat(p33)));
            }
            String p34 = shp.get("P34");
            if (p34 != null) {
                pm23c.setText(String.format("%.2f", Float.parseFloat(p34)));
            }
            String p35 = shp.get("P35");
            if (p35 != null) {
                pm23d.setText(String.format("%.2f", Float.parseFloat(p35)));
            }
            String p36 = shp.get("P36");
            if (p36 != null) {
                pml2a.setText(String.format("%.2f", Float.parseFloat(p36)));
            }
            String p37 = shp.get("P37");
            if (p37 != null) {
                pml2b.setText(String.format("%.2f", Float.parseFloat(p37)));
            }
            String p38 = shp.get("P38");
            if (p38 != null) {
                pml2c.setText(String.format("%.2f", Float.parseFloat(p38)));
            }
            String p39 = shp.get("P39");
            if (p39 != null) {
                pml2d.setText(String.format("%.2f", Float.parseFloat(p39)));
            }
            String p40 = shp.get("P40");
            if (p40 != null) {
                pm01a.setText(String.format("%.2f", Float.parseFloat(p40)));
            }
            String p41 = shp.get("P41");
            if (p41 != null) {
                pm01b.setText(String.format("%.2f", Float.parseFloat(p41)));
            }
            String p42 = shp.get("P42");
            if (p42 != null) {
                pm01c.setText(String.format("%.2f", Float.parseFloat(p42)));
            }
            String p43 = shp.get("P43");
            if (p43 != null) {
                pm01d.setText(String.format("%.2f", Float.parseFloat(p43)));
            }
            // tv1 to tv12 do not follow key order. Keys go in steps of three: tv1–tv4 get P44,
            // P47, P50, P53; tv5–tv8 get P45, P48, P51, P54; tv9–tv12 get P46, P49, P52, P55.
            String p44 = shp.get("P44");
            if (p44 != null) {
                tv1.setText(String.format("%.2f", Float.parseFloat(p44)));
            }
            String p47 = shp.get("P47");
            if (p47 != null) {
                tv2.setText(String.format("%.2f", Float.parseFloat(p47)));
            }

            String p50 = shp.get("P50");
            if (p50 != null) {
                tv3.setText(String.format("%.2f", Float.parseFloat(p50)));
            }

            String p53 = shp.get("P53");
            if (p53 != null) {
                tv4.setText(String.format("%.2f", Float.parseFloat(p53)));
            }
            String p45 = shp.get("P45");
            if (p45 != null) {
                tv5.setText(String.format("%.2f", Float.parseFloat(p45)));
            }
            String p48 = shp.get("P48");
            if (p48 != null) {
                tv6.setText(String.format("%.2f", Float.parseFloat(p48)));
            }
            String p51 = shp.get("P51");

            if (p51 != null) {
                tv7.setText(String.format("%.2f", Float.parseFloat(p51)));
            }

            String p54 = shp.get("P54");

            if (p54 != null) {
                tv8.setText(String.format("%.2f", Float.parseFloat(p54)));
            }
            String p46 = shp.get("P46");

            if (p46 != null) {
                tv9.setText(String.format("%.2f", Float.parseFloat(p46)));
            }
            String p49 = shp.get("P49");

            if (p49 != null) {
                tv10.setText(String.format("%.2f", Float.parseFloat(p49)));
            }
            String p52 = shp.get("P52");

            if (p52 != null) {
                tv11.setText(String.format("%.2f", Float.parseFloat(p52)));
            }
            String p55 = shp.get("P55");

            if (p55 != null) {
                tv12.setText(String.format("%.2f", Float.parseFloat(p55)));
            }
            // tv13 to tv17 take P62 to P66 in order. tv18 and tv19 take P60 and P61. tv20 takes
            // P56, tv21 and tv22 take P58 and P59, and tv23 takes P57.
            String p62 = shp.get("P62");

            if (p62 != null) {
                tv13.setText(String.format("%.2f", Float.parseFloat(p62)));
            }
            String p63 = shp.get("P63");

            if (p63 != null) {
                tv14.setText(String.format("%.2f", Float.parseFloat(p63)));
            }
            String p64 = shp.get("P64");

            if (p64 != null) {
                tv15.setText(String.format("%.2f", Float.parseFloat(p64)));
            }
            String p65 = shp.get("P65");

            if (p65 != null) {
                tv16.setText(String.format("%.2f", Float.parseFloat(p65)));
            }
            String p66 = shp.get("P66");

            if (p66 != null) {
                tv17.setText(String.format("%.2f", Float.parseFloat(p66)));
            }
            String p60 = shp.get("P60");

            if (p60 != null) {
                tv18.setText(String.format("%.2f", Float.parseFloat(p60)));
            }
            String p61 = shp.get("P61");

            if (p61 != null) {
                tv19.setText(String.format("%.2f", Float.parseFloat(p61)));
            }
            String p56 = shp.get("P56");

            if (p56 != null) {
                tv20.setText(String.format("%.2f", Float.parseFloat(p56)));
            }

            String p58 = shp.get("P58");

            if (p58 != null) {
                tv21.setText(String.format("%.2f", Float.parseFloat(p58)));
            }
            String p59 = shp.get("P59");

            if (p59 != null) {
                tv22.setText(String.format("%.2f", Float.parseFloat(p59)));
            }
            String p57 = shp.get("P57");

            if (p57 != null) {
                tv23.setText(String.format("%.2f", Float.parseFloat(p57)));
            }
            // From here on tv24 to tv39 take P67 to P82 in plain key order, one each.
            String p67 = shp.get("P67");

            if (p67 != null) {
                tv24.setText(String.format("%.2f", Float.parseFloat(p67)));
            }
            String p68 = shp.get("P68");

            if (p68 != null) {
                tv25.setText(String.format("%.2f", Float.parseFloat(p68)));
            }
            String p69 = shp.get("P69");

            if (p69 != null) {
                tv26.setText(String.format("%.2f", Float.parseFloat(p69)));
            }
            String p70 = shp.get("P70");

            if (p70 != null) {
                tv27.setText(String.format("%.2f", Float.parseFloat(p70)));
            }
            String p71 = shp.get("P71");

            if (p71 != null) {
                tv28.setText(String.format("%.2f", Float.parseFloat(p71)));
            }
            String p72 = shp.get("P72");

            if (p72 != null) {
                tv29.setText(String.format("%.2f", Float.parseFloat(p72)));
            }
            String p73 = shp.get("P73");

            if (p73 != null) {
                tv30.setText(String.format("%.2f", Float.parseFloat(p73)));
            }
            String p74 = shp.get("P74");

            if (p74 != null) {
                tv31.setText(String.format("%.2f", Float.parseFloat(p74)));
            }
            String p75 = shp.get("P75");

            if (p75 != null) {
                tv32.setText(String.format("%.2f", Float.parseFloat(p75)));
            }
            String p76 = shp.get("P76");

            if (p76 != null) {
                tv33.setText(String.format("%.2f", Float.parseFloat(p76)));
            }
            String p77 = shp.get("P77");

            if (p77 != null) {
                tv34.setText(String.format("%.2f", Float.parseFloat(p77)));
            }
            String p78 = shp.get("P78");

            if (p78 != null) {
                tv35.setText(String.format("%.2f", Float.parseFloat(p78)));
            }
            String p79 = shp.get("P79");

            if (p79 != null) {
                tv36.setText(String.format("%.2f", Float.parseFloat(p79)));
            }
            String p80 = shp.get("P80");

            if (p80 != null) {
                tv37.setText(String.format("%.2f", Float.parseFloat(p80)));
            }
            String p81 = shp.get("P81");

            if (p81 != null) {
                tv38.setText(String.format("%.2f", Float.parseFloat(p81)));
            }
            // Last mapped key; keys after P82 in the response go into shp but are not shown.
            String p82 = shp.get("P82");

            if (p82 != null) {
                tv39.setText(String.format("%.2f", Float.parseFloat(p82)));
            }

        }
    }


    /**
     * Fetches the main data set (uiNum "120") off the main thread and gives the raw result string
     * to initdahostdata.
     */
    class HostTask extends AsyncTask<String, Integer, String> {
        /**
         * re stays null if the probe fails or the response lacks "result"; onPostExecute uses that
         * null to choose the failure path.
         */
        public String re = null;
        public int responseCode = 0;

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the progress view shows before the
            // request starts.
            psload.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... params) {
            // A quick probe first: it opens a connection to the service endpoint and reads the
            // status code with a 7000 ms connect timeout. An IOException leaves responseCode at 0,
            // so any code other than 200 skips the request and null is returned.
            try {
                URL url = new URL("http://machines.example:8015/WebServices/MoblieService.asmx");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(7000);
                responseCode = conn.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (responseCode == 200) {
                // Request body: the credentials, the project and line ids, uiNum choosing the data
                // set, and isWechat; the map is turned into JSON text for the call.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("userName", name);
                map.put("userPassword", ps);
                map.put("proId", proId);
                map.put("lineId", lineId);
                map.put("uiNum", "120");
                map.put("isWechat", "true");
                JSONObject jo = new JSONObject(map);
                // the password is left out of the log
                JSONObject logged = new JSONObject(map);
                logged.remove("userPassword");
                Log.d("ssa", logged.toString());

                // Calls findMachineData on the service, passing the JSON text; the reply is
                // expected to hold the payload under "result".
                JSONObject object = WebServiceRequester.callWebService("http://machines.example:8015/WebServices/MoblieService.asmx",
                        "findMachineData", jo.toString(), "http://203.0.113.10:8181/");

                try {
                    // get throws JSONException when "result" is missing; it is caught here and re
                    // stays null.
                    Object result = object.get("result");

                    re = result.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return re;
        }

        /**
         * Runs on the main thread. On success it hides the progress view and the error panel, then
         * applies the data. On failure it shows a toast and the error panel, whose tap opens the
         * Wi-Fi settings; each failure replaces the earlier listener.
         */
        @Override
        protected void onPostExecute(String result) {
            if (re != null) {
                psload.setVisibility(View.GONE);
                wfwf.setVisibility(View.GONE);
                Log.d("result", re);

                wfwf.setVisibility(View.GONE);

                initdahostdata(re);
            } else {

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
     * Same probe and request as HostTask but with uiNum "12"; the result drives the ring and
     * status views through getcodenum.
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
                URL url = new URL("http://machines.example:8015/WebServices/MoblieService.asmx");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(7000);
                responseCode = conn.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Only a 200 status from the probe leads to the findMachineData call; otherwise re3
            // stays null and a toast shows in onPostExecute.
            if (responseCode == 200) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("userName", name);
                map.put("userPassword", ps);
                map.put("proId", proId);
                map.put("lineId", lineId);
                map.put("uiNum", "12");
                map.put("isWechat", "true");
                JSONObject jo = new JSONObject(map);
                // the password is left out of the log
                JSONObject logged = new JSONObject(map);
                logged.remove("userPassword");
                Log.d("dd", logged.toString());

                JSONObject object = WebServiceRequester.callWebService("http://machines.example:8015/WebServices/MoblieService.asmx",
                        "findMachineData", jo.toString(), "http://203.0.113.10:8181/");

                try {
                    Object result = object.get("result");

                    re3 = result.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return re3;
        }

        /**
         * psload is hidden only in HostTask.onPostExecute, so this method leaves the progress view
         * as it is in both cases.
         */
        @Override
        protected void onPostExecute(String result) {
            if (re3 != null) {
                // The log still runs after getcodenum even when that call has finished the
                // activity after a login failure.
                getcodenum(re3);
                Log.d("msg", re3);
            } else {
                ToastUtils.showToast(getApplicationContext(), "获取项目状态信息失败");
            }
        }
    }

}
