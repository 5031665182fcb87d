/*
 * Shows construction time analysis for a range of rings: it fills a default ring range, fetches
 * per-ring stop, excavation and assembly times from a web service, and presents them as a pie
 * chart, a stacked column chart and a list. onCreate and the query button both call getData, which
 * runs RoadWorkEffectTask off the main thread. The task's reply goes to inittbmTypenum, which
 * parses it into listMe, list1 and listint and then calls generateData and generateStackedData
 * before building the list adapter. The lf and rh flags hold which tab, chart or table, is chosen,
 * so a reload keeps showing the same panel.
 */
package listview.tianhetbm.analyzeActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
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
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.PieChartView;

import listview.tianhetbm.Activity.LoginActivity;
import listview.tianhetbm.R;
import listview.tianhetbm.base.BaseActivity;
import listview.tianhetbm.domain.RoadWorkEffectBean;
import listview.tianhetbm.domain.RoadWorkEffectBeanTwo;
import listview.tianhetbm.utils.NetworkUtils;
import listview.tianhetbm.utils.PrefUtils;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.WebServiceRequester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description : 施工功效分析
 */
public class RoadWorkEffectActivity extends BaseActivity {

    /**
     * Each annotated field is filled by ButterKnife.inject in onCreate, so none may be used before
     * that call.
     */
    @InjectView(R.id.road_work_effect_tupiao_bar)
    TextView road_work_effect_tupiao_bar;//条形图
    @InjectView(R.id.road_work_effect_biaoge_bar)
    TextView road_work_effect_biaoge_bar;//表格
    @InjectView(R.id.road_work_effect_begin_huanhao)
    EditText road_work_effect_begin_huanhao;//开始环号
    @InjectView(R.id.road_work_effect_stop_huanhao)
    EditText road_work_effect_stop_huanhao;//结束环号
    @InjectView(R.id.road_work_effect_chaxun_btn)
    Button road_work_effect_chaxun_btn;//查询
    @InjectView(R.id.road_work_effect_chartyuan)
    PieChartView road_work_effect_chartyuan;
    @InjectView(R.id.road_work_effect_chart4)
    ColumnChartView road_work_effect_chart4;
    @InjectView(R.id.road_work_effect_right_list)
    ListView road_work_effect_right_list;
    @InjectView(R.id.road_work_effect_left)
    View leftView;
    @InjectView(R.id.road_work_effect_right)
    View rightView;
    @InjectView(R.id.road_work_effect_tj_time)
    TextView road_work_effect_tj_time;//停机时间
    @InjectView(R.id.road_work_effect_juejing_time)
    TextView road_work_effect_juejing_time;//掘进时间
    @InjectView(R.id.road_work_effect_pingzhuang_time)
    TextView road_work_effect_pingzhuang_time;//拼装时间
    /**
     * Column data for road_work_effect_chart4, rebuilt by generateStackedData on every load that
     * returns rows.
     */
    private ColumnChartData data;
    /**
     * Pie data for road_work_effect_chartyuan, rebuilt by generateData on every load that returns
     * rows.
     */
    private PieChartData data1;
    /**
     * Chart option flags; nothing reassigns them, so they fix one chart style: value labels on
     * columns, no selection-only labels, no centre circle or centre text, no slice spacing.
     */
    private boolean hasLines = true;
    private boolean hasPoints = true;
    private ValueShape shape = ValueShape.CIRCLE;
    private boolean isFilled = false;
    private boolean hasLabels = false;
    private boolean isCubic = false;
    private boolean hasLabelForSelected = false;
    private boolean hasGradientToTransparent = false;
    private String lineId;
    private String proId;//项目标识--获取
    private String tbmId;//TBM标识--获取
    private String beginHh;
    private String stopHh;
    /**
     * Arrives from the launching Intent as text; when present it sets the default ring range.
     */
    private String p403;//当前掘进环号
    private LinearLayout ll_loading;
    /**
     * One array per ring in the order {stop, excavation, assembly}; filled by inittbmTypenum and
     * drawn as stacked columns.
     */
    private ArrayList<float[]> list1;
    /**
     * X-axis labels taken from value100001, one entry per row that has that value.
     */
    private ArrayList<String> listint;
    private NetworkInfo allNetworkInfo;
    private ConnectivityManager cm;
    private String name;
    private String ps;
    private RoadWorkEffectListAdapter adapter;
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    /**
     * Pie slice colours indexed by time type: stop, excavation, assembly.
     */
    int[] COLORSY = {ChartUtils.COLOR_BLUE, ChartUtils.COLOR_ORANGE,
            ChartUtils.COLOR_GREEN};
    /**
     * Column segments read this at index j + 1, so segments 0 to 2 get blue, orange and green, the
     * same colours as the matching pie slices.
     */
    private Integer[] COLORS = new Integer[]{ChartUtils.COLOR_RED, ChartUtils.COLOR_BLUE, ChartUtils.COLOR_ORANGE,
            ChartUtils.COLOR_GREEN};
    private boolean hasLabelsOutside = false;
    private boolean hasCenterCircle = false;
    private boolean hasCenterText1 = false;
    private boolean hasCenterText2 = false;
    private boolean isExploded = false;
    /**
     * Rows of the last parsed reply; starts empty so the tab handlers' size check works before any
     * load finishes.
     */
    private List<RoadWorkEffectBeanTwo.D> listMe = new ArrayList<>();
    //当前选中的是图表(lf)还是表格(rh)
    private boolean lf = true;
    private boolean rh = false;


