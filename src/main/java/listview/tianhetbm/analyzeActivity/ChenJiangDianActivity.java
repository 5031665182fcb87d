/*
 * Lists monitoring points for the project and work area passed in the launching Intent, letting
 * the user pick one to return to the caller. Each load runs a PointListTask that probes the
 * service URL, calls the GetMONPointInfoList web method with the saved user name and password plus
 * paging values, and hands the JSON result to initdate. initdate either sends the user to login
 * after a credential failure or fills the ListView through MyAdapter. The activity and its adapter
 * share one row list, which the paging buttons clear before each reload.
 */
package listview.tianhetbm.analyzeActivity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import listview.tianhetbm.Activity.LoginActivity;
import listview.tianhetbm.R;
import listview.tianhetbm.base.BaseActivity;
import listview.tianhetbm.domain.ChenJiangDataBean;
import listview.tianhetbm.utils.PrefUtils;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.WebServiceRequester;

import org.json.JSONException;
import org.json.JSONObject;

//沉降点列表
public  class ChenJiangDianActivity  extends BaseActivity {
	private  String proId; //项目标识
	private  String lineId; //工区标识
	private Intent intent;
	/**
	 * Starts at 1; the previous-page button only decrements while it is above 1, and the next-page
	 * button increments it with no upper bound.
	 */
	private  int pageIndex=1; //当前页码
	/**
	 * Sent with every request, so a single page can hold up to 100000 rows.
	 */
	private int pageSize=100000; //每页数据量
	private String name;
	private String ps;
	private MyAdapter adapter;
	private List<ChenJiangDataBean.Rows> list;
	private ListView listView;
	private Button btn1,btn2;
	private NetworkInfo allNetworkInfo;
	private ConnectivityManager cm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chen_jiang_dian);
		ButterKnife.inject(this);
		tvTitle.setText("沉降点列表");
		//获取网络管理器
		cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		//获取当前网络信息
		allNetworkInfo = cm.getActiveNetworkInfo();

		// Saved credentials, read with "" as the default; initdate sets both to null when the
		// server rejects them.
		name = PrefUtils.getString(this, "name", "");
		ps = PrefUtils.getString(this, "ps", "");
		//获取传递过来的参数
		intent = getIntent();
		// A missing extra stays null, and JSONObject.put with a null value drops that key from the
		// request.
		if(intent!=null){
			proId=intent.getStringExtra("proId");
			lineId=intent.getStringExtra("lineId");
		}
		listView= (ListView) findViewById(R.id.listView);
		btn1= (Button) findViewById(R.id.shang_yi_ye);
		btn1.setOnClickListener(this);
		btn2= (Button) findViewById(R.id.xia_yi_ye);
		btn2.setOnClickListener(this);
		initjjzt();
  }
	/**
	 * Builds a new task on each call because an AsyncTask instance can be executed only once.
	 */
	private void  initjjzt(){
		//获取沉降点信息
		PointListTask pointListTask=new PointListTask();
		//先判断网络连接状态！
		allNetworkInfo = cm.getActiveNetworkInfo();
		if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
			//如果网络连接正常，可以加载网络数据
			pointListTask.execute();
		}else {
			ToastUtils.showToast(getApplicationContext(), "当前无网络");
		}

    }
	class PointListTask extends AsyncTask<String,Integer,String> {
		//连接返回码
		public int responseCode;
		public String re=null;
		@Override
		protected  void onPreExecute() {}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Probe step: opens the service URL only to read its response code, and the web
				// method is called only on 200. An IOException leaves responseCode at 0 and re at
				// null, so onPostExecute does nothing.
				URL url = new URL("http://tbm.example:8015/WebServices/MoblieService.asmx");
				//获取联接对象，并设置参数
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				//设置连接超时
				conn.setConnectTimeout(7000);
				//获取返回码
				responseCode = conn.getResponseCode();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (responseCode == 200) {
				JSONObject map = new JSONObject();
				try {
					map.put("userName", name);
					map.put("userPassword", ps);
					map.put("proId", proId);
					map.put("lineId", lineId);
					map.put("pageIndex", pageIndex);
					map.put("pageSize", pageSize);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Passes the web method name, the JSON parameter string and the namespace argument
				// to the requester.
				JSONObject object = WebServiceRequester.callWebService("http://tbm.example:8015/WebServices/MoblieService.asmx", "GetMONPointInfoList", map.toString(), "http://203.0.113.226:8181/");
				try {
					// The "result" member holds the JSON text that initdate parses into a
					// ChenJiangDataBean.
					Object result = object.get("result");
					re = result.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return re;
		}
		@Override
		protected  void onPostExecute(String result) {
			Log.d("re", ""+re);
			// Runs on the UI thread and reads the field re, which holds the same value as result.
			if (re != null) {
				initdate(re);
			}
		}
	}

	private void initdate(String re) {
			Gson gson = new Gson();
			ChenJiangDataBean chenJiangDataBean = gson.fromJson(re, ChenJiangDataBean.class);
			// A "false" state whose message contains the credential-check text opens
			// LoginActivity, clears the saved credentials and closes this screen.
			if (chenJiangDataBean.state.equals("false") &&(chenJiangDataBean.message.contains("请检查用户名密码是否正确"))) {
				startActivity(new Intent(ChenJiangDianActivity.this, LoginActivity.class));
				PrefUtils.setString(getApplicationContext(), "name", null);
				PrefUtils.setString(getApplicationContext(), "ps", null);
				ChenJiangDianActivity.this.finish();

			} else {
				// MyAdapter receives this same list instance, so clearing it in onClick empties
				// the displayed rows as well.
				list = chenJiangDataBean.rows;
				if(chenJiangDataBean.state.equals("true")) {
					adapter = new MyAdapter(ChenJiangDianActivity.this, list);
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
							//item点击给编辑框设置选中的值.
							Intent inten = new Intent();
							// Returns the tapped row's Point_Code under the extra "bian" with
							// result code 4.
							inten.putExtra("bian", list.get(i).Point_Code);
							//把返回数据存入Intent
							ChenJiangDianActivity.this.setResult(4, inten);
							//关闭Activity
							ChenJiangDianActivity.this.finish();
						}
					});
					listView.setAdapter(adapter);
				}
				else {
					ToastUtils.showToast(getApplicationContext(),"没有获得有效数据");
				}
		   }
   }
	class MyAdapter extends BaseAdapter {
		private Context context;
		private List<ChenJiangDataBean.Rows> list;

		public MyAdapter(Context context, List<ChenJiangDataBean.Rows> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int i) {
			return i;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder vh;
			// A recycled row view already carries its ViewHolder as a tag, so findViewById runs
			// only for newly inflated rows.
			if (view == null) {
				vh = new ViewHolder();
				view = LayoutInflater.from(context).inflate(R.layout.pop_lis_item, null);
				vh.textview = (TextView) view.findViewById(R.id.tv_text);
				vh.proName= (TextView) view.findViewById(R.id.tv_text_name);
				view.setTag(vh);
			} else {
				vh = (ViewHolder) view.getTag();
			}
			vh.textview.setText(list.get(i).Point_Code);
			// For example, Pro_Id "P1" and Section_Id "S2" display as "P1(S2)".
			vh.proName.setText(list.get(i).Pro_Id+"("+list.get(i).Section_Id+")");
			return view;
		}

		class ViewHolder {
			TextView textview;
			TextView proName;
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.im_finish:
				finish();
				break;
			case R.id.shang_yi_ye:
				// On the first page this only shows a toast and does not reload.
				if(pageIndex<=1){
					ToastUtils.showToast(getApplicationContext(),"已经是第一页啦!");
				}else {
					pageIndex--;
					// Clears the shared rows and notifies the adapter so the old page disappears
					// while the new one loads.
					if(list!=null&&list.size()>0){
						list.clear();
						adapter.notifyDataSetChanged();
					}
					initjjzt();
				}
				break;
			case R.id.xia_yi_ye:
				pageIndex++;
				if(list!=null&&list.size()>0){
					list.clear();
					adapter.notifyDataSetChanged();
				}
				initjjzt();
				break;
		}
	}

}
