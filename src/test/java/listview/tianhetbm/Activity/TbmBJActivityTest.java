package listview.tianhetbm.Activity;

import static listview.tianhetbm.Activity.ProjectActivityTest.click;
import static listview.tianhetbm.Activity.ProjectActivityTest.open;
import static listview.tianhetbm.Activity.ProjectActivityTest.rows;
import static listview.tianhetbm.Activity.ProjectActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import listview.tianhetbm.R;
import listview.tianhetbm.Screens;
import stubserver.Answers;

@RunWith(RobolectricTestRunner.class)
public class TbmBJActivityTest {

    @Test
    public void levelTwoCompaniesShowTheAlarmsOfTheirCompaniesAndGreyOnesStayShut() {
        TbmBjProjectForeActivity fore = open(TbmBjProjectForeActivity.class);
        ListView list = (ListView) fore.findViewById(R.id.lv_xmcdbj);
        click(list, "华建隧道一局有限公司 报警设备 8\n华建隧道二局有限公司 报警设备 0\n", 1);
        assertNull(shadowOf(fore).getNextStartedActivity());
        list.performItemClick(null, 0, 0);
        assertEquals("companyId=10", started(fore, TbmBjProjectActivity.class, "companyId"));
    }

    @Test
    public void theTitleIconSwitchesToTheDirectlyManagedDepartments() {
        TbmBjProjectForeActivity fore = open(TbmBjProjectForeActivity.class);
        ListView list = (ListView) fore.findViewById(R.id.lv_xmcdbj);
        Screens.waitUntil(() -> list.getAdapter() != null);
        fore.iicon.performClick();
        // a row tapped before the departments come opens the company it shows
        list.performItemClick(null, 0, 0);
        assertEquals("companyId=10", started(fore, TbmBjProjectActivity.class, "companyId"));
        click(list, "集团直属轨道交通项目部 报警设备 3\n", 0);
        assertEquals("istrue=true position=0", started(fore, TbmBJActivity.class, "istrue", "position"));
    }

    @Test
    public void failedRequestsHideTheLoadingViewAndShowNoList() throws Exception {
        try (AutoCloseable companies = Answers.failing("GetCompanyInfoForMobile"); AutoCloseable alarms = Answers.failing("getShieldAlarmData")) {
            TbmBjProjectForeActivity fore = open(TbmBjProjectForeActivity.class);
            Screens.waitUntil(() -> ShadowToast.shownToastCount() == 2);
            assertEquals(View.GONE, fore.findViewById(R.id.ll_loading).getVisibility());
        }

        try (AutoCloseable failed = Answers.edit("GetCompanyInfoForMobile", s -> "{\"state\":false,\"message\":\"查询失败\"}")) {
            TbmBjProjectForeActivity fore = open(TbmBjProjectForeActivity.class);
            boolean[] done = new boolean[1];
            // runs after the screen's tasks, which AsyncTask runs one after another
            AsyncTask.execute(() -> new Handler(Looper.getMainLooper()).post(() -> done[0] = true));
            Screens.waitUntil(() -> done[0]);
            assertNull(((ListView) fore.findViewById(R.id.lv_xmcdbj)).getAdapter());
        }
    }

    @Test
    public void aCompanyListsTheAlarmsOfItsChildCompanies() {
        TbmBjProjectActivity companies = open(TbmBjProjectActivity.class, "companyId", "10");
        click((ListView) companies.findViewById(R.id.lv_xmcdbj), "华建一局第一工程有限公司 报警设备 6\n华建一局第二工程有限公司 报警设备 2\n", 1);
        assertEquals("biaozhi=nozhishu companyId=12 position=1", started(companies, TbmBJActivity.class, "biaozhi", "companyId", "position"));
    }

    static String tree(ExpandableListView list) {
        StringBuilder out = new StringBuilder();
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            out.append(Screens.texts(list.getExpandableListAdapter().getGroupView(g, false, null, list)).replace('\n', ' '));
            for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
                out.append("| ").append(Screens.texts(ProjectActivityTest.child(list, g, c)).replace('\n', ' '));
            }
            out.append('\n');
        }
        return out.toString();
    }

    @Test
    public void aCompanysProjectsListTheirLinesAlarmsAndOpenTheAlarmsOfOneTbm() {
        TbmBJActivity tbms = open(TbmBJActivity.class, "biaozhi", "nozhishu", "companyId", "11");
        ExpandableListView list = (ExpandableListView) tbms.findViewById(R.id.lv_SBlb);
        Screens.waitUntil(() -> list.getExpandableListAdapter() != null);
        assertEquals("滨江市地铁3号线一期工程 4 | 滨江站—人民广场站区间左线HJ-S01 3 | 滨江站—人民广场站区间右线HJ-S02 1 | 人民广场站—文化宫站区间左线HJ-S03 0 \n"
                + "滨江市地铁5号线工程 2 | 东湖站—西门站区间左线HJ-T04 2 | 东湖站—西门站区间右线HJ-S05 0 \n"
                + "临海市引水隧洞工程 0 | 北山进口—南湾出口段主洞HJ-T08 0 \n", tree(list));
        ProjectActivityTest.child(list, 0, 2).findViewById(R.id.Lcom).performClick();
        assertNull(shadowOf(tbms).getNextStartedActivity());
        ProjectActivityTest.child(list, 0, 0).findViewById(R.id.Lcom).performClick();
        assertEquals("lineId=2001 tbmId=3001", started(tbms, TbmDetailsActivity.class, "lineId", "tbmId"));
    }

    @Test
    public void aDepartmentByPositionListsItsBidSections() {
        ProjectActivityTest.login("test", "12bce374e7be15142e8172f668da00d8");
        TbmBJActivity tbms = Screens.start(TbmBJActivity.class, new Intent().putExtra("position", 0).putExtra("istrue", true));
        ExpandableListView list = (ExpandableListView) tbms.findViewById(R.id.lv_SBlb);
        Screens.waitUntil(() -> list.getExpandableListAdapter() != null);
        assertEquals("土建5标 2 | 西城站—体育中心站区间左线HJ-S09 2 \n土建6标 1 | 体育中心站—会展中心站区间右线HJ-S10 1 \n", tree(list));
    }

    @Test
    public void detailsListTheAlarmsOfOneTbmNewestFirst() {
        TbmDetailsActivity details = open(TbmDetailsActivity.class, "tbmId", "3001", "lineId", "2001");
        ListView list = (ListView) details.findViewById(R.id.shieldetaillist);
        Screens.waitUntil(() -> list.getAdapter() != null);
        assertEquals("报警等级 3 开始时间 2026-12-17 02:30:00 盾构机 土压平衡盾构机1号 报警名称 盾尾密封油脂压力低\n"
                + "报警等级 2 开始时间 2026-12-16 10:05:00 盾构机 土压平衡盾构机1号 报警名称 主推进油缸压力异常\n"
                + "报警等级 红色报警 开始时间 2026-12-15 08:12:00 盾构机 土压平衡盾构机1号 报警名称 刀盘扭矩超限\n", rows(list));
    }
}
