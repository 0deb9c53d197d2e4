/*
 * Exercises the agency (ORGAN) registry through its list, add form, detail and edit screens. It
 * reuses the list and form-row helpers of ResidentRegistryTest and pickFirst from
 * BuildingHouseTest. The first test creates an agency, checks it in the list and the detail,
 * renames its contact, then deletes it. The second saves an agency in 1栋1单元101 and checks that the
 * house screen's agency page lists it before and after the activity is recreated. The third adds a
 * photo and removes it before saving. agencies collects names from every HouseAgencyListFragment
 * that has a view.
 */
package com.mf.yunniu.household;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mf.yunniu.AppTestBase;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.activity.grid.house.HouseInfoActivity;
import com.mf.yunniu.grid.activity.grid.mechanism.AddMechanismActivity;
import com.mf.yunniu.grid.activity.grid.mechanism.MechanismActivity;
import com.mf.yunniu.grid.activity.grid.resident.GridModelCommonListActivity;
import com.mf.yunniu.grid.bean.GridModelType;
import com.mf.yunniu.grid.bean.grid.building.HouseAgencyListBean;
import com.mf.yunniu.grid.fragment.HouseAgencyListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Agency registry: add an agency in a house, see it in the list and its detail, edit it, delete it. */
public class AgencyRegistryTest extends AppTestBase {

