/*
 * Lets the user query shield tail gap readings for a range of ring numbers and shows them either
 * as a four-series line chart or as a list. onCreate prefills the range from the p403 extra and
 * starts a first query, and the query button validates the range and repeats it. ShieldSpaceTask
 * sends the saved credentials, project, line and range to a web service off the UI thread. pocData
 * then parses the reply with Gson into list, pocessData turns it into per-series arrays, and
 * generateData builds the chart. The tab clicks and pocData share the showChart and showTable
 * flags to decide which pane is visible.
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
import java.util.List;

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
import listview.tianhetbm.domain.ShieldSpaceBean;
import listview.tianhetbm.utils.NetworkUtils;
import listview.tianhetbm.utils.PrefUtils;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.WebServiceRequester;

import org.json.JSONException;
import org.json.JSONObject;

public class ShieldSpaceActivity extends BaseActivity {
    @InjectView(R.id.shield_space_tupiao_bar)
    TextView shield_space_tupiao_bar;
    @InjectView(R.id.shield_space_biaoge_bar)
    TextView shield_space_biaoge_bar;
    @InjectView(R.id.shield_space_begin_huanhao)
    EditText shield_space_begin_huanhao;
    @InjectView(R.id.shield_space_stop_huanhao)
    EditText shield_space_stop_huanhao;
    @InjectView(R.id.shield_space_chaxun_btn)
    Button shield_space_chaxun_btn;
    @InjectView(R.id.shield_space_linechart_view)
    LineChartView shield_space_linechart_view;
    @InjectView(R.id.shield_space_right_list)
    ListView shield_space_right_list;
    @InjectView(R.id.left)
    View leftView;
    @InjectView(R.id.data_detail_right)
    View rightView;
    /**
     * X-axis labels, one ring number per returned row, filled by pocessData and read by
     * generateData.
     */
    private String[] xAxisShieldSpace;
    private LineChartData data;
    private String name;
    private String ps;
    /**
     * Rows of the latest reply; null until the first reply arrives, and checked by the tab clicks
     * to decide whether any pane can be shown.
     */
    private List<ShieldSpaceBean.Rows> list;
    private ConnectivityManager cm;
    private NetworkInfo allNetworkInfo;
    /**
     * doInBackground reads these fields directly, so they hold whatever the two inputs contained
     * at onCreate or at the last query click.
     */
    private String begin;
    private String stop;
    /**
     * Drawing options applied to each series in generateData; with hasLabels false, the !hasLabels
     * calls switch labels on for series two to four, matching the explicit true used for series
     * one.
     */
    private boolean hasLines = true;//显示线
    private boolean hasPoints = true;//显示点
    private ValueShape shape = ValueShape.CIRCLE;
    private boolean isFilled = false;
    private boolean hasLabels = false;
    private boolean isCubic = false;
    private boolean hasLabelForSelected = false;
    /**
     * Gap values for series one to four, with the same length and order as xAxisShieldSpace.
     */
    private float[] s1;
    private float[] s2;
    private float[] s3;
    private float[] s4;
    private ShieldSpaceListAdapter adapter;
    private float[][] ss;
    private boolean hasGradientToTransparent = false;
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    /**
     * Which pane the user last selected; pocData applies it after each successful fetch so a
     * refresh keeps the chosen view.
     */
    private boolean showChart = true;
    private boolean showTable = false;
    /**
     * Project, line and ring identifiers taken from the launching intent; lineId and proId go into
     * the request unchanged.
     */
    private String lineId;
    private String proId;
    private String p403;
    private LinearLayout ll_loading;//进度条
    /**
     * The view fields are only usable after ButterKnife.inject, so the setup below depends on that
     * order. When p403 is present the range becomes the twenty rings ending there: p403 "120"
     * gives begin "100" and stop "120". Otherwise both inputs are empty, and the initial request
     * is still sent with empty begin and stop.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shield_space);
        ButterKnife.inject(this);
        tvTitle.setText("盾尾间隙分析");
        cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        allNetworkInfo = cm.getActiveNetworkInfo();
        name = PrefUtils.getString(getApplicationContext(), "name", "");
        ps = PrefUtils.getString(getApplicationContext(), "ps", "");
        Intent intent = this.getIntent();
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        lineId = intent.getStringExtra("lineId");
        proId = intent.getStringExtra("proId");
        p403 = intent.getStringExtra("p403");
        if (p403 != null) {
            int startRing = Integer.parseInt(p403) - 20;
            shield_space_begin_huanhao.setText(startRing + "");
            shield_space_stop_huanhao.setText(p403);
        } else {
            shield_space_begin_huanhao.setText("");
            shield_space_stop_huanhao.setText("");
        }
        // The chart tab starts selected: red marks the active tab and grey the other, while
        // leftView holds the chart and rightView holds the list.
        shield_space_tupiao_bar.setTextColor(Color.RED);
        shield_space_biaoge_bar.setTextColor(Color.parseColor("#666666"));
        shield_space_tupiao_bar.setOnClickListener(this);
        shield_space_biaoge_bar.setOnClickListener(this);
        shield_space_chaxun_btn.setOnClickListener(this);
        leftView.setVisibility(View.VISIBLE);
        rightView.setVisibility(View.GONE);
        this.begin = shield_space_begin_huanhao.getText().toString();
        this.stop = shield_space_stop_huanhao.getText().toString();
        getData();//进行网络请求
    }

    /**
     * Handles the back button, the query button and the two tabs; onCreate registers the activity
     * as the listener for the last three.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_finish:
                finish();
                break;
            case R.id.shield_space_chaxun_btn:
                this.begin = shield_space_begin_huanhao.getText().toString();
                this.stop = shield_space_stop_huanhao.getText().toString();
                // Empty input is rejected before parsing. The span check only limits stop minus
                // begin to 20: 100 to 120 passes, 100 to 121 is rejected, and a stop below begin
                // gives a negative difference and passes.
                if (begin.length() == 0 || stop.length() == 0) {
                    ToastUtils.showToast(getApplicationContext(), "请输入有效环号");
                } else if ((Integer.parseInt(stop) - Integer.parseInt(begin)) > 20) {
                    ToastUtils.showToast(getApplicationContext(), "请查询20环以内");
                } else {
                    getData();
                }
                break;
            case R.id.shield_space_tupiao_bar:
                shield_space_tupiao_bar.setTextColor(Color.RED);
                shield_space_biaoge_bar.setTextColor(Color.parseColor("#666666"));
                // Tab switches only change visibility and the showChart/showTable flags, and no
                // new request is made. With no rows loaded both panes stay hidden, but the flag is
                // still set so the next successful fetch opens the chosen pane.
                if (list != null && list.size() > 0) {
                    leftView.setVisibility(View.VISIBLE);
                    rightView.setVisibility(View.GONE);
                    this.showChart = true;
                    this.showTable = false;
                } else {
                    leftView.setVisibility(View.GONE);
                    rightView.setVisibility(View.GONE);
                    this.showChart = true;
                    this.showTable = false;
                }

                break;
            case R.id.shield_space_biaoge_bar:
                // Same as the chart tab, with the list pane as the active one.
                shield_space_biaoge_bar.setTextColor(Color.RED);
                shield_space_tupiao_bar.setTextColor(Color.parseColor("#666666"));
                if (list != null && list.size() > 0) {
                    leftView.setVisibility(View.GONE);
                    rightView.setVisibility(View.VISIBLE);
                    this.showChart = false;
                    this.showTable = true;
                } else {
                    leftView.setVisibility(View.GONE);
                    rightView.setVisibility(View.GONE);
                    this.showChart = false;
                    this.showTable = true;
                }
                break;
        }
    }

    /**
     * Creates a fresh ShieldSpaceTask on each call, since an AsyncTask instance can execute only
     * once. With no network only a toast is shown, and the panes stay as they are.
     */
    private void getData() {
        if (NetworkUtils.isAvailable(getApplicationContext())) {//网络请求
            ShieldSpaceTask shieldSpaceTask = new ShieldSpaceTask();
            shieldSpaceTask.execute();
        } else {
            ToastUtils.showToast(getApplicationContext(), "当前无网络");
        }
    }

    //处理返回结果
    private void pocData(String renum) {
        // Runs on the UI thread from onPostExecute. A reply with state "false" whose message
        // contains the credential-error text opens LoginActivity, clears the saved name and
        // password and closes this screen. Any other reply replaces list; only state "true" with
        // at least one row rebuilds the chart and the list. Otherwise both panes are hidden and a
        // no-data toast appears.
        Gson gson = new Gson();
        ShieldSpaceBean shieldSpaceBean = gson.fromJson(renum, ShieldSpaceBean.class);
        if (shieldSpaceBean.state.equals("false") && shieldSpaceBean.message.contains("请检查用户名密码是否正确")) {
            startActivity(new Intent(ShieldSpaceActivity.this, LoginActivity.class));
            PrefUtils.setString(getApplicationContext(), "name", null);
            PrefUtils.setString(getApplicationContext(), "ps", null);
            finish();
        } else {
            list = shieldSpaceBean.rows;
            if (shieldSpaceBean.state.equals("true") && list.size() > 0) {
                pocessData();
                //表格控件数据适配器
                adapter = new ShieldSpaceListAdapter(list);
                shield_space_right_list.setAdapter(adapter);
                // The two flags are always set as an opposite pair, from their initial values and
                // in onClick, so exactly one of these branches applies.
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
                ToastUtils.showToast(getApplicationContext(), "没有有效数据");
            }
        }
    }

    //将解析出数据进加工
    private void pocessData() {
        // Converts each row into chart inputs: index i on the x-axis carries RingNo as its label,
        // and the four ShieldTail strings are parsed to floats, with a missing value plotted as 0.
        // Example: a row with ShieldTail_1 "35.5" and ShieldTail_2 null gives s1[i] = 35.5 and
        // s2[i] = 0. It ends by calling generateData, which needs these arrays filled.
        xAxisShieldSpace = new String[list.size()];
        s1 = new float[list.size()];//盾尾间隙上
        s2 = new float[list.size()];//盾尾间隙下
        s3 = new float[list.size()];//盾尾间隙左
        s4 = new float[list.size()];//盾尾间隙右
        for (int i = 0; i < list.size(); i++) {
            xAxisShieldSpace[i] = list.get(i).RingNo;
            if (list.get(i).ShieldTail_1 == null) {
                s1[i] = Float.parseFloat("0");
            } else {
                s1[i] = Float.parseFloat(list.get(i).ShieldTail_1);
            }
            if (list.get(i).ShieldTail_2 == null) {
                s2[i] = Float.parseFloat("0");
            } else {
                s2[i] = Float.parseFloat(list.get(i).ShieldTail_2);
            }
            if (list.get(i).ShieldTail_3 == null) {
                s3[i] = Float.parseFloat("0");
            } else {
                s3[i] = Float.parseFloat(list.get(i).ShieldTail_3);
            }
            if (list.get(i).ShieldTail_4 == null) {
                s4[i] = Float.parseFloat("0");
            } else {
                s4[i] = Float.parseFloat(list.get(i).ShieldTail_4);
            }
        }
        generateData();//将处理完的数据生成图表
    }

    /**
     * Builds one Line per gap series from s1 to s4, using the row index as x so points are evenly
     * spaced whatever the ring numbers are. The x-axis gets the ring numbers as labels at the same
     * indices. All four series share shape, point radius 2 and stroke width 0, and differ only in
     * colour.
     */
    private void generateData() {
        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values1 = new ArrayList<PointValue>();
        List<PointValue> values2 = new ArrayList<PointValue>();
        List<PointValue> values3 = new ArrayList<PointValue>();
        List<PointValue> values4 = new ArrayList<PointValue>();
        for (int j = 0; j < s1.length; ++j) {
            values1.add(new PointValue(j, s1[j]));
            values2.add(new PointValue(j, s2[j]));
            values3.add(new PointValue(j, s3[j]));
            values4.add(new PointValue(j, s4[j]));
        }
        Line line = new Line(values1);
        line.setColor(Color.parseColor("#F50F0F"));
        line.setShape(shape);
        line.setCubic(isCubic);
        line.setFilled(isFilled);
        line.setHasLabels(true);
        line.setHasLabelsOnlyForSelected(false);
        line.setHasLines(hasLines);
        line.setHasPoints(hasPoints);
        line.setPointRadius(2);
        line.setStrokeWidth(0);
        Line line2 = new Line(values2);
        line2.setColor(Color.parseColor("#EAB107"));
        line2.setShape(shape);
        line2.setCubic(isCubic);
        line2.setFilled(isFilled);
        line2.setHasLabels(!hasLabels);
        line2.setHasLabelsOnlyForSelected(hasLabelForSelected);
        line2.setHasLines(hasLines);
        line2.setHasPoints(hasPoints);
        line2.setPointRadius(2);
        line2.setStrokeWidth(0);
        Line line3 = new Line(values3);
        line3.setColor(Color.parseColor("#15A0F5"));
        line3.setShape(shape);
        line3.setCubic(isCubic);
        line3.setFilled(isFilled);
        line3.setHasLabels(!hasLabels);
        line3.setHasLabelsOnlyForSelected(hasLabelForSelected);
        line3.setHasLines(hasLines);
        line3.setHasPoints(hasPoints);
        line3.setPointRadius(2);
        line3.setStrokeWidth(0);
        Line line4 = new Line(values4);
        line4.setColor(Color.parseColor("#0E425A"));
        line4.setShape(shape);
        line4.setCubic(isCubic);
        line4.setFilled(isFilled);
        line4.setHasLabels(!hasLabels);
        line4.setHasLabelsOnlyForSelected(hasLabelForSelected);
        line4.setHasLines(hasLines);
        line4.setHasPoints(hasPoints);
        line4.setPointRadius(2);
        line4.setStrokeWidth(0);
        lines.add(line);
        lines.add(line2);
        lines.add(line3);
        lines.add(line4);

        data = new LineChartData(lines);

        Axis axisX = new Axis();
        axisX.setTextColor(ChartUtils.COLOR_ORANGE);
        axisX.setMaxLabelChars(0);
        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        for (int i = 0; i < xAxisShieldSpace.length; i++) {
            axisValues.add(new AxisValue(i).setLabel(xAxisShieldSpace[i]));
        }
        axisX.setValues(axisValues);
        axisX.setTextSize(14);//设置轴文字字体大小

        axisX.setHasLines(true);
        axisX.setHasTiltedLabels(false);//设置坐标轴上文字是否倾斜
        Axis axisY = new Axis().setHasLines(true);
        // hasAxesNames is true, so the axis names are set and both axis text colours end up black,
        // replacing the orange set on the X axis above.
        if (hasAxesNames) {
            axisX.setName("环号");
            axisY.setTextColor(Color.BLACK);
            axisX.setTextColor(Color.BLACK);
            axisY.setName("偏差(mm)");
        }

        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        data.setBaseValue(Float.NEGATIVE_INFINITY);

        // Horizontal zoom up to 2x and horizontal container scrolling let a range of rings be
        // panned. The finished data is attached last.
        shield_space_linechart_view.setInteractive(true);//手势进行放大
        shield_space_linechart_view.setZoomType(ZoomType.HORIZONTAL);
        shield_space_linechart_view.setMaxZoom(2);
        shield_space_linechart_view.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);//设置是否支持使用容器移动图表
        shield_space_linechart_view.setLineChartData(data);
    }

    /**
     * Backs the list pane with one item per row, showing the ring number and the four gap strings.
     * It holds the list reference passed in, which is the activity's list at the time the adapter
     * is built.
     */
    private class ShieldSpaceListAdapter extends BaseAdapter {
        List<ShieldSpaceBean.Rows> list;

        public ShieldSpaceListAdapter(List<ShieldSpaceBean.Rows> list) {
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
            // A new item view is inflated on every call without using convertView, so each row's
            // five TextViews are looked up afresh.
            View view = View.inflate(ShieldSpaceActivity.this, R.layout.item_shield_space, null);
            TextView shield_space_item_hh = (TextView) view.findViewById(R.id.shield_space_item_hh);
            TextView shield_space_dwjxs_item = (TextView) view.findViewById(R.id.shield_space_dwjxs_item);
            TextView shield_space_dwjxx_item = (TextView) view.findViewById(R.id.shield_space_dwjxx_item);
            TextView shield_space_dwjxz_item = (TextView) view.findViewById(R.id.shield_space_dwjxz_item);
            TextView shield_space_dwjxy_item = (TextView) view.findViewById(R.id.shield_space_dwjxy_item);

            // Gap strings are shown as received, so a null value appears as empty text here while
            // the chart plots it as 0.
            shield_space_item_hh.setText(list.get(position).RingNo);
            shield_space_dwjxs_item.setText(list.get(position).ShieldTail_1);
            shield_space_dwjxx_item.setText(list.get(position).ShieldTail_2);
            shield_space_dwjxz_item.setText(list.get(position).ShieldTail_3);
            shield_space_dwjxy_item.setText(list.get(position).ShieldTail_4);
            return view;
        }

    }

    /**
     * Performs one query: it shows the loading bar, checks that the service responds, calls
     * GetShieldTailGapList with a JSON argument and hands the result string to pocData. renum
     * stays null when the check or the call fails, and onPostExecute treats that as a network
     * error.
     */
    private class ShieldSpaceTask extends AsyncTask<String, Integer, String> {
        public int responseCode = 0;
        public String renum = null;

        @Override
        protected void onPreExecute() {
            ll_loading.setVisibility(View.VISIBLE);
        }

        /**
         * The first connection only checks reachability: it has a 7-second connect timeout, and a
         * status of 200 is required before the real call is made. An IOException leaves
         * responseCode at 0, which skips the call.
         */
        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection conn;
            try {
                conn = (HttpURLConnection) new URL("http://service.example:8015/WebServices/MoblieService.asmx").openConnection();
                conn.setConnectTimeout(7000);
                responseCode = conn.getResponseCode();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            if (responseCode == 200) {
                JSONObject map = null;
                try {
                    // These keys are the arguments the service method receives; begin and stop are
                    // the activity fields, read here on the background thread.
                    map = new JSONObject();
                    map.put("userName", name);
                    map.put("userPassword", ps);
                    map.put("proid", proId);
                    map.put("lineid", lineId);
                    map.put("startring", begin);
                    map.put("endring", stop);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
                JSONObject object = WebServiceRequester.callWebService("http://service.example:8015/WebServices/MoblieService.asmx", "GetShieldTailGapList", map.toString(), "http://203.0.113.10:8181/");
                try {
                    // Only the result member of the reply is kept, as a string that pocData
                    // parses; when it is missing, renum stays null.
                    Object result = object.get("result");
                    renum = result.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return renum;
        }

        /**
         * Checks the renum field rather than the parameter; both hold the value returned by
         * doInBackground. The loading bar is hidden on both branches.
         */
        @Override
        protected void onPostExecute(String result) {
            if (renum == null) {
                ll_loading.setVisibility(View.GONE);
                ToastUtils.showToast(ShieldSpaceActivity.this, "网络异常.建议切换网络");
            } else {
                pocData(renum);
                ll_loading.setVisibility(View.GONE);
            }
        }
    }


}
