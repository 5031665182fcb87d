/*
 * Loads excavated earth volume readings for a range of ring numbers from a web service and shows
 * them either as a line chart (left pane) or as a list (right pane). `onCreate` reads the stored
 * credentials and the intent extras, pre-fills the range and calls `getData`. `getData` starts an
 * `ExcavatedEarthVolumeTask`, which does the network work off the main thread. Its result goes
 * through `initNum`, which parses it with Gson, then `pocessData`, which builds the parallel
 * arrays, then `generateData`, which builds the chart. The `begin`/`stop` fields and the
 * credentials are written on the main thread and read by the background task.
 * `leftSelected`/`rightSelected` remember the chosen tab between queries.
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
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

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
import listview.tianhetbm.domain.ExcavatedEarthVolumeBean;
import listview.tianhetbm.utils.PrefUtils;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.WebServiceRequester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 出土量分析
 */
public class ExcavatedEarthVolumeActivity extends BaseActivity  {

	/**
	 * These fields are filled by `ButterKnife.inject` in `onCreate` through the generated
	 * injector, and stay unset before that call.
	 */
	@InjectView(R.id.excavated_earth_volume_tupiao_bar) TextView excavated_earth_volume_tupiao_bar;
	@InjectView(R.id.excavated_earth_volume_biaoge_bar) TextView excavated_earth_volume_biaoge_bar;
	@InjectView(R.id.excavated_earth_volume_begin_huanhao) EditText excavated_earth_volume_begin_huanhao;
	@InjectView(R.id.excavated_earth_volume_stop_huanhao) EditText excavated_earth_volume_stop_huanhao;
	@InjectView(R.id.excavated_earth_volume_chaxun_btn) Button excavated_earth_volume_chaxun_btn;
	@InjectView(R.id.excavated_earth_volume_left) View leftView;
	@InjectView(R.id.excavated_earth_volume_right) View rightView;
	@InjectView(R.id.excavated_earth_volume_linechart_view) LineChartView excavated_earth_volume_linechart_view;
	@InjectView(R.id.excavated_earth_volume_right_list) ListView excavated_earth_volume_right_list;
	
	//初始化参数
	private ConnectivityManager cm;
	/**
	 * Refreshed in `getData` before every query, so a network change after `onCreate` is seen.
	 */
	private NetworkInfo allNetworkInfo;
	/**
	 * `name` and `ps` come from preferences and are sent with each request; `initNum` clears them
	 * when the server rejects the login.
	 */
	private String name;
	private String ps;
	private String lineId;
	private String proId;
	/**
	 * `begin` and `stop` hold the ring range as typed text. They are sent unchanged as
	 * `startring`/`endring` from the background task.
	 */
	private String stop;
	/**
	 * Read only in `onCreate` from the `p403` extra, to pre-fill the range.
	 */
	private String stopRing;
	private String begin;
	private String tbmId;

