/*
 * A read-only display of one disability record. setData, or setJsonData through Gson, fills four
 * title-and-content rows from the bean. The edit and delete buttons forward their clicks to the
 * listener inherited from FocusInfoView.
 */
package com.mf.yunniu.view.disability;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.bean.grid.disability.AddDisabiliyViewBean;
import com.mf.yunniu.view.ResidentItemView;
import com.mf.yunniu.view.focus.FocusInfoView;

/**
 * 残疾人信息界面
 */
public class DisabilityInfoView extends FocusInfoView {

    private ResidentItemView residentItem4;
    private ResidentItemView residentItem5;
    private ResidentItemView residentItem6;
    private ResidentItemView residentItem7;
    /**
     * Stays null until setData receives a bean; getData hands back this same object.
     */
    AddDisabiliyViewBean addDisabiliyBean;

    public DisabilityInfoView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_disability_info, this);
        residentItem4 = view.findViewById(R.id.resident_item4);
        residentItem5 = view.findViewById(R.id.resident_item5);
        residentItem6 = view.findViewById(R.id.resident_item6);
        residentItem7 = view.findViewById(R.id.resident_item7);
        // btnEdit and btnDelete are inherited fields, assigned here from this layout.
        btnEdit = view.findViewById(R.id.btn_edit);
        btnDelete = view.findViewById(R.id.btn_delete);
        btnEdit.setOnClickListener(v -> mListener.onEdit());
        btnDelete.setOnClickListener(v -> mListener.onDelete());
    }

    @Override
    public void setJsonData(String json) {
        setData(new Gson().fromJson(json, AddDisabiliyViewBean.class));
    }

    @Override
    public void setData(Object data) {
        if (!(data instanceof AddDisabiliyViewBean))
            return;
        // Any type other than the bean, including null, is ignored and the previous content is
        // kept.
        addDisabiliyBean=(AddDisabiliyViewBean) data;
        residentItem4.setTextViewTitle("残疾证号");
        residentItem4.setTextViewContent(addDisabiliyBean.getDisabilityNumber());
        residentItem5.setTextViewTitle("补助类别");
        // Shows the stored label text rather than the comma-joined codes, and the same applies to
        // the disability category below.
        residentItem5.setTextViewContent(addDisabiliyBean.getText_subsidyType());
        residentItem6.setTextViewTitle("残疾等级");
        residentItem6.setTextViewContent(addDisabiliyBean.getDisabilityLevel());
        residentItem7.setTextViewTitle("残疾类别");
        residentItem7.setTextViewContent(addDisabiliyBean.getText_disabilityType());
        // The id is cleared on the shared bean after display, so the object from getData also
        // carries no id.
        addDisabiliyBean.setId(null);
    }

    @Override
    public Object getData() {
        return addDisabiliyBean;
    }
}
