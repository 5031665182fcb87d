/*
 * Tests the message screens. PushMessActivity lists notifications written straight into
 * NotificationService's notification table, filtered by type. PushMessActivityTwo lists published
 * messages from the service, and MessageReceiptActivityOne shows an expandable log. Each
 * PushMessActivity test seeds rows of its own type, plus rows of other types to show they are left
 * out. Receipts follow the same path as the push manager tests: a tap starts
 * MessageReceiptActivity, its result is fed back to the list, and the list reloads.
 */
package listview.tianhetbm.Activity;

import static listview.tianhetbm.Activity.WaringInfomationActivityTest.open;
import static listview.tianhetbm.Activity.WaringInfomationActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import listview.tianhetbm.R;
import listview.tianhetbm.Screens;
import listview.tianhetbm.utils.NotificationService;
import stubserver.Answers;

@RunWith(RobolectricTestRunner.class)
public class PushMessActivityTest {

    /**
     * Builds the row through the adapter and passes it to performItemClick, so the item click
     * listener runs even if the row is not laid out; position and id are both i.
     */
    private static void click(ListView lv, int i) {
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
    }

    /** Stores notifications as {msg_id, isReceipt, type}. */
    private static NotificationService store(String[]... rows) {
        // Inserts through the writable database directly. msg_id is parsed to a long, so "7001" is
        // stored as 7001, the value later read back as the MsgId long extra; content becomes 预警
        // followed by the id.
        NotificationService store = NotificationService.getInstance(RuntimeEnvironment.getApplication());
        for (String[] r : rows) {
            ContentValues values = new ContentValues();
            values.put("msg_id", Long.parseLong(r[0]));
            values.put("content", "预警" + r[0]);
            values.put("update_time", "2026-12-17 07:00:00");
            values.put("isReceipt", r[1]);
            values.put("type", r[2]);
            store.getWritableDatabase().insert("notification", null, values);
        }
        return store;
    }

    @Test
    public void storedNotificationsOfItsTypeAreReceiptedAndDeleted() {
        // Two rows of type 1 and one of type 5. In this list 7002, stored with isReceipt 0, comes
        // first and refuses a receipt, while 7001, stored with 1, opens one.
        NotificationService store = store(new String[]{"7001", "1", "1"}, new String[]{"7002", "0", "1"}, new String[]{"7005", "1", "5"});
        PushMessActivity messages = open(PushMessActivity.class, "1");
        ListView lv = (ListView) messages.findViewById(R.id.lv);
        assertEquals(2, lv.getAdapter().getCount());
        // Opening type 1 leaves no unread type 1 rows, while the type 5 row is still counted as
        // unread.
        assertEquals(0, store.getALLCountByUnRead("1"));
        assertEquals(1, store.getALLCountByUnRead("5"));

        click(lv, 0);
        Screens.waitForToast("此消息已经回执过，无法再次回执");
        click(lv, 1);
        Intent receipt = shadowOf(messages).getNextStartedActivity();
        assertEquals(MessageReceiptActivity.class.getName(), receipt.getComponent().getClassName());
        // Here MsgId is a long extra, whereas the list screens pass it as a string.
        assertEquals(7001L, receipt.getLongExtra("MsgId", 0));

        // a sent receipt marks the stored message answered: the reloaded list shows it so and offers no second receipt
        MessageReceiptActivity answer = Robolectric.buildActivity(MessageReceiptActivity.class, receipt).setup().get();
        ((EditText) answer.findViewById(R.id.ed_receipt_content)).setText("已复核盾构姿态");
        answer.findViewById(R.id.but_receipt_send).performClick();
        Screens.waitUntil(answer::isFinishing);
        // The receipt screen's own result code is handed back, whatever it set.
        shadowOf(messages).receiveResult(receipt, shadowOf(answer).getResultCode(), null);
        assertEquals(View.VISIBLE, row(messages, R.id.lv, 1).findViewById(R.id.hz).getVisibility());
        // Clears the earlier identical toast so this wait needs a new one.
        ShadowToast.reset();
        click(lv, 1);
        Screens.waitForToast("此消息已经回执过，无法再次回执");
        assertEquals(null, shadowOf(messages).getNextStartedActivity());

        CheckBox all = (CheckBox) messages.findViewById(R.id.che_all);
        // setChecked only notifies its listener when the state changes, so unchecking first makes
        // sure checking fires even if the box started checked.
        all.setChecked(false);
        all.setChecked(true);
        messages.findViewById(R.id.btn_delete).performClick();
        assertEquals(0, lv.getAdapter().getCount());
        // Deleting removes the type 1 rows from the store and leaves the type 5 row.
        assertEquals(0, store.getScrollData("1").size());
        assertEquals(1, store.getScrollData("5").size());
    }

