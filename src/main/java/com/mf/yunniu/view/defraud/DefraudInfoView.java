/*
 * Read-only detail panel for the 電诈人员 category that shows a stored former name under the 曾用名
 * label. Data arrives as JSON or as an AddDefraudBean, is displayed, and is kept for getData().
 * The edit and delete buttons forward straight to mListener, which must be set before either is
 * clicked.
 */
package com.mf.yunniu.view.defraud;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.bean.grid.defraud.AddDefraudBean;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.view.ResidentItemView;
import com.mf.yunniu.view.focus.FocusInfoView;

public class DefraudInfoView extends FocusInfoView {
    private ResidentItemView residentItem7;
    private TextView titleName;
    /**
     * Starts as an empty bean, so getData() returns a non-null object even before any data is set.
     */
    AddDefraudBean dataDTO = new AddDefraudBean();

    public DefraudInfoView(Context context) {
        super(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_elderly_detail, this);
        titleName = inflate.findViewById(R.id.title_name);
        btnEdit = inflate.findViewById(R.id.btn_edit);
        btnDelete = inflate.findViewById(R.id.btn_delete);
        residentItem7 = inflate.findViewById(R.id.resident_item7);
        titleName.setText("电诈人员");
        residentItem7.setTextViewTitle("曾用名");
        btnEdit.setOnClickListener(v -> mListener.onEdit());
        btnDelete.setOnClickListener(v -> mListener.onDelete());
    }

    @Override
    public void setJsonData(String json) {
        AddDefraudBean bean = new Gson().fromJson(json, AddDefraudBean.class);
        setData(bean);
    }

    /**
     * Input that is not an AddDefraudBean is ignored. The displayed name comes from the bean.
     */
    @Override
    public void setData(Object data) {
        if (!(data instanceof AddDefraudBean))
            return;
        dataDTO = (AddDefraudBean) data;
        String previousName = dataDTO.getPreviousName();
        residentItem7.setTextViewContent(previousName);
        // The id is blanked only after the name is shown, so getData() returns the bean with an
        // empty-string id.
        dataDTO.setId("");
    }

    @Override
    public Object getData() {
        return dataDTO;
    }

}
