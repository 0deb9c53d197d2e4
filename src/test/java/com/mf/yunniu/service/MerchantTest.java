/*
 * Robolectric tests for nearby merchants and places, opened from the tile at position 1 of
 * R.id.recyclerview3 on SurroundingMerchantsActivity. certify fills and submits the certification
 * form and is the shared way to create merchants through the UI. place builds the search results
 * that TencentSearch.setPlaces feeds to the category list, and forgetPlaces clears them after each
 * test. Other tests save merchants straight through ResApiService, then check my merchant history
 * and its paging, the detail pages, and that a place row hands a qqmap route intent to the map
 * app.
 */
package com.mf.yunniu.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.mf.yunniu.R;
import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.resident.activity.service.surrounding.MerchantAuthActivity;
import com.mf.yunniu.resident.activity.service.surrounding.MerchantAuthDetailActivity;
import com.mf.yunniu.resident.activity.service.surrounding.MerchantHistoryActivity;
import com.mf.yunniu.resident.activity.service.surrounding.MerchantHistoryDetailActivity;
import com.mf.yunniu.resident.activity.service.surrounding.SurroundingDetailActivity;
import com.mf.yunniu.resident.activity.service.surrounding.SurroundingListActivity;
import com.mf.yunniu.resident.activity.service.surrounding.SurroundingMerchantsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.object.result.SearchResultObject.SearchResultData;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashMap;

public class MerchantTest extends ServiceTestBase {

    /**
     * setPlaces is called on the class, not on an instance, so places set by one test would carry
     * into the next unless they are cleared here.
     */
    @After
    public void forgetPlaces() {
        TencentSearch.setPlaces(null);
    }

    /** A merchant certification with photo, map place and label shows in my history and its detail. */
    @Test
    public void merchantCertificationShowsInHistory() throws Exception {
        SurroundingMerchantsActivity home = openTile(R.id.recyclerview3, 1, SurroundingMerchantsActivity.class);
        certify(home, "阳光便利店", "阳光小区商业街3号", R.id.tag_4);

        home.findViewById(R.id.history_btn).performClick();
        MerchantHistoryActivity history = next(home, MerchantHistoryActivity.class);
        RecyclerView mine = history.findViewById(R.id.recyclerview);
        // The certified merchant is the only one in history, so row 0 opens it.
        idleUntil(() -> rowCount(mine) == 1);
        clickRow(mine, 0);
        MerchantHistoryDetailActivity detail = next(history, MerchantHistoryDetailActivity.class);
        // The detail loads asynchronously, so the test waits for the address that was chosen
        // through pickPlace.
        idleUntil(() -> shownTexts(detail).contains("阳光小区商业街3号"));
    }

