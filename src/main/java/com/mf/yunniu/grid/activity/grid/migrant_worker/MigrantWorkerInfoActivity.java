/*
 * Shows one migrant worker record, fetched by the id in the intent extra "id", and offers edit and
 * delete. Loading is chained: getMigrantWorkersById fills the text rows and then requests the sex
 * dictionary, so getType and getMigrantWorkersType can turn stored dictionary values into labels
 * once this.bean is set. Edit hands the loaded record to AddMigrantWorkerActivity. An
 * EVENT_UPDATE_INFO event, such as the one that screen posts after saving, reloads the record by
 * the same id. Delete asks for confirmation first, and on success posts EVENT_DELETE_INFO and
 * closes.
 */
package com.mf.yunniu.grid.activity.grid.migrant_worker;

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
import com.mf.yunniu.grid.bean.grid.disability.SubsidyTypeBean;
import com.mf.yunniu.grid.bean.grid.migrant_worker.MigrantWorkerDetailBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.migrant_worker.MigrantWorkerInfoContract;
import com.mf.yunniu.utils.DialogUtils;
import com.mf.yunniu.view.ResidentItemView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MigrantWorkerInfoActivity extends MvpActivity<MigrantWorkerInfoContract.MigrantWorkerInfoPresenter> implements MigrantWorkerInfoContract.IMigrantWorkerInfoView, View.OnClickListener {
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
    private Button carInfoDel;
    private Button carInfoEdit;

    /**
     * Kept so that onEvent can reload the same record after an update.
     */
    String id_2="";
    /**
     * Null until the first load succeeds. The dictionary callbacks and the delete and edit actions
     * read it.
     */
    MigrantWorkerDetailBean.DataDTO bean;
    SubsidyTypeBean disabilityBean;
    /**
     * Built on the first delete request and reused afterwards.
     */
    private AlertDialog dialog2 = null;
    @Override
    public int getLayoutId() {
        return R.layout.activity_migrant_worker_info;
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
        carInfoDel = findViewById(R.id.car_info_del);
        carInfoEdit = findViewById(R.id.car_info_edit);

        ivBack.setOnClickListener(this);
        carInfoDel.setOnClickListener(this);
        carInfoEdit.setOnClickListener(this);
        tvTitle.setText("在外务工人员");
        residentItem1.setTextViewTitle("姓名");
        residentItem2.setTextViewTitle("身份证号");
        residentItem3.setTextViewTitle("居住地址");
        residentItem4.setTextViewTitle("性别");
        residentItem5.setTextViewTitle("出生日期");
        residentItem6.setTextViewTitle("联系方式");
        residentItem7.setTextViewTitle("曾用名");
        residentItem8.setTextViewTitle("在外从事何种工作");
        residentItem9.setTextViewTitle("务工地住址");
        residentItem10.setTextViewTitle("备注");

    }

    @Override
    protected MigrantWorkerInfoContract.MigrantWorkerInfoPresenter createPresenter() {
        return new MigrantWorkerInfoContract.MigrantWorkerInfoPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The same id drives both the first load and every reload triggered by an update event.
        id_2 = getIntent().getStringExtra("id");
        mPresenter.getMigrantWorkers(id_2);
    }

    @Override
    public void getWallPaperFailed(Throwable t) {

    }

    @Override
    public void getResult(BaseResponse response) {
        // Here getResult answers the delete request, so success means the record is gone.
        // Listening screens are told through EVENT_DELETE_INFO before this one closes.
        if (response.getCode() == 200) {
            showMsg("删除成功");
            EventBus.getDefault().post(new EventUtil("update", CommonConstant.EVENT_DELETE_INFO));
            finish();
        } else {
            showMsg(response.getMsg());
        }
    }

    @Override
    public void getType(TypeBean bean) {
        if (bean.getCode()==200){
            for (TypeBean.DataBean bean1 : bean.getData()) {
                // Item4 shows the label of the record's sex value.
                if (this.bean.getSex() != null && this.bean.getSex().equals(bean1.getDictValue())){
                    residentItem4.setTextViewContent(bean1.getDictLabel());
                }
            }
        }
    }

    @Override
    public void getMigrantWorkersById(MigrantWorkerDetailBean bean) {
        // A non-200 response leaves the rows as they were, so a failed reload keeps the old values
        // on screen.
        if (bean.getCode()==200){
            this.bean=bean.getData();
            residentItem1.setTextViewContent(this.bean.getResidentName());
            residentItem2.setTextViewContent(this.bean.getIdNumber());
            residentItem3.setTextViewContent(this.bean.getLiveAddress());
            // The raw sex value shows first; getType swaps in its label when the dictionary
            // contains it.
            residentItem4.setTextViewContent(this.bean.getSex());
            residentItem5.setTextViewContent(this.bean.getBirthday());
            residentItem6.setTextViewContent(this.bean.getPhone());
            // An empty previous name clears item7.
            residentItem7.setTextViewContent(this.bean.getPreviousName());
            residentItem9.setTextViewContent(this.bean.getWorkAddress());
            residentItem10.setTextViewContent(this.bean.getRemark());
            // Requested once the record is loaded. Item8 is filled later in getMigrantWorkersType,
            // because the record holds only the work type's dictionary value.
            mPresenter.getType();
        }
    }

    @Override
    public void getSubsidyType(SubsidyTypeBean bean) {

    }

    @Override
    public void getMigrantWorkersType(TypeBean bean) {
        if (bean.getCode()==200){
            for (TypeBean.DataBean bean1 : bean.getData()) {
                // Compares the stored work-type value with each dictionary entry. If none matches,
                // item8 keeps whatever it held before.
                if (this.bean.getWorkType().equals(bean1.getDictValue())){
                    residentItem8.setTextViewContent(bean1.getDictLabel());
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
            // Passes the loaded record as the extra "bean". AddMigrantWorkerActivity reads it to
            // prefill its form and to switch to update mode.
            Intent intent = new Intent(this, AddMigrantWorkerActivity.class);
            intent.putExtra("bean",bean);
            startActivity(intent);
        }
    }

    public void showDialog() {
        // The first call builds the dialog through DialogUtils and keeps it in dialog2; later
        // calls show it again.
        if (dialog2 == null) {
            dialog2 = DialogUtils.createAlertDialogTitleContent(this, "删除", "确定删除信息？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog2.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog2.dismiss();
                    // Covers a confirmation that comes before the record has loaded; in that case
                    // nothing is deleted.
                    if (bean != null) {
                        mPresenter.deleteMigrantWorker(bean.getId());
                    }
                }
            });
        } else {
            dialog2.show();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUtil eventUtil) {
        // Only update events trigger a reload; events with other codes, such as deletes, are
        // ignored here.
        if (eventUtil.getCode() == CommonConstant.EVENT_UPDATE_INFO) {
            mPresenter.getMigrantWorkers(id_2);
        }
    }
}