    @Test
    public void aLongPressEntersDeleteModeWhereOnlyTheRowsTappedThereAreDeleted() {
        // Both rows are type 2 with isReceipt 1, so a plain tap opens a receipt.
        NotificationService store = store(new String[]{"7021", "1", "2"}, new String[]{"7022", "1", "2"});
        PushMessActivity messages = open(PushMessActivity.class, "2");
        ListView lv = (ListView) messages.findViewById(R.id.lv);
        click(lv, 0);
        assertEquals(MessageReceiptActivity.class.getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
        View row = row(messages, R.id.lv, 1);
        // A long press is made from raw touch events: DOWN, then a second on the paused main
        // looper so the long-press timeout runs out, then UP at the same point.
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.getLeft() + 10, row.getTop() + 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, row.getLeft() + 10, row.getTop() + 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The long press starts no receipt and shows the delete bar instead.
        assertEquals(null, shadowOf(messages).getNextStartedActivity());
        assertEquals(View.VISIBLE, messages.findViewById(R.id.bottom_del).getVisibility());
        messages.findViewById(R.id.btn_delete).performClick();
        assertTrue(ShadowToast.showedToast("请选中要删除的数据"));
        // In delete mode a tap selects the row rather than opening a receipt, so the delete
        // removes only that one of the two rows.
        click(lv, 0);
        messages.findViewById(R.id.btn_delete).performClick();
        assertEquals(1, store.getScrollData("2").size());
    }

    @Test
    public void publishedMessagesOfItsTypeOfferAReceiptUntilAnswered() throws Exception {
        // Type 5 lists three published messages from the service, newest first.
        PushMessActivityTwo messages = open(PushMessActivityTwo.class, "5");
        View newest = row(messages, R.id.lv, 0);
        assertTrue(Screens.texts(newest).contains("预警级别：红色预警") && Screens.texts(newest).contains("去回执"));
        ListView lv = (ListView) messages.findViewById(R.id.lv);
        assertEquals(3, lv.getAdapter().getCount());
        click(lv, 0);
        Intent receipt = shadowOf(messages).getNextStartedActivity();
        // These extras are strings, unlike PushMessActivity's long MsgId.
        assertEquals("7005 8005 5", receipt.getStringExtra("MsgId") + " " + receipt.getStringExtra("PushId") + " " + receipt.getStringExtra("MsgType"));
        assertTrue(Screens.texts(row(messages, R.id.lv, 2)).contains("已回执"));
        click(lv, 2);
        Screens.waitForToast("此消息已经回执过，无法再次回执");

        // a reload after the network drops says so instead of requesting
        Runnable online = Screens.offline();
        shadowOf(messages).receiveResult(receipt, 111, null);
        Screens.waitForToast("当前无网络");
        online.run();

        // the reload after a receipt finds the messages gone: the list shows none
        try (AutoCloseable none = Answers.edit("GetPublishLog", s -> s.replaceFirst("\"result\":\\[.*]", "\"result\":[]"))) {
            shadowOf(messages).receiveResult(receipt, 111, null);
            Screens.waitUntil(() -> messages.findViewById(R.id.ll_loading).getVisibility() == View.GONE);
            assertEquals(0, lv.getCount());
        }
    }

    @Test
    public void currentWarningsOfTheUserShowWithTheirHistory() {
        // The log lists the current warnings of the logged-in test user; its adapter is set only
        // after loading, hence the wait.
        MessageReceiptActivityOne log = open(MessageReceiptActivityOne.class, null);
        ExpandableListView lv = (ExpandableListView) log.findViewById(R.id.expandablelistviewproject);
        Screens.waitUntil(() -> lv.getExpandableListAdapter() != null);
        ExpandableListAdapter groups = lv.getExpandableListAdapter();
        assertEquals(9, groups.getGroupCount());
        String answered = Screens.texts(groups.getGroupView(7, false, null, lv));
        assertTrue(answered, answered.contains("滨江市地铁3号线一期工程滨江站—人民广场站区间右线") && answered.contains("推力预警：总推力35860kN"));
        // Group 7 is an answered warning whose two children are its history entries.
        assertEquals(2, groups.getChildrenCount(7));
    }
}
