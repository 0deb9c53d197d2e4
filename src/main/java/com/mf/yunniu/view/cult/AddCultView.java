/*
 * Edit form for the cult-related fields of a focus person. setData copies an AddCultBean into the
 * inputs and keeps the bean. saveData writes every input back into that same bean together with
 * the grid ids. The submit click checks the denomination and the phone number and saves the
 * previous name in MMKV. It then calls onAgree on the inherited listener. Grid ids are loaded from
 * MMKV each time the view is attached, and dispatch detaches the presenter when the form is
 * discarded.
 */
package com.mf.yunniu.view.cult;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.mf.yunniu.R;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.grid.CascadeBean;
import com.mf.yunniu.grid.bean.grid.cult.AddCultBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.cult.AddCultContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.focus.AddFocusView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddCultView extends AddFocusView implements AddCultContract.IAddCultView, View.OnClickListener {

    AddCultContract.AddCultPresenter mPresenter;
    private ImageView btnClose;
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
    private Button subAdd;

    /**
     * Inflates the form and registers this view as the click handler for close, submit and the
     * date field. The presenter is attached before getType so that its replies can reach this
     * view.
     */
    public AddCultView(Context context) {
        super(context);
        mPresenter = new AddCultContract.AddCultPresenter();
        mPresenter.attachView(this);
        View view = LayoutInflater.from(context).inflate(R.layout.view_add_cult, this);
        btnClose = view.findViewById(R.id.btn_close);
        userOldName = view.findViewById(R.id.user_old_name);
        userOldWorkUnit = view.findViewById(R.id.user_old_work_unit);
        userUnitPhone = view.findViewById(R.id.user_unit_phone);
        unitLiaisonOfficer = view.findViewById(R.id.unit_liaison_officer);
        userDenomination = view.findViewById(R.id.user_denomination);
        userWork = view.findViewById(R.id.user_work);
        userEducation = view.findViewById(R.id.user_education);
        concernExtent = view.findViewById(R.id.concern_extent);
        educationResult = view.findViewById(R.id.education_result);
        condition = view.findViewById(R.id.condition);
        personDestination = view.findViewById(R.id.person_destination);
        visitCycle = view.findViewById(R.id.visit_cycle);
        nextVisitTime = view.findViewById(R.id.next_visit_time);
        subAdd = view.findViewById(R.id.sub_add);

        btnClose.setOnClickListener(this);
        subAdd.setOnClickListener(this);
        nextVisitTime.setOnClickListener(this);
        mPresenter.getType();
    }

    /**
     * Handles clicks by view id, covering the three views registered in the constructor.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close) {
            // The listener can be null, so closing without one does nothing.
            if (mListener != null) {
                mListener.onCancel(this);
            }
        } else if (id == R.id.sub_add) {
            // The denomination is the only required field. Submitting without it shows a message
            // and stops.
            if (StringUtils.isEmpty(userDenomination.getText().toString())) {
                showMsg("请输入参加的教派!");
                return;
            }
            // The phone number is optional, but any non-empty value must be exactly 11 characters
            // long. "123" is rejected and an empty field passes. Only the length is checked, not
            // whether the characters are digits.
            if (StringUtils.isNotEmpty(userUnitPhone.getText().toString()) && userUnitPhone.getText().toString().length() != 11) {
                showMsg("请输入正确的联系电话");
                return;
            }
            // The previous name is also stored under one shared "previousName" key.
            MMKVUtils.putString("previousName", userOldName.getText().toString());

            // onAgree is reached only after both checks pass and the previous name has been
            // stored.
            if (mListener != null) {
                mListener.onAgree(this);
            }
        } else if (id == R.id.next_visit_time) {
            // Opens a picker with only the year, month and day columns. The chosen day is written
            // into the field as yyyy-MM-dd.
            getTimePicker(nextVisitTime, getContext(), "yyyy-MM-dd", new boolean[]{true, true, true, false, false, false});
        }
    }


    /**
     * The stored cascade selection is read on every attach, so gridIds follows the latest saved
     * selection. With no stored JSON, gridIds keeps its current value.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        String cascadeBeanJson = MMKVUtils.getString("cascadeBean");
        if (StringUtils.isNotEmpty(cascadeBeanJson)) {
            CascadeBean cascadeBean = new Gson().fromJson(cascadeBeanJson, CascadeBean.class);
            gridIds = cascadeBean.getGridIds();
        }
    }


    @Override
    public void getResident(ResidentBean data) {

    }

    @Override
    public void getType(TypeBean typeBean) {

    }

    @Override
    public void getResult(BaseResponse data) {

    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    /**
     * Parses the JSON text into a new bean and passes it to setData.
     */
    @Override
    public void setJsonData(String path) {
        AddCultBean bean = new Gson().fromJson(path, AddCultBean.class);
        setData(bean);
    }

    /**
     * Starts as an empty list and is replaced on attach. saveData copies it into the bean.
     */
    List<Integer> gridIds = new ArrayList<>();
    /**
     * Starts as a fresh bean, so getData and saveData work before setData is ever called.
     */
    AddCultBean addCultBean = new AddCultBean();

    /**
     * Input that is not an AddCultBean, including null, is ignored and the form is left unchanged.
     * The accepted bean is kept by reference, so a later saveData changes the caller's object.
     */
    @Override
    public void setData(Object data) {
        if (!(data instanceof AddCultBean)) {
            return;
        }
        addCultBean = (AddCultBean) data;
        // The previous name comes from the bean being shown.
        String previousName = addCultBean.getPreviousName();
        userOldName.setText(previousName);
        userOldWorkUnit.setText(addCultBean.getOriginalWork());
        userUnitPhone.setText(addCultBean.getWorkPhone());
        unitLiaisonOfficer.setText(addCultBean.getWorkLiaison());
        userDenomination.setText(addCultBean.getDenomination());
        userWork.setText(addCultBean.getDenominationPosition());
        userEducation.setText(addCultBean.getTransformationSituation());
        concernExtent.setText(addCultBean.getConcernDegree());
        educationResult.setText(addCultBean.getTransformationResult());
        condition.setText(addCultBean.getRealisticPerformance());
        personDestination.setText(addCultBean.getPersonnelDestination());
        visitCycle.setText(addCultBean.getVisitPeriod());
        nextVisitTime.setText(addCultBean.getNextVisitTime());
    }

    /**
     * Breaks the presenter's link to this view. Call it when the form is thrown away.
     */
    @Override
    public void dispatch() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public Object getData() {
        return addCultBean;
    }

    /**
     * Overwrites every field from the current input text, so a cleared input becomes an empty
     * string rather than keeping the old value. It also attaches the grid ids and sets id to null.
     * The returned object is the same bean that getData returns.
     */
    @Override
    public Object saveData() {
        addCultBean.setPreviousName(userOldName.getText().toString());
        addCultBean.setOriginalWork(userOldWorkUnit.getText().toString());
        addCultBean.setWorkPhone(userUnitPhone.getText().toString());
        addCultBean.setWorkLiaison(unitLiaisonOfficer.getText().toString());
        addCultBean.setDenomination(userDenomination.getText().toString());
        addCultBean.setDenominationPosition(userWork.getText().toString());
        addCultBean.setTransformationSituation(userEducation.getText().toString());
        addCultBean.setConcernDegree(concernExtent.getText().toString());
        addCultBean.setTransformationResult(educationResult.getText().toString());
        addCultBean.setRealisticPerformance(condition.getText().toString());
        addCultBean.setPersonnelDestination(personDestination.getText().toString());
        addCultBean.setVisitPeriod(visitCycle.getText().toString());
        addCultBean.setNextVisitTime(nextVisitTime.getText().toString());
        addCultBean.setGridIds(gridIds);
        addCultBean.setId(null);
        return addCultBean;
    }

    /**
     * Builds and shows a dialog date picker. The boolean array turns the picker's columns on or
     * off in the order year, month, day, hour, minute, second. The string is the SimpleDateFormat
     * pattern used to write the chosen date into textView. Empty labels leave no unit text beside
     * the wheels.
     */
    public void getTimePicker(TextView textView, Context context, String string, boolean[] strings) {
        TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A new formatter is made for each selection, using the pattern captured from the
                // caller.
                SimpleDateFormat s2 = new SimpleDateFormat(string);
                String format = s2.format(date);
                textView.setText(format);
            }
        }).setType(strings)
                .setCancelColor(Color.DKGRAY)
                .setTitleBgColor(Color.WHITE)
                .setLabel("", "", "", "", "", "")
                .isDialog(true)
                .build();
        pvTime.show();
    }
}