    /**
     * A category lists the map search's places of that category within 5 km, nearest first (a
     * place opens the map app's route), and the platform tab lists the merchants of that label only,
     * one of which opens in its detail.
     */
    @Test
    public void categoryListsNearbyPlacesAndPlatformMerchants() throws Exception {
        // Three of the four places are in 购物:超市 and one is in 美食:面馆. 老街面馆 drops out by category.
        // 远方超市 lies about two degrees of longitude west of the others, far beyond 5 km, so two
        // rows remain.
        TencentSearch.setPlaces(Arrays.asList(
                place("大润发", "购物:超市", "五三大道1号", 28.4700, 117.9650),
                place("阳光便利店", "购物:超市", "新州路8号", 28.4585, 117.9570),
                place("远方超市", "购物:超市", "南昌市红谷滩", 28.6800, 115.8600),
                place("老街面馆", "美食:面馆", "新州路10号", 28.4582, 117.9568)));
        SurroundingMerchantsActivity home = openTile(R.id.recyclerview3, 1, SurroundingMerchantsActivity.class);
        // Two merchants are certified with different labels, so the platform tab can be checked to
        // show only one of them.
        certify(home, "平台超市", "新州路20号", R.id.tag_4);
        certify(home, "平台饭店", "新州路30号", R.id.tag_1);

        home.findViewById(R.id.supermarket_layout).performClick();
        SurroundingListActivity list = next(home, SurroundingListActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        idleUntil(() -> rowCount(rv) == 2);
        // rowAt reads the adapter's data objects, so the order is checked on the search results
        // themselves, and 阳光便利店 must come before 大润发.
        assertEquals(Arrays.asList("阳光便利店", "大润发"), Arrays.asList(
                ((SearchResultData) rowAt(rv, 0)).title, ((SearchResultData) rowAt(rv, 1)).title));
        clickRow(rv, 0);
        // A tapped place starts the map route as the next activity. The data string is passed as
        // the failure message, so a wrong URI is printed whole.
        Intent route = shadowOf(list).getNextStartedActivity();
        assertTrue(route.getDataString(), route.getDataString().startsWith("qqmap://map/routeplan?type=drive&to="));
        assertEquals("新州路8号", route.getData().getQueryParameter("to"));

        // pick_layout switches to the platform tab. 平台饭店 was certified with tag_1 rather than
        // tag_4 and must not appear there.
        list.findViewById(R.id.pick_layout).performClick();
        idleUntil(() -> shownTexts(list).contains("平台超市"));
        assertFalse(shownTexts(list).contains("平台饭店"));
        // The row is chosen by its text, so the test does not depend on the tab's row order.
        clickRowShowing(rv, "平台超市");
        SurroundingDetailActivity detail = next(list, SurroundingDetailActivity.class);
        idleUntil(() -> shownTexts(detail).contains("新州路20号"));
    }

    /** A place whose address holds a '#' reaches the map app's route whole, with its coordinates. */
    @Test
    public void routeKeepsAnAddressWithAHash() throws Exception {
        // In a URI, a '#' would start a fragment, so the test reads the to parameter back through
        // Uri to show that the whole address arrived.
        TencentSearch.setPlaces(Arrays.asList(place("阳光便利店", "购物:超市", "新州路8号3#楼", 28.4585, 117.9570)));
        SurroundingMerchantsActivity home = openTile(R.id.recyclerview3, 1, SurroundingMerchantsActivity.class);
        home.findViewById(R.id.supermarket_layout).performClick();
        SurroundingListActivity list = next(home, SurroundingListActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        idleUntil(() -> rowCount(rv) == 1);
        clickRow(rv, 0);
        Uri route = shadowOf(list).getNextStartedActivity().getData();
        assertEquals("新州路8号3#楼", route.getQueryParameter("to"));
        // The expected tocoord differs from the latLng passed to place, so this pins the exact
        // coordinate text that the route carries.
        assertEquals("28.452186,117.950563", route.getQueryParameter("tocoord"));
    }

    /** Editing my merchant and adding a second photo saves it, keeping the photo it had. */
    @Test
    public void merchantEditWithNewPhotoKeepsOldPhoto() throws Exception {
        SurroundingMerchantsActivity home = openTile(R.id.recyclerview3, 1, SurroundingMerchantsActivity.class);
        certify(home, "老街杂货", "新州路40号", R.id.tag_4);
        home.findViewById(R.id.history_btn).performClick();
        MerchantHistoryActivity history = next(home, MerchantHistoryActivity.class);
        RecyclerView mine = history.findViewById(R.id.recyclerview);
        clickRowShowing(mine, "老街杂货");
        MerchantHistoryDetailActivity detail = next(history, MerchantHistoryDetailActivity.class);

        // The 800 ms sleeps between taps here serve the same purpose as the one in certify.
        Thread.sleep(800);
        detail.findViewById(R.id.update_text).performClick();
        MerchantAuthActivity edit = next(detail, MerchantAuthActivity.class);
        GridView pics = edit.findViewById(R.id.gv_pic);
        // Certified with one photo, the edit grid counts 2. After one more photo and a save, a
        // fresh edit form must count 3, which shows the old photo was kept alongside the new one.
        idleUntil(() -> pics.getAdapter().getCount() == 2);
        addPhoto(edit, pics);
        Thread.sleep(800);
        edit.findViewById(R.id.submit_btn).performClick();
        idleUntil(edit::isFinishing);

        Thread.sleep(800);
        detail.findViewById(R.id.update_text).performClick();
        MerchantAuthActivity again = next(detail, MerchantAuthActivity.class);
        GridView savedPics = again.findViewById(R.id.gv_pic);
        idleUntil(() -> savedPics.getAdapter().getCount() == 3);
    }

    /** A place tapped while the platform tab's merchants are still loading opens its route, not a crash. */
    @Test
    public void placeTappedWhilePlatformTabLoadsOpensRoute() throws Exception {
        TencentSearch.setPlaces(Arrays.asList(place("阳光便利店", "购物:超市", "新州路8号", 28.4585, 117.9570)));
        SurroundingMerchantsActivity home = openTile(R.id.recyclerview3, 1, SurroundingMerchantsActivity.class);
        home.findViewById(R.id.supermarket_layout).performClick();
        SurroundingListActivity list = next(home, SurroundingListActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        idleUntil(() -> rowCount(rv) == 1);

        // pick_layout is tapped and row 0 clicked without idling in between, so the click lands
        // while the platform tab is still loading and row 0 is still the place.
        list.findViewById(R.id.pick_layout).performClick();
        clickRow(rv, 0);
        Intent route = shadowOf(list).getNextStartedActivity();
        assertTrue(route.getDataString(), route.getDataString().startsWith("qqmap://map/routeplan?type=drive&to="));
        assertEquals("新州路8号", route.getData().getQueryParameter("to"));
    }

    /** Back on my merchant history from a detail after loading its second page, each merchant shows once. */
    @Test
    public void historyShowsEachMerchantOnceAfterReturning() throws Exception {
        loginResident();
        ResApiService api = NetworkApi.createService(ResApiService.class);
        // Twenty-one merchants are saved through the API, one more than the 20-row first page, so
        // load-more adds exactly one row.
        for (int i = 0; i < 21; i++) {
            api.savePeriphery(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"name\":\"商家" + i + "\",\"phone\":\"13800000002\","
                    + "\"businessHours\":\"8:00-22:00\",\"address\":\"新州路" + i + "号\",\"labels\":\"4\"}")).blockingFirst();
        }
        // The history page is built with an ActivityController, so its lifecycle can be driven by
        // hand further down.
        ActivityController<MerchantHistoryActivity> controller = Robolectric.buildActivity(MerchantHistoryActivity.class).setup();
        MerchantHistoryActivity history = controller.get();
        RecyclerView mine = history.findViewById(R.id.recyclerview);
        idleFor(1000); // both first-page answers (create and resume) are in
        idleUntil(() -> rowCount(mine) == 20);
        SmartRefreshLayout refresh = history.findViewById(R.id.refreshlayout);
        // pullUp on the refresh layout loads the second page, taking the list from 20 to 21 rows.
        pullUp(refresh);
        idleUntil(() -> rowCount(mine) == 21);

        clickRow(mine, 0);
        next(history, MerchantHistoryDetailActivity.class);
        // The pause, stop, restart, start and resume calls act out returning from the detail. The
        // list must settle at the first page's 20 rows; if it kept the old rows and added reloaded
        // ones, the wait would never end.
        controller.pause().stop().restart().start().resume();
        idleUntil(() -> rowCount(mine) == 20);
    }

    /** A merchant opened in its detail page shows its name, hours, address and description. */
    @Test
    public void merchantDetailShowsTheMerchant() {
        loginResident();
        ResApiService api = NetworkApi.createService(ResApiService.class);
        api.savePeriphery(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"name\":\"阳光便利店\",\"phone\":\"13800000002\","
                + "\"businessHours\":\"8:00-22:00\",\"address\":\"新州路8号\",\"merchantDetail\":\"日用百货\",\"labels\":\"4\"}")).blockingFirst();
        // The detail takes an int id extra while the list returns ids as strings, so the first
        // row's id is parsed before the activity is built.
        String id = api.getPeripheryMyList(new HashMap<>()).blockingFirst().getData().getRows().get(0).getId();
        MerchantAuthDetailActivity detail = Robolectric.buildActivity(MerchantAuthDetailActivity.class,
                new Intent().putExtra("id", Integer.parseInt(id))).setup().get();
        idleUntil(() -> shownTexts(detail).contains("阳光便利店"));
        assertTrue(shownTexts(detail).containsAll(Arrays.asList("8:00-22:00", "新州路8号", "日用百货")));
    }

    /** Tapping a merchant's phone or location when its detail could not load leaves the screen open. */
    @Test
    public void phoneAndLocationTappedWhenDetailFailedDoNotCrash() {
        loginResident();
        // The backend is stopped after login, so the detail's load fails while the screen still
        // opens.
        backend.stop();
        // CALL_PHONE is granted, so the phone tap is not stopped by a missing permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        SurroundingDetailActivity detail = Robolectric.buildActivity(SurroundingDetailActivity.class,
                new Intent().putExtra("id", 1)).setup().get();
        // idleFor gives the failed load time to finish before the taps.
        idleFor(1000);
        detail.findViewById(R.id.phone).performClick();
        detail.findViewById(R.id.location).performClick();
        // The screen must still be open, not finishing, after both taps on a detail that has no
        // data.
        assertFalse(detail.isFinishing());
    }

