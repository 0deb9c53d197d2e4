/*
 * Shows one drug-addict record as read-only rows and lets the user delete it or open it for
 * editing. initData reads the record id from the launching intent and asks the presenter for the
 * detail. getDrugAddictsById keeps the returned DataDTO in dataDTO, fills the plain text rows and
 * then requests the sex dictionary. The dictionary callbacks turn stored codes into labels by
 * comparing them with dataDTO. Delete goes through a confirm dialog; a successful result posts a
 * delete event and closes the screen, while an update event reloads the record unless it was
 * already deleted.
 */
package com.mf.yunniu.grid.activity.grid.drug_addicts;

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
import com.mf.yunniu.grid.bean.grid.drug_addicts.DrugAddictsDetailBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.drug_addicts.DrugAddictsInfoContract;
import com.mf.yunniu.utils.DialogUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.ResidentItemView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 吸毒人员信息详情
 */
public class DrugAddictsInfoActivity extends MvpActivity<DrugAddictsInfoContract.DrugAddictsInfoPresenter> implements DrugAddictsInfoContract.IDrugAddictsInfoView, View.OnClickListener {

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
    private Button carInfoDel;
    private Button carInfoEdit;
    SubsidyTypeBean disabilityBean;
    /**
     * The last record loaded by a 200 response, shared by the dictionary callbacks, the edit
     * button and the delete dialog; null until the first successful load.
     */
    DrugAddictsDetailBean.DataDTO dataDTO;
    /**
     * Record id from the intent, kept so onEvent can reload the same record.
     */
    String id_2 = "";
    /**
     * Set once a delete succeeds, so later update events no longer trigger a reload.
     */
    boolean isDelete = false;
    @Override
    protected DrugAddictsInfoContract.DrugAddictsInfoPresenter createPresenter() {
        return new DrugAddictsInfoContract.DrugAddictsInfoPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_drug_addicts_info;
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);

        // Each numbered row is tied to one field, through the title set below and the value
        // written in the callbacks. For example, row 4 is sex, row 8 concern degree, row 12 crime
        // history and row 17 control situation.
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
        carInfoDel = findViewById(R.id.car_info_del);
        carInfoEdit = findViewById(R.id.car_info_edit);

        ivBack.setOnClickListener(this);
        carInfoDel.setOnClickListener(this);
        carInfoEdit.setOnClickListener(this);

        tvTitle.setText("吸毒人员");

