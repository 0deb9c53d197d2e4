/*
 * Shows a property repair form prefilled from the resident record cached in MMKV, and submits it
 * through the presenter. initData reads deptId and the cached ResidentDetailBean JSON, then asks
 * the presenter for the community list. initView fills name, phone and communityId from the first
 * resident entry if the bean has already been parsed when it runs, and getCommunityList resolves
 * the community name for that id. Tapping submit builds an AddPropertyRepairBean from these fields
 * plus the typed content, and savePropertyRepair closes the screen on success and posts an event.
 */
package com.mf.yunniu.resident.activity.service;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.grid.bean.CommunityListBean;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.resident.bean.ResidentDetailBean;
import com.mf.yunniu.resident.bean.service.AddPropertyRepairBean;
import com.mf.yunniu.resident.bean.service.SavePropertyRepairBean;
import com.mf.yunniu.resident.contract.service.RepairsMyContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class RepairsMyActivity extends MvpActivity<RepairsMyContract.RepairsMyPresenter> implements RepairsMyContract.IRepairsMyView, View.OnClickListener {

    @Override
    protected RepairsMyContract.RepairsMyPresenter createPresenter() {
        return new RepairsMyContract.RepairsMyPresenter();
    }

    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView start1;
    private TextView repairsName;
    private RelativeLayout rlSealEventType;
    private TextView repairsPhone;
    private RelativeLayout rlSealAddress;
    private TextView start3;
    private TextView repairsHousingEstate;
    private TextView start4;
    private TextView etRemarkTitle;
    private EditText etEventContent;
    private TextView tvEventContentNum;
    private TextView tvOk;
    /**
     * Starts at 0 and is replaced in initData by the stored deptId, which also falls back to 0
     * when nothing is stored.
     */
    int deptId = 0;
    ResidentDetailBean residentDetailBean;
    /**
     * Set only from the resident data and the community lookup; with no data or no matching
     * community they stay 0 and null, and are submitted that way.
     */
    int communityId;
    String communityName;

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        start1 = findViewById(R.id.start_1);
        repairsName = findViewById(R.id.repairs_name);
        rlSealEventType = findViewById(R.id.rl_seal_event_type);
        repairsPhone = findViewById(R.id.repairs_phone);
        rlSealAddress = findViewById(R.id.rl_seal_address);
        start3 = findViewById(R.id.start_3);
        repairsHousingEstate = findViewById(R.id.repairs_housing_estate);
        start4 = findViewById(R.id.start_4);
        etRemarkTitle = findViewById(R.id.et_remark_title);
        etEventContent = findViewById(R.id.et_event_content);
        tvEventContentNum = findViewById(R.id.tv_event_content_num);
        tvOk = findViewById(R.id.tv_ok);

        ivBack.setOnClickListener(this);
        tvOk.setOnClickListener(this);

        tvTitle.setText("物业报修");

        etEventContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length over 500, e.g. typing 12 characters shows "12/500";
                // this listener only displays the count.
                tvEventContentNum.setText(etEventContent.getText().length() + "/" + 500);
            }
        });

        // Fills only when the cached bean is already parsed at this point and has at least one
        // entry; a blank name or phone leaves that view's text as laid out.
        if (residentDetailBean != null && residentDetailBean.getData().getInfo().size()>0) {
            // 使用第一条居民信息填充姓名、电话和社区
            if (StringUtils.isNotEmpty(residentDetailBean.getData().getInfo().get(0).getName())) {
                repairsName.setText(residentDetailBean.getData().getInfo().get(0).getName());
            }
            if (StringUtils.isNotEmpty(residentDetailBean.getData().getInfo().get(0).getPhone())) {
                repairsPhone.setText(residentDetailBean.getData().getInfo().get(0).getPhone());
            }
            // Same first-entry community id that getCommunityList later matches against the
            // community list.
            communityId = residentDetailBean.getData().getInfo().get(0).getCommunityId();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        deptId = MMKVUtils.getInteger("deptId", 0);
        String residentDetailBeanStr = MMKVUtils.getString("residentDetailBean");
        // Gson returns null for a missing string, which the null checks in initView and
        // getCommunityList guard against.
        residentDetailBean = gson.fromJson(residentDetailBeanStr, ResidentDetailBean.class);

        // The community name arrives asynchronously in getCommunityList.
        mPresenter.getCommunityList(deptId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_repairs_m_y;
    }

    @Override
    public void savePropertyRepair(SavePropertyRepairBean res) {
        // Only code 200 is handled; any other response leaves the form open with no message.
        if (res.getCode() == 200) {
            showMsg("报修提交成功！");
            finish();
            // Notifies subscribers on the default bus with an EventUtil tagged 1004 and empty
            // text.
            EventBus.getDefault().post(new EventUtil("", 1004));
        }

    }

    @Override
    public void getCommunityList(CommunityListBean res) {
        // Without resident data there is no community id to match, so the estate field stays
        // unset.
        if (residentDetailBean == null || residentDetailBean.getData().getInfo().size() == 0) {
            return;
        }
        for (CommunityListBean.DataBean datum : res.getData()) {
            // Compares each community id with the first resident entry's id; if several match, the
            // last one wins.
            if (residentDetailBean.getData().getInfo().get(0).getCommunityId().intValue() == datum.getId()) {
                repairsHousingEstate.setText(datum.getName());
                communityName = datum.getName();
            }
        }

    }

    @Override
    public void getWallPaperFailed(Throwable e) {
        // Failure callback only shows a network error toast; the form keeps its contents.
        showMsg("网络异常，请稍后重试");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ok:
                // Only the content is required; name, phone and community fields are sent as they
                // stand, even if empty.
                if (StringUtils.isEmpty(etEventContent.getText().toString())) {
                    showMsg("请输入报修内容");
                    return;
                }

                AddPropertyRepairBean addPropertyRepairBean = new AddPropertyRepairBean();
                addPropertyRepairBean.setPhone(repairsPhone.getText().toString());
                addPropertyRepairBean.setName(repairsName.getText().toString());
                addPropertyRepairBean.setDeptId(deptId);
                addPropertyRepairBean.setCommunityId(communityId);
                addPropertyRepairBean.setCommunityName(communityName);
                addPropertyRepairBean.setContent(etEventContent.getText().toString());
                mPresenter.saveData(addPropertyRepairBean);
                break;
        }
    }


}
