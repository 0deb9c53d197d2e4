/*
 * Shows one disclosure article. initData reads "id" and "type" from the Intent and asks the
 * presenter for a village-affairs record when type is 2, or for a party-affairs record when type
 * is 1, and the presenter delivers the record to result. result fills in the title, time, view
 * count and an HTML body, but only when the response code is 200.
 */
package com.mf.yunniu.resident.activity.service.community;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.resident.bean.service.disclosure.DisclosureDetailBean;
import com.mf.yunniu.resident.contract.service.community.DisclosureDetailContract;
import com.zzhoujay.richtext.RichText;

public class DisclosureDetailActivity extends MvpActivity<DisclosureDetailContract.DisclosureDetailPresenter> implements DisclosureDetailContract.IDisclosureDetailView {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView activityTitle;
    private TextView activityTime;
    private TextView activityContent1;
    private TextView activityWeb;

    int detailId = 0;
    int type = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_disclosure;
    }

    @Override
    public void result(DisclosureDetailBean disclosureDetailBean) {
        if (disclosureDetailBean.getCode() == 200) {
            // The three text views are made visible only here, after a 200 response.
            activityContent1.setVisibility(View.VISIBLE);
            activityTime.setVisibility(View.VISIBLE);
            activityTitle.setVisibility(View.VISIBLE);
            // Shows the view count, turned into text by appending an empty string.
            activityContent1.setText(disclosureDetailBean.getData().getViews() + "");
            // LinkMovementMethod lets links inside the rendered HTML respond to taps, and RichText
            // parses getContent and draws it into activityWeb.
            activityWeb.setMovementMethod(LinkMovementMethod.getInstance());
            RichText.fromHtml(disclosureDetailBean.getData().getContent()).into(activityWeb);
            activityTitle.setText(disclosureDetailBean.getData().getName());
            activityTime.setText(disclosureDetailBean.getData().getRelease_datetime());
        }
    }

    @Override
    protected DisclosureDetailContract.DisclosureDetailPresenter createPresenter() {
        return new DisclosureDetailContract.DisclosureDetailPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        detailId = getIntent().getIntExtra("id", 0);
        // A missing type defaults to -1, which matches neither branch, so no request is made and
        // the page stays unfilled.
        type = getIntent().getIntExtra("type", -1);
        if (type == 2) {
            mPresenter.getVillageAffairsById(detailId);
        } else if (type == 1) {
            mPresenter.getPartyAffairsById(detailId);
        }
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        activityTitle = findViewById(R.id.activity_title);
        activityTime = findViewById(R.id.activity_time);
        activityContent1 = findViewById(R.id.activity_content1);
        activityWeb = findViewById(R.id.activity_web);
        ivBack.setOnClickListener(view -> {
            back();
        });
        tvTitle.setText("");
    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }
}
