package com.mf.yunniu;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mf.yunniu.common.base.BaseActivity;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.grid.activity.LoginActivity;
import com.mf.yunniu.resident.activity.ResidentLoginActivity;
import com.mf.yunniu.resident.activity.ResidentMainActivity;
import com.mf.yunniu.utils.MMKVUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Base of the app's Robolectric tests: starts the backend stand-in for each test (on a free port of 127.0.0.1) and points
 * the app's base-URL setting (NetworkApi.KEY_BASE_URL in the default shared preferences) at it before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static Backend backend;

    @Before
    public void pointAppAtBackend() {
        // a fresh stand-in with only the seed data for each test, so that no test sees what another one stored
        if (backend != null) {
            backend.stop();
        }
        backend = Backend.start(0);
        // BaseActivity ignores a back() within 500 ms of the last one, across screens: a new test starts a new user
        ReflectionHelpers.setStaticField(BaseActivity.class, "lastClickTime", 0L);
        // and the photo picker ignores a pick within 800 ms of the last
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(NetworkApi.KEY_BASE_URL, backend.url())
                .putString(NetworkApi.KEY_AMAP_URL, backend.url()).commit();   // no test reaches an outside host
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { opened.add(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
    }

    private final List<Activity> opened = new ArrayList<>();

    /**
     * Screens a test leaves open would otherwise live on into the next test: their windows get laid out again and
     * EventBus (a process-wide default instance) still delivers to them and their fragments.
     */
    @After
    public void closeScreens() throws Exception {
        for (Activity a : opened) {
            View decor = a.getWindow().peekDecorView();
            if (decor != null && decor.isAttachedToWindow()) {
                a.getWindowManager().removeViewImmediate(decor);
            }
        }
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object s : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(s);
        }
    }

    /** Logs in as the seed grid worker through the launcher's form, as a user does; returns the home screen. */
    protected static MainActivity loginGrid() {
        return loginGrid("demo_user", "YOUR_PASSWORD");
    }

    /** Logs in as the given grid worker of the seed, as above. */
    protected static MainActivity loginGrid(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_username)).setText(account);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
        ((RadioButton) login.findViewById(R.id.radio_btn)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        return next(login, MainActivity.class);
    }

    /** Logs in as the seed resident (phone 13000000000) with the SMS code the stand-in sends; returns the home screen. */
    protected static ResidentMainActivity loginResident() {
        MMKVUtils.putInteger("client_type", 2);
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ResidentLoginActivity login = next(launcher, ResidentLoginActivity.class);
        login.findViewById(R.id.send_code).performClick();
        EditText code = login.findViewById(R.id.edit_password);
        idleUntil(() -> code.getText().length() > 0);
        ((RadioButton) login.findViewById(R.id.radio_btn)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        return next(login, ResidentMainActivity.class);
    }

    /** Waits until the activity starts another one, checks it is cls, and starts it the way the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + cls.getName());
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper until condition holds (responses come from the io thread), at most 30 s (a slow machine). */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for about `millis` ms, so that answers still on their way come in. */
    protected static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** Pulls a list's refresh layout up for its next page, as a swipe at the list's end does. */
    protected static void pullUp(SmartRefreshLayout refresh) {
        ReflectionHelpers.<OnLoadMoreListener>getField(refresh, "mLoadMoreListener").onLoadMore(refresh);
    }

    /** Turns a picker sheet's wheel one row below its middle with a finger's tap, and confirms the sheet. */
    protected static void pickRowBelow(View sheet, int wheelId) {
        View wheel = sheet.findViewById(wheelId);
        wheel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, 1080, wheel.getMeasuredHeight());
        float rowBelow = wheel.getHeight() / 2f + wheel.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 540, rowBelow, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 540, rowBelow, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        sheet.findViewById(R.id.tv_agree).performClick();
    }

    /** Taps the photo grid's add cell and hands back one compressed picture the way PictureSelector does. */
    protected static void addPhoto(Activity from, GridView grid) throws Exception {
        allowCamera();
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 4000);
        int last = grid.getChildCount() - 1;
        grid.performItemClick(grid.getChildAt(last), last, last);
        returnPhoto(from);
    }

    /** Grants the camera and storage permissions the photo pickers ask for. */
    protected static void allowCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Hands the picture picker the screen opened one compressed picture back, the way PictureSelector does. */
    protected static void returnPhoto(Activity from) throws Exception {
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCompressed(true);
        media.setCompressPath(photo.getPath());
        shadowOf(from).receiveResult(started, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
    }

    /** The texts the activity's window shows: TextViews' texts (an empty EditText gives its hint), in layout order. */
    protected static List<String> shownTexts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if ((t == null || t.length() == 0) && v instanceof EditText) {
                t = ((EditText) v).getHint();
            }
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
