/*
 * Robolectric tests that drive the focus-group registers through real clicks, waiting with
 * idleUntil for each asynchronous response instead of assuming it has arrived. Most tests follow
 * one chain: openRegister logs in and returns the register's list screen, pickResident, pickFirst
 * and pickSecond fill an add form, and save or addAndOpen submit it and wait for the form to
 * finish. The helpers rows and content then read the list and detail screens back. Every helper
 * reads ShadowDialog's latest dialog and ShadowToast's latest toast right after the click that
 * produced them, so the click must always come before the read. The last tests build focus form
 * views directly and check that setJsonData followed by saveData keeps the stored values.
 */
package com.mf.yunniu.focus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mf.yunniu.AppTestBase;
import com.mf.yunniu.MainActivity;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.activity.grid.communityCorrection.AddCorrectionActivity;
import com.mf.yunniu.grid.activity.grid.drug_addicts.AddDrugAddictsActivity;
import com.mf.yunniu.grid.activity.grid.drug_addicts.DrugAddictsInfoActivity;
import com.mf.yunniu.grid.activity.grid.mentalDisorders.AddMentalDisordersActivity;
import com.mf.yunniu.grid.activity.grid.mentalDisorders.MentalDisordersInfoActivity;
import com.mf.yunniu.grid.activity.grid.migrant_worker.AddMigrantWorkerActivity;
import com.mf.yunniu.grid.activity.grid.migrant_worker.MigrantWorkerInfoActivity;
import com.mf.yunniu.grid.activity.grid.orphaned_children.AddOrphanedChildActivity;
import com.mf.yunniu.grid.activity.grid.orphaned_children.OrphanedChildInfoActivity;
import com.mf.yunniu.grid.activity.grid.departure.AddDepartureAgedActivity;
import com.mf.yunniu.grid.activity.grid.departure.DepartureAgedInfoActivity;
import com.mf.yunniu.grid.activity.grid.disability.AddDisabilityActivity;
import com.mf.yunniu.grid.activity.grid.disability.DisabilityInfoActivity;
import com.mf.yunniu.grid.activity.grid.living_alone.AddLivingAloneActivity;
import com.mf.yunniu.grid.activity.grid.living_alone.LivingAloneInfoActivity;
import com.mf.yunniu.grid.activity.grid.resident.GridModelCommonListActivity;
import com.mf.yunniu.grid.activity.grid.sentenceRelease.AddSentenceActivity;
import com.mf.yunniu.grid.activity.grid.sentenceRelease.SentenceInfoActivity;
import com.mf.yunniu.grid.activity.grid.subsistence.AddSubsistenceActivity;
import com.mf.yunniu.grid.activity.grid.subsistence.SubsistenceDetailActivity;
import com.mf.yunniu.grid.bean.GridModelIconBean;
import com.mf.yunniu.grid.bean.GridModelType;
import com.mf.yunniu.grid.bean.grid.drug_addicts.AddDrugAddictsBean;
import com.mf.yunniu.grid.bean.grid.mentalDisorders.AddMentalDisordersBean;
import com.mf.yunniu.grid.bean.grid.resident.FocusPeopleType;
import com.mf.yunniu.grid.bean.grid.visits.AddVisitsBean;
import com.mf.yunniu.grid.fragment.Lxr_Fragment;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.view.cult.AddCultView;
import com.mf.yunniu.view.drug_addicts.AddDrugAddictsView;
import com.mf.yunniu.view.mental_disorders.AddMentalDisordersView;
import com.mf.yunniu.view.visits.AddVisitsView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The focus-group registers, opened from the third icon grid of the contacts tab. */
public class FocusRegisterTest extends AppTestBase {