    @Test
    public void addAgencyShowsInListAndDetailThenEditAndDelete() {
        GridModelCommonListActivity list = ResidentRegistryTest.openList(GridModelType.ORGAN);
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        // The list must show its 机构类型 label before the add button is used.
        idleUntil(() -> shownTexts(list).contains("机构类型"));

        list.findViewById(R.id.add_btn).performClick();
        AddMechanismActivity add = next(list, AddMechanismActivity.class);
        // Form rows are found by numeric view id: 10501 takes the name, 10503 the contact and
        // 10504 the phone.
        ResidentRegistryTest.row(add, 10501).getContentView().setText("阳光便利店");
        // The type picker's choices arrive later, so the pick is retried on each pass until the
        // selection reads 企业.
        idleUntil(() -> {
            BuildingHouseTest.pickFirst(add.findViewById(10502));
            return "企业".equals(ResidentRegistryTest.row(add, 10502).getSelectText());
        });
        ResidentRegistryTest.row(add, 10503).getContentView().setText("吴老板");
        ResidentRegistryTest.row(add, 10504).getContentView().setText("13900005555");
        // 10507 is picked once; 10508 is then retried until its selection is non-empty, since its
        // choices come in later.
        BuildingHouseTest.pickFirst(add.findViewById(10507));
        idleUntil(() -> {
            BuildingHouseTest.pickFirst(add.findViewById(10508));
            return !ResidentRegistryTest.row(add, 10508).getSelectText().isEmpty();
        });
        // The picked house text is kept to check the detail page and, after the edit, that it was
        // kept.
        String house = ResidentRegistryTest.row(add, 10508).getSelectText();
        add.findViewById(R.id.car_save_btn).performClick();
        // The form finishes itself once saved, and only then is the toast checked.
        idleUntil(add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        idleUntil(() -> shownTexts(list).contains("阳光便利店"));
        assertTrue(shownTexts(list).containsAll(Arrays.asList("企业", "吴老板", "13900005555")));
        // The click goes to itemLayout inside the row, not to the row view itself.
        ResidentRegistryTest.listRow(rv, 0).findViewById(R.id.itemLayout).performClick();
        MechanismActivity info = next(list, MechanismActivity.class);
        // the type's label comes from the dictionary's own reply, which may land after the record's
        idleUntil(() -> shownTexts(info).containsAll(Arrays.asList("阳光便利店", "企业")));
        assertTrue(shownTexts(info).containsAll(Arrays.asList("企业", "吴老板", house, "阳光第一网格")));

        // Edit opens the same form class prefilled; waiting for 吴老板 keeps the rename from being
        // overwritten when the record loads.
        info.findViewById(R.id.car_info_edit).performClick();
        AddMechanismActivity edit = next(info, AddMechanismActivity.class);
        idleUntil(() -> "吴老板".equals(ResidentRegistryTest.row(edit, 10503).getContentText()));
        ResidentRegistryTest.row(edit, 10503).getContentView().setText("郑老板");
        edit.findViewById(R.id.car_save_btn).performClick();
        idleUntil(edit::isFinishing);
        idleUntil(() -> shownTexts(list).contains("郑老板"));

        ResidentRegistryTest.listRow(rv, 0).findViewById(R.id.itemLayout).performClick();
        MechanismActivity again = next(list, MechanismActivity.class);
        idleUntil(() -> shownTexts(again).contains("郑老板"));
        assertTrue(shownTexts(again).contains(house));
        // Delete asks for confirmation; btn_confirm on the latest dialog carries it out, and the
        // detail screen finishes when done.
        again.findViewById(R.id.car_info_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        idleUntil(again::isFinishing);
        idleUntil(() -> !shownTexts(list).contains("阳光便利店"));
    }

    @Test
    public void houseAgencyPageSurvivesBeingRebuilt() {
        GridModelCommonListActivity list = ResidentRegistryTest.openList(GridModelType.ORGAN);
        idleUntil(() -> shownTexts(list).contains("机构类型"));
        list.findViewById(R.id.add_btn).performClick();
        AddMechanismActivity add = next(list, AddMechanismActivity.class);
        ResidentRegistryTest.row(add, 10501).getContentView().setText("阳光便利店");
        BuildingHouseTest.pickFirst(add.findViewById(10507));
        idleUntil(() -> {
            BuildingHouseTest.pickFirst(add.findViewById(10508));
            return "1栋1单元101".equals(ResidentRegistryTest.row(add, 10508).getSelectText());
        });
        add.findViewById(R.id.car_save_btn).performClick();
        idleUntil(add::isFinishing);

        // the house's screen has the agency page, and keeps it when a turn of the phone rebuilds the screen
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HouseInfoActivity.class).putExtra("id", 1);
        // Built through a Robolectric controller so recreate() can be called; 1 is passed as the
        // id extra.
        ActivityController<HouseInfoActivity> house = Robolectric.buildActivity(HouseInfoActivity.class, open).setup();
        // The agency saved above must be listed before the rebuild and again after it.
        idleUntil(() -> agencies(house.get()).contains("阳光便利店"));
        // recreate() makes a new activity instance, so each read goes through house.get() to reach
        // the current one.
        house.recreate();
        idleUntil(() -> agencies(house.get()).contains("阳光便利店"));
    }

    /** The agency names the house screen's agency page lists. */
    static List<String> agencies(HouseInfoActivity house) {
        List<String> out = new ArrayList<>();
        for (Fragment f : house.getSupportFragmentManager().getFragments()) {
            // Fragments without a view are skipped, since a fragment can be attached before its
            // view exists.
            if (f instanceof HouseAgencyListFragment && f.getView() != null) {
                RecyclerView rv = f.getView().findViewById(R.id.event_recyclerView);
                // Raw adapter; each item is cast to HouseAgencyListBean.DataBean and only its name
                // is kept.
                for (Object o : ((BaseQuickAdapter) rv.getAdapter()).getData()) {
                    out.add(((HouseAgencyListBean.DataBean) o).getName());
                }
            }
        }
        return out;
    }

    /** A photo picked on the new agency's form and deleted again is gone: the agency is saved without a picture. */
    @Test
    public void pickedPhotoDeletedBeforeSave() throws Exception {
        GridModelCommonListActivity list = ResidentRegistryTest.openList(GridModelType.ORGAN);
        idleUntil(() -> shownTexts(list).contains("机构类型"));
        list.findViewById(R.id.add_btn).performClick();
        AddMechanismActivity add = next(list, AddMechanismActivity.class);
        ResidentRegistryTest.row(add, 10501).getContentView().setText("阳光便利店");
        // 10509 is the photo row, and gv_pic is its grid of thumbnails.
        GridView photos = ResidentRegistryTest.row(add, 10509).findViewById(R.id.gv_pic);
        addPhoto(add, photos);
        // addPhoto must leave exactly one image in the row.
        assertEquals(1, ResidentRegistryTest.row(add, 10509).getImages().size());
        // The grid is measured and laid out by hand at 1080 wide so that child 0 exists for the
        // delete tap.
        photos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        photos.layout(0, 0, 1080, 4000);
        // iv_delete in the first thumbnail must empty the row's images before saving.
        photos.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        assertTrue(ResidentRegistryTest.row(add, 10509).getImages().isEmpty());
        add.findViewById(R.id.car_save_btn).performClick();
        idleUntil(add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }
}
