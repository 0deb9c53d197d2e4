/*
 * Drives the resident register of the grid app end to end under Robolectric, using the sign-in,
 * navigation and idling helpers inherited from AppTestBase. Each test signs in to MainActivity,
 * opens the resident list from the home fragment's icon grid through openList, and then steps
 * through the add, detail, edit, delete or draft screens. After each tap it waits with idleUntil
 * until the expected texts appear. The helpers clickRow, row and listRow lay out recycler views at
 * a fixed 1080 by 4000 pixels, so row view holders exist before a row is tapped or read. The list
 * is expected to start at three residents for the default grid account and at one for grid_two.
 */
package com.mf.yunniu.household;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mf.yunniu.AppTestBase;
import com.mf.yunniu.MainActivity;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.activity.DraftListActivity;
import com.mf.yunniu.grid.activity.grid.resident.AddResidentsActivity;
import com.mf.yunniu.grid.activity.grid.resident.GridModelCommonListActivity;
import com.mf.yunniu.grid.activity.grid.resident.ResidentInfoActivity;
import com.mf.yunniu.grid.bean.GridModelIconBean;
import com.mf.yunniu.grid.bean.GridModelType;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.grid.DeptChildrenBean;
import com.mf.yunniu.grid.fragment.GridFragment;
import com.mf.yunniu.grid.fragment.Home_Fragment;
import com.mf.yunniu.view.table.TextItemView;

import java.util.Arrays;

import org.junit.Test;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Resident registry: list, add (sex and birthday from the ID number), detail, edit, delete. */
public class ResidentRegistryTest extends AppTestBase {

    /**
     * Signs in with loginGrid's default account first, then goes on as the two-argument form does.
     */
    static GridModelCommonListActivity openList(GridModelType type) {
        return openList(loginGrid(), type);
    }

