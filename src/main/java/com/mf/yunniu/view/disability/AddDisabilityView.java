/*
 * A form view for entering a disability record: a document number, a level, one disability
 * category chosen from radio buttons and any number of subsidy categories chosen from check boxes.
 * The constructor inflates the layout, attaches a presenter and asks it for types. The getType and
 * getSubsidyType callbacks build the option buttons and then re-apply whatever bean setData
 * stored, so the record and the option lists can arrive in either order. saveData validates the
 * inputs and copies them into the same bean that getData returns.
 */
package com.mf.yunniu.view.disability;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.mf.yunniu.R;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.grid.disability.AddDisabiliyViewBean;
import com.mf.yunniu.grid.bean.grid.disability.SubsidyTypeBean;
import com.mf.yunniu.grid.bean.type.DisabilityBean;
import com.mf.yunniu.grid.contract.grid.disability.AddDisabilityContract;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.FlowRadioGroup;
import com.mf.yunniu.view.focus.AddFocusView;
import com.nex3z.flowlayout.FlowLayout;

import java.util.List;

/**
 * 残疾信息添加界面
 */
public class AddDisabilityView
        extends AddFocusView implements AddDisabilityContract.IAddDisabilityView {

    /**
     * Comma-joined dictValues of the checked subsidy categories, plus their labels in
     * selectlistText; saveSubsidyTypeCheck rebuilds both on every save.
     */
    String selectlist1 = "";
    String selectlistText = "";
    /**
     * Tag (dictValue) and label of the checked disability-category radio button, set by the group
     * listener; an empty string means nothing is chosen.
     */
    String selectlist2 = "";
    String selectlist2Text = "";

    private EditText disabilityNumber;
    private FlowLayout flowLayout;
    private EditText residentItem26;
    private FlowRadioGroup radioGroup;

    /**
     * Starts non-null so that getData and saveData work before setData is called; setData replaces
     * it.
     */
    AddDisabiliyViewBean addDisabiliyBean = new AddDisabiliyViewBean();
    private ImageView ivClose;
    private Button residentInfoSave;
    AddDisabilityContract.AddDisabilityPresenter mPresenter;

    public AddDisabilityView(Context context) {
        super(context);
        mPresenter = new AddDisabilityContract.AddDisabilityPresenter();
        mPresenter.attachView(this);

        View view = LayoutInflater.from(context).inflate(R.layout.view_add_disability, this);
        disabilityNumber = view.findViewById(R.id.disability_number);
        flowLayout = view.findViewById(R.id.flow);
        residentItem26 = view.findViewById(R.id.resident_item26);
        radioGroup = view.findViewById(R.id.radio_group);
        residentInfoSave = view.findViewById(R.id.resident_info_save);
        ivClose = view.findViewById(R.id.btn_close);
        mPresenter.getType();
        // mListener is inherited from AddFocusView, which receives this view so the caller can
        // read it.
        ivClose.setOnClickListener(v -> mListener.onCancel(AddDisabilityView.this));
        residentInfoSave.setOnClickListener(v -> mListener.onAgree(AddDisabilityView.this));
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Looks the button up by position: getType gives each button an id equal to the order
            // it was added in, starting at 0, so the checked id doubles as the child index.
            RadioButton radioButton = (RadioButton) group.getChildAt(checkedId);
            selectlist2 = radioButton.getTag().toString();
            selectlist2Text = radioButton.getText().toString();
        });

    }


    @Override
    public void setData(Object data) {
        // Any other type, including null, is ignored and the current bean is kept.
        if (!(data instanceof AddDisabiliyViewBean))
            return;
        addDisabiliyBean = (AddDisabiliyViewBean) data;
        disabilityNumber.setText(addDisabiliyBean.getDisabilityNumber());
        residentItem26.setText(addDisabiliyBean.getDisabilityLevel());
        // Both refreshes do nothing until their option list has loaded; the list callbacks call
        // them again afterwards.
        refreshTypeCheck();
        refreshSubsidyTypeCheck();
    }

    @Override
    public void setJsonData(String json) {
        setData(new Gson().fromJson(json, AddDisabiliyViewBean.class));
    }

    @Override
    public Object getData() {
        return addDisabiliyBean;
    }

    @Override
    public void dispatch() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /**
     * Shows a message and returns null at the first failed check, in this order: number, level,
     * subsidy category, disability category; otherwise it returns the filled bean.
     */
    @Override
    public Object saveData() {
        if (StringUtils.isEmpty(disabilityNumber.getText().toString())) {
            showMsg("请输入残疾证号!");
            return null;
        }
        if (StringUtils.isEmpty(residentItem26.getText().toString())) {
            showMsg("请输入残疾等级!");
            return null;
        }
        // Must run before the subsidy check, because it recomputes selectlist1 from the current
        // select flags of the list items.
        saveSubsidyTypeCheck();

        if (selectlist1.equals("")) {
            showMsg("请选择补助类别!");
            return null;
        }
        if (selectlist2.equals("")) {
            showMsg("请选择残疾类别!");
            return null;
        }

        // The tag is a dictValue string, so it must be numeric here or parseInt throws.
        addDisabiliyBean.setDisabilityType(Integer.parseInt(selectlist2));
        addDisabiliyBean.setText_disabilityType(selectlist2Text);
        addDisabiliyBean.setDisabilityNumber(disabilityNumber.getText().toString());
        addDisabiliyBean.setDisabilityLevel(residentItem26.getText().toString());
        addDisabiliyBean.setSubsidyType(selectlist1);
        // For example, "1,3" is stored as the array ["1","3"].
        addDisabiliyBean.setArr_subsidyType(selectlist1.split(","));
        addDisabiliyBean.setText_subsidyType(selectlistText);
        addDisabiliyBean.setId(null);
        return addDisabiliyBean;
    }

    @Override
    public void getResident(ResidentBean bean) {

    }

    private List<SubsidyTypeBean.DataBean> mJobList1;
    private List<DisabilityBean.DataBean> mJobList2;

    /**
     * Adds one radio button per dictionary entry, with ids 0, 1, 2… so that the group listener can
     * index children by checked id.
     */
    @Override
    public void getType(DisabilityBean bean) {
        mJobList2 = bean.getData();
        int i = 0;
        for (DisabilityBean.DataBean dataBean : mJobList2) {
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setPadding(0, 0, 20, 0);
            radioButton.setText(dataBean.getDictLabel());
            radioButton.setTag(dataBean.getDictValue());
            radioButton.setId(i);
            radioGroup.addView(radioButton);
            i++;
        }
        refreshTypeCheck();
    }

    private void refreshTypeCheck() {
        if (mJobList2 != null && addDisabiliyBean != null && addDisabiliyBean.getDisabilityType() != null) {

            // Tags are dictValue strings, so the Integer type is turned into a String before
            // matching; for example, type 2 finds the button tagged "2".
            RadioButton radioButton = (RadioButton) radioGroup.findViewWithTag(addDisabiliyBean.getDisabilityType() + "");
            if (radioButton != null)
                radioButton.setChecked(true);

        }
    }


    @Override
    public void getSubsidyType(SubsidyTypeBean bean) {
        mJobList1 = bean.getData();
        for (SubsidyTypeBean.DataBean dataBean : mJobList1) {
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setPadding(0, 0, 20, 0);
            checkBox.setText(dataBean.getDictLabel());
            // The tag is the list item itself, so toggling the box writes straight into that
            // item's select flag, which saveSubsidyTypeCheck later reads.
            checkBox.setTag(dataBean);
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                ((SubsidyTypeBean.DataBean) buttonView.getTag()).setSelect(isChecked);
            });
            flowLayout.addView(checkBox);

        }
        refreshSubsidyTypeCheck();
    }

    private void refreshSubsidyTypeCheck() {
        if (mJobList1 != null && addDisabiliyBean != null && addDisabiliyBean.getSubsidyType() != null) {
            for (SubsidyTypeBean.DataBean dataBean : mJobList1) {
                // Each stored value is compared with this item's dictValue; a match marks the item
                // selected and checks the box whose tag equals this item.
                String[] subsidyType = addDisabiliyBean.getSubsidyType().split(",");
                for (String value : subsidyType) {
                    if (value.equals(dataBean.getDictValue())) {
                        dataBean.setSelect(true);
                        CheckBox checkBox = (CheckBox) flowLayout.findViewWithTag(dataBean);
                        checkBox.setChecked(true);
                    }
                }
            }
        }
    }

    /**
     * Joins the selected items with a leading comma, then strips the first character: values 1 and
     * 3 give ",1,3", which becomes "1,3"; with none selected both strings stay "".
     */
    private void saveSubsidyTypeCheck() {
        String ids = "";
        String texts = "";
        // With no list loaded the selection is empty, so saveData stops at the subsidy-category
        // check.
        if (mJobList1 == null) {
            selectlist1 = "";
            selectlistText = "";
            return;
        }
        for (SubsidyTypeBean.DataBean dataBean : mJobList1) {
            if (dataBean.isSelect()) {
                ids += "," + dataBean.getDictValue();
                texts += "," + dataBean.getDictLabel();
            }
        }
        int i1 = 0;
        if (ids.length() > 0) {
            i1 = 1;
        }
        selectlist1 = ids.substring(i1);
        int i = 0;
        if (texts.length() > 0) {
            i = 1;
        }
        selectlistText = texts.substring(i);
    }

    @Override
    public void getResult(BaseResponse baseResponse) {

    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }
}
