/*
 * Shows settlement survey data for one monitoring point over a date range, as a two-series line
 * chart and as a table. onCreate reads the saved user name and password and the project and line
 * ids from the launching intent, and sets the range to the month ending today. It then starts
 * PointInfoTask, which fetches the point list from a web service, picks the first point's code (or
 * an empty one) and chains into getData. getData runs ChenJiangDataTask, whose JSON result pocData
 * parses. pocessData then orders the rows by timestamp and fills the arrays that generateData1
 * draws, while the adapter lists the rows as received. Both tasks send the user back to login and
 * clear the stored credentials when the service rejects them.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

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
import listview.tianhetbm.domain.ChenJiangBean;
import listview.tianhetbm.domain.ChenJiangDataBean;
import listview.tianhetbm.utils.PrefUtils;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.Utils;
import listview.tianhetbm.utils.WebServiceRequester;
import listview.tianhetbm.view.CustomDatePicker;

import org.json.JSONException;
import org.json.JSONObject;

public class ChenJiangDataActivity extends BaseActivity{
	@InjectView(R.id.chen_jiang_begin_riqi)
	TextView chen_jiang_begin_riqi;
	@InjectView(R.id.chen_jiang_stop_riqi)
	TextView chen_jiang_stop_riqi;
	@InjectView(R.id.chen_jiang_jiazai)
	TextView chen_jiang_jiazai;
	@InjectView(R.id.chen_jiang_qitv_namecj)
	TextView chen_jiang_qitv_namecj;
	@InjectView(R.id.chen_jiang_cha_xun)
	Button chen_jiang_cha_xun;
	@InjectView(R.id.chen_jiang_tupiao_bar)
	TextView chen_jiang_tupiao_bar;
	@InjectView(R.id.chen_jiang_biaoge_bar)
	TextView chen_jiang_biaoge_bar;
	@InjectView(R.id.chen_jiang_left)
	View leftView;
	@InjectView(R.id.chen_jiang_right)
	View rightView;
	@InjectView(R.id.chen_jiang_right_list)
	ListView chen_jiang_right_list;
	@InjectView(R.id.chen_jiang_linechart_view1)
	LineChartView chen_jiang_linechart_view1;
	@InjectView(R.id.chen_jiang_linechart_view2)
	LineChartView chen_jiang_linechart_view2;
	/**
	 * Picker 1 edits the begin date and stime, picker 2 the end date and etime. Both are built in
	 * initDatePicker before the click listeners that show them can fire.
	 */
	private CustomDatePicker customDatePicker1, customDatePicker2;
	private ConnectivityManager cm;
	/**
	 * Read once in onCreate for the startup fetch. getData re-reads it before every query, so only
	 * that path sees later network changes.
	 */
	private NetworkInfo allNetworkInfo;//当前网络连接信息
	private String name,ps;//用户名，密码
	/**
	 * Taken unchanged from the launching intent's extras, and null if an extra is absent. Both are
	 * sent to both services and passed on to the point chooser.
	 */
	private String proId,lineId;
	/**
	 * Code of the selected point. It is null until PointInfoTask or the point chooser sets it. It
	 * becomes the empty string when no point is returned, which still passes the query button's
	 * null check.
	 */
	private String pointNum;
	/**
	 * Date strings sent as they are to the survey service. They start in yyyy-MM-dd form and are
	 * then replaced by whatever text the pickers hand back.
	 */
	private String stime,etime;
	/**
	 * Rows of the last successful query, in server order. The tab handlers check whether it is
	 * empty to decide if a pane can be shown.
	 */
	private List<ChenJiangBean.Rows> list;
	private ChenJiangListAdapter adapter;
	 private boolean hasLines = true;
	    private boolean hasPoints = true;
	    private ValueShape shape = ValueShape.CIRCLE;
	    private boolean isFilled = false;
	    private boolean hasLabels = false;
	    private boolean isCubic = false;
	    private boolean hasLabelForSelected = false;
	    private boolean hasGradientToTransparent = false;
	    private LineChartData data1;
	    private LineChartData data2;
	    private boolean hasAxes = true;
	    private boolean hasAxesNames = true;

	    /**
	     * Parallel arrays indexed by position in the sorted, de-duplicated rows: a date label, the
	     * total variation and the ratio for each survey. pocessData rebuilds them on every call.
	     */
	    private String[] xAxisChenJiang;
		private float[] cumulativeValues;
		private float[] ratioValues;
		
		private LinearLayout ll_loading;
		private ChenJiangDataBean chenJiangDataBean;

		/**
		 * Only one of these is true at a time. The tab handlers set them, and pocData reads them
		 * to pick the pane to reveal when new rows arrive, even if the tab was switched while
		 * nothing was shown.
		 */
		private boolean showChart = true;
		private boolean showTable = false;
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_chen_jiang_data);
			// Must follow setContentView, because the annotated fields are looked up in the layout
			// it inflates. Every listener below relies on them being non-null.
			ButterKnife.inject(this);
			tvTitle.setText("沉降数据分析");
			cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			allNetworkInfo = cm.getActiveNetworkInfo();
			// Credentials stored by an earlier login, or empty strings when absent. They are sent
			// with both service calls.
			name = PrefUtils.getString(getApplicationContext(), "name", "");
			ps = PrefUtils.getString(getApplicationContext(), "ps", "");
			Intent intent = getIntent();
			lineId = intent.getStringExtra("lineId");
			proId = intent.getStringExtra("proId");
			ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
			chen_jiang_tupiao_bar.setTextColor(Color.RED);
			chen_jiang_biaoge_bar.setTextColor(Color.parseColor("#666666"));
			chen_jiang_tupiao_bar.setOnClickListener(this);
			chen_jiang_biaoge_bar.setOnClickListener(this);
			chen_jiang_cha_xun.setOnClickListener(this);
			chen_jiang_qitv_namecj.setOnClickListener(this);
			leftView.setVisibility(View.VISIBLE);
			rightView.setVisibility(View.GONE);
			
			// Formatting and then parsing today's date drops the time of day, so the Calendar
			// below starts at midnight.
			SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
			chen_jiang_stop_riqi.setText(dateFormater.format(new Date()));
			Date currdate = null;
			try {
				currdate = dateFormater.parse(dateFormater.format(new Date()));
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(currdate);
			// Steps the month back by one. A January start rolls into December of the previous
			// year. Because set does not clamp, a day number past the end of the shorter month
			// spills forward into the following month.
			calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
			chen_jiang_begin_riqi.setText(dateFormater.format(calendar.getTime()));
			// Seeds the query range from the text just set, so the startup query can run before
			// the user touches either picker.
			etime = chen_jiang_stop_riqi.getText().toString().trim();
			stime = chen_jiang_begin_riqi.getText().toString();
			
			// Starts the point lookup, which in turn fires the first data query. The default range
			// above must be in place first, because getData sends stime and etime.
			initjjzt();
			// now is captured once here, so every later picker opening preselects the moment the
			// screen was created, not the moment of the click.
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm", Locale.CHINA);
			String now = sdf.format(new Date());
			initDatePicker();
			chen_jiang_begin_riqi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					customDatePicker1.show(now);
				}
			});
			chen_jiang_stop_riqi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					customDatePicker2.show(now);
				}
			});
			
		}
		/**
		 * Uses the network state read in onCreate. With no connection it only shows a toast, so no
		 * point is chosen and no query runs until the user acts.
		 */
		private void initjjzt() {
			PointInfoTask pointInfoTask = new PointInfoTask();
			if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
				pointInfoTask.execute();
			}else {
				ToastUtils.showToast(getApplicationContext(), "当前无网络");
			}
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.im_finish:
				finish();
				break;
			// Opens the point chooser with request code 1; the chosen point comes back through
			// onActivityResult.
			case R.id.chen_jiang_qitv_namecj:
				Intent intent = new Intent(ChenJiangDataActivity.this, ChenJiangDianActivity.class);
				intent.putExtra("proId", proId);
				intent.putExtra("lineId", lineId);
				startActivityForResult(intent, 1);
				break;
			// Each missing filter stops with its own toast, checked in the order begin, end,
			// point. A query starts only when all three are non-null.
			case R.id.chen_jiang_cha_xun:
				if (stime == null) {
					ToastUtils.showToast(getApplicationContext(), "请选择开始时间");
					break;
				}
				if (etime == null) {
					ToastUtils.showToast(getApplicationContext(), "请选择截止时间");
					break;
				}
				if (pointNum == null) {
					ToastUtils.showToast(getApplicationContext(), "请选择沉降点");
					break;
				}
				if (stime != null && etime != null && pointNum != null) {
						getData();
				} else {
					ToastUtils.showToast(getApplicationContext(), "查询条件是否完整");
				}
				break;
			// Marks the chart tab active in red. With rows present it shows the chart pane;
			// otherwise it hides both panes but still records chart mode for the next result.
			case R.id.chen_jiang_tupiao_bar:
				chen_jiang_tupiao_bar.setTextColor(Color.RED);
				chen_jiang_biaoge_bar.setTextColor(Color.parseColor("#666666"));
				if (list != null && list.size() > 0) {
					leftView.setVisibility(View.VISIBLE);
					rightView.setVisibility(View.GONE);
					showChart = true;
					showTable = false;
				} else {
					leftView.setVisibility(View.GONE);
					rightView.setVisibility(View.GONE);
					showChart = true;
					showTable = false;
				}
				break;
			// Same as the chart tab, but selects the table pane.
			case R.id.chen_jiang_biaoge_bar:
				chen_jiang_biaoge_bar.setTextColor(Color.RED);
				chen_jiang_tupiao_bar.setTextColor(Color.parseColor("#666666"));
				if (list != null && list.size() > 0) {
					leftView.setVisibility(View.GONE);
					rightView.setVisibility(View.VISIBLE);
					showChart = false;
					showTable = true;
				} else {
					leftView.setVisibility(View.GONE);
					rightView.setVisibility(View.GONE);
					showChart = false;
					showTable = true;
				}
				break;
			}
		}
		/**
		 * Re-reads the active network before each query, so a connection lost after startup is
		 * reported with a toast instead of a failing request.
		 */
		private void getData() {
			ChenJiangDataTask chenJiangDataTask = new ChenJiangDataTask();
			allNetworkInfo = cm.getActiveNetworkInfo();
			if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
				chenJiangDataTask.execute();
			} else {
				ToastUtils.showToast(getApplicationContext(), "当前无网络");
			}
		}
		/**
		 * Runs the survey query off the main thread and hands the raw result string to pocData. A
		 * fresh instance is created per query because an AsyncTask can execute only once.
		 */
		private class ChenJiangDataTask extends AsyncTask<String, Integer, String>{
			/**
			 * Stays null on any failure along the way, which onPostExecute reports as a network
			 * error.
			 */
			public String renum = null;
			public int responseCode = 0;
			@Override
			protected void onPreExecute() {
				// Shows the loading overlay on the main thread; both branches of onPostExecute
				// hide it again.
				ll_loading.setVisibility(View.VISIBLE);
			}
			@Override
			protected String doInBackground(String... params) {
				// Opens a plain connection to the service only to read its status code as a
				// reachability check. On an IOException, responseCode stays 0 and no request is
				// sent.
				try {
					URL url = new URL("http://tbm.example:8015/WebServices/MoblieService.asmx"); //server url
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					// Connect timeout of 7000 ms, so an unreachable host fails after about seven
					// seconds.
					conn.setConnectTimeout(7000);
					responseCode = conn.getResponseCode();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (responseCode == 200) {
					// The key spellings here (proid, lineid) differ in case from the proId and
					// lineId keys that PointInfoTask sends.
					JSONObject map=new JSONObject();
					try {
						map.put("userName",name);
						map.put("userPassword",ps);
						map.put("proid",proId);
						map.put("lineid",lineId);
						map.put("pointNum",pointNum);
						map.put("stime",stime);
						map.put("etime",etime);
					} catch (JSONException e) {
						e.printStackTrace();
						renum = null;
						return renum;
					}
					// Calls the GetSurveyDataList operation with the JSON text as its argument.
					// The reply's result member carries the JSON string that pocData parses.
					JSONObject object = WebServiceRequester.callWebService("http://tbm.example:8015/WebServices/MoblieService.asmx", "GetSurveyDataList", map.toString(), "http://203.0.113.10:8181/");
					try {
						// A reply without a result member throws here and leaves renum null.
						Object result = object.get("result");
						renum = result.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				return renum;
			}
			@Override
			protected void onPostExecute(String result) {
				// Reads the field rather than the parameter; both hold the same value, since
				// doInBackground returns renum.
				if (renum == null) {
					ll_loading.setVisibility(View.GONE);
					ToastUtils.showToast(ChenJiangDataActivity.this, "网络异常.建议切换网络");
				} else {	
					ll_loading.setVisibility(View.GONE);
					pocData(renum);
				}
			}
		}
		
		/**
		 * Parses the reply with Gson. A false state whose message contains the credential-error
		 * text sends the user to login, clears the stored name and password and closes this
		 * screen.
		 */
		private void pocData(String renum) {
			Gson gson = new Gson();
			ChenJiangBean chenJiangBean = gson.fromJson(renum, ChenJiangBean.class);
			if (chenJiangBean.state.equals("false") && chenJiangBean.message.contains("请检查用户名密码是否正确")) {
				startActivity(new Intent(ChenJiangDataActivity.this, LoginActivity.class));
				PrefUtils.setString(getApplicationContext(), "name", null);
				PrefUtils.setString(getApplicationContext(), "ps", null);
				finish();
			} else {
				// Replaces the previous rows. The chart and table are rebuilt only for a non-empty
				// list; otherwise both panes are hidden and the old chart data stays in place, out
				// of view.
				list = chenJiangBean.rows;
				if (list != null && list.size() > 0) {
					pocessData();
					// The adapter gets the rows in server order, while the chart uses the sorted,
					// de-duplicated copy built in pocessData.
					adapter = new ChenJiangListAdapter(list);
					chen_jiang_right_list.setAdapter(adapter);
					// Reveals whichever pane the tab bars last selected.
					if (showChart) {
						leftView.setVisibility(View.VISIBLE);
						rightView.setVisibility(View.GONE);
					}
					if (showTable) {
						leftView.setVisibility(View.GONE);
						rightView.setVisibility(View.VISIBLE);
					}
				} else {
					leftView.setVisibility(View.GONE);
					rightView.setVisibility(View.GONE);
					ToastUtils.showToast(ChenJiangDataActivity.this, "没有获得有效数据");
				}
			}
		}
		/**
		 * Builds both pickers with the same bounds, ending at the current minute. Each handler
		 * writes the text it receives to its date field and copies it into stime or etime for the
		 * next query.
		 */
		private void initDatePicker() {
				
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm", Locale.CHINA);
				String now = sdf.format(new Date());
				
				customDatePicker1 = new CustomDatePicker(this,
						new CustomDatePicker.ResultHandler() {
							@Override
							public void handle(String time) {
								chen_jiang_begin_riqi.setText(time);
								stime =chen_jiang_begin_riqi.getText().toString();
							}
						}, "2010-01-01 00:00", now, false);
				customDatePicker1.showSpecificTime(false); // 不显示时和分
				customDatePicker1.setIsLoop(true); // 允许循环滚动
				customDatePicker2 = new CustomDatePicker(this,
						new CustomDatePicker.ResultHandler() {
							@Override
							public void handle(String time) {
								chen_jiang_stop_riqi.setText(time);
								etime =chen_jiang_stop_riqi.getText().toString();
							}
						}, "2010-01-01 00:00", now, false);
				customDatePicker2.showSpecificTime(false); // 不显示时和分
				customDatePicker2.setIsLoop(true); // 允许循环滚动
			}
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Accepts only results for request code 1 that come back with result code 4. The
			// returned bian extra becomes both the label text and the point code sent with the
			// next query.
			if(requestCode == 1 && resultCode == 4){
				String pointName = data.getStringExtra("bian");
				chen_jiang_qitv_namecj.setText(pointName);
				pointNum = pointName;
			}
		}

		/**
		 * Sorts in place by the millisecond number inside MonTime. For a value like
		 * /Date(1500000000000)/, substring(6, length-2) strips the leading six and trailing two
		 * characters and leaves 1500000000000.
		 */
		private static void ListSort(List<ChenJiangBean.Rows> list) {
			Collections.sort(list, new Comparator<ChenJiangBean.Rows>() {
				@Override
				public int compare(ChenJiangBean.Rows o1, ChenJiangBean.Rows o2) {
					// A parse failure is printed and the pair counts as equal, so the sort still
					// completes.
					int flag = 0;
					try {
						//按照时间戳排序
						if (Long.parseLong(o1.MonTime.substring(6, o1.MonTime.length()-2)) > Long.parseLong(o2.MonTime.substring(6, o1.MonTime.length()-2))) {
							flag = 1;
						}
						else if (Long.parseLong(o1.MonTime.substring(6, o1.MonTime.length()-2)) < Long.parseLong(o2.MonTime.substring(6, o1.MonTime.length()-2))){
							flag = -1;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					return flag;
				}
			});
		}
		//处理沉降和变化率数据，予以显示
		private void pocessData() {
			//去掉重复date
			Set<ChenJiangBean.Rows> userSet = new HashSet<ChenJiangBean.Rows>(list);
			// Copying through a HashSet drops rows that are equal under ChenJiangBean.Rows' equals
			// and hashCode, and loses the server order, which ListSort then restores by time.
			List<ChenJiangBean.Rows> listtemp = new ArrayList<ChenJiangBean.Rows>(userSet);
			
			for (int i = 0; i < listtemp.size(); i++) {
			}
			ListSort(listtemp);
			// All three arrays share the de-duplicated list's length, so index i names the same
			// survey in each.
			xAxisChenJiang = new String[listtemp.size()];
			cumulativeValues = new float[listtemp.size()];
			ratioValues = new float[listtemp.size()];
			for (int i = 0; i < listtemp.size(); i++) {
				// An empty format selects yyyy/MM/dd for the axis label.
				xAxisChenJiang[i] = timeStamp2Date(listtemp.get(i).MonTime.substring(6, listtemp.get(i).MonTime.length()-2), "");
				// Var_Total and Var_Ratio must parse as floats; a non-numeric value throws
				// NumberFormatException out of pocessData.
				cumulativeValues[i] = Float.parseFloat(listtemp.get(i).Var_Total);
				ratioValues[i] = Float.parseFloat(listtemp.get(i).Var_Ratio);
			}
			// Only the combined chart is drawn, from the values just stored in the arrays.
			generateData1();
		}
		/**
		 * Treats the string as epoch milliseconds, because Date(long) takes milliseconds. Null,
		 * empty or the literal text null yield an empty string, and an empty format falls back to
		 * yyyy/MM/dd.
		 */
		public static String timeStamp2Date(String seconds,String format) {
			String res = "";
			if(seconds==null || seconds.isEmpty() || seconds.equals("null")){
				return res;
			}
			if(format==null || format.isEmpty()){
				format = "yyyy/MM/dd";
			}
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			res = sdf.format(new Date(Long.valueOf(seconds)));
			return res;
		}
		/**
		 * Same conversion as timeStamp2Date; only the default pattern differs, yyyy-MM-dd.
		 */
		public static String timeStamp2DateFormmter(String seconds,String format) {
			String res = "";
			if(seconds==null || seconds.isEmpty() || seconds.equals("null")){
				return res;
			}
			if(format==null || format.isEmpty()){
				format = "yyyy-MM-dd";
			}
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			res = sdf.format(new Date(Long.valueOf(seconds)));
			return res;
		}
		 /**
	     * 设置沉降量和沉降速率的曲线
	     */
	    private void generateData1() {
	        // Draws total variation in red and rate in green on one chart, each point at x equal
	        // to its index. Both series share one y axis, so they are drawn on a common scale.
	        List<Line> lines = new ArrayList<Line>();
	        List<PointValue> values1 = new ArrayList<PointValue>();
	        for (int j = 0; j < cumulativeValues.length; ++j) {
	            values1.add(new PointValue(j, cumulativeValues[j]));
	        }
	        Line line = new Line(values1);
	        // Point labels show two decimal digits.
	        LineChartValueFormatter chartValueFormatter = new SimpleLineChartValueFormatter(2);
	        line.setFormatter(chartValueFormatter);
	        line.setColor(Color.RED);
	        line.setShape(shape);
	        //设置线上点的大小
	        line.setPointRadius(3);
	        line.setCubic(isCubic);
	        line.setFilled(isFilled);
	        // hasLabels is false, so the negation turns value labels on for every point.
	        line.setHasLabels(!hasLabels);
	        line.setHasLabelsOnlyForSelected(hasLabelForSelected);
	        line.setHasLines(hasLines);
	        line.setHasPoints(hasPoints);
	        line.setStrokeWidth(1);

	        List<PointValue> values2 = new ArrayList<PointValue>();
	        for (int j = 0; j < ratioValues.length; ++j) {
	            values2.add(new PointValue(j, ratioValues[j]));
	        }
	        Line ratioLine = new Line(values2);
	        LineChartValueFormatter ratioFormatter = new SimpleLineChartValueFormatter(2);
	        ratioLine.setFormatter(ratioFormatter);
	        ratioLine.setColor(Color.parseColor("#99CC00"));
	        ratioLine.setShape(shape);
	        ratioLine.setCubic(isCubic);
	        ratioLine.setPointRadius(3);
	        ratioLine.setFilled(isFilled);
	        ratioLine.setHasLabels(!hasLabels);
	        ratioLine.setHasLabelsOnlyForSelected(hasLabelForSelected);
	        ratioLine.setHasLines(hasLines);
	        ratioLine.setHasPoints(hasPoints);
	        ratioLine.setStrokeWidth(1);

	        lines.add(line);
	        lines.add(ratioLine);

	        data1 = new LineChartData(lines);


	        Axis axisX = new Axis();
	        axisX.setTextColor(ChartUtils.COLOR_ORANGE);
	        axisX.setMaxLabelChars(0);
	        List<AxisValue> axisValues = new ArrayList<AxisValue>();
	        // Label i sits at x = i, matching the point indices above, so each date lines up with
	        // its survey.
	        for (int i = 0; i < xAxisChenJiang.length; i++) {
	            axisValues.add(new AxisValue(i).setLabel(xAxisChenJiang[i]));
	        }
	        axisX.setValues(axisValues);
	        axisX.setTextSize(14);
	        axisX.setHasLines(true);
	        axisX.setHasTiltedLabels(true);
	        Axis axisY = new Axis().setHasLines(true);
	        List<AxisValue> values = new ArrayList<AxisValue>();
	        // hasAxesNames is never changed from true, so the axis names and black text always
	        // replace the orange colour set above.
	        if (hasAxesNames) {
	            axisX.setName("日期");
	            axisY.setTextColor(Color.BLACK);
	            axisX.setTextColor(Color.BLACK);
	            axisY.setName("累计量(mm)   沉降速率(mm/d)");
	            
	        } 
	        data1.setAxisXBottom(axisX);
	        data1.setAxisYLeft(axisY);
	        data1.setBaseValue(Float.NEGATIVE_INFINITY);
	        // Horizontal zoom up to 2x and horizontal scrolling let a long date range be read by
	        // dragging.
	        chen_jiang_linechart_view1.setInteractive(true);
	        chen_jiang_linechart_view1.setZoomType(ZoomType.HORIZONTAL);
	        chen_jiang_linechart_view1.setMaxZoom(2f);/* 最大放大比例 */
	        chen_jiang_linechart_view1.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
	        chen_jiang_linechart_view1.setLineChartData(data1);
	    }
	    
	   //设置沉降速率曲线
	    private void generateData2() {
	        // Builds a rate-only chart on the second view, with y-axis labels computed from the
	        // data range.
	        List<Line> lines = new ArrayList<Line>();
	        List<PointValue> values2 = new ArrayList<PointValue>();
	        for (int j = 0; j < ratioValues.length; ++j) {
	            values2.add(new PointValue(j, ratioValues[j]));
	        }
	        Line line = new Line(values2);
	        LineChartValueFormatter chartValueFormatter = new SimpleLineChartValueFormatter(2);
	        line.setFormatter(chartValueFormatter);
	        line.setColor(Color.RED);
	        line.setShape(shape);
	        line.setCubic(isCubic);
	        line.setPointRadius(3);
	        line.setFilled(isFilled);
	        line.setHasLabels(!hasLabels);
	        line.setHasLabelsOnlyForSelected(hasLabelForSelected);
	        line.setHasLines(hasLines);
	        line.setHasPoints(hasPoints);
	        line.setStrokeWidth(1);

	        lines.add(line);
	        data2 = new LineChartData(lines);

	        Axis axisX = new Axis();
	        axisX.setTextColor(ChartUtils.COLOR_ORANGE);
	        axisX.setMaxLabelChars(0);
	        List<AxisValue> axisValues = new ArrayList<AxisValue>();
	        for (int i = 0; i < xAxisChenJiang.length; i++) {
	            axisValues.add(new AxisValue(i).setLabel(xAxisChenJiang[i]));
	        }
	        axisX.setValues(axisValues);
	        axisX.setTextSize(14);
	        axisX.setHasLines(true);
	        axisX.setHasTiltedLabels(false);
	        Axis axisY = new Axis().setHasLines(true);
	        // Six tick slots: slot 0 holds the minimum, slots 1 to 4 step up by a quarter of the
	        // range, and slot 5 is left at 0.
	        float[] dataY = new float[6];
	        // Truncates the rates toward zero before taking the extremes, so 2.7 counts as 2 and
	        // -2.7 as -2.
	        int[] temp = new int[ratioValues.length];
	        for (int i = 0; i < ratioValues.length; i++) {
	        	temp[i] = (int) ratioValues[i];
	        }
	        dataY[0] = Utils.getMin(temp);
	        int max = Utils.getMax(temp);
	        
	        // Integer step. For example, min -3 and max 9 give bc = 3 and ticks -3, 0, 3, 6, 9,
	        // plus the 0 in slot 5. A range under 4 gives bc = 0 and puts every stepped tick at
	        // the minimum.
	        int bc = (int) ((max - dataY[0])/4);
	        for (int i = 1; i <= 4; i++) {
				dataY[i] = dataY[0]+i*bc;
			}
	        axisY.setMaxLabelChars(6);
	        List<AxisValue> values = new ArrayList<AxisValue>();
	        for (int i = 0; i < dataY.length; i++) {
	        	AxisValue value = new AxisValue(dataY[i]);
				values.add(value);
			}
	        axisY.setValues(values);
	        if (hasAxesNames) {
	            axisX.setName("日期");
	            axisY.setTextColor(Color.BLACK);
	            axisX.setTextColor(Color.BLACK);
	            axisY.setName("(mm/d)");
	            
	        } 
	        data2.setAxisXBottom(axisX);
	        data2.setAxisYLeft(axisY);
	        data2.setBaseValue(Float.NEGATIVE_INFINITY);
	        chen_jiang_linechart_view2.setLineChartData(data2);
	    }
	/**
	 * Feeds the table pane, one row per survey record.
	 */
	private class ChenJiangListAdapter extends  BaseAdapter {
		private List<ChenJiangBean.Rows> list;
		public ChenJiangListAdapter(List<ChenJiangBean.Rows> list) {
			this.list = list;
		}
		@Override
		public int getCount() {
			// Needs a non-null list; pocData builds the adapter only for a non-empty one.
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
			// Inflates a fresh row on each call rather than reusing convertView.
			View view = View.inflate(ChenJiangDataActivity.this, R.layout.item_chen_jiang_data, null);
			TextView item_chen_jiang_dh = (TextView) view.findViewById(R.id.item_chen_jiang_dh);
			TextView item_chen_jiang_jcrq = (TextView) view.findViewById(R.id.item_chen_jiang_jcrq);
			TextView item_chen_jiang_csgc = (TextView) view.findViewById(R.id.item_chen_jiang_csgc);
			TextView item_chen_jiang_bcgc = (TextView) view.findViewById(R.id.item_chen_jiang_bcgc);
			TextView item_chen_jiang_scgc = (TextView) view.findViewById(R.id.item_chen_jiang_scgc);
			TextView item_chen_jiang_bcbhl = (TextView) view.findViewById(R.id.item_chen_jiang_bcbhl);
			TextView item_chen_jiang_ljbhl = (TextView) view.findViewById(R.id.item_chen_jiang_ljbhl);
			TextView item_chen_jiang_bhsl = (TextView) view.findViewById(R.id.item_chen_jiang_bhsl);
			item_chen_jiang_dh.setText(list.get(position).Point_Code);
			// Shows the survey date by stripping the wrapper around MonTime's millisecond number
			// and formatting it as yyyy/MM/dd.
			item_chen_jiang_jcrq.setText(timeStamp2Date(list.get(position).MonTime.substring(6, list.get(position).MonTime.length()-2), ""));
			// The three elevations are rounded to two decimals when present and left blank when
			// null.
			if (list.get(position).Elev_Init != null) {
				item_chen_jiang_csgc.setText(String.format("%.2f", Float.parseFloat(list.get(position).Elev_Init)));
			} else {
				item_chen_jiang_csgc.setText("");
			}
			if (list.get(position).Elev_Current != null) {
				item_chen_jiang_bcgc.setText(String.format("%.2f", Float.parseFloat(list.get(position).Elev_Current)));
			} else {
				item_chen_jiang_bcgc.setText("");
			}
			if (list.get(position).Elev_Last != null) {
				item_chen_jiang_scgc.setText(String.format("%.2f", Float.parseFloat(list.get(position).Elev_Last)));
			} else {
				item_chen_jiang_scgc.setText("");
			}
			// The variation values are shown as the raw strings from the server.
			item_chen_jiang_bcbhl.setText(list.get(position).Var_Current);
			item_chen_jiang_ljbhl.setText(list.get(position).Var_Total);
			item_chen_jiang_bhsl.setText(list.get(position).Var_Ratio);
			
			return view;
		}
		
	}
	
	/**
	 * 数据接口
	 *
	 */
	class PointInfoTask extends AsyncTask<String, Integer, String> {
		/**
		 * Fetches the point list for the project and line, selects the first point and starts the
		 * data query. responseCode defaults to 0, so a failed probe skips the request and leaves
		 * response null.
		 */
		public int responseCode;
		public String response = null;
		@Override
		protected void onPreExecute() {
		}
		@Override
		protected String doInBackground(String... params) {
			try {
				URL url = new URL("http://tbm.example:8015/WebServices/MoblieService.asmx"); //server url
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(7000);
				responseCode = conn.getResponseCode();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (responseCode == 200) {
				JSONObject map = new JSONObject();
				try {
					map.put("userName",name);
					map.put("userPassword",ps);
					map.put("proId",proId);
					map.put("lineId",lineId);
					// Requests page 1 with a page size of 10.
					map.put("pageIndex",1);
					map.put("pageSize",10);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Calls GetMONPointInfoList; its result member holds the JSON text that is parsed
				// into ChenJiangDataBean.
				JSONObject object = WebServiceRequester.callWebService("http://tbm.example:8015/WebServices/MoblieService.asmx", "GetMONPointInfoList", map.toString(), "http://203.0.113.10:8181/");
				try {
					Object result = object.get("result");
					response = result.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return response;
		}
		@Override
		protected void onPostExecute(String result) {
			// A null response ends the chain silently: no toast, no point and no query.
			if (response != null) {
				Gson gson = new Gson();
				chenJiangDataBean = gson.fromJson(response, ChenJiangDataBean.class);
				// Same credential-failure handling as pocData.
				if (chenJiangDataBean.state.equals("false") && chenJiangDataBean.message.contains("请检查用户名密码是否正确")) {
					startActivity(new Intent(ChenJiangDataActivity.this, LoginActivity.class));
					PrefUtils.setString(getApplicationContext(), "name", null);
					PrefUtils.setString(getApplicationContext(), "ps", null);
					finish();
				} else {
					// A true state with rows selects the first point's code. Any other state, or
					// an empty list, sets the empty code and the no-point label.
					if (chenJiangDataBean.state.equals("true")) {
						List<ChenJiangDataBean.Rows> list = chenJiangDataBean.rows;
						if (list.size() > 0) {
							chen_jiang_qitv_namecj.setText(list.get(0).Point_Code);
							pointNum = list.get(0).Point_Code;
						} else {
							pointNum = "";
							chen_jiang_qitv_namecj.setText("无沉降点");
						}
					} else {
						pointNum = "";
						chen_jiang_qitv_namecj.setText("无沉降点");
					}
					// Runs the data query in every non-login branch, including the empty-code
					// case, using the default date range set in onCreate.
					getData();
				}
			}
		}
		
	}
}
