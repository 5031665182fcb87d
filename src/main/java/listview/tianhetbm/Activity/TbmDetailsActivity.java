/*
 * Shows the fault records for one TBM, identified by the tbmId and lineId passed in the launching
 * intent. onCreate reads those ids and the saved credentials, and getTbmDetail then starts
 * getTbmDetailTask if a network is active. The task probes the service, calls getShieldDetails and
 * hands the result text to initdata, which parses it and attaches ShielDetailAdapter. A
 * credential-failure reply clears the saved name and password and opens the login screen instead.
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
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import listview.tianhetbm.R;
import listview.tianhetbm.base.BaseActivity;
import listview.tianhetbm.domain.ShielDetailBean;
import listview.tianhetbm.utils.PrefUtils;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.WebServiceRequester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 	tbm 故障详情  
 */
public class TbmDetailsActivity extends BaseActivity{
	private ConnectivityManager cm;
	private NetworkInfo allNetworkInfo;
	private String name;
	private String ps;
	private String tbmId;
	private List<ShielDetailBean.ShielDetail> shielDetail;
	private ListView lvdetail;
	private String lineId;
	private TextView tbmDeroject;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tbm_details);
		tvTitle.setText("故障详情信息");
		//获取网络状态
		cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// getTbmDetail checks this snapshot of network state; it is not read again.
		allNetworkInfo = cm.getActiveNetworkInfo();
		//获取当前账号和密码
		name = PrefUtils.getString(TbmDetailsActivity.this, "name","");
		ps = PrefUtils.getString(TbmDetailsActivity.this, "ps","");
		//获取tbmid
		tbmId=getIntent().getStringExtra("tbmId");
		//通过id得到listview
		lvdetail=(ListView) findViewById(R.id.shieldetaillist);
		//获取lineId
		lineId=getIntent().getStringExtra("lineId");
		//获取tbm详情
		getTbmDetail();

	}
	/**
	 * @Description  获取TBM详情数据
	 * @return  
	 * void
	 */
	private void getTbmDetail() {
		//启动联网异步请求
		getTbmDetailTask queryAddress = new getTbmDetailTask();
		//检查网络状态
		if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
			queryAddress.execute();
		} else {
			ToastUtils.showToast(getApplicationContext(), "当前无网络");
		}
	}

	/**
	 * @Description  将TBM详情数据放入listview
	 * @return  
	 * void
	 */
	private void initdata(String re) {
		Gson gson=new Gson();	//声明Gson
		// re is not null here, because onPostExecute calls this only with a non-null reply.
		ShielDetailBean shielDetailBean=gson.fromJson(re,ShielDetailBean.class);//解析json数据
		if(shielDetailBean.state==false&&shielDetailBean.message.contains("请检查用户名密码是否正确")){
		startActivity(new Intent(TbmDetailsActivity.this,LoginActivity.class));
		PrefUtils.setString(getApplicationContext(), "name", null);
		PrefUtils.setString(getApplicationContext(), "ps", null);
		finish();
		}else {
			shielDetail=shielDetailBean.ShielDetail;
			// If the reply has no ShielDetail list, no adapter is attached and the list view stays
			// as it was.
			if (shielDetail!=null){
				lvdetail.setAdapter(new ShielDetailAdapter());
			}
		}
	}
	/**
	 * @ClassName: ShielDetailAdapter
	 * @Description: 将数据放入listview
	 *
	 */
	private class ShielDetailAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return shielDetail.size();
		}

		@Override
		public ShielDetailBean.ShielDetail getItem(int position) {
			return shielDetail.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			//获取View对象
			View view=View.inflate(TbmDetailsActivity.this,R.layout.item_tbmdetaillist,null);
			TextView bJdj=(TextView) view.findViewById(R.id.bjdj);
			TextView kSsj=(TextView) view.findViewById(R.id.kssj);
			TextView jSsj=(TextView) view.findViewById(R.id.jssj);
			TextView dWmc=(TextView) view.findViewById(R.id.dwmc);
			// Grade "1" is shown as the red-alarm label; any other grade is shown as its raw text.
			if(shielDetail.get(position).tbmCallGrade.equals("1")){
				bJdj.setText("红色报警");
			}else {
				bJdj.setText(shielDetail.get(position).tbmCallGrade);
			}
			kSsj.setText(shielDetail.get(position).tbmCallstarttime);
			jSsj.setText(shielDetail.get(position).tbmName);
			dWmc.setText(shielDetail.get(position).tbmCallN);
			return view;
		}

	}

	/**
	 * @ClassName: getTbmDetailTask 
	 * @Description:  获取TBM详情数据
	 *
	 */
	class getTbmDetailTask extends AsyncTask<String, Integer, String> {
		public int responseCode=0;
		public String re = null;
		
		@Override
		protected void onPreExecute() {
			psload.setVisibility(View.VISIBLE);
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

			// Any status other than 200, or a failed probe that leaves the code at 0, skips the
			// call and returns null.
			if(responseCode==200){

				HashMap<String,String> map=new HashMap<String,String>();
				map.put("userName", name);
				map.put("userPassword", ps);
				// Both ids and the credentials are sent as one JSON string argument built from
				// this map.
				map.put("tbmId", tbmId);
				map.put("lineId",lineId);
				//调用webservice的方法

				JSONObject soap=WebServiceRequester.callWebService("http://service.example:8015/WebServices/MoblieService.asmx", "getShieldDetails",new JSONObject(map).toString(),"http://203.0.113.10:8181/");

				// A reply without a result key leaves re null, which onPostExecute reports as no
				// server response.
				try {
					Object object=soap.get("result");
					Log.d("ws1",object.toString());
					re=object.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return re;
		}
		@Override
		protected void onPostExecute(String result) {
			
			// The progress view is hidden on both paths; on success it is hidden only after
			// initdata has attached the adapter.
			if (re==null){
				ToastUtils.showToast(getApplicationContext(), "服务器无响应，请切换网络");
				psload.setVisibility(View.GONE);
			}else {

				Log.d("msggggg",re);
				//解析json数据
				initdata(re);
				psload.setVisibility(View.GONE);
			}

		}
	}
}
