/*
 * Shows an editable form for a child's orphan-care details and turns the user's input back into an
 * AddOrphanedChildViewBean. The constructor attaches the presenter and asks it for option
 * dictionaries. Each dictionary callback rebuilds one option list and, when an entry's code
 * matches the bean already loaded, writes that entry's label into its field. Tapping a select
 * field opens a SlideDialogs picker, which stores the picked code in one of the string code
 * fields. saveData checks the required fields, then copies the text fields and the non-empty codes
 * into the bean that setData loaded, which getData also returns.
 */
package com.mf.yunniu.view.orphaned_children;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.mf.yunniu.R;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.grid.orphan.AddOrphanedChildViewBean;
import com.mf.yunniu.grid.bean.type.EducationBean;
import com.mf.yunniu.grid.bean.type.HealthyStatusBean;
import com.mf.yunniu.grid.bean.type.HealthyTypeBean;
import com.mf.yunniu.grid.bean.type.LoseReasonBean;
import com.mf.yunniu.grid.bean.type.OrphanCustodyTypeBean;
import com.mf.yunniu.grid.bean.type.RaiseTypeBean;
import com.mf.yunniu.grid.contract.grid.orphaned_child.AddOrphanedChildContract;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.SlideDialogs;
import com.mf.yunniu.view.focus.AddFocusView;

import java.util.ArrayList;
import java.util.List;

public class AddOrphanedChildView extends AddFocusView implements AddOrphanedChildContract.IAddOrphanedChildView, View.OnClickListener {

    AddOrphanedChildContract.AddOrphanedChildPresenter mPresenter;

    //后台给过来的数据
    List<SelectBean> orphanCustodyTypeBeans = new ArrayList<>();
    List<SelectBean> loseReasonlists = new ArrayList<>();
    List<SelectBean> raiseTypelists = new ArrayList<>();
    List<SelectBean> educationlists = new ArrayList<>();
    List<SelectBean> healthyTypelists = new ArrayList<>();
    List<SelectBean> healthyStatuslists = new ArrayList<>();


    private EditText orpChildBodyType;
    private RadioGroup radioGroup;
    private RadioButton radio1, radio2;
    private EditText orpChildSchoolType;
    private EditText orpChildBringUpType;
    private EditText orpChildOrgName;
    private EditText orpChildDiseaseType;
    private EditText orpChildFatherName;
    private EditText orpChildFatherCause;
    private EditText orpChildMatherName;
    private EditText orpChildMatherCause;
    private EditText orpChildGuardianName;
    private EditText orpChildGuardianRelation;
    private Button carInfoEdit;
    private ImageView ivClose;
    /**
     * Holds the bean being edited. setData replaces it, and saveData writes into this same
     * instance, so an edit keeps fields it does not touch. Its default value lets the dictionary
     * callbacks read it before any data is set.
     */
    AddOrphanedChildViewBean addOrphanedChildBean = new AddOrphanedChildViewBean();

