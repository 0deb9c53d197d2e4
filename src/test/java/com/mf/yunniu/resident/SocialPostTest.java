/*
 * Follows a community-circle post from creation to deletion: the add screen saves text and a
 * photo, the my-posts list shows it with the poster's name, a like updates its count and a
 * confirmed delete removes it. The checks after like and delete re-measure and re-lay the list
 * inside each poll, because rows only show changed data after a layout pass binds them again.
 */
package com.mf.yunniu.resident;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mf.yunniu.R;
import com.mf.yunniu.resident.activity.ResidentMainActivity;
import com.mf.yunniu.resident.activity.social.AddSocialActivity;
import com.mf.yunniu.resident.activity.social.MySocialActivity;
import com.mf.yunniu.resident.fragment.Community_Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The resident posts text with a photo to the community circle, likes it in "my posts" and deletes it. */
public class SocialPostTest extends ResidentTestBase {

    @Test
    public void residentPostsLikesAndDeletes() throws Exception {
        ResidentMainActivity main = loginResident();
        Community_Fragment circle = fragment(main, Community_Fragment.class);
        circle.getView().findViewById(R.id.add_btn).performClick();
        AddSocialActivity add = next(main, AddSocialActivity.class);
        ((EditText) add.findViewById(R.id.et_add_content)).setText("小区花开了");
        // Attaches one picture through the add screen's photo grid.
        addPhoto(add, add.findViewById(R.id.gridView));
        add.findViewById(R.id.save_btn).performClick();
        // Saving closes the add screen once the post is sent.
        idleUntil(add::isFinishing);

        circle.getView().findViewById(R.id.my_dynamic).performClick();
        MySocialActivity mine = next(main, MySocialActivity.class);
        RecyclerView rv = mine.findViewById(R.id.recyclerview);
        idleUntil(() -> rv.getAdapter().getItemCount() > 0);
        // Measure spec 0 is UNSPECIFIED, so rows are measured at full height before the layout
        // binds them.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        assertTrue(shownTexts(mine).contains("小区花开了"));
        // The post row also shows the poster's display name.
        assertTrue(shownTexts(mine).contains("陈居民"));

        // Taps the like counter of the first row, the new post.
        rv.getChildAt(0).findViewById(R.id.like_number).performClick();
        idleUntil(() -> {
            rv.measure(0, 0);
            rv.layout(0, 0, 1080, 4000);
            // getChildCount guards getChildAt(0), which is null while no row is laid out; one like
            // takes the count to 1.
            return rv.getChildCount() > 0 && "1".contentEquals(((TextView) rv.getChildAt(0).findViewById(R.id.like_number)).getText());
        });

        rv.getChildAt(0).findViewById(R.id.del_btn).performClick();
        // Confirms the delete in the dialog the delete button opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        idleUntil(() -> {
            rv.measure(0, 0);
            rv.layout(0, 0, 1080, 4000);
            // Passes once no shown row carries the post's text.
            return !shownTexts(mine).contains("小区花开了");
        });
    }
}
