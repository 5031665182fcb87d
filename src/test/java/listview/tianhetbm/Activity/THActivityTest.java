/*
 * Tests the equipment statistics screen THActivity, opened from AnalyticStatisticsActivity's
 * R_equipment tile. It checks ZJ and GD line counts split by type with their totals, the TBM count
 * per type, and the switch to one company when a chart column is selected. It also checks the
 * detail intents and ThCircuitDetailActivity reached from a count, and the failures of both
 * service calls.
 */
package listview.tianhetbm.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.view.ColumnChartView;
import listview.tianhetbm.R;
import listview.tianhetbm.Screens;
import stubserver.Answers;

@RunWith(RobolectricTestRunner.class)
public class THActivityTest {

    /**
     * Every test opens the screen through the analytic screen as a stored user, so the login runs
     * before each one.
     */
    @Before
    public void logIn() {
        Screens.logIn("test", "12bce374e7be15142e8172f668da00d8");
    }

    private THActivity open() {
        AnalyticStatisticsActivity analytic = Screens.start(AnalyticStatisticsActivity.class, null);
        analytic.findViewById(R.id.R_equipment).performClick();
        return Screens.start(THActivity.class, Screens.nextStarted(analytic));
    }

    private static String text(THActivity th, int id) {
        return ((TextView) th.findViewById(id)).getText().toString();
    }

    @Test
    public void countsLinesPerCompanyTypeAndStateAndTbmsPerType() {
        THActivity th = open();
        // 8 is the ZJ total, 4+3+1 from the three type counts; the GD total 2 is 1+0+1.
        Screens.waitUntil(() -> "8".equals(text(th, R.id.ZJ_xlhj)) && text(th, R.id.sumnum).contains("10"));
        assertEquals("4 3 1 1 0 1 2", String.join(" ", text(th, R.id.ZJ_tyxl), text(th, R.id.ZJ_nsxl), text(th, R.id.ZJ_tbmxl),
                text(th, R.id.GD_tyxl), text(th, R.id.GD_nsxl), text(th, R.id.GD_tbmxl), text(th, R.id.GD_xlhj)));
        assertEquals("接入总数 10  台", text(th, R.id.sumnum));
        ListView lv = (ListView) th.findViewById(R.id.lvtbmbun);
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            types.append(Screens.texts(lv.getAdapter().getView(i, null, lv)));
        }
        // The per-type list adds up to the total: 5+3+2 = 10.
        assertEquals("土压 5  台\n泥水 3  台\nTBM 2  台\n", types.toString());

        ((ColumnChartView) th.findViewById(R.id.pillar_map)).selectValue(new SelectedValue(1, 0, SelectedValue.SelectedValueType.COLUMN));
        assertEquals("华建隧道一局有限公司 2 3 1 6 1 0 1 2", String.join(" ", text(th, R.id.zjxmname), text(th, R.id.ZJ_tyxl),
                text(th, R.id.ZJ_nsxl), text(th, R.id.ZJ_tbmxl), text(th, R.id.ZJ_xlhj), text(th, R.id.GD_tyxl),
                text(th, R.id.GD_nsxl), text(th, R.id.GD_tbmxl), text(th, R.id.GD_xlhj)));
        th.findViewById(R.id.GD_nsxl).performClick();
        th.findViewById(R.id.ZJ_nsxl).performClick();
        Intent detail = Screens.nextStarted(th);
        // The nsxl column maps to tbmType 2, and the selected company's id 10 is passed alone.
        assertEquals("2 10 1", detail.getStringExtra("tbmType") + " " + detail.getStringExtra("companyid") + " " + detail.getStringExtra("state"));
    }

    @Test
    public void theTotalsColumnListsTheLinesOfEveryCompany() throws Exception {
        THActivity th = open();
        Screens.waitUntil(() -> "8".equals(text(th, R.id.ZJ_xlhj)));
        th.findViewById(R.id.ZJ_tyxl).performClick();
        Intent intent = Screens.nextStarted(th);
        // With no company selected, a totals count passes every company id, comma-joined.
        assertEquals("10,30", intent.getStringExtra("companyid"));
        ThCircuitDetailActivity detail = Screens.start(ThCircuitDetailActivity.class, intent);
        RecyclerView rv = (RecyclerView) detail.findViewById(R.id.th_circuit_recycler_view_test_rv);
        Screens.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 4);
        assertEquals("在建线路", ((TextView) detail.findViewById(R.id.zj_gd)).getText().toString());
        StringBuilder tbms = new StringBuilder();
        // detailLists is read directly to check the four lines' TBM codes in order.
        detail.detailLists.forEach(line -> tbms.append(line.Tbm_Code).append(' '));
        assertEquals("HJ-S01 HJ-S02 HJ-S09 HJ-S10 ", tbms.toString());

        try (AutoCloseable failing = Answers.failing("getIndustryStatisDetail")) {
            ThCircuitDetailActivity failed = Screens.start(ThCircuitDetailActivity.class, intent);
            Screens.waitForToast("网络异常.建议切换网络");
            // While getIndustryStatisDetail fails, a toast shows and the list gets no adapter.
            assertNull(((RecyclerView) failed.findViewById(R.id.th_circuit_recycler_view_test_rv)).getAdapter());
        }
    }

    @Test
    public void aFailedIndustryStatisticLeavesTheCountsEmpty() throws Exception {
        // Running AsyncTasks inline means a single idle of the main looper delivers the failed
        // result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try (AutoCloseable failed = Answers.edit("getIndustryStatistics", s -> "{\"state\":false,\"message\":\"统计失败\"}")) {
            THActivity th = open();
            shadowOf(Looper.getMainLooper()).idle();
            // The type total stays empty while the TBM total still shows 10, so these two figures
            // come from separate answers; the space join makes the empty text visible as a
            // trailing space.
            assertEquals("接入总数 10  台 ", text(th, R.id.sumnum) + " " + text(th, R.id.ZJ_xlhj));
        }
    }
}
