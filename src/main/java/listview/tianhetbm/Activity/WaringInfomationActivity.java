/*
 * Shows a screen of warning categories, each a clickable row with a count label, and fills those
 * counts from a remote web service. onCreate binds the views, reads the stored user name and
 * password, wires the row clicks and calls getData. If a network was active when the screen was
 * created, getData starts five AsyncTasks. Each task checks that the service URL answers, calls
 * one web method with the credentials as JSON, and passes the result string to a parser that
 * deserialises it with Gson and writes counts into labels. Most parsers treat a credential-failure
 * message as a logout: they clear the stored login and open LoginActivity.
 */
package listview.tianhetbm.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import listview.tianhetbm.R;
import listview.tianhetbm.base.BaseActivity;
import listview.tianhetbm.domain.ChenJiangYuJingBean;
import listview.tianhetbm.domain.DuanXianBean;
import listview.tianhetbm.domain.NuJuBean;
import listview.tianhetbm.domain.PoseWarningBean;
import listview.tianhetbm.domain.StopMachineBean;
import listview.tianhetbm.domain.TiShiNumBean;
import listview.tianhetbm.domain.TlBean;
import listview.tianhetbm.utils.PrefUtils;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.WebServiceRequester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so the single onClick below dispatches the seven rows by
 * view id.
 */
public class WaringInfomationActivity extends BaseActivity implements View.OnClickListener{
	@InjectView(R.id.fx_ll)
	LinearLayout fx_ll;
	@InjectView(R.id.fengxian_tv_num)
	TextView fengxian_tv_num;
	@InjectView(R.id.tingji_ll)
	LinearLayout tingji_ll;
	@InjectView(R.id.tingji_tv_num)
	TextView tingji_tv_num;
	@InjectView(R.id.zitai_ll)
	LinearLayout zitai_ll;
	@InjectView(R.id.zitai_tv_num)
	TextView zitai_tv_num;
	@InjectView(R.id.duanxian_ll)
	LinearLayout duanxian_ll;
	@InjectView(R.id.duanxian_tv_num)
	TextView duanxian_tv_num;
	@InjectView(R.id.chenjiang_ll)
	LinearLayout chenjiang_ll;
	@InjectView(R.id.chengjiang_tv_num)
	TextView chengjiang_tv_num;
	@InjectView(R.id.nuju_ll)
	LinearLayout nuju_ll;
	@InjectView(R.id.nuju_tv_num)
	TextView nuju_tv_num;
	@InjectView(R.id.tl_ll)
	LinearLayout tl_ll;
	@InjectView(R.id.tl_tv_num)
	TextView tl_tv_num;
	/**
	 * Read once in onCreate and sent with every request; both are the empty string when nothing is
	 * stored.
	 */
	private String name;
	private String password;
	private Context context;
	private ConnectivityManager connectivityManager;
	/**
	 * A connectivity snapshot taken once in onCreate. getData only checks this value, so a network
	 * that comes or goes later is not seen by this screen.
	 */
	private NetworkInfo allNetworkInfo;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waring_infomation);
		// Injection has to come before the listener calls below, because the row fields are null
		// until then.
		ButterKnife.inject(this);
		tvTitle.setText("风险提示预警");
		context=this.getApplicationContext();
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		allNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// The keys "name" and "ps" are the same keys that the logout branches later overwrite with
		// null.
		name = PrefUtils.getString(this, "name", "");
		password = PrefUtils.getString(this, "ps", "");

		fx_ll.setOnClickListener(this);
		tingji_ll.setOnClickListener(this);
		zitai_ll.setOnClickListener(this);
		duanxian_ll.setOnClickListener(this);
		chenjiang_ll.setOnClickListener(this);
		nuju_ll.setOnClickListener(this);
		tl_ll.setOnClickListener(this);
		getData();
	}

	private void getData() {
		renumTask renumTask1 = new renumTask();

		// Requests start only when the snapshot shows an available network; otherwise a toast
		// appears and the count labels keep their layout values.
		if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
			// Each task's onPostExecute runs on the UI thread and updates its own labels. In this
			// path the tingji and duanxian counts come from renumTask's result.
			renumTask1.execute();
			new PoseWarningTask().execute();
			new ChenJiangTask().execute();
			new TlTask().execute();
			new NujuTask().execute();
		} else {
			ToastUtils.showToast(this, "当前无网络");
		}

	}

	/*
		tl 推力
	*/
	private void initTlnum(String response) {
		// state is compared as a string, so any value other than "false" shows the count. For
		// example, a response with four rows sets the label to "4". There is no credential branch
		// here, so a failed login leaves the label unchanged.
		Gson gson = new Gson();
		TlBean tlBean = gson.fromJson(response, TlBean.class);
		if(!tlBean.state.equals("false")){
			List<TlBean.Rows> list= tlBean.rows;
			if (list!=null) {
				tl_tv_num.setText(""+list.size());
			}
		}
	}
