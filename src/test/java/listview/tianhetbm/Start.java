package listview.tianhetbm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): brings the server stand-in up, launches the manifest's launcher screen under
 * Robolectric and prints what each screen that the app opens by itself shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = Screens.start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        while (true) {
            System.out.println("== " + screen.getClass().getSimpleName() + " ==");
            Intent[] next = new Intent[1];
            Activity from = screen;
            try {
                Screens.waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
            } catch (AssertionError noNextScreen) {
                System.out.print(Screens.texts(screen.getWindow().getDecorView()));
                return;
            }
            System.out.print(Screens.texts(screen.getWindow().getDecorView()));
            screen = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
        }
    }
}
