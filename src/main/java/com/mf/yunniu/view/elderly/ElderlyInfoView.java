/*
 * Read-only detail card for an elderly person living alone, showing only the previous name under a
 * fixed title, with edit and delete buttons that call the inherited listener's onEdit and
 * onDelete. setData, or setJsonData after parsing JSON, stores the AddLivingAloneBean and shows
 * its name.
 */
package com.mf.yunniu.view.elderly;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.bean.grid.living_alone.AddLivingAloneBean;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.view.ResidentItemView;
import com.mf.yunniu.view.focus.FocusInfoView;

public class ElderlyInfoView extends FocusInfoView {

    private TextView titleName;
    private ResidentItemView residentItem7;

    AddLivingAloneBean dataDTO = new AddLivingAloneBean();

    public ElderlyInfoView(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.view_elderly_detail, this);

        titleName = view.findViewById(R.id.title_name);
        btnEdit = view.findViewById(R.id.btn_edit);
        btnDelete = view.findViewById(R.id.btn_delete);
        residentItem7 = view.findViewById(R.id.resident_item7);

        titleName.setText("独居孤寡老人");
        residentItem7.setTextViewTitle("曾用名");

        btnEdit.setOnClickListener(v -> mListener.onEdit());
        btnDelete.setOnClickListener(v -> mListener.onDelete());
    }

    @Override
    public void setData(Object obj) {
        // Any other type, including null, leaves the current bean and row untouched.
        if (obj instanceof AddLivingAloneBean) {
            dataDTO = (AddLivingAloneBean) obj;
        } else {
            return;
        }
        // Shows the passed bean's own previous name.
        String previousName = dataDTO.getPreviousName();
        // Unlike AddElderlyView, the value is passed even when null or empty, so the row is
        // rewritten on every accepted bean.
        residentItem7.setTextViewContent(previousName);
        // Clears the id on the caller's bean itself, which getData then returns.
        dataDTO.setId("");
    }

    @Override
    public Object getData() {
        return dataDTO;
    }

    @Override
    public void setJsonData(String json) {
        Gson gson = new Gson();
        AddLivingAloneBean addLivingAloneBean = gson.fromJson(json, AddLivingAloneBean.class);
        setData(addLivingAloneBean);
    }


}
