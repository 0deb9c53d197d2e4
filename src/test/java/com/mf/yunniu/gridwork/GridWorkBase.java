package com.mf.yunniu.gridwork;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.mf.yunniu.AppTestBase;
import com.mf.yunniu.MainActivity;
import com.mf.yunniu.R;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.grid.activity.EventCollectionActivity;
import com.mf.yunniu.grid.activity.GridFindActivity;
import com.mf.yunniu.grid.bean.FinishSignBean;
import com.mf.yunniu.grid.bean.SignInBean;
import com.mf.yunniu.grid.fragment.Find_Fragment;
import com.mf.yunniu.grid.fragment.Lxr_Fragment;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Helpers of the grid worker's job tests: the home screen's tabs and list rows. */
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

    /** Reports an event of type 治安隐患 / 消防通道堵塞 with that description and no photo, leaving it with me. */
    static void reportEvent(MainActivity main, String description) {
        GridFindActivity find = openFind(main);
        RecyclerView matters = fragment(find, Find_Fragment.class).getView().findViewById(R.id.rv);
        idleUntil(() -> matters.getAdapter().getItemCount() == 2);
        tapRow(matters, 1);
        matters.getChildAt(1).findViewById(R.id.itemLayout).performClick();
        EventCollectionActivity form = next(find, EventCollectionActivity.class);
        idleUntil(() -> true);
        form.findViewById(R.id.rl_seal_event_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        ((EditText) form.findViewById(R.id.et_event_content)).setText(description);
        Dialog picker = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.tv_ok).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != picker);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_cancel).performClick();
        find.finish();
        form.finish();
    }

    /**
     * A patrol at that place, started and ended with the requests 巡查打卡 sends (SignInActivity itself is not
     * driven here: its AMap location client reaches for outside hosts).
     */
    static void patrol(String place) {
        SignInBean start = new SignInBean();
        start.setClockPosition(place);
        start.setLatitude("28.43");
        start.setLongitude("117.96");
        FinishSignBean end = new FinishSignBean();
        end.setClockEndPosition(place);
        end.setEndLatitude("28.43");
        end.setEndLongitude("117.96");
        ApiService api = NetworkApi.createService(ApiService.class);
        assertEquals(200, api.signIn(json(start)).blockingFirst().getCode());
        assertEquals(200, api.finishClock(json(end)).blockingFirst().getCode());
    }

    private static RequestBody json(Object bean) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
    }
}
