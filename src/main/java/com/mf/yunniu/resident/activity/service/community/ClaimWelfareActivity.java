/*
 * Lets a resident claim a community welfare item. The item id comes from the launching intent, and
 * the name and phone are prefilled from the resident record cached in MMKV as JSON. A radio group
 * picks whether the name is public. When the submit button is pressed, the form is checked in
 * order, copied into one shared ClaimDetailBean and handed to the presenter, whose reply arrives
 * in subClaim. A reply code of 200 closes the screen and posts an EventUtil on the default
 * EventBus; any other code leaves the form open with no message.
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
import com.mf.yunniu.resident.contract.service.community.ClaimWelfareContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class ClaimWelfareActivity extends MvpActivity<ClaimWelfareContract.ClaimWelfarePresenter> implements ClaimWelfareContract.IClaimWelfareView, View.OnClickListener {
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

    @Override
    protected ClaimWelfareContract.ClaimWelfarePresenter createPresenter() {
        return new ClaimWelfareContract.ClaimWelfarePresenter();
    }

    /**
     * Created with the activity and reused for every submit. Each submit overwrites the fields it
     * sets, and the radio listener keeps publicName up to date.
     */
    ClaimDetailBean claimDetailBean = new ClaimDetailBean();

    boolean check = true;
    /**
     * Id of the item being claimed, read from the intent extra "id"; it is 0 when the extra is
     * missing.
     */
    int welfareId;

    @Override
    public void initData(Bundle savedInstanceState) {
        welfareId = getIntent().getIntExtra("id", 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_claim_welfare;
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

        tvTitle.setText("社区公益");
        // Starts at 0, so a submit without touching the radio group sends the same value that
        // choosing radio_1 would set.
        claimDetailBean.setPublicName(0);
        String json = MMKVUtils.getString("residentDetailBean");
        ResidentDetailBean residentDetailBean = gson.fromJson(json, ResidentDetailBean.class);
        // Prefill uses only the first entry of the cached info list. When parsing yields null or
        // the list is empty, the fields stay blank for the user to type.
        if (residentDetailBean != null && residentDetailBean.getData().getInfo() != null && residentDetailBean.getData().getInfo().size() > 0) {
            claimName.setText(residentDetailBean.getData().getInfo().get(0).getName());
            claimPhone.setText(residentDetailBean.getData().getInfo().get(0).getPhone());
        }
        ivBack.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        detailBtn.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                check = true;
                if (checkedId == R.id.radio_1) {
                    claimDetailBean.setPublicName(0);
                }
                if (checkedId == R.id.radio_2) {
                    claimDetailBean.setPublicName(1);
                }
            }
        });
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    public void subClaim(BaseResponse baseResponse) {
        // Only code 200 is handled. back() runs before the event is posted, and the event carries
        // empty text with the code 1005 for listeners elsewhere.
        if (baseResponse.getCode() == 200) {
            back();
            EventBus.getDefault().post(new EventUtil("", 1005));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.cancel_btn:
                back();
                break;

            case R.id.detail_btn:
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

                // Accepts exactly 11 digits starting with 1 and a second digit from 3 to 9. For
                // example, 13812345678 passes, 12812345678 fails on the second digit, and
                // 1381234567 fails with only ten digits. This runs after the empty checks, so an
                // empty phone gets the earlier message.
                if (!claimPhone.getText().toString().matches("^1[3456789]\\d{9}$")) {
                    showMsg("请输入正确的手机号码");
                    return;
                }

                claimDetailBean.setId(welfareId);
                claimDetailBean.setClaimUserName(claimName.getText().toString());
                claimDetailBean.setClaimUserPhone(claimPhone.getText().toString());
                // The unit name is not validated, so an empty field is sent as an empty string.
                claimDetailBean.setClaimAgency(claimUnitName.getText().toString());
                String json = MMKVUtils.getString("residentDetailBean");
                ResidentDetailBean residentDetailBean = gson.fromJson(json, ResidentDetailBean.class);
                // The resident id comes from the same cached record as the prefill. If the cache
                // has no entry, claimUserId keeps whatever the shared bean already held.
                if (residentDetailBean != null && residentDetailBean.getData().getInfo() != null && residentDetailBean.getData().getInfo().size() > 0) {
                    claimDetailBean.setClaimUserId(residentDetailBean.getData().getInfo().get(0).getResidentId());
                }
                mPresenter.subClaim(claimDetailBean);
                break;
        }
    }
}
