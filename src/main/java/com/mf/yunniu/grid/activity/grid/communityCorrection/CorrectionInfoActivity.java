/*
 * Shows the stored details of one community-correction person, loaded by the id passed in the
 * starting Intent. initData asks the presenter for the record, and getCorrectionById copies the
 * plain fields into labelled rows before asking the presenter for a type dictionary. The
 * dictionary callbacks turn coded values such as sex or crime type into readable labels by
 * matching them against the record already held in dataDTO. The screen also lets the user delete
 * the record, which closes it and broadcasts a delete event, or open it for editing, and it
 * reloads when an update event arrives.
 */
package com.mf.yunniu.grid.activity.grid.communityCorrection;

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
import com.mf.yunniu.grid.bean.grid.communityCorrection.CorrectionDetailBean;
import com.mf.yunniu.grid.bean.grid.disability.SubsidyTypeBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.communityCorrection.CorrectionInfoContract;
import com.mf.yunniu.utils.DialogUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.ResidentItemView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for its presenter, receiving each network result through a contract callback,
 * and handles its own back, delete and edit clicks.
 */
public class CorrectionInfoActivity extends MvpActivity<CorrectionInfoContract.CorrectionInfoPresenter> implements CorrectionInfoContract.ICorrectionInfoView,View.OnClickListener {


    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    /**
     * The numbered rows match the titles given in initView, so row 4 is sex, row 10 concern
     * degree, row 11 crime type, row 15 termination type and row 16 correction type; those five
     * are filled from dictionary callbacks rather than directly from the record.
     */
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
    private ResidentItemView residentItem21;
    private ResidentItemView residentItem22;
    private Button carInfoDel;
    private Button carInfoEdit;
    SubsidyTypeBean disabilityBean;
    /**
     * Starts as an empty record rather than null, so the dictionary callbacks and the edit button
     * can read it before any detail has loaded without a NullPointerException.
     */
    CorrectionDetailBean.DataDTO dataDTO = new CorrectionDetailBean.DataDTO();
    /**
     * Kept so onEvent can request the same record again after an edit elsewhere.
     */
    String id_2="";

    @Override
    public int getLayoutId() {
        return R.layout.activity_correction_info;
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
        residentItem22 = findViewById(R.id.resident_item22);
        residentItem21 = findViewById(R.id.resident_item21);
        carInfoDel = findViewById(R.id.car_info_del);
        carInfoEdit = findViewById(R.id.car_info_edit);
        ivBack.setOnClickListener(this);
        carInfoDel.setOnClickListener(this);
        carInfoEdit.setOnClickListener(this);
        // Only the titles are set here; each row's content stays blank until the matching callback
        // fills it.
        tvTitle.setText("社区矫正人员");
        residentItem1.setTextViewTitle("姓名");
        residentItem2.setTextViewTitle("身份证号");
        residentItem3.setTextViewTitle("居住地址");
        residentItem4.setTextViewTitle("性别");
        residentItem5.setTextViewTitle("出生日期");
        residentItem6.setTextViewTitle("联系方式");
        residentItem7.setTextViewTitle("曾用名");
        residentItem8.setTextViewTitle("矫正人员编号");
        residentItem9.setTextViewTitle("接收方式");
        residentItem10.setTextViewTitle("关注程度");
        residentItem11.setTextViewTitle("犯罪类型");
        residentItem12.setTextViewTitle("\"四史\"情况");
        residentItem13.setTextViewTitle("\"三涉\"情况");
        residentItem14.setTextViewTitle("是否累惯犯");
        residentItem15.setTextViewTitle("矫正解除（终止类型）");
        residentItem16.setTextViewTitle("矫正类别");
        residentItem17.setTextViewTitle("原判刑期");
        residentItem18.setTextViewTitle("原判刑期开始日期");
        residentItem19.setTextViewTitle("原判刑期结束日期");
        residentItem20.setTextViewTitle("矫正开始日期");
        residentItem21.setTextViewTitle("矫正结束日期");
        residentItem22.setTextViewTitle("是否建立矫正小组");
    }

    @Override
    protected CorrectionInfoContract.CorrectionInfoPresenter createPresenter() {
        return new CorrectionInfoContract.CorrectionInfoPresenter();
    }


