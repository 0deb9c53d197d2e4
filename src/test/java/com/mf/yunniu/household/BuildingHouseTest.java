/*
 * Covers the building and house screens reached from the home tab's BUILDING icon. The tests add
 * and edit buildings with their units, floors and rooms, add houses that join a building's floor
 * plan, filter the building list by grid, and rebuild house and building detail screens. Most
 * tests start from openBuildings, and each screen fills from asynchronous replies, so every step
 * waits on shownTexts or idleUntil before acting. fragment finds a screen's fragment by class,
 * pickFirst confirms a picker dialog, openBuilding opens a building by name, and plan flattens a
 * floor plan into floor:room strings that several tests compare as sets.
 */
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
import com.mf.yunniu.grid.activity.grid.building.EditBuildingActivity;
import com.mf.yunniu.grid.fragment.EditBuildingFloorFragment;
import com.mf.yunniu.grid.activity.grid.house.HouseInfoActivity;
import com.mf.yunniu.grid.bean.GridModelIconBean;
import com.mf.yunniu.grid.bean.grid.building.BuildingFloorDetailBean;
import com.mf.yunniu.grid.bean.GridModelType;
import com.mf.yunniu.grid.fragment.BuildingInfoFragment;
import com.mf.yunniu.grid.fragment.BuildingListFragment;
import com.mf.yunniu.grid.fragment.HouseBaseInfoFragment;
import com.mf.yunniu.grid.fragment.HouseResidentInfoFragment;
import com.mf.yunniu.grid.fragment.ImageFragment;
import com.mf.yunniu.grid.fragment.Home_Fragment;
import com.mf.yunniu.grid.fragment.HouseListFragment;
import com.mf.yunniu.grid.activity.grid.house.AddHouseActivity;
import com.mf.yunniu.view.table.TextItemView;
import org.robolectric.shadows.ShadowToast;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Buildings and houses: add a building with its floor plan, open a room, add a house to it. */
public class BuildingHouseTest extends AppTestBase {

    /**
     * Returns the first top-level fragment of the given class; child fragments are not searched,
     * and none found fails the test with AssertionError.
     */
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    static BuildingListActivity openBuildings() {
        return openBuildings(loginGrid());
    }

    /**
     * Waits for the home tab's icon list, then taps the icon whose type is GridModelType.BUILDING
     * and returns the BuildingListActivity it starts.
     */
    static BuildingListActivity openBuildings(MainActivity main) {
        RecyclerView icons = fragment(main, Home_Fragment.class).getView().findViewById(R.id.recyclerview_1);
        idleUntil(() -> icons.getAdapter().getItemCount() > 0);
        BaseQuickAdapter adapter = (BaseQuickAdapter) icons.getAdapter();
        // pos keeps the last matching index; if no icon has type BUILDING it stays -1 and clickRow
        // receives that.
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
        // The button is taken from the latest dialog, so the field's click must open its picker at
        // once or an older dialog would be confirmed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
    }

