/*
 * Shows one drug-addict record read-only as a column of titled rows, with edit and delete buttons
 * that forward to the listener inherited from FocusInfoView. setData, or setJsonData after parsing
 * JSON into the same bean type, stores the bean in dataDTO and writes its plain text fields into
 * their rows, then calls the presenter's getType. Three rows hold codes rather than text: concern
 * degree, crime history and control situation. They are filled only by the dictionary callbacks,
 * which look the stored code up in a TypeBean list and show the matching label, so those callbacks
 * depend on setData having stored the bean first.
 */
package com.mf.yunniu.view.drug_addicts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mf.yunniu.R;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.grid.drug_addicts.AddDrugAddictsBean;
import com.mf.yunniu.grid.bean.grid.drug_addicts.DrugAddictsDetailBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.drug_addicts.DrugAddictsInfoContract;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.ResidentItemView;
import com.mf.yunniu.view.focus.FocusInfoView;

public class DrugAddictsInfoView extends FocusInfoView implements DrugAddictsInfoContract.IDrugAddictsInfoView {

    DrugAddictsInfoContract.DrugAddictsInfoPresenter mPresenter;

    private TextView titleName;

    /**
     * Rows 7 to 19 follow the layout's resident_item ids; each gets a fixed title in the
     * constructor and its content from setData or a dictionary callback.
     */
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

    /**
     * Starts as an empty bean so getData and the callbacks have an object before setData runs;
     * setData replaces it with the caller's own bean, not a copy.
     */
    AddDrugAddictsBean dataDTO = new AddDrugAddictsBean();

    public DrugAddictsInfoView(Context context) {
        super(context);

        mPresenter = new DrugAddictsInfoContract.DrugAddictsInfoPresenter();
        mPresenter.attachView(this);

        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.view_drug_addicts_detail, this);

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

        residentItem7.setTextViewTitle("曾用名");
        residentItem8.setTextViewTitle("关注程度");
        residentItem9.setTextViewTitle("初次发现时间");
        residentItem10.setTextViewTitle("吸毒状态");
        residentItem11.setTextViewTitle("吸毒原因");
        residentItem12.setTextViewTitle("有无犯罪史");
        residentItem13.setTextViewTitle("犯罪情况");

        residentItem14.setTextViewTitle("帮扶人姓名");
        residentItem15.setTextViewTitle("帮扶情况");
        residentItem16.setTextViewTitle("帮扶人联系方式");
        residentItem17.setTextViewTitle("管控情况");
        residentItem18.setTextViewTitle("管控人姓名");
        residentItem19.setTextViewTitle("管控人联系方式");

