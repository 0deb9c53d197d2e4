/*
 * Shows a read-only detail card for one mental-disorders record, with fixed Chinese row titles and
 * values taken from an AddMentalDisordersBean. setData, or setJsonData after a Gson parse, keeps
 * the bean in dataDTO and fills the plain-text rows. It converts the two Y/N flags and then calls
 * the presenter's getType. Rows 8, 14 and 19 hold coded values and are filled only by the
 * dictionary callbacks. These look up dataDTO's code among the returned entries and show the
 * matching label. Edit and delete taps go to the listener kept by the base class.
 */
package com.mf.yunniu.view.mental_disorders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mf.yunniu.R;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.grid.mentalDisorders.AddMentalDisordersBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.mentalDisorders.AddMentalDisordersContract;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.ResidentItemView;
import com.mf.yunniu.view.focus.FocusInfoView;

/**
 * Implements the presenter's view contract so it can receive dictionary results; the resident,
 * generic type, result and failure callbacks do nothing here.
 */
public class MentalDisordersInfoView extends FocusInfoView implements AddMentalDisordersContract.IAddMentalDisordersView {

    private TextView titleName;
    private ResidentItemView residentItem7;
    private ResidentItemView residentItem8;
    private ResidentItemView residentItem9;
    private ResidentItemView residentItem10;
    private ResidentItemView residentItem11;
    private ResidentItemView residentItem12;
    private ResidentItemView residentItem13;
    private ResidentItemView residentItem14;
    private ResidentItemView residentItem15;
    private ResidentItemView residentItem16;
    private ResidentItemView residentItem17;
    private ResidentItemView residentItem18;
    private ResidentItemView residentItem19;
    private ResidentItemView residentItem20;
    private ResidentItemView residentItem21;
    private ResidentItemView residentItem22;
    private ResidentItemView residentItem23;
    private ResidentItemView residentItem24;
    /**
     * Created and attached in the constructor, and asked for dictionaries at the end of each
     * setData that accepts a bean.
     */
    AddMentalDisordersContract.AddMentalDisordersPresenter mPresenter;

    public MentalDisordersInfoView(Context context) {
        super(context);
        mPresenter = new AddMentalDisordersContract.AddMentalDisordersPresenter();
        mPresenter.attachView(this);
        // Inflating with this view as the root adds the layout as its children, so every
        // findViewById below searches the inflated rows.
        View view = LayoutInflater.from(context).inflate(R.layout.view_metal_disorders_detail, this);
        titleName = view.findViewById(R.id.title_name);
        btnEdit = view.findViewById(R.id.btn_edit);
        btnDelete = view.findViewById(R.id.btn_delete);
        residentItem7 = view.findViewById(R.id.resident_item7);
        residentItem8 = view.findViewById(R.id.resident_item8);
        residentItem9 = view.findViewById(R.id.resident_item9);
        residentItem10 = view.findViewById(R.id.resident_item10);
        residentItem11 = view.findViewById(R.id.resident_item11);
        residentItem12 = view.findViewById(R.id.resident_item12);
        residentItem13 = view.findViewById(R.id.resident_item13);
        residentItem14 = view.findViewById(R.id.resident_item14);
        residentItem15 = view.findViewById(R.id.resident_item15);
        residentItem16 = view.findViewById(R.id.resident_item16);
        residentItem17 = view.findViewById(R.id.resident_item17);
        residentItem18 = view.findViewById(R.id.resident_item18);
        residentItem19 = view.findViewById(R.id.resident_item19);
        residentItem20 = view.findViewById(R.id.resident_item20);
        residentItem21 = view.findViewById(R.id.resident_item21);
        residentItem22 = view.findViewById(R.id.resident_item22);
        residentItem23 = view.findViewById(R.id.resident_item23);
        residentItem24 = view.findViewById(R.id.resident_item24);
        // Both buttons only forward to mListener, which the base class holds; this view performs
        // no edit or delete itself.
        btnEdit.setOnClickListener(v -> {
            mListener.onEdit();
        });
        btnDelete.setOnClickListener(v -> {
            mListener.onDelete();
        });
        // Titles are set once here; setData only changes row contents, and the contents of rows 8,
        // 14 and 19 come from the dictionary callbacks rather than from setData.
        residentItem7.setTextViewTitle("曾用名");
        residentItem8.setTextViewTitle("目前评估危险等级");
        residentItem9.setTextViewTitle("有无肇事肇祸史");
        residentItem10.setTextViewTitle("肇事肇祸次数");
        residentItem11.setTextViewTitle("上传肇事肇祸日期");
        residentItem12.setTextViewTitle("初次发病日期");
        residentItem13.setTextViewTitle("治理情况");
        residentItem14.setTextViewTitle("目前诊断类型");
        residentItem15.setTextViewTitle("接收康复训练的机构名称");
        residentItem16.setTextViewTitle("治理医院名称");
        residentItem17.setTextViewTitle("实施治理住院原因");
        residentItem18.setTextViewTitle("参与管理人员");
        residentItem19.setTextViewTitle("家庭经济情况");
        residentItem20.setTextViewTitle("是否纳入低保");
        residentItem21.setTextViewTitle("监护人");
        residentItem22.setTextViewTitle("监护人身份证号码");
        residentItem23.setTextViewTitle("监护人联系方式");
        residentItem24.setTextViewTitle("帮扶情况");
    }

