/*
 * Shows one difficult-child record on a detail screen and lets the user delete it or open it for
 * editing. initData reads the record id from the launching Intent and asks the presenter to load
 * it. The presenter answers through getDifficultChild, which fills the text views and, for each
 * Y/N flag, switches between a time-and-measure pair of rows and a reason row. The delete button
 * confirms through a reused dialog and then calls the presenter with the same id. getResult
 * handles that reply by posting an update event and closing the screen on success. Edit closes
 * this screen and passes the loaded record to AddDifficultChildActivity.
 */
package com.mf.yunniu.grid.activity.grid.difficult_child;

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
import com.mf.yunniu.grid.bean.grid.difficulty.DifficultChildInfoBean;
import com.mf.yunniu.grid.contract.grid.difficult_child.DifficultChildInfoContract;
import com.mf.yunniu.utils.DialogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 困难儿童信息
 */
public class DifficultChildInfoActivity extends MvpActivity<DifficultChildInfoContract.DifficultChildInfoPresenter> implements DifficultChildInfoContract.IDifficultChildInfoView, View.OnClickListener {

    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    /**
     * The first five items show plain text from the record: resident name, ID number, phone,
     * difficulty reason and remark, in that order.
     */
    private TextView difficultChildItem1;
    private TextView difficultChildItem2;
    private TextView difficultChildItem3;
    private TextView difficultChildItem4;
    private TextView difficultChildItem5;
    /**
     * Shows 是 or 否 for the isPoor flag; it has no rows tied to it.
     */
    private TextView difficultChildIsPoor;
    /**
     * The seven flag views from here to difficultChildPoorTarget each drive three rows. The
     * odd-numbered layoutDifficult row holds the time, the even-numbered one with the Measure
     * suffix holds the measure, and the plain even-numbered one holds the reason. For example,
     * liftBase maps to layoutDifficult3, layoutDifficult4Measure and layoutDifficult4, while
     * poorTarget maps to 17, 18Measure and 18. Each group's texts are itemN, itemNTime and
     * itemNMeasure, with N running from 6 to 13.
     */
    private TextView difficultChildLiftBase;
    private LinearLayout layoutDifficult3;
    private TextView redItem6Time;
    private TextView difficultChildItem6Time;
    private LinearLayout layoutDifficult4Measure;
    private TextView difficultChildItem6Measure;
    private LinearLayout layoutDifficult4;
    private TextView redItem6;
    private TextView difficultChildItem6;
    private TextView difficultChildImplSupervision;
    private LinearLayout layoutDifficult5;
    private TextView redItem7Time;
    private TextView difficultChildItem7Time;
    private LinearLayout layoutDifficult6Measure;
    private TextView difficultChildItem7Measure;
    private LinearLayout layoutDifficult6;
    private TextView redItem7;
    private TextView difficultChildItem7;
    private TextView difficultChildEducationFunding;
    private LinearLayout layoutDifficult7;
    private TextView redItem8Time;
    private TextView difficultChildItem8Time;
    private LinearLayout layoutDifficult8Measure;
    private TextView difficultChildItem8Measure;
    private LinearLayout layoutDifficult8;
    private TextView redItem8;
    private TextView difficultChildItem8;
    private TextView difficultChildEducationAssistance;
    private LinearLayout layoutDifficult9;
    private TextView redItem9Time;
    private TextView difficultChildItem9Time;
    private LinearLayout layoutDifficult10Measure;
    private TextView difficultChildItem9Measure;
    private LinearLayout layoutDifficult10;
    private TextView redItem9;
    private TextView difficultChildItem9;
    private TextView difficultChildCompulsoryEducation;
    private LinearLayout layoutDifficult11;
    private TextView redItem10Time;
    private TextView difficultChildItem10Time;
    private LinearLayout layoutDifficult12Measure;
    private TextView difficultChildItem10Measure;
    private LinearLayout layoutDifficult12;
    private TextView redItem10;
    private TextView difficultChildItem10;
    private TextView difficultChildResidenceManagement;
    private LinearLayout layoutDifficult13;
    private TextView redItem11Time;
    private TextView difficultChildItem11Time;
    private LinearLayout layoutDifficult14Measure;
    private TextView difficultChildItem11Measure;
    private LinearLayout layoutDifficult14;
    private TextView redItem11;
    private TextView difficultChildItem11;
    private TextView difficultChildCareForServer;
    private LinearLayout layoutDifficult15;
    private TextView redItem12Time;
    private TextView difficultChildItem12Time;
    private LinearLayout layoutDifficult16Measure;
    private TextView difficultChildItem12Measure;
    private LinearLayout layoutDifficult16;
    private TextView redItem12;
    private TextView difficultChildItem12;
    private TextView difficultChildPoorTarget;
    private LinearLayout layoutDifficult17;
    private TextView redItem13Time;
    private TextView difficultChildItem13Time;
    private LinearLayout layoutDifficult18Measure;
    private TextView difficultChildItem13Measure;
    private LinearLayout layoutDifficult18;
    private TextView redItem13;
    private TextView difficultChildItem13;
    private Button btnDel;
    private Button btnEdit;
    /**
     * Built on the first delete tap and kept for the life of the activity, so later taps reuse the
     * same dialog and its listeners.
     */
    private AlertDialog dialog2 = null;

