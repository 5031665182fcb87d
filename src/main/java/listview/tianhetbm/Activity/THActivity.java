/*
 * Shows industry statistics: two background requests to one web service feed a stacked column
 * chart of per-company figures, two detail panels for the selected company, and a list of machine
 * counts per type with their total. onCreate reads the stored credentials and a network snapshot,
 * then getNetworkData starts both AsyncTasks. Each task posts its JSON string back on the UI
 * thread, where Gson parses it. getDataResult puts a summed row at the front of listnum, and
 * listnum, list1 and stringX share indexes, so tapping column n shows row n through setFronDade. A
 * credential-rejection message from either service clears the stored name and password and opens
 * LoginActivity.
 */
package listview.tianhetbm.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;

import listview.tianhetbm.R;
import listview.tianhetbm.base.BaseActivity;
import listview.tianhetbm.domain.InstrumenyBean;
import listview.tianhetbm.domain.tbmTupeBean;
import listview.tianhetbm.utils.PrefUtils;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.WebServiceRequester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行业统计
 */
public class THActivity extends BaseActivity{

	@InjectView(R.id.zjxmname)
    TextView Zjxmname;
	@InjectView(R.id.gdxmname)
	TextView  Gdxmname;
	@InjectView(R.id.ZJ_tyxl)
	TextView ZJtyxl;
	@InjectView(R.id.ZJ_nsxl)
	TextView ZJnsxl;
	@InjectView(R.id.ZJ_tbmxl)
	TextView ZJtbmxl;
	@InjectView(R.id.GD_tyxl)
	TextView  GDtyxl;
	@InjectView(R.id.GD_nsxl)
	TextView  GDnsxl;
	@InjectView(R.id.GD_tbmxl)
	TextView  GDtbmxl;
	@InjectView(R.id.ZJ_xlhj)
	TextView  zJxlhj;
	@InjectView(R.id.GD_xlhj)
	TextView  gDxlhj;
	@InjectView(R.id.lvtbmbun)
	ListView lvtbmbun;
	@InjectView(R.id.sumnum)
	TextView sumnum;

	private ColumnChartView pillarMap; //柱状图
	/**
	 * Chart model, rebuilt by each generateStackedData call.
	 */
	private ColumnChartData data;
	/**
	 * Per-company rows from the service; after getDataResult, index 0 holds the summed row, so its
	 * indexes line up with chart column indexes.
	 */
	private List<InstrumenyBean.gslb> listnum = new ArrayList<InstrumenyBean.gslb>();
	private  ArrayList<String> stringX;//x轴柱状图名字
	/**
	 * One two-element array per listnum row, the under-construction value then the pigeonhole
	 * value, which become the two stacked subcolumns of that row's column.
	 */
	private ArrayList<float[]> list1;
	private ArrayList<String> listSteing;

	private int excavateTimenum;//掘进时间
	private int stopTimenum;//停机时间
	private int assemblyTimenum;//安装时间

	private float assemblyTimenum1;//安装时间
	private float pigeonhole;

	private ConnectivityManager cm;

	/**
	 * Network state captured once in onCreate; getNetworkData decides from this snapshot rather
	 * than asking again.
	 */
	private NetworkInfo allNetworkInfo;
	private String name;
	private String ps;

	private Timer timer;
	private Handler handler;
	private boolean hasLabelsOutside = false;
	private boolean hasCenterCircle = false;
	private boolean hasCenterText1 = false;;
    private boolean hasCenterText2= false;
	private boolean isExploded = false;
	/**
	 * Chart switches read by generateStackedData: value labels on every column, axis names, axes,
	 * and labels only on the selected column.
	 */
	private boolean hasLabels = true;
	private boolean hasAxesNames = true;
	private boolean hasAxes = true;

	private boolean hasLabelForSelected = false;
	int[] COLORSY ={ChartUtils.darkenColor(Color.parseColor("#87CEEB")),//天空蓝
			        ChartUtils.darkenColor(Color.parseColor("#33B5E5")),//天蓝色
			        ChartUtils.COLOR_ORANGE};

