/*
 * Shows one elderly-subsidy record handed over in the intent and lets the user delete or edit it.
 * initData stores the record in bean and asks the presenter for the type dictionaries. initView
 * copies the record's plain text fields straight from bean, while each dictionary callback turns
 * one coded field of bean into its readable label. Delete goes through a confirmation dialog to
 * the presenter, whose reply reaches getResult; on success that method posts an update event and
 * closes the screen. Edit hands the same record to AddAgedActivity.
 */
package com.mf.yunniu.grid.activity.grid.aged;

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
import com.mf.yunniu.grid.bean.grid.aged.AbilityLevelBean;
import com.mf.yunniu.grid.bean.grid.aged.EcoDiffLevelBean;
import com.mf.yunniu.grid.bean.grid.aged.SubsideListBean;
import com.mf.yunniu.grid.bean.type.ChangeTypeBean;
import com.mf.yunniu.grid.bean.type.HouseSituationBean;
import com.mf.yunniu.grid.bean.type.IdentityTypeBean;
import com.mf.yunniu.grid.bean.type.OrphanCustodyTypeBean;
import com.mf.yunniu.grid.bean.type.PersonalSituationBean;
import com.mf.yunniu.grid.contract.grid.aged.AgedInfoContract;
import com.mf.yunniu.utils.DialogUtils;

import org.greenrobot.eventbus.EventBus;

public class AgedInfoActivity extends MvpActivity<AgedInfoContract.AgedInfoPresenter> implements AgedInfoContract.IAgedInfoView,View.OnClickListener {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView orgInfoName;
    private TextView orgInfoIdNumber;
    private TextView orgInfoPhone;
    private TextView orgInfoAblevel;
    private TextView orgInfoEcoStatus;
    private TextView orgInfoText6;
    private TextView orgInfoText7;
    private TextView orgInfoText8;
    private TextView orgInfoText9;
    private TextView orgInfoText10;
    private TextView orgInfoText11;
    private TextView orgInfoText12;
    private TextView orgInfoText13;
    private TextView orgInfoText14;
    private Button agedDel;
    private Button agedEdit;
    /**
     * Stays null until the first showDialog call, which builds the dialog once; later calls reuse
     * the same instance.
     */
    private AlertDialog dialog2 = null;

    /**
     * Record read from the "bean" intent extra; it supplies every displayed value, the codes the
     * dictionary lookups match against, and the id sent on delete.
     */
    SubsideListBean.DataBean.RowsBean bean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_aged_info;
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        orgInfoName = findViewById(R.id.org_info_name);
        orgInfoIdNumber = findViewById(R.id.org_info_id_number);
        orgInfoPhone = findViewById(R.id.org_info_phone);
        orgInfoAblevel = findViewById(R.id.org_info_ablevel);
        orgInfoEcoStatus = findViewById(R.id.org_info_eco_status);
        orgInfoText6 = findViewById(R.id.org_info_text6);
        orgInfoText7 = findViewById(R.id.org_info_text7);
        orgInfoText8 = findViewById(R.id.org_info_text8);
        orgInfoText9 = findViewById(R.id.org_info_text9);
        orgInfoText10 = findViewById(R.id.org_info_text10);
        orgInfoText11 = findViewById(R.id.org_info_text11);
        orgInfoText12 = findViewById(R.id.org_info_text12);
        orgInfoText13 = findViewById(R.id.org_info_text13);
        orgInfoText14 = findViewById(R.id.org_info_text14);
        agedDel = findViewById(R.id.aged_del);
        agedEdit = findViewById(R.id.aged_edit);
        ivBack.setOnClickListener(this);
        agedDel.setOnClickListener(this);
        agedEdit.setOnClickListener(this);
        tvTitle.setText("老人补贴");

