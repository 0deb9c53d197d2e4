/*
 * Edits a resident's serious-underlying-disease record as a form with three inputs: a former name,
 * a disease chosen from a slide-up picker, and a remark. A presenter is attached at construction.
 * Its dictionary reply fills selectBeans2 with the picker's options and sets the disease label
 * when the record's code matches. setData or setJsonData loads an existing record into the fields.
 * onClick validates the form and hands the view to the listener. saveData copies the field text
 * and the grid ids read in onAttachedToWindow back into addDiseaseBean and returns that same
 * object.
 */
package com.mf.yunniu.view.disease;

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
import com.mf.yunniu.grid.bean.grid.disease.AddDiseaseBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.disease.AddDiseaseContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.SlideDialogs;
import com.mf.yunniu.view.focus.AddFocusView;

import java.util.ArrayList;
import java.util.List;

public class AddDiseaseView extends AddFocusView implements AddDiseaseContract.IAddDiseaseView, View.OnClickListener{

    AddDiseaseContract.AddDiseasePresenter mPresenter;
    SlideDialogs slideDialog2;
    /**
     * The one record shared by setData, the picker, saveData and getData. setData replaces it; the
     * other three change or return that same object, so getData after saveData returns the filled
     * record.
     */
    AddDiseaseBean addDiseaseBean=new AddDiseaseBean();

    /**
     * Stays an empty list unless a cached cascade selection exists when the view is attached;
     * saveData writes whatever it holds at that moment.
     */
    List<Integer> gridIds=new ArrayList<>();

    /**
     * Picker options built from the disease dictionary. The list is empty until getBaseDisease
     * runs, so tapping the field earlier opens a picker with no choices.
     */
    List<SelectBean> selectBeans2=new ArrayList<>();

    private ImageView btnClose;
    private EditText workerOldName;
    private TextView workName;
    private EditText workRemark;
    private Button subAdd;

    public AddDiseaseView(Context context) {
        super(context);
        mPresenter=new AddDiseaseContract.AddDiseasePresenter();
        mPresenter.attachView(this);
        View view= LayoutInflater.from(context).inflate(R.layout.view_add_diseease,this);
        btnClose=view.findViewById(R.id.btn_close);
        workerOldName=view.findViewById(R.id.worker_old_name);
        workName=view.findViewById(R.id.work_name);
        workRemark=view.findViewById(R.id.work_remark);
        subAdd=view.findViewById(R.id.sub_add);
        btnClose.setOnClickListener(this);
        subAdd.setOnClickListener(this);
        workName.setOnClickListener(this);
        // Asks for the dictionary at construction. The disease options arrive later in
        // getBaseDisease; if setData runs after that response, it looks the label up itself.
        mPresenter.getType();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_close:
                if (mListener!=null){
                    mListener.onCancel(this);
                }
                break;
            case R.id.sub_add:
                // Only the disease is required; former name and remark may be blank. The check
                // reads the label shown in workName, which the picker or a dictionary match fills.
                if (StringUtils.isEmpty(workName.getText().toString())){
                    showMsg("请选择患有何种严重基础病!");
                    return;
                }
                // Also stored under the shared "previousName" key.
                MMKVUtils.putString("previousName",workerOldName.getText().toString());
                // Without a listener the click ends after the cache write.
                if (mListener!=null){
                    mListener.onAgree(this);
                }
                break;
            case R.id.work_name:
                showDilog2(workName,selectBeans2);
                break;
        }
    }

    @Override
    public void getResult(BaseResponse bean) {

    }

    @Override
    public void getWallPaperFailed(Throwable msg) {

    }

    @Override
    public void getResident(ResidentBean bean) {

    }

    @Override
    public void getType(TypeBean bean) {

    }

    @Override
    public void getBaseDisease(TypeBean bean) {
        // Any code other than 200 leaves the previous options and label as they were.
        if (bean.getCode()==200){
            // Cleared first so that a repeated reply replaces the list instead of appending
            // duplicate options.
            selectBeans2.clear();
            for (TypeBean.DataBean d:bean.getData()){
                // Codes compare as strings. A record whose disease is "3" shows the label of the
                // entry whose dictValue is "3".
                if (addDiseaseBean!=null&&StringUtils.isNotEmpty(addDiseaseBean.getDisease())&&addDiseaseBean.getDisease().equals(d.getDictValue()))
                    workName.setText(d.getDictLabel());
                // Each dictValue must parse as an int, or parseInt throws NumberFormatException
                // and the loop stops at that entry. The parsed number becomes the option id, which
                // the picker turns back into a string: "3" goes out and comes back as "3".
                selectBeans2.add(new SelectBean(d.getDictLabel(), Integer.parseInt(d.getDictValue())));
            }
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
       // Reads the cached cascade selection as JSON on each attach. An empty or absent string
       // keeps the current gridIds.
       String str= MMKVUtils.getString("cascadeBean");
        if (StringUtils.isNotEmpty(str)){
            Gson gson=new Gson();
            CascadeBean cascadeBean=gson.fromJson(str,CascadeBean.class);
            gridIds=cascadeBean.getGridIds();
        }
    }

    @Override
    public void setJsonData(String value) {
        Gson gson=new Gson();
        AddDiseaseBean addDiseaseBean=gson.fromJson(value,AddDiseaseBean.class);
        setData(addDiseaseBean);
    }

    @Override
    public void setData(Object data) {
        // Anything that is not an AddDiseaseBean, null included, is ignored and the current record
        // stays.
        if (!(data instanceof AddDiseaseBean))
            return;
        addDiseaseBean= (AddDiseaseBean) data;
        String preName= addDiseaseBean.getPreviousName();
        // A blank former name or remark leaves whatever the field already shows rather than
        // clearing it.
        if (StringUtils.isNotEmpty(preName)){
            workerOldName.setText(preName);
        }
        showLabel(workName, selectBeans2, addDiseaseBean.getDisease());
        if (StringUtils.isNotEmpty(addDiseaseBean.getRemark())){
            workRemark.setText(addDiseaseBean.getRemark());
        }
    }

    @Override
    public void dispatch() {
        if (mPresenter!=null){
            mPresenter.detachView();
        }
    }

    @Override
    public Object getData() {
        return addDiseaseBean;
    }

    @Override
    public Object saveData() {
        // Former name and remark are taken from the fields even when empty. The disease code is
        // already on the bean, either from the picker or from the loaded record.
        addDiseaseBean.setPreviousName(workerOldName.getText().toString());
        addDiseaseBean.setRemark(workRemark.getText().toString());
        addDiseaseBean.setGridIds(gridIds);
        // The id is cleared, so the returned record carries no id from a loaded record.
        addDiseaseBean.setId(null);
        return addDiseaseBean;
    }

    public void showDilog2(TextView textView, List<SelectBean> selectBeanList) {
        // A new dialog is built on each tap; slideDialog2 holds only the latest one.
        slideDialog2=new SlideDialogs(getContext(),selectBeanList,false,false);
        slideDialog2.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean selectBean) {
                textView.setText(selectBean.getName());
                // Stores the id as a decimal string, the same form getBaseDisease compares against
                // dictValue.
                addDiseaseBean.setDisease(String.valueOf(selectBean.getId()));
            }

            @Override
            public void onCancel() {

            }
        });
        slideDialog2.show();
    }
}
