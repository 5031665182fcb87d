/*
 * Shows live readings of a tunnelling machine for the project and line passed in the launching
 * Intent, refreshing every 9 seconds. A daemon Timer posts message 1 to a main-thread Handler,
 * which calls initgudin. That method re-reads network state and starts three AsyncTasks, each
 * sending a findMachineData request with the stored user name and password and its own uiNum (12,
 * 92 or 86). EquiTask fills the ring numbers, link status and work-state text and runs the
 * rotation animation, or returns the user to login when the server rejects the credentials.
 * HostTask fills the main machine panel through initdahostdata, and midTask fills the circulation
 * flow and density views; every reply is a DataId/DataValue list that is turned into a map and
 * shown to two decimals.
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

public class OrganHostBoundarytwoActivity extends BaseActivity {

    /**
     * Holds the data array from the latest HostTask reply. It is replaced on each successful
     * refresh and set to null in onDestroy.
     */
    private List<jqBean.Data> list = new ArrayList<jqBean.Data>();
    /**
     * proId and lineId come from the Intent extras and are sent unchanged in all three requests; a
     * missing extra is sent as null.
     */
    private String proId;
    private String lineId;
    /**
     * name and ps are read once from PrefUtils and sent as userName and userPassword. EquiTask
     * clears the stored copies when the server reports a credential error.
     */
    private String name;
    private String ps;
    private List<EquiBean.deviceList> listss = new ArrayList<>();
    /**
     * Maps DataId to DataValue for the HostTask reply and is rebuilt on every refresh. If an id
     * repeats, the later entry overwrites the earlier one.
     */
    private HashMap<String, String> shp;
    /**
     * Filled from the midTask reply and kept apart from shp, because the same key (P2, for
     * example) carries a different reading in each reply.
     */
    private HashMap<String, String> shpmd;
    private HashMap<String, String[]> huanhao;
    private String format;
    @InjectView(R.id.ed_1xp)
    TextView benjiang1;
    @InjectView(R.id.ed_2xp)
    TextView benjiang2;
    @InjectView(R.id.thistime)
    TextView time2;
    //主机参数-----------------------------------------
    @InjectView(R.id.xxmmc)
    TextView mmXmmc;//项目名称
    @InjectView(R.id.aaztjwy)
    TextView mmAztjwy;
    @InjectView(R.id.aaztjyl)
    TextView mmAztjyl;
    @InjectView(R.id.bbztjwy)
    TextView mmBztjwy;
    @InjectView(R.id.bbztjyl)
    TextView mmBztjyl;
    @InjectView(R.id.ccztjwy)
    TextView mCztjwy;
    @InjectView(R.id.ccztjyl)
    TextView mCztjyl;
    @InjectView(R.id.ddztjwy)
    TextView mmDztjwy;
    @InjectView(R.id.ddztjyl)
    TextView mmDztjyl;
    @InjectView(R.id.eeztjwy)
    TextView mmEztjwy;
    @InjectView(R.id.eeztjyl)
    TextView mmEztjyl;
    @InjectView(R.id.ffztjwy)
    TextView mmFztjwy;
    @InjectView(R.id.ffztjyl)
    TextView mmFztjyl;
    @InjectView(R.id.zzjylzs)
    TextView mmZjylzs;//左肩膀中上
    @InjectView(R.id.zzjylys)
    TextView mmZjylys;//右肩膀中上
    @InjectView(R.id.zzjylzzs)
    TextView mmZjylzzs;//左上
    @InjectView(R.id.zzjylyzs)
    TextView mmZjylyzs;//右上
    @InjectView(R.id.zzjylzzx)
    TextView mmZjylzzx;//左下
    @InjectView(R.id.zzjylyzx)
    TextView mmZjylyzx;//右下
    @InjectView(R.id.zzjylzx)
    TextView mmZjylzx;//左肩膀中下
    @InjectView(R.id.zzjylyx)
    TextView mmZjylyx;//右肩膀中下
    @InjectView(R.id.ttv_nj)
    TextView mmtvnj;
    @InjectView(R.id.ttv_zs)
    TextView mmtvzs;
    @InjectView(R.id.ggdj)
    TextView mmGdj;
    @InjectView(R.id.ddgj)
    TextView mmDgj;//设备名称
    @InjectView(R.id.ttjsd)
    TextView mmTjsd;//推进速度
    @InjectView(R.id.zztjl)
    TextView mZtjl;//总推进率
    //主机参数--------------------------------------
    @InjectView(R.id.jjll)
    TextView mjjll;//环流设定流率
    @InjectView(R.id.pjll)
    TextView mpjll;//环流平均流率
    @InjectView(R.id.jjmd)
    TextView mjjmd;//环流设定密度
    @InjectView(R.id.pjmd)
    TextView mpjmd;//环流平均密度
    @InjectView(R.id.tv_time)
    TextView timec;
    @InjectView(R.id.ddqhh)
    TextView mmDqhh;//当前环号
    @InjectView(R.id.zongh)
    TextView mmzhh;//总环号
    @InjectView(R.id.tv_rl)
    TextView mmrl;//环长
    @InjectView(R.id.yv_yl)
    TextView mmyl;//压力
    @InjectView(R.id.ohgt_dpwzmfwd)
    TextView ohgt_dpwzmfwd;//0HGT ( * 1:' DP_WZMF WD'  )DP仪器室的温度
    @InjectView(R.id.ohgt_dpnzmfwd)
    TextView ohgt_dpnzmfwd;//0HGT ( * 0:' DP_NZM FWD')DP主机室的温度
    /**
     * Started in onCreate and cancelled in onDestroy; it only posts messages and never touches
     * views itself.
     */
    private Timer timer;
    private Handler handler;

    /**
     * allNetworkInfo is a snapshot taken in onCreate and replaced at the start of each initgudin,
     * so getnum checks the fresh value rather than the one from onCreate.
     */
    private ConnectivityManager cm;
    private NetworkInfo allNetworkInfo;
    @InjectView(R.id.ggzzt)
    FlickerTextView mmGzzt;//工作状态
    private Animation zhuanset;
    private FrameLayout llzhuang;
    @InjectView(R.id.txzt)
    TextView txzt;//通讯状态
    @InjectView(R.id.wf)
    LinearLayout wfwf;

    /**
     * Binds the views, reads the request parameters, then starts the refresh loop. The first
     * refresh runs at once rather than after 9 seconds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organ_host_boundarytwo);
        ButterKnife.inject(this);
        tvTitle.setText("掘进机器数据");
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format = sf.format(new Date());
        Intent intent = getIntent();
        lineId = intent.getStringExtra("lineId");
        proId = intent.getStringExtra("proId");
        name = PrefUtils.getString(getApplicationContext(), "name", "");
        ps = PrefUtils.getString(getApplicationContext(), "ps", "");
        cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        allNetworkInfo = cm.getActiveNetworkInfo();
        //每隔9秒刷新一次数据
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    initgudin();
                }
            }
        };
        // true makes the timer thread a daemon, so it does not keep the process alive. With
        // schedule(task, 0, 9000) the first tick is immediate and the rest use fixed-delay timing:
        // a late tick pushes the later ones back instead of being made up.
        timer = new Timer(true);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // A new Message is built for each tick; what = 1 is the only code handleMessage
                // acts on.
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        };
        timer.schedule(task, 0, 9000);
    }

    //获取环号
    private void getnum() {
        // With no active or available network, no request is made and a toast is shown. initgudin
        // shows the same toast in that case, so two appear per tick when offline.
        if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
            EquiTask equiTask = new EquiTask();
            equiTask.execute();
        } else {
            ToastUtils.showToast(getApplicationContext(), "当前无网络");
        }

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further messages from being posted. It is nulled so a second call skips
        // the block.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        shp = null;
        list = null;
        super.onDestroy();
    }

    /**
     * startanim false means the last state was digging (掘进). startanim1 true means the rotation is
     * not yet running. starAnim starts the animation only when both hold, so it starts once per
     * entry into the digging state.
     */
    boolean startanim = true;
    boolean startanim1 = true;

    private void starAnim() {
        // After the animation starts, startanim1 becomes false, so later 9-second ticks that
        // report digging again do not restart it.
        if (startanim1 && !startanim) {
            // The frame and animation are looked up only here, so llzhuang and zhuanset are both
            // null until the first start.
            llzhuang = (FrameLayout) findViewById(R.id.Fl_zhuang);
            zhuanset = AnimationUtils.loadAnimation(this, R.anim.animsetzhuan);
            LinearInterpolator lin = new LinearInterpolator();
            zhuanset.setInterpolator(lin);
            llzhuang.startAnimation(zhuanset);
            startanim1 = false;
        }
    }

    private void stopAnim() {
        // zhuanset is assigned together with llzhuang, so a non-null zhuanset guarantees llzhuang
        // exists before clearAnimation is called.
        if (zhuanset != null) {
            llzhuang.clearAnimation();
        }
    }

    /**
     * Runs on the main thread once per timer tick. It re-reads the network, requests ring data,
     * then requests host and circulation data if the network is up.
     */
    private void initgudin() {
        allNetworkInfo = cm.getActiveNetworkInfo();
        //获取环号
        getnum();
        // An AsyncTask instance can execute only once, so new task objects are built on every
        // tick.
        HostTask queryAddress1 = new HostTask();
        midTask mid = new midTask();
        if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
            queryAddress1.execute();//主机参数
            mid.execute();//环流参数
        } else {
            ToastUtils.showToast(getApplicationContext(), "当前无网络");
        }
    }

    //初始化得到的数据
    private void initdahostdata(String re) {
        // Gson fills jqBean from the HostTask reply. The header fields are written only when
        // present, so a missing field leaves the previous text on screen.
        Gson gson = new Gson();
        jqBean jqBean1 = gson.fromJson(re, jqBean.class);
        String tbmName = jqBean1.pageInfo.tbmName;
        if (tbmName != null) {
            mmDgj.setText(tbmName);
        }
        String realTime = jqBean1.pageInfo.realTime;
        if (realTime != null) {
            time2.setText("数据时间:" + realTime);
        }
        String proName = jqBean1.pageInfo.proName;
        if (proName != null) {
            mmXmmc.setText(proName);
        }
        list = jqBean1.pageInfo.data;
        // The list is flattened into a map so each reading can be found by id. An id absent from
        // the reply leaves its view showing the last value.
        shp = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            String dataId = list.get(i).DataId;
            String dataValue = list.get(i).DataValue;
            shp.put(dataId, dataValue);
        }
        Log.d("shp", shp.toString());
        String dx07 = shp.get("DX_07");
        if (dx07 != null) {
            float parseFloat = Float.parseFloat(dx07);
        }
        // Each present value is parsed as a float and shown with %.2f, so "3.14159" shows as 3.14
        // and "7" as 7.00. A non-numeric value throws NumberFormatException here on the main
        // thread, since nothing catches it.
        String dx10 = shp.get("P14");
        if (dx10 != null) {
            float parseFloat = Float.parseFloat(dx10);
            mmGdj.setText(String.format("%.2f", parseFloat));
        }
        String dx11 = shp.get("P13");
        if (dx11 != null) {
            float parseFloat = Float.parseFloat(dx11);
        }
        String dx12 = shp.get("P15");
        if (dx12 != null) {
            float parseFloat = Float.parseFloat(dx12);
        }
        String dx13 = shp.get("DX_13");
        if (dx13 != null) {
            float parseFloat = Float.parseFloat(dx13);
        }
        String dx14 = shp.get("P19");
        if (dx14 != null) {
            float parseFloat = Float.parseFloat(dx14);
        }
        String dx15 = shp.get("DX_15");
        if (dx15 != null) {
            float parseFloat = Float.parseFloat(dx15);
        }
        String dx16 = shp.get("DX_16");
        if (dx16 != null) {
            float parseFloat = Float.parseFloat(dx16);
        }
        String dx18 = shp.get("P20");
        if (dx18 != null) {
            float parseFloat = Float.parseFloat(dx18);
            mmtvzs.setText(String.format("%.2f", parseFloat));
        }
        String dx19 = shp.get("P21");
        if (dx19 != null) {
            float parseFloat = Float.parseFloat(dx19);
            mmtvnj.setText(String.format("%.2f", parseFloat));
        }
        String dx20 = shp.get("P18");
        if (dx20 != null) {
            float parseFloat = Float.parseFloat(dx20);
            mmTjsd.setText(String.format("%.2f", parseFloat));
        }
        //推进油缸A
        String dx35 = shp.get("P7");
        if (dx35 != null) {
            float parseFloat = Float.parseFloat(dx35);
            mmAztjyl.setText(String.format("%.2f", parseFloat));
        }
        String dx36 = shp.get("P1");
        if (dx36 != null) {
            float parseFloat = Float.parseFloat(dx36);
            mmAztjwy.setText(String.format("%.2f", parseFloat));
        }
