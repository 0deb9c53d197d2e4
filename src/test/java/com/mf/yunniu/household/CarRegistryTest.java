/*
 * Drives the car registry screens end to end in one test: it opens the car list through
 * ResidentRegistryTest's helpers, saves a new car in AddCarActivity, checks the list row and
 * CarInfoActivity, then edits the phone and deletes the car. Every step waits for the text it
 * expects before acting on it, so each check sees the data after the save or reload has landed.
 */
package com.mf.yunniu.household;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.mf.yunniu.AppTestBase;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.activity.grid.car.AddCarActivity;
import com.mf.yunniu.grid.activity.grid.car.CarInfoActivity;
import com.mf.yunniu.grid.activity.grid.resident.GridModelCommonListActivity;
import com.mf.yunniu.grid.bean.GridModelType;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Car registry: add a car, see it in the list and its detail, edit it, delete it. */
public class CarRegistryTest extends AppTestBase {

    @Test
    public void addCarShowsInListAndDetailThenEditAndDelete() {
        GridModelCommonListActivity list = ResidentRegistryTest.openList(GridModelType.CAR);
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        // Waits until some shown text ends with 辆, so add is tapped only after the list has
        // rendered once.
        idleUntil(() -> shownTexts(list).stream().anyMatch(t -> t.endsWith("辆")));

        list.findViewById(R.id.add_btn).performClick();
        AddCarActivity add = next(list, AddCarActivity.class);
        // the number plate is required
        ResidentRegistryTest.row(add, 10402).getContentView().setText("周车主");
        // A save with only row 10402 filled must be rejected with this toast and leave the form
        // open; the second save on the same form then succeeds.
        add.findViewById(R.id.car_save_btn).performClick();
        assertEquals("请填写车牌号", ShadowToast.getTextOfLatestToast());
        ResidentRegistryTest.row(add, 10401).getContentView().setText("赣E12345");
        ResidentRegistryTest.row(add, 10403).getContentView().setText("13900003333");
        add.findViewById(R.id.car_save_btn).performClick();
        // Reading the toast only once the form is finishing makes sure it is the success toast and
        // not the earlier rejection.
        idleUntil(add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        idleUntil(() -> shownTexts(list).contains("赣E12345"));
        assertTrue(shownTexts(list).containsAll(java.util.Arrays.asList("周车主", "13900003333")));
        // Row 0 is expected to be the car just added.
        ResidentRegistryTest.listRow(rv, 0).findViewById(R.id.itemLayout).performClick();
        CarInfoActivity info = next(list, CarInfoActivity.class);
        idleUntil(() -> shownTexts(info).contains("赣E12345"));
        // 阳光社区 was never typed into the form, yet the detail must show it.
        assertTrue(shownTexts(info).containsAll(java.util.Arrays.asList("周车主", "13900003333", "阳光社区")));

        info.findViewById(R.id.car_info_edit).performClick();
        AddCarActivity edit = next(info, AddCarActivity.class);
        // The edit form loads the saved car first; waiting on row 10402 keeps that load from
        // overwriting the new phone typed next.
        idleUntil(() -> "周车主".equals(ResidentRegistryTest.row(edit, 10402).getContentText()));
        ResidentRegistryTest.row(edit, 10403).getContentView().setText("13900004444");
        edit.findViewById(R.id.car_save_btn).performClick();
        idleUntil(edit::isFinishing);
        idleUntil(() -> shownTexts(list).contains("13900004444"));
        // The old phone must be gone, so the edit replaced the car's data rather than listing a
        // second car.
        assertFalse(shownTexts(list).contains("13900003333"));

        ResidentRegistryTest.listRow(rv, 0).findViewById(R.id.itemLayout).performClick();
        CarInfoActivity again = next(list, CarInfoActivity.class);
        idleUntil(() -> shownTexts(again).contains("13900004444"));
        again.findViewById(R.id.car_info_del).performClick();
        // Delete goes through a confirmation dialog; only its confirm button removes the car.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        idleUntil(again::isFinishing);
        idleUntil(() -> !shownTexts(list).contains("赣E12345"));
    }
}
