/*
 * Runs a form screen that creates a new record of a person released from prison, or edits an
 * existing one when a detail record arrives in the launching intent. The presenter's callbacks
 * feed it data: getType supplies the sex options, getResident supplies matches for a resident name
 * search, and getResult reports the outcome of a save. Picker dialogs and text fields write into
 * one shared AddSentenceReleaseBean. The submit handler checks the required fields, copies every
 * field into that bean and sends it to saveData or updateData, depending on whether the bean
 * carries an id.
 */
package com.mf.yunniu.grid.activity.grid.sentenceRelease;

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
import com.mf.yunniu.grid.bean.grid.sentenceRelease.AddSentenceReleaseBean;
import com.mf.yunniu.grid.bean.grid.sentenceRelease.SentenceReleaseDetailBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.sentenceRelease.AddSentenceReleaseContract;
import com.mf.yunniu.utils.DialogUtils;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.SlideDialogs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @path com.mf.yunniu.grid.activity.grid.sentenceRelease.AddSentenceActivity
 * @describe 添加刑满对象
 */
public class AddSentenceActivity extends MvpActivity<AddSentenceReleaseContract.AddSentenceReleasePresenter> implements AddSentenceReleaseContract.IAddSentenceReleaseView, View.OnClickListener {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private EditText userName;
    private EditText userId;
    private EditText liveAddress;
    private TextView userSex;
    private TextView userBirthdy;
    private EditText userPhone;
    private EditText userOldName;//曾用名
    private EditText originalWork;//原系统登记所在单位或人员情况
    private EditText originalCharge;
    private EditText originalSentencePeriod;
    private EditText originalImprisonmentPlace;
    private TextView originalOutPrisonTime;
    private TextView isRecidivism;
    private EditText convergenceSituation;
    private TextView convergenceTime;
    private TextView isCrimeAgain;
    private EditText noPlacementReason;
    private EditText helpSituation;
    private Button submitBtn;
    private ImageView moreResident;
    /**
     * Grid ids read from the stored "cascadeBean" JSON in initData; they scope both the resident
     * search and the submitted record, and stay an empty list when nothing is stored.
     */
    List<Integer> gridIds = new ArrayList<>();
    BaseBean baseBean;
    /**
     * Taken from the first entry of the stored grid list; stays 0 when that list is empty.
     */
    int gridId;//网格id
    /**
     * Sex options built from the dictionary returned to getType. They feed the sex picker (type
     * 1), and submit uses them to turn the displayed label back into a code.
     */
    List<SelectBean> selectBeans = new ArrayList<>();
    List<SelectBean> residentList = new ArrayList<>();
    /**
     * slideDialog is the resident picker and is rebuilt on every search; slideDialog2 is the
     * picker for sex and the yes/no fields.
     */
    SlideDialogs slideDialog;
    SlideDialogs slideDialog2;
    /**
     * Latest resident search result; the resident picker's onAgree looks up the chosen row here to
     * fill the ID, phone and address fields.
     */
    ResidentBean residentBean = new ResidentBean();
    /**
     * Request body that lives for the whole screen; the picker callbacks set fields on it as
     * choices are made, and submit fills in the rest.
     */
    AddSentenceReleaseBean bean = new AddSentenceReleaseBean();
    String sex = "";
    /**
     * Yes/no options with ids 1 and 0; showDilog turns id 1 into "Y" and anything else into "N".
     */
    List<SelectBean> yesOrNo = new ArrayList<>();
    /**
     * Record being edited, read from the "bean" intent extra; null means the screen adds a new
     * record.
     */
    SentenceReleaseDetailBean.DataDTO dataDTO;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_sentence;
    }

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
        originalWork = findViewById(R.id.originalWork);
        originalCharge = findViewById(R.id.originalCharge);
        originalSentencePeriod = findViewById(R.id.originalSentencePeriod);
        originalImprisonmentPlace = findViewById(R.id.originalImprisonmentPlace);
        originalOutPrisonTime = findViewById(R.id.originalOutPrisonTime);
        isRecidivism = findViewById(R.id.isRecidivism);
        convergenceSituation = findViewById(R.id.convergenceSituation);
        convergenceTime = findViewById(R.id.convergenceTime);
        isCrimeAgain = findViewById(R.id.isCrimeAgain);
        noPlacementReason = findViewById(R.id.noPlacementReason);
        helpSituation = findViewById(R.id.helpSituation);
        submitBtn = findViewById(R.id.submit_btn);
        moreResident = findViewById(R.id.more_resident);
        moreResident.setOnClickListener(this);
        tvTitle.setText("刑满释放人员");
        ivBack.setOnClickListener(this);
        userSex.setOnClickListener(this);
        userBirthdy.setOnClickListener(this);
        originalOutPrisonTime.setOnClickListener(this);
        isRecidivism.setOnClickListener(this);
        convergenceTime.setOnClickListener(this);
        isCrimeAgain.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        // Both flags start as 否 on screen and "N" in the bean, so a record submitted without
        // touching these pickers sends "N".
        isRecidivism.setText("否");
        isCrimeAgain.setText("否");
        bean.setIsRecidivism("N");
        bean.setIsCrimeAgain("N");
        userId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only an ID of exactly 18 characters is parsed. A non-empty birth date or gender
                // from StringUtils overwrites the fields, so typing or pasting a full ID, or
                // picking a resident, fills them in.
                if (StringUtils.isNotEmpty(editable.toString())) {
                    if (editable.length() == 18) {
                        String date = StringUtils.getBirthDate(userId.getText().toString());
                        if (StringUtils.isNotEmpty(date)) {
                            userBirthdy.setText(date);
                        }
                        String sex = StringUtils.getGender(userId.getText().toString());
                        if (StringUtils.isNotEmpty(sex)) {
                            userSex.setText(sex);
                        }
                    }
                }
            }
        });
        userName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Fires on key release only, so one Enter press starts one search, not two. It
                // hides the keyboard and searches residents by the typed name within gridIds.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    //隐藏软键盘
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    mPresenter.getResident(userName.getText().toString(), gridIds);
                }
                // Returning false leaves the key event to the EditText's normal handling.
                return false;
            }
        });
        // Edit mode fills the form from the existing record. userSex gets the raw stored value
        // here, and getType later swaps it for the matching dictionary label.
        if (dataDTO != null) {
            userName.setText(dataDTO.getResidentName());
            userPhone.setText(dataDTO.getPhone());
            userSex.setText(dataDTO.getSex());
            userId.setText(dataDTO.getIdNumber());
            userBirthdy.setText(dataDTO.getBirthday());
            userOldName.setText(dataDTO.getPreviousName());
            liveAddress.setText(dataDTO.getLiveAddress());
            if (StringUtils.isNotEmpty(dataDTO.getOriginalWork())) {
                originalWork.setText(dataDTO.getOriginalWork());
            }
            originalCharge.setText(dataDTO.getOriginalCharge());
            originalSentencePeriod.setText(dataDTO.getOriginalSentencePeriod());
            originalOutPrisonTime.setText(dataDTO.getOriginalOutPrisonTime());
            originalImprisonmentPlace.setText(dataDTO.getOriginalImprisonmentPlace());
            if (StringUtils.isNotEmpty(dataDTO.getIsRecidivism())) {
                if (dataDTO.getIsRecidivism().equals("Y")) {
                    isRecidivism.setText("是");
                } else {
                    isRecidivism.setText("否");
                }
            }
            if (StringUtils.isNotEmpty(dataDTO.getConvergenceSituation())) {
                convergenceSituation.setText(dataDTO.getConvergenceSituation());
            }
            if (StringUtils.isNotEmpty(dataDTO.getConvergenceTime())) {
                convergenceTime.setText(dataDTO.getConvergenceTime());
            }
            if (StringUtils.isNotEmpty(dataDTO.getIsCrimeAgain())) {
                if (dataDTO.getIsCrimeAgain().equals("Y")) {
                    isCrimeAgain.setText("是");
                } else {
                    isCrimeAgain.setText("否");
                }
            }
            if (StringUtils.isNotEmpty(dataDTO.getNoPlacementReason())) {
                noPlacementReason.setText(dataDTO.getNoPlacementReason());
            }
            if (StringUtils.isNotEmpty(dataDTO.getHelpSituation())) {
                helpSituation.setText(dataDTO.getHelpSituation());
            }
            // A non-empty id is what routes submit to updateData instead of saveData. An empty
            // flag keeps the "N" default, matching the "否" label shown.
            bean.setId(dataDTO.getId());
            // Keeps the link to the existing resident, so an edit submitted without a new resident
            // pick still refers to the same person.
            bean.setResidentId(dataDTO.getResidentId());
            if (StringUtils.isNotEmpty(dataDTO.getIsRecidivism())) {
                bean.setIsRecidivism(dataDTO.getIsRecidivism());
            }
            if (StringUtils.isNotEmpty(dataDTO.getIsCrimeAgain())) {
                bean.setIsCrimeAgain(dataDTO.getIsCrimeAgain());
            }
            // The button reads 更新 in edit mode; getResult uses the same dataDTO check to choose
            // its success message.
            submitBtn.setText("更新");
        }
    }

    @Override
    protected AddSentenceReleaseContract.AddSentenceReleasePresenter createPresenter() {
        return new AddSentenceReleaseContract.AddSentenceReleasePresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Asynchronous request; the sex dictionary comes back through getType.
        mPresenter.getType();
        String baseStr = MMKVUtils.getString("baseBean");
        // Parses the stored login data; the grid list read next is taken from it.
        baseBean = gson.fromJson(baseStr, BaseBean.class);
        if (baseBean.getData().getInfo().getGridList().size() > 0) {
            gridId = baseBean.getData().getInfo().getGridList().get(0).getGridId();
        }
        String cascadeBeanStr = MMKVUtils.getString("cascadeBean");
        if (StringUtils.isNotEmpty(cascadeBeanStr)) {
            CascadeBean cascadeBean = gson.fromJson(cascadeBeanStr, CascadeBean.class);
            gridIds = cascadeBean.getGridIds();
        }
        dataDTO = (SentenceReleaseDetailBean.DataDTO) getIntent().getSerializableExtra("bean");
        yesOrNo.add(new SelectBean("是", 1));
        yesOrNo.add(new SelectBean("否", 0));
    }


    @Override
    public void getResult(BaseResponse baseResponse) {
        // Code 200 is success. Any other code shows the server message and keeps the form open so
        // the user can correct and resubmit.
        if (baseResponse.getCode() == 200) {
            if (dataDTO != null) {
                showMsg("更新成功");
            } else {
                showMsg("添加成功");
            }
            // Posts an update event so screens subscribed to EVENT_UPDATE_INFO can refresh before
            // this one closes.
            EventBus.getDefault().post(new EventUtil("update",CommonConstant.EVENT_UPDATE_INFO));
            finish();
        } else {
            showMsg(baseResponse.getMsg());
        }
    }

    @Override
    public void getType(TypeBean typeBean) {
        if (typeBean.getCode() == 200) {
            selectBeans.clear();
            for (TypeBean.DataBean bean : typeBean.getData()) {
                if (dataDTO != null) {
                    // When editing, the record's sex holds a dictionary value code, so the
                    // matching entry's label replaces the raw code shown by initView.
                    if (dataDTO.getSex() != null && dataDTO.getSex().equals(bean.getDictValue())) {
                        userSex.setText(bean.getDictLabel());
                    }
                }
                // The option id is the dictionary value parsed as an int; a value that isn't
                // numeric throws NumberFormatException here.
                selectBeans.add(new SelectBean(bean.getDictLabel(), Integer.parseInt(bean.getDictValue())));
            }
        }
    }

    @Override
    public void getResident(ResidentBean bean) {
        residentList.clear();
        residentBean = bean;
        for (ResidentBean.DataBean.RowsBean rowsBean : bean.getData().getRows()) {
            residentList.add(new SelectBean(rowsBean.getName(), rowsBean.getResidentId().intValue()));
        }
        // Closes any resident picker still open, so repeated searches don't stack dialogs on top
        // of each other.
        if (slideDialog != null && slideDialog.isShowing()) {
            slideDialog.dismiss();
        }
        userName.requestFocus();
        showResidentDilog(userName, residentList);
    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }

    /**
     * 居民选项
     */
    public void showResidentDilog(EditText editText, List<SelectBean> beanList) {
        // Builds a new picker over the given list each time it is called, replacing the reference
        // kept in slideDialog.
        slideDialog = new SlideDialogs(this, beanList, false, false);
        slideDialog.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean bTypeBean) {
                editText.setText(bTypeBean.getName());
                // Records the chosen resident's id and copies that resident's details into the
                // form. Setting the ID text triggers the TextWatcher, which fills birth date and
                // sex when the ID has 18 characters.
                bean.setResidentId(bTypeBean.getId());
                for (ResidentBean.DataBean.RowsBean rowsBean : residentBean.getData().getRows()) {
                    if (rowsBean.getResidentId().intValue() == bTypeBean.getId()){
                        userId.setText(rowsBean.getIdNumber());
                        userPhone.setText(rowsBean.getPhone());
                        liveAddress.setText(rowsBean.getLiveAddress());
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
     * 选项
     */
    public void showDilog(TextView editText, List<SelectBean> beanList, int type) {
        // type selects which bean field the choice updates: 1 for sex, 2 for recidivism, 3 for
        // crime again.
        slideDialog2 = new SlideDialogs(this, beanList, false, false);
        slideDialog2.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean bTypeBean) {
                editText.setText(bTypeBean.getName());
                if (type == 1) {
                    // Sex is sent as the option id in text form, so an option with id 1 becomes
                    // "1".
                    bean.setSex(String.valueOf(bTypeBean.getId()));
                } else if (type == 2) {
                    if (bTypeBean.getId() == 1) {
                        bean.setIsRecidivism("Y");
                    } else {
                        bean.setIsRecidivism("N");
                    }
                } else if (type == 3) {
                    if (bTypeBean.getId() == 1) {
                        bean.setIsCrimeAgain("Y");
                    } else {
                        bean.setIsCrimeAgain("N");
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
        slideDialog2.show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.more_resident) {
            // Same search as pressing Enter in the name field, using the current name text.
            mPresenter.getResident(userName.getText().toString(), gridIds);
        } else if (id == R.id.user_sex) {
            showDilog(userSex, selectBeans, 1);
        } else if (id == R.id.originalOutPrisonTime) {
            // Date picker writing into the field in yyyy-MM-dd form; the text it sets is what
            // submit later copies into the bean.
            DialogUtils.getTimePicker(originalOutPrisonTime, context, "yyyy-MM-dd", new boolean[]{true, true, true, false, false, false});
        } else if (id == R.id.isRecidivism) {
            showDilog(isRecidivism, yesOrNo, 2);
        } else if (id == R.id.convergenceTime) {
            DialogUtils.getTimePicker(convergenceTime, context, "yyyy-MM-dd", new boolean[]{true, true, true, false, false, false});
        } else if (id == R.id.isCrimeAgain) {
            showDilog(isCrimeAgain, yesOrNo, 3);
        } else if (id == R.id.user_birthdy) {
            DialogUtils.getTimePicker(userBirthdy, context, "yyyy-MM-dd", new boolean[]{true, true, true, false, false, false});
        } else if (id == R.id.submit_btn) {
            // Checks run in order, and the first failure shows its message and stops the submit.
            // Former name, original work, convergence details, placement reason and help situation
            // are not checked and may be sent empty.
            if (StringUtils.isEmpty(userName.getText().toString())) {
                showMsg("请输入姓名!");
                return;
            }
            if (StringUtils.isEmpty(userId.getText().toString())) {
                showMsg("请输入身份证号!");
                return;
            }
            // Only the length is checked here; a wrong 18-character ID passes.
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
            // The phone number is checked by length only: any 11 characters pass.
            if (userPhone.getText().toString().length() != 11) {
                showMsg("请输入正确的联系电话!");
                return;
            }
            if (StringUtils.isEmpty(originalCharge.getText().toString())) {
                showMsg("请输入原罪名！");
                return;
            }
            if (StringUtils.isEmpty(originalSentencePeriod.getText().toString())) {
                showMsg("请输入原判刑期！");
                return;
            }
            if (StringUtils.isEmpty(originalImprisonmentPlace.getText().toString())) {
                showMsg("请输入服刑（劳教）场所");
                return;
            }
            if (StringUtils.isEmpty(originalOutPrisonTime.getText().toString())) {
                showMsg("请选择出监所时间");
                return;
            }
            bean.setResidentName(userName.getText().toString());
            bean.setPhone(userPhone.getText().toString());
            bean.setIdNumber(userId.getText().toString());
            bean.setBirthday(userBirthdy.getText().toString());
            bean.setPreviousName(userOldName.getText().toString());
            bean.setLiveAddress(liveAddress.getText().toString());
            bean.setOriginalWork(originalWork.getText().toString());
            bean.setOriginalCharge(originalCharge.getText().toString());
            bean.setOriginalSentencePeriod(originalSentencePeriod.getText().toString());
            bean.setOriginalImprisonmentPlace(originalImprisonmentPlace.getText().toString());
            bean.setOriginalOutPrisonTime(originalOutPrisonTime.getText().toString());
            bean.setConvergenceSituation(convergenceSituation.getText().toString());
            bean.setConvergenceTime(convergenceTime.getText().toString());
            bean.setNoPlacementReason(noPlacementReason.getText().toString());
            bean.setHelpSituation(helpSituation.getText().toString());
            // Turns the displayed sex label back into a code. When no option name matches (for
            // example, when getType has not returned yet), the bean keeps whatever the sex picker
            // set earlier, if anything.
            for (SelectBean selectBean : selectBeans) {
                if (userSex.getText().equals(selectBean.getName())) {
                    bean.setSex(String.valueOf(selectBean.getId()));
                }
            }
            bean.setGridId(gridId);
            bean.setGridIds(gridIds);
            // A non-empty id, copied from dataDTO in edit mode, sends the bean to updateData. A
            // new record has no id and goes to saveData; both results come back through getResult.
            if (StringUtils.isNotEmpty(bean.getId())) {
                mPresenter.updateData(bean);
            } else {

                mPresenter.saveData(bean);
            }

        }

    }
}
