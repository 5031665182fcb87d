package listview.tianhetbm.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import listview.tianhetbm.R;
import listview.tianhetbm.Screens;
import listview.tianhetbm.utils.PrefUtils;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private HomeActivity home() {
        Screens.logIn("test", "12bce374e7be15142e8172f668da00d8");
        return Screens.start(HomeActivity.class, null);
    }

    @Test
    public void showsTheTbmAlarmSumAndTicksTheDisconnectedLines() {
        HomeActivity home = home();
        TextView tbmCall = (TextView) home.findViewById(R.id.tbmCall);
        Screens.waitUntil(() -> "8".equals(tbmCall.getText().toString()));
        TextView ticker = (TextView) home.findViewById(R.id.textview_auto_roll);
        Screens.waitUntil(() -> ticker.getText().toString().contains("[断线]"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.callpeople).getVisibility());
    }

    @Test
    public void eachTileOpensItsScreen() {
        HomeActivity home = home();
        int[] tiles = {R.id.xmlb, R.id.dgbj, R.id.fxdbj, R.id.ts, R.id.qhzh, R.id.ontDade};
        Class<?>[] screens = {homeXMForeActivity.class, TbmBjProjectForeActivity.class, WaringInfomationActivity.class,
                PushManagerActivity.class, AnalyticStatisticsActivity.class, PersonActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aRefusedUserIsLoggedOut() {
        Screens.logIn("test", "0");
        HomeActivity home = Screens.start(HomeActivity.class, null);
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertEquals("", PrefUtils.getString(home, "name", ""));
    }
}
