/*
 * Covers the company, project and line screens: the two company lists, the project lists grouped
 * by project or by bid section, each line's machine and analysis screens, and the details page.
 * Static helpers log in and open a screen with string extras, read list rows as text, click a row
 * once the expected rows are shown, and render the next started screen's chosen extras as one
 * 'key=value' string, so each check is a single comparison. Lists fill asynchronously, so tests
 * wait for an adapter or exact rows before clicking. Answers.edit inside try-with-resources
 * changes one named reply for a single test.
 */
package listview.tianhetbm.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import listview.tianhetbm.R;
import listview.tianhetbm.Screens;
import listview.tianhetbm.UiMachineActivity.HayrickMachineInterfaceActivity;
import listview.tianhetbm.UiMachineActivity.NewSixActivity;
import listview.tianhetbm.UiMachineActivity.OrganHostBoundarytwoActivity;
import listview.tianhetbm.UiMachineActivity.hengyangActivity;
import listview.tianhetbm.UiMachineActivity.NewSixTwoActivity;
import listview.tianhetbm.UiMachineActivity.OrganHostBoundaryActivity;
import listview.tianhetbm.UiMachineActivity.TianheTbmActivity;
import listview.tianhetbm.UiMachineActivity.fzdishxActivity;
import listview.tianhetbm.UiMachineActivity.shenzhennsactivity;
import listview.tianhetbm.analyzeActivity.ChenJiangDataActivity;
import listview.tianhetbm.analyzeActivity.ConstructionProgressActivity;
import listview.tianhetbm.analyzeActivity.DuctPieceTrackActivity;
import listview.tianhetbm.analyzeActivity.MaterialsConsumeActivity;
import listview.tianhetbm.analyzeActivity.ExcavatedEarthVolumeActivity;
import listview.tianhetbm.analyzeActivity.RoadWorkEffectActivity;
import listview.tianhetbm.analyzeActivity.ShieldSpaceActivity;
import listview.tianhetbm.utils.PrefUtils;
import stubserver.Answers;

@RunWith(RobolectricTestRunner.class)
public class ProjectActivityTest {

    static void login(String user, String md5) {
        Screens.logIn(user, md5);
    }

    /**
     * Extras come as alternating key and value strings, all put as String; an odd count throws
     * ArrayIndexOutOfBoundsException at extras[i + 1]. Example: ("companyId", "10", "companyName",
     * "X") puts two extras. Logging in first means the screen starts as the given user.
     */
    static <T extends Activity> T open(String user, String md5, Class<T> screen, String... extras) {
        login(user, md5);
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Screens.start(screen, intent);
    }

    static <T extends Activity> T open(Class<T> screen, String... extras) {
        // Defaults to 'test' with the stored password value a successful login writes.
        return open("test", "12bce374e7be15142e8172f668da00d8", screen, extras);
    }

