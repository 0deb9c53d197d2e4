/*
 * Drives the resident's property services through their real screens: the repair list and form,
 * and the visitor list, invitation form, detail and code pages. Each test opens a service-grid
 * tile through openTile, which logs in first. It then fills a form, taps its confirm button and
 * idles until the form finishes and the success toast shows. After that it waits for the new row
 * in the list that opened the form and taps it to check the detail screen. One test rewrites the
 * cached resident details before opening the form and collects RxJava errors into a list while it
 * submits.
 */
package com.mf.yunniu.service;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mf.yunniu.R;
import com.mf.yunniu.resident.activity.service.RepairDetailActivity;
import com.mf.yunniu.resident.activity.service.RepairsMyActivity;
import com.mf.yunniu.resident.activity.service.property.AddVisitorActivity;
import com.mf.yunniu.resident.activity.service.property.PropertyRepairReportActivity;
import com.mf.yunniu.resident.activity.service.property.VisitorCodeActivity;
import com.mf.yunniu.resident.activity.service.property.VisitorDetailActivity;
import com.mf.yunniu.resident.activity.service.property.VisitorListActivity;
import com.mf.yunniu.utils.MMKVUtils;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PropertyServicesTest extends ServiceTestBase {

    /** A repair report, with the resident's name and phone filled in, shows in the list and its detail. */
    @Test
    public void repairReportShowsInListAndDetail() {
        // Tile 1 of the recyclerview4 grid opens the repair list; openTile logs in on each call,
        // so every test starts from a fresh login.
        PropertyRepairReportActivity list = openTile(R.id.recyclerview4, 1, PropertyRepairReportActivity.class);
        list.findViewById(R.id.add_btn).performClick();
        RepairsMyActivity form = next(list, RepairsMyActivity.class);
        // The test never types the phone, so this checks that the form prefilled it from the
        // logged-in resident.
        assertEquals("13000000000", ((TextView) form.findViewById(R.id.repairs_phone)).getText().toString());
        ((EditText) form.findViewById(R.id.et_event_content)).setText("厨房水管漏水");
        form.findViewById(R.id.tv_ok).performClick();
        // The form finishes itself only after the submit reply arrives, so waiting on isFinishing
        // puts the toast check after that reply.
        idleUntil(form::isFinishing);
        assertEquals("报修提交成功！", ShadowToast.getTextOfLatestToast());

        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // The row appears only when the list reloads, so this waits instead of asserting at once;
        // a count of exactly 1 relies on this test's list starting empty.
        idleUntil(() -> rowCount(rows) == 1);
        clickRow(rows, 0);
        // clickRow tapped a row hosted by the list activity, so the detail screen is the next
        // activity started from list.
        RepairDetailActivity detail = next(list, RepairDetailActivity.class);
        TextView content = detail.findViewById(R.id.repair_content);
        // The detail fills its fields from a reply, so this waits on the content before reading
        // the other fields.
        idleUntil(() -> content.getText().toString().equals("厨房水管漏水"));
        // The form never typed this name, so it must come from the stored report.
        assertEquals("陈居民", ((TextView) detail.findViewById(R.id.repair_resident)).getText().toString());
    }

    /** A resident with no household record yet can still open the repair form and submit it. */
    @Test
    public void repairFormWithoutHouseholdRecord() {
        PropertyRepairReportActivity list = openTile(R.id.recyclerview4, 1, PropertyRepairReportActivity.class);
        // Replaces data.info in the cached resident details with an empty array, so screens opened
        // after this see a resident without a household record; it has to run before add_btn is
        // tapped.
        JsonObject cached = JsonParser.parseString(MMKVUtils.getString("residentDetailBean")).getAsJsonObject();
        cached.getAsJsonObject("data").add("info", new JsonArray());
        MMKVUtils.putString("residentDetailBean", cached.toString());
        // an exception in a reply's callback ends the app on a device; here RxJava hands it to this handler
        List<Throwable> crashes = new ArrayList<>();
        // The handler is installed before the tap, so an exception thrown in the form's reply
        // callback is collected rather than lost.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            list.findViewById(R.id.add_btn).performClick();
            RepairsMyActivity form = next(list, RepairsMyActivity.class);
            ((EditText) form.findViewById(R.id.et_event_content)).setText("楼道灯不亮");
            form.findViewById(R.id.tv_ok).performClick();
            idleUntil(form::isFinishing);
        } finally {
            // Reset in finally, so a failed step here cannot leave the handler in place for later
            // tests.
            RxJavaPlugins.setErrorHandler(null);
        }
        // Comparing the list's text with "[]" puts any collected exception into the failure
        // message.
        assertEquals("[]", crashes.toString());
        assertEquals("报修提交成功！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first search that returns the first ListView in child order, or null when the tree has
     * none; the picker's year wheel is reached this way rather than by id.
     */
    private static ListView firstList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = firstList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** An invited visitor shows in the list, with a detail page and a visitor code picture. */
    @Test
    public void invitedVisitorHasDetailAndCode() {
        // Tile 2 of the same grid opens the visitor list.
        VisitorListActivity list = openTile(R.id.recyclerview4, 2, VisitorListActivity.class);
        list.findViewById(R.id.add_btn).performClick();
        AddVisitorActivity form = next(list, AddVisitorActivity.class);
        ((EditText) form.findViewById(R.id.visitor_name)).setText("王访客");
        ((EditText) form.findViewById(R.id.visitor_id_number)).setText("110101199202023333");
        ((EditText) form.findViewById(R.id.visitor_phone)).setText("13900000000");
        ((EditText) form.findViewById(R.id.visitor_thing)).setText("探亲");
        // Start time and end time each open a picker dialog; each pass moves the year on and
        // confirms.
        for (int id : new int[] {R.id.visitor_start_time, R.id.visitor_end_time}) {
            form.findViewById(id).performClick();
            // next year, on the picker's first (year) wheel, so the minute can't pass before submitting
            View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            ListView years = firstList(picker);
            // Position p on the year wheel is year 1900 + p, so the current year + 1 - 1900
            // selects next year.
            years.performItemClick(null, Calendar.getInstance().get(Calendar.YEAR) + 1 - 1900, 0);
            // The picker's confirm button is found by its "submit" tag, not by an id.
            picker.findViewWithTag("submit").performClick();
        }
        form.findViewById(R.id.tv_ok).performClick();
        idleUntil(form::isFinishing);
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());

        RecyclerView rows = list.findViewById(R.id.recyclerview);
        idleUntil(() -> rowCount(rows) == 1);
        clickRow(rows, 0);
        VisitorDetailActivity detail = next(list, VisitorDetailActivity.class);
        TextView name = detail.findViewById(R.id.visitor_name);
        idleUntil(() -> name.getText().toString().equals("王访客"));
        assertEquals("探亲", ((TextView) detail.findViewById(R.id.visitor_thing)).getText().toString());

        // Row 0 is still laid out from clickRow, so findViewByPosition returns it; its code button
        // opens the code page straight from the list.
        View row = rows.getLayoutManager().findViewByPosition(0);
        row.findViewById(R.id.visitor_item_code).performClick();
        VisitorCodeActivity code = next(list, VisitorCodeActivity.class);
        ImageView picture = code.findViewById(R.id.code_image);
        TextView resident = code.findViewById(R.id.visitor_resident);
        // The picture and the resident name load separately, so this waits until both are present.
        idleUntil(() -> picture.getDrawable() != null && resident.getText().toString().equals("陈居民"));
    }
}
