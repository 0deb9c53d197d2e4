/*
 * Shows one record from the register of people with serious mental disorders, found by the "id"
 * intent extra, and offers edit and delete. initData asks the presenter for the record.
 * getMentalDisordersById fills the rows from the reply and then asks for the sex dictionary. The
 * dictionary callbacks turn stored codes into labels using the shared dataDTO. Delete goes through
 * a confirm dialog, and getResult then posts a delete event and closes. An update event from
 * EventBus reloads the record unless a delete has already succeeded.
 */
package com.mf.yunniu.grid.activity.grid.mentalDisorders;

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
import com.mf.yunniu.grid.bean.grid.disability.SubsidyTypeBean;
import com.mf.yunniu.grid.bean.grid.mentalDisorders.MentalDisordersDetailBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.mentalDisorders.MentalDisordersInfoContract;
import com.mf.yunniu.utils.DialogUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.ResidentItemView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MentalDisordersInfoActivity extends MvpActivity<MentalDisordersInfoContract.MentalDisordersInfoPresenter> implements MentalDisordersInfoContract.IMentalDisordersInfoView, View.OnClickListener {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private ResidentItemView residentItem1;
    private ResidentItemView residentItem2;
    private ResidentItemView residentItem3;
    private ResidentItemView residentItem4;
    private ResidentItemView residentItem5;
    private ResidentItemView residentItem6;
    private ResidentItemView residentItem7;
    private ResidentItemView residentItem8;
    private ResidentItemView residentItem9;
    private ResidentItemView residentItem10;
    private ResidentItemView residentItem11;
    private ResidentItemView residentItem12;
    private ResidentItemView residentItem13;
    private ResidentItemView residentItem14;
    private ResidentItemView residentItem15;
    private ResidentItemView residentItem16;
    private ResidentItemView residentItem17;
    private ResidentItemView residentItem18;
    private ResidentItemView residentItem19;
    private ResidentItemView residentItem20;
    private Button carInfoDel;
    private Button carInfoEdit;
    /**
     * Holds the "id" extra read in initData, so onEvent can reload the same record later.
     */
    String id_2="";
    /**
     * dataDTO stays null until the first detail reply with code 200 arrives. The dictionary
     * callbacks, the edit button and the delete confirm all read it, so each of them handles or
     * passes on that null.
     */
    MentalDisordersDetailBean.DataDTO dataDTO;  SubsidyTypeBean disabilityBean;
    /**
     * Becomes true only after a delete succeeds. onEvent checks it so that an update event
     * arriving before the activity closes does not reload a deleted record.
     */
    boolean isDelete = false;
    /**
     * Rows 21 to 24 hold the guardian and help fields. They are declared apart from rows 1 to 20
     * but are bound and titled in initView like the others.
     */
    private ResidentItemView residentItem21;
    private ResidentItemView residentItem22;
    private ResidentItemView residentItem23;
    private ResidentItemView residentItem24;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mental_disorders_info;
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
        residentItem5 = findViewById(R.id.resident_item5);
        residentItem6 = findViewById(R.id.resident_item6);
        residentItem7 = findViewById(R.id.resident_item7);
        residentItem8 = findViewById(R.id.resident_item8);
        residentItem9 = findViewById(R.id.resident_item9);
        residentItem10 = findViewById(R.id.resident_item10);
        residentItem11 = findViewById(R.id.resident_item11);
        residentItem12 = findViewById(R.id.resident_item12);
        residentItem13 = findViewById(R.id.resident_item13);
        residentItem14 = findViewById(R.id.resident_item14);
        residentItem15 = findViewById(R.id.resident_item15);
        residentItem16 = findViewById(R.id.resident_item16);
        residentItem17 = findViewById(R.id.resident_item17);
        residentItem18 = findViewById(R.id.resident_item18);
        residentItem19 = findViewById(R.id.resident_item19);
        residentItem20 = findViewById(R.id.resident_item20);
        residentItem21 = findViewById(R.id.resident_item21);
        residentItem22 = findViewById(R.id.resident_item22);
        residentItem23 = findViewById(R.id.resident_item23);
        residentItem24 = findViewById(R.id.resident_item24);
        carInfoDel = findViewById(R.id.car_info_del);
        carInfoEdit = findViewById(R.id.car_info_edit);

        ivBack.setOnClickListener(this);
        carInfoDel.setOnClickListener(this);
        carInfoEdit.setOnClickListener(this);

        // The titles fix which row shows which field. getMentalDisordersById and the dictionary
        // callbacks must write to the matching rows, so changing the order here means changing
        // them too.
        tvTitle.setText("肇事肇祸等严重精神病人");
        residentItem1.setTextViewTitle("姓名");
        residentItem2.setTextViewTitle("身份证号");
        residentItem3.setTextViewTitle("居住地址");
        residentItem4.setTextViewTitle("性别");
        residentItem5.setTextViewTitle("出生日期");
        residentItem6.setTextViewTitle("联系方式");
        residentItem7.setTextViewTitle("曾用名");
        residentItem8.setTextViewTitle("目前评估危险等级");
        residentItem9.setTextViewTitle("有无肇事肇祸史");
        residentItem10.setTextViewTitle("肇事肇祸次数");

        residentItem11.setTextViewTitle("上传肇事肇祸日期");
        residentItem12.setTextViewTitle("初次发病日期");
        residentItem13.setTextViewTitle("治理情况");
        residentItem14.setTextViewTitle("目前诊断类型");
        residentItem15.setTextViewTitle("接收康复训练的机构名称");
        residentItem16.setTextViewTitle("治理医院名称");
        residentItem17.setTextViewTitle("实施治理住院原因");
        residentItem18.setTextViewTitle("参与管理人员");
        residentItem19.setTextViewTitle("家庭经济情况");

        residentItem20.setTextViewTitle("是否纳入低保");
        residentItem21.setTextViewTitle("监护人");
        residentItem22.setTextViewTitle("监护人身份证号码");
        residentItem23.setTextViewTitle("监护人联系方式");
        residentItem24.setTextViewTitle("帮扶情况");

    }

    @Override
    protected MentalDisordersInfoContract.MentalDisordersInfoPresenter createPresenter() {
        return new MentalDisordersInfoContract.MentalDisordersInfoPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getStringExtra gives null when the extra is absent. That value is passed to the
        // presenter unchanged and kept for later reloads.
        id_2 = getIntent().getStringExtra("id");
        mPresenter.getMentalDisorderss(id_2);
    }

    @Override
    public void getResident(ResidentBean bean) {

    }
    @Override
    public void getResult(BaseResponse response) {
        // Only code 200 counts as a successful delete. Any other code shows the server message and
        // leaves the screen open.
        if (response.getCode() == 200) {
            isDelete=true;
            showMsg("删除成功");
            // The delete event is posted before finish so other subscribers can refresh their
            // lists.
            EventBus.getDefault().post(new EventUtil("update", CommonConstant.EVENT_DELETE_INFO));
            finish();
        } else {
            showMsg(response.getMsg());
        }

    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    public void getMentalDisordersById(MentalDisordersDetailBean bean) {
        // On a non-200 reply the rows keep whatever they showed before, and dataDTO keeps its
        // earlier value, which may be null.
        if (bean.getCode()==200){
            this.dataDTO = bean.getData();
            residentItem1.setTextViewContent(dataDTO.getResidentName());
            residentItem2.setTextViewContent(dataDTO.getIdNumber());
            residentItem3.setTextViewContent(dataDTO.getLiveAddress());
            // Rows 4, 8, 14 and 19 are not filled here. They hold coded values that the dictionary
            // callbacks translate by matching dictValue.
            residentItem5.setTextViewContent(dataDTO.getBirthday());
            residentItem6.setTextViewContent(dataDTO.getPhone());
            residentItem7.setTextViewContent(dataDTO.getPreviousName());
            // TroubleHistory
            residentItem9.setTextViewContent("");
            if (StringUtils.isNotEmpty(dataDTO.getTroubleHistory())){
                // Only "Y" maps to 是; any other non-empty value shows 否. A null or empty value
                // leaves the row empty, so a refresh drops the previous text.
                if (dataDTO.getTroubleHistory().equals("Y")){
                    residentItem9.setTextViewContent("是");

                }else {
                    residentItem9.setTextViewContent("否");

                }
            }

            // String concatenation turns the count into text, so a count of 3 is shown as "3".
            residentItem10.setTextViewContent("" + dataDTO.getTroubleCount());
            residentItem11.setTextViewContent(dataDTO.getLastTroubleTime());
            residentItem12.setTextViewContent(dataDTO.getFirstDiseaseTime());
            residentItem13.setTextViewContent(dataDTO.getTreatmentCondition());
            residentItem15.setTextViewContent(dataDTO.getRehabilitationInstitutionName());
            residentItem16.setTextViewContent(dataDTO.getTreatmentHospitalName());
            residentItem17.setTextViewContent(dataDTO.getHospitalizationReason());
            residentItem18.setTextViewContent(dataDTO.getInvolvedManagement());

            // Uses the same mapping as the trouble history row: "Y" shows 是, any other non-empty
            // value shows 否, and null or empty leaves the row cleared.
            residentItem20.setTextViewContent("");
            if (StringUtils.isNotEmpty(dataDTO.getIsAllowance())){
                if (dataDTO.getIsAllowance().equals("Y")){
                    residentItem20.setTextViewContent("是");

                }else {
                    residentItem20.setTextViewContent("否");
                }
            }
            residentItem21.setTextViewContent(dataDTO.getGuardian());
            residentItem22.setTextViewContent(dataDTO.getGuardianIdNumber());
            residentItem23.setTextViewContent(dataDTO.getGuardianPhone());
            residentItem24.setTextViewContent(dataDTO.getHelpSituation());


        }
        // This call sits outside the code check, so the sex lookup is requested even after a
        // failed reply. The null checks in getType keep it from reading a missing dataDTO.
        mPresenter.getType();

    }

    @Override
    public void getType(TypeBean bean) {
        if (bean.getCode()==200){
            // The loop has no break. If several entries share the record's value, the last one's
            // label wins. If none match, row 4 keeps its earlier text.
            for (TypeBean.DataBean typeBean:bean.getData()) {
                // The sex code is compared as an exact string against each entry's dictValue. A
                // difference in case or whitespace therefore leaves the row unchanged.
                if (dataDTO != null && dataDTO.getSex()!=null && dataDTO.getSex().equals(typeBean.getDictValue())){
                    residentItem4.setTextViewContent(typeBean.getDictLabel());

                }
            }
        }

    }

    @Override
    public void getAssessmentLevel(TypeBean bean) {
        if (bean.getCode()==200){
            for (TypeBean.DataBean typeBean:bean.getData()) {
                // Same lookup pattern as getType, but it matches the risk assessment code and
                // writes the label to row 8.
                if (dataDTO != null && dataDTO.getRiskAssessmentLevel()!=null && dataDTO.getRiskAssessmentLevel().equals(typeBean.getDictValue())){
                    residentItem8.setTextViewContent(typeBean.getDictLabel());

                }
            }
        }
    }

    @Override
    public void getDiagnosticType(TypeBean bean) {
        if (bean.getCode()==200){
            for (TypeBean.DataBean typeBean:bean.getData()) {
                // Matches the diagnostic type code and writes its label to row 14. It is skipped
                // while no record has been loaded.
                if (dataDTO != null && dataDTO.getDiagnosticType()!=null && dataDTO.getDiagnosticType().equals(typeBean.getDictValue())){
                    residentItem14.setTextViewContent(typeBean.getDictLabel());

                }
            }
        }
    }

    @Override
    public void getEconomicSituation(TypeBean bean) {
        if (bean.getCode()==200){
            for (TypeBean.DataBean typeBean:bean.getData()) {
                // Matches the family economic situation code and writes its label to row 19, with
                // the same null guards as the other lookups.
                if (dataDTO != null && dataDTO.getFamilyEconomicSituation()!=null && dataDTO.getFamilyEconomicSituation().equals(typeBean.getDictValue())){
                    residentItem19.setTextViewContent(typeBean.getDictLabel());

                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // One listener serves the back, delete and edit buttons. It dispatches on the clicked
        // view's id.
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.car_info_del) {
            showDialog();
        } else if (viewId == R.id.car_info_edit) {
            Intent intent = new Intent(MentalDisordersInfoActivity.this, AddMentalDisordersActivity.class);
            // Hands the loaded record to the edit screen under the key "bean". If the detail has
            // not loaded yet, this is null.
            intent.putExtra("bean", dataDTO);
            startActivity(intent);
        }
    }

/**
 * The dialog is built once and cached, so repeated delete taps reuse the same instance.
 */
private AlertDialog dialog2 = null;
    public void showDialog() {

        // The first call builds the dialog through DialogUtils. Later calls only show the cached
        // one again.
        if (dialog2 == null) {
            dialog2 = DialogUtils.createAlertDialogTitleContent(this, "删除", "确定删除信息？",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The first listener only closes the dialog. The second one confirms
                            // the delete.
                            dialog2.dismiss();

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog2.dismiss();
                            // The delete request is sent only when a record has been loaded, and
                            // it uses the record's own id rather than id_2. The outcome comes back
                            // through getResult.
                            if (dataDTO != null) {
                                mPresenter.deleteMentalDisorders(dataDTO.getId());
                            }

                        }
                    });
        } else {
            dialog2.show();
        }
    }


    //eventbus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUtil event) {
        //刷新页面数据回调更新
        if (event.getCode() == CommonConstant.EVENT_UPDATE_INFO && !isDelete) {
            // A reload goes back through getMentalDisordersById, which refills the rows and asks
            // for the sex dictionary again.
            mPresenter.getMentalDisorderss(id_2);
        }
    }
}
