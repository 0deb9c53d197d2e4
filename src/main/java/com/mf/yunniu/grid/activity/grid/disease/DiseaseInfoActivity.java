/*
 * Read-only detail screen for one serious-disease record, with delete and edit actions. initData
 * takes the record id from the intent and requests the detail. getDiseaseById fills the text rows
 * and then requests the dictionaries, whose results turn the stored sex and disease codes into
 * labels. Edit hands the loaded record to AddDiseaseActivity, and delete asks for confirmation
 * before calling deleteDisease. onEvent reloads the detail after an update event unless the record
 * has been deleted.
 */
package com.mf.yunniu.grid.activity.grid.disease;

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
import com.mf.yunniu.grid.bean.grid.disease.DiseaseDetailBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.disease.DiseaseInfoContract;
import com.mf.yunniu.utils.DialogUtils;
import com.mf.yunniu.view.ResidentItemView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiseaseInfoActivity extends MvpActivity<DiseaseInfoContract.DiseaseInfoPresenter>
        implements DiseaseInfoContract.IDiseaseInfoView, View.OnClickListener {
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
    private Button carInfoDel;
    private Button carInfoEdit;
    /**
     * Starts as an empty object so the dictionary lookups can read it even before a successful
     * load; replaced by the server record.
     */
    DiseaseDetailBean.DataDTO dataDTO = new DiseaseDetailBean.DataDTO();
    SubsidyTypeBean disabilityBean;
    /**
     * Record id from the "id" extra, reused by every reload in onEvent.
     */
    String id_2="";
    @Override
    public int getLayoutId() {
        return R.layout.activity_disease_info;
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
        carInfoDel = findViewById(R.id.car_info_del);
        carInfoEdit = findViewById(R.id.car_info_edit);
        ivBack.setOnClickListener(this);
        carInfoDel.setOnClickListener(this);
        carInfoEdit.setOnClickListener(this);

        tvTitle.setText("严重基础病人");
        residentItem1.setTextViewTitle("姓名");
        residentItem2.setTextViewTitle("身份证号");
        residentItem3.setTextViewTitle("居住地址");
        residentItem4.setTextViewTitle("性别");
        residentItem5.setTextViewTitle("出生日期");
        residentItem6.setTextViewTitle("联系方式");
        residentItem7.setTextViewTitle("曾用名");
        residentItem8.setTextViewTitle("患有何种严重基础病");
        residentItem9.setTextViewTitle("备注");

    }

    @Override
    protected DiseaseInfoContract.DiseaseInfoPresenter createPresenter() {
        return new DiseaseInfoContract.DiseaseInfoPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        id_2= getIntent().getStringExtra("id");
        mPresenter.getDiseases(id_2);
    }

    @Override
    public void getResult(BaseResponse response) {
        // Only the delete request reports here. isDelete is set before EVENT_DELETE_INFO is
        // posted, so onEvent won't reload a record that no longer exists.
        if (response.getCode() == 200){
            isDelete=true;
            showMsg("删除成功");
            EventBus.getDefault().post(new EventUtil("update",CommonConstant.EVENT_DELETE_INFO));
            finish();
        }else{
            showMsg(response.getMsg());
        }
    }

    @Override
    public void getDiseaseById(DiseaseDetailBean bean) {
        // Rows 4 (sex) and 8 (disease) hold codes, so the dictionary lookups fill them instead of
        // this method. getType is requested even when the detail request fails.
        if (bean.getCode() == 200){
            dataDTO = bean.getData();
            residentItem1.setTextViewContent(dataDTO.getResidentName());
            residentItem2.setTextViewContent(dataDTO.getIdNumber());
            residentItem3.setTextViewContent(dataDTO.getLiveAddress());
            residentItem5.setTextViewContent(dataDTO.getBirthday());
            residentItem6.setTextViewContent(dataDTO.getPhone());

            residentItem7.setTextViewContent(dataDTO.getPreviousName());
            residentItem9.setTextViewContent(dataDTO.getRemark());
        }
        mPresenter.getType();
    }

    //获取性别
    @Override
    public void getType(TypeBean typeBean) {
        // Shows the label of the dictionary entry whose dictValue equals the record's sex code;
        // with no match, row 4 stays blank.
        if (typeBean.getCode() == 200) {
            for (TypeBean.DataBean dataBean : typeBean.getData()) {
                if (dataBean != null && dataDTO!= null){
                    if (dataDTO.getSex() != null && dataDTO.getSex().equals(dataBean.getDictValue())){
                        residentItem4.setTextViewContent(dataBean.getDictLabel());
                    }
                }

            }


        }
    }

    //获取严重基础病
    @Override
    public void getBaseDisease(TypeBean typeBean) {
        if (typeBean.getCode() == 200) {
            for (TypeBean.DataBean dataBean : typeBean.getData()) {
                // Same lookup for the disease code into row 8.
                if (dataDTO.getDisease() !=null && dataDTO.getDisease().equals(dataBean.getDictValue())){
                    residentItem8.setTextViewContent(dataBean.getDictLabel());
                }
            }
        }
    }

    @Override
    public void getResident(ResidentBean residentBean) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back){
            finish();
        }else if (view.getId() == R.id.car_info_del){
            showDialog();
        }else if (view.getId() == R.id.car_info_edit){
            // Passes the loaded record so AddDiseaseActivity opens in edit mode; after a
            // successful update it posts EVENT_UPDATE_INFO, which onEvent uses to reload this
            // screen.
            Intent intent = new Intent(this, AddDiseaseActivity.class);
            intent.putExtra("bean",dataDTO);
            startActivity(intent);
        }
    }

    /**
     * Confirmation dialog built on the first delete tap and kept for later taps; isDelete records
     * a successful delete.
     */
    private AlertDialog dialog2 = null;
    boolean isDelete = false;

    public void showDialog() {
        if (dialog2 == null) {
            // The first listener only closes the dialog; the second closes it and requests
            // deletion of the loaded record's id.
            dialog2 = DialogUtils.createAlertDialogTitleContent(DiseaseInfoActivity.this, "删除", "确定删除信息？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog2.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog2.dismiss();
                    mPresenter.deleteDisease(dataDTO.getId());
                }
            });
        } else {
            // Later calls reuse the stored dialog.
            dialog2.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUtil event) {
        // Reloads the detail on update events, e.g. after an edit saved in AddDiseaseActivity, but
        // not once a delete has succeeded.
        if (event.getCode() == CommonConstant.EVENT_UPDATE_INFO) {
            if (!isDelete) {
                mPresenter.getDiseases(id_2);
            }
        }
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }
}
