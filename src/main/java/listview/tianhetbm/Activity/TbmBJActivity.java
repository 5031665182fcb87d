/*
 * Loads alarm data for the logged-in user and shows one company's projects as an expandable list,
 * with the machines of each project as children. onCreate reads the intent extras and the stored
 * login, then getTbmLB starts getTbmLBTask, but only if a network was active when the screen
 * opened. The task probes the service, calls getShieldAlarmData with the credentials and hands the
 * result text to initdata. initdata either sends the user back to login or picks one company's
 * list into coMalarmList, which the inner adapter reads for every group and child row. Tapping a
 * machine whose alarm sum is not "0" opens TbmDetailsActivity.
 */
package listview.tianhetbm.Activity;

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
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import listview.tianhetbm.R;
import listview.tianhetbm.base.BaseActivity;
import listview.tianhetbm.domain.COMalarmBean;
import listview.tianhetbm.utils.PrefUtils;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.WebServiceRequester;
import listview.tianhetbm.utils.getStringindex;

import org.json.JSONException;
import org.json.JSONObject;

public class TbmBJActivity extends BaseActivity {

	private ConnectivityManager cm;
	/**
	 * Captured once in onCreate, so getTbmLB checks the network state from when the screen opened,
	 * not the current one.
	 */
	private NetworkInfo allNetworkInfo;
	private ExpandableListView lvsb;
	/**
	 * Index into the server's CompanyalarmList, used only when biaozhi is not "nozhishu"; it
	 * defaults to 0 if the extra is absent.
	 */
	private int positionnum;
	private String companyId;
	/**
	 * The value "nozhishu" makes initdata find the company by companyId instead of by positionnum.
	 */
	private String biaozhi;
	/**
	 * When true, the request carries DpId and group titles show BidSection instead of Pro_Name.
	 */
	private boolean istrue;
	private String name;
	private String ps;
	/**
	 * Filled by initdata and read by every adapter method; it stays null when no company matches,
	 * and then no adapter is set.
	 */
	ArrayList<COMalarmBean.COMalarmList> coMalarmList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tbm_bj);
		tvTitle.setText("盾构故障列表");
		positionnum = getIntent().getIntExtra("position", 0);
		companyId = getIntent().getStringExtra("companyId");
		biaozhi = getIntent().getStringExtra("biaozhi");
		istrue = getIntent().getBooleanExtra("istrue", false);
		// Stored credentials default to an empty string; initdata sets them to null when the
		// server rejects them.
		name = PrefUtils.getString(getApplicationContext(), "name", "");
		ps = PrefUtils.getString(getApplicationContext(), "ps", "");
		cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		allNetworkInfo = cm.getActiveNetworkInfo();
		lvsb = (ExpandableListView) findViewById(R.id.lv_SBlb);
		getTbmLB();
	}

	private void getTbmLB() {
		// 执行联网操作
		getTbmLBTask queryAddress = new getTbmLBTask();
		if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
			queryAddress.execute();

		} else {
			ToastUtils.showToast(getApplicationContext(), "当前无网络");
		}
	}


	private void initdata(String re) {
		Gson gson = new Gson();
		COMalarmBean coMalarmBean = gson.fromJson(re, COMalarmBean.class);
		Boolean state = coMalarmBean.state;
		String message = coMalarmBean.message;
		// A rejected login is recognised only by a false state together with this message text;
		// any other failure falls through to the list branch.
		if (!state && message.contains("请检查用户名密码是否正确")) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			PrefUtils.setString(getApplicationContext(), "name", null);
			PrefUtils.setString(getApplicationContext(), "ps", null);
			// Finishing after starting LoginActivity keeps this screen off the back stack once the
			// credentials are cleared.
			finish();
		} else {

			if (biaozhi != null && biaozhi.equals("nozhishu")) {
				// The scan does not stop at the first match, so if entries for companies A, B and
				// A are returned with companyId A, the third entry's list is used.
				for (int i = 0; i < coMalarmBean.CompanyalarmList.size(); i++) {
					if (coMalarmBean.CompanyalarmList.get(i).companyId.equals(companyId)) {
						coMalarmList = coMalarmBean.CompanyalarmList.get(i).COMalarmList;
					}
				}
			} else {
				// The position is taken to index the full server list directly.
				coMalarmList = coMalarmBean.CompanyalarmList.get(positionnum).COMalarmList;
			}

			if (coMalarmList != null) {
				lvsb.setAdapter(new MyExpandableListViewAdapter());
			}

		}
	}

	/**
	 * 用于填充ExpandableListView的适配器
	 */
	private class MyExpandableListViewAdapter extends BaseExpandableListAdapter {

		@Override
		public Object getChild(int parentPos, int childPos) {
			// 获取某个父布局的第几个孩子
			return coMalarmList.get(parentPos).PROalarmList.get(childPos);
		}

		@Override
		public int getGroupCount() {
			// 获取组中元素个数
			return coMalarmList.size();
		}

		@Override
		public int getChildrenCount(int parentPos) {

			// 获取孩子中元素个数
			return coMalarmList.get(parentPos).PROalarmList.size();
		}

		@Override
		public Object getGroup(int parentPos) {
			// 获得组
			return coMalarmList.get(parentPos);
		}

		@Override
		public long getGroupId(int parentPos) {
			// 获取组id
			return parentPos;
		}

		@Override
		public long getChildId(int parentPos, int childPos) {
			// 获取某个孩子id
			return childPos;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		// 获取父元素的样式
		@Override
		public View getGroupView(final int parentPos, boolean isExpanded, View view, ViewGroup viewGroup) {
			// Group rows reuse the recycled view, while child rows below inflate a new view every
			// time.
			if (view == null) {
				view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.parent_itemnum,
						null);
			}
			// 通过Tag传递当前父布局位置
			view.setTag(R.layout.parent_itemnum, parentPos);
			// 通过findViewById给控件设置内容
			TextView text = (TextView) view.findViewById(R.id.parent_titlenum);
			TextView ivbtnnum = (TextView) view.findViewById(R.id.ivbtnnum);
			// 显示组标签中的文本

			if (istrue) {
				// istrue decides which field titles the group; the count beside it comes from
				// PROTbmCount either way.
				text.setText(coMalarmList.get(parentPos).BidSection);

			} else {
				text.setText(coMalarmList.get(parentPos).Pro_Name);
			}
			ivbtnnum.setText(coMalarmList.get(parentPos).PROTbmCount);
			Log.d("proTbmCount", coMalarmList.get(parentPos).PROTbmCount.toString());

			return view;
		}

		// 获取孩子元素的样式
		@Override
		public View getChildView(final int parentPos, final int childPos, boolean isLastChild, View view,
				ViewGroup viewGroup) {
			// convertView is ignored here, so each child row is a fresh inflation and its tags and
			// listener always match the current position.
			view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.child_itemnum, null);
			// 通过Tag传递当前父布局位置
			view.setTag(R.layout.parent_itemnum, parentPos);
			view.setTag(R.layout.child_itemnum, childPos);

			// 通过findViewById给控件设置内容
			TextView textname = (TextView) view.findViewById(R.id.child_titlen);
			TextView childtitlenum = (TextView) view.findViewById(R.id.child_titlenum);
			LinearLayout Lcom = (LinearLayout) view.findViewById(R.id.Lcom);

			// 显示子条目中的文本
			textname.setText(getStringindex.geStringnull(coMalarmList.get(parentPos).PROalarmList.get(childPos)
					.SecLineName) + getStringindex.geStringnull(coMalarmList.get(parentPos).PROalarmList
					.get(childPos).Tbm_Code));

			childtitlenum.setText(getStringindex.geStringnull(coMalarmList.get(parentPos).PROalarmList.get(childPos)
					.tbmAlarmSum));
			// The click is attached to the Lcom layout because isChildSelectable returns false, so
			// the list's own child clicks are not used.
			Lcom.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 有报警时跳转报警详情界面
					if (!getStringindex.geStringnull(coMalarmList.get(parentPos).PROalarmList.get(childPos).tbmAlarmSum)
							.equals("0")) {
						Intent intent = new Intent(TbmBJActivity.this, TbmDetailsActivity.class);
						String tbmId = coMalarmList.get(parentPos).PROalarmList.get(childPos).tbmId;
						String lineId = coMalarmList.get(parentPos).PROalarmList.get(childPos).Line_Id;
						intent.putExtra("tbmId", tbmId);
						intent.putExtra("lineId", lineId);
						startActivity(intent);
					}

				}
			});
			return view;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// 是否设置子条目可以点击
			return false;
		}

	}

	/**
	 * 
	 * @function 获取盾构报警数据
	 * 
	 */
	class getTbmLBTask extends AsyncTask<String, Integer, String> {
		/**
		 * onPostExecute reads this field rather than its result parameter; both hold the same
		 * value because doInBackground returns re.
		 */
		public String re = null;
		/**
		 * It stays 0 if the probe throws, which skips the service call and leaves re null.
		 */
		public int responseCode = 0;

		@Override
		protected String doInBackground(String... params) {

			try {
				// A plain connection to the service address with a 7-second connect timeout serves
				// as a reachability check; only status 200 leads to the real request.
				URL url = new URL("http://tbm.example:8015/WebServices/MoblieService.asmx");
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(7000);
				responseCode = conn.getResponseCode();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (responseCode == 200) {

				HashMap<String, String> map = new HashMap<>();
				map.put("userName", name);
				map.put("userPassword", ps);
				// DpId is added only when istrue, so the request differs between the two kinds of
				// caller.
				if (istrue) {
					map.put("DpId", "true");
				}
				JSONObject jo = new JSONObject(map);
				JSONObject object = WebServiceRequester.callWebService(
						"http://tbm.example:8015/WebServices/MoblieService.asmx", "getShieldAlarmData",
						jo.toString(), "http://203.0.113.10:8181/");
				try {
					// Only the "result" member is kept as text; a JSONException leaves re null,
					// and onPostExecute then shows the no-response toast.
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
		protected void onPreExecute() {
			psload.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPostExecute(String result) {

			// A null result hides the loader and shows a toast without touching the list.
			if (re == null) {
				ToastUtils.showToast(getApplicationContext(), "服务器无响应，请切换网络");
				psload.setVisibility(View.GONE);
			} else {
				initdata(re);
				psload.setVisibility(View.GONE);
			}
		}
	}

}
