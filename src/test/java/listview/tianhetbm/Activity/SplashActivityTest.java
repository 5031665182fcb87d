/*
 * Tests where SplashActivity goes after its fade-in: LoginActivity when no user is stored,
 * HomeActivity when one is. It also checks the update dialog shown when the installed version code
 * is below the one the service reports. installedVersion rewrites the code PackageManager reports
 * for this package, so 0 makes the reported version newer. The update tests then check declining,
 * and a download that ends in a failure toast.
 */
package listview.tianhetbm.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import listview.tianhetbm.R;
import listview.tianhetbm.Screens;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void installedVersion(int versionCode) {
        // Edits the package info that Robolectric's package manager holds for this app, so later
        // lookups of the installed versionCode see the new value.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = versionCode;
    }

    @Test
    public void fadesInThenOpensLoginWhenNoUserIsStored() {
        SplashActivity splash = Screens.start(SplashActivity.class, null);
        // the update check and the next screen follow the end of the fade-in
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void opensHomeWhenAUserIsStored() {
        Screens.logIn("test", "12bce374e7be15142e8172f668da00d8");
        SplashActivity splash = Screens.start(SplashActivity.class, null);
        assertEquals(HomeActivity.class.getName(), Screens.nextStarted(splash).getComponent().getClassName());
    }

    private AlertDialog updateDialog(SplashActivity splash) {
        // The dialog only appears after the fade and the version request, so the test polls for
        // it; its message must be the text the service gives for the update.
        Screens.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复已知问题，提升稳定性", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void newerVersionOffersTheUpdateAndNoGoesOn() {
        installedVersion(0);
        SplashActivity splash = Screens.start(SplashActivity.class, null);
        // Declining the update continues to the usual next screen, here LoginActivity.
        updateDialog(splash).findViewById(R.id.update_no).performClick();
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void downloadedUpdateThatIsNotThisAppIsNotInstalled() {
        installedVersion(0);
        // The write permission and mounted external storage let the download be saved to external
        // storage.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SplashActivity splash = Screens.start(SplashActivity.class, null);
        updateDialog(splash).findViewById(R.id.update_yes).performClick();
        // The download completes, since the saved file is not empty, yet the failure toast shows.
        // The splash still moves on to LoginActivity afterwards.
        Screens.waitForToast("下载失败!");
        assertTrue(new File(Environment.getExternalStorageDirectory(), "app-release.apk").length() > 0);
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted(splash).getComponent().getClassName());
    }
}
