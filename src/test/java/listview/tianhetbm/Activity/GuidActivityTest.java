/*
 * Robolectric tests of the guidance screen for one line, started with project, line and type
 * extras against the stub server. They cover a full load of deviations, trends, rings and
 * progress, a load that succeeds once the network returns, and failed calls for an unknown line,
 * which hide the spinner and later toast.
 */
package listview.tianhetbm.Activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import listview.tianhetbm.Screens;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GuidActivityTest {

    @Before
    public void logIn() {
        // Every test runs as the stubbed user test.
        Screens.logIn("test", "12bce374e7be15142e8172f668da00d8");
    }

    private ActivityController<guidActivity> open(String lineId) {
        StubServer.start();
        // setup() runs the activity through create, start and resume, so loading begins before
        // open returns.
        return Robolectric.buildActivity(guidActivity.class, new Intent().putExtra("proId", "1001").putExtra("lineId", lineId).putExtra("tbmType", "1")).setup();
    }

    /** The guidance uiNum comes from the line's 导向 configuration; then deviations, trends, pitch/roll, rings and progress. */
    @Test
    public void guidanceShowsTheLinesDeviationsTrendsAndRings() {
        ActivityController<guidActivity> controller = open("2001");
        Activity guid = controller.get();
        List<String> shown = Arrays.asList("HJ-S01", "滨江市地铁3号线一期工程", "357环", "860环", "41.40", "12777.2", "1032.0",
                "水平趋势:1.77mm/m", "高程趋势:2.65mm/m", "3.84°", "2.38°", "-2.80", "35.50", "33.80", "-37.70");
        // The window's texts are split into lines and must include every expected value; order and
        // extra lines are not checked.
        Screens.waitUntil(() -> Arrays.asList(Screens.texts(guid.getWindow().getDecorView()).split("\n")).containsAll(shown));
        controller.pause().stop().destroy();
    }

    /** Opened offline, the timed refresh loads the line once the network is back. */
    @Test
    public void theRefreshLoadsTheLineOnceTheNetworkIsBack() {
        // The returned Runnable brings the network back, and the activity is opened while calls
        // still fail.
        Runnable online = Screens.offline();
        ActivityController<guidActivity> controller = open("2001");
        online.run();
        Activity guid = controller.get();
        Screens.waitUntil(() -> Arrays.asList(Screens.texts(guid.getWindow().getDecorView()).split("\n")).containsAll(Arrays.asList("HJ-S01", "357环")));
        controller.pause().stop().destroy();
    }

    @Test
    public void failedCallsHideTheSpinner() {
        // lineId 9999 makes the screen's calls fail against the stub.
        ActivityController<guidActivity> controller = open("9999");
        View spinner = controller.get().psload;
        Screens.waitUntil(() -> spinner.getVisibility() == View.GONE);
        // hidden by the failed GetTbmUICongigByLineId, before the first refresh (whose failures toast)
        assertEquals(0, ShadowToast.shownToastCount());
        // Then polls until the refresh's failures have shown exactly two toasts, and checks that
        // the spinner stayed hidden.
        Screens.waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(View.GONE, spinner.getVisibility());
        controller.pause().stop().destroy();
    }
}
