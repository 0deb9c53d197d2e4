/*
 * Shows one person record (name, ID number, address, sex, birthday, phone, previous name) and lets
 * the user delete or edit it. initData reads the record id from the launching intent and asks the
 * presenter for the detail. getDefraudById fills the text rows, then requests the dictionary list
 * so getType can turn the stored sex code into its label. Deleting goes through a confirm dialog,
 * and a 200 reply posts a delete event and closes the screen. The loaded dataDTO is shared by the
 * edit, delete and sex-label paths, and an update event on the bus reloads the detail.
 */
package com.mf.yunniu.grid.activity.grid.defraud;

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
import com.mf.yunniu.grid.bean.grid.defraud.DefraudDetailBean;
import com.mf.yunniu.grid.bean.grid.disability.SubsidyTypeBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.defraud.DefraudInfoContract;
import com.mf.yunniu.utils.DialogUtils;
import com.mf.yunniu.view.ResidentItemView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DefraudInfoActivity extends MvpActivity<DefraudInfoContract.DefraudInfoPresenter> implements DefraudInfoContract.IDefraudInfoView, View.OnClickListener {

    /**
     * Record id from the launching intent, null if the extra is absent; onEvent reuses it to
     * reload the same record.
     */
    String id = "";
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
    private Button carInfoDel;
    private Button carInfoEdit;


    SubsidyTypeBean disabilityBean;
    @Override
    public int getLayoutId() {
        return R.layout.activity_defraud_info;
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
        carInfoDel = findViewById(R.id.car_info_del);
        carInfoEdit = findViewById(R.id.car_info_edit);

        ivBack.setOnClickListener(this);
        carInfoDel.setOnClickListener(this);
        carInfoEdit.setOnClickListener(this);


        tvTitle.setText("电诈人员");
        residentItem1.setTextViewTitle("姓名");
        residentItem2.setTextViewTitle("身份证号");
        residentItem3.setTextViewTitle("居住地址");
        residentItem4.setTextViewTitle("性别");
        residentItem5.setTextViewTitle("出生日期");
        residentItem6.setTextViewTitle("联系方式");
        residentItem7.setTextViewTitle("曾用名");

    }

    @Override
    protected DefraudInfoContract.DefraudInfoPresenter createPresenter() {
        return new DefraudInfoContract.DefraudInfoPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        mPresenter.getDefrauds(id);
    }

    @Override
    public void getResident(ResidentBean data) {

    }

    @Override
    public void getResult(BaseResponse data) {
        // Any code other than 200 shows the server message and keeps the screen open.
        if(data.getCode()==200){
            showMsg("删除成功");
            // The event carries EVENT_DELETE_INFO, while onEvent here reacts only to
            // EVENT_UPDATE_INFO, so this screen does not reload itself before closing.
            EventBus.getDefault().post(new EventUtil("update",CommonConstant.EVENT_DELETE_INFO));
            finish();

        }else{
            showMsg(data.getMsg());
        }
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }
    /**
     * Last successfully loaded detail, set only on a 200 reply, so a failed refresh keeps the
     * earlier record. It stays null until the first success; edit passes it on as is, while delete
     * and getType check it for null.
     */
    DefraudDetailBean.DataDTO dataDTO ;
    @Override
    public void getDefraudById(DefraudDetailBean data) {
        if(data.getCode()==200){
            dataDTO = data.getData();
            residentItem1.setTextViewContent(dataDTO.getResidentName());
            residentItem2.setTextViewContent(dataDTO.getIdNumber());
            residentItem3.setTextViewContent(dataDTO.getLiveAddress());
            residentItem5.setTextViewContent(dataDTO.getBirthday());
            residentItem6.setTextViewContent(dataDTO.getPhone());
            // An empty or missing previous name clears the row.
            residentItem7.setTextViewContent(dataDTO.getPreviousName());
        }
        // Runs even when the detail request failed; getType guards against a null dataDTO, so a
        // failed first load leaves the sex row untouched.
        mPresenter.getType();
    }

    @Override
    public void getType(TypeBean data) {
        if(data.getCode()==200){
            // Matches the record's sex code against each entry's dictValue and shows that entry's
            // dictLabel; for example, a sex of "1" shows the label of the entry whose dictValue is
            // "1". With duplicate values the last match wins, and with no match the row keeps its
            // previous content.
            for (TypeBean.DataBean dataBean : data.getData()) {
                if(dataDTO!=null&&dataDTO.getSex()!=null&&dataDTO.getSex().equals(dataBean.getDictValue())){
                    residentItem4.setTextViewContent(dataBean.getDictLabel());
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.car_info_del) {
            showDialog();
        } else if (viewId == R.id.car_info_edit) {
            Intent intent = new Intent(this, AddDefraudActivity.class);
            // dataDTO travels as an intent extra, so the edit screen receives null if the detail
            // never loaded.
            intent.putExtra("bean",dataDTO);
            startActivity(intent);
        }

    }
    private AlertDialog dialog2 = null;

    /**
     * Builds the confirm dialog once and caches it in dialog2; every later call only calls show()
     * on the cached instance.
     */
    public void showDialog() {
        if (dialog2 == null) {
            dialog2 = DialogUtils.createAlertDialogTitleContent(
                    this,
                    "删除",
                    "确定删除信息？",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog2.dismiss();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirm dismisses first, then sends the delete only if a record is
                            // loaded; the outcome comes back through getResult.
                            dialog2.dismiss();
                            if (dataDTO != null) {
                                mPresenter.deleteDefraud(dataDTO.getId());
                            }

                        }
                    }
            );
        } else {
            dialog2.show();
        }
    }
    /**
     * Runs on the main thread, so it can drive the presenter and views directly. Only the update
     * code triggers a reload with the same id, which refreshes dataDTO and the rows through
     * getDefraudById.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUtil msg) {
        if (msg.getCode() == CommonConstant.EVENT_UPDATE_INFO) {

            mPresenter.getDefrauds(id);

        }
    }
}
