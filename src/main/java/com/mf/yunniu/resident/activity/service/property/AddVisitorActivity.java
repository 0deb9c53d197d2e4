/*
 * Screen where a resident registers a visitor. initData loads the department id and the resident's
 * stored profile and resolves the community id and name, from a cached community list or through
 * the presenter. The user enters visitor details and picks start and end times in a
 * minute-precision picker. On confirm, onClick checks each field in turn, builds a
 * VisitorBean.DataBean from the form and the resident's first info entry, and sends it through the
 * presenter. getWallPaper then closes the screen and posts an event on success.
 */
package com.mf.yunniu.resident.activity.service.property;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.grid.bean.CommunityListBean;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.resident.bean.ResidentDetailBean;
import com.mf.yunniu.resident.bean.service.visitor.VisitorBean;
import com.mf.yunniu.resident.contract.service.visitor.AddVisitorContract;
import com.mf.yunniu.utils.DateUtils;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class AddVisitorActivity extends MvpActivity<AddVisitorContract.AddVisitorPresenter> implements AddVisitorContract.IAddVisitorView, View.OnClickListener {

    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView start1;

    private EditText visitorName;
    private RelativeLayout rlSealEventType;
    private EditText visitorCarNumber;
    private RelativeLayout visitorId;
    private EditText visitorIdNumber;
    private RelativeLayout rlSealAddress;
    private TextView start3;
    private EditText visitorPhone;
    private EditText visitorThing;
    private TextView visitorCommunity;
    private TextView visitorStartTime;
    private TextView visitorEndTime;
    private TextView tvOk;

    /**
     * Department id read from MMKV, 0 if absent; it is sent with the visitor record and used to
     * fetch the community list.
     */
    int deptId;
    /**
     * Starts as the resident's own community id; initData or getCommunityList may then replace it.
     */
    int communityId;
    /**
     * Starts empty, so the community field shows blank until a matching community is found.
     */
    String communityName="";
    CommunityListBean communityListBean;
    /**
     * Parsed from stored JSON. Every read uses getInfo().get(0), so the stored profile must hold
     * at least one info entry.
     */
    ResidentDetailBean residentDetailBean;

    @Override
    protected AddVisitorContract.AddVisitorPresenter createPresenter() {
        return new AddVisitorContract.AddVisitorPresenter();
    }

    /**
     * Only code 200 counts as success: it shows a toast, closes the screen and posts EventUtil
     * with code 1004 for any subscriber. Any other code does nothing visible.
     */
    @Override
    public void getWallPaper(VisitorBean visitorBean) {
        if (visitorBean.getCode()==200){
            showMsg("添加成功！");
            finish();
            EventBus.getDefault().post(new EventUtil("", 1004));
        }
    }

    @Override
    public void getWallPaperFailed(Throwable e) {
        showMsg("网络异常，请稍后重试");
    }

    /**
     * Scans the returned communities for the resident's community id and, on a match, sets the id
     * and name and updates the field. With no match, the earlier values stay.
     */
    @Override
    public void getCommunityList(CommunityListBean communityListBeans) {
        if (communityListBean!=null){
            communityListBean=communityListBeans;
        }
        for (CommunityListBean.DataBean dataBean : communityListBeans.getData()) {
            if (dataBean.getId()==residentDetailBean.getData().getInfo().get(0).getCommunityId()){
                communityId=dataBean.getId();
                communityName=dataBean.getName();
                visitorCommunity.setText(communityName);
            }
        }
    }

    /**
     * Holds the last formatted pick from either picker; the value the form uses is the one written
     * to the TextView.
     */
    String month="";

    /**
     * Opens a picker that writes its choice into the given TextView as "yyyy-MM-dd HH:mm". The
     * same method serves both the start and the end field.
     */
    public void getTimePicker(TextView textView) {
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
                month=sdf.format(date);
                textView.setText(month);
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setCancelColor(Color.DKGRAY)
                .setTitleBgColor(Color.WHITE)
                .setLabel("", "", "", "", "", "")
                .build();
        pvTime.show();
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        start1 = findViewById(R.id.start_1);
        visitorName = findViewById(R.id.visitor_name);
        rlSealEventType = findViewById(R.id.rl_seal_event_type);
        visitorCarNumber = findViewById(R.id.visitor_car_number);
        visitorId = findViewById(R.id.visitor_id);
        visitorIdNumber = findViewById(R.id.visitor_id_number);
        rlSealAddress = findViewById(R.id.rl_seal_address);
        start3 = findViewById(R.id.start_3);
        visitorPhone = findViewById(R.id.visitor_phone);
        visitorThing = findViewById(R.id.visitor_thing);
        visitorCommunity = findViewById(R.id.visitor_community);
        visitorStartTime = findViewById(R.id.visitor_start_time);
        visitorEndTime = findViewById(R.id.visitor_end_time);
        tvOk = findViewById(R.id.tv_ok);

        ivBack.setOnClickListener(this);
        visitorStartTime.setOnClickListener(this);
        visitorEndTime.setOnClickListener(this);
        tvOk.setOnClickListener(this);

        tvTitle.setText("新增访客");
        visitorCommunity.setText(communityName);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        deptId = MMKVUtils.getInteger("deptId", 0);

        String jsonString=MMKVUtils.getString("residentDetailBean");
        residentDetailBean = gson.fromJson(jsonString, ResidentDetailBean.class);
        // Takes the community id from the resident's first info entry; 0 is treated below as "no
        // community".
        communityId=residentDetailBean.getData().getInfo().get(0).getCommunityId();
        String jsonString1=MMKVUtils.getString("communityList");
        // A cached community list avoids a network call; without one the presenter fetches it and
        // getCommunityList fills in the name.
        if (StringUtils.isNotEmpty(jsonString1)){
            communityListBean= gson.fromJson(jsonString1, CommunityListBean.class);
            // If the resident has no community (id 0), it falls back to the first listed
            // community. Otherwise it looks up the name for the matching id.
            if (communityId==0&&communityListBean.getData().size()>0){
                communityId=communityListBean.getData().get(0).getId();
                communityName=communityListBean.getData().get(0).getName();
            }else{
                for (CommunityListBean.DataBean datum : communityListBean.getData()) {
                    if (datum.getId()==communityId){
                        communityId=datum.getId();
                        communityName=datum.getName();
                    }
                }
            }
        }else{
            // The result arrives asynchronously in getCommunityList, so communityName can still be
            // empty if the user submits before it returns.
            mPresenter.getData(deptId);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_visitor;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.visitor_start_time) {
            getTimePicker(visitorStartTime);
        } else if (id == R.id.visitor_end_time) {
            getTimePicker(visitorEndTime);
        } else if (id == R.id.tv_ok) {
            // Checks run in this order and stop at the first failure with a toast. The car number
            // is optional and never checked.
            if (StringUtils.isEmpty((visitorName.getText()).toString())){
                showMsg("请输入访客姓名！");
                return;
            }
            if (StringUtils.isEmpty((visitorIdNumber.getText()).toString())){
                showMsg("请输入身份证号！");
                return;
            }
            // Only the length is checked: the ID number must be exactly 18 characters, and any
            // characters pass.
            if (visitorIdNumber.getText().toString().length()!=18){
                showMsg("身份证号输入错误，请重新输入！");
                return;
            }
            if (StringUtils.isEmpty((visitorPhone.getText()).toString())){
                showMsg("请输入手机号码！");
                return;
            }
            // The phone number must be exactly 11 characters; its content is not checked.
            if (visitorPhone.getText().toString().length()!=11){
                showMsg("手机号输入错误，请重新输入！");
                return;
            }
            if (StringUtils.isEmpty((visitorThing.getText()).toString())){
                showMsg("请输入来访事由！");
                return;
            }
            if (StringUtils.isEmpty((visitorStartTime.getText()).toString())){
                showMsg("请选择开始时间！");
                return;
            }
            if (StringUtils.isEmpty((visitorEndTime.getText()).toString())){
                showMsg("请选择结束时间");
                return;
            }
            String startTime = visitorStartTime.getText().toString();
            String endTime = visitorEndTime.getText().toString();
            Date date= new Date();
            // "Now" is formatted with the same pattern the picker writes, so both strings share
            // one layout. A false result rejects a start time earlier than now.
            boolean b = DateUtils.DateOfComparison(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date), startTime);
            if (!b) {
                showMsg("开始时间不能小于当前时间！");
                return;
            }
            // The same comparison between start and end rejects an end time that does not come
            // after the start.
            boolean endComparison = DateUtils.DateOfComparison(startTime, endTime);
            if (!endComparison) {
                showMsg("结束时间不小于开始时间！");
                return;
            }
            VisitorBean.DataBean dataBean=new VisitorBean.DataBean();
            dataBean.setName(visitorName.getText().toString());
            dataBean.setDeptId(deptId);
            dataBean.setCommunityId(communityId);
            dataBean.setCommunityName(communityName);
            dataBean.setNumberPlate(visitorCarNumber.getText().toString());
            // The resident fields come from the first info entry of the stored profile, not from
            // the form.
            dataBean.setResidentId(residentDetailBean.getData().getInfo().get(0).getResidentId());
            dataBean.setResidentName(residentDetailBean.getData().getInfo().get(0).getName());
            dataBean.setResidentPhone(residentDetailBean.getData().getInfo().get(0).getPhone());
            dataBean.setIdNumber(visitorIdNumber.getText().toString());
            dataBean.setPhone(visitorPhone.getText().toString());
            dataBean.setReason(visitorThing.getText().toString());
            // Adds seconds to the minute-precision picks, e.g. a picked 09:30 is sent as 09:30:00.
            dataBean.setStartTime(visitorStartTime.getText().toString()+":00");
            dataBean.setEndTime(visitorEndTime.getText().toString()+":00");
            dataBean.setName(visitorName.getText().toString());
            // Sends the record; the presenter answers through getWallPaper or getWallPaperFailed.
            mPresenter.getWallPaper(dataBean);
        }
    }
}
