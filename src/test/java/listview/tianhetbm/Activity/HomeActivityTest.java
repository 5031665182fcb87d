/*
 * Drives the Home screen under Robolectric as a logged-in user and checks the alarm sum, the
 * scrolling text, its tabs, its tiles and how it handles a refused user. Every test logs in
 * through Screens before starting Home, and values that arrive asynchronously are polled with
 * Screens.waitUntil rather than asserted at once. A reflective count of threads checks that
 * switching tabs leaves exactly one ticker thread bound to the screen.
 */
package listview.tianhetbm.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import listview.tianhetbm.R;
import listview.tianhetbm.Screens;
import listview.tianhetbm.utils.PrefUtils;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Logs in as 'test' with the same stored password value that a successful login in
     * LoginActivityTest writes under 'ps', then starts Home with no intent.
     */
    private HomeActivity home() {
        Screens.logIn("test", "12bce374e7be15142e8172f668da00d8");
        return Screens.start(HomeActivity.class, null);
    }

    @Test
    public void showsTheTbmAlarmSumAndTicksTheDisconnectedLines() {
        HomeActivity home = home();
        TextView tbmCall = (TextView) home.findViewById(R.id.tbmCall);
        // Both texts fill in asynchronously, so each is polled: the sum must reach 8, and the
        // scrolling text must come to include the disconnected marker.
        Screens.waitUntil(() -> "8".equals(tbmCall.getText().toString()));
        TextView ticker = (TextView) home.findViewById(R.id.textview_auto_roll);
        Screens.waitUntil(() -> ticker.getText().toString().contains("[断线]"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.callpeople).getVisibility());
    }

    /** The running ticker threads of this Home screen. */
    private static long tickers(HomeActivity home) {
        // Counts live threads whose class is nested in HomeActivity and whose outer-instance field
        // this$0 refers to this very screen, so threads of other Home instances are not counted; a
        // nested thread class without this$0 fails the test instead of being skipped.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getClass().getEnclosingClass() == HomeActivity.class).filter(t -> {
            try {
                Field outer = t.getClass().getDeclaredField("this$0");
                outer.setAccessible(true);
                return outer.get(t) == home;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }).count();
    }

    @Test
    public void theTabsLoadOnceTheNetworkIsBackAndKeepOneTicker() {
        Runnable online = Screens.offline();
        HomeActivity home = home();
        online.run();
        View call = home.findViewById(R.id.callpeople);
        for (int tab : new int[]{R.id.gj, R.id.zs, R.id.gj}) {
            // The animation count is read before each click, so every click, the second one on gj
            // included, must add a new animation to callpeople.
            int shown = shadowOf(call).getAnimations().size();
            home.findViewById(tab).performClick();
            Screens.waitUntil(() -> shadowOf(call).getAnimations().size() > shown);
        }
        assertEquals("8", ((TextView) home.findViewById(R.id.tbmCall)).getText().toString());
        // Revisiting gj after zs must not leave a second ticker running for this screen.
        assertEquals(1, tickers(home));
    }

    @Test
    public void eachTileOpensItsScreen() {
        HomeActivity home = home();
        int[] tiles = {R.id.xmlb, R.id.dgbj, R.id.fxdbj, R.id.ts, R.id.qhzh, R.id.ontDade};
        Class<?>[] screens = {homeXMForeActivity.class, TbmBjProjectForeActivity.class, WaringInfomationActivity.class,
                PushManagerActivity.class, AnalyticStatisticsActivity.class, PersonActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            // getNextStartedActivity takes each intent off the shadow's queue, so tile i is
            // checked against its own start; the two arrays must stay in the same order.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aRefusedUserIsLoggedOut() {
        // With the stored password value '0', Home must send the user to Login, finish itself and
        // clear the stored name.
        Screens.logIn("test", "0");
        HomeActivity home = Screens.start(HomeActivity.class, null);
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertEquals("", PrefUtils.getString(home, "name", ""));
    }
}
