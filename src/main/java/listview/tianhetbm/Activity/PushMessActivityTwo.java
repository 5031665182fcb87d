/*
 * Loads the warning push messages of one message type for the stored user, lists them, and lets
 * the user open a receipt screen for any message not yet acknowledged. getData checks connectivity
 * and starts PushTask, which probes the service endpoint, calls the GetPublishLog web method off
 * the UI thread, and hands the raw result string to ParsingData on the UI thread. ParsingData
 * either sends the user back to login on a credential error or installs a PushAdapter over the
 * parsed rows. The list field is shared: the adapter renders it and the click listener indexes it
 * by position, so both must see the same rows. A successful receipt (result 111 for request 10)
 * triggers a full reload.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import listview.tianhetbm.R;
import listview.tianhetbm.base.BaseActivity;
import listview.tianhetbm.domain.PushModelBean;
import listview.tianhetbm.utils.PrefUtils;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.WebServiceRequester;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessActivityTwo extends BaseActivity {
	private ListView lv;
	private LinearLayout loading;
	private Intent intent;
	private String biaozhi;
	/**
	 * Replaced on every successful parse; the click listener reads this field, so it must stay in
	 * the same order as the adapter's rows.
	 */
	List<PushModelBean.Result> list = new ArrayList<PushModelBean.Result>();
	private Context mContext;
	private NetworkInfo allNetworkInfo;
	private ConnectivityManager cm;
	private String name;
	private String ps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_message_list_two);
		tvTitle.setText("预警信息详情");

		mContext = this;
		// Kept in the field c so the connectivity service comes from the application context.
		c = getApplicationContext();
		cm = (ConnectivityManager) c
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		allNetworkInfo = cm.getActiveNetworkInfo();

		name = PrefUtils.getString(getApplicationContext(), "name", "");
		ps = PrefUtils.getString(getApplicationContext(), "ps", "");
		lv = (ListView) findViewById(R.id.lv);
		loading = (LinearLayout) findViewById(R.id.ll_loading);
		intent = getIntent();
		// The message type; it is sent as MsgType both in the list request and to the receipt
		// screen.
		biaozhi = intent.getStringExtra("biaozhi");
		// listview点击监听
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				final ViewHolder holder = (ViewHolder) view.getTag();
				// 判断是否已经回执过
				if (list.get(position).IsHandler == 0) {// 判断是否已经回执过
					// 如果没有回执过，跳转回执界面
					Intent i = new Intent(PushMessActivityTwo.this,
							MessageReceiptActivity.class);
					// MsgId and PushId (sent as a string) identify which pushed message the
					// receipt belongs to.
					i.putExtra("MsgId", list.get(position).MsgId);
					i.putExtra("PushId", ""+list.get(position).ID);
					i.putExtra("MsgType", biaozhi);
					// Request code 10 is the only one onActivityResult reacts to.
					startActivityForResult(i, 10);
				} else {
					ToastUtils.showToast(mContext, "此消息已经回执过，无法再次回执");
				}
			}
		});
		
		getData();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 10) {
			// Only result code 111 from the receipt screen reloads the list; any other result
			// leaves the current rows on screen.
			if (resultCode == 111) {
				getData();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	// 获取数据
	private void getData() {
		PushTask pushTask = new PushTask();
		// Re-read on each call so a reload reflects the current connection, not the one seen in
		// onCreate.
		allNetworkInfo = cm.getActiveNetworkInfo();
		if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
			pushTask.execute();
		} else {
			ToastUtils.showToast(getApplicationContext(), "当前无网络");
		}

	}

	/**
	 * Runs the network work off the UI thread; onPreExecute and onPostExecute show and hide the
	 * loading panel around it.
	 */
	class PushTask extends AsyncTask<String, Integer, String> {

		/**
		 * Stays null unless the web call returned a readable "result"; onPostExecute uses this
		 * field rather than its parameter.
		 */
		public String re3 = null;

		public int responseCode = 0;

		@Override
		protected void onPreExecute() {
			loading.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... params) {
			URL url = null;
			try {
				url = new URL(
						"http://tbm.example:8015/WebServices/MoblieService.asmx");
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setConnectTimeout(7000);
				// A plain connection to the endpoint is made first; if it throws, responseCode
				// stays 0 and the web service is never called.
				responseCode = conn.getResponseCode();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (responseCode == 200) {

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("userName", name);
				map.put("userPassword", ps);
				map.put("MsgType", biaozhi);

				// The credentials and message type travel as one JSON string argument to the web
				// method.
				JSONObject request = new JSONObject(map);
				// 发送请求并接收响应字符串
				JSONObject object = WebServiceRequester.callWebService(
						"http://tbm.example:8015/WebServices/MoblieService.asmx",
						"GetPublishLog", request.toString(),
						"http://203.0.113.10:8181/");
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
				ParsingData(re3);
				loading.setVisibility(View.GONE);
			} else {
				ToastUtils.showToast(getApplicationContext(), "获取项目状态信息失败");
				loading.setVisibility(View.GONE);
			}

		}

	}

	private void ParsingData(String result) {
		Gson gson = new Gson();
		PushModelBean pushModelBean = gson.fromJson(result, PushModelBean.class);
		//判断返回是否是用户密码错误
		if (pushModelBean.state.equals("false") && pushModelBean.message.contains("请检查用户名密码是否正确")) {
			Intent intent = new Intent(PushMessActivityTwo.this , LoginActivity.class);
			startActivity(intent);
			PrefUtils.setString(getApplicationContext(), "name", null);
			PrefUtils.setString(getApplicationContext(), "ps", null);
			finish();

		}else{
			Log.d("数据解析", pushModelBean.state);
			list = pushModelBean.result;
			// The rows are copied into a new list, which then becomes the shared field and the
			// adapter's data.
			List<PushModelBean.Result> myList = new ArrayList<>();

			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					myList.add(list.get(i));
				}
			}

			list = myList;

			if (list != null && list.size() > 0) {

				PushAdapter pushAdapter = new PushAdapter(list);
				lv.setAdapter(pushAdapter);
			} else {
				// An empty or missing result clears the list view instead of leaving old rows
				// visible.
				lv.setAdapter(null);
			}
		}
	}

	class PushAdapter extends BaseAdapter {

		List<PushModelBean.Result> list;

		public PushAdapter(List<PushModelBean.Result> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int i) {
			return list.get(i);
		}

		@Override
		public long getItemId(int i) {
			// The row position doubles as the item id.
			return i;
		}

		@Override
		public View getView(final int i, View view, ViewGroup viewGroup) {
			View holder = null;
			ViewHolder viewHolder = null;

			// A new row is inflated only when no recycled view is offered; recycled rows reuse the
			// ViewHolder stored in their tag.
			if (view == null) {

				holder = View.inflate(mContext, R.layout.push_item, null);
				viewHolder = new ViewHolder();

				viewHolder.tv = (TextView) holder.findViewById(R.id.tv);
				viewHolder.tvTime = (TextView) holder.findViewById(R.id.tv_time);
				viewHolder.tvjb = (TextView) holder.findViewById(R.id.tv_jb);
				viewHolder.hz = (TextView) holder.findViewById(R.id.hz);
				viewHolder.qhz = (TextView) holder.findViewById(R.id.qhz);

				holder.setTag(viewHolder);
			} else {
				holder = view;
				viewHolder = (ViewHolder) holder.getTag();
			}

			// MessageContent2, when non-empty, is shown whole with literal backslash-n sequences
			// turned into real line breaks; otherwise MessageContent is split at the warning-level
			// marker, text before it in tv and the rest in tvjb, each indented with seven spaces.
			if (list.get(i).MessageContent2 != null
					&& list.get(i).MessageContent2.length() > 0) {

				viewHolder.tv.setText(list.get(i).MessageContent2.replace(
						"\\n", "\n"));
				viewHolder.tvjb.setVisibility(View.GONE);

			} else {
				viewHolder.tv.setText("       "
						+ list.get(i).MessageContent.substring(0, list.get(i).MessageContent.indexOf("预警级别")));
				viewHolder.tvjb.setText("       "
						+ list.get(i).MessageContent.substring(list.get(i).MessageContent.indexOf("预警级别"),
								list.get(i).MessageContent.length()));
				viewHolder.tvjb.setVisibility(View.VISIBLE);
			}

			// 0代表未回执，其他代表已经回执
			if (list.get(i).IsHandler == 0) {
				// hz is shown for acknowledged rows and qhz for rows still awaiting a receipt.
				viewHolder.hz.setVisibility(View.GONE);
				viewHolder.qhz.setVisibility(View.VISIBLE);
			} else {
				viewHolder.hz.setVisibility(View.VISIBLE);
				viewHolder.qhz.setVisibility(View.GONE);
			}

			// 时间格式转换
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy年MM月dd日 HH:mm:ss");
			Log.d("111", list.get(i).PushTime.substring(6, list.get(i).PushTime
					.length()));
			// The first six and last two characters are stripped, leaving epoch milliseconds: for
			// example "/Date(1500000000000)/" yields 1500000000000, which the formatter renders as
			// a local date and time.
			Long time = new Long(list.get(i).PushTime.substring(6,
					list.get(i).PushTime.length() - 2));
			String d1 = formatter.format(time);
			viewHolder.tvTime.setText(d1);

			return holder;
		}
	}

	/*
	 * 上下文
	 */
	Context c;

	/**
	 * One per inflated row, stored as the row's tag so recycled rows skip the findViewById
	 * lookups.
	 */
	private static class ViewHolder {
		TextView tv;
		TextView tvTime;
		TextView tvjb;
		TextView hz;
		TextView qhz;
		CheckBox ch_delete;
	}

}
