/*
 * Provides an editable form for a migrant-worker record: previous name, work address and remark
 * are free text, and the kind of work is picked from a dictionary list. The constructor binds the
 * views and asks the presenter for dictionaries. getMigrantWorkersType then rebuilds the picker
 * options and shows the label for the bean's current work type. Choosing an option writes both
 * code and label into addMigrantWorkerBean, and saveData copies the text fields and cached grid
 * ids into that same bean. Submitting requires a chosen work type before the listener's onAgree
 * runs, and dispatch detaches the presenter.
 */
package com.mf.yunniu.view.migrant_workers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mf.yunniu.R;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.grid.CascadeBean;
import com.mf.yunniu.grid.bean.grid.migrant_worker.AddMigrantWorkerBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.migrant_worker.AddMigrantWorkerContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.SlideDialogs;
import com.mf.yunniu.view.focus.AddFocusView;

import java.util.ArrayList;
import java.util.List;

/**
 * Form for adding migrant-worker details. The previous name is also kept in MMKV under
 * "previousName", and setData prefills it from the bean.
 */
public class AddMigrantWorkersView extends AddFocusView implements AddMigrantWorkerContract.IAddMigrantWorkerView, View.OnClickListener {

    private ImageView btnClose;
    private EditText workerOldName;
    private TextView workName;
    private EditText workAddress;
    private EditText workRemark;
    private Button subAdd;
    AddMigrantWorkerContract.AddMigrantWorkerPresenter mPresenter;
    /**
     * Starts as an empty bean so saveData and the picker callback have an object to write into
     * even if setData is never called; setData replaces it.
     */
    AddMigrantWorkerBean addMigrantWorkerBean = new AddMigrantWorkerBean();
    /**
     * Replaced with a new dialog on every tap of the work field.
     */
    SlideDialogs slideDialog2;

    public AddMigrantWorkersView(Context context) {
        super(context);
        mPresenter = new AddMigrantWorkerContract.AddMigrantWorkerPresenter();
        mPresenter.attachView(this);
        View view = LayoutInflater.from(context).inflate(R.layout.view_add_migrant_workers, this);
        btnClose = view.findViewById(R.id.btn_close);
        workerOldName = view.findViewById(R.id.worker_old_name);
        workName = view.findViewById(R.id.work_name);
        workAddress = view.findViewById(R.id.work_address);
        workRemark = view.findViewById(R.id.work_remark);
        subAdd = view.findViewById(R.id.sub_add);
        btnClose.setOnClickListener(this);
        subAdd.setOnClickListener(this);
        workName.setOnClickListener(this);
        // Dictionaries are requested once here, so the picker list stays empty until the response
        // arrives.
        mPresenter.getType();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close) {
            if (mListener != null)
                mListener.onCancel(this);
        } else if (id == R.id.sub_add) {
            // Only the work type is required; the free-text fields may be submitted empty.
            if (StringUtils.isEmpty(workName.getText().toString())) {
                showMsg("请选择从事何种工作!");
                return;
            }
            // Stored before onAgree.
            MMKVUtils.putString("previousName", workerOldName.getText().toString());
            if (mListener != null) {
                mListener.onAgree(this);
            }
        } else if (id == R.id.work_name) {
            // Passes the live option list that getMigrantWorkersType fills.
            showDilog2(workName, selectBeans2);
        }
    }

    /**
     * Empty by default; onAttachedToWindow replaces it from the cached cascade selection, and
     * saveData copies whatever it holds into the bean.
     */
    List<Integer> gridIds = new ArrayList<>();
    /**
     * Picker options from the work-type dictionary, each with the label as its name and the parsed
     * dictValue as its id.
     */
    List<SelectBean> selectBeans2 = new ArrayList<>();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reads the JSON cached under "cascadeBean"; when it is missing or empty, gridIds keeps
        // its previous list.
        String json = MMKVUtils.getString("cascadeBean");
        if (StringUtils.isNotEmpty(json)) {
            Gson gson = new Gson();
            CascadeBean cascadeBean = gson.fromJson(json, CascadeBean.class);
            gridIds = cascadeBean.getGridIds();
        }
    }

    @Override
    public void getMigrantWorkersType(TypeBean typeBean) {
        if (typeBean.getCode() == 200) {
            // Cleared first so that a repeated response does not duplicate options.
            selectBeans2.clear();
            for (TypeBean.DataBean dataBean : typeBean.getData()) {
                if (addMigrantWorkerBean != null) {
                    if (addMigrantWorkerBean.getWorkType() != null) {
                        // Shows the label whose dictValue matches the bean's stored code; a work
                        // type of "3" displays the label of the entry with dictValue "3".
                        if (addMigrantWorkerBean.getWorkType().equals(dataBean.getDictValue())) {
                            workName.setText(dataBean.getDictLabel());
                        }
                    }
                }
                // dictValue must be an integer string, since Integer.parseInt throws
                // NumberFormatException otherwise.
                SelectBean selectBean = new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue()));
                selectBeans2.add(selectBean);
            }
        }
    }

    @Override
    public void getResident(ResidentBean residentBean) {

    }

    @Override
    public void getType(TypeBean typeBean) {

    }

    @Override
    public void setJsonData(String json) {
        Gson gson = new Gson();
        // Parses with Gson and reuses setData, whose type check drops a null result.
        AddMigrantWorkerBean bean = gson.fromJson(json, AddMigrantWorkerBean.class);
        setData(bean);
    }

    @Override
    public void setData(Object o) {
        // Non-bean input, including null, leaves the form and the current bean unchanged.
        if (!(o instanceof AddMigrantWorkerBean))
            return;
        this.addMigrantWorkerBean = (AddMigrantWorkerBean) o;
        String previousName = addMigrantWorkerBean.getPreviousName();
        workerOldName.setText(previousName);
        workAddress.setText(addMigrantWorkerBean.getWorkAddress());
        workRemark.setText(addMigrantWorkerBean.getRemark());
        // Shows the stored label; a later dictionary response can overwrite it with the label
        // looked up from the code.
        workName.setText(addMigrantWorkerBean.getText_workType());
    }

    @Override
    public Object getData() {
        return addMigrantWorkerBean;
    }

    @Override
    public void dispatch() {
        // Detaches the presenter that the constructor created and attached.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void getWallPaperFailed(Throwable e) {
    }

    /**
     * Copies the current text fields and grid ids into the same bean getData returns. The work
     * type is not read from the field here because the picker callback already stored it.
     */
    @Override
    public Object saveData() {
        addMigrantWorkerBean.setPreviousName(workerOldName.getText().toString());
        addMigrantWorkerBean.setRemark(workRemark.getText().toString());
        addMigrantWorkerBean.setWorkAddress(workAddress.getText().toString());
        addMigrantWorkerBean.setGridIds(gridIds);
        // The id is cleared to null on every save.
        addMigrantWorkerBean.setId(null);
        return addMigrantWorkerBean;
    }

    @Override
    public void getResult(BaseResponse baseResponse) {

    }

    public void showDilog2(TextView et, List<SelectBean> selectBeanList) {
        // Builds a new selector over the given list; the two false flags are passed as they stand.
        slideDialog2 = new SlideDialogs(getContext(), selectBeanList, false, false);
        slideDialog2.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onAgree(SelectBean bean) {
                // On selection the field shows the name and the bean gets the id as a string code
                // plus the name, so an option with id 4 stores workType "4".
                et.setText(bean.getName());
                addMigrantWorkerBean.setWorkType(String.valueOf(bean.getId()));
                addMigrantWorkerBean.setText_workType(bean.getName());
            }
        });
        slideDialog2.show();
    }
}
