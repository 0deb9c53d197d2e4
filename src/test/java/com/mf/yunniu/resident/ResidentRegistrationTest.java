/*
 * Edits an approved resident registration twice from the info screen and checks what that screen
 * shows after each save. The first edit changes the name and ID number, picks the owner option and
 * adds a photo, after which the status turns from approved to pending. The second edit changes
 * only the name and checks that the live type still reads owner.
 */
package com.mf.yunniu.resident;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.mf.yunniu.R;
import com.mf.yunniu.resident.activity.ResidentEditActivity;
import com.mf.yunniu.resident.activity.ResidentInfoActivity;
import com.mf.yunniu.resident.activity.ResidentMainActivity;
import com.mf.yunniu.resident.fragment.Res_Me_Fragment;

import org.junit.Test;

/** The resident opens the registration from "me", edits it with a new photo and it waits for approval. */
public class ResidentRegistrationTest extends ResidentTestBase {

    @Test
    public void editedRegistrationWaitsForApproval() throws Exception {
        ResidentMainActivity main = loginResident();
        fragment(main, Res_Me_Fragment.class).getView().findViewById(R.id.me_item_2).performClick();
        ResidentInfoActivity info = next(main, ResidentInfoActivity.class);
        TextView status = info.findViewById(R.id.resident_status);
        // The registration starts approved; the wait also ensures the info screen has loaded
        // before its fields are read.
        idleUntil(() -> "已通过".contentEquals(status.getText()));
        assertEquals("陈居民", ((TextView) info.findViewById(R.id.resident_name_show)).getText().toString());
        assertEquals("阳光社区", ((TextView) info.findViewById(R.id.resident_community_show)).getText().toString());

        info.findViewById(R.id.tv_ok).performClick();
        ResidentEditActivity edit = next(info, ResidentEditActivity.class);
        // The name field carries the id tv_feedback_type on this screen.
        EditText name = edit.findViewById(R.id.tv_feedback_type);
        assertEquals("陈居民", name.getText().toString());
        name.setText("陈新名");
        ((EditText) edit.findViewById(R.id.resident_id)).setText("36110219520310009X");
        // Picks the owner option, which the live-type assertion at the end depends on.
        edit.findViewById(R.id.resident_owner).performClick();
        pickPhoto(edit, edit.findViewById(R.id.add_image));
        edit.findViewById(R.id.tv_ok).performClick();
        // Saving closes the edit screen; the info screen underneath then shows the updated values.
        idleUntil(edit::isFinishing);

        // An edit sends the registration back to pending review.
        idleUntil(() -> "等待审核".contentEquals(status.getText()));
        assertEquals("陈新名", ((TextView) info.findViewById(R.id.resident_name_show)).getText().toString());
        assertEquals("36110219520310009X", ((TextView) info.findViewById(R.id.resident_id_show)).getText().toString());

        // a second edit of the name alone keeps the owner an owner
        info.findViewById(R.id.tv_ok).performClick();
        ResidentEditActivity again = next(info, ResidentEditActivity.class);
        ((EditText) again.findViewById(R.id.tv_feedback_type)).setText("陈三名");
        // No finishing wait here; waiting for the new name on the info screen covers both the save
        // and the refresh.
        again.findViewById(R.id.tv_ok).performClick();
        TextView shownName = info.findViewById(R.id.resident_name_show);
        idleUntil(() -> "陈三名".contentEquals(shownName.getText()));
        assertEquals("业主", ((TextView) info.findViewById(R.id.resident_live_type_show)).getText().toString());
    }
}
