/*
 * Drives a form screen that creates or updates one patient record, collecting identity, contact,
 * clinical and guardian details. initData reads the grid setup from MMKV and an optional existing
 * record from the intent, then asks the presenter for dictionary data. The presenter's callbacks
 * fill the option lists and, in edit mode, turn stored codes back into labels. Pickers and the
 * resident search write chosen codes straight into the shared bean. On submit, onClick validates
 * the text fields, copies them into that bean, and sends it as an update when it has an id or as a
 * new save otherwise.
 */
package com.mf.yunniu.grid.activity.grid.mentalDisorders;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.BaseBean;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.grid.CascadeBean;
import com.mf.yunniu.grid.bean.grid.mentalDisorders.AddMentalDisordersBean;
import com.mf.yunniu.grid.bean.grid.mentalDisorders.MentalDisordersDetailBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.mentalDisorders.AddMentalDisordersContract;
import com.mf.yunniu.utils.DialogUtils;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.SlideDialogs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts both as the view the presenter reports back to and as the click handler for every tappable
 * field. Add and update modes differ only in whether dataDTO was supplied and whether bean ends up
 * with an id.
 */
public class AddMentalDisordersActivity extends MvpActivity<AddMentalDisordersContract.AddMentalDisordersPresenter> implements AddMentalDisordersContract.IAddMentalDisordersView, View.OnClickListener {

    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private EditText userName;
    private EditText userId;
    private EditText liveAddress;
    private TextView userSex;
    private TextView userBirthdy;
    private EditText userPhone;
    private EditText userOldName;
    private TextView riskAssessmentLevel;
    private TextView troubleHistory;
    private EditText troubleCount;
    private TextView lastTroubleTime;
    private TextView firstDiseaseTime;
    private EditText treatmentCondition;
    private TextView diagnosticType;
    private EditText rehabilitationInstitutionName;
    private EditText treatmentHospitalName;
    private EditText hospitalizationReason;
    private EditText involvedManagement;
    private TextView familyEconomicSituation;
    private TextView isAllowance;
    private EditText guardian;
    private EditText guardianIdNumber;
    private EditText guardianPhone;
    private EditText helpSituation;
    private Button submitBtn;
    private ImageView moreResident;
    /**
     * Login data parsed from MMKV in initData; only its first grid id is used here.
     */
    BaseBean baseBean;
    /**
     * Grid ids from the cached cascade selection, sent with resident searches and with the saved
     * record; stays an empty list when no cascade JSON is stored.
     */
    List<Integer> gridIds = new ArrayList<>();
    /**
     * The lists back the option pickers: selectBeans holds sex, selectBeans2 risk level,
     * selectBeans3 the yes/no pair shared by two fields, selectBeans4 diagnostic type and
     * selectBeans5 economic situation.
     */
    List<SelectBean> selectBeans = new ArrayList<>();
    List<SelectBean> selectBeans2 = new ArrayList<>();
    List<SelectBean> selectBeans3 = new ArrayList<>();
    List<SelectBean> selectBeans4 = new ArrayList<>();
    List<SelectBean> selectBeans5 = new ArrayList<>();
    List<SelectBean> selectBeans6 = new ArrayList<>();
    /**
     * Labels and ids from the last resident search, shown in the resident dialog.
     */
    List<SelectBean> residentList = new ArrayList<>();
    /**
     * slideDialog shows resident search results and is dismissed before a newer result is shown;
     * slideDialog2 is the picker for dictionary and yes/no fields, replaced each time one opens.
     */
    SlideDialogs slideDialog,slideDialog2;
    /**
     * Last resident search response, kept so a choice in the dialog can be looked up again to copy
     * its ID number, phone and address.
     */
    ResidentBean residentBean = new ResidentBean();
    /**
     * Request body built up over the screen's life. Pickers write codes into it as choices are
     * made, the edit prefill copies the stored codes, and submit adds the text fields last.
     */
    AddMentalDisordersBean bean = new AddMentalDisordersBean();
    String sex = "";
    /**
     * Id of the first grid in the login data, or 0 when that list is empty.
     */
    int gridId;
    /**
     * Record being edited, read from the intent extra "bean"; null means a new record is being
     * added.
     */
    MentalDisordersDetailBean.DataDTO dataDTO;
    @Override
    public int getLayoutId() {
        return R.layout.activity_add_mental_disorders;
    }

