/*
 * Builds a form for adding a community-correction person, or for updating one when a detail record
 * arrives in the "bean" intent extra. initData loads the cached grid ids, reads the record and
 * fills the yes/no choices. initView wires the views and pre-fills the form from that record. Each
 * pick list, date picker and resident search writes straight into the shared AddCorrectionBean,
 * and the submit click checks the typed fields, copies them into the bean and asks the presenter
 * to update or save. Presenter callbacks fill the dictionary lists, show matched labels, and close
 * the screen after a 200 response.
 */
package com.mf.yunniu.grid.activity.grid.communityCorrection;

import android.content.Context;
import android.graphics.Color;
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

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.BaseBean;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.grid.CascadeBean;
import com.mf.yunniu.grid.bean.grid.communityCorrection.AddCorrectionBean;
import com.mf.yunniu.grid.bean.grid.communityCorrection.CorrectionDetailBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.communityCorrection.AddCorrectionContract;
import com.mf.yunniu.utils.DateUtil;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.SlideDialogs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view of AddCorrectionContract and as the single click listener for every tappable
 * view, telling them apart in onClick by view id.
 */
public class AddCorrectionActivity extends MvpActivity<AddCorrectionContract.AddCorrectionPresenter> implements AddCorrectionContract.IAddCorrectionView, View.OnClickListener {
    private ImageView moreResident;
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
    private EditText personnelNumber;
    private EditText receivingMode;
    private TextView concernDegree;
    private TextView crimeType;
    private TextView fourHistories;
    private TextView threeInvolve;
    private TextView isRecidivism;
    private TextView terminationType;
    private TextView correctionType;
    private EditText originalSentence;
    private TextView originalSentenceStartTime;
    private TextView originalSentenceEndTime;
    private TextView correctionStartTime;
    private TextView correctionEndTime;
    private TextView isSetupCorrectionTeam;
    private Button submitBtn;
    /**
     * First grid of the logged-in user, read from the cached "baseBean" JSON; stays 0 when that
     * grid list is empty.
     */
    int gridId;
    /**
     * Grid ids from the cached "cascadeBean", used both to scope resident searches and as the
     * saved record's grid list; stays empty when nothing is cached.
     */
    List<Integer> gridIds = new ArrayList<>();
    /**
     * Sex dictionary options; its number-free name matches showDilog type 1, and the numbered
     * lists below match types 2, 3, 7 and 8.
     */
    List<SelectBean> selectBeans = new ArrayList<>();
    List<SelectBean> selectBeans2 = new ArrayList<>();
    List<SelectBean> selectBeans3 = new ArrayList<>();
    List<SelectBean> selectBeans7 = new ArrayList<>();
    List<SelectBean> selectBeans8 = new ArrayList<>();
    /**
     * Shared by the four yes/no fields (showDilog types 4, 5, 6 and 9); filled in initData with 是
     * as id 1 and 否 as id 0.
     */
    List<SelectBean> yesOrNo = new ArrayList<>();
    /**
     * Name/id pairs from the latest resident search, rebuilt on every getResident callback.
     */
    List<SelectBean> residentList = new ArrayList<>();
    /**
     * Latest resident search response, kept so a picked name can be matched back to its full row.
     */
    ResidentBean residentBean = new ResidentBean();
    BaseBean baseBean;
    /**
     * Request body that collects dialog picks as they happen and typed fields at submit; a
     * non-empty id makes submit call updateData instead of saveData.
     */
    AddCorrectionBean bean = new AddCorrectionBean();
    /**
     * Resident picker, kept so a later search can dismiss the one still showing.
     */
    SlideDialogs slideDialog;
    /**
     * Dictionary and yes/no picker; a new one is built on every showDilog call.
     */
    SlideDialogs slideDialog2;
    /**
     * Record being edited; initData replaces this empty instance with the intent extra, which is
     * null when the screen adds a new person.
     */
    CorrectionDetailBean.DataDTO dataDTO = new CorrectionDetailBean.DataDTO();
    String sex = "";

    @Override
    public int getLayoutId() {
        // Layout that holds every view id looked up in initView.
        return R.layout.activity_add_correction;
    }

