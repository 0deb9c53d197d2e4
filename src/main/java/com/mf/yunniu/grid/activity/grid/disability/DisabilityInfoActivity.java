/*
 * Shows one disability record passed in the "bean" intent extra. Its label fields come straight
 * from the record. The disability-type name and the subsidy-type names are looked up by matching
 * the record's stored dict values against lists delivered by the presenter callbacks. Edit opens
 * AddDisabilityActivity with the same record. Delete asks for confirmation, then calls the
 * presenter, and getResult reports the result, posts an update event and closes.
 */
package com.mf.yunniu.grid.activity.grid.disability;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.grid.disability.DisabilityListBean;
import com.mf.yunniu.grid.bean.grid.disability.SubsidyTypeBean;
import com.mf.yunniu.grid.bean.type.DisabilityBean;
import com.mf.yunniu.grid.contract.grid.disability.DisabilityInfoContract;
import com.mf.yunniu.utils.DialogUtils;
import com.mf.yunniu.view.ResidentItemView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DisabilityInfoActivity extends MvpActivity<DisabilityInfoContract.DisabilityInfoPresenter> implements DisabilityInfoContract.IDisabilityInfoView, View.OnClickListener {


    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private ResidentItemView residentItem1;
    private ResidentItemView residentItem2;
    private ResidentItemView residentItem3;
    private ResidentItemView residentItem4;
    private RecyclerView recyclerview;
    private ResidentItemView residentItem6;
    private ResidentItemView residentItem7;
    private Button carInfoDel;
    private Button carInfoEdit;
    DisabilityListBean.DataBean.RowsBean bean;
    SubsidyTypeBean disabilityBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_disability_info;
    }

    @Override
    public void initView() {

        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        residentItem1 = findViewById(R.id.resident_item1);
        residentItem2 = findViewById(R.id.resident_item2);
        residentItem3 = findViewById(R.id.resident_item3);
        residentItem4 = findViewById(R.id.resident_item4);
        recyclerview = findViewById(R.id.recyclerview);
        residentItem6 = findViewById(R.id.resident_item6);
        residentItem7 = findViewById(R.id.resident_item7);
        carInfoDel = findViewById(R.id.car_info_del);
        carInfoEdit = findViewById(R.id.car_info_edit);
        ivBack.setOnClickListener(this);
        carInfoDel.setOnClickListener(this);
        carInfoEdit.setOnClickListener(this);


        tvTitle.setText("残疾信息");
        residentItem1.setTextViewTitle("姓名");
        // bean is set in initData, so this display code relies on initData running before
        // initView.
        residentItem1.setTextViewContent(bean.getResidentName());
        residentItem2.setTextViewTitle("身份证号");
        residentItem2.setTextViewContent(bean.getIdNumber());
        residentItem3.setTextViewTitle("联系电话");
        residentItem3.setTextViewContent(bean.getPhone());
        residentItem4.setTextViewTitle("残疾证号");
        residentItem4.setTextViewContent(bean.getDisabilityNumber());
        residentItem6.setTextViewTitle("残疾等级");
        residentItem6.setTextViewContent(bean.getDisabilityLevel());
        residentItem7.setTextViewTitle("残疾类别");
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is bound to this list instance, and getSubsidyType appends the subsidy
        // labels to it.
        mJobList = new ArrayList<>();
        baseQuickAdapter = initAdapter();
        recyclerview.setAdapter(baseQuickAdapter);
    }

    @Override
    protected DisabilityInfoContract.DisabilityInfoPresenter createPresenter() {
        return new DisabilityInfoContract.DisabilityInfoPresenter();
    }

    @Override
    public void initData(Bundle bundle) {
       mPresenter.getType();
        // Extra supplied by the caller; everything shown on this screen is read from it.
        bean = (DisabilityListBean.DataBean.RowsBean) getIntent().getSerializableExtra("bean");
        mJobList = new ArrayList<>();
    }

    @Override
    public void getResident(ResidentBean response) {

    }

    @Override
    public void getResult(BaseResponse response) {
        // This screen only deletes records, so a 200 code always means the delete succeeded.
        if (response.getCode() == 200) {
            showMsg("删除成功");
            EventBus.getDefault().post(new EventUtil("update", CommonConstant.EVENT_UPDATE_INFO));
            finish();
        } else {
            showMsg(response.getMsg());
        }
    }

    @Override
    public void getType(DisabilityBean disabilityBean) {
        for (DisabilityBean.DataBean dataBean : disabilityBean.getData()) {
            // Compares the integer type as a string with each dict value, for example type 2
            // matches "2"; when nothing matches, the category field keeps no content.
            if ((bean.getDisabilityType() + "").equals(dataBean.getDictValue())){
                residentItem7.setTextViewContent(dataBean.getDictLabel());
            }
        }

    }

    @Override
    public void getSubsidyType(SubsidyTypeBean subsidyTypeBean) {
        disabilityBean = subsidyTypeBean;
        // Splits the record's comma-joined subsidy values, for example "1,3", and adds the label
        // of each dictionary entry whose value appears in the list. Labels appear in dictionary
        // order, not in the stored order.
        String[] split = bean.getSubsidyType().split(",");
        for (SubsidyTypeBean.DataBean dataBean : subsidyTypeBean.getData()) {
            for (String id : split) {
                if (id.equals(dataBean.getDictValue())) {
                    mJobList.add(dataBean.getDictLabel());

                }
            }

        }
        baseQuickAdapter.notifyDataSetChanged();
    }

    private BaseQuickAdapter initAdapter() {
        // Shows each subsidy label as one row, using the shared mJobList as its data.
        BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_focus_person_1, mJobList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {

                helper.setText(R.id.focus_person_text,
                        item);
            }
        };
        return baseQuickAdapter;
    }

    private List<String> mJobList;

    private BaseQuickAdapter baseQuickAdapter;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.car_info_del:
                showDialog();
                break;
            case R.id.car_info_edit:
                Intent intent = new Intent(this, AddDisabilityActivity.class);
                // Passes the same record on, so the add screen opens in update mode.
                intent.putExtra("bean", bean);
                startActivity(intent);
                break;
        }
    }

    private AlertDialog dialog2 = null;

    /**
     * Creates the confirmation dialog on the first call and reuses it on later calls, where it is
     * shown again.
     */
    public void showDialog() {
        if (dialog2 == null) {
            dialog2 = DialogUtils.createAlertDialogTitleContent(this, "删除", "确定删除信息？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog2.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirming closes the dialog and asks for deletion by record id; the outcome
                    // comes back through getResult.
                    dialog2.dismiss();
                    mPresenter.deleteDisability(bean.getId());

                }
            });
        } else {
            dialog2.show();
        }
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

}
