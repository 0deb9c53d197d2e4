/*
 * Shows one record of an elderly person living alone and lets the user edit or delete it. initData
 * reads the record id from the intent and requests the details. getLivingAloneById fills the text
 * rows and then always requests the type dictionary. getType turns the stored sex code into its
 * label. Delete asks for confirmation first, and a successful delete posts an event and closes the
 * screen. An update event reloads the same id.
 */
package com.mf.yunniu.grid.activity.grid.living_alone;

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
import com.mf.yunniu.grid.bean.grid.living_alone.LivingAloneDetailBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.living_alone.LivingAloneInfoContract;
import com.mf.yunniu.utils.DialogUtils;
import com.mf.yunniu.view.ResidentItemView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LivingAloneInfoActivity extends MvpActivity<LivingAloneInfoContract.LivingAloneInfoPresenter>
        implements LivingAloneInfoContract.ILivingAloneInfoView, View.OnClickListener {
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
    /**
     * Null until a detail response with code 200 arrives. getType reads the sex code from it, edit
     * passes it on, and delete takes its id from it.
     */
    LivingAloneDetailBean.DataDTO dataDTO;
    SubsidyTypeBean disabilityBean;
    /**
     * Holds the intent's id so that onEvent can reload the same record later.
     */
    String id = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_living_alone_info;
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

        tvTitle.setText("独居孤寡老人");
        residentItem1.setTextViewTitle("姓名");
        residentItem2.setTextViewTitle("身份证号");
        residentItem3.setTextViewTitle("居住地址");
        residentItem4.setTextViewTitle("性别");
        residentItem5.setTextViewTitle("出生日期");
        residentItem6.setTextViewTitle("联系方式");
        residentItem7.setTextViewTitle("曾用名");
    }

    @Override
    protected LivingAloneInfoContract.LivingAloneInfoPresenter createPresenter() {
        return new LivingAloneInfoContract.LivingAloneInfoPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        mPresenter.getLivingAlones(id);
    }

    @Override
    public void getResult(BaseResponse baseResponse) {
        // Handles the delete response. Only code 200 counts as success; any other code shows the
        // server's message and keeps the screen open.
        if (baseResponse.getCode() == 200) {
            showMsg("删除成功");
            EventBus.getDefault().post(new EventUtil("update", CommonConstant.EVENT_DELETE_INFO));
            finish();
        } else {
            showMsg(baseResponse.getMsg());
        }
    }

    @Override
    public void getLivingAloneById(LivingAloneDetailBean livingAloneDetailBean) {
        // A non-200 response leaves every row unchanged and keeps any earlier dataDTO.
        if (livingAloneDetailBean.getCode() == 200) {
            dataDTO = livingAloneDetailBean.getData();
            residentItem1.setTextViewContent(dataDTO.getResidentName());
            residentItem2.setTextViewContent(dataDTO.getIdNumber());
            residentItem3.setTextViewContent(dataDTO.getLiveAddress());
            residentItem5.setTextViewContent(dataDTO.getBirthday());
            residentItem6.setTextViewContent(dataDTO.getPhone());
            // An empty or missing previous name clears the row.
            residentItem7.setTextViewContent(dataDTO.getPreviousName());
        }
        // Runs after every detail response, successful or not, so the sex lookup in getType starts
        // only once dataDTO has had its chance to be set.
        mPresenter.getType();
    }

    @Override
    public void getType(TypeBean typeBean) {
        if (typeBean.getCode() == 200) {
            // The record holds sex as a dictionary code, so row 4 shows the label of the entry
            // whose dictValue equals that code. The loop never breaks, so the last match wins, and
            // with no match row 4 keeps what it had.
            for (TypeBean.DataBean dataDTO : typeBean.getData()) {
                if (this.dataDTO!=null&&this.dataDTO.getSex()!=null&&this.dataDTO.getSex().equals(dataDTO.getDictValue())
                ) {
                    residentItem4.setTextViewContent(dataDTO.getDictLabel());
                }
            }
        }
    }

    @Override
    public void getResident(ResidentBean residentBean) {

    }

    @Override
    public void onClick(View v) {
        // This local id shadows the field that holds the record id.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.car_info_del) {
            showDialog();
        } else if (id == R.id.car_info_edit) {
            Intent intent = new Intent(this, AddLivingAloneActivity.class);
            // Passes the loaded record under "bean". It is still null if no detail response with
            // code 200 has arrived.
            intent.putExtra("bean", dataDTO);
            startActivity(intent);
        }
    }

    private AlertDialog dialog2 = null;

    /**
     * The first call builds the dialog through DialogUtils and stores it in dialog2. Every later
     * call shows that stored dialog again.
     */
    public void showDialog() {
        if (dialog2 == null) {
            this.dialog2 = DialogUtils.createAlertDialogTitleContent(this, "删除", "确定删除信息？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog2.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed first. A delete is sent only once a record has
                    // loaded, and its outcome comes back through getResult.
                    dialog2.dismiss();
                    if (dataDTO != null) {
                        mPresenter.deleteLivingAlone(dataDTO.getId());
                    }
                }
            });
        } else {
            this.dialog2.show();
        }
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUtil eventUtil) {
        // Only EVENT_UPDATE_INFO triggers a reload. The id comes from the field, so the same
        // record is requested again and both callbacks run anew.
        if (eventUtil.getCode() == CommonConstant.EVENT_UPDATE_INFO) {
            mPresenter.getLivingAlones(id);
        }
    }
}
