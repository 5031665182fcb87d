/*
 * Fetches a project list for the dp_id passed in the starting intent and shows it as an expandable
 * list, with one group per project and one child row per line. onCreate reads the stored user name
 * and password and starts projectTask. projectTask probes the service endpoint, sends those values
 * as JSON to the web service on a background thread, and hands the raw reply to initjson on the UI
 * thread. initjson parses the reply with Gson into DadyBean. A login-failure message sends the
 * user back to LoginActivity; otherwise the projects are kept in projectList and bound through
 * MyExpandableListViewAdapter, whose child rows show ring progress and open detail and analysis
 * screens.
 */
package listview.tianhetbm.Activity;

import android.content.Context;
import android.content.Intent;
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
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listview.tianhetbm.R;
import listview.tianhetbm.UiMachineActivity.HayrickMachineInterfaceActivity;
import listview.tianhetbm.UiMachineActivity.NewSixActivity;
import listview.tianhetbm.UiMachineActivity.NewSixTwoActivity;
import listview.tianhetbm.UiMachineActivity.OrganHostBoundaryActivity;
import listview.tianhetbm.UiMachineActivity.OrganHostBoundarytwoActivity;
import listview.tianhetbm.UiMachineActivity.TianheTbmActivity;
import listview.tianhetbm.UiMachineActivity.fzdishxActivity;
import listview.tianhetbm.UiMachineActivity.hengyangActivity;
import listview.tianhetbm.UiMachineActivity.shenzhennsactivity;
import listview.tianhetbm.analyzeActivity.ChenJiangDataActivity;
import listview.tianhetbm.analyzeActivity.ConstructionProgressActivity;
import listview.tianhetbm.analyzeActivity.DuctPieceTrackActivity;
import listview.tianhetbm.analyzeActivity.ExcavatedEarthVolumeActivity;
import listview.tianhetbm.analyzeActivity.MaterialsConsumeActivity;
import listview.tianhetbm.analyzeActivity.RoadWorkEffectActivity;
import listview.tianhetbm.analyzeActivity.ShieldSpaceActivity;
import listview.tianhetbm.base.BaseActivity;
import listview.tianhetbm.domain.DadyBean;
import listview.tianhetbm.utils.PrefUtils;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.WebServiceRequester;
import listview.tianhetbm.utils.getStringindex;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Depends on BaseActivity for tvTitle, which is set in onCreate after setContentView.
 */
public class ProjectZSActivity extends BaseActivity {

    /**
     * Stays without an adapter until initjson receives a non-empty project list.
     */
    private ExpandableListView listview_2;
    /**
     * Read from PrefUtils in onCreate and sent as userName and userPassword; initjson clears both
     * keys when the server rejects them.
     */
    private String name;
    private String ps;
    /**
     * Filled only by initjson and read by every adapter method and click listener, so those
     * listeners see whatever list is current when they are clicked.
     */
    private ArrayList<DadyBean.ProjectList> projectList;
    private Map<String, List<String>> dataset = new HashMap<String, List<String>>();
    private LinearLayout loading;
    /**
     * Taken from the starting intent and sent to the service as DpId.
     */
    private String dp_id;

