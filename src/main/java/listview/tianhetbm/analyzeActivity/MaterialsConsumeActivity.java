/*
 * Queries material consumption over a range of rings from a web service and shows it either as a
 * column chart or as a list. onCreate binds the views and reads the stored credentials and the
 * line, project and machine IDs from the launching intent. It then prefills the ring range and
 * fires a first query through getData. getData starts MaterialsConsumeTask, whose result string
 * goes to pocData. pocData parses it into the parallel ringNums and consumptions arrays for
 * generateDefaultData, and hands the row list to the list adapter. The chart and table tabs set
 * showLeft and showRight, which pocData reads to choose the panel shown after each load.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.formatter.ColumnChartValueFormatter;
import lecho.lib.hellocharts.formatter.SimpleColumnChartValueFormatter;
import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;

import listview.tianhetbm.Activity.LoginActivity;
import listview.tianhetbm.R;
import listview.tianhetbm.base.BaseActivity;
import listview.tianhetbm.domain.MaterialsConsumeBean;
import listview.tianhetbm.utils.NetworkUtils;
import listview.tianhetbm.utils.PrefUtils;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.WebServiceRequester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 材料分析页面
 */
public class MaterialsConsumeActivity extends BaseActivity{
	/**
	 * The same address serves as the reachability probe in doInBackground and as the endpoint of
	 * the web service call.
	 */
	private static final String SERVER_URL = "http://tbm.example:8015/WebServices/MoblieService.asmx";

	@InjectView(R.id.materials_consume_begin_riqi)
	EditText materials_consume_begin_riqi;
	@InjectView(R.id.materials_consume_stop_riqi)
	EditText materials_consume_stop_riqi;
	@InjectView(R.id.materials_consume_spinnerxllist)
	Spinner materials_consume_spinnerxllist;
	@InjectView(R.id.materials_consume_tupiao_bar)
	TextView materials_consume_tupiao_bar;
	@InjectView(R.id.materials_consume_biaoge_bar)
	TextView materials_consume_biaoge_bar;
	
	@InjectView(R.id.materials_consume_left)
	View leftView;
	@InjectView(R.id.materials_consume_right)
    View rightView;
	@InjectView(R.id.materials_consume_biaoti)
	TextView materials_consume_biaoti;
	@InjectView(R.id.materials_consume_linechart_view1)
	ColumnChartView materials_consume_linechart_view1;
	@InjectView(R.id.materials_consume_right_list)
	ListView materials_consume_right_list;
	@InjectView(R.id.materials_consume_chaxun_btn)
	Button materials_consume_chaxun_btn;
	@InjectView(R.id.materials_consume_biaoti_two)
	TextView materials_consume_biaoti_two;
	
