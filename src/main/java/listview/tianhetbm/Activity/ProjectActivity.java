/*
 * Fetches the signed-in user's projects for one company from a web service and shows them in a
 * two-level expandable list, with projects as groups and each project's line entries as children.
 * onCreate reads the stored credentials and the companyId extra, then initlist either shows the
 * no-network panel or starts projectTask. That task first probes the service URL and only calls
 * the web method on HTTP 200; its JSON result goes to initjson, which either returns to login or
 * fills lists and sets the adapter. The adapter reads lists on every call, and each child row gets
 * click listeners that open detail screens with the row's proId, lineId and related extras.
 */
package listview.tianhetbm.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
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

public class ProjectActivity extends BaseActivity {


    /**
     * Connectivity is read once in onCreate, so initlist checks that snapshot and not the network
     * state at the moment the task would start.
     */
    private ConnectivityManager cm;
    private NetworkInfo allNetworkInfo;
    private ExpandableListView lv;
    /**
     * The adapter indexes this field directly, so it is replaced by the parsed projectList in
     * initjson before any adapter is created; each entry's line list supplies the children.
     */
    private List<DadyBean.ProjectList> lists = new ArrayList<DadyBean.ProjectList>();
    /**
     * The stored user name and password are sent with every project request; initjson clears both
     * in preferences when the service rejects them.
     */
    public String name;
    public String ps;
    /**
     * Company id received from the launching intent, forwarded unchanged in the request body.
     */
    private String companyId;
    private String proId;
    private String lineId;
    private LinearLayout wfwf;
    private LinearLayout loading;
    private String pp;
    private TextView tvtt;
    private int currentItem = -1;
    private String proIddd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project);
        tvTitle.setText("项目信息");
        // The application context is used to get the connectivity service; getActiveNetworkInfo
        // returns null when no network is active, which initlist handles.
        cm = (ConnectivityManager) getApplicationContext()
                .getSystemService(CONNECTIVITY_SERVICE);
        allNetworkInfo = cm.getActiveNetworkInfo();
        lv = (ExpandableListView) findViewById(R.id.expandablelistviewproject);
        wfwf = (LinearLayout) findViewById(R.id.wf);
        loading = (LinearLayout) findViewById(R.id.ll_loading);
        // Both credentials default to an empty string when nothing is stored, and are still sent
        // as-is.
        name = PrefUtils.getString(ProjectActivity.this, "name", "");
        ps = PrefUtils.getString(ProjectActivity.this, "ps", "");
        companyId = getIntent().getStringExtra("companyId");
        // Called after the views are looked up, because both of its branches touch wfwf, and the
        // task's callbacks touch loading.
        initlist();
    }
    private void initlist() {
        projectTask queryAddressTask = new projectTask();
        // With no active or available network the task is never started, so the loading panel
        // stays hidden; tapping the wfwf panel opens the system Wi-Fi settings.
        if(allNetworkInfo==null ||! allNetworkInfo.isAvailable()){
            ToastUtils.showToast(getApplicationContext(),"当前无网络");
            wfwf.setVisibility(View.VISIBLE);
            wfwf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }
            });
        }else{
            // Started without parameters; doInBackground ignores params and takes everything from
            // the activity fields.
            queryAddressTask.execute();
        }
    }


    /**
     * Runs the request in two steps off the main thread: a plain HTTP request to the service URL
     * whose status decides whether to go on, then the web-service call itself. The result string
     * is kept in re and also returned, so onPostExecute sees the same value through either.
     */
    class projectTask extends AsyncTask<String, Integer, String> {
        /**
         * Stays null when the probe fails, returns a status other than 200, or building the
         * request throws JSONException; onPostExecute uses null as its failure signal.
         */
        public String re = null;
        /**
         * Remains 0 if openConnection or getResponseCode throws, which skips the service call
         * below.
         */
        public int responseCode = 0;
        @Override
        protected void onPreExecute() {
            loading.setVisibility(View.VISIBLE);
        }
        @Override
        protected String doInBackground(String... params) {
            try {
                // getResponseCode sends the request and waits for the status; the connect timeout
                // is 7000 ms, so an unreachable host ends in an IOException after about seven
                // seconds.
                HttpURLConnection conn = (HttpURLConnection) new URL("http://monitor.example:8015/WebServices/MoblieService.asmx").openConnection();
                conn.setConnectTimeout(7000);
                responseCode = conn.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Any other status, such as 404 or 500, leaves re null and the user sees the
            // network-error panel.
            if (responseCode == 200)
            {
                try
                {
                    // The three credentials and the company id are packed into one JSON object and
                    // passed as a single string argument of the findProjectList method; only the
                    // "result" entry of the returned object is used.
                    JSONObject map = new JSONObject();
                    map.put("userName",name);
                    map.put("userPassword", ps);
                    map.put("companyId", companyId);
                    Object result=WebServiceRequester.callWebService(
                            "http://monitor.example:8015/WebServices/MoblieService.asmx",
                            "findProjectList", map.toString(),
                            "http://203.0.113.10:8181/").get("result");
                    re = result.toString();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            return re;
        }
        @Override
        protected void onPostExecute(String result) {
            // Failure handling mirrors the no-network case in initlist, but the loading panel must
            // also be hidden because onPreExecute showed it.
            if (re==null){
                ToastUtils.showToast(getApplicationContext(), "网络异常.建议切换网络");
                wfwf.setVisibility(View.VISIBLE);
                wfwf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                });
                loading.setVisibility(View.GONE);
            }else{
                // The raw response is logged under the tag resultprojectlist before parsing.
                Log.d("resultprojectlist",re);
                // Parsing runs before the loading panel is hidden, so the list is set while the
                // panel is still visible.
                initjson(re);
                loading.setVisibility(View.GONE);
            }
        }
    }


    //加载数据，展示数据
    private void initjson(String re) {
        // Gson maps the response onto DadyBean, whose state, message and projectList fields drive
        // the two branches below.
        Gson gson = new Gson();
        DadyBean db = gson.fromJson(re, DadyBean.class);
        // Only a false state whose message contains the credential-check phrase counts as a login
        // failure: the login screen is started, the stored name and password are cleared so they
        // are not sent again, and this activity finishes. A false state with any other message
        // falls through to the list branch.
        if(!db.state && db.message.contains("请检查用户名密码是否正确")){
            startActivity(new Intent(ProjectActivity.this,LoginActivity.class));
            PrefUtils.setString(getApplicationContext(), "name",null );
            PrefUtils.setString(getApplicationContext(), "ps",null );
            finish();
        }else{
            if (lists!=null){
                // lists is overwritten with the parsed projectList; when that is missing or empty
                // the user gets the no-data toast and no adapter is set.
                lists = db.projectList;
                if (lists != null && lists.size() > 0) {
                    // A new adapter is only created once there is at least one project, so
                    // getGroupCount never runs on an empty list here.
                    MyExpandableListViewAdapter myExpandableListViewAdapter = new MyExpandableListViewAdapter();
                    lv.setAdapter(myExpandableListViewAdapter);

                }else{
                    ToastUtils.showToast(getApplicationContext(),"没有数据");
                }
            }
        }
    }

    /**
     * 为ListView填充适配器，适配器需自定义
     */
    private class MyExpandableListViewAdapter extends BaseExpandableListAdapter {

        //定义获取指定组中指定子元素数据的方法
        @Override
        public Object getChild(int parentPos, int childPos) {
            // Group position indexes projects in lists and child position indexes that project's
            // line list; both lookups assume the positions come from the counts reported below.
            return lists.get(parentPos).line.get(childPos);
        }
        //定义获取组个数的方法
        @Override
        public int getGroupCount() {
            return lists.size();
        }


        //定义获取指定组中包含的子元素个数的方法
        @Override
        public int getChildrenCount(int parentPos) {
            // Each project's child count is the size of its line list, so a project with an empty
            // line list shows as a group with no rows.
            return lists.get(parentPos).line.size();
        }
        //定义该方法，用户获取指定组中的数据。
        @Override
        public Object getGroup(int parentPos) {
            return lists.get(parentPos);
        }
        //定义获取指定组id的方法
        @Override
        public long getGroupId(int parentPos) {
            // Ids are just the positions, which is consistent with hasStableIds returning false.
            return parentPos;
        }
        //定义获取指定组中指定子元素id方法
        @Override
        public long getChildId(int parentPos, int childPos) {
            // Child ids repeat across groups, since they are positions within one group only.
            return childPos;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * 该方法用户自定义外层组件
         * @param parentPos 组位置
         * @param isExpanded 是否展开，true 组展开， false 组关闭
         * @param view 自定义组View
         * @param viewGroup 主界面的容器
         * @return 组View
         */
        //定义获取指定组件的方法，
        @Override
        public View getGroupView(final int parentPos, boolean isExpanded, View view, ViewGroup viewGroup) {
            // Group rows reuse the recycled view when one is passed in, so every field set below
            // must be rewritten on each bind.
            if (view == null) {
                LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = layoutInflater.inflate(R.layout.parent_item, null);
            }
            //为组件设置标记值
            view.setTag(R.layout.parent_item, parentPos);
            //实例化父组件的显示内容
            TextView text = (TextView) view.findViewById(R.id.parent_title);
            // The project name is the only text shown on a group row.
            text.setText(lists.get(parentPos).proName);
            LinearLayout imagebutton = (LinearLayout) view.findViewById(R.id.im_button);
            // The listener is replaced on each bind so it captures the current parentPos; it opens
            // DetailsActivity with that project's proId and logs the id.
            imagebutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String proId = lists.get(parentPos).proId;
                    Intent intent = new Intent(ProjectActivity.this,
                            DetailsActivity.class);
                    intent.putExtra("proId",proId);
                    Log.d("proIddd",proId);
                    startActivity(intent);
                }
            });
            return view;
        }

        /**
         * 该方法用于自定义内层组件样式
         * @param parentPos 对应的组件位置
         * @param childPos  子组件的位置
         * @param isLastChild 是否是最后一个子组件
         * @param view 自定义的子组件View
         * @param viewGroup 主界面的容器
         * @return 子组件View
         */
        @Override
        public View getChildView(final int parentPos, final int childPos, boolean isLastChild, View view, ViewGroup viewGroup) {

            // Child rows are inflated fresh on every call and the passed-in view is ignored, so no
            // recycled state carries over between rows.
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.child_item, null);
            //为view设置标记，子组件parent_item,两个维度
            view.setTag(R.layout.parent_item, parentPos);
            view.setTag(R.layout.child_item, childPos);
            TextView text  = (TextView) view.findViewById(R.id.child_title);
            TextView tvRingCount = (TextView) view.findViewById(R.id.tv_RingCount);
            TextView comeTbm = (TextView) view.findViewById(R.id.comeTbm);
            TextView DxTbm = (TextView) view.findViewById(R.id.DxTbm);
            final LinearLayout DwJx = (LinearLayout) view.findViewById(R.id.dunwei_jianxi);
            final LinearLayout Gpgj = (LinearLayout) view.findViewById(R.id.gpgj);
            final LinearLayout Sggx = (LinearLayout) view.findViewById(R.id.sggx);
            final LinearLayout Cjsj = (LinearLayout) view.findViewById(R.id.cjsj);
            final LinearLayout Cjxh = (LinearLayout) view.findViewById(R.id.cjxh);
            final LinearLayout Sgjd = (LinearLayout) view.findViewById(R.id.sgjd);
            final TextView rL = (TextView) view.findViewById(R.id.rjj);
            final TextView YL = (TextView) view.findViewById(R.id.yjj);
            // Monthly and daily ring numbers are passed through getStringindex.geStringnull before
            // display.
            YL.setText(getStringindex.geStringnull(lists.get(parentPos).line.get(childPos).MonthRingNum));
            rL.setText(getStringindex.geStringnull(lists.get(parentPos).line.get(childPos).DayRingNum));
            // A missing RingCount becomes "0"; it is shown as is and is also the divisor of the
            // progress percentage below.
            String DaringNum = lists.get(parentPos).line.get(childPos).RingCount;
            if (DaringNum==null){
                DaringNum="0";
            }
            tvRingCount.setText(DaringNum);
            String StartRingNum1 = lists.get(parentPos).line.get(childPos).StartRingNum;
            final TextView tvLicheng = (TextView) view.findViewById(R.id.tv_licheng);//里程
            final TextView sdSdcd1 = (TextView) view.findViewById(R.id.sd_sdcd1);//隧道长度
            final TextView comeJD = (TextView) view.findViewById(R.id.comeJD);//完成进度
            // The pattern "#.00" always keeps two decimals but drops a leading zero, so 1234.5
            // shows as "1234.50" and 0.5 as ".50".
            DecimalFormat df = new DecimalFormat("#.00");
            sdSdcd1.setText(df.format(Double.parseDouble(lists.get(parentPos).line.get(childPos).tunnelLength)) +"");
            String SectionName = lists.get(parentPos).line.get(childPos).SectionName;
            // The title joins SectionName and lineName with no space, then a space and Tbm_Code.
            text.setText(SectionName+lists.get(parentPos).line.get(childPos).lineName+" "+lists.get(parentPos).line.get(childPos).Tbm_Code);
            final ArrayList<DadyBean.Line.machineData> MachineData=lists.get(parentPos).line.get(childPos).MachineData;
            //建立一个映射存放数据
            final HashMap<String,String> zt1=new HashMap<String,String>();
            for(int j=0;j<MachineData.size();j++) {
                String dataId = MachineData.get(j).DataId;
                String dataValue = MachineData.get(j).DataValue;
                zt1.put(dataId, dataValue);
                //给映射添加元素
            }
            // The displayed mileage depends on P403 and StartRingNum: with no P403 it is "0".
            String p403 = zt1.get("P403");//环号
            if(p403 == null){
                tvLicheng.setText("0");
            }
            if(p403!=null){
                // When P403 is above StartRingNum the difference is shown truncated, for example
                // "120.6" and "100" give 20; otherwise the P403 value itself is shown truncated,
                // so "80" with a start of "100" gives 80.
                if((Float.parseFloat(p403))>(Integer.parseInt(StartRingNum1))) { //里程
                    int mileage=(int) (Float.parseFloat(p403)-Integer.parseInt(StartRingNum1));
                    tvLicheng.setText(mileage+"");
                } else{
                    int mileage=(int) Float.parseFloat(p403);
                    tvLicheng.setText(mileage+"");
                }

                //完成里程百分比
                float ringDistance = (Float.parseFloat(p403)-Integer.parseInt(StartRingNum1));
                float percent = (ringDistance / Float.parseFloat(DaringNum)) * 100 ;
                if (percent > 0){
                    comeJD.setText(String.format("%.2f", percent) + "%");
                }
            }

            // Chooses the machine screen by the row's UI_Num code, passing proId and lineId; the
            // codes "92" and "101" share one branch that picks the class with a ternary, and any
            // code not listed shows a no-interface toast instead.
            comeTbm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String UI_Num = lists.get(parentPos).line.get(childPos).UI_Num;
                    final String proId = lists.get(parentPos).line.get(childPos).proId;
                    final String lineId = lists.get(parentPos).line.get(childPos).lineId;
                    if (UI_Num.equals("115")){
                        Intent intent = new Intent(ProjectActivity.this, NewSixActivity.class);
                        intent.putExtra("proId", proId);
                        intent.putExtra("lineId",lineId);
                        startActivity(intent);
                    }else if (UI_Num.equals("104")){
                        Intent intent = new Intent(ProjectActivity.this, OrganHostBoundaryActivity.class);
                        intent.putExtra("proId", proId);
                        intent.putExtra("lineId",lineId);
                        startActivity(intent);
                    }else if (UI_Num.equals("120")){
                        Intent intent = new Intent(ProjectActivity.this, TianheTbmActivity.class);
                        intent.putExtra("proId", proId);
                        intent.putExtra("lineId",lineId);
                        startActivity(intent);
                    }else if(UI_Num.equals("119")){
                        Intent intent = new Intent(ProjectActivity.this, shenzhennsactivity.class);
                        intent.putExtra("proId", proId);
                        intent.putExtra("lineId",lineId);
                        startActivity(intent);
                    }else if(UI_Num.equals("53")){
                        Intent intent = new Intent(ProjectActivity.this, fzdishxActivity.class);
                        intent.putExtra("proId", proId);
                        intent.putExtra("lineId",lineId);
                        startActivity(intent);
                    }else if (UI_Num.equals("132")){
                        Intent intent = new Intent(ProjectActivity.this, NewSixTwoActivity.class);
                        intent.putExtra("proId", proId);
                        intent.putExtra("lineId",lineId);
                        startActivity(intent);
                    }else if (UI_Num.equals("138")){
                        Intent intent = new Intent(ProjectActivity.this, HayrickMachineInterfaceActivity.class);
                        intent.putExtra("proId", proId);
                        intent.putExtra("lineId",lineId);
                        startActivity(intent);
                    }else if (UI_Num.equals("92") || UI_Num.equals("101")){
                        Intent intent = new Intent(ProjectActivity.this, UI_Num.equals("92") ? OrganHostBoundarytwoActivity.class : hengyangActivity.class);
                        intent.putExtra("proId", proId);
                        intent.putExtra("lineId",lineId);
                        startActivity(intent);
                    }else {
                        ToastUtils.showToast(getApplicationContext(),"暂无界面信息");
                    }

                }
            });
            // Opens guidActivity with the row's proId, lineId and TBMType.
            DxTbm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ProjectActivity.this,guidActivity.class);
                    final String proId = lists.get(parentPos).line.get(childPos).proId;
                    final String lineId = lists.get(parentPos).line.get(childPos).lineId;
                    final String tbmType = lists.get(parentPos).line.get(childPos).TBMType;
                    intent.putExtra("proId",proId);
                    intent.putExtra("lineId",lineId);
                    intent.putExtra("tbmType",tbmType);
                    startActivity(intent);
                }
            });
            // Passes P403 truncated to a whole number as a string, so "120.6" becomes "120", or
            // "0" when the row has no P403 entry.
            DwJx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ProjectActivity.this,ShieldSpaceActivity.class);
                    final String proId = lists.get(parentPos).line.get(childPos).proId;
                    final String lineId = lists.get(parentPos).line.get(childPos).lineId;
                    intent.putExtra("proId",proId);
                    intent.putExtra("lineId",lineId);
                    if(zt1.get("P403")==null){
                        intent.putExtra("p403","0");
                    }else{
                        intent.putExtra("p403",(int) Float.parseFloat(zt1.get("P403"))+"");
                    }
                    startActivity(intent);
                }
            });
            // Same extras and P403 handling as the listener above, but for DuctPieceTrackActivity.
            Gpgj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ProjectActivity.this,DuctPieceTrackActivity.class);
                    final String proId = lists.get(parentPos).line.get(childPos).proId;
                    final String lineId = lists.get(parentPos).line.get(childPos).lineId;
                    intent.putExtra("proId",proId);
                    intent.putExtra("lineId",lineId);
                    if(zt1.get("P403")==null){
                        intent.putExtra("p403","0");
                    }else{
                        intent.putExtra("p403",(int) Float.parseFloat(zt1.get("P403"))+"");
                    }
                    startActivity(intent);
                }
            });
            // One listener serves both the sggx and ctl views and picks the screen by the clicked
            // view's id: ctl opens ExcavatedEarthVolumeActivity, anything else opens
            // RoadWorkEffectActivity; it adds tbmId to the usual extras.
            View.OnClickListener sggxListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ProjectActivity.this, view.getId() == R.id.ctl ? ExcavatedEarthVolumeActivity.class : RoadWorkEffectActivity.class);
                    final String proId = lists.get(parentPos).line.get(childPos).proId;
                    final String lineId = lists.get(parentPos).line.get(childPos).lineId;
                    final String tbmId = lists.get(parentPos).line.get(childPos).tbmId;
                    intent.putExtra("proId",proId);
                    intent.putExtra("lineId",lineId);
                    intent.putExtra("tbmId",tbmId);
                    if(zt1.get("P403")==null){
                        intent.putExtra("p403","0");
                    }else{
                        intent.putExtra("p403",(int) Float.parseFloat(zt1.get("P403"))+"");
                    }
                    startActivity(intent);
                }
            };
            Sggx.setOnClickListener(sggxListener);
            view.findViewById(R.id.ctl).setOnClickListener(sggxListener);
            // Settlement data gets proId, lineId and tbmId, but no P403 extra.
            Cjsj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ProjectActivity.this,ChenJiangDataActivity.class);
                    final String proId = lists.get(parentPos).line.get(childPos).proId;
                    final String lineId = lists.get(parentPos).line.get(childPos).lineId;
                    final String tbmId = lists.get(parentPos).line.get(childPos).tbmId;
                    intent.putExtra("proId",proId);
                    intent.putExtra("lineId",lineId);
                    intent.putExtra("tbmId",tbmId);
                    startActivity(intent);
                }
            });

            // Materials consumption gets tbmId plus the truncated P403, or "0" when absent.
            Cjxh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ProjectActivity.this,MaterialsConsumeActivity.class);
                    final String proId = lists.get(parentPos).line.get(childPos).proId;
                    final String lineId = lists.get(parentPos).line.get(childPos).lineId;
                    final String tbmId = lists.get(parentPos).line.get(childPos).tbmId;
                    intent.putExtra("proId",proId);
                    intent.putExtra("lineId",lineId);
                    intent.putExtra("tbmId",tbmId);
                    if(zt1.get("P403")==null){
                        intent.putExtra("p403","0");
                    }else{
                        intent.putExtra("p403",(int) Float.parseFloat(zt1.get("P403"))+"");
                    }
                    startActivity(intent);
                }
            });

            // Unlike the other listeners, the p403 extra here comes from the activity field pp,
            // not from this row's P403 value.
            Sgjd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ProjectActivity.this,ConstructionProgressActivity.class);
                    final String proId = lists.get(parentPos).line.get(childPos).proId;
                    final String lineId = lists.get(parentPos).line.get(childPos).lineId;
                    final String tbmId = lists.get(parentPos).line.get(childPos).tbmId;
                    intent.putExtra("proId",proId);
                    intent.putExtra("lineId",lineId);
                    intent.putExtra("tbmId",tbmId);
                    intent.putExtra("p403",pp);
                    startActivity(intent);
                }
            });
            return view;
        }

        /**
         * Returning false makes child rows unselectable as a whole, so taps are only handled by
         * the listeners set on views inside each row.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }


}
