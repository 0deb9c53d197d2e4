package com.mf.yunniu.resident;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.mf.yunniu.AppTestBase;
import com.mf.yunniu.R;

/** Helpers shared by the resident-side tests: fragments of a pager and item clicks on a list. */
abstract class ResidentTestBase extends AppTestBase {

    /** The fragment of class cls that the activity holds (the home screens keep theirs in a ViewPager). */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " in " + activity);
    }

    /** Lays the list out and taps its item at position (its "itemLayout" when that takes the clicks), as a user does. */
    static void clickItem(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no item " + position + " shown in the list");
        }
        View item = holder.itemView.findViewById(R.id.itemLayout);
        (item != null && item.hasOnClickListeners() ? item : holder.itemView).performClick();
    }

    /** Taps the view that opens the photo picker and hands back one compressed picture the way PictureSelector does. */
    static void pickPhoto(Activity from, View trigger) throws Exception {
        allowCamera();
        trigger.performClick();
        returnPhoto(from);
    }
}
