/*
 * Walks the household tree and the resident search through the UI, with static helpers for the
 * walk. openTree logs in and opens StreetGridActivity at the grid tab's first node; tap and
 * openUnit go down by node name, each waiting until a StreetGridListBean.DataBean of that name is
 * in the adapter, and laidOut lays a list out so a row's view exists to click. Some tests add data
 * through the forms and then pull the list to reload it; others post data straight to ApiService
 * before opening the tree. The search tests open SearchResidentActivity from the grid tab and
 * compare result names after keywords or the screening dialog.
 */
package com.mf.yunniu.household;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mf.yunniu.AppTestBase;
import com.mf.yunniu.MainActivity;
import com.mf.yunniu.R;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.grid.activity.SearchResidentActivity;
import com.mf.yunniu.grid.activity.StreetGridActivity;
import com.mf.yunniu.grid.activity.grid.building.AddBuildingActivity;
import com.mf.yunniu.grid.activity.grid.resident.AddResidentsActivity;
import com.mf.yunniu.grid.activity.grid.resident.ResidentInfoActivity;
import com.mf.yunniu.grid.bean.StreetGridListBean;
import com.mf.yunniu.grid.fragment.GridFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** "One household one file": the tree from the grid tab down to a resident. */
public class HouseholdTreeTest extends AppTestBase {

