package com.mf.yunniu.service;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mf.yunniu.R;
import com.mf.yunniu.resident.activity.service.surrounding.MerchantAuthActivity;
import com.mf.yunniu.resident.activity.service.surrounding.MerchantHistoryActivity;
import com.mf.yunniu.resident.activity.service.surrounding.MerchantHistoryDetailActivity;
import com.mf.yunniu.resident.activity.service.surrounding.SurroundingMerchantsActivity;

import org.junit.Test;

public class MerchantTest extends ServiceTestBase {

    /** R24: a merchant certification with photo, map place and label shows in my history and its detail. */
    @Test
    public void merchantCertificationShowsInHistory() throws Exception {
        SurroundingMerchantsActivity home = openTile(R.id.recyclerview3, 1, SurroundingMerchantsActivity.class);
        home.findViewById(R.id.merchant_auth).performClick();
        MerchantAuthActivity form = next(home, MerchantAuthActivity.class);
        ((EditText) form.findViewById(R.id.merchant_name)).setText("阳光便利店");
        addPhoto(form, form.findViewById(R.id.gv_pic));
        ((EditText) form.findViewById(R.id.merchant_phone)).setText("13800000002");
        ((EditText) form.findViewById(R.id.merchant_business_time)).setText("8:00-22:00");
        form.findViewById(R.id.merchant_address).performClick();
        pickPlace(form, "阳光小区商业街3号");
        form.findViewById(R.id.tag_4).performClick();
        form.findViewById(R.id.submit_btn).performClick();
        idleUntil(form::isFinishing);

        home.findViewById(R.id.history_btn).performClick();
        MerchantHistoryActivity history = next(home, MerchantHistoryActivity.class);
        RecyclerView mine = history.findViewById(R.id.recyclerview);
        idleUntil(() -> rowCount(mine) == 1);
        clickRow(mine, 0);
        MerchantHistoryDetailActivity detail = next(history, MerchantHistoryDetailActivity.class);
        idleUntil(() -> shownTexts(detail).contains("阳光小区商业街3号"));
    }
}
