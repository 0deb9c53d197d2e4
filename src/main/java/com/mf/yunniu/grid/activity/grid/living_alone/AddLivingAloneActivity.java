/*
 * Form to add or update a record for an elderly person living alone. initData requests the sex
 * options, loads grid ids from JSON cached in MMKV and reads an optional existing record from the
 * intent extra "bean". When that record is present, its values fill the form and its id makes
 * submit send an update. Pressing Enter in the name field, or tapping the more-resident icon,
 * searches residents within gridIds, and picking one fills the ID number, phone and address. A
 * response with code 200 posts an update event and closes the screen.
 */
package com.mf.yunniu.grid.activity.grid.living_alone;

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
import com.mf.yunniu.grid.bean.grid.living_alone.AddLivingAloneBean;
import com.mf.yunniu.grid.bean.grid.living_alone.LivingAloneDetailBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.living_alone.AddLivingAloneContract;
import com.mf.yunniu.utils.DialogUtils;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.SlideDialogs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddLivingAloneActivity extends MvpActivity<AddLivingAloneContract.AddLivingAlonePresenter> implements AddLivingAloneContract.IAddLivingAloneView, View.OnClickListener {
    BaseBean baseBean;
    /**
     * Replaced by the cached cascade list when one is stored; it is sent both with resident
     * searches and in the submitted record.
     */
    List<Integer> gridIds = new ArrayList<>();
    /**
     * Grid id of the first entry in the cached baseBean's grid list; it stays 0 if that list is
     * empty.
     */
    int gridId;
    SlideDialogs slideDialog,slideDialog2;
    /**
     * Sex options built by getType. They are empty until that response arrives, so before then the
     * sex picker shows nothing and submit cannot map the label to an id.
     */
    List<SelectBean> selectBeans = new ArrayList<>();
    /**
     * Labels for the latest resident search, rebuilt on every getResident call.
     */
    List<SelectBean> residentList = new ArrayList<>();
    /**
     * Last search response; the resident picker reads its rows to copy details into the form.
     */
    ResidentBean residentBean = new ResidentBean();
    LivingAloneDetailBean.DataDTO dataDTO;
    /**
     * Request body reused by every submit. Its id comes only from dataDTO, and its residentId
     * comes from dataDTO or from a resident pick.
     */
    AddLivingAloneBean bean = new AddLivingAloneBean();
    String sex = "";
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
    private Button submitBtn;
    private ImageView moreResident;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_living_alone;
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
        submitBtn = findViewById(R.id.submit_btn);
        moreResident = findViewById(R.id.more_resident);
        moreResident.setOnClickListener(this);
        tvTitle.setText("独居孤寡老人");
        ivBack.setOnClickListener(this);
        userSex.setOnClickListener(this);
        userBirthdy.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        userId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Acts only at exactly 18 characters. For example, at 17 characters nothing
                // changes; at 18, the birthday and gender derived by StringUtils replace the shown
                // values unless they come back empty.
                if (StringUtils.isNotEmpty(s.toString())&&s.length()==18){
                    String birthdayStr = StringUtils.getBirthDate(userId.getText().toString());
                    if (StringUtils.isNotEmpty(birthdayStr)){
                        //设置该身份证的生日
                        userBirthdy.setText(birthdayStr);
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
                // Reacts only to the key release, so one Enter press triggers one search rather
                // than two. Returning false leaves the key to its default handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER&&event.getAction() == KeyEvent.ACTION_UP) {
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    //发送关键词搜索请求
                    mPresenter.getResident(userName.getText().toString(), gridIds);
                }
                return false;
            }
        });

        if (dataDTO != null) {
            userName.setText(dataDTO.getResidentName());
            userPhone.setText(dataDTO.getPhone());
            userSex.setText(dataDTO.getSex());
            userId.setText(dataDTO.getIdNumber());
            userBirthdy.setText(dataDTO.getBirthday());
            if (StringUtils.isNotEmpty(dataDTO.getPreviousName())) {
                userOldName.setText(dataDTO.getPreviousName());
            }
            liveAddress.setText(dataDTO.getLiveAddress());
            // Setting the id here is what makes onClick call updateData rather than saveData.
            bean.setId(dataDTO.getId());
            bean.setResidentId(dataDTO.getResidentId());
            submitBtn.setText("更新");
        }
    }

    @Override
    protected AddLivingAloneContract.AddLivingAlonePresenter createPresenter() {
        return new AddLivingAloneContract.AddLivingAlonePresenter();
    }


    @Override
    public void initData(Bundle bundle) {
        mPresenter.getType();
        String baseBeanStr = MMKVUtils.getString("baseBean");
        // Expects login data cached under "baseBean"; only its first grid is used.
        baseBean = gson.fromJson(baseBeanStr, BaseBean.class);
        if (baseBean.getData().getInfo().getGridList().size() > 0) {
            gridId = baseBean.getData().getInfo().getGridList().get(0).getGridId();
        }
        String cascadeBeanStr = MMKVUtils.getString("cascadeBean");
        // With no cascade JSON cached, gridIds stays the empty list it started as.
        if (StringUtils.isNotEmpty(cascadeBeanStr)) {
            CascadeBean cascadeBean = gson.fromJson(cascadeBeanStr, CascadeBean.class);
            gridIds = cascadeBean.getGridIds();
        }
        // Non-null only when an existing record is being edited.
        dataDTO = (LivingAloneDetailBean.DataDTO) getIntent().getSerializableExtra("bean");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.user_birthdy) {
            DialogUtils.getTimePicker(userBirthdy, context, "yyyy-MM-dd", new boolean[]{true, true, true, false, false, false});
        } else if (id == R.id.user_sex) {
            showDilog(userSex, selectBeans);
        } else if (id == R.id.more_resident) {
            mPresenter.getResident(userName.getText().toString(), gridIds);
        } else if (id == R.id.submit_btn) {
            // Checks run in order and stop at the first failure, showing its message. The ID
            // number must be exactly 18 characters and the phone exactly 11; only the length is
            // checked.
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
            bean.setResidentName(userName.getText().toString());
            bean.setPhone(userPhone.getText().toString());
            bean.setIdNumber(userId.getText().toString());
            bean.setBirthday(userBirthdy.getText().toString());
            bean.setPreviousName(userOldName.getText().toString());
            bean.setLiveAddress(liveAddress.getText().toString());
            // Maps the shown sex label back to its dictionary id. For example, a label whose
            // option has id 1 sends "1". If no option matches, the sex already set by the picker,
            // if any, is kept.
            for (SelectBean selectBean : selectBeans) {
                if (userSex.getText().equals(selectBean.getName())) {
                    bean.setSex(String.valueOf(selectBean.getId()));
                }
            }
            bean.setGridId(gridId);
            bean.setGridIds(gridIds);
            // A non-empty id means an existing record, so it is updated; otherwise a new one is
            // saved.
            if (StringUtils.isNotEmpty(bean.getId())) {
                mPresenter.updateData(bean);
            } else {
                mPresenter.saveData(bean);
            }
        }
    }

    @Override
    public void getResult(BaseResponse baseResponse) {
        // Only code 200 counts as success. Any other code shows the server's message and keeps the
        // form open for another try.
        if (baseResponse.getCode() == 200) {
            if (dataDTO != null) {
                showMsg("更新成功！");
            } else {
                showMsg("添加成功");
            }
            // Notifies EventBus subscribers with EVENT_UPDATE_INFO before the screen closes.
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
    public void getType(TypeBean typeBean) {
        // Rebuilds the options from scratch on each response. In edit mode, the stored sex code is
        // swapped for the label whose dictValue equals it; for example, a stored "2" shows the
        // label of dictValue "2". Integer.parseInt throws if a dictValue is not numeric.
        if (typeBean.getCode() == 200) {
            selectBeans.clear();
            for (TypeBean.DataBean bean : typeBean.getData()) {
                if (dataDTO != null) {
                    if (dataDTO.getSex() != null && dataDTO.getSex().equals(bean.getDictValue())) {
                        userSex.setText(bean.getDictLabel());
                    }
                }
                SelectBean sexSelectBean = new SelectBean(bean.getDictLabel(), Integer.parseInt(bean.getDictValue()));
                selectBeans.add(sexSelectBean);
            }
        }
    }

    @Override
    public void getResident(ResidentBean residentBean) {
        residentList.clear();
        this.residentBean = residentBean;
        for (ResidentBean.DataBean.RowsBean row : residentBean.getData().getRows()) {
            // Resident ids are narrowed to int to fit SelectBean, and the picker later matches
            // rows by this int value.
            residentList.add(new SelectBean(row.getName(), row.getResidentId().intValue()));
        }
        // Closes any resident list still open, so only the newest result is shown.
        if (slideDialog != null && slideDialog.isShowing()) {
            slideDialog.dismiss();
        }
        userName.requestFocus();
        showResidentDilog(userName, residentList);
    }

    public void showResidentDilog(EditText editText, List<SelectBean> beans) {
        slideDialog = new SlideDialogs(this, beans, false, false);
        slideDialog.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean bean) {
                editText.setText(bean.getName());
                // The qualified this refers to the request body, because the parameter here is
                // also named bean.
                AddLivingAloneActivity.this.bean.setResidentId(bean.getId());
                // Copies the matching row's ID number, phone and address. Setting an 18-character
                // ID number also fires the watcher, which fills in the birthday and sex.
                for (ResidentBean.DataBean.RowsBean row : residentBean.getData().getRows()) {
                    if (row.getResidentId().intValue() == bean.getId()) {
                        userId.setText(row.getIdNumber());
                        userPhone.setText(row.getPhone());
                        liveAddress.setText(row.getLiveAddress());
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
        slideDialog.show();
    }

    public void showDilog(TextView editText, List<SelectBean> beans) {
        slideDialog2 = new SlideDialogs(this, beans, false, false);
        slideDialog2.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean bean) {
                editText.setText(bean.getName());
                // Stores the sex code at once; submit derives it again from the label, which gives
                // the same value when the option is found.
                AddLivingAloneActivity.this.bean.setSex(String.valueOf(bean.getId()));
            }

            @Override
            public void onCancel() {

            }
        });
        slideDialog2.show();
    }


}