    /**
     * Order matters: views are injected before the ring fields are filled, and beginHh and stopHh
     * are read back from those fields before getData so the first request uses the defaults.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_road_work_effect);
        ButterKnife.inject(this);
        tvTitle.setText("施工功效分析");
        cm = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reads the active connection through ConnectivityManager into allNetworkInfo; getData
        // itself checks connectivity through NetworkUtils.
        allNetworkInfo = cm.getActiveNetworkInfo();
        //拿到用户名和密码
        name = PrefUtils.getString(getApplicationContext(), "name", "");
        ps = PrefUtils.getString(getApplicationContext(), "ps", "");

        Intent intent = getIntent();
        lineId = intent.getStringExtra("lineId");
        proId = intent.getStringExtra("proId");
        tbmId = intent.getStringExtra("tbmId");
        p403 = intent.getStringExtra("p403");
        //开始环号为当前掘进环号减20，结束环号为当前掘进环号
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        //环号的条件限定与查询
        if (p403 != null) {
            // Example: p403 "350" gives a range of 330 to 350, a span of 20, the widest the query
            // button accepts.
            int beginRing = Integer.parseInt(p403) - 20;
            road_work_effect_begin_huanhao.setText("" + beginRing);
            road_work_effect_stop_huanhao.setText(p403);
        } else {
            road_work_effect_begin_huanhao.setText("");
            road_work_effect_stop_huanhao.setText("");
        }
        //默认版块设置
        road_work_effect_tupiao_bar.setTextColor(Color.RED);
        road_work_effect_biaoge_bar.setTextColor(Color.parseColor("#666666"));

        //初始化点击事件
        road_work_effect_tupiao_bar.setOnClickListener(this);
        road_work_effect_biaoge_bar.setOnClickListener(this);
        road_work_effect_chaxun_btn.setOnClickListener(this);

        //左右两个布局默认选择
        leftView.setVisibility(View.VISIBLE);
        rightView.setVisibility(View.GONE);

        beginHh = road_work_effect_begin_huanhao.getText().toString();
        stopHh = road_work_effect_stop_huanhao.getText().toString();

        getData();

    }

    //点击事件
    @Override
    public void onClick(View v) {
        // Handles the back button, the query button and the two tabs; switching tabs only toggles
        // panel visibility and never refetches.
        switch (v.getId()) {
            case R.id.im_finish:
                this.finish();
                break;
            case R.id.road_work_effect_chaxun_btn:
                beginHh = road_work_effect_begin_huanhao.getText().toString();
                stopHh = road_work_effect_stop_huanhao.getText().toString();
                if (beginHh.length() > 0 && stopHh.length() > 0) {
                    // Only the span is checked: 100 to 120 gives 20 and is queried, 100 to 121
                    // gives 21 and is refused; an end below the start gives a negative span, which
                    // passes.
                    int ring = Integer.parseInt(stopHh) - Integer.parseInt(beginHh);
                    if (ring > 20) {
                        ToastUtils.showToast(getApplicationContext(), "请查询20环以内");
                        return;
                    } else {
                        getData();
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), "请输入有效的环号");
                    return;
                }
                break;
            case R.id.road_work_effect_tupiao_bar:
                road_work_effect_tupiao_bar.setTextColor(Color.RED);
                road_work_effect_biaoge_bar.setTextColor(Color.parseColor("#666666"));
                //判断是否可以展示图形
                if (listMe != null && listMe.size() > 0) {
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
            case R.id.road_work_effect_biaoge_bar:
                road_work_effect_biaoge_bar.setTextColor(Color.RED);
                road_work_effect_tupiao_bar.setTextColor(Color.parseColor("#666666"));
                //判断是否可以展示表格
                if (listMe != null && listMe.size() > 0) {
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
     * Starts one fetch only when NetworkUtils reports a connection; otherwise a toast is shown and
     * the current charts and list stay as they are.
     */
    private void getData() {
        if (NetworkUtils.isAvailable(getApplicationContext())) {
            RoadWorkEffectTask roadWorkEffectTask = new RoadWorkEffectTask();
            roadWorkEffectTask.execute();
        } else {
            ToastUtils.showToast(getApplicationContext(), "当前无网络");
        }
    }