	private NetworkInfo allNetworkInfo;
	private ConnectivityManager connectivityManager;
	private String name;
	private String ps;
	private String lineId;
	private String proId;
	private String tbmid;
	private ColumnChartData data;
	/**
	 * Rows from the last successful parse. It stays null until then, and the tab handlers test it
	 * to decide whether any panel may be shown.
	 */
	private List<MaterialsConsumeBean.List> list;
	private MaterialsConsumeListAdapter adapter;
	private LinearLayout ll_loading;
	/**
	 * One-based index into listTemp, sent to the service as mtype. Spinner position 0 becomes 1.
	 */
	private int materialType;
	/**
	 * ringNums and consumptions are parallel arrays of the same length as list, rebuilt on every
	 * non-empty parse.
	 */
	String ringNums[];
	private float[] consumptions;
	private String startRingText;
	private String endRingText;
	private List<String> listTemp= new ArrayList<String>();
	private String selectedType;
	private String mtype;
	/**
	 * Records the panel to show once data arrives. Every tab click sets exactly one of showLeft
	 * and showRight to true.
	 */
	private boolean showLeft=true;
	private boolean showRight=false;
	private String stopRingArg;
	private String startring;
	private String endring;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_materials_consume);
		ButterKnife.inject(this);
		
		tvTitle.setText("材料消耗分析");
		connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		allNetworkInfo = connectivityManager.getActiveNetworkInfo();
		name = PrefUtils.getString(getApplicationContext(), "name", "");
		ps = PrefUtils.getString(getApplicationContext(), "ps", "");
		//接收参数
		Intent intent = getIntent();
		//项目
		lineId = intent.getStringExtra("lineId");
		proId = intent.getStringExtra("proId");
		tbmid = intent.getStringExtra("tbmId");
		ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
		
		// When the p403 extra is present, the range is prefilled to end at that ring and start 20
		// rings earlier. For example, "120" gives 100 to 120, which fits the 20-ring limit checked
		// in onClick.
		stopRingArg = intent.getStringExtra("p403");
		if(stopRingArg !=null){
			int startRingArg = Integer.parseInt(stopRingArg)-20;
			materials_consume_begin_riqi.setText(""+startRingArg);
			materials_consume_stop_riqi.setText(stopRingArg);
		}else{
			materials_consume_begin_riqi.setText("");
			materials_consume_stop_riqi.setText("");
		}
		// The chart tab starts highlighted, matching the initial showLeft=true.
		materials_consume_tupiao_bar.setTextColor(Color.RED);
		materials_consume_biaoge_bar.setTextColor(Color.parseColor("#666666"));
		materials_consume_tupiao_bar.setOnClickListener(this);
		materials_consume_biaoge_bar.setOnClickListener(this);
		materials_consume_chaxun_btn.setOnClickListener(this);
		//下拉列表项目
		listTemp.add("注浆消耗量");
		listTemp.add("盾尾油脂消耗量");
		listTemp.add("集中润滑油脂消耗量");
		listTemp.add("加泥消耗量");
		listTemp.add("泡沫消耗量");
		
		//默认
		materialType = 1;
		// The background task reads these fields, not the EditTexts, so the prefilled range must
		// be copied here before the first getData.
		startRingText = materials_consume_begin_riqi.getText().toString();
		endRingText = materials_consume_stop_riqi.getText().toString();
		ArrayAdapter<String> stringArrayAdapterdw =
		        new ArrayAdapter<String>(this,
		                android.R.layout.simple_spinner_item, listTemp);
		// 第二步：为适配器设置下拉列表下拉时的菜单样式。
		stringArrayAdapterdw.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		// 第三步：将适配器添加到下拉列表上
		materials_consume_spinnerxllist.setAdapter(stringArrayAdapterdw);
		
		//下拉列表选择事件
		materials_consume_spinnerxllist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Converts the zero-based position to the one-based code sent as mtype.
				materialType  = position+1;
				selectedType = listTemp.get(position);
				startRingText = materials_consume_begin_riqi.getText().toString();
				endRingText = materials_consume_stop_riqi.getText().toString();
				materials_consume_biaoti.setText((startRingText+"环至"+endRingText+"环的"+selectedType));
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// The first query runs with the prefilled range and the default material type.
		getData();
		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		//-------------------返回-----------------------------
		case R.id.im_finish://返回
			finish();
			break;
		//查询按钮
		case R.id.materials_consume_chaxun_btn:
			// Re-reads the range before validating it, because the task sends these fields.
			startRingText = materials_consume_begin_riqi.getText().toString();
			endRingText = materials_consume_stop_riqi.getText().toString();
			materials_consume_biaoti.setText((startRingText+"环至"+endRingText+"环的"+selectedType));
			if(startRingText.length() > 0&&endRingText.length() > 0){
				// A range of 100 to 120 differs by 20 and is queried. A range of 100 to 121
				// differs by 21 and is refused with a toast.
				if(Integer.parseInt(endRingText) - Integer.parseInt(startRingText) <=20){
					getData();
				}else{
					ToastUtils.showToast(getApplicationContext(), "请查询20环以内");
				}
			}else{
				ToastUtils.showToast(getApplicationContext(), "请输入有效环号");
			}
			break;
		//--------------------图表------------------------------
		case R.id.materials_consume_tupiao_bar:
			materials_consume_tupiao_bar.setTextColor(Color.RED);
			materials_consume_biaoge_bar.setTextColor(Color.parseColor("#666666"));
			if(list!=null&&list.size()>0){
				leftView.setVisibility(View.VISIBLE);
				rightView.setVisibility(View.GONE);
				showLeft = true;
				showRight = false;
			}else{
				leftView.setVisibility(View.GONE);
				rightView.setVisibility(View.GONE);
				showLeft = true;
				showRight = false;
			}
			break;
		case R.id.materials_consume_biaoge_bar:
			materials_consume_biaoge_bar.setTextColor(Color.RED);
			materials_consume_tupiao_bar.setTextColor(Color.parseColor("#666666"));
			if(list!=null&&list.size()>0){
				leftView.setVisibility(View.GONE);
				rightView.setVisibility(View.VISIBLE);
				showLeft = false;
				showRight = true;
			}else{
				leftView.setVisibility(View.GONE);
				rightView.setVisibility(View.GONE);
				showLeft = false;
				showRight = true;
			}
			break;
				
		}
	}
	/**
	 * 获取数据
	 */
	private void getData(){
		//网络获取数据
		if(NetworkUtils.isAvailable(getApplicationContext())){
			// Each call starts a new task. An earlier task still running is not cancelled, and
			// both post their results.
			MaterialsConsumeTask materialsConsumeTask = new MaterialsConsumeTask();
			materialsConsumeTask.execute();
		}else{
			ToastUtils.showToast(getApplicationContext(), "当前无网络");
		}
	}
	private class MaterialsConsumeTask extends AsyncTask<String, Integer, String>{
		/**
		 * renum carries the service result to onPostExecute. responseCode stays 0 unless the probe
		 * connection answers.
		 */
		public String renum = null;
		public int responseCode = 0 ;
		protected void onPreExecute(){
			ll_loading.setVisibility(View.VISIBLE);
		}
		@Override
		protected String doInBackground(String... params) {
			try {
				// The endpoint is first opened with a 7-second connect timeout. The web service is
				// called only if this answers 200. An IOException leaves responseCode at 0, so the
				// task returns null.
				URL url = new URL(SERVER_URL);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(7000);
				responseCode = conn.getResponseCode();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(responseCode == 200){
				JSONObject map = null;
				try {
					// The request object carries the credentials, the three IDs, the ring range as
					// typed, and the material type as a string.
					map = new JSONObject();
					map.put("userName",name);
					map.put("userPassword", ps);
					map.put("proid", proId);
					map.put("lineid", lineId);
					map.put("tbmid", tbmid);
					map.put("startring", startRingText);
					map.put("endring", endRingText);
					map.put("mtype",""+materialType);
				} catch (JSONException e2) {
					e2.printStackTrace();
					renum = null;
					return null;
				}
				// Invokes GetMaterialConsumptionData with the JSON text. The string form of the
				// reply's result field becomes the task's result. If result is absent, renum stays
				// null.
				JSONObject object = WebServiceRequester.callWebService(SERVER_URL, "GetMaterialConsumptionData", map.toString(), "http://203.0.113.1:8181/");
				try {
					Object result = object.get("result");
					renum = result.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			return renum;
		}
		protected void onPostExecute(String result) {
			// The loading overlay is hidden in both branches. Only a non-null result is parsed.
			if(renum != null){
				ll_loading.setVisibility(View.GONE);
				//解析数据
				pocData(renum);
			}else{
				ll_loading.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * 解析数据
	 * @param renum
	 */
	private void pocData(String renum) {
		// Parses the reply with Gson into MaterialsConsumeBean. A reply that reports a credential
		// failure is handled before any rows are read.
		Gson gson = new Gson();
		MaterialsConsumeBean materialsConsumeBean = gson.fromJson(renum,MaterialsConsumeBean.class);
		// A false state whose message contains the credential-error text clears the stored name
		// and ps, opens LoginActivity and closes this screen.
		if(materialsConsumeBean.state.equals("false") && materialsConsumeBean.message.contains("请检查用户名密码是否正确")){
			startActivity(new Intent(this, LoginActivity.class));
			PrefUtils.setString(getApplicationContext(), "name", null);
			PrefUtils.setString(getApplicationContext(), "ps", null);
			finish();
		}else{
			list = materialsConsumeBean.list;
			if(list != null && list.size()>0){
				ringNums= new String[list.size()];
				consumptions = new float[list.size()];
				for(int i=0;i<list.size();i++){
					ringNums[i]=list.get(i).RingNum;
					// A null consumption is charted as 0, so every ring keeps a column. The list
					// shows a blank cell for that ring instead.
					if(list.get(i).MaterialConsumption!=null){
						consumptions[i]=Float.parseFloat(list.get(i).MaterialConsumption);
					}else{
						consumptions[i]=0;
					}
				}
				// The unit in the subtitle is taken from the first row only.
				materials_consume_biaoti_two.setText(selectedType+"("+list.get(0).Unit+")");
				//加载表数据
				generateDefaultData(consumptions);
				adapter = new MaterialsConsumeListAdapter(list);
				materials_consume_right_list.setAdapter(adapter);
				
				// Because the tab handlers always set these two flags opposite, only one panel
				// ends up visible.
				if(showLeft){
					leftView.setVisibility(View.VISIBLE);
					rightView.setVisibility(View.GONE);
				}
				if(showRight){
					leftView.setVisibility(View.GONE);
					rightView.setVisibility(View.VISIBLE);
				}
			
			}else{
				leftView.setVisibility(View.GONE);
				rightView.setVisibility(View.GONE);
				ToastUtils.showToast(getApplicationContext(), "没有获得有效数据");
			}
		}
	}
	
	 /**
	  * Builds one column per consumption value, each holding a single orange subcolumn with its
	  * value labelled. X-axis value i is labelled ringNums[i], so ringNums must already hold the
	  * same number of entries as consumptions, as pocData ensures.
	  */
	 private void generateDefaultData(float[] consumptions) {  
		   
		    List<Column> columns = new ArrayList<Column>();  
		    for (int j = 0; j < consumptions.length; ++j) {  
		    	 List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();  
		         values.add(new SubcolumnValue(consumptions[j], ChartUtils.COLOR_ORANGE));  
		       
		        Column column = new Column(values);  
		     
		        // Labels show four decimal places; for example, a consumption of 2.5 is labelled
		        // 2.5000.
		        ColumnChartValueFormatter chartValueFormatter = new SimpleColumnChartValueFormatter(4);  
		        column.setFormatter(chartValueFormatter);;  
		        column.setHasLabels(true);  
		        column.setHasLabelsOnlyForSelected(false);  
		        columns.add(column);  
		    }  
		    data = new ColumnChartData(columns);  
		   

		    Axis axisX = new Axis();  
		    Axis axisY = new Axis().setHasLines(true);  
		  
		    axisX.setHasLines(true);  
		    axisX.setMaxLabelChars(2);
		   
		    List<AxisValue> values = new ArrayList<AxisValue>();  
		    // Axis value i lines up with column i, so each column sits above its ring number.
		    for (int i = 0; i <ringNums.length; ++i) {  
		        values.add(new AxisValue(i).setLabel(ringNums[i]));  
		    }    
		    axisX.setTextSize(12);//轴标签文字大小  
		    axisY.setTextSize(12);//轴标签文字大小  
		    axisX.setValues(values);  
		    axisX.setTextColor(Color.BLACK);//轴标签颜色  
		    axisY.setTextColor(Color.BLACK);//轴标签颜色  
		    axisY.setName("");//轴名称  
		    axisX.setName("环号");  

		    data.setAxisXBottom(axisX);  
		    data.setAxisYLeft(axisY);  
		   
		  
		    // Interactivity must stay on for columns to be tapped. Horizontal zoom, up to 2x, and
		    // horizontal container scrolling let wide ring ranges be panned.
		    materials_consume_linechart_view1.setInteractive(true);//是否可交互否则不能点列 
		    materials_consume_linechart_view1.setZoomType(ZoomType.HORIZONTAL);
		    materials_consume_linechart_view1.setMaxZoom(2f);//最大放大比例  
		    materials_consume_linechart_view1.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
		    materials_consume_linechart_view1.setColumnChartData(data);  
	 }
	 
	 /**
	  * Backs the table panel with the parsed rows, one row per ring showing the ring number,
	  * material name and formatted consumption.
	  */
	 private class MaterialsConsumeListAdapter extends BaseAdapter{
			
		    List<MaterialsConsumeBean.List> list;
		    public MaterialsConsumeListAdapter(List<MaterialsConsumeBean.List> list){
		    	this.list = list;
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
				// A new row view is inflated for every position; convertView is not reused.
				View view = View.inflate(MaterialsConsumeActivity.this, R.layout.item_materials_consume, null);
				TextView materials_consume_item_hh = (TextView) view.findViewById(R.id.materials_consume_item_hh);
				TextView materials_consume_dwjxs_item = (TextView) view.findViewById(R.id.materials_consume_dwjxs_item);
				TextView materials_consume_dwjxx_item = (TextView) view.findViewById(R.id.materials_consume_dwjxx_item);
				materials_consume_item_hh.setText(list.get(position).RingNum);
				materials_consume_dwjxs_item.setText(list.get(position).MaterialName);
				if(list.get(position).MaterialConsumption!=null){
					// The consumption is shown with four decimals followed by the row's unit. For
					// example, "1.5" with unit "t" becomes "1.5000t".
					materials_consume_dwjxx_item.setText(String.format("%.4f",Float.parseFloat(list.get(position).MaterialConsumption))+list.get(position).Unit);
				}else{
					materials_consume_dwjxx_item.setText("");
				}
				return view;
			}
	 }
}
