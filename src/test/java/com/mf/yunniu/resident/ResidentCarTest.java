/*
 * Follows one car from registration to edit: the form is filled and submitted, reopened to see its
 * pending state and saved values, then edited from the same info screen. The info activity stays
 * open under the edit screen, and the last wait proves it refreshes its shown brand once the edit
 * has closed.
 */
package com.mf.yunniu.resident;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.mf.yunniu.R;
import com.mf.yunniu.resident.activity.ResidentCarEditActivity;
import com.mf.yunniu.resident.activity.ResidentCarInfoActivity;
import com.mf.yunniu.resident.activity.ResidentMainActivity;
import com.mf.yunniu.resident.fragment.Res_Me_Fragment;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

/** The resident registers a car from "me", sees it wait for approval and edits it. */
public class ResidentCarTest extends ResidentTestBase {

    @Test
    public void registeredCarWaitsForApprovalAndCanBeEdited() throws Exception {
        ResidentMainActivity main = loginResident();
        Res_Me_Fragment me = fragment(main, Res_Me_Fragment.class);
        me.getView().findViewById(R.id.me_item_3).performClick();
        ResidentCarInfoActivity form = next(main, ResidentCarInfoActivity.class);
        TextView ok = form.findViewById(R.id.tv_ok);
        // The button shows the submit label when no car is registered yet, so this wait confirms
        // the empty form has finished loading.
        idleUntil(() -> "提交".contentEquals(ok.getText()));
        ((EditText) form.findViewById(R.id.resident_car_name)).setText("赣A12345");
        // Attaches one photo the way a user would, through the picker.
        pickPhoto(form, form.findViewById(R.id.gv_pic));
        ((EditText) form.findViewById(R.id.resident_car_brand)).setText("大众");
        ((EditText) form.findViewById(R.id.resident_car_model)).setText("朗逸");
        // Reads the private communityList by reflection; tapping the community row before it fills
        // would open a picker with no choices.
        idleUntil(() -> !ReflectionHelpers.<java.util.List<?>>getField(form, "communityList").isEmpty());
        form.findViewById(R.id.resident_community_layout).performClick();
        // Confirms the choice in the most recent dialog, the one the tap above opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        ((EditText) form.findViewById(R.id.resident_name)).setText("陈居民");
        ((EditText) form.findViewById(R.id.resident_phone)).setText("13000000000");
        ok.performClick();
        // On timeout the error carries the latest toast text, so a refused submit reports its
        // message in the failure.
        try { idleUntil(form::isFinishing); } catch (AssertionError e) { throw new AssertionError("car not submitted: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), e); }

        // The same menu item now opens the info screen of the registered car instead of an empty
        // form.
        me.getView().findViewById(R.id.me_item_3).performClick();
        ResidentCarInfoActivity info = next(main, ResidentCarInfoActivity.class);
        TextView status = info.findViewById(R.id.resident_status);
        // A new registration shows the pending status until it is approved.
        idleUntil(() -> "等待审核".contentEquals(status.getText()));
        assertEquals("赣A12345", ((TextView) info.findViewById(R.id.resident_car_name_show)).getText().toString());
        assertEquals("阳光社区", ((TextView) info.findViewById(R.id.resident_community_show)).getText().toString());

        info.findViewById(R.id.tv_ok).performClick();
        ResidentCarEditActivity edit = next(info, ResidentCarEditActivity.class);
        EditText brand = edit.findViewById(R.id.resident_car_brand);
        // The edit screen starts prefilled with the saved brand.
        assertEquals("大众", brand.getText().toString());
        brand.setText("丰田");
        // Waits until the edit screen has loaded the car's community before submitting.
        idleUntil(() -> "阳光社区".contentEquals(((TextView) edit.findViewById(R.id.resident_community)).getText()));
        // A user takes a moment on the form: screens close on back() only 500 ms (wall clock) after the last one did.
        Thread.sleep(600);
        edit.findViewById(R.id.tv_ok).performClick();
        idleUntil(edit::isFinishing);
        TextView brandShown = info.findViewById(R.id.resident_car_brand_show);
        // The info screen still open under the edit screen shows the new brand once the edit has
        // closed.
        idleUntil(() -> "丰田".contentEquals(brandShown.getText()));
    }
}
