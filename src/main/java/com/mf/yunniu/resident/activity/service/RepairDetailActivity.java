/*
 * Shows one repair request, fetched by the id passed in the intent, together with the resident's
 * report and the worker's handling. initData asks the presenter for the record, and getWallPaper
 * fills ten text views from the returned data. Worker name, handling content, worker phone and
 * repair date show "-" when empty, while the six resident-side fields are set exactly as returned.
 * getWallPaperFailed has an empty body, so after a failed load the views keep whatever the layout
 * shows.
 */
package com.mf.yunniu.resident.activity.service;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.resident.bean.service.RepairDetailBean;
import com.mf.yunniu.resident.contract.service.RepairDetailContract;
import com.mf.yunniu.utils.StringUtils;

public class RepairDetailActivity extends MvpActivity<RepairDetailContract.RepairDetailPresenter> implements RepairDetailContract.IRepairDetailView {

    private TextView repairNumber, repairResident, repairPhone, repairCommunity, repairTime, repairContent, maintainResident, maintainContent, maintainPhone, maintainDate;
    int id;
    /**
     * Data of the last response, kept in the field after getWallPaper has filled the views.
     */
    RepairDetailBean.DataBean dataBean;

    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    @Override
    protected RepairDetailContract.RepairDetailPresenter createPresenter() {
        return new RepairDetailContract.RepairDetailPresenter();
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        repairNumber = findViewById(R.id.repair_number);
        repairResident = findViewById(R.id.repair_resident);
        repairPhone = findViewById(R.id.repair_phone);
        repairCommunity = findViewById(R.id.repair_community);
        repairTime = findViewById(R.id.repair_time);
        repairContent = findViewById(R.id.repair_content);
        maintainResident = findViewById(R.id.maintain_resident);
        maintainPhone = findViewById(R.id.maintain_phone);
        maintainDate = findViewById(R.id.maintain_date);
        maintainContent = findViewById(R.id.maintain_content);

        ivBack.setOnClickListener(v -> {
            this.back();
        });
        // The title is fixed text; only the fields below depend on the loaded record.
        tvTitle.setText("物业报修");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 0 is used when the intent has no id, and that value is still sent to the presenter.
        id = getIntent().getIntExtra("id", 0);
        mPresenter.getData(id);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_repair_detail;
    }

    @Override
    public void getWallPaper(RepairDetailBean bean) {
        // The six resident-side fields below are copied as returned, with no placeholder, unlike
        // the four worker fields after them.
        dataBean = bean.getData();
        repairNumber.setText(dataBean.getRepairNumber());
        repairResident.setText(dataBean.getName());
        repairPhone.setText(dataBean.getPhone());
        repairCommunity.setText(dataBean.getCommunityName());
        repairTime.setText(dataBean.getCreateTime());
        repairContent.setText(dataBean.getContent());
        // StringUtils.isEmpty picks the placeholder for each worker field, so a missing value
        // shows "-" instead of a blank line.
        if (StringUtils.isEmpty(dataBean.getWorkerName())) {
            maintainResident.setText("-");
        } else {
            maintainResident.setText(dataBean.getWorkerName());
        }
        if (StringUtils.isEmpty(dataBean.getRepairContent())) {
            maintainContent.setText("-");
        } else {
            maintainContent.setText(dataBean.getRepairContent());
        }
        if (StringUtils.isEmpty(dataBean.getWorkerPhone())) {
            maintainPhone.setText("-");
        } else {
            maintainPhone.setText(dataBean.getWorkerPhone());
        }
        if (StringUtils.isEmpty(dataBean.getRepairDate())) {
            maintainDate.setText("-");
        } else {
            maintainDate.setText(dataBean.getRepairDate());
        }
    }

    /**
     * A failed load shows no message and leaves every field unchanged.
     */
    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }
}
