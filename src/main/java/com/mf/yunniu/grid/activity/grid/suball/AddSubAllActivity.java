/*
 * Form screen for adding a resident's 低保动态 record, or for updating one passed in the intent under
 * "bean", built on an MVP presenter. Presenter callbacks deliver five dictionaries. Each fills an
 * option list for a bottom-sheet picker and pre-selects either a fixed default label or, in edit
 * mode, the stored value. A name search sends the typed name and the cascaded grid ids to the
 * presenter, and its result opens a chooser that fills the name, ID number and phone. All choices
 * and text end up in one shared AddSubDynamicBean, which saveData completes before it goes to the
 * presenter's saveData or updateData. A 200 response posts an EventBus update event and closes the
 * screen.
 */
package com.mf.yunniu.grid.activity.grid.suball;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.mf.yunniu.grid.bean.grid.suball.AddSubDynamicBean;
import com.mf.yunniu.grid.bean.grid.suball.SubDynamicInfoBean;
import com.mf.yunniu.grid.bean.type.CheckSituationBean;
import com.mf.yunniu.grid.bean.type.DynamicKindnessBean;
import com.mf.yunniu.grid.bean.type.ResultDelayTimeBean;
import com.mf.yunniu.grid.bean.type.ResultDelayTypeBean;
import com.mf.yunniu.grid.bean.type.ResultTypeBean;
import com.mf.yunniu.grid.contract.grid.suball.AddSubAllContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.SlideDialogs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 添加低保
 */
public class AddSubAllActivity extends MvpActivity<AddSubAllContract.AddSubAllPresenter> implements AddSubAllContract.IAddSubAllView, View.OnClickListener {
    private EditText subAllName;
    private EditText subAllIdnumber;
    private EditText subAllPhone;
    private EditText subAllEditType;
    private EditText subAllEditVerification;
    private EditText subAllEditApproval;
    private EditText subAllAdjustment;
    private EditText subAllAdjustmentContent;
    private EditText subAllStopCause;
    private EditText subAllEditPostponeCause;
    private EditText subAllDeferralPeriod;
    private EditText subAllDate;
    private Button carInfoEdit;
    private Button btnSave;
    private Button btnClose;
    private ImageView moreResident;
    private ImageView ivBack;
    private TextView tvTitle;
    private View vStatusBar;

    /**
     * Option lists for the pickers, one per dictionary. Each is cleared and rebuilt by its
     * presenter callback, so a picker opened before its callback has run shows no options.
     */
    List<SelectBean> resultDelayTimeList = new ArrayList<>();
    List<SelectBean> resultDelayTypeList = new ArrayList<>();
    List<SelectBean> checkSituationList = new ArrayList<>();
    List<SelectBean> dynamicKindnessList = new ArrayList<>();
    List<SelectBean> resultTypeList = new ArrayList<>();

    /**
     * Taken from the first grid in the stored base info and left at 0 when that list is empty.
     */
    int gridId;
    /**
     * Stays 0 until a resident is chosen or an edited record supplies one; saveData turns 0 into
     * null.
     */
    int residentId;
    /**
     * Left empty unless a cascade string is stored; it is passed unchanged to every resident
     * search.
     */
    List<Integer> gridIds = new ArrayList<>();
    List<SelectBean> residentList;//搜索居民列表