        residentItem1.setTextViewTitle("姓名");
        residentItem2.setTextViewTitle("身份证号");
        residentItem3.setTextViewTitle("居住地址");
        residentItem4.setTextViewTitle("性别");
        residentItem5.setTextViewTitle("出生日期");
        residentItem6.setTextViewTitle("联系方式");
        residentItem7.setTextViewTitle("曾用名");
        residentItem8.setTextViewTitle("关注程度");
        residentItem9.setTextViewTitle("初次发现时间");
        residentItem10.setTextViewTitle("吸毒状态");
        residentItem11.setTextViewTitle("吸毒原因");
        residentItem12.setTextViewTitle("有无犯罪史");
        residentItem13.setTextViewTitle("犯罪情况");
        residentItem14.setTextViewTitle("帮扶人姓名");
        residentItem15.setTextViewTitle("帮扶情况");
        residentItem16.setTextViewTitle("帮扶人联系方式");
        residentItem17.setTextViewTitle("管控情况");
        residentItem18.setTextViewTitle("管控人姓名");
        residentItem19.setTextViewTitle("管控人联系方式");
    }

    @Override
    public void getResult(BaseResponse result) {
        if (result.getCode() == 200) {
            // Set before the event is posted and before finish, so an update event handled in
            // between does not reload a deleted record.
            isDelete = true;
            showMsg("删除成功");
            EventBus.getDefault().post(new EventUtil("update",CommonConstant.EVENT_DELETE_INFO));

            finish();
        } else {
            // Any code other than 200 shows the server message and leaves the screen open.
            showMsg(result.getMsg());

        }
    }

    @Override
    public void getDrugAddictsById(DrugAddictsDetailBean result) {
        // Only a 200 response replaces dataDTO; on any other code the rows and dataDTO keep their
        // earlier values.
        if (result.getCode() == 200) {
            dataDTO = result.getData();
            residentItem1.setTextViewContent(dataDTO.getResidentName());
            residentItem2.setTextViewContent(dataDTO.getIdNumber());
            residentItem3.setTextViewContent(dataDTO.getLiveAddress());
            // Row 4 is skipped here because the record holds a sex code; getType writes its label.
            // Rows 8 and 17 likewise get labels from getConcernDegree and getControlName.
            residentItem5.setTextViewContent(dataDTO.getBirthday());
            residentItem6.setTextViewContent(dataDTO.getPhone());
            // Optional fields are written as they come; an empty or missing value clears the row,
            // so no text from an earlier load remains.
            residentItem7.setTextViewContent(dataDTO.getPreviousName());
            residentItem9.setTextViewContent(dataDTO.getFirstDiscoveryTime());
            residentItem10.setTextViewContent(dataDTO.getAddictsStatus());
            residentItem11.setTextViewContent(dataDTO.getAddictsReason());
            // The raw crime-history value is shown first; getCrimeHistory overwrites it when a
            // dictionary entry matches.
            residentItem12.setTextViewContent(dataDTO.getCrimeHistory());
            residentItem13.setTextViewContent(dataDTO.getCrimeSituation());
            residentItem14.setTextViewContent(dataDTO.getHelperName());
            residentItem15.setTextViewContent(dataDTO.getHelperSituation());
            residentItem16.setTextViewContent(dataDTO.getHelperPhone());

            residentItem18.setTextViewContent(dataDTO.getControlName());
            residentItem19.setTextViewContent(dataDTO.getControlPhone());
        }
        // Requested after dataDTO is set, because getType compares against it. It also runs when
        // the load failed; dataDTO then holds the earlier record or null, and with null nothing is
        // written.
        mPresenter.getType();
    }

    @Override
    public void getType(TypeBean result) {
        if (result.getCode() == 200) {
            // Each entry's dictValue is compared with the record's sex code. With code "1" and
            // entries ("0", A) and ("1", B), row 4 shows B; no match leaves the row unchanged, and
            // if several entries match, the last one wins.
            for (TypeBean.DataBean datum : result.getData()) {
                if(dataDTO != null){
                    if(dataDTO.getSex() != null && dataDTO.getSex().equals(datum.getDictValue())){
                        residentItem4.setTextViewContent(datum.getDictLabel());
                    }

                }

            }

        }
    }

    /**
     * Request failures are ignored, so the rows keep whatever they last showed.
     */
    @Override
    public void getWallPaperFailed(Throwable t) {

    }

    @Override
    public void getConcernDegree(TypeBean result) {
        if (result.getCode() == 200) {
            for (TypeBean.DataBean datum : result.getData()) {
                if(dataDTO != null){
                    // isNotEmpty skips both null and empty codes, so the equals call below never
                    // runs on null.
                    if(StringUtils.isNotEmpty(dataDTO.getConcernDegree())){
                        if(dataDTO.getConcernDegree().equals(datum.getDictValue())){
                            residentItem8.setTextViewContent(datum.getDictLabel());
                        }

                    }


                }

            }

        }
    }

    @Override
    public void getCrimeHistory(TypeBean result) {
        if (result.getCode() == 200) {
            for (TypeBean.DataBean datum : result.getData()) {
                if(dataDTO != null){
                    if(StringUtils.isNotEmpty(dataDTO.getCrimeHistory())){
                        if(dataDTO.getCrimeHistory().equals(datum.getDictValue())){
                            residentItem12.setTextViewContent(datum.getDictLabel());
                        }

                    }


                }

            }

        }
    }

    @Override
    public void getControlName(TypeBean result) {
        if (result.getCode() == 200) {
            for (TypeBean.DataBean datum : result.getData()) {
                if(dataDTO != null){
                    // The record's control-situation code, not the control name, is matched
                    // against the dictionary, and its label goes into row 17.
                    if(StringUtils.isNotEmpty(dataDTO.getControlSituation())){
                        if(dataDTO.getControlSituation().equals(datum.getDictValue())){
                            residentItem17.setTextViewContent(datum.getDictLabel());
                        }

                    }

                }

            }

        }
    }

    @Override
    public void getResident(ResidentBean result) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Null if the launching intent carried no "id" extra; the same value is reused by onEvent.
        id_2 = getIntent().getStringExtra("id");
        mPresenter.getDrugAddictss(id_2);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.car_info_del) {
            showDialog();
        } else if (id == R.id.car_info_edit) {
            // The editor receives the loaded record as "bean"; this is null if no detail has
            // loaded yet.
            Intent intent = new Intent(DrugAddictsInfoActivity.this, AddDrugAddictsActivity.class);
            intent.putExtra("bean", dataDTO);
            startActivity(intent);
        }
    }

    /**
     * Cached so the confirm dialog is built only once per activity.
     */
    private AlertDialog dialog2 = null;

    public void showDialog() {
        // The first call builds the dialog through DialogUtils. Later calls show that same
        // instance again, so both listeners keep reading the current dataDTO.
        if (dialog2 == null) {
            dialog2 = DialogUtils.createAlertDialogTitleContent(this, "删除", "确定删除信息？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog2.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissed first, so the dialog is closed before the request starts. The
                    // delete uses the loaded record's own id, not id_2, and does nothing while
                    // dataDTO is null.
                    dialog2.dismiss();
                    if (dataDTO != null) {
                        mPresenter.deleteDrugAddicts(dataDTO.getId());
                    }
                }
            });
        } else {
            dialog2.show();
        }


    }
    /**
     * Delivered on the main thread, because the reload ends up writing to the row views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUtil event) {
        // Only update events reload, and only while this record has not been deleted here.
        if (event.getCode() == CommonConstant.EVENT_UPDATE_INFO&&!isDelete) {
            mPresenter.getDrugAddictss(id_2);
        }

    }
}
