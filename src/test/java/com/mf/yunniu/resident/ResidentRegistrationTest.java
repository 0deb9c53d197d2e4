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

/** R4: the resident opens the registration from "me", edits it with a new photo and it waits for approval. */
public class ResidentRegistrationTest extends ResidentTestBase {

    @Test
    public void editedRegistrationWaitsForApproval() throws Exception {
        ResidentMainActivity main = loginResident();
        fragment(main, Res_Me_Fragment.class).getView().findViewById(R.id.me_item_2).performClick();
        ResidentInfoActivity info = next(main, ResidentInfoActivity.class);
        TextView status = info.findViewById(R.id.resident_status);
        idleUntil(() -> "已通过".contentEquals(status.getText()));
        assertEquals("陈居民", ((TextView) info.findViewById(R.id.resident_name_show)).getText().toString());

        info.findViewById(R.id.tv_ok).performClick();
        ResidentEditActivity edit = next(info, ResidentEditActivity.class);
        EditText name = edit.findViewById(R.id.tv_feedback_type);
        assertEquals("陈居民", name.getText().toString());
        name.setText("陈新名");
        pickPhoto(edit, edit.findViewById(R.id.add_image));
        edit.findViewById(R.id.tv_ok).performClick();
        idleUntil(edit::isFinishing);

        idleUntil(() -> "等待审核".contentEquals(status.getText()));
        assertEquals("陈新名", ((TextView) info.findViewById(R.id.resident_name_show)).getText().toString());
    }
}
