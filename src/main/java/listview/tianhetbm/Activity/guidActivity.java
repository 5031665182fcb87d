/*
 * Shows live guidance readings for the line and project given in the Intent: deviation values,
 * trends, angles, ring counts and progress, plus two drawn map views and two animated indicator
 * images. onCreate first requests the line's UI configuration, which picks the uiNum for the main
 * query. A timer then posts a message every 12 seconds to a main-thread Handler, which launches
 * two parallel web service queries. Each AsyncTask's onPostExecute parses the JSON with Gson and
 * writes into the injected views; a failed-login reply clears stored credentials and returns to
 * LoginActivity. The fields x, y, x1 and y1 carry the last deviation integers from the parser to
 * the animation code.
 */
package listview.tianhetbm.Activity;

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
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import listview.tianhetbm.R;
import listview.tianhetbm.base.BaseActivity;
import listview.tianhetbm.domain.JsBean;
import listview.tianhetbm.domain.uiBean;
import listview.tianhetbm.textmap.Testmap;
import listview.tianhetbm.textmap.Testmap2;
import listview.tianhetbm.utils.PrefUtils;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.WebServiceRequester;

import org.json.JSONException;
import org.json.JSONObject;

public class guidActivity extends BaseActivity {

	@InjectView(R.id.fyjm)
	TextView mFyjm;
	@InjectView(R.id.gdjm)
	TextView mGdjm;
	@InjectView(R.id.spqk)
	TextView mSpqk;
	@InjectView(R.id.spdw)
	TextView mSpdw;
	@InjectView(R.id.czqk)
	TextView mCzqk;
	@InjectView(R.id.czdw)
	TextView mCzdw;
	@InjectView(R.id.jjjd)
	TextView mJjjd;
	@InjectView(R.id.qklc)
	TextView mQklc;
	@InjectView(R.id.sdcd)
	TextView mSdcd;
	@InjectView(R.id.realTime)
	TextView mTime;
	// 总环数
	@InjectView(R.id.dx_zh)
	TextView mZh;
	// 当前环号
	@InjectView(R.id.dx_dqh)
	TextView mDqh;
	// 项目名称
	@InjectView(R.id.dx_xmmc)
	TextView mXmmc;
	// 设备编号
	@InjectView(R.id.dx_dgj)
	TextView mDgj;
	// 水平趋势
	@InjectView(R.id.sspcx)
	TextView mSpcx;
	// 高程趋势
	@InjectView(R.id.czqx)
	TextView mCzqx;

