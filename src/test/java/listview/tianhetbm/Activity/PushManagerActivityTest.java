/*
 * Runs the push warning screens end to end under Robolectric. It checks the manager screen's count
 * for each category, the list that each tile opens, and the receipt flow. In that flow a list row
 * starts MessageReceiptActivity for a result, and result code 111 makes the list reload. The open,
 * row and waitForText helpers come from WaringInfomationActivityTest. Every assertion on data
 * fetched from the service follows a wait on a visible condition rather than a fixed delay. Later
 * tests rewrite a service answer or cut the network for a single step only.
 */
package listview.tianhetbm.Activity;

import static listview.tianhetbm.Activity.WaringInfomationActivityTest.open;
import static listview.tianhetbm.Activity.WaringInfomationActivityTest.row;
import static listview.tianhetbm.Activity.WaringInfomationActivityTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import listview.tianhetbm.R;
import listview.tianhetbm.Screens;
import listview.tianhetbm.utils.WebServiceRequester;
import stubserver.Answers;

@RunWith(RobolectricTestRunner.class)
public class PushManagerActivityTest {

    /**
     * Web service endpoint that aWarningAnsweredMeanwhileIsNotReceiptedAgain calls directly,
     * answering a warning outside the app before the app tries to.
     */
    static final String URL = "http://tbm.example:8015/WebServices/MoblieService.asmx";

