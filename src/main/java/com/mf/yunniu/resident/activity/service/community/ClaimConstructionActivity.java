/*
 * Collects a claim for the item identified by the intent extra "id" and submits it. initView fills
 * the name and phone from the first entry of the cached resident profile and sets the
 * name-publication choice to 0. When the submit button is pressed, onClick validates the inputs in
 * order. It then copies the form into claimDetailBean, adds the cached residentId, and passes the
 * bean to the presenter. A code 200 reply closes the screen and posts EventUtil code 1005 on
 * EventBus. Back and cancel both close without submitting.
 */
package com.mf.yunniu.resident.activity.service.community;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.resident.bean.ResidentDetailBean;
import com.mf.yunniu.resident.bean.service.ClaimDetailBean;
import com.mf.yunniu.resident.contract.service.community.ClaimConstructionContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class ClaimConstructionActivity extends MvpActivity<ClaimConstructionContract.ClaimConstructionPresenter> implements ClaimConstructionContract.IClaimConstructionView, View.OnClickListener {


    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private EditText claimName;
    private LinearLayout wishLayout1;
    private EditText claimPhone;
    private LinearLayout wishLayout2;
    private EditText claimUnitName;
    private TextView wishResidents;
    private RadioGroup radioGroup;
    private RadioButton radio1;
    private RadioButton radio2;
    private Button cancelBtn;
    private Button detailBtn;

    /**
     * Accumulates the form: the radio listener writes publicName, and onClick writes the remaining
     * fields just before submitting.
     */
    ClaimDetailBean claimDetailBean = new ClaimDetailBean();
    int claimId;
    boolean check = true;

    @Override
    protected ClaimConstructionContract.ClaimConstructionPresenter createPresenter() {
        return new ClaimConstructionContract.ClaimConstructionPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Stays 0 if the launching intent carries no "id" extra; it is copied into the bean only
        // at submit time.
        claimId = getIntent().getIntExtra("id", 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_claim_construction;
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        claimName = findViewById(R.id.claim_name);
        wishLayout1 = findViewById(R.id.wish_layout_1);
        claimPhone = findViewById(R.id.claim_phone);
        wishLayout2 = findViewById(R.id.wish_layout_2);
        claimUnitName = findViewById(R.id.claim_unit_name);
        wishResidents = findViewById(R.id.wish_residents);
        radioGroup = findViewById(R.id.radio_group);
        radio1 = findViewById(R.id.radio_1);
        radio2 = findViewById(R.id.radio_2);
        cancelBtn = findViewById(R.id.cancel_btn);
        detailBtn = findViewById(R.id.detail_btn);

        ivBack.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        detailBtn.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                check = true;
                if (checkedId == R.id.radio_1) {
                    //公开
                    claimDetailBean.setPublicName(0);
                }
                if (checkedId == R.id.radio_2) {
                    claimDetailBean.setPublicName(1);
                    //不公开
                }
            }
        });


        String residentDetailBean = MMKVUtils.getString("residentDetailBean");
        ResidentDetailBean bean = gson.fromJson(residentDetailBean, ResidentDetailBean.class);
        // Pre-fills only from the first info entry, and only with non-empty values. The fields
        // stay editable, and the user's edits are what get submitted.
        if (bean != null && bean.getData().getInfo() != null && bean.getData().getInfo().size() > 0) {
            if (StringUtils.isNotEmpty(bean.getData().getInfo().get(0).getName()))
                claimName.setText(bean.getData().getInfo().get(0).getName());
            if (StringUtils.isNotEmpty(bean.getData().getInfo().get(0).getPhone()))
                claimPhone.setText(bean.getData().getInfo().get(0).getPhone());
        }

        // Sets 0 so that a submit without touching the radios still sends the value used for
        // radio_1.
        claimDetailBean.setPublicName(0);
    }

    @Override
    public void subClaim(BaseResponse baseResponse) {
        if (baseResponse.getCode() == 200) {
            // The screen closes first, then code 1005 is posted for any subscriber that reacts to
            // a completed claim. A non-200 reply does neither, so the form stays open.
            back();
            EventBus.getDefault().post(new EventUtil("", 1005));
        }
    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Back and cancel share this path and discard the form.
        if (viewId == R.id.iv_back || viewId == R.id.cancel_btn) {
            back();
        } else if (viewId == R.id.detail_btn) {
            // Checks run in order: name non-empty, phone non-empty, public choice, then phone
            // format. The first failure shows its message and stops the submission.
            if (StringUtils.isEmpty(claimName.getText().toString())) {
                showMsg("请输入姓名或机构名称");
                return;
            }
            if (StringUtils.isEmpty(claimPhone.getText().toString())) {
                showMsg("请输入联系方式");
                return;
            }

            if (!check) {
                showMsg("请选择姓名是否公开");
                return;
            }

            // The whole string must be 11 digits: 1, then a digit from 3 to 9, then nine more. For
            // example, "13812345678" passes. "12812345678" fails on the second digit, and
            // "1381234567" fails for having only 10 digits. Surrounding spaces also fail.
            if (!claimPhone.getText().toString().matches("^1[3456789]\\d{9}$")) {
                showMsg("请输入正确的手机号码");
                return;
            }

            claimDetailBean.setId(claimId);
            claimDetailBean.setClaimUserName(claimName.getText().toString());
            claimDetailBean.setClaimUserPhone(claimPhone.getText().toString());
            // The agency field has no check, so an empty string can be sent.
            claimDetailBean.setClaimAgency(claimUnitName.getText().toString());


            String residentDetailBean = MMKVUtils.getString("residentDetailBean");
            ResidentDetailBean bean = gson.fromJson(residentDetailBean, ResidentDetailBean.class);
            // Uses the residentId of the first info entry. With no cached profile or no entries,
            // claimUserId is not set before submitting.
            if (bean != null && bean.getData().getInfo() != null && bean.getData().getInfo().size() > 0)
                claimDetailBean.setClaimUserId(bean.getData().getInfo().get(0).getResidentId());
            // The result arrives in subClaim. A failure goes to getWallPaperFailed, which shows
            // nothing, so the form simply stays open.
            mPresenter.subClaim(claimDetailBean);
        }
    }
}
