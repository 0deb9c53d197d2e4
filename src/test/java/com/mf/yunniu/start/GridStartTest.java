/*
 * Tests the grid worker's client from the login screen onward. It covers the agreement pages,
 * refusal without the agreement and with a wrong password, and a login whose token and account are
 * saved to MMKV. It then checks that a fresh login screen goes straight to the main screen, and
 * covers the home dashboard and tab bar, logout, the switch to the resident client, and installing
 * a downloaded update once unknown sources are allowed. The helpers drain started intents from
 * Robolectric's shadow activity, skipping intents without a component, and find fragments after
 * idling the main looper.
 */
package com.mf.yunniu.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mf.yunniu.AppTestBase;
import com.mf.yunniu.MainActivity;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.activity.GridAnnouncementListActivity;
import com.mf.yunniu.grid.activity.LoginActivity;
import com.mf.yunniu.grid.activity.PrivacyPolicyActivity;
import com.mf.yunniu.grid.activity.SignInActivity;
import com.mf.yunniu.grid.activity.UserAgreementActivity;
import com.mf.yunniu.grid.fragment.GridFragment;
import com.mf.yunniu.grid.fragment.Home_Fragment;
import com.mf.yunniu.grid.fragment.ImFragment;
import com.mf.yunniu.grid.fragment.Lxr_Fragment;
import com.mf.yunniu.grid.fragment.Me_Fragment;
import com.mf.yunniu.resident.activity.ResidentLoginActivity;
import com.mf.yunniu.utils.MMKVUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** The grid worker's login, home screen, role switch and logout. */
public class GridStartTest extends AppTestBase {

    @Test
    public void gridWorkerLogsInAndIsRememberedNextStart() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(shownTexts(login).containsAll(Arrays.asList("登录", "同意隐私政策和用户协议", "《用户协议》", "《隐私政策》")));
        login.findViewById(R.id.user_agreement).performClick();
        assertEquals("用户协议", title(next(login, UserAgreementActivity.class)));
        login.findViewById(R.id.privacy_policy).performClick();
        assertEquals("隐私政策", title(next(login, PrivacyPolicyActivity.class)));

        ((EditText) login.findViewById(R.id.edit_username)).setText("demo_user");
        ((EditText) login.findViewById(R.id.edit_password)).setText("wrong");
        login.findViewById(R.id.login_btn).performClick();
        // Without the agreement ticked, the first tap shows a toast and a dialog; confirming the
        // dialog ticks radio_btn, so the next tap goes to the server.
        assertEquals("请勾选同意协议", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.btn_confirm).performClick();
        assertTrue(((RadioButton) login.findViewById(R.id.radio_btn)).isChecked());
        login.findViewById(R.id.login_btn).performClick();
        // The refusal arrives in the server's reply, so this waits for the toast instead of
        // reading it at once.
        idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password must not move on; componentless permission intents are the only ones
        // allowed.
        assertOpensNoScreen(login);

        ((EditText) login.findViewById(R.id.edit_password)).setText("YOUR_PASSWORD");
        login.findViewById(R.id.login_btn).performClick();
        next(login, MainActivity.class);
        assertFalse(MMKVUtils.getString("access_token").isEmpty());
        assertEquals("demo_user", MMKVUtils.getString("account"));
        // The default of 0 makes a missing deptId fail the comparison with 101.
        assertEquals(101, MMKVUtils.getInteger("deptId", 0));
        assertTrue(MMKVUtils.getBoolean("isGrid"));