	/**
	 * Indexed by subcolumn position in generateStackedData, so each list1 array can hold at most
	 * two values.
	 */
	private Integer[] COLORS = {ChartUtils.COLOR_BLUE,ChartUtils.darkenColor(Color.CYAN)};


	/**
	 * Set by inittbmTypenum just before the adapter is attached; MytbmnumAdapter reads it
	 * directly.
	 */
	ArrayList<tbmTupeBean.TbmType> tbmtypelist;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: the content view and injection must come before any use of the injected
		// views, and the credentials and network snapshot must be read before getNetworkData
		// starts tasks that use them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_th);
		ButterKnife.inject(this);
		tvTitle.setText("设备统计");

		pillarMap = (ColumnChartView) findViewById(R.id.pillar_map);

		pillarMap.setInteractive(true);

		name = PrefUtils.getString(getApplicationContext(), "name", "");
		ps = PrefUtils.getString(getApplicationContext(), "ps", "");

		cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		allNetworkInfo = cm.getActiveNetworkInfo();

		// A column tap calls setFronDade with that column's index.
		pillarMap.setOnValueTouchListener(new ValueTouchListener());
		pillarMap.setZoomEnabled(true);

		getNetworkData();

	}
	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}
	private void getNetworkData() {
		// 判断是否有网络信号
		TbmTypenumTask TbmTypenu = new TbmTypenumTask();
		getInstrumenyData getInstrumenyDataTask=new getInstrumenyData();
			// Both tasks start only when the onCreate snapshot reports an available network;
			// otherwise a toast is shown and nothing is loaded. The two tasks fill separate parts
			// of the screen.
			if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
				// 联网了
				getInstrumenyDataTask.execute();
				TbmTypenu.execute();
			} else {
				// 没联网
				ToastUtils.showToast(getApplicationContext(), "当前无网络");
			}

	}
	//设置tbm类型个数
	private void inittbmTypenum(String renum) {
		// Parses the type-count JSON. On success it attaches the type list and sums Num over all
		// types for the total, so types with 3, 5 and 2 machines show 10.
		Gson gson = new Gson();
		tbmTupeBean tupebean = gson.fromJson(renum, tbmTupeBean.class);
			// A failed state with any other message leaves the list and total unchanged.
			if(!tupebean.state){
				if(tupebean.message.contains("请检查用户名密码是否正确")){
					// Stored credentials are blanked and this activity finishes, so the login
					// screen replaces it.
					startActivity(new Intent(this,LoginActivity.class));
					PrefUtils.setString(getApplicationContext(), "name", null);
					PrefUtils.setString(getApplicationContext(), "ps", null);
					finish();
				}
			}else if (tupebean != null && tupebean.state == true) {
				tbmtypelist = tupebean.TbmType;
				lvtbmbun.setAdapter(new MytbmnumAdapter());

				int numType = 0;
				for(int i = 0 ;i < tbmtypelist.size();i++){
					int num = tbmtypelist.get(i).Num;
					numType = numType + num;
				}
				sumnum.setText("接入总数 " + numType + "  台");
			}
		}


	/**
	 * Parses the industry JSON and, on success, builds the summed row, the chart series and the
	 * first detail panel.
	 */
	private void getDataResult(String re) {
		pigeonhole = 0;

		Gson gson = new Gson();
		InstrumenyBean instrumenyBean = gson.fromJson(re, InstrumenyBean.class);

		// The login redirect needs both a false state and the credential message; a false state
		// with another message matches neither branch and leaves the screen as it was.
		if (!instrumenyBean.state && instrumenyBean.message.contains("请检查用户名密码是否正确")) {
			startActivity(new Intent(this, LoginActivity.class));
			PrefUtils.setString(getApplicationContext(), "name", null);
			PrefUtils.setString(getApplicationContext(), "ps", null);
			finish();
		} else if (instrumenyBean.state) {

			// Reads the first project entry, so projectList must have at least one element
			// whenever state is true.
			float muddyShield = instrumenyBean.projectList.get(0).muddyShield;
			float pressureShield = instrumenyBean.projectList.get(0).pressureShield;
			float tbmshields = instrumenyBean.projectList.get(0).Tbmshield;


			excavateTimenum = (int) (excavateTimenum + pressureShield);
			assemblyTimenum = (int) (assemblyTimenum + tbmshields);
			float  UnderConstruction = muddyShield + pressureShield + tbmshields;

			float percentf1 = muddyShield / UnderConstruction * 100;

			// listnum now refers to the parsed list itself, into which the summed row is inserted
			// below.
			listnum = instrumenyBean.gslb;

		//加入合计数据
		InstrumenyBean instrumenyBean1=new InstrumenyBean();
		// gslb is an inner class, so creating the summed row needs an enclosing InstrumenyBean
		// instance.
		InstrumenyBean.gslb jrsj= instrumenyBean1.new  gslb();
		// A fixed company name labels the summed row on chart column 0 and in the panels.
		jrsj.companyName="示例集团";
			//合计
			float allUnderConstruction=0;
			float allpigeonhole=0;
			int allZJTYProject=0;
			int allZJTYSection=0;
			int allZJTYCircuit=0;
			int allZJNSProject=0;
			int allZJNSSection=0;
			int allZJNSCircuit=0;
			int allZJTbmProject=0;
			int allZJTbmSection=0;
			int allZJTbmCircuit=0;

			int allGDTYProject=0;
			int allGDTYSection=0;
			int allGDTYCircuit=0;
			int allGDNSProject=0;
			int allGDNSSection=0;
			int allGDNSCircuit=0;
			int allGDTBMProject=0;
			int allGDTbmSection=0;
			int allGDTbmCircuit=0;
			String  allSubsidiary="";
			// Count fields arrive as numeric strings and are summed as ints; Integer.parseInt
			// throws NumberFormatException on a blank or non-integer value, which aborts the whole
			// update. The sums are written back as strings so the summed row has the same shape as
			// service rows.
			for (int i = 0;i<listnum.size();i++){
				//正在施工
				allUnderConstruction=allUnderConstruction+listnum.get(i).UnderConstruction;

				allpigeonhole=allpigeonhole+listnum.get(i).pigeonhole;

				allZJTYProject=allZJTYProject+ Integer.parseInt(listnum.get(i).ZJTYProject);
				allZJTYSection=allZJTYSection+ Integer.parseInt(listnum.get(i).ZJTYSection);
				allZJTYCircuit=allZJTYCircuit+ Integer.parseInt(listnum.get(i).ZJTYCircuit);

				allZJNSProject=allZJNSProject+ Integer.parseInt(listnum.get(i).ZJNSProject);
				allZJNSSection=allZJNSSection+ Integer.parseInt(listnum.get(i).ZJNSSection);
				allZJNSCircuit=allZJNSCircuit+ Integer.parseInt(listnum.get(i).ZJNSCircuit);

				allZJTbmProject=allZJTbmProject+ Integer.parseInt(listnum.get(i).ZJTbmProject);
				allZJTbmSection=allZJTbmSection+ Integer.parseInt(listnum.get(i).ZJTbmSection);
				allZJTbmCircuit=allZJTbmCircuit+ Integer.parseInt(listnum.get(i).ZJTbmCircuit);


				allGDTYProject=allGDTYProject+ Integer.parseInt(listnum.get(i).GDTYProject);
				allGDTYSection=allGDTYSection+ Integer.parseInt(listnum.get(i).GDTYSection);
				allGDTYCircuit=allGDTYCircuit+ Integer.parseInt(listnum.get(i).GDTYCircuit);

				allGDNSProject=allGDNSProject+ Integer.parseInt(listnum.get(i).GDNSProject);
				allGDNSSection=allGDNSSection+ Integer.parseInt(listnum.get(i).GDNSSection);
				allGDNSCircuit=allGDNSCircuit+ Integer.parseInt(listnum.get(i).GDNSCircuit);

				allGDTBMProject=allGDTBMProject+ Integer.parseInt(listnum.get(i).GDTbmProject);
				allGDTbmSection=allGDTbmSection+ Integer.parseInt(listnum.get(i).GDTbmSection);
				allGDTbmCircuit=allGDTbmCircuit+ Integer.parseInt(listnum.get(i).GDTbmCircuit);
				//分公司ID
				allSubsidiary=allSubsidiary +","+ listnum.get(i).Subsidiary;
			}
			if (allSubsidiary!=null&&allSubsidiary.length()>0){
				// Drops the leading comma, leaving "12,15"; with no rows the string stays empty
				// and is left as it is.
				allSubsidiary = allSubsidiary.substring(1, allSubsidiary.length());
			}
			//正在施工
			jrsj.UnderConstruction=allUnderConstruction;
			jrsj.pigeonhole=allpigeonhole;
			jrsj.ZJTYProject=allZJTYProject+"";
			jrsj.ZJTYSection=allZJTYSection+"";
			jrsj.ZJTYCircuit=allZJTYCircuit+"";

			jrsj.ZJNSProject=allZJNSProject+"";
			jrsj.ZJNSSection=allZJNSSection+"";
			jrsj.ZJNSCircuit=allZJNSCircuit+"";

			jrsj.ZJTbmProject=allZJTbmProject+"";
			jrsj.ZJTbmSection=allZJTbmSection+"";
			jrsj.ZJTbmCircuit=allZJTbmCircuit+"";

			jrsj.GDTYProject=allGDTYProject+"";
			jrsj.GDTYSection=allGDTYSection+"";
			jrsj.GDTYCircuit=allGDTYCircuit+"";

			jrsj.GDNSProject=allGDNSProject+"";
			jrsj.GDNSSection=allGDNSSection+"";
			jrsj.GDNSCircuit=allGDNSCircuit+"";

			jrsj.GDTbmProject=allGDTBMProject+"";
			jrsj.GDTbmSection=allGDTbmSection+"";
			jrsj.GDTbmCircuit=allGDTbmCircuit+"";
			//分公司
			jrsj.Subsidiary=allSubsidiary;

			// Index 0 is now the summed row, so chart column 0 and the first panel shown describe
			// all companies together.
			listnum.add(0,jrsj);

				// Rebuilt on each call so that list1[i] and stringX[i] both come from listnum[i],
				// keeping chart columns one-to-one with rows.
				list1 = new ArrayList<float[]>();
				listSteing = new ArrayList<String>();
				stringX = new ArrayList<>();
				for (int i = 0; i < listnum.size(); i++) {
					float  underConstruction1 = listnum.get(i).UnderConstruction;
					float  pigeonhole1= listnum.get(i).pigeonhole;
					String  companyName=listnum.get(i).companyName;
					list1.add(new float[]{underConstruction1, pigeonhole1});
					stringX.add(i, companyName );


				}
			// stringX holds at least the summed row at this point, so the panels open on it and
			// then the chart is drawn.
			if (stringX.size()>0){
				setFronDade(0);
				generateStackedData();
			}

		}
	}

	/**
	 * Turns each list1 array into one stacked column whose subcolumns take colours from COLORS by
	 * position, then attaches axes labelled from stringX at the same indexes and hands the model
	 * to pillarMap.
	 */
	private void generateStackedData() {

		List<Column> columns = new ArrayList<Column>();
		List<SubcolumnValue> values;

		for (int i = 0 ; i < list1.size() ; i++){
			values = new ArrayList<SubcolumnValue>();
			for (int j = 0; j < list1.get(i).length; ++j){
				//SubcolumnValue设置哪一列的值
				values.add(new SubcolumnValue(list1.get(i)[j], COLORS[j]));
				Log.d("ems",list1.size()+"||"+list1.get(i).length);
			}
			Log.d("num",values.toString());
			//包括两列
			Column column = new Column(values);
			column.setHasLabels(hasLabels);
			column.setHasLabelsOnlyForSelected(hasLabelForSelected);
			columns.add(column);
		}

		data = new ColumnChartData(columns);

		// Stacking draws a column's values on top of each other, so its height is their sum;
		// values 4 and 6 give a bar reaching 10.
		data.setStacked(true);
		//标签自动
		data.setValueLabelBackgroundAuto(true);

		if (hasAxes) {
			Axis axisX = new Axis();
			Axis axisY = new Axis().setHasLines(true);

			if (hasAxesNames) {
				axisX.setTextSize(11);
				axisY.setTextSize(11);
				axisX.setName("   ");
				List<AxisValue> axisValues = new ArrayList<AxisValue>();
				for (int i = 0; i < stringX.size(); i++) {
					// AxisValue(i) puts each company name under column i, the same order in which
					// the columns were built.
					axisValues.add(new AxisValue(i).setLabel(String.valueOf(stringX.get(i))));
				}
				axisX.setHasTiltedLabels(true);

				axisX.setValues(axisValues);
				axisX.setTextColor(Color.BLACK);
				axisX.setTypeface(Typeface.DEFAULT);////字体样式
				axisY.setName("条");
				axisY.setHasTiltedLabels(true);
				axisY.setTextColor(Color.BLACK);

			}
			data.setAxisXBottom(axisX);
			data.setAxisYLeft(axisY);

		} else {
			data.setAxisXBottom(null);
			data.setAxisYLeft(null);
		}

		pillarMap.setColumnChartData(data);
	}
    //设置左右两个柱状图
	private void setFronDade(final int i) {

		// Fills both panels from listnum row i: the ZJ group on the left and the GD group on the
		// right each show three circuit counts, and each group's total is shown and saved. i must
		// be a valid listnum index; 0 is the summed row.
		String	zjtyProject=listnum.get(i).ZJTYProject;
		String  companyName=listnum.get(i).companyName;

		Zjxmname.setText(companyName);//左柱状图名字
		Gdxmname.setText(companyName);//右柱状图名字

		String	zjtySection=listnum.get(i).ZJTYSection;
		String	zjtyCircuit=listnum.get(i).ZJTYCircuit;
		ZJtyxl.setText(zjtyCircuit);

		// Each count view opens ThCircuitDetailActivity with tbmType 1, 2 or 3 and state 1 for the
		// ZJ group or 2 for the GD group; a count of exactly "0" does nothing. setOnClickListener
		// replaces the previous listener, so only the latest selected row is used, and listnum is
		// read at click time.
		ZJtyxl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listnum.get(i).ZJTYCircuit.equals("0")){

				}else {
					Intent intent = new Intent(getApplicationContext(),ThCircuitDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("tbmType","1");
					// For the summed row this is the comma-joined list of every company's
					// Subsidiary.
					bundle.putString("companyid",listnum.get(i).Subsidiary);
					bundle.putString("state","1");
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});

		String	zjnsProject=listnum.get(i).ZJNSProject;
		String	zjnsSection=listnum.get(i).ZJNSSection;


		String	gdtyProject=listnum.get(i).GDTYProject;
		String	gdtySection=listnum.get(i).GDTYSection;
		String	gdtyCircuit=listnum.get(i).GDTYCircuit;

		String	zjnsCircuit=listnum.get(i).ZJNSCircuit;
		ZJnsxl.setText(zjnsCircuit);
		ZJnsxl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listnum.get(i).ZJNSCircuit.equals("0")){

				}else {
					Intent intent = new Intent(getApplicationContext(),ThCircuitDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("tbmType","2");
					bundle.putString("companyid",listnum.get(i).Subsidiary);
					bundle.putString("state","1");
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});

		String	zjTbmProject=listnum.get(i).ZJTbmProject;

		String	zjTbmSection=listnum.get(i).ZJTbmSection;
		String	zjTbmCircuit=listnum.get(i).ZJTbmCircuit;
		ZJtbmxl.setText(zjTbmCircuit);

		ZJtbmxl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listnum.get(i).ZJTbmCircuit.equals("0")){

				}else {
					Intent intent = new Intent(getApplicationContext(),ThCircuitDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("tbmType","3");
					bundle.putString("companyid",listnum.get(i).Subsidiary);
					bundle.putString("state","1");
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});

		GDtyxl.setText(gdtyCircuit);

		GDtyxl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listnum.get(i).GDTYCircuit.equals("0")){
				}else {
					Intent intent = new Intent(getApplicationContext(),ThCircuitDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("tbmType","1");
					bundle.putString("companyid",listnum.get(i).Subsidiary);
					bundle.putString("state","2");
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});

		String	gdnsProject=listnum.get(i).GDNSProject;
		String	gdnsSection=listnum.get(i).GDNSSection;
		String	gdnsCircuit=listnum.get(i).GDNSCircuit;
		GDnsxl.setText(gdnsCircuit);

		GDnsxl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listnum.get(i).GDNSCircuit.equals("0")){
				}else {
					Intent intent = new Intent(getApplicationContext(),ThCircuitDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("tbmType","2");
					bundle.putString("companyid",listnum.get(i).Subsidiary);
					bundle.putString("state","2");
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});

		String	gdtbmProject=listnum.get(i).GDTbmProject;

		String	gdTbmSection=listnum.get(i).GDTbmSection;

		String	gdTbmCircuit=listnum.get(i).GDTbmCircuit;
		GDtbmxl.setText(gdTbmCircuit);


		GDtbmxl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listnum.get(i).GDTbmCircuit.equals("0")){
				}else {
					Intent intent = new Intent(getApplicationContext(),ThCircuitDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("tbmType","3");
					bundle.putString("companyid",listnum.get(i).Subsidiary);
					bundle.putString("state","2");
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});


		// Sums project, section and circuit counts over the three types; only the circuit sums are
		// shown and saved, so circuits "2", "3" and "1" display 6.
		int  sumZJProject=Integer.parseInt(zjtyProject) +Integer.parseInt(zjnsProject)+Integer.parseInt(zjTbmProject);
		int  sumZJSection=Integer.parseInt(zjtySection) +Integer.parseInt(zjnsSection)+Integer.parseInt(zjTbmSection);
		int  sumZJCircuit=Integer.parseInt(zjtyCircuit) +Integer.parseInt(zjnsCircuit)+Integer.parseInt(zjTbmCircuit);
		zJxlhj.setText(sumZJCircuit+"");//左柱状里程
		// Saved under a fixed key and overwritten each time a column is selected; the right-hand
		// total below is saved the same way.
		PrefUtils.setInt(getApplicationContext(),"zJxlhj",sumZJCircuit);

		int  sumGDTbmProject=Integer.parseInt(gdtyProject)+Integer.parseInt(gdnsProject)+Integer.parseInt(gdtbmProject);
		int  sumGDTbmSection=Integer.parseInt(gdtySection)+Integer.parseInt(gdnsSection)+Integer.parseInt(gdTbmSection);
		int  sumGDTbmCircuit=Integer.parseInt(gdtyCircuit)+Integer.parseInt(gdnsCircuit)+Integer.parseInt(gdTbmCircuit);
		gDxlhj.setText(sumGDTbmCircuit+"");//右柱里程
		PrefUtils.setInt(getApplicationContext(),"gDxlhj",sumGDTbmCircuit);

	}


	/**
	 * Closes the screen when the view with id im_finish is clicked; other ids are ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.im_finish:
				finish();

				break;
		}
	}

	/**
	 * 获取tbm类型个数
	 */
	private class TbmTypenumTask extends AsyncTask<String, Integer, String> {
		/**
		 * Result string; stays null when the probe fails or the reply lacks result, which
		 * onPostExecute reports as a network error.
		 */
		public String renum = null;
		public  int responseCode =0;
		@Override
		protected String doInBackground(String... arg0) {
			// Probes the endpoint with a plain connection first, with a 7000 ms connect timeout;
			// only a 200 response leads to the web-service call, and an IOException leaves
			// responseCode at 0 so the call is skipped.
			try {
				URL url = new URL("http://service.example:8015/WebServices/MoblieService.asmx");
				HttpURLConnection httpconn = (HttpURLConnection) url.openConnection();
				httpconn.setConnectTimeout(7000);//设置链接超时
				 responseCode = httpconn.getResponseCode();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			if(responseCode == 200){
				JSONObject jsonobject = new JSONObject();
				try {
					JSONObject object = new JSONObject();
					object.put("userName", name);
					object.put("userPassword",ps);
					 jsonobject = WebServiceRequester.callWebService("http://service.example:8015/WebServices/MoblieService.asmx", "GetRiskAndTbmType", object.toString(), "http://203.0.113.10:8181/");
					// The reply's result member is kept as a string for Gson; a reply without it
					// throws JSONException and leaves renum null.
					Object result = jsonobject.get("result");
					Log.d("ws2", result.toString());
					renum = result.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}


			}
			return renum;
		}

		@Override
		protected void onPostExecute(String result) {
			// renum and result hold the same value here.
			if (renum == null) {
				ToastUtils.showToast(THActivity.this, "网络异常.建议切换网络");
			} else {

				inittbmTypenum(renum);
			}
		}


		
	}

	/**
	 * 柱状图点击
	 */
	private class ValueTouchListener implements ColumnChartOnValueSelectListener {


		@Override
		public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {

			// columnIndex matches the listnum index because columns were built in listnum order;
			// subcolumnIndex is ignored, so either stacked part selects the whole company.
			setFronDade(columnIndex);
		}
		/**
		 * Deselection leaves the panels on the last selected row.
		 */
		@Override
		public void onValueDeselected() {

		}



	}

	/**
	 * 获取行业统计数据
	 */

	class getInstrumenyData extends AsyncTask<String,Integer,String> {
		/**
		 * Stays null on a failed probe or a reply without result; onPostExecute then skips the
		 * update without a toast, unlike the type-count task.
		 */
		public String re=null;
		public int responseCode ; 
		protected void onPreExecute() {

		} 


		@Override
		protected String doInBackground(String... params) {
			URL url;
			try {
				url = new URL("http://service.example:8015/WebServices/MoblieService.asmx");
				HttpURLConnection httpconn = (HttpURLConnection) url.openConnection();
				httpconn.setConnectTimeout(7000);//设置链接超时
				 responseCode = httpconn.getResponseCode();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
				// Same probe-then-call pattern as TbmTypenumTask, with the credential JSON built
				// from a map.
				if(responseCode == 200){
					HashMap<String, String> hashMap = new HashMap<String, String>();
					hashMap.put("userName", name);
					hashMap.put("userPassword", ps);
					JSONObject jsonobject1 = new JSONObject(hashMap);

					JSONObject jo = WebServiceRequester.callWebService("http://service.example:8015/WebServices/MoblieService.asmx", "getIndustryStatistics", jsonobject1.toString(), "http://203.0.113.10:8181/");
					try {
						Object result = jo.get("result");
						re = result.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}


			
		
			return re;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.d("resultIndade", re + "");
			if (re != null) {
				getDataResult(re);
			}

		}
		
	}




	/**
	 *设置tbm类型个数
	 */
	class MytbmnumAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			// tbmtypelist is set before this adapter is attached, so it is non-null when the list
			// asks for rows.
			return tbmtypelist.size();
		}

		@Override
		public tbmTupeBean.TbmType getItem(int position) {
			return tbmtypelist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// A new row view is inflated for each position; convertView is not used.
			View view = View.inflate(THActivity.this, R.layout.item_tbmnum, null);

			TextView tbmname = (TextView) view.findViewById(R.id.tbm_name);

			// Shows the type name followed by its count and unit, so a type with 4 machines shows
			// its name, then 4, then the unit.
			tbmname.setText(tbmtypelist.get(position).TBMTypeName + " " + tbmtypelist.get(position).Num + "  台");


			return view;
		}

	}
}