	//图形控件所需的参数
	private LineChartData data;
	/**
	 * `paramValues` and `xAxisExcavated` are parallel arrays: index i holds the value and the ring
	 * label of `list` item i.
	 */
	private float[] paramValues;
	private String[] xAxisExcavated;
	/**
	 * Styling flags read by `generateData` when it configures the line and axes.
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
	 * These two flags are always set as opposites. They let `initNum` reveal the pane of the last
	 * chosen tab once results arrive.
	 */
	private boolean leftSelected = true;
	private boolean rightSelected = false;
	/**
	 * Holds the last parsed result and is null until the first response without a login failure.
	 * The tab handlers check it to decide whether any pane can be shown.
	 */
	private List<ExcavatedEarthVolumeBean.List> list;
	private ExcavatedEarthVolumeListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_excavated_earth_volume);
		// Must run before any injected field is touched.
		ButterKnife.inject(this);
		tvTitle.setText("出土量分析");
		//得到是否能连接网络的结果.
		cm=(ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		allNetworkInfo=cm.getActiveNetworkInfo();

		//得到登陆之后传递过来的用户名密码.
		name = PrefUtils.getString(getApplicationContext(), "name", "");
		ps = PrefUtils.getString(getApplicationContext(), "ps", "");

		//由TBM列表传递过来的线路id.
		Intent intent=getIntent();
		lineId=intent.getStringExtra("lineId");
		proId=intent.getStringExtra("proId");
		tbmId=intent.getStringExtra("tbmId");
		// When `p403` is present, the range defaults to the 50 rings ending there.
		stopRing = intent.getStringExtra("p403");

		//默认查询传入环号之前的50环.
		if (stopRing!=null) {
			// Worked example: a `p403` of "120" gives a begin of 70 and a stop of 120. Text that
			// is not an integer makes `parseInt` throw.
			int beginRing = Integer.parseInt(stopRing) - 50;
			excavated_earth_volume_begin_huanhao.setText("" + beginRing);
			excavated_earth_volume_stop_huanhao.setText(stopRing);
		}else {
			excavated_earth_volume_begin_huanhao.setText("");
			excavated_earth_volume_stop_huanhao.setText("");
		}
		excavated_earth_volume_tupiao_bar.setTextColor(Color.RED);
		excavated_earth_volume_biaoge_bar.setTextColor(Color.parseColor("#666666"));
		excavated_earth_volume_tupiao_bar.setOnClickListener(this);
		excavated_earth_volume_biaoge_bar.setOnClickListener(this);
		excavated_earth_volume_chaxun_btn.setOnClickListener(this);
		leftView.setVisibility(View.VISIBLE);
		rightView.setVisibility(View.GONE);
		//得到查询条件.
		begin = excavated_earth_volume_begin_huanhao.getText().toString();
		stop = excavated_earth_volume_stop_huanhao.getText().toString();
		getData();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_finish:
			finish();
			break;

		case R.id.excavated_earth_volume_chaxun_btn:
			begin = excavated_earth_volume_begin_huanhao.getText().toString();
			stop = excavated_earth_volume_stop_huanhao.getText().toString();
			if (begin!=null && stop!=null && !begin.isEmpty() && !stop.isEmpty()) {
				// The span may be at most 50 rings. Begin 70 with stop 120 gives 50 and runs the
				// query; begin 69 gives 51 and shows a toast instead. Non-numeric text makes
				// `parseInt` throw.
				if (Integer.parseInt(stop)-Integer.parseInt(begin)<=50) {
					getData();
				}else {
					ToastUtils.showToast(getApplicationContext(), "请查询50环以内");
				}
			}else {
				ToastUtils.showToast(getApplicationContext(), "请输入有效的环号");
			}
			break;


		// The chart tab turns red at once. If there is no data, both panes are hidden, but the
		// selection is still recorded so the next successful query opens the chart.
		case R.id.excavated_earth_volume_tupiao_bar:
			//如果没有数据，则左右均不显示，否则，得到数据并加到表格中显示,
			excavated_earth_volume_tupiao_bar.setTextColor(Color.RED);
			excavated_earth_volume_biaoge_bar.setTextColor(Color.parseColor("#666666"));
			if (list!=null && list.size()>0) {
				leftView.setVisibility(View.VISIBLE);
				rightView.setVisibility(View.GONE);
				leftSelected = true;
				rightSelected = false;
			}else {
				//如果没有数据时，则左右均不显示，
				leftView.setVisibility(View.GONE);
				rightView.setVisibility(View.GONE);
				leftSelected = true;
				rightSelected = false;
			}
			break;
		// The list tab mirrors the chart tab: it shows the list pane only when data exists and
		// records the selection either way.
		case R.id.excavated_earth_volume_biaoge_bar:
			excavated_earth_volume_biaoge_bar.setTextColor(Color.RED);
			excavated_earth_volume_tupiao_bar.setTextColor(Color.parseColor("#666666"));
			if (list!=null && list.size()>0) {
				leftView.setVisibility(View.GONE);
				rightView.setVisibility(View.VISIBLE);
				leftSelected = false;
				rightSelected = true;
			}else {
				//如果没有数据时，则左右均不显示，
				leftView.setVisibility(View.GONE);
				rightView.setVisibility(View.GONE);
				leftSelected = false;
				rightSelected = true;
			}
			break;
		default:
			break;
		}
	}

	//得到当前动态参数.
	private void getData() {
		// A new task is built on every call because an `AsyncTask` instance can execute only once.
		ExcavatedEarthVolumeTask excavatedEarthVolumeTask = new ExcavatedEarthVolumeTask();
		allNetworkInfo=cm.getActiveNetworkInfo();
		// Without an available network, no task runs and only a toast is shown.
		if(allNetworkInfo!=null && allNetworkInfo.isAvailable()){
			excavatedEarthVolumeTask.execute();
		}else{
			ToastUtils.showToast(getApplicationContext(), "当前无网络");
		}
	}

	private void initNum(String response) {
		Gson gson=new Gson();
		ExcavatedEarthVolumeBean excavatedEarthVolumeBean = gson.fromJson(response, ExcavatedEarthVolumeBean.class);
		// A `false` state whose message contains the credential-error text clears the stored name
		// and password, opens the login screen and closes this one. Any other response is treated
		// as data.
		if (excavatedEarthVolumeBean.state.equals("false") && excavatedEarthVolumeBean.message.contains("请检查用户名密码是否正确")) {
			startActivity(new Intent(ExcavatedEarthVolumeActivity.this,LoginActivity.class));
			PrefUtils.setString(getApplicationContext(), "name", null);
			PrefUtils.setString(getApplicationContext(), "ps", null);
			finish();
		}else {
			// Replacing `list` here lets the tab handlers judge visibility by the latest result.
			list = excavatedEarthVolumeBean.list;
			if (list!=null && list.size()>0) {
				pocessData();
				adapter = new ExcavatedEarthVolumeListAdapter(list);
				excavated_earth_volume_right_list.setAdapter(adapter);
				// Because the flags are opposites, exactly one of these two branches runs.
				if (leftSelected) {
					leftView.setVisibility(View.VISIBLE);
					rightView.setVisibility(View.GONE);
				}
				if (rightSelected) {
					leftView.setVisibility(View.GONE);
					rightView.setVisibility(View.VISIBLE);
				}
			}else {
				// An empty or missing list hides both panes and shows a toast.
				leftView.setVisibility(View.GONE);
				rightView.setVisibility(View.GONE);
				ToastUtils.showToast(getApplicationContext(), "没有获得有效数据");
			}
		}

	}

	private void pocessData() {
		// Each item's `Num` becomes an x-axis label, and its `ParamValue` is parsed as a float for
		// the y value. For example, item 0 with `Num` "70" and `ParamValue` "35.2" gives the label
		// "70" and the value 35.2f. A value that is not numeric makes `parseFloat` throw.
		xAxisExcavated = new String[list.size()];
		paramValues = new float[list.size()];
		for (int i = 0; i < list.size(); i++) {
			xAxisExcavated[i]=list.get(i).Num;
			paramValues[i] = Float.parseFloat(list.get(i).ParamValue);
		}
		generateData();
	}

	//设置各种属性.
	private void generateData() {
		//创建一条线（把点连成一条线），设置Y的值
		List<Line> lines = new ArrayList<Line>();
		// Points are placed at x = index j, not at the ring number. The axis labels below map each
		// index back to its ring.
		List<PointValue> points2 = new ArrayList<PointValue>();
		for (int j = 0; j < paramValues.length; j++) {
			points2.add(new PointValue(j, paramValues[j]));
		}
		Line line2 = new Line(points2);
		line2.setColor(Color.RED);
		line2.setShape(shape);
		line2.setCubic(isCubic);
		line2.setFilled(isFilled);
		line2.setHasLabels(hasLabels);
		line2.setHasLabelsOnlyForSelected(hasLabelForSelected);
		line2.setHasLines(hasLines);
		//点
		line2.setHasPoints(!hasPoints);
		line2.setHasLabelsOnlyForSelected(hasGradientToTransparent);
		line2.setStrokeWidth(0); // 设置线条粗细
		lines.add(line2);

		//将线放到data中
		data = new LineChartData(lines);
		//设置x和y轴
		Axis axisX = new Axis(); // X轴
		axisX.setTextColor(ChartUtils.COLOR_ORANGE); // 设置字体颜色
		axisX.setMaxLabelChars(8); // X轴标签最多字符数
		List<AxisValue> mAxisValues = new ArrayList<AxisValue>();//将x轴上的数据转为纯文本形式.
		//设置x轴显示的数据
		for (int i = 0; i < xAxisExcavated.length; i++) {
			mAxisValues.add(new AxisValue(i).setLabel(xAxisExcavated[i]));
		}

		axisX.setValues(mAxisValues);  //填充X轴的坐标名称
		axisX.setTextSize(9);//设置字体大小
		axisX.setHasLines(true); // x 轴分割线

		axisX.setHasTiltedLabels(false); // x轴上文字不倾斜显示
		Axis axisY = new Axis().setHasLines(true); // Y轴
		if (hasAxesNames) {
			axisX.setName("环号");
			axisY.setTextColor(Color.BLACK); // 设置字体颜色
			axisX.setTextColor(Color.BLACK); // 设置字体颜色
			axisY.setName("");// y轴标注
			axisY.setTextSize(9);// 设置字体大小
		}
		//以上是设置x和y轴，下面是将设置好的x和y放到data中去.

		data.setAxisXBottom(axisX); // 横坐标在底部显示
		data.setAxisYLeft(axisY); // 纵坐标在左部显示
		data.setBaseValue(Float.NEGATIVE_INFINITY); // 设置图表的起点为负无穷
		// Setting new data replaces whatever chart the previous query drew.
		excavated_earth_volume_linechart_view.setLineChartData(data);


	}


	/**
	 * Returns the server's `result` text, or null when the probe fails, the code is not 200, or
	 * any JSON step throws. `onPostExecute` uses null to mean a communication error.
	 */
	private class ExcavatedEarthVolumeTask extends AsyncTask<String, Integer, String>{
		public String response = null;
		public int responseCode = 0;
		@Override
		protected String doInBackground(String... params) {
			try {
				// This first connection only reads the HTTP status, with a 7-second connect
				// timeout. The real request is sent only when that status is 200.
				HttpURLConnection conn = (HttpURLConnection) new URL("http://tbm.example:8015/WebServices/MoblieService.asmx").openConnection();
				conn.setConnectTimeout(7000);
				responseCode = conn.getResponseCode();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(responseCode==200){
				JSONObject object;
				try {
					// The request body carries the credentials, the project, line and TBM IDs from
					// the intent, and the ring range.
					object = new JSONObject();
					object.put("userName",name);
					object.put("userPassword",ps);
					object.put("proid",proId);
					object.put("lineid",lineId);
					object.put("startring",begin); //开始环号
					object.put("endring",stop); //结束环号
					object.put("tbmId", tbmId);//TBM设备id
				} catch (JSONException e2) {
					e2.printStackTrace();
					return response;
				}
				//获取信息并在主线程中显示.
				JSONObject resultObject = WebServiceRequester.callWebService("http://tbm.example:8015/WebServices/MoblieService.asmx",
						"GetSlagAmountData", object.toString(), "http://203.0.113.10:8181/");
				try {
					// Only the `result` member of the reply is kept, as a string, and it is what
					// `initNum` later parses.
					Object result = resultObject.get("result");
					response = result.toString();
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
			return response;
		}
		@Override
		protected void onPostExecute(String result) {
			//判断是否有通信异常.
			if (response==null) {
				ToastUtils.showToast(ExcavatedEarthVolumeActivity.this, "网络异常.建议切换网络");
			}else {
				initNum(response);
			}

		}

	}

	/**
	 * Shows one row per item of the list passed in, keeping a reference to that list rather than a
	 * copy.
	 */
	private class ExcavatedEarthVolumeListAdapter extends BaseAdapter{
		private List<ExcavatedEarthVolumeBean.List> list;

		public ExcavatedEarthVolumeListAdapter(List<ExcavatedEarthVolumeBean.List> list){
			this.list=list;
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
			// A fresh row is inflated for each position. It shows the ring number, and the value
			// followed by its unit in parentheses; for example, `ParamValue` "35.2" with unit "t"
			// shows "35.2(t)".
			View view = View.inflate(ExcavatedEarthVolumeActivity.this, R.layout.item_excavated_earth_volume, null);
			TextView excavated_earth_volume_scsp_item = (TextView)view.findViewById(R.id.excavated_earth_volume_scsp_item);
			TextView excavated_earth_volume_scgc_item = (TextView)view.findViewById(R.id.excavated_earth_volume_scgc_item);
			excavated_earth_volume_scsp_item.setText(list.get(position).Num);
			excavated_earth_volume_scgc_item.setText(list.get(position).ParamValue+"("+list.get(position).Unit+")");
			return view;
		}

	}




}
