package listview.tianhetbm.Activity;

import static listview.tianhetbm.Activity.ProjectActivityTest.failing;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import listview.tianhetbm.R;
import listview.tianhetbm.Screens;

@RunWith(RobolectricTestRunner.class)
public class StateStatisticsActivityTest {

    private static String row(ListView lv, int position) {
        return Screens.texts(lv.getAdapter().getView(position, null, lv)).replace('\n', ' ');
    }

    @Test
    public void countsMachineStatesPerCompanyAndListsTheLinesOfACount() throws ReflectiveOperationException {
        Screens.logIn("test", "12bce374e7be15142e8172f668da00d8");
        AnalyticStatisticsActivity analytic = Screens.start(AnalyticStatisticsActivity.class, null);
        analytic.findViewById(R.id.R_state).performClick();
        StateStatisticsActivity states = Screens.start(StateStatisticsActivity.class, Screens.nextStarted(analytic));
        ListView lv = (ListView) states.findViewById(R.id.state_statis_lv);
        Screens.waitUntil(() -> lv.getAdapter() != null);
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals("华建隧道一局有限公司 3 1 0 2 ", row(lv, 0));
        assertEquals("集团直属轨道交通项目部 1 0 0 1 ", row(lv, 1));
        assertEquals("合计 4 1 0 3 ", row(lv, 2));

        View company = lv.getAdapter().getView(0, null, lv);
        company.findViewById(R.id.tj_num).performClick();
        company.findViewById(R.id.dukai_num).performClick();
        Intent intent = Screens.nextStarted(states);
        assertEquals("10 4", intent.getStringExtra("companyId") + " " + intent.getStringExtra("state"));
        StateStatisDetailActivity detail = Screens.start(StateStatisDetailActivity.class, intent);
        ListView lines = (ListView) detail.findViewById(R.id.lv_state_statistics);
        Screens.waitUntil(() -> lines.getAdapter() != null);
        assertEquals(2, lines.getAdapter().getCount());
        assertEquals("公司 华建一局第一工程有限公司 项目 滨江市地铁3号线一期工程 区间 人民广场站—文化宫站区间 线路 左线 状态 断线 ", row(lines, 0));
        assertEquals("公司 华建一局第二工程有限公司 项目 江州市城际铁路隧道工程 区间 新港站—江心洲站区间 线路 右线 状态 断线 ", row(lines, 1));

        failing(() -> {
            StateStatisDetailActivity failed = Screens.start(StateStatisDetailActivity.class, intent);
            Screens.waitForToast("网络异常.建议切换网络");
            assertEquals(View.GONE, failed.findViewById(R.id.ll_loading).getVisibility());
        }, "GetStateStatisDetailNew");
    }
}
