package com.mf.yunniu.resident;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mf.yunniu.R;
import com.mf.yunniu.resident.activity.ResidentMainActivity;
import com.mf.yunniu.resident.activity.social.AddSocialActivity;
import com.mf.yunniu.resident.activity.social.MySocialActivity;
import com.mf.yunniu.resident.fragment.Community_Fragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/** R10: the resident posts text with a photo to the community circle, likes it in "my posts" and deletes it. */
public class SocialPostTest extends ResidentTestBase {

    @Test
    public void residentPostsLikesAndDeletes() throws Exception {
        ResidentMainActivity main = loginResident();
        Community_Fragment circle = fragment(main, Community_Fragment.class);
        circle.getView().findViewById(R.id.add_btn).performClick();
        AddSocialActivity add = next(main, AddSocialActivity.class);
        ((EditText) add.findViewById(R.id.et_add_content)).setText("小区花开了");
        addPhoto(add, add.findViewById(R.id.gridView));
        add.findViewById(R.id.save_btn).performClick();
        idleUntil(add::isFinishing);

        circle.getView().findViewById(R.id.my_dynamic).performClick();
        MySocialActivity mine = next(main, MySocialActivity.class);
        RecyclerView rv = mine.findViewById(R.id.recyclerview);
        idleUntil(() -> rv.getAdapter().getItemCount() > 0);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        assertTrue(shownTexts(mine).contains("小区花开了"));
        assertTrue(shownTexts(mine).contains("陈居民"));

        rv.getChildAt(0).findViewById(R.id.like_number).performClick();
        idleUntil(() -> {
            rv.measure(0, 0);
            rv.layout(0, 0, 1080, 4000);
            return rv.getChildCount() > 0 && "1".contentEquals(((TextView) rv.getChildAt(0).findViewById(R.id.like_number)).getText());
        });

        rv.getChildAt(0).findViewById(R.id.del_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        idleUntil(() -> {
            rv.measure(0, 0);
            rv.layout(0, 0, 1080, 4000);
            return !shownTexts(mine).contains("小区花开了");
        });
    }

    /** Taps the photo grid's add cell and hands back one compressed picture the way PictureSelector does. */
    private static void addPhoto(Activity from, GridView grid) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 4000);
        int last = grid.getChildCount() - 1;
        grid.performItemClick(grid.getChildAt(last), last, last);
        android.content.Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCompressed(true);
        media.setCompressPath(photo.getPath());
        shadowOf(from).receiveResult(started, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
    }
}
