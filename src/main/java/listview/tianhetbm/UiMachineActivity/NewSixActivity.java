/*
 * Shows a live dashboard of one machine's readings and refreshes it every nine seconds. onCreate
 * reads lineId and proId from the launching Intent and the stored credentials, then starts a
 * daemon Timer whose task posts a message to a main-thread Handler, which calls initgudin.
 * initgudin checks the active network and starts four AsyncTasks. Each task probes the service,
 * calls findMachineData with its own uiNum and passes the JSON result text to a parser. Each
 * parser turns the returned list into a DataId-to-DataValue HashMap and copies chosen keys into
 * bound TextViews. getcodenum also computes ring progress, sets the work state and drives the
 * rotation animation, or sends the user back to login on a credential error.
 */
package listview.tianhetbm.UiMachineActivity;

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

/**
 * The screen relies on BaseActivity for tvTitle and psload, which are used here but not declared
 * in this class.
 */
public class NewSixActivity extends BaseActivity {


    @InjectView(R.id.zhssix)
    TextView mZhs;
    @InjectView(R.id.thistimesix)
    TextView textnamesix;
    @InjectView(R.id.gzztsix)
    FlickerTextView mGzzt;
    @InjectView(R.id.xmmcsix)
    TextView xMmcsix;
    @InjectView(R.id.dgjsix)
    TextView dGjsix;
    @InjectView(R.id.dqhssix)
    TextView dQhssix;
    @InjectView(R.id.pmll1)
    TextView pMll1;
    @InjectView(R.id.pmll2)
    TextView pMll2;
    @InjectView(R.id.pmll3)
    TextView pMll3;
    @InjectView(R.id.pmll4)
    TextView pMll4;
    @InjectView(R.id.pmll5)
    TextView pMll5;
    @InjectView(R.id.pmll6)
    TextView pMll6;
    @InjectView(R.id.pmll7)
    TextView pMll7;
    @InjectView(R.id.pmll8)
    TextView pMll8;
    @InjectView(R.id.pmll9)
    TextView pMll9;
    @InjectView(R.id.pmlj1)
    TextView pMlj1;
    @InjectView(R.id.pmlj2)
    TextView pMlj2;
    @InjectView(R.id.pmlj3)
    TextView pMlj3;
    @InjectView(R.id.pmlj4)
    TextView pMlj4;
    @InjectView(R.id.pmlj5)
    TextView pMlj5;
    @InjectView(R.id.pmlj6)
    TextView pMlj6;
    @InjectView(R.id.pmlj7)
    TextView pMlj7;
    @InjectView(R.id.pmlj8)
    TextView pMlj8;
    @InjectView(R.id.pmlj9)
    TextView pMlj9;
    @InjectView(R.id.pmyl1)
    TextView pMyl1;
    @InjectView(R.id.pmyl2)
    TextView pMyl2;
    @InjectView(R.id.pmyl3)
    TextView pMyl3;
    @InjectView(R.id.pmyl4)
    TextView pMyl4;
    @InjectView(R.id.pmyl5)
    TextView pMyl5;
    @InjectView(R.id.pmyl6)
    TextView pMyl6;
    @InjectView(R.id.pmyl7)
    TextView pMyl7;
    @InjectView(R.id.pmyl8)
    TextView pMyl8;
    @InjectView(R.id.pmyl9)
    TextView pMyl9;
    @InjectView(R.id.tbzjlj1)
    TextView tBzjlj1;
    @InjectView(R.id.tbzjlj2)
    TextView tBzjlj2;
    @InjectView(R.id.tbzjlj3)
    TextView tBzjlj3;
    @InjectView(R.id.tbzjlj4)
    TextView tBzjlj4;
    @InjectView(R.id.tbzjlj5)
    TextView tBzjlj5;
    @InjectView(R.id.tbzjlj6)
    TextView tBzjlj6;
    @InjectView(R.id.tbzjyl6)
    TextView tBzjyl6;
    @InjectView(R.id.tbzjyl5)
    TextView tBzjyl5;
    @InjectView(R.id.tbzjyl4)
    TextView tBzjyl4;
    @InjectView(R.id.tbzjyl3)
    TextView tBzjyl3;
    @InjectView(R.id.tbzjyl2)
    TextView tBzjyl2;
    @InjectView(R.id.tbzjyl1)
    TextView tBzjyl1;
    @InjectView(R.id.tbzjzlj)
    TextView tBzjzlj;
    @InjectView(R.id.jnlj1)
    TextView jNlj1;
    @InjectView(R.id.jnlj2)
    TextView jNlj2;
    @InjectView(R.id.jnlj3)
    TextView jNlj3;
    @InjectView(R.id.jnlj4)
    TextView jNlj4;
    @InjectView(R.id.jnll4)
    TextView jNll4;
    @InjectView(R.id.jnll3)
    TextView jNll3;
    @InjectView(R.id.jnll2)
    TextView jNll2;
    @InjectView(R.id.jnll1)
    TextView jNll1;
    @InjectView(R.id.jnyl1)
    TextView jNyl1;
    @InjectView(R.id.jnyl2)
    TextView jNyl2;
    @InjectView(R.id.jnyl3)
    TextView jNyl3;
    @InjectView(R.id.jnyl4)
    TextView jNyl4;
    @InjectView(R.id.ayyl)
    TextView aYyl;
    @InjectView(R.id.byyl)
    TextView bYyl;
    @InjectView(R.id.aylj)
    TextView aYlj;
    @InjectView(R.id.bylj)
    TextView bYlj;
    @InjectView(R.id.sxc)
    TextView sXc;
    @InjectView(R.id.xxc)
    TextView xXc;
    @InjectView(R.id.ysxc)
    TextView ySxc;
    @InjectView(R.id.yxxc)
    TextView yXxc;
    @InjectView(R.id.zsxc)
    TextView zSxc;
    @InjectView(R.id.zxxc)
    TextView zXxc;
    @InjectView(R.id.syl)
    TextView sYl;
    @InjectView(R.id.xyl)
    TextView xYl;
    @InjectView(R.id.zsyl)
    TextView zSyl;
    @InjectView(R.id.zxyl)
    TextView zXyl;
    @InjectView(R.id.ysyl)
    TextView ySyl;
    @InjectView(R.id.yxyl)
    TextView yXyl;
    @InjectView(R.id.zsty)
    TextView zSty;
    @InjectView(R.id.zyty)
    TextView ySty;
    @InjectView(R.id.zzty)
    TextView Zty;
    @InjectView(R.id.yzty)
    TextView yty;
    @InjectView(R.id.zxty)
    TextView zxty;
    @InjectView(R.id.yxty)
    TextView yxty;
    @InjectView(R.id.fyj)
    TextView Fyj;
    @InjectView(R.id.ybj)
    TextView Ybj;
    @InjectView(R.id.ztl)
    TextView zTl;
    @InjectView(R.id.nj)
    TextView NJ;
    @InjectView(R.id.zs)
    TextView ZS;
    @InjectView(R.id.tjsd)
    TextView tjSD;
    @InjectView(R.id.ygxcy)
    TextView yGxcy;
    @InjectView(R.id.ygxcs)
    TextView yGxcs;
    @InjectView(R.id.ygxcx)
    TextView yGxcx;
    @InjectView(R.id.ygxcz)
    TextView yGxcz;
    /**
     * Created on the main thread in onCreate, so handleMessage and every view update it leads to
     * run on the UI thread, even though the timer fires on a thread of its own.
     */
    private Handler handler;
    /**
     * Daemon timer that ticks every 9000 ms; onDestroy cancels it and sets it to null to end the
     * refresh cycle.
     */
    private Timer timer;
    /**
     * Rebuilt by initdahostdata from the uiNum 115 reply, mapping each DataId to its DataValue.
     */
    private HashMap<String, String> shp1;
    /**
     * Rebuilt by getcodenum from the uiNum 12 reply; its P403, P405 and P406 entries feed the ring
     * counter and the work state.
     */
    private HashMap<String, String> shpstart1;
    /**
     * Rebuilt by getcodenumpaomi from the uiNum 111 reply.
     */
    private HashMap<String, String> shpstartpaomo1;
    /**
     * Rebuilt by getcodeqita from the uiNum 114 reply.
     */
    private HashMap<String, String> Hmqita1;
    @InjectView(R.id.jjjdsx)
    TextView jjjdsx;
    @InjectView(R.id.jjjdzy)
    TextView jjjdzy;
    @InjectView(R.id.jjbckyl)
    TextView jjbckyl;
    @InjectView(R.id.dlllsc)
    TextView dlllsc;
    @InjectView(R.id.zmkd1)
    TextView zmkd1;
    @InjectView(R.id.zmkd2)
    TextView zmkd2;
    @InjectView(R.id.lxjxzsd)
    TextView lxjxzsd;
    @InjectView(R.id.qlxjty)
    TextView qlxjty;
    @InjectView(R.id.hlxjty)
    TextView hlxjty;
    @InjectView(R.id.lxjyl)
    TextView lxjyl;
    @InjectView(R.id.lxjnj)
    TextView lxjnj;
    @InjectView(R.id.cqsxyw)
    TextView cqsxyw;
    @InjectView(R.id.wwhswd)
    TextView wwhswd;
    @InjectView(R.id.lqssxwd)
    TextView lqssxwd;
    @InjectView(R.id.lqssxsw)
    TextView lqssxsw;
    @InjectView(R.id.lqsll)
    TextView lqsll;
    @InjectView(R.id.dpdjlqs)
    TextView dpdjlqs;
    @InjectView(R.id.dpmflqs)
    TextView dpmflqs;
    @InjectView(R.id.fxdwz)
    TextView fxdwz;
    @InjectView(R.id.fxdxc)
    TextView fxdxc;
    @InjectView(R.id.lhqjc1)
    TextView lhqjc1;
    @InjectView(R.id.lhqjc2)
    TextView lhqjc2;
    @InjectView(R.id.yyhtjc1)
    TextView yyhtjc1;
    @InjectView(R.id.yyhtjc2)
    TextView yyhtjc2;
    @InjectView(R.id.yqjc1)
    TextView yqjc1;
    @InjectView(R.id.yqjc2)
    TextView yqjc2;
    @InjectView(R.id.jwjc1)
    TextView jwjc1;
    @InjectView(R.id.jwjc2)
    TextView jwjc2;
    @InjectView(R.id.yyyxwd)
    TextView yyyxwd;
    @InjectView(R.id.yyyxyw)
    TextView yyyxyw;
    @InjectView(R.id.clyyw)
    TextView clyyw;
    @InjectView(R.id.bckyl)
    TextView bckyl;
    @InjectView(R.id.llkzsc)
    TextView llkzsc;
    private List<EquiBean.deviceList> listss = new ArrayList<EquiBean.deviceList>();
    /**
     * Sent with every request; getStringExtra returns null when the launching Intent has no such
     * extra.
     */
    private String lineId;
    private String proId;
    private List<jqBean.Data> list = new ArrayList<>();
    /**
     * Read from PrefUtils in onCreate and sent as userName and userPassword in every request;
     * getcodenum erases the stored copies on a credential error.
     */
    private String name;
    private String ps;
    private ConnectivityManager cm;
    private NetworkInfo allNetworkInfo;
    private FrameLayout llzhuang;
    private Animation zhuanset;
    /**
     * The two flags together gate starAnim. startanim becomes false when the machine is reported
     * as excavating, and startanim1 is cleared once the animation has started so later ticks do
     * not restart it. Every non-excavating branch in getcodenum sets both back to true, so the
     * next excavating tick starts the animation again.
     */
    boolean startanim = true;
    boolean startanim1 = true;
    /**
     * Retry panel that HostTask shows when no result comes back; tapping it opens the Wi-Fi
     * settings screen.
     */
    private LinearLayout wfwf;
    @InjectView(R.id.nx_dpwzmfwd)
    TextView nx_dpwzmfwd;
    @InjectView(R.id.ns_dpnzmfwd)
    TextView ns_dpnzmfwd;
    @InjectView(R.id.txzt)
    TextView txzt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_six);

        // Must run right after setContentView, so that the injected fields point at this layout's
        // views before any task writes to them.
        ButterKnife.inject(this);
        tvTitle.setText("掘进机器数据");

        wfwf = (LinearLayout) findViewById(R.id.wf);
        //接收传递的值
        Intent intent = getIntent();
        lineId = intent.getStringExtra("lineId");
        proId = intent.getStringExtra("proId");

        name = PrefUtils.getString(getApplicationContext(), "name", "");
        ps = PrefUtils.getString(getApplicationContext(), "ps", "");

        //判断网络是否可用
        cm = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        // This first reading is only a starting value, because initgudin queries the active
        // network again before each refresh.
        allNetworkInfo = cm.getActiveNetworkInfo();
        // Only what == 1 is handled, which is the single value the timer task sends.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    initgudin();
                }
            }
        };
        //获取数据，timer隔一段时间发一次
        timer = new Timer(true);
        // Runs on the Timer's background thread, where views must not be touched, so it only posts
        // a message for the Handler to act on.
        TimerTask task = new TimerTask() {
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        };
        // A zero delay makes the first refresh happen at once, then one every 9000 ms;
        // Timer.schedule with a period uses fixed-delay timing, so a late run pushes the following
        // ones back.
        timer.schedule(task, 0, 9000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer ends the refresh cycle; the null check covers the case where the
        // timer is already gone.
        if (timer != null) {
            timer.cancel();
            timer = null;

        }
        // Each parser creates a new map before it reads one, so dropping the cached maps and list
        // here does not affect a later parse.
        shp1 = null;
        list = null;
        shpstart1 = null;
        shpstartpaomo1 = null;
        super.onDestroy();
    }

    /**
     * Starts the rotation on Fl_zhuang only when the machine was just reported as excavating
     * (startanim false) and no rotation is running yet (startanim1 true). Example: ticks reporting
     * 掘进, 掘进, 待机, 掘进 start the animation on the first tick, skip it on the second, stop it on the
     * third and start it afresh on the fourth.
     */
    private void starAnim() {
        if (startanim1) {
            if (!startanim) {
                llzhuang = (FrameLayout) findViewById(R.id.Fl_zhuang);
                zhuanset = AnimationUtils.loadAnimation(this, R.anim.animsetzhuan);
                LinearInterpolator lin = new LinearInterpolator();
                // A linear interpolator keeps the rotation speed constant instead of easing in and
                // out over each cycle.
                zhuanset.setInterpolator(lin);
                llzhuang.startAnimation(zhuanset);
                startanim1 = false;
            }

        }
    }

    /**
     * starAnim sets zhuanset and llzhuang together, so a non-null animation means llzhuang is set
     * too; before the first start this method does nothing.
     */
    private void stopAnim() {
        if (zhuanset != null) {
            llzhuang.clearAnimation();
        }
    }

    /**
     * Called on the main thread at every tick. An AsyncTask instance can run only once, so four
     * fresh tasks are built each time.
     */
    private void initgudin() {
        allNetworkInfo = cm.getActiveNetworkInfo();
        //主机编号和项目名称
        HostTask queryAddress = new HostTask();
        paomoTask paomoAddress = new paomoTask();
        qitaTask qitaTask = new qitaTask();
        //项目状态
        numberTask numberTask = new numberTask();
        // Without an available network none of the four requests is sent and only a toast appears;
        // the next tick tries again.
        if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
            // On current Android versions AsyncTask.execute uses a serial executor, so these four
            // run one after another, each making its own probe and its own service call.
            queryAddress.execute();
            numberTask.execute();
            paomoAddress.execute();
            qitaTask.execute();
        } else {
            ToastUtils.showToast(getApplicationContext(), "当前无网络");
        }

    }

    /**
     * Fetches the uiNum 114 data set for getcodeqita. re3 stays null unless the probe returns 200
     * and the reply holds a result field, and onPostExecute treats null as failure.
     */
    class qitaTask extends AsyncTask<String, Integer, String> {
        public String re3 = null;
        public int responseCode = 0;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... arg0) {
            // 测试连接是否成功
            try {
                // A plain request to the service endpoint works as a reachability probe: a connect
                // failure leaves responseCode at 0, and any status other than 200 skips the real
                // call. The 7000 ms limit covers only connecting.
                URL url = new URL("http://tbm.example:8015/WebServices/MoblieService.asmx");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(7000);
                responseCode = conn.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (responseCode == 200) {

                // Request body: credentials, project and line ids, the uiNum that selects which
                // data set is returned, and isWechat; new JSONObject(map) turns the map into one
                // JSON string.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("userName", name);
                map.put("userPassword", ps);
                map.put("proId", proId);
                map.put("lineId", lineId);
                map.put("uiNum", "114");
                map.put("isWechat", "true");
                JSONObject jo = new JSONObject(map);
                // Only the result field of the returned object is used, taken as text, and the
                // parsers later read it as JSON with Gson.
                JSONObject object = WebServiceRequester.callWebService("http://tbm.example:8015/WebServices/MoblieService.asmx", "findMachineData", jo.toString(), "http://203.0.113.10:8181/");
                try {
                    // A reply with no result field throws JSONException, which is logged and
                    // leaves re3 null.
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
            // Reads the re3 field instead of the result argument; both hold the same value because
            // doInBackground returns re3.
            if (re3 != null) {
                getcodeqita(re3);
            } else {
                ToastUtils.showToast(getApplicationContext(), "获取项目状态信息失败");
            }
        }
    }

    /**
     * Parses the uiNum 114 reply with Gson. Only a state of exactly "true" updates the views; any
     * other state leaves the previous values on screen. Entries are copied into Hmqita1 in list
     * order, so a DataId that appears twice keeps its later value.
     */
    private void getcodeqita(String re3) {

        Gson gson = new Gson();
        jqBean paomo = gson.fromJson(re3, jqBean.class);

        if (paomo.state.equals("true")) {

            ArrayList<jqBean.Data> data1 = paomo.pageInfo.data;
            Hmqita1 = new HashMap<>();
            for (int i = 0; i < data1.size(); i++) {
                String DataId = data1.get(i).DataId;
                String DataValue = data1.get(i).DataValue;
                Hmqita1.put(DataId, DataValue);
            }
            Log.d("resultqita", re3);
            // Each value goes through getStringindex.geString before display; a key missing from
            // the reply hands null to it.
            tBzjyl1.setText(getStringindex.geString(Hmqita1.get("P1")));
            tBzjyl2.setText(getStringindex.geString(Hmqita1.get("P2")));
            tBzjyl3.setText(getStringindex.geString(Hmqita1.get("P3")));
            tBzjyl4.setText(getStringindex.geString(Hmqita1.get("P4")));
            tBzjyl5.setText(getStringindex.geString(Hmqita1.get("P5")));
            tBzjyl6.setText(getStringindex.geString(Hmqita1.get("P6")));
            tBzjlj1.setText(getStringindex.geString(Hmqita1.get("P7")));
            tBzjlj2.setText(getStringindex.geString(Hmqita1.get("P8")));
            tBzjlj3.setText(getStringindex.geString(Hmqita1.get("P9")));
            tBzjlj4.setText(getStringindex.geString(Hmqita1.get("P10")));
            tBzjlj5.setText(getStringindex.geString(Hmqita1.get("P11")));
            tBzjlj6.setText(getStringindex.geString(Hmqita1.get("P12")));
            tBzjzlj.setText(getStringindex.geString(Hmqita1.get("P13")));
            jNll1.setText(getStringindex.geString(Hmqita1.get("P14")));
            jNll2.setText(getStringindex.geString(Hmqita1.get("P15")));
            jNll3.setText(getStringindex.geString(Hmqita1.get("P16")));
            jNll4.setText(getStringindex.geString(Hmqita1.get("P17")));
            jNyl1.setText(getStringindex.geString(Hmqita1.get("P18")));
            jNyl2.setText(getStringindex.geString(Hmqita1.get("P19")));
            jNyl3.setText(getStringindex.geString(Hmqita1.get("P20")));
            jNyl4.setText(getStringindex.geString(Hmqita1.get("P21")));
            jNlj1.setText(getStringindex.geString(Hmqita1.get("P22")));
            jNlj2.setText(getStringindex.geString(Hmqita1.get("P23")));
            jNlj3.setText(getStringindex.geString(Hmqita1.get("P24")));
            jNlj4.setText(getStringindex.geString(Hmqita1.get("P25")));
            // The a-views take P26 and P27, and the b-views take P29 and P30, so the lines are not
            // in key order.
            aYyl.setText(getStringindex.geString(Hmqita1.get("P26")));
            bYyl.setText(getStringindex.geString(Hmqita1.get("P29")));
            aYlj.setText(getStringindex.geString(Hmqita1.get("P27")));
            bYlj.setText(getStringindex.geString(Hmqita1.get("P30")));
        }

    }

    /**
     * Same probe-then-call sequence as qitaTask, but it requests uiNum 111 and passes the reply to
     * getcodenumpaomi.
     */
    class paomoTask extends AsyncTask<String, Integer, String> {
        public String re3 = null;
        public int responseCode = 0;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... arg0) {
            // 测试连接是否成功
            try {
                URL url = new URL("http://tbm.example:8015/WebServices/MoblieService.asmx");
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
                map.put("uiNum", "111");
                map.put("isWechat", "true");
                JSONObject jo = new JSONObject(map);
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
            if (re3 != null) {
                getcodenumpaomi(re3);
            } else {
                ToastUtils.showToast(getApplicationContext(), "获取项目状态信息失败");
            }
        }
    }

    /**
     * Parses the uiNum 111 reply the same way as getcodeqita. Consecutive keys fill three rows of
     * nine views, each in view order 1 to 9: P19 to P27 go to the pMll row, P28 to P36 to pMyl,
     * and P37 to P45 to pMlj. For example, P31 is the fourth key of the second run and lands in
     * pMyl4.
     */
    private void getcodenumpaomi(String re3) {

        Gson gson = new Gson();
        jqBean paomo = gson.fromJson(re3, jqBean.class);

        if (paomo.state.equals("true")) {

            ArrayList<jqBean.Data> data = paomo.pageInfo.data;
            shpstartpaomo1 = new HashMap<>();
            for (int i = 0; i < data.size(); i++) {
                String DataId = data.get(i).DataId;
                String DataValue = data.get(i).DataValue;
                shpstartpaomo1.put(DataId, DataValue);
            }
            Log.d("resultpaomo", re3);
            pMll1.setText(getStringindex.geString(shpstartpaomo1.get("P19")));
            pMll2.setText(getStringindex.geString(shpstartpaomo1.get("P20")));
            pMll3.setText(getStringindex.geString(shpstartpaomo1.get("P21")));
            pMll4.setText(getStringindex.geString(shpstartpaomo1.get("P22")));
            pMll5.setText(getStringindex.geString(shpstartpaomo1.get("P23")));
            pMll6.setText(getStringindex.geString(shpstartpaomo1.get("P24")));
            pMll7.setText(getStringindex.geString(shpstartpaomo1.get("P25")));
            pMll8.setText(getStringindex.geString(shpstartpaomo1.get("P26")));
            pMll9.setText(getStringindex.geString(shpstartpaomo1.get("P27")));
            //泵压力
            pMyl1.setText(getStringindex.geString(shpstartpaomo1.get("P28")));
            pMyl2.setText(getStringindex.geString(shpstartpaomo1.get("P29")));
            pMyl3.setText(getStringindex.geString(shpstartpaomo1.get("P30")));
            pMyl4.setText(getStringindex.geString(shpstartpaomo1.get("P31")));
            pMyl5.setText(getStringindex.geString(shpstartpaomo1.get("P32")));
            pMyl6.setText(getStringindex.geString(shpstartpaomo1.get("P33")));
            pMyl7.setText(getStringindex.geString(shpstartpaomo1.get("P34")));
            pMyl8.setText(getStringindex.geString(shpstartpaomo1.get("P35")));
            pMyl9.setText(getStringindex.geString(shpstartpaomo1.get("P36")));
            //泵累计
            pMlj1.setText(getStringindex.geString(shpstartpaomo1.get("P37")));
            pMlj2.setText(getStringindex.geString(shpstartpaomo1.get("P38")));
            pMlj3.setText(getStringindex.geString(shpstartpaomo1.get("P39")));
            pMlj4.setText(getStringindex.geString(shpstartpaomo1.get("P40")));
            pMlj5.setText(getStringindex.geString(shpstartpaomo1.get("P41")));
            pMlj6.setText(getStringindex.geString(shpstartpaomo1.get("P42")));
            pMlj7.setText(getStringindex.geString(shpstartpaomo1.get("P43")));
            pMlj8.setText(getStringindex.geString(shpstartpaomo1.get("P44")));
            pMlj9.setText(getStringindex.geString(shpstartpaomo1.get("P45")));
        }

    }

    //拼装的数据
    class numberTask extends AsyncTask<String, Integer, String> {
        /**
         * numberTask requests uiNum 12, whose reply also carries the ring counters, the data time
         * stamp and the communication status that getcodenum reads.
         */
        public String re3 = null;
        public int responseCode = 0;

        /**
         * Shows the progress indicator; only HostTask hides it again, on either outcome.
         */
        @Override
        protected void onPreExecute() {
            //进度条
            psload.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... arg0) {
            // 测试连接是否成功
            try {
                URL url = new URL("http://tbm.example:8015/WebServices/MoblieService.asmx");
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
            if (re3 != null) {
                getcodenum(re3);
                Log.d("msg", re3);
            } else {
                ToastUtils.showToast(getApplicationContext(), "获取项目状态信息失败");
            }
        }
    }

    /**
     * Handles the uiNum 12 reply: it checks for a credential error first, then fills the status
     * line, ring progress and work state, and ends by letting starAnim react to the flags set
     * along the way.
     */
    private void getcodenum(String re3) {
        Gson gson = new Gson();
        jqBean star1 = gson.fromJson(re3, jqBean.class);
        // A false state whose message contains the Chinese text asking the user to check the user
        // name and password opens LoginActivity, erases the stored name and ps, and closes this
        // screen, which cancels the timer in onDestroy; other false states are ignored.
        if (star1.state.equals("false")) {
            if (star1.message.contains("请检查用户名密码是否正确")) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                PrefUtils.setString(getApplicationContext(), "name", null);
                PrefUtils.setString(getApplicationContext(), "ps", null);
                finish();
            }
        }
        if (star1.state.equals("true")) {
            // The ring counters arrive as strings and may be null; they are parsed only after the
            // null checks below.
            String ring_count = star1.pageInfo.Ring_Count;
            //月环数
            String monthRingNum = star1.pageInfo.MonthRingNum;
            //日环数
            String dayRingNum = star1.pageInfo.DayRingNum;
            //通讯行状态
            String txxzt = star1.pageInfo.CommunicationStatus;
            if (txxzt != null) {
                txzt.setText(txxzt);
            } else {
                txzt.setText("---");
            }
            //数据刷新时间
            textnamesix.setText("数据时间" + star1.pageInfo.realTime);
            String start_ringNum = star1.pageInfo.Start_RingNum;
            ArrayList<jqBean.Data> startlist = star1.pageInfo.data;
            // 存放拼装信息的集合
            shpstart1 = new HashMap<>();
            for (int i = 0; i < startlist.size(); i++) {
                String DataId = startlist.get(i).DataId;
                String DataValue = startlist.get(i).DataValue;
                shpstart1.put(DataId, DataValue);
            }
            // P405 and P406 decide the work state below; P403 is the current ring number used with
            // the start ring.
            String pinmo = shpstart1.get("P405");
            String zhuangzhu = shpstart1.get("P406");
            String P403 = shpstart1.get("P403");
            // Example: start ring "100", P403 "150" and ring_count "500" give ringDone 50, shown
            // as "50 / 500环". Integer.parseInt needs plain whole numbers in all three strings.
            if (ring_count != null && P403 != null && start_ringNum != null) {
                int startRing = Integer.parseInt(start_ringNum);
                int endRing = Integer.parseInt(P403);
                int ringDone = endRing - startRing;
                dQhssix.setText(ringDone + " / " + ring_count + "环");
            } else {
                // String concatenation prints a null ring_count as the text null.
                dQhssix.setText("--- / " + ring_count + "环");
            }
            if (ring_count != null && P403 != null && start_ringNum != null) {
                // Computed in float so the share keeps decimals. With the same example, (150 -
                // 100) / 500 * 100 = 10.0, shown as "10.00%"; a P403 below the start ring gives a
                // negative share, which is clamped to 0.
                float starnum = Float.parseFloat(start_ringNum);
                float ringnum = Float.parseFloat(ring_count);
                float endRingF = Float.parseFloat(P403);
                //百分比
                float plan = (endRingF - starnum) / ringnum * 100;
                if (plan < 0) {
                    plan = 0;
                }
                mZhs.setText(String.format("%.2f", plan) + "%");
            } else {
                mZhs.setText("---");
            }


            //工作状态
            if (pinmo != null && zhuangzhu != null) {
                // State table when both flags are present: P405 "1" shows 掘进 (excavating) whatever
                // P406 is; P405 "0" with P406 "1" shows 拼装 (assembly) and stops the animation;
                // neither being "1" shows 待机 (standby) and stops it.
                if (pinmo.equals("1") | zhuangzhu.equals("1")) {

                    //拼装机状态
                    if (pinmo.equals("0") && zhuangzhu.equals("1")) {
                        mGzzt.setText("拼装");
                        stopAnim();
                        startanim1 = true;
                        startanim = true;
                    }
                    if (pinmo.equals("1")) {

                        mGzzt.setText("掘进");
                        // Only the flag changes here; starAnim at the end of the method starts the
                        // rotation if it is not already running.
                        startanim = false;
                    }
                } else {
                    mGzzt.setText("待机");
                    stopAnim();
                    startanim1 = true;
                    startanim = true;
                }
            } else {
                // With only P405 present, "1" means excavating and any other value means standby.
                // With P405 missing but P406 present, no branch here runs, so the previous state
                // text and animation stay as they were.
                if (pinmo != null) {
                    if (pinmo.equals("1")) {

                        mGzzt.setText("掘进");
                        startanim = false;
                    } else {
                        mGzzt.setText("待机");
                        stopAnim();
                        startanim1 = true;
                        startanim = true;
                    }
                }

                if (pinmo == null && zhuangzhu == null) {
                    mGzzt.setText("---");
                    stopAnim();
                    startanim1 = true;
                    startanim = true;
                }
            }
            // Called after every successful parse; starAnim decides from the two flags whether to
            // start anything.
            starAnim();
        }

    }

    /**
     * HostTask requests uiNum 115, the largest data set, and also owns the retry panel and hides
     * the progress indicator.
     */
    class HostTask extends AsyncTask<String, Integer, String> {

        public String re = null;
        public int responseCode = 0;


        @Override
        protected void onPreExecute() {
            // numberTask shows the same indicator; hiding it happens only in this task's
            // onPostExecute.
            psload.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... arg0) {
            // 测试连接是否成功
            try {
                URL url = new URL("http://tbm.example:8015/WebServices/MoblieService.asmx");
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
                map.put("uiNum", "115");
                map.put("isWechat", "true");
                JSONObject jo = new JSONObject(map);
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
            // On success the indicator and the retry panel are hidden before the views are filled,
            // so a recovered connection clears an earlier error state.
            if (re != null) {
                psload.setVisibility(View.GONE);
                Log.d("result", re);
                wfwf.setVisibility(View.GONE);
                initdahostdata(re);

            } else {
                // On failure the retry panel becomes visible and tapping it opens the system Wi-Fi
                // settings; the listener is set again on each failed tick, replacing the previous
                // one.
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
     * Parses the uiNum 115 reply. Equipment code and project name are written only when present,
     * so a null keeps the old text; the list is then turned into shp1 and most of the detailed
     * readings are copied from it.
     */
    private void initdahostdata(String re) {
        Gson gson = new Gson();
        jqBean jqBean = gson.fromJson(re, jqBean.class);

        if (jqBean.state.equals("true")) {
            //设备编号
            String tbmName = jqBean.pageInfo.equipmentCode;
            if (tbmName != null) {

                dGjsix.setText(tbmName);
            }
            //最新更新时间
            String realTime = jqBean.pageInfo.realTime;
            String proName = jqBean.pageInfo.proName;
            if (proName != null) {

                xMmcsix.setText(proName);
            }


            // list is replaced by the server's list here, and shp1 is rebuilt from it, a later
            // duplicate DataId overwriting an earlier one.
            list = jqBean.pageInfo.data;

            shp1 = new HashMap<>();
            for (int i = 0; i < list.size(); i++) {
                String DataId = list.get(i).DataId;
                String DataValue = list.get(i).DataValue;
                shp1.put(DataId, DataValue);
            }

            Log.d("shp", shp1.toString());

            // The key-to-view mapping is fixed by hand and is not in key order; for example, P22
            // and P23 go to Fyj and Ybj after P24 and P25 have been set, so changing a view means
            // finding its key in this block.
            sXc.setText(getStringindex.geString(shp1.get("P4")));
            ySxc.setText(getStringindex.geString(shp1.get("P5")));
            yXxc.setText(getStringindex.geString(shp1.get("P6")));
            xXc.setText(getStringindex.geString(shp1.get("P7")));
            zXxc.setText(getStringindex.geString(shp1.get("P8")));
            zSxc.setText(getStringindex.geString(shp1.get("P9")));
            sYl.setText(getStringindex.geString(shp1.get("P10")));
            ySyl.setText(getStringindex.geString(shp1.get("P11")));
            yXyl.setText(getStringindex.geString(shp1.get("P12")));
            xYl.setText(getStringindex.geString(shp1.get("P13")));
            zXyl.setText(getStringindex.geString(shp1.get("P14")));
            zSyl.setText(getStringindex.geString(shp1.get("P15")));
            ySty.setText(getStringindex.geString(shp1.get("P16")));
            yty.setText(getStringindex.geString(shp1.get("P17")));
            yxty.setText(getStringindex.geString(shp1.get("P18")));
            zxty.setText(getStringindex.geString(shp1.get("P19")));
            Zty.setText(getStringindex.geString(shp1.get("P20")));
            zSty.setText(getStringindex.geString(shp1.get("P21")));
            zTl.setText(getStringindex.geString(shp1.get("P24")));
            tjSD.setText(getStringindex.geString(shp1.get("P25")));
            NJ.setText(getStringindex.geString(shp1.get("P68")));
            Fyj.setText(getStringindex.geString(shp1.get("P22")));
            Ybj.setText(getStringindex.geString(shp1.get("P23")));
            ZS.setText(getStringindex.geString(shp1.get("P26")));
            yGxcs.setText(getStringindex.geString(shp1.get("P64")));
            yGxcy.setText(getStringindex.geString(shp1.get("P65")));
            yGxcx.setText(getStringindex.geString(shp1.get("P66")));
            yGxcz.setText(getStringindex.geString(shp1.get("P67")));


            // This second block walks the keys mostly downward from P63 to P29, and some pairs are
            // crossed; for example, lhqjc2 takes P43 while lhqjc1 takes P39.
            jjjdzy.setText(getStringindex.geString(shp1.get("P63")));
            jjjdsx.setText(getStringindex.geString(shp1.get("P62")));
            jjbckyl.setText(getStringindex.geString(shp1.get("P61")));
            dlllsc.setText(getStringindex.geString(shp1.get("P60")));
            zmkd1.setText(getStringindex.geString(shp1.get("P58")));
            zmkd2.setText(getStringindex.geString(shp1.get("P59")));
            lxjxzsd.setText(getStringindex.geString(shp1.get("P57")));
            qlxjty.setText(getStringindex.geString(shp1.get("P55")));
            hlxjty.setText(getStringindex.geString(shp1.get("P56")));
            lxjyl.setText(getStringindex.geString(shp1.get("P54")));
            lxjnj.setText(getStringindex.geString(shp1.get("P53")));
            cqsxyw.setText(getStringindex.geString(shp1.get("P52")));
            wwhswd.setText(getStringindex.geString(shp1.get("P51")));
            lqssxwd.setText(getStringindex.geString(shp1.get("P50")));
            lqssxsw.setText(getStringindex.geString(shp1.get("P49")));
            lqsll.setText(getStringindex.geString(shp1.get("P48")));
            dpdjlqs.setText(getStringindex.geString(shp1.get("P46")));
            dpmflqs.setText(getStringindex.geString(shp1.get("P47")));
            fxdwz.setText(getStringindex.geString(shp1.get("P44")));
            fxdxc.setText(getStringindex.geString(shp1.get("P45")));
            lhqjc2.setText(getStringindex.geString(shp1.get("P43")));
            lhqjc1.setText(getStringindex.geString(shp1.get("P39")));
            yyhtjc1.setText(getStringindex.geString(shp1.get("P38")));
            yyhtjc2.setText(getStringindex.geString(shp1.get("P42")));
            yqjc1.setText(getStringindex.geString(shp1.get("P37")));
            yqjc2.setText(getStringindex.geString(shp1.get("P41")));
            jwjc2.setText(getStringindex.geString(shp1.get("P40")));
            jwjc1.setText(getStringindex.geString(shp1.get("P36")));
            yyyxwd.setText(getStringindex.geString(shp1.get("P31")));
            yyyxyw.setText(getStringindex.geString(shp1.get("P32")));
            clyyw.setText(getStringindex.geString(shp1.get("P35")));
            bckyl.setText(getStringindex.geString(shp1.get("P33")));
            llkzsc.setText(getStringindex.geString(shp1.get("P34")));
            nx_dpwzmfwd.setText(getStringindex.geString(shp1.get("P29")));
            ns_dpnzmfwd.setText(getStringindex.geString(shp1.get("P30")));

        }
    }
}
