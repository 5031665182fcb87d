/*
 * Robolectric tests of the risk list for two stubbed users. One has lines with risk sources, which
 * are listed with the hint hidden while the title icon leads to CircuitProjectActivity; the other
 * has none and gets an empty list with the hint visible.
 */
package listview.tianhetbm.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import listview.tianhetbm.R;
import listview.tianhetbm.Screens;

@RunWith(RobolectricTestRunner.class)
public class CircuitRiskListActivityTest {

    private CircuitRiskListActivity list(String name, String ps) {
        Screens.logIn(name, ps);
        CircuitRiskListActivity list = Screens.start(CircuitRiskListActivity.class, null);
        // Waits for the asynchronous load to set an adapter before any checks.
        Screens.waitUntil(() -> ((ListView) list.findViewById(R.id.lv_clist)).getAdapter() != null);
        return list;
    }

    @Test
    public void listsTheRiskSourcesOfTheUsersLinesAndOpensTheProjects() {
        CircuitRiskListActivity list = list("test", "12bce374e7be15142e8172f668da00d8");
        ListView lv = (ListView) list.findViewById(R.id.lv_clist);
        // Five risk sources; the third row, index 2, is flattened line by line and compared label
        // and value in turn.
        assertEquals(5, lv.getAdapter().getCount());
        assertEquals("滨江市地铁5号线工程\n风险源\n穿越东湖断层破碎带\n风险因素\n不良地质\n所属区域\n华东区域\n区间\n东湖站—西门站区间\n线路\n左线\n"
                + "盾构机编号\nHJ-T04\n盾构类型\nTBM\n施工单位\n华建一局第一工程有限公司\n管理单位\n华建隧道一局有限公司\n",
                Screens.texts(lv.getAdapter().getView(2, null, lv)));
        assertEquals(View.GONE, list.findViewById(R.id.tishi).getVisibility());
        list.findViewById(R.id.tv_icon).performClick();
        // Only the started intent's target class is checked; the project screen is not built.
        assertEquals(CircuitProjectActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aUserWhoseLinesHaveNoRisksSeesTheHint() {
        CircuitRiskListActivity list = list("olduser", "8603514c88a337b6a8aca69a87dbb426");
        assertEquals(0, ((ListView) list.findViewById(R.id.lv_clist)).getAdapter().getCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.tishi).getVisibility());
    }
}
