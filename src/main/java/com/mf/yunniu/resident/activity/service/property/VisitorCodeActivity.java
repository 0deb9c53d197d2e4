/*
 * Shows a visitor's pass: a code image together with the visit details. initData reads the visit
 * id from the intent, with 0 when it is absent, and passes it to the presenter. getWallPaper turns
 * the reply's data string into a bitmap through CodeUtil and shows it. getGuestById fills the text
 * fields from the guest record. The two callbacks write to separate views, so neither depends on
 * the other arriving first.
 */
package com.mf.yunniu.resident.activity.service.property;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.resident.bean.service.visitor.VisitorCodeBean;
import com.mf.yunniu.resident.bean.service.visitor.VisitorDetailBean;
import com.mf.yunniu.resident.contract.service.visitor.VisitorCodeContract;
import com.mf.yunniu.utils.CodeUtil;

/**
* 访客码
 */
public class VisitorCodeActivity extends MvpActivity<VisitorCodeContract.VisitorCodePresenter> implements VisitorCodeContract.IVisitorCodeView {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView codeTitle;
    private ImageView codeImage;
    private TextView visitorStartTime;
    private TextView visitorEndTime;
    private TextView visitorName;
    private TextView visitorPhone;
    private TextView visitorCarNumber;
    private TextView visitorResident;
    private TextView visitorResidentPhone;
    /**
     * Visit id from the launching intent, the only key sent to the presenter.
     */
    int id;
    private TextView visitorRemark;
    VisitorDetailBean.DataBean.GuestBean guestBean;
    @Override
    protected VisitorCodeContract.VisitorCodePresenter createPresenter() {
        return new VisitorCodeContract.VisitorCodePresenter();
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        codeTitle = findViewById(R.id.code_title);
        codeImage = findViewById(R.id.code_image);
        visitorStartTime = findViewById(R.id.visitor_start_time);
        visitorEndTime = findViewById(R.id.visitor_end_time);
        visitorName = findViewById(R.id.visitor_name);
        visitorPhone = findViewById(R.id.visitor_phone);
        visitorCarNumber = findViewById(R.id.visitor_car_number);
        visitorResident = findViewById(R.id.visitor_resident);
        visitorResidentPhone = findViewById(R.id.visitor_resident_phone);
        visitorRemark = findViewById(R.id.visitor_remark);

        tvTitle.setText("访客码");
        ivBack.setOnClickListener(view -> back());
    }

    @Override
    public void initData(Bundle bundle) {
        id=getIntent().getIntExtra("id",0);
        mPresenter.getData(id);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visitor_code;
    }

    @Override
    public void getWallPaper(VisitorCodeBean bean) {
        // The reply's data string is turned into a Bitmap by CodeUtil and shown as the code image.
        Bitmap bitmap = CodeUtil.stringToBitmap(bean.getData());
        codeImage.setImageBitmap(bitmap);
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    public void getGuestById(VisitorDetailBean bean) {
        // The guest record is kept in a field, and every text field below reads from it.
        guestBean=bean.getData().getGuest();
        // The heading is the community name followed by the words for "visitor code".
        codeTitle.setText(guestBean.getCommunityName()+"访客码");
        visitorName.setText(guestBean.getName());
        visitorCarNumber.setText(guestBean.getNumberPlate());
        visitorPhone.setText(guestBean.getPhone());
        visitorStartTime.setText(guestBean.getStartTime());
        visitorEndTime.setText(guestBean.getEndTime());
        visitorResident.setText(guestBean.getResidentName());
        visitorResidentPhone.setText(guestBean.getResidentPhone());
        // A fixed notice: the code works only within its valid time and is used by holding it up
        // to the gate's QR scanner.
        visitorRemark.setText("此访客码仅支持在可用时间内使用，使用时将二维码对准门禁二维码识别设备即可");
    }
}