    public AddOrphanedChildView(Context context) {
        super(context);

        // The presenter is attached before the first request, so its callbacks can reach this
        // view.
        mPresenter = new AddOrphanedChildContract.AddOrphanedChildPresenter();
        mPresenter.attachView(this);
        View view = LayoutInflater.from(context).inflate(R.layout.view_add_orphaned_child, this);
        orpChildBodyType = view.findViewById(R.id.orp_child_body_type);
        radioGroup = findViewById(R.id.radio_group);
        radio1 = findViewById(R.id.radio_1);
        radio2 = findViewById(R.id.radio_2);
        orpChildSchoolType = view.findViewById(R.id.orp_child_school_type);
        orpChildBringUpType = view.findViewById(R.id.orp_child_bring_up_type);
        orpChildOrgName = view.findViewById(R.id.orp_child_org_name);
        orpChildDiseaseType = view.findViewById(R.id.orp_child_disease_type);
        orpChildFatherName = view.findViewById(R.id.orp_child_father_name);
        orpChildFatherCause = view.findViewById(R.id.orp_child_father_cause);
        orpChildMatherName = view.findViewById(R.id.orp_child_mather_name);
        orpChildMatherCause = view.findViewById(R.id.orp_child_mather_cause);
        orpChildGuardianName = view.findViewById(R.id.orp_child_guardian_name);
        orpChildGuardianRelation = view.findViewById(R.id.orp_child_guardian_relation);
        carInfoEdit = view.findViewById(R.id.car_info_edit);
        ivClose = view.findViewById(R.id.btn_close);
        // These fields open pickers instead of taking typed text; father name, mother name,
        // disease type and organisation name stay free text.
        orpChildBodyType.setOnClickListener(this);
        orpChildSchoolType.setOnClickListener(this);
        orpChildBringUpType.setOnClickListener(this);
        orpChildDiseaseType.setOnClickListener(this);
        orpChildFatherCause.setOnClickListener(this);
        orpChildMatherCause.setOnClickListener(this);
        orpChildGuardianName.setOnClickListener(this);
        carInfoEdit.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        orpChildGuardianRelation.setOnClickListener(this);

        // Requests all six dictionaries (guardian relation, lose reason, raise type, education,
        // health type, health status). Each option list stays empty until its callback fills it.
        mPresenter.getOrphanCustodyType();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the checked button's text rather than its id. "是" stores "Y" and "否"
                // stores "N", the same codes setData reads back.
                RadioButton radioButton = AddOrphanedChildView.this.findViewById(group.getCheckedRadioButtonId());
                if (radioButton.getText().equals("是")) {
                    aidsEffect = "Y";
                } else if (radioButton.getText().equals("否")) {
                    aidsEffect = "N";
                }
            }
        });
    }

    /**
     * 数据请求到的GUI数据，和参考数据，设置进去
     */
    @Override
    public void setJsonData(String json) {
        Gson gson = new Gson();
        // Parses into a local copy; setData then makes it the edited bean, so a JSON string and a
        // bean object take the same path.
        AddOrphanedChildViewBean addOrphanedChildBean = gson.fromJson(json, AddOrphanedChildViewBean.class);
        setData(addOrphanedChildBean);
    }

    @Override
    public void setData(Object data) {
        // Any other type, null included, is ignored and leaves the form as it was.
        if (!(data instanceof AddOrphanedChildViewBean)) return;
        addOrphanedChildBean = (AddOrphanedChildViewBean) data;
        orpChildDiseaseType.setText(addOrphanedChildBean.getDiseaseType());
        orpChildFatherName.setText(addOrphanedChildBean.getFatherName());
        orpChildMatherName.setText(addOrphanedChildBean.getMotherName());
        orpChildOrgName.setText(addOrphanedChildBean.getRaiseMechanism());
        orpChildGuardianName.setText(addOrphanedChildBean.getWardshipName());
        // Only "Y" or "N" changes the radio buttons; any other value keeps the current checks.
        aidsEffect = addOrphanedChildBean.getAidsEffect();
        if ("Y".equals(aidsEffect)) {
            radio1.setChecked(true);
            radio2.setChecked(false);
        } else if ("N".equals(aidsEffect)) {
            radio2.setChecked(true);
            radio1.setChecked(false);
        }
        // Both the label and the code are restored. The label fills the field at once, and the
        // code lets saveData write the same value back even if the user never reopens that picker.
        orpChildGuardianRelation.setText(addOrphanedChildBean.getText_wardshipRelation());
        wardshipRelation = addOrphanedChildBean.getWardshipRelation();
        orpChildMatherCause.setText(addOrphanedChildBean.getText_motherLoseReason());
        motherLoseReason = addOrphanedChildBean.getMotherLoseReason();
        orpChildFatherCause.setText(addOrphanedChildBean.getText_fatherLoseReason());
        fatherLoseReason = addOrphanedChildBean.getFatherLoseReason();
        orpChildSchoolType.setText(addOrphanedChildBean.getText_education());
        education = addOrphanedChildBean.getEducation();
        orpChildBodyType.setText(addOrphanedChildBean.getText_healthyStatus());
        healthyStatus = addOrphanedChildBean.getHealthyStatus();
        orpChildBringUpType.setText(addOrphanedChildBean.getText_raiseType());
        raiseType = addOrphanedChildBean.getRaiseType();
    }

    @Override
    public Object getData() {
        return addOrphanedChildBean;
    }

    @Override
    public void dispatch() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void getResult(BaseResponse baseResponse) {
        baseResponse.getCode();
    }

    @Override
    public void getResident(ResidentBean residentBean) {

    }

    @Override
    public void getResident1(ResidentBean residentBean) {

    }

    @Override
    public void getOrphanCustodyType(OrphanCustodyTypeBean orphanCustodyTypeBean) {
        // Clearing first keeps a repeat callback from adding the same entries twice.
        orphanCustodyTypeBeans.clear();
        for (OrphanCustodyTypeBean.DataBean dataBean : orphanCustodyTypeBean.getData()) {
            // The saved value goes through string concatenation, so a null code becomes "null" and
            // matches no entry. Example: a saved relation "2" and an entry with value "2" fills
            // the field with that entry's label.
            if (dataBean.getDictValue().equals("" + addOrphanedChildBean.getWardshipRelation())) {
                orpChildGuardianRelation.setText(dataBean.getDictLabel());
                if (!dataBean.getDictValue().equals("")) {
                    wardshipRelation = dataBean.getDictValue();
                }
            }
            // Integer.parseInt throws NumberFormatException if a dictionary value is not a whole
            // number, so every code must be numeric.
            orphanCustodyTypeBeans.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
        }
    }

    @Override
    public void getLoseReason(LoseReasonBean loseReasonBean) {
        // One list serves both the father and the mother pickers, so each entry is checked against
        // both saved reasons.
        loseReasonlists.clear();
        for (LoseReasonBean.DataBean dataBean : loseReasonBean.getData()) {
            // The explicit null checks skip a parent whose reason is unset, and the label is left
            // as setData wrote it.
            if (addOrphanedChildBean != null && addOrphanedChildBean.getFatherLoseReason() != null && addOrphanedChildBean.getFatherLoseReason().equals(dataBean.getDictValue())) {
                orpChildFatherCause.setText(dataBean.getDictLabel());
                if (!dataBean.getDictValue().equals("")) {
                    fatherLoseReason = dataBean.getDictValue();
                }
            }
            if (addOrphanedChildBean != null && addOrphanedChildBean.getMotherLoseReason() != null && addOrphanedChildBean.getMotherLoseReason().equals(dataBean.getDictValue())) {
                orpChildMatherCause.setText(dataBean.getDictLabel());
                if (!dataBean.getDictValue().equals("")) {
                    motherLoseReason = dataBean.getDictValue();
                }
            }
            loseReasonlists.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
        }
    }

    @Override
    public void getRaiseType(RaiseTypeBean raiseTypeBean) {
        raiseTypelists.clear();
        for (RaiseTypeBean.DataBean dataBean : raiseTypeBean.getData()) {
            if (dataBean.getDictValue().equals("" + addOrphanedChildBean.getRaiseType())) {
                orpChildBringUpType.setText(dataBean.getDictLabel());
                if (!dataBean.getDictValue().equals("")) {
                    raiseType = dataBean.getDictValue();
                }
            }
            raiseTypelists.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
        }
    }

    @Override
    public void getEducation(EducationBean educationBean) {
        educationlists.clear();
        for (EducationBean.DataBean dataBean : educationBean.getData()) {
            if (dataBean.getDictValue().equals("" + addOrphanedChildBean.getEducation())) {
                orpChildSchoolType.setText(dataBean.getDictLabel());
                if (!dataBean.getDictValue().equals("")) {
                    education = dataBean.getDictValue();
                }
            }
            educationlists.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
        }
    }

    @Override
    public void getHealthyType(HealthyTypeBean healthyTypeBean) {
        healthyTypelists.clear();
        for (HealthyTypeBean.DataBean dataBean : healthyTypeBean.getData()) {
            // Builds the options only; unlike the other callbacks it pre-fills no field, because
            // no bean value is matched here.
            healthyTypelists.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
        }
    }

    @Override
    public void getHealthyStatus(HealthyStatusBean healthyStatusBean) {
        healthyStatuslists.clear();
        for (HealthyStatusBean.DataBean dataBean : healthyStatusBean.getData()) {
            if (dataBean.getDictValue().equals("" + addOrphanedChildBean.getHealthyStatus())) {
                orpChildBodyType.setText(dataBean.getDictLabel());
                if (!dataBean.getDictValue().equals("")) {
                    healthyStatus = dataBean.getDictValue();
                }
            }
            healthyStatuslists.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
        }
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    /**
     * Picked dictionary codes, kept as strings. An empty string means nothing was chosen, and
     * saveData then keeps the bean's earlier value.
     */
    String aidsEffect = "";
    String healthyStatus = "", education = "", raiseType = "", wardshipRelation = "", motherLoseReason = "", fatherLoseReason = "";

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.orp_child_body_type) {
            // The number tells showDilog which code field gets the picked id: 1 health status, 2
            // education, 3 raise type, 4 father reason, 5 mother reason, 6 guardian relation.
            showDilog(orpChildBodyType, healthyStatuslists, 1);
        } else if (id == R.id.orp_child_school_type) {
            showDilog(orpChildSchoolType, educationlists, 2);
        } else if (id == R.id.orp_child_bring_up_type) {
            showDilog(orpChildBringUpType, raiseTypelists, 3);
        } else if (id == R.id.orp_child_father_cause) {
            showDilog(orpChildFatherCause, loseReasonlists, 4);
        } else if (id == R.id.orp_child_mather_cause) {
            showDilog(orpChildMatherCause, loseReasonlists, 5);
        } else if (id == R.id.orp_child_guardian_relation) {
            showDilog(orpChildGuardianRelation, orphanCustodyTypeBeans, 6);
        } else if (id == R.id.btn_close) {
            // Closing and confirming are passed to the listener from the base class. Nothing
            // happens when none is set.
            if (mListener != null) {
                mListener.onCancel(this);
            }
        } else if (id == R.id.car_info_edit) {
            if (mListener != null) {
                mListener.onAgree(this);
            }
        }
    }

    @Override
    public Object saveData() {
        // The checks run in order and stop at the first blank required field. They show its
        // message and return null instead of a bean.
        if (StringUtils.isEmpty(orpChildBringUpType.getText().toString())) {
            showMsg("请选择养育类型!");
            return null;
        }
        if (StringUtils.isEmpty(orpChildGuardianName.getText().toString())) {
            showMsg("请输入监护人姓名！");
            return null;
        }
        if (StringUtils.isEmpty(orpChildGuardianRelation.getText().toString())) {
            showMsg("请选择监护人关系");
            return null;
        }
        addOrphanedChildBean.setFatherName(orpChildFatherName.getText().toString());
        addOrphanedChildBean.setMotherName(orpChildMatherName.getText().toString());
        addOrphanedChildBean.setAidsEffect(aidsEffect);
        addOrphanedChildBean.setDiseaseType(orpChildDiseaseType.getText().toString());
        addOrphanedChildBean.setRaiseMechanism(orpChildOrgName.getText().toString());

        addOrphanedChildBean.setWardshipName(orpChildGuardianName.getText().toString());

        // Each code and its label are written together. Example: with education still "" the bean
        // keeps its loaded education and label, but after picking id 3 it gets education "3" and
        // the label now shown.
        if (StringUtils.isNotEmpty(motherLoseReason)) {
            addOrphanedChildBean.setMotherLoseReason("" + motherLoseReason);
            addOrphanedChildBean.setText_motherLoseReason(orpChildMatherCause.getText().toString());
        }
        if (StringUtils.isNotEmpty(fatherLoseReason)) {
            addOrphanedChildBean.setFatherLoseReason("" + fatherLoseReason);
            addOrphanedChildBean.setText_fatherLoseReason(orpChildFatherCause.getText().toString());
        }
        if (StringUtils.isNotEmpty(education)) {
            addOrphanedChildBean.setEducation("" + education);
            addOrphanedChildBean.setText_education(orpChildSchoolType.getText().toString());
        }
        if (StringUtils.isNotEmpty(healthyStatus)) {
            addOrphanedChildBean.setHealthyStatus("" + healthyStatus);
            addOrphanedChildBean.setText_healthyStatus(orpChildBodyType.getText().toString());
        }
        if (StringUtils.isNotEmpty(raiseType)) {
            addOrphanedChildBean.setRaiseType("" + raiseType);
            addOrphanedChildBean.setText_raiseType(orpChildBringUpType.getText().toString());
        }
        if (StringUtils.isNotEmpty(wardshipRelation)) {
            addOrphanedChildBean.setWardshipRelation("" + wardshipRelation);
            addOrphanedChildBean.setText_wardshipRelation(orpChildGuardianRelation.getText().toString());
        }
        // Clears the id on the returned bean, the same instance that getData returns.
        addOrphanedChildBean.setId(null);

        return addOrphanedChildBean;
    }

    public void showDilog(EditText view, List<SelectBean> list, final int flage) {
        // A new dialog is built on every tap from the list as it stands now, so options that
        // arrive later show up the next time it opens.
        SlideDialogs dialogs = new SlideDialogs(getContext(), list, false, false);
        dialogs.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean selectBean) {
                switch (flage) {
                    case 1:
                        healthyStatus = selectBean.getId() + "";
                        break;
                    case 2:
                        education = selectBean.getId() + "";
                        break;
                    case 3:
                        raiseType = selectBean.getId() + "";
                        break;
                    case 4:
                        fatherLoseReason = selectBean.getId() + "";
                        break;
                    case 5:
                        motherLoseReason = selectBean.getId() + "";
                        break;
                    case 6:
                        wardshipRelation = selectBean.getId() + "";
                        break;
                }
                // The code field is set before the label, and cancelling changes neither.
                view.setText(selectBean.getName());
            }

            @Override
            public void onCancel() {

            }
        });
        dialogs.show();
    }
}
