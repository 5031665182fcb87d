/*
 * Shows live readings for one machine line, chosen by the lineId and proId intent extras, by
 * polling a web service. onCreate fires EquiTask once for ring counts. A Timer then posts message
 * 1 every 9 seconds to a main-thread Handler, whose initgudin starts startTask, HostSZTask and
 * mindadeTask. Each task probes the service URL for HTTP 200, sends the stored credentials, ids
 * and a uiNum selector as JSON, and hands the returned result string to a parser on the UI thread.
 * The parsers map DataId to DataValue and write two-decimal values into the bound TextViews.
 * onDestroy cancels the timer, which ends the polling.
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
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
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

public class hengyangActivity extends BaseActivity {
    /**
     * The annotated views are bound by ButterKnife.inject in onCreate; until that call runs they
     * are null, so nothing may touch them earlier.
     */
    @InjectView(R.id.hy_gzzt)
    FlickerTextView hYgzzt;
    @InjectView(R.id.hy_xmmc)
    TextView hYxmmc;
    @InjectView(R.id.hy_dgj)
    TextView hYdgj;
    @InjectView(R.id.hy_dqhs)
    TextView hYdqhs;
    @InjectView(R.id.hy_zhs)
    TextView hYzhs;
    @InjectView(R.id.hy_rl)
    TextView hYrl;
    @InjectView(R.id.hy_yl)
    TextView hYyl;
    @InjectView(R.id.zhuansu)
    TextView hYnj;
    @InjectView(R.id.zuans)
    TextView hYzs;
    @InjectView(R.id.zqdl)
    TextView hYzqdl;
    @InjectView(R.id.tueijinsud)
    TextView hYtjsd;
    @InjectView(R.id.tjguanrud)
    TextView hYtjgrd;
    @InjectView(R.id.hy_ztl)
    TextView hYztl;
    @InjectView(R.id.hy_tjbyl)
    TextView hYtjbyl;
    @InjectView(R.id.hy_awy)
    TextView hYawy;
    @InjectView(R.id.hy_ayl)
    TextView hYayl;
    @InjectView(R.id.hy_bwy)
    TextView hYbwy;
    @InjectView(R.id.hy_byl)
    TextView hYbyl;
    @InjectView(R.id.hy_cwy)
    TextView hYcwy;
    @InjectView(R.id.hy_cyl)
    TextView hYcyl;
    @InjectView(R.id.hy_dwy)
    TextView hYdwy;
    @InjectView(R.id.hy_dyl)
    TextView hYdyl;
    @InjectView(R.id.hy_zll)
    TextView hYzll;
    @InjectView(R.id.hy_zjylzs)
    TextView hYzjylzs;
    @InjectView(R.id.hy_zjllzs)
    TextView hYzjllzs;
    @InjectView(R.id.hy_zjylys)
    TextView hYzjylys;
    @InjectView(R.id.hy_zjllys)
    TextView hYzjllys;
    @InjectView(R.id.hy_zjylzzs)
    TextView hYzjylzzs;
    @InjectView(R.id.hy_zjllzzs)
    TextView hYzjllzzs;
    @InjectView(R.id.hy_zjylzzx)
    TextView hYzjylzzx;
    @InjectView(R.id.hy_zjllzzx)
    TextView hYzjllzzx;
    @InjectView(R.id.hy_zjylyzs)
    TextView hYzjylyzs;
    @InjectView(R.id.hy_zjllyzs)
    TextView hYzjllyzs;
    @InjectView(R.id.hy_zjylyzx)
    TextView hYzjylyzx;
    @InjectView(R.id.hy_zjllyzx)
    TextView hYzjllyzx;
    @InjectView(R.id.hy_zjylzx)
    TextView hYzjylzx;
    @InjectView(R.id.hy_zjllzx)
    TextView hYzjllzx;
    @InjectView(R.id.hy_zjylyx)
    TextView hYzjylyx;
    @InjectView(R.id.hy_zjllyx)
    TextView hYzjllyx;
    @InjectView(R.id.hy_thistime)
    TextView hythistime;
    @InjectView(R.id.tv_jjll)
    TextView mJjll;
    @InjectView(R.id.tv_pjll)
    TextView mPjll;
    @InjectView(R.id.tv_jjmd)
    TextView mJjmd;
    @InjectView(R.id.tv_pjmd)
    TextView mPjmd;
    @InjectView(R.id.hy_dpwzmfwd)
    TextView hy_dpwzmfwd;
    @InjectView(R.id.hy_dpnzmfwd)
    TextView hy_dpnzmfwd;
    @InjectView(R.id.txzt)
    TextView txzt;
    /**
     * Maps a lineId to its {day, month, total, current} ring counts from findInstrumentList;
     * rebuilt on each successful EquiTask parse.
     */
    private HashMap<String, String[]> huanhao;
    private String lineId;
    private String name;
    private String ps;
    /**
     * Sampled once in onCreate for the ring-count request and re-read on every timer tick in
     * initgudin, so losing the network shows a toast per tick but does not stop the timer.
     */
    private NetworkInfo allNetworkInfo;
    private ConnectivityManager cm;
    private String proId;
    /**
     * Creation time as yyyy-MM-dd HH:mm:ss, sent as currentTime by EquiTask; it is never refreshed
     * afterwards.
     */
    private String format;
    /**
     * DataId to DataValue for the uiNum 101 response, replaced on every successful parse.
     */
    private HashMap<String, String> shp;
    /**
     * DataId to DataValue for the uiNum 12 response, replaced on every successful parse.
     */
    private HashMap<String, String> shpstart;
    private List<jqBean.Data> list = new ArrayList<jqBean.Data>();
    private List<EquiBean.deviceList> listss=new ArrayList<EquiBean.deviceList>();
    /**
     * Carries timer ticks from the Timer's background thread to the main thread, where views may
     * be changed; it is created in onCreate, so it is bound to the main looper.
     */
    private Handler handler;
    private Timer timer;
    /**
     * Assigned together in starAnim; stopAnim relies on zhuanset being non-null as the sign that
     * llzhuang has been looked up.
     */
    private FrameLayout llzhuang;
    private Animation zhuanset;
    boolean startanim=true;
    boolean startanim1=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hengyang);
        tvTitle.setText("掘进机器数据");
        // Must follow setContentView so the annotated ids are found in the inflated layout, and
        // must precede any task that writes to the views.
        ButterKnife.inject(this);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format = sf.format(new Date());//获取当前时间

        //获取线路id、工程id和登录信息
        Intent intent = getIntent();
        // lineId is also the key used later to pick this line's entry out of huanhao.
        lineId =intent.getStringExtra("lineId");
        proId = intent.getStringExtra("proId");
        // Credentials saved at login, sent with every request; start() overwrites them with null
        // when the service rejects them.
        name = PrefUtils.getString(getApplicationContext(), "name", "");
        ps = PrefUtils.getString(getApplicationContext(), "ps", "");
        //创建mConnectivityManager对象
        cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        //mNetworkInfo对象包含网络连接的所有信息
        allNetworkInfo = cm.getActiveNetworkInfo();
        // Ring counts are requested only once per activity instance; the timer below refreshes
        // only the other three requests.
        getnum1();

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 1 is the only value posted, one message per timer tick.
                if (msg.what == 1) {
                    initgudin();
                }
            }
        };
        // Timer(true) runs its thread as a daemon so it does not keep the process alive, but it
        // still ticks after the activity closes unless onDestroy cancels it.
        timer = new Timer(true);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        };
        // Delay 0 runs the first refresh at once and period 9000 ms repeats it, e.g. ticks at 0 s,
        // 9 s and 18 s, each starting three new requests whether or not the previous ones have
        // finished.
        timer.schedule(task, 0, 9000);//每9秒更新
    }

    private void getnum1() {

        // Uses the snapshot taken in onCreate; with no active network at that moment the ring
        // counts are never fetched, since getnum1 is not called again.
        if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
            EquiTask equiTask = new EquiTask();
            equiTask.execute();
        } else {
            ToastUtils.showToast(getApplicationContext(), "当前无网络");
        }

    }

    @Override
    protected void onDestroy() {
        // Cancelling ends the Timer's thread and all future ticks; setting it to null lets a
        // repeated call skip the cancel.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        shp=null;
        list=null;
        super.onDestroy();
    }

    /**
     * Runs on the main thread once per tick. New task objects are built each time because an
     * AsyncTask instance can be executed only once.
     */
    private void initgudin() {
        allNetworkInfo = cm.getActiveNetworkInfo();
        mindadeTask mindadeTask1 = new mindadeTask();
        HostSZTask queryAddress = new HostSZTask();//请求主机数值1
        startTask starttask = new startTask();
        if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
            queryAddress.execute();
            starttask.execute();
            mindadeTask1.execute();
        } else {
            ToastUtils.showToast(getApplicationContext(), "当前无网络");
        }
    }

    /**
     * 解析主机数据
     *
     * @param re
     */
    private void initdahostdata1(String re) {
        //json解析
        Gson gson = new Gson();
        // Gson fills jqBean from the JSON; a response lacking pageInfo would make the following
        // field reads throw NullPointerException.
        jqBean jqBean1 = gson.fromJson(re, jqBean.class);
        String tbmName = jqBean1.pageInfo.tbmName;
        if (tbmName != null) {
            hYdgj.setText(tbmName);
        }

        String realTime = jqBean1.pageInfo.realTime;
        if(realTime!=null){
            hythistime.setText("数据时间:"+realTime);
        }

        //主机中的项目名称
        String proName = jqBean1.pageInfo.proName;
        if (proName != null) {
            hYxmmc.setText(proName);
        }

        // Duplicate DataIds keep the last value in shp. An id missing from this response leaves
        // its TextView showing the text from an earlier tick.
        list = jqBean1.pageInfo.data;
        shp = new HashMap<>();

        for (int i = 0; i < list.size(); i++) {
            String dataId = list.get(i).DataId;
            String dataValue = list.get(i).DataValue;
            shp.put(dataId, dataValue);
        }
        // Every reading follows one pattern: skip when absent, otherwise parseFloat and show two
        // decimals, e.g. "3.1" shows 3.10. A non-numeric value throws NumberFormatException out of
        // this method, so the readings after it are not updated on that tick.
        String P10 = shp.get("P10");
        if (P10 != null) {
            float v10 = Float.parseFloat(P10);
            hYdyl.setText(String.format("%.2f", v10));
        }

        String P7 = shp.get("P7");
        if (P7 != null) {
            float v7 = Float.parseFloat(P7);
            hYayl.setText(String.format("%.2f", v7));
        }

        String P8 = shp.get("P8");
        if (P8 != null) {
            float v8 = Float.parseFloat(P8);
            hYbyl.setText(String.format("%.2f", v8));
        }

        String P9 = shp.get("P9");
        if (P9 != null) {
            float v9 = Float.parseFloat(P9);
            hYcyl.setText(String.format("%.2f", v9));
        }

        String P1 = shp.get("P1");
        if (P1 != null) {
            float v1 = Float.parseFloat(P1);
            hYawy.setText(String.format("%.2f", v1));
        }

        String P2 = shp.get("P2");
        if (P2 != null) {
            float v2 = Float.parseFloat(P2);
            hYbwy.setText(String.format("%.2f", v2));
        }

        String P3 = shp.get("P3");
        if (P3 != null) {
            float v3 = Float.parseFloat(P3);
            hYcwy.setText(String.format("%.2f", v3));
        }

        String P4 = shp.get("P4");
        if (P4 != null) {
            float v4 = Float.parseFloat(P4);
            hYdwy.setText(String.format("%.2f", v4));
        }

        String P15 = shp.get("P15");
        if (P15 != null) {
            float v15 = Float.parseFloat(P15);
            hYtjgrd.setText(String.format("%.2f", v15));
        }

        String P18 = shp.get("P18");
        if (P18 != null) {
            float v18 = Float.parseFloat(P18);
            hYtjsd.setText(String.format("%.2f", v18));
        }

        String P16 = shp.get("P16");
        if (P16 != null) {
            float v16 = Float.parseFloat(P16);
            hYtjbyl.setText(String.format("%.2f", v16));
        }

        String P19 = shp.get("P19");
        if (P19 != null) {
            float v19 = Float.parseFloat(P19);
            hYztl.setText(String.format("%.2f", v19));
        }

        String P20 = shp.get("P20");
        if (P20 != null) {
            float v20 = Float.parseFloat(P20);
            // P20 is divided by 100 before display, e.g. "1250" shows 12.50; a value of zero is
            // skipped and the previous text stays.
            if (v20 != 0) {
                float v = v20 / 100;
                hYzs.setText(String.format("%.2f", v));
            }
        }

        String P21 = shp.get("P21");
        if (P21 != null) {
            float v21 = Float.parseFloat(P21);
            hYnj.setText(String.format("%.2f", v21));
        }

        String P22 = shp.get("P22");
        if (P22 != null) {
            float v22 = Float.parseFloat(P22);
            hYzqdl.setText(String.format("%.2f", v22));
        }

        String P32 = shp.get("P32");
        if (P32 != null) {
            float v32 = Float.parseFloat(P32);
            hYzjylys.setText(String.format("%.2f", v32));
        }

        String P34 = shp.get("P34");
        if (P34 != null) {
            float v34 = Float.parseFloat(P34);
            hYzjylyzs.setText(String.format("%.2f", v34));
        }

        String P38 = shp.get("P38");
        if (P38 != null) {
            float v38 = Float.parseFloat(P38);
            hYzjylyx.setText(String.format("%.2f", v38));
        }

        String P30 = shp.get("P30");
        if (P30 != null) {
            float v30 = Float.parseFloat(P30);
            hYzjylzx.setText(String.format("%.2f", v30));
        }

        String P26 = shp.get("P26");
        if (P26 != null) {
            float v26 = Float.parseFloat(P26);
            // P26 is divided by 10, e.g. "75" shows 7.50; zero again leaves the old text.
            if (v26 != 0) {
                float v = v26 / 10;
                hYzjylzzs.setText(String.format("%.2f", v));
            }
        }

        String P24 = shp.get("P24");
        if (P24 != null) {
            float v24 = Float.parseFloat(P24);
            hYzjylzs.setText(String.format("%.2f", v24));
        }

        String P14 = shp.get("P14");
        if (P14 != null) {
            Float.parseFloat(P14);
        }

        String P13 = shp.get("P13");
        if (P13 != null) {
            Float.parseFloat(P13);
        }
    }

    /**
     * Parses the uiNum 12 response. state is compared as a string; a false state whose message
     * asks the user to check the user name and password ends the session by opening the login
     * screen, nulling the stored credentials and finishing, and finishing leads to onDestroy,
     * which cancels the timer.
     */
    private void start(String re2) {
        //json解析
        Gson gson = new Gson();
        jqBean star1 = gson.fromJson(re2, jqBean.class);
        if(star1.state.equals("false")&&star1.message.contains("请检查用户名密码是否正确")){
            startActivity(new Intent(this, LoginActivity.class));
            PrefUtils.setString(getApplicationContext(),"name",null);
            PrefUtils.setString(getApplicationContext(),"ps",null);
            finish();
        }else {
            // Ring_Count and P403 feed hYzhs and hYdqhs, the same views EquiTask fills from
            // findInstrumentList, so whichever result is handled later decides what they show;
            // this one repeats every tick.
            String ring_count = star1.pageInfo.Ring_Count;
            if (ring_count != null) {
                hYzhs.setText(ring_count + "环");
            }
            String txxzt = star1.pageInfo.CommunicationStatus;
            // A missing status shows "---" instead of keeping the previous text.
            if(txxzt!=null){
                txzt.setText(txxzt);
            }else{
                txzt.setText("---");
            }




            ArrayList<jqBean.Data> startlist = star1.pageInfo.data;
            shpstart = new HashMap<>();
            for (int i = 0; i < startlist.size(); i++) {
                String dataId = startlist.get(i).DataId;
                String dataValue = startlist.get(i).DataValue;
                shpstart.put(dataId, dataValue);
            }
            //当前环数
            String p403 = shpstart.get("P403");
            if (p403 != null) {
                hYdqhs.setText(p403 + "环");
            }

            String p405 = shpstart.get("P405");
            if (p405 != null) {
                // Only the exact string "1" counts as running; any other value, such as "0", shows
                // stopped. Each tick reporting "1" calls starAnim again and restarts the
                // animation.
                if (p405.equals("1")) {
                    hYgzzt.setText("掘进");
                    starAnim();
                } else {
                    hYgzzt.setText("停止");
                    stopAnim();
                }
            }
        }
    }

    /**
     * zhuanset is non-null only after starAnim has run, and starAnim assigns llzhuang first, so
     * the guard avoids calling clearAnimation on a null view when the first status seen is
     * stopped.
     */
    private void stopAnim() {
        if(zhuanset!=null){
            llzhuang.clearAnimation();
        }
    }

    /**
     * Looks up the frame and loads a fresh animation on each call; the LinearInterpolator keeps
     * the animation's rate constant instead of easing in and out.
     */
    private void starAnim() {
        llzhuang = (FrameLayout) findViewById(R.id.Fl_zhuang);
        zhuanset = AnimationUtils.loadAnimation(this, R.anim.animsetzhuan);
        LinearInterpolator lin = new LinearInterpolator();
        zhuanset.setInterpolator(lin);
        llzhuang.startAnimation(zhuanset);
        startanim1=false;
    }

    /**
     * 获取工作状态
     */
    class startTask extends AsyncTask<String, Integer, String> {
        /**
         * Written in doInBackground and read in onPostExecute; it stays null on every failure
         * path, which is what onPostExecute tests.
         */
        public String re2 = null;
        /**
         * Stays 0 when the probe throws, so a failed or timed-out connection skips the service
         * call.
         */
        public int responseCode = 0;

        @Override
        protected void onPreExecute() {
            psload.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL("http://service.example:8015/WebServices/MoblieService.asmx");
                // The plain request only probes reachability: any response code other than 200
                // leaves re2 null.
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // 7000 ms limits the connect phase; when it elapses getResponseCode throws and
                // responseCode stays 0.
                conn.setConnectTimeout(7000);
                responseCode = conn.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (responseCode == 200) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("userName", name);
                map.put("userPassword", ps);
                map.put("proId", proId);//工程id参数
                map.put("lineId",lineId);//线路id参数
                // uiNum selects which page findMachineData returns: 12 here, read by start() for
                // ring count, communication status and working state; 101 in HostSZTask; 89 in
                // mindadeTask.
                map.put("uiNum", "12");
                map.put("isWechat", "true");
                // The parameter map is serialised into the single JSON string argument that
                // callWebService takes.
                JSONObject jo = new JSONObject(map);
                Log.d("dd", "proId=" + proId + ", lineId=" + lineId + ", uiNum=12");
                JSONObject object = WebServiceRequester.callWebService("http://service.example:8015/WebServices/MoblieService.asmx", "findMachineData", jo.toString(), "http://203.0.113.10:8181/");
                try {
                    // Only the "result" member is kept; a JSONException leaves re2 null and the
                    // failure toast is shown.
                    Object result = object.get("result");
                    re2 = result.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return re2;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread, so start() may change views; the null check covers both an
            // unreachable service and a missing result.
            if (re2 != null) {
                Log.d("res", re2);
                start(re2);
            } else {
                ToastUtils.showToast(getApplicationContext(), "工作状态获取失败");
            }
        }
    }

    /**
     * Fetches the uiNum 101 page for initdahostdata1 and hides the progress view on both success
     * and failure.
     */
    class HostSZTask extends AsyncTask<String, Integer, String> {
        public String re = null;
        public int responseCode = 0;

        @Override
        protected void onPreExecute() {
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
                map.put("proId", proId);//工程id参数
                map.put("lineId",lineId);//线路id参数
                map.put("uiNum", "101");
                map.put("isWechat", "true");
                JSONObject jo = new JSONObject(map);
                Log.d("dd", "proId=" + proId + ", lineId=" + lineId + ", uiNum=101");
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
            // The re field is the same value doInBackground returned as result.
            if (re != null) {
                psload.setVisibility(View.GONE);
                Log.d("re", re);
                initdahostdata1(re);
            } else {
                ToastUtils.showToast(getApplicationContext(), "服务器无响应，");
                psload.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fetches the uiNum 89 page and parses it inline into four TextViews; on failure it shows
     * nothing and the previous values stay.
     */
    class mindadeTask extends AsyncTask<String, Integer, String> {
        public String re = null;
        public int responseCode = 0;

        @Override
        protected void onPreExecute() {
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
                map.put("proId", proId);//工程id参数
                map.put("lineId",lineId);//线路id参数
                map.put("uiNum", "89");
                map.put("isWechat", "true");
                JSONObject jo = new JSONObject(map);
                Log.d("dd", "proId=" + proId + ", lineId=" + lineId + ", uiNum=89");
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
            if (re != null) {
                Gson gson = new Gson();
                jqBean midu = gson.fromJson(re, jqBean.class);
                // These ids belong to this page's own map, so P10 and P13 here are separate from
                // the same ids in shp.
                ArrayList<jqBean.Data> data = midu.pageInfo.data;
                HashMap<String, String> shpmd = new HashMap<String, String>();
                for (int i = 0; i < data.size(); i++) {
                    String dataId = data.get(i).DataId;
                    String dataValue = data.get(i).DataValue;
                    shpmd.put(dataId, dataValue);
                }
                // Same two-decimal pattern as initdahostdata1, e.g. "0.5" shows 0.50.
                String p11 = shpmd.get("P11");
                if(p11!=null) {
                    float d11 = Float.parseFloat(p11);
                    mJjmd.setText(String.format("%.2f", d11));
                }
                String p13 = shpmd.get("P13");
                if(p13!=null) {
                    float d13 = Float.parseFloat(p13);
                    mPjmd.setText(String.format("%.2f", d13));
                }
                String p10 = shpmd.get("P10");
                if(p10!=null) {
                    float d10 = Float.parseFloat(p10);
                    mJjll.setText(String.format("%.2f", d10));
                }
                String p12 = shpmd.get("P12");
                if(p12!=null) {
                    float d12 = Float.parseFloat(p12);
                    mPjll.setText(String.format("%.2f", d12));
                }
                Log.d("msd", re);
            }
        }
    }



    /**
     * 获取环号数据
     */
    class EquiTask extends AsyncTask<String, Integer, String> {
        public String re = null;
        public int responseCode = 0;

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
                // Unlike the machine-data requests, this one carries no proId, lineId or uiNum; it
                // asks for every device's ring counts, and initjsxon picks this line out
                // afterwards.
                JSONObject map = new JSONObject();
                try {
                    map.put("userName", name);
                    map.put("userPassword", ps);
                    // format is the activity's creation time, so each request sends the moment the
                    // screen was opened.
                    map.put("currentTime", format);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //调用Web服务
                JSONObject object = WebServiceRequester.callWebService("http://service.example:8015/WebServices/MoblieService.asmx", "findInstrumentList", map.toString(), "http://203.0.113.10:8181/");
                Log.d("ws11", "currentTime=" + format);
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
            Log.d("ws1", re + "");
                // A null re means the probe failed, the response code was not 200, or "result" was
                // missing.
                if (re == null) {
                ToastUtils.showToast(getApplicationContext(), "获取环号数据失败");
            } else {
                initjsxon(re);
                Log.d("d", re + "");
            }
        }

        /**
         * state is a Boolean here, unlike the string state checked in start(); a false state
         * leaves every ring-count view unchanged and shows no toast.
         */
        private void initjsxon(String re) {
            Gson gson = new Gson();
            EquiBean equiBean = gson.fromJson(re, EquiBean.class);
            Boolean stat = equiBean.state;
            if(stat==true){
                huanhao = new HashMap<String, String[]>();
                listss = equiBean.deviceList;
                // The loop's local lineId shadows the field only inside the loop, so the lookup
                // after it uses the activity's lineId. Duplicate line ids keep the last device's
                // counts.
                for (int i = 0; i < listss.size(); i++) {
                    String lineId = listss.get(i).lineId;
                    String dayRingNum = listss.get(i).dayRingNum;
                    String monthRingNum = listss.get(i).monthRingNum;
                    String sumRingNum = listss.get(i).sumRingNum;
                    String ringNum = listss.get(i).ringNum;
                    // Array order is day, month, total, current; the indexes read below depend on
                    // it.
                    huanhao.put(lineId, new String[]{dayRingNum, monthRingNum, sumRingNum, ringNum});
                }
                //对应自己用户的环号
                String[] strings = huanhao.get(lineId);
                // No entry for this line, e.g. when deviceList has no device with the activity's
                // lineId, shows a toast and leaves the views as they were.
                if (strings==null){
                    ToastUtils.showToast(getApplicationContext(),"未获取到环号信息");
                }else{
                    //日环数
                    String MdayRingNum = strings[0];
                    // Each count is shown with the 环 suffix appended, e.g. "3" becomes 3环; hYyl
                    // gets the month count and hYzhs the total.
                    hYrl.setText(MdayRingNum + "环");
                    //月环数
                    String MmonthRingNum = strings[1];
                    //总环数
                    String MsumRingNum = strings[2];
                    //当前环数
                    String MringNum = strings[3];
                    hYzhs.setText(MsumRingNum + "环");
                    hYyl.setText(MmonthRingNum + "环");
                    hYdqhs.setText(MringNum + "环");
                }

            }
        }
    }
}