    /** Fills and submits the certification form: name, one photo, phone, hours, map place and one label. */
    private static void certify(SurroundingMerchantsActivity home, String name, String address, int tag) throws Exception {
        Thread.sleep(800); // as a user would: the photo picker and back() ignore a tap within 800/500 ms of the last
        home.findViewById(R.id.merchant_auth).performClick();
        MerchantAuthActivity form = next(home, MerchantAuthActivity.class);
        ((EditText) form.findViewById(R.id.merchant_name)).setText(name);
        addPhoto(form, form.findViewById(R.id.gv_pic));
        ((EditText) form.findViewById(R.id.merchant_phone)).setText("13800000002");
        ((EditText) form.findViewById(R.id.merchant_business_time)).setText("8:00-22:00");
        form.findViewById(R.id.merchant_address).performClick();
        pickPlace(form, address);
        // tag is the view id of a label chosen by the caller, and exactly one label is tapped per
        // certification.
        form.findViewById(tag).performClick();
        form.findViewById(R.id.submit_btn).performClick();
        // Waiting for the form to finish lets callers certify again or open history right after
        // this returns.
        idleUntil(form::isFinishing);
    }

    /**
     * Returns the raw adapter item rather than its text, so callers can cast it to
     * SearchResultData and compare titles.
     */
    private static Object rowAt(RecyclerView rv, int position) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().get(position);
    }

    /**
     * Builds a search result with only a title, a category, an address and a position, passing
     * latitude before longitude to LatLng.
     */
    private static SearchResultData place(String title, String category, String address, double lat, double lon) {
        SearchResultData place = new SearchResultData();
        place.title = title;
        place.category = category;
        place.address = address;
        place.latLng = new LatLng(lat, lon);
        return place;
    }
}