    static String text(Activity a, int id) {
        // Casts the view to TextView; an id that matches no view fails with NullPointerException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void addBuildingOpenRoomAddHouse() {
        BuildingListActivity list = openBuildings();
        // 1栋 must show before the building tab's add button is used.
        idleUntil(() -> shownTexts(list).contains("1栋"));
        // buildingTab is kept so the same list can be searched for 9栋 after saving.
        View buildingTab = fragment(list, BuildingListFragment.class).getView();
        buildingTab.findViewById(R.id.add_btn).performClick();
        AddBuildingActivity add = next(list, AddBuildingActivity.class);
        // The community field is filled asynchronously; the form is used only after it reads 阳光社区.
        idleUntil(() -> text(add, R.id.building_item_5).equals("阳光社区"));
        ((EditText) add.findViewById(R.id.building_item_1)).setText("9栋");
        // buildingTypeList is read directly from the activity; the type picker is opened only once
        // it has entries.
        idleUntil(() -> !add.buildingTypeList.isEmpty());
        pickFirst(add.findViewById(R.id.building_item_2));
        assertEquals("普通住宅", text(add, R.id.building_item_2));
        // the location picker page hands back the picked place
        shadowOf(add.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The click must start TMapActivity; its result is handed back by hand through
        // receiveResult, with name, position, lat and lon as string extras.
        add.findViewById(R.id.location_btn).performClick();
        Intent map = shadowOf(add).getNextStartedActivity();
        assertEquals(TMapActivity.class.getName(), map.getComponent().getClassName());
        shadowOf(add).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("name", "阳光小区")
                .putExtra("position", "阳光小区9栋").putExtra("lat", "28.45").putExtra("lon", "117.97"));
        pickFirst(add.findViewById(R.id.building_item_6));
        // Turning units on must fill building_item_10 with 2.
        add.findViewById(R.id.radio_build_yes).performClick();
        assertEquals("2", text(add, R.id.building_item_10));
        ((EditText) add.findViewById(R.id.building_item_12)).setText("2");
        ((EditText) add.findViewById(R.id.building_item_13)).setText("2");
        RecyclerView units = add.findViewById(R.id.recyclerview);
        ResidentRegistryTest.listRow(units, 0);
        add.findViewById(R.id.building_info_save).performClick();
        idleUntil(add::isFinishing);

        // The row must read 共2单元2层, from the 2 units and 2 floors typed into building_item_12 and
        // building_item_13.
        idleUntil(() -> shownTexts(list).contains("9栋"));
        assertTrue(shownTexts(list).contains("共2单元2层"));

        RecyclerView buildings = buildingTab.findViewById(R.id.recyclerview);
        // Same last-match search as openBuildings, by name; if 9栋 is missing, clickRow gets -1.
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
        // Two floor rows are awaited; the unit tabs and rooms are then read without waiting.
        idleUntil(() -> floors.getAdapter().getItemCount() == 2);
        assertEquals(2, unitTabs.getAdapter().getItemCount());
        View floor1 = null;
        // Floors are not assumed to be in order: the loop keeps the row labelled 1F wherever it
        // sits.
        for (int i = 0; i < 2; i++) {
            View row = ResidentRegistryTest.listRow(floors, i);
            if ("1F".equals(((TextView) row.findViewById(R.id.item_floor_number)).getText().toString())) {
                floor1 = row;
            }
        }
        RecyclerView rooms = floor1.findViewById(R.id.floor_recycleview);
        assertEquals(2, rooms.getAdapter().getItemCount());
        // Room 0 of 1F must be 101, and tapping it opens that house.
        View room = ResidentRegistryTest.listRow(rooms, 0);
        assertEquals("101", ((TextView) room.findViewById(R.id.floor_room_number)).getText().toString());
        room.performClick();
        HouseInfoActivity house = next(info, HouseInfoActivity.class);
        idleUntil(() -> shownTexts(house).contains("房号"));
        assertTrue(shownTexts(house).containsAll(java.util.Arrays.asList("阳光第一网格", "9栋", "1单元", "101")));
        // Both detail screens are closed before the house tab of the list is used.
        house.finish();
        info.finish();

        // a house added on the house tab joins the building's floor plan
        fragment(list, HouseListFragment.class).getView().findViewById(R.id.add_btn).performClick();
        AddHouseActivity addHouse = next(list, AddHouseActivity.class);
        // 10302 takes its first choice; 10303 and 10304 are retried until they show 9栋 and 1单元, as
        // their choices arrive later.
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
        // Floor 2 and room 203 were typed into 10305 and 10306, so the list must then show
        // 9栋1单元203.
        addHouse.findViewById(R.id.car_save_btn).performClick();
        idleUntil(addHouse::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> shownTexts(list).contains("9栋1单元203"));

        // pos is the 9栋 index found earlier, reused on the same list.
        ResidentRegistryTest.clickRow(buildings, pos);
        BuildingInfoActivity again = next(list, BuildingInfoActivity.class);
        RecyclerView floors2 = fragment(again, BuildingInfoFragment.class).getView().findViewById(R.id.recyclerview2);
        idleUntil(() -> floors2.getAdapter().getItemCount() == 2);
        // 2F must now hold three rooms, each 201, 202 or 203, all with resident count "0".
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
        again.finish();

        // the editor holds the house added since: a room with no one in it goes, the building is renamed
        BuildingInfoActivity third = openBuilding(list, "9栋");
        fragment(third, BuildingInfoFragment.class).getView().findViewById(R.id.ll_edit_btn).performClick();
        EditBuildingActivity edit = next(third, EditBuildingActivity.class);
        // fragment() does not wait, so the editor's floor fragment is awaited until it has a view.
        idleUntil(() -> edit.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof EditBuildingFloorFragment && f.getView() != null));
        RecyclerView editFloors = fragment(edit, EditBuildingFloorFragment.class).getView().findViewById(R.id.recyclerview2);
        RecyclerView rooms2F = null;
        for (int i = 0; i < editFloors.getAdapter().getItemCount(); i++) {
            View row = ResidentRegistryTest.listRow(editFloors, i);
            if ("2F".equals(((TextView) row.findViewById(R.id.item_floor_number)).getText().toString())) {
                rooms2F = row.findViewById(R.id.floor_recycleview);
            }
        }
        assertEquals(3, rooms2F.getAdapter().getItemCount());
        // Row 0 is bound and the list scrolled to position 1 before row 1's delete icon is tapped;
        // the count going from 3 to 2 confirms the removal.
        ResidentRegistryTest.listRow(rooms2F, 0);
        rooms2F.scrollToPosition(1);
        ResidentRegistryTest.listRow(rooms2F, 1).findViewById(R.id.iv_delete).performClick();
        // A final copy is needed for the lambda, since rooms2F is assigned inside the loop.
        RecyclerView shownRooms = rooms2F;
        idleUntil(() -> shownRooms.getAdapter().getItemCount() == 2);
        ((EditText) edit.findViewById(R.id.building_item_1)).setText("9号楼");
        edit.findViewById(R.id.btn_save).performClick();
        idleUntil(edit::isFinishing);
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
        // the detail page it came from reloads; the list shows the new name once pulled down
        idleUntil(() -> shownTexts(third).contains("9号楼") && plan(third).size() == 4);
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("1F:101", "1F:102", "2F:201", "2F:203")),
                new java.util.HashSet<>(plan(third)));
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) fragment(list, BuildingListFragment.class).getView()
                .findViewById(R.id.refreshlayout)).autoRefresh();
        // autoRefresh on the building tab's refresh layout reloads the list, and only then must
        // 9号楼 show.
        idleUntil(() -> shownTexts(list).contains("9号楼"));
    }

    /** Opens the building of this name from the list's building tab. */
    static BuildingInfoActivity openBuilding(BuildingListActivity list, String name) {
        // Waits until the name is shown, then takes the last matching index; a name not in the
        // adapter gives -1.
        RecyclerView buildings = fragment(list, BuildingListFragment.class).getView().findViewById(R.id.recyclerview);
        idleUntil(() -> shownTexts(list).contains(name));
        int pos = -1;
        for (int i = 0; i < buildings.getAdapter().getItemCount(); i++) {
            if (name.equals(((com.mf.yunniu.grid.bean.BulidingBean.DataBean.RowsBean)
                    ((BaseQuickAdapter) buildings.getAdapter()).getData().get(i)).getName())) {
                pos = i;
            }
        }
        ResidentRegistryTest.clickRow(buildings, pos);
        return next(list, BuildingInfoActivity.class);
    }

    /** The rooms the floor plan shows on each floor of its first unit, as "1F:101", in the order shown. */
    static java.util.List<String> plan(BuildingInfoActivity info) {
        RecyclerView floors = fragment(info, BuildingInfoFragment.class).getView().findViewById(R.id.recyclerview2);
        java.util.List<String> out = new java.util.ArrayList<>();
        // Each floor row in display order adds one label:room string per room; with no floor rows
        // the list is empty.
        for (int i = 0; i < floors.getAdapter().getItemCount(); i++) {
            View row = ResidentRegistryTest.listRow(floors, i);
            for (Object o : ((BaseQuickAdapter) ((RecyclerView) row.findViewById(R.id.floor_recycleview)).getAdapter()).getData()) {
                out.add(((TextView) row.findViewById(R.id.item_floor_number)).getText() + ":" + ((BuildingFloorDetailBean.DataBean) o).getRoom());
            }
        }
        return out;
    }

    @Test
    public void houseScreenSurvivesBeingRebuilt() {
        loginGrid();
        // House 1 is opened straight from an intent, without going through the list.
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), HouseInfoActivity.class).putExtra("id", 1);
        org.robolectric.android.controller.ActivityController<HouseInfoActivity> house =
                org.robolectric.Robolectric.buildActivity(HouseInfoActivity.class, open).setup();
        idleUntil(() -> shownTexts(house.get()).contains("房号"));
        // the first resident's page of the house is open
        androidx.viewpager2.widget.ViewPager2 pages = fragment(house.get(), HouseResidentInfoFragment.class).getView().findViewById(R.id.view_pager);
        // The resident pager's adapter arrives later; page 1 is then selected without smooth
        // scrolling so the switch is immediate.
        idleUntil(() -> pages.getAdapter() != null);
        pages.setCurrentItem(1, false);
        idleUntil(() -> shownTexts(house.get()).contains("110101199001011234"));
        // The texts shown before the rebuild are kept, and every one of them must show again
        // afterwards.
        java.util.List<String> shown = shownTexts(house.get());
        // a turn of the phone rebuilds the screen, and the system brings its pages back with the same house and resident
        house.recreate();
        idleUntil(() -> shownTexts(house.get()).containsAll(shown));
    }

    @Test
    public void rosterCoverSurvivesBeingRebuilt() {
        loginGrid();
        // the home page keeps the worker's community, whose roster the house screen shows
        idleUntil(() -> !com.mf.yunniu.utils.MMKVUtils.getString("cascadeBean").isEmpty());
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), HouseInfoActivity.class).putExtra("id", 1);
        org.robolectric.android.controller.ActivityController<HouseInfoActivity> house =
                org.robolectric.Robolectric.buildActivity(HouseInfoActivity.class, open).setup();
        // coverLoads is polled, as the residents fragment and its ImageFragment appear only after
        // replies.
        idleUntil(() -> coverLoads(house.get()));
        // a turn of the phone rebuilds the screen, and the system brings the roster's cover page back
        house.recreate();
        idleUntil(() -> coverLoads(house.get()));
    }

    /** Whether the house screen's roster cover page has asked Glide for its image. */
    static boolean coverLoads(HouseInfoActivity house) {
        // the pages come once the house's business check replies
        Fragment residents = house.getSupportFragmentManager().getFragments().stream()
                .filter(HouseResidentInfoFragment.class::isInstance).findFirst().orElse(null);
        // No residents fragment yet counts as not loaded, so callers can keep polling.
        if (residents == null) {
            return false;
        }
        // The first ImageFragment with a view decides the answer; later ones are not looked at.
        for (Fragment f : residents.getChildFragmentManager().getFragments()) {
            if (f instanceof ImageFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.image_view).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) != null;
            }
        }
        return false;
    }

    @Test
    public void buildingScreenSurvivesBeingRebuilt() {
        loginGrid();
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BuildingInfoActivity.class).putExtra("id", 1);
        org.robolectric.android.controller.ActivityController<BuildingInfoActivity> info =
                org.robolectric.Robolectric.buildActivity(BuildingInfoActivity.class, open).setup();
        // Building 1's plan holds one room, and after the rebuild it must again be exactly 1F:101.
        idleUntil(() -> plan(info.get()).size() == 1);
        // a turn of the phone rebuilds the screen, and the system brings the floor plan page back
        info.recreate();
        idleUntil(() -> plan(info.get()).size() == 1);
        assertEquals("1F:101", plan(info.get()).get(0));
    }

    @Test
    public void editSeedBuildingFloorPlan() {
        BuildingListActivity list = openBuildings();
        BuildingInfoActivity info = openBuilding(list, "1栋");
        fragment(info, BuildingInfoFragment.class).getView().findViewById(R.id.ll_edit_btn).performClick();
        EditBuildingActivity edit = next(info, EditBuildingActivity.class);
        idleUntil(() -> edit.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof EditBuildingFloorFragment && f.getView() != null));
        View floorTab = fragment(edit, EditBuildingFloorFragment.class).getView();
        // the seed building's units, the first with the floor and room its house stands on
        RecyclerView units = floorTab.findViewById(R.id.recyclerview1);
        // The editor shows two units with 1单元 selected, and that unit has a single floor, 1F.
        assertEquals(2, units.getAdapter().getItemCount());
        assertEquals("1单元", text(edit, R.id.tv_unit_name));
        RecyclerView floors = floorTab.findViewById(R.id.recyclerview2);
        assertEquals(1, floors.getAdapter().getItemCount());
        View floor1 = ResidentRegistryTest.listRow(floors, 0);
        assertEquals("1F", ((TextView) floor1.findViewById(R.id.item_floor_number)).getText().toString());
        RecyclerView rooms = floor1.findViewById(R.id.floor_recycleview);
        // people live in 101: it may not go
        ResidentRegistryTest.listRow(rooms, 0).findViewById(R.id.iv_delete).performClick();
        // a new floor on top with one room
        floorTab.findViewById(R.id.tv_add_floor).performClick();
        // The new floor appears as row 0, so floors are listed top floor first; it must be
        // labelled 2F.
        View floor2 = ResidentRegistryTest.listRow(floors, 0);
        assertEquals("2F", ((TextView) floor2.findViewById(R.id.item_floor_number)).getText().toString());
        // tv_add gives the new floor one room.
        floor2.findViewById(R.id.tv_add).performClick();
        edit.findViewById(R.id.btn_save).performClick();
        idleUntil(edit::isFinishing);
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
        // rooms still holds one item, so the tap on 101's delete left it in place.
        assertEquals(1, rooms.getAdapter().getItemCount());
        // the detail page reloads the floor plan: the new room, and 101 still there
        idleUntil(() -> plan(info).size() == 2);
        // The reloaded plan holds the new 2F room 201 and the untouched 101, compared as a set.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("2F:201", "1F:101")), new java.util.HashSet<>(plan(info)));
    }

    @Test
    public void buildingsOpenForAnAccountOfOneGrid() {
        // grid_two works in 滨河第一网格, which has no department under it
        BuildingListActivity list = openBuildings(loginGrid("grid_two", "Grid@2024"));
        idleUntil(() -> shownTexts(list).contains("2栋"));
        idleUntil(() -> "滨河第一网格/全部".equals(text(list, R.id.tv_choose1)));
        // the filter offers the grid itself; picking it keeps its buildings listed
        list.findViewById(R.id.tv_choose1).performClick();
        // popupWindow1 and the adapter's mOnItemClickListener are read by reflection, so renaming
        // either field breaks this test; the listener is called directly instead of tapping a
        // popup row.
        android.widget.PopupWindow popup = org.robolectric.util.ReflectionHelpers.getField(list, "popupWindow1");
        RecyclerView levels = popup.getContentView().findViewById(R.id.recyclerView2);
        BaseQuickAdapter adapter = (BaseQuickAdapter) levels.getAdapter();
        BaseQuickAdapter.OnItemClickListener pick = org.robolectric.util.ReflectionHelpers.getField(adapter, "mOnItemClickListener");
        assertEquals("滨河第一网格", ((com.mf.yunniu.grid.bean.grid.DeptChildrenBean.DataBean) adapter.getData().get(0)).getName());
        pick.onItemClick(adapter, levels, 0);
        // After picking the grid itself, the count line must read 共计1栋.
        idleUntil(() -> shownTexts(list).contains("共计1栋"));
    }

    @Test
    public void houseWithoutUnitLeavesFloorPlanShown() {
        BuildingListActivity list = openBuildings();
        idleUntil(() -> shownTexts(list).contains("1栋"));
        fragment(list, HouseListFragment.class).getView().findViewById(R.id.add_btn).performClick();
        AddHouseActivity addHouse = next(list, AddHouseActivity.class);
        pickFirst(ResidentRegistryTest.row(addHouse, 10302));
        idleUntil(() -> {
            pickFirst(addHouse.findViewById(10303));
            return "1栋".equals(((TextItemView) addHouse.findViewById(10303)).getSelectText());
        });
        // no unit picked
        ((TextItemView) addHouse.findViewById(10305)).getContentView().setText("3");
        ((TextItemView) addHouse.findViewById(10306)).getContentView().setText("301");
        // Saved with floor 3 and room 301 but no unit picked.
        addHouse.findViewById(R.id.car_save_btn).performClick();
        idleUntil(addHouse::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // The plan must still be exactly 1F:101: the unitless house does not enter it and the
        // existing room stays shown.
        BuildingInfoActivity info = openBuilding(list, "1栋");
        idleUntil(() -> plan(info).size() == 1);
        assertEquals("1F:101", plan(info).get(0));
    }

    @Test
    public void filterOnGridThenAddBuilding() {
        BuildingListActivity list = openBuildings();
        idleUntil(() -> shownTexts(list).contains("共计2栋"));
        // the filter: 阳光第一网格, then 全部 of its micro grids
        list.findViewById(R.id.tv_choose1).performClick();
        android.widget.PopupWindow popup = org.robolectric.util.ReflectionHelpers.getField(list, "popupWindow1");
        RecyclerView levels = popup.getContentView().findViewById(R.id.recyclerView2);
        BaseQuickAdapter adapter = (BaseQuickAdapter) levels.getAdapter();
        BaseQuickAdapter.OnItemClickListener pick = org.robolectric.util.ReflectionHelpers.getField(adapter, "mOnItemClickListener");
        // The level list fills asynchronously; 阳光第一网格 is expected at index 1.
        idleUntil(() -> adapter.getData().size() > 1);
        assertEquals("阳光第一网格", ((com.mf.yunniu.grid.bean.grid.DeptChildrenBean.DataBean) adapter.getData().get(1)).getName());
        // Picking index 1 replaces the list with that grid's levels, whose first entry is 全部.
        // Picking that narrows the list to one building, with the path 阳光社区/阳光第一网格/全部.
        pick.onItemClick(adapter, levels, 1);
        assertEquals("全部", ((com.mf.yunniu.grid.bean.grid.DeptChildrenBean.DataBean) adapter.getData().get(0)).getName());
        pick.onItemClick(adapter, levels, 0);
        idleUntil(() -> shownTexts(list).contains("共计1栋"));
        assertEquals("阳光社区/阳光第一网格/全部", text(list, R.id.tv_choose1));

        // a building added now belongs to that grid
        fragment(list, BuildingListFragment.class).getView().findViewById(R.id.add_btn).performClick();
        AddBuildingActivity add = next(list, AddBuildingActivity.class);
        // The add form takes its grid and community from the filter.
        idleUntil(() -> text(add, R.id.building_item_6).equals("阳光第一网格"));
        assertEquals("阳光社区", text(add, R.id.building_item_5));
    }

    @Test
    public void unitsTurnedOffAgainSaveWithoutFloorCount() {
        BuildingListActivity list = openBuildings();
        idleUntil(() -> shownTexts(list).contains("1栋"));
        fragment(list, BuildingListFragment.class).getView().findViewById(R.id.add_btn).performClick();
        AddBuildingActivity add = next(list, AddBuildingActivity.class);
        idleUntil(() -> text(add, R.id.building_item_5).equals("阳光社区"));
        ((EditText) add.findViewById(R.id.building_item_1)).setText("10栋");
        idleUntil(() -> !add.buildingTypeList.isEmpty());
        pickFirst(add.findViewById(R.id.building_item_2));
        shadowOf(add.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        add.findViewById(R.id.location_btn).performClick();
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("name", "阳光小区")
                .putExtra("position", "阳光小区10栋").putExtra("lat", "28.45").putExtra("lon", "117.97"));
        pickFirst(add.findViewById(R.id.building_item_6));
        // units on (two unit rows shown), then off again, floor count left empty
        add.findViewById(R.id.radio_build_yes).performClick();
        // Unit row 1 exists while units are on; after turning them off again with the floor count
        // left empty, the save must still finish and list 10栋.
        ResidentRegistryTest.listRow((RecyclerView) add.findViewById(R.id.recyclerview), 1);
        add.findViewById(R.id.radio_build_no).performClick();
        add.findViewById(R.id.building_info_save).performClick();
        idleUntil(add::isFinishing);
        idleUntil(() -> shownTexts(list).contains("10栋"));
    }

    @Test
    public void filterOnMicroGridThenAddBuilding() {
        BuildingListActivity list = openBuildings();
        idleUntil(() -> shownTexts(list).contains("共计2栋"));
        list.findViewById(R.id.tv_choose1).performClick();
        android.widget.PopupWindow popup = org.robolectric.util.ReflectionHelpers.getField(list, "popupWindow1");
        RecyclerView levels = popup.getContentView().findViewById(R.id.recyclerView2);
        BaseQuickAdapter adapter = (BaseQuickAdapter) levels.getAdapter();
        BaseQuickAdapter.OnItemClickListener pick = org.robolectric.util.ReflectionHelpers.getField(adapter, "mOnItemClickListener");
        idleUntil(() -> adapter.getData().size() > 1);
        // Index 1 is picked twice: first the grid, then 阳光一网格一号微网格 in that grid's list.
        pick.onItemClick(adapter, levels, 1);
        assertEquals("阳光一网格一号微网格", ((com.mf.yunniu.grid.bean.grid.DeptChildrenBean.DataBean) adapter.getData().get(1)).getName());
        pick.onItemClick(adapter, levels, 1);

        // the pickers above the micro grid are filled from the filter, so the street check passes
        fragment(list, BuildingListFragment.class).getView().findViewById(R.id.add_btn).performClick();
        AddBuildingActivity add = next(list, AddBuildingActivity.class);
        idleUntil(() -> text(add, R.id.building_item_6).equals("阳光第一网格"));
        // building_item_4 must read 新城街道 and building_item_5 阳光社区, both taken from the filter.
        assertEquals("新城街道", text(add, R.id.building_item_4));
        assertEquals("阳光社区", text(add, R.id.building_item_5));
    }
}