//推进油缸B
        String dx37 = shp.get("P8");
        if (dx37 != null) {
            float parseFloat = Float.parseFloat(dx37);
            mmBztjyl.setText(String.format("%.2f", parseFloat));
        }
        String dx38 = shp.get("P2");
        if (dx38 != null) {
            float parseFloat = Float.parseFloat(dx38);
            mmBztjwy.setText(String.format("%.2f", parseFloat));
        }
//推进油缸C
        String dx39 = shp.get("P9");
        if (dx39 != null) {
            float parseFloat = Float.parseFloat(dx39);
            mCztjyl.setText(String.format("%.2f", parseFloat));
        }
        String dx40 = shp.get("P3");
        if (dx40 != null) {
            float parseFloat = Float.parseFloat(dx40);
            mCztjwy.setText(String.format("%.2f", parseFloat));
        }

//推进油缸D
        String dx41 = shp.get("P10");
        if (dx41 != null) {
            float parseFloat = Float.parseFloat(dx41);
            mmDztjyl.setText(String.format("%.2f", parseFloat));
        }
        String dx42 = shp.get("P4");
        if (dx42 != null) {
            float parseFloat = Float.parseFloat(dx42);
            mmDztjwy.setText(String.format("%.2f", parseFloat));
        }

//推进油缸E
        String dx46 = shp.get("P11");
        if (dx46 != null) {
            float parseFloat = Float.parseFloat(dx46);
            mmEztjyl.setText(String.format("%.2f", parseFloat));
        }
        String dx47 = shp.get("P5");
        if (dx47 != null) {
            float parseFloat = Float.parseFloat(dx47);
            mmEztjwy.setText(String.format("%.2f", parseFloat));
        }