        // A new login screen built after a successful login must forward to MainActivity without
        // any input, because the token is stored.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        next(again, MainActivity.class);
    }

    @Test
    public void storedTokenWithoutCachedUserStillStarts() {
        // Only a token is stored, with no cached user; the login screen must still forward to
        // MainActivity.
        MMKVUtils.putString("access_token", "token");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        next(login, MainActivity.class);
    }

    @Test
    public void gridHomeShowsDashboardAndTabs() {
        MainActivity main = loginGrid();
        Home_Fragment home = fragment(main, Home_Fragment.class);
        TextView badge = main.findViewById(R.id.message_num);
        // The badge and each cache fill from separate replies, so all of them are awaited together
        // before reading any.
        idleUntil(() -> badge.getVisibility() == View.VISIBLE && !MMKVUtils.getString("gridList").isEmpty()
                && !MMKVUtils.getString("cascadeBean").isEmpty() && !MMKVUtils.getString("focus_person").isEmpty()
                && !MMKVUtils.getString("deptTree").isEmpty() && !MMKVUtils.getString("communityList").isEmpty());
        assertEquals("1", badge.getText().toString());
        assertEquals("阳光社区", MMKVUtils.getString("communityName"));

        View root = home.getView();
        idleUntil(() -> shownTexts(main).contains("社区停水通知"));
        RecyclerView shortcuts = root.findViewById(R.id.recyclerview_1);
        List<?> icons = ((BaseQuickAdapter<?, ?>) shortcuts.getAdapter()).getData();
        // The shortcut grid's data holds exactly seven entries.
        assertEquals(7, icons.size());
        RecyclerView todo = root.findViewById(R.id.recyclerview_2);
        idleUntil(() -> shownTexts(main).contains("巡查打卡") && shownTexts(main).contains("事件上报"));
        // The list is not laid out in tests, so it is measured and laid out by hand to give it
        // child 0 to tap.
        todo.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        todo.layout(0, 0, 1080, 4000);
        todo.getChildAt(0).performClick();
        // assertOpened only reads the started intent, so the patrol screen is never actually
        // launched.
        assertOpened(main, SignInActivity.class);
        root.findViewById(R.id.tv_more).performClick();
        assertOpened(main, GridAnnouncementListActivity.class);

        ViewPager pager = main.findViewById(R.id.viewPager);
        // Tab i selects page (i + 1) % 5: lxr gives page 1, and weixin, the last tab, wraps to
        // page 0.
        int[] tabs = {R.id.lxr, R.id.im, R.id.find, R.id.me, R.id.weixin};
        List<Class<? extends Fragment>> shown = Arrays.asList(Lxr_Fragment.class, ImFragment.class, GridFragment.class, Me_Fragment.class, Home_Fragment.class);
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // The tab switch commits through the looper, so it is drained before the page and the
            // fragment state are read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals((i + 1) % 5, pager.getCurrentItem());
            assertTrue(fragment(main, shown.get(i)).isResumed());
        }
    }

    @Test
    public void meLogsOutAndSwitchesToResident() {
        MainActivity main = loginGrid();
        main.findViewById(R.id.me).performClick();
        View me = fragment(main, Me_Fragment.class).getView();
        TextView name = me.findViewById(R.id.me_name);
        // The name first shows masked with asterisks; tapping it shows the full name.
        assertEquals("张**", name.getText().toString());
        name.performClick();
        assertEquals("张网格", name.getText().toString());
        // me_item_7 logs out: the main screen finishes, the token is cleared, and the login screen
        // opens and stays put.
        me.findViewById(R.id.me_item_7).performClick();
        assertTrue(main.isFinishing());
        assertTrue(MMKVUtils.getString("access_token").isEmpty());
        LoginActivity login = next(main, LoginActivity.class);
        assertOpensNoScreen(login);

        // The earlier main screen finished, so a new login is needed to reach the me tab again.
        main = loginGrid();
        main.findViewById(R.id.me).performClick();
        fragment(main, Me_Fragment.class).getView().findViewById(R.id.me_item_6).performClick();
        // me_item_6 switches to the resident client: client_type becomes 2 and baseBean is
        // cleared; a fresh login screen then forwards to the resident login, so the choice
        // persists.
        assertEquals(2, MMKVUtils.getInteger("client_type", 0));
        assertTrue(MMKVUtils.getString("baseBean").isEmpty());
        next(main, ResidentLoginActivity.class);
        LoginActivity restart = Robolectric.buildActivity(LoginActivity.class).setup().get();
        next(restart, ResidentLoginActivity.class);
    }

    /** An update downloaded while the app may not install packages is installed once the user allows it in settings and comes back. */
    @Test
    public void updateInstallsWhenUserAllowsUnknownSourcesAndReturns() throws Exception {
        // as on a device, the public Download folder lies under the external storage root that the file provider shares
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        MainActivity main = loginGrid();
        // updateAPK asks first; the dialog's positive button queues the download.
        main.updateAPK(backend.url() + "update.apk");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
        // The shadow download manager writes no file, so an empty one is created at the request's
        // destination for the completion handler to find.
        File apk = new File(shadowOf(downloads.getRequest(0)).getDestination().getPath());
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        // Earlier intents are cleared, so the next one read is the one the completion broadcast
        // starts.
        shadowOf(main).clearNextStartedActivities();
        // The broadcast carries id 0, the same id used to read the request above.
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        // Installs are not yet allowed, so completion sends the user to the unknown-sources
        // settings instead of installing.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());

        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        // The result code is RESULT_CANCELED, yet the install still starts, so the screen checks
        // the permission on return rather than the result code.
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /** Only permission requests (no component) may have been started: the activity stays on its own form. */
    private static void assertOpensNoScreen(Activity activity) {
        // Drains every started intent; any intent with a component means a screen was opened.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNull(i.getComponent());
        }
    }

    /** The screen a tap opens, checked without starting it (the patrol screen starts the host's location device). */
    private static void assertOpened(Activity from, Class<?> cls) {
        // Skips componentless intents and checks the class of the first intent that has a
        // component.
        Intent i;
        do {
            i = shadowOf(from).getNextStartedActivity();
        } while (i != null && i.getComponent() == null);
        assertEquals(cls.getName(), i.getComponent().getClassName());
    }

    private static String title(FragmentActivity page) {
        return ((TextView) page.findViewById(R.id.tv_title)).getText().toString();
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        // The looper is idled first so that pending fragment transactions are committed; a missing
        // fragment fails with an assertion instead of returning null.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " shown");
    }
}
