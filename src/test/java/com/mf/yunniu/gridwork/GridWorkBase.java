package com.mf.yunniu.gridwork;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mf.yunniu.AppTestBase;
import com.mf.yunniu.MainActivity;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.activity.EventCollectionActivity;
import com.mf.yunniu.grid.activity.GridFindActivity;
import com.mf.yunniu.grid.activity.SignInActivity;
import com.mf.yunniu.grid.bean.SignInListBean;
import com.mf.yunniu.grid.fragment.Find_Fragment;
import com.mf.yunniu.grid.fragment.Lxr_Fragment;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;

import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the grid worker's tests: the home screen's tabs and list rows. */
abstract class GridWorkBase extends AppTestBase {

    /** The worker has allowed what the app asks for (location, storage, camera). */
    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
    }

    /** The page of MainActivity's ViewPager of that class, after selecting its tab. */
    static <T extends Fragment> T tab(MainActivity main, Class<T> cls, int tabId) {
        main.findViewById(tabId).performClick();
        return fragment(main, cls);
    }

    /** The fragment of that class the activity shows, once its view is made. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        idleUntil(() -> find(activity, cls) != null && find(activity, cls).getView() != null);
        return find(activity, cls);
    }

    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /** The list's adapter once it holds at least n rows. */
    static BaseQuickAdapter<?, ?> rows(RecyclerView rv, int n) {
        idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= n
                && !(rv.getAdapter() instanceof BaseQuickAdapter && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() < n));
        return (BaseQuickAdapter<?, ?>) rv.getAdapter();
    }

    /** Taps the row at position as a user does. */
    static void tapRow(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        rv.getChildAt(position).performClick();
    }

    /** Lxr tab, icon 事件采集: the event screen with the matter types and my events. */
    static GridFindActivity openFind(MainActivity main) {
        Lxr_Fragment lxr = tab(main, Lxr_Fragment.class, R.id.lxr);
        RecyclerView icons = lxr.getView().findViewById(R.id.recyclerview1);
        rows(icons, 1);
        tapRow(icons, 0);
        return next(main, GridFindActivity.class);
    }

    /** The event form of type 治安隐患, its child type 消防通道堵塞 picked. */
    static EventCollectionActivity openEventForm(GridFindActivity find) {
        RecyclerView matters = fragment(find, Find_Fragment.class).getView().findViewById(R.id.rv);
        idleUntil(() -> matters.getAdapter().getItemCount() == 3);
        tapRow(matters, 2);
        matters.getChildAt(2).findViewById(R.id.itemLayout).performClick();
        EventCollectionActivity form = next(find, EventCollectionActivity.class);
        idleUntil(() -> !ReflectionHelpers.<java.util.List<?>>getField(form, "selectBeanList").isEmpty());
        form.findViewById(R.id.rl_seal_event_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        return form;
    }

    /** Reports an event of type 治安隐患 / 消防通道堵塞 with that description and no photo, leaving it with me. */
    static void reportEvent(MainActivity main, String description) {
        GridFindActivity find = openFind(main);
        EventCollectionActivity form = openEventForm(find);
        ((EditText) form.findViewById(R.id.et_event_content)).setText(description);
        Dialog picker = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.tv_ok).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != picker);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_cancel).performClick();
        find.finish();
        form.finish();
    }

    /** Opens the Lxr tab's 巡查打卡 with the device reporting a fix at that place, once the screen shows the place. */
    static SignInActivity openSignIn(MainActivity main, String place) {
        TencentLocationManager.setDeviceLocation(new TencentLocation(28.43, 117.96, place));
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Lxr_Fragment lxr = tab(main, Lxr_Fragment.class, R.id.lxr);
        RecyclerView icons = lxr.getView().findViewById(R.id.recyclerview1);
        rows(icons, 2);
        tapRow(icons, 1);
        SignInActivity sign = next(main, SignInActivity.class);
        TextView address = sign.findViewById(R.id.dk_adress_tv1);
        idleUntil(() -> place.equals(address.getText().toString()));
        return sign;
    }

    /** Starts a patrol at that place on the Lxr tab's 巡查打卡 (the device reports that fix) and ends it. */
    static void patrol(MainActivity main, String place) {
        SignInActivity sign = openSignIn(main, place);
        TextView button = sign.findViewById(R.id.tv_clock_alert);
        sign.findViewById(R.id.image1).performClick();
        RecyclerView today = sign.findViewById(R.id.dk_lv);
        // the end needs the open session from the reloaded list
        idleUntil(() -> "结束打卡".equals(button.getText().toString()) && rows(today, 1) != null
                && ((SignInListBean.DataBean.RowsBean) rows(today, 1).getData().get(0)).getClockEndTime() == null);
        sign.findViewById(R.id.image1).performClick();
        idleUntil(() -> "开始打卡".equals(button.getText().toString()));
        sign.finish();
        TencentLocationManager.setDeviceLocation(null);
    }
}