    @Override
    public void getWallPaperFailed(Throwable msg) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        id_2 = getIntent().getStringExtra("id");
        // mPresenter is used here, so it must already exist when initData runs, which relies on
        // the base activity creating it first.
        mPresenter.getCorrections(id_2);
    }

    /**
     * Set once a delete succeeds, so an update event arriving while the screen is closing does not
     * start a reload for a record that no longer exists.
     */
    boolean isDelete = false;

    @Override
    public void getResult(BaseResponse bean) {
        // A code of 200 means the delete worked; any other code shows the server's message and
        // leaves the screen open.
        if (bean.getCode() == 200) {
            isDelete = true;
            showMsg("删除成功");
            // Tells other listeners, for example a list screen, that a record was removed so they
            // can refresh.
            EventBus.getDefault().post(new EventUtil("update", CommonConstant.EVENT_DELETE_INFO));
            finish();
        } else {
            showMsg(bean.getMsg());
        }
    }


    @Override
    public void getResident(ResidentBean residentBean) {

    }

    @Override
    public void getCorrectionById(CorrectionDetailBean bean) {
        // On a failed response dataDTO keeps its previous value, and the type dictionary is still
        // requested below, so the sex row may show a label from the old record.
        if (bean.getCode() == 200) {
            dataDTO = bean.getData();
            residentItem1.setTextViewContent(dataDTO.getResidentName());
            residentItem2.setTextViewContent(dataDTO.getIdNumber());
            residentItem3.setTextViewContent(dataDTO.getLiveAddress());
            residentItem5.setTextViewContent(dataDTO.getBirthday());
            residentItem6.setTextViewContent(dataDTO.getPhone());
            residentItem7.setTextViewContent(dataDTO.getPreviousName());
            residentItem8.setTextViewContent(dataDTO.getPersonnelNumber());
            residentItem9.setTextViewContent(dataDTO.getReceivingMode());
            residentItem12.setTextViewContent(yesNo(dataDTO.getFourHistories()));
            residentItem13.setTextViewContent(yesNo(dataDTO.getThreeInvolve()));
            residentItem14.setTextViewContent(yesNo(dataDTO.getIsRecidivism()));
            residentItem17.setTextViewContent(dataDTO.getOriginalSentence());
            residentItem18.setTextViewContent(dataDTO.getOriginalSentenceStartTime());
            residentItem19.setTextViewContent(dataDTO.getOriginalSentenceEndTime());
            residentItem20.setTextViewContent(dataDTO.getCorrectionStartTime());
            residentItem21.setTextViewContent(dataDTO.getCorrectionEndTime());
            residentItem22.setTextViewContent(yesNo(dataDTO.getIsSetupCorrectionTeam()));
        }
        // Requested only after dataDTO is set, so getType can compare against the loaded sex code;
        // calling it earlier would match against the empty record and leave the row blank.
        mPresenter.getType();
    }

    /**
     * Only "Y" shows 是. Any other non-empty value shows 否. A null or empty value shows as empty.
     */
    private static String yesNo(String value) {
        if (StringUtils.isEmpty(value)) {
            return "";
        }
        return value.equals("Y") ? "是" : "否";
    }

    /**
     * Scans every dictionary entry without stopping, so if two entries share a value the last
     * one's label is shown; for example a sex code of "1" shows the label of the entry whose
     * dictValue is "1".
     */
    @Override
    public void getType(TypeBean bean) {
        if (bean.getCode() == 200) {
            for (TypeBean.DataBean bean1 : bean.getData()) {
                // The null check comes first because the record may not have a sex code; with no
                // match, the row keeps whatever it showed before.
                if (dataDTO.getSex()!=null&&dataDTO.getSex().equals(bean1.getDictValue())) {
                    residentItem4.setTextViewContent(bean1.getDictLabel());
                }
            }
        }
    }
    /**
     * Works like getType, but matches the record's concern degree and writes to row 10; because it
     * reads dataDTO, it only shows a label if the detail has already arrived.
     */
    @Override
    public void getConcernDegree(TypeBean bean) {
        if (bean.getCode() == 200) {
            for (TypeBean.DataBean bean1 : bean.getData()) {
                if (dataDTO.getConcernDegree()!=null&&dataDTO.getConcernDegree().equals(bean1.getDictValue())) {
                    residentItem10.setTextViewContent(bean1.getDictLabel());
                }
            }
        }
    }

    /**
     * Same matching as above, for crime type into row 11.
     */
    @Override
    public void getCrimeType(TypeBean bean) {
        if (bean.getCode() == 200) {
            for (TypeBean.DataBean bean1 : bean.getData()) {
                if (dataDTO.getCrimeType()!=null&&dataDTO.getCrimeType().equals(bean1.getDictValue())) {
                    residentItem11.setTextViewContent(bean1.getDictLabel());
                }
            }
        }
    }

    /**
     * Same matching, for termination type into row 15.
     */
    @Override
    public void getTerminationType(TypeBean bean) {
        if (bean.getCode() == 200) {
            for (TypeBean.DataBean bean1 : bean.getData()) {
                if (dataDTO.getTerminationType()!=null&&dataDTO.getTerminationType().equals(bean1.getDictValue())) {
                    residentItem15.setTextViewContent(bean1.getDictLabel());
                }
            }
        }
    }

    /**
     * Same matching, for correction type into row 16.
     */
    @Override
    public void getCorrectionType(TypeBean bean) {
        if (bean.getCode() == 200) {
            for (TypeBean.DataBean bean1 : bean.getData()) {
                if (dataDTO.getCorrectionType()!=null&&dataDTO.getCorrectionType().equals(bean1.getDictValue())) {
                    residentItem16.setTextViewContent(bean1.getDictLabel());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.car_info_del) {
            showDialog();
        } else if (id == R.id.car_info_edit) {
            // Opens the edit form with the whole loaded record passed in as the "bean" extra,
            // which requires the record class to be Serializable or Parcelable for putExtra to
            // accept it; before loading finishes it passes the empty record.
            Intent intent = new Intent(this, AddCorrectionActivity.class);
            intent.putExtra("bean",dataDTO);
            startActivity(intent);
        }
    }

    /**
     * Built once and reused, so repeated delete taps do not stack new dialogs.
     */
    private AlertDialog dialog2 = null;

    public void showDialog() {
        // The first call only builds the dialog through DialogUtils, and later calls show the
        // dialog kept from that first call.
        if (dialog2 == null) {
            dialog2 = DialogUtils.createAlertDialogTitleContent(this, "删除", "确定删除信息？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The first listener cancels by closing the dialog without deleting.
                    dialog2.dismiss();

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog2.dismiss();
                    // Deletes using the id stored in the loaded record, not the Intent id, and the
                    // outcome comes back through getResult.
                    mPresenter.deleteCorrection(dataDTO.getId());
                }
            });
        } else {
            dialog2.show();
        }
    }

    /**
     * Runs on the main thread, so the reload can safely start from UI code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUtil event) {
        // Reloads only for update events and only while the record has not been deleted from this
        // screen.
        if (event.getCode() == CommonConstant.EVENT_UPDATE_INFO&&!isDelete) {
            mPresenter.getCorrections(id_2);
        }
    }
}
