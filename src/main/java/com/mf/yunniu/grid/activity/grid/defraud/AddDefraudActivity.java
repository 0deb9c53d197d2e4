/*
 * Collects a person's details in a form and submits them as an AddDefraudBean, either creating a
 * record or updating the one passed as the "bean" extra. initData requests the gender dictionary,
 * reads grid ids from JSON cached in MMKV and reads the record. initView wires the listeners and,
 * when dataDTO is already set, prefills the fields from it. A name search with Enter or the more
 * icon lists residents within gridIds, and picking one copies ID number, phone and address. A
 * complete 18-character ID number fills birth date and gender. Submit validates, converts the
 * gender label to its code and updates when the bean carries an id; getResult posts an update
 * event and closes.
 */
package com.mf.yunniu.grid.activity.grid.defraud;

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
import com.mf.yunniu.grid.bean.grid.defraud.AddDefraudBean;
import com.mf.yunniu.grid.bean.grid.defraud.DefraudDetailBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.defraud.AddDefraudContract;
import com.mf.yunniu.utils.DialogUtils;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.SlideDialogs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddDefraudActivity extends MvpActivity<AddDefraudContract.AddDefraudPresenter> implements AddDefraudContract.IAddDefraudView, View.OnClickListener {

    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private EditText userName;
    private EditText userId;
    private EditText liveAddress;
    private TextView userSex;
    private EditText userBirthdy;
    private EditText userPhone;
    private EditText userOldName;
    private Button submitBtn;
    private ImageView moreResident;
    /**
     * Grid ids from the cached cascade JSON. They limit the resident search and are sent with the
     * record, and the list stays empty when nothing is cached.
     */
    List<Integer> gridIds = new ArrayList<>();
    BaseBean baseBean;
    /**
     * Grid of the first entry in the logged-in user's grid list. It stays 0 when that list is
     * empty.
     */
    int gridId;
    /**
     * Gender choices as (label, numeric code) pairs from the dictionary. The picker uses them, and
     * submit uses them to turn the shown label back into a code.
     */
    List<SelectBean> selectBeans = new ArrayList<>();
    SlideDialogs slideDialog;
    /**
     * Names and ids from the latest resident search, shown in the picker. residentBean keeps the
     * full rows so a choice can copy the rest of the data.
     */
    List<SelectBean> residentList = new ArrayList<>();
    ResidentBean residentBean = new ResidentBean();
    DefraudDetailBean.DataDTO dataDTO;
    /**
     * Request body reused across submits. An id or residentId set from the record or the picker
     * stays until the screen closes.
     */
    AddDefraudBean bean = new AddDefraudBean();
    String sex = "";
    SlideDialogs slideDialog2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_defraud;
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
        tvTitle.setText("电诈人员");
        ivBack.setOnClickListener(this);
        userSex.setOnClickListener(this);
        userBirthdy.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        // Fill birth date and gender from a complete 18-digit ID number
        userId.addTextChangedListener(new TextWatcher() {
                                          @Override
                                          public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                          }

                                          @Override
                                          public void onTextChanged(CharSequence s, int start, int before, int count) {

                                          }

                                          @Override
                                          public void afterTextChanged(Editable s) {
                                              // Only an 18-character ID is parsed, so partial
                                              // input leaves birth date and gender alone. An empty
                                              // result from either helper does not overwrite the
                                              // field.
                                              if (StringUtils.isNotEmpty(s.toString()) && s.length() == 18) {
                                                  String birthString = StringUtils.getBirthDate(userId.getText().toString());
                                                  if (StringUtils.isNotEmpty(birthString)) {
                                                      userBirthdy.setText(birthString);
                                                  }
                                                  String sexString = StringUtils.getGender(userId.getText().toString());
                                                  if (StringUtils.isNotEmpty(sexString)) {
                                                      // This label counts at submit only if it equals a
                                                      // dictionary label. Otherwise the bean keeps
                                                      // whatever sex code it already had.
                                                      userSex.setText(sexString);
                                                  }

                                              }
                                          }
                                      }
        );
        // Enter on the name field searches residents by that name
        userName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP runs the search once per Enter press instead of once
                // for the key-down and once for the key-up. Returning false lets the field still
                // handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS
                    );
                    mPresenter.getResident(userName.getText().toString(), gridIds);
                }
                return false;
            }
        });
        if (dataDTO != null) {
            userName.setText(dataDTO.getResidentName());
            userPhone.setText(dataDTO.getPhone());
            // Sets the raw sex code. getType replaces it with the matching label when the
            // dictionary arrives and dataDTO is set.
            userSex.setText(dataDTO.getSex());
            userId.setText(dataDTO.getIdNumber());
            userBirthdy.setText(dataDTO.getBirthday());
            if (StringUtils.isNotEmpty(dataDTO.getPreviousName())) {
                userOldName.setText(dataDTO.getPreviousName());
            }
            liveAddress.setText(dataDTO.getLiveAddress());
            // An id in the bean makes submit take the update path. residentId keeps the link to
            // the resident.
            this.bean.setId(dataDTO.getId());
            this.bean.setResidentId(dataDTO.getResidentId());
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
        } else if (id == R.id.user_birthdy) {
            DialogUtils.getTimePicker(userBirthdy, context, "yyyy-MM-dd", new boolean[]{true, true, true, false, false, false});
        } else if (id == R.id.submit_btn) {
            // Checks run in order, and the first failure shows its message and stops the submit.
            // For example, a 17-character ID fails at the length check before the address is
            // examined.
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
            // The phone must be exactly 11 characters. Only emptiness and length are checked, not
            // the characters themselves.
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
            bean.setGridId(gridId);
            bean.setGridIds(gridIds);
            // Converts the shown label to its code. For example, a label matching the entry with
            // id 2 becomes "2". With no match, the code from the picker, or none, stays.
            for (SelectBean selectBean : selectBeans) {
                if (userSex.getText().equals(selectBean.getName())) {
                    bean.setSex(String.valueOf(selectBean.getId()));
                }
            }
            // Only a non-empty id (one taken from a passed record) leads to an update. Everything
            // else is saved as new.
            if (StringUtils.isNotEmpty(bean.getId())) {
                mPresenter.updateData(bean);
            } else {
                mPresenter.saveData(bean);
            }
        }
    }

    @Override
    protected AddDefraudContract.AddDefraudPresenter createPresenter() {
        return new AddDefraudContract.AddDefraudPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The answer comes back in getType. Until then selectBeans is empty, so the gender picker
        // has no choices.
        mPresenter.getType();
        String baseBeanJson = MMKVUtils.getString("baseBean");
        // Requires the "baseBean" JSON to be cached, because its data and info are read without a
        // null check.
        baseBean = gson.fromJson(baseBeanJson, BaseBean.class);
        if (baseBean.getData().getInfo().getGridList().size() > 0) {
            gridId = baseBean.getData().getInfo().getGridList().get(0).getGridId();
        }
        String cascadeBeanJson = MMKVUtils.getString("cascadeBean");
        if (StringUtils.isNotEmpty(cascadeBeanJson)) {
            CascadeBean cascadeBean = gson.fromJson(cascadeBeanJson, CascadeBean.class);
            gridIds = cascadeBean.getGridIds();
        }
        // Null when creating a new record. initView's prefill depends on this being set before
        // initView runs.
        dataDTO = (DefraudDetailBean.DataDTO) getIntent().getSerializableExtra("bean");
    }

    @Override
    public void getResult(BaseResponse bean) {
        if (bean.getCode() == 200) {
            // The message depends only on whether a record was passed in, which matches the
            // update-versus-save choice at submit.
            if (dataDTO != null) {
                showMsg("更新成功！");
            } else {
                showMsg("添加成功");
            }
            // Posts the update code so listening screens can reload their data.
            EventBus.getDefault().post(new EventUtil("update", CommonConstant.EVENT_UPDATE_INFO));
            finish();
        } else {
            showMsg(bean.getMsg());
        }
    }

    @Override
    public void getType(TypeBean bean) {
        if (bean.getCode() == 200) {
            // Cleared so that repeated dictionary answers do not duplicate the choices.
            selectBeans.clear();
            for (TypeBean.DataBean dataBean : bean.getData()) {
                if (dataDTO != null && dataDTO.getSex() != null && dataDTO.getSex().equals(dataBean.getDictValue())) {
                    userSex.setText(dataBean.getDictLabel());
                }
                // dictValue must be numeric. Integer.parseInt throws on anything else, so one
                // non-numeric entry aborts the rest of this loop.
                selectBeans.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
            }
        }
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    public void getResident(ResidentBean bean) {
        // Each search replaces the previous results instead of appending to them.
        residentList.clear();
        residentBean = bean;
        for (ResidentBean.DataBean.RowsBean rowsBean : bean.getData().getRows()) {
            // The resident id is narrowed to int to fit SelectBean. The picker then matches on
            // that int value.
            residentList.add(new SelectBean(rowsBean.getName(), rowsBean.getResidentId().intValue()));
        }
        // Closes a picker that is still open before a new one is created, so repeated searches do
        // not stack dialogs.
        if (slideDialog != null && slideDialog.isShowing()) {
            slideDialog.dismiss();
        }
        userName.requestFocus();
        showResidentDilog(userName, residentList);
    }

    public void showResidentDilog(EditText editText, List<SelectBean> selectBeans) {
        // A new dialog is built on every call with the current list.
        slideDialog = new SlideDialogs(this, selectBeans, false, false);
        slideDialog.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onAgree(SelectBean bean) {
                editText.setText(bean.getName());
                AddDefraudActivity.this.bean.setResidentId(bean.getId());
                // Finds the chosen id among the stored rows to copy ID number, phone and address.
                // Setting a complete 18-character ID also triggers the watcher that fills birth
                // date and gender.
                for (ResidentBean.DataBean.RowsBean rowsBean : residentBean.getData().getRows()) {
                    if (rowsBean.getResidentId().intValue() == bean.getId()) {
                        userId.setText(rowsBean.getIdNumber());
                        userPhone.setText(rowsBean.getPhone());
                        liveAddress.setText(rowsBean.getLiveAddress());
                    }
                }
            }
        });
        slideDialog.show();
    }

    public void showDilog(TextView editText, List<SelectBean> selectBeans) {
        slideDialog2 = new SlideDialogs(this, selectBeans, false, false);
        slideDialog2.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onAgree(SelectBean bean) {
                editText.setText(bean.getName());
                // Stores the code immediately. Submit derives it again from the label and gets the
                // same result when the label is unchanged.
                AddDefraudActivity.this.bean.setSex(String.valueOf(bean.getId()));
            }
        });
        slideDialog2.show();
    }
}
