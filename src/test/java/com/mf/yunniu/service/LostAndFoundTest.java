package com.mf.yunniu.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mf.yunniu.R;
import com.mf.yunniu.resident.activity.service.property.AddLostFoundActivity;
import com.mf.yunniu.resident.activity.service.property.LostAndFoundActivity;
import com.mf.yunniu.resident.activity.service.property.LostFoundDetailActivity;
import com.mf.yunniu.resident.activity.service.property.LostFoundHistoryDetailActivity;
import com.mf.yunniu.resident.activity.service.property.LostHistoryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LostAndFoundTest extends ServiceTestBase {

    /** R29: a found item with place, time and photo is listed with the time picked, shows in my history, and can be taken down. */
    @Test
    public void foundItemIsListedThenTakenDownFromHistory() throws Exception {
        LostAndFoundActivity list = openTile(R.id.recyclerview4, 4, LostAndFoundActivity.class);
        list.findViewById(R.id.add_btn).performClick();
        AddLostFoundActivity form = next(list, AddLostFoundActivity.class);
        form.findViewById(R.id.pick).performClick();
        ((EditText) form.findViewById(R.id.lost_name)).setText("黑色钱包");
        form.findViewById(R.id.lost_time_content).performClick();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("submit").performClick();
        String picked = ((TextView) form.findViewById(R.id.lost_time_content)).getText().toString();
        shadowOf((LocationManager) form.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        form.findViewById(R.id.lost_address_content).performClick();
        pickPlace(form, "阳光小区南门");
        ((EditText) form.findViewById(R.id.lost_content)).setText("内有门禁卡");
        addPhoto(form, form.findViewById(R.id.gv_pic));
        form.findViewById(R.id.tv_ok).performClick();
        idleUntil(form::isFinishing);
        assertEquals("提交成功，等待认证", ShadowToast.getTextOfLatestToast());

        list.findViewById(R.id.pick_layout).performClick();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        idleUntil(() -> rowCount(rows) == 1);
        assertTrue(shownTexts(list).contains(picked));
        clickRow(rows, 0);
        LostFoundDetailActivity detail = next(list, LostFoundDetailActivity.class);
        TextView place = detail.findViewById(R.id.lost_found_address);
        idleUntil(() -> place.getText().toString().equals("阳光小区南门"));
        assertEquals(picked, ((TextView) detail.findViewById(R.id.lost_found_time)).getText().toString());

        list.findViewById(R.id.seach_type).performClick();
        LostHistoryActivity history = next(list, LostHistoryActivity.class);
        RecyclerView mine = history.findViewById(R.id.recyclerview);
        idleUntil(() -> rowCount(mine) == 1);
        assertTrue(shownTexts(history).contains(picked));
        clickRow(mine, 0);
        LostFoundHistoryDetailActivity mineDetail = next(history, LostFoundHistoryDetailActivity.class);
        View soldOut = mineDetail.findViewById(R.id.sold_out);
        assertEquals(View.VISIBLE, soldOut.getVisibility());
        soldOut.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        TextView update = mineDetail.findViewById(R.id.update_text);
        idleUntil(() -> update.getText().toString().equals("修改并重新上架"));
        assertEquals(View.GONE, soldOut.getVisibility());

        list.findViewById(R.id.pick_layout).performClick();
        idleUntil(() -> rowCount(rows) == 0);
    }
}
