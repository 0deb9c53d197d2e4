/*
 * Form screen that creates a new drug-addict record or, when a detail object arrives in the intent
 * extra "bean", edits an existing one. initData loads the stored login data and grid ids and asks
 * the presenter for dictionary data; the dictionary callbacks fill the option lists and, in edit
 * mode, swap stored dictionary values for their labels. Typing or picking a resident fills
 * identity fields, an 18-character ID number also fills birth date and sex, and the pickers store
 * the chosen option id in the shared AddDrugAddictsBean. On submit the fields are validated in
 * order, copied into that bean and sent through updateData or saveData, and getResult reports the
 * outcome, posts a refresh event and closes the screen.
 */
package com.mf.yunniu.grid.activity.grid.drug_addicts;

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
import com.mf.yunniu.grid.bean.grid.drug_addicts.AddDrugAddictsBean;
import com.mf.yunniu.grid.bean.grid.drug_addicts.DrugAddictsDetailBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.drug_addicts.AddDrugAddictsContract;
import com.mf.yunniu.utils.DialogUtils;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.SlideDialogs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddDrugAddictsActivity extends MvpActivity<AddDrugAddictsContract.AddDrugAddictsPresenter> implements AddDrugAddictsContract.IAddDrugAddictsView, View.OnClickListener {

    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView userSex, userBirthdy, concernDegree, firstDiscoveryTime, crimeHistory,controlSituation;
    private EditText live_address, userName, userId, userPhone, userOldName,addictsStatus,addictsReason,crimeSituation,helperName,helperSituation,helperPhone,controlName,controlPhone;
    private Button submitBtn;
    private ImageView moreResident;

    /**
     * Grid ids used to scope resident searches and sent with the record; stays empty unless a
     * cascade selection is stored under "cascadeBean".
     */
    List<Integer> gridIds = new ArrayList<>();

    /**
     * Sex options built in getType, each pairing a label with its numeric dictionary value; submit
     * maps the shown sex label back to that value through this list.
     */
    List<SelectBean> selectBeans = new ArrayList<>();
    /**
     * Option lists for the concern degree, crime history and control situation pickers, each
     * rebuilt by its dictionary callback; until that callback arrives with code 200 the list is
     * empty, so its picker has nothing to show.
     */
    List<SelectBean> concernDegreeList = new ArrayList<>();
    List<SelectBean> crimeHistoryList = new ArrayList<>();
    List<SelectBean> controlSituationList = new ArrayList<>();
    /**
     * Name and resident-id pairs from the latest resident search, shown by showResidentDilog.
     */
    List<SelectBean> residentList = new ArrayList<>();

    /**
     * slideDialog holds the resident picker so a new search result can dismiss one still open;
     * slideDialog2 holds the most recent option picker.
     */
    SlideDialogs slideDialog, slideDialog2;
    /**
     * Last resident search result, kept so a picked resident id can be looked up again to copy ID
     * number, phone and address.
     */
    ResidentBean residentBean = new ResidentBean();
    /**
     * Request body shared by the pickers, the edit-mode prefill and submit; picker choices are
     * written into it at once, text fields only at submit.
     */
    AddDrugAddictsBean bean = new AddDrugAddictsBean();

    String sex ="";
    /**
     * First grid of the logged-in user's grid list, or 0 when that list is empty.
     */
    int gridId;

    BaseBean baseBean;
    /**
     * Record being edited; null means add mode, which also decides the success message and the
     * button label.
     */
    DrugAddictsDetailBean.DataDTO dataDTO;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_drug_addicts;
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);

        tvTitle = findViewById(R.id.tv_title);
        userName = findViewById(R.id.user_name);
        userId = findViewById(R.id.user_id);
        live_address = findViewById(R.id.live_address);

        userSex = findViewById(R.id.user_sex);
        userBirthdy = findViewById(R.id.user_birthdy);
        userPhone = findViewById(R.id.user_phone);
        userOldName = findViewById(R.id.user_old_name);

        concernDegree = findViewById(R.id.concernDegree);
        firstDiscoveryTime = findViewById(R.id.firstDiscoveryTime);
        addictsStatus = findViewById(R.id.addictsStatus);
        addictsReason = findViewById(R.id.addictsReason);
        crimeHistory  = findViewById(R.id.crimeHistory);
        crimeSituation = findViewById(R.id.crimeSituation);
        helperName = findViewById(R.id.helperName);
        helperSituation = findViewById(R.id.helperSituation);
        helperPhone = findViewById(R.id.helperPhone);
        controlSituation = findViewById(R.id.controlSituation);
        controlName = findViewById(R.id.controlName);
        controlPhone = findViewById(R.id.controlPhone);



        submitBtn = findViewById(R.id.submit_btn);
        moreResident = findViewById(R.id.more_resident);
        moreResident.setOnClickListener(this);


        tvTitle.setText("吸毒人员");
        ivBack.setOnClickListener(this);
        userSex.setOnClickListener(this);
        firstDiscoveryTime.setOnClickListener(this);
        userBirthdy.setOnClickListener(this);
        concernDegree.setOnClickListener(this);
        crimeHistory.setOnClickListener(this);
        controlSituation.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        // New records default to no crime history, label and stored value together, so submit
        // sends "0" unless the picker changes it.
        crimeHistory.setText("否");
        bean.setCrimeHistory("0");



        // Once the ID number is exactly 18 characters long, birth date and sex are derived from
        // it; if StringUtils cannot derive a date or gender, that field keeps its current text.
        // Any other length changes nothing.
        userId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isNotEmpty(s.toString()) && s.length() == 18) {
                    String date = StringUtils.getBirthDate(userId.getText().toString());
                    if (StringUtils.isNotEmpty(date)) {
                        userBirthdy.setText(date);
                    }

                    String gender = StringUtils.getGender(userId.getText().toString());
                    if (StringUtils.isNotEmpty(gender)) {
                        userSex.setText(gender);
                    }

                }
            }
        });

        userName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Enter runs a resident search by the typed name; acting only on ACTION_UP keeps
                // the key-down event from triggering a second search, and returning false leaves
                // the key event to default handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); // 隐藏键盘
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                        mPresenter.getResident(userName.getText().toString(), gridIds);
                    }
                }

                return false;
            }
        });


        // Edit-mode prefill, which only happens if initData has already set dataDTO. Sex and
        // concern degree are shown as stored at first; the dictionary callbacks later replace them
        // with labels when a dictionary value matches. Optional text fields are written only when
        // they hold text.
        if (dataDTO != null) {
            userName.setText(dataDTO.getResidentName());
            userPhone.setText(dataDTO.getPhone());
            userSex.setText(dataDTO.getSex());
            userId.setText(dataDTO.getIdNumber());
            userBirthdy.setText(dataDTO.getBirthday());
            userOldName.setText(dataDTO.getPreviousName());

            live_address.setText(dataDTO.getLiveAddress());
            concernDegree.setText(dataDTO.getConcernDegree());



            if(StringUtils.isNotEmpty(dataDTO.getFirstDiscoveryTime())) {
                firstDiscoveryTime.setText(dataDTO.getFirstDiscoveryTime());
            }
            if(StringUtils.isNotEmpty(dataDTO.getAddictsStatus())) {
                addictsStatus.setText(dataDTO.getAddictsStatus());
            }

            if(StringUtils.isNotEmpty(dataDTO.getAddictsReason())) {
                addictsReason.setText(dataDTO.getAddictsReason());
            }

            if(StringUtils.isNotEmpty(dataDTO.getCrimeSituation())) {
                crimeSituation.setText(dataDTO.getCrimeSituation());
            }

            if(StringUtils.isNotEmpty(dataDTO.getHelperName())) {
                helperName.setText(dataDTO.getHelperName());
            }

            if(StringUtils.isNotEmpty(dataDTO.getHelperPhone())) {
                helperPhone.setText(dataDTO.getHelperPhone());
            }

            if(StringUtils.isNotEmpty(dataDTO.getHelperSituation())) {
                helperSituation.setText(dataDTO.getHelperSituation());
            }

            if(StringUtils.isNotEmpty(dataDTO.getControlName())) {
                controlName.setText(dataDTO.getControlName());
            }

            if(StringUtils.isNotEmpty(dataDTO.getControlPhone())) {
                controlPhone.setText(dataDTO.getControlPhone());
            }




            // Copying the id into the bean is what makes submit call updateData instead of
            // saveData; residentId and crime history carry over so they are sent even if no picker
            // is touched.
            bean.setId(dataDTO.getId());
            bean.setResidentId(dataDTO.getResidentId());
            bean.setCrimeHistory(dataDTO.getCrimeHistory());

            submitBtn.setText("更新");
        }
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.more_resident) {
            // Searches residents by the current name text, the same search the Enter key triggers
            // in the name field.
            mPresenter.getResident(userName.getText().toString(), gridIds);

        } else if (view.getId() == R.id.user_sex) {
            // The number passed to showDilog picks which bean field receives the chosen option id:
            // 1 sex, 2 concern degree, 3 crime history, 4 control situation.
            showDilog(userSex, selectBeans, 1);
        } else if (view.getId() == R.id.concernDegree) {
            showDilog(concernDegree, concernDegreeList, 2);
        } else if (view.getId() == R.id.crimeHistory) {
            showDilog(crimeHistory, crimeHistoryList, 3);
        } else if (view.getId() == R.id.controlSituation) {
            showDilog(controlSituation, controlSituationList, 4);
        } else if (view.getId() == R.id.firstDiscoveryTime) {
            DialogUtils.getTimePicker(firstDiscoveryTime, context, "yyyy-MM-dd", new boolean[]{true, true, true, false, false, false});
        }
        else if (view.getId() == R.id.user_birthdy) {
            DialogUtils.getTimePicker(userBirthdy, context, "yyyy-MM-dd", new boolean[]{true, true, true, false, false, false});
        }else if (view.getId() == R.id.submit_btn) {
            // Checks run in a fixed order and the first failure shows its message and stops; e.g.
            // an 18-character ID with a 10-digit phone passes the ID checks and stops at the
            // phone-length check. ID and phone are checked by length only, not by their
            // characters.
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
            if (StringUtils.isEmpty(live_address.getText().toString())) {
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

            if (StringUtils.isEmpty(concernDegree.getText().toString())) {
                showMsg("请选择关注程度");
                return;
            }

            // A resident id of 0 or null is sent as null, so a record typed by hand without
            // picking a resident carries no resident link.
            if(bean.getResidentId()==null || bean.getResidentId() == 0) {
                bean.setResidentId(null);
            }
            // Every text field is copied here, empty ones as empty strings, so edits made after
            // any picker choice are still captured.
            bean.setResidentName(userName.getText().toString());
            bean.setPhone(userPhone.getText().toString());
            bean.setIdNumber(userId.getText().toString());
            bean.setBirthday(userBirthdy.getText().toString());
            bean.setPreviousName(userOldName.getText().toString());
            bean.setLiveAddress(live_address.getText().toString());
            bean.setFirstDiscoveryTime(firstDiscoveryTime.getText().toString());
            bean.setAddictsStatus(addictsStatus.getText().toString());
            bean.setAddictsReason(addictsReason.getText().toString());
            bean.setCrimeSituation(crimeSituation.getText().toString());
            bean.setHelperName(helperName.getText().toString());
            bean.setHelperPhone(helperPhone.getText().toString());
            bean.setHelperSituation(helperSituation.getText().toString());
            bean.setControlName(controlName.getText().toString());
            bean.setControlPhone(controlPhone.getText().toString());


            // Maps the sex label back to its dictionary value, which covers a sex filled from the
            // ID number or from edit data rather than the picker; with no matching label the bean
            // keeps whatever sex it already held.
            for (SelectBean selectBean : selectBeans) {
                if(userSex.getText().equals(selectBean.getName())) {
                    bean.setSex(String.valueOf(selectBean.getId()));
                }
            }

            bean.setGridId(gridId);
            bean.setGridIds(gridIds);



            // A non-empty record id, set only by the edit-mode prefill, selects update; otherwise
            // a new record is saved.
            if(StringUtils.isNotEmpty(bean.getId())) {
                mPresenter.updateData(bean);

            } else {
                mPresenter.saveData(bean);
            }

        }
    }

    @Override
    protected AddDrugAddictsContract.AddDrugAddictsPresenter createPresenter() {
        return new AddDrugAddictsContract.AddDrugAddictsPresenter();
    }

    @Override
    public void initData(Bundle bundle) {
        // Asks the presenter for dictionary data; the option lists fill as the view callbacks
        // below deliver it.
        mPresenter.getType();

        String baseBeanString = MMKVUtils.getString("baseBean");
        // The stored login data is used without a null check, so it must be present and carry a
        // grid list; the first grid becomes gridId.
        baseBean = gson.fromJson(baseBeanString,BaseBean.class);
        if(baseBean.getData().getInfo().getGridList().size() > 0) {
            gridId = baseBean.getData().getInfo().getGridList().get(0).getGridId();
        }

        String cascadeBeanString = MMKVUtils.getString("cascadeBean");
        if (StringUtils.isNotEmpty(cascadeBeanString)) {
            CascadeBean cascadeBean = gson.fromJson(cascadeBeanString, CascadeBean.class);
            // A stored cascade selection replaces the empty default grid id list.
            gridIds = cascadeBean.getGridIds();
        }

        // The serialized detail object passed as "bean"; when it is absent the screen stays in add
        // mode.
        dataDTO = (DrugAddictsDetailBean.DataDTO) getIntent().getSerializableExtra("bean");


    }

    @Override
    public void getResult(BaseResponse baseResponse) {
        // Code 200 is success: the message depends on add or edit mode, an EVENT_UPDATE_INFO event
        // is posted on EventBus for its subscribers, then the form closes. Any other code shows
        // the server message and keeps the form open with its input.
        if (baseResponse.getCode() == 200) {

            if(dataDTO != null) {
                showMsg("更新成功！");
            } else {
                showMsg("添加成功");
            }
            EventBus.getDefault().post(new EventUtil("update", CommonConstant.EVENT_UPDATE_INFO));

            finish();

        } else {
            showMsg(baseResponse.getMsg());
        }
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    public void getType(TypeBean bean) {
        if (bean.getCode() == 200) {
            // Each dictionary value must be a numeric string because Integer.parseInt turns it
            // into the option id; in edit mode the stored sex value is compared with it to show
            // the matching label.
            selectBeans.clear();
            for (TypeBean.DataBean dictItem : bean.getData()) {
                if (dataDTO != null) {
                    if(dataDTO.getSex() != null &&  dataDTO.getSex().equals(dictItem.getDictValue())) {
                        userSex.setText(dictItem.getDictLabel());
                    }
                }

                selectBeans.add(new SelectBean(dictItem.getDictLabel(), Integer.parseInt(dictItem.getDictValue())));
            }
        }
    }

    @Override
    public void getResident(ResidentBean bean) {
        // Old results are cleared and replaced, and the full response is kept for the lookup in
        // showResidentDilog; a resident picker that is still open is closed so only one is shown.
        residentList.clear();
        this.residentBean = bean;

        for (ResidentBean.DataBean.RowsBean province : bean.getData().getRows()) {
            residentList.add(new SelectBean(province.getName(), province.getResidentId()));
        }

        if (slideDialog != null) {
            if (slideDialog.isShowing()) {
                slideDialog.dismiss();
            }
        }
        userName.requestFocus();
        showResidentDilog(userName, residentList);
    }

    @Override
    public void getConcernDegree(TypeBean bean) {
        // Same pattern as getType: rebuild the list and, in edit mode, turn the stored value into
        // its label, e.g. a stored "2" shows the label of the entry whose dictionary value is "2".
        if (bean.getCode() == 200) {
            concernDegreeList.clear();
            for (TypeBean.DataBean dictItem : bean.getData()) {


                if (dataDTO != null) {
                    if(dataDTO.getConcernDegree() != null &&  dataDTO.getConcernDegree().equals(dictItem.getDictValue())) {
                        concernDegree.setText(dictItem.getDictLabel());
                    }
                }
                concernDegreeList.add(new SelectBean(dictItem.getDictLabel(), Integer.parseInt(dictItem.getDictValue())));
            }
            
        }
    }

    @Override
    public void getCrimeHistory(TypeBean bean) {
        // In edit mode this replaces the default "否" label with the label for the stored crime
        // history value.
        if (bean.getCode() == 200) {
            crimeHistoryList.clear();
            for (TypeBean.DataBean dictItem : bean.getData()) {
                if (dataDTO != null) {
                    if(dataDTO.getCrimeHistory() != null &&  dataDTO.getCrimeHistory().equals(dictItem.getDictValue())) {
                        crimeHistory.setText(dictItem.getDictLabel());
                    }
                }
                crimeHistoryList.add(new SelectBean(dictItem.getDictLabel(), Integer.parseInt(dictItem.getDictValue())));
            }

        }
    }

    /**
     * Fills the control situation options; in edit mode the label for the stored control situation
     * is shown.
     */
    @Override
    public void getControlName(TypeBean bean) {
        if (bean.getCode() == 200) {
            controlSituationList.clear();
            for (TypeBean.DataBean dictItem : bean.getData()) {
                if (dataDTO != null) {
                    if(dataDTO.getControlSituation() != null &&  dataDTO.getControlSituation().equals(dictItem.getDictValue())) {
                        controlSituation.setText(dictItem.getDictLabel());
                    }
                }
                controlSituationList.add(new SelectBean(dictItem.getDictLabel(), Integer.parseInt(dictItem.getDictValue())));
            }

        }
    }


    /**
     * Shows search results as a picker; choosing one sets the name and resident id, then copies ID
     * number, phone and address from the row of residentBean with that id. Setting an 18-character
     * ID number here also triggers the ID watcher, which fills birth date and sex.
     */
    public void showResidentDilog(EditText residentName, List<SelectBean> list) {
        slideDialog = new SlideDialogs(this, list, false, false);
        slideDialog.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean item) {
                residentName.setText(item.getName());
                bean.setResidentId(item.getId());

                for (ResidentBean.DataBean.RowsBean rowsBean : residentBean.getData().getRows()) {
                    if(rowsBean.getResidentId() == item.getId()) {
                        userId.setText(rowsBean.getIdNumber());
                        userPhone.setText(rowsBean.getPhone());
                        live_address.setText(rowsBean.getLiveAddress());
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
     * Each call builds a new picker over the given list and keeps it in slideDialog2; the chosen
     * label goes to textView and its id, as a string, into the bean field chosen by type, while
     * any other type only changes the text.
     */
    public void showDilog(TextView textView, List<SelectBean> list, int type) {
        slideDialog2 = new SlideDialogs(this, list, false, false);
        slideDialog2.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean item) {
                textView.setText(item.getName());
                if(type == 1) {
                    bean.setSex(String.valueOf(item.getId()));
                } else if(type == 2) {
                    bean.setConcernDegree(String.valueOf(item.getId()));

                } else if(type == 3) {
                    bean.setCrimeHistory(String.valueOf(item.getId()));
                } else if(type == 4) {
                    bean.setControlSituation(String.valueOf(item.getId()));
                }
            }

            @Override
            public void onCancel() {

            }
        });
        slideDialog2.show();
    }
}