    /**
     * A RecyclerView creates view holders only when measured and laid out; fixing it at 1080 by
     * 4000 px lets findViewHolderForAdapterPosition return a holder instead of null for rows that
     * fit in that height.
     */
    static View laidOut(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row of the activity's list whose node has this name; waits for it to be listed first. */
    static void tap(StreetGridActivity a, String name) {
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        // The position is looked up again after the wait because the list may have been rebound
        // while waiting.
        idleUntil(() -> position(rv, name) >= 0);
        laidOut(rv, position(rv, name)).performClick();
    }

    /**
     * Returns the first index whose row is a DataBean with this name, or -1 when none matches;
     * rows of any other type are skipped.
     */
    static int position(RecyclerView rv, String name) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            Object row = adapter.getData().get(i);
            if (row instanceof StreetGridListBean.DataBean && name.equals(((StreetGridListBean.DataBean) row).getName())) {
                return i;
            }
        }
        return -1;
    }

    /** Logs in and opens the tree at the grid tab's first node, the worker's community. */
    static StreetGridActivity openTree() {
        MainActivity main = loginGrid();
        RecyclerView top = gridTab(main).getView().findViewById(R.id.recyclerview);
        // The grid tab's list loads after login; its first row is clicked only once the adapter
        // has an item.
        idleUntil(() -> top.getAdapter().getItemCount() > 0);
        laidOut(top, 0).performClick();
        return next(main, StreetGridActivity.class);
    }

    /** Pulls the tree's list down, as a user does to reload it. */
    static void pull(StreetGridActivity tree) {
        ((SmartRefreshLayout) tree.findViewById(R.id.refreshlayout)).autoRefresh();
    }

    /** Goes down the tree to 阳光第一网格's 1栋 1单元 and waits for its rooms; returns the tree's list. */
    static RecyclerView openUnit(StreetGridActivity tree) {
        tap(tree, "阳光第一网格");
        tap(tree, "1栋");
        tap(tree, "1单元");
        // The unit's rooms count as loaded once room 101 is shown.
        idleUntil(() -> shownTexts(tree).contains("101"));
        return tree.findViewById(R.id.recyclerview);
    }

    @Test
    public void browseStreetToResident() {
        StreetGridActivity tree = openTree();
        // a unit lists its rooms floor by floor
        RecyclerView rv = openUnit(tree);
        assertTrue(shownTexts(tree).contains("1"));
        assertTrue(shownTexts(tree).contains("2人1党员"));
        // pulled down, the unit is listed anew and its floor filter still offers its one floor once
        Object floor1 = ((BaseQuickAdapter) rv.getAdapter()).getData().get(0);
        pull(tree);
        idleUntil(() -> ((BaseQuickAdapter) rv.getAdapter()).getData().get(0) != floor1);
        tree.findViewById(R.id.ns_floor).performClick();
        // Two entries are the one floor plus one other entry; a reload that added the floor a
        // second time would make it three.
        assertEquals(2, ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getCount());
        // Each floor row holds its own nested list of rooms, which must be laid out too before its
        // first room can be clicked.
        RecyclerView rooms = laidOut(rv, 0).findViewById(R.id.item_recycleview);
        laidOut(rooms, 0).findViewById(R.id.itemLayout).performClick();
        // the room lists its residents; one opens the resident's file
        idleUntil(() -> position(rv, "赵大爷") >= 0);
        assertTrue(position(rv, "陈居民") >= 0);
        laidOut(rv, position(rv, "赵大爷")).performClick();
        ResidentInfoActivity file = next(tree, ResidentInfoActivity.class);
        idleUntil(() -> shownTexts(file).contains("110101194501011111"));
        assertTrue(shownTexts(file).contains("13000000003"));
    }

    @Test
    public void buildingAddedAtAGridIsListedUnderIt() {
        StreetGridActivity tree = openTree();
        tap(tree, "阳光第一网格");
        RecyclerView rv = tree.findViewById(R.id.recyclerview);
        idleUntil(() -> position(rv, "1栋") >= 0);
        tree.findViewById(R.id.add_btn).performClick();
        AddBuildingActivity add = next(tree, AddBuildingActivity.class);
        // The form fills building_item_6 with the node it was opened at; waiting for 阳光第一网格 there
        // shows that node reached the form.
        idleUntil(() -> BuildingHouseTest.text(add, R.id.building_item_6).equals("阳光第一网格"));
        ((EditText) add.findViewById(R.id.building_item_1)).setText("9栋");
        // The picker in building_item_2 is used only after buildingTypeList has entries to pick
        // from.
        idleUntil(() -> !add.buildingTypeList.isEmpty());
        BuildingHouseTest.pickFirst(add.findViewById(R.id.building_item_2));
        // Granting location first lets the location button start the next activity, whose result
        // is then fed back.
        shadowOf(add.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        add.findViewById(R.id.location_btn).performClick();
        // Returns that activity's result as RESULT_OK with position, lat and lon passed as
        // strings.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("position", "阳光小区9栋").putExtra("lat", "28.45").putExtra("lon", "117.97"));
        add.findViewById(R.id.building_info_save).performClick();
        idleUntil(add::isFinishing);
        // The new building is looked for only after a pull reloads the list.
        pull(tree);
        idleUntil(() -> position(rv, "9栋") >= 0);
    }

    @Test
    public void residentAddedAtARoomIsListedInIt() {
        StreetGridActivity tree = openTree();
        RecyclerView rv = openUnit(tree);
        laidOut(laidOut(rv, 0).findViewById(R.id.item_recycleview), 0).findViewById(R.id.itemLayout).performClick();
        idleUntil(() -> position(rv, "赵大爷") >= 0);
        // Opened from a room, add leads to AddResidentsActivity, whose save button also has the id
        // car_save_btn.
        tree.findViewById(R.id.add_btn).performClick();
        AddResidentsActivity add = next(tree, AddResidentsActivity.class);
        ResidentRegistryTest.row(add, 10101).getContentView().setText("钱新民");
        ResidentRegistryTest.row(add, 10104).getContentView().setText("11010119900307002X");
        ResidentRegistryTest.row(add, 10105).getContentView().setText("13900001111");
        add.findViewById(R.id.car_save_btn).performClick();
        idleUntil(add::isFinishing);
        pull(tree);
        idleUntil(() -> position(rv, "钱新民") >= 0);
    }

    @Test
    public void eachFloorRowListsItsOwnRooms() {
        StreetGridActivity tree = openTree();
        // a second floor in 1栋 1单元, added the way the house form saves it
        NetworkApi.createService(ApiService.class).addHouse(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                "{\"buildingNumber\":1,\"unit\":\"1单元\",\"floor\":2,\"room\":\"201\",\"liveType\":1}")).blockingFirst();
        RecyclerView rv = openUnit(tree);
        // With two floor rows, row 0 must list 101 and row 1 must list 201, so each row shows its
        // own rooms and not the same rooms twice.
        idleUntil(() -> rv.getAdapter().getItemCount() == 2);
        for (int i = 0; i < 2; i++) {
            RecyclerView rooms = laidOut(rv, i).findViewById(R.id.item_recycleview);
            StreetGridListBean.DataBean room = (StreetGridListBean.DataBean) ((BaseQuickAdapter) rooms.getAdapter()).getData().get(0);
            assertEquals(i == 0 ? "101" : "201", room.getName());
        }
    }

    @Test
    public void aBusinessRoomKeepsItsResidentsBesideItsAgencies() {
        StreetGridActivity tree = openTree();
        // The agency for house 1 is posted before the tree is opened, so the room loads with it.
        NetworkApi.createService(ApiService.class).AddMechanism(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                "{\"houseId\":1,\"name\":\"阳光便利店\",\"realType\":1,\"principal\":\"吴老板\",\"phone\":\"13900005555\"}")).blockingFirst();
        RecyclerView rv = openUnit(tree);
        laidOut(laidOut(rv, 0).findViewById(R.id.item_recycleview), 0).findViewById(R.id.itemLayout).performClick();
        // Waits for both the resident rows and the ll_tab bar before switching tabs.
        idleUntil(() -> position(rv, "赵大爷") >= 0 && tree.findViewById(R.id.ll_tab).getVisibility() == View.VISIBLE);
        tree.findViewById(R.id.tv_agency).performClick();
        idleUntil(() -> shownTexts(tree).contains("阳光便利店"));
        tree.findViewById(R.id.tv_resident).performClick();
        // The condition already holds; the call only lets queued work run before checking that the
        // residents are back.
        idleUntil(() -> true);
        assertTrue(position(rv, "赵大爷") >= 0);
    }

    static GridFragment gridTab(MainActivity main) {
        // find selects the grid tab; the GridFragment is then looked up among the attached
        // fragments, and the test fails with an AssertionError when none is found.
        main.findViewById(R.id.find).performClick();
        idleUntil(() -> true);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof GridFragment) {
                return (GridFragment) f;
            }
        }
        throw new AssertionError("no grid tab");
    }

    static List<String> names(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // Every row is cast to DataBean, so a list holding any other row type throws
        // ClassCastException here.
        for (Object row : ((BaseQuickAdapter) rv.getAdapter()).getData()) {
            out.add(((StreetGridListBean.DataBean) row).getName());
        }
        return out;
    }

    @Test
    public void searchResidentsByKeywordAndScreen() {
        MainActivity main = loginGrid();
        GridFragment grid = gridTab(main);
        RecyclerView top = grid.getView().findViewById(R.id.recyclerview);
        idleUntil(() -> top.getAdapter().getItemCount() > 0);
        grid.getView().findViewById(R.id.ll1).performClick();
        SearchResidentActivity search = next(main, SearchResidentActivity.class);
        RecyclerView rv = search.findViewById(R.id.recyclerview);
        // a phone number: the community's resident, not the other community's one of the same phone
        ((EditText) search.findViewById(R.id.etSearch)).setText("13000000000");
        // Searching 13000000000 must list only 陈居民, not the other community's resident with that
        // phone.
        idleUntil(() -> names(rv).equals(java.util.Collections.singletonList("陈居民")));
        ((EditText) search.findViewById(R.id.etSearch)).setText("赵");
        idleUntil(() -> names(rv).equals(java.util.Collections.singletonList("赵大爷")));
        ((EditText) search.findViewById(R.id.etSearch)).setText("");
        // An empty keyword lists all three of the community's residents.
        idleUntil(() -> names(rv).size() == 3);

        // the screening dialog: party members, then a focus group
        search.findViewById(R.id.draft_layout).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Ids are used as they stand: male then tv_agree narrows the list to 陈居民 alone.
        dialog.findViewById(R.id.male).performClick();
        dialog.findViewById(R.id.tv_agree).performClick();
        idleUntil(() -> names(rv).equals(java.util.Collections.singletonList("陈居民")));
        // The dialog view captured earlier is used again after reopening, so the screen must show
        // the same dialog instance.
        search.findViewById(R.id.draft_layout).performClick();
        dialog.findViewById(R.id.female).performClick();
        View lowIncome = null;
        ViewGroup chips = dialog.findViewById(R.id.serve_type_layout2);
        for (int i = 0; i < chips.getChildCount(); i++) {
            if ("低保户".equals(((TextView) chips.getChildAt(i)).getText().toString())) {
                lowIncome = chips.getChildAt(i);
            }
        }
        // lowIncome stays null when no chip has the label 低保户, and this click then throws
        // NullPointerException.
        lowIncome.performClick();
        dialog.findViewById(R.id.tv_agree).performClick();
        idleUntil(() -> names(rv).equals(java.util.Collections.singletonList("孙阿姨")));
        // The result row shows the resident's groups joined by a space and the phone masked as
        // 130****0004.
        idleUntil(() -> shownTexts(search).contains("残疾人 低保户"));
        assertTrue(shownTexts(search).contains("130****0004"));

        laidOut(rv, 0).performClick();
        ResidentInfoActivity file = next(search, ResidentInfoActivity.class);
        idleUntil(() -> shownTexts(file).contains("110101196002022222"));
    }

    /** Opens the search from the grid tab once it lists the community's three residents. */
    private static SearchResidentActivity openSearch() {
        MainActivity main = loginGrid();
        GridFragment grid = gridTab(main);
        RecyclerView top = grid.getView().findViewById(R.id.recyclerview);
        idleUntil(() -> top.getAdapter().getItemCount() > 0);
        grid.getView().findViewById(R.id.ll1).performClick();
        SearchResidentActivity search = next(main, SearchResidentActivity.class);
        ((EditText) search.findViewById(R.id.etSearch)).setText("");
        idleUntil(() -> names(search.findViewById(R.id.recyclerview)).size() == 3);
        // the screening dialog builds its focus-group chips from the groups that have come when it opens
        idleUntil(() -> !ReflectionHelpers.<List<?>>getField(search, "residentTypeS").isEmpty());
        return search;
    }

    /** Taps the screening dialog's focus-group chip of this label. */
    private static void chip(View dialog, String label) {
        ViewGroup chips = dialog.findViewById(R.id.serve_type_layout2);
        for (int i = 0; i < chips.getChildCount(); i++) {
            if (label.equals(((TextView) chips.getChildAt(i)).getText().toString())) {
                chips.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void screenWithTheAllChipListsEveryNonMember() {
        SearchResidentActivity search = openSearch();
        RecyclerView rv = search.findViewById(R.id.recyclerview);
        search.findViewById(R.id.draft_layout).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.female).performClick();
        chip(dialog, "全部");
        dialog.findViewById(R.id.tv_agree).performClick();
        // Names are compared as an ordered list, so 赵大爷 must come before 孙阿姨.
        idleUntil(() -> names(rv).equals(java.util.Arrays.asList("赵大爷", "孙阿姨")));
    }

    @Test
    public void screenResetDropsTheChosenFocusGroup() {
        SearchResidentActivity search = openSearch();
        RecyclerView rv = search.findViewById(R.id.recyclerview);
        search.findViewById(R.id.draft_layout).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        chip(dialog, "低保户");
        dialog.findViewById(R.id.tv_agree).performClick();
        idleUntil(() -> names(rv).equals(java.util.Collections.singletonList("孙阿姨")));
        search.findViewById(R.id.draft_layout).performClick();
        // Reset in the reused dialog clears the 低保户 chip; female alone then gives both 赵大爷 and
        // 孙阿姨, which shows that the chip no longer filters.
        dialog.findViewById(R.id.tv_reset).performClick();
        search.findViewById(R.id.draft_layout).performClick();
        dialog.findViewById(R.id.female).performClick();
        dialog.findViewById(R.id.tv_agree).performClick();
        idleUntil(() -> names(rv).equals(java.util.Arrays.asList("赵大爷", "孙阿姨")));
    }
}