/*
	nuju 扭矩
 */
	private void initNuJunum(String response) {
		// Same handling as initTlnum, applied to NuJuBean rows and the nuju count label.
		Gson gson = new Gson();
		NuJuBean nuJuBean = gson.fromJson(response, NuJuBean.class);
		if(!nuJuBean.state.equals("false")){
			List<NuJuBean.Rows> list= nuJuBean.rows;
			if (list!=null) {
				nuju_tv_num.setText(""+list.size());
			}
		}
	}
	/*
	cjyj 沉降预警
 */
	private void initChenjiangnum(String response) {
		Gson gson = new Gson();
		ChenJiangYuJingBean chenJiangYuJingBean = gson.fromJson(response, ChenJiangYuJingBean.class);
		String  state = chenJiangYuJingBean.state;
		// Logout needs both a "false" state and the credential text in message. Any other "false"
		// response changes nothing.
		if(state.equals("false") && chenJiangYuJingBean.message.contains("请检查用户名密码是否正确")){
			startActivity(new Intent(this,LoginActivity.class));
			// With both keys cleared, a later onCreate reads the "" defaults. finish after
			// startActivity removes this screen, so going back from the login screen does not
			// return here.
			PrefUtils.setString(getApplicationContext(), "name", null);
			PrefUtils.setString(getApplicationContext(), "ps", null);
			finish();
		}else if(!state.equals("false")){
			List<ChenJiangYuJingBean.Rows> list= chenJiangYuJingBean.rows;
			if (list!=null) {
				chengjiang_tv_num.setText(""+list.size());
			}

		}
	}
	/**
	 * Same logout-or-count pattern as initChenjiangnum, using PoseWarningBean rows for the zitai
	 * label.
	 */
	private void initPoseWarning(String response) {
		Gson gson = new Gson();
		PoseWarningBean poseWarningBean = gson.fromJson(response, PoseWarningBean.class);
		String sta=poseWarningBean.state;
		if (sta.equals("false") && poseWarningBean.message.contains("请检查用户名密码是否正确")){
			startActivity(new Intent(this,LoginActivity.class));
			PrefUtils.setString(getApplicationContext(), "name", null);
			PrefUtils.setString(getApplicationContext(), "ps", null);
			finish();
		}else if(!sta.equals("false")){
			List<PoseWarningBean.Rows> list= poseWarningBean.rows;
			if (list != null){
				zitai_tv_num.setText(""+list.size());
			}
		}
	}
	/**
	 * Here state is a boolean rather than a string. The three list fields are written into the
	 * labels as the values they hold, not as the sizes of lists; for example, listFengxian 5 shows
	 * "5". One response fills the fengxian, tingji and duanxian labels.
	 */
	private void  initjsonrenum(String response){
		Gson gson = new Gson();
		TiShiNumBean tiShiNumBean = gson.fromJson(response, TiShiNumBean.class);
		boolean stat = tiShiNumBean.state;
		if(!stat &&tiShiNumBean.message.contains("请检查用户名密码是否正确")){
			startActivity(new Intent(this,LoginActivity.class));
			PrefUtils.setString(getApplicationContext(), "name", null);
			PrefUtils.setString(getApplicationContext(), "ps", null);
			finish();
		}else if(stat){

			fengxian_tv_num.setText(""+tiShiNumBean.listFengxian);
			tingji_tv_num.setText(""+tiShiNumBean.listTingji);
			duanxian_tv_num.setText(""+tiShiNumBean.listDuanXian);
		}
	}

	/**
	 * Reads the field named list rather than rows and writes tingji_tv_num, the same label that
	 * initjsonrenum fills.
	 */
	private void initStopMachine(String response) {
		Gson gson = new Gson();
		StopMachineBean stopMachineBean = gson.fromJson(response, StopMachineBean.class);
		String stat =stopMachineBean.state;
		if(stat.equals("false")&&stopMachineBean.message.contains("请检查用户名密码是否正确")){
			startActivity(new Intent(this,LoginActivity.class));
			PrefUtils.setString(getApplicationContext(), "name", null);
			PrefUtils.setString(getApplicationContext(), "ps", null);
			finish();
		}else if(!stat.equals("false")){
			List<StopMachineBean.DList> list= stopMachineBean.list;
			if(list != null){
				tingji_tv_num.setText(""+list.size());
			}
		}

	}
		/**
		 * im_finish is never given this listener in onCreate; the seven rows registered there each
		 * open their own detail activity, for example zitai_ll opens PoseWarningActivity.
		 */
		@Override
    public void onClick(View v) {
        switch (v.getId()) {
            // title back, 返回按钮
            case R.id.im_finish:
                finish();
                break;
			case R.id.fx_ll:
				startActivity(new Intent(this,CircuitRiskListActivity.class));
				break;
			case R.id.tingji_ll:
				startActivity(new Intent(this,CloseMachineWarningActivity.class));
				break;
			case R.id.duanxian_ll:
				startActivity(new Intent(this,DuanXianActivity.class));
				break;
			case R.id.zitai_ll:
				startActivity(new Intent(this,PoseWarningActivity.class));
				break;
			case R.id.chenjiang_ll:
				startActivity(new Intent(this,ChenJiangActivity.class));
				break;
			case R.id.tl_ll:
				startActivity(new Intent(this,TLActivity.class));
				break;
			case R.id.nuju_ll:
				startActivity(new Intent(this,NuJuActivity.class));
				break;


        }
    }


	/**
	 * Handles DuanXianBean with the usual logout-or-count logic and writes duanxian_tv_num, the
	 * same label that initjsonrenum also writes.
	 */
	private void parseData(String response) {
		Gson gson = new Gson();
		DuanXianBean duanXianBean = gson.fromJson(response, DuanXianBean.class);
		String stat = duanXianBean.state;
		if(stat.equals("false")&&duanXianBean.message.contains("请检查用户名密码是否正确")){
			startActivity(new Intent(this,LoginActivity.class));
			PrefUtils.setString(getApplicationContext(), "name", null);
			PrefUtils.setString(getApplicationContext(), "ps", null);
			finish();
		}else if(!stat.equals("false")){
			List<DuanXianBean.Rows> list= duanXianBean.rows;
			if(list!=null){
				duanxian_tv_num.setText(""+list.size());
			}
		}
	}
	/**
	 * Fetches GetStatusAlertsNew for initjsonrenum. response and responseCode belong to each task
	 * instance, and responseCode stays 0 when the check below throws.
	 */
	private class renumTask extends AsyncTask<String,Integer,String> {
		public String response=null;
		public int responseCode = 0;

		@Override
		protected String doInBackground(String... params) {

			// Opens a plain connection to the service URL with a 7000 ms connect timeout and reads
			// its status code. Only a 200 lets the web-service call go ahead. An IOException
			// leaves responseCode at 0, so the method returns null.
			try {
				String wsUrl = "http://service.example:8015/WebServices/MoblieService.asmx";
				URL url = new URL(wsUrl);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setConnectTimeout(7000);
				responseCode = connection.getResponseCode();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (responseCode == 200) {
				JSONObject map = null;
				try {
					// Credentials go out as a JSON string with the keys userName and userPassword,
					// passed together with the service URL, the web method name and a second base
					// URL.
					map = new JSONObject();
					map.put("userName",name);
					map.put("userPassword",password);
					JSONObject obj = WebServiceRequester.callWebService("http://service.example:8015/WebServices/MoblieService.asmx", "GetStatusAlertsNew", map.toString(), "http://203.0.113.10:8181/");
					// The "result" value becomes response through toString. A JSONException leaves
					// response null, which onPostExecute reports as a network error.
					Object result = obj.get("result");
					response = result.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				return  null;
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			// Checks the response field instead of the result parameter. Both hold the same value,
			// because doInBackground returns either response or null when response was never set.
			if(response==null){
				ToastUtils.showToast(WaringInfomationActivity.this, "网络异常.建议切换网络");
			}else{
				initjsonrenum(response);
			}
		}
	}
	/*
		推力
	 */
	private class TlTask extends AsyncTask<String,Integer,String> {
		/**
		 * Same request flow as renumTask, but it calls GetThrustAlert and hands the result to
		 * initTlnum.
		 */
		public String response=null;
		public int responseCode = 0;

		@Override
		protected String doInBackground(String... params) {

			try {
				String wsUrl = "http://service.example:8015/WebServices/MoblieService.asmx";
				URL url = new URL(wsUrl);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setConnectTimeout(7000);
				responseCode = connection.getResponseCode();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (responseCode == 200) {
				JSONObject map = null;
				try {
					map = new JSONObject();
					map.put("userName",name);
					map.put("userPassword",password);
					JSONObject obj = WebServiceRequester.callWebService("http://service.example:8015/WebServices/MoblieService.asmx", "GetThrustAlert", map.toString(), "http://203.0.113.10:8181/");
					Object result = obj.get("result");
					response = result.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				return  null;
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			if(response==null){
				ToastUtils.showToast(WaringInfomationActivity.this, "网络异常.建议切换网络");
			}else{
				initTlnum(response);
			}
		}
	}
	/*
		扭矩
 */
	private class NujuTask extends AsyncTask<String,Integer,String> {
		/**
		 * Same request flow, but it calls GetTorqueAlert and hands the result to initNuJunum.
		 */
		public String response=null;
		public int responseCode = 0;

		@Override
		protected String doInBackground(String... params) {

			try {
				String wsUrl = "http://service.example:8015/WebServices/MoblieService.asmx";
				URL url = new URL(wsUrl);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setConnectTimeout(7000);
				responseCode = connection.getResponseCode();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (responseCode == 200) {
				JSONObject map = null;
				try {
					map = new JSONObject();
					map.put("userName",name);
					map.put("userPassword",password);
					JSONObject obj = WebServiceRequester.callWebService("http://service.example:8015/WebServices/MoblieService.asmx", "GetTorqueAlert", map.toString(), "http://203.0.113.10:8181/");
					Object result = obj.get("result");
					response = result.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				return  null;
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			if(response==null){
				ToastUtils.showToast(WaringInfomationActivity.this, "网络异常.建议切换网络");
			}else{
				initNuJunum(response);
			}
		}
	}
	/**
	 * Same request flow, but it calls GetSubsidenceRisk and hands the result to initChenjiangnum,
	 * which may log the user out.
	 */
	private class ChenJiangTask extends AsyncTask<String,Integer,String> {
		public String response=null;
		public int responseCode = 0;

		@Override
		protected String doInBackground(String... params) {

			try {
				String wsUrl = "http://service.example:8015/WebServices/MoblieService.asmx";
				URL url = new URL(wsUrl);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setConnectTimeout(7000);
				responseCode = connection.getResponseCode();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (responseCode == 200) {
				JSONObject map = null;
				try {
					map = new JSONObject();
					map.put("userName",name);
					map.put("userPassword",password);
					JSONObject obj = WebServiceRequester.callWebService("http://service.example:8015/WebServices/MoblieService.asmx", "GetSubsidenceRisk",map.toString(), "http://203.0.113.10:8181/");
					Object result = obj.get("result");
					response = result.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				return  null;
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			if(response==null){
				ToastUtils.showToast(WaringInfomationActivity.this, "网络异常.建议切换网络");
			}else{
				initChenjiangnum(response);
			}

		}
	}
	/**
	 * Same request flow, but it calls GetAttitudeAlarmLogListByPage and hands the result to
	 * initPoseWarning.
	 */
	private class PoseWarningTask extends AsyncTask<String, Integer, String> {
		public int responseCode = 0;
		public String response = null;

		@Override
		protected String doInBackground(String... params) {

			try {
				String wsUrl = "http://service.example:8015/WebServices/MoblieService.asmx";
				URL url = new URL(wsUrl);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setConnectTimeout(7000);
				responseCode = connection.getResponseCode();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (responseCode == 200) {
				JSONObject map = null;
				try {
					map = new JSONObject();
					map.put("userName",name);
					map.put("userPassword",password);
					JSONObject obj = WebServiceRequester.callWebService("http://service.example:8015/WebServices/MoblieService.asmx", "GetAttitudeAlarmLogListByPage", map.toString(), "http://203.0.113.10:8181/");
					Object result = obj.get("result");
					response = result.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				return  null;
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			if(response==null){
				ToastUtils.showToast(WaringInfomationActivity.this, "网络异常.建议切换网络");
			}else{
				initPoseWarning(response);
			}

		}
	}
	/**
	 * Calls GetStatusAlarmLogListByPage and passes the result to initStopMachine; getData does not
	 * start this task.
	 */
	private class StopMachineTask extends AsyncTask<String, Integer, String> {

		public int responseCode = 0;
		public String response = null;

		@Override
		protected String doInBackground(String... params) {

			try {
				String wsUrl = "http://service.example:8015/WebServices/MoblieService.asmx";
				URL url = new URL(wsUrl);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setConnectTimeout(7000);
				responseCode = connection.getResponseCode();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (responseCode == 200) {
				JSONObject map = null;
				try {
					map = new JSONObject();
					map.put("userName",name);
					map.put("userPassword",password);
					JSONObject obj = WebServiceRequester.callWebService("http://service.example:8015/WebServices/MoblieService.asmx", "GetStatusAlarmLogListByPage", map.toString(), "http://203.0.113.10:8181/");
					Object result = obj.get("result");
					response = result.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				return  null;
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			if(response==null){
				ToastUtils.showToast(WaringInfomationActivity.this, "网络异常.建议切换网络");
			}else{
				initStopMachine(response);
			}

		}
	}
	/**
	 * Calls GetStatusAlerts and passes the result to parseData; getData does not start this task
	 * either.
	 */
	private class DuanXianTask extends AsyncTask<String,Integer,String> {
		public int responseCode=0;
		public String response=null;

		@Override
		protected String doInBackground(String... params) {

			try {
				String wsUrl = "http://service.example:8015/WebServices/MoblieService.asmx";
				URL url = new URL(wsUrl);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setConnectTimeout(7000);
				responseCode = connection.getResponseCode();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (responseCode == 200) {
				JSONObject map = null;
				try {
					map = new JSONObject();
					map.put("userName",name);
					map.put("userPassword",password);
					JSONObject obj = WebServiceRequester.callWebService("http://service.example:8015/WebServices/MoblieService.asmx", "GetStatusAlerts", map.toString(), "http://203.0.113.10:8181/");
					Object result = obj.get("result");
					response = result.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				return  null;
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			if(response==null){
				ToastUtils.showToast(WaringInfomationActivity.this, "网络异常.建议切换网络");
			}else{
				parseData(response);
			}

		}
	}

}
