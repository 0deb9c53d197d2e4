/*
 * Robolectric tests for lost-and-found posts, opened from the tile at position 4 of
 * R.id.recyclerview4. A post is created on AddLostFoundActivity and then checked in the public
 * list, in my history (reached through seach_type) and on the item's own page, where it can be
 * taken down or edited. The helpers are used in a fixed order: postedItem creates one item named
 * 蓝色雨伞 and opens its history page, edit opens that item's form and waits for the saved name, and
 * pictures and deletePicture read and change the form's photo grid. Other tests check history
 * paging and a page rebuilt by recreate.
 */
package com.mf.yunniu.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.mf.yunniu.R;
import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.resident.activity.service.property.AddLostFoundActivity;
import com.mf.yunniu.resident.activity.service.property.LostAndFoundActivity;
import com.mf.yunniu.resident.activity.service.property.LostFoundDetailActivity;
import com.mf.yunniu.resident.activity.service.property.LostFoundHistoryDetailActivity;
import com.mf.yunniu.resident.activity.service.property.LostHistoryActivity;
import com.mf.yunniu.resident.fragment.resident.LostAuditFragment;
import com.mf.yunniu.utils.MMKVUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LostAndFoundTest extends ServiceTestBase {

    /** A found item with place, time and photo is listed with the time picked, shows in my history, and can be taken down. */
    @Test
    public void foundItemIsListedThenTakenDownFromHistory() throws Exception {
        LostAndFoundActivity list = openTile(R.id.recyclerview4, 4, LostAndFoundActivity.class);
        list.findViewById(R.id.add_btn).performClick();
        AddLostFoundActivity form = next(list, AddLostFoundActivity.class);
        // pick is tapped before any field is filled, as postedItem also does.
        form.findViewById(R.id.pick).performClick();
        ((EditText) form.findViewById(R.id.lost_name)).setText("黑色钱包");
        form.findViewById(R.id.lost_time_content).performClick();
        // The time dialog's confirm view is found by its tag on the dialog's decor view. The text
        // it writes into lost_time_content is kept in picked, so the list, the detail and the
        // history can be compared against the same value.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("submit").performClick();
        String picked = ((TextView) form.findViewById(R.id.lost_time_content)).getText().toString();
        // GPS is switched on in the shadow location manager before the address row is tapped, so
        // that tap runs with a GPS provider enabled.
        shadowOf((LocationManager) form.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        form.findViewById(R.id.lost_address_content).performClick();
        pickPlace(form, "阳光小区南门");
        ((EditText) form.findViewById(R.id.lost_content)).setText("内有门禁卡");
        addPhoto(form, form.findViewById(R.id.gv_pic));
        form.findViewById(R.id.tv_ok).performClick();
        idleUntil(form::isFinishing);
        assertEquals("提交成功，等待认证", ShadowToast.getTextOfLatestToast());

        // After pick_layout is tapped, the list must hold exactly this one new post, and its row
        // must show the picked time.
        list.findViewById(R.id.pick_layout).performClick();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        idleUntil(() -> rowCount(rows) == 1);
        assertTrue(shownTexts(list).contains(picked));
        clickRow(rows, 0);
        LostFoundDetailActivity detail = next(list, LostFoundDetailActivity.class);
        TextView place = detail.findViewById(R.id.lost_found_address);
        idleUntil(() -> place.getText().toString().equals("阳光小区南门"));
        // The detail's time must equal the text the form showed after the dialog, so a format
        // difference between the two screens fails here.
        assertEquals(picked, ((TextView) detail.findViewById(R.id.lost_found_time)).getText().toString());

        list.findViewById(R.id.seach_type).performClick();
        LostHistoryActivity history = next(list, LostHistoryActivity.class);
        RecyclerView mine = history.findViewById(R.id.recyclerview);
        idleUntil(() -> rowCount(mine) == 1);
        assertTrue(shownTexts(history).contains(picked));
        clickRow(mine, 0);
        LostFoundHistoryDetailActivity mineDetail = next(history, LostFoundHistoryDetailActivity.class);
        View soldOut = mineDetail.findViewById(R.id.sold_out);
        // The take-down control is visible while the item is listed. After confirmation it is
        // hidden and update_text turns into the relist label.
        assertEquals(View.VISIBLE, soldOut.getVisibility());
        soldOut.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        TextView update = mineDetail.findViewById(R.id.update_text);
        idleUntil(() -> update.getText().toString().equals("修改并重新上架"));
        assertEquals(View.GONE, soldOut.getVisibility());

        // pick_layout is tapped again to reload the list, which must now be empty because the only
        // post was taken down.
        list.findViewById(R.id.pick_layout).performClick();
        idleUntil(() -> rowCount(rows) == 0);
    }

    /** Posts a found item with `photos` pictures and opens its page in my history. */
    private static LostFoundHistoryDetailActivity postedItem(int photos) throws Exception {
        LostAndFoundActivity list = openTile(R.id.recyclerview4, 4, LostAndFoundActivity.class);
        list.findViewById(R.id.add_btn).performClick();
        AddLostFoundActivity form = next(list, AddLostFoundActivity.class);
        form.findViewById(R.id.pick).performClick();
        ((EditText) form.findViewById(R.id.lost_name)).setText("蓝色雨伞");
        // Every photo is preceded by a sleep, so even the first waits out a pick made earlier by
        // another helper.
        for (int i = 0; i < photos; i++) {
            Thread.sleep(800); // as a user would: the picker ignores a pick within 800 ms of the last
            addPhoto(form, form.findViewById(R.id.gv_pic));
        }
        form.findViewById(R.id.tv_ok).performClick();
        idleUntil(form::isFinishing);

        list.findViewById(R.id.seach_type).performClick();
        LostHistoryActivity history = next(list, LostHistoryActivity.class);
        RecyclerView mine = history.findViewById(R.id.recyclerview);
        // The new item is the only one in my history, so row 0 is the item just posted.
        idleUntil(() -> rowCount(mine) == 1);
        clickRow(mine, 0);
        return next(history, LostFoundHistoryDetailActivity.class);
    }

    /** Opens the item's edit form and waits until it is loaded. */
    private static AddLostFoundActivity edit(LostFoundHistoryDetailActivity detail) throws Exception {
        detail.findViewById(R.id.update_text).performClick();
        AddLostFoundActivity form = next(detail, AddLostFoundActivity.class);
        EditText name = form.findViewById(R.id.lost_name);
        // The form loads the saved item asynchronously. The name set by postedItem showing up
        // marks that loading has finished.
        idleUntil(() -> name.getText().toString().equals("蓝色雨伞"));
        Thread.sleep(800); // as a user would: a saved form closes only 500 ms after the last form closed
        return form;
    }

    /** The pictures a form's grid shows, less its add cell. */
    private static int pictures(AddLostFoundActivity form) {
        return ((GridView) form.findViewById(R.id.gv_pic)).getAdapter().getCount() - 1;
    }

    /**
     * GridView creates child views only during layout, so the grid is measured and laid out first;
     * otherwise getChildAt returns null. position is the grid cell that holds the picture.
     */
    private static void deletePicture(AddLostFoundActivity form, int position) {
        GridView grid = form.findViewById(R.id.gv_pic);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 4000);
        grid.getChildAt(position).findViewById(R.id.iv_delete).performClick();
    }

    /** A picture deleted while editing an item stays deleted once the edit is saved. */
    @Test
    public void pictureDeletedInEditStaysDeleted() throws Exception {
        LostFoundHistoryDetailActivity detail = postedItem(2);
        AddLostFoundActivity form = edit(detail);
        // postedItem(2) saved two photos, so the form starts with two. One is deleted, and after
        // the save a fresh edit form must show one.
        assertEquals(2, pictures(form));
        deletePicture(form, 0);
        form.findViewById(R.id.tv_ok).performClick();
        idleUntil(form::isFinishing);
        assertEquals(1, pictures(edit(detail)));
    }

    /** An edit saves when a picture added to it is removed again, and keeps the item's own pictures. */
    @Test
    public void editSavesAfterAddedPictureIsRemoved() throws Exception {
        LostFoundHistoryDetailActivity detail = postedItem(1);
        AddLostFoundActivity form = edit(detail);
        // The item was posted with one photo, and a second is added here. The cell at position 1
        // is then deleted, so a fresh edit form must still show the item's one original photo.
        addPhoto(form, form.findViewById(R.id.gv_pic));
        deletePicture(form, 1);
        form.findViewById(R.id.tv_ok).performClick();
        idleUntil(form::isFinishing);
        assertEquals(1, pictures(edit(detail)));
    }

    /** My history, loaded to its second page, shows each item once after coming back from an item's page. */
    @Test
    public void historyShowsEachItemOnceAfterReturning() {
        LostAndFoundActivity list = openTile(R.id.recyclerview4, 4, LostAndFoundActivity.class);
        ResApiService api = NetworkApi.createService(ResApiService.class);
        // Twenty-one items are saved straight through the API with stuffStatus 2 and the
        // resident's deptId. That is one more than the 20 rows history shows before load-more, so
        // the second page holds exactly one.
        for (int i = 0; i < 21; i++) {
            api.saveLostFound(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"name\":\"钥匙" + i
                    + "\",\"stuffStatus\":2,\"deptId\":" + MMKVUtils.getInteger("deptId", 0) + "}")).blockingFirst();
        }
        list.findViewById(R.id.seach_type).performClick();
        LostHistoryActivity history = next(list, LostHistoryActivity.class);
        RecyclerView mine = history.findViewById(R.id.recyclerview);
        idleFor(1000); // both first-page answers (create and resume) are in
        idleUntil(() -> rowCount(mine) == 20);
        // onLoadMore is called directly with the page's refresh layout instead of a drag, fetching
        // the second page: 20 + 1 = 21 rows.
        history.onLoadMore((SmartRefreshLayout) history.findViewById(R.id.refreshlayout));
        idleUntil(() -> rowCount(mine) == 21);

        clickRow(mine, 0);
        next(history, LostFoundHistoryDetailActivity.class);
        // Pausing and resuming history acts out coming back from the item page. The wait ends at
        // the first count other than 21, and it must be 20; a count above 20 would mean rows were
        // duplicated.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(history);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(history);
        idleUntil(() -> rowCount(mine) != 21);
        assertEquals(20, rowCount(mine));
    }

    /** My item's page still shows the item and lists its submission when a turn of the phone rebuilds the page, and can take it down. */
    @Test
    public void reviewPageSurvivesBeingRebuilt() throws Exception {
        // A second page for the same item is built from the intent of the page postedItem opened.
        // It runs under an ActivityController, so recreate can rebuild it as a configuration
        // change would.
        ActivityController<LostFoundHistoryDetailActivity> detail =
                Robolectric.buildActivity(LostFoundHistoryDetailActivity.class, postedItem(1).getIntent()).setup();
        // reviews returns -1 until the review fragment has a view, so this wait covers both the
        // fragment attaching and its single row loading.
        idleUntil(() -> reviews(detail.get()) == 1);
        // recreate destroys and rebuilds the activity and its fragments. The second wait checks
        // that the restored review tab lists the submission again.
        detail.recreate();
        idleUntil(() -> reviews(detail.get()) == 1);
        // the detail tab shows the same item, and taking it down reloads both restored tabs
        idleUntil(() -> shownTexts(detail.get()).contains("蓝色雨伞"));
        // Views are fetched from detail.get() after recreate, because the views of the old
        // instance no longer belong to the page on screen.
        detail.get().findViewById(R.id.sold_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        TextView update = detail.get().findViewById(R.id.update_text);
        idleUntil(() -> update.getText().toString().equals("修改并重新上架"));
    }

    /** How many rows the item page's review tab lists. */
    private static int reviews(LostFoundHistoryDetailActivity detail) {
        // Fragments whose view is not created yet are skipped, so -1 means the review tab is not
        // ready, while 0 means it is ready and empty.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof LostAuditFragment && f.getView() != null) {
                return rowCount(f.getView().findViewById(R.id.recyclerview));
            }
        }
        return -1;
    }
}