	private String proId;
	private String lineId;
	private String tbmType;
	private String name;
	private String ps;
	private Handler handler;
	private Timer timer;
	private ConnectivityManager cm;
	private NetworkInfo allNetworkInfo;
	Testmap2 view;
	Testmap view1;
	RelativeLayout layout;
	RelativeLayout layout1;
	/**
	 * Side in pixels of the outer map container; the inner container and both map views use 100
	 * less.
	 */
	int layoutSize = 700;
	/**
	 * Integer-truncated deviation values from the last reply that had them; kept between
	 * refreshes, so spjian reuses old values (0 before any data) when a reply lacks them.
	 */
	private int x1;
	private int y1;
	private int x;
	private int y;
	private List<JsBean.Data> list;
	private List<JsBean.Data> listtwo;
	/**
	 * uiNum sent by guidTask; starts at 60 and is replaced by the UI_Num of a matching
	 * configuration entry in handleUiConfig.
	 */
	private String bizhi="60";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guidingtwo);
		ButterKnife.inject(this);
		tvTitle.setText("掘进姿态监测");
		// lineId and proId come from the starting Intent; name and ps are the stored credentials
		// sent with every request.
		Intent intent = getIntent();
		lineId = intent.getStringExtra("lineId");
		proId = intent.getStringExtra("proId");
		tbmType = intent.getStringExtra("tbmType");
		name = PrefUtils.getString(getApplicationContext(), "name", "");
		ps = PrefUtils.getString(getApplicationContext(), "ps", "");

		// This network check is a one-time snapshot used by getbianma; initgudin re-reads it on
		// every refresh.
		cm = (ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		allNetworkInfo = cm.getActiveNetworkInfo();

		layout = (RelativeLayout) findViewById(R.id.root);
		layout1 = (RelativeLayout) findViewById(R.id.root2);
		// The containers must be found before initview, which resizes them and adds the two map
		// views.
		getbianma();

		initview();

		// Created on the main thread, so initgudin runs there even though the timer fires on its
		// own background thread.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 1)
					initgudin();
			}
		};

		// A daemon timer, so its thread does not keep the process alive; it is cancelled in
		// onDestroy.
		timer = new Timer(true);

		// 定时刷新数据
		TimerTask task = new TimerTask() {

			public void run() {
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		};
		// First refresh after 5 s, then every 12 s with fixed-delay scheduling, so a late run
		// shifts the later ones.
		timer.schedule(task,5000,12000 );


	}

	@Override
	protected void onDestroy() {
		// Stops the periodic refresh so no further timer runs happen after the screen is gone.
		if (timer!=null){
			timer.cancel();
			timer = null;
		}
		super.onDestroy();

	}
	/**
	 * Starts the configuration request only if a network was available at creation; otherwise a
	 * toast is shown and the main query keeps the default uiNum.
	 */
	private void getbianma() {

		guidTasktwo queryAddresstwo = new guidTasktwo();
		if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
			queryAddresstwo.execute();
		} else {
			ToastUtils.showToast(getApplicationContext(), "当前无网络");
		}

	}
	/**
	 * A false state with the credential-error phrase logs out: LoginActivity starts, name and ps
	 * are cleared and this screen finishes. On a true state, each entry whose UC_Title contains 导向
	 * sets bizhi and triggers an immediate refresh. Two matching entries therefore mean two
	 * refreshes, and bizhi ends with the last match's number.
	 */
	private void handleUiConfig(String re){

		Gson gson = new Gson();
		uiBean jsBean = gson.fromJson(re, uiBean.class);

		if (jsBean.state.equals("false") && jsBean.message.contains("请检查用户名密码是否正确")) {
			// 无效的请求,退到登录界面
			Intent login = new Intent(guidActivity.this, LoginActivity.class);
			guidActivity.this.startActivity(login);
			PrefUtils.setString(getApplicationContext(), "name", null);
			PrefUtils.setString(getApplicationContext(), "ps", null);
			guidActivity.this.finish();
			return;
		} else if (jsBean.state.equals("true")) {
			for (int i = 0; i < jsBean.UIConfigList.size(); i++) {
				if (jsBean.UIConfigList.get(i).UC_Title.contains("导向")) {
					bizhi=""+jsBean.UIConfigList.get(i).UI_Num;
					initgudin();

				}

			}

		}


	}
	/**
	 * Re-reads the active network on each call. New task objects are made every time because an
	 * AsyncTask instance runs only once. Both tasks start together and may finish in either order,
	 * each updating its own views.
	 */
	private void initgudin() {
		guidTask queryAddress = new guidTask();
		guidTasktop queryAddresstop = new guidTasktop();
		allNetworkInfo = cm.getActiveNetworkInfo();
		if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
			queryAddress.execute();
			queryAddresstop.execute();
		} else {
			ToastUtils.showToast(getApplicationContext(), "当前无网络");
		}
	}
	/**
	 * Handles the uiNum 12 reply. It sets the project name, the equipment code, the current ring
	 * from P403 and the total rings from Ring_Count, showing ---环 when a ring value is absent.
	 */
	private void initdavoewtop(String re){
		Gson gson = new Gson();
		JsBean jsBean = gson.fromJson(re, JsBean.class);

		if (jsBean.state.equals("false") && jsBean.message.contains("请检查用户名密码是否正确")) {
			// 无效的请求,退到登录界面
			Intent login = new Intent(guidActivity.this, LoginActivity.class);
			guidActivity.this.startActivity(login);
			PrefUtils.setString(getApplicationContext(), "name", null);
			PrefUtils.setString(getApplicationContext(), "ps", null);
			guidActivity.this.finish();
			return;
		} else if (jsBean.state.equals("true")) {
			listtwo = jsBean.pageInfo.data;

			String proName = jsBean.pageInfo.proName;
			mXmmc.setText(proName);

			String tbmName = jsBean.pageInfo.equipmentCode;
			mDgj.setText(tbmName);

			// DataId to DataValue lookup; a repeated DataId keeps its last value.
			HashMap<String, String> shp = new HashMap<String, String>();
			for (int i = 0; i < listtwo.size(); i++) {
				String dataId = listtwo.get(i).DataId;
				String dataValue = listtwo.get(i).DataValue;
				shp.put(dataId, dataValue);
			}
			String dx_01 = shp.get("P403");
			if (dx_01 != null) {

				mDqh.setText(dx_01 + "环");
			} else {
				mDqh.setText("---环");
			}


			String s = jsBean.pageInfo.Start_RingNum;

			String ring_count = jsBean.pageInfo.Ring_Count;


			if (ring_count != null) {
				mZh.setText(ring_count + "环");
			} else {
				mZh.setText("---环");
			}


		}
	}
	/**
	 * Handles the main reply. It sets time, length, trends, distance, progress, four deviation
	 * values and two angles, then rebuilds the map views and reapplies the indicator animations.
	 */
	private void initdavoew(String re) {
		Gson gson = new Gson();
		JsBean jsBean = gson.fromJson(re, JsBean.class);

		if (jsBean.state.equals("false") && jsBean.message.contains("请检查用户名密码是否正确")) {
			// 无效的请求,退到登录界面
			Intent login = new Intent(guidActivity.this, LoginActivity.class);
			guidActivity.this.startActivity(login);
			PrefUtils.setString(getApplicationContext(), "name", null);
			PrefUtils.setString(getApplicationContext(), "ps", null);
			guidActivity.this.finish();
			return;
		} else if (jsBean.state.equals("true")) {
			list = jsBean.pageInfo.data;


			String time = jsBean.pageInfo.realTime;
			mTime.setText(time);

			String tunnelLength = jsBean.pageInfo.tunnelLength;
			mSdcd.setText(tunnelLength);

			HashMap<String, String> shp = new HashMap<String, String>();
			for (int i = 0; i < list.size(); i++) {
				String dataId = list.get(i).DataId;
				String dataValue = list.get(i).DataValue;
				shp.put(dataId, dataValue);
			}
			// Trends show two decimals, e.g. "1.236" becomes 水平趋势:1.24mm/m; a missing item leaves
			// the previous text.
			String dx_12= shp.get("DX_12");
			if (dx_12 != null) {
				float dx12 = Float.parseFloat(dx_12);

				mSpcx.setText("水平趋势:"+ String.format("%.2f", dx12) + "mm/m");
			}

			String dx_13= shp.get("DX_13");
			if (dx_13 != null) {
				float dx13 = Float.parseFloat(dx_13);

				mCzqx.setText("高程趋势:"+String.format("%.2f", dx13) + "mm/m");
			}

			String s = shp.get("DX_02");

			String dx_03 = shp.get("P5731");
			if (dx_03 != null) {

				mQklc.setText(dx_03);
			}

			String dx_01 = shp.get("P5734");

			String start_ringNum = jsBean.pageInfo.Start_RingNum;

			String ring_count = jsBean.pageInfo.Ring_Count;

			// Progress percentage: with start ring 100, ring count 500 and P5734 at 350, (350 −
			// 100) / 500 × 100 gives 50.00. All three values must be present; a zero ring count
			// gives Infinity or NaN text rather than an exception.
			if (start_ringNum != null && ring_count != null&&dx_01 != null) {


				float starnum= Float.parseFloat(start_ringNum);
				float ringnum= Float.parseFloat(ring_count);
				float num11 = Float.parseFloat(dx_01);
				float plan=((num11 - starnum)/ ringnum) * 100;

				mJjjd.setText(String.format("%.2f", plan));

			}

			String dx_06 = shp.get("P5716");
			String dx_08 = shp.get("P5717");
			String dx_09 = shp.get("P5710");
			String dx_11 = shp.get("P5711");
			String dx_14 = shp.get("P5721");
			String dx_15 = shp.get("P5701");
			// Old map views are removed and fresh ones created before values are set, so each
			// container holds one map view per refresh.
			layout1.removeViewInLayout(view1);
			layout.removeViewInLayout(view);
			initview();
			// All four deviation items are needed; if any is absent, the new map views get no
			// values from this reply.
			if (dx_06 != null && dx_08 != null && dx_09 != null
					&& dx_11 != null) {

				float d6 = Float.parseFloat(dx_06);
				mSpqk.setText(String.format("%.2f", d6));
				float d8 = Float.parseFloat(dx_08);
				mSpdw.setText(String.format("%.2f", d8));
				float d9 = Float.parseFloat(dx_09);
				mCzqk.setText(String.format("%.2f", d9));
				float d11 = Float.parseFloat(dx_11);
				mCzdw.setText(String.format("%.2f", d11));

				// intValue truncates toward zero, e.g. "-12.8" becomes -12; these integers feed
				// both setplane and spjian.
				x = Double.valueOf(dx_06).intValue();
				y = Double.valueOf(dx_08).intValue();
				x1 = Double.valueOf(dx_09).intValue();
				y1 = Double.valueOf(dx_11).intValue();

				// The argument order is the P5716, P5710, P5717 and P5711 values, not the order in
				// which they were read.
				view1.setplane(x, x1, y, y1);

			}

			// Both angles are divided by v before drawing, e.g. 34.9066 / 17.4533 ≈ 2.0, while the
			// text views show the raw readings with a degree sign.
			if (dx_14 != null && dx_15 != null) {
				Double gdj = Double.valueOf(dx_14);
				Double fyj = Double.valueOf(dx_15);
				double v = 17.45329222222222;

				double gdj1 = gdj / v;
				double fyj1 = fyj / v;


				float d14 = Float.parseFloat(dx_14);
					float d15 = Float.parseFloat(dx_15);
					mFyjm.setText(String.format("%.2f", d15) + "°");
					mGdjm.setText(String.format("%.2f", d14) + "°");

				// The scaled P5701 value goes first and the scaled P5721 value second.
				view.setnumber(fyj1, gdj1);
			}
			view.invalidate();
			view1.invalidate();

			// Runs on every true reply, using stale x, y, x1 and y1 if this reply had no deviation
			// data.
			spjian();
		}
	}

	/**
	 * v1's set slides it from half its width right and one height down to its X origin and (x + y)
	 * / 65 heights, while turning 360 + (x − y) / 3 degrees. For example, x = 30 and y = −10 give
	 * 20 / 65 ≈ 0.31 heights and 373°, since 40 / 3 is integer division.
	 */
	private void spjian() {

		ImageView v1 = (ImageView) findViewById(R.id.v_yxs);
		ImageView v2 = (ImageView) findViewById(R.id.jian2);
		TranslateAnimation ss = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 1);
		TranslateAnimation sss = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF,
				-1);
		TranslateAnimation ssss = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF,
				-0.5f);
		TranslateAnimation sssss = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF,
				-0.3f);

		RotateAnimation ro = new RotateAnimation(0, 365,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		RotateAnimation rotate = new RotateAnimation(0, 355,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotate.setFillAfter(true);
		ro.setFillAfter(true);
		ss.setFillAfter(true);
		// false means each child keeps its own interpolator instead of sharing the set's.
		AnimationSet sets = new AnimationSet(false);
		int tonbot = x - y;
		float numgd = x + y;

		TranslateAnimation sp = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF,
				numgd / 65);
		RotateAnimation jinato = new RotateAnimation(0, 360 + tonbot / 3,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		sets.addAnimation(sp);
		sets.addAnimation(jinato);
		v1.setAnimation(sets);

		v1.setVisibility(View.VISIBLE);

		// fillAfter keeps the image at its final offset and angle, so the pose stays until the
		// next refresh assigns a new set.
		sets.setFillAfter(true);
		AnimationSet sets1 = new AnimationSet(false);
		int tonbot2 = x1 - y1;
		float spnum2 = x1 + y1;

		// For example, x1 + y1 = 50 gives −0.6, so v2 ends 0.6 of its height above its origin; it
		// turns 360 − (x1 − y1) / 3 degrees.
		double v = spnum2 * -0.012;
		float v3 = (float) v;
		TranslateAnimation sp1 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF,
				v3);
		RotateAnimation jinato1 = new RotateAnimation(0, 360 - tonbot2 /3,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		sets1.addAnimation(sp1);
		sets1.addAnimation(jinato1);
		v2.setAnimation(sets1);

		v2.setVisibility(View.VISIBLE);
		sets1.setFillAfter(true);

	}

	/**
	 * Creates both map views 100 pixels under layoutSize and makes the outer container a
	 * layoutSize square. The inner container gets fill-parent params with a 100-pixel top margin
	 * before the views are attached. Called from onCreate and again on every main reply, after the
	 * previous views are removed.
	 */
	void initview() {

		view = new Testmap2(this, layoutSize-100);
		view1 = new Testmap(this, layoutSize-100);

		ViewGroup.LayoutParams rootParams = layout.getLayoutParams();
		rootParams.height = layoutSize;
		rootParams.width = layoutSize;
		ViewGroup.LayoutParams root2Params = layout1.getLayoutParams();
		root2Params.height = layoutSize-100;
		root2Params.width = layoutSize-100;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		lp.setMargins(0, 100, 0, 0);
		layout1.setLayoutParams(lp);
		layout.addView(view);
		layout1.addView(view1);
	}

	/**
	 * Probes the service with a 7-second connect timeout and calls findMachineData only on HTTP
	 * 200, sending credentials, project, line and bizhi as JSON. re stays null on an I/O error,
	 * another status or a reply without a result key.
	 */
	class guidTask extends AsyncTask<String, Integer, String> {

		public String re = null;
		public int responseCode = 0;

		@Override
		protected void onPreExecute() {
			// guidTask and guidTasktop share this progress indicator, so whichever finishes first
			// hides it.
			psload.setVisibility(View.VISIBLE);

		}

		@Override
		protected String doInBackground(String... arg0) {
			try {
				HttpURLConnection conn = null;
				URL url = new URL(
						"http://tbm.example:8015/WebServices/MoblieService.asmx");
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(7 * 1000);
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
				map.put("uiNum",bizhi);
				map.put("isWechat", "true");

				JSONObject jo = new JSONObject(map);
				JSONObject object = WebServiceRequester
						.callWebService(
								"http://tbm.example:8015/WebServices/MoblieService.asmx",
								"findMachineData", jo.toString(),
								"http://203.0.113.10:8181/");
				try {
					Object result = object.get("result");
					Log.d("ws1", result.toString());
					re = result.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return re;

		}

		@Override
		protected void onPostExecute(String result) {

			// Reads the field re, which holds the same value as result. A null shows the
			// no-response toast; otherwise the reply is parsed before the indicator is hidden.
			if (re == null) {
				ToastUtils.showToast(getApplicationContext(), "服务器无响应，请切换网络");
				psload.setVisibility(View.GONE);

			} else {

				Log.d("msggggg", re);
				initdavoew(re);

				psload.setVisibility(View.GONE);
			}

		}
	}
	/**
	 * Same request as guidTask but with uiNum fixed at 12; its reply goes to initdavoewtop for the
	 * header values.
	 */
	class guidTasktop extends AsyncTask<String, Integer, String> {

		public String re = null;
		public int responseCode = 0;

		@Override
		protected void onPreExecute() {
			psload.setVisibility(View.VISIBLE);

		}

		@Override
		protected String doInBackground(String... arg0) {
			try {
				HttpURLConnection conn = null;
				URL url = new URL(
						"http://tbm.example:8015/WebServices/MoblieService.asmx");
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(7 * 1000);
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
				map.put("uiNum","12");
				map.put("isWechat", "true");

				JSONObject jo = new JSONObject(map);
				JSONObject object = WebServiceRequester
						.callWebService(
								"http://tbm.example:8015/WebServices/MoblieService.asmx",
								"findMachineData", jo.toString(),
								"http://203.0.113.10:8181/");
				try {
					Object result = object.get("result");
					Log.d("ws1", result.toString());
					re = result.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return re;

		}

		@Override
		protected void onPostExecute(String result) {

			if (re == null) {
				ToastUtils.showToast(getApplicationContext(), "服务器无响应，请切换网络");
				psload.setVisibility(View.GONE);

			} else {

				Log.d("msggggg", re);
				initdavoewtop(re);

				psload.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Requests GetTbmUICongigByLineId with the credentials, lineId and an empty tbmId. A null
	 * reply just hides the indicator without a toast, leaving bizhi at its default.
	 */
	class guidTasktwo extends AsyncTask<String, Integer, String> {

		public String re = null;
		public int responseCode = 0;

		@Override
		protected void onPreExecute() {
			psload.setVisibility(View.VISIBLE);

		}

		@Override
		protected String doInBackground(String... arg0) {
			try {
				HttpURLConnection conn = null;
				URL url = new URL(
						"http://tbm.example:8015/WebServices/MoblieService.asmx");
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(7 * 1000);
				responseCode = conn.getResponseCode();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (responseCode == 200) {

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("userName", name);
				map.put("userPassword", ps);
				map.put("lineId", lineId);
				map.put("tbmId", "");

				JSONObject jo = new JSONObject(map);
				JSONObject object = WebServiceRequester
						.callWebService(
								"http://tbm.example:8015/WebServices/MoblieService.asmx",
								"GetTbmUICongigByLineId", jo.toString(),
								"http://203.0.113.10:8181/");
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

			if (re == null) {

				psload.setVisibility(View.GONE);

			} else {

				handleUiConfig(re);
				psload.setVisibility(View.GONE);
			}

		}
	}

}
