/*
 * Shows one subsistence allowance record, lets the user delete it, and hands it to an edit screen.
 * initData reads the record id and asks the presenter for the record, which comes back in
 * getSubAll. getSubAll stores it in subDataBean and then asks the presenter for the dictionary
 * lists. Each dictionary callback turns a code held by that record into its display label.
 * Deleting goes through a confirm dialog to the presenter, whose reply in getResult posts an
 * update event and closes the screen when it succeeds.
 */
package com.mf.yunniu.grid.activity.grid.suball;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.grid.suball.SubDynamicInfoBean;
import com.mf.yunniu.grid.bean.type.CheckSituationBean;
import com.mf.yunniu.grid.bean.type.DynamicKindnessBean;
import com.mf.yunniu.grid.bean.type.ResultDelayTimeBean;
import com.mf.yunniu.grid.bean.type.ResultDelayTypeBean;
import com.mf.yunniu.grid.bean.type.ResultTypeBean;
import com.mf.yunniu.grid.contract.grid.suball.SubsistenceInfoContract;
import com.mf.yunniu.utils.DialogUtils;

import org.greenrobot.eventbus.EventBus;

public class SubsistenceInfoActivity extends MvpActivity<SubsistenceInfoContract.SubsistenceInfoPresenter>
        implements SubsistenceInfoContract.ISubsistenceInfoView, View.OnClickListener {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView subsistenceItem1;
    private TextView subsistenceItem2;
    private TextView subsistenceItem3;
    private TextView subsistenceItem4;
    private TextView subsistenceItem5;
    private TextView subsistenceItem6;
    private TextView subsistenceItem7;
    private LinearLayout layoutDifficult3;
    private TextView redItem6Time;
    private TextView subsistenceItem8;
    private LinearLayout layoutDifficult4Measure;
    private TextView subsistenceItem9;
    private LinearLayout layoutDifficult4;
    private TextView redItem6;
    private TextView subsistenceItem10;
    private TextView subsistenceItem11;
    private LinearLayout layoutDifficult5;
    private TextView redItem7Time;
    private TextView subsistenceItem12;
    private Button btnDel;
    private Button btnEdit;
    /**
     * Built on the first delete click and kept, so later clicks reuse the same dialog and its
     * listeners.
     */
    private AlertDialog dialog2 = null;
    /**
     * Record id read once in initData; the same value is used to fetch the record and later to
     * delete it.
     */
    int id_2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_subsistence_info;
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        subsistenceItem1 = findViewById(R.id.subsistence_item1);
        subsistenceItem2 = findViewById(R.id.subsistence_item2);
        subsistenceItem3 = findViewById(R.id.subsistence_item3);
        subsistenceItem4 = findViewById(R.id.subsistence_item4);
        subsistenceItem5 = findViewById(R.id.subsistence_item5);
        subsistenceItem6 = findViewById(R.id.subsistence_item6);
        subsistenceItem7 = findViewById(R.id.subsistence_item7);
        layoutDifficult3 = findViewById(R.id.layout_difficult_3);
        redItem6Time = findViewById(R.id.red_item6_time);
        subsistenceItem8 = findViewById(R.id.subsistence_item8);
        layoutDifficult4Measure = findViewById(R.id.layout_difficult_4_measure);
        subsistenceItem9 = findViewById(R.id.subsistence_item9);
        layoutDifficult4 = findViewById(R.id.layout_difficult_4);
        redItem6 = findViewById(R.id.red_item6);
        subsistenceItem10 = findViewById(R.id.subsistence_item10);
        subsistenceItem11 = findViewById(R.id.subsistence_item11);
        layoutDifficult5 = findViewById(R.id.layout_difficult_5);
        redItem7Time = findViewById(R.id.red_item7_time);
        subsistenceItem12 = findViewById(R.id.subsistence_item12);
        btnDel = findViewById(R.id.btn_del);
        btnEdit = findViewById(R.id.btn_edit);

        // All three clickable views share this activity as listener, and onClick tells them apart
        // by view id.
        ivBack.setOnClickListener(this);
        btnDel.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
        tvTitle.setText("低保动态");
    }

    @Override
    protected SubsistenceInfoContract.SubsistenceInfoPresenter createPresenter() {
        return new SubsistenceInfoContract.SubsistenceInfoPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // When the caller sent no "id" extra, 0 is used and still passed to the presenter.
        id_2 = getIntent().getIntExtra("id", 0);
        mPresenter.getData(id_2);
    }

    /**
     * Part of the view contract, but this screen has nothing to show for a resident lookup.
     */
    @Override
    public void getResident(ResidentBean residentBean) {

    }

    @Override
    public void getSubAll(SubDynamicInfoBean subDynamicInfoBean) {
        // Stored before getType is called, because every dictionary callback compares its entries
        // against this record.
        subDataBean = subDynamicInfoBean.getData();
        mPresenter.getType();

        subsistenceItem1.setText(subDataBean.getResidentName());
        subsistenceItem2.setText(subDataBean.getIdNumber());
        subsistenceItem3.setText(subDataBean.getPhone());
        subsistenceItem7.setText(subDataBean.getResultAdjustmentReason());
        subsistenceItem8.setText(subDataBean.getResultAdjustmentContent());
        subsistenceItem9.setText(subDataBean.getResultStopReason());
        subsistenceItem12.setText(subDataBean.getApproveTime());
    }

    @Override
    public void getDynamicKindness(DynamicKindnessBean residentBeans) {
        // Shows the label of the dictionary entry whose value equals the record's type. For
        // example, a type of "2" with entries "1" and "2" shows the label of entry "2". If several
        // entries match, the last one wins. If none match, the field keeps the text it already
        // had.
        for (DynamicKindnessBean.DataBean bean : residentBeans.getData()) {
            if (subDataBean.getType().equals(bean.getDictValue())) {
                subsistenceItem4.setText(bean.getDictLabel());
            }
        }
    }

    @Override
    public void getResultType(ResultTypeBean residentBeans) {
        // Same matching as the type lookup, applied to the record's result type and shown in item
        // 6.
        for (ResultTypeBean.DataBean bean : residentBeans.getData()) {
            if (subDataBean.getResultType().equals(bean.getDictValue())) {
                subsistenceItem6.setText(bean.getDictLabel());
            }
        }
    }

    @Override
    public void getCheckSituation(CheckSituationBean residentBeans) {
        // Maps the record's check situation code to its label in item 5.
        for (CheckSituationBean.DataBean bean : residentBeans.getData()) {
            if (subDataBean.getCheckSituation().equals(bean.getDictValue())) {
                subsistenceItem5.setText(bean.getDictLabel());
            }
        }
    }

    @Override
    public void getResultDelayType(ResultDelayTypeBean residentBeans) {
        for (ResultDelayTypeBean.DataBean bean : residentBeans.getData()) {
            // A record with no delay type skips every entry, so item 10 keeps the text it already
            // had.
            if (subDataBean.getResultDelayType() != null && subDataBean.getResultDelayType().equals(bean.getDictValue())) {
                subsistenceItem10.setText(bean.getDictLabel());
            }
        }
    }

    @Override
    public void getResultDelayTime(ResultDelayTimeBean residentBeans) {
        for (ResultDelayTimeBean.DataBean bean : residentBeans.getData()) {
            // Same null guard as the delay type lookup: a record with no delay time leaves item 11
            // unchanged.
            if (subDataBean.getResultDelayTime() != null && subDataBean.getResultDelayTime().equals(bean.getDictValue())) {
                subsistenceItem11.setText(bean.getDictLabel());
            }
        }
    }

    @Override
    public void getResult(BaseResponse s) {
        // Only code 200 counts as success. Any other code leaves the screen open and shows the
        // server's message.
        if (s.getCode()==200){
            showMsg("删除成功！");
            // The update event lets any screen subscribed to this constant refresh its data once
            // this screen has finished.
            EventBus.getDefault().post(new EventUtil("update", CommonConstant.EVENT_UPDATE_INFO));

            finish();
        } else {
            showMsg(s.getMsg());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            back();
        } else if (id == R.id.btn_del) {
            showDialog();
        } else if (id == R.id.btn_edit) {
            Intent intent = new Intent(SubsistenceInfoActivity.this, AddSubAllActivity.class);
            // Sends whatever record getSubAll last stored; the edit screen receives it under the
            // "bean" key.
            intent.putExtra("bean", subDataBean);
            startActivity(intent);
        }
    }

    /**
     * Holds the record loaded by getSubAll and stays null until that callback runs. Both the
     * dictionary callbacks and the edit button read it.
     */
    SubDynamicInfoBean.DataBean subDataBean;

    public void showDialog() {
        // The dialog is created only on the first call. Every later call just shows the stored
        // instance again.
        if (dialog2 == null) {
            dialog2 = DialogUtils.createAlertDialogTitleContent(this, "删除", "确定删除信息？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog2.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the request is sent. Its reply arrives in
                    // getResult, which finishes the screen on success.
                    dialog2.dismiss();
                    mPresenter.deleteData(id_2);
                }
            });
        } else {
            dialog2.show();
        }
    }

    /**
     * Nothing is done here, so a failed request shows no message and leaves the screen as it was.
     */
    @Override
    public void getWallPaperFailed(Throwable e) {

    }
}
