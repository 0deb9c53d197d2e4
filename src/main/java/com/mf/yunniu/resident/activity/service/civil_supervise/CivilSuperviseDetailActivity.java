/*
 * Shows one civil supervision record whose id comes from the intent extra "id". initData requests
 * it from the presenter. getWallPaper then stores the data, loads the top image or video frame,
 * and fills the title and detail text. Tapping the top image opens a full-screen view:
 * PlusImageActivity for pictures, or PhotoPreviewActivity with type 2 for ".mp4" URLs. Until a
 * code 200 response arrives, dataBean is null and taps on the image are ignored.
 */
package com.mf.yunniu.resident.activity.service.civil_supervise;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cmcy.medialib.PhotoPreviewActivity;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.grid.activity.PlusImageActivity;
import com.mf.yunniu.resident.bean.service.CivilSuperviseDetailBean;
import com.mf.yunniu.resident.contract.service.CivilSuperviseDetailContract;
import com.mf.yunniu.utils.VideoFrameTool;

import java.util.ArrayList;

/**
 * 文明督导详情
 */
public class CivilSuperviseDetailActivity extends MvpActivity<CivilSuperviseDetailContract.CivilSuperviseDetailPresenter> implements CivilSuperviseDetailContract.ICivilSuperviseDetailView {



    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView topImageBg;
    private TextView orgDetail;
    private TextView orgDetailWorkTime;

    /**
     * Stays 0 if the launching intent carries no "id" extra.
     */
    int detailId = 0;
    /**
     * Set only by a code 200 response; the image click handler relies on it being null before
     * then.
     */
    CivilSuperviseDetailBean.DataBean dataBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_civil_supervise_detail;
    }

    @Override
    protected CivilSuperviseDetailContract.CivilSuperviseDetailPresenter createPresenter() {
        return new CivilSuperviseDetailContract.CivilSuperviseDetailPresenter();
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        topImageBg = findViewById(R.id.top_image_bg);
        orgDetail = findViewById(R.id.org_detail);
        orgDetailWorkTime = findViewById(R.id.org_detail_work_time);



        ivBack.setOnClickListener(view -> back());

        tvTitle.setText("文明督导");

        topImageBg.setOnClickListener(view -> {
            if (dataBean == null) {
                return;
            }
            // Uses the same ".mp4" substring test as loading: videos go to PhotoPreviewActivity,
            // and a picture is wrapped in a one-element list for the image viewer.
            if (dataBean.getImage().indexOf(".mp4") == -1) {
                ArrayList<String> imgList = new ArrayList<>();
                imgList.add(dataBean.getImage());
                viewPluImg(0, imgList);
            } else {
                Intent intent = new Intent(context, PhotoPreviewActivity.class);
                intent.putExtra("url", dataBean.getImage());
                intent.putExtra("type", 2);
                startActivity(intent);
            }

        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        detailId = getIntent().getIntExtra("id", 0);
        mPresenter.getWallPaper(detailId);
    }

    @Override
    public void getWallPaper(CivilSuperviseDetailBean bean) {
        // Any other code leaves the views and dataBean unchanged.
        if (bean.getCode() == 200) {
            dataBean = bean.getData();
            if (bean.getData().getImage().indexOf(".mp4") == -1) {
                Glide.with(context).load(bean.getData().getImage())
                        .placeholder(R.drawable.background)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(topImageBg);
            } else {
                VideoFrameTool.loadFirst(bean.getData().getImage(), topImageBg);
            }
            orgDetail.setText(bean.getData().getActionName());
            orgDetailWorkTime.setText(bean.getData().getDetail());
        }
    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {
        // Shows the throwable's class and message as text through showMsg.
        showMsg(throwable.toString());
    }

    /**
     * Opens the image viewer at index position of imgList with deletion turned off. It starts for
     * a result using CommonConstant.REQUEST_CODE_MAIN.
     */
    public void viewPluImg(int position, ArrayList<String> imgList) {
        Intent intent = new Intent(context, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", imgList);
        intent.putExtra("position", position);
        intent.putExtra("need_delete", false);
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }
}
