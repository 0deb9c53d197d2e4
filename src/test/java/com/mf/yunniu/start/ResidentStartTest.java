package com.mf.yunniu.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mf.yunniu.AppTestBase;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.activity.LoginActivity;
import com.mf.yunniu.resident.activity.DetailActivityActivity;
import com.mf.yunniu.resident.activity.ResidentLoginActivity;
import com.mf.yunniu.resident.activity.ResidentMainActivity;
import com.mf.yunniu.resident.activity.service.phone.OrgTelephoneActivity;
import com.mf.yunniu.resident.fragment.Community_Fragment;
import com.mf.yunniu.resident.fragment.Home_Res_Fragment;
import com.mf.yunniu.resident.fragment.Party_Building_Fragment;
import com.mf.yunniu.resident.fragment.Res_Me_Fragment;
import com.mf.yunniu.resident.fragment.Serve_Fragment;
import com.mf.yunniu.resident.fragment.start_activity_Fragment;
import com.mf.yunniu.utils.MMKVUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The resident's login, home screen, switch to the grid side and logout. */
public class ResidentStartTest extends AppTestBase {

    @Test
    public void residentLogsInBySmsCodeAndIsRememberedNextStart() {
        MMKVUtils.putInteger("client_type", 2);
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ResidentLoginActivity login = next(launcher, ResidentLoginActivity.class);
        assertTrue(shownTexts(login).containsAll(Arrays.asList("获取验证码", "同意隐私政策和用户协议", "登录")));
        EditText code = login.findViewById(R.id.edit_password);
        code.setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertOpensNoScreen(login);

        code.setText("");
        login.findViewById(R.id.send_code).performClick();
        idleUntil(() -> code.getText().length() == 6);
        assertEquals("验证码发送成功！", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.login_btn).performClick();
        next(login, ResidentMainActivity.class);
        assertFalse(MMKVUtils.getString("access_token").isEmpty());
        assertEquals(101, MMKVUtils.getInteger("deptId", 0));
        assertFalse(MMKVUtils.getBoolean("isGrid"));

        LoginActivity restart = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ResidentLoginActivity again = next(restart, ResidentLoginActivity.class);
        next(again, ResidentMainActivity.class);
        assertTrue(MMKVUtils.getString("residentDetailBean").contains("陈居民"));
    }

    @Test
    public void residentHomeShowsCommunityContentAndTabs() {
        ResidentMainActivity main = loginResident();
        View home = fragment(main, Home_Res_Fragment.class).getView();
        TextView pattern = home.findViewById(R.id.pattern);
        idleUntil(() -> "阳光社区".equals(pattern.getText().toString()) && shownTexts(main).contains("社区停水通知")
                && shownTexts(main).contains("社区义诊活动") && shownTexts(main).contains("张网格"));
        RecyclerView shortcuts = home.findViewById(R.id.recyclerview_1);
        assertEquals(8, shortcuts.getAdapter().getItemCount());
        layout(shortcuts);
        shortcuts.getChildAt(0).findViewById(R.id.itemLayout).performClick();
        assertOpened(main, OrgTelephoneActivity.class);
        RecyclerView activities = home.findViewById(R.id.recyclerview_2);
        layout(activities);
        activities.getChildAt(0).performClick();
        assertEquals(1, assertOpened(main, DetailActivityActivity.class).getIntExtra("id", 0));

        // the community picker: the second community of the street, one row below the first
        pattern.performClick();
        pickRowBelow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.pickerView2);
        assertEquals("滨河社区", pattern.getText().toString());
        idleUntil(() -> shownTexts(main).contains("暂无公告") && activities.getAdapter().getItemCount() == 0);

        ViewPager pager = main.findViewById(R.id.viewPager);
        int[] tabs = {R.id.serve, R.id.party, R.id.community, R.id.me, R.id.home};
        List<Class<? extends Fragment>> shown = Arrays.asList(Serve_Fragment.class, Party_Building_Fragment.class,
                Community_Fragment.class, Res_Me_Fragment.class, Home_Res_Fragment.class);
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            assertEquals((i + 1) % 5, pager.getCurrentItem());
            assertTrue(fragment(main, shown.get(i)).isResumed());
        }
    }

    @Test
    public void residentHomeKeepsItsServiceTilesOnPullToRefresh() {
        ResidentMainActivity main = loginResident();
        View home = fragment(main, Home_Res_Fragment.class).getView();
        idleUntil(() -> shownTexts(main).contains("社区义诊活动"));
        ((SmartRefreshLayout) home.findViewById(R.id.m_refreshLayout)).autoRefresh();
        idleUntil(() -> shownTexts(main).contains("社区义诊活动"));
        RecyclerView shortcuts = home.findViewById(R.id.recyclerview_1);
        assertEquals(8, shortcuts.getAdapter().getItemCount());
        layout(shortcuts);
        shortcuts.getChildAt(0).findViewById(R.id.itemLayout).performClick();
        assertOpened(main, OrgTelephoneActivity.class);
    }

    @Test
    public void residentHomeSurvivesBeingRebuilt() {
        Intent open = loginResident().getIntent();
        ActivityController<ResidentMainActivity> main = Robolectric.buildActivity(ResidentMainActivity.class, open).setup();
        // a turn of the phone rebuilds the screen, and the system brings its five pages back
        main.recreate();
        idleUntil(() -> shownTexts(main.get()).containsAll(Arrays.asList("社区停水通知", "个人中心")));
    }

    @Test
    public void meSwitchesToGridSideAndLogsOut() {
        ResidentMainActivity main = loginResident();
        main.findViewById(R.id.me).performClick();
        View me = fragment(main, Res_Me_Fragment.class).getView();
        assertEquals("陈**", ((TextView) me.findViewById(R.id.me_name)).getText().toString());
        me.findViewById(R.id.me_item_5).performClick();
        assertEquals(1, MMKVUtils.getInteger("client_type", 0));
        assertTrue(MMKVUtils.getString("access_token").isEmpty());
        assertTrue(MMKVUtils.getString("residentDetailBean").isEmpty());
        LoginActivity login = next(main, LoginActivity.class);
        assertOpensNoScreen(login);
        assertTrue(shownTexts(login).contains("同意隐私政策和用户协议"));

        // 退出登录 closes the home screen and forgets the login
        main = loginResident();
        main.findViewById(R.id.me).performClick();
        fragment(main, Res_Me_Fragment.class).getView().findViewById(R.id.me_item_6).performClick();
        assertTrue(main.isFinishing());
        assertTrue(MMKVUtils.getString("access_token").isEmpty());
        assertTrue(MMKVUtils.getString("residentDetailBean").isEmpty());
    }

    @Test
    public void mePageLogoutForgetsTheLogin() {
        loginGrid();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        start_activity_Fragment me = new start_activity_Fragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        me.getView().findViewById(R.id.me_item_4).performClick();
        assertTrue(host.get().isFinishing());
        assertTrue(MMKVUtils.getString("access_token").isEmpty());
        assertOpensNoScreen(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }

    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
    }

    /** Only permission requests (no component) may have been started: the activity stays on its own form. */
    private static void assertOpensNoScreen(Activity activity) {
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNull(i.getComponent());
        }
    }

    /** The screen a tap opens, checked without starting it. */
    private static Intent assertOpened(Activity from, Class<?> cls) {
        Intent i;
        do {
            i = shadowOf(from).getNextStartedActivity();
        } while (i != null && i.getComponent() == null);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " shown");
    }
}