    /** Logs in and taps the register's icon on Lxr_Fragment; returns its list screen once the first page arrived. */
    private static GridModelCommonListActivity openRegister(GridModelType type) {
        // loginGrid comes from AppTestBase; the fragments are then searched on MainActivity's
        // support manager, and the loop keeps the last Lxr_Fragment it finds.
        MainActivity main = loginGrid();
        Lxr_Fragment lxr = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Lxr_Fragment) {
                lxr = (Lxr_Fragment) f;
            }
        }
        // The third icon grid holds GridModelIconBean entries, so each data element is cast to
        // that type to compare its GridModelType.
        RecyclerView icons = lxr.getView().findViewById(R.id.recyclerview3);
        List<?> data = ((BaseQuickAdapter<?, ?>) icons.getAdapter()).getData();
        // If no icon has the requested type, pos stays -1, tapRow finds no view holder for that
        // position and the test stops there.
        int pos = -1;
        for (int i = 0; i < data.size(); i++) {
            if (((GridModelIconBean) data.get(i)).getType() == type) {
                pos = i;
            }
        }
        // A childId of 0 taps the whole icon row rather than a child view inside it.
        tapRow(icons, pos, 0);
        // The icon tap starts the register's list screen, and next hands back that started
        // GridModelCommonListActivity.
        GridModelCommonListActivity list = next(main, GridModelCommonListActivity.class);
        // The count text starts empty and is only filled once the first page has loaded, so its
        // length is the signal that the list data is present.
        TextView count = list.findViewById(R.id.text_num2);
        idleUntil(() -> count.getText().length() > 0);
        return list;
    }

    /**
     * Measures and lays out the RecyclerView at a fixed 1080 by 4000 pixels before reading a
     * holder, because a RecyclerView that has not been laid out has no view holders and
     * findViewHolderForAdapterPosition would return null. Only rows that fit inside the 4000-pixel
     * height get bound. For example, tapRow(list, 0, R.id.itemLayout) lays out the list and clicks
     * the itemLayout child of the first row.
     */
    private static void tapRow(RecyclerView rv, int position, int childId) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
    }

    /**
     * Reads the adapter data behind R.id.recyclerview, which is how both list screens and detail
     * screens such as the disability detail expose their rows.
     */
    private static List<?> rows(Activity list) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter()).getData();
    }

    /** Types a name, taps the resident search beside it and confirms the first resident the picker offers. */
    private static void pickResident(Activity form, int nameId, String name) {
        ((EditText) form.findViewById(nameId)).setText(name);
        // The current latest dialog is captured before the search tap, so the wait below can tell
        // a newly opened picker apart from an older dialog that ShadowDialog still reports.
        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.more_resident).performClick();
        // The picker may appear only after the resident search answers, so the wait needs it to be
        // both new and showing before its confirm button is tapped.
        idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
    }

    /**
     * The click is followed by a wait for the form to finish, and only then is the latest toast
     * compared. The toast seen is therefore the one raised on the successful save, not an earlier
     * validation message.
     */
    private static void save(Activity form, int buttonId, String toast) {
        form.findViewById(buttonId).performClick();
        idleUntil(form::isFinishing);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * The delete button opens a confirmation AlertDialog. Its btn_confirm is looked up through the
     * window's decor view, and the method then waits for the detail screen to finish.
     */
    private static void confirmDelete(Activity detail, int buttonId) {
        detail.findViewById(buttonId).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView()
                .findViewById(R.id.btn_confirm).performClick();
        idleUntil(detail::isFinishing);
    }

    /**
     * Searches by a real Enter key press, down and then up, on the focused search field, then
     * waits for the list to reach the expected row count. For example, searching "孙阿姨" must empty
     * the list and "赵" must bring back the one record.
     */
    private static void search(GridModelCommonListActivity list, String text, int expectedRows) {
        EditText et = list.findViewById(R.id.etSearch);
        et.setText(text);
        // The field needs real focus as well as the shadow's current focus before the key events
        // are sent.
        et.requestFocus();
        shadowOf(list).setCurrentFocus(et);   // Robolectric's Activity.getCurrentFocus reads only this
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idleUntil(() -> rows(list).size() == expectedRows);
    }

    /**
     * Each detail row is a separate view holding its own resident_item_content text, so itemId
     * chooses the row and the inner id reads its value.
     */
    private static String content(Activity detail, int itemId) {
        return ((TextView) detail.findViewById(itemId).findViewById(R.id.resident_item_content)).getText().toString();
    }

    /** Taps the picker field and confirms the picker's first entry, again until the field shows it (its list may come later). */
    private static void pickFirst(Activity form, int fieldId) {
        // The field's text before picking is remembered, so the loop stops once confirming has
        // changed it.
        TextView field = form.findViewById(fieldId);
        String before = field.getText().toString();
        // The picker is reopened and confirmed on every poll, because its entries may still be
        // loading when it is first tapped. If the field already shows the first entry, its text
        // never changes and this wait never succeeds.
        idleUntil(() -> {
            field.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
            return !before.equals(field.getText().toString());
        });
    }

    /** Picks the picker's first entry, then taps the wheel one row below its middle (the second entry) and confirms. */
    private static void pickSecond(Activity form, int fieldId) {
        // Picking the first entry first makes sure the picker's list has arrived before the wheel
        // is used to choose a row.
        pickFirst(form, fieldId);
        // The picker is reopened so that pickRowBelow acts on a freshly shown wheel dialog.
        form.findViewById(fieldId).performClick();
        pickRowBelow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.pickerView);
    }

    /** Saves the filled-in form as a new record, then opens the record's detail from the list. */
    private static <T extends Activity> T addAndOpen(GridModelCommonListActivity list, Activity form, int saveId, Class<T> detail) {
        // The add must end with the "添加成功" toast.
        save(form, saveId, "添加成功");
        // The register must be empty before the add, because the wait expects exactly one row and
        // the tap below opens row 0.
        idleUntil(() -> rows(list).size() == 1);
        // The row's itemLayout child is tapped, not the whole row, because tapping it is what
        // opens the detail screen.
        tapRow(list.findViewById(R.id.recyclerview), 0, R.id.itemLayout);
        return next(list, detail);
    }

    /**
     * Edits only the phone of the record the detail shows, once the form shows the record's required pick (its label
     * may come with the dictionary), and waits until the detail shows the new phone.
     */
    private static void editPhone(Activity detail, Class<? extends Activity> form, int requiredPickId) {
        // The detail's edit button opens the same add form, which is started in edit mode with the
        // record loaded.
        detail.findViewById(R.id.car_info_edit).performClick();
        Activity edit = next(detail, form);
        // The wait uses the required pick's text, which is filled in once the form has loaded the
        // record.
        idleUntil(() -> ((TextView) edit.findViewById(requiredPickId)).getText().length() > 0);
        ((EditText) edit.findViewById(R.id.user_phone)).setText("13911112222");
        // An edit must end with the "更新成功！" toast, which differs from the add toast.
        save(edit, R.id.submit_btn, "更新成功！");
        // The detail reloads after the edit, and the phone row is where the new number appears.
        idleUntil(() -> content(detail, R.id.resident_item6).equals("13911112222"));
    }

    /** The path every register shares: list, add (resident picked), search, detail, edit, delete. */
    @Test
    public void livingAloneRegisterAddSearchDetailEditDelete() {
        // The living-alone register starts with no rows in this test.
        GridModelCommonListActivity list = openRegister(GridModelType.LIVINGALONEOLD);
        assertEquals("独居孤寡老人", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(0, rows(list).size());

        // The add button starts AddLivingAloneActivity; the same activity class is reused later
        // for the edit.
        list.findViewById(R.id.add_btn).performClick();
        AddLivingAloneActivity add = next(list, AddLivingAloneActivity.class);
        // Only the name is typed; the resident picker supplies the ID number, address and phone
        // that the detail shows later.
        pickResident(add, R.id.user_name, "赵大爷");
        // the picked resident's ID number fills the birthday and sex through the form's ID watcher
        assertEquals("110101194501011111", ((EditText) add.findViewById(R.id.user_id)).getText().toString());
        assertEquals("1945-01-01", ((TextView) add.findViewById(R.id.user_birthdy)).getText().toString());
        assertEquals("男", ((TextView) add.findViewById(R.id.user_sex)).getText().toString());
        ((EditText) add.findViewById(R.id.user_old_name)).setText("赵老三");
        // The former name is the only field typed by hand besides the name, and the detail shows
        // it later in its seventh row.
        save(add, R.id.submit_btn, "添加成功");

        // After the form finishes, the list reloads and must show exactly one row before any
        // search runs.
        idleUntil(() -> rows(list).size() == 1);
        // A name that matches no record must empty the list, and a one-character prefix of the
        // saved name must bring the single record back.
        search(list, "孙阿姨", 0);
        search(list, "赵", 1);

        // The first row's itemLayout opens LivingAloneInfoActivity for the saved record.
        tapRow(list.findViewById(R.id.recyclerview), 0, R.id.itemLayout);
        LivingAloneInfoActivity detail = next(list, LivingAloneInfoActivity.class);
        // The wait uses the sex row as the sign that the detail has loaded; the rows after it are
        // then read without waiting.
        idleUntil(() -> content(detail, R.id.resident_item4).equals("男"));
        assertEquals("独居孤寡老人", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("赵大爷", content(detail, R.id.resident_item1));
        // The address and phone were never typed, so these rows show values that came from the
        // picked resident.
        assertEquals("阳光小区1栋1单元101", content(detail, R.id.resident_item3));
        assertEquals("1945-01-01", content(detail, R.id.resident_item5));
        assertEquals("13000000003", content(detail, R.id.resident_item6));
        assertEquals("赵老三", content(detail, R.id.resident_item7));

        // The detail's edit button reopens AddLivingAloneActivity with the record loaded, which
        // the "更新" button label and the prefilled name confirm.
        detail.findViewById(R.id.car_info_edit).performClick();
        AddLivingAloneActivity edit = next(detail, AddLivingAloneActivity.class);
        assertEquals("更新", ((TextView) edit.findViewById(R.id.submit_btn)).getText().toString());
        assertEquals("赵大爷", ((EditText) edit.findViewById(R.id.user_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.user_phone)).setText("13911112222");
        save(edit, R.id.submit_btn, "更新成功！");
        idleUntil(() -> content(detail, R.id.resident_item6).equals("13911112222"));

        // After the delete, the toast must read "删除成功", and the list, refreshed once the detail
        // closes, must become empty.
        confirmDelete(detail, R.id.car_info_del);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> rows(list).isEmpty());
    }

    /** Delete confirmed on a detail whose record failed to load (the backend is gone) leaves the screen open, no crash. */
    @Test
    public void deleteOnDetailThatFailedToLoad() {
        // A record is first saved while the backend is still up, so the list has a row to open.
        GridModelCommonListActivity list = openRegister(GridModelType.LIVINGALONEOLD);
        list.findViewById(R.id.add_btn).performClick();
        AddLivingAloneActivity add = next(list, AddLivingAloneActivity.class);
        pickResident(add, R.id.user_name, "赵大爷");
        save(add, R.id.submit_btn, "添加成功");
        idleUntil(() -> rows(list).size() == 1);

        // backend comes from the base class; once it is stopped, the detail's load and the delete
        // request cannot be answered.
        backend.stop();
        tapRow(list.findViewById(R.id.recyclerview), 0, R.id.itemLayout);
        LivingAloneInfoActivity detail = next(list, LivingAloneInfoActivity.class);
        // The delete button opens the confirmation dialog even though the record never loaded.
        detail.findViewById(R.id.car_info_del).performClick();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.btn_confirm).performClick();
        // The check runs right after the confirm tap, with no wait, and the detail screen must
        // still be open.
        assertFalse(detail.isFinishing());
    }

    /** The forms' own checks stop a save at the first bad field: the ID number must have 18 characters, the phone 11. */
    @Test
    public void formRejectsShortIdNumberAndPhone() {
        // The resident is picked first, so the only faulty fields are the ones this test then
        // types.
        GridModelCommonListActivity list = openRegister(GridModelType.LIVINGALONEOLD);
        list.findViewById(R.id.add_btn).performClick();
        AddLivingAloneActivity add = next(list, AddLivingAloneActivity.class);
        pickResident(add, R.id.user_name, "赵大爷");

        ((EditText) add.findViewById(R.id.user_id)).setText("11010119450101");
        add.findViewById(R.id.submit_btn).performClick();
        assertEquals("身份证号输入有误，请重新输入!", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.user_id)).setText("110101194501011111");
        ((EditText) add.findViewById(R.id.user_phone)).setText("1390000");
        add.findViewById(R.id.submit_btn).performClick();
        assertEquals("请输入正确的联系电话!", ShadowToast.getTextOfLatestToast());
        // Neither rejected save may close the form or add a row.
        assertFalse(add.isFinishing());
        assertTrue(rows(list).isEmpty());
    }

    /** Disability keeps the ticked subsidy types as a comma list: the detail lists their labels, the edit form ticks them again. */
    @Test
    public void disabilitySubsidyTypesComeBackTicked() {
        // The disability form builds its subsidy checkboxes and type radio buttons into flow and
        // radio_group.
        GridModelCommonListActivity list = openRegister(GridModelType.DISABILITY);
        list.findViewById(R.id.add_btn).performClick();
        AddDisabilityActivity add = next(list, AddDisabilityActivity.class);
        ViewGroup flow = add.findViewById(R.id.flow);
        RadioGroup types = add.findViewById(R.id.radio_group);
        // The wait needs three subsidy checkboxes and three type radio buttons to exist before
        // anything is ticked.
        idleUntil(() -> flow.getChildCount() == 3 && types.getChildCount() == 3);
        pickResident(add, R.id.resident_item1, "赵大爷");
        ((EditText) add.findViewById(R.id.disability_number)).setText("C-001");
        ((EditText) add.findViewById(R.id.resident_item26)).setText("二级");

        // A save with no subsidy ticked must stop with the "请选择补助类别!" toast.
        add.findViewById(R.id.resident_info_save).performClick();
        assertEquals("请选择补助类别!", ShadowToast.getTextOfLatestToast());
        ((CheckBox) flow.getChildAt(0)).setChecked(true);
        ((CheckBox) flow.getChildAt(2)).setChecked(true);
        ((RadioButton) types.getChildAt(1)).setChecked(true);
        save(add, R.id.resident_info_save, "添加成功");

        idleUntil(() -> rows(list).size() == 1);
        tapRow(list.findViewById(R.id.recyclerview), 0, R.id.itemLayout);
        DisabilityInfoActivity detail = next(list, DisabilityInfoActivity.class);
        // The detail's recyclerview lists the saved subsidy labels.
        List<?> subsidies = rows(detail);
        // Two subsidies were ticked, so the list must reach two labels, in the order first then
        // third.
        idleUntil(() -> subsidies.size() == 2);
        assertEquals("[选项一, 选项三]", subsidies.toString());
        // The type chosen as the second radio button shows on the detail's seventh row by its
        // label.
        idleUntil(() -> content(detail, R.id.resident_item7).equals("选项二"));

        // The edit form rebuilds its checkboxes, so the wait below needs all three of them before
        // their ticks are read.
        detail.findViewById(R.id.car_info_edit).performClick();
        AddDisabilityActivity edit = next(detail, AddDisabilityActivity.class);
        ViewGroup flow2 = edit.findViewById(R.id.flow);
        idleUntil(() -> flow2.getChildCount() == 3);
        // The first and third boxes come back ticked and the middle one stays clear, matching the
        // stored selection.
        assertTrue(((CheckBox) flow2.getChildAt(0)).isChecked());
        assertFalse(((CheckBox) flow2.getChildAt(1)).isChecked());
        assertTrue(((CheckBox) flow2.getChildAt(2)).isChecked());
    }

    /** Departure subsidy reads each work-experience row back from its views by position: a typed row is saved and listed on the detail. */
    @Test
    public void departureWorkExperienceRowIsSaved() {
        // The departure-subsidy form holds work-experience rows in its own RecyclerView.
        GridModelCommonListActivity list = openRegister(GridModelType.DEPARTURE);
        list.findViewById(R.id.add_btn).performClick();
        AddDepartureAgedActivity add = next(list, AddDepartureAgedActivity.class);
        pickResident(add, R.id.departure_aged_item1, "赵大爷");
        // Tapping add_work_exp creates one empty work-experience row at position 0.
        add.findViewById(R.id.add_work_exp).performClick();
        RecyclerView exp = add.findViewById(R.id.recyclerview);
        // Tapping the row's start-time field opens a date dialog, whose confirm button is found by
        // its "submit" tag.
        tapRow(exp, 0, R.id.departure_aged_start_time);
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("submit").performClick();
        // The row holder is read again after the dialog closes, so the start-time text is read
        // from the laid-out row.
        View row = exp.findViewHolderForAdapterPosition(0).itemView;
        String start = ((TextView) row.findViewById(R.id.departure_aged_start_time)).getText().toString();
        // The confirmed date must have filled the start time; its text is kept and compared with
        // the detail later.
        assertFalse(start.isEmpty());
        ((EditText) row.findViewById(R.id.departure_aged_item_post_address)).setText("红星村委会");
        ((EditText) row.findViewById(R.id.departure_aged_item_post)).setText("村支书");
        // On this form the save button is car_info_edit.
        save(add, R.id.car_info_edit, "添加成功");

        idleUntil(() -> rows(list).size() == 1);
        tapRow(list.findViewById(R.id.recyclerview), 0, R.id.itemLayout);
        DepartureAgedInfoActivity detail = next(list, DepartureAgedInfoActivity.class);
        // The detail lists the saved work-experience rows, and one row must arrive before it is
        // laid out.
        RecyclerView shown = detail.findViewById(R.id.recyclerview);
        idleUntil(() -> shown.getAdapter().getItemCount() == 1);
        // Measured and laid out the same way tapRow does it, so the view holder at position 0
        // exists before its text is read.
        shown.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        shown.layout(0, 0, 1080, 4000);
        View item = shown.findViewHolderForAdapterPosition(0).itemView;
        // The start time, workplace and post typed on the form must come back in the first, third
        // and fourth fields of the detail row.
        assertEquals(start, ((TextView) item.findViewById(R.id.departure_work_exp_item1)).getText().toString());
        assertEquals("红星村委会", ((TextView) item.findViewById(R.id.departure_work_exp_item3)).getText().toString());
        assertEquals("村支书", ((TextView) item.findViewById(R.id.departure_work_exp_item4)).getText().toString());
    }

    /** A person typed by hand, no resident picked: the form saves them. */
    @Test
    public void correctionTypedByHandIsSaved() {
        // The correction register is opened, and the form is filled without the resident picker.
        GridModelCommonListActivity list = openRegister(GridModelType.CORRECTOR);
        list.findViewById(R.id.add_btn).performClick();
        AddCorrectionActivity add = next(list, AddCorrectionActivity.class);
        ((EditText) add.findViewById(R.id.user_name)).setText("周某");
        ((EditText) add.findViewById(R.id.user_id)).setText("110101198001010012");
        ((EditText) add.findViewById(R.id.live_address)).setText("阳光小区3栋101");
        ((EditText) add.findViewById(R.id.user_phone)).setText("13900004444");
        ((EditText) add.findViewById(R.id.personnelNumber)).setText("JZ-001");
        ((EditText) add.findViewById(R.id.receivingMode)).setText("当面接收");
        // The concern degree and crime type are chosen with the first entry of each picker.
        pickFirst(add, R.id.concernDegree);
        pickFirst(add, R.id.crimeType);
        // The save must still end with the add toast, even though no resident was picked.
        save(add, R.id.submit_btn, "添加成功");
    }

    /** The body condition picked on the form is the one the detail shows. */
    @Test
    public void orphanBodyConditionShowsAsPicked() {
        // The orphaned-child register uses its own field ids for the name and picks.
        GridModelCommonListActivity list = openRegister(GridModelType.ORPHAN);
        list.findViewById(R.id.add_btn).performClick();
        AddOrphanedChildActivity add = next(list, AddOrphanedChildActivity.class);
        pickResident(add, R.id.orp_child_name, "赵大爷");
        // The second body-condition entry is chosen, so a detail that simply showed the first
        // entry would not match.
        pickSecond(add, R.id.orp_child_body_type);
        // The label the form shows after the pick is kept as the value the detail must repeat.
        String picked = ((TextView) add.findViewById(R.id.orp_child_body_type)).getText().toString();
        // The upbringing type and guardian relation are filled with their first entries, and the
        // guardian name is typed.
        pickFirst(add, R.id.orp_child_bring_up_type);
        ((EditText) add.findViewById(R.id.orp_child_guardian_name)).setText("赵监护");
        pickFirst(add, R.id.orp_child_guardian_relation);
        // The orphan form saves through car_info_edit.
        OrphanedChildInfoActivity detail = addAndOpen(list, add, R.id.car_info_edit, OrphanedChildInfoActivity.class);
        // The detail's health field is read once it has any text, then compared with the label
        // kept from the form.
        TextView shown = detail.findViewById(R.id.orp_child_healty_status);
        idleUntil(() -> shown.getText().length() > 0);
        assertEquals(picked, shown.getText().toString());
    }

    /** An edit that changes only the phone keeps 有无肇事肇祸史 as it was. */
    @Test
    public void mentalDisorderEditKeepsTroubleHistory() {
        // The mental-disorder register needs a risk level and a trouble history besides the picked
        // resident.
        GridModelCommonListActivity list = openRegister(GridModelType.PSYCHOPATH);
        list.findViewById(R.id.add_btn).performClick();
        AddMentalDisordersActivity add = next(list, AddMentalDisordersActivity.class);
        pickResident(add, R.id.user_name, "赵大爷");
        pickFirst(add, R.id.riskAssessmentLevel);
        // The first trouble-history entry is chosen, and the detail's ninth row must then read
        // "是".
        pickFirst(add, R.id.troubleHistory);
        MentalDisordersInfoActivity detail = addAndOpen(list, add, R.id.submit_btn, MentalDisordersInfoActivity.class);
        idleUntil(() -> content(detail, R.id.resident_item9).equals("是"));
        // The risk assessment level is the required pick that editPhone waits for on the edit
        // form.
        editPhone(detail, AddMentalDisordersActivity.class, R.id.riskAssessmentLevel);
        // After the phone-only edit has reloaded the detail, the trouble-history row must still
        // read "是".
        assertEquals("是", content(detail, R.id.resident_item9));
    }

    /** An edit that changes only the phone keeps 有无犯罪史 as it was. */
    @Test
    public void drugAddictEditKeepsCrimeHistory() {
        // The drug-addict register is filled with a concern degree and a crime history, each set
        // to its picker's first entry.
        GridModelCommonListActivity list = openRegister(GridModelType.DRUGADDICT);
        list.findViewById(R.id.add_btn).performClick();
        AddDrugAddictsActivity add = next(list, AddDrugAddictsActivity.class);
        pickResident(add, R.id.user_name, "赵大爷");
        pickFirst(add, R.id.concernDegree);
        pickFirst(add, R.id.crimeHistory);
        DrugAddictsInfoActivity detail = addAndOpen(list, add, R.id.submit_btn, DrugAddictsInfoActivity.class);
        // The crime history shows on the twelfth detail row by its label, "选项一".
        idleUntil(() -> content(detail, R.id.resident_item12).equals("选项一"));
        // The concern degree is the required pick that editPhone waits for on the edit form.
        editPhone(detail, AddDrugAddictsActivity.class, R.id.concernDegree);
        // the reloaded record's value shows first, its label once the dictionary has come again
        idleUntil(() -> content(detail, R.id.resident_item12).equals("选项一"));
    }

    /** The detail shows the sex by its label. */
    @Test
    public void migrantWorkerDetailShowsSexLabel() {
        // The migrant-worker form is filled with the picked resident and the first work name.
        GridModelCommonListActivity list = openRegister(GridModelType.MIGRANTWORKER);
        list.findViewById(R.id.add_btn).performClick();
        AddMigrantWorkerActivity add = next(list, AddMigrantWorkerActivity.class);
        pickResident(add, R.id.user_name, "赵大爷");
        pickFirst(add, R.id.work_name);
        MigrantWorkerInfoActivity detail = addAndOpen(list, add, R.id.submit_btn, MigrantWorkerInfoActivity.class);
        // the record holds the sex's value (0); the detail shows its label once the dictionary has come
        idleUntil(() -> content(detail, R.id.resident_item4).equals("男"));
    }

    /** Editing a subsistence record: a family row added and deleted again leaves the saved member in place. */
    @Test
    public void subsistenceEditDeletingNewFamilyRowKeepsSavedMember() {
        // The subsistence form keeps family members in its own recyclerview1.
        GridModelCommonListActivity list = openRegister(GridModelType.SUBSISTENCE);
        list.findViewById(R.id.add_btn).performClick();
        AddSubsistenceActivity add = next(list, AddSubsistenceActivity.class);
        pickResident(add, R.id.sub_item1, "赵大爷");
        // One empty family row is added, and tapping its name field lays the list out so the row's
        // holder can be reached.
        add.findViewById(R.id.add_family).performClick();
        RecyclerView family = add.findViewById(R.id.recyclerview1);
        tapRow(family, 0, R.id.sub_family_text1);
        ((EditText) family.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sub_family_text1)).setText("赵小妹");
        // The subsistence form saves through sub_add, and the detail must then list one family
        // member.
        SubsistenceDetailActivity detail = addAndOpen(list, add, R.id.sub_add, SubsistenceDetailActivity.class);
        idleUntil(() -> ((RecyclerView) detail.findViewById(R.id.recyclerview1)).getAdapter().getItemCount() == 1);

        // On this detail the edit button is btn_edit, and it reopens AddSubsistenceActivity with
        // the saved family loaded.
        detail.findViewById(R.id.btn_edit).performClick();
        AddSubsistenceActivity edit = next(detail, AddSubsistenceActivity.class);
        RecyclerView rows = edit.findViewById(R.id.recyclerview1);
        // The edit form starts with the one saved member.
        assertEquals(1, rows.getAdapter().getItemCount());
        // A second row is added at position 1 and deleted again through its item_delete, which
        // must bring the count back to one.
        edit.findViewById(R.id.add_family).performClick();
        tapRow(rows, 1, R.id.item_delete);
        assertEquals(1, rows.getAdapter().getItemCount());
        // The list is laid out again before the name is read, so the holder at position 0 shows
        // the row that remained.
        tapRow(rows, 0, R.id.sub_family_text1);
        assertEquals("赵小妹", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.sub_family_text1)).getText().toString());
    }

    /** An edit that empties the former work unit shows it empty on the reloaded detail. */
    @Test
    public void sentenceEditClearingWorkUnitClearsDetailRow() {
        // The sentence-release form is filled with a work unit, charge, term and prison, and with
        // an out-of-prison date confirmed through the date dialog's "submit" tag.
        GridModelCommonListActivity list = openRegister(GridModelType.EMANCIPIST);
        list.findViewById(R.id.add_btn).performClick();
        AddSentenceActivity add = next(list, AddSentenceActivity.class);
        pickResident(add, R.id.user_name, "赵大爷");
        ((EditText) add.findViewById(R.id.originalWork)).setText("红星机械厂");
        ((EditText) add.findViewById(R.id.originalCharge)).setText("盗窃罪");
        ((EditText) add.findViewById(R.id.originalSentencePeriod)).setText("三年");
        ((EditText) add.findViewById(R.id.originalImprisonmentPlace)).setText("第一监狱");
        add.findViewById(R.id.originalOutPrisonTime).performClick();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("submit").performClick();
        SentenceInfoActivity detail = addAndOpen(list, add, R.id.submit_btn, SentenceInfoActivity.class);
        // The work unit shows on the detail's eighth row once the record has loaded.
        idleUntil(() -> content(detail, R.id.resident_item8).equals("红星机械厂"));

        // The edit clears the work unit and also changes the phone, so the phone row can show when
        // the detail has reloaded.
        detail.findViewById(R.id.car_info_edit).performClick();
        AddSentenceActivity edit = next(detail, AddSentenceActivity.class);
        ((EditText) edit.findViewById(R.id.originalWork)).setText("");
        ((EditText) edit.findViewById(R.id.user_phone)).setText("13911112222");
        // This form's update toast has no trailing "！", unlike the other edit forms.
        save(edit, R.id.submit_btn, "更新成功");
        idleUntil(() -> content(detail, R.id.resident_item6).equals("13911112222"));
        // After the reload, the work-unit row must be empty rather than keep the old value.
        assertEquals("", content(detail, R.id.resident_item8));
    }

    /** A resident's cult form shows the record's own former name, not the one another record stored last. */
    @Test
    public void cultFocusFormShowsTheRecordsOwnPreviousName() {
        // A different former name is stored in MMKV under "previousName" before the form is built,
        // so the assertion can tell the two sources apart.
        MainActivity main = loginGrid();
        MMKVUtils.putString("previousName", "赵老三");
        AddCultView form = new AddCultView(main);
        // The record's JSON carries its own previousName, which must win over the stored MMKV
        // value.
        form.setJsonData("{\"previousName\":\"钱老四\"}");
        assertEquals("钱老四", ((EditText) form.findViewById(R.id.user_old_name)).getText().toString());
    }

    /** Editing a resident's drug-addict record keeps the stored crime situation. */
    @Test
    public void drugAddictFocusFormKeepsCrimeSituation() {
        // The drug-addict form view is built directly on MainActivity and filled from JSON, with
        // no register screen involved.
        AddDrugAddictsView form = new AddDrugAddictsView(loginGrid());
        form.setJsonData("{\"concernDegree\":\"1\",\"crimeSituation\":\"曾因盗窃被处理\"}");
        // saveData must return the crime situation exactly as it came in the JSON, even though the
        // field was never touched.
        assertEquals("曾因盗窃被处理", ((AddDrugAddictsBean) form.saveData()).getCrimeSituation());
    }

    /** Clearing the trouble count on a resident's mental-disorder record saves no count. */
    @Test
    public void mentalDisorderFocusFormClearedTroubleCountIsSaved() {
        AddMentalDisordersView form = new AddMentalDisordersView(loginGrid());
        // The record loads with a trouble count of 3, and the count field is then emptied by hand.
        form.setJsonData("{\"riskAssessmentLevel\":\"1\",\"troubleCount\":3}");
        ((EditText) form.findViewById(R.id.troubleCount)).setText("");
        // An emptied count field must save as 0, not as the loaded 3.
        assertEquals(0, ((AddMentalDisordersBean) form.saveData()).getTroubleCount());
    }

    /** Saving a resident's petitioner record without touching its boxes keeps the ticked types, questions and situation. */
    @Test
    public void visitsFocusFormKeepsTickedBoxes() {
        // The record's petition types, questions and current situation are given as
        // comma-separated values such as "1,3".
        AddVisitsView form = new AddVisitsView(loginGrid());
        form.setJsonData("{\"petitionType\":\"1,3\",\"petitionQuestions\":\"2\",\"currentSituation\":\"1\"}");
        ViewGroup situation = form.findViewById(R.id.now_condition_layout);
        // The three checkbox layouts are built asynchronously, so the wait needs all of them to
        // have entries before saveData reads them back.
        idleUntil(() -> situation.getChildCount() > 0 && ((ViewGroup) form.findViewById(R.id.petition_type_layout)).getChildCount() > 0
                && ((ViewGroup) form.findViewById(R.id.petition_question_layout)).getChildCount() > 0);
        // Saving without touching any box must return the same three strings that setJsonData
        // received.
        AddVisitsBean saved = (AddVisitsBean) form.saveData();
        assertEquals("1,3", saved.getPetitionType());
        assertEquals("2", saved.getPetitionQuestions());
        assertEquals("1", saved.getCurrentSituation());
    }

    /** Deleting a filled interest row above an empty one on a petitioner record saves the empty row, not the deleted name. */
    @Test
    public void visitsFocusFormDeletedInterestRowStaysDeleted() {
        MainActivity main = loginGrid();
        AddVisitsView form = new AddVisitsView(main);
        // The view is added to the activity's content so that its RecyclerView is attached and
        // lays out children; getChildCount counts only laid-out rows.
        main.addContentView(form, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Two taps add two empty interest rows.
        form.findViewById(R.id.add_visits_interest).performClick();
        form.findViewById(R.id.add_visits_interest).performClick();
        RecyclerView rows = form.findViewById(R.id.recyclerview);
        idleUntil(() -> rows.getChildCount() == 2);
        ((EditText) rows.getChildAt(0).findViewById(R.id.text_name)).setText("张三");
        rows.getChildAt(0).findViewById(R.id.item_delete).performClick();
        idleUntil(() -> rows.getChildCount() == 1);
        // The one saved interest entry must have an empty name, showing that the deleted row's
        // "张三" was not kept.
        assertEquals("", ((AddVisitsBean) form.saveData()).getVisitsInterestList().get(0).getName());
    }

    /** Each focus group's record card builds, so a resident's page and form can show it. */
    @Test
    public void everyFocusGroupCardBuilds() {
        MainActivity main = loginGrid();
        // Each FocusPeopleType value must return a non-null info view from createInfoView, and the
        // constant's name is the failure message.
        for (FocusPeopleType type : FocusPeopleType.values()) {
            assertNotNull(type.name(), type.createInfoView(main));
        }
    }
}
