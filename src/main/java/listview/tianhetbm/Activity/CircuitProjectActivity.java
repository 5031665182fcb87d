/*
 * Shows a list of company names fetched from a web service, with a header icon that switches
 * between two request modes. onCreate reads the stored credentials and calls initlist, and the
 * icon flips UiWhat to choose initlist or initlistzhishu. Each of these starts an AsyncTask that
 * first probes the endpoint, then calls WebServiceRequester and passes the result text to a parse
 * method on the UI thread. A parse method either fills one of two lists and installs the adapter
 * that reads that list, or sends the user to LoginActivity when the server rejects the
 * credentials. Tapping a row opens CircuitdETAILSActivity with the row position.
 */
package listview.tianhetbm.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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

public class CircuitProjectActivity extends BaseActivity {

	/**
	 * Re-read before each request, so the availability check uses the current network rather than
	 * the one seen in onCreate.
	 */
	private NetworkInfo allNetworkInfo;
	private ConnectivityManager cm;
	private TextView tvtt;
	private ListView lvXmcd;
	/**
	 * Rows for the DpId mode. initjsonZHIs fills this list and MyprojetcAdapter reads it.
	 */
	private ArrayList<COMalarmBean.CompanyalarmList> CompanyalarmList;
	private String proIddd;
	private String lineId;
	/**
	 * Rows for the default mode. initjson fills this list and MyprojetczsAdapter reads it.
	 */
	private ArrayList<COMalarmBean.CompanyalarmList> coMalarmList;
	private LinearLayout loading;
	/**
	 * Loaded from PrefUtils in onCreate and sent with every request; each is an empty string when
	 * nothing is stored.
	 */
	public String name;
	public String ps;
	private String proId;
	/**
	 * false means the default list was last requested and true means the DpId list; it starts
	 * false to match the initlist call in onCreate.
	 */
	Boolean UiWhat = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circuit_project);
		tvTitle.setText("项目");
		loading = (LinearLayout) findViewById(R.id.ll_loading);
		// The mode icon is shown only when the stored HaveZS value is exactly "True"; any other
		// value, including the "" default, hides it.
		String haveZS = PrefUtils.getString(getApplicationContext(), "HaveZS", "");
		if (haveZS.equals("True")) {
			iicon.setVisibility(View.VISIBLE);
		} else {
			iicon.setVisibility(View.GONE);
		}
		cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		allNetworkInfo = cm.getActiveNetworkInfo();
		lvXmcd = (ListView) findViewById(R.id.lv_xmyc);
		name = PrefUtils.getString(CircuitProjectActivity.this, "name", "");
		ps = PrefUtils.getString(CircuitProjectActivity.this, "ps", "");
		iicon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag flips on every click, whether or not the request starts or succeeds.
				// Example: false, then a click requests the DpId list and sets true; the next
				// click requests the default list and sets false.
				if (UiWhat) {
					initlist();
					UiWhat = false;
				} else {
					initlistzhishu();
					UiWhat = true;
				}

			}

		});
		initlist();

		lvXmcd.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The detail screen receives only the row position, plus istrue=true while the
				// DpId mode is active, so it must resolve the position against the matching list
				// itself.
				if (!UiWhat) {
					Intent intent = new Intent(CircuitProjectActivity.this, CircuitdETAILSActivity.class);
					intent.putExtra("position", position);
					startActivity(intent);
				} else {
					Intent intent = new Intent(CircuitProjectActivity.this, CircuitdETAILSActivity.class);
					intent.putExtra("position", position);
					intent.putExtra("istrue", true);
					startActivity(intent);
				}
			}
		});
	}

	// 请求专线指数的信息
	private void initlistzhishu() {
		// The task is started only when an active network reports itself available; otherwise a
		// no-network toast appears and the current list is left as it is.
		projectZHIXTask zsTask = new projectZHIXTask();
		allNetworkInfo = cm.getActiveNetworkInfo();
		if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
			zsTask.execute();
		} else {
			ToastUtils.showToast(getApplicationContext(), "当前无网络");

		}

	}

	// 请求项目信息
	private void initlist() {
		// Same network check as initlistzhishu, but this starts projectXMTask.
		projectXMTask queryAddressTask = new projectXMTask();
		allNetworkInfo = cm.getActiveNetworkInfo();
		if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
			queryAddressTask.execute();
		} else {
			ToastUtils.showToast(getApplicationContext(), "当前无网络");

		}
	}

	// 解析专栏指数Json
	private void initjsonZHIs(String re) {
		// A null string is ignored. A false state whose message contains the credential-error text
		// opens LoginActivity, clears the stored name and ps, and closes this screen. A true state
		// installs MyprojetcAdapter, and any other false state leaves the list unchanged.
		Gson gson = new Gson();
		if (re != null) {
			COMalarmBean zhishuBean = gson.fromJson(re, COMalarmBean.class);
			CompanyalarmList = zhishuBean.CompanyalarmList;
			Boolean state = zhishuBean.state;
			if (state == false && zhishuBean.message.contains("请检查用户名密码是否正确")) {
				startActivity(new Intent(this, LoginActivity.class));
				PrefUtils.setString(getApplicationContext(), "name", null);
				PrefUtils.setString(getApplicationContext(), "ps", null);
				finish();
			} else {
				if (state) {
					lvXmcd.setAdapter(new MyprojetcAdapter());
				}
			}
		}
	}

	// 解析Json
	private void initjson(String re) {

		// Same flow as initjsonZHIs, but the rows go into coMalarmList and MyprojetczsAdapter is
		// installed.
		Gson gson = new Gson();
		if (re != null) {
			COMalarmBean coMalarmBean = gson.fromJson(re, COMalarmBean.class);
			coMalarmList = coMalarmBean.CompanyalarmList;
			Boolean state = coMalarmBean.state;
			if (state == false && coMalarmBean.message.contains("请检查用户名密码是否正确")) {
				startActivity(new Intent(this, LoginActivity.class));
				PrefUtils.setString(getApplicationContext(), "name", null);
				PrefUtils.setString(getApplicationContext(), "ps", null);
				finish();
			} else {
				if (state) {
					lvXmcd.setAdapter(new MyprojetczsAdapter());
				}
			}
		}

	}

	/**
	 * Each getView call inflates a fresh item_home view and shows only companyName; the position
	 * also serves as the item id.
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
			View view = View.inflate(CircuitProjectActivity.this, R.layout.item_home, null);
			TextView tvName = (TextView) view.findViewById(R.id.tv_name);
			tvName.setText(CompanyalarmList.get(position).companyName);
			return view;
		}

	}

	/**
	 * Same as MyprojetcAdapter, but over coMalarmList.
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
			View view = View.inflate(CircuitProjectActivity.this, R.layout.item_home, null);
			TextView tvName = (TextView) view.findViewById(R.id.tv_name);
			tvName.setText(coMalarmList.get(position).companyName);
			return view;
		}

	}

	// 请求风险源
	class projectXMTask extends AsyncTask<String, Integer, String> {
		/**
		 * responseCode stays 0 when the probe throws, which skips the service call. re stays null
		 * unless a result is read, and a null re makes onPostExecute show the network-error toast.
		 */
		public int responseCode = 0;
		public String re = null;

		protected void onPreExecute() {
			loading.setVisibility(View.VISIBLE);
		}

		/**
		 * Opens a plain connection to the endpoint with a 7-second connect timeout and continues
		 * only on HTTP 200. It then sends userName and userPassword as a JSON string under message
		 * type getALLRiskList and returns the "result" field as text.
		 */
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
				// 请求成功
				JSONObject jsonObject = new JSONObject();
				String messageType = "getALLRiskList";
				try {

					jsonObject.put("userName", name);
					jsonObject.put("userPassword", ps);
					JSONObject object = WebServiceRequester.callWebService("http://tbm.example:8015/WebServices/MoblieService.asmx", messageType, jsonObject.toString(), "http://203.0.113.10:8181/");
					// A missing "result" key throws JSONException, which is caught and leaves re
					// null.
					Object obj = object.get("result");
					re = obj.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return re;
		}

		protected void onPostExecute(String result) {
			// This checks the field re rather than the result parameter; both hold the same value
			// because doInBackground returns re. The loading view is hidden on both paths.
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

	// 请求专栏
	class projectZHIXTask extends AsyncTask<String, Integer, String> {
		public int responseCode = 0;
		public String re = null;

		protected void onPreExecute() {
			loading.setVisibility(View.VISIBLE);
		}

		/**
		 * The request matches projectXMTask's except that the body also carries DpId set to
		 * "true", which is what separates the two lists.
		 */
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
				// 请求成功
				JSONObject jsonObject = new JSONObject();
				String messageType = "getALLRiskList";
				try {

					jsonObject.put("userName", name);
					jsonObject.put("userPassword", ps);
					jsonObject.put("DpId", "true");
					JSONObject object = WebServiceRequester.callWebService("http://tbm.example:8015/WebServices/MoblieService.asmx", messageType, jsonObject.toString(), "http://203.0.113.10:8181/");
					Object obj = object.get("result");
					re = obj.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return re;
		}

		protected void onPostExecute(String result) {
			if (re == null) {
				ToastUtils.showToast(getApplicationContext(), "网络异常.建议切换网络");
				loading.setVisibility(View.GONE);
			} else {
				Log.d("zhismsg", re);
				// On success the string goes to initjsonZHIs, which fills CompanyalarmList.
				initjsonZHIs(re);
				loading.setVisibility(View.GONE);
				loading.setVisibility(View.GONE);
			}
		}
	}

}
