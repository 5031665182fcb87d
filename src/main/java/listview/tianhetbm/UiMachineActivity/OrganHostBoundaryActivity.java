/*
 * Shows live readings for one tunnel boring machine and refreshes them every nine seconds.
 * onCreate reads the project and line ids from the launching intent and the stored login, then
 * starts a daemon Timer. The Timer posts a message to a main-thread Handler, which calls
 * initgudin; that checks for an active network and starts four AsyncTasks, each posting the same
 * findMachineData request with a different uiNum. Each task's onPostExecute passes the returned
 * JSON text to one parser, which builds a DataId-to-DataValue map and writes the values into the
 * injected TextViews. The ring-count parser also sets the working-status label, drives the
 * rotation animation through the startanim and startanim1 flags, and can send the user back to
 * LoginActivity.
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
import listview.tianhetbm.utils.getStringindex;
import listview.tianhetbm.view.FlickerTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class OrganHostBoundaryActivity extends BaseActivity {

    @InjectView(R.id.zhs)
    TextView mZhs;//环数百分比
    @InjectView(R.id.dqhs)
    TextView mqhs;//环数
    @InjectView(R.id.gzzt)
    FlickerTextView mGzzt;//工作状态
    @InjectView(R.id.dgj)
    TextView mDgj;//掘进机
    @InjectView(R.id.xmmc)
    TextView mXmmc;//项目名称
    /**
     * mGdj and gDj are both injected from R.id.gdj, so they are the same TextView; initdahostdata
     * writes P16 into it through gDj.
     */
    @InjectView(R.id.gdj)
    TextView mGdj;
    @InjectView (R.id.gdj)
    TextView gDj;
    /**
     * mTjsd and tJsd are both injected from R.id.tjsd, so they are the same TextView;
     * initdahostdata writes P43 into it through mTjsd.
     */
    @InjectView(R.id.tjsd)
    TextView mTjsd;
    @InjectView (R.id.tjsd)
    TextView tJsd;
    /**
     * Retry panel, shown by HostTask when its request returns nothing and hidden again after its
     * next successful response.
     */
    @InjectView(R.id.wf)
    LinearLayout wfwf;
    @InjectView(R.id.tys)
    TextView tYs;
    @InjectView(R.id.tyzz)
    TextView tYzz;
    @InjectView(R.id.tyzx)
    TextView tYzx;
    @InjectView(R.id.tyyz)
    TextView tyyz;
    @InjectView(R.id.tyyx)
    TextView tYyx;
    @InjectView(R.id.fuyls)
    TextView fQyls;
    @InjectView(R.id.fuylx)
    TextView fQylx;
    @InjectView(R.id.fuylz)
    TextView fQylz;
    @InjectView(R.id.fuyly)
    TextView fQyly;
    @InjectView(R.id.xcs)
    TextView xCs;
    @InjectView(R.id.xcx)
    TextView xCx;
    @InjectView(R.id.xcz)
    TextView xCz;
    @InjectView(R.id.xcy)
    TextView xCy;
    @InjectView(R.id.fyj)
    TextView fYj;
    @InjectView(R.id.nj)
    TextView nJ;
    @InjectView(R.id.zs)
    TextView zS;
    @InjectView(R.id.qlxjty)
    TextView qLxjty;
    @InjectView(R.id.hlxjty)
    TextView hLxjty;
    @InjectView(R.id.lxjzs)
    TextView lXjzs;
    @InjectView(R.id.zmkdone)
    TextView zMkdone;
    @InjectView(R.id.zmkdtwo)
    TextView zMkdtwo;
    @InjectView(R.id.jjjdfy)
   TextView jJjdfy;
    @InjectView(R.id.jjjdyb)
    TextView jJjdyb;
    @InjectView (R.id.ygxcs)
    TextView yGxcs;
    @InjectView(R.id.ygxcx)
    TextView yGxcx;
    @InjectView(R.id.ygxcz)
    TextView yGxcz;
    @InjectView(R.id.ygxcy)
    TextView yGxcy;
    /**
     * Shows the server-supplied realTime of the readings, or "---" when the response has none.
     */
    @InjectView (R.id.thistime)
    TextView time1;
    @InjectView(R.id.zjylone)
    TextView zJylone;
    @InjectView(R.id.zjyltwo)
    TextView zJyltwo;

    @InjectView(R.id.zjylfore)
    TextView zJylfore;
    @InjectView(R.id.zjylthree)
    TextView zJylthree;
    @InjectView(R.id.zjljone)
    TextView zJljone;
    @InjectView(R.id.zjljtwo)
    TextView zJljtwo;
    @InjectView(R.id.zjljthree)
    TextView zJljthree;
    @InjectView(R.id.zjljfore)
    TextView zJljfore;
    private List<EquiBean.deviceList> listss = new ArrayList<>();

    /**
     * Replaced by the data list of each successful HostTask response in initdahostdata, and set to
     * null in onDestroy.
     */
    private List<jqBean.Data> list = new ArrayList<>();
    /**
     * Shows CommunicationStatus from the uiNum 12 response, or "---" when that field is absent.
     */
    @InjectView(R.id.txzt)
    TextView txzt;//通讯状态
    @InjectView(R.id.ztl)
    TextView Mztl;
    @InjectView(R.id.ay)
    TextView ay1;
    @InjectView(R.id.pmlla)
    TextView pMlla;
    @InjectView(R.id.pmllb)
    TextView pMllb;
    @InjectView(R.id.pmllc)
    TextView pMllc;
    @InjectView(R.id.pmlld)
    TextView pMlld;
    @InjectView(R.id.pmyla)
    TextView pMyla;
    @InjectView(R.id.pmylb)
    TextView pMylb;
    @InjectView(R.id.pmylc)
    TextView pMylc;
    @InjectView(R.id.pmyld)
    TextView pMyld;
    @InjectView(R.id.nfmwd)
    TextView nFmwd;
    @InjectView(R.id.wfmwd)
    TextView wFmwd;
    @InjectView(R.id.wfmyl)
    TextView wFmyl;
    @InjectView(R.id.nfmyl)
    TextView nFmyl;
    @InjectView(R.id.jnyla)
    TextView jNyla;
    @InjectView(R.id.jnylb)
    TextView jNylb;
    @InjectView(R.id.jnllb)
    TextView jNllb;
    @InjectView(R.id.jnlla)
    TextView jNlla;
    @InjectView(R.id.jnjsa)
    TextView jNjsa;
    @InjectView(R.id.jnjsb)
    TextView jNjsb;
    /**
     * Read again in initgudin on every tick, so each refresh checks the current network rather
     * than the one seen in onCreate.
     */
    private NetworkInfo allNetworkInfo;
    private ConnectivityManager cm;

    private String format;
    private Timer timer;
    private Handler handler;
    private HashMap<String, String[]> huanhao;
    /**
     * startanim is false while the last status was tunnelling ("掘进"). startanim1 stays true until
     * starAnim has started the animation. Together they make starAnim start it only once per
     * tunnelling stretch. Each non-tunnelling branch in getcodenum sets both back to true, so the
     * next tunnelling report starts the animation again.
     */
    boolean startanim = true;
    boolean startanim1 = true;
    /**
     * The four maps belong to four responses: shp (HostTask), shpstart (numberTask), shpstartpaomo
     * (paomoTask) and Hmqita (qitaTask). Each is rebuilt from scratch on every successful
     * response, so an id missing from a newer response is not carried over from an older one.
     */
    private HashMap<String, String> shp;
    private HashMap<String, String> shpstart;
    private HashMap<String, String> shpstartpaomo;
    private HashMap<String, String> Hmqita;

    /**
     * llzhuang and zhuanset stay null until the first starAnim call; stopAnim relies on zhuanset
     * being set only together with llzhuang.
     */
    private FrameLayout llzhuang;
    private String[] Num;
    private String name;
    private String ps;
    private Animation zhuanset;
    /**
     * lineId and proId come from the launching intent and go into every request of all four tasks.
     */
    private String lineId;
    private String proId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organ_host_boundary);
        ButterKnife.inject(this);
        // tvTitle is not declared here; it belongs to the BaseActivity layout.
        tvTitle.setText("掘进机器数据");
        Intent intent = getIntent();
        // format keeps the time the screen was created, as year-month-day hour:minute:second.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format = sf.format(new Date());
         lineId = intent.getStringExtra("lineId");
         proId = intent.getStringExtra("proId");
        // The stored login is sent as userName and userPassword in every request; it falls back to
        // an empty string when nothing is stored.
        name = PrefUtils.getString(getApplicationContext(), "name", "");
        ps = PrefUtils.getString(getApplicationContext(), "ps", "");
        cm = (ConnectivityManager) (getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE));
        allNetworkInfo = cm.getActiveNetworkInfo();
        // The Handler is created on the main thread, so handleMessage and initgudin run there.
        // That lets the AsyncTasks be started, and their onPostExecute results applied, from the
        // UI thread even though the timer ticks on its own background thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    initgudin();
                }
            }
        };
        // The daemon Timer fires immediately (delay 0) and then every 9000 ms. Each tick starts
        // four new requests whether or not the previous ones have finished.
        timer = new Timer(true);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        };
        timer.schedule(task, 0, 9000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further refresh messages once the screen is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        shp = null;
        list = null;
        super.onDestroy();
    }

    private void starAnim() {
        // Starts only when the last status was tunnelling (startanim false) and the animation is
        // not already running (startanim1 true). For example, two tunnelling reports in a row
        // start it only on the first.
        if (startanim1 && !startanim) {
            //启动动画
            llzhuang = (FrameLayout) findViewById(R.id.Fl_zhuang);
            // The rotation is loaded from R.anim.animsetzhuan. A LinearInterpolator keeps its
            // speed constant instead of easing in and out.
            zhuanset = AnimationUtils.loadAnimation(this, R.anim.animsetzhuan);
            LinearInterpolator lin = new LinearInterpolator();
            zhuanset.setInterpolator(lin);
            llzhuang.startAnimation(zhuanset);
            //修改标志防止多次调用
            startanim1 = false;
        }
    }

    private void stopAnim() {
        // zhuanset is non-null only after starAnim has assigned both it and llzhuang, so this
        // check also keeps clearAnimation off a null llzhuang.
        if (zhuanset != null) {
            //停止动画
            llzhuang.clearAnimation();
        }
    }

    private void initgudin() {
        // getActiveNetworkInfo returns null when no network is active, which the check below
        // handles.
        allNetworkInfo = cm.getActiveNetworkInfo();
        // An AsyncTask instance can run only once, so a fresh set of four is created on every
        // tick.
        HostTask queryAddress = new HostTask();
        paomoTask paomoAddress = new paomoTask();
        qitaTask qitaTask1=new qitaTask();
        numberTask numberTask1 = new numberTask();
        // The four tasks are started in this order, but each result is applied by its own
        // onPostExecute. Different parts of the screen can therefore update at different moments.
        if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
            queryAddress.execute();
            numberTask1.execute();
            paomoAddress.execute();
            qitaTask1.execute();
        } else {

            // Without a network no request is sent. The timer keeps ticking, so the next tick
            // tries again.
            ToastUtils.showToast(this.getApplicationContext(), "当前无网络");

        }
    }
    /**
     * Parses the uiNum 107 response and fills the ten nFm/wFm/jN labels.
     */
    private void getcodeqita(String re3) {
        Gson gson = new Gson();
        jqBean paomo = gson.fromJson(re3, jqBean.class);

        // Only a response whose state is the string "true" updates the labels; otherwise they keep
        // their previous text.
        if (paomo.state.equals("true")) {
            ArrayList<jqBean.Data> data1 = paomo.pageInfo.data;
            // HashMap.put keeps the last value when a DataId appears twice in the list.
            Hmqita = new HashMap<>();
            //遍历集合,取出所有遍历对象
            for (int i = 0; i < data1.size(); i++) {
                //取出Data集合里面的Data对象
                String dataId = data1.get(i).DataId;
                String dataValue = data1.get(i).DataValue;
                Hmqita.put(dataId, dataValue);
            }
            Log.d("resultqita", re3);
            // Ids are looked up only in this response's map, so P15 or P16 here is a different
            // value from P15 or P16 in the other responses. Missing ids are passed to
            // getStringindex.geString as null.
            nFmwd.setText(getStringindex.geString(Hmqita.get("P23")));
            wFmwd.setText(getStringindex.geString(Hmqita.get("P25")));
            wFmyl.setText(getStringindex.geString(Hmqita.get("P26")));
            nFmyl.setText(getStringindex.geString(Hmqita.get("P24")));
            jNyla.setText(getStringindex.geString(Hmqita.get("P15")));
            jNlla.setText(getStringindex.geString(Hmqita.get("P17")));
            jNylb.setText(getStringindex.geString(Hmqita.get("P16")));
            jNllb.setText(getStringindex.geString(Hmqita.get("P18")));
            jNjsa.setText(getStringindex.geString(Hmqita.get("P19")));
            jNjsb.setText(getStringindex.geString(Hmqita.get("P20")));

        }
    }

    /**
     * Parses the uiNum 106 response: ids P9 to P12 fill the four pMll labels and P13 to P16 fill
     * the four pMyl labels, in order a to d.
     */
    private void getcodenumpaomi(String re3) {
        Gson gson = new Gson();
        jqBean paomo = gson.fromJson(re3, jqBean.class);

        if (paomo.state.equals("true")) {
            ArrayList<jqBean.Data> data = paomo.pageInfo.data;
            shpstartpaomo = new HashMap<>();
            //遍历集合,取出所有遍历对象
            for (int i = 0; i < data.size(); i++) {
                //取出Data集合里面的Data对象
                String dataId = data.get(i).DataId;
                String dataValue = data.get(i).DataValue;
                shpstartpaomo.put(dataId, dataValue);
            }
            Log.d("resultpaomo", re3);

            pMlla.setText(getStringindex.geString(shpstartpaomo.get("P9")));
            pMllb.setText(getStringindex.geString(shpstartpaomo.get("P10")));
            pMllc.setText(getStringindex.geString(shpstartpaomo.get("P11")));
            pMlld.setText(getStringindex.geString(shpstartpaomo.get("P12")));
            pMyla.setText(getStringindex.geString(shpstartpaomo.get("P13")));
            pMylb.setText(getStringindex.geString(shpstartpaomo.get("P14")));
            pMylc.setText(getStringindex.geString(shpstartpaomo.get("P15")));
            pMyld.setText(getStringindex.geString(shpstartpaomo.get("P16")));


        }
    }

    /**
     * Parses the uiNum 12 response. It handles a failed login, shows ring progress and
     * communication status, and sets the working-status label and the animation.
     */
    private void getcodenum(String re3) {
        Gson gson = new Gson();
        jqBean star1 = gson.fromJson(re3, jqBean.class);
        // A false state whose message asks the user to check the username and password counts as a
        // rejected login. A false state with any other message changes nothing.
        if (star1.state.equals("false") && star1.message.contains("请检查用户名密码是否正确")) {
            //登陆界面
            startActivity(new Intent(OrganHostBoundaryActivity.this, LoginActivity.class));
            // Clearing the stored name and password before finish() means the next screen will not
            // reuse the rejected login.
            PrefUtils.setString(getApplicationContext(), "name", null);
            PrefUtils.setString(getApplicationContext(), "ps", null);
            finish();
        } else if (star1.state.equals("true")) {
            //开始解析
            String ring_count = star1.pageInfo.Ring_Count;//总环数
            String monthRingNum = star1.pageInfo.MonthRingNum;//月环数
            String dayRingNum = star1.pageInfo.DayRingNum;//日环数
            String start_ringNum = star1.pageInfo.Start_RingNum;//掘进开始环数
            String txxzt = star1.pageInfo.CommunicationStatus;//通讯状态
            if (txxzt != null) {
                txzt.setText(txxzt);
            } else {
                txzt.setText("---");
            }
            ArrayList<jqBean.Data> startlist = star1.pageInfo.data;//环数对应的数据
            shpstart = new HashMap<>();
            //遍历集合,取出所有遍历对象
            for (int i = 0; i < startlist.size(); i++) {
                //取出Data集合里面的Data对象
                String dataId = startlist.get(i).DataId;
                String dataValue = startlist.get(i).DataValue;
                shpstart.put(dataId, dataValue);
            }
            // P403 is used as the current ring number and compared with Start_RingNum. P405 and
            // P406 select the working status below.
            String p405 = shpstart.get("P405");
            String p406 = shpstart.get("P406");
            String p403 = shpstart.get("P403");
            // Rings done = P403 minus Start_RingNum. With Start_RingNum "100", P403 "250" and
            // Ring_Count "1000", the label reads "150 / 1000环". Integer.parseInt throws
            // NumberFormatException for text such as "12.5".
            if (ring_count != null && p403 != null && start_ringNum != null) {
                int startRing = Integer.parseInt(start_ringNum);
                int endRing = Integer.parseInt(p403);
                int ringDone = endRing - startRing;
                mqhs.setText(ringDone + " / " + ring_count + "环");
            } else {
                mqhs.setText("--- / " + ring_count + "环");
            }
            if (ring_count != null && p403 != null && start_ringNum != null) {
                // The percentage uses the same difference divided by Ring_Count. In the example
                // above, (250 − 100) / 1000 × 100 = 15, shown as "15.00%". "%.2f" follows the
                // default locale, so the decimal separator may be a comma.
                float starnum = Float.parseFloat(start_ringNum);
                float ringnum = Float.parseFloat(ring_count);
                float endRingNum = Float.parseFloat(p403);
                float plan = (endRingNum - starnum) / ringnum * 100;
                // A current ring below the start ring gives a negative value, which is shown as
                // 0.00%. The ring count label above is not clamped.
                if (plan < 0) {
                    plan = 0;
                }
                mZhs.setText(String.format("%.2f", plan) + "%");
            } else {
                mZhs.setText("---");//环数百分比
            }
            //设备状态
            if (p405 != null && p406 != null) {
                // With both ids present, this branch is taken when either one is "1". Since both
                // are non-null, the non-short-circuit | gives the same result as ||.
                if(p405.equals("1")|p406.equals("1")){
                    // P405 "0" with P406 "1" means assembling ("拼装"), which stops the rotation. If
                    // P406 is "1" and P405 is neither "0" nor "1", neither inner branch runs and
                    // the label keeps its previous text.
                    if (p405.equals("0") && p406.equals("1")){
                        mGzzt.setText("拼装");
                        stopAnim();
                        startanim1 = true;
                        startanim = true;
                    }
                    // P405 "1" means tunnelling ("掘进") whatever P406 is. It only clears startanim;
                    // the animation itself starts in starAnim at the end.
                    if (p405.equals("1")){
                        mGzzt.setText("掘进");
                        startanim = false;
                    }
                } else {
                    // Neither id is "1": standby ("待机"), with the rotation stopped and both flags
                    // reset.
                    mGzzt.setText("待机");
                    stopAnim();
                    startanim1 = true;
                    startanim = true;
                }
            } else {
                // With only P405 present, "1" means tunnelling and any other value means standby.
                // With only P406 present, nothing in this block changes the label.
                if (p405 != null){
                    if (p405.equals("1")){
                        mGzzt.setText("掘进");
                        startanim = false;
                    } else {
                        mGzzt.setText("待机");
                        stopAnim();
                        startanim1 = true;
                        startanim = true;
                    }
                }
                // With neither id present the status is unknown: "---", and the animation is
                // stopped.
                if (p405 == null && p406 == null ){
                    mGzzt.setText("---");
                    stopAnim();
                    startanim1 = true;
                    startanim = true;
                }
            }
            // Runs after every successful response. It starts the rotation only if the branch
            // above left startanim false while the animation was not yet running.
            starAnim();
        }
    }

    /**
     * Parses the uiNum 104 response. It sets the machine code, data time and project name, then
     * fills the numeric labels from ids P1 to P44.
     */
    private void initdahostdata(String re) {
        //解析数据
        Gson gson = new Gson();
        jqBean jqBean1 = gson.fromJson(re, jqBean.class);

        if (jqBean1.state.equals("true")) {
            //获取主机编号
            String tbmName = jqBean1.pageInfo.equipmentCode;
            // A null equipmentCode or proName leaves the label's previous text. A null realTime is
            // shown as "---" instead.
            if (tbmName != null) {
                mDgj.setText(tbmName);
            }

            String realTime = jqBean1.pageInfo.realTime;
            if (realTime == null){
                time1.setText("数据时间:---");
            } else {
                time1.setText("数据时间:" + realTime);
            }

            String proName = jqBean1.pageInfo.proName;
            if (proName != null) {
                mXmmc.setText(proName);
            }
            list = jqBean1.pageInfo.data;
            shp = new HashMap<>();
            //遍历集合,取出所有遍历对象
            for (int i = 0; i < list.size(); i++) {
                //取出Data集合里面的Data对象
                String dataId = list.get(i).DataId;
                String dataValue = list.get(i).DataValue;
                shp.put(dataId, dataValue);
            }
            Log.d("shp", shp.toString());
            shp.get("P9");
            String p10 = shp.get("P10");
            // Each present id is parsed as a float and shown with two decimals; for example
            // "12.3456" becomes "12.35". An absent id leaves that label unchanged. A non-numeric
            // value makes Float.parseFloat throw NumberFormatException on the UI thread.
            if (p10 != null) {
                tYs.setText(String.format("%.2f", Float.parseFloat(p10)));
            }
            String p43 = shp.get("P43");
            if (p43 != null) {
                mTjsd.setText(String.format("%.2f", Float.parseFloat(p43)));
            }
            String p11 = shp.get("P11");
            if (p11 != null) {
                tyyz.setText(String.format("%.2f", Float.parseFloat(p11)));
            }
            String p12 = shp.get("P12");
            if (p12 != null) {
                tYyx.setText(String.format("%.2f", Float.parseFloat(p12)));
            }
            String p13 = shp.get("P13");
            if (p13 != null) {
                tYzx.setText(String.format("%.2f", Float.parseFloat(p13)));
            }
            String p14 = shp.get("P14");
            if (p14 != null) {
                tYzz.setText(String.format("%.2f", Float.parseFloat(p14)));
            }
            String p15 = shp.get("P15");
            if (p15 != null) {
                fYj.setText(String.format("%.2f", Float.parseFloat(p15)));
            }
            String p16 = shp.get("P16");
            if (p16 != null) {
                gDj.setText(String.format("%.2f", Float.parseFloat(p16)));
            }
            String p17 = shp.get("P17");
            if (p17 != null) {
                zS.setText(String.format("%.2f", Float.parseFloat(p17)));
            }
            String p18 = shp.get("P18");
            if (p18 != null) {
                nJ.setText(String.format("%.2f", Float.parseFloat(p18)));
            }
            String p23 = shp.get("P23");
            if (p23 != null) {
                qLxjty.setText(String.format("%.2f", Float.parseFloat(p23)));
            }
            String p24 = shp.get("P24");
            if (p24 != null) {
                hLxjty.setText(String.format("%.2f", Float.parseFloat(p24)));
            }
            String p25 = shp.get("P25");
            if (p25 != null) {
                lXjzs.setText(String.format("%.2f", Float.parseFloat(p25)));
            }
            String p26 = shp.get("P26");
            if (p26 != null) {
                zMkdone.setText(String.format("%.2f", Float.parseFloat(p26)));
            }
            String p27 = shp.get("P27");
            if (p27 != null) {
                zMkdtwo.setText(String.format("%.2f", Float.parseFloat(p27)));
            }
            String p36 = shp.get("P36");
            if (p36 != null) {
                jJjdfy.setText(String.format("%.2f", Float.parseFloat(p36)));
            }
            String p37 = shp.get("P37");
            if (p37 != null) {
                jJjdyb.setText(String.format("%.2f", Float.parseFloat(p37)));
            }
            String p38 = shp.get("P38");
            if (p38 != null) {
                yGxcs.setText(String.format("%.2f", Float.parseFloat(p38)));
            }
            // P38 to P41 fill the yGxc labels in the order s, y, x, z, not in suffix order.
            String p39 = shp.get("P39");
            if (p39 != null) {
                yGxcy.setText(String.format("%.2f", Float.parseFloat(p39)));
            }
            String p40 = shp.get("P40");
            if (p40 != null) {
                yGxcx.setText(String.format("%.2f", Float.parseFloat(p40)));
            }
            String p41 = shp.get("P41");
            if (p41 != null) {
                yGxcz.setText(String.format("%.2f", Float.parseFloat(p41)));
            }
            // P1 to P4 fill the xC labels in the order y, x, z, s. P5 to P8 below fill the fQyl
            // labels in the order s, y, x, z.
            String p1 = shp.get("P1");
            if (p1 != null) {
                xCy.setText(String.format("%.2f", Float.parseFloat(p1)));
            }
            String p2 = shp.get("P2");
            if (p2 != null) {
                xCx.setText(String.format("%.2f", Float.parseFloat(p2)));
            }
            String p3 = shp.get("P3");
            if (p3 != null) {
                xCz.setText(String.format("%.2f", Float.parseFloat(p3)));
            }
            String p4 = shp.get("P4");
            if (p4 != null) {
                xCs.setText(String.format("%.2f", Float.parseFloat(p4)));
            }
            String p5 = shp.get("P5");
            if (p5 != null) {
                fQyls.setText(String.format("%.2f", Float.parseFloat(p5)));
            }
            String p6 = shp.get("P6");
            if (p6 != null) {
                fQyly.setText(String.format("%.2f", Float.parseFloat(p6)));
            }
            String p7= shp.get("P7");
            if (p7 != null) {
                fQylx.setText(String.format("%.2f", Float.parseFloat(p7)));
            }
            String p8 = shp.get("P8");
            if (p8!= null) {
                fQylz.setText(String.format("%.2f", Float.parseFloat(p8)));
            }
            // P28 to P31 fill the zJyl labels one, two, three, fore. P32 to P35 fill the zJlj
            // labels in the same order.
            String p28 = shp.get("P28");
            if (p28!= null) {
                zJylone.setText(String.format("%.2f", Float.parseFloat(p28)));
            }
            String p29= shp.get("P29");
            if (p29!= null) {
                zJyltwo.setText(String.format("%.2f", Float.parseFloat(p29)));
            }
            String p30 = shp.get("P30");
            if (p30 != null) {
                zJylthree.setText(String.format("%.2f", Float.parseFloat(p30)));
            }
            String p31 = shp.get("P31");
            if (p31!= null) {
                zJylfore.setText(String.format("%.2f", Float.parseFloat(p31)));
            }
            String p32= shp.get("P32");
            if (p32!= null) {
                zJljone.setText(String.format("%.2f", Float.parseFloat(p32)));
            }
            String p33 = shp.get("P33");
            if (p33!= null) {
                zJljtwo.setText(String.format("%.2f", Float.parseFloat(p33)));
            }
            String p34= shp.get("P34");
            if (p34!= null) {
                zJljthree.setText(String.format("%.2f", Float.parseFloat(p34)));
            }
            String p35 = shp.get("P35");
            if (p35!= null) {
                zJljfore.setText(String.format("%.2f", Float.parseFloat(p35)));
            }
            String p42 = shp.get("P42");
            if (p42!= null) {
                Mztl.setText(String.format("%.2f", Float.parseFloat(p42)));
            }
            String p44 = shp.get("P44");
            if (p44 != null) {
                ay1.setText(String.format("%.2f", Float.parseFloat(p44)));
            }
        }
    }

    /**
     * Fetches the uiNum 104 data for initdahostdata. It shows the progress view before the request
     * and the retry panel when no result comes back.
     */
    class HostTask extends AsyncTask<String, Integer, String> {
        /**
         * onPostExecute reads this field rather than its result parameter; both hold the same
         * value, because doInBackground returns it.
         */
        public String re = null;
        public int responseCode = 0;

        @Override
        protected void onPreExecute() {
            // psload is not declared here; it is the progress view from BaseActivity. HostTask's
            // onPostExecute is the only code here that hides it.
            psload.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // This first connection only checks that the service answers. getResponseCode sends
            // the request with a 7000 ms connect timeout. On IOException responseCode stays 0, so
            // no data request is made and null is returned.
            try {
                URL url = new URL("http://tbm.example:8015/WebServices/MoblieService.asmx");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(7000);
                responseCode = conn.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (responseCode == 200) {
                // The four tasks send the same keys with the same values except uiNum: 104 here,
                // 12, 106 and 107 in the others.
                HashMap<String, String> map = new HashMap<>();
                map.put("userName", name);
                map.put("userPassword", ps);
                map.put("proId", proId);
                map.put("lineId", lineId);
                map.put("uiNum", "104");
                map.put("isWechat", "true");

                // The parameters are sent as one JSON text argument of the findMachineData call
                // through WebServiceRequester.
                JSONObject jo = new JSONObject(map);
                //对WebService进行请求
                JSONObject object = WebServiceRequester.callWebService("http://tbm.example:8015/WebServices/MoblieService.asmx", "findMachineData", jo.toString(), "http://203.0.113.10:8181/");
                //解析JSON
                try {
                    // The "result" member, whatever its JSON type, is turned into text for the
                    // parser. If it is missing, JSONException is caught and re stays null.
                    Object result = object.get("result");
                    re = result.toString();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            return re;
        }

        @Override
        protected void onPostExecute(final String result) {
            // On success the retry panel is hidden before parsing, so a panel left by an earlier
            // failure disappears.
            if (re != null) {
                psload.setVisibility(View.GONE);
                Log.d("result", re);
                wfwf.setVisibility(View.GONE);
                initdahostdata(re);
                return;
            } else {
                // On failure a toast says the server did not respond. The retry panel is shown,
                // and tapping it opens the system Wi-Fi settings; the timer still retries on the
                // next tick.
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
     * Fetches the uiNum 12 ring and status data for getcodenum. It shows psload before starting
     * but does not hide it afterwards.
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

                JSONObject jo = new JSONObject(map);
                //对WebService进行请求
                JSONObject object = WebServiceRequester.callWebService("http://tbm.example:8015/WebServices/MoblieService.asmx", "findMachineData", jo.toString(), "http://203.0.113.10:8181/");
                //解析JSON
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
        protected void onPostExecute(final String result) {
            // getcodenum may call finish() for a rejected login; the Log call after it still runs.
            if (re3 != null) {
                getcodenum(re3);
                Log.d("msg", re3);
                return;
            } else {
                // No result gives a toast, and the status, ring labels and animation stay as they
                // were.
                ToastUtils.showToast(getApplicationContext(), "获取项目状态信息失败");
            }
        }
    }

    /**
     * Fetches the uiNum 106 data for getcodenumpaomi. It has no progress display of its own.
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
                map.put("uiNum", "106");
                map.put("isWechat", "true");

                JSONObject jo = new JSONObject(map);
                //对WebService进行请求
                JSONObject object = WebServiceRequester.callWebService("http://tbm.example:8015/WebServices/MoblieService.asmx", "findMachineData", jo.toString(), "http://203.0.113.10:8181/");
                //解析JSON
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
        protected void onPostExecute(final String result) {
            // A non-null result is parsed. Null gives the same toast text as numberTask, so the
            // two failures cannot be told apart on screen.
            if (re3 != null) {
                getcodenumpaomi(re3);
                return;
            } else {
                ToastUtils.showToast(getApplicationContext(), "获取项目状态信息失败");
            }
        }
    }
    /**
     * Fetches the uiNum 107 data for getcodeqita, the last of the four tasks started on each tick.
     */
    class qitaTask extends AsyncTask<String, Integer, String> {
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
                map.put("proId", proId);
                map.put("lineId", lineId);
                map.put("uiNum", "107");
                map.put("isWechat", "true");

                JSONObject jo = new JSONObject(map);
                //对WebService进行请求
                JSONObject object = WebServiceRequester.callWebService("http://tbm.example:8015/WebServices/MoblieService.asmx", "findMachineData", jo.toString(), "http://203.0.113.10:8181/");
                //解析JSON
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
        protected void onPostExecute(final String result) {
            // A non-null result fills the ten labels. Null leaves them unchanged and shows the
            // shared failure toast.
            if (re3 != null) {
                getcodeqita(re3);
                return;
            } else {
                ToastUtils.showToast(getApplicationContext(), "获取项目状态信息失败");
            }
        }
    }





}
