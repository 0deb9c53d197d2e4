/*
 * Shows one orphaned-child record, loaded by the "id" intent extra, and lets the user delete it
 * after confirming or open it for editing. getOrphanChild stores the loaded record in dataBean,
 * fills the plain text fields and asks the presenter for the custody-type dictionary. Each
 * dictionary callback then reads dataBean to turn a stored code into its display label, so a
 * callback only works once the record has loaded. A delete confirmed in the dialog goes through
 * the presenter and comes back in getResult, which posts an update event and closes the screen.
 */
package com.mf.yunniu.grid.activity.grid.orphaned_children;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.grid.orphan.OrphanedChildInfoBean;
import com.mf.yunniu.grid.bean.type.EducationBean;
import com.mf.yunniu.grid.bean.type.HealthyStatusBean;
import com.mf.yunniu.grid.bean.type.HealthyTypeBean;
import com.mf.yunniu.grid.bean.type.LoseReasonBean;
import com.mf.yunniu.grid.bean.type.OrphanCustodyTypeBean;
import com.mf.yunniu.grid.bean.type.RaiseTypeBean;
import com.mf.yunniu.grid.contract.grid.orphaned_child.OrphanedChildInfoContract;
import com.mf.yunniu.utils.DialogUtils;
import com.mf.yunniu.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class OrphanedChildInfoActivity extends MvpActivity<OrphanedChildInfoContract.OrphanedChildInfoPresenter> implements OrphanedChildInfoContract.IOrphanedChildInfoView, View.OnClickListener {


    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView orpChildName;
    private TextView orpChildIdNumber;
    private TextView orpChildPhone;
    private TextView orpChildHealtyStatus;
    private TextView orpChildAidsEffect;
    private TextView orpChildEducation;
    private TextView orpChildRaiseType;
    private TextView orpChildRaiseMechanism;
    private TextView orpChildDiseaseType;
    private TextView orpChildFatherName;
    private TextView orpChildFatherLoseReason;
    private TextView orpChildMatherName;
    private TextView orpChildMatherLoseReason;
    private TextView orpChildWardshipName;
    private TextView orpChildWardshipRelation;
    private Button btnDel;
    private Button btnEdit;
    /**
     * Built by showDialog on its first call and kept so that later calls reuse the same dialog.
     */
    private AlertDialog dialog2 = null;
    /**
     * Record id read from the intent in initData; it is 0 when the extra is missing.
     */
    int id_2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_orphaned_child_info;
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        orpChildName = findViewById(R.id.orp_child_name);
        orpChildIdNumber = findViewById(R.id.orp_child_id_number);
        orpChildPhone = findViewById(R.id.orp_child_phone);
        orpChildHealtyStatus = findViewById(R.id.orp_child_healty_status);
        orpChildAidsEffect = findViewById(R.id.orp_child_aidsEffect);
        orpChildEducation = findViewById(R.id.orp_child_education);
        orpChildRaiseType = findViewById(R.id.orp_child_raise_type);
        orpChildRaiseMechanism = findViewById(R.id.orp_child_raise_mechanism);
        orpChildDiseaseType = findViewById(R.id.orp_child_disease_type);
        orpChildFatherName = findViewById(R.id.orp_child_father_name);
        orpChildFatherLoseReason = findViewById(R.id.orp_child_father_lose_reason);
        orpChildMatherName = findViewById(R.id.orp_child_mather_name);
        orpChildMatherLoseReason = findViewById(R.id.orp_child_mather_lose_reason);
        orpChildWardshipName = findViewById(R.id.orp_child_wardship_name);
        orpChildWardshipRelation = findViewById(R.id.orp_child_wardship_relation);
        btnDel = findViewById(R.id.btn_del);
        btnEdit = findViewById(R.id.btn_edit);

        ivBack.setOnClickListener(this);
        btnDel.setOnClickListener(this);
        btnEdit.setOnClickListener(this);

        tvTitle.setText("孤寡儿童");
    }

    @Override
    protected OrphanedChildInfoContract.OrphanedChildInfoPresenter createPresenter() {
        return new OrphanedChildInfoContract.OrphanedChildInfoPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        id_2 = getIntent().getIntExtra("id",0);
        // The id is passed on unchanged, so a missing extra requests record 0.
        mPresenter.getOrphanChild(id_2);
    }

    @Override
    public void getResult(BaseResponse baseResponse) {
        // Only code 200 counts as a delete; any other code leaves the screen open with the server's
        // message.
        if (baseResponse.getCode() == 200){
            showMsg("删除成功！");
            // Posts an update event so that subscribers listening for EVENT_UPDATE_INFO can
            // refresh before this screen closes.
            EventBus.getDefault().post(new EventUtil("update", CommonConstant.EVENT_UPDATE_INFO));
            finish();
        } else {
            showMsg(baseResponse.getMsg());
        }
    }

    /**
     * This callback and the three empty ones after it are required by the view interface but do
     * nothing on this screen.
     */
    @Override
    public void getResident(ResidentBean residentBean) {

    }

    @Override
    public void getResident1(ResidentBean residentBean) {

    }

    @Override
    public void getHealthyType(HealthyTypeBean healthyTypeBean) {

    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }

    @Override
    public void getOrphanCustodyType(OrphanCustodyTypeBean orphanCustodyTypeBean) {
        // Returns early when the dictionary list or the record's relation code is null; dataBean
        // must already be set by getOrphanCustodyType's caller, getOrphanChild.
        if (orphanCustodyTypeBean.getData() == null || dataBean.getWardshipRelation() == null) {
            return;
        }
        // Compares the record's code with each entry's dictValue without breaking, so with
        // duplicate values the last match wins; e.g. code "2" matching an entry with dictValue "2"
        // shows that entry's dictLabel.
        for (OrphanCustodyTypeBean.DataBean dataBean1 : orphanCustodyTypeBean.getData()) {
            if (dataBean.getWardshipRelation().equals(dataBean1.getDictValue())){
                orpChildWardshipRelation.setText(dataBean1.getDictLabel());
            }
        }
    }

    @Override
    public void getLoseReason(LoseReasonBean loseReasonBean) {
        // One pass over the reason dictionary fills both the father's and the mother's reason; a
        // null reason is skipped, and a code with no match leaves the field as it was.
        if (loseReasonBean.getCode() == 200){
            for (LoseReasonBean.DataBean dataBean2 : loseReasonBean.getData()) {
                if (dataBean.getFatherLoseReason() != null) {
                    if (dataBean.getFatherLoseReason().equals(dataBean2.getDictValue())){
                        orpChildFatherLoseReason.setText(dataBean2.getDictLabel());
                    }
                }
                if (dataBean.getMotherLoseReason() != null){
                    if (dataBean.getMotherLoseReason().equals(dataBean2.getDictValue())){
                        orpChildMatherLoseReason.setText(dataBean2.getDictLabel());
                    }
                }
            }
        }
    }

    @Override
    public void getRaiseType(RaiseTypeBean raiseTypeBean) {
        // Same code-to-label lookup as the other dictionary callbacks, here for how the child is
        // raised; nothing changes unless the response code is 200.
        if (raiseTypeBean.getCode() == 200){
            for (RaiseTypeBean.DataBean dataBean1 : raiseTypeBean.getData()) {
                if (dataBean.getRaiseType().equals(dataBean1.getDictValue())){
                    orpChildRaiseType.setText(dataBean1.getDictLabel());
                }
            }
        }
    }
    /**
     * Record shown on screen, set only by getOrphanChild; the dictionary callbacks, the edit
     * button and the delete confirmation all read it.
     */
    OrphanedChildInfoBean.DataBean dataBean;
    @Override
    public void getEducation(EducationBean educationBean) {
        if (educationBean.getCode() == 200){
            for (EducationBean.DataBean dataBean3 : educationBean.getData()) {
                // Sets the education label from the entry whose dictValue equals the record's
                // education code.
                if (dataBean.getEducation().equals(dataBean3.getDictValue())){
                    orpChildEducation.setText(dataBean3.getDictLabel());
                }
            }
        }
    }

    @Override
    public void getHealthyStatus(HealthyStatusBean healthyStatusBean) {
        if (healthyStatusBean.getCode() == 200){
            for (HealthyStatusBean.DataBean dataBean2 : healthyStatusBean.getData()) {
                // Sets the health status label the same way, matching the record's code against
                // each dictValue.
                if (dataBean.getHealthyStatus().equals(dataBean2.getDictValue())){
                    orpChildHealtyStatus.setText(dataBean2.getDictLabel());
                }
            }
        }
    }

    @Override
    public void getOrphanChild(OrphanedChildInfoBean bean) {
        // Stored before the custody dictionary is requested so that getOrphanCustodyType can read
        // the relation code when it arrives.
        dataBean = bean.getData();

        mPresenter.getOrphanCustodyType();

        orpChildName.setText(dataBean.getResidentName());
        orpChildIdNumber.setText(dataBean.getIdNumber());
        orpChildPhone.setText(dataBean.getPhone());
        orpChildWardshipName.setText(dataBean.getWardshipName());
        orpChildRaiseMechanism.setText(dataBean.getRaiseMechanism());
        orpChildDiseaseType.setText(dataBean.getDiseaseType());

        orpChildMatherName.setText(dataBean.getMotherName());
        orpChildFatherName.setText(dataBean.getFatherName());

        // Shows "Y" as 是 and "N" as 否; an empty value or any other value leaves the field
        // unchanged.
        if (StringUtils.isNotEmpty(dataBean.getAidsEffect())){
        if (dataBean.getAidsEffect().equals("Y")){
            orpChildAidsEffect.setText("是");
        }else if (dataBean.getAidsEffect().equals("N")){
            orpChildAidsEffect.setText("否");
        }
    }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_del) {
            showDialog();
        } else if (id == R.id.btn_edit) {
            // The screen closes before the editor starts, so going back from the editor does not
            // return here; the record reaches the editor through the "bean" extra.
            finish();
            Intent intent = new Intent(this, AddOrphanedChildActivity.class);
            intent.putExtra("bean", dataBean);
            startActivity(intent);
        }

    }

    /**
     * On the first call the dialog is created through DialogUtils with a cancel listener and a
     * confirm listener; later calls show the stored instance again.
     */
    public void showDialog(){
        if (dialog2 == null) {
            dialog2 = DialogUtils.createAlertDialogTitleContent(this, "删除", "确定删除信息？", new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Cancel only dismisses; nothing is sent to the presenter.
                    dialog2.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog2.dismiss();
                    // Deletes by the record's own id, not id_2, and is skipped while no record has
                    // loaded; the outcome arrives in getResult.
                    if (dataBean != null) {
                        mPresenter.delete(dataBean.getId());
                    }
                }
            });
        } else {
            dialog2.show();
        }
    }
}