    /**
     * Layout inflated by the MvpActivity base; every id looked up in initView has to exist in it,
     * or that field stays null.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_difficult_child_info;
    }

    /**
     * Binds every view field and wires the click listener. getDifficultChild writes into these
     * fields, so this binding must be done before a load result is shown.
     */
    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        difficultChildItem1 = findViewById(R.id.difficult_child_item1);
        difficultChildItem2 = findViewById(R.id.difficult_child_item2);
        difficultChildItem3 = findViewById(R.id.difficult_child_item3);
        difficultChildItem4 = findViewById(R.id.difficult_child_item4);
        difficultChildItem5 = findViewById(R.id.difficult_child_item5);
        difficultChildIsPoor = findViewById(R.id.difficult_child_isPoor);
        difficultChildLiftBase = findViewById(R.id.difficult_child_liftBase);
        layoutDifficult3 = findViewById(R.id.layout_difficult_3);
        redItem6Time = findViewById(R.id.red_item6_time);
        difficultChildItem6Time = findViewById(R.id.difficult_child_item6_time);
        layoutDifficult4Measure = findViewById(R.id.layout_difficult_4_measure);
        difficultChildItem6Measure = findViewById(R.id.difficult_child_item6_measure);
        layoutDifficult4 = findViewById(R.id.layout_difficult_4);
        redItem6 = findViewById(R.id.red_item6);
        difficultChildItem6 = findViewById(R.id.difficult_child_item6);
        difficultChildImplSupervision = findViewById(R.id.difficult_child_implSupervision);
        layoutDifficult5 = findViewById(R.id.layout_difficult_5);
        redItem7Time = findViewById(R.id.red_item7_time);
        difficultChildItem7Time = findViewById(R.id.difficult_child_item7_time);
        layoutDifficult6Measure = findViewById(R.id.layout_difficult_6_measure);
        difficultChildItem7Measure = findViewById(R.id.difficult_child_item7_measure);
        layoutDifficult6 = findViewById(R.id.layout_difficult_6);
        redItem7 = findViewById(R.id.red_item7);
        difficultChildItem7 = findViewById(R.id.difficult_child_item7);
        difficultChildEducationFunding = findViewById(R.id.difficult_child_educationFunding);
        layoutDifficult7 = findViewById(R.id.layout_difficult_7);
        redItem8Time = findViewById(R.id.red_item8_time);
        difficultChildItem8Time = findViewById(R.id.difficult_child_item8_time);
        layoutDifficult8Measure = findViewById(R.id.layout_difficult_8_measure);
        difficultChildItem8Measure = findViewById(R.id.difficult_child_item8_measure);
        layoutDifficult8 = findViewById(R.id.layout_difficult_8);
        redItem8 = findViewById(R.id.red_item8);
        difficultChildItem8 = findViewById(R.id.difficult_child_item8);
        difficultChildEducationAssistance = findViewById(R.id.difficult_child_educationAssistance);
        layoutDifficult9 = findViewById(R.id.layout_difficult_9);
        redItem9Time = findViewById(R.id.red_item9_time);
        difficultChildItem9Time = findViewById(R.id.difficult_child_item9_time);
        layoutDifficult10Measure = findViewById(R.id.layout_difficult_10_measure);
        difficultChildItem9Measure = findViewById(R.id.difficult_child_item9_measure);
        layoutDifficult10 = findViewById(R.id.layout_difficult_10);
        redItem9 = findViewById(R.id.red_item9);
        difficultChildItem9 = findViewById(R.id.difficult_child_item9);
        difficultChildCompulsoryEducation = findViewById(R.id.difficult_child_compulsoryEducation);
        layoutDifficult11 = findViewById(R.id.layout_difficult_11);
        redItem10Time = findViewById(R.id.red_item10_time);
        difficultChildItem10Time = findViewById(R.id.difficult_child_item10_time);
        layoutDifficult12Measure = findViewById(R.id.layout_difficult_12_measure);
        difficultChildItem10Measure = findViewById(R.id.difficult_child_item10_measure);
        layoutDifficult12 = findViewById(R.id.layout_difficult_12);
        redItem10 = findViewById(R.id.red_item10);
        difficultChildItem10 = findViewById(R.id.difficult_child_item10);
        difficultChildResidenceManagement = findViewById(R.id.difficult_child_residenceManagement);
        layoutDifficult13 = findViewById(R.id.layout_difficult_13);
        redItem11Time = findViewById(R.id.red_item11_time);
        difficultChildItem11Time = findViewById(R.id.difficult_child_item11_time);
        layoutDifficult14Measure = findViewById(R.id.layout_difficult_14_measure);
        difficultChildItem11Measure = findViewById(R.id.difficult_child_item11_measure);
        layoutDifficult14 = findViewById(R.id.layout_difficult_14);
        redItem11 = findViewById(R.id.red_item11);
        difficultChildItem11 = findViewById(R.id.difficult_child_item11);
        difficultChildCareForServer = findViewById(R.id.difficult_child_careForServer);
        layoutDifficult15 = findViewById(R.id.layout_difficult_15);
        redItem12Time = findViewById(R.id.red_item12_time);
        difficultChildItem12Time = findViewById(R.id.difficult_child_item12_time);
        layoutDifficult16Measure = findViewById(R.id.layout_difficult_16_measure);
        difficultChildItem12Measure = findViewById(R.id.difficult_child_item12_measure);
        layoutDifficult16 = findViewById(R.id.layout_difficult_16);
        redItem12 = findViewById(R.id.red_item12);
        difficultChildItem12 = findViewById(R.id.difficult_child_item12);
        difficultChildPoorTarget = findViewById(R.id.difficult_child_poorTarget);
        layoutDifficult17 = findViewById(R.id.layout_difficult_17);
        redItem13Time = findViewById(R.id.red_item13_time);
        difficultChildItem13Time = findViewById(R.id.difficult_child_item13_time);
        layoutDifficult18Measure = findViewById(R.id.layout_difficult_18_measure);
        difficultChildItem13Measure = findViewById(R.id.difficult_child_item13_measure);
        layoutDifficult18 = findViewById(R.id.layout_difficult_18);
        redItem13 = findViewById(R.id.red_item13);
        difficultChildItem13 = findViewById(R.id.difficult_child_item13);
        btnDel = findViewById(R.id.btn_del);
        btnEdit = findViewById(R.id.btn_edit);

