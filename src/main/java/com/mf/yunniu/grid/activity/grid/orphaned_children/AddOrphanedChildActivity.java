/*
 * Drives the form a grid worker uses to add an orphaned-child record or update an existing one,
 * which the caller passes as the "bean" intent extra. initData must run before initView: it loads
 * the cached baseBean and the edit record, and initView reads both. Each dictionary list arrives
 * through its own view callback. Each callback fills a SelectBean list for the pickers and, in
 * edit mode, shows the saved label and keeps its integer code. A resident search by name fills
 * name, ID number and phone from the chosen row. On submit, saveData builds the request from the
 * fields and stored codes, and a 200 response posts an update event and closes the screen.
 */
package com.mf.yunniu.grid.activity.grid.orphaned_children;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.BaseBean;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.grid.CascadeBean;
import com.mf.yunniu.grid.bean.grid.orphan.AddOrphanedChildBean;
import com.mf.yunniu.grid.bean.grid.orphan.OrphanedChildInfoBean;
import com.mf.yunniu.grid.bean.type.EducationBean;
import com.mf.yunniu.grid.bean.type.HealthyStatusBean;
import com.mf.yunniu.grid.bean.type.HealthyTypeBean;
import com.mf.yunniu.grid.bean.type.LoseReasonBean;
import com.mf.yunniu.grid.bean.type.OrphanCustodyTypeBean;
import com.mf.yunniu.grid.bean.type.RaiseTypeBean;
import com.mf.yunniu.grid.contract.grid.orphaned_child.AddOrphanedChildContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.SlideDialogs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 网格员 - 新增孤寡儿童界面
 */
public class AddOrphanedChildActivity extends MvpActivity<AddOrphanedChildContract.AddOrphanedChildPresenter> implements AddOrphanedChildContract.IAddOrphanedChildView, View.OnClickListener {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private EditText orpChildName;
    private EditText orpChildIdnumber;
    private EditText orpChildPhone;
    private EditText orpChildBodyType;
    private RadioGroup radioGroup;
    private RadioButton radio1;
    private RadioButton radio2;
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
    private Button carInfoEdit,btnSave, btnClose;
    private ImageView moreResident;

    /**
     * Picker options built by the dictionary callbacks; each is cleared and refilled on every
     * callback, so a repeated response replaces the list rather than adding to it.
     */
    List<SelectBean> orphanCustodyTypeBeans = new ArrayList<>();
    List<SelectBean> loseReasonlists = new ArrayList<>();
    List<SelectBean> raiseTypelists = new ArrayList<>();
    List<SelectBean> educationlists = new ArrayList<>();
    List<SelectBean> healthyTypelists = new ArrayList<>();
    List<SelectBean> healthyStatuslists = new ArrayList<>();
    /**
     * Latest resident search result; showDilog2 scans its rows to copy the ID number and phone of
     * the picked resident.
     */
    ResidentBean residentBean = new ResidentBean();
    /**
     * Stays 0 until a resident is picked or an edit record is loaded; saveData sends 0 as null.
     */
    int residentId;
    /**
     * Grid ids that scope the resident search, read from the cached cascadeBean; it stays an empty
     * list when nothing is cached.
     */
    List<Integer> gridIds = new ArrayList<>();
    /**
     * Record being edited; null means add mode, and most branches below switch on that.
     */
    OrphanedChildInfoBean.DataBean subRowsBean;
    BaseBean baseBean;
    int gridId;
    String name = "";
    /**
     * Guardian relation code prefilled from the edit record; saveData sends it unless the picker
     * has set wardshipRelation.
     */
    int guardianRelation = 0;
    String aidsEffect = "";
    /**
     * Dictionary codes chosen in the pickers or prefilled in edit mode; 0 means unset, and
     * saveData leaves a field out of the request when its code is 0.
     */
    int healthyStatus = 0;
    int education = 0;
    int raiseType = 0;
    /**
     * Set only by the guardian-relation picker (case 6); when non-zero it overrides
     * guardianRelation in saveData.
     */
    int wardshipRelation = 0;
    int motherLoseReason = 0;
    int fatherLoseReason = 0;
    /**
     * Display list for the resident picker, rebuilt from each search response.
     */
    List<SelectBean> residentList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_orphaned_child;
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        orpChildName = findViewById(R.id.orp_child_name);
        orpChildIdnumber = findViewById(R.id.orp_child_idnumber);
        orpChildPhone = findViewById(R.id.orp_child_phone);
        orpChildBodyType = findViewById(R.id.orp_child_body_type);
        radioGroup = findViewById(R.id.radio_group);
        radio1 = findViewById(R.id.radio_1);
        radio2 = findViewById(R.id.radio_2);
        orpChildSchoolType = findViewById(R.id.orp_child_school_type);
        orpChildBringUpType = findViewById(R.id.orp_child_bring_up_type);
        orpChildOrgName = findViewById(R.id.orp_child_org_name);
        orpChildDiseaseType = findViewById(R.id.orp_child_disease_type);
        orpChildFatherName = findViewById(R.id.orp_child_father_name);
        orpChildFatherCause = findViewById(R.id.orp_child_father_cause);
        orpChildMatherName = findViewById(R.id.orp_child_mather_name);
        orpChildMatherCause = findViewById(R.id.orp_child_mather_cause);
        orpChildGuardianName = findViewById(R.id.orp_child_guardian_name);
        orpChildGuardianRelation = findViewById(R.id.orp_child_guardian_relation);
        carInfoEdit = findViewById(R.id.car_info_edit);
        btnSave = findViewById(R.id.btn_save);
        btnClose = findViewById(R.id.btn_close);