    /** The texts of the list's rows, one row a line. */
    static String rows(ListView list) {
        // Each row is rendered fresh by getView with no convertView, so the text reflects the
        // adapter's data, not what the list has laid out; newlines inside a row become spaces, and
        // every row, the last included, ends with a newline.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(Screens.texts(list.getAdapter().getView(i, null, list)).replace('\n', ' ').trim()).append('\n');
        }
        return out.toString();
    }

    /** Waits for the list to show these rows, then clicks row position. */
    static void click(ListView list, String rows, int position) {
        // The whole text is compared, so the click waits until the list holds exactly these rows
        // in this order; the item id passed is the position itself.
        Screens.waitUntil(() -> list.getAdapter() != null && rows.equals(rows(list)));
        ListAdapter adapter = list.getAdapter();
        list.performItemClick(adapter.getView(position, null, list), position, position);
    }

    static View child(ExpandableListView list, int group, int child) {
        // Builds a detached child view with no convertView, so it exists whether or not the group
        // is expanded on screen.
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    static String started(Activity from, Class<?> screen, String... keys) {
        // getNextStartedActivity removes the intent from the queue, so consecutive calls see
        // consecutive starts. Values are read with Bundle.get and appended as text, so an absent
        // key prints as 'null', and the trailing space is trimmed: keys companyId and companyName
        // give 'companyId=10 companyName=华建隧道一局有限公司'.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        StringBuilder out = new StringBuilder();
        for (String key : keys) {
            out.append(key).append('=').append(next.getExtras().get(key)).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void levelTwoCompaniesOpenTheirChildCompaniesAndGreyOnesStayShut() {
        homeXMForeActivity fore = open(homeXMForeActivity.class);
        ListView list = (ListView) fore.findViewById(R.id.lv_xmcd);
        click(list, "华建隧道一局有限公司\n华建隧道二局有限公司\n", 1);
        // Clicking row 1 must start nothing.
        assertNull(shadowOf(fore).getNextStartedActivity());
        // The row is clicked with a null view, so the screen's listener must act from the position
        // alone.
        list.performItemClick(null, 0, 0);
        assertEquals("companyId=10 companyName=华建隧道一局有限公司", started(fore, homeXMActivity.class, "companyId", "companyName"));
    }

    @Test
    public void theTitleIconSwitchesToTheDirectlyManagedDepartments() {
        homeXMForeActivity fore = open(homeXMForeActivity.class);
        ListView list = (ListView) fore.findViewById(R.id.lv_xmcd);
        Screens.waitUntil(() -> list.getAdapter() != null);
        // iicon is read as the activity's own field; the click switches the list to departments
        // while the company rows are still shown.
        fore.iicon.performClick();
        // a row tapped before the departments come opens the company it shows
        list.performItemClick(null, 0, 0);
        assertEquals("companyId=10 companyName=华建隧道一局有限公司", started(fore, homeXMActivity.class, "companyId", "companyName"));
        click(list, "集团直属轨道交通项目部\n", 0);
        // A department opens ProjectZSActivity with its id and order, the same extras the
        // bid-section test below starts with.
        assertEquals("dp_id=30 orderId=1", started(fore, ProjectZSActivity.class, "dp_id", "orderId"));
    }

    /** The three project screens opened offline: once the network is back the title icon shows the departments. */
    @Test
    public void theTitleIconLoadsTheDepartmentsOnceTheNetworkIsBack() {
        Runnable online = Screens.offline();
        // HaveZS is set to 'True' before the screens open, as a successful login stores it.
        PrefUtils.setString(RuntimeEnvironment.getApplication(), "HaveZS", "True");
        homeXMForeActivity projects = open(homeXMForeActivity.class);
        CircuitProjectActivity risks = open(CircuitProjectActivity.class);
        TbmBjProjectForeActivity alarms = open(TbmBjProjectForeActivity.class);
        // All three screens were created offline; only after this do the icon clicks run, so each
        // must fetch its departments on demand.
        online.run();
        projects.iicon.performClick();
        risks.iicon.performClick();
        alarms.iicon.performClick();
        ListView[] lists = {(ListView) projects.findViewById(R.id.lv_xmcd), (ListView) risks.findViewById(R.id.lv_xmyc), (ListView) alarms.findViewById(R.id.lv_xmcdbj)};
        // The alarm screen's row also carries the label and count of alarm devices after the
        // department name.
        String[] shown = {"集团直属轨道交通项目部\n", "集团直属轨道交通项目部\n", "集团直属轨道交通项目部 报警设备 3\n"};
        for (int i = 0; i < lists.length; i++) {
            ListView list = lists[i];
            String want = shown[i];
            // Each list is polled on its own, so the three loads may finish in any order.
            Screens.waitUntil(() -> list.getAdapter() != null && want.equals(rows(list)));
        }
    }

    @Test
    public void aCompanyListsItsChildCompaniesWithoutTheGreyOnes() {
        homeXMActivity companies = open(homeXMActivity.class, "companyId", "1");
        click((ListView) companies.findViewById(R.id.lv_xmcd), "华建隧道一局有限公司\n", 0);
        // Company 1 lists one child company, and its row opens the project list for company 10.
        assertEquals("companyId=10", started(companies, ProjectActivity.class, "companyId"));
    }

    @Test
    public void aUserSeesOnlyTheCompaniesAndProjectsAboveAndBelowItsOwn() {
        // 'olduser' logs in with its own stored password value and sees a single company in the
        // list.
        String md5 = "8603514c88a337b6a8aca69a87dbb426";
        homeXMForeActivity fore = open("olduser", md5, homeXMForeActivity.class);
        click((ListView) fore.findViewById(R.id.lv_xmcd), "华建隧道一局有限公司\n", 0);
        ProjectActivity projects = open("olduser", md5, ProjectActivity.class, "companyId", "10");
        ExpandableListView list = (ExpandableListView) projects.findViewById(R.id.expandablelistviewproject);
        Screens.waitUntil(() -> list.getExpandableListAdapter() != null);
        // Where 'test' sees three projects with three, two and two lines for company 10, this user
        // sees one project with two lines.
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void projectsShowTheirLinesProgressAndOpenTheDetails() {
        ProjectActivity projects = open(ProjectActivity.class, "companyId", "11");
        ExpandableListView list = (ExpandableListView) projects.findViewById(R.id.expandablelistviewproject);
        Screens.waitUntil(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Group 1 is checked, while group 0 supplies the details button below.
        assertEquals("滨江市地铁5号线工程\n详情\n", Screens.texts(adapter.getGroupView(1, false, null, list)));
        // The figures agree with one another: 356 / 860 rounds to 41.40%, and 860 × 1.2 gives
        // 1032.00. Text from '盾构机监控' on is cut off so only the figures are compared.
        assertEquals("滨江站—人民广场站区间左线 HJ-S01\n总环数\n860\n里程\n356\n隧道长度\n1032.00\n完成进度\n41.40%\n日掘进\n8\n月掘进\n153\n",
                Screens.texts(child(list, 0, 0)).split("盾构机监控")[0]);
        adapter.getGroupView(0, false, null, list).findViewById(R.id.im_button).performClick();
        assertEquals("proId=1001", started(projects, DetailsActivity.class, "proId"));
    }

    @Test
    public void eachLineOpensTheMachineScreenOfItsUiNum() {
        ProjectActivity projects = open(ProjectActivity.class, "companyId", "10");
        ExpandableListView list = (ExpandableListView) projects.findViewById(R.id.expandablelistviewproject);
        Screens.waitUntil(() -> list.getExpandableListAdapter() != null);
        Class<?>[][] screens = {{NewSixActivity.class, OrganHostBoundaryActivity.class, TianheTbmActivity.class},
                {shenzhennsactivity.class, fzdishxActivity.class}, {NewSixTwoActivity.class, HayrickMachineInterfaceActivity.class}};
        // Line ids are numbered across all groups in order, so group 0 holds 2001 to 2003, group 1
        // 2004 and 2005, group 2 2006 and 2007; proId is 100 followed by the group number plus
        // one.
        int lineId = 2001;
        for (int g = 0; g < screens.length; g++) {
            for (int c = 0; c < screens[g].length; c++) {
                child(list, g, c).findViewById(R.id.comeTbm).performClick();
                // Example: g = 1, c = 0 expects 'lineId=2004 proId=1002' and shenzhennsactivity.
                assertEquals("lineId=" + lineId++ + " proId=100" + (g + 1), started(projects, screens[g][c], "lineId", "proId"));
            }
        }
        // For this line p403 is 357, the DataValue the fractional-ring test below rewrites in
        // findProjectList.
        rowsStartTheirScreens(projects, child(list, 0, 0), "1001", "2001", "3001", "357");
        // the UI_Num 92 line as a user reaches it: the company's child company, then its third project
        homeXMActivity companies = open(homeXMActivity.class, "companyId", "10", "companyName", "华建隧道一局有限公司");
        click((ListView) companies.findViewById(R.id.lv_xmcd), "华建一局第一工程有限公司\n华建一局第二工程有限公司\n", 0);
        // ProjectActivity is started from the intent the child-company row produced, so it
        // receives the same extras a user's tap would pass.
        ProjectActivity tbmProjects = Screens.start(ProjectActivity.class, shadowOf(companies).getNextStartedActivity());
        ExpandableListView tbmList = (ExpandableListView) tbmProjects.findViewById(R.id.expandablelistviewproject);
        Screens.waitUntil(() -> tbmList.getExpandableListAdapter() != null);
        child(tbmList, 2, 0).findViewById(R.id.comeTbm).performClick();
        assertEquals("lineId=2008 proId=1004", started(tbmProjects, OrganHostBoundarytwoActivity.class, "lineId", "proId"));
    }

    @Test
    public void directlyManagedProjectsAreGroupedByBidSection() {
        ProjectZSActivity projects = open(ProjectZSActivity.class, "dp_id", "30", "orderId", "1");
        ExpandableListView list = (ExpandableListView) projects.findViewById(R.id.expandablelistview);
        Screens.waitUntil(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Here groups are bid sections of one project, so both groups' lines report proId 1005.
        assertEquals("土建6标\n详情\n", Screens.texts(adapter.getGroupView(1, false, null, list)));
        // 132 / 1010 rounds to 13.07%, and 1010 × 1.2 gives 1212.00.
        assertEquals("体育中心站—会展中心站区间右线HJ-S10\n总环数\n1010\n里程\n132\n隧道长度\n1212.00\n完成进度\n13.07%\n日掘进\n10\n月掘进\n58\n",
                Screens.texts(child(list, 1, 0)).split("盾构机监控")[0]);
        adapter.getGroupView(1, false, null, list).findViewById(R.id.im_button).performClick();
        assertEquals("proId=1005", started(projects, DetailsActivity.class, "proId"));
        child(list, 1, 0).findViewById(R.id.comeTbm).performClick();
        assertEquals("lineId=2010 proId=1005", started(projects, NewSixActivity.class, "lineId", "proId"));
        child(list, 0, 0).findViewById(R.id.comeTbm).performClick();
        // Within one project the machine screen still follows each line, hengyangActivity for 2009
        // and NewSixActivity for 2010.
        assertEquals("lineId=2009 proId=1005", started(projects, hengyangActivity.class, "lineId", "proId"));
        // This row shows 132 under 里程 yet passes p403=133, the DataValue the next test rewrites.
        rowsStartTheirScreens(projects, child(list, 1, 0), "1005", "2010", "3010", "133");
    }

    @Test
    public void aFractionalCurrentRingShowsAndIsPassedAsAWholeRing() throws Exception {
        // With DataValue 0.5 instead of 133, the row must show 0 and pass p403=0, both whole
        // rings.
        try (AutoCloseable ring = Answers.edit("finddiRectlyUnderProjectList", s -> s.replace("\"DataValue\":\"133\"", "\"DataValue\":\"0.5\""))) {
            ProjectZSActivity projects = open(ProjectZSActivity.class, "dp_id", "30", "orderId", "1");
            ExpandableListView list = (ExpandableListView) projects.findViewById(R.id.expandablelistview);
            Screens.waitUntil(() -> list.getExpandableListAdapter() != null);
            // The group is expanded and layout awaited so the row can be taken from the list
            // itself: the flat position minus the first visible position is its index among the
            // attached children.
            list.expandGroup(1);
            Screens.waitUntil(() -> !list.isLayoutRequested());
            View line = list.getChildAt(list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)) - list.getFirstVisiblePosition());
            assertEquals("体育中心站—会展中心站区间右线HJ-S10\n总环数\n1010\n里程\n0\n", Screens.texts(line).split("隧道长度")[0]);
            rowsStartTheirScreens(projects, line, "1005", "2010", "3010", "0");
        }
    }

    @Test
    public void aFractionalRingBelowTheStartRingShowsAndOpensTheAnalysesAsAWholeRing() throws Exception {
        // Same case on the project list: 357 becomes 0.5, and both the 里程 text and p403 must read
        // 0.
        try (AutoCloseable ring = Answers.edit("findProjectList", s -> s.replace("\"DataValue\":\"357\"", "\"DataValue\":\"0.5\""))) {
            ProjectActivity projects = open(ProjectActivity.class, "companyId", "10");
            ExpandableListView list = (ExpandableListView) projects.findViewById(R.id.expandablelistviewproject);
            Screens.waitUntil(() -> list.getExpandableListAdapter() != null);
            list.expandGroup(0);
            Screens.waitUntil(() -> !list.isLayoutRequested());
            View line = list.getChildAt(list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)) - list.getFirstVisiblePosition());
            assertEquals("0", ((TextView) line.findViewById(R.id.tv_licheng)).getText().toString());
            rowsStartTheirScreens(projects, line, "1001", "2001", "3001", "0");
        }
    }

    /** The guidance and analysis rows of a line start their screens with the line's keys. */
    static void rowsStartTheirScreens(Activity from, View line, String proId, String lineId, String tbmId, String p403) {
        // All eight rows carry lineId and proId. Guidance adds tbmType=1, two ring-based rows add
        // p403 only, three add tbmId and p403, and two add tbmId only. p403 is compared as text,
        // as started renders it.
        String keys = "lineId=" + lineId + " proId=" + proId;
        line.findViewById(R.id.DxTbm).performClick();
        assertEquals(keys + " tbmType=1", started(from, guidActivity.class, "lineId", "proId", "tbmType"));
        line.findViewById(R.id.dunwei_jianxi).performClick();
        assertEquals(keys + " p403=" + p403, started(from, ShieldSpaceActivity.class, "lineId", "proId", "p403"));
        line.findViewById(R.id.gpgj).performClick();
        assertEquals(keys + " p403=" + p403, started(from, DuctPieceTrackActivity.class, "lineId", "proId", "p403"));
        line.findViewById(R.id.sggx).performClick();
        assertEquals(keys + " tbmId=" + tbmId + " p403=" + p403, started(from, RoadWorkEffectActivity.class, "lineId", "proId", "tbmId", "p403"));
        line.findViewById(R.id.ctl).performClick();
        assertEquals(keys + " tbmId=" + tbmId + " p403=" + p403, started(from, ExcavatedEarthVolumeActivity.class, "lineId", "proId", "tbmId", "p403"));
        line.findViewById(R.id.cjsj).performClick();
        assertEquals(keys + " tbmId=" + tbmId, started(from, ChenJiangDataActivity.class, "lineId", "proId", "tbmId"));
        line.findViewById(R.id.cjxh).performClick();
        assertEquals(keys + " tbmId=" + tbmId + " p403=" + p403, started(from, MaterialsConsumeActivity.class, "lineId", "proId", "tbmId", "p403"));
        line.findViewById(R.id.sgjd).performClick();
        assertEquals(keys + " tbmId=" + tbmId, started(from, ConstructionProgressActivity.class, "lineId", "proId", "tbmId"));
    }

    @Test
    public void detailsShowTheProjectAndTheSelectedLine() {
        DetailsActivity details = open(DetailsActivity.class, "proId", "1002");
        RecyclerView lines = (RecyclerView) details.findViewById(R.id.id_recyclerview_horizontal);
        // Waits until the horizontal line list has bound position 1, the holder clicked below.
        Screens.waitUntil(() -> lines.getAdapter() != null && lines.findViewHolderForAdapterPosition(1) != null);
        // The page is cut at the first '线路\n' heading so the project block is compared on its own.
        String page = Screens.texts(details.findViewById(R.id.fl_content));
        assertEquals("项目信息\n项目名称:\n滨江市地铁5号线工程\n项目状态:\n在建\n施工单位:\n华建一局第一工程有限公司\n开始时间:\n2023/09/15\n"
                + "计划完成时间:\n2027/12/31\n环片宽度:\n1.5米\n       滨江市地铁5号线工程全长21.3公里，区间采用盾构法与TBM法施工。\n", page.substring(0, page.indexOf("线路\n")));
        WebView overview = (WebView) details.findViewById(R.id.wv);
        // Selecting the second line must refill the line block with the right line's fields.
        lines.findViewHolderForAdapterPosition(1).itemView.performClick();
        page = Screens.texts(details.findViewById(R.id.fl_content));
        // The lengths agree: 7390.0 − 5203.0 = 2187.0.
        assertEquals("线路\n左线\n右线\n线路名称:\n东湖站—西门站区间,右线\n盾构编号:\nHJ-S05\n盾构名称:\n土压平衡盾构机5号\n起始里程:\n5203.0米\n终点里程:\n7390.0米\n隧道长度:\n2187.0米\n",
                page.substring(page.indexOf("线路\n"), page.indexOf("项目概况")));
        // The overview HTML goes through loadDataWithBaseURL, so the shadow's last such call holds
        // it.
        assertEquals("<h3>东湖站—西门站区间右线</h3><p>土建3标，盾构机HJ-S05（土压），总环数1458环。</p>",
                shadowOf(overview).getLastLoadDataWithBaseURL().data);

        // a project the server no longer finds leaves the screen empty
        DetailsActivity missing = open(DetailsActivity.class, "proId", "9999");
        // Hiding the loading view marks the end of the request, after which the project name must
        // stay empty.
        Screens.waitUntil(() -> missing.findViewById(R.id.ll_loading).getVisibility() == View.GONE);
        assertEquals("", ((TextView) missing.findViewById(R.id.proName)).getText().toString());
    }
}