    @Override
    public void initView() {
        moreResident = findViewById(R.id.more_resident);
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
        personnelNumber = findViewById(R.id.personnelNumber);
        receivingMode = findViewById(R.id.receivingMode);
        concernDegree = findViewById(R.id.concernDegree);
        crimeType = findViewById(R.id.crimeType);
        fourHistories = findViewById(R.id.fourHistories);
        threeInvolve = findViewById(R.id.threeInvolve);
        isRecidivism = findViewById(R.id.isRecidivism);
        terminationType = findViewById(R.id.terminationType);
        correctionType = findViewById(R.id.correctionType);
        originalSentence = findViewById(R.id.originalSentence);
        originalSentenceStartTime = findViewById(R.id.originalSentenceStartTime);
        originalSentenceEndTime = findViewById(R.id.originalSentenceEndTime);
        correctionStartTime = findViewById(R.id.correctionStartTime);
        correctionEndTime = findViewById(R.id.correctionEndTime);
        isSetupCorrectionTeam = findViewById(R.id.isSetupCorrectionTeam);
        submitBtn = findViewById(R.id.submit_btn);
        // Every clickable field below routes to onClick, which dispatches on the view id.
        tvTitle.setText("社区矫正人员");
        ivBack.setOnClickListener(this);
        userSex.setOnClickListener(this);
        userBirthdy.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        concernDegree.setOnClickListener(this);
        crimeType.setOnClickListener(this);
        fourHistories.setOnClickListener(this);
        threeInvolve.setOnClickListener(this);
        isRecidivism.setOnClickListener(this);
        terminationType.setOnClickListener(this);
        correctionType.setOnClickListener(this);
        originalSentenceStartTime.setOnClickListener(this);
        originalSentenceEndTime.setOnClickListener(this);
        correctionStartTime.setOnClickListener(this);
        correctionEndTime.setOnClickListener(this);
        isSetupCorrectionTeam.setOnClickListener(this);
        moreResident.setOnClickListener(this);
        // Yes/no fields start on 否 with the bean set to "0" until the user picks; a pick through
        // showDilog stores "Y" or "N" instead.
        fourHistories.setText("否");
        threeInvolve.setText("否");
        isRecidivism.setText("否");
        isSetupCorrectionTeam.setText("否");
        bean.setFourHistories("0");
        bean.setThreeInvolve("0");
        bean.setIsRecidivism("0");
        bean.setIsSetupCorrectionTeam("0");
        // Fill in birth date and gender once a full 18-digit ID number is entered
        userId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs only at exactly 18 characters, so a 17-character partial entry changes
                // nothing; each derived value is written only when StringUtils returns a non-empty
                // result.
                if (StringUtils.isNotEmpty(editable.toString()) && editable.length() == 18) {
                    String birthDate = StringUtils.getBirthDate(userId.getText().toString());
                    if (StringUtils.isNotEmpty(birthDate)) {
                        userBirthdy.setText(birthDate);
                    }
                    String gender = StringUtils.getGender(userId.getText().toString());
                    if (StringUtils.isNotEmpty(gender)) {
                        userSex.setText(gender);
                    }
                }
            }
        });
        // Search residents by name when Enter is released
        userName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Key code 66 is KeyEvent.KEYCODE_ENTER; checking ACTION_UP makes one Enter press
                // fire one search rather than one per down and up event.
                if (i == 66 && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard so the resident list that getResident opens is not
                    // covered.
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    mPresenter.getResident(userName.getText().toString(), gridIds);
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // it normally.
                return false;
            }
        });
        // Edit mode: the form is pre-filled from the record, and dictionary-backed fields get
        // their labels later in the getType, getConcernDegree and similar callbacks.
        if (dataDTO != null) {
            userName.setText(dataDTO.getResidentName());
            userPhone.setText(dataDTO.getPhone());
            userSex.setText(dataDTO.getSex());
            // Setting the ID number fires the watcher above, which may overwrite the sex label and
            // birth date; the next line restores the stored birthday, while sex keeps the
            // ID-derived value until getType swaps in the dictionary label.
            userId.setText(dataDTO.getIdNumber());
            userBirthdy.setText(dataDTO.getBirthday());
            userOldName.setText(dataDTO.getPreviousName());
            liveAddress.setText(dataDTO.getLiveAddress());
            personnelNumber.setText(dataDTO.getPersonnelNumber());
            receivingMode.setText(dataDTO.getReceivingMode());
            // Only "Y" switches a flag to 是; any other or empty value keeps the 否 set earlier.
            if (StringUtils.isNotEmpty(dataDTO.getFourHistories()) && dataDTO.getFourHistories().equals("Y")) {
                fourHistories.setText("是");
            }
            if (StringUtils.isNotEmpty(dataDTO.getThreeInvolve()) && dataDTO.getThreeInvolve().equals("Y")) {
                threeInvolve.setText("是");
            }
            if (StringUtils.isNotEmpty(dataDTO.getIsRecidivism()) && dataDTO.getIsRecidivism().equals("Y")) {
                isRecidivism.setText("是");
            }
            if (StringUtils.isNotEmpty(dataDTO.getIsSetupCorrectionTeam()) && dataDTO.getIsSetupCorrectionTeam().equals("Y")) {
                isSetupCorrectionTeam.setText("是");
            }
            // Dates are copied only when present, so an empty value leaves the field blank for the
            // picker.
            if (StringUtils.isNotEmpty(dataDTO.getOriginalSentenceStartTime())) {
                originalSentenceStartTime.setText(dataDTO.getOriginalSentenceStartTime());
            }
            if (StringUtils.isNotEmpty(dataDTO.getOriginalSentenceEndTime())) {
                originalSentenceEndTime.setText(dataDTO.getOriginalSentenceEndTime());
            }
            if (StringUtils.isNotEmpty(dataDTO.getCorrectionStartTime())) {
                correctionStartTime.setText(dataDTO.getCorrectionStartTime());
            }
            if (StringUtils.isNotEmpty(dataDTO.getCorrectionEndTime())) {
                correctionEndTime.setText(dataDTO.getCorrectionEndTime());
            }
            if (StringUtils.isNotEmpty(dataDTO.getOriginalSentence())) {
                originalSentence.setText(dataDTO.getOriginalSentence());
            }

            // Copies the id and the coded values into the request so unchanged fields are
            // resubmitted without reopening their dialogs; a non-empty id also turns the later
            // submit into an update.
            bean.setId(dataDTO.getId());
            bean.setResidentId(dataDTO.getResidentId());
            bean.setConcernDegree(dataDTO.getConcernDegree());
            bean.setCrimeType(dataDTO.getCrimeType());
            bean.setTerminationType(dataDTO.getTerminationType());
            bean.setCorrectionType(dataDTO.getCorrectionType());
            bean.setFourHistories(dataDTO.getFourHistories());
            bean.setThreeInvolve(dataDTO.getThreeInvolve());
            bean.setIsRecidivism(dataDTO.getIsRecidivism());
            bean.setIsSetupCorrectionTeam(dataDTO.getIsSetupCorrectionTeam());
            // The button label switches to update mode to match the updateData call at submit.
            submitBtn.setText("更新");

        }
    }

    @Override
    public void onClick(View view) {
        // Each branch below maps one view id to its action; showDilog type codes and getTimePicker
        // type codes pick which bean field or date rule applies.
        int i = view.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.more_resident) {
            // The search icon runs the same name search as pressing Enter in the name field, with
            // whatever name is typed, possibly empty.
            mPresenter.getResident(userName.getText().toString(), gridIds);
        } else if (i == R.id.concernDegree) {
            // Dictionary lists are empty until their presenter callback arrives, so a tap before
            // then opens an empty picker.
            showDilog(concernDegree, selectBeans2, 2);
        } else if (i == R.id.crimeType) {
            showDilog(crimeType, selectBeans3, 3);
        } else if (i == R.id.fourHistories) {
            showDilog(fourHistories, yesOrNo, 4);
        } else if (i == R.id.threeInvolve) {
            showDilog(threeInvolve, yesOrNo, 5);
        } else if (i == R.id.isRecidivism) {
            showDilog(isRecidivism, yesOrNo, 6);
        } else if (i == R.id.terminationType) {
            showDilog(terminationType, selectBeans7, 7);
        } else if (i == R.id.correctionType) {
            showDilog(correctionType, selectBeans8, 8);
        } else if (i == R.id.originalSentenceStartTime) {
            // Date fields pass types 1 to 4 so each start/end pair is checked against its partner;
            // the birth date passes 5.
            getTimePicker(originalSentenceStartTime, context, 1);
        } else if (i == R.id.originalSentenceEndTime) {
            getTimePicker(originalSentenceEndTime, context, 2);
        } else if (i == R.id.correctionStartTime) {
            getTimePicker(correctionStartTime, context, 3);
        } else if (i == R.id.correctionEndTime) {
            getTimePicker(correctionEndTime, context, 4);
        } else if (i == R.id.isSetupCorrectionTeam) {
            showDilog(isSetupCorrectionTeam, yesOrNo, 9);
        } else if (i == R.id.user_sex) {
            showDilog(userSex, selectBeans, 1);
        } else if (i == R.id.user_birthdy) {
            getTimePicker(userBirthdy, context, 5);
        } else if (i == R.id.submit_btn) {
            // Checks run in form order and stop at the first failure with its message, so nothing
            // is sent until all pass; previous name, original sentence, the dates and the yes/no
            // flags are not checked.
            if (StringUtils.isEmpty(userName.getText().toString())) {
                showMsg("请输入姓名!");
                return;
            }
            if (StringUtils.isEmpty(userId.getText().toString())) {
                showMsg("请输入身份证号!");
                return;
            }
            // Only the length is checked here: exactly 18 characters for the ID number, so 17 or
            // 19 fail.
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
            // Phone must be exactly 11 characters; 10 or 12 fail.
            if (userPhone.getText().toString().length() != 11) {
                showMsg("请输入正确的联系电话!");
                return;
            }
            if (StringUtils.isEmpty(personnelNumber.getText().toString())) {
                showMsg("请输入矫正人员编号!");
                return;
            }
            if (StringUtils.isEmpty(receivingMode.getText().toString())) {
                showMsg("请输入接收方式!");
                return;
            }
            if (StringUtils.isEmpty(concernDegree.getText().toString())) {
                showMsg("请选择关注程度!");
                return;
            }
            if (StringUtils.isEmpty(crimeType.getText().toString())) {
                showMsg("请选择犯罪类型!");
                return;
            }
            // No resident picked from the search list leaves the id null; an id of 0 is sent as
            // null too.
            if(Integer.valueOf(0).equals(bean.getResidentId())){
                bean.setResidentId(null);
            }
            // Typed fields are copied only now, at submit, while picked values were written into
            // the bean as each dialog closed.
            bean.setResidentName(userName.getText().toString());
            bean.setPhone(userPhone.getText().toString());
            bean.setIdNumber(userId.getText().toString());
            bean.setBirthday(userBirthdy.getText().toString());
            bean.setPreviousName(userOldName.getText().toString());
            bean.setLiveAddress(liveAddress.getText().toString());
            bean.setPersonnelNumber(personnelNumber.getText().toString());
            bean.setReceivingMode(receivingMode.getText().toString());
            bean.setOriginalSentence(originalSentence.getText().toString());
            bean.setOriginalSentenceStartTime(originalSentenceStartTime.getText().toString());
            bean.setOriginalSentenceEndTime(originalSentenceEndTime.getText().toString());
            bean.setCorrectionStartTime(correctionStartTime.getText().toString());
            bean.setCorrectionEndTime(correctionEndTime.getText().toString());
            // Maps the shown sex label back to its dictionary value, e.g. a label whose SelectBean
            // id is 1 stores "1"; if no label matches, as when a label from the ID-number watcher
            // differs from the dictionary, the sex set earlier by the dialog or record stays.
            for (SelectBean selectBean : selectBeans) {
                if (userSex.getText().equals(selectBean.getName())) {
                    bean.setSex(String.valueOf(selectBean.getId()));
                }
            }
            // gridId and gridIds come from the cached values loaded in initData.
            bean.setGridId(gridId);
            bean.setGridIds(gridIds);
            // The id copied from the edited record in initView decides between update and create.
            if (StringUtils.isNotEmpty(bean.getId())) {
                mPresenter.updateData(bean);
            } else {
                mPresenter.saveData(bean);
            }
        }
    }

    @Override
    protected AddCorrectionContract.AddCorrectionPresenter createPresenter() {
        return new AddCorrectionContract.AddCorrectionPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Requests the sex dictionary; its result arrives in the getType callback, which fills
        // selectBeans.
        mPresenter.getType();
        // The cached login data is parsed with the activity's gson, and the first grid in its list
        // becomes the record's grid.
        String string = MMKVUtils.getString("baseBean");
        baseBean = gson.fromJson(string, BaseBean.class);
        if (baseBean.getData().getInfo().getGridList().size() > 0) {
            gridId = baseBean.getData().getInfo().getGridList().get(0).getGridId();
        }
        // The cascade cache is optional; without it gridIds stays the empty list created with the
        // field.
        String cascadeString = MMKVUtils.getString("cascadeBean");
        if (StringUtils.isNotEmpty(cascadeString)) {
            CascadeBean cascadeBean = gson.fromJson(cascadeString, CascadeBean.class);
            gridIds = cascadeBean.getGridIds();
        }
        // Null when no "bean" extra was passed, which later makes getResult report an add rather
        // than an update.
        dataDTO = (CorrectionDetailBean.DataDTO) getIntent().getSerializableExtra("bean");
        // Order sets the list shown in the yes/no picker: 是 first with id 1, then 否 with id 0.
        yesOrNo.add(new SelectBean("是", 1));
        yesOrNo.add(new SelectBean("否", 0));
    }

    @Override
    public void getResult(BaseResponse response) {
        // Only code 200 counts as success; any other code shows the server message and keeps the
        // form open for another try.
        if (response.getCode() == 200) {
            if (dataDTO != null) {
                showMsg("更新成功");
            } else {
                showMsg("添加成功");
            }
            // Tells subscribers on the default EventBus that data changed, before this screen
            // closes.
            EventBus.getDefault().post(new EventUtil("update", CommonConstant.EVENT_UPDATE_INFO));

            finish();
        } else {
            showMsg(response.getMsg());
        }
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    public void getType(TypeBean bean) {
        // Non-200 responses leave the previous option list untouched.
        if (bean.getCode() == 200) {
            selectBeans.clear();
            for (TypeBean.DataBean dataBean : bean.getData()) {
                // In edit mode the stored sex value is matched against each dictionary value to
                // show its label.
                if (dataDTO != null && dataDTO.getSex() != null) {
                    if (dataDTO.getSex().equals(dataBean.getDictValue())) {
                        userSex.setText(dataBean.getDictLabel());
                    }
                }
                // Dictionary values must be integer strings, since SelectBean ids are ints; a
                // non-numeric value throws NumberFormatException here.
                selectBeans.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
            }
        }
    }

    @Override
    public void getResident(ResidentBean residentBean) {
        // Clears the old results so a new search never mixes with an earlier one.
        residentList.clear();
        // Stored so showResidentDilog can look up the full row of the picked resident.
        this.residentBean = residentBean;
        for (ResidentBean.DataBean.RowsBean bean : residentBean.getData().getRows()) {
            residentList.add(new SelectBean(bean.getName(), bean.getResidentId()));
        }
        // Dismisses a resident list still open from an earlier search, so only the newest list
        // shows.
        if (slideDialog != null && slideDialog.isShowing()) {
            slideDialog.dismiss();
        }
        // Returns focus to the name field so the user can refine the search and press Enter again.
        userName.requestFocus();
        showResidentDilog(userName, residentList);
    }

    @Override
    public void getCorrectionType(TypeBean bean) {
        // Same pattern as getType: rebuild the list and, when editing, show the label whose value
        // equals the stored code.
        if (bean.getCode() == 200) {
            selectBeans8.clear();
            for (TypeBean.DataBean dataBean : bean.getData()) {
                if (dataDTO != null && dataDTO.getCorrectionType() != null) {
                    if (dataDTO.getCorrectionType().equals(dataBean.getDictValue())) {
                        correctionType.setText(dataBean.getDictLabel());
                    }
                }
                // Each option keeps its label for display and its parsed value as the id that
                // showDilog later writes into the bean.
                selectBeans8.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
            }
        }
    }

    @Override
    public void getConcernDegree(TypeBean bean) {
        // Fills selectBeans2 for showDilog type 2, the concern degree picker.
        if (bean.getCode() == 200) {
            selectBeans2.clear();
            for (TypeBean.DataBean dataBean : bean.getData()) {
                if (dataDTO != null && dataDTO.getConcernDegree() != null) {
                    if (dataDTO.getConcernDegree().equals(dataBean.getDictValue())) {
                        concernDegree.setText(dataBean.getDictLabel());
                    }
                }
                selectBeans2.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
            }
        }
    }

    @Override
    public void getCrimeType(TypeBean bean) {
        // Fills selectBeans3 for showDilog type 3, the crime type picker.
        if (bean.getCode() == 200) {
            selectBeans3.clear();
            for (TypeBean.DataBean dataBean : bean.getData()) {
                if (dataDTO != null && dataDTO.getCrimeType() != null) {
                    if (dataDTO.getCrimeType().equals(dataBean.getDictValue())) {
                        crimeType.setText(dataBean.getDictLabel());
                    }
                }
                selectBeans3.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
            }
        }
    }

    @Override
    public void getTerminationType(TypeBean bean) {
        // Fills selectBeans7 for showDilog type 7, the termination type picker.
        if (bean.getCode() == 200) {
            selectBeans7.clear();
            for (TypeBean.DataBean dataBean : bean.getData()) {
                if (dataDTO != null && dataDTO.getTerminationType() != null) {
                    if (dataDTO.getTerminationType().equals(dataBean.getDictValue())) {
                        terminationType.setText(dataBean.getDictLabel());
                    }
                }
                selectBeans7.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
            }
        }
    }

    /**
     * Lets the user pick one resident from the search results and fills identity fields from that
     * resident's row.
     */
    public void showResidentDilog(EditText editText, List<SelectBean> list) {
        // The two false flags are passed to SlideDialogs as the showDilog picker also does.
        slideDialog = new SlideDialogs(this, list, false, false);
        slideDialog.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean selectBean) {
                editText.setText(selectBean.getName());
                // Links the record to the chosen resident; submit sends this id, turning an id of
                // 0 into null.
                bean.setResidentId(selectBean.getId());
                // Inside this loop the name bean means the search row, hiding the request field of
                // the same name, which is why the residentId line above comes before it.
                for (ResidentBean.DataBean.RowsBean bean : residentBean.getData().getRows()) {
                    if (bean.getResidentId() == selectBean.getId()) {
                        // Filling the ID number fires its text watcher, which also sets birth date
                        // and sex when the number has 18 characters.
                        userId.setText(bean.getIdNumber());
                        userPhone.setText(bean.getPhone());
                        liveAddress.setText(bean.getLiveAddress());
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
        slideDialog.show();
    }

    /**
     * Opens a picker for one field and writes the chosen value into the bean field named by type.
     */
    public void showDilog(TextView editText, List<SelectBean> list, int type) {
        slideDialog2 = new SlideDialogs(this, list, false, false);
        slideDialog2.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean selectBean) {
                // The label shown comes from the SelectBean, while the bean gets its id, so a
                // later label lookup at submit sees the same text.
                editText.setText(selectBean.getName());
                // Types 1, 2, 3, 7 and 8 store the dictionary id as a string (id 3 becomes "3");
                // types 4, 5, 6 and 9 are yes/no flags.
                switch (type) {
                    case 1:
                        bean.setSex(String.valueOf(selectBean.getId()));
                        break;
                    case 2:
                        bean.setConcernDegree(String.valueOf(selectBean.getId()));
                        break;
                    case 3:
                        bean.setCrimeType(String.valueOf(selectBean.getId()));
                        break;
                    case 4:
                        // Id 1 means 是 and is stored as "Y"; any other id, which is 0 for 否,
                        // stores "N".
                        if (selectBean.getId() == 1) {
                            bean.setFourHistories("Y");
                        } else {
                            bean.setFourHistories("N");
                        }
                        break;
                    case 5:
                        if (selectBean.getId() == 1) {
                            bean.setThreeInvolve("Y");
                        } else {
                            bean.setThreeInvolve("N");
                        }
                        break;
                    case 6:
                        if (selectBean.getId() == 1) {
                            bean.setIsRecidivism("Y");
                        } else {
                            bean.setIsRecidivism("N");
                        }
                        break;
                    case 7:
                        bean.setTerminationType(String.valueOf(selectBean.getId()));
                        break;
                    case 8:
                        bean.setCorrectionType(String.valueOf(selectBean.getId()));
                        break;
                    case 9:
                        if (selectBean.getId() == 1) {
                            bean.setIsSetupCorrectionTeam("Y");
                        } else {
                            bean.setIsSetupCorrectionTeam("N");
                        }
                        break;
                }
            }

            @Override
            public void onCancel() {

            }
        });
        slideDialog2.show();
    }

    // type 1/3 are start dates and 2/4 end dates checked against their counterpart; 5 is unchecked
    public void getTimePicker(TextView textView, Context context, int type) {
        // The chosen date is written only when it passes the check for its type; a failed check
        // leaves the field as it was.
        TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Dates are kept as yyyy-MM-dd text, the format DateUtil.compareTimeYYYYMMDD
                // receives and the request sends.
                String format = new SimpleDateFormat("yyyy-MM-dd").format(date);
                if (type == 1) {
                    // With no end date yet there is nothing to compare against, so any start date
                    // is accepted.
                    if (StringUtils.isEmpty(originalSentenceEndTime.getText().toString())) {
                        textView.setText(format);
                    } else {
                        // The end date goes first and the new start date second; this order pairs
                        // with the end-date branch, which also passes the later date first.
                        boolean b = DateUtil.compareTimeYYYYMMDD(originalSentenceEndTime.getText().toString(), format);
                        if (b) {
                            textView.setText(format);
                        } else {
                            // Opens a fresh picker for the same field, so the user keeps choosing
                            // until a date passes or the picker is dismissed.
                            showMsg("请重新选择开始时间时间");
                            getTimePicker(originalSentenceStartTime, context, 1);
                        }
                    }

                } else if (type == 2) {
                    // Mirror of type 1: any end date is accepted when no start date exists yet.
                    if (StringUtils.isEmpty(originalSentenceStartTime.getText().toString())) {
                        textView.setText(format);
                    } else {
                        // New end date first, stored start date second.
                        boolean b = DateUtil.compareTimeYYYYMMDD(format, originalSentenceStartTime.getText().toString());
                        if (b) {
                            textView.setText(format);
                        } else {
                            showMsg("请重新选择结束时间");
                            getTimePicker(originalSentenceEndTime, context, 2);
                        }
                    }
                } else if (type == 3) {
                    // The correction period is checked the same way as the original sentence,
                    // using its own start and end fields.
                    if (StringUtils.isEmpty(correctionEndTime.getText().toString())) {
                        textView.setText(format);
                    } else {
                        boolean b = DateUtil.compareTimeYYYYMMDD(correctionEndTime.getText().toString(), format);
                        if (b) {
                            textView.setText(format);
                        } else {
                            showMsg("请重新选择开始时间时间");
                            getTimePicker(correctionStartTime, context, 3);
                        }
                    }
                } else if (type == 4) {
                    // Correction end date, compared against the correction start date when one is
                    // set.
                    if (StringUtils.isEmpty(correctionStartTime.getText().toString())) {
                        textView.setText(format);
                    } else {
                        boolean b = DateUtil.compareTimeYYYYMMDD(format, correctionStartTime.getText().toString());
                        if (b) {
                            textView.setText(format);
                        } else {
                            showMsg("请重新选择结束时间");
                            getTimePicker(correctionEndTime, context, 4);
                        }
                    }
                } else if (type == 5) {
                    textView.setText(format);
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelColor(Color.DKGRAY)
                .setTitleBgColor(Color.WHITE)
                .setLabel("", "", "", "", "", "")
                .build();

        // A new picker is built and shown on each call, including the retries after a failed
        // check.
        pvTime.show();

    }
}
