/*
 * Shows the user's companies and lets the user switch to a list of alarm counts per company. On
 * start, two web-service requests run: projectXMTaskTwo stores the alarm list through initjsontwo,
 * and projectXMTask loads the companies through initjson. initjson adds up each company's alarm
 * counts from that stored list and shows the company adapter. The icon click either runs
 * projectZHIXTask, whose initjsonZHIs shows the alarm adapter, or reloads both requests. The
 * UiWhat flag records which list is on screen and decides both the toggle and which list an item
 * click indexes. Any reply reporting bad credentials clears the saved name and password and opens
 * the login screen.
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
import listview.tianhetbm.domain.CompanyListForeBean;
import listview.tianhetbm.utils.PrefUtils;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.WebServiceRequester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 	报警项目详情
 */
public class TbmBjProjectForeActivity extends BaseActivity {
	private ConnectivityManager cm;
	private NetworkInfo allNetworkInfo;
	/**
	 * Company rows from the company request; initjson fills in each row's sumnum, and
	 * MyprojetczsAdapter and the click handler read these rows while UiWhat is false.
	 */
	private ArrayList<CompanyListForeBean.Data> coMalarmList;
	/**
	 * Alarm rows shown by MyprojetcAdapter while UiWhat is true; initjsonZHIs assigns this list
	 * even when the reply's state is false.
	 */
	private ArrayList<COMalarmBean.CompanyalarmList> CompanyalarmList;
	private ListView lvXmcd;
	public String name;
	public String ps;
	private LinearLayout loading; //加载布局
	/**
	 * Alarm rows from the startup alarm request, kept only to total COMTbmCount per company in
	 * initjson; null until that reply has been parsed.
	 */
	private ArrayList<COMalarmBean.CompanyalarmList> coMalarmListtwo;
	private TextView tvtt;
	private String lineId;
	private String proIddd;
	private String proId;
	/**
	 * False while the company list is shown, true while the alarm list is shown; it changes only
	 * after a successful parse, so a failed request leaves the previous mode and list in place.
	 */
	Boolean UiWhat=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tbm_bj_project_fore);
		tvTitle.setText("项目");
		loading = (LinearLayout) findViewById(R.id.ll_loading);
		iicon.setVisibility(View.VISIBLE);
		//获取网络状态
		cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		allNetworkInfo = cm.getActiveNetworkInfo();
		lvXmcd = (ListView) findViewById(R.id.lv_xmcdbj);
		// The saved credentials are sent with every request below; an empty string is used when
		// none are saved.
		name = PrefUtils.getString(TbmBjProjectForeActivity.this, "name", "");
		ps = PrefUtils.getString(TbmBjProjectForeActivity.this, "ps", "");
		//切换UI
		iicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In alarm mode the click goes back to the company list by fetching alarms and
				// companies again; otherwise it requests the alarm list, and the mode flips only
				// if that reply succeeds.
				if(UiWhat){
					get();
					initlist();
				}else {
					initlistzhishu();
				}

			}
		});
		 get();
		initlist();
		lvXmcd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position must index the list the current adapter shows, so UiWhat picks
				// between the company list and the alarm list; tapping a gray row does nothing.
				if(UiWhat==false) {
					if (!coMalarmList.get(position).WhetherGray) {
						String companyId = coMalarmList.get(position).Company_Id;
						// In company mode the tap opens the project screen for the tapped company,
						// passing its id.
						Intent intent = new Intent(TbmBjProjectForeActivity.this, TbmBjProjectActivity.class);
						intent.putExtra("companyId", companyId);
						startActivity(intent);
					} else {
						return;
					}
				}else {
					if (!CompanyalarmList.get(position).WhetherGray) {
						// In alarm mode only the row position and an istrue flag are passed, not
						// the row's data.
						Intent intent=new Intent(TbmBjProjectForeActivity.this, TbmBJActivity.class);
						intent.putExtra("position",position);
						intent.putExtra("istrue",true);
						startActivity(intent);
					} else {
						return;
					}
				}
			}
		});


	}
	/**
	 * Requests the per-company alarm list for the alarm view; network state is read again here
	 * rather than reusing the value from onCreate.
	 */
	private void initlistzhishu(){
		//启动联网异步请求
		projectZHIXTask zsTask = new projectZHIXTask();
		//检查网络状态
		allNetworkInfo = cm.getActiveNetworkInfo();
		if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
			zsTask.execute();
		} else {
			ToastUtils.showToast(getApplicationContext(), "当前无网络");
		}


	}
	private void get(){
		//启动联网异步请求
		projectXMTaskTwo queryAddressTasktwo = new projectXMTaskTwo();
		//检查网络状态
		allNetworkInfo = cm.getActiveNetworkInfo();
		if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
			queryAddressTasktwo.execute();
		} else {
			ToastUtils.showToast(getApplicationContext(), "当前无网络");
		}

	}

	/**
	 * Stores the alarm list for later totals without changing the screen; a null reply is ignored,
	 * and a credential-failure message sends the user to login and clears the saved name and
	 * password.
	 */
	private void initjsontwo(String re) {
		Gson gson = new Gson();
		if (re != null) {
			COMalarmBean coMalarmBean = gson.fromJson(re, COMalarmBean.class);
			if (!coMalarmBean.state && coMalarmBean.message.contains("请检查用户名密码是否正确")) {
				startActivity(new Intent(TbmBjProjectForeActivity.this, LoginActivity.class));
				PrefUtils.setString(getApplicationContext(), "name", null);
				PrefUtils.setString(getApplicationContext(), "ps", null);
				finish();
			} else {
				coMalarmListtwo = coMalarmBean.CompanyalarmList;

			}
		}
	}

	private void initlist() {
		//启动联网异步请求
		projectXMTask queryAddressTask = new projectXMTask();
		//检查网络状态
		allNetworkInfo = cm.getActiveNetworkInfo();
		if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
			queryAddressTask.execute();
		} else {
			ToastUtils.showToast(getApplicationContext(), "当前无网络");
		}
	}
	private void initjsonZHIs(String re) {
		Gson gson=new Gson();
		if (re!=null){
			COMalarmBean coMalarmBean=gson.fromJson(re,COMalarmBean.class);
			if(coMalarmBean.state==false&&coMalarmBean.message.contains("请检查用户名密码是否正确")){
				startActivity(new Intent(TbmBjProjectForeActivity.this,LoginActivity.class));
				PrefUtils.setString(getApplicationContext(),"name",null);
				PrefUtils.setString(getApplicationContext(), "ps", null);
				finish();
			}else {
				CompanyalarmList = coMalarmBean.CompanyalarmList;
				Boolean state=coMalarmBean.state;
				// Only a successful reply swaps in the alarm adapter and switches to alarm mode.
				if (state==true){
					lvXmcd.setAdapter(new MyprojetcAdapter());
					UiWhat=true;
				}
			}
		}
	}

	private void initjson(String re) {
		Gson gson=new Gson();
		if (re!=null){
			CompanyListForeBean companyListForeBean = gson.fromJson(re,CompanyListForeBean.class);
			if(companyListForeBean.state==false&&companyListForeBean.message.contains("请检查用户名密码是否正确")){
				startActivity(new Intent(TbmBjProjectForeActivity.this,LoginActivity.class));
				PrefUtils.setString(getApplicationContext(),"name",null);
				PrefUtils.setString(getApplicationContext(), "ps", null);
				finish();
			}else if (companyListForeBean.state) {
				coMalarmList = (ArrayList<CompanyListForeBean.Data>) companyListForeBean.data;
				// For each company, adds the COMTbmCount of every alarm row whose CompanyParentId
				// equals its Company_Id: alarm rows (A, 2), (A, 3) and (B, 4) give company A a
				// sumnum of "5" and company B "4".
				for (int i=0;i<coMalarmList.size();i++){
					int su=0;
					//报警数据未取到时合计为0
					if (coMalarmListtwo!=null){
						for (int j=0;j<coMalarmListtwo.size();j++){
							if (coMalarmList.get(i).Company_Id.equals(coMalarmListtwo.get(j).CompanyParentId)){
								su+=coMalarmListtwo.get(j).COMTbmCount;
							}
						}
					}
					coMalarmList.get(i).sumnum=""+su;
				}
				Boolean state=companyListForeBean.state;
				if (state==true){
					// Showing the company adapter also puts UiWhat back into company mode.
					lvXmcd.setAdapter(new MyprojetczsAdapter());
					UiWhat=false;
				}
			}
		}

	}

	//报警显示项目
	class MyprojetcAdapter extends BaseAdapter{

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
			// A new row is inflated on every call; convertView is not reused.
			View view=View.inflate(TbmBjProjectForeActivity.this,R.layout.item_homenum,null);
			ImageView iv=(ImageView) view.findViewById(R.id.iv_icon);
			LinearLayout llLinearLayout=(LinearLayout) view.findViewById(R.id.bg);
			TextView tvName=(TextView) view.findViewById(R.id.tv_namenum);

			//将项目名称赋值
			tvName.setText(CompanyalarmList.get(position).companyName);
			TextView tvNum=(TextView) view.findViewById(R.id.tv_num);
			//将设备数量赋值
			tvNum.setText(""+CompanyalarmList.get(position).COMTbmCount);

			//设置控件背景及颜色
			if (CompanyalarmList.get(position).WhetherGray ==true) {
				llLinearLayout.setBackgroundResource(R.drawable.edittextbluexmbg);
				tvName.setTextColor(Color.parseColor("#BDBDBD"));
				iv.setImageResource(R.drawable.zjlogo);
			}else {
				llLinearLayout.setBackgroundResource(R.drawable.edittextbluexm);
				tvName.setTextColor(Color.parseColor("#FFFFFF"));
				iv.setImageResource(R.drawable.zjlogowhite);
			}
			return view;
		}
	}
	//指数项目
	class MyprojetczsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return coMalarmList.size();
		}

		@Override
		public CompanyListForeBean.Data getItem(int position) {
			return coMalarmList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view=View.inflate(TbmBjProjectForeActivity.this,R.layout.item_homenum,null);
			ImageView iv=(ImageView) view.findViewById(R.id.iv_icon);
			TextView tvName=(TextView) view.findViewById(R.id.tv_namenum);
			TextView tvNum=(TextView) view.findViewById(R.id.tv_num);
			//将项目名称赋值
			tvName.setText(coMalarmList.get(position).Company_Name);
			//将设备数量赋值
			tvNum.setText(""+coMalarmList.get(position).sumnum);
			LinearLayout llLinearLayout=(LinearLayout) view.findViewById(R.id.bg);
			//设置控件背景及颜色
			if (coMalarmList.get(position).WhetherGray ==true) {
				llLinearLayout.setBackgroundResource(R.drawable.edittextbluexmbg);
				tvName.setTextColor(Color.parseColor("#BDBDBD"));
				iv.setImageResource(R.drawable.zjlogo);
			}else {
				llLinearLayout.setBackgroundResource(R.drawable.edittextbluexm);
				tvName.setTextColor(Color.parseColor("#FFFFFF"));
				iv.setImageResource(R.drawable.zjlogowhite);
			}
			return view;
		}
	}
	//异步加载公司数据
	class projectXMTask extends AsyncTask<String, Integer, String> {
		/**
		 * Starts at 0, so a failed connection probe is handled the same as a non-200 reply.
		 */
		public int responseCode=0;
		public String re = null;
		@Override
		protected void onPreExecute() {
			loading.setVisibility(View.VISIBLE);
		}
		@Override
		protected String doInBackground(String... arg0) {
			try {
				URL url = new URL("http://service.example:8015/WebServices/MoblieService.asmx");
				//开启链接
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				// The probe only reads the HTTP status of the service address, with a 7-second
				// connect timeout; the real call goes through WebServiceRequester.
				conn.setConnectTimeout(7000);
				responseCode=conn.getResponseCode();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Only a 200 status leads to the web-service call; any other status, or a probe
			// failure, returns null.
			if(responseCode==200){
				JSONObject jsonObject=new JSONObject();
				try {
					jsonObject.put("userName",name);
					jsonObject.put("userPassword",ps);
					// This request differs from the alarm requests by the CompanyLevel field and
					// by the service method it names.
					jsonObject.put("CompanyLevel","2");
					JSONObject soap=WebServiceRequester.callWebService("http://service.example:8015/WebServices/MoblieService.asmx", "GetCompanyInfoForMobile",jsonObject.toString(),"http://203.0.113.10:8181/");
					// A reply without a result key throws JSONException, which turns into a null
					// reply.
					Object object=soap.get("result");
					re=object.toString();

				} catch (JSONException e) {
					re=null;
					e.printStackTrace();
				}
			}else{
				re=null;
			}
			return re;
		}
		@Override
		protected void onPostExecute(String result) {

			// Checks the task's own re field, which holds the same value as result.
			if (re==null){
				ToastUtils.showToast(getApplicationContext(), "网络异常.建议切换网络");
				loading.setVisibility(View.GONE);

			}else {
				loading.setVisibility(View.GONE);
				//解析json数据
				initjson(re);
				loading.setVisibility(View.GONE);
			}

		}
	}

	//指数
	class projectZHIXTask extends AsyncTask<String, Integer, String> {
		public int responseCode=0;
		public String re = null;
		@Override
		protected void onPreExecute() {
			loading.setVisibility(View.VISIBLE);
		}
		@Override
		protected String doInBackground(String... arg0) {
			try {
				URL url = new URL("http://service.example:8015/WebServices/MoblieService.asmx");
				//开启链接
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(7000);
				responseCode=conn.getResponseCode();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(responseCode==200){
				JSONObject jsonObject=new JSONObject();
				try {
					jsonObject.put("userName",name);
					jsonObject.put("userPassword",ps);
					// Unlike the startup alarm request, this one adds DpId "true" when calling the
					// same service method.
					jsonObject.put("DpId","true");
				JSONObject soap=	WebServiceRequester.callWebService("http://service.example:8015/WebServices/MoblieService.asmx", "getShieldAlarmData",jsonObject.toString(),"http://203.0.113.10:8181/");
				Object object=soap.get("result");	
				re=object.toString();

				} catch (JSONException e) {
					re=null;
					e.printStackTrace();
				}
			}else{
				re=null;
			}
			return re;
		}
		@Override
		protected void onPostExecute(String result) {

			if (re==null){
				ToastUtils.showToast(getApplicationContext(), "网络异常.建议切换网络");

				loading.setVisibility(View.GONE);

			}else {
				Log.d("zhismsg",re);
				//解析json数据
				initjsonZHIs(re);
				loading.setVisibility(View.GONE);
				loading.setVisibility(View.GONE);
			}

		}
	}
	//请求报警数据
	class projectXMTaskTwo extends AsyncTask<String, Integer, String> {
		public int responseCode=0;
		public String re = null;
		@Override
		protected void onPreExecute() {
			loading.setVisibility(View.VISIBLE);
		}
		@Override
		protected String doInBackground(String... arg0) {
			try {
				URL url = new URL("http://service.example:8015/WebServices/MoblieService.asmx");
				//开启链接
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(7000);
				responseCode=conn.getResponseCode();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(responseCode==200){
				JSONObject jsonObject=new JSONObject();
				try {
					jsonObject.put("userName",name);
					jsonObject.put("userPassword",ps);
					JSONObject soap=WebServiceRequester.callWebService("http://service.example:8015/WebServices/MoblieService.asmx", "getShieldAlarmData",jsonObject.toString(),"http://203.0.113.10:8181/");
					Object object=soap.get("result");
					re=object.toString();

				} catch (JSONException e) {
					re=null;
					e.printStackTrace();
				}
			}else{
				re=null;
			}
			return re;
		}
		@Override
		protected void onPostExecute(String result) {

			if (re==null){

				ToastUtils.showToast(getApplicationContext(), "网络异常.建议切换网络");
				loading.setVisibility(View.GONE);

			}else {
				loading.setVisibility(View.GONE);
				Log.d("msg",re);
				//解析json数据
			initjsontwo(re);
				loading.setVisibility(View.GONE);
			}

		}
	}
}
