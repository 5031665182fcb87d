/*
 * Covers the personal-center screen and the screens it opens: the stored profile, the feedback
 * mail, the update check with its download and install, a failed update check, and logout. The
 * open helper clicks a view, checks which screen was started and builds that screen from the same
 * intent, so a chain of screens can be walked. Permissions, external storage and the package
 * version are set through Robolectric shadows before the screens that need them are started.
 */
package listview.tianhetbm.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import listview.tianhetbm.R;
import listview.tianhetbm.Screens;
import listview.tianhetbm.utils.PrefUtils;
import stubserver.Answers;

@RunWith(RobolectricTestRunner.class)
public class PersonActivityTest {

    /**
     * The application context, used for preferences and for the package-manager shadow.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private void loggedIn() {
        Screens.logIn("test", "12bce374e7be15142e8172f668da00d8");
    }

    /** Clicks the view and starts the screen that it opens. */
    private <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // buildActivity with the captured intent and setup() takes the new screen through create,
        // start and resume, so its views are ready on return.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void showsTheProfileStoredAtLogin() {
        LoginActivity login = Screens.start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.ed_name)).setText("test");
        ((EditText) login.findViewById(R.id.ed_password)).setText("Test@1234");
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        login.findViewById(R.id.but_login).performClick();
        // Taking the intent Home was started with makes sure the login completed, and so stored
        // the profile, before Person is opened.
        Screens.nextStarted(login);
        peopleActivity people = open(Screens.start(PersonActivity.class, null), R.id.people, peopleActivity.class);
        assertEquals("用户名\ntest\n姓名\n测试用户\n性别\n女\n邮箱\ntest@tbm.example\n注册时间\n2020-03-15 09:00:00\n",
                Screens.texts(people.flContent));
    }

    @Test
    public void feedbackIsSentAsAMail() {
        loggedIn();
        helpActivity help = open(Screens.start(PersonActivity.class, null), R.id.help, helpActivity.class);
        relationActivity relation = open(help, R.id.R_relation, relationActivity.class);
        ((EditText) relation.findViewById(R.id.ed_em)).setText(" 推力读数偏低 ");
        relation.findViewById(R.id.btn_commit).performClick();
        Intent mail = shadowOf(relation).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertEquals("建议或意见:DQJ", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The subject gets a fixed prefix, and the typed text is sent with its surrounding spaces
        // trimmed.
        assertEquals("推力读数偏低", mail.getStringExtra(Intent.EXTRA_TEXT));
        // a phone without a mail app
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        relation.findViewById(R.id.btn_commit).performClick();
        // With checkActivities on, starting a mail intent that no activity resolves throws
        // ActivityNotFoundException, which the screen must turn into this toast.
        assertTrue(ShadowToast.showedToast("没有可用的邮件应用"));
    }

    @Test
    public void updateCheckSaysLatestOrDownloadsAndInstalls() {
        loggedIn();
        // Write permission and a mounted external storage are set up front so the later download
        // can write its file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PersonActivity person = Screens.start(PersonActivity.class, null);
        person.findViewById(R.id.rl_update).performClick();
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("已经是最新的版本了1.0",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.video_item_label)).getText().toString());

        // Lowering the installed versionCode to 0 makes the same server reply count as newer, so
        // the second check offers an update instead of the up-to-date dialog.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 0;
        person.findViewById(R.id.rl_update).performClick();
        Screens.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复已知问题，提升稳定性", ((TextView) offer.findViewById(R.id.message)).getText().toString());
        offer.findViewById(R.id.update_yes).performClick();
        Intent install = Screens.nextStarted(person);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The apk is handed to the installer through a FileProvider content URI with the
        // package-archive MIME type, and the downloaded file must exist and be non-empty.
        assertEquals("content://listview.tianhetbm.fileprovider/external/app-release.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "app-release.apk").length() > 0);
    }

    @Test
    public void aFailedUpdateCheckShowsNothing() throws Exception {
        loggedIn();
        // Any AsyncTask background work started by the click runs at once on the calling thread,
        // so the failure happens within the click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The transform throws instead of returning text, so this reply can never be produced
        // while the block runs.
        try (AutoCloseable down = Answers.edit("GetAppUpdateInfo", s -> {
            throw new IllegalStateException("更新服务不可用");
        })) {
            Screens.start(PersonActivity.class, null).findViewById(R.id.rl_update).performClick();
            // Running everything queued on the main looper lets any result posted back from the
            // check take effect before asserting no dialog exists.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void logoutClearsTheUserAndClosesHome() {
        loggedIn();
        // so that Home asks for no permissions
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        HomeActivity home = Screens.start(HomeActivity.class, null);
        // Person is opened from Home's ontDade tile so both screens are live when logout is
        // confirmed.
        PersonActivity person = open(home, R.id.ontDade, PersonActivity.class);
        person.findViewById(R.id.rl_dismiss).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_y).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(person).getNextStartedActivity().getComponent().getClassName());
        // Logout must close Person and Home alike, not only the screen it was pressed on, and
        // clear the stored password.
        assertTrue(person.isFinishing() && home.isFinishing());
        assertEquals("", PrefUtils.getString(context, "ps", ""));
        // With the password cleared, the splash screen must route to Login instead of Home.
        SplashActivity splash = Screens.start(SplashActivity.class, null);
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted(splash).getComponent().getClassName());
    }
}
