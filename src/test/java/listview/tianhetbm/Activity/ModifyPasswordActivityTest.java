/*
 * Checks the password change screen against the server: a wrong old password is refused, and a
 * successful change makes the new password the one that logs in. Each attempt fills all four
 * fields, with the same value in both new-password boxes, presses the change button and waits for
 * the resulting toast.
 */
package listview.tianhetbm.Activity;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import listview.tianhetbm.R;
import listview.tianhetbm.Screens;

@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {

    /**
     * The new password is typed into both the new and the confirm field, so a mismatch between
     * them is never exercised here.
     */
    private void modify(String name, String oldPassword, String newPassword, String toast) {
        ModifyPasswordActivity modify = Screens.start(ModifyPasswordActivity.class, null);
        ((EditText) modify.findViewById(R.id.ed_name)).setText(name);
        ((EditText) modify.findViewById(R.id.ed_password)).setText(oldPassword);
        ((EditText) modify.findViewById(R.id.ed_password_xin)).setText(newPassword);
        ((EditText) modify.findViewById(R.id.ed_password_xin_queren)).setText(newPassword);
        modify.findViewById(R.id.but_login_xiu).performClick();
        Screens.waitForToast(toast);
    }

    @Test
    public void aWrongOldPasswordIsRefused() {
        modify("admin", "Wrong#123", "Admin@2024", "密码修改失败");
    }

    @Test
    public void theNewPasswordLogsInAndTheOldOneNoLonger() {
        modify("admin", "Admin123", "Admin@2024", "密码修改成功");
        // Repeating the change with the old password must now fail, which shows the first change
        // took effect before the login below tries the new one.
        modify("admin", "Admin123", "Admin@2025", "密码修改失败");
        LoginActivity login = Screens.start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.ed_name)).setText("admin");
        ((EditText) login.findViewById(R.id.ed_password)).setText("Admin@2024");
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        login.findViewById(R.id.but_login).performClick();
        assertEquals(HomeActivity.class.getName(), Screens.nextStarted(login).getComponent().getClassName());
    }
}
