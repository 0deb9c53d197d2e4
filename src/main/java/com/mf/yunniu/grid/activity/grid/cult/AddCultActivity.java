/*
 * A form screen for entering a new record about a person in a religious group (邪教人员), or for
 * updating one that is passed in. initData reads the user's grid data from MMKV, asks the
 * presenter for the sex dictionary, and takes any record to edit from the intent extra "bean".
 * initView binds the views and fills them from that record when dataDTO is already set. Resident
 * search results and dictionary results come back through getResident and getType and fill picker
 * dialogs. On submit the fields are checked, copied into one shared AddCultBean and sent to
 * updateData or saveData, and getResult reports the outcome.
 */
package com.mf.yunniu.grid.activity.grid.cult;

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
import com.mf.yunniu.grid.bean.grid.cult.AddCultBean;
import com.mf.yunniu.grid.bean.grid.cult.CultDetailBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.cult.AddCultContract;
import com.mf.yunniu.utils.DialogUtils;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.SlideDialogs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 邪教人员   录入/更新页面
 */
public class AddCultActivity extends MvpActivity<AddCultContract.AddCultPresenter> implements AddCultContract.IAddCultView, View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle;
    private EditText userName;
    private EditText userId;
    private EditText liveAddress;
    private TextView userSex;
    private TextView userBirthdy;
    private EditText userPhone;
    private EditText userOldName;
    private EditText userOldWorkUnit;
    private EditText userUnitPhone;
    private EditText unitLiaisonOfficer;
    private EditText userDenomination;
    private EditText userWork;
    private EditText userEducation;
    private EditText concernExtent;
    private EditText educationResult;
    private EditText condition;
    private EditText personDestination;
    private EditText visitCycle;
    private TextView nextVisitTime;
    private Button submitBtn;
    private ImageView moreResident;

    /**
     * Grid ids from the cached cascadeBean. They go with every resident search and every
     * submission, and stay an empty list when nothing is cached.
     */
    List<Integer> gridIds = new ArrayList<>();
    /**
     * Sex options built by getType, each pairing a dictionary label with its numeric value. The
     * submit loop and the sex picker both read from here.
     */
    List<SelectBean> selectBeans = new ArrayList<>();
    /**
     * Names and residentIds from the latest resident search, rebuilt on every getResident call for
     * the resident picker.
     */
    List<SelectBean> residentList = new ArrayList<>();
    BaseBean baseBean;
    /**
     * Id of the first grid in the user's grid list. It stays 0 when that list is empty.
     */
    int gridId;
    /**
     * The latest search response, kept so a picked name can be matched back to its full row of ID
     * number, phone and address.
     */
    ResidentBean residentBean = new ResidentBean();

    /**
     * slideDialog shows resident search results and slideDialog2 shows sex options. Each is
     * recreated every time it opens.
     */
    SlideDialogs slideDialog, slideDialog2;
    /**
     * One request body for the whole screen. The dialogs write residentId and sex into it when a
     * choice is made, prefill writes id and residentId, and submit fills the rest.
     */
    AddCultBean bean = new AddCultBean();

    String sex = "";
    /**
     * Set just before each request so getResult can pick the update or the add success message.
     */
    boolean updateStatus = false;

    /**
     * The record being edited, or null when adding a new one. It is assigned in initData.
     */
    CultDetailBean.DataDTO dataDTO;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_heresy;
    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        userName = findViewById(R.id.user_name);
        userId = findViewById(R.id.user_id);
        liveAddress = findViewById(R.id.live_address);
        userSex = findViewById(R.id.user_sex);
        userBirthdy = findViewById(R.id.user_birthdy);
        userPhone = findViewById(R.id.user_phone);
        userOldName = findViewById(R.id.user_old_name);
        userOldWorkUnit = findViewById(R.id.user_old_work_unit);
        userUnitPhone = findViewById(R.id.user_unit_phone);
        unitLiaisonOfficer = findViewById(R.id.unit_liaison_officer);
        userDenomination = findViewById(R.id.user_denomination);
        userWork = findViewById(R.id.user_work);
        userEducation = findViewById(R.id.user_education);
        concernExtent = findViewById(R.id.concern_extent);
        educationResult = findViewById(R.id.education_result);
        condition = findViewById(R.id.condition);
        personDestination = findViewById(R.id.person_destination);
        visitCycle = findViewById(R.id.visit_cycle);
        nextVisitTime = findViewById(R.id.next_visit_time);
        submitBtn = findViewById(R.id.submit_btn);
        moreResident = findViewById(R.id.more_resident);

        moreResident.setOnClickListener(this);

        tvTitle.setText("邪教人员");

        ivBack.setOnClickListener(this);
        userSex.setOnClickListener(this);
        nextVisitTime.setOnClickListener(this);
        userBirthdy.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        // Once the ID number reaches exactly 18 characters, the birth date and sex derived from it
        // replace the shown values, but only when StringUtils returns non-empty text. Any other
        // length leaves both fields untouched.
        userId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isNotEmpty(s.toString())) {
                    if (s.length() == 18) {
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

            }
        });

        // Pressing Enter in the name field hides the keyboard and searches residents by the typed
        // name within gridIds. Results arrive later in getResident. The method returns false on
        // every path, so the key event is not consumed.
        userName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    //搜索
                    mPresenter.getResident(userName.getText().toString(), gridIds);
                    return false;
                }
                return false;
            }
        });

        // Prefill for edit mode. Setting userId fires the watcher above, which may replace the sex
        // just set from the record. The birthday line after it sets the stored birthday again.
        if (dataDTO != null) {

            userName.setText(dataDTO.getResidentName());
            userPhone.setText(dataDTO.getPhone());
            userSex.setText(dataDTO.getSex());
            userId.setText(dataDTO.getIdNumber());
            userBirthdy.setText(dataDTO.getBirthday());

            userOldName.setText(dataDTO.getPreviousName());
            liveAddress.setText(dataDTO.getLiveAddress());
            userOldWorkUnit.setText(dataDTO.getOriginalWork());
            userUnitPhone.setText(dataDTO.getWorkPhone());

            unitLiaisonOfficer.setText(dataDTO.getWorkLiaison());
            userDenomination.setText(dataDTO.getDenomination());
            userWork.setText(dataDTO.getDenominationPosition());
            userEducation.setText(dataDTO.getTransformationSituation());
            concernExtent.setText(dataDTO.getConcernDegree());

            educationResult.setText(dataDTO.getTransformationResult());
            condition.setText(dataDTO.getRealisticPerformance());
            personDestination.setText(dataDTO.getPersonnelDestination());
            visitCycle.setText(dataDTO.getVisitPeriod());
            nextVisitTime.setText(dataDTO.getNextVisitTime());

            // Copying id makes submit take the update path. Copying residentId keeps the link to
            // the resident unless another name is picked in the resident dialog.
            bean.setId(dataDTO.getId());
            bean.setResidentId(dataDTO.getResidentId());

            submitBtn.setText("更新");

        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.more_resident) {
            mPresenter.getResident(userName.getText().toString(), gridIds);
        } else if (id == R.id.user_sex) {
            showDilog(userSex, selectBeans);
        } else if (id == R.id.next_visit_time) {
            // Both date fields use the same picker with a date-only format. The flag array turns
            // on only the first three of its six entries.
            DialogUtils.getTimePicker(nextVisitTime, context, "yyyy-MM-dd", new boolean[]{true, true, true, false, false, false});
        } else if (id == R.id.user_birthdy) {
            DialogUtils.getTimePicker(userBirthdy, context, "yyyy-MM-dd", new boolean[]{true, true, true, false, false, false});
        } else if (id == R.id.submit_btn) {
            //校验参数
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

            if (StringUtils.isEmpty(userDenomination.getText().toString())) {
                showMsg("请输入参加的教派!");
                return;
            }

            // Optional fields are copied as they are, so an empty field is sent as an empty
            // string.
            bean.setResidentName(userName.getText().toString());
            bean.setPhone(userPhone.getText().toString());
            bean.setIdNumber(userId.getText().toString());
            bean.setBirthday(userBirthdy.getText().toString());
            bean.setPreviousName(userOldName.getText().toString());

            bean.setLiveAddress(liveAddress.getText().toString());
            bean.setOriginalWork(userOldWorkUnit.getText().toString());
            bean.setWorkPhone(userUnitPhone.getText().toString());
            bean.setWorkLiaison(unitLiaisonOfficer.getText().toString());
            bean.setDenomination(userDenomination.getText().toString());

            bean.setDenominationPosition(userWork.getText().toString());
            bean.setTransformationSituation(userEducation.getText().toString());
            bean.setConcernDegree(concernExtent.getText().toString());
            bean.setTransformationResult(educationResult.getText().toString());
            bean.setRealisticPerformance(condition.getText().toString());
            bean.setPersonnelDestination(personDestination.getText().toString());

            bean.setVisitPeriod(visitCycle.getText().toString());
            bean.setNextVisitTime(nextVisitTime.getText().toString());

            // Converts the shown sex label back to its dictionary value by matching names. If
            // nothing matches, for example because the dictionary has not loaded, bean keeps
            // whatever sex the picker stored earlier.
            for (SelectBean sex : selectBeans) {
                if (userSex.getText().equals(sex.getName())) {
                    bean.setSex(String.valueOf(sex.getId()));
                }
            }

            bean.setGridId(gridId);
            bean.setGridIds(gridIds);
            // A non-empty id, which is present only after prefill from an existing record, sends
            // an update. Otherwise a new record is saved.
            if (StringUtils.isNotEmpty(bean.getId())) {
                updateStatus = true;
                mPresenter.updateData(bean);
            }else {
                updateStatus = false;
                mPresenter.saveData(bean);
            }
        }
    }

    @Override
    protected AddCultContract.AddCultPresenter createPresenter() {
        return new AddCultContract.AddCultPresenter();
    }

    /**
     * The sex dictionary request is sent first, and its reply may arrive after initView has run.
     * The "baseBean" entry is read without a presence check, while "cascadeBean" is optional.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenter.getType();

        String baseStr = MMKVUtils.getString("baseBean");
        baseBean = gson.fromJson(baseStr, BaseBean.class);
        if (baseBean.getData().getInfo().getGridList().size() > 0) {
            gridId = baseBean.getData().getInfo().getGridList().get(0).getGridId();
        }
        String cascadeBeanStr = MMKVUtils.getString("cascadeBean");
        if (StringUtils.isNotEmpty(cascadeBeanStr)) {
            CascadeBean cascadeBean = gson.fromJson(cascadeBeanStr, CascadeBean.class);
            gridIds = cascadeBean.getGridIds();
        }

        // A record passed under "bean" switches the screen into edit mode. It must be set before
        // initView for the form to be prefilled.
        dataDTO = (CultDetailBean.DataDTO) getIntent().getSerializableExtra("bean");

    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }

    /**
     * A code of 200 shows the success message that matches updateStatus, posts an update event on
     * EventBus for any subscriber of EVENT_UPDATE_INFO, and closes the screen. Any other code
     * shows the server's message and keeps the form open.
     */
    @Override
    public void getResult(BaseResponse baseResponse) {
        if (baseResponse.getCode() == 200) {
            if (updateStatus) {
                showMsg("更新成功");
            } else {
                showMsg("添加成功");
            }

            EventBus.getDefault().post(new EventUtil("update", CommonConstant.EVENT_UPDATE_INFO));
            finish();
        } else {
            showMsg(baseResponse.getMsg());
        }
    }

    /**
     * Rebuilds the sex options from the dictionary. An entry with value "1" and label L becomes
     * SelectBean(L, 1). Integer.parseInt requires numeric values and throws otherwise. In edit
     * mode the entry whose value equals the stored sex sets the shown label, which replaces the
     * raw value written during prefill.
     */
    @Override
    public void getType(TypeBean typeBean) {
        if (typeBean.getCode() == 200) {
            selectBeans.clear();
            for (TypeBean.DataBean typeBeanData : typeBean.getData()) {
                if (dataDTO != null) {
                    if (dataDTO.getSex() != null && dataDTO.getSex().equals(typeBeanData.getDictValue())) {
                        userSex.setText(typeBeanData.getDictLabel());
                    }
                }
                SelectBean bean = new SelectBean(typeBeanData.getDictLabel(), Integer.parseInt(typeBeanData.getDictValue()));
                selectBeans.add(bean);
            }
        }
    }

    /**
     * Replaces the picker list with the new results and keeps the whole response for lookups. It
     * closes any resident dialog still open so only one is ever shown, then opens a fresh one
     * anchored on the name field.
     */
    @Override
    public void getResident(ResidentBean residentBean_) {
        residentList.clear();
        residentBean = residentBean_;
        for (ResidentBean.DataBean.RowsBean data : residentBean_.getData().getRows()) {
            SelectBean selectBean = new SelectBean(data.getName(), data.getResidentId());
            residentList.add(selectBean);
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
     * Picking a name stores its residentId in bean, then copies ID number, phone and address from
     * the row with the same residentId in the last response. Setting the ID also runs the
     * 18-character watcher, which updates birthday and sex.
     */
    public void showResidentDilog(EditText editText, List<SelectBean> list) {
        slideDialog = new SlideDialogs(this, list, false, false);
        slideDialog.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean selectBean) {
                editText.setText(selectBean.getName());
                bean.setResidentId(selectBean.getId());
                for (ResidentBean.DataBean.RowsBean data : residentBean.getData().getRows()) {
                    if (data.getResidentId() == selectBean.getId()) {
                        userId.setText(data.getIdNumber());
                        userPhone.setText(data.getPhone());
                        liveAddress.setText(data.getLiveAddress());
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
     * Shows the sex options. A choice sets the label and immediately stores the numeric value in
     * bean as a string, so the value is still set even if the submit loop finds no match.
     */
    public void showDilog(TextView editText, List<SelectBean> list) {
        slideDialog2 = new SlideDialogs(this, list, false, false);
        slideDialog2.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean selectBean) {
                editText.setText(selectBean.getName());
                bean.setSex(String.valueOf(selectBean.getId()));
            }

            @Override
            public void onCancel() {

            }
        });
        slideDialog2.show();
    }
}
