/*
 * Shows the risk sources of the user's line as a list of cards. onCreate reads the stored
 * credentials and the network state once, then getCircuitRiskList starts getCircuitRiskListTask.
 * That task probes the service, requests message type getCircuitRiskListNew and hands the result
 * text to initdata on the UI thread. initdata parses the text into circuitList, which
 * alarmListAdapter renders, or redirects to LoginActivity on a credential error. The finish view
 * closes the screen and the tv_icon view opens CircuitProjectActivity.
 */
package listview.tianhetbm.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import listview.tianhetbm.R;
import listview.tianhetbm.domain.CircuitListBean;
import listview.tianhetbm.utils.PrefUtils;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.WebServiceRequester;

import org.json.JSONException;
import org.json.JSONObject;

public class CircuitRiskListActivity extends Activity implements View.OnClickListener {
	/**
	 * Set only by initdata. alarmListAdapter reads it for every row, which is why the adapter is
	 * installed only when the list is non-null.
	 */
	private List<CircuitListBean.Data> circuitList;
	private ListView lvsb;
	/**
	 * Captured once in onCreate and never refreshed, so getCircuitRiskList uses the network state
	 * from when the screen was created.
	 */
	private NetworkInfo allNetworkInfo;
	private ConnectivityManager cm;
	/**
	 * Hint view, shown when the parsed list is null or empty and hidden otherwise.
	 */
	private TextView tishi;
	private LinearLayout loading;
	private String ps;
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circuit_risk_list);
		// 获取用户名密码
		name = PrefUtils.getString(getApplicationContext(), "name", "");
		ps = PrefUtils.getString(getApplicationContext(), "ps", "");

		Context c = getApplicationContext();
		loading = (LinearLayout) findViewById(R.id.ll_loading);
		findViewById(R.id.finish).setOnClickListener(this);
		findViewById(R.id.tv_icon).setOnClickListener(this);
		tishi = (TextView) findViewById(R.id.tishi);
		cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		allNetworkInfo = cm.getActiveNetworkInfo();
		lvsb = (ListView) findViewById(R.id.lv_clist);
		getCircuitRiskList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish:
			finish();
			break;
		case R.id.tv_icon:
			startActivity(new Intent(CircuitRiskListActivity.this, CircuitProjectActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * 获取当前专线的风险源列表
	 */
	private void getCircuitRiskList() {
		// With no available network only a toast appears; no adapter is installed and the hint
		// keeps its layout visibility.
		getCircuitRiskListTask queryAddress = new getCircuitRiskListTask();
		if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
			queryAddress.execute();
		} else {
			ToastUtils.showToast(getApplicationContext(), "当前无网络");
		}
	}

	// 解析所有信息
	private void initdata(String re) {
		// re is never null here, because onPostExecute calls this only with a non-null string. On
		// the credential-error message it opens LoginActivity, clears the stored name and ps, and
		// finishes. Examples: 3 rows give an adapter with the hint hidden; an empty list gives an
		// adapter with zero rows and the hint shown; a null list gives no adapter and the hint
		// shown.
		Gson gson = new Gson();
		CircuitListBean circuitListBean = gson.fromJson(re, CircuitListBean.class);
		circuitList = circuitListBean.data;
		Boolean state = circuitListBean.state;
		if (state == false && circuitListBean.message.contains("请检查用户名密码是否正确")) {
			startActivity(new Intent(CircuitRiskListActivity.this, LoginActivity.class));
			PrefUtils.setString(getApplicationContext(), "name", null);// 清空缓存
			PrefUtils.setString(getApplicationContext(), "ps", null);// 清空缓存
			finish();
		} else {
			if (circuitList != null) {
				lvsb.setAdapter(new alarmListAdapter());
			}
			if (circuitList != null && circuitList.size() > 0) {
				tishi.setVisibility(View.GONE);
			} else {
				tishi.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Each getView call inflates a fresh item_circuitlist view without reusing convertView, and
	 * fills each TextView from the matching Data field at that position.
	 */
	private class alarmListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return circuitList.size();
		}

		@Override
		public Object getItem(int position) {
			return circuitList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(CircuitRiskListActivity.this, R.layout.item_circuitlist, null);
			TextView tvnameCompany = (TextView) view.findViewById(R.id.c_name_company);// 施工单位
			TextView fxyts = (TextView) view.findViewById(R.id.pose_warning_kssj);
			TextView tvName = (TextView) view.findViewById(R.id.c_name);
			TextView fxtype = (TextView) view.findViewById(R.id.fxtype);
			TextView fxcode = (TextView) view.findViewById(R.id.fxcode);
			TextView fxlx = (TextView) view.findViewById(R.id.fxlx);

			fxyts.setText(circuitList.get(position).Fengxianyuan);
			TextView c_name_guanl_company = (TextView) view.findViewById(R.id.c_name_guanl_company);// 管理单位
			c_name_guanl_company.setText(circuitList.get(position).ManagerUnitName);// 管理单位
			String sectionName = circuitList.get(position).Section_Name;// 所属区间
			String lineName = circuitList.get(position).Line_Name;// 线路
			String proName = circuitList.get(position).Pro_Name;// 标段

			TextView dun_ougji_bian = (TextView) view.findViewById(R.id.dun_ougji_bian);// 盾构机编号
			dun_ougji_bian.setText(circuitList.get(position).Tbm_Code);// 盾构机编号

			tvName.setText(proName);// 标段
			fxlx.setText(circuitList.get(position).Region_Name);
			// Despite the variable name, this holds TbmTypeName and is shown in the fxcode view.
			String FX_Code = circuitList.get(position).TbmTypeName;
			TextView fxcode_qujian_nam = (TextView) view.findViewById(R.id.fxcode_qujian_nam);// 区间
			fxcode_qujian_nam.setText(sectionName);// 区间

			TextView fxlx_xial_name = (TextView) view.findViewById(R.id.fxlx_xial_name);// 线路名称
			fxlx_xial_name.setText(lineName);// 线路名称

			fxtype.setText(circuitList.get(position).Fengxianyuan_Factor);
			fxcode.setText(FX_Code);
			String comName = circuitList.get(position).ConstructionUnitName;
			tvnameCompany.setText(comName);
			return view;
		}
	}

	// 请求专线下所有风险源得列表
	class getCircuitRiskListTask extends AsyncTask<String, Integer, String> {
		/**
		 * responseCode stays 0 if the probe throws, which skips the request. re stays null unless
		 * a result is read.
		 */
		public int responseCode = 0;
		public String re = null;

		protected void onPreExecute() {
			loading.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... params) {
			URL url;

			try {
				url = new URL("http://tbm.example:8015/WebServices/MoblieService.asmx");
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(7000);
				responseCode = conn.getResponseCode();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (responseCode == 200) {
				// 请求成功;
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("userName", name);
				map.put("userPassword", ps);
				String messageType = "getCircuitRiskListNew";
				JSONObject requetJson = new JSONObject(map);
				// The service call sits outside the try block, and only get("result") is guarded;
				// a missing key leaves re null.
				JSONObject object = WebServiceRequester.callWebService("http://tbm.example:8015/WebServices/MoblieService.asmx", messageType, requetJson.toString(), "http://203.0.113.10:8181/");
				try {
					Object obj = object.get("result");
					Log.d("ws1", obj.toString());
					re = obj.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return re;
		}

		protected void onPostExecute(String result) {
			// A null re produces a no-response toast; otherwise the loading view is hidden and the
			// text is parsed by initdata.
			if (re == null) {
				ToastUtils.showToast(getApplicationContext(), "服务器无响应，请切换网络");
				loading.setVisibility(View.GONE);
			} else {
				loading.setVisibility(View.GONE);
				initdata(re);
				loading.setVisibility(View.GONE);
			}
		}

	}
}