        // Each click goes straight to mListener, so a listener must be set before the buttons are
        // used.
        btnEdit.setOnClickListener(v -> mListener.onEdit());
        btnDelete.setOnClickListener(v -> mListener.onDelete());
    }

    /**
     * This callback, like getResult, getType, getDrugAddictsById and getWallPaperFailed, has an
     * empty body; only the three dictionary callbacks change the display.
     */
    @Override
    public void getResident(ResidentBean bean) {

    }

    @Override
    public void getResult(BaseResponse baseResponse) {

    }

    @Override
    public void getType(TypeBean typeBean) {

    }

    /**
     * Only a response with code 200 is used. Every entry is compared with the stored concernDegree
     * code, and each match writes its label, so with duplicate codes the last match wins; e.g.
     * stored "2" against entries valued "1" and "2" shows the second entry's label. An empty code
     * or no match leaves the row unchanged.
     */
    @Override
    public void getConcernDegree(TypeBean bean) {
        if (bean.getCode() == 200) {
            for (TypeBean.DataBean dataBean : bean.getData()) {
                if (dataDTO != null) {
                    if (StringUtils.isNotEmpty(dataDTO.getConcernDegree())) {
                        if (dataDTO.getConcernDegree().equals(dataBean.getDictValue())) {
                            residentItem8.setTextViewContent(dataBean.getDictLabel());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void getDrugAddictsById(DrugAddictsDetailBean bean) {

    }

    /**
     * Same lookup as getConcernDegree, matching the stored crimeHistory code into the
     * crime-history row.
     */
    @Override
    public void getCrimeHistory(TypeBean bean) {
        if (bean.getCode() == 200) {
            for (TypeBean.DataBean dataBean : bean.getData()) {
                if (dataDTO != null) {
                    if (StringUtils.isNotEmpty(dataDTO.getCrimeHistory())) {
                        if (dataDTO.getCrimeHistory().equals(dataBean.getDictValue())) {
                            residentItem12.setTextViewContent(dataBean.getDictLabel());
                        }
                    }
                }
            }
        }
    }

    /**
     * Matches the stored controlSituation code, not controlName, into the control-situation row;
     * the control name is set as plain text in setData.
     */
    @Override
    public void getControlName(TypeBean bean) {
        if (bean.getCode() == 200) {
            for (TypeBean.DataBean dataBean : bean.getData()) {
                if (dataDTO != null) {
                    if (StringUtils.isNotEmpty(dataDTO.getControlSituation())) {
                        if (dataDTO.getControlSituation().equals(dataBean.getDictValue())) {
                            residentItem17.setTextViewContent(dataBean.getDictLabel());
                        }
                    }
                }
            }
        }
    }


    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    public void setData(Object obj) {
        // Any other type, including null, is ignored and keeps the previous bean and rows.
        if (obj instanceof AddDrugAddictsBean) {
            dataDTO = (AddDrugAddictsBean) obj;
        } else {
            return;
        }

        // Each row is written only when its value is non-empty, so an empty field keeps whatever
        // the row showed before, e.g. from an earlier bean.
        if (StringUtils.isNotEmpty(dataDTO.getPreviousName())) {
            residentItem7.setTextViewContent(dataDTO.getPreviousName());
        }
        if (StringUtils.isNotEmpty(dataDTO.getFirstDiscoveryTime())) {
            residentItem9.setTextViewContent(dataDTO.getFirstDiscoveryTime());
        }
        if (StringUtils.isNotEmpty(dataDTO.getAddictsStatus())) {
            residentItem10.setTextViewContent(dataDTO.getAddictsStatus());
        }
        if (StringUtils.isNotEmpty(dataDTO.getAddictsReason())) {
            residentItem11.setTextViewContent(dataDTO.getAddictsReason());
        }
        if (StringUtils.isNotEmpty(dataDTO.getCrimeSituation())) {
            residentItem13.setTextViewContent(dataDTO.getCrimeSituation());
        }
        if (StringUtils.isNotEmpty(dataDTO.getHelperName())) {
            residentItem14.setTextViewContent(dataDTO.getHelperName());
        }
        if (StringUtils.isNotEmpty(dataDTO.getHelperSituation())) {
            residentItem15.setTextViewContent(dataDTO.getHelperSituation());
        }

        if (StringUtils.isNotEmpty(dataDTO.getHelperPhone())) {
            residentItem16.setTextViewContent(dataDTO.getHelperPhone());
        }
        if (StringUtils.isNotEmpty(dataDTO.getControlName())) {
            residentItem18.setTextViewContent(dataDTO.getControlName());
        }
        if (StringUtils.isNotEmpty(dataDTO.getControlPhone())) {
            residentItem19.setTextViewContent(dataDTO.getControlPhone());
        }

        // Clears the id on the stored bean itself, so getData returns it with an empty id and the
        // caller's object changes too.
        dataDTO.setId("");

        // Runs after the bean is stored, so dictionary callbacks handled afterwards compare
        // against this record's codes rather than the default bean.
        mPresenter.getType();
    }

    @Override
    public Object getData() {
        return dataDTO;
    }

    /**
     * A parse result that is null fails the instanceof check in setData and is ignored.
     */
    @Override
    public void setJsonData(String json) {
        Gson gson = new Gson();
        AddDrugAddictsBean addDrugAddictsBean = gson.fromJson(json, AddDrugAddictsBean.class);
        setData(addDrugAddictsBean);
    }

}