    /**
     * The result travels through the renum field: doInBackground returns it and onPostExecute
     * reads the field, not its parameter, and both hold the same value. null stands for every
     * failure path: no connection, a non-200 status, a JSON build error or a reply without a
     * result key.
     */
    private class RoadWorkEffectTask extends AsyncTask<String, Integer, String> {
        public String renum = null;
        public int responseCode = 0;
        public String tt = null;

        //任务执行之前调用此方法，显示加载布局
        @Override
        protected void onPreExecute() {
            ll_loading.setVisibility(View.VISIBLE);
        }

        /**
         * First opens the service URL with a 7-second connect timeout and continues only on HTTP
         * 200; an IOException leaves responseCode at 0, so the request is skipped and null is
         * returned.
         */
        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection conn = null;
            URL url;

            try {
                url = new URL("http://service.example:8015/WebServices/MoblieService.asmx");
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(7000);
                responseCode = conn.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (responseCode == 200) {
                JSONObject map = null;
                try {
                    // Request body carries the stored credentials, the project, line and TBM ids,
                    // and the ring range as strings, using the beginHh and stopHh values set
                    // before the task started.
                    map = new JSONObject();
                    map.put("userName", name);
                    map.put("userPassword", ps);
                    map.put("proid", proId);
                    map.put("lineid", lineId);
                    map.put("tbmId", tbmId);
                    map.put("startring", beginHh);
                    map.put("endring", stopHh);
                } catch (JSONException e) {
                    e.printStackTrace();
                    renum = null;
                    return renum;
                }
                // GetConstructionTimeData is the remote method; the JSON travels as one string
                // argument and the payload is expected under the result key of the reply.
                JSONObject object = WebServiceRequester.callWebService("http://service.example:8015/WebServices/MoblieService.asmx", "GetConstructionTimeData", map.toString(), "http://203.0.113.10:8181/");
                try {
                    // If result is missing, get throws JSONException, renum stays null and
                    // onPostExecute shows the network error toast.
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
            // The loading overlay is hidden on both paths, so a failed request never leaves it
            // showing.
            if (renum == null) {
                ll_loading.setVisibility(View.GONE);
                ToastUtils.showToast(RoadWorkEffectActivity.this,
                        "网络异常.建议切换网络");
            } else {
                ll_loading.setVisibility(View.GONE);
                inittbmTypenum(renum);
            }
        }
    }

    /**
     * The reply is parsed in two stages: the outer object has state, message and content, and
     * content is itself a JSON string parsed again to get the row list d.
     */
    private void inittbmTypenum(String renum) {
        Gson gson = new Gson();
        RoadWorkEffectBean roadWorkEffectBean = gson.fromJson(renum, RoadWorkEffectBean.class);
        // A false state whose message asks the user to check the user name and password counts as
        // a login failure: the login screen opens, the stored name and ps are cleared and this
        // screen closes.
        if (roadWorkEffectBean.state.equals("false")
                && roadWorkEffectBean.message.contains("请检查用户名密码是否正确")) {
            startActivity(new Intent(this, LoginActivity.class));
            PrefUtils.setString(getApplicationContext(), "name", null);
            PrefUtils.setString(getApplicationContext(), "ps", null);
            finish();
        } else {
            String content = roadWorkEffectBean.content;
            RoadWorkEffectBeanTwo roadWorkEffectBeanTwo = gson.fromJson(content, RoadWorkEffectBeanTwo.class);
            listMe = roadWorkEffectBeanTwo.d;
            if (listMe != null && listMe.size() > 0) {
                //将各环的时间累加
                float stopTimenum = 0f;
                float excavateTimenum = 0f;
                float assemblyTimenum = 0f;
                // 柱状图参数
                float[] valueOS;
                list1 = new ArrayList<float[]>();
                listint = new ArrayList<String>();
                //拿到数据前期处理，拿到环号，和停机拼装掘进的时间
                for (int i = 0; i < listMe.size(); i++) {
                    float stopTime, assemblyTime, excavateTime;
                    if (listMe.get(i).value0 != null) {
                        stopTime = Float.parseFloat(listMe.get(i).value0);
                    } else {
                        stopTime = 0.0f;
                    }
                    if (listMe.get(i).value2 != null) {
                        excavateTime = Float.parseFloat(listMe.get(i).value2);
                    } else {
                        excavateTime = 0.0f;
                    }
                    if (listMe.get(i).value1 != null) {
                        assemblyTime = Float.parseFloat(listMe.get(i).value1);
                    } else {
                        assemblyTime = 0.0f;
                    }
                    // A label is added only when value100001 is present, so listint may hold fewer
                    // entries than list1.
                    if (listMe.get(i).value100001 != null) {
                        listint.add(listMe.get(i).value100001);
                    }
                    stopTimenum += stopTime;
                    excavateTimenum += excavateTime;
                    assemblyTimenum += assemblyTime;
                    valueOS = new float[]{stopTime, excavateTime, assemblyTime};
                    list1.add(valueOS);
                }

                // Both chart builders read the totals and the list1 and listint filled above, so
                // they must run after the loop.
                generateData(stopTimenum, excavateTimenum, assemblyTimenum);
                generateStackedData();

                //表格信息
                adapter = new RoadWorkEffectListAdapter(listMe);
                road_work_effect_right_list.setAdapter(adapter);

                // Reapplies the tab chosen by the user, since an earlier empty result may have
                // hidden both panels.
                if (lf == true) {
                    leftView.setVisibility(View.VISIBLE);
                    rightView.setVisibility(View.GONE);
                }
                if (rh == true) {
                    leftView.setVisibility(View.GONE);
                    rightView.setVisibility(View.VISIBLE);
                }
            } else {
                // An empty or missing row list hides both panels but leaves the old chart and list
                // data in place behind them.
                leftView.setVisibility(View.GONE);
                rightView.setVisibility(View.GONE);
                ToastUtils.showToast(getApplicationContext(), "没有获得有效数据");
            }

        }

    }

    /**
     * Slices are built in the fixed order stop, excavation, assembly and coloured from COLORSY by
     * the same index. Each percentage is one time over the sum: totals 15, 50 and 15 give 18.75%,
     * 62.50% and 18.75%.
     */
    private void generateData(float stopTimenum, float excavateTimenum, float assemblyTimenum) {
        float[] timeValues = {stopTimenum, excavateTimenum, assemblyTimenum};
        List<SliceValue> values = new ArrayList<SliceValue>();
        for (int i = 0; i < timeValues.length; ++i) {
            SliceValue sliceValue = new SliceValue(timeValues[i], COLORSY[i]);
            values.add(sliceValue);
        }

        // Guards against division by zero; with an all-zero sum the three percentage labels keep
        // their previous text.
        if ((timeValues[0] + timeValues[1] + timeValues[2]) > 0) {
            road_work_effect_tj_time.setText(String.format("%.2f", ((timeValues[0] / (timeValues[0] + timeValues[1] + timeValues[2])) * 100)) + "%");
            road_work_effect_juejing_time.setText(String.format("%.2f", ((timeValues[1] / (timeValues[0] + timeValues[1] + timeValues[2])) * 100)) + "%");
            road_work_effect_pingzhuang_time.setText(String.format("%.2f", ((timeValues[2] / (timeValues[0] + timeValues[1] + timeValues[2])) * 100)) + "%");
        }

        // Labels are forced on for every slice, independent of the hasLabels flag used for
        // columns.
        data1 = new PieChartData(values);
        data1.setHasLabels(true);
        data1.setHasLabelsOnlyForSelected(false);
        data1.setHasLabelsOutside(hasLabelsOutside);
        data1.setHasCenterCircle(hasCenterCircle);
        road_work_effect_chartyuan.setValueSelectionEnabled(hasLabelForSelected);

        if (isExploded) {
            data1.setSlicesSpacing(24);
        }

        if (hasCenterText1) {
            data1.setCenterText1("Hello!");

            // Get roboto-italic font.
            Typeface tf = Typeface.createFromAsset(getApplicationContext().getAssets(), "Roboto-Italic.ttf");
            data1.setCenterText1Typeface(tf);

            // Get font size from dimens.xml and convert it to sp(library uses sp values).
            data1.setCenterText1FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                    (int) getResources().getDimension(R.dimen.pie_chart_text1_size)));
        }

