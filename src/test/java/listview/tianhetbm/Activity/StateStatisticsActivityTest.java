/*
 * Tests state statistics. It covers the per-company count table opened from
 * AnalyticStatisticsActivity, the detail list started by tapping a count, and failures of both
 * service calls. Counts are read from fresh adapter views. Scrolling runs on a 120dp screen, so
 * one row view is reused for different positions and must be restyled each time.
 */
package listview.tianhetbm.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import listview.tianhetbm.R;
import listview.tianhetbm.Screens;
import stubserver.Answers;

@RunWith(RobolectricTestRunner.class)
public class StateStatisticsActivityTest {

    /**
     * Joins a fresh row's texts with spaces, so every text is followed by one: the total row reads
     * "合計"-style label then 4 1 0 3, that is 3+1, 1+0, 0+0 and 2+1 of the two companies.
     */
    private static String row(ListView lv, int position) {
        return Screens.texts(lv.getAdapter().getView(position, null, lv)).replace('\n', ' ');
    }

    /**
     * Child index is position minus first visible position; after setSelection(2) with row 2 first
     * visible, that gives child 0.
     */
    private static View scrollTo(ListView lv, int position) {
        lv.setSelection(position);
        Screens.waitUntil(() -> !lv.isLayoutRequested());
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }

    /**
     * Logs in, taps R_state on the analytic screen, then starts the state screen with the intent
     * that tap fired.
     */
    private static StateStatisticsActivity open() {
        Screens.logIn("test", "12bce374e7be15142e8172f668da00d8");
        AnalyticStatisticsActivity analytic = Screens.start(AnalyticStatisticsActivity.class, null);
        analytic.findViewById(R.id.R_state).performClick();
        return Screens.start(StateStatisticsActivity.class, Screens.nextStarted(analytic));
    }

    /** On this screen the list shows one row at a time, so rows reuse each other's views as it scrolls. */
    @Test
    @Config(qualifiers = "h120dp")
    public void countsMachineStatesPerCompanyAndListsTheLinesOfACount() throws Exception {
        StateStatisticsActivity states = open();
        ListView lv = (ListView) states.findViewById(R.id.state_statis_lv);
        Screens.waitUntil(() -> lv.getAdapter() != null);
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals("华建隧道一局有限公司 3 1 0 2 ", row(lv, 0));
        assertEquals("集团直属轨道交通项目部 1 0 0 1 ", row(lv, 1));
        assertEquals("合计 4 1 0 3 ", row(lv, 2));
        // Waits for the first layout so the scrolls below act on laid-out rows.
        Screens.waitUntil(() -> !lv.isLayoutRequested());
        scrollTo(lv, 1);
        scrollTo(lv, 2).findViewById(R.id.jj_num).performClick();
        // A count on the total row opens no detail list.
        assertNull(shadowOf(states).getNextStartedActivity());
        scrollTo(lv, 1);
        TextView shown = (TextView) scrollTo(lv, 0).findViewById(R.id.company_name);
        assertEquals("华建隧道一局有限公司", shown.getText().toString());
        // The view reused from the other rows must show the first company in normal weight, colour
        // 0xFF222222 and 13sp, the px text size divided by scaledDensity.
        assertEquals(Typeface.NORMAL, shown.getTypeface().getStyle());
        assertEquals(0xFF222222, shown.getCurrentTextColor());
        assertEquals(13f, shown.getTextSize() / shown.getResources().getDisplayMetrics().scaledDensity, 0.01f);

        View company = lv.getAdapter().getView(0, null, lv);
        company.findViewById(R.id.tj_num).performClick();
        company.findViewById(R.id.dukai_num).performClick();
        Intent intent = Screens.nextStarted(states);
        // After both taps, the next started intent carries company 10 and state 4.
        assertEquals("10 4", intent.getStringExtra("companyId") + " " + intent.getStringExtra("state"));
        StateStatisDetailActivity detail = Screens.start(StateStatisDetailActivity.class, intent);
        ListView lines = (ListView) detail.findViewById(R.id.lv_state_statistics);
        Screens.waitUntil(() -> lines.getAdapter() != null);
        assertEquals(2, lines.getAdapter().getCount());
        assertEquals("公司 华建一局第一工程有限公司 项目 滨江市地铁3号线一期工程 区间 人民广场站—文化宫站区间 线路 左线 状态 断线 ", row(lines, 0));
        assertEquals("公司 华建一局第二工程有限公司 项目 江州市城际铁路隧道工程 区间 新港站—江心洲站区间 线路 右线 状态 断线 ", row(lines, 1));

        // While GetStateStatisDetailNew fails, the detail screen toasts the network message and
        // still hides its loading view.
        try (AutoCloseable failing = Answers.failing("GetStateStatisDetailNew")) {
            StateStatisDetailActivity failed = Screens.start(StateStatisDetailActivity.class, intent);
            Screens.waitForToast("网络异常.建议切换网络");
            assertEquals(View.GONE, failed.findViewById(R.id.ll_loading).getVisibility());
        }
    }

    @Test
    public void aFailedStatisticLeavesTheListEmpty() throws Exception {
        // A state of "false" leaves the list with no adapter at all, not an empty one.
        try (AutoCloseable failed = Answers.edit("GetStateStatisNew", s -> "{\"state\":\"false\",\"message\":\"统计失败\"}")) {
            StateStatisticsActivity states = open();
            Screens.waitUntil(() -> states.findViewById(R.id.ll_loading).getVisibility() == View.GONE);
            assertNull(((ListView) states.findViewById(R.id.state_statis_lv)).getAdapter());
        }
    }
}