        moreResident=  findViewById(R.id.more_resident);
        moreResident.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        orpChildBodyType.setOnClickListener(this);
        orpChildSchoolType.setOnClickListener(this);
        orpChildBringUpType.setOnClickListener(this);
        orpChildDiseaseType.setOnClickListener(this);
        orpChildFatherCause.setOnClickListener(this);
        orpChildMatherCause.setOnClickListener(this);
        orpChildGuardianName.setOnClickListener(this);
        carInfoEdit.setOnClickListener(this);
        orpChildGuardianRelation.setOnClickListener(this);

        // Edit mode shows the save and close buttons and hides the add button; add mode does the
        // reverse.
        if (subRowsBean != null) {
            btnSave.setVisibility(View.VISIBLE);
            btnClose.setVisibility(View.VISIBLE);
            carInfoEdit.setVisibility(View.GONE);
            orpChildName.setText(subRowsBean.getResidentName());
            orpChildIdnumber.setText(subRowsBean.getIdNumber());
            orpChildPhone.setText(subRowsBean.getPhone());
            orpChildDiseaseType.setText(subRowsBean.getDiseaseType());
            orpChildFatherName.setText( subRowsBean.getFatherName() );
            orpChildMatherName.setText( subRowsBean.getMotherName());
            orpChildOrgName.setText(subRowsBean.getRaiseMechanism());
            orpChildGuardianName.setText(subRowsBean.getWardshipName());
            residentId = subRowsBean.getResidentId();
            name = subRowsBean.getResidentName();
            aidsEffect = subRowsBean.getAidsEffect();
            // Any value other than "Y", null included, checks the second button.
            if ("Y".equals(aidsEffect)) {
                radio1.setChecked(true);
                radio2.setChecked(false);
            } else {
                radio2.setChecked(true);
                radio1.setChecked(false);
            }
            // This button is hidden in edit mode, so the new label is not shown here.
            carInfoEdit.setText("更新");
        } else {
            btnSave.setVisibility(View.GONE);
            btnClose.setVisibility(View.GONE);
            carInfoEdit.setVisibility(View.VISIBLE);
        }

        tvTitle.setText("孤寡儿童");
        // Records are filed under the worker's first grid; with an empty grid list gridId stays 0.
        if (baseBean.getData().getInfo().getGridList().size() > 0) {
            gridId = baseBean.getData().getInfo().getGridList().get(0).getGridId();
        }