        // Only back, delete and edit are registered, so onClick sees only these three ids.
        ivBack.setOnClickListener(this);
        btnDel.setOnClickListener(this);
        btnEdit.setOnClickListener(this);

        tvTitle.setText("困难儿童");
    }

    /**
     * Sends each of the three registered views to its action; any other id falls through and does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_del:
                showDialog();
                break;
            // Closes this screen first, so it is not on the back stack when the editor closes. It
            // then hands the editor the record last loaded by getDifficultChild under the key
            // "bean".
            case R.id.btn_edit:
                finish();
                Intent intent = new Intent(DifficultChildInfoActivity.this, AddDifficultChildActivity.class);
                intent.putExtra("bean", dataBean);
                startActivity(intent);
                break;
        }
    }

    /**
     * Called by the MvpActivity base to create mPresenter, which initData and the delete dialog
     * then use.
     */
    @Override
    protected DifficultChildInfoContract.DifficultChildInfoPresenter createPresenter() {
        return new DifficultChildInfoContract.DifficultChildInfoPresenter();
    }

    /**
     * The record from the most recent load. It is set only in getDifficultChild and read by the
     * edit button.
     */
    DifficultChildInfoBean.DataBean dataBean;

    /**
     * The id extra defaults to 0 when the launcher did not supply it. The value is kept in id_2
     * because the delete call needs the same id later.
     */
    @Override
    public void initData(Bundle bundle) {
        id_2 = getIntent().getIntExtra("id", 0);
        mPresenter.getDifficultChild(id_2);
    }

    /**
     * Required by the view contract but left empty, so a resident result reaching this screen
     * changes nothing.
     */
    @Override
    public void getResident(ResidentBean residentBean) {

    }

    /**
     * Left empty, so a failure reported through this callback shows nothing to the user and leaves
     * the screen as it is.
     */
    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }

    /**
     * Receives the reply to mPresenter.deleteData from the confirmation dialog.
     */
    @Override
    public void getResult(BaseResponse baseResponse) {
        // Only a response code of 200 counts as a successful delete. Any other code leaves the
        // screen open and shows the server's message.
        if (baseResponse.getCode() == 200) {
            showMsg("删除成功！");
            // Posted before finish so that screens subscribed on EventBus for EVENT_UPDATE_INFO
            // can refresh their lists once this record is gone.
            EventBus.getDefault().post(new EventUtil("update", CommonConstant.EVENT_UPDATE_INFO));
            finish();
        } else {
            showMsg(baseResponse.getMsg());
        }
    }

    /**
     * Fills the screen from the loaded record and stores it in dataBean for the edit button. Text
     * views for all seven flag groups are filled whatever the flags are. The if-blocks below only
     * decide which of those rows stay visible.
     */
    @Override
    public void getDifficultChild(DifficultChildInfoBean difficultChildInfoBean) {
        dataBean = difficultChildInfoBean.getData();
        difficultChildItem1.setText(dataBean.getResidentName());
        difficultChildItem2.setText(dataBean.getIdNumber());
        difficultChildItem3.setText(dataBean.getPhone());
        difficultChildItem4.setText(dataBean.getDifficultyReason());
        difficultChildItem5.setText(dataBean.getRemark());
        // The comparison is exact and case-sensitive: only "Y" shows 是, while "N", "y" or any
        // other string shows 否.
        if (dataBean.getIsPoor().equals("Y")) {
            difficultChildIsPoor.setText("是");
        } else {
            difficultChildIsPoor.setText("否");
        }
        // Time, measure and reason texts are set for every group up front. Hidden rows still hold
        // their text, so a later visibility change needs no refill.
        difficultChildItem6Time.setText(dataBean.getJoinTime());
        difficultChildItem6Measure.setText(dataBean.getBaseConcreteMeasure());
        difficultChildItem6.setText(dataBean.getNotJoinReason());
        difficultChildItem7.setText(dataBean.getNotSupervisionReason());
        difficultChildItem7Time.setText(dataBean.getSupervisionTime());
        difficultChildItem7Measure.setText(dataBean.getSupervisionConcreteMeasure());
        difficultChildItem8.setText(dataBean.getNotFundingReason());
        difficultChildItem8Time.setText(dataBean.getFundingTime());
        difficultChildItem8Measure.setText(dataBean.getFundingConcreteMeasure());
        difficultChildItem9.setText(dataBean.getNotAssistanceReason());
        difficultChildItem9Time.setText(dataBean.getAssistanceTime());
        difficultChildItem9Measure.setText(dataBean.getAssistanceConcreteMeasure());
        difficultChildItem10.setText(dataBean.getNotCompulsoryReason());
        difficultChildItem10Time.setText(dataBean.getCompulsoryTime());
        difficultChildItem10Measure.setText(dataBean.getCompulsoryConcreteMeasure());
        difficultChildItem11.setText(dataBean.getNotManagementReason());
        difficultChildItem11Time.setText(dataBean.getManagementTime());
        difficultChildItem11Measure.setText(dataBean.getManagementConcreteMeasure());
        difficultChildItem12.setText(dataBean.getNotServerReason());
        difficultChildItem12Time.setText(dataBean.getServerTime());
        difficultChildItem12Measure.setText(dataBean.getServerConcreteMeasure());
        difficultChildItem13.setText(dataBean.getNotPoorReason());
        difficultChildItem13Time.setText(dataBean.getPoorTime());
        difficultChildItem13Measure.setText(dataBean.getPoorMeasure());

        // Every flag block follows the same rule. "Y" shows the time row and the measure row and
        // hides the reason row, and any other value does the reverse. For example, liftBase "N"
        // shows 否, hides layoutDifficult3 and layoutDifficult4Measure, and shows layoutDifficult4
        // with getNotJoinReason.
        if (difficultChildInfoBean.getData().getLiftBase().equals("Y")) {
            difficultChildLiftBase.setText("是");
            layoutDifficult3.setVisibility(View.VISIBLE);
            layoutDifficult4.setVisibility(View.GONE);
            layoutDifficult4Measure.setVisibility(View.VISIBLE);
        } else {
            difficultChildLiftBase.setText("否");
            layoutDifficult3.setVisibility(View.GONE);
            layoutDifficult4.setVisibility(View.VISIBLE);
            layoutDifficult4Measure.setVisibility(View.GONE);

        }
        // implSupervision drives layoutDifficult5 (supervision time), layoutDifficult6Measure
        // (supervision measure) and layoutDifficult6 (getNotSupervisionReason).
        if (difficultChildInfoBean.getData().getImplSupervision().equals("Y")) {
            difficultChildImplSupervision.setText("是");
            layoutDifficult5.setVisibility(View.VISIBLE);
            layoutDifficult6.setVisibility(View.GONE);
            layoutDifficult6Measure.setVisibility(View.VISIBLE);
        } else {
            difficultChildImplSupervision.setText("否");
            layoutDifficult5.setVisibility(View.GONE);
            layoutDifficult6.setVisibility(View.VISIBLE);
            layoutDifficult6Measure.setVisibility(View.GONE);
        }
        // educationFunding drives layoutDifficult7, 8Measure and 8. The calls are in a different
        // order from the blocks above, but each layout still gets exactly one visibility per
        // branch, so the result follows the same rule.
        if (difficultChildInfoBean.getData().getEducationFunding().equals("Y")) {
            difficultChildEducationFunding.setText("是");
            layoutDifficult7.setVisibility(View.VISIBLE);
            layoutDifficult8Measure.setVisibility(View.VISIBLE);
            layoutDifficult8.setVisibility(View.GONE);
        } else {
            difficultChildEducationFunding.setText("否");
            layoutDifficult7.setVisibility(View.GONE);
            layoutDifficult8Measure.setVisibility(View.GONE);
            layoutDifficult8.setVisibility(View.VISIBLE);
        }
        // educationAssistance drives layoutDifficult9, 10Measure and 10, which hold item9's time,
        // measure and getNotAssistanceReason.
        if (difficultChildInfoBean.getData().getEducationAssistance().equals("Y")) {
            difficultChildEducationAssistance.setText("是");
            layoutDifficult9.setVisibility(View.VISIBLE);
            layoutDifficult10Measure.setVisibility(View.VISIBLE);
            layoutDifficult10.setVisibility(View.GONE);
        } else {
            difficultChildEducationAssistance.setText("否");
            layoutDifficult9.setVisibility(View.GONE);
            layoutDifficult10Measure.setVisibility(View.GONE);
            layoutDifficult10.setVisibility(View.VISIBLE);
        }
        // compulsoryEducation drives layoutDifficult11, 12Measure and 12, which hold item10's
        // compulsory time, measure and reason.
        if (difficultChildInfoBean.getData().getCompulsoryEducation().equals("Y")) {
            difficultChildCompulsoryEducation.setText("是");
            layoutDifficult11.setVisibility(View.VISIBLE);
            layoutDifficult12Measure.setVisibility(View.VISIBLE);
            layoutDifficult12.setVisibility(View.GONE);
        } else {
            difficultChildCompulsoryEducation.setText("否");
            layoutDifficult11.setVisibility(View.GONE);
            layoutDifficult12Measure.setVisibility(View.GONE);
            layoutDifficult12.setVisibility(View.VISIBLE);
        }
        // residenceManagement drives layoutDifficult13, 14Measure and 14, which hold item11's
        // management time, measure and reason.
        if (difficultChildInfoBean.getData().getResidenceManagement().equals("Y")) {
            difficultChildResidenceManagement.setText("是");
            layoutDifficult13.setVisibility(View.VISIBLE);
            layoutDifficult14Measure.setVisibility(View.VISIBLE);
            layoutDifficult14.setVisibility(View.GONE);
        } else {
            difficultChildResidenceManagement.setText("否");
            layoutDifficult13.setVisibility(View.GONE);
            layoutDifficult14Measure.setVisibility(View.GONE);
            layoutDifficult14.setVisibility(View.VISIBLE);
        }
        // careForServer drives layoutDifficult15, 16 and 16Measure, which hold item12's server
        // time, reason and measure.
        if (difficultChildInfoBean.getData().getCareForServer().equals("Y")) {
            difficultChildCareForServer.setText("是");
            layoutDifficult15.setVisibility(View.VISIBLE);
            layoutDifficult16.setVisibility(View.GONE);
            layoutDifficult16Measure.setVisibility(View.VISIBLE);
        } else {
            difficultChildCareForServer.setText("否");
            layoutDifficult15.setVisibility(View.GONE);
            layoutDifficult16.setVisibility(View.VISIBLE);
            layoutDifficult16Measure.setVisibility(View.GONE);
        }
        // poorTarget drives layoutDifficult17, 18 and 18Measure; its measure text comes from
        // getPoorMeasure rather than a ConcreteMeasure getter.
        if (difficultChildInfoBean.getData().getPoorTarget().equals("Y")) {
            difficultChildPoorTarget.setText("是");
            layoutDifficult17.setVisibility(View.VISIBLE);
            layoutDifficult18.setVisibility(View.GONE);
            layoutDifficult18Measure.setVisibility(View.VISIBLE);
        } else {
            difficultChildPoorTarget.setText("否");
            layoutDifficult17.setVisibility(View.GONE);
            layoutDifficult18.setVisibility(View.VISIBLE);
            layoutDifficult18Measure.setVisibility(View.GONE);
        }
    }

    /**
     * Record id taken from the launching Intent in initData; 0 when no id extra was passed. It is
     * the same value used for loading and for deleting.
     */
    int id_2;

    /**
     * Asks for confirmation before deleting. The presenter is called only from the dialog's second
     * listener, never directly from the button.
     */
    public void showDialog() {
        // The first call builds the dialog with its title, message and two listeners and stores it
        // in dialog2. Later calls take the else branch and only show it again.
        if (dialog2 == null) {
            String strTitle = "删除";
            String strList = "确定删除信息？";
            // The first listener only dismisses. The second dismisses and then asks the presenter
            // to delete id_2, and that outcome comes back through getResult.
            dialog2 = DialogUtils.createAlertDialogTitleContent(DifficultChildInfoActivity.this, strTitle, strList, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog2.dismiss();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismissed before the delete request, so the dialog is already gone
                            // when getResult shows its message or finishes the activity.
                            dialog2.dismiss();
                            mPresenter.deleteData(id_2);
                        }
                    });
        } else {
            // Reshows the dialog built earlier; its listeners still reach dialog2 and id_2 through
            // the activity, so they act on the current values.
            dialog2.show();
        }

    }
}