        // bean must already be set here, and it is assigned only in initData, so a null bean makes
        // these lines throw. Only fields that are already readable text are set here; coded fields
        // stay as laid out until their dictionary arrives.
        orgInfoName.setText(bean.getResidentName());
        orgInfoIdNumber.setText(bean.getIdNumber());
        orgInfoPhone.setText(bean.getPhone());
        orgInfoText6.setText(bean.getCareNeed());
        orgInfoText12.setText(bean.getWardshipName());
        orgInfoText13.setText(bean.getWardshipPhone());
        orgInfoText10.setText(bean.getChangeAddress());

    }

    @Override
    protected AgedInfoContract.AgedInfoPresenter createPresenter() {
        return new AgedInfoContract.AgedInfoPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The dictionary callbacks below read this.bean, so bean has to be set by the time any of
        // them runs.
        mPresenter.getType();

         // Reads the same "bean" key that the edit button writes when it opens AddAgedActivity;
         // the cast requires the extra to be a RowsBean.
         bean = (SubsideListBean.DataBean.RowsBean) getIntent().getSerializableExtra("bean");
    }


    @Override
    public void getResident(ResidentBean bean) {

    }

    @Override
    public void getResult(BaseResponse callback) {
        // Only code 200 counts as success; any other code shows the server's message and leaves
        // the screen open.
        if (callback.getCode()==200) {
            showMsg("删除成功");
            // The update event is posted before finish so that subscribed screens can refresh
            // their lists while this one closes.
            EventBus.getDefault().post(new EventUtil("update", CommonConstant.EVENT_UPDATE_INFO));
            finish();
        }else {
            showMsg(callback.getMsg());
        }
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    public void getOrphanCustodyType(OrphanCustodyTypeBean bean) {
        // Matches each dictionary entry's string value against the record's code converted with
        // String.valueOf; for example, a code of 2 becomes "2" and selects the entry whose value
        // is "2". Every entry is checked, so if two entries match, the later label wins, and if
        // none match the TextView keeps its previous text.
        for (int i=0;i<bean.getData().size();i++){
            if (bean.getData().get(i).getDictValue().equals(String.valueOf(this.bean.getWardshipRelation()))){
                orgInfoText14.setText(bean.getData().get(i).getDictLabel());
            }
        }
    }

    @Override
    public void getChangeType(ChangeTypeBean bean) {
        for (int i=0;i<bean.getData().size();i++){
            if (bean.getData().get(i).getDictValue().equals(String.valueOf(this.bean.getChangeType()))){
                orgInfoText11.setText(bean.getData().get(i).getDictLabel());
            }
        }
    }

    @Override
    public void getHouseSituation(HouseSituationBean bean) {
        for (int i=0;i<bean.getData().size();i++){
            if (bean.getData().get(i).getDictValue().equals(String.valueOf(this.bean.getHouseSituation()))){
                orgInfoText8.setText(bean.getData().get(i).getDictLabel());
            }
        }
    }

    @Override
    public void getAbilityLevel(AbilityLevelBean bean) {
        for (int i=0;i<bean.getData().size();i++){
            if (bean.getData().get(i).getDictValue().equals(String.valueOf(this.bean.getAbilityLevel()))){
                orgInfoAblevel.setText(bean.getData().get(i).getDictLabel());
            }
        }
    }

    @Override
    public void getEconnomyDifficulty(EcoDiffLevelBean bean) {
        for (int i=0;i<bean.getData().size();i++){
            if (bean.getData().get(i).getDictValue().equals(String.valueOf(this.bean.getEconnomyDifficultyLevel()))){
                orgInfoEcoStatus.setText(bean.getData().get(i).getDictLabel());
            }
        }
    }

    @Override
    public void getPersonalSituation(PersonalSituationBean bean) {
        // Same lookup as the other dictionary callbacks; personal situation is written to
        // orgInfoText7.
        for (int i=0;i<bean.getData().size();i++){
            if (bean.getData().get(i).getDictValue().equals(String.valueOf(this.bean.getPersonalSituation()))){
                orgInfoText7.setText(bean.getData().get(i).getDictLabel());
            }
        }
    }

    @Override
    public void getIdentityType(IdentityTypeBean bean) {
        for (int i=0;i<bean.getData().size();i++){
            if (bean.getData().get(i).getDictValue().equals(String.valueOf(this.bean.getIdentityType()))){
                orgInfoText9.setText(bean.getData().get(i).getDictLabel());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.iv_back:
                finish();
                break;
            case  R.id.aged_del:
                showDialog();
                break;
            case R.id.aged_edit:
                // Passes the record under the same "bean" key this screen reads, so the edit
                // screen starts from the values shown here.
                Intent intent = new Intent(AgedInfoActivity.this,AddAgedActivity.class);
                intent.putExtra("bean", bean);
                startActivity(intent);
                break;

        }
    }
    /**
     * Creates the dialog only when dialog2 is null; once it exists, each later call just shows the
     * kept instance again.
     */
    public void showDialog() {
        if (dialog2 == null) {
            dialog2 = DialogUtils.createAlertDialogTitleContent(this,
                    "删除",
                    "确定删除信息？",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel only dismisses the dialog; nothing is sent to the presenter.
                            dialog2.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog2.dismiss();
                            // Deletes by the record's id; the outcome comes back through
                            // getResult, which decides whether the screen closes.
                            mPresenter.delete(bean.getId());

                        }
                    });
        } else {
                dialog2.show();
        }
    }
}
