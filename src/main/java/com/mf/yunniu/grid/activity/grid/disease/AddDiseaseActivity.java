/*
 * Form screen for creating or editing a record of a resident with a serious underlying disease.
 * initData loads the grid id and cascade grid ids from MMKV storage, and reads any record to edit
 * from the intent. initView wires the listeners and, when a record was passed, prefills the fields
 * and switches the button to update mode. Dictionary results fill the sex and disease pick lists.
 * A name search fills a resident picker that copies the chosen resident's details into the form.
 * Submit validates the fields, copies them into one shared AddDiseaseBean and calls updateData or
 * saveData.
 */
package com.mf.yunniu.grid.activity.grid.disease;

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
import com.mf.yunniu.grid.bean.grid.disease.AddDiseaseBean;
import com.mf.yunniu.grid.bean.grid.disease.DiseaseDetailBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.disease.AddDiseaseContract;
import com.mf.yunniu.utils.DialogUtils;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.SlideDialogs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddDiseaseActivity extends MvpActivity<AddDiseaseContract.AddDiseasePresenter>
        implements AddDiseaseContract.IAddDiseaseView, View.OnClickListener {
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
    private TextView diseaseType;
    private EditText remark;
    private Button submitBtn;
    private ImageView moreResident;
    BaseBean baseBean;
    /**
     * Id of the first grid in the stored base info; stays 0 when that grid list is empty.
     */
    int gridId;
    /**
     * Grid ids from the stored cascade info, sent with resident searches and with the saved
     * record; stays an empty list when nothing is stored.
     */
    List<Integer> gridIds = new ArrayList<>();
    /**
     * Sex options built by getType: the name is the dictionary label and the id is the parsed
     * dictionary value.
     */
    List<SelectBean> selectBeans = new ArrayList<>();
    /**
     * Disease options built by getBaseDisease, in the same label/id shape as the sex options.
     */
    List<SelectBean> selectBeans2 = new ArrayList<>();
    List<SelectBean> residentList = new ArrayList<>();//姓名
    /**
     * Last resident search response, kept so a picker selection can be matched back to its full
     * row.
     */
    ResidentBean residentBean = new ResidentBean();

    /**
     * Single request body shared by the prefill, both pickers and submit; its id is only set in
     * edit mode, and that id later decides update over save.
     */
    AddDiseaseBean bean = new AddDiseaseBean();

    /**
     * Record passed in the "bean" extra for editing; null means a new entry is being added.
     */
    DiseaseDetailBean.DataDTO dataDTO;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_disease;
    }

    /**
     * Resident picker, replaced on every search after the previous one is dismissed; slideDialog2
     * serves the sex and disease pickers.
     */
    SlideDialogs slideDialog;
    SlideDialogs slideDialog2;

    String sex="";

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
        diseaseType = findViewById(R.id.disease_type);
        remark = findViewById(R.id.remark);
        submitBtn = findViewById(R.id.submit_btn);
        moreResident = findViewById(R.id.more_resident);
        moreResident.setOnClickListener(this);
        tvTitle.setText("严重基础病人");
        ivBack.setOnClickListener(this);
        userSex.setOnClickListener(this);
        userBirthdy.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        diseaseType.setOnClickListener(this);
        userId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Only an input of exactly 18 characters triggers the derivation; birth date and
                // sex are overwritten only when the StringUtils helper returns non-empty text, so
                // shorter or longer input leaves both fields as they were.
                if (StringUtils.isNotEmpty(editable.toString()) && editable.length() == 18) {
                    String s = StringUtils.getBirthDate(userId.getText().toString());
                    if (StringUtils.isNotEmpty(s)) {
                        userBirthdy.setText(s);
                    }
                    String sex = StringUtils.getGender(userId.getText().toString());
                    if (StringUtils.isNotEmpty(sex)){
                        userSex.setText(sex);
                    }

                }
            }
        });

        userName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {


                // On release of Enter, hides the keyboard and searches residents by the typed name
                // within gridIds, the same request as tapping the more-resident icon; returning
                // false lets the key event continue to the default handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {

                    //回车键事件
                    //关闭小键盘
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    mPresenter.getResident(userName.getText().toString(), gridIds);
                }


                return false;
            }
        });

        // Edit mode, which requires initData to have set dataDTO before this runs. The id,
        // resident id and raw sex and disease codes go into bean so an unchanged record still
        // submits them.
        if (dataDTO != null) {
            userName.setText(dataDTO.getResidentName());
            userPhone.setText(dataDTO.getPhone());
            // Shows the raw sex code until getType finds the matching label and replaces it.
            userSex.setText(dataDTO.getSex());
            userId.setText(dataDTO.getIdNumber());
            userBirthdy.setText(dataDTO.getBirthday());
            if (StringUtils.isNotEmpty(dataDTO.getPreviousName())) {
                userOldName.setText(dataDTO.getPreviousName());
            }
            if (StringUtils.isNotEmpty(dataDTO.getRemark())) {
                remark.setText(dataDTO.getRemark());
            }
            liveAddress.setText(dataDTO.getLiveAddress());
            bean.setId(dataDTO.getId());
            bean.setResidentId(dataDTO.getResidentId());
            bean.setSex(dataDTO.getSex());
            bean.setDisease(dataDTO.getDisease());
            submitBtn.setText("更新");
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.more_resident) {//加载姓名
            mPresenter.getResident(userName.getText().toString(), gridIds);
        } else if (view.getId() == R.id.user_sex) {//加载性别
            showDilog(userSex, selectBeans, 1);
        } else if (view.getId() == R.id.disease_type) {//加载严重基础病
            showDilog(diseaseType, selectBeans2, 2);
        } else if (view.getId() == R.id.user_birthdy) {//选择出生日期
            DialogUtils.getTimePicker(userBirthdy, context, "yyyy-MM-dd",
                    new boolean[]{true, true, true, false, false, false});
        } else if (view.getId() == R.id.submit_btn) {
            // Checks run in this order and stop at the first failure with a message: name, an
            // 18-character ID number, address, sex, birth date, an 11-character phone (length
            // only), then disease.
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

            if (StringUtils.isEmpty(diseaseType.getText().toString())) {
                showMsg("请选择患有何种严重基础病!");
                return;
            }

            bean.setResidentName(userName.getText().toString());
            bean.setPhone(userPhone.getText().toString());
            bean.setIdNumber(userId.getText().toString());
            bean.setBirthday(userBirthdy.getText().toString());
            bean.setPreviousName(userOldName.getText().toString());
            bean.setLiveAddress(liveAddress.getText().toString());
            bean.setGridId(gridId);
            bean.setGridIds(gridIds);
            // Maps the displayed sex label back to its dictionary id, e.g. a label whose
            // SelectBean id is 1 gives sex "1"; when no option matches, the sex already stored in
            // bean is kept.
            for (SelectBean selectBean : selectBeans) {
                if (userSex.getText().equals(selectBean.getName())) {
                    bean.setSex(String.valueOf(selectBean.getId()));
                }
            }
            bean.setRemark(remark.getText().toString());

            // The id is only non-empty when the record came in through dataDTO.
            if (StringUtils.isNotEmpty(bean.getId())) {
                mPresenter.updateData(bean);
            } else {
                mPresenter.saveData(bean);
            }
        }
    }

    @Override
    protected AddDiseaseContract.AddDiseasePresenter createPresenter() {
        return new AddDiseaseContract.AddDiseasePresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Requests the dictionary lists; the sex and disease options come back through getType and
        // getBaseDisease.
        mPresenter.getType();

        // Assumes MMKV holds "baseBean" JSON that parses to a BaseBean with data, info and a grid
        // list, since the getters below are chained without checks.
        String baseJson = MMKVUtils.getString("baseBean");
        baseBean = gson.fromJson(baseJson, BaseBean.class);

        if (baseBean.getData().getInfo().getGridList().size() > 0) {
            gridId = baseBean.getData().getInfo().getGridList().get(0).getGridId();
        }
        //获取级联id
        String json = MMKVUtils.getString("cascadeBean");
        // Without stored cascade JSON, gridIds keeps its initial empty list.
        if (StringUtils.isNotEmpty(json)) {
            CascadeBean cascadeBean = gson.fromJson(json, CascadeBean.class);
            gridIds = cascadeBean.getGridIds();
        }
        // Null when the screen was opened to add a new record.
        dataDTO = (DiseaseDetailBean.DataDTO) getIntent().getSerializableExtra("bean");
    }

    @Override
    public void getResult(BaseResponse response) {
        // On code 200 the message depends on edit mode, EVENT_UPDATE_INFO is posted so listening
        // screens reload, and the form closes; otherwise the server message is shown and the form
        // stays open for correction.
        if (response.getCode() == 200) {
            if (dataDTO!= null){
                showMsg("更新成功！");
            }else{
                showMsg("添加成功");
            }
            EventBus.getDefault().post(new EventUtil("update", CommonConstant.EVENT_UPDATE_INFO));
            finish();
        } else {
            showMsg(response.getMsg());
        }
    }

    //获取性别
    @Override
    public void getType(TypeBean typeBean) {
        // Rebuilds the sex options from scratch so repeated responses don't duplicate them. In
        // edit mode the entry whose dictValue equals the record's sex code replaces the raw code
        // in userSex with its label. Each dictValue must be integer text, or Integer.parseInt
        // throws.
        if (typeBean.getCode() == 200) {
            selectBeans.clear();
            for (TypeBean.DataBean dataBean : typeBean.getData()) {
                if (dataBean != null && dataDTO!= null){
                    if (dataDTO.getSex() != null && dataDTO.getSex().equals(dataBean.getDictValue())){
                        userSex.setText(dataBean.getDictLabel());
                    }
                }
                SelectBean bean = new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue()));
                selectBeans.add(bean);
            }
        }
    }

    //获取严重基础病
    @Override
    public void getBaseDisease(TypeBean typeBean) {

        // Same rebuild for the disease options; in edit mode the matching entry's label is shown
        // in diseaseType, which initView leaves blank.
        if (typeBean.getCode() == 200) {
            selectBeans2.clear();
            for (TypeBean.DataBean dataBean : typeBean.getData()) {

                if (dataBean != null && dataDTO!= null){
                    if (StringUtils.isNotEmpty(dataDTO.getDisease()) && dataDTO.getDisease().equals(dataBean.getDictValue())){
                        diseaseType.setText(dataBean.getDictLabel());
                    }

                }
                SelectBean bean = new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue()));
                selectBeans2.add(bean);
            }
        }
    }

    //获取姓名信息
    @Override
    public void getResident(ResidentBean bean) {
        // Rebuilds the picker list from the search rows, keeping each name and resident id, and
        // stores the whole response for the selection lookup. Any open picker is dismissed before
        // the new one is shown, so only one is on screen.
        residentList.clear();
        residentBean = bean;
        List<ResidentBean.DataBean.RowsBean> rows = bean.getData().getRows();
        for (ResidentBean.DataBean.RowsBean dataBean : rows) {
            SelectBean bean1 = new SelectBean(dataBean.getName(), dataBean.getResidentId().intValue());
            residentList.add(bean1);
        }

        if (slideDialog != null && slideDialog.isShowing()) {
            slideDialog.dismiss();
        }
        userName.requestFocus();
        showResidentDilog(userName, residentList);
    }

    public void showResidentDilog(final EditText editText, List<SelectBean> residentList) {
        slideDialog = new SlideDialogs(this, residentList, false, false);
        slideDialog.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean selectBean) {
                editText.setText(selectBean.getName());
                bean.setResidentId(selectBean.getId());
                // Finds the chosen row by resident id to copy its ID number, phone and address.
                // Setting userId fires the TextWatcher, so an 18-character number also fills birth
                // date and sex.
                for (ResidentBean.DataBean.RowsBean rowsBean : residentBean.getData().getRows()) {
                    if (rowsBean.getResidentId().intValue() == selectBean.getId()) {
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
     * Shared picker for sex (type 1) and disease (any other type); the chosen option's id is
     * stored in bean as text, e.g. id 3 becomes "3".
     */
    public void showDilog(final TextView editText, List<SelectBean> ageList, int type) {
        slideDialog2 = new SlideDialogs(this, ageList, false, false);
        slideDialog2.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean selectBean) {
                editText.setText(selectBean.getName());
                if (type == 1) {
                    bean.setSex(String.valueOf(selectBean.getId()));
                } else {
                    bean.setDisease(String.valueOf(selectBean.getId()));
                }
            }

            @Override
            public void onCancel() {
            }
        });
        slideDialog2.show();
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }
}
