/*
 * Shows one visitor's registration details. initData takes the visitor id from the launching
 * intent and asks the presenter to load it. The presenter then calls back into getWallPaper, which
 * copies the guest fields into the text views set up in initView, so initView must run before that
 * callback. getTimePicker opens a date-time picker that writes the chosen value, to the minute,
 * into whichever TextView is passed to it.
 */
package com.mf.yunniu.resident.activity.service.property;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.grid.bean.CommunityListBean;
import com.mf.yunniu.resident.bean.ResidentDetailBean;
import com.mf.yunniu.resident.bean.service.visitor.VisitorDetailBean;
import com.mf.yunniu.resident.contract.service.visitor.VisitorDetailContract;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 访客详情
 */

public class VisitorDetailActivity extends MvpActivity<VisitorDetailContract.VisitorDetailPresenter> implements VisitorDetailContract.IVisitorDetailView {
    /**
     * Visitor id taken from the intent extra "id"; it stays 0 when the extra is absent.
     */
    int id;
    //状态栏
    private View vStatusBar;
    //返回按钮
    private ImageView ivBack;
    //标题
    private TextView tvTitle;
    int communityId, deptId;
    /**
     * Last value picked in getTimePicker, formatted as "yyyy-MM-dd HH:mm"; it is empty until a
     * time is picked.
     */
    String month = "";
    ResidentDetailBean residentDetailBean;
    private TextView visitorName, visitorCarNumber, visitorIdNumber, visitorPhone, visitorThing, visitorCommunity, visitorStartTime, visitorEndTime, visitorResident, visitorResidentPhone, visitorResidentTime;
    CommunityListBean communityListBean;
    String communityName;
    /**
     * Guest section of the most recent detail response, kept after getWallPaper fills the views.
     */
    VisitorDetailBean.DataBean.GuestBean guestBean;

    @Override
    protected VisitorDetailContract.VisitorDetailPresenter createPresenter() {
        return new VisitorDetailContract.VisitorDetailPresenter();
    }


    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        visitorName = findViewById(R.id.visitor_name);
        visitorCarNumber = findViewById(R.id.visitor_car_number);
        visitorIdNumber = findViewById(R.id.visitor_id_number);
        visitorPhone = findViewById(R.id.visitor_phone);
        visitorThing = findViewById(R.id.visitor_thing);
        visitorCommunity = findViewById(R.id.visitor_community);
        visitorStartTime = findViewById(R.id.visitor_start_time);
        visitorEndTime = findViewById(R.id.visitor_end_time);
        visitorResident = findViewById(R.id.visitor_resident);
        visitorResidentPhone = findViewById(R.id.visitor_resident_phone);
        visitorResidentTime = findViewById(R.id.visitor_resident_time);
        // Back arrow calls back() rather than finish(), handing the navigation to the base
        // activity.
        ivBack.setOnClickListener(view -> back());
        tvTitle.setText("访客详情");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // VisitorListActivity sends the row's guest id under this same "id" key, so both screens
        // must keep that key in step.
        id = getIntent().getIntExtra("id", 0);
        // Asynchronous request; its result arrives in getWallPaper, or in getWallPaperFailed if it
        // fails.
        mPresenter.getWallPaper(id);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visitor_detail;
    }


    /**
     * Presenter success callback. It expects getData() and getGuest() to be non-null; each field
     * of the guest goes into its matching TextView as plain text.
     */
    @Override
    public void getWallPaper(VisitorDetailBean it) {
        guestBean = it.getData().getGuest();
        visitorName.setText(it.getData().getGuest().getName());
        visitorCarNumber.setText(guestBean.getNumberPlate());
        visitorIdNumber.setText(guestBean.getIdNumber());
        visitorPhone.setText(guestBean.getPhone());
        visitorStartTime.setText(guestBean.getStartTime());
        visitorEndTime.setText(guestBean.getEndTime());
        visitorThing.setText(guestBean.getReason());
        visitorResident.setText(guestBean.getResidentName());
        visitorResidentPhone.setText(guestBean.getResidentPhone());
        // The resident's time field shows the guest record's creation time, not a separate
        // resident timestamp.
        visitorResidentTime.setText(guestBean.getCreateTime());
    }

    /**
     * Presenter failure callback; on failure the views keep the text they had from the layout.
     */
    @Override
    public void getWallPaperFailed(Throwable e) {
    }

    public void getTimePicker(TextView textView) {
        TimePickerView pickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Minute precision fits the picker below, which hides seconds, so a seconds field
                // would always be zero.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                month = format.format(date);
                textView.setText(month);

            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setCancelColor(Color.DKGRAY)
                .setTitleBgColor(Color.WHITE)
                .build();
        pickerView.show();
    }
}
