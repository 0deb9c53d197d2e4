package com.mf.yunniu.household;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mf.yunniu.AppTestBase;
import com.mf.yunniu.MainActivity;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.activity.TMapActivity;
import com.mf.yunniu.grid.activity.grid.building.AddBuildingActivity;
import com.mf.yunniu.grid.activity.grid.building.BuildingInfoActivity;
import com.mf.yunniu.grid.activity.grid.building.BuildingListActivity;
import com.mf.yunniu.grid.activity.grid.house.HouseInfoActivity;
import com.mf.yunniu.grid.bean.GridModelIconBean;
import com.mf.yunniu.grid.bean.grid.building.BuildingFloorDetailBean;
import com.mf.yunniu.grid.bean.GridModelType;
import com.mf.yunniu.grid.fragment.BuildingInfoFragment;
import com.mf.yunniu.grid.fragment.BuildingListFragment;
import com.mf.yunniu.grid.fragment.HouseBaseInfoFragment;
import com.mf.yunniu.grid.fragment.Home_Fragment;
import com.mf.yunniu.grid.fragment.HouseListFragment;
import com.mf.yunniu.grid.activity.grid.house.AddHouseActivity;
import com.mf.yunniu.view.table.TextItemView;
import org.robolectric.shadows.ShadowToast;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** G17 buildings and houses: add a building with its floor plan, open a room, add a house to it. */
public class BuildingHouseTest extends AppTestBase {

    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    static BuildingListActivity openBuildings() {
        MainActivity main = loginGrid();
        RecyclerView icons = fragment(main, Home_Fragment.class).getView().findViewById(R.id.recyclerview_1);
        idleUntil(() -> icons.getAdapter().getItemCount() > 0);
        BaseQuickAdapter adapter = (BaseQuickAdapter) icons.getAdapter();
        int pos = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (((GridModelIconBean) adapter.getData().get(i)).getType() == GridModelType.BUILDING) {
                pos = i;
            }
        }
        ResidentRegistryTest.clickRow(icons, pos);
        return next(main, BuildingListActivity.class);
    }

    /** Confirms the picker dialog on its first row. */
    static void pickFirst(View field) {
        field.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void addBuildingOpenRoomAddHouse() {
        BuildingListActivity list = openBuildings();
        idleUntil(() -> shownTexts(list).contains("1栋"));
        View buildingTab = fragment(list, BuildingListFragment.class).getView();
        buildingTab.findViewById(R.id.add_btn).performClick();
        AddBuildingActivity add = next(list, AddBuildingActivity.class);
        idleUntil(() -> text(add, R.id.building_item_5).equals("阳光社区"));
        ((EditText) add.findViewById(R.id.building_item_1)).setText("9栋");
        idleUntil(() -> !add.buildingTypeList.isEmpty());
        pickFirst(add.findViewById(R.id.building_item_2));
        assertEquals("普通住宅", text(add, R.id.building_item_2));
        // the location picker page hands back the picked place
        shadowOf(add.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        add.findViewById(R.id.location_btn).performClick();
        Intent map = shadowOf(add).getNextStartedActivity();
        assertEquals(TMapActivity.class.getName(), map.getComponent().getClassName());
        shadowOf(add).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("name", "阳光小区")
                .putExtra("position", "阳光小区9栋").putExtra("lat", "28.45").putExtra("lon", "117.97"));
        pickFirst(add.findViewById(R.id.building_item_6));
        add.findViewById(R.id.radio_build_yes).performClick();
        assertEquals("2", text(add, R.id.building_item_10));
        ((EditText) add.findViewById(R.id.building_item_12)).setText("2");
        ((EditText) add.findViewById(R.id.building_item_13)).setText("2");
        RecyclerView units = add.findViewById(R.id.recyclerview);
        ResidentRegistryTest.listRow(units, 0);
        add.findViewById(R.id.building_info_save).performClick();
        idleUntil(add::isFinishing);

        idleUntil(() -> shownTexts(list).contains("9栋"));
        assertTrue(shownTexts(list).contains("共2单元2层"));

        RecyclerView buildings = buildingTab.findViewById(R.id.recyclerview);
        int pos = -1;
        for (int i = 0; i < buildings.getAdapter().getItemCount(); i++) {
            if ("9栋".equals(((com.mf.yunniu.grid.bean.BulidingBean.DataBean.RowsBean)
                    ((BaseQuickAdapter) buildings.getAdapter()).getData().get(i)).getName())) {
                pos = i;
            }
        }
        ResidentRegistryTest.clickRow(buildings, pos);
        BuildingInfoActivity info = next(list, BuildingInfoActivity.class);
        // the floor plan: the building's two units, each of two floors with two rooms
        RecyclerView unitTabs = fragment(info, BuildingInfoFragment.class).getView().findViewById(R.id.recyclerview1);
        RecyclerView floors = fragment(info, BuildingInfoFragment.class).getView().findViewById(R.id.recyclerview2);
        idleUntil(() -> floors.getAdapter().getItemCount() == 2);
        assertEquals(2, unitTabs.getAdapter().getItemCount());
        View floor1 = null;
        for (int i = 0; i < 2; i++) {
            View row = ResidentRegistryTest.listRow(floors, i);
            if ("1F".equals(((TextView) row.findViewById(R.id.item_floor_number)).getText().toString())) {
                floor1 = row;
            }
        }
        RecyclerView rooms = floor1.findViewById(R.id.floor_recycleview);
        assertEquals(2, rooms.getAdapter().getItemCount());
        View room = ResidentRegistryTest.listRow(rooms, 0);
        assertEquals("101", ((TextView) room.findViewById(R.id.floor_room_number)).getText().toString());
        room.performClick();
        HouseInfoActivity house = next(info, HouseInfoActivity.class);
        idleUntil(() -> shownTexts(house).contains("房号"));
        assertTrue(shownTexts(house).containsAll(java.util.Arrays.asList("阳光第一网格", "9栋", "1单元", "101")));
        house.finish();
        info.finish();

        // a house added on the house tab joins the building's floor plan
        fragment(list, HouseListFragment.class).getView().findViewById(R.id.add_btn).performClick();
        AddHouseActivity addHouse = next(list, AddHouseActivity.class);
        pickFirst(ResidentRegistryTest.row(addHouse, 10302));
        idleUntil(() -> {
            pickFirst(addHouse.findViewById(10303));
            return "9栋".equals(((TextItemView) addHouse.findViewById(10303)).getSelectText());
        });
        idleUntil(() -> {
            pickFirst(addHouse.findViewById(10304));
            return "1单元".equals(((TextItemView) addHouse.findViewById(10304)).getSelectText());
        });
        ((TextItemView) addHouse.findViewById(10305)).getContentView().setText("2");
        ((TextItemView) addHouse.findViewById(10306)).getContentView().setText("203");
        addHouse.findViewById(R.id.car_save_btn).performClick();
        idleUntil(addHouse::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> shownTexts(list).contains("9栋1单元203"));

        ResidentRegistryTest.clickRow(buildings, pos);
        BuildingInfoActivity again = next(list, BuildingInfoActivity.class);
        RecyclerView floors2 = fragment(again, BuildingInfoFragment.class).getView().findViewById(R.id.recyclerview2);
        idleUntil(() -> floors2.getAdapter().getItemCount() == 2);
        for (int i = 0; i < 2; i++) {
            View row = ResidentRegistryTest.listRow(floors2, i);
            if ("2F".equals(((TextView) row.findViewById(R.id.item_floor_number)).getText().toString())) {
                RecyclerView rooms2 = row.findViewById(R.id.floor_recycleview);
                assertEquals(3, rooms2.getAdapter().getItemCount());
                for (Object o : ((BaseQuickAdapter) rooms2.getAdapter()).getData()) {
                    BuildingFloorDetailBean.DataBean r = (BuildingFloorDetailBean.DataBean) o;
                    assertEquals("0", r.getResidentCount());
                    assertTrue(r.getRoom().matches("201|202|203"));
                }
            }
        }
    }
}
