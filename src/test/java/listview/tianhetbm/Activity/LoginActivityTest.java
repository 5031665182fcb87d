/*
 * Exercises the login screen by typing a name and password, setting the agreement box and pressing
 * the login button, then checks which screen starts, which toast appears and what is stored in
 * preferences. Server replies arrive asynchronously, so failure messages are awaited with
 * Screens.waitForToast, while local checks are asserted right after the click. Answers.edit
 * changes one named reply text for a single test, and the dialog helper confirms the offer to
 * change the password.
 */
package listview.tianhetbm.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import listview.tianhetbm.R;
import listview.tianhetbm.Screens;
import listview.tianhetbm.utils.PrefUtils;
import stubserver.Answers;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Every field is filled before the click; agreed sets the checkbox that the screen requires
     * before it logs in.
     */
    private LoginActivity login(String name, String password, boolean agreed) {
        LoginActivity login = Screens.start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.ed_name)).setText(name);
        ((EditText) login.findViewById(R.id.ed_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(agreed);
        login.findViewById(R.id.but_login).performClick();
        return login;
    }

    @Test
    public void rightPasswordStoresTheUserAndOpensHome() {
        // A successful login must start Home, toast success and store the profile fields the Home
        // and Person tests rely on.
        LoginActivity login = login("test", "Test@1234", true);
        assertEquals(HomeActivity.class.getName(), Screens.nextStarted(login).getComponent().getClassName());
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        assertEquals("测试用户", PrefUtils.getString(login, "empName", ""));
        assertEquals("True", PrefUtils.getString(login, "HaveZS", ""));
        // The stored 'ps' value is the one the other test classes pass to Screens.logIn for
        // 'test', so those tests start as if this login had happened.
        assertEquals("12bce374e7be15142e8172f668da00d8", PrefUtils.getString(login, "ps", ""));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = login("test", "Test@9999", true);
        Screens.waitForToast("用户登录失败,请检查用户名密码是否正确!");
        // After a refused login no screen may have been started.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aLockedUserIsToldSoAndStaysOut() throws Exception {
        // The regex replaces the userinfo object, up to its first closing brace, with null;
        // try-with-resources closes the edit even when an assertion fails, and the test also
        // checks that no password is stored.
        try (AutoCloseable locked = Answers.edit("login", s -> s.replaceFirst("\"userinfo\":\\{[^}]*}", "\"userinfo\":null"))) {
            LoginActivity login = login("test", "Test@1234", true);
            Screens.waitForToast("用户已锁定，请联系管理员解锁！");
            assertNull(shadowOf(login).getNextStartedActivity());
            assertEquals("", PrefUtils.getString(login, "ps", ""));
        }
    }

    @Test
    public void theAgreementMustBeTicked() {
        login("test", "Test@1234", false);
        // The toast is read without waiting, so the agreement check must run during the click
        // itself, before any request.
        assertEquals("请阅读协议及隐私政策", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Confirms the latest dialog with its tv_y button, which must start ModifyPasswordActivity.
     */
    private void offersModifyPassword(LoginActivity login) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_y).performClick();
        assertEquals(ModifyPasswordActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPasswordAgainstTheRuleIsNotSentButOffersModifyPassword() {
        // No wait is used here, so the dialog must already be showing when the click returns,
        // without a server round trip.
        LoginActivity login = login("admin", "Admin123", true);
        offersModifyPassword(login);
    }

    @Test
    public void theServerAskingForANewPasswordOffersModifyPassword() {
        LoginActivity login = login("olduser", "Old#2019", true);
        // This dialog only appears after the server replies, so it is awaited before the toast is
        // read.
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("密码已过期,请修改密码", ShadowToast.getTextOfLatestToast());
        offersModifyPassword(login);
    }

    @Test
    public void theLinksOpenTheAgreementAndThePrivacyPolicy() {
        LoginActivity login = Screens.start(LoginActivity.class, null);
        login.findViewById(R.id.tv_yinsi).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        // The privacy link is followed into echareActivity built from the started intent to see
        // which asset its WebView loads; the agreement link is checked only by the extra it
        // passes.
        echareActivity page = Robolectric.buildActivity(echareActivity.class, intent).setup().get();
        assertEquals("file:///android_asset/privacy.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.wb_view)).getLastLoadedUrl());
        login.findViewById(R.id.tv_xieyi).performClick();
        assertEquals("1", shadowOf(login).getNextStartedActivity().getStringExtra("biaoone"));
    }
}
