package listview.tianhetbm.UiMachineActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import listview.tianhetbm.R;
import listview.tianhetbm.Screens;
import listview.tianhetbm.textmap.Testmap;
import listview.tianhetbm.textmap.Testmap2;
import stubserver.Answers;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MachineScreensTest {

    static final String P1001 = "滨江市地铁3号线一期工程", P1002 = "滨江市地铁5号线工程", P1003 = "江州市城际铁路隧道工程";

    @Before
    public void logIn() {
        Screens.logIn("test", "12bce374e7be15142e8172f668da00d8");
    }

    static ActivityController<? extends Activity> open(Class<? extends Activity> screen, String proId, String lineId) {
        StubServer.start();
        return Robolectric.buildActivity(screen, new Intent().putExtra("proId", proId).putExtra("lineId", lineId)).setup();
    }

    /**
     * Each screen by its line's UI_Num: work state (Fl_zhuang turns while 掘进), then the lines it shows: equipment
     * code or TBM name, project, link state, rings and progress, and one reading of each uiNum it asks for.
     */
    @Test
    public void eachMachineScreenShowsItsLinesReadings() {
        Object[][] screens = {
                {NewSixActivity.class, "1001", "2001", "掘进", "HJ-S01", P1001, "在线", "356 / 860环", "41.40%", "47.50", "216.20", "10.00"},
                {OrganHostBoundaryActivity.class, "1001", "2002", "拼装", "HJ-S02", P1001, "在线", "289 / 858环", "33.68%", "10.80", "294.10", "260.20"},
                {TianheTbmActivity.class, "1001", "2003", "待机", "HJ-S03", P1001, "离线", "511 / 1120环", "45.63%", "271.00"},
                {shenzhennsactivity.class, "1002", "2004", "掘进", "HJ-T04", P1002, "在线", "802 / 1460环", "54.93%", "159.20"},
                {fzdishxActivity.class, "1002", "2005", "待机", "HJ-S05", P1002, "离线", "1458 / 1458环", "100.00%", "22.10"},
                {NewSixTwoActivity.class, "1003", "2006", "掘进", "HJ-N06", P1003, "在线", "620 / 1650环", "37.58%", "107.80"},
                {HayrickMachineInterfaceActivity.class, "1003", "2007", "待机", "HJ-N07", P1003, "离线", "587 / 1650环", "35.58%", "18.90"},
                {OrganHostBoundarytwoActivity.class, "1004", "2008", "停止", "敞开式TBM8号", "临海市引水隧洞工程", "离线", "4531环", "4530环", "95.50", "173.30"},
                // day and month rings from findInstrumentList
                {hengyangActivity.class, "1005", "2009", "掘进", "土压平衡盾构机9号", "滨江市地铁7号线工程", "在线", "215环", "8环", "154环", "51.30", "95.50"},
        };
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> controller = open((Class<? extends Activity>) s[0], (String) s[1], (String) s[2]);
            Activity screen = controller.get();
            List<Object> shown = Arrays.asList(s).subList(3, s.length);
            Screens.waitUntil(() -> Arrays.asList(Screens.texts(screen.getWindow().getDecorView()).split("\n")).containsAll(shown));
            assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains(LocalDate.now().toString()));
            assertEquals(s[0] + " turns", "掘进".equals(s[3]), screen.findViewById(R.id.Fl_zhuang).getAnimation() != null);
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aServerFailureShowsTheWfBanner() {
        ActivityController<? extends Activity> controller = open(NewSixActivity.class, "1001", "9999");
        Screens.waitForToast("服务器无响应，");
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.wf).getVisibility());
        controller.pause().stop().destroy();
    }

    /** Opened offline, each screen polls again once the network is back. */
    @Test
    public void eachMachineScreenLoadsOnceTheNetworkReturns() {
        Runnable online = Screens.offline();
        Object[][] screens = {{NewSixActivity.class, "1001", "2001", "HJ-S01"}, {OrganHostBoundaryActivity.class, "1001", "2002", "HJ-S02"},
                {TianheTbmActivity.class, "1001", "2003", "HJ-S03"}, {shenzhennsactivity.class, "1002", "2004", "HJ-T04"},
                {fzdishxActivity.class, "1002", "2005", "HJ-S05"}, {NewSixTwoActivity.class, "1003", "2006", "HJ-N06"},
                {HayrickMachineInterfaceActivity.class, "1003", "2007", "HJ-N07"}, {OrganHostBoundarytwoActivity.class, "1004", "2008", "敞开式TBM8号"},
                {hengyangActivity.class, "1005", "2009", "土压平衡盾构机9号"}};
        List<ActivityController<? extends Activity>> opened = new ArrayList<>();
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) s[0];
            opened.add(open(screen, (String) s[1], (String) s[2]));
        }
        Screens.waitForToast("当前无网络");
        online.run();
        for (int i = 0; i < screens.length; i++) {
            Activity screen = opened.get(i).get();
            String shown = (String) screens[i][3];
            Screens.waitUntil(() -> Screens.texts(screen.getWindow().getDecorView()).contains(shown));
        }
        opened.forEach(c -> c.pause().stop().destroy());
    }

    /** Without the line's start ring the rings done and the progress show as unknown. */
    @Test
    public void hayrickWithoutAStartRingShowsItsRingsAsUnknown() throws Exception {
        try (AutoCloseable noStartRing = Answers.edit("findMachineData", s -> s.replaceFirst("\"Start_RingNum\":\"[^\"]*\",?", ""))) {
            Activity screen = open(HayrickMachineInterfaceActivity.class, "1003", "2007").get();
            Screens.waitUntil(() -> Arrays.asList(Screens.texts(screen.getWindow().getDecorView()).split("\n")).containsAll(Arrays.asList("--- / 1650环", "---", "HJ-N07")));
        }
    }

    @Test
    public void newMachinePagesShowsTheTwoGauges() {
        NewMachinePagesActivity pages = Screens.start(NewMachinePagesActivity.class, null);
        assertTrue(((ViewGroup) pages.findViewById(R.id.root)).getChildAt(0) instanceof Testmap2);
        assertTrue(((ViewGroup) pages.findViewById(R.id.root2)).getChildAt(0) instanceof Testmap);
    }
}
