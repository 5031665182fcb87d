package listview.tianhetbm.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import listview.tianhetbm.R;
import listview.tianhetbm.Screens;

@RunWith(RobolectricTestRunner.class)
public class WaringInfomationActivityTest {

    /** Logged in as that user, the screen started with the intent (a "biaozhi" when given). */
    static <T extends Activity> T open(String user, String md5, Class<T> screen, String biaozhi) {
        Screens.logIn(user, md5);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (biaozhi != null) {
            intent.putExtra("biaozhi", biaozhi);
        }
        return Screens.start(screen, intent);
    }

    static <T extends Activity> T open(Class<T> screen, String biaozhi) {
        return open("test", "12bce374e7be15142e8172f668da00d8", screen, biaozhi);
    }

    /** Row i as the list shows it on screen, once laid out; scrolled to first when it lies off screen. */
    static View row(Activity screen, int list, int i) {
        ListView lv = (ListView) screen.findViewById(list);
        Screens.waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > i && !lv.isLayoutRequested());
        if (i < lv.getFirstVisiblePosition() || i > lv.getLastVisiblePosition()) {
            lv.setSelection(i);
            Screens.waitUntil(() -> !lv.isLayoutRequested());
        }
        return lv.getChildAt(i - lv.getFirstVisiblePosition());
    }

    static void waitForText(Activity screen, int id, String text) {
        Screens.waitUntil(() -> text.equals(((TextView) screen.findViewById(id)).getText().toString()));
    }

    @Test
    public void tilesCountTheUsersWarningsAndOpenTheStopAndDisconnectionLists() {
        WaringInfomationActivity tiles = open(WaringInfomationActivity.class, null);
        int[] counts = {R.id.tingji_tv_num, R.id.duanxian_tv_num, R.id.zitai_tv_num, R.id.chengjiang_tv_num, R.id.nuju_tv_num, R.id.tl_tv_num};
        String[] expected = {"2", "3", "2", "1", "2", "3"};
        for (int i = 0; i < counts.length; i++) {
            waitForText(tiles, counts[i], expected[i]);
        }

        tiles.findViewById(R.id.tingji_ll).performClick();
        Activity stops = Robolectric.buildActivity(CloseMachineWarningActivity.class, shadowOf(tiles).getNextStartedActivity()).setup().get();
        String stop = Screens.texts(row(stops, R.id.close_machine_lv_clist, 0));
        assertTrue(stop, stop.contains("HJ-N06") && stop.contains("2026-12-17 05:00:00") && stop.matches("(?s).*\n\\d+小时\\d+分钟\n.*"));
        assertEquals(2, ((ListView) stops.findViewById(R.id.close_machine_lv_clist)).getAdapter().getCount());

        tiles.findViewById(R.id.duanxian_ll).performClick();
        Activity lost = Robolectric.buildActivity(DuanXianActivity.class, shadowOf(tiles).getNextStartedActivity()).setup().get();
        assertTrue(Screens.texts(row(lost, R.id.duan_xian_lv_clist, 2)).contains("断线"));
    }

    @Test
    public void eachHistoryRowOfACurrentWarningShowsItsOwnWarning() {
        MessageReceiptActivityOne current = open(MessageReceiptActivityOne.class, null);
        ExpandableListView lv = (ExpandableListView) current.findViewById(R.id.expandablelistviewproject);
        Screens.waitUntil(() -> lv.getExpandableListAdapter() != null);
        lv.expandGroup(3);
        String[] shown = new String[2];
        for (int c = 0; c < 2; c++) {
            lv.setSelectedChild(3, c, true);
            Screens.waitUntil(() -> !lv.isLayoutRequested());
            shown[c] = Screens.texts(lv.getChildAt(lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(3, c)) - lv.getFirstVisiblePosition()));
        }
        assertTrue(shown[0], shown[0].startsWith("2026-12-16 18:05:00 "));
        assertTrue(shown[1], shown[1].startsWith("2026-12-15 14:20:00 ") && shown[1].contains("已调整推进参数，推力恢复正常"));
    }
}