    private String[] parentList = new String[]{"first","second","third"};
    private List<String> childrenList1 = new ArrayList<String>();
    private List<String> childrenList2 = new ArrayList<String>();
    private List<String> childrenList3 = new ArrayList<String>();
    private String orderId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_zs);
        tvTitle.setText("直属项目列表");
        listview_2 = (ExpandableListView) findViewById(R.id.expandablelistview);
        name = PrefUtils.getString(this, "name", "");
        ps = PrefUtils.getString(this, "ps", "");
        loading = (LinearLayout) findViewById(R.id.ll_loading);
        orderId = getIntent().getStringExtra("orderId");
        dp_id = getIntent().getStringExtra("dp_id");
        // A new task per onCreate; AsyncTask instances cannot be executed twice.
        projectTask queryAddressTask = new projectTask();
        queryAddressTask.execute();
    }
    /**
     * Runs the request off the UI thread; its result is returned and also kept in re, which
     * onPostExecute reads.
     */
    class projectTask extends AsyncTask<String, Integer, String> {

        /**
         * Stays null on any failure path, which onPostExecute treats as a network error.
         */
        public String re = null;
        /**
         * Left at 0 when opening the connection throws, so the request step below is skipped.
         */
        public int responseCode = 0;
        @Override
        protected void onPreExecute() {
            // Shows the loading panel, which both branches of onPostExecute hide again.
            loading.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Reaches the endpoint first with a plain connection and only calls the web
                // service when the code is 200; any other code leaves re null.
                URL url = new URL("http://tbm.example:8015/WebServices/MoblieService.asmx");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(7000);
                // Reading the response code is what actually connects, so a failure within the
                // 7000 ms connect timeout lands in the catch below.
                responseCode = conn.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();//Network connection failed
            }
            // Builds the request as a JSON object string with keys userName, userPassword and DpId
            // and sends it as the single argument of finddiRectlyUnderProjectList.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                try {
                    JSONObject map = new JSONObject();
                    map.put("userName",name);
                    map.put("userPassword",ps);
                    map.put("DpId",dp_id);

                    Object result = WebServiceRequester.callWebService("http://tbm.example:8015/WebServices/MoblieService.asmx", "finddiRectlyUnderProjectList", map.toString(), "http://203.0.113.1:8181/").get("result");
                    // the request body carries the password, so only the DpId is logged
                    Log.d("aa","DpId=" + dp_id);

                    // The "result" entry of the reply becomes the raw JSON string parsed later by
                    // initjson.
                    re = result.toString();
                } catch (JSONException e1) {
                    e1.printStackTrace();//解析错误,json格式不是对象
                }
            }

            return re;
        }

        @Override
        protected void onPostExecute(String result) {
            // Uses the field re, which holds the same value as the result parameter, to choose
            // between the error toast and parsing.
            if (re == null) {
                ToastUtils.showToast(getApplicationContext(), "网络异常.建议切换网络");
                loading.setVisibility(View.GONE);

            } else {
                Log.d("msgre", re);
                initjson(re);
                loading.setVisibility(View.GONE);

            }
        }
    }
    /**
     * Parses the reply into DadyBean. If state is false and the message contains the login-failure
     * text, the user is sent to LoginActivity. Otherwise projectList is replaced and the list is
     * bound.
     */
    private void initjson(String re) {
        Gson gson = new Gson();
        DadyBean dadyBean = gson.fromJson(re, DadyBean.class);
        // Only this specific message triggers a logout; a false state carrying any other message
        // falls through to the list branch.
        if(!dadyBean.state && dadyBean.message.contains("请检查用户名密码是否正确")){
            startActivity(new Intent(this,LoginActivity.class));
            // Clears the stored credentials so the next screen does not reuse them, then finishes
            // this activity so Back does not return here.
            PrefUtils.setString(getApplicationContext(), "name", null);
            PrefUtils.setString(getApplicationContext(), "ps", null);
            finish();
        }else{
            projectList = dadyBean.projectList;

            // A null or empty list shows a "no data" toast and leaves the list view without an
            // adapter.
            if(projectList!=null&&projectList.size()>0){
                listview_2.setAdapter(new MyExpandableListViewAdapter());
            }else{
                ToastUtils.showToast(getApplicationContext(),"没有数据");
            }
        }
    }


    /**
     * Maps projectList to groups and each project's line list to children. Ids are plain positions
     * and children are not selectable, so all interaction goes through the click listeners set on
     * the row views.
     */
    private class MyExpandableListViewAdapter extends BaseExpandableListAdapter{

        @Override
        public Object getChild(int parentPos, int childPos) {
            // Children are the DadyBean line entries of the project at parentPos; getChildrenCount
            // uses the same list, so the indices stay in step.
            return projectList.get(parentPos).line.get(childPos);
        }

        @Override
        public int getGroupCount() {
            return projectList.size();
        }

        @Override
        public int getChildrenCount(int parentPos) {
            return projectList.get(parentPos).line.size();
        }

        @Override
        public Object getGroup(int parentPos) {
            return projectList.get(parentPos);
        }

        @Override
        public long getGroupId(int parentPos) {
            // Position-based ids change when the list changes, which is why hasStableIds returns
            // false.
            return parentPos;
        }

        @Override
        public long getChildId(int parentPos, int childPos) {
            return childPos;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(final int parentPos, boolean isExpanded, View view, ViewGroup viewGroup) {
            if(view==null){
                // Reuses the recycled row when one is passed in and inflates parent_item only when
                // there is none.
                view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.parent_item,null);
            }
            // Stores the group position under the layout id as tag key, so child rows can use the
            // same key without clashing.
            view.setTag(R.layout.parent_item,parentPos);
            TextView textView=(TextView) view.findViewById(R.id.parent_title);
            textView.setText(projectList.get(parentPos).BidSection);
            LinearLayout imagebutton = (LinearLayout) view.findViewById(R.id.im_button);
            // A new listener is set on every bind, so a recycled row always opens the project now
            // at parentPos rather than the one it first showed.
            imagebutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String proId = projectList.get(parentPos).proId;
                    Intent intent = new Intent(ProjectZSActivity.this,DetailsActivity.class);

                    intent.putExtra("proId",proId);

                    Log.d("proIddd",proId);
                    startActivity(intent);

                }
            });
            return view;
        }

        /**
         * Inflates a fresh child_item on every call without reusing the passed view, then fills in
         * ring counts, tunnel length, mileage and progress for the line at (parentPos, childPos),
         * and wires its navigation buttons.
         */
        @Override
        public View getChildView(final int parentPos, final int childPos, boolean isLastChild, View view, ViewGroup viewGroup) {

            LayoutInflater inflater=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view1=inflater.inflate(R.layout.child_item, null);

            // Tags the row with both positions, using the two layout ids as distinct keys.
            view1.setTag(R.layout.parent_item,parentPos);
            view1.setTag(R.layout.child_item,childPos);

            TextView textView=(TextView) view1.findViewById(R.id.child_title);
            TextView tvRingCount = (TextView) view1.findViewById(R.id.tv_RingCount);
            TextView comeTbm = (TextView) view1.findViewById(R.id.comeTbm);
            TextView DxTbm = (TextView) view1.findViewById(R.id.DxTbm);

            LinearLayout DwJx = (LinearLayout) view1.findViewById(R.id.dunwei_jianxi);
            LinearLayout Gpgj = (LinearLayout) view1.findViewById(R.id.gpgj);
            LinearLayout Sggx = (LinearLayout) view1.findViewById(R.id.sggx);
            LinearLayout Cjsj = (LinearLayout) view1.findViewById(R.id.cjsj);
            LinearLayout Cjxh = (LinearLayout) view1.findViewById(R.id.cjxh);
            LinearLayout Sgjd = (LinearLayout) view1.findViewById(R.id.sgjd);

            TextView rL = (TextView) view1.findViewById(R.id.rjj);
            TextView YL = (TextView) view1.findViewById(R.id.yjj);
            YL.setText(getStringindex.geStringnull(projectList.get(parentPos).line.get(childPos).MonthRingNum));
            rL.setText(getStringindex.geStringnull(projectList.get(parentPos).line.get(childPos).DayRingNum));
            String RingCountZE = projectList.get(parentPos).line.get(childPos).RingCount;
            // A missing RingCount is shown as "0" and is also the divisor in the progress
            // calculation below.
            if(RingCountZE==null){
                RingCountZE="0";
            }
            tvRingCount.setText(RingCountZE);
            String StartRingNum = projectList.get(parentPos).line.get(childPos).StartRingNum;

            TextView tvLicheng = (TextView) view1.findViewById(R.id.tv_licheng);
            TextView SDSDCD_1 = (TextView) view1.findViewById(R.id.sd_sdcd1);
            TextView comeJD = (TextView) view1.findViewById(R.id.comeJD);

            // The "#.00" pattern always keeps two decimals and may drop the integer digit: 1234.5
            // becomes "1234.50" and 0.5 becomes ".50".
            DecimalFormat df = new DecimalFormat("#.00");
            SDSDCD_1.setText(df.format(Double.parseDouble(projectList.get(parentPos).line.get(childPos).tunnelLength))+"");

            String sectionName = projectList.get(parentPos).line.get(childPos).SectionName;
            textView.setText(sectionName+projectList.get(parentPos).line.get(childPos).lineName+projectList.get(parentPos).line.get(childPos).Tbm_Code);
            // Flattens MachineData into a DataId to DataValue map; when a DataId repeats, the
            // later entry wins because put overwrites.
            ArrayList<DadyBean.Line.machineData> machineData = projectList.get(parentPos).line.get(childPos).MachineData;
            HashMap<String, String> ztjson = new HashMap<String, String>();
            for (int i = 0; i < machineData.size(); i++) {
                String dataId = machineData.get(i).DataId;
                String dataValue = machineData.get(i).DataValue;
                ztjson.put(dataId, dataValue);
            }
            // P403 drives the mileage text, the progress text and the p403 extra passed to several
            // screens; when it is absent the mileage shows "0" and progress is left untouched.
            String mianngscll = ztjson.get("P403");
            if(mianngscll==null){
                tvLicheng.setText("0");
            }
            if (mianngscll != null) {
                // Shows P403 minus StartRingNum when P403 is larger, otherwise the raw P403,
                // truncated to an int. Example: P403 "250.7" and StartRingNum "100" shows 150;
                // P403 "80" shows 80.
                if (Float.parseFloat(mianngscll) > Integer.parseInt(StartRingNum)) {

                    int tbmlicheng = (int) (Float.parseFloat(mianngscll)-Integer.parseInt(StartRingNum));
                    tvLicheng.setText(tbmlicheng + "");
                } else {
                    int tbmlicheng = (int) Float.parseFloat(mianngscll);
                    tvLicheng.setText(tbmlicheng + "");

                }
                // Progress is (P403 − StartRingNum) / RingCount × 100. Example: 250, 100 and 600
                // give 25.00%.
                float v = Float.parseFloat(mianngscll) - Integer.parseInt(StartRingNum);
                float jindu = v / Float.parseFloat(RingCountZE) * 100;
                // Progress text is written only when the value is positive, so a P403 at or below
                // StartRingNum leaves comeJD with its layout text.
                if (jindu > 0) {
                    comeJD.setText(String.format("%.2f", jindu) + "%");
                }

            }
            // Picks the machine screen by the line's UI_Num and passes proId and lineId; any value
            // not listed shows a "no interface" toast instead.
            comeTbm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String proId = projectList.get(parentPos).line.get(childPos).proId;

                    String lineId = projectList.get(parentPos).line.get(childPos).lineId;
                    String UI_Num = projectList.get(parentPos).line.get(childPos).UI_Num;
                    if(UI_Num.equals("115")){
                        Intent intent = new Intent(ProjectZSActivity.this, NewSixActivity.class);
                        intent.putExtra("proId", proId);
                        intent.putExtra("lineId", lineId);
                        startActivity(intent);

                    }else if(UI_Num.equals("104")){
                        Intent intent = new Intent(ProjectZSActivity.this, OrganHostBoundaryActivity.class);
                        intent.putExtra("proId", proId);
                        intent.putExtra("lineId", lineId);
                        startActivity(intent);
                    }else if(UI_Num.equals("120")){
                        Intent intent = new Intent(ProjectZSActivity.this, TianheTbmActivity.class);
                        intent.putExtra("proId", proId);
                        intent.putExtra("lineId", lineId);
                        startActivity(intent);
                    }else if(UI_Num.equals("119")){
                        Intent intent = new Intent(ProjectZSActivity.this, shenzhennsactivity.class);
                        intent.putExtra("proId", proId);
                        intent.putExtra("lineId", lineId);
                        startActivity(intent);
                    }else if(UI_Num.equals("53")){
                        Intent intent = new Intent(ProjectZSActivity.this, fzdishxActivity.class);
                        intent.putExtra("proId", proId);
                        intent.putExtra("lineId", lineId);
                        startActivity(intent);
                    }else if(UI_Num.equals("132")){
                        Intent intent = new Intent(ProjectZSActivity.this, NewSixTwoActivity.class);
                        intent.putExtra("proId", proId);
                        intent.putExtra("lineId", lineId);
                        startActivity(intent);
                    }else if(UI_Num.equals("138")){
                        Intent intent = new Intent(ProjectZSActivity.this, HayrickMachineInterfaceActivity.class);
                        intent.putExtra("proId", proId);
                        intent.putExtra("lineId", lineId);
                        startActivity(intent);
                    }else if(UI_Num.equals("92") || UI_Num.equals("101")){
                        // "92" opens OrganHostBoundarytwoActivity and "101" opens
                        // hengyangActivity.
                        Intent intent = new Intent(ProjectZSActivity.this, UI_Num.equals("92") ? OrganHostBoundarytwoActivity.class : hengyangActivity.class);
                        intent.putExtra("proId", proId);
                        intent.putExtra("lineId", lineId);
                        startActivity(intent);
                    }else{
                        ToastUtils.showToast(getApplicationContext(),"暂无界面信息");
                    }
                }
            });
            // Passes TBMType as tbmType along with proId and lineId.
            DxTbm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(ProjectZSActivity.this, guidActivity.class);

                    String proId = projectList.get(parentPos).line.get(childPos).proId;

                    String lineId = projectList.get(parentPos).line.get(childPos).lineId;
                    String tbmType = projectList.get(parentPos).line.get(childPos).TBMType;
                    intent.putExtra("proId", proId);
                    intent.putExtra("lineId", lineId);
                    intent.putExtra("tbmType", tbmType);
                    startActivity(intent);
                }
            });
            // Like Gpgj, Sggx and Cjxh, sends p403 as the truncated integer of P403 ("250.7"
            // becomes "250"), or "0" when P403 is absent.
            DwJx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ProjectZSActivity.this, ShieldSpaceActivity.class);
                    String proId = projectList.get(parentPos).line.get(childPos).proId;
                    String lineId = projectList.get(parentPos).line.get(childPos).lineId;
                    intent.putExtra("proId",proId);
                    intent.putExtra("lineId",lineId);
                    if(ztjson.get("P403")==null){
                        intent.putExtra("p403","0");
                    }else{
                        intent.putExtra("p403",""+(int) Float.parseFloat(ztjson.get("P403")));
                    }
                    startActivity(intent);
                }
            });
            Gpgj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ProjectZSActivity.this, DuctPieceTrackActivity.class);
                    String proId = projectList.get(parentPos).line.get(childPos).proId;

                    String lineId = projectList.get(parentPos).line.get(childPos).lineId;
                    intent.putExtra("proId",proId);
                    intent.putExtra("lineId",lineId);
                    if(ztjson.get("P403")==null){
                        intent.putExtra("p403","0");
                    }else{
                        intent.putExtra("p403",""+(int) Float.parseFloat(ztjson.get("P403")));
                    }
                    startActivity(intent);

                }

            });
            // Shared by Sggx and the ctl view; the clicked view's id picks the screen, with ctl
            // opening ExcavatedEarthVolumeActivity and anything else RoadWorkEffectActivity.
            View.OnClickListener sggxListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ProjectZSActivity.this, view.getId() == R.id.ctl ? ExcavatedEarthVolumeActivity.class : RoadWorkEffectActivity.class);
                    String proId = projectList.get(parentPos).line.get(childPos).proId;

                    String lineId = projectList.get(parentPos).line.get(childPos).lineId;
                    String tbmId = projectList.get(parentPos).line.get(childPos).tbmId;
                    intent.putExtra("proId",proId);
                    intent.putExtra("lineId", lineId);
                    intent.putExtra("tbmId", tbmId);
                    if(ztjson.get("P403")==null){
                        intent.putExtra("p403","0");
                    }else{
                        intent.putExtra("p403",""+(int) Float.parseFloat(ztjson.get("P403")));
                    }

                    startActivity(intent);
                }
            };
            Sggx.setOnClickListener(sggxListener);
            view1.findViewById(R.id.ctl).setOnClickListener(sggxListener);
            // Sends proId, lineId and tbmId but no p403, as Sgjd does below.
            Cjsj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ProjectZSActivity.this, ChenJiangDataActivity.class);
                    String proId = projectList.get(parentPos).line.get(childPos).proId;

                    String lineId = projectList.get(parentPos).line.get(childPos).lineId;
                    String tbmId = projectList.get(parentPos).line.get(childPos).tbmId;
                    intent.putExtra("proId",proId);
                    intent.putExtra("lineId", lineId);
                    intent.putExtra("tbmId", tbmId);
                    startActivity(intent);
                }
            });
            // Sends tbmId together with p403, unlike the other analysis buttons, which send one of
            // the two.
            Cjxh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ProjectZSActivity.this, MaterialsConsumeActivity.class);
                    String proId = projectList.get(parentPos).line.get(childPos).proId;

                    String lineId = projectList.get(parentPos).line.get(childPos).lineId;
                    String tbmId = projectList.get(parentPos).line.get(childPos).tbmId;
                    intent.putExtra("proId",proId);
                    intent.putExtra("lineId",lineId);
                    intent.putExtra("tbmId",tbmId);
                    if(ztjson.get("P403")==null){
                        intent.putExtra("p403","0");
                    }else{
                        intent.putExtra("p403",""+(int) Float.parseFloat(ztjson.get("P403")));
                    }
                    startActivity(intent);
                }
            });
            Sgjd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ProjectZSActivity.this, ConstructionProgressActivity.class);
                    String proId = projectList.get(parentPos).line.get(childPos).proId;

                    String lineId = projectList.get(parentPos).line.get(childPos).lineId;
                    String tbmId = projectList.get(parentPos).line.get(childPos).tbmId;
                    intent.putExtra("proId",proId);
                    intent.putExtra("lineId",lineId);
                    intent.putExtra("tbmId",tbmId);
                    startActivity(intent);
                }
            });
            return view1;
        }

        @Override
        public boolean isChildSelectable(int parentPos, int childPos) {
            // Child rows are not selectable; their inner views carry the click handling instead.
            return false;
        }
    }
}
