package com.mf.yunniu.gridwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.RadioButton;

import com.mf.yunniu.MainActivity;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.activity.LoginActivity;
import com.mf.yunniu.grid.activity.UpdatePasswordActivity;
import com.mf.yunniu.grid.fragment.Me_Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The worker (seed user pwd_user, so the other tests' login stays as it is) changes the password on 修改密码;
 * a wrong old password changes nothing, and after logging out only the new password logs in.
 */
public class ChangePasswordTest extends GridWorkBase {

    @Test
    public void newPasswordTakesOverAtNextLogin() {
        MainActivity main = next(login("pwd_user", "Pwd@2024"), MainActivity.class);
        Me_Fragment me = tab(main, Me_Fragment.class, R.id.me);
        me.getView().findViewById(R.id.me_item_5).performClick();
        UpdatePasswordActivity form = next(main, UpdatePasswordActivity.class);

        fill(form, "Pwd@2024", "New@2025", "New@2026");
        assertEquals("新密码输入有误，请重新输入", ShadowToast.getTextOfLatestToast());
        fill(form, "Wrong@2024", "Bad@2025", "Bad@2025");
        fill(form, "Pwd@2024", "New@2025", "New@2025");
        idleUntil(form::isFinishing);
        assertEquals("密码修改成功！", ShadowToast.getTextOfLatestToast());

        // 退出登录, then the old password is refused and the new one logs in
        me.getView().findViewById(R.id.me_item_7).performClick();
        next(main, LoginActivity.class);
        LoginActivity old = login("pwd_user", "Pwd@2024");
        idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf(old).peekNextStartedActivity() == null);
        next(login("pwd_user", "New@2025"), MainActivity.class);
    }

    /** The launcher's form, submitted with that account and password. */
    private static LoginActivity login(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_username)).setText(account);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
        ((RadioButton) login.findViewById(R.id.radio_btn)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    private static void fill(UpdatePasswordActivity form, String old, String pwd, String again) {
        ((EditText) form.findViewById(R.id.old_password)).setText(old);
        ((EditText) form.findViewById(R.id.new_password)).setText(pwd);
        ((EditText) form.findViewById(R.id.new_password2)).setText(again);
        form.findViewById(R.id.button1).performClick();
    }
}
