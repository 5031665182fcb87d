/*
 * Shows per-ring horizontal and height deviation values for a range of ring numbers, either as two
 * line charts or as a table. onCreate reads the line, project and end ring from the intent, fills
 * in a default 20-ring range and calls getData, which starts DuctPieceTrackTask only when a
 * network is active. The task posts the credentials and range to a web service and hands the JSON
 * text to initNum. initNum either sends the user back to login, or sorts the rows and, through
 * pocessData, fills three parallel arrays that generateData and generateData2 turn into charts
 * while the adapter feeds the table. showLeft and showRight remember the selected tab across
 * reloads.
 */
package listview.tianhetbm.analyzeActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lecho.lib.hellocharts.formatter.LineChartValueFormatter;
import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;

import listview.tianhetbm.Activity.LoginActivity;
import listview.tianhetbm.R;
import listview.tianhetbm.base.BaseActivity;
import listview.tianhetbm.domain.DuctPieceTrackBean;
import listview.tianhetbm.utils.PrefUtils;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.Utils;
import listview.tianhetbm.utils.WebServiceRequester;

import org.json.JSONException;
import org.json.JSONObject;

public class DuctPieceTrackActivity extends BaseActivity {
	@InjectView(R.id.duct_piece_track_tupiao_bar)
	TextView duct_piece_track_tupiao_bar;
	@InjectView(R.id.duct_piece_track_biaoge_bar)
	TextView duct_piece_track_biaoge_bar;
	@InjectView(R.id.duct_piece_track_begin_huanhao)
	EditText duct_piece_track_begin_huanhao;
	@InjectView(R.id.duct_piece_track_stop_huanhao)
	EditText duct_piece_track_stop_huanhao;
	@InjectView(R.id.duct_piece_track_chaxun_btn)
	Button duct_piece_track_chaxun_btn;
	@InjectView(R.id.duct_piece_track_linechart_view)
	LineChartView duct_piece_track_linechart_view;
	@InjectView(R.id.duct_piece_track_linechart_view2)
	LineChartView duct_piece_track_linechart_view2;
	@InjectView(R.id.duct_piece_track_right_list)
	ListView duct_piece_track_right_list;
	@InjectView(R.id.duct_piece_track_left)
	View leftView;
	@InjectView(R.id.duct_piece_track_right)
	View rightView;

