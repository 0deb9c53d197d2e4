/*
 * Shows a detail screen made of a blank title bar and a WebView, whose back button closes the
 * activity.
 */
package com.mf.yunniu.resident.activity.service;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.resident.bean.GuidelineBean;
import com.mf.yunniu.resident.contract.service.ServiceDetailContract;

public class ServiceDetailActivity extends MvpActivity<ServiceDetailContract.ServiceDetailPresenter> implements ServiceDetailContract.IServiceDetailView {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private WebView detailWeb;

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_detail;
    }

    @Override
    protected ServiceDetailContract.ServiceDetailPresenter createPresenter() {
        return new ServiceDetailContract.ServiceDetailPresenter();
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        detailWeb = findViewById(R.id.detail_web);


        // The title is set to an empty string, clearing any text the layout gives it.
        tvTitle.setText("");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void getWallPaper(GuidelineBean indexBean) {

    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }
}
