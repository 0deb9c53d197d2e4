/*
 * Shows a read-only detail card for the cult fields stored in an AddCultBean. The constructor
 * inflates the layout, gives thirteen rows fixed titles and sends edit and delete clicks to the
 * inherited mListener. setData, called directly or through setJsonData, fills every row from the
 * bean and keeps the bean for getData.
 */
package com.mf.yunniu.view.cult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.bean.grid.cult.AddCultBean;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.view.ResidentItemView;
import com.mf.yunniu.view.focus.FocusInfoView;

public class CultInfoView extends FocusInfoView {
    private TextView titleName;
    /**
     * Each row matches the layout id resident_itemN with the same number. Its title is fixed in
     * the constructor and its content is set in setData.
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


    public CultInfoView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_cult_detail, this);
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
        residentItem8.setTextViewTitle("原工作单位");
        residentItem9.setTextViewTitle("单位联系电话");
        residentItem10.setTextViewTitle("单位联络员");
        residentItem11.setTextViewTitle("参加教派");
        residentItem12.setTextViewTitle("教派中任何职");
        residentItem13.setTextViewTitle("教育转化情况");
        residentItem14.setTextViewTitle("关注程度");
        residentItem15.setTextViewTitle("教育转化结果");
        residentItem16.setTextViewTitle("曾打击处理情况及现实表现");
        residentItem17.setTextViewTitle("人员去向");
        residentItem18.setTextViewTitle("走访周期");
        residentItem19.setTextViewTitle("下次走访时间");
        // The clicks carry no record, so the listener must already know which card was pressed.
        btnEdit.setOnClickListener(view1 -> {
            mListener.onEdit();
        });
        btnDelete.setOnClickListener(view1 -> {
            mListener.onDelete();
        });
    }

    /**
     * Holds the bean last accepted by setData and is null until then. getData returns it.
     */
    AddCultBean dataDTO;

    /**
     * Input of any other type, including null, is ignored and the card keeps its old content.
     */
    @Override
    public void setData(Object data) {
        if (!(data instanceof AddCultBean)) {
            return;
        }
        dataDTO = (AddCultBean) data;
        // The previous name comes from this bean, so each card shows its own record's value.
        String previousName = dataDTO.getPreviousName();
        residentItem7.setTextViewContent(previousName);
        // Every row is overwritten on each call, even when the value is empty or null, so no text
        // from an earlier record remains.
        residentItem8.setTextViewContent(dataDTO.getOriginalWork());
        residentItem9.setTextViewContent(dataDTO.getWorkPhone());
        residentItem10.setTextViewContent(dataDTO.getWorkLiaison());
        residentItem11.setTextViewContent(dataDTO.getDenomination());
        residentItem12.setTextViewContent(dataDTO.getDenominationPosition());
        residentItem13.setTextViewContent(dataDTO.getTransformationSituation());
        residentItem14.setTextViewContent(dataDTO.getConcernDegree());
        residentItem15.setTextViewContent(dataDTO.getTransformationResult());
        residentItem16.setTextViewContent(dataDTO.getRealisticPerformance());
        residentItem17.setTextViewContent(dataDTO.getPersonnelDestination());
        residentItem18.setTextViewContent(dataDTO.getVisitPeriod());
        residentItem19.setTextViewContent(dataDTO.getNextVisitTime());
        // After display, the id on the caller's bean is set to an empty string, and getData
        // returns that same bean.
        dataDTO.setId("");
    }

    @Override
    public Object getData() {
        return dataDTO;
    }

    @Override
    public void setJsonData(String path) {
        // Gson builds a new bean from the JSON text. If Gson returns null, setData ignores it.
        AddCultBean fromJson = new Gson().fromJson(path, AddCultBean.class);
        setData(fromJson);
    }
}