    /**
     * Binds views and listeners, then prefills the form when dataDTO is set; that prefill depends
     * on initData having already read the intent extra.
     */
    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        userName = findViewById(R.id.user_name);
        userId = findViewById(R.id.user_id);
        liveAddress = findViewById(R.id.live_address);
        userSex = findViewById(R.id.user_sex);
        userBirthdy = findViewById(R.id.user_birthdy);
        userPhone = findViewById(R.id.user_phone);
        userOldName = findViewById(R.id.user_old_name);
        riskAssessmentLevel = findViewById(R.id.riskAssessmentLevel);
        troubleHistory = findViewById(R.id.troubleHistory);
        troubleCount = findViewById(R.id.troubleCount);
        lastTroubleTime = findViewById(R.id.lastTroubleTime);
        firstDiseaseTime = findViewById(R.id.firstDiseaseTime);
        treatmentCondition = findViewById(R.id.treatmentCondition);
        diagnosticType = findViewById(R.id.diagnosticType);
        rehabilitationInstitutionName = findViewById(R.id.rehabilitationInstitutionName);
        treatmentHospitalName = findViewById(R.id.treatmentHospitalName);
        hospitalizationReason = findViewById(R.id.hospitalizationReason);
        involvedManagement = findViewById(R.id.involvedManagement);
        familyEconomicSituation = findViewById(R.id.familyEconomicSituation);
        isAllowance = findViewById(R.id.isAllowance);
        guardian = findViewById(R.id.guardian);
        guardianIdNumber = findViewById(R.id.guardianIdNumber);
        guardianPhone = findViewById(R.id.guardianPhone);
        helpSituation = findViewById(R.id.helpSituation);
        submitBtn = findViewById(R.id.submit_btn);
        moreResident = findViewById(R.id.more_resident);
        moreResident.setOnClickListener(this);
        tvTitle.setText("肇事肇祸等严重精神病人");
        ivBack.setOnClickListener(this);
        userSex.setOnClickListener(this);
        userBirthdy.setOnClickListener(this);
        riskAssessmentLevel.setOnClickListener(this);
        troubleHistory.setOnClickListener(this);

