/*
 * Collects and validates a migrant worker's details in a form, then submits them through the
 * presenter, either as a new record or as an update when a detail record arrives in the intent
 * extra "bean". initData requests the sex dictionary, reads the current grid id and the cascade
 * grid ids, and stores the record to edit; the form prefill in initView depends on initData having
 * set migrantWorker first. Presenter callbacks fill the sex and work-type option lists and the
 * resident search results. The selection dialogs and the submit handler all write into one shared
 * AddMigrantWorkerBean, which is what gets sent. When a save succeeds, an update event is posted
 * on EventBus and the screen closes.
 */
package com.mf.yunniu.grid.activity.grid.migrant_worker;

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
import com.mf.yunniu.grid.bean.grid.migrant_worker.AddMigrantWorkerBean;
import com.mf.yunniu.grid.bean.grid.migrant_worker.MigrantWorkerDetailBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.migrant_worker.AddMigrantWorkerContract;
import com.mf.yunniu.utils.DialogUtils;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.SlideDialogs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddMigrantWorkerActivity extends MvpActivity<AddMigrantWorkerContract.AddMigrantWorkerPresenter> implements AddMigrantWorkerContract.IAddMigrantWorkerView, View.OnClickListener {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private EditText userName;
    private EditText workerId;
    private EditText liveAddress;
    private TextView workerSex;
    private TextView workerBirthdy;
    private EditText workerPhone;
    private EditText workerOldName;
    private EditText workAddress;
    private TextView workName;
    private EditText workRemark;
    private Button submitBtn;
    private ImageView moreResident;
    BaseBean baseBean;
    int gridId;  //当前网格id
    /**
     * Stays an empty list unless a cascadeBean JSON is stored. It scopes the resident search and
     * is sent with the record.
     */
    List<Integer> gridIds=new ArrayList<>();
    SlideDialogs slideDialog;
    SlideDialogs slideDialog2;
    /**
     * Holds pairs of dictionary label and numeric id. Submit uses them to turn the sex label shown
     * in the form back into its id.
     */
    List<SelectBean> selectBeans=new ArrayList<>();  //性别
    List<SelectBean> selectBeans2=new ArrayList<>(); //在外工种
    /**
     * Created in initData and rebuilt on each resident search. residentBean keeps the full rows so
     * that a picked name can be matched back to its ID number, phone and address.
     */
    List<SelectBean> residentList;
    ResidentBean residentBean=new ResidentBean();
    MigrantWorkerDetailBean.DataDTO migrantWorker;
    /**
     * 0 means no resident has been picked from a search. Only a positive value overrides the
     * resident id on submit.
     */
    int residentId=0;
    /**
     * The single request body. The dialogs write sex and work type into it as soon as a choice is
     * made, and submit fills in the remaining fields just before sending.
     */
    AddMigrantWorkerBean bean=new AddMigrantWorkerBean();

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_migrant_worker;
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        userName = findViewById(R.id.user_name);
        workerId = findViewById(R.id.worker_id);
        liveAddress = findViewById(R.id.live_address);
        workerSex = findViewById(R.id.worker_sex);
        workerBirthdy = findViewById(R.id.worker_birthdy);
        workerPhone = findViewById(R.id.worker_phone);
        workerOldName = findViewById(R.id.worker_old_name);
        workAddress = findViewById(R.id.work_address);
        workName = findViewById(R.id.work_name);
        workRemark = findViewById(R.id.work_remark);
        submitBtn = findViewById(R.id.submit_btn);
        moreResident=findViewById(R.id.more_resident);
        moreResident.setOnClickListener(this);
        tvTitle.setText("在外务工人员");
        ivBack.setOnClickListener(this);
        workerSex.setOnClickListener(this);
        workName.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        workerBirthdy.setOnClickListener(this);
        workerId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a complete 18-character ID triggers derivation. Each derived value
                // overwrites its field only when the helper returns a non-empty string. Picking a
                // resident also sets this text, so it fills birth date and sex as well.
                if (StringUtils.isNotEmpty(s.toString()) && s.length() == 18){
                    String birthDate = StringUtils.getBirthDate(workerId.getText().toString());
                    if (StringUtils.isNotEmpty(birthDate))
                    workerBirthdy.setText(birthDate);

                    String gender = StringUtils.getGender(workerId.getText().toString());
                    if (StringUtils.isNotEmpty(gender))
                    workerSex.setText(gender);
                }
            }
        });
        userName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts once per Enter press, on key-up: it hides the keyboard and searches
                // residents by the typed name within gridIds. Returning false lets the key event
                // continue to other handlers.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    //处理事件
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                    mPresenter.getResident(userName.getText().toString(),gridIds);
                }
                return false;
            }
        });

        //更新数据回显
        if(migrantWorker!=null){
            //姓名，身份证号，居住地址，性别，出生日期，联系电话，曾用名，在外从事何种工作，
            // 务工地（小区，建筑工地等）住址，务工备注
            userName.setText(migrantWorker.getResidentName());
            // Setting the ID number here also fires the watcher above. The stored birthday and sex
            // written afterwards still take precedence over anything it derives.
            workerId.setText(migrantWorker.getIdNumber());
            liveAddress.setText(migrantWorker.getLiveAddress());
            workerBirthdy.setText(migrantWorker.getBirthday());

            workerPhone.setText(migrantWorker.getPhone());
            if (StringUtils.isNotEmpty(migrantWorker.getPreviousName()))
                workerOldName.setText(migrantWorker.getPreviousName());
            workAddress.setText(migrantWorker.getWorkAddress());
            workRemark.setText(migrantWorker.getRemark());
            // Shows the stored sex value as it is. getType replaces it with the dictionary label
            // when a matching value arrives.
            workerSex.setText(migrantWorker.getSex());
            //workName.setText的set方法在获取工种的接口getMigrantWorkersType()中
            bean.setId(migrantWorker.getId());
            bean.setResidentId(migrantWorker.getResidentId());
            residentId=migrantWorker.getResidentId();
            submitBtn.setText("更新");
        }


    }

    @Override
    protected AddMigrantWorkerContract.AddMigrantWorkerPresenter createPresenter() {
        return new AddMigrantWorkerContract.AddMigrantWorkerPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenter.getType();
        String string = MMKVUtils.getString("baseBean");
        // With an empty grid list, gridId stays 0.
        baseBean=gson.fromJson(string,BaseBean.class);
        if (baseBean.getData().getInfo().getGridList().size()>0){
            gridId=baseBean.getData().getInfo().getGridList().get(0).getGridId();
        }

        String cascadeJson = MMKVUtils.getString("cascadeBean");
        if (StringUtils.isNotEmpty(cascadeJson)){
            gridIds=gson.fromJson(cascadeJson, CascadeBean.class).getGridIds();
        }
        residentList=new ArrayList<>();
        migrantWorker= (MigrantWorkerDetailBean.DataDTO) getIntent().getSerializableExtra("bean");

    }



    @Override
    public void getResult(BaseResponse response) {
        // The same callback serves both save and update, so the message depends on whether a
        // record was being edited. The posted EVENT_UPDATE_INFO lets listening screens reload
        // before this one closes.
        if (response.getCode()==200){
            if (migrantWorker!=null){
                showMsg("更新成功！");
            }else {
                showMsg("添加成功");
            }
            EventBus.getDefault().post(new EventUtil("update",CommonConstant.EVENT_UPDATE_INFO));
            finish();
        }else {
            showMsg(response.getMsg());
        }
    }

    @Override
    public void getWallPaperFailed(Throwable t) {

    }

    @Override
    public void getType(TypeBean bean) {
        if (bean.getCode()==200){
            // Rebuilds the sex options on every response. Each dictValue is parsed as an integer
            // id, so a non-numeric value throws NumberFormatException. When editing, the label
            // whose value matches the stored sex replaces the raw value in the field.
            selectBeans.clear();
            for (TypeBean.DataBean bean1 : bean.getData()) {
                if (migrantWorker!=null){
                    if (migrantWorker.getSex() != null && migrantWorker.getSex().equals(bean1.getDictValue())){
                        workerSex.setText(bean1.getDictLabel());
                    }
                }
                selectBeans.add(new SelectBean(bean1.getDictLabel(),Integer.parseInt(bean1.getDictValue())));
            }
        }
    }

    @Override
    public void getMigrantWorkersType(TypeBean bean) {
        if (bean.getCode()==200){
            selectBeans2.clear();
            for (TypeBean.DataBean bean1 : bean.getData()) {
                if (migrantWorker!=null){
                    // When editing, the matching label is shown and its value is copied into the
                    // request, so an unchanged work type is still sent on update.
                    if (migrantWorker.getWorkType().equals(bean1.getDictValue())){
                        workName.setText(bean1.getDictLabel());
                        this.bean.setWorkType(bean1.getDictValue());
                    }
                }
                selectBeans2.add(new SelectBean(bean1.getDictLabel(),Integer.parseInt(bean1.getDictValue())));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.more_resident) {
            mPresenter.getResident(userName.getText().toString(),gridIds);
        } else if (id == R.id.worker_sex) {
            showDilog2(workerSex,selectBeans,1);
        } else if (id == R.id.worker_birthdy) {
            DialogUtils.getTimePicker(workerBirthdy, context, "yyyy-MM-dd", new boolean[]{true, true, true, false, false, false});
        } else if (id == R.id.work_name) {
            showDilog2(workName,selectBeans2,2);
        } else if (id == R.id.submit_btn) {
            // Checks run in this order and stop at the first failure, so only one message shows at
            // a time.
            if (StringUtils.isEmpty(userName.getText().toString())){
                showMsg("请输入姓名!");
                return;
            }
            if (StringUtils.isEmpty(workerId.getText().toString())){
                showMsg("请输入身份证号!");
                return;
            }
            if (StringUtils.isEmpty(liveAddress.getText().toString())){
                showMsg("请输入居住地址!");
                return;
            }
            if (StringUtils.isEmpty(workerSex.getText().toString())){
                showMsg("请选择性别!");
                return;
            }
            if (StringUtils.isEmpty(workerBirthdy.getText().toString())){
                showMsg("请输入出生日期");
                return;
            }
            if (StringUtils.isEmpty(workerPhone.getText().toString())){
                showMsg("请输入联系电话!");
                return;
            }
            // The phone must be exactly 11 characters long; its content is not checked.
            if (workerPhone.getText().toString().length()!=11){
                showMsg("请输入正确的联系电话!");
                return;
            }
            // Only the label is checked here. The work type value in bean comes from the dialog or
            // from the edit prefill in getMigrantWorkersType.
            if (StringUtils.isEmpty(workName.getText().toString())){
                showMsg("请选择从事何种工作!");
                return;
            }
            bean.setResidentName(userName.getText().toString());
            bean.setPhone(workerPhone.getText().toString());
            // Sex is first set to the text shown, then replaced by the id of the option whose
            // label matches. For example, a label mapped to id 1 is sent as "1". If no option
            // matches, such as a raw value left from prefill before the dictionary loaded, the
            // text itself is sent.
            bean.setSex(workerSex.getText().toString());
            bean.setIdNumber(workerId.getText().toString());
            bean.setBirthday(workerBirthdy.getText().toString());
            bean.setPreviousName(workerOldName.getText().toString());
            bean.setLiveAddress(liveAddress.getText().toString());
            bean.setRemark(workRemark.getText().toString());
            bean.setWorkAddress(workAddress.getText().toString());
            bean.setGridId(gridId);
            bean.setGridIds(gridIds);
            for (SelectBean bean1 : selectBeans) {
                if (workerSex.getText().equals(bean1.getName())){
                    bean.setSex(String.valueOf(bean1.getId()));
                }
            }
            // A resident picked from a search replaces the resident id taken from the edited
            // record.
            if (residentId>0){
                bean.setResidentId(residentId);
            }
            //bean中不能修改的grid_id为当前网格id，resident_id为搜索到的人员id
            //更新时新增一个id
            if (StringUtils.isNotEmpty(bean.getId())){
                mPresenter.updateData(bean);
            }else {
                mPresenter.saveData(bean);
            }
        }
    }

    @Override
    public void getResident(ResidentBean bean){
        // Clears the old options first so that repeated searches don't pile up names. The response
        // is kept in residentBean for the lookup in showDilog.
        residentList.clear();
        residentBean = bean;
        for (ResidentBean.DataBean.RowsBean bean1 : bean.getData().getRows()) {
            residentList.add(new SelectBean(bean1.getName(),bean1.getResidentId()));
        }
        // Dismisses a list still open from an earlier search before a new dialog replaces
        // slideDialog.
        if (slideDialog != null && slideDialog.isShowing()) {
            slideDialog.dismiss();
        }
        userName.requestFocus();
        showDilog(userName,residentList);
    }

    /**
     * Lists the searched residents. Picking one records its id and copies its ID number, phone and
     * live address from the matching row of residentBean, leaving the typed name unchanged.
     */
    public void showDilog(EditText editText,List<SelectBean> list) {
        slideDialog = new SlideDialogs(this, list, false,false);
        slideDialog.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean bean1) {
                residentId=bean1.getId();
                for (ResidentBean.DataBean.RowsBean bean : residentBean.getData().getRows()) {
                    if (bean.getResidentId()==bean1.getId()){
                        workerId.setText(bean.getIdNumber());
                        workerPhone.setText(bean.getPhone());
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
     * Shared option picker. The chosen label goes into the given view and its id goes into the
     * request: as sex when type is 1, and as work type for any other type, which onClick passes as
     * 2.
     */
    public void showDilog2(TextView editText, List<SelectBean> list, int type) {
        slideDialog2 = new SlideDialogs(this, list, false,false);
        slideDialog2.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean bean) {
                editText.setText(bean.getName());
                if (type==1){
                    AddMigrantWorkerActivity.this.bean.setSex(String.valueOf(bean.getId()));
                }else {
                    AddMigrantWorkerActivity.this.bean.setWorkType(String.valueOf(bean.getId()));
                }
            }

            @Override
            public void onCancel() {

            }
        });
        slideDialog2.show();
    }
}
