/*
 * Loads the risk-source list from the mobile web service in the background and shows one company's
 * entries as a two-level expandable list. onCreate reads the intent extras and the stored
 * credentials, takes a snapshot of the active network, and calls getTbmDetail, which starts
 * getTbmDetailTask only when that snapshot reports a network. The task first checks that the
 * service answers with HTTP 200, then calls getALLRiskList and hands the raw JSON to initdata.
 * initdata parses it into COMalarmBean and either sends the user back to login or sets
 * CircuitDetailAdapter over the selected company's COMalarmList. Tapping a child row opens
 * secieitActivity with the indices of that row.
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

public class CircuitdETAILSActivity extends BaseActivity {

	private ExpandableListView lVdetails;

	private int positionnum;
	private ArrayList<COMalarmBean.COMalarmList> coMalarmList;
	private String LineId;
	private String names, ps;
	private String name;
	/**
	 * When true, the request adds DpId, group headers show BidSection instead of Pro_Name, and the
	 * flag is passed on to secieitActivity.
	 */
	private boolean istrue;
	private ConnectivityManager cm;
	private NetworkInfo allNetworkInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circuitd_etails);
		names = getIntent().getStringExtra("names");
		tvTitle.setText("风险源详情列表");
		// Index into the parsed CompanyalarmList that picks which company's entries are shown;
		// defaults to 0 when the extra is missing.
		positionnum = getIntent().getIntExtra("position", 0);
		istrue = getIntent().getBooleanExtra("istrue", false);
		cm = (ConnectivityManager) getApplicationContext().getSystemService(
				CONNECTIVITY_SERVICE);
		// The network state is read once here, so getTbmDetail decides from this snapshot and does
		// not see later connection changes.
		allNetworkInfo = cm.getActiveNetworkInfo();
		name = PrefUtils.getString(CircuitdETAILSActivity.this, "name", "");
		ps = PrefUtils.getString(CircuitdETAILSActivity.this, "ps", "");
		LineId = getIntent().getStringExtra("LineId");
		lVdetails = (ExpandableListView) findViewById(R.id.ac_circuited);
		getTbmDetail();
	}

	private void getTbmDetail() {

		getTbmDetailTask queryAddress = new getTbmDetailTask();
		if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
			queryAddress.execute();
		} else {
			ToastUtils.showToast(getApplicationContext(), "当前无网络");
		}
	}

	private void initdata(String re) {
		Gson gson = new Gson();
		COMalarmBean coMalarmBean = gson.fromJson(re, COMalarmBean.class);
		// A false state together with the wrong-credentials message opens LoginActivity, sets the
		// stored name and ps to null, and finishes this screen; any other false state falls
		// through to the list branch below.
		if (!coMalarmBean.state
				&& coMalarmBean.message.contains("请检查用户名密码是否正确")) {
			startActivity(new Intent(CircuitdETAILSActivity.this,
					LoginActivity.class));
			PrefUtils.setString(getApplicationContext(), "name", null);
			PrefUtils.setString(getApplicationContext(), "ps", null);
			finish();
		} else if (coMalarmBean.CompanyalarmList != null && coMalarmBean.CompanyalarmList.size() > positionnum) {
			coMalarmList = coMalarmBean.CompanyalarmList
					.get(positionnum).COMalarmList;
			if (coMalarmList != null) {
				lVdetails.setAdapter(new CircuitDetailAdapter());
			}
		}

	}

	/**
	 * 适配器 继承BaseExpandableListAdapter
	 * 
	 */
	private class CircuitDetailAdapter extends BaseExpandableListAdapter {

		@Override
		public Object getChild(int parentPos, int childPos) {
			// Groups are COMalarmList entries and children are the PROalarmList of that entry, so
			// both indices must come from the same list the adapter was built over.
			return (coMalarmList.get(parentPos).PROalarmList.get(childPos));
		}

		@Override
		public long getChildId(int parentPos, int childPos) {
			// Ids are plain positions, which matches hasStableIds returning false.
			return childPos;
		}

		@Override
		public int getChildrenCount(int parentPos) {
			return (coMalarmList.get(parentPos).PROalarmList.size());
		}

		@Override
		public Object getGroup(int parentPos) {
			return (coMalarmList.get(parentPos));
		}

		@Override
		public int getGroupCount() {
			return coMalarmList.size();
		}

		@Override
		public long getGroupId(int parentPos) {
			return parentPos;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		// 返回一个父列表item信息
		@Override
		public View getGroupView(final int parentPos, boolean isExpanded,
				View view, ViewGroup viewGroup) {
			// Group rows reuse the recycled view when one is given; only a null view is inflated.
			if (view == null) {
				view = ((LayoutInflater) CircuitdETAILSActivity.this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.parent_itemnum, null);
			}
			view.setTag(R.layout.parent_itemnum, Integer.valueOf(parentPos));
			TextView text = (TextView) view.findViewById(R.id.parent_titlenum);
			TextView ivbtnnum = (TextView) view.findViewById(R.id.ivbtnnum);
			// The count view is hidden, so the PROAlertCount text set below does not appear.
			ivbtnnum.setVisibility(View.GONE);
			if (istrue) {
				text.setText(coMalarmList.get(parentPos).BidSection);
			} else {
				text.setText(coMalarmList.get(parentPos).Pro_Name);
			}
			ivbtnnum.setText(""
					+ coMalarmList.get(parentPos).PROAlertCount);
			return view;
		}

		@Override
		public View getChildView(final int parentPos, final int childPos,
				boolean isLastChild, View view, ViewGroup viewGroup) {
			// A new child row is inflated on every call, so the recycled view passed in is never
			// reused.
			view = ((LayoutInflater) CircuitdETAILSActivity.this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.child_itemnum, null);
			view.setTag(R.layout.parent_itemnum, Integer.valueOf(parentPos));
			view.setTag(R.layout.child_itemnum, Integer.valueOf(childPos));
			final TextView textname = (TextView) view
					.findViewById(R.id.child_titlen);
			TextView childtitlenum = (TextView) view
					.findViewById(R.id.child_titlenum);
			LinearLayout Lcom = (LinearLayout) view.findViewById(R.id.Lcom);
			String s = getStringindex.geStringnull(coMalarmList.get(parentPos).PROalarmList
					.get(childPos).SecLineName);
			// When geStringnull returns "0" a placeholder is shown; otherwise SecLineName and
			// Tbm_Code are joined with no separator.
			if (s.equals("0")) {
				textname.setText("无风险源信息");
			} else {
				textname.setText(s
						+ getStringindex.geStringnull(coMalarmList
								.get(parentPos).PROalarmList.get(childPos).Tbm_Code));
			}

			// The count is concatenated with "" so it becomes a string before the "0" check; the
			// view is then hidden either way.
			String s1 = getStringindex.geStringnull(coMalarmList.get(parentPos).PROalarmList
					.get(childPos).SeclineAlertCount+"");
			if (s1.equals("0")) {
				childtitlenum.setText("无风险源信息");
			} else {
				childtitlenum.setText(s1);
			}
			childtitlenum.setVisibility(View.GONE);
			Lcom.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Navigation happens only when the row's alert count does not come back as
					// "0"; the intent carries the group and child index, positionnum and istrue.
					if (!getStringindex.geStringnull(coMalarmList.get(parentPos).PROalarmList
							.get(childPos).SeclineAlertCount).equals("0")) {
						Intent intent = new Intent(
								CircuitdETAILSActivity.this,
								secieitActivity.class);
						intent.putExtra("parentPos", parentPos);
						intent.putExtra("childPos", childPos);
						intent.putExtra("position", positionnum);
						intent.putExtra("istrue", istrue);
						startActivity(intent);
					}
				}
			});

			return view;
		}

		@Override
		public boolean isChildSelectable(int groupPos, int childPos) {
			// Children are not selectable, so taps are handled only by the Lcom click listener set
			// in getChildView.
			return false;
		}

	}

	class getTbmDetailTask extends AsyncTask<String, Integer, String> {
		/**
		 * onPostExecute reads this field rather than its parameter; both hold the same value
		 * returned from doInBackground.
		 */
		public String re = null;
		public int responseCode = 0;

		@Override
		protected void onPreExecute() {
			psload.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				URL url = new URL(
						"http://tbm.example:8015/WebServices/MoblieService.asmx");
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setConnectTimeout(7000);
				// This first connection only fetches the response code, with a 7 second connect
				// timeout; on IOException responseCode stays 0, the web service is never called
				// and re stays null.
				responseCode = conn.getResponseCode();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (responseCode == 200) {
				HashMap<String, String> map = new HashMap<String, String>();

				map.put("userName", name);
				map.put("userPassword", ps);
				// DpId is added only in istrue mode; otherwise the request carries just the
				// credentials.
				if (istrue) {
					map.put("DpId", "true");
				}

				JSONObject jo = new JSONObject(map);
				JSONObject object = WebServiceRequester.callWebService(
						"http://tbm.example:8015/WebServices/MoblieService.asmx",
						"getALLRiskList", jo.toString(),
						"http://203.0.113.10:8181/");

				Object result = null;
				try {
					// If reading "result" throws JSONException, re stays null and onPostExecute
					// shows the no-response toast.
					result = object.get("result");
					re = result.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			return re;

		}

		@Override
		protected void onPostExecute(String result) {
			// Both branches hide psload; only a non-null result reaches initdata.
			if (re == null) {
				ToastUtils.showToast(getApplicationContext(),
						"服务器无响应，请切换网络");
				psload.setVisibility(View.GONE);
			} else {
				Log.d("msggggg", re);
				initdata(re);
				psload.setVisibility(View.GONE);
			}
		}
	}

}