    BaseBean baseBean;
    String name = "";
    /**
     * The record being edited, read from the "bean" intent extra; null means add mode, and most
     * methods branch on it.
     */
    SubDynamicInfoBean.DataBean subDataBean;
    /**
     * Last search response, kept so the resident chooser can look up the ID number and phone of
     * the row the user picks.
     */
    ResidentBean residentBean = new ResidentBean();
    /**
     * Request body shared by the callbacks, pickers and saveData; both add and update send this
     * same instance.
     */
    AddSubDynamicBean addSubDynamicBean = new AddSubDynamicBean();

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_sub_all;
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        subAllName = findViewById(R.id.sub_all_name);
        subAllIdnumber = findViewById(R.id.sub_all_idnumber);
        subAllPhone = findViewById(R.id.sub_all_phone);
        subAllEditType = findViewById(R.id.sub_all_edit_type);
        subAllEditVerification = findViewById(R.id.sub_all_edit_verification);
        subAllEditApproval = findViewById(R.id.sub_all_edit_approval);
        subAllAdjustment = findViewById(R.id.sub_all_adjustment);
        subAllAdjustmentContent = findViewById(R.id.sub_all_adjustment_content);
        subAllStopCause = findViewById(R.id.sub_all_stop_cause);
        subAllEditPostponeCause = findViewById(R.id.sub_all_edit_postpone_cause);
        subAllDeferralPeriod = findViewById(R.id.sub_all_deferral_period);
        subAllDate = findViewById(R.id.sub_all_date);
        carInfoEdit = findViewById(R.id.car_info_edit);
        btnSave = findViewById(R.id.btn_save);
        btnClose = findViewById(R.id.btn_close);
        moreResident = findViewById(R.id.more_resident);
        // Every clickable view reports to this activity, and onClick tells them apart by view id.
        moreResident.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        subAllEditType.setOnClickListener(this);
        subAllEditVerification.setOnClickListener(this);
        subAllEditApproval.setOnClickListener(this);
        subAllEditPostponeCause.setOnClickListener(this);
        subAllDeferralPeriod.setOnClickListener(this);
        subAllDate.setOnClickListener(this);
        carInfoEdit.setOnClickListener(this);
        tvTitle.setText("低保动态");
        // Pressing Enter in the name field hides the keyboard and runs the same resident search as
        // the search icon. Returning false lets the EditText still handle the key.
        subAllName.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    mPresenter.getResident(subAllName.getText().toString(), gridIds);
                }
                return false;
            }
        });
        // Edit mode hides the add button, shows the close and update buttons, and copies the plain
        // text fields. It presets residentId and the record id so an update keeps the same
        // resident unless another is picked. Dictionary-backed fields are filled later by the
        // callbacks.
        if (subDataBean != null) {
            carInfoEdit.setVisibility(View.GONE);
            btnClose.setVisibility(View.VISIBLE);
            btnSave.setVisibility(View.VISIBLE);
            subAllName.setText(subDataBean.getResidentName());
            subAllIdnumber.setText(subDataBean.getIdNumber());
            subAllPhone.setText(subDataBean.getPhone());
            subAllAdjustment.setText(subDataBean.getResultAdjustmentReason());
            subAllAdjustmentContent.setText(subDataBean.getResultAdjustmentContent());
            subAllStopCause.setText(subDataBean.getResultStopReason());
            subAllDate.setText(subDataBean.getApproveTime());
            carInfoEdit.setText("更新");
            residentId = subDataBean.getResidentId();
            addSubDynamicBean.setId(subDataBean.getId());
        }
    }

    @Override
    protected AddSubAllContract.AddSubAllPresenter createPresenter() {
        return new AddSubAllContract.AddSubAllPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts the dictionary requests; results arrive through the getResultDelayTime,
        // getResultDelayType, getCheckSituation, getResultType and getDynamicKindness callbacks.
        mPresenter.getType();
        // Base info is stored as JSON under "baseBean" and parsed with the inherited gson
        // instance.
        String home = MMKVUtils.getString("baseBean");
        baseBean = gson.fromJson(home, BaseBean.class);
        if (baseBean.getData().getInfo().getGridList().size() > 0) {
            gridId = baseBean.getData().getInfo().getGridList().get(0).getGridId();
        }
        //级联
        String cascadeString = MMKVUtils.getString("cascadeBean");
        // The cascade entry is parsed only when the stored string is not empty; otherwise gridIds
        // keeps its empty list.
        if (StringUtils.isNotEmpty(cascadeString)) {
            CascadeBean cascadeBean = gson.fromJson(cascadeString, CascadeBean.class);
            gridIds = cascadeBean.getGridIds();
        }

        residentList = new ArrayList<>();
        // With no "bean" extra, getSerializableExtra returns null and the screen works in add
        // mode.
        subDataBean = (SubDynamicInfoBean.DataBean) getIntent().getSerializableExtra("bean");
    }

    @Override
    public void getResult(BaseResponse baseResponse) {
        // Only code 200 is handled; any other code leaves the screen open with no message. On
        // success the message depends on the mode, then an EVENT_UPDATE_INFO event is posted
        // before the activity finishes.
        if (baseResponse.getCode() == 200) {

            if (subDataBean != null) {
                showMsg("更新成功");
            } else {
                showMsg("添加成功");
            }
            EventBus.getDefault().post(new EventUtil("update", CommonConstant.EVENT_UPDATE_INFO));
            finish();
        }
    }

    @Override
    public void getResultDelayTime(ResultDelayTimeBean resultDelayTimeBean) {
        resultDelayTimeList.clear();
        for (ResultDelayTimeBean.DataBean dataBean : resultDelayTimeBean.getData()) {
            //需要默认带出的，需要设置默认的文本内容
            if (subDataBean != null) {
                // In edit mode the stored value is matched as a string against each dictionary
                // value; a record without one matches none. The matching label is shown and both
                // the label and the parsed value are copied into the request bean.
                if (subDataBean.getResultDelayTime() != null && subDataBean.getResultDelayTime().equals(dataBean.getDictValue())) {
                    subAllDeferralPeriod.setText(dataBean.getDictLabel());
                    addSubDynamicBean.setTextResultDelayTime(dataBean.getDictLabel());
                    addSubDynamicBean.setResultDelayTime(Integer.parseInt(dataBean.getDictValue()));
                }
            } else {
                // In add mode the item labelled "6个月" becomes the default. If no item has that
                // label, the field stays blank and the bean field is not set.
                if (dataBean.getDictLabel().equals("6个月")) {
                    subAllDeferralPeriod.setText(dataBean.getDictLabel());
                    addSubDynamicBean.setTextResultDelayTime(dataBean.getDictLabel());
                    addSubDynamicBean.setResultDelayTime(Integer.parseInt(dataBean.getDictValue()));
                }
            }
            // Every item is added to the list whatever its default status. Its dictValue is parsed
            // to an int id, so a non-numeric value throws NumberFormatException.
            resultDelayTimeList.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
        }
    }

    @Override
    public void getResultDelayType(ResultDelayTypeBean resultDelayTypeBean) {
        resultDelayTypeList.clear();
        for (ResultDelayTypeBean.DataBean dataBean : resultDelayTypeBean.getData()) {
            //需要默认带出的，需要设置默认的文本内容
            if (subDataBean != null) {
                // In edit mode the stored delay type is compared as a string with each dictValue,
                // and the label of the match is shown.
                if (subDataBean.getResultDelayType() != null && subDataBean.getResultDelayType().equals(dataBean.getDictValue())) {
                    subAllEditPostponeCause.setText(dataBean.getDictLabel());
                    addSubDynamicBean.setResultDelayType(Integer.parseInt(dataBean.getDictValue()));
                    addSubDynamicBean.setTextResultDelayType(dataBean.getDictLabel());
                }
            } else {
                // In add mode the item labelled "领取养老金" is the default delay reason.
                if (dataBean.getDictLabel().equals("领取养老金")) {
                    subAllEditPostponeCause.setText(dataBean.getDictLabel());
                    addSubDynamicBean.setResultDelayType(Integer.parseInt(dataBean.getDictValue()));
                    addSubDynamicBean.setTextResultDelayType(dataBean.getDictLabel());
                }
            }
            resultDelayTypeList.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
        }
    }

    @Override
    public void getCheckSituation(CheckSituationBean checkSituationBean) {
        checkSituationList.clear();
        for (CheckSituationBean.DataBean dataBean : checkSituationBean.getData()) {
            //需要默认带出的，需要设置默认的文本内容
            if (subDataBean != null) {
                // The check situation is matched against dictValue just as in the other callbacks,
                // but only its numeric value is stored; there is no label field for it on the
                // bean.
                if (subDataBean.getCheckSituation().equals(dataBean.getDictValue())) {
                    subAllEditVerification.setText(dataBean.getDictLabel());
                    addSubDynamicBean.setCheckSituation(Integer.parseInt(dataBean.getDictValue()));
                }
            } else {
                if (dataBean.getDictLabel().equals("")) {
                    subAllEditVerification.setText(dataBean.getDictLabel());
                    addSubDynamicBean.setCheckSituation(Integer.parseInt(dataBean.getDictValue()));
                }
            }
            // The id shown in the picker is the parsed dictValue, so choosing an option later
            // stores the same number this callback would.
            checkSituationList.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
        }
    }

    @Override
    public void getResultType(ResultTypeBean resultTypeBean) {
        resultTypeList.clear();
        for (ResultTypeBean.DataBean dataBean : resultTypeBean.getData()) {
            //需要默认带出的，需要设置默认的文本内容
            if (subDataBean != null) {
                // In edit mode the stored result type is compared as a string with each dictValue,
                // and the label of the match is shown.
                if (subDataBean.getResultType().equals(dataBean.getDictValue())) {
                    subAllEditApproval.setText(dataBean.getDictLabel());
                    addSubDynamicBean.setResultType(Integer.parseInt(dataBean.getDictValue()));
                    addSubDynamicBean.setTextResultType(dataBean.getDictLabel());
                }
            } else {
                // In add mode the item labelled "维持" is the default approval result.
                if (dataBean.getDictLabel().equals("维持")) {
                    subAllEditApproval.setText(dataBean.getDictLabel());
                    addSubDynamicBean.setResultType(Integer.parseInt(dataBean.getDictValue()));
                    addSubDynamicBean.setTextResultType(dataBean.getDictLabel());
                }
            }
            resultTypeList.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
        }
    }

    @Override
    public void getDynamicKindness(DynamicKindnessBean dynamicKindnessBean) {
        dynamicKindnessList.clear();
        for (DynamicKindnessBean.DataBean dataBean : dynamicKindnessBean.getData()) {
            //需要默认带出的，需要设置默认的文本内容
            if (subDataBean != null) {
                if (subDataBean.getType().equals(dataBean.getDictValue())) {
                    subAllEditType.setText(dataBean.getDictLabel());
                    addSubDynamicBean.setType(Integer.parseInt(dataBean.getDictValue()));
                    addSubDynamicBean.setTextType(dataBean.getDictLabel());
                }
            } else {
                // In add mode the item labelled "定期复查" is the default dynamic type.
                if (dataBean.getDictLabel().equals("定期复查")) {
                    subAllEditType.setText(dataBean.getDictLabel());
                    addSubDynamicBean.setType(Integer.parseInt(dataBean.getDictValue()));
                    addSubDynamicBean.setTextType(dataBean.getDictLabel());
                }
            }
            // Each dynamic type becomes a picker option, with its label as the name and the parsed
            // dictValue as the id.
            dynamicKindnessList.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
        }
    }

    @Override
    public void getResident(ResidentBean resident) {
        // The option list is rebuilt from the response rows, each labelled by name and keyed by
        // residentId, and the whole response is kept for the later phone and ID lookup.
        residentList.clear();
        residentBean = resident;
        for (ResidentBean.DataBean.RowsBean rowsBean : resident.getData().getRows()) {
            residentList.add(new SelectBean(rowsBean.getName(), rowsBean.getResidentId()));
        }
        // Any chooser still open from an earlier search is dismissed, so only the newest results
        // are on screen.
        if (slideDialog != null && slideDialog.isShowing()) {
            slideDialog.dismiss();
        }
        //选择提交的是居民姓名，那传给后台的就是居民的id（residentId）
        subAllName.requestFocus();
        // The chooser opens even when the search returned no rows.
        showDilogResident(residentList);
    }

    /**
     * Left empty, so a failed request gives the user no feedback here.
     */
    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    /**
     * 单击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Routes each click by view id; the picker fields pass a position code from 1 to 5 that
        // tells showDilog which bean fields to fill.
        int id = view.getId();
        if (id == R.id.btn_close) {  //关闭
            finish();
        } else if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.more_resident) { //搜索
            // Searches with whatever name text is present, even when it is empty.
            mPresenter.getResident(subAllName.getText().toString(), gridIds);
        } else if (id == R.id.sub_all_edit_type) {  //动态类型
            showDilog(subAllEditType, dynamicKindnessList, 1);
        } else if (id == R.id.sub_all_edit_verification) { //核实情况
            showDilog(subAllEditVerification, checkSituationList, 2);
        } else if (id == R.id.sub_all_edit_approval) { //审批结果
            showDilog(subAllEditApproval, resultTypeList, 3);
        } else if (id == R.id.sub_all_edit_postpone_cause) { //延后原因
            showDilog(subAllEditPostponeCause, resultDelayTypeList, 4);
        } else if (id == R.id.sub_all_deferral_period) {  //暂缓期限
            showDilog(subAllDeferralPeriod, resultDelayTimeList, 5);
        } else if (id == R.id.sub_all_date) {  //选择审批日期
            getTimePicker();
        } else if (id == R.id.car_info_edit) {  //保存居民动态
            // Validation stops at the first failure with a message. Name, ID number and phone must
            // be non-empty, the ID number must be exactly 18 characters and the phone exactly 11;
            // a 10-digit phone is rejected. The contents are not otherwise checked.
            if (StringUtils.isEmpty(subAllName.getText().toString())) {
                showMsg("请输入姓名！");
                return;
            }
            if (StringUtils.isEmpty(subAllIdnumber.getText().toString())) {
                showMsg("请输入身份证号！");
                return;
            }
            if (subAllIdnumber.getText().toString().length() != 18) {
                showMsg("请输入正确的身份证号！");
                return;
            }
            if (StringUtils.isEmpty(subAllPhone.getText().toString())) {
                showMsg("请输入联系电话!");
                return;
            }
            if (subAllPhone.getText().toString().length() != 11) {
                showMsg("请输入正确的联系电话!");
                return;
            }
            // saveData has to run first because it copies the typed text and resident id into the
            // bean the presenter sends.
            saveData();
            mPresenter.saveData(addSubDynamicBean);
        } else if (id == R.id.btn_save) { //保存居民动态中更新
            // Same checks as the add button, but the completed bean goes to updateData; this
            // button is visible only in edit mode.
            if (StringUtils.isEmpty(subAllName.getText().toString())) {
                showMsg("请输入姓名！");
                return;
            }
            if (StringUtils.isEmpty(subAllIdnumber.getText().toString())) {
                showMsg("请输入身份证号！");
                return;
            }
            if (subAllIdnumber.getText().toString().length() != 18) {
                showMsg("请输入正确的身份证号！");
                return;
            }
            if (StringUtils.isEmpty(subAllPhone.getText().toString())) {
                showMsg("请输入联系电话!");
                return;
            }
            if (subAllPhone.getText().toString().length() != 11) {
                showMsg("请输入正确的联系电话!");
                return;
            }
            saveData();
            mPresenter.updateData(addSubDynamicBean);
        }
    }

    /**
     * 保存数据
     */
    public void saveData() {
        // Copies the free-text fields; dictionary choices and the approval date are already on the
        // bean from the callbacks, pickers and date picker.
        addSubDynamicBean.setResidentName(subAllName.getText().toString());
        addSubDynamicBean.setIdNumber(subAllIdnumber.getText().toString());
        addSubDynamicBean.setPhone(subAllPhone.getText().toString());
        addSubDynamicBean.setResultAdjustmentReason(subAllAdjustment.getText().toString());
        addSubDynamicBean.setResultAdjustmentContent(subAllAdjustmentContent.getText().toString());
        addSubDynamicBean.setResultStopReason(subAllStopCause.getText().toString());

        // Resident and grid ids come from fields set by the chooser, the edit record or initData.
        addSubDynamicBean.setResidentId(residentId);
        addSubDynamicBean.setGridId(gridId);
        // In edit mode the record id is set again, so the update always targets the record that
        // was opened.
        if (subDataBean != null) {
            addSubDynamicBean.setId(subDataBean.getId());
        }
        // 0 means no resident was chosen, so the bean carries null instead of 0.
        if (addSubDynamicBean.getResidentId() == 0) {
            addSubDynamicBean.setResidentId(null);
        }

    }


    /**
     * 底部弹出的dilog
     */
    public void showDilog(EditText view, List<SelectBean> selectBeanList, int position) {
        // A new picker is built on each call and kept only locally, unlike the resident chooser,
        // which is stored in a field.
        SlideDialogs slideDialog = new SlideDialogs(this, selectBeanList, false, false);
        slideDialog.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean bean) {
                // The chosen name is shown first, then the position code picks which bean fields
                // get the id and label. Code 2 stores only the id, and an unknown code changes
                // just the text.
                view.setText(bean.getName());
                switch (position) {
                    case 1://动态类型
                        addSubDynamicBean.setType(bean.getId());
                        addSubDynamicBean.setTextType(bean.getName());
                        break;
                    case 2://核实情况
                        addSubDynamicBean.setCheckSituation(bean.getId());
                        break;
                    case 3://审批结果
                        addSubDynamicBean.setResultType(bean.getId());
                        addSubDynamicBean.setTextResultType(bean.getName());
                        break;
                    case 4://延后原因
                        addSubDynamicBean.setResultDelayType(bean.getId());
                        addSubDynamicBean.setTextResultDelayType(bean.getName());
                        break;
                    case 5:   //暂缓期限
                        addSubDynamicBean.setTextResultDelayTime(bean.getName());
                        addSubDynamicBean.setResultDelayTime(bean.getId());
                        break;
                }
            }

            @Override
            public void onCancel() {

            }
        });
        slideDialog.show();
    }

    /**
     * 选择时间
     */
    public void getTimePicker() {
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen date is written as a four-digit year, two-digit month and two-digit
                // day joined by hyphens, both on screen and on the bean.
                SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd");
                subAllDate.setText(mFormatter.format(date));
                addSubDynamicBean.setApproveTime(mFormatter.format(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelColor(Color.DKGRAY)
                .setTitleBgColor(Color.WHITE)
                .build();
        // A new picker is built and shown on each tap of the date field.
        pvTime.show();
    }

    /**
     * Holds the latest resident chooser so the next search result can dismiss it before opening a
     * new one.
     */
    SlideDialogs slideDialog;

    /**
     * 搜索出的选项
     *
     * @param list
     */
    public void showDilogResident(List<SelectBean> list) {
        // Replaces the stored chooser with one built from the latest search options.
        slideDialog = new SlideDialogs(this, list, false, false);
        slideDialog.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean bean) {
                // Picking a resident sets residentId and the name, then scans the rows of the last
                // response for that id to fill the ID number and phone. If several rows share the
                // id, the last one wins.
                residentId = bean.getId();
                name = bean.getName();
                subAllName.setText(bean.getName());
                for (ResidentBean.DataBean.RowsBean rowsBean : residentBean.getData().getRows()) {
                    if (rowsBean.getResidentId() == bean.getId()) {
                        subAllIdnumber.setText(rowsBean.getIdNumber());
                        subAllPhone.setText(rowsBean.getPhone());
                    }
                }
                // Shows the chosen resident's name as a short confirmation.
                Toast.makeText(getApplication(), bean.getName(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {

            }
        });
        slideDialog.show();
    }
}