	/**
	 * Ring range sent with each request. Both are read from the two text boxes in onCreate, and
	 * again when the query button passes validation.
	 */
	private String lineId;
	private String beginRing;
	private String stopRing;
	/**
	 * Raw value of the "p403" extra. When present it becomes the end ring, and the same value
	 * minus 20 becomes the start ring.
	 */
	private String endRingArg;
	private String proId;
	private String password;
	private String name;
	private ConnectivityManager connectivityManager;
	private NetworkInfo allNetworkInfo;
	private DuctPieceTrackListAdapter adapter;
	/**
	 * Rows of the last successful response, sorted by ring number; null until then. The tab
	 * handlers check it to decide whether any panel is shown.
	 */
	private List<DuctPieceTrackBean.List> list;
	/**
	 * Parallel arrays built by pocessData, one slot per row of list: the ring label for the X axis
	 * and the two deviation values, with 0 standing in for a missing value.
	 */
	private String[] xAxisDuctPieceTrack;
	private float[] flatDeviations;
	private float[] heightDeviations;
	// LineChart *****************************************************
	private LineChartData data;
	/**
	 * Chart options shared by both generate methods. They are not changed anywhere here, so both
	 * lines draw points and straight segments with no fill.
	 */
	private boolean hasLines = true;
	private boolean hasPoints = true;
	private ValueShape shape = ValueShape.CIRCLE;
	private boolean isFilled = false;
	private boolean hasLabels = false;
	private boolean isCubic = false;
	private boolean hasLabelForSelected = false;
	private boolean hasGradientToTransparent = false;
	private boolean hasAxes = true;
	private boolean hasAxesNames = true;
	/**
	 * Which panel the user last chose, chart (left) or table (right). These are kept apart from
	 * the views' visibility because an empty result hides both panels, while the choice must still
	 * apply once data arrives.
	 */
	private boolean showLeft = true;
	private boolean showRight = false;
	private LinearLayout ll_loading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_duct_piece_track);
		// Fields must be injected right after setContentView, because the text and visibility
		// calls below dereference them.
		ButterKnife.inject(this);
		tvTitle.setText("管片姿态分析");
		connectivityManager = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		allNetworkInfo = connectivityManager.getActiveNetworkInfo();
		name = PrefUtils.getString(getApplicationContext(), "name", "");
		password = PrefUtils.getString(getApplicationContext(), "ps", "");
		Intent intent = getIntent();
		ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
		lineId = intent.getStringExtra("lineId");
		proId = intent.getStringExtra("proId");
		endRingArg = intent.getStringExtra("p403");
		// With a "p403" of "500", the boxes start at 480 and 500. That is a span of exactly 20,
		// the largest the query button accepts.
		if (endRingArg != null) {
			int beginValue = Integer.parseInt(endRingArg) - 20;
			duct_piece_track_begin_huanhao.setText(beginValue + "");
			duct_piece_track_stop_huanhao.setText(endRingArg);
		} else {
			duct_piece_track_begin_huanhao.setText("");
			duct_piece_track_stop_huanhao.setText("");
		}
		duct_piece_track_tupiao_bar.setTextColor(Color.RED);
		duct_piece_track_biaoge_bar.setTextColor(Color.parseColor("#666666"));
		duct_piece_track_tupiao_bar.setOnClickListener(this);
		duct_piece_track_biaoge_bar.setOnClickListener(this);
		duct_piece_track_chaxun_btn.setOnClickListener(this);
		leftView.setVisibility(View.VISIBLE);
		rightView.setVisibility(View.GONE);
		// The first request uses these box values directly; the 20-ring check only runs for the
		// query button.
		beginRing = duct_piece_track_begin_huanhao.getText().toString();
		stopRing = duct_piece_track_stop_huanhao.getText().toString();
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_finish:
			finish();
			break;
		//查询按钮
		case R.id.duct_piece_track_chaxun_btn:
			beginRing = duct_piece_track_begin_huanhao.getText().toString();
			stopRing = duct_piece_track_stop_huanhao.getText().toString();
			// Empty boxes are rejected before parsing. The ring difference is then checked, so for
			// example 480 to 501 (21) is refused while 480 to 500 goes through.
			if (beginRing == null || stopRing == null || beginRing.isEmpty() || stopRing.isEmpty()) {
				ToastUtils.showToast(getApplicationContext(), "请输入有效的查询条件");
			} else {
				if (Integer.parseInt(stopRing) - Integer.parseInt(beginRing) > 20) {
					ToastUtils.showToast(getApplicationContext(), "请查询20环以内");
				} else {
					getData();
				}
			}
			break;
		// Switching to the chart tab only reveals it when rows exist. Otherwise both panels stay
		// hidden and only the remembered choice changes.
		case R.id.duct_piece_track_tupiao_bar://点击图标按钮
			duct_piece_track_tupiao_bar.setTextColor(Color.RED);
			duct_piece_track_biaoge_bar
					.setTextColor(Color.parseColor("#666666"));
			if (list != null && list.size() > 0) {
				leftView.setVisibility(View.VISIBLE);
				rightView.setVisibility(View.GONE);
				showLeft = true;
				showRight = false;
			} else {
				leftView.setVisibility(View.GONE);
				rightView.setVisibility(View.GONE);
				showLeft = true;
				showRight = false;
			}
			break;
		case R.id.duct_piece_track_biaoge_bar://点击表格按钮
			duct_piece_track_biaoge_bar.setTextColor(Color.RED);
			duct_piece_track_tupiao_bar
					.setTextColor(Color.parseColor("#666666"));
			if (list != null && list.size() > 0) {
				leftView.setVisibility(View.GONE);
				rightView.setVisibility(View.VISIBLE);
				showLeft = false;
				showRight = true;
			} else {
				leftView.setVisibility(View.GONE);
				rightView.setVisibility(View.GONE);
				showLeft = false;
				showRight = true;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * @param list2
	 * 对返回list的进行比较后排序
	 */
	private static void ListSort(List<DuctPieceTrackBean.List> list2) {
		// Orders rows by RingNo as integers, so "9" comes before "10". If either ring number fails
		// to parse, the pair compares as equal.
		Collections.sort(list2, new Comparator<DuctPieceTrackBean.List>() {
			@Override
			public int compare(DuctPieceTrackBean.List o1,
							   DuctPieceTrackBean.List o2) {
				int flag = 0;
				try {
					if (Integer.parseInt(o1.RingNo) > Integer
							.parseInt(o2.RingNo)) {

						flag = 1;
					} else if (Integer.parseInt(o1.RingNo) < Integer
							.parseInt(o2.RingNo)) {
						flag = -1;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return flag;
			}
		});
	}

	private void getData() {
		DuctPieceTrackTask ductPieceTrackTask = new DuctPieceTrackTask();
		//判断网络之后再请求
		allNetworkInfo = connectivityManager.getActiveNetworkInfo();
		if (allNetworkInfo == null || !allNetworkInfo.isAvailable()) {
			ToastUtils.showToast(getApplicationContext(), "当前无网络");
		} else {
			ductPieceTrackTask.execute();
		}
	}

	/**
	 * @param renum 把请求后的数据进行解析
	 */
	private void initNum(String renum) {
		Gson gson = new Gson();
		DuctPieceTrackBean ductPieceTrackBean = gson.fromJson(renum,
				DuctPieceTrackBean.class);
		//判断密码是否还是正确的
		if (ductPieceTrackBean.state.equals("false")
				&& ductPieceTrackBean.message.contains("请检查用户名密码是否正确")) {
			startActivity(new Intent(DuctPieceTrackActivity.this,
					LoginActivity.class));
			PrefUtils.setString(getApplicationContext(), "name", null);
			PrefUtils.setString(getApplicationContext(), "ps", null);
			finish();
		} else {

			// Rows are sorted before pocessData so that chart index j, X label j and table row j
			// all refer to the same ring, in ascending order.
			list = ductPieceTrackBean.list;
			if (list != null && list.size() > 0) {
				ListSort(list);
			}

			if (list != null && list.size() > 0) {
				pocessData();
				adapter = new DuctPieceTrackListAdapter(list);
				duct_piece_track_right_list.setAdapter(adapter);
				// Reapplies the tab the user picked. onClick always sets the two flags to opposite
				// values, so exactly one of these branches runs.
				if (showLeft) {
					leftView.setVisibility(View.VISIBLE);
					rightView.setVisibility(View.GONE);
				}
				if (showRight) {
					leftView.setVisibility(View.GONE);
					rightView.setVisibility(View.VISIBLE);
				}
			} else {
				// An empty or missing list hides both panels, and the charts keep whatever data
				// they were given before.
				leftView.setVisibility(View.GONE);
				rightView.setVisibility(View.GONE);
				ToastUtils.showToast(getApplicationContext(), "没有获得有效数据");
			}
		}
	}

	private void pocessData() {
		// All three arrays are sized from list, which initNum has already checked to be non-empty.
		xAxisDuctPieceTrack = new String[list.size()];
		flatDeviations = new float[list.size()];
		heightDeviations = new float[list.size()];
		for (int i = 0; i < list.size(); i++) {

			String ringNo = list.get(i).RingNo;

			xAxisDuctPieceTrack[i] = ringNo;
			if (list.get(i).MiddleLine_Flat != null) {
				flatDeviations[i] = Float.parseFloat(list.get(i).MiddleLine_Flat);
			} else {
				flatDeviations[i] = 0;
			}
			if (list.get(i).MiddleLine_Height != null) {
				heightDeviations[i] = Float.parseFloat(list.get(i).MiddleLine_Height);
			} else {
				heightDeviations[i] = 0;
			}
		}
		// Both chart builders read the arrays just filled, so these calls must come after the
		// loop.
		generateData();
		generateData2();
	}

	/**
	 * 提供折线数据
	 */
	private void generateData() {

		// Builds the horizontal deviation chart as one red line whose point j sits at x=j with
		// value flatDeviations[j]. The X axis value j is labelled with ring j, so the chart shows
		// ring numbers while plotting on plain indices.
		List<Line> lines = new ArrayList<Line>();
		List<PointValue> values1 = new ArrayList<PointValue>();
		for (int j = 0; j < flatDeviations.length; ++j) {
			values1.add(new PointValue(j, flatDeviations[j]));
		}
		Line line = new Line(values1);
		line.setColor(Color.RED);
		line.setShape(shape);
		line.setCubic(isCubic);
		line.setFilled(isFilled);
		// hasLabels is false, so the negation turns value labels on for every point, formatted
		// below with 3 decimal digits.
		line.setHasLabels(!hasLabels);
		line.setHasLabelsOnlyForSelected(hasLabelForSelected);
		line.setHasLines(hasLines);
		line.setHasPoints(hasPoints);
		line.setPointRadius(2);//设置点的半径。 
		line.setStrokeWidth(0);//将点的线的宽度设为0
		LineChartValueFormatter chartValueFormatter = new SimpleLineChartValueFormatter(3);
		line.setFormatter(chartValueFormatter);
		lines.add(line);
		data = new LineChartData(lines);
		Axis axisX = new Axis();
		axisX.setTextColor(ChartUtils.COLOR_ORANGE);
		axisX.setMaxLabelChars(0);
		List<AxisValue> axisValues = new ArrayList<AxisValue>();
		for (int i = 0; i < xAxisDuctPieceTrack.length; i++) {
			axisValues.add(new AxisValue(i).setLabel(xAxisDuctPieceTrack[i]));
		}
		axisX.setValues(axisValues);
		axisX.setTextSize(14);
		axisX.setHasLines(true);
		axisX.setHasTiltedLabels(false);

		// Y ticks come from whole-number copies of the deviations: the first is the Utils.getMin
		// result, and the next four step by a truncated quarter of the spread. If those give -12
		// and 9, step is (int)(21/4f)=5 and the ticks are -12, -7, -2, 3, 8. The sixth slot is
		// never assigned, so it adds a tick at 0.
		float[] dataY = new float[6];
		int[] temp = new int[flatDeviations.length];
		for (int i = 0; i < flatDeviations.length; i++) {
			temp[i] = (int) flatDeviations[i];
		}
		dataY[0] = Utils.getMin(temp);
		int max = Utils.getMax(temp);
		// When the spread is under 4, step is 0 and the five computed ticks all coincide.
		int step = (int) ((max - dataY[0]) / 4f);
		for (int i = 1; i <= 4; i++) {
			dataY[i] = dataY[0] + i * step;
		}
		Axis axisY = new Axis().setHasLines(true);
		axisY.setMaxLabelChars(6);
		List<AxisValue> values = new ArrayList<AxisValue>();
		for (int i = 0; i < dataY.length; i++) {
			AxisValue value = new AxisValue(dataY[i]);
			values.add(value);
		}
		axisY.setValues(values);
		if (hasAxesNames) {
			axisX.setName("环号");
			axisY.setTextColor(Color.BLACK);
			axisX.setTextColor(Color.BLACK);
			axisY.setName("水平偏差(mm)");
		}

		data.setAxisXBottom(axisX);
		data.setAxisYLeft(axisY);


		data.setBaseValue(Float.NEGATIVE_INFINITY);
		duct_piece_track_linechart_view.setInteractive(true);
		// Zoom and scroll are horizontal only, up to twice the width, so a long ring range can be
		// panned while the deviation scale stays fixed.
		duct_piece_track_linechart_view.setZoomType(ZoomType.HORIZONTAL);
		duct_piece_track_linechart_view.setMaxZoom(2f);//最大缩放到2
		duct_piece_track_linechart_view.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
		duct_piece_track_linechart_view.setLineChartData(data);
	}

	/**
	 * 高程偏差折线
	 */
	private void generateData2() {
		// Same construction as generateData, but from heightDeviations, drawn in green into the
		// second chart view. The data field is reassigned, so after both calls it refers to this
		// chart's data.
		List<Line> lines = new ArrayList<Line>();
		List<PointValue> values1 = new ArrayList<PointValue>();
		for (int j = 0; j < heightDeviations.length; ++j) {
			values1.add(new PointValue(j, heightDeviations[j]));
		}
		Line line = new Line(values1);
		line.setColor(Color.parseColor("#32CD32")); //绿色
		line.setShape(shape);
		line.setCubic(isCubic);
		line.setFilled(isFilled);
		line.setHasLabels(!hasLabels);
		line.setHasLabelsOnlyForSelected(hasLabelForSelected);
		line.setHasLines(hasLines);
		line.setHasPoints(hasPoints);
		line.setPointRadius(2);//设置点的半径。
		line.setStrokeWidth(0);//将点的线的宽度设为0
		LineChartValueFormatter chartValueFormatter = new SimpleLineChartValueFormatter(3);
		line.setFormatter(chartValueFormatter);
		lines.add(line);
		data = new LineChartData(lines);
		Axis axisX = new Axis();
		axisX.setTextColor(ChartUtils.COLOR_ORANGE);
		axisX.setMaxLabelChars(0);
		List<AxisValue> axisValues = new ArrayList<AxisValue>();
		for (int i = 0; i < xAxisDuctPieceTrack.length; i++) {
			axisValues.add(new AxisValue(i).setLabel(xAxisDuctPieceTrack[i]));
		}
		axisX.setValues(axisValues);
		axisX.setTextSize(14);
		axisX.setHasLines(true);
		axisX.setHasTiltedLabels(false);

		// The tick scheme matches generateData: the minimum, four truncated quarter steps of the
		// spread, and an unset sixth slot at 0.
		float[] dataY = new float[6];
		int[] temp = new int[heightDeviations.length];
		for (int i = 0; i < heightDeviations.length; i++) {
			temp[i] = (int) heightDeviations[i];
		}
		dataY[0] = Utils.getMin(temp);
		int max = Utils.getMax(temp);
		int step = (int) ((max - dataY[0]) / 4f);
		for (int i = 1; i <= 4; i++) {
			dataY[i] = dataY[0] + i * step;
		}
		Axis axisY = new Axis().setHasLines(true);
		axisY.setMaxLabelChars(6);
		List<AxisValue> values = new ArrayList<AxisValue>();
		for (int i = 0; i < dataY.length; i++) {
			AxisValue value = new AxisValue(dataY[i]);
			values.add(value);
		}
		axisY.setValues(values);
		if (hasAxesNames) {
			axisX.setName("环号");
			axisY.setTextColor(Color.BLACK);
			axisX.setTextColor(Color.BLACK);
			axisY.setName("高程偏差(mm)");
		}

		data.setAxisXBottom(axisX);
		data.setAxisYLeft(axisY);


		data.setBaseValue(Float.NEGATIVE_INFINITY);
		duct_piece_track_linechart_view2.setInteractive(true);
		duct_piece_track_linechart_view2.setZoomType(ZoomType.HORIZONTAL);
		duct_piece_track_linechart_view2.setMaxZoom(2f);//最大缩放到2
		duct_piece_track_linechart_view2.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
		duct_piece_track_linechart_view2.setLineChartData(data);
	}

	/**
	 * Backs the table panel with the same sorted list that feeds the charts. Each row shows the
	 * ring number and the two deviation strings as received, without the 0 substitution used for
	 * the charts.
	 */
	private class DuctPieceTrackListAdapter extends BaseAdapter {
		private List<DuctPieceTrackBean.List> list;

		public DuctPieceTrackListAdapter(List<DuctPieceTrackBean.List> list2) {
			list = list2;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call, and convertView is not reused.
			View view = View.inflate(DuctPieceTrackActivity.this,
					R.layout.item_duct_piece_track, null);
			//根据位置得到对应的数据
			//1.根据id找到对象的控件
			TextView ite_duct_piece_hh = (TextView) view
					.findViewById(R.id.ite_duct_piece_hh);
			TextView duct_piece_scsp_item = (TextView) view
					.findViewById(R.id.duct_piece_scsp_item);
			TextView duct_piece_scgc_item = (TextView) view
					.findViewById(R.id.duct_piece_scgc_item);

			ite_duct_piece_hh.setText(list.get(position).RingNo);
			duct_piece_scsp_item.setText(list.get(position).MiddleLine_Flat);
			duct_piece_scgc_item.setText(list.get(position).MiddleLine_Height);
			return view;
		}


	}

	/**
	 * Runs one request off the UI thread. onPreExecute shows the loading overlay, doInBackground
	 * leaves the response text in renum, and onPostExecute hides the overlay and then either
	 * reports a network problem or passes the text to initNum.
	 */
	private class DuctPieceTrackTask extends AsyncTask<String, Integer, String> {
		/**
		 * Stays null unless the status probe returns 200 and the "result" field is read.
		 */
		public String renum = null;
		public int responseCode = 0;

		@Override
		protected void onPreExecute() {
			ll_loading.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... params) {
			URL url;
			try {
				url = new URL("http://mobile-service.example:8015/WebServices/MoblieService.asmx");

				// A bare connection to the service is opened only to read its status code. Any
				// IOException leaves responseCode at 0.
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setConnectTimeout(7000);
				responseCode = conn.getResponseCode();

			} catch (IOException e) {
				e.printStackTrace();
			}

			// Only a 200 reply leads to the real call. Any other code returns null, which takes
			// the toast path in onPostExecute.
			if (responseCode == 200) {
				JSONObject map;

				try {
					// Parameters are sent as one JSON string built from the activity's fields at
					// this moment, so the ring range used is the one set before execute.
					map = new JSONObject();
					map.put("userName", name);
					map.put("userPassword", password);
					map.put("proid",proId);
					map.put("lineid", lineId);
					map.put("startring",beginRing);
					map.put("endring", stopRing);

				} catch (JSONException e) {
					e.printStackTrace();
					renum = null;
					return renum;
				}
				JSONObject objectRequest = WebServiceRequester.callWebService(
						"http://mobile-service.example:8015/WebServices/MoblieService.asmx",
						"GetSegmentPostureListData", map.toString(),
						"http://203.0.113.10:8181/");
				try {
					// The payload under "result" is taken as text and parsed later by initNum. A
					// missing key leaves renum null.
					Object object = objectRequest.get("result");
					renum = object.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return renum;
		}


		@Override
		protected void onPostExecute(String result) {
			// renum and result hold the same value here, because doInBackground returns renum.
			if (renum == null) {
				ToastUtils.showToast(DuctPieceTrackActivity.this, "网络异常.建议切换网络");
				ll_loading.setVisibility(View.GONE);
			} else {
				ll_loading.setVisibility(View.GONE);
				initNum(renum);
			}
		}
	}
}