//推进油缸F
        String dx48 = shp.get("P12");
        if (dx48 != null) {
            float parseFloat = Float.parseFloat(dx48);
            mmFztjyl.setText(String.format("%.2f", parseFloat));
        }
        String dx49 = shp.get("P6");
        if (dx49 != null) {
            float parseFloat = Float.parseFloat(dx49);
            mmFztjwy.setText(String.format("%.2f", parseFloat));
        }
        // P16 and P17 go to benjiang1 and benjiang2 with the same parse-and-format step.
        String dx50 = shp.get("P16");
        if (dx50 != null) {
            float parseFloat = Float.parseFloat(dx50);
            benjiang1.setText(String.format("%.2f", parseFloat));
        }
        String dx51 = shp.get("P17");
        if (dx51 != null) {
            float parseFloat = Float.parseFloat(dx51);
            benjiang2.setText(String.format("%.2f", parseFloat));
        }
        //左中上偏移量
        String dx52 = shp.get("P24");
        if (dx52 != null) {
            float parseFloat = Float.parseFloat(dx52);
            mmZjylzs.setText(String.format("%.2f", parseFloat));
        }
        //右中上偏移量
        String dx54 = shp.get("P28");
        if (dx54 != null) {
            float parseFloat = Float.parseFloat(dx54);
            mmZjylys.setText(String.format("%.2f", parseFloat));
        }
        String dx55 = shp.get("DX_55");
        String dx56 = shp.get("P25");
        //左上偏移量
        if (dx56 != null) {
            float parseFloat = Float.parseFloat(dx56);
            mmZjylzzs.setText(String.format("%.2f", parseFloat));
        }
        //右上偏移量
        String dx58 = shp.get("P29");
        if (dx58 != null) {
            float parseFloat = Float.parseFloat(dx58);
            mmZjylyzs.setText(String.format("%.2f", parseFloat));
        }

        //右下偏移量
        String dx60 = shp.get("P30");
        if (dx60 != null) {
            float parseFloat = Float.parseFloat(dx60);
            mmZjylyzx.setText(String.format("%.2f", parseFloat));
        }
        //左下偏移量
        String dx62 = shp.get("P26");
        if (dx62 != null) {
            float parseFloat = Float.parseFloat(dx62);
            mmZjylzzx.setText(String.format("%.2f", parseFloat));
        }
        //右中下偏移量
        String dx64 = shp.get("P31");
        if (dx64 != null) {
            float parseFloat = Float.parseFloat(dx64);
            mmZjylyx.setText(String.format("%.2f", parseFloat));
        }
        //左中下偏移量
        String dx66 = shp.get("P27");
        if (dx66 != null) {
            float parseFloat = Float.parseFloat(dx66);
            mmZjylzx.setText(String.format("%.2f", parseFloat));
        }


    }

    /**
     * 获取机器数据列表
     */
    class midTask extends AsyncTask<String, Integer, String> {
        /**
         * re is the reply body, or null when the probe or the call fails. onPostExecute reads this
         * field, which always matches the value returned from doInBackground.
         */
        public String re = null;
        public int responseCode = 0;

        @Override
        protected void onPreExecute() {
            psload.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The connection serves only as a reachability probe. If an IOException occurs,
                // responseCode stays 0 and no request is sent.
                URL url = new URL("http://service.example:8015/WebServices/MoblieService.asmx");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(7000);
                responseCode = conn.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The request goes out only on HTTP 200; any other code leaves re null.
            if (responseCode == 200) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("userName", name);
                map.put("userPassword", ps);
                map.put("proId", proId);
                map.put("lineId", lineId);
                // uiNum selects which reading set the service returns. This task sends 86,
                // HostTask sends 92 and EquiTask sends 12, all with the same other parameters.
                map.put("uiNum", "86");
                map.put("isWechat", "true");
                JSONObject jo = new JSONObject(map);
                // The reply's result member is kept as text. If result is missing, JSONException
                // is caught and re stays null.
                JSONObject object = WebServiceRequester.callWebService("http://service.example:8015/WebServices/MoblieService.asmx", "findMachineData", jo.toString(), "http://203.0.113.10:8181/");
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
            // A null reply is ignored silently here. The loading indicator shown in onPreExecute
            // is hidden only by HostTask's result handler.
            if (re != null) {
                Log.d("resultP", re);
                Gson gson = new Gson();
                jqBean midu = gson.fromJson(re, jqBean.class);
                ArrayList<jqBean.Data> data = midu.pageInfo.data;
                shpmd = new HashMap<String, String>();
                for (int i = 0; i < data.size(); i++) {
                    String dataId = data.get(i).DataId;
                    String dataValue = data.get(i).DataValue;
                    shpmd.put(dataId, dataValue);
                }
                //----------------------------------------------------------------------环流综合
                String p2 = shpmd.get("P2");
                if (p2 != null) {
                    float parseFloat = Float.parseFloat(p2);
                    mZtjl.setText(String.format("%.2f", parseFloat));
                }
                String p46 = shpmd.get("P46");
                if (p46 != null) {
                    float parseFloat = Float.parseFloat(p46);
                    mjjmd.setText(String.format("%.2f", parseFloat));
                }
                String p55 = shpmd.get("P55");
                if (p55 != null) {
                    float parseFloat = Float.parseFloat(p55);
                    mpjmd.setText(String.format("%.2f", parseFloat));
                }
                String p45 = shpmd.get("P45");
                if (p45 != null) {
                    float parseFloat = Float.parseFloat(p45);
                    mjjll.setText(String.format("%.2f", parseFloat));
                }
                String p58 = shpmd.get("P58");
                if (p58 != null) {
                    float parseFloat = Float.parseFloat(p58);
                    mpjll.setText(String.format("%.2f", parseFloat));
                }
                Log.d("msd", "环流参数" + p45 + "||" + p55 + "||" + p58 + "||" + p46);
            }
        }
    }

    /**
     * Fetches the host reading set (uiNum 92). Its result controls the loading indicator and the
     * no-network panel.
     */
    class HostTask extends AsyncTask<String, Integer, String> {
        public String re = null;
        public int responseCode = 0;

        @Override
        protected void onPreExecute() {
            // The loading indicator is shown before the probe and hidden in either branch of
            // onPostExecute.
            psload.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL("http://service.example:8015/WebServices/MoblieService.asmx");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(7000);
                responseCode = conn.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (responseCode == 200) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("userName", name);
                map.put("userPassword", ps);
                map.put("proId", proId);
                map.put("lineId", lineId);
                map.put("uiNum", "92");
                map.put("isWechat", "true");
                JSONObject jo = new JSONObject(map);
                JSONObject object = WebServiceRequester.callWebService("http://service.example:8015/WebServices/MoblieService.asmx", "findMachineData", jo.toString(), "http://203.0.113.10:8181/");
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
            // On success both the loading indicator and the wfwf panel are hidden before the views
            // are filled.
            if (re != null) {
                psload.setVisibility(View.GONE);
                wfwf.setVisibility(View.GONE);
                Log.d("stringgg", re + "");
                initdahostdata(re);
            } else {
                ToastUtils.showToast(getApplicationContext(), "服务器无响应，请切换网络");
                psload.setVisibility(View.GONE);
                wfwf.setVisibility(View.VISIBLE);
                // A new listener is set on every failed tick, replacing the previous one, so only
                // one Wi-Fi settings screen opens per tap.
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
     * 获取环数
     */
    class EquiTask extends AsyncTask<String, Integer, String> {
        /**
         * Fetches the ring and status set (uiNum 12). re1 stays null on a failed probe or a
         * missing result.
         */
        public String re1 = null;
        public int responseCode = 0;

        /**
         * Unlike the other two tasks, this one leaves the loading indicator untouched.
         */
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL("http://service.example:8015/WebServices/MoblieService.asmx");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(7000);
                responseCode = conn.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (responseCode == 200) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("userName", name);
                map.put("userPassword", ps);
                map.put("proId", proId);
                map.put("lineId", lineId);
                map.put("uiNum", "12");
                map.put("isWechat", "true");
                JSONObject jo = new JSONObject(map);
                JSONObject object = WebServiceRequester.callWebService("http://service.example:8015/WebServices/MoblieService.asmx", "findMachineData", jo.toString(), "http://203.0.113.10:8181/");
                try {
                    Object result = object.get("result");
                    re1 = result.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return re1;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null reply shows a toast every tick until a reply arrives; the ring views keep
            // their last text.
            if (re1 == null) {
                ToastUtils.showToast(getApplicationContext(), "获取环号数据失败");
            } else {
                initjsxon(re1);
            }
        }

        /**
         * Parses the ring reply. It either logs the user out on a credential error or updates the
         * ring count, link status, current ring and work state.
         */
        private void initjsxon(String re) {
            Gson gson = new Gson();
            jqBean jqBean1 = gson.fromJson(re, jqBean.class);
            // When state is "false" and the message carries the credential-error text, the login
            // screen opens, the stored name and password are cleared, and this activity finishes.
            if (jqBean1.state.equals("false") && jqBean1.message.contains("请检查用户名密码是否正确")) {
                startActivity(new Intent(OrganHostBoundarytwoActivity.this, LoginActivity.class));
                PrefUtils.setString(getApplicationContext(), "name", null);
                PrefUtils.setString(getApplicationContext(), "ps", null);
                finish();
            } else {
                // Ring_Count and CommunicationStatus come from pageInfo itself, not from the data
                // list. Missing link status shows "---", while a missing ring count leaves the old
                // text.
                String ring_count = jqBean1.pageInfo.Ring_Count;

                String txxzt = jqBean1.pageInfo.CommunicationStatus;

                if (txxzt != null) {
                    txzt.setText(txxzt);
                } else {
                    txzt.setText("---");
                }
                //总环数一直在变
                if (ring_count != null) {
                    mmzhh.setText(ring_count + "环");
                }
                // The data list is flattened the same way as in the other tasks, but into a local
                // map that is discarded after this call.
                ArrayList<jqBean.Data> data = jqBean1.pageInfo.data;
                HashMap<String, String> mapnum = new HashMap<String, String>();
                for (int i = 0; i < data.size(); i++) {
                    String dataId = data.get(i).DataId;
                    String dataValue = data.get(i).DataValue;
                    mapnum.put(dataId, dataValue);
                }
                //当前环号一直在变化
                String p403 = mapnum.get("P403");
                if (p403 != null) {
                    mmDqhh.setText(p403 + "环");
                }
                // The work state is shown only when both P405 and P406 are present; otherwise the
                // text and animation keep their previous state.
                String p405 = mapnum.get("P405");
                String p406 = mapnum.get("P406");
                if (p405 != null && p406 != null) {
                    Log.d("string1", p405 + "||" + p406);
                    // The non-short-circuit | evaluates both equals calls, which is harmless
                    // because both strings are known non-null here.
                    if (p405.equals("1") | p406.equals("1")) {
                        // When both flags are "1", this branch first sets 拼装 and stops the
                        // animation, then the P405 branch overwrites the text with 掘进 and sets
                        // startanim false, so digging wins and the rotation restarts.
                        if (p406.equals("1")) {
                            mmGzzt.setText("拼装");
                            stopAnim();
                            startanim1 = true;
                            startanim = true;
                        }
                        if (p405.equals("1")) {
                            mmGzzt.setText("掘进");
                            startanim = false;
                        }
                    } else {
                        // Neither flag being "1" means stopped: the animation is cleared and both
                        // flags are reset so the next digging state can start it again.
                        mmGzzt.setText("停止");
                        stopAnim();
                        startanim1 = true;
                        startanim = true;
                    }
                    // Called on every tick that has both flags present. It starts the rotation
                    // only on the first tick of a digging state.
                    starAnim();
                }
            }
        }
    }
}
