/*
 * Lists the companies whose CompanyParentId equals the companyId extra, with a machine count for
 * each, and opens TbmBJActivity for the one tapped. onCreate wires the item click listener and
 * then calls initlist, which runs projectXMTask only if a network was active at creation. The task
 * probes the service, requests getShieldAlarmData with the stored credentials, and initjson parses
 * the reply. initjson either sends the user back to login or filters the company list and binds
 * MyprojetczsAdapter. Entries flagged WhetherGray are drawn greyed out and ignore taps.
 */
package listview.tianhetbm.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import listview.tianhetbm.R;
import listview.tianhetbm.base.BaseActivity;
import listview.tianhetbm.domain.COMalarmBean;
import listview.tianhetbm.utils.PrefUtils;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.WebServiceRequester;

import org.json.JSONException;
import org.json.JSONObject;

public class TbmBjProjectActivity extends BaseActivity {

	private ListView lvXmcd;
	private ConnectivityManager cm;
	private NetworkInfo allNetworkInfo;
	private ArrayList<COMalarmBean.CompanyalarmList> CompanyalarmList;
	private String lineId;
	private String proId;
	private String proIddd;

	public String name;
	public String ps;
	private TextView tvtt;
	private String companyId;
	private LinearLayout loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tbm_bj_project);
		tvTitle.setText("项目");
		loading = (LinearLayout) findViewById(R.id.ll_loading);
		cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Snapshot of the network taken once; initlist checks this value, not the current state.
		allNetworkInfo = cm.getActiveNetworkInfo();
		lvXmcd = (ListView) findViewById(R.id.lv_xmcdbj);

		companyId = getIntent().getStringExtra("companyId");
		name = PrefUtils.getString(this, "name", "");
		ps = PrefUtils.getString(this, "ps", "");

		lvXmcd.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// coMalarmList here is the filtered list, so position matches the row the adapter
				// drew.
				if(!coMalarmList.get(position).WhetherGray){
					String companid = coMalarmList.get(position).companyId;
					Intent intent = new Intent(TbmBjProjectActivity.this, TbmBJActivity.class);
					// "nozhishu" makes TbmBJActivity look the company up by companyId, because
					// this position counts only filtered rows and would not index the server's
					// full list.
					intent.putExtra("biaozhi", "nozhishu");
					intent.putExtra("companyId", companid);
					intent.putExtra("position", position);
					startActivity(intent);
				}
				
			}
		});

		initlist();
	}

	Boolean UiWhat = false;
	private ArrayList<COMalarmBean.CompanyalarmList> coMalarmList;

	private void initlist() {
		projectXMTask queryAddressTask = new projectXMTask();
		if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
			queryAddressTask.execute();
		} else {
			ToastUtils.showToast(getApplicationContext(), "当前无网络");
		}

	}

	private void initjson(String re) {
		Gson gson = new Gson();
		// A null reply is ignored here; onPostExecute has already shown a toast in that case.
		if (re != null) {
			COMalarmBean coMalarmBean = gson.fromJson(re, COMalarmBean.class);
			Boolean state = coMalarmBean.state;
			String message = coMalarmBean.message;
			// The same rejection check as the alarm screen: saved credentials are cleared and
			// login is shown.
			if (!state && message.contains("请检查用户名密码是否正确")) {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				PrefUtils.setString(getApplicationContext(), "name", null);
				PrefUtils.setString(getApplicationContext(), "ps", null);
				finish();
			} else {
				coMalarmList = coMalarmBean.CompanyalarmList;
				ArrayList<COMalarmBean.CompanyalarmList> arr = new ArrayList<>();
				// A null or empty company list leaves the ListView without an adapter.
				if (coMalarmList != null && coMalarmList.size() > 0) {
					for (int i = 0; i < coMalarmList.size(); i++) {
						// With five companies returned and two whose CompanyParentId equals
						// companyId, only those two rows remain; if none match, the adapter is set
						// with zero rows.
						if (coMalarmList.get(i).CompanyParentId.equals(companyId)) {
							arr.add(coMalarmList.get(i));
						}
					}

					coMalarmList = arr;
					Boolean state2 = coMalarmBean.state;
					// state was already read above, so the adapter is bound only when the server
					// reported success.
					if (state2) {
						lvXmcd.setAdapter(new MyprojetczsAdapter());
					}
				}
			}
		}
	}

	/**
	 * 公司列表适配器
	 */
	class MyprojetcAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return CompanyalarmList.size();
		}

		@Override
		public COMalarmBean.CompanyalarmList getItem(int position) {
			return CompanyalarmList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(TbmBjProjectActivity.this, R.layout.item_homenum, null);
			TextView tvName = (TextView) view.findViewById(R.id.tv_namenum);
			tvName.setText(CompanyalarmList.get(position).companyName);

			TextView tvNum = (TextView) view.findViewById(R.id.tv_num);
			tvNum.setText("" + CompanyalarmList.get(position).COMTbmCount);

			return view;
		}
	}

	/**
	 * 公司列表适配器，按是否置灰显示不同样式
	 */
	class MyprojetczsAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return coMalarmList.size();
		}

		@Override
		public COMalarmBean.CompanyalarmList getItem(int position) {
			return coMalarmList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each row is inflated fresh, so its colours and icon are always set by the branch
			// below and never carried over from another row.
			View view = View.inflate(TbmBjProjectActivity.this, R.layout.item_homenum, null);
			ImageView iv = (ImageView) view.findViewById(R.id.iv_icon);
			TextView tvName = (TextView) view.findViewById(R.id.tv_namenum);
			TextView tvNum = (TextView) view.findViewById(R.id.tv_num);
			tvName.setText(coMalarmList.get(position).companyName);
			// Prefixing "" turns the count into text, so setText never treats it as a string
			// resource id.
			tvNum.setText("" + coMalarmList.get(position).COMTbmCount);
			
			LinearLayout bg = (LinearLayout) view.findViewById(R.id.bg);
			// Greyed entries get the alternate background, a grey name and the non-white logo;
			// these are the same rows the click listener ignores.
			if(coMalarmList.get(position).WhetherGray){
				bg.setBackgroundResource(R.drawable.edittextbluexmbg);
				tvName.setTextColor(Color.parseColor("#BDBDBD"));
				iv.setImageResource(R.drawable.zjlogo);
			}else{
				bg.setBackgroundResource(R.drawable.edittextbluexm);
				tvName.setTextColor(Color.parseColor("#FFFFFF"));
				iv.setImageResource(R.drawable.zjlogowhite);
			}
		
			return view;
		}
	}

	/**
	 * 
	 * @function 获取盾构报警数据
	 * 
	 */
	class projectXMTask extends AsyncTask<String, Integer, String> {
		public String re = null;
		/**
		 * It stays 0 when the probe throws, which skips the request entirely.
		 */
		public int responseCode = 0;

		@Override
		protected String doInBackground(String... params) {

			try {
				// Reachability probe with a 7-second connect timeout; only HTTP 200 leads on to
				// the service call.
				URL url = new URL("http://tbm.example:8015/WebServices/MoblieService.asmx");
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(7000);
				responseCode = conn.getResponseCode();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (responseCode == 200) {
				JSONObject jo = new JSONObject();
				try {
					// Unlike the alarm screen, the body never includes DpId, only the user name
					// and password.
					JSONObject map = new JSONObject();
					map.put("userName", name);
					map.put("userPassword", ps);
					JSONObject object = WebServiceRequester.callWebService(
							"http://tbm.example:8015/WebServices/MoblieService.asmx", "getShieldAlarmData",
							map.toString(), "http://203.0.113.10:8181/");
					Object result = object.get("result");
					re = result.toString();
				} catch (JSONException e) {
					e.printStackTrace();
					// Any JSON failure while building the body or reading "result" leaves re null,
					// which triggers the network-error toast.
					re = null;
				}
			}

			return re;
		}

		@Override
		protected void onPreExecute() {
			// 显示加载布局
			loading.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPostExecute(String result) {
			// The loader is hidden on both paths; a null result only shows a toast and leaves the
			// list as it was.
			if (re == null) {
				ToastUtils.showToast(getApplicationContext(), "网络异常.建议切换网络");
				loading.setVisibility(View.GONE);
			} else {
				loading.setVisibility(View.GONE);
				Log.d("msg", re);
				initjson(re);
				loading.setVisibility(View.GONE);
			}

		}
	}

}
