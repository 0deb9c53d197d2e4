/*
 * Drives the skilled craftsman service, opened through openTile on tile 0 of recyclerview3. The
 * first test fills the certification form (photo, birthday picker, sex dialog, service types,
 * introduction), then follows the entry into the list, the history and its detail, takes it off
 * sale, and edits and relists it with a fixed price. The second test clears the cached department
 * and checks that the form still loads two service types. The third test seeds 21 craftsmen
 * directly through ResApiService, pages through the list and checks that a sex filter restarts
 * from the first page.
 */
package com.mf.yunniu.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mf.yunniu.R;
import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.resident.activity.ResidentMainActivity;
import com.mf.yunniu.resident.activity.service.skillfulcraftsman.AddSkillCraActivity;
import com.mf.yunniu.resident.activity.service.skillfulcraftsman.SkillCraHistoryActivity;
import com.mf.yunniu.resident.activity.service.skillfulcraftsman.SkillfulCraftsmanActivity;
import com.mf.yunniu.resident.activity.service.skillfulcraftsman.SkillfulDetailActivity;
import com.mf.yunniu.utils.MMKVUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CraftsmanTest extends ServiceTestBase {

    /** Certifying myself as a craftsman (面议, as the form starts) puts me in the list and in my history with its detail. */
    @Test
    public void certifiedCraftsmanIsListedAndInHistory() throws Exception {
        SkillfulCraftsmanActivity list = openTile(R.id.recyclerview3, 0, SkillfulCraftsmanActivity.class);
        list.findViewById(R.id.add_btn).performClick();
        AddSkillCraActivity form = next(list, AddSkillCraActivity.class);
        // The camera is allowed before the head-image tap, and returnPhoto then hands the form a
        // photo result.
        allowCamera();
        form.findViewById(R.id.add_head_img).performClick();
        returnPhoto(form);
        ((EditText) form.findViewById(R.id.auth_name)).setText("李师傅");
        form.findViewById(R.id.auth_birthday).performClick();
        // The birthday picker's confirm view is found by its tag on the dialog's decor view;
        // tapping it keeps the picker's initial date.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("submit").performClick();
        form.findViewById(R.id.auth_sex).performClick();
        // Agreeing in the sex dialog without changing it keeps its initial selection.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        ((EditText) form.findViewById(R.id.auth_phone)).setText("13800000001");
        ViewGroup types = form.findViewById(R.id.serve_type_layout);
        // Service types are added to this layout after a request, so the wait is for both entries
        // before the second one is tapped.
        idleUntil(() -> types.getChildCount() == 2);
        types.getChildAt(1).performClick();
        ((EditText) form.findViewById(R.id.self_introduction)).setText("水电安装十年");
        form.findViewById(R.id.sub_auth).performClick();
        // The form finishes itself only after a successful submit, which marks the certification
        // as saved.
        idleUntil(form::isFinishing);

        ((SmartRefreshLayout) list.findViewById(R.id.refreshlayout)).autoRefresh();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // The list reload must produce exactly one row, the craftsman just certified.
        idleUntil(() -> rowCount(rows) == 1);
        assertTrue(shownTexts(list).contains("李师傅"));

        list.findViewById(R.id.history_layout).performClick();
        SkillCraHistoryActivity history = next(list, SkillCraHistoryActivity.class);
        RecyclerView mine = history.findViewById(R.id.recyclerview);
        idleUntil(() -> rowCount(mine) == 1);
        // Row 0 of my history opens its detail, whose fields fill after a further request.
        clickRow(mine, 0);
        SkillfulDetailActivity detail = next(history, SkillfulDetailActivity.class);
        TextView brief = detail.findViewById(R.id.skillful_content);
        idleUntil(() -> brief.getText().toString().equals("水电安装十年"));
        // No price was entered, so the price field shows the negotiable label.
        assertEquals("面议", ((TextView) detail.findViewById(R.id.skillful_price)).getText().toString());

        TextView update = detail.findViewById(R.id.update_text);
        detail.findViewById(R.id.sold_out).performClick();
        // After taking the entry off sale, the update button's text changes to the relist wording
        // and the off-sale button is hidden.
        idleUntil(() -> update.getText().toString().equals("修改并重新上架"));
        assertEquals(View.GONE, detail.findViewById(R.id.sold_out).getVisibility());
        ((SmartRefreshLayout) list.findViewById(R.id.refreshlayout)).autoRefresh();
        // A refreshed public list no longer shows the entry that was taken off sale.
        idleUntil(() -> !shownTexts(list).contains("李师傅"));

        update.performClick();
        AddSkillCraActivity edit = next(detail, AddSkillCraActivity.class);
        EditText intro = edit.findViewById(R.id.self_introduction);
        // The edit form opens prefilled with the saved introduction; the types are awaited again
        // because they load separately.
        assertEquals("水电安装十年", intro.getText().toString());
        ViewGroup editTypes = edit.findViewById(R.id.serve_type_layout);
        idleUntil(() -> editTypes.getChildCount() == 2);
        ((EditText) edit.findViewById(R.id.auth_name)).setText("李大师傅");
        intro.setText("水电安装十五年");
        // Choosing a fixed price enables the price field; the detail later shows the entered 80
        // with its currency suffix.
        edit.findViewById(R.id.yes_price).performClick();
        ((EditText) edit.findViewById(R.id.auth_price)).setText("80");
        Thread.sleep(500); // as a user would: back() ignores one within 500 ms of the last
        edit.findViewById(R.id.sub_auth).performClick();
        idleUntil(edit::isFinishing);

        // The history list must now show the new name, and its row opens the relisted detail.
        clickRowShowing(mine, "李大师傅");
        SkillfulDetailActivity relisted = next(history, SkillfulDetailActivity.class);
        TextView newBrief = relisted.findViewById(R.id.skillful_content);
        idleUntil(() -> newBrief.getText().toString().equals("水电安装十五年"));
        assertEquals("80元", ((TextView) relisted.findViewById(R.id.skillful_price)).getText().toString());
        // Relisting makes the off-sale button visible again.
        assertEquals(View.VISIBLE, relisted.findViewById(R.id.sold_out).getVisibility());
    }

    /** With no department cached, the certification form offers the service types of my own community. */
    @Test
    public void formOffersMyCommunityTypesWithNoDepartmentCached() {
        ResidentMainActivity main = loginResident();
        // no department cached yet, while the stored resident detail has one
        MMKVUtils.removeKey("deptId");
        // This openTile overload reuses the logged-in main activity, so the key removed above
        // stays removed while the form loads.
        SkillfulCraftsmanActivity list = openTile(main, R.id.recyclerview3, 0, SkillfulCraftsmanActivity.class);
        list.findViewById(R.id.add_btn).performClick();
        AddSkillCraActivity form = next(list, AddSkillCraActivity.class);
        ViewGroup types = form.findViewById(R.id.serve_type_layout);
        // Two types appearing means they were fetched for the resident's own community.
        idleUntil(() -> types.getChildCount() == 2);
    }

    /** Filtering by sex after loading a second page shows only the matching craftsmen, from page 1. */
    @Test
    public void filterAfterSecondPageShowsOnlyMatches() throws Exception {
        ResidentMainActivity main = loginResident();
        // Entries are posted straight to the backend, and blockingFirst waits for each answer so
        // all 21 exist before the list opens.
        ResApiService api = NetworkApi.createService(ResApiService.class);
        // Twenty entries with sex 0 fill the first page, which the wait below shows holds 20 rows.
        for (int i = 0; i < 20; i++) {
            api.saveSkillFul(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"userName\":\"王师傅" + i
                    + "\",\"sex\":0,\"phone\":\"13800000001\",\"price\":\"50\",\"priceType\":0,\"serviceTypeIdList\":[],\"brief\":\"家电维修\"}")).blockingFirst();
        }
        // One entry with sex 1 brings the total to 21, so a pull-up loads a second page holding a
        // single row.
        api.saveSkillFul(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"userName\":\"赵师傅\",\"sex\":1,\"phone\":\"13800000002\","
                + "\"price\":\"50\",\"priceType\":0,\"serviceTypeIdList\":[],\"brief\":\"家政服务\"}")).blockingFirst();
        SkillfulCraftsmanActivity list = openTile(main, R.id.recyclerview3, 0, SkillfulCraftsmanActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        idleUntil(() -> rowCount(rows) == 20);
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshlayout);
        pullUp(refresh);
        // The pull-up appends the second page, giving 20 + 1 = 21 rows.
        idleUntil(() -> rowCount(rows) == 21);

        list.findViewById(R.id.screen_layout).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.female).performClick();
        filter.findViewById(R.id.tv_agree).performClick();
        // Exactly one row means the filtered load replaced the 21 rows from page 1 instead of
        // appending to them.
        idleUntil(() -> rowCount(rows) == 1);
        assertTrue(shownTexts(list).contains("赵师傅"));
    }
}