    /**
     * Looks for Home_Fragment among the main activity's fragments, then taps the icon whose
     * GridModelIconBean type equals type. When several icons match, the last one wins. When none
     * matches, pos stays -1 and the tap in clickRow finds no view holder.
     */
    static GridModelCommonListActivity openList(MainActivity main, GridModelType type) {
        Home_Fragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Home_Fragment) {
                home = (Home_Fragment) f;
            }
        }
        RecyclerView icons = home.getView().findViewById(R.id.recyclerview_1);
        // The icons load asynchronously, so scanning the adapter before it has items would match
        // nothing.
        idleUntil(() -> icons.getAdapter().getItemCount() > 0);
        BaseQuickAdapter adapter = (BaseQuickAdapter) icons.getAdapter();
        int pos = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (((GridModelIconBean) adapter.getData().get(i)).getType() == type) {
                pos = i;
            }
        }
        clickRow(icons, pos);
        return next(main, GridModelCommonListActivity.class);
    }

    /** Lays the list out as a screen would and taps its row at position. */
    static void clickRow(RecyclerView rv, int position) {
        // The first pass gives the list a size. scrollToPosition only requests the scroll, so the
        // second measure and layout are what bind the row at position. Without that second pass, a
        // row beyond the first 4000 pixels has no view holder to click.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The form row whose column id is id (the table's column ids from the stand-in's seed). */
    static TextItemView row(Activity form, int id) {
        // The form builds its rows only after it loads, so the lookup waits until a view with this
        // id exists; the row's view id is the column id.
        idleUntil(() -> form.findViewById(id) != null);
        return form.findViewById(id);
    }

    /**
     * Uses the same fixed layout as clickRow but does not scroll, so only positions that fit
     * within 4000 pixels return a bound item view.
     */
    static View listRow(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Covers a full round trip: saving takes the count from 3 to 4, the edited phone shows masked
     * in the list, and deleting brings the count back to 3.
     */
    @Test
    public void addResidentShowsInListAndDetailThenDelete() {
        GridModelCommonListActivity list = openList(GridModelType.RESIDENT);
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        // Waits on the total label rather than on the adapter, so the first page has fully arrived
        // before the add button is used.
        idleUntil(() -> shownTexts(list).contains("共计3人"));

        list.findViewById(R.id.add_btn).performClick();
        AddResidentsActivity add = next(list, AddResidentsActivity.class);
        row(add, 10101).getContentView().setText("钱新民");
        // Typing the ID number fills sex and birthday. Characters 7 to 14 of 11010119900307002X
        // are 19900307, which gives 1990-03-07. The 17th digit is 2, which is even and gives 女.
        row(add, 10104).getContentView().setText("11010119900307002X");
        assertEquals("女", row(add, 10102).getSelectText());
        assertEquals("1990-03-07", row(add, 10103).getSelectText());
        row(add, 10105).getContentView().setText("13900001111");
        add.findViewById(R.id.car_save_btn).performClick();
        // Saving finishes the form, and the toast is checked only once the form is closing.
        idleUntil(add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        idleUntil(() -> shownTexts(list).contains("共计4人"));
        assertTrue(shownTexts(list).contains("钱新民"));
        // Finds the new resident's adapter position by name, because the test does not fix the
        // list order; the last match wins.
        int pos = -1;
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if ("钱新民".equals(((ResidentBean.DataBean.RowsBean) ((BaseQuickAdapter) rv.getAdapter()).getData().get(i)).getName())) {
                pos = i;
            }
        }
        // The click is handled by the row's itemLayout child, not by the item view itself.
        listRow(rv, pos).findViewById(R.id.itemLayout).performClick();
        ResidentInfoActivity shown = next(list, ResidentInfoActivity.class);
        idleUntil(() -> shownTexts(shown).contains("11010119900307002X"));
        assertTrue(shownTexts(shown).contains("女"));
        assertTrue(shownTexts(shown).contains("13900001111"));

        // edit: the form comes back filled in, sex still 女 once the dict answers
        shown.findViewById(R.id.car_info_edit).performClick();
        AddResidentsActivity edit = next(shown, AddResidentsActivity.class);
        // The text rows fill from the stored resident, but the sex choices come from a separate
        // dictionary answer. The radio group must therefore have children before its selection can
        // be read.
        idleUntil(() -> "钱新民".equals(row(edit, 10101).getContentText()));
        idleUntil(() -> row(edit, 10102).getRadioGroup().getChildCount() > 0);
        assertEquals("女", row(edit, 10102).getSelectText());
        row(edit, 10105).getContentView().setText("13900002222");
        edit.findViewById(R.id.car_save_btn).performClick();
        idleUntil(edit::isFinishing);
        // The list masks the middle four digits of the phone, so 13900002222 shows as 139****2222.
        // Seeing that text proves the list reloaded after the edit.
        idleUntil(() -> shownTexts(list).contains("139****2222"));
        assertTrue(shownTexts(list).contains("共计4人"));

        // Reuses the position found before the edit, on the assumption that an edit with the count
        // unchanged at 4 keeps the row in place.
        listRow(rv, pos).findViewById(R.id.itemLayout).performClick();
        ResidentInfoActivity info = next(list, ResidentInfoActivity.class);
        idleUntil(() -> shownTexts(info).contains("13900002222"));

        info.findViewById(R.id.car_info_del).performClick();
        // Delete asks for confirmation first, and only the dialog's confirm button removes the
        // resident.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        idleUntil(info::isFinishing);
        idleUntil(() -> shownTexts(list).contains("共计3人"));
        assertFalse(shownTexts(list).contains("钱新民"));
    }

    /**
     * A one-grid account's department filter lists the account's own grid as its first level, and
     * picking it keeps the single resident shown.
     */
    @Test
    public void oneGridAccountPicksItsGridInTheFilter() {
        // grid_two works in 滨河第一网格, which has no department under it; the filter offers the grid itself
        GridModelCommonListActivity list = openList(loginGrid("grid_two", "Grid@2024"), GridModelType.RESIDENT);
        idleUntil(() -> shownTexts(list).containsAll(Arrays.asList("共计1人", "滨河第一网格/全部")));
        list.findViewById(R.id.tv_choose1).performClick();
        // The popup cannot be reached through the activity's views, so it is read from the
        // popupWindow1 field.
        PopupWindow popup = ReflectionHelpers.getField(list, "popupWindow1");
        RecyclerView levels = popup.getContentView().findViewById(R.id.recyclerView2);
        BaseQuickAdapter adapter = (BaseQuickAdapter) levels.getAdapter();
        assertEquals("滨河第一网格", ((DeptChildrenBean.DataBean) adapter.getData().get(0)).getName());
        // Calls the adapter's stored item-click listener directly instead of laying out and
        // tapping the popup's row.
        BaseQuickAdapter.OnItemClickListener pick = ReflectionHelpers.getField(adapter, "mOnItemClickListener");
        pick.onItemClick(adapter, levels, 0);
        // Picking a level closes the popup and reloads the list, which still totals one resident.
        idleUntil(() -> !popup.isShowing() && shownTexts(list).contains("共计1人"));
    }

    /**
     * Covers the draft path. A draft saved with a photo leaves the server list unchanged and
     * appears in the grid tab's drafts list. Reopened and saved, it becomes a real resident whose
     * edit form shows the uploaded photo, and the draft is removed.
     */
    @Test
    public void draftWithPhotoComesBackAndIsSavedForReal() throws Exception {
        MainActivity main = loginGrid();
        GridModelCommonListActivity list = openList(main, GridModelType.RESIDENT);
        idleUntil(() -> shownTexts(list).contains("共计3人"));
        list.findViewById(R.id.add_btn).performClick();
        AddResidentsActivity add = next(list, AddResidentsActivity.class);
        row(add, 10101).getContentView().setText("周草稿");
        row(add, 10104).getContentView().setText("110101198805050011");
        row(add, 10105).getContentView().setText("13900003333");
        // the photo: the picker hands back one compressed picture
        allowCamera();
        row(add, 10106).getImageBtn().performClick();
        returnPhoto(add);
        // The thumbnail becomes visible only once the returned picture is attached to the row.
        assertEquals(View.VISIBLE, row(add, 10106).getShowImageView().getVisibility());
        add.findViewById(R.id.save_draft).performClick();
        // Saving a draft finishes the form at once without waiting on the network, so these checks
        // need no idling.
        assertTrue(add.isFinishing());
        assertEquals("草稿保存完成！", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> true);
        // The count stays at 3 because a draft does not reach the resident list.
        assertTrue(shownTexts(list).contains("共计3人"));

        // the grid tab's drafts list holds it
        main.findViewById(R.id.find).performClick();
        idleUntil(() -> true);
        // Finds the grid tab's fragment the same way openList finds Home_Fragment; the last match
        // wins.
        GridFragment grid = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof GridFragment) {
                grid = (GridFragment) f;
            }
        }
        grid.getView().findViewById(R.id.draft_layout).performClick();
        DraftListActivity drafts = next(main, DraftListActivity.class);
        RecyclerView draftRows = drafts.findViewById(R.id.recyclerview);
        assertEquals(1, draftRows.getAdapter().getItemCount());
        // Laying out the row first creates its views, so shownTexts can read the draft's name and
        // phone.
        View draftRow = listRow(draftRows, 0);
        assertTrue(shownTexts(drafts).containsAll(java.util.Arrays.asList("周草稿", "13900003333")));
        // The save time changes from run to run, so only its prefix is checked.
        assertTrue(shownTexts(drafts).stream().anyMatch(t -> t.startsWith("保存于")));

        // reopened, it comes back filled in and is saved for real: the photo is uploaded, the draft goes
        draftRow.performClick();
        AddResidentsActivity again = next(drafts, AddResidentsActivity.class);
        idleUntil(() -> "周草稿".equals(row(again, 10101).getContentText()));
        assertEquals("110101198805050011", row(again, 10104).getContentText());
        assertEquals("13900003333", row(again, 10105).getContentText());
        // The 17th digit of 110101198805050011 is 1, which is odd, so the restored sex is 男.
        assertEquals("男", row(again, 10102).getSelectText());
        again.findViewById(R.id.car_save_btn).performClick();
        idleUntil(again::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The form's result is handed to the drafts list explicitly. Once the list receives it,
        // the saved draft is dropped and zero rows remain.
        shadowOf(drafts).receiveResult(again.getIntent(), shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        assertEquals(0, draftRows.getAdapter().getItemCount());

        idleUntil(() -> shownTexts(list).contains("共计4人"));
        assertTrue(shownTexts(list).contains("周草稿"));
        int pos = -1;
        for (int i = 0; i < list.<RecyclerView>findViewById(R.id.recyclerview).getAdapter().getItemCount(); i++) {
            if ("周草稿".equals(((ResidentBean.DataBean.RowsBean) ((BaseQuickAdapter) list.<RecyclerView>findViewById(R.id.recyclerview).getAdapter()).getData().get(i)).getName())) {
                pos = i;
            }
        }
        listRow(list.findViewById(R.id.recyclerview), pos).findViewById(R.id.itemLayout).performClick();
        ResidentInfoActivity shown = next(list, ResidentInfoActivity.class);
        idleUntil(() -> shownTexts(shown).contains("110101198805050011"));
        shown.findViewById(R.id.car_info_edit).performClick();
        AddResidentsActivity edit = next(shown, AddResidentsActivity.class);
        // the uploaded photo is the stored resident's avatar
        idleUntil(() -> "周草稿".equals(row(edit, 10101).getContentText()));
        // A visible thumbnail on the edit form shows that the stored resident kept the uploaded
        // photo as its avatar.
        assertEquals(View.VISIBLE, row(edit, 10106).getShowImageView().getVisibility());
    }
}