    @Test
    public void countsTheUsersWarningsAndOpensEachListWithItsBiaozhi() {
        // The manager takes no biaozhi, so the second argument is null; the list screens below are
        // opened with the biaozhi their tile sends.
        PushManagerActivity manager = open(PushManagerActivity.class, null);
        // tile, count view, count, screen, biaozhi, list, level view, first row's level, its colour, a value of it
        Object[][] tiles = {
                {R.id.zt_ll_push, R.id.zt_tv_num_two_push, "2", PoseWarningActivity.class, "1", R.id.pose_warning_lv_clist, R.id.pose_warning_xl, "红色预警", 0xFFEE3B3B, "88.1"},
                {R.id.z_tl_push, R.id.z_tl_num_two_push, "3", TLActivity.class, "5", R.id.duan_tl_clist, R.id.tl_fxlx_yujing_dengj, "红色预警", 0xFFEE3B3B, "38920"},
                {R.id.nj_push, R.id.nj_num_two_push, "2", NuJuActivity.class, "6", R.id.duan_nj_clist, R.id.nj_fxlx_yuj_den, "橙色预警", 0xFFFF6A07, "5120"},
                {R.id.cj_push, R.id.cj_num_two_push, "1", ChenJiangActivity.class, "7", R.id.duan_cj_clist, R.id.cj_fxlx_yuj_dengj, "红色预警", 0xFFEE3B3B, "DB-12-3"},
                {R.id.cj_zidingyi, R.id.cj_zidingyi_two_push, "1", ZidActivity.class, "20", R.id.duan_zidy_clist, R.id.cj_fxlx_yuj_dengj, "橙色预警", 0xFFFF6A07, "盾尾间隙上部18mm"}};
        // For each tile the loop waits for its count, taps it, checks the biaozhi, builds the list
        // from the fired intent, and checks the first row. For example, the TL tile must read "3"
        // and start TLActivity with biaozhi "5". That list's first row must contain 红色预警 and
        // 38920, with 0xFFEE3B3B behind the level view.
        for (Object[] t : tiles) {
            // The counts arrive after the screen is set up, so the test waits for the expected
            // text before tapping.
            waitForText(manager, (int) t[1], (String) t[2]);
            manager.findViewById((int) t[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent fired by its own tile.
            Intent intent = shadowOf(manager).getNextStartedActivity();
            assertEquals(t[4], intent.getStringExtra("biaozhi"));
            // The list is built from the tile's own intent, so it receives exactly the biaozhi the
            // manager chose.
            Activity list = Robolectric.buildActivity(((Class<?>) t[3]).asSubclass(Activity.class), intent).setup().get();
            View first = row(list, (int) t[5], 0);
            String texts = Screens.texts(first);
            assertTrue(texts, texts.contains((String) t[7]) && texts.contains((String) t[9]));
            // The colour is compared as a packed ARGB int, so this needs the level view's
            // background to be a plain ColorDrawable or the cast fails.
            assertEquals(t[8], ((ColorDrawable) first.findViewById((int) t[6]).getBackground()).getColor());

            // the tapped row, as the list shows it, opens with the warning, its handling and its history
            first.findViewById(R.id.hz).performClick();
            // Expanding rebuilds the row, so the row is looked up again after the wait instead of
            // reusing first.
            Screens.waitUntil(() -> Screens.texts(row(list, (int) t[5], 0)).contains("预处理人："));
            View opened = row(list, (int) t[5], 0);
            assertTrue(Screens.texts(opened), Screens.texts(opened).contains("预警等级：" + t[7]) && Screens.texts(opened).contains("预处理意见："));
            // Each first row's nested history list holds exactly one entry.
            assertEquals(1, ((ListView) opened.findViewById(R.id.lv_List)).getChildCount());
        }
        // Row 1 of the pose list, built here without any intent, must show the yellow level
        // followed by a line break, so the match ends where that level text ends.
        View yellow = row(Robolectric.buildActivity(PoseWarningActivity.class, null).setup().get(), R.id.pose_warning_lv_clist, 1);
        assertTrue(Screens.texts(yellow).contains("黄色预警\n") && Screens.texts(yellow).contains("2026-12-16 21:40:00"));

        // another user sees the warnings of its own lines only
        PushManagerActivity other = open("olduser", "8603514c88a337b6a8aca69a87dbb426", PushManagerActivity.class, null);
        // The count views are in the same order as the tile table above.
        int[] counts = {R.id.zt_tv_num_two_push, R.id.z_tl_num_two_push, R.id.nj_num_two_push, R.id.cj_num_two_push, R.id.cj_zidingyi_two_push};
        // Paired with counts by index: the other user has one pose warning and one NuJu warning,
        // and none in the other three categories.
        String[] expected = {"1", "0", "1", "0", "0"};
        for (int i = 0; i < counts.length; i++) {
            waitForText(other, counts[i], expected[i]);
        }
    }

    @Test
    public void aReceiptIsSentOnceAndShowsInTheHistory() {
        // Row 1 is used because row 0 of this list is covered by other tests.
        TLActivity list = open(TLActivity.class, "5");
        View row = row(list, R.id.duan_tl_clist, 1);
        // isshow is the row's receipt trigger; the receipt screen starts only after a request, so
        // the test polls for it.
        row.findViewById(R.id.isshow).performClick();
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        // The one-element array carries the captured intent out of the lambda, since a lambda can
        // only assign into an effectively final holder.
        Screens.waitUntil(() -> (asked[0] = shadowOf(list).getNextStartedActivityForResult()) != null);
        Intent intent = asked[0].intent;
        assertEquals(10, asked[0].requestCode);
        // The four extras are joined into one string so a single assertion shows all of them when
        // any differs.
        assertEquals("7004 8004 1 5", intent.getStringExtra("MsgId") + " " + intent.getStringExtra("PushId") + " "
                + intent.getStringExtra("AlarmLevel") + " " + intent.getStringExtra("MsgType"));

        MessageReceiptActivity receipt = Robolectric.buildActivity(MessageReceiptActivity.class, intent).setup().get();
        assertTrue(Screens.texts(receipt.findViewById(R.id.tv_receipt_info)).contains("预警编号：7004"));
        ((EditText) receipt.findViewById(R.id.ed_receipt_content)).setText("已降低推进速度，推力回落");
        receipt.findViewById(R.id.but_receipt_send).performClick();
        // Sending finishes the receipt screen with result code 111, the code the list reloads on.
        Screens.waitUntil(receipt::isFinishing);
        assertEquals(111, shadowOf(receipt).getResultCode());

        ListView lv = (ListView) list.findViewById(R.id.duan_tl_clist);
        // The old adapter is kept because the reload installs a new adapter, and the change of
        // identity marks that the reload is done.
        ListAdapter before = lv.getAdapter();
        shadowOf(list).receiveResult(intent, 111, null);
        Screens.waitUntil(() -> lv.getAdapter() != before);
        row = row(list, R.id.duan_tl_clist, 1);
        // After the reload the answered row no longer offers a receipt.
        assertEquals(View.GONE, row.findViewById(R.id.isshow).getVisibility());
        row.findViewById(R.id.hz).performClick();
        Screens.waitUntil(() -> Screens.texts(row(list, R.id.duan_tl_clist, 1)).contains("预处理意见：已降低推进速度，推力回落"));
        View expanded = row(list, R.id.duan_tl_clist, 1);
        assertTrue(Screens.texts(expanded).contains("推力预警：总推力33240kN"));
        ListView history = (ListView) expanded.findViewById(R.id.lv_List);
        // The history now holds two entries, newest first: the receipt just sent, then the one
        // stored earlier.
        assertEquals(2, history.getChildCount());
        String mine = Screens.texts(history.getChildAt(0));
        String earlier = Screens.texts(history.getChildAt(1));
        assertTrue(mine, mine.contains("预处理人：测试用户") && mine.contains("预处理意见：已降低推进速度，推力回落"));
        assertTrue(earlier, earlier.contains("预处理人：管理员") && earlier.contains("预处理时间：2026-12-15 16:02:00"));
    }

    @Test
    public void aWarningAnsweredMeanwhileIsNotReceiptedAgain() throws Exception {
        NuJuActivity list = open(NuJuActivity.class, "6");
        View row = row(list, R.id.duan_nj_clist, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.isshow).getVisibility());
        // Login fields plus the warning and the reply, in the JSON shape SaveResponseInfo takes.
        JSONObject answer = new JSONObject().put("userName", "test").put("userPassword", "1270244f23fd55f3aad54ae4e318022d")
                .put("MsgId", "7006").put("PretreatmentContent", "已检查刀盘");
        // The first call answers warning 7006 and returns state "true".
        assertEquals("true", new JSONObject(WebServiceRequester.callWebService(URL, "SaveResponseInfo", answer.toString(), "http://203.0.113.10:8181/").getString("result")).getString("state"));
        // Repeating the same call returns the already-answered message, so the server accepts one
        // answer per warning.
        assertEquals("此信息已经响应", new JSONObject(WebServiceRequester.callWebService(URL, "SaveResponseInfo", answer.toString(), "http://203.0.113.10:8181/").getString("result")).getString("message"));

        ListView lv = (ListView) list.findViewById(R.id.duan_nj_clist);
        ListAdapter before = lv.getAdapter();
        // The app's own tap now meets the server's refusal: it shows the message as a toast,
        // reloads, hides the trigger and starts no receipt screen.
        row.findViewById(R.id.isshow).performClick();
        Screens.waitForToast("此信息已经响应");
        Screens.waitUntil(() -> lv.getAdapter() != before);
        assertEquals(View.GONE, row(list, R.id.duan_nj_clist, 0).findViewById(R.id.isshow).getVisibility());
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void aRefreshThatFindsNoWarningsEmptiesTheList() throws Exception {
        PoseWarningActivity list = open(PoseWarningActivity.class, "1");
        row(list, R.id.pose_warning_lv_clist, 0).findViewById(R.id.isshow).performClick();
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        Screens.waitUntil(() -> (asked[0] = shadowOf(list).getNextStartedActivityForResult()) != null);
        // For the duration of the try block, the pose list request answers with an empty rows
        // array and a total of 0.
        try (AutoCloseable none = Answers.edit("GetAttitudeAlarmLogListByPage", s -> "{\"state\":\"true\",\"message\":\"获取成功\",\"rows\":[],\"total\":0}")) {
            shadowOf(list).receiveResult(asked[0].intent, 111, null);
            // The loading view hides once the reload finishes, so the emptied list can be checked
            // after that.
            Screens.waitUntil(() -> list.findViewById(R.id.ll_loading).getVisibility() == View.GONE);
        }
        assertEquals(0, ((ListView) list.findViewById(R.id.pose_warning_lv_clist)).getChildCount());
    }

    @Test
    public void aReloadAfterTheNetworkDropsSaysSoInsteadOfRequesting() {
        // list, biaozhi, list view, a row that no other test answers
        Object[][] lists = {{PoseWarningActivity.class, "1", R.id.pose_warning_lv_clist, 0}, {TLActivity.class, "5", R.id.duan_tl_clist, 0},
                {NuJuActivity.class, "6", R.id.duan_nj_clist, 1}, {ChenJiangActivity.class, "7", R.id.duan_cj_clist, 0}, {ZidActivity.class, "20", R.id.duan_zidy_clist, 0}};
        // For each list, a receipt is started and the network is cut before the result arrives;
        // the reload must then show 当前无网络 instead of sending a request.
        for (Object[] l : lists) {
            Activity list = open(((Class<?>) l[0]).asSubclass(Activity.class), (String) l[1]);
            row(list, (int) l[2], (int) l[3]).findViewById(R.id.isshow).performClick();
            ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
            Screens.waitUntil(() -> (asked[0] = shadowOf(list).getNextStartedActivityForResult()) != null);
            // offline returns a Runnable that restores the network; it runs at the end of each
            // pass so the next list opens online.
            Runnable online = Screens.offline();
            // Clears earlier toasts so the wait below matches only a toast raised by this result.
            ShadowToast.reset();
            shadowOf(list).receiveResult(asked[0].intent, 111, null);
            Screens.waitForToast("当前无网络");
            online.run();
        }
    }
}