        if (hasCenterText2) {
            data1.setCenterText2("Charts (Roboto Italic)");

            Typeface tf = Typeface.createFromAsset(getApplicationContext().getAssets(), "Roboto-Italic.ttf");

            data1.setCenterText2Typeface(tf);
            data1.setCenterText2FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                    (int) getResources().getDimension(R.dimen.pie_chart_text2_size)));
        }

        road_work_effect_chartyuan.setPieChartData(data1);
    }

    /**
     * Builds one stacked column per ring from list1; segment j is coloured COLORS[j + 1], and
     * since each array has three values the index stays within the four colours.
     */
    private void generateStackedData() {
        List<Column> columns = new ArrayList<Column>();
        List<SubcolumnValue> values;
        for (int i = 0; i < list1.size(); ++i) {
            values = new ArrayList<SubcolumnValue>();
            for (int j = 0; j < list1.get(i).length; ++j) {
                values.add(new SubcolumnValue(list1.get(i)[j], COLORS[j + 1]));
            }
            Column column = new Column(values);
            // hasLabels is false, so the negation turns value labels on for every column.
            column.setHasLabels(!hasLabels);
            column.setHasLabelsOnlyForSelected(hasLabelForSelected);
            columns.add(column);
        }

        data = new ColumnChartData(columns);
        //堆积状
        data.setStacked(true);

        if (hasAxes) {
            Axis axisX = new Axis();
            axisX.setHasTiltedLabels(true);
            Axis axisY = new Axis().setHasLines(true);
            if (hasAxesNames) {
                axisY.setTextSize(13);
                axisX.setName(" (环号) ");
                List<AxisValue> axisValues = new ArrayList<AxisValue>();
                // Axis value i sits at column index i and carries the i-th string from listint.
                for (int i = 0; i < listint.size(); ++i) {
                    axisValues.add(new AxisValue(i).setLabel(listint.get(i)));
                }
                axisX.setValues(axisValues);
                axisX.setTextColor(Color.BLACK);
                axisY.setTextColor(Color.BLACK);
            }
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }

        // Horizontal zoom up to 2x plus horizontal container scrolling let the columns be panned
        // when they do not fit the width.
        road_work_effect_chart4.setInteractive(true);
        road_work_effect_chart4.setZoomType(ZoomType.HORIZONTAL);
        road_work_effect_chart4.setMaxZoom(2f);
        road_work_effect_chart4.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        road_work_effect_chart4.setColumnChartData(data);
    }


    /**
     * Truncates toward zero to two decimals: 3.456 gives "3.45" and -1.239 gives "-1.23". Going
     * through Double.toString keeps the short decimal form, so 0.1 gives "0.10" rather than the
     * long binary expansion of the double.
     */
    public String format(double value) {

        return String.valueOf(
                new BigDecimal(Double.toString(value))

                        .setScale(2, BigDecimal.ROUND_DOWN)
                        .toPlainString());

    }

    /**
     * Table rows, one per ring: ring, excavation, assembly and stop time, each shown as the raw
     * string from the reply or "0" when missing.
     */
    private class RoadWorkEffectListAdapter extends BaseAdapter {
        private List<RoadWorkEffectBeanTwo.D> listMe;

        public RoadWorkEffectListAdapter(List<RoadWorkEffectBeanTwo.D> listMe) {
            this.listMe = listMe;
        }

        @Override
        public int getCount() {
            return listMe.size();
        }

        @Override
        public Object getItem(int position) {
            return listMe.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row layout and fills its four text views from the row at
            // position.
            View view = View.inflate(RoadWorkEffectActivity.this, R.layout.item_road_work_effect, null);
            TextView road_work_effect_item_hh = (TextView) view.findViewById(R.id.road_work_effect_item_hh);
            TextView road_work_effect_jj_item = (TextView) view.findViewById(R.id.road_work_effect_jj_item);
            TextView sroad_work_effect_pz_item = (TextView) view.findViewById(R.id.road_work_effect_pz_item);
            TextView road_work_effect_dj_iteml = (TextView) view.findViewById(R.id.road_work_effect_dj_iteml);

            if (listMe.get(position).value100001 != null) {
                road_work_effect_item_hh.setText(listMe.get(position).value100001);
            } else {
                road_work_effect_item_hh.setText("0");
            }
            if (listMe.get(position).value2 != null) {
                road_work_effect_jj_item.setText(listMe.get(position).value2);
            } else {
                road_work_effect_jj_item.setText("0");
            }
            if (listMe.get(position).value1 != null) {
                sroad_work_effect_pz_item.setText(listMe.get(position).value1);
            } else {
                sroad_work_effect_pz_item.setText("0");
            }
            if (listMe.get(position).value0 != null) {
                road_work_effect_dj_iteml.setText(listMe.get(position).value0);
            } else {
                road_work_effect_dj_iteml.setText("0");
            }
            return view;
        }

    }


}
