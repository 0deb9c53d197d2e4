/*
 * Form panel for a patient record with risk level, diagnosis, treatment and guardian details. It
 * attaches itself to a presenter, calls getType, and fills its three dictionary picker lists in
 * the getAssessmentLevel, getDiagnosticType and getEconomicSituation callbacks. List pickers write
 * ids and Y/N flags straight into one shared bean, while text and date fields reach it only in
 * saveData. setData loads a record into the fields, and a dictionary reply that arrives later
 * still shows the matching label. Grid ids read from storage on attach are added to the saved
 * bean.
 */
package com.mf.yunniu.view.mental_disorders;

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
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.grid.CascadeBean;
import com.mf.yunniu.grid.bean.grid.mentalDisorders.AddMentalDisordersBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.mentalDisorders.AddMentalDisordersContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.SlideDialogs;
import com.mf.yunniu.view.focus.AddFocusView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddMentalDisordersView extends AddFocusView implements AddMentalDisordersContract.IAddMentalDisordersView, View.OnClickListener {

    /**
     * Picker lists: selectBeans2 holds risk levels, selectBeans4 diagnosis types and selectBeans5
     * economic situations, each rebuilt from a dictionary reply. selectBeans3 holds the fixed 是/否
     * entries with ids 1 and 0, shared by the trouble-history and allowance pickers.
     */
    List<SelectBean> selectBeans2 = new ArrayList<>();
    List<SelectBean> selectBeans3 = new ArrayList<>();
    List<SelectBean> selectBeans4 = new ArrayList<>();
    List<SelectBean> selectBeans5 = new ArrayList<>();
    AddMentalDisordersContract.AddMentalDisordersPresenter mPresenter;
    /**
     * Only the most recently opened list dialog; showDilog replaces it on each call.
     */
    SlideDialogs slideDialog2;
    /**
     * The record being edited. Pickers write into it at once, setData replaces it, and saveData
     * fills and returns this same instance.
     */
    AddMentalDisordersBean addMentalDisordersBean = new AddMentalDisordersBean();
    /**
     * Replaced by the grid ids of the stored cascade selection in onAttachedToWindow; until then
     * it is empty.
     */
    List<Integer> gridIds = new ArrayList<>();
    private ImageView btnClose;

    private EditText userOldName;//曾用名
    private TextView riskAssessmentLevel;//目前危险评估等级
    private TextView troubleHistory;//是否有滋事史
    private EditText troubleCount;//有 滋事次数
    private TextView lastTroubleTime;//	上次滋事时间
    private TextView firstDiseaseTime;//首次发病时间
    private EditText treatmentCondition;//治疗情况
    private TextView diagnosticType;//主要诊断类型
    private EditText rehabilitationInstitutionName;//	康复机构名
    private EditText treatmentHospitalName;//定期治疗医院名称
    private EditText hospitalizationReason;//住院原因
    private EditText involvedManagement;//涉入管理项目
    private TextView familyEconomicSituation;//家庭经济情况
    private TextView isAllowance;//是否申请低保
    private EditText guardian;//监护人
    private EditText guardianIdNumber;//监护人身份证号
    private EditText guardianPhone;//监护人联系方式
    private EditText helpSituation;//家庭帮助情况
    private Button subAdd;

    public AddMentalDisordersView(Context context) {
        super(context);
        // Attaching before the getType call below gives the presenter this view to report replies
        // to.
        mPresenter = new AddMentalDisordersContract.AddMentalDisordersPresenter();
        mPresenter.attachView(this);
        // With this as root, the layout is added to the panel and the panel itself is returned, so
        // the lookups below search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_add_mental_disorders, this);

        btnClose = view.findViewById(R.id.btn_close);
        userOldName = view.findViewById(R.id.user_old_name);
        riskAssessmentLevel = view.findViewById(R.id.riskAssessmentLevel);
        troubleHistory = view.findViewById(R.id.troubleHistory);
        troubleCount = view.findViewById(R.id.troubleCount);
        lastTroubleTime = view.findViewById(R.id.lastTroubleTime);
        firstDiseaseTime = view.findViewById(R.id.firstDiseaseTime);
        treatmentCondition = view.findViewById(R.id.treatmentCondition);
        diagnosticType = view.findViewById(R.id.diagnosticType);
        rehabilitationInstitutionName = view.findViewById(R.id.rehabilitationInstitutionName);
        treatmentHospitalName = view.findViewById(R.id.treatmentHospitalName);
        hospitalizationReason = view.findViewById(R.id.hospitalizationReason);
        involvedManagement = view.findViewById(R.id.involvedManagement);
        familyEconomicSituation = view.findViewById(R.id.familyEconomicSituation);
        isAllowance = view.findViewById(R.id.isAllowance);
        guardian = view.findViewById(R.id.guardian);
        guardianIdNumber = view.findViewById(R.id.guardianIdNumber);
        guardianPhone = view.findViewById(R.id.guardianPhone);
        helpSituation = view.findViewById(R.id.helpSituation);
        subAdd = view.findViewById(R.id.sub_add);


        btnClose.setOnClickListener(this);
        subAdd.setOnClickListener(this);

        riskAssessmentLevel.setOnClickListener(this);
        troubleHistory.setOnClickListener(this);
        lastTroubleTime.setOnClickListener(this);
        firstDiseaseTime.setOnClickListener(this);
        diagnosticType.setOnClickListener(this);
        familyEconomicSituation.setOnClickListener(this);
        isAllowance.setOnClickListener(this);

        // Until the dictionary callbacks run, selectBeans2, selectBeans4 and selectBeans5 stay
        // empty.
        mPresenter.getType();
        // showDilog turns id 1 into "Y" and any other id into "N".
        selectBeans3.add(new SelectBean("是", 1));
        selectBeans3.add(new SelectBean("否", 0));

        troubleHistory.setText("否");
        isAllowance.setText("否");
        // The stored default is "N". A picker choice replaces it with "Y" or "N", and setData
        // shows anything but "Y" as 否.
        addMentalDisordersBean.setTroubleHistory("N");
        addMentalDisordersBean.setIsAllowance("N");

    }

    @Override
    public void onClick(View v) {
        // Routes by view id. Close fires onCancel, and submit validates and then fires onAgree.
        // The five lookup fields open a list picker with a type code that tells showDilog which
        // bean field to set, and the two date fields open a date picker. Both listener calls are
        // skipped when no listener is set.
        int id = v.getId();
        if (id == R.id.btn_close) {
            if (mListener != null) {
                mListener.onCancel(this);
            }
        } else if (id == R.id.sub_add) {

            // The check reads the shown label, not the bean, so a level loaded by setData passes
            // only once its label is displayed. A guardian phone is optional, but when present it
            // must be exactly 11 characters: 10 or 12 characters are rejected, and an empty field
            // passes.
            if (StringUtils.isEmpty(riskAssessmentLevel.getText().toString())) {
                showMsg("请选择目前危险评估等级");
                return;
            } else if (StringUtils.isNotEmpty(guardianPhone.getText().toString()) && guardianPhone.getText().toString().length() != 11) {
                showMsg("请输入正确的监护人联系方式");
                return;
            }
            // Nothing is saved here; the bean takes the text fields only when saveData is called.
            if (mListener != null) {
                mListener.onAgree(this);
            }
        } else if (id == R.id.riskAssessmentLevel) {
            showDilog(riskAssessmentLevel, selectBeans2, 2);
        } else if (id == R.id.troubleHistory) {
            showDilog(troubleHistory, selectBeans3, 3);
        } else if (id == R.id.diagnosticType) {
            showDilog(diagnosticType, selectBeans4, 4);
        } else if (id == R.id.familyEconomicSituation) {
            showDilog(familyEconomicSituation, selectBeans5, 5);
        } else if (id == R.id.isAllowance) {
            // Type 6 reuses the yes/no list of type 3 but sets the allowance flag.
            showDilog(isAllowance, selectBeans3, 6);
        } else if (id == R.id.lastTroubleTime) {
            // The chosen date is written as year-month-day text and copied into the bean unchanged
            // by saveData; the bean gets no date until then.
            getTimePicker(lastTroubleTime, getContext(), "yyyy-MM-dd", new boolean[]{true, true, true, false, false, false});
        } else if (id == R.id.firstDiseaseTime) {
            getTimePicker(firstDiseaseTime, getContext(), "yyyy-MM-dd", new boolean[]{true, true, true, false, false, false});
        }
    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }

    @Override
    public void getType(TypeBean data) {

    }

    /**
     * On code 200 the risk-level list is cleared and rebuilt; any other code leaves the old list.
     * While looping it shows the label whose dictValue equals the stored level, which covers a
     * record set before the reply came. Every dictValue must parse as an int or parseInt throws
     * NumberFormatException; for example, dictValue "2" becomes an entry with id 2.
     */
    @Override
    public void getAssessmentLevel(TypeBean data) {
        if (data.getCode() == 200) {
            selectBeans2.clear();
            for (TypeBean.DataBean dataBean : data.getData()) {
                if (addMentalDisordersBean.getRiskAssessmentLevel() != null && addMentalDisordersBean.getRiskAssessmentLevel().equals(dataBean.getDictValue())) {
                    riskAssessmentLevel.setText(dataBean.getDictLabel());
                }
                selectBeans2.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
            }
        }
    }

    /**
     * Same steps as getAssessmentLevel, for the diagnosis types and the stored diagnosticType.
     */
    @Override
    public void getDiagnosticType(TypeBean data) {
        if (data.getCode() == 200) {
            selectBeans4.clear();
            for (TypeBean.DataBean dataBean : data.getData()) {
                if (addMentalDisordersBean.getDiagnosticType() != null && addMentalDisordersBean.getDiagnosticType().equals(dataBean.getDictValue())) {
                    diagnosticType.setText(dataBean.getDictLabel());
                }
                selectBeans4.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
            }
        }
    }

    /**
     * Same steps again, for the family economic situations.
     */
    @Override
    public void getEconomicSituation(TypeBean data) {
        if (data.getCode() == 200) {
            selectBeans5.clear();
            for (TypeBean.DataBean dataBean : data.getData()) {
                if (addMentalDisordersBean.getFamilyEconomicSituation() != null && addMentalDisordersBean.getFamilyEconomicSituation().equals(dataBean.getDictValue())) {
                    familyEconomicSituation.setText(dataBean.getDictLabel());
                }
                selectBeans5.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));

            }
        }

    }

    @Override
    public void getResident(ResidentBean data) {

    }

    @Override
    public void getResult(BaseResponse data) {

    }

    /**
     * Each attach reloads gridIds from the JSON stored under cascadeBean. When that string is
     * empty the previous list is kept, so a save before any attach sends the empty list.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        String json = MMKVUtils.getString("cascadeBean");
        if (StringUtils.isNotEmpty(json)) {
            CascadeBean cascadeBean = new Gson().fromJson(json, CascadeBean.class);
            gridIds = cascadeBean.getGridIds();
        }
    }

    /**
     * If Gson yields null, setData's type check makes this a no-op.
     */
    @Override
    public void setJsonData(String json) {
        setData(new Gson().fromJson(json, AddMentalDisordersBean.class));
    }

    @Override
    public void setData(Object data) {
        // Null or any other type is ignored and the current bean is kept.
        if (!(data instanceof AddMentalDisordersBean)) {
            return;
        }
        // Kept by reference, so later picker choices and saveData also change the caller's object.
        addMentalDisordersBean = (AddMentalDisordersBean) data;

        // The risk level, diagnosis and economic labels are taken from dictionary lists already
        // loaded, or set later when a dictionary reply matches the stored value.
        showLabel(riskAssessmentLevel, selectBeans2, addMentalDisordersBean.getRiskAssessmentLevel());
        showLabel(diagnosticType, selectBeans4, addMentalDisordersBean.getDiagnosticType());
        showLabel(familyEconomicSituation, selectBeans5, addMentalDisordersBean.getFamilyEconomicSituation());
        // The old name is set even when null or empty. Most fields below are written only when
        // their value is not empty and otherwise keep their current text.
        userOldName.setText(addMentalDisordersBean.getPreviousName());

        // Only "Y" shows 是; "N" or any other non-empty value shows 否.
        if (StringUtils.isNotEmpty(addMentalDisordersBean.getTroubleHistory())) {
            if (addMentalDisordersBean.getTroubleHistory().equals("Y")) {
                troubleHistory.setText("是");
            } else {
                troubleHistory.setText("否");
            }
        }
        // 0 shows as blank, matching saveData, which stores 0 for a blank field; a count of 3
        // shows "3".
        if (addMentalDisordersBean.getTroubleCount() == 0){
            troubleCount.setText("");
        }else {
            troubleCount.setText(addMentalDisordersBean.getTroubleCount()+"");
        }
        if (StringUtils.isNotEmpty(addMentalDisordersBean.getLastTroubleTime())) {
            lastTroubleTime.setText(addMentalDisordersBean.getLastTroubleTime());
        }
        if (StringUtils.isNotEmpty(addMentalDisordersBean.getFirstDiseaseTime())) {
            firstDiseaseTime.setText(addMentalDisordersBean.getFirstDiseaseTime());
        }
        if (StringUtils.isNotEmpty(addMentalDisordersBean.getTreatmentCondition())) {
            treatmentCondition.setText(addMentalDisordersBean.getTreatmentCondition());
        }
        if (StringUtils.isNotEmpty(addMentalDisordersBean.getRehabilitationInstitutionName())) {
            rehabilitationInstitutionName.setText(addMentalDisordersBean.getRehabilitationInstitutionName());
        }
        if (StringUtils.isNotEmpty(addMentalDisordersBean.getTreatmentHospitalName())) {
            treatmentHospitalName.setText(addMentalDisordersBean.getTreatmentHospitalName());
        }
        if (StringUtils.isNotEmpty(addMentalDisordersBean.getHospitalizationReason())) {
            hospitalizationReason.setText(addMentalDisordersBean.getHospitalizationReason());
        }
        if (StringUtils.isNotEmpty(addMentalDisordersBean.getInvolvedManagement())) {
            involvedManagement.setText(addMentalDisordersBean.getInvolvedManagement());
        }
        if (StringUtils.isNotEmpty(addMentalDisordersBean.getGuardian())) {
            guardian.setText(addMentalDisordersBean.getGuardian());
        }
        if (StringUtils.isNotEmpty(addMentalDisordersBean.getGuardianIdNumber())) {
            guardianIdNumber.setText(addMentalDisordersBean.getGuardianIdNumber());
        }
        if (StringUtils.isNotEmpty(addMentalDisordersBean.getGuardianPhone())) {
            guardianPhone.setText(addMentalDisordersBean.getGuardianPhone());
        }
        if (StringUtils.isNotEmpty(addMentalDisordersBean.getHelpSituation())) {
            helpSituation.setText(addMentalDisordersBean.getHelpSituation());
        }
        // Same Y/N mapping as the trouble history.
        if (StringUtils.isNotEmpty(addMentalDisordersBean.getIsAllowance())) {
            if (addMentalDisordersBean.getIsAllowance().equals("Y")) {
                isAllowance.setText("是");
            } else {
                isAllowance.setText("否");
            }
        }
    }

    @Override
    public Object getData() {
        return addMentalDisordersBean;
    }

    @Override
    public Object saveData() {


        // Copies every text and date field into the shared bean. The lookup values and Y/N flags
        // stay as the pickers or setData stored them.
        addMentalDisordersBean.setPreviousName(userOldName.getText().toString());
        // A blank field stores 0, which setData shows as blank. Text that is not an integer makes
        // parseInt throw NumberFormatException.
        if (StringUtils.isNotEmpty(troubleCount.getText().toString())){
            addMentalDisordersBean.setTroubleCount(Integer.parseInt(troubleCount.getText().toString()));
        } else {
            addMentalDisordersBean.setTroubleCount(0);
        }
        // Dates are copied as shown, so a date never picked or loaded goes out as whatever text
        // the view holds.
        addMentalDisordersBean.setLastTroubleTime(lastTroubleTime.getText().toString());
        addMentalDisordersBean.setFirstDiseaseTime(firstDiseaseTime.getText().toString());
        addMentalDisordersBean.setTreatmentCondition(treatmentCondition.getText().toString());
        addMentalDisordersBean.setRehabilitationInstitutionName(rehabilitationInstitutionName.getText().toString());
        addMentalDisordersBean.setTreatmentHospitalName(treatmentHospitalName.getText().toString());
        addMentalDisordersBean.setHospitalizationReason(hospitalizationReason.getText().toString());
        addMentalDisordersBean.setInvolvedManagement(involvedManagement.getText().toString());
        addMentalDisordersBean.setGuardian(guardian.getText().toString());
        addMentalDisordersBean.setGuardianPhone(guardianPhone.getText().toString());
        addMentalDisordersBean.setGuardianIdNumber(guardianIdNumber.getText().toString());
        addMentalDisordersBean.setHelpSituation(helpSituation.getText().toString());
        // gridIds is the list from the last onAttachedToWindow load, or the initial empty list if
        // none happened.
        addMentalDisordersBean.setGridIds(gridIds);
        // The id is cleared on every save, including for a bean loaded through setData.
        addMentalDisordersBean.setId(null);


        return addMentalDisordersBean;
    }

    /**
     * Each call builds a new dialog over list. A choice writes its name into editText, and type
     * picks the bean field. Types 2, 4 and 5 set risk level, diagnosis and economic situation to
     * the id as text, so id 3 is stored as "3". Types 3 and 6 set trouble history and allowance,
     * with id 1 as "Y" and any other id as "N". Any other type only changes the text, and cancel
     * does nothing.
     */
    public void showDilog(TextView editText, List<SelectBean> list, int type) {
        slideDialog2 = new SlideDialogs(getContext(), list, false, false);
        slideDialog2.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean selectBean) {
                editText.setText(selectBean.getName());
                if (type == 2) {
                    addMentalDisordersBean.setRiskAssessmentLevel(String.valueOf(selectBean.getId()));
                } else if (type == 3) {
                    if (selectBean.getId() == 1) {
                        addMentalDisordersBean.setTroubleHistory("Y");
                    } else {
                        addMentalDisordersBean.setTroubleHistory("N");
                    }
                } else if (type == 4) {
                    addMentalDisordersBean.setDiagnosticType(String.valueOf(selectBean.getId()));
                } else if (type == 5) {
                    addMentalDisordersBean.setFamilyEconomicSituation(String.valueOf(selectBean.getId()));
                } else if (type == 6) {
                    if (selectBean.getId() == 1) {
                        addMentalDisordersBean.setIsAllowance("Y");
                    } else {
                        addMentalDisordersBean.setIsAllowance("N");
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
        slideDialog2.show();
    }

    /**
     * Builds and shows a new dialog on each call, passing s to setType to choose the picker
     * columns. The picked date is formatted with format in the default locale and written only to
     * editText.
     */
    public void getTimePicker(final TextView editText, Context context, final String format, boolean[] s) {
        TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat sdf = new SimpleDateFormat(format);
                String time = sdf.format(date);
                editText.setText(time);
            }
        })
                .setType(s)
                .setCancelColor(Color.DKGRAY)
                .setTitleBgColor(Color.WHITE)
                .setLabel("", "", "", "", "", "")
                .isDialog(true)
                .build();
        pvTime.show();
    }


}
