package com.mf.yunniu.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mf.yunniu.AppTestBase;
import com.mf.yunniu.R;
import com.mf.yunniu.resident.activity.ResidentMainActivity;
import com.mf.yunniu.resident.fragment.Serve_Fragment;

/** Steps the service-page tests share: open a tile of the resident's service page, tap a row, hand back host results. */
abstract class ServiceTestBase extends AppTestBase {

    /** Logs in as the seed resident and taps tile `position` of the service page's grid `gridId`. */
    static <T extends Activity> T openTile(int gridId, int position, Class<T> cls) {
        return openTile(loginResident(), gridId, position, cls);
    }

    /** Taps tile `position` of the service page's grid `gridId` on the resident's home screen. */
    static <T extends Activity> T openTile(ResidentMainActivity main, int gridId, int position, Class<T> cls) {
        Serve_Fragment serve = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Serve_Fragment) {
                serve = (Serve_Fragment) f;
            }
        }
        RecyclerView grid = serve.getView().findViewById(gridId);
        clickRow(grid, position);
        return next(main, cls);
    }

    /** The rows a list holds (its BaseQuickAdapter's data; an empty list shows its empty view as one item). */
    static int rowCount(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /** Lays the list out and taps row `position` (its "itemLayout" when it has one) as a user does. */
    static void clickRow(RecyclerView rv, int position) {
        rv.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        rv.scrollToPosition(position);
        rv.layout(0, 0, 1080, 4000);
        View row = rv.getLayoutManager().findViewByPosition(position);
        View item = row.findViewById(R.id.itemLayout);
        (item != null && item.hasOnClickListeners() ? item : row).performClick();
    }

    /** Waits for a row showing text (other tests may add rows to the same lists) and taps it. */
    static void clickRowShowing(RecyclerView rv, String text) {
        idleUntil(() -> rowShowing(rv, text) >= 0);
        clickRow(rv, rowShowing(rv, text));
    }

    private static int rowShowing(RecyclerView rv, String text) {
        for (int i = 0; i < rowCount(rv); i++) {
            rv.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.AT_MOST));
            rv.scrollToPosition(i);
            rv.layout(0, 0, 1080, 4000);
            View row = rv.getLayoutManager().findViewByPosition(i);
            if (row != null && shows(row, text)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Hands the screen the place the map picker page returns (TMapActivity's result) for the request it made. */
    static void pickPlace(Activity from, String place) {
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        Intent data = new Intent().putExtra("position", place).putExtra("lat", "28.45").putExtra("lon", "117.94");
        shadowOf(from).receiveResult(started, 1001, data);
    }
}
