/*
 * Lets the user add a disability record or, when a record arrives in the "bean" intent extra, edit
 * it and send it back as an update. initData loads the saved baseBean and the record, and asks the
 * presenter for the disability types. initView reads both of those, so it relies on initData
 * having run first. Presenter callbacks fill the disability-type radio buttons and the
 * subsidy-type checkboxes, and re-check the record's values. A name search opens a picker that
 * fills the resident fields. Saving validates the form, builds an AddDisabiliyBean and calls
 * saveData or updateData; getResult reports the outcome and closes the screen.
 */
package com.mf.yunniu.grid.activity.grid.disability;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.BaseBean;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.grid.CascadeBean;
import com.mf.yunniu.grid.bean.grid.disability.AddDisabiliyBean;
import com.mf.yunniu.grid.bean.grid.disability.DisabilityListBean;
import com.mf.yunniu.grid.bean.grid.disability.SubsidyTypeBean;
import com.mf.yunniu.grid.bean.type.DisabilityBean;
import com.mf.yunniu.grid.contract.grid.disability.AddDisabilityContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.FlowRadioGroup;
import com.mf.yunniu.view.SlideDialogs;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddDisabilityActivity extends MvpActivity<AddDisabilityContract.AddDisabilityPresenter> implements AddDisabilityContract.IAddDisabilityView, View.OnClickListener {


    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private EditText residentItem1;
    private EditText residentItem2;
    private EditText residentItem5;
    private EditText residentItem26;
    private FlowRadioGroup radioGroup;
    private Button residentInfoSave;
    private EditText disabilityNumber;
    private ImageView moreResident;
    BaseBean baseBean;
    private FlowLayout flowLayout;
    /**
     * Subsidy-type dictionary entries; each entry's select flag mirrors its checkbox and is the
     * source for selectlist1.
     */
    private List<SubsidyTypeBean.DataBean> mJobList1;
    private List<DisabilityBean.DataBean> mJobList2;
    /**
     * Comma-joined dict values of the checked subsidy types, rebuilt by saveSubsidyTypeCheck just
     * before validation.
     */
    String selectlist1 = "";
    /**
     * Dict value of the checked disability-type radio button, or "" when none is chosen.
     */
    String selectlist2 = "";
    List<SelectBean> residentList;
    private BaseQuickAdapter baseQuickAdapter1, baseQuickAdapter2;
    SlideDialogs slideDialog;
    /**
     * Grid ids from the cached cascadeBean, passed with every resident search; stays empty when
     * nothing is cached.
     */
    List<Integer> gridIds = new ArrayList<>();
    /**
     * residentId is 0 until a resident is picked or an existing record supplies one; gridId is the
     * first grid of the saved info and stays 0 when the grid list is empty.
     */
    int residentId = 0, gridId;
    ResidentBean residentBean = new ResidentBean();
    /**
     * Record being edited, or null when adding; the null check here chooses between saving and
     * updating throughout the class.
     */
    DisabilityListBean.DataBean.RowsBean disabilityRowsBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_disability;
    }

    @Override
    public void initView() {

        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        residentItem1 = findViewById(R.id.resident_item1);
        residentItem2 = findViewById(R.id.resident_item2);
        residentItem5 = findViewById(R.id.resident_item4);
        disabilityNumber = findViewById(R.id.disability_number);
        flowLayout = findViewById(R.id.flow);

        residentItem26 = findViewById(R.id.resident_item26);
        radioGroup = findViewById(R.id.radio_group);
        residentInfoSave = findViewById(R.id.resident_info_save);
        moreResident = findViewById(R.id.more_resident);
        moreResident.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        residentInfoSave.setOnClickListener(this);
        // Uses the first listed grid as the record's grid; with an empty list gridId keeps its
        // default of 0.
        if (baseBean.getData().getInfo().getGridList().size() > 0) {

            gridId = baseBean.getData().getInfo().getGridList().get(0).getGridId();
        }
        String cascadeBeanstr = MMKVUtils.getString("cascadeBean");
        if (StringUtils.isNotEmpty(cascadeBeanstr)) {
            CascadeBean cascadeBean = gson.fromJson(cascadeBeanstr, CascadeBean.class);
            gridIds = cascadeBean.getGridIds();
        }

        tvTitle.setText("残疾信息");
        mJobList1 = new ArrayList<>();
        mJobList2 = new ArrayList<>();
        // Pressing Enter in the name field runs the same resident search as the search icon.
        residentItem1.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key release, so a single Enter press starts one search rather
                // than two.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

                    //隐藏软键盘

                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    mPresenter.getResident(residentItem1.getText().toString(), gridIds);

                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // it normally.
                return false;
            }
        });


        // getType gives each radio button an id equal to its position, so checkedId can be used as
        // a child index here.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton radioButton = (RadioButton) group.getChildAt(checkedId);
            selectlist2 = radioButton.getTag().toString();

        });
        if (disabilityRowsBean != null) {
            residentItem1.setText(disabilityRowsBean.getResidentName());
            residentItem2.setText(disabilityRowsBean.getIdNumber());
            residentItem5.setText(disabilityRowsBean.getPhone());
            disabilityNumber.setText(disabilityRowsBean.getDisabilityNumber());
            residentItem26.setText(disabilityRowsBean.getDisabilityLevel());
            // A stored type of 0 counts as "no type chosen", and the empty string makes the save
            // check ask for one.
            selectlist2 = disabilityRowsBean.getDisabilityType() == 0 ? "" : disabilityRowsBean.getDisabilityType() + "";
            residentId = disabilityRowsBean.getResidentId();
            residentInfoSave.setText("更新");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.more_resident:
                mPresenter.getResident(residentItem1.getText().toString(), gridIds);
                break;
            case R.id.resident_item1:
                break;
            case R.id.resident_info_save:
                // Checks run in form order and stop at the first failure: ID number must be 18
                // characters, phone 11 characters, and both selections must be non-empty.
                if (StringUtils.isEmpty(residentItem1.getText().toString())) {
                    showMsg("请输入姓名!");
                    return;
                }
                if (StringUtils.isEmpty(residentItem2.getText().toString())) {
                    showMsg("请输入身份证号!");
                    return;
                }
                if (residentItem2.getText().toString().length() != 18) {
                    showMsg("请输入正确的身份证号!");
                    return;
                }
                if (StringUtils.isEmpty(residentItem5.getText().toString())) {
                    showMsg("请输入联系电话!");
                    return;
                }
                if (residentItem5.getText().toString().length() != 11) {
                    showMsg("请输入正确的联系电话!");
                    return;
                }
                if (StringUtils.isEmpty(disabilityNumber.getText().toString())) {
                    showMsg("请输入残疾证号!");
                    return;
                }
                if (StringUtils.isEmpty(residentItem26.getText().toString())) {
                    showMsg("请输入残疾等级!");
                    return;
                }
                // Rebuilds selectlist1 from the current checkbox state before it is tested.
                saveSubsidyTypeCheck();
                if (selectlist1.equals("")) {
                    showMsg("请选择补助类别!");
                    return;
                }
                if (selectlist2.equals("")) {
                    showMsg("请选择残疾类别!");
                    return;
                }
                AddDisabiliyBean addDisabiliyBean = new AddDisabiliyBean();
                addDisabiliyBean.setResidentName(residentItem1.getText().toString());
                addDisabiliyBean.setPhone(residentItem5.getText().toString());
                addDisabiliyBean.setDisabilityType(selectlist2);
                addDisabiliyBean.setIdNumber(residentItem2.getText().toString());
                addDisabiliyBean.setDisabilityNumber(disabilityNumber.getText().toString());
                addDisabiliyBean.setDisabilityLevel(residentItem26.getText().toString());
                addDisabiliyBean.setSubsidyType(selectlist1);
                addDisabiliyBean.setGridId(gridId);
                // Only an update sends the record id; a new record sends residentId only when a
                // resident was picked.
                if (disabilityRowsBean != null) {
                    addDisabiliyBean.setId(disabilityRowsBean.getId());
                    addDisabiliyBean.setResidentId(residentId);
                    mPresenter.updateData(addDisabiliyBean);
                } else {
                    if (residentId != 0) {
                        addDisabiliyBean.setResidentId(residentId);
                    }
                    mPresenter.saveData(addDisabiliyBean);
                }
                break;
        }
    }

    /**
     * Joins the dict values of the selected subsidy entries with leading commas and then drops the
     * first character. For example, selected values 1 and 3 give ",1,3" and then "1,3"; with no
     * selection the string stays "" and substring(0) keeps it empty.
     */
    private void saveSubsidyTypeCheck() {
        StringBuilder stringBuilder1 = new StringBuilder();
        StringBuilder stringBuilder2 = new StringBuilder();
        for (SubsidyTypeBean.DataBean dataBean : mJobList1) {
            if (dataBean.isSelect()) {
                stringBuilder1.append("," + dataBean.getDictValue());
                stringBuilder2.append("," + dataBean.getDictLabel());
            }
        }
        // The offset is 1 only when something was appended, so the first leading comma is cut and
        // an empty builder gives "".
        selectlist1 = stringBuilder1.toString().substring(stringBuilder1.toString().length() > 0 ? 1 : 0);
    }

    @Override
    protected AddDisabilityContract.AddDisabilityPresenter createPresenter() {
        return new AddDisabilityContract.AddDisabilityPresenter();
    }

    @Override
    public void initData(Bundle bundle) {
        // Asks for the disability types here; the subsidy list reaches getSubsidyType through the
        // same presenter.
        mPresenter.getType();
        String baseBeanstr = MMKVUtils.getString("baseBean");
        baseBean = gson.fromJson(baseBeanstr, BaseBean.class);
        residentList = new ArrayList<>();
        disabilityRowsBean = (DisabilityListBean.DataBean.RowsBean) getIntent().getSerializableExtra("bean");
    }

    @Override
    public void getResult(BaseResponse response) {
        // Code 200 means success; the toast text depends on whether this was an update or an add.
        if (response.getCode() == 200) {
            if (disabilityRowsBean != null) {
                showMsg("更新成功");
            } else {
                showMsg("添加成功");
            }
            // Posts an update event before closing, so listeners can reload their data.
            EventBus.getDefault().post(new EventUtil("update", CommonConstant.EVENT_UPDATE_INFO));
            finish();
        } else {
            showMsg(response.getMsg());
        }
    }

    @Override
    public void getType(DisabilityBean disabilityBean) {
        // Each radio button's tag is the dict value and its id is the loop index 0, 1, 2…, which
        // the checked-change listener relies on.
        mJobList2 = disabilityBean.getData();
        int num = 0;
        for (DisabilityBean.DataBean dataBean : mJobList2) {
            RadioButton radioButton = new RadioButton(context);
            radioButton.setPadding(0, 0, 20, 0);
            radioButton.setText(dataBean.getDictLabel());
            radioButton.setTag(dataBean.getDictValue());
            radioButton.setId(num);
            radioGroup.addView(radioButton);
            num++;
        }
        refreshTypeCheck();
    }

    /**
     * In edit mode, checks the radio button whose tag equals the record's type as a string, for
     * example type 3 matches tag "3". A type of 0 or a missing record leaves every button
     * unchecked.
     */
    private void refreshTypeCheck() {
        if (mJobList2 == null ||
                disabilityRowsBean == null
                || disabilityRowsBean.getDisabilityType() == 0) {

        } else {
            RadioButton findViewWithTag = (RadioButton) radioGroup.findViewWithTag(disabilityRowsBean.getDisabilityType() + "");
            if (findViewWithTag != null) {
                // Checking the button fires the group listener, which sets selectlist2 to the same
                // value again.
                findViewWithTag.setChecked(true);
            }
        }
    }

    @Override
    public void getResident(ResidentBean response) {
        // Keeps the full response so the picker can later look up the ID number and phone by
        // resident id.
        residentBean = response;
        residentList.clear();
        for (ResidentBean.DataBean.RowsBean dataBean : residentBean.getData().getRows()) {
            residentList.add(new SelectBean(dataBean.getName(), dataBean.getResidentId().intValue()));
        }
        // Closes any picker still open from an earlier search before a new one is shown.
        if (slideDialog != null) {
            if (slideDialog.isShowing()) {
                slideDialog.dismiss();
            }

        }
        residentItem1.requestFocus();
        showDilog(residentList);

    }

    @Override
    public void getSubsidyType(SubsidyTypeBean subsidyTypeBean) {
        // Each checkbox is tagged with its own DataBean, so the listener updates that bean's
        // select flag and the refresh can find the box again with findViewWithTag.
        mJobList1 = subsidyTypeBean.getData();
        for (SubsidyTypeBean.DataBean dataBean : mJobList1) {
            CheckBox checkBox = new CheckBox(context);
            checkBox.setPadding(0, 0, 20, 0);
            checkBox.setText(dataBean.getDictLabel());
            checkBox.setTag(dataBean);
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                SubsidyTypeBean.DataBean dataBean1 = (SubsidyTypeBean.DataBean) buttonView.getTag();
                dataBean1.setSelect(isChecked);
            });
            flowLayout.addView(checkBox);


        }
        refreshSubsidyTypeCheck();
    }

    /**
     * In edit mode, splits the record's subsidy string, for example "1,3", and selects every entry
     * whose dict value is 1 or 3. It sets the flag directly and also checks the box, which fires
     * the listener and sets the same flag.
     */
    private void refreshSubsidyTypeCheck() {
        if (mJobList1 == null || disabilityRowsBean == null ||
                disabilityRowsBean.getSubsidyType() == null) {

        } else {
            for (SubsidyTypeBean.DataBean dataBean : mJobList1) {
                String[] split = disabilityRowsBean.getSubsidyType().split(",");
                for (String id : split) {
                    if (id.equals(dataBean.getDictValue())) {
                        dataBean.setSelect(true);
                        CheckBox findViewWithTag = (CheckBox) flowLayout.findViewWithTag(dataBean);
                        findViewWithTag.setChecked(true);
                    }
                }
            }
        }
    }

    /**
     * Builds a new picker on each call. Choosing a resident stores its id and fills the name, and
     * it copies the ID number and phone from the row with the same resident id.
     */
    public void showDilog(List<SelectBean> dataStrings) {
        slideDialog = new SlideDialogs(AddDisabilityActivity.this, dataStrings, false, false);
        slideDialog.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean obj) {
                residentId = obj.getId();
                residentItem1.setText(obj.getName());
                for (ResidentBean.DataBean.RowsBean dataBean : residentBean.getData().getRows()) {
                    if (dataBean.getResidentId().intValue() == obj.getId()) {
                        residentItem2.setText(dataBean.getIdNumber());
                        residentItem5.setText(dataBean.getPhone());
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
        slideDialog.show();
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

}
