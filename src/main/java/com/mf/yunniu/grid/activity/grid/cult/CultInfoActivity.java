/*
 * Shows one person record, fetched by the "id" intent extra, as nineteen titled rows and offers
 * back, edit and delete actions. initData asks the presenter for the record, and getCultById fills
 * the rows and then requests the type dictionary. getType then turns the stored sex code into its
 * label in row 4, so dataDTO must already hold the record when that callback runs. Delete goes
 * from a confirmation dialog to deleteCult, and getResult posts a delete event and closes the
 * screen. Edit opens AddCultActivity with the loaded record, and onEvent reloads the record on an
 * update event unless isDelete was set.
 */
package com.mf.yunniu.grid.activity.grid.cult;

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
import com.mf.yunniu.grid.bean.grid.cult.CultDetailBean;
import com.mf.yunniu.grid.bean.grid.disability.SubsidyTypeBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.cult.CultInfoContract;
import com.mf.yunniu.utils.DialogUtils;
import com.mf.yunniu.view.ResidentItemView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CultInfoActivity extends MvpActivity<CultInfoContract.CultInfoPresenter> implements CultInfoContract.ICultInfoView, View.OnClickListener {

    /**
     * Record id taken from the intent. It is kept so onEvent can request the same record again
     * after an edit.
     */
    String id_2 = "";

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
    /**
     * Last record loaded successfully, and null until then. Edit passes it on, delete reads its
     * id, and getType compares its sex code with the dictionary.
     */
    CultDetailBean.DataDTO dataDTO;
    /**
     * Set only by a successful delete. A later update event must not reload a record that no
     * longer exists.
     */
    boolean isDelete = false;
    SubsidyTypeBean disabilityBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cult_info;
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
        carInfoDel = findViewById(R.id.car_info_del);
        carInfoEdit = findViewById(R.id.car_info_edit);
        ivBack.setOnClickListener(this);
        carInfoDel.setOnClickListener(this);
        carInfoEdit.setOnClickListener(this);
        // Only the row titles are set here. Rows 1 to 3 and 5 to 19 get their content in
        // getCultById, and row 4 gets its content in getType.
        tvTitle.setText("邪教人员");
        residentItem1.setTextViewTitle("姓名");
        residentItem2.setTextViewTitle("身份证号");
        residentItem3.setTextViewTitle("居住地址");
        residentItem4.setTextViewTitle("性别");
        residentItem5.setTextViewTitle("出生日期");
        residentItem6.setTextViewTitle("联系方式");
        residentItem7.setTextViewTitle("曾用名");
        residentItem8.setTextViewTitle("原工作单位");
        residentItem9.setTextViewTitle("单位联系电话");
        residentItem10.setTextViewTitle("单位联络员");

        residentItem11.setTextViewTitle("参加教派");
        residentItem12.setTextViewTitle("教派中任何职");
        residentItem13.setTextViewTitle("教育转化情况");
        residentItem14.setTextViewTitle("关注程度");
        residentItem15.setTextViewTitle("教育转化结果");
        residentItem16.setTextViewTitle("曾打击处理情况及现实表现");
        residentItem17.setTextViewTitle("人员去向");
        residentItem18.setTextViewTitle("走访周期");
        residentItem19.setTextViewTitle("下次走访时间");
    }

    @Override
    protected CultInfoContract.CultInfoPresenter createPresenter() {
        return new CultInfoContract.CultInfoPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        id_2 = getIntent().getStringExtra("id");
        mPresenter.getCults(id_2);
    }


    @Override
    public void getResult(BaseResponse bean) {
        // A code of 200 is treated as success. Any other code shows the server's message and the
        // screen stays open.
        if (bean.getCode() == 200) {
            isDelete = true;
            showMsg("删除成功");
            // Posts the delete code, not the update code, so this screen's own onEvent ignores it.
            // Listening screens can drop the record.
            EventBus.getDefault().post(new EventUtil("update", CommonConstant.EVENT_DELETE_INFO));
            finish();
        } else {
            showMsg(bean.getMsg());
        }
    }

    @Override
    public void getCultById(CultDetailBean bean) {
        if (bean.getCode() == 200) {
            dataDTO = bean.getData();
            // Row 4 is skipped because the record holds sex as a dictionary code, and getType
            // fills it once the labels arrive.
            residentItem1.setTextViewContent(dataDTO.getResidentName());
            residentItem2.setTextViewContent(dataDTO.getIdNumber());
            residentItem3.setTextViewContent(dataDTO.getLiveAddress());
            residentItem5.setTextViewContent(dataDTO.getBirthday());
            residentItem6.setTextViewContent(dataDTO.getPhone());
            residentItem7.setTextViewContent(dataDTO.getPreviousName());
            residentItem8.setTextViewContent(dataDTO.getOriginalWork());
            residentItem9.setTextViewContent(dataDTO.getWorkPhone());
            residentItem10.setTextViewContent(dataDTO.getWorkLiaison());

            residentItem11.setTextViewContent(dataDTO.getDenomination());
            residentItem12.setTextViewContent(dataDTO.getDenominationPosition());
            residentItem13.setTextViewContent(dataDTO.getTransformationSituation());
            residentItem14.setTextViewContent(dataDTO.getConcernDegree());
            residentItem15.setTextViewContent(dataDTO.getTransformationResult());
            residentItem16.setTextViewContent(dataDTO.getRealisticPerformance());
            residentItem17.setTextViewContent(dataDTO.getPersonnelDestination());
            residentItem18.setTextViewContent(dataDTO.getVisitPeriod());
            residentItem19.setTextViewContent(dataDTO.getNextVisitTime());

        }
        // Runs whether or not the load succeeded. After a failed load, dataDTO may be null or
        // still hold the previous record, which is why getType checks it.
        mPresenter.getType();
    }

    @Override
    public void getType(TypeBean bean) {
        if (bean.getCode() == 200) {
            for (TypeBean.DataBean dataBean : bean.getData()) {
                // For example, a stored sex of "1" matches the entry whose dictValue is "1", and
                // row 4 shows that entry's dictLabel. If several entries share the value, the last
                // one wins.
                if (dataDTO != null && dataDTO.getSex() != null && dataDTO.getSex().equals(dataBean.getDictValue())) {
                    residentItem4.setTextViewContent(dataBean.getDictLabel());
                }
            }
        }
    }

    @Override
    public void getResident(ResidentBean bean) {

    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.car_info_del) {
            showDialog();
        } else if (id == R.id.car_info_edit) {
            // dataDTO is passed as is, so it is null when no load has succeeded yet.
            Intent intent = new Intent(this, AddCultActivity.class);
            intent.putExtra("bean", dataDTO);
            startActivity(intent);
        }
    }

    /**
     * Confirmation dialog, built on first use and kept for later delete taps.
     */
    private AlertDialog dialog2 = null;

    public void showDialog() {

        // The first call builds and stores the dialog. Later calls only show the stored one again.
        if (dialog2 == null) {
            dialog2 = DialogUtils.createAlertDialogTitleContent(this, "删除", "确定删除信息？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog2.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed first. The delete request is sent only when a record
                    // has been loaded, because its id comes from dataDTO.
                    dialog2.dismiss();
                    if (dataDTO != null) {
                        mPresenter.deleteCult(dataDTO.getId());
                    }
                }
            });
        } else {
            dialog2.show();
        }
    }

    // Reload the record after it was edited, unless it has just been deleted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUtil event) {
        // isDelete blocks the reload when an update event arrives after a successful delete but
        // before finish takes effect.
        if (event.getCode() == CommonConstant.EVENT_UPDATE_INFO && !isDelete) {
            mPresenter.getCults(id_2);
        }
    }
}
