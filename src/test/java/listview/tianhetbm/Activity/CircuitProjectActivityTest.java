/*
 * Robolectric tests that walk the project screens against the stub server's answers: the company
 * list, the details tree of projects and their lines, and each line's risk items, plus the switch
 * to directly managed departments and a failed tree load. Each helper clicks the current screen,
 * starts the activity it launched from that intent and polls until its list has an adapter, since
 * every screen loads asynchronously; rows and groups flatten the views' texts so each assertion
 * compares one string.
 */
package listview.tianhetbm.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import listview.tianhetbm.R;
import listview.tianhetbm.Screens;
import listview.tianhetbm.utils.PrefUtils;
import stubserver.Answers;

@RunWith(RobolectricTestRunner.class)
public class CircuitProjectActivityTest {

    /** The project screen of user test, its list loaded. */
    private CircuitProjectActivity projects() {
        Screens.logIn("test", "12bce374e7be15142e8172f668da00d8");
        PrefUtils.setString(RuntimeEnvironment.getApplication(), "HaveZS", "True");
        CircuitProjectActivity projects = Screens.start(CircuitProjectActivity.class, null);
        // The list is loaded asynchronously, so the helper returns only once an adapter has been
        // set.
        Screens.waitUntil(() -> ((ListView) projects.findViewById(R.id.lv_xmyc)).getAdapter() != null);
        return projects;
    }

    /** Clicks the list's item, starts the screen it opens and waits for its tree. */
    private CircuitdETAILSActivity details(ListView lv, int position) {
        // No view is passed, and the position is also used as the id.
        lv.performItemClick(null, position, position);
        // nextStarted returns the intent the clicked screen launched, so the details screen gets
        // exactly the extras the click put in.
        CircuitdETAILSActivity details = Screens.start(CircuitdETAILSActivity.class, Screens.nextStarted((Activity) lv.getContext()));
        Screens.waitUntil(() -> ((ExpandableListView) details.findViewById(R.id.ac_circuited)).getExpandableListAdapter() != null);
        return details;
    }

    /** Clicks the tree's line, starts secieitActivity and waits for the line's risk items. */
    private ListView risks(CircuitdETAILSActivity details, int group, int child) {
        ExpandableListView tree = (ExpandableListView) details.findViewById(R.id.ac_circuited);
        // A fresh child view is built with no convertView and its Lcom view clicked; the intent
        // this launches is then taken from the details screen.
        tree.getExpandableListAdapter().getChildView(group, child, false, null, tree).findViewById(R.id.Lcom).performClick();
        ListView lv = (ListView) Screens.start(secieitActivity.class, Screens.nextStarted(details)).findViewById(R.id.lv_se);
        Screens.waitUntil(() -> lv.getAdapter() != null);
        return lv;
    }

    private static String rows(ListView lv) {
        StringBuilder out = new StringBuilder();
        // Each row's texts come out line by line, each ending in a newline, as the expected
        // strings show.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            out.append(Screens.texts(lv.getAdapter().getView(i, null, lv)));
        }
        return out.toString();
    }

    private static String groups(ExpandableListView tree) {
        ExpandableListAdapter a = tree.getExpandableListAdapter();
        StringBuilder out = new StringBuilder();
        for (int g = 0; g < a.getGroupCount(); g++) {
            out.append(Screens.texts(a.getGroupView(g, false, null, tree)));
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                // Children follow their group, each prefixed by one space: a group with two lines
                // flattens to group\n line1\n line2\n.
                out.append(' ').append(Screens.texts(a.getChildView(g, c, false, null, tree)));
            }
        }
        return out.toString();
    }

    @Test
    public void companiesWithRisksLeadToTheLinesAndTheirRiskItems() {
        CircuitProjectActivity projects = projects();
        ListView lv = (ListView) projects.findViewById(R.id.lv_xmyc);
        assertEquals("华建一局第一工程有限公司\n", rows(lv));
        CircuitdETAILSActivity details = details(lv, 0);
        assertEquals("滨江市地铁3号线一期工程\n 滨江站—人民广场站区间左线HJ-S01\n 滨江站—人民广场站区间右线HJ-S02\n 人民广场站—文化宫站区间左线HJ-S03\n"
                + "滨江市地铁5号线工程\n 东湖站—西门站区间左线HJ-T04\n 东湖站—西门站区间右线HJ-S05\n"
                + "临海市引水隧洞工程\n 北山进口—南湾出口段主洞HJ-T08\n",
                groups((ExpandableListView) details.findViewById(R.id.ac_circuited)));
        ListView items = risks(details, 0, 0);
        assertEquals("风险等级\n二级\n风险因素\n地下管线\n风险源编号\nFX-2001-01\n风险等级\n一级\n风险因素\n建(构)筑物\n风险源编号\nFX-2001-02\n", rows(items));
        // Clicks the second risk row; its code and grade must arrive as the FX_Code and FX_Grade
        // extras of the intent it launches.
        items.performItemClick(null, 1, 1);
        Intent detail = Screens.nextStarted((Activity) items.getContext());
        assertEquals("FX-2001-02", detail.getStringExtra("FX_Code"));
        assertEquals("一级", detail.getStringExtra("FX_Grade"));
        assertTrue(Screens.start(circuitdeailActivity.class, detail).findViewById(R.id.fl_content) != null);
    }

    @Test
    public void theTitleIconSwitchesToTheDirectlyManagedDepartmentsAndTheirBidSections() {
        CircuitProjectActivity projects = projects();
        ListView lv = (ListView) projects.findViewById(R.id.lv_xmyc);
        // The icon reloads the same list with the departments, and the wait polls its text because
        // the reload is asynchronous.
        projects.iicon.performClick();
        Screens.waitUntil(() -> "集团直属轨道交通项目部\n".equals(rows(lv)));
        CircuitdETAILSActivity details = details(lv, 0);
        assertEquals("土建5标\n 西城站—体育中心站区间左线HJ-S09\n土建6标\n 体育中心站—会展中心站区间右线HJ-S10\n",
                groups((ExpandableListView) details.findViewById(R.id.ac_circuited)));
        assertEquals("风险等级\n三级\n风险因素\n水体\n风险源编号\nFX-2009-01\n", rows(risks(details, 0, 0)));
    }

    @Test
    public void aFailedRiskTreeLeavesTheDetailsEmpty() throws Exception {
        ListView lv = (ListView) projects().findViewById(R.id.lv_xmyc);
        // Clicked before the override, so only the details screen's getALLRiskList call sees the
        // failed answer.
        lv.performItemClick(null, 0, 0);
        // Answers.edit replaces the stub's getALLRiskList reply with a false state while the block
        // runs.
        try (AutoCloseable failed = Answers.edit("getALLRiskList", s -> "{\"state\":false,\"message\":\"查询失败\"}")) {
            CircuitdETAILSActivity details = Screens.start(CircuitdETAILSActivity.class, Screens.nextStarted((Activity) lv.getContext()));
            // A hidden spinner marks the load as finished, and the failed reply must leave the
            // tree without an adapter.
            Screens.waitUntil(() -> details.psload.getVisibility() == View.GONE);
            assertNull(((ExpandableListView) details.findViewById(R.id.ac_circuited)).getExpandableListAdapter());
        }
    }
}
