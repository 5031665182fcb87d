/*
 * Shows construction progress for the project, line and machine ids passed in the launching
 * intent. The data appears as a line chart of cumulative ring counts, a column chart of per-row
 * ring counts, and a table. onCreate and the query button call getData, which starts
 * ConstructionProgressTask. The task posts the stored user name and password, the ids and the
 * chosen start date to a web service, and onPostExecute hands the returned JSON text to pocData.
 * pocData normalizes the rows, fills the adapter and both charts, and shows whichever panel the lf
 * and rh flags recorded from the last tab click.
 */
package listview.tianhetbm.analyzeActivity;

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
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

import listview.tianhetbm.Activity.LoginActivity;
import listview.tianhetbm.R;
import listview.tianhetbm.base.BaseActivity;
import listview.tianhetbm.domain.ConstructionProgressBean;
import listview.tianhetbm.utils.PrefUtils;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.Utils;
import listview.tianhetbm.utils.WebServiceRequester;
import listview.tianhetbm.view.CustomDatePicker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click handling for the tab labels, the query button and im_finish runs through this class's own
 * onClick, which is registered as the listener.
 */
public class ConstructionProgressActivity extends BaseActivity {

    @InjectView(R.id.construction_progress_begin_riqi)
    TextView construction_progress_begin_riqi;
    @InjectView(R.id.construction_progress_spinnerxllist1)
    Spinner construction_progress_spinnerxllist1;
    @InjectView(R.id.construction_progress_spinnerxllist2)
    Spinner construction_progress_spinnerxllist2;
    @InjectView(R.id.construction_progress_tupiao_bar)
    TextView construction_progress_tupiao_bar;
    @InjectView(R.id.construction_progress_biaoge_bar)
    TextView construction_progress_biaoge_bar;
    @InjectView(R.id.construction_progress_left)
    View leftView;
    @InjectView(R.id.construction_progress_right)
    View rightView;
    @InjectView(R.id.construction_progress_chaxun_btn)
    Button construction_progress_chaxun_btn;
    @InjectView(R.id.construction_progress_linechart_view)
    LineChartView construction_progress_linechart_view;
    @InjectView(R.id.chart4)
    ColumnChartView chart4;
    @InjectView(R.id.construction_progress_right_list)
    ListView construction_progress_right_list;
    /**
     * Model of the cumulative line chart, rebuilt on every successful load by generateDefaultData.
     */
    private LineChartData data1;
    private LineChartData data2;
    /**
     * Model of the per-row column chart in chart4, rebuilt by generateStackedData.
     */
    private ColumnChartData data;
    private CustomDatePicker customDatePicker1, customDatePicker2;
    /**
     * Start date sent as beginDateTime. It is re-read from the date text view on query and updated
     * by the date picker callback.
     */
    private String stime;
    private List<String> listmap1;
    private List<String> listmap2;
    private String tbmid;
    /**
     * Rows from the latest response. The adapter, both chart builders and the tab handlers all
     * read this one list.
     */
    private List<ConstructionProgressBean.DList> list;
    private String ps;
    private String name;
    private NetworkInfo allNetworkInfo;
    private ConnectivityManager cm;
    /**
     * X-axis labels, one per row at the same index as list, shared by both charts.
     */
    private String[] xStr;
    private String lineId;
    private String proId;
    private boolean hasLines = true;
    private boolean hasPoints = true;
    private ConstructionProgressListAdapter adapter;
    private ValueShape shape = ValueShape.CIRCLE;
    private boolean isFilled = false;
    private boolean hasLabels = false;
    private boolean isCubic = false;
    private boolean hasLabelForSelected = false;
    private boolean hasGradientToTransparent = false;

    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    private Integer[] COLORS = new Integer[]{ChartUtils.COLOR_RED, ChartUtils.COLOR_BLUE,
            ChartUtils.COLOR_ORANGE, ChartUtils.COLOR_GREEN};
    /**
     * Cumulative ring count per row as floats, the y values of the line chart.
     */
    private float[] sumRingNums;
    private ArrayList<ConstructionProgressBean.DList[]> recommendList;
    private List<ConstructionProgressBean.DList> listtwo;
    private LinearLayout ll_loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_construction_progress);
        ButterKnife.inject(this);
        tvTitle.setText("施工进度分析");
        // The manager is kept so that getData can query the active network again before each
        // request.
        cm = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        allNetworkInfo = cm.getActiveNetworkInfo();
        // The stored login is sent with every query. pocData clears both values when the service
        // rejects them.
        name = PrefUtils.getString(getApplicationContext(), "name", "");
        ps = PrefUtils.getString(getApplicationContext(), "ps", "");
        Intent intent = getIntent();
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        lineId = intent.getStringExtra("lineId");
        proId = intent.getStringExtra("proId");
        tbmid = intent.getStringExtra("tbmId");
        // The initial highlight marks the first tab, matching lf starting true and rh false.
        construction_progress_tupiao_bar.setTextColor(Color.RED);
        construction_progress_biaoge_bar.setTextColor(Color.parseColor("#666666"));
        construction_progress_tupiao_bar.setOnClickListener(this);
        construction_progress_biaoge_bar.setOnClickListener(this);
        construction_progress_chaxun_btn.setOnClickListener(this);
        // Seeds the date field with today in yyyy-MM-dd form, so the first load, started below,
        // has a non-empty stime.
        SimpleDateFormat sDf = new SimpleDateFormat("yyyy-MM-dd");
        construction_progress_begin_riqi.setText(sDf.format(new Date()));
        stime = construction_progress_begin_riqi.getText().toString();
        // now is the time the picker opens on, in the yyyy-MM-dd HH:mm form the picker expects.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        final String now = sdf.format(new Date());
        initDatePicker();
        construction_progress_begin_riqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 日期格式为yyyy-MM-dd HH:mm
                customDatePicker1.show(now);
            }
        });
        // First load, using today's date as the start.
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_finish:
                finish();
                break;
            case R.id.construction_progress_chaxun_btn:
                // The date text is read again here because the picker may have changed it. An
                // empty value shows a toast and sends no request.
                stime = construction_progress_begin_riqi.getText().toString();
                if (stime == null || stime.length() <= 0) {
                    ToastUtils.showToast(getApplicationContext(), "请输入开始时间");
                } else {
                    getData();
                }
                break;
            case R.id.construction_progress_tupiao_bar:
                construction_progress_tupiao_bar.setTextColor(Color.RED);
                construction_progress_biaoge_bar.setTextColor(Color.parseColor("#666666"));
                // Tab switch: the target panel is shown only when rows are loaded, otherwise both
                // panels are hidden. lf and rh are set either way, so the next successful load in
                // pocData opens the chosen panel.
                if (list != null && list.size() > 0) {
                    leftView.setVisibility(View.VISIBLE);
                    rightView.setVisibility(View.GONE);
                    lf = true;
                    rh = false;
                } else {
                    leftView.setVisibility(View.GONE);
                    rightView.setVisibility(View.GONE);
                    lf = true;
                    rh = false;
                }
                break;
            case R.id.construction_progress_biaoge_bar:
                construction_progress_biaoge_bar.setTextColor(Color.RED);
                construction_progress_tupiao_bar.setTextColor(Color.parseColor("#666666"));
                if (list != null && list.size() > 0) {
                    leftView.setVisibility(View.GONE);
                    rightView.setVisibility(View.VISIBLE);
                    lf = false;
                    rh = true;
                } else {
                    leftView.setVisibility(View.GONE);
                    rightView.setVisibility(View.GONE);
                    lf = false;
                    rh = true;
                }
                break;
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        // A new task is created per call because an AsyncTask instance can be executed only once.
        ConstructionProgressTask constructionProgressTask = new ConstructionProgressTask();
        // Network state is fetched fresh, since the value taken in onCreate may be stale.
        allNetworkInfo = cm.getActiveNetworkInfo();
        if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
            constructionProgressTask.execute();
        } else {
            ToastUtils.showToast(getApplicationContext(), "当前无网络");
        }
    }

    /**
     * Runs the query off the UI thread. renum holds the service's result text and stays null on
     * any failure, which onPostExecute treats as a network error.
     */
    private class ConstructionProgressTask extends AsyncTask<String, Integer, String> {
        public String renum = null;
        public int responseCode = 0;

        @Override
        protected void onPreExecute() {
            // The loading view is shown here and hidden in both branches of onPostExecute.
            ll_loading.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Probes the service first with a 7-second connect timeout. On an IOException
                // responseCode keeps 0, no request is sent, and renum is returned as null.
                URL url = new URL("http://service.example:8015/WebServices/MoblieService.asmx");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(7000);
                responseCode = conn.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (responseCode == HttpURLConnection.HTTP_OK) {
                JSONObject m;
                try {
                    //请求发送的参数,JSON格式 {"b":"abc","c":"133fdgfa"}
                    m = new JSONObject();
                    m.put("userName", name);
                    m.put("userPassword", ps);
                    m.put("proid", proId);
                    m.put("lineid", lineId);
                    m.put("tbmid", tbmid);
                    m.put("beginDateTime", stime);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return renum;
                }
                // Calls the ConstructionProgressQuery method with the JSON text. Only the
                // response's result member is kept, as a string. If that member is absent, the
                // JSONException is caught and renum stays null.
                JSONObject obj = WebServiceRequester.callWebService("http://service.example:8015/WebServices/MoblieService.asmx",
                        "ConstructionProgressQuery", m.toString(), "http://203.0.113.1:8181/");
                try {
                    Object result = obj.get("result");
                    renum = result.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return renum;
        }

        @Override
        protected void onPostExecute(String result) {
            // This reads the field renum, which holds the same value that doInBackground returned
            // as result.
            if (renum == null) {
                ll_loading.setVisibility(View.GONE);
                ToastUtils.showToast(ConstructionProgressActivity.this, "网络异常.建议切换网络");
            } else {//请求成功，封装到JavaBean
                ll_loading.setVisibility(View.GONE);
                ConstructionProgressActivity.this.pocData(renum);
            }
        }
    }

    private boolean lf = true;
    private boolean rh = false;

    /**
     * 将返回数据进行处理，选择表格样式或折线图样式呈现
     *
     * @param renum
     */
    private void pocData(String renum) {
        // The result string is itself JSON and is mapped onto ConstructionProgressBean.
        Gson gson = new Gson();
        ConstructionProgressBean constructionProgressBean = gson.fromJson(renum, ConstructionProgressBean.class);
        // A login failure is detected by state "false" together with that message text. In that
        // case the stored name and password are cleared, the login screen is opened, and this
        // activity is closed.
        if (constructionProgressBean.state.equals("false") && constructionProgressBean.message.contains("请检查用户名密码是否正确")) {
            startActivity(new Intent(ConstructionProgressActivity.this, LoginActivity.class));
            PrefUtils.setString(getApplicationContext(), "name", null);
            PrefUtils.setString(getApplicationContext(), "ps", null);
            finish();
        } else {
            list = constructionProgressBean.list;
            if (list != null && list.size() > 0) {
                // Rows whose RingNum is zero or negative take the previous row's cumulative count.
                // Index 0 has no predecessor and is skipped. Example: SumRingNum "10","12","30"
                // with RingNum "2","0","-1" becomes "10","10","10", because row 2 copies the
                // already updated row 1.
                for (int i = 1; i < list.size(); i++) {
                    if (Integer.parseInt(list.get(i).RingNum) <= 0) {
                        list.get(i).SumRingNum = list.get(i - 1).SumRingNum;
                    }
                }
                // Negative ring counts are clamped to "0" after the cumulative pass, including row
                // 0. From here on every RingNum parses to a non-negative int, which
                // generateStackedData relies on.
                for (int i = 0; i < list.size(); i++) {
                    if (Integer.parseInt(list.get(i).RingNum) < 0) {
                        list.get(i).RingNum = "0";
                    }
                }
                // The adapter gets this same list instance, not a copy.
                adapter = new ConstructionProgressListAdapter(list);
                construction_progress_right_list.setAdapter(adapter);
                // Drops the first four characters of each time string. An eight-character value in
                // yyyyMMdd form becomes its MMdd part. Rows with a null time leave a null label.
                xStr = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).DayRingNumTime != null) {
                        xStr[i] = list.get(i).DayRingNumTime.substring(4, list.get(i).DayRingNumTime.length());
                    }
                }
                // A missing cumulative count plots as 0.
                sumRingNums = new float[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).SumRingNum != null) {
                        sumRingNums[i] = Float.parseFloat(list.get(i).SumRingNum);
                    } else {
                        sumRingNums[i] = 0.0F;
                    }
                }
                // Both charts are built only after list, xStr and sumRingNums are filled, since
                // each builder reads them.
                generateDefaultData();
                generateStackedData();

                // Restores the panel picked by the last tab click, or the first panel by default.
                if (lf) {
                    leftView.setVisibility(View.VISIBLE);
                    rightView.setVisibility(View.GONE);
                }
                if (rh) {
                    leftView.setVisibility(View.GONE);
                    rightView.setVisibility(View.VISIBLE);
                }
            } else {
                // An empty or missing row list hides both panels.
                leftView.setVisibility(View.GONE);
                rightView.setVisibility(View.GONE);
                ToastUtils.showToast(getApplicationContext(), "没有获得有效数据");
            }
        }
    }

    /**
     * Table rows for the right-hand list. Each row shows the time, class name, day total, ring
     * count and cumulative ring count of one entry.
     */
    private class ConstructionProgressListAdapter extends BaseAdapter {

        private List<ConstructionProgressBean.DList> list;

        public ConstructionProgressListAdapter(List<ConstructionProgressBean.DList> list) {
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
            // A new row view is inflated on every call.
            View view = View.inflate(ConstructionProgressActivity.this, R.layout.item_construction_progress, null);
            TextView construction_progress_date = (TextView) view.findViewById(R.id.construction_progress_date);
            TextView construction_progress_banci = (TextView) view.findViewById(R.id.construction_progress_banci);
            TextView construction_progress_zongtianshu = (TextView) view.findViewById(R.id.construction_progress_zongtianshu);
            TextView construction_progress_hs = (TextView) view.findViewById(R.id.construction_progress_hs);
            TextView construction_progress_leijihs = (TextView) view.findViewById(R.id.construction_progress_leijihs);
            // The shared list is sorted on every row request, so row positions always follow
            // descending DayRingNumTime. This also reorders the list field that pocData built the
            // charts from.
            ListSort(list);//排序方法
            construction_progress_date.setText(list.get(position).DayRingNumTime);
            construction_progress_banci.setText(list.get(position).ClassName);
            construction_progress_zongtianshu.setText(list.get(position).SumDay);
            construction_progress_hs.setText(list.get(position).RingNum);
            construction_progress_leijihs.setText(list.get(position).SumRingNum);
            return view;
        }
    }

    /**
     * list数据按照时间从大到小排序
     *
     * @param list
     */
    private static void ListSort(List<ConstructionProgressBean.DList> list) {
        // Orders entries by DayRingNumTime parsed as an int, largest first. Example: times 5 and 9
        // give compare(5, 9) == 1, so 9 comes first. If either value fails to parse, the exception
        // is caught and the pair is treated as equal.
        Collections.sort(list, new Comparator<ConstructionProgressBean.DList>() {
            @Override
            public int compare(ConstructionProgressBean.DList o1, ConstructionProgressBean.DList o2) {
                int flag = 0;
                try {
                    if (Integer.parseInt(o1.DayRingNumTime) < Integer.parseInt(o2.DayRingNumTime)) {
                        flag = 1;
                    } else if (Integer.parseInt(o1.DayRingNumTime) > Integer.parseInt(o2.DayRingNumTime)) {
                        flag = -1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return flag;
            }
        });
    }

    /**
     * 初始化为折线图数据
     */
    private void generateDefaultData() {
        // One red line with point j at (j, sumRingNums[j]), so x positions line up with the xStr
        // label indices.
        List<Line> lines = new ArrayList<>();
        List<PointValue> values = new ArrayList<>();
        for (int j = 0; j < sumRingNums.length; ++j) {
            values.add(new PointValue(j, sumRingNums[j]));
        }
        Line line = new Line(values);
        line.setColor(Color.RED);
        line.setShape(shape);
        line.setCubic(isCubic);
        line.setFilled(isFilled);
        // hasLabels is false, so the negation turns value labels on for every point.
        line.setHasLabels(!hasLabels);
        line.setHasLabelsOnlyForSelected(false);
        line.setHasLines(hasLines);
        line.setHasPoints(hasPoints);
        line.setPointRadius(2);
        line.setStrokeWidth(0);
        lines.add(line);

        data1 = new LineChartData(lines);
        Axis axisX = new Axis();
        axisX.setTextColor(ChartUtils.COLOR_ORANGE);
        axisX.setMaxLabelChars(0);
        List<AxisValue> values1 = new ArrayList<>();
        // Places each label at the same integer x as its point. Null labels come from rows without
        // a time.
        for (int i = 0; i < xStr.length; ++i) {
            values1.add(new AxisValue(i).setLabel(xStr[i]));
        }
        axisX.setValues(values1);
        axisX.setTextSize(14);
        axisX.setHasLines(true);
        axisX.setHasTiltedLabels(true);
        Axis axisY = new Axis().setHasLines(true);
        // Y ticks are the minimum, four even steps up to about the maximum, and a sixth slot left
        // at 0. Example: min 100 and max 180 give bc 20 and ticks 100, 120, 140, 160, 180 and 0.
        // Integer division truncates bc, so the top tick can fall below max.
        float[] dataY = new float[6];
        int[] temp = new int[sumRingNums.length];
        for (int i = 0; i < sumRingNums.length; i++) {
            temp[i] = (int) sumRingNums[i];
        }
        dataY[0] = Utils.getMin(temp);
        int max = Utils.getMax(temp);
        int bc = (int) ((max - dataY[0]) / 4);
        for (int i = 1; i <= 4; i++) {
            dataY[i] = (dataY[0] + i * bc);
        }
        axisY.setMaxLabelChars(6);
        List<AxisValue> values2 = new ArrayList<>();
        for (int i = 0; i < dataY.length; ++i) {
            AxisValue p = new AxisValue(dataY[i]);
            values2.add(p);
        }
        axisY.setValues(values2);
        axisY.setTextColor(Color.BLACK);
        axisX.setTextColor(Color.BLACK);
        axisY.setName("");
        data1.setAxisXBottom(axisX);
        data1.setAxisYLeft(axisY);
        data1.setBaseValue(Float.NEGATIVE_INFINITY);
        // Zoom is horizontal only, capped at 2x. Container scrolling lets the chart scroll
        // sideways inside a scrolling parent.
        construction_progress_linechart_view.setInteractive(true);
        construction_progress_linechart_view.setZoomType(ZoomType.HORIZONTAL);
        construction_progress_linechart_view.setMaxZoom(2f);
        construction_progress_linechart_view.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        construction_progress_linechart_view.setLineChartData(data1);
    }

    /**
     * 初始化为柱状图数据
     */
    private void generateStackedData() {
        // One column per row, each with a single orange subcolumn of that row's RingNum. The parse
        // succeeds because pocData has already normalized every value.
        List<Column> columns = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            List<SubcolumnValue> value = new ArrayList<>();
            value.add(new SubcolumnValue(Integer.parseInt(list.get(i).RingNum), ChartUtils.COLOR_ORANGE));
            Column column = new Column(value);
            column.setHasLabels(!hasLabels);
            column.setHasLabelsOnlyForSelected(false);
            columns.add(column);
        }
        data = new ColumnChartData(columns);
        // With one subcolumn per column, stacking draws each column as a single bar from zero.
        data.setStacked(true);
        // hasAxes and hasAxesNames start true and are never reassigned here, so the axis branch
        // always runs.
        if (hasAxes) {
            Axis axisX = new Axis();
            axisX.setHasTiltedLabels(true);
            Axis axisY = new Axis().setHasLines(true);
            if (hasAxesNames) {
                axisY.setTextSize(13);
                axisX.setName("日期");
                axisY.setName("");
                List<AxisValue> values = new ArrayList<>();
                for (int i = 0; i < xStr.length; ++i) {
                    values.add(new AxisValue(i).setLabel(String.valueOf(xStr[i])));
                }
                axisX.setValues(values);
                axisX.setTextColor(Color.BLACK);

                // Y ticks start at the smallest ring count and rise in steps of 2, one tick per
                // unit of the maximum. Example: counts 2, 5, 4 give max 5, min 2 and ticks 2, 4,
                // 6, 8, 10.
                int[] temp = new int[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    temp[i] = Integer.parseInt(list.get(i).RingNum);
                }
                int max = Utils.getMax(temp);
                // Counts are non-negative after clamping, so max is only replaced when it is 0.
                // This keeps dataY non-empty, so dataY[0] exists.
                if (max == 0) {
                    max = 3;
                }
                float[] dataY = new float[max];
                dataY[0] = Utils.getMin(temp);

                for (int i = 1; i < max; i++) {
                    dataY[i] = (dataY[0] + i * 2);
                }
                axisY.setMaxLabelChars(max);
                List<AxisValue> values1 = new ArrayList<>();
                for (int i = 0; i < dataY.length; ++i) {
                    AxisValue p = new AxisValue(dataY[i]);
                    values1.add(p);
                }
                axisY.setValues(values1);
                axisY.setTextColor(Color.BLACK);
            }
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }
        chart4.setInteractive(true);
        chart4.setZoomType(ZoomType.HORIZONTAL);
        chart4.setMaxZoom(2f);
        chart4.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart4.setColumnChartData(data);
    }

    /**
     * 时间选择器
     */
    private void initDatePicker() {
        // The current time is the latest date either picker allows, with the earliest set to the
        // fixed start passed below.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        final String now = sdf.format(new Date());
        SimpleDateFormat sdf11 = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        // 时间选择器
        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // 回调接口，获得选中的时间
                construction_progress_begin_riqi.setText(time);
                stime = construction_progress_begin_riqi.getText().toString();
            }
        }, "2010-01-01 00:00", now, false); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        customDatePicker1.showSpecificTime(false); // 不显示时和分
        customDatePicker1.setIsLoop(true); // 允许循环滚动

        // The second picker has the same range and settings, but its handler ignores the chosen
        // time.
        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
            }
        }, "2010-01-01 00:00", now, false); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        customDatePicker2.showSpecificTime(false); // 不显示时和分
        customDatePicker2.setIsLoop(true); // 允许循环滚动
    }
}