        lastTroubleTime.setOnClickListener(this);
        firstDiseaseTime.setOnClickListener(this);
        diagnosticType.setOnClickListener(this);
        familyEconomicSituation.setOnClickListener(this);
        isAllowance.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        // Yes/no fields start as "no". These "N" values stay in the bean until a choice is made in
        // the dialog, which writes "Y" or "N".
        troubleHistory.setText("否");
        isAllowance.setText("否");
        bean.setTroubleHistory("N");
        bean.setIsAllowance("N");
        // Derives birth date and gender from the ID number once it is exactly 18 characters long.
        // This also happens when the resident dialog or the edit prefill sets the field. Results
        // that come back empty leave the current text untouched.
        userId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(StringUtils.isNotEmpty(s.toString())){
                    if(s.length() == 18){
                        String birthDate = StringUtils.getBirthDate(userId.getText().toString());
                        if(StringUtils.isNotEmpty(birthDate)){
                            userBirthdy.setText(birthDate);
                        }
                        String gender = StringUtils.getGender(userId.getText().toString());
                        if(StringUtils.isNotEmpty(gender)){
                            userSex.setText(gender);
                        }
                    }

                }
            }
        });

        // Pressing Enter in the name field searches residents by the typed name within gridIds,
        // the same query the more_resident icon sends; the results arrive in getResident.
        userName.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    // 隐藏输入法
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    //根据关键字查询
                    mPresenter.getResident(userName.getText().toString(),gridIds);
                }
                // Returning false lets the key event continue to the EditText's normal handling.
                return false;
            }
        });
        // Edit mode copies the stored record into the views. Dictionary-backed fields other than
        // sex are not labelled here; their labels are set when the presenter's list callbacks
        // match the stored code.
        if(dataDTO != null){
            userName.setText(dataDTO.getResidentName());
            userPhone.setText(dataDTO.getPhone());
            // The raw stored sex code is shown until getType replaces it with its dictionary
            // label.
            userSex.setText(dataDTO.getSex());
            userId.setText(dataDTO.getIdNumber());
            userBirthdy.setText(dataDTO.getBirthday());
            userOldName.setText(dataDTO.getPreviousName());
            liveAddress.setText(dataDTO.getLiveAddress());
            if(StringUtils.isNotEmpty(dataDTO.getTroubleHistory())){
                if(dataDTO.getTroubleHistory().equals("Y")){
                    troubleHistory.setText("是");
                }else{
                    troubleHistory.setText("否");
                }

            }
            // A stored count of 0 appears as a blank field rather than as 0.
            if(dataDTO.getTroubleCount() == 0){
                troubleCount.setText("");
            }else{
                troubleCount.setText(dataDTO.getTroubleCount()+"");
            }
            if(StringUtils.isNotEmpty(dataDTO.getLastTroubleTime())){
                lastTroubleTime.setText(dataDTO.getLastTroubleTime());
            }
            if(StringUtils.isNotEmpty(dataDTO.getFirstDiseaseTime())){
                firstDiseaseTime.setText(dataDTO.getFirstDiseaseTime());
            }
            if(StringUtils.isNotEmpty(dataDTO.getTreatmentCondition())){
                treatmentCondition.setText(dataDTO.getTreatmentCondition());
            }
            if(StringUtils.isNotEmpty(dataDTO.getRehabilitationInstitutionName())){
                rehabilitationInstitutionName.setText(dataDTO.getRehabilitationInstitutionName());
            }
            if(StringUtils.isNotEmpty(dataDTO.getTreatmentHospitalName())){
                treatmentHospitalName.setText(dataDTO.getTreatmentHospitalName());
            }
            if(StringUtils.isNotEmpty(dataDTO.getHospitalizationReason())){
                hospitalizationReason.setText(dataDTO.getHospitalizationReason());
            }
            if(StringUtils.isNotEmpty(dataDTO.getInvolvedManagement())){
                involvedManagement.setText(dataDTO.getInvolvedManagement());
            }
            if(StringUtils.isNotEmpty(dataDTO.getGuardian())){
                guardian.setText(dataDTO.getGuardian());
            }
            if(StringUtils.isNotEmpty(dataDTO.getGuardianIdNumber())){
                guardianIdNumber.setText(dataDTO.getGuardianIdNumber());
            }
            if(StringUtils.isNotEmpty(dataDTO.getGuardianPhone())){
                guardianPhone.setText(dataDTO.getGuardianPhone());
            }
            if(StringUtils.isNotEmpty(dataDTO.getHelpSituation())){
                helpSituation.setText(dataDTO.getHelpSituation());
            }


            if(StringUtils.isNotEmpty(dataDTO.getIsAllowance())){
                if(dataDTO.getIsAllowance().equals("Y")){
                    isAllowance.setText("是");
                }else{
                    isAllowance.setText("否");
                }
            }
            // Copying the id makes submit take the update path. The stored codes are copied so
            // fields the user never reopens are sent back unchanged; these copies replace the N
            // defaults set above.
            bean.setId(dataDTO.getId());
            bean.setResidentId(dataDTO.getResidentId());
            bean.setIsAllowance(dataDTO.getIsAllowance());
            bean.setTroubleHistory(dataDTO.getTroubleHistory());
            bean.setRiskAssessmentLevel(dataDTO.getRiskAssessmentLevel());
            bean.setDiagnosticType(dataDTO.getDiagnosticType());
            bean.setFamilyEconomicSituation(dataDTO.getFamilyEconomicSituation());
            submitBtn.setText("更新");
        }

    }

    /**
     * Dispatches by view id. Each picker passes a type number that showDilog uses to pick which
     * bean field receives the chosen id; isAllowance reuses the troubleHistory yes/no list under
     * its own type 6.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.more_resident) {
            mPresenter.getResident(userName.getText().toString(), gridIds);
        } else if (i == R.id.riskAssessmentLevel) {
            showDilog(riskAssessmentLevel, selectBeans2, 2);
        }  else if (i == R.id.troubleHistory) {
            showDilog(troubleHistory, selectBeans3, 3);
        }  else if (i == R.id.diagnosticType) {
            showDilog(diagnosticType, selectBeans4, 4);
        }  else if (i == R.id.familyEconomicSituation) {
            showDilog(familyEconomicSituation, selectBeans5, 5);
        }  else if (i == R.id.isAllowance) {
            showDilog(isAllowance, selectBeans3, 6);
        }else if (i == R.id.user_sex) {
            showDilog(userSex, selectBeans, 1);
        } else if (i == R.id.lastTroubleTime) {
            // Submit reads the date back as the view's text, so whatever this picker leaves there
            // is what gets sent.
            DialogUtils.getTimePicker(lastTroubleTime, context, "yyyy-MM-dd", new boolean[]{true, true, true, false, false, false});

        } else if (i == R.id.firstDiseaseTime) {
            DialogUtils.getTimePicker(firstDiseaseTime, context, "yyyy-MM-dd", new boolean[]{true, true, true, false, false, false});

        } else if (i == R.id.user_birthdy) {
            DialogUtils.getTimePicker(userBirthdy, context, "yyyy-MM-dd", new boolean[]{true, true, true, false, false, false});

        } else if (i == R.id.submit_btn) {
            // Validation stops at the first failing check and shows one message. The order is
            // name, 18-character ID, address, sex, birth date, 11-character phone, then risk
            // level. Only lengths are checked: a 17-character ID is refused, but any 18 characters
            // pass.
            if (StringUtils.isEmpty(userName.getText().toString())) {
                showMsg("请输入姓名!");
                return;
            }
            if (StringUtils.isEmpty(userId.getText().toString())) {
                showMsg("请输入身份证号!");
                return;
            }
            if (userId.getText().toString().length() != 18) {
                showMsg("身份证号输入有误，请重新输入!");
                return;
            }
            if (StringUtils.isEmpty(liveAddress.getText().toString())) {
                showMsg("请输入居住地址!");
                return;
            }
            if (StringUtils.isEmpty(userSex.getText().toString())) {
                showMsg("请选择性别!");
                return;
            }
            if (StringUtils.isEmpty(userBirthdy.getText().toString())) {
                showMsg("请输入出生日期");
                return;
            }
            if (StringUtils.isEmpty(userPhone.getText().toString())) {
                showMsg("请输入联系电话!");
                return;
            }
            if (userPhone.getText().toString().length() != 11) {
                showMsg("请输入正确的联系电话!");
                return;
            }

            if (StringUtils.isEmpty(riskAssessmentLevel.getText().toString())) {
                showMsg("请选择目前危险评估等级");
                return;
            }
            // Past validation, free-text fields are copied as typed; optional ones may be empty
            // strings.
            bean.setResidentName(userName.getText().toString());
            bean.setPhone(userPhone.getText().toString());
            bean.setIdNumber(userId.getText().toString());
            bean.setBirthday(userBirthdy.getText().toString());
            bean.setPreviousName(userOldName.getText().toString());
            bean.setLiveAddress(liveAddress.getText().toString());
            // An empty count leaves the bean's count as it was. A non-empty one must parse as an
            // int; for example, "3" gives 3.
            if(StringUtils.isNotEmpty(troubleCount.getText().toString())){
                bean.setTroubleCount(Integer.parseInt(troubleCount.getText().toString()));
            }
            bean.setLastTroubleTime(lastTroubleTime.getText().toString());
            bean.setFirstDiseaseTime(firstDiseaseTime.getText().toString());
            bean.setTreatmentCondition(treatmentCondition.getText().toString());
            bean.setRehabilitationInstitutionName(rehabilitationInstitutionName.getText().toString());
            bean.setTreatmentHospitalName(treatmentHospitalName.getText().toString());
            bean.setHospitalizationReason(hospitalizationReason.getText().toString());
            bean.setInvolvedManagement(involvedManagement.getText().toString());
            bean.setGuardian(guardian.getText().toString());
            bean.setGuardianPhone(guardianPhone.getText().toString());
            bean.setGuardianIdNumber(guardianIdNumber.getText().toString());
            bean.setHelpSituation(helpSituation.getText().toString());
            // Sex is mapped from the displayed label back to its dictionary id, since the
            // ID-number watcher and the edit prefill set only the text. If no label matches, the
            // bean keeps any code an earlier sex pick stored; with duplicate labels, the last
            // match wins.
            for (SelectBean selectBean : selectBeans) {
                if (userSex.getText().equals(selectBean.getName())) {
                    bean.setSex(String.valueOf(selectBean.getId()));
                }
            }
            bean.setGridId(gridId);
            bean.setGridIds(gridIds);
            // an existing record has an id and is updated, otherwise a new one is saved
            if(StringUtils.isNotEmpty(bean.getId())){
                mPresenter.updateData(bean);
            }else{
                mPresenter.saveData(bean);
            }

        }
    }

    @Override
    protected AddMentalDisordersContract.AddMentalDisordersPresenter createPresenter() {
        return new AddMentalDisordersContract.AddMentalDisordersPresenter();
    }

    /**
     * Asks the presenter for dictionary data first, then loads the grid context from MMKV and the
     * record to edit.
     */
    @Override
    public void initData(Bundle bundle) {
        mPresenter.getType();
        String string = MMKVUtils.getString("baseBean");
        // The stored baseBean JSON is expected to parse with data, info and the grid list all
        // present.
        baseBean = gson.fromJson(string, BaseBean.class);
        if (baseBean.getData().getInfo().getGridList().size() > 0) {
            gridId = baseBean.getData().getInfo().getGridList().get(0).getGridId();
        }
        String string2 = MMKVUtils.getString("cascadeBean");
        // Without a cached cascade selection, gridIds stays the empty list it was created with.
        if(StringUtils.isNotEmpty(string2)){
            CascadeBean cascadeBean = gson.fromJson(string2, CascadeBean.class);
            gridIds = cascadeBean.getGridIds();
        }
        dataDTO = (MentalDisordersDetailBean.DataDTO) getIntent().getSerializableExtra("bean");
        // Yes/no choices use id 1 for yes and 0 for no; showDilog turns id 1 into Y and any other
        // id into N.
        selectBeans3.add(new SelectBean("是",1));
        selectBeans3.add(new SelectBean("否",0));
    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }

    /**
     * Handles the save or update response. Code 200 shows a message chosen by mode, posts an
     * update event on the default EventBus and closes the screen. Any other code shows the
     * server's message and keeps the form open for another try.
     */
    @Override
    public void getResult(BaseResponse baseResponse) {
        if(baseResponse.getCode() == 200){
            if(dataDTO != null){
                showMsg("更新成功！");
            }else{
                showMsg("添加成功");
            }
            EventBus.getDefault().post(new EventUtil( "update",CommonConstant.EVENT_UPDATE_INFO));
            finish();
        }else{
            showMsg(baseResponse.getMsg());
        }
    }
    /**
     * Fills the sex list from dictionary entries, clearing it first so a repeated response does
     * not duplicate options. In edit mode, the entry whose dictValue equals the stored sex
     * replaces the raw code with its label. Each dictValue must parse as an int, since it becomes
     * the option id.
     */
    @Override
    public void getType(TypeBean typeBean) {
        if(typeBean.getCode() == 200){
            selectBeans.clear();
            for (TypeBean.DataBean dataBean: typeBean.getData()) {
                if(dataDTO != null && dataDTO.getSex() != null && dataDTO.getSex().equals(dataBean.getDictValue())){
                    userSex.setText(dataBean.getDictLabel());
                }
                selectBeans.add(new SelectBean(dataBean.getDictLabel(),Integer.parseInt(dataBean.getDictValue())));
            }
        }
    }

    /**
     * Rebuilds the resident options from a search response and keeps the response for later
     * lookup. An open result dialog is dismissed before a new one opens, so repeated searches
     * don't stack dialogs. Each resident id is narrowed with intValue to fit SelectBean.
     */
    @Override
    public void getResident(ResidentBean residentBean) {
        residentList.clear();
        this.residentBean = residentBean;
        for (ResidentBean.DataBean.RowsBean rowsBean: residentBean.getData().getRows()) {
            residentList.add(new SelectBean(rowsBean.getName(), rowsBean.getResidentId().intValue()));
        }
        if (slideDialog != null) {
            if (slideDialog.isShowing()) {
                slideDialog.dismiss();
            }
        }
        userName.requestFocus();
        showResidentDilog(userName, residentList);
    }

    /**
     * Follows the getType pattern for risk levels: clear, rebuild and, in edit mode, show the
     * label whose dictValue matches the stored level.
     */
    @Override
    public void getAssessmentLevel(TypeBean typeBean) {
        if(typeBean.getCode() == 200){
            selectBeans2.clear();
            for (TypeBean.DataBean dataBean: typeBean.getData()) {
                if(dataDTO != null && dataDTO.getRiskAssessmentLevel() != null && dataDTO.getRiskAssessmentLevel().equals(dataBean.getDictValue())){
                    riskAssessmentLevel.setText(dataBean.getDictLabel());
                }
                selectBeans2.add(new SelectBean(dataBean.getDictLabel(),Integer.parseInt(dataBean.getDictValue())));
            }
        }
    }

    /**
     * Follows the same clear, rebuild and match pattern for diagnostic types against the stored
     * diagnosticType code.
     */
    @Override
    public void getDiagnosticType(TypeBean typeBean) {
        if(typeBean.getCode() == 200){
            selectBeans4.clear();
            for (TypeBean.DataBean dataBean: typeBean.getData()) {
                if(dataDTO != null && dataDTO.getDiagnosticType() != null && dataDTO.getDiagnosticType().equals(dataBean.getDictValue())){
                    diagnosticType.setText(dataBean.getDictLabel());
                }
                selectBeans4.add(new SelectBean(dataBean.getDictLabel(),Integer.parseInt(dataBean.getDictValue())));
            }
        }
    }

    /**
     * Follows the same clear, rebuild and match pattern for family economic situation against the
     * stored code.
     */
    @Override
    public void getEconomicSituation(TypeBean typeBean) {
        if(typeBean.getCode() == 200){
            selectBeans5.clear();
            for (TypeBean.DataBean dataBean: typeBean.getData()) {
                if(dataDTO != null && dataDTO.getFamilyEconomicSituation() != null && dataDTO.getFamilyEconomicSituation().equals(dataBean.getDictValue())){
                    familyEconomicSituation.setText(dataBean.getDictLabel());
                }
                selectBeans5.add(new SelectBean(dataBean.getDictLabel(),Integer.parseInt(dataBean.getDictValue())));
            }
        }
    }

    /**
     * Shows the last search results. Choosing one fills the name, stores the resident id in bean
     * and copies ID number, phone and address from the matching row.
     */
    public void showResidentDilog(EditText editText, List<SelectBean> selectBeans) {
        slideDialog = new SlideDialogs(this, selectBeans, false, false);
        slideDialog.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onCancel(

            ) {

            }

            @Override
            public void onAgree(SelectBean selectBean) {
                editText.setText(selectBean.getName());
                bean.setResidentId(selectBean.getId());
                // Rows are matched by resident id. Setting userId fires its watcher, so an
                // 18-character ID also fills birth date and sex; for example, choosing the entry
                // with id 42 copies the fields of the row whose resident id is 42.
                for (ResidentBean.DataBean.RowsBean rowsBean: residentBean.getData().getRows()) {
                    if(rowsBean.getResidentId().intValue() == selectBean.getId()){
                        userId.setText(rowsBean.getIdNumber());
                        userPhone.setText(rowsBean.getPhone());
                        liveAddress.setText(rowsBean.getLiveAddress());
                    }
                }
            }
        });
        slideDialog.show();

    }

    /**
     * Opens a picker over the given list, writes the chosen label into the view and stores the
     * choice in bean according to type. Types 1 (sex), 2 (risk level), 4 (diagnostic type) and 5
     * (economic situation) store the id as a string, while types 3 and 6 store a Y/N flag.
     */
    public void showDilog(TextView editText, List<SelectBean> selectBeans, final int type) {
        slideDialog2 = new SlideDialogs(this, selectBeans, false, false);
        slideDialog2.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onCancel(

            ) {

            }

            @Override
            public void onAgree(SelectBean selectBean) {
                editText.setText(selectBean.getName());
                if (type == 1) {
                    bean.setSex( String.valueOf(selectBean.getId()));
                } else if (type == 2) {
                    bean.setRiskAssessmentLevel(String.valueOf(selectBean.getId()));
                } else if (type == 3) {
                    // Picking the yes entry (id 1) stores Y; the no entry (id 0) stores N.
                    if(selectBean.getId() == 1){
                        bean.setTroubleHistory("Y");
                    }else{
                        bean.setTroubleHistory("N");
                    }
                } else if (type == 4) {
                    bean.setDiagnosticType(String.valueOf(selectBean.getId()));
                }else if (type == 5) {
                    bean.setFamilyEconomicSituation(String.valueOf(selectBean.getId()));
                }else if (type == 6) {
                    if(selectBean.getId() == 1){
                        bean.setIsAllowance("Y");
                    }else{
                        bean.setIsAllowance("N");
                    }
                }
            }
        });
        slideDialog2.show();
    }


}