        // The cached cascade JSON is parsed only when present, so a missing entry leaves gridIds
        // empty rather than failing in Gson.
        String cascadeBeanString = MMKVUtils.getString("cascadeBean");
        if (StringUtils.isNotEmpty(cascadeBeanString)) {
            CascadeBean bean = gson.fromJson(cascadeBeanString, CascadeBean.class);
            gridIds = bean.getGridIds();
        }

        // Repeats the assignment above so name holds the edit record's resident name once the
        // cached data has loaded.
        if (subRowsBean != null) {
            name = subRowsBean.getResidentName();
        }

        // Pressing Enter in the name field starts a resident search; handling only ACTION_UP keeps
        // it to one search per key press.
        orpChildName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        //回车键事件
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        // Searches by the typed text within gridIds; the reply comes back through
                        // getResident.
                        mPresenter.getResident(orpChildName.getText().toString(),gridIds);
                    }
                }
                // Returning false lets the EditText still handle the key itself.
                return false;
            }
        });
        // Tracks the yes/no choice by button label: "是" gives "Y", anything else gives "N".
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radio = findViewById(group.getCheckedRadioButtonId());
                if(radio.getText().equals("是")){
                    aidsEffect = "Y";
                }else{
                    aidsEffect = "N";
                }
            }
        });
    }

    @Override
    protected AddOrphanedChildContract.AddOrphanedChildPresenter createPresenter() {
        return new AddOrphanedChildContract.AddOrphanedChildPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Requests the guardian-relation dictionary; the reply arrives in getOrphanCustodyType.
        mPresenter.getOrphanCustodyType();
        String baseBeanString = MMKVUtils.getString("baseBean");
        // The cached login data must parse to a non-null bean, because initView dereferences it
        // without a check.
        baseBean = gson.fromJson(baseBeanString, BaseBean.class);

        residentList = new ArrayList<>();
        // A present extra switches the whole screen into edit mode.
        subRowsBean = (OrphanedChildInfoBean.DataBean) getIntent().getSerializableExtra("bean");
    }

    @Override
    public void getResult(BaseResponse response) {
        // Only code 200 is handled; any other code leaves the form open with no message from this
        // method.
        if (response.getCode() == 200) {
            if (subRowsBean != null) {
                showMsg("更新成功");
            } else {
                showMsg("添加成功");
            }
            // Posts the update event so listening screens can refresh their lists before this one
            // closes.
            EventBus.getDefault().post(new EventUtil("update", CommonConstant.EVENT_UPDATE_INFO));
            finish();
        }
    }

    @Override
    public void getOrphanCustodyType(OrphanCustodyTypeBean bean) {
        orphanCustodyTypeBeans.clear();
        // A null data list leaves the picker empty and prefills nothing.
        if (bean.getData() == null) {
            return;
        }
        for (OrphanCustodyTypeBean.DataBean dataBean : bean.getData()) {
            if (subRowsBean != null) {
                // Matches the saved code as a string. For example, a saved relation "2" matching
                // an entry with value "2" shows that entry's label and sets guardianRelation to 2.
                if (dataBean.getDictValue().equals(subRowsBean.getWardshipRelation())) {
                    orpChildGuardianRelation.setText(dataBean.getDictLabel());
                    if(!dataBean.getDictValue().equals("")){
                        guardianRelation = Integer.parseInt(dataBean.getDictValue());
                    }
                }
            }
            // Every entry is added with its value parsed as an int, which becomes the SelectBean
            // id the picker returns.
            orphanCustodyTypeBeans.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
        }
    }

    @Override
    public void getLoseReason(LoseReasonBean bean) {
        // One dictionary serves both parents: it fills one picker list and prefills father and
        // mother separately.
        loseReasonlists.clear();
        for (LoseReasonBean.DataBean dataBean : bean.getData()) {
            if (subRowsBean != null) {
                // A null saved reason skips the prefill, so the code stays 0 and is not sent.
                if (subRowsBean.getFatherLoseReason() != null && subRowsBean.getFatherLoseReason().equals(dataBean.getDictValue())) {
                    orpChildFatherCause.setText(dataBean.getDictLabel());
                    if(!dataBean.getDictValue().equals("")){
                        fatherLoseReason = Integer.parseInt(dataBean.getDictValue());
                    }
                }
                if (subRowsBean.getMotherLoseReason() != null && subRowsBean.getMotherLoseReason().equals(dataBean.getDictValue())) {
                    orpChildMatherCause.setText(dataBean.getDictLabel());
                    if(!dataBean.getDictValue().equals("")){
                        motherLoseReason = Integer.parseInt(dataBean.getDictValue());
                    }
                }
            }
            loseReasonlists.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
        }
    }

    @Override
    public void getRaiseType(RaiseTypeBean bean) {
        raiseTypelists.clear();
        for (RaiseTypeBean.DataBean dataBean : bean.getData()) {
            if (subRowsBean != null) {
                // Prefills the raise type, which the add and update paths require before they
                // submit.
                if (subRowsBean.getRaiseType() != null && subRowsBean.getRaiseType().equals(dataBean.getDictValue())) {
                    orpChildBringUpType.setText(dataBean.getDictLabel());
                    if(!dataBean.getDictValue().equals("")){
                        raiseType = Integer.parseInt(dataBean.getDictValue());
                    }
                }
            }
            raiseTypelists.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
        }
    }

    @Override
    public void getEducation(EducationBean bean) {
        educationlists.clear();
        for (EducationBean.DataBean dataBean : bean.getData()) {
            if (subRowsBean != null) {
                // Prefills education the same way; unmatched values leave the field blank and the
                // code at 0.
                if (subRowsBean.getEducation() != null && subRowsBean.getEducation().equals(dataBean.getDictValue())) {
                    orpChildSchoolType.setText(dataBean.getDictLabel());
                    if(!dataBean.getDictValue().equals("")){
                        education = Integer.parseInt(dataBean.getDictValue());
                    }
                }
            }
            educationlists.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
        }
    }

    /**
     * Unlike the other dictionaries, this list pre-fills nothing. The body-type picker offers the
     * healthy_status list, which the detail screen reads.
     */
    @Override
    public void getHealthyType(HealthyTypeBean bean) {
        healthyTypelists.clear();
        for (HealthyTypeBean.DataBean dataBean : bean.getData()) {
            healthyTypelists.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
        }
    }

    @Override
    public void getHealthyStatus(HealthyStatusBean bean) {
        healthyStatuslists.clear();
        for (HealthyStatusBean.DataBean dataBean : bean.getData()) {
            if (subRowsBean != null) {
                // The body-type field is prefilled from health status, matching the list its
                // picker offers.
                if (subRowsBean.getHealthyStatus() != null && subRowsBean.getHealthyStatus().equals(dataBean.getDictValue())) {
                    orpChildBodyType.setText(dataBean.getDictLabel());
                    if(!dataBean.getDictValue().equals("")){
                        healthyStatus = Integer.parseInt(dataBean.getDictValue());
                    }
                }
            }
            healthyStatuslists.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
        }
    }

    @Override
    public void getResident1(ResidentBean residentBean) {

    }

    @Override
    public void getResident(ResidentBean bean) {
        // Rebuilds the picker list from the search rows, keeping the response so the picked row's
        // details can be found later.
        residentList.clear();
        residentBean = bean;
        for (ResidentBean.DataBean.RowsBean dataBean : bean.getData().getRows()) {
            residentList.add(new SelectBean(dataBean.getName(), dataBean.getResidentId().intValue()));
        }
        // Dismisses a resident picker left open by an earlier search, so at most one is on screen
        // before the new one opens.
        if (slideDialog != null && slideDialog.isShowing()) {
            slideDialog.dismiss();
        }
        // Moves focus off the name field before the picker opens.
        orpChildOrgName.requestFocus();
        showDilog2(residentList);
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; the picker fields pass a position code that tells showDilog which
        // stored code to set.
        int id = view.getId();
        if (id == R.id.btn_close || id == R.id.iv_back) {
            finish();
        } else if (id == R.id.more_resident) {
            // Searches with the current name text, the same as pressing Enter in the name field.
            mPresenter.getResident(orpChildName.getText().toString(),gridIds);
        } else if (id == R.id.orp_child_body_type) {
            // Codes 1 to 6 map to health status, education, raise type, father reason, mother
            // reason and guardian relation; 4 and 5 share the lose-reason list.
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
            showDilog(orpChildGuardianRelation, orphanCustodyTypeBeans ,6);
        } else if (id == R.id.car_info_edit) {
            // Add path checks fields in order and stops at the first failure: name, an
            // 18-character ID number, an 11-character phone, raise type, guardian name and
            // relation.
            if (StringUtils.isEmpty(orpChildName.getText().toString())) {
                showMsg("请输入姓名！");
                return;
            }
            if (StringUtils.isEmpty(orpChildIdnumber.getText().toString())) {
                showMsg("请输入身份证号！");
                return;
            }
            if (orpChildIdnumber.getText().toString().length() !=18) {
                showMsg("请输入正确的身份证号！");
                return;
            }

            if (StringUtils.isEmpty(orpChildPhone.getText().toString())) {
                showMsg("请输入联系电话!");
                return;
            }

            if (orpChildPhone.getText().toString().length() !=11) {
                showMsg("请输入正确的联系电话!");
                return;
            }
            if(StringUtils.isEmpty(orpChildBringUpType.getText().toString())){
                showMsg("请选择养育类型!");
                return;
            }
            if (StringUtils.isEmpty(orpChildGuardianName.getText().toString())) {
                showMsg("请输入监护人姓名！");
                return;
            }

            if (StringUtils.isEmpty(orpChildGuardianRelation.getText().toString())) {
                showMsg("请选择监护人关系");
                return;
            }
            // Goes to the presenter's save call; the outcome returns through getResult.
            AddOrphanedChildBean addOrphanedChildBean = saveData();
            mPresenter.saveData(addOrphanedChildBean);
        } else if (id == R.id.btn_save) {
            // Update path runs the same checks as the add path except the phone checks.
            if (StringUtils.isEmpty(orpChildName.getText().toString())) {
                showMsg("请输入姓名！");
                return;
            }
            if (StringUtils.isEmpty(orpChildIdnumber.getText().toString())) {
                showMsg("请输入身份证号！");
                return;
            }
            if (orpChildIdnumber.getText().toString().length() !=18) {
                showMsg("请输入正确的身份证号！");
                return;
            }
            if(StringUtils.isEmpty(orpChildBringUpType.getText().toString())){
                showMsg("请选择养育类型!");
                return;
            }
            if (StringUtils.isEmpty(orpChildGuardianName.getText().toString())) {
                showMsg("请输入监护人姓名！");
                return;
            }
            if (StringUtils.isEmpty(orpChildGuardianRelation.getText().toString())) {
                showMsg("请选择监护人关系");
                return;
            }
            AddOrphanedChildBean addOrphanedChildBean = saveData();
            // Carries the edited record's id so the presenter updates it instead of creating a new
            // one.
            addOrphanedChildBean.setId(subRowsBean.getId());
            addOrphanedChildBean.setPhone(orpChildPhone.getText().toString());
            mPresenter.updateData(addOrphanedChildBean);
        }
    }

    /**
     * Copies text fields as typed and adds only the codes that are non-zero; the resident id is
     * checked after it has been set.
     */
    public AddOrphanedChildBean saveData() {
        AddOrphanedChildBean addOrphanedChildBean = new AddOrphanedChildBean();
        addOrphanedChildBean.setResidentName(orpChildName.getText().toString());
        addOrphanedChildBean.setResidentId(residentId);
        addOrphanedChildBean.setIdNumber(orpChildIdnumber.getText().toString());
        addOrphanedChildBean.setFatherName(orpChildFatherName.getText().toString());
        addOrphanedChildBean.setMotherName(orpChildMatherName.getText().toString());
        addOrphanedChildBean.setAidsEffect(aidsEffect);

        addOrphanedChildBean.setDiseaseType(orpChildDiseaseType.getText().toString());

        addOrphanedChildBean.setGridId(gridId);
        addOrphanedChildBean.setRaiseMechanism(orpChildOrgName.getText().toString());
        addOrphanedChildBean.setWardshipName(orpChildGuardianName.getText().toString());
        // Sets the prefilled relation first so that the later wardshipRelation check can replace
        // it.
        addOrphanedChildBean.setWardshipRelation(guardianRelation);
        addOrphanedChildBean.setPhone(orpChildPhone.getText().toString());
        // Reasons are sent as strings, for example code 3 becomes "3", while the other codes are
        // sent as ints.
        if (motherLoseReason != 0) {
            addOrphanedChildBean.setMotherLoseReason(motherLoseReason + "");
        }

        if (fatherLoseReason != 0) {
            addOrphanedChildBean.setFatherLoseReason(fatherLoseReason + "");
        }
       if (education != 0) {
           addOrphanedChildBean.setEducation(education);
       }
        if (healthyStatus != 0) {
            addOrphanedChildBean.setHealthyStatus(healthyStatus);
        }
        if (raiseType != 0) {
            addOrphanedChildBean.setRaiseType(raiseType);
        }
        // A relation picked in this session wins over the prefilled one.
        if (wardshipRelation != 0) {
            addOrphanedChildBean.setWardshipRelation(wardshipRelation);
        }
        // A resident id of 0 is sent as null, so a record typed without picking a resident carries
        // no resident link.
        if (addOrphanedChildBean.getResidentId().intValue() == 0) {
            addOrphanedChildBean.setResidentId(null);
        }
        return addOrphanedChildBean;
    }

    /**
     * Holds only the resident picker; showDilog keeps its dialog in a local variable, so
     * getResident never dismisses a dictionary picker.
     */
    SlideDialogs slideDialog;
    /**
     * Opens a dictionary picker; on selection it stores the chosen id in the code slot named by
     * position and shows its label in the given field.
     */
    public void showDilog(EditText view, List<SelectBean> lists, int position) {

        SlideDialogs slideDialog = new SlideDialogs(this, lists, false, false);
        slideDialog.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean bean) {
                // A position outside 1 to 6 stores no code but still updates the field text.
                switch (position) {
                    case 1:
                        healthyStatus = bean.getId();
                        break;
                    case 2:
                        education = bean.getId();
                        break;
                    case 3:
                        raiseType = bean.getId();
                        break;
                    case 4:
                        fatherLoseReason = bean.getId();
                        break;
                    case 5:
                        motherLoseReason = bean.getId();

                        break;
                    case 6:
                        wardshipRelation = bean.getId();
                        break;
                }
                view.setText(bean.getName());
                Toast.makeText(getApplication(), bean.getName(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
            }
        });
        slideDialog.show();
    }

    public void showDilog2(List<SelectBean> lists) {
        // Kept in the field so the next search response can dismiss it.
        slideDialog = new SlideDialogs(this, lists, false, false);
        slideDialog.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean bean) {
                // Picking a resident links the record to that resident and replaces the typed
                // name.
                residentId = bean.getId();
                name = bean.getName();
                orpChildName.setText(bean.getName());
                for (ResidentBean.DataBean.RowsBean dataBean : residentBean.getData().getRows()) {
                    // Looks the picked id up in the last search rows to fill ID number and phone;
                    // with no matching row those fields stay as they were.
                    if (dataBean.getResidentId() == bean.getId()) {
                        orpChildIdnumber.setText(dataBean.getIdNumber());
                        orpChildPhone.setText(dataBean.getPhone());
                    }
                }
                Toast.makeText(getApplication(), bean.getName(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
            }
        });
        slideDialog.show();
    }
}