    /**
     * Null until setData accepts a bean, so getData returns null before then and the dictionary
     * callbacks skip their lookups.
     */
    AddMentalDisordersBean dataDTO;

    @Override
    public void setData(Object o) {
        // Any other type, and null, is ignored, leaving the rows as they were.
        if (!(o instanceof AddMentalDisordersBean))
            return;
        dataDTO = (AddMentalDisordersBean) o;
        residentItem7.setTextViewContent(dataDTO.getPreviousName());
        // Y shows 是 and any other non-empty value shows 否; a null or empty flag leaves the row
        // untouched, so it may still show an earlier record's answer.
        if (StringUtils.isNotEmpty(dataDTO.getTroubleHistory())) {
            if (dataDTO.getTroubleHistory().equals("Y")) {
                residentItem9.setTextViewContent("是");
            } else {
                residentItem9.setTextViewContent("否");
            }
        }
        // Concatenating with an empty string turns the count into text, so a count of 3 displays
        // as "3".
        residentItem10.setTextViewContent(dataDTO.getTroubleCount() + "");
        residentItem11.setTextViewContent(dataDTO.getLastTroubleTime());
        residentItem12.setTextViewContent(dataDTO.getFirstDiseaseTime());
        residentItem13.setTextViewContent(dataDTO.getTreatmentCondition());
        residentItem15.setTextViewContent(dataDTO.getRehabilitationInstitutionName());
        residentItem16.setTextViewContent(dataDTO.getTreatmentHospitalName());
        residentItem17.setTextViewContent(dataDTO.getHospitalizationReason());
        residentItem18.setTextViewContent(dataDTO.getInvolvedManagement());
        // Same Y/N rule as the trouble-history flag, applied to the allowance row.
        if (StringUtils.isNotEmpty(dataDTO.getIsAllowance())) {
            if (dataDTO.getIsAllowance().equals("Y")) {
                residentItem20.setTextViewContent("是");
            } else {
                residentItem20.setTextViewContent("否");
            }
        }
        residentItem21.setTextViewContent(dataDTO.getGuardian());
        residentItem22.setTextViewContent(dataDTO.getGuardianIdNumber());
        residentItem23.setTextViewContent(dataDTO.getGuardianPhone());
        residentItem24.setTextViewContent(dataDTO.getHelpSituation());
        // Blanks the id on the kept bean after display; getData returns this same object, and it
        // is the caller's own bean, so both see the empty id.
        dataDTO.setId("");
        // Called after dataDTO is set, so the lookup callbacks have codes to match.
        mPresenter.getType();
    }

    @Override
    public Object getData() {
        return dataDTO;
    }

    @Override
    public void setJsonData(String json) {
        Gson gson = new Gson();
        // Gson maps JSON fields onto the bean; a null result is dropped by setData's type check.
        AddMentalDisordersBean addMentalDisordersBean = gson.fromJson(json, AddMentalDisordersBean.class);
        setData(addMentalDisordersBean);
    }

    /**
     * Empty, because this detail view uses only the three dictionary callbacks below.
     */
    @Override
    public void getResident(ResidentBean residentBean) {

    }

    @Override
    public void getType(TypeBean typeBean) {

    }

    @Override
    public void getResult(BaseResponse baseResponse) {

    }

    /**
     * Only a 200 code is processed; each entry whose dictValue equals the record's risk level
     * writes its dictLabel to row 8. For example, a risk level of "2" and an entry with dictValue
     * "2" shows that entry's label. With no match the row keeps its prior text, and with duplicate
     * values the last match wins.
     */
    @Override
    public void getAssessmentLevel(TypeBean typeBean) {
        if (typeBean.getCode() == 200) {
            for (TypeBean.DataBean dataBean : typeBean.getData()) {
                if (dataDTO != null) {
                    if (dataDTO.getRiskAssessmentLevel() != null) {
                        if (dataDTO.getRiskAssessmentLevel().equals(dataBean.getDictValue())) {
                            residentItem8.setTextViewContent(dataBean.getDictLabel());
                        }
                    }
                }
            }
        }
    }

    /**
     * Same lookup as getAssessmentLevel, matching the diagnostic type code into row 14.
     */
    @Override
    public void getDiagnosticType(TypeBean typeBean) {
        if (typeBean.getCode() == 200) {
            for (TypeBean.DataBean dataBean : typeBean.getData()) {
                if (dataDTO != null) {
                    if (dataDTO.getDiagnosticType() != null) {
                        if (dataDTO.getDiagnosticType().equals(dataBean.getDictValue())) {
                            residentItem14.setTextViewContent(dataBean.getDictLabel());
                        }
                    }
                }
            }
        }
    }

    /**
     * Same lookup again, matching the family economic situation code into row 19.
     */
    @Override
    public void getEconomicSituation(TypeBean typeBean) {
        if (typeBean.getCode() == 200) {
            for (TypeBean.DataBean dataBean : typeBean.getData()) {
                if (dataDTO != null) {
                    if (dataDTO.getFamilyEconomicSituation() != null) {
                        if (dataDTO.getFamilyEconomicSituation().equals(dataBean.getDictValue())) {
                            residentItem19.setTextViewContent(dataBean.getDictLabel());
                        }
                    }
                }
            }
        }
    }

    /**
     * Failures are not reported; the rows keep whatever they last showed.
     */
    @Override
    public void getWallPaperFailed(Throwable e) {

    }
}
