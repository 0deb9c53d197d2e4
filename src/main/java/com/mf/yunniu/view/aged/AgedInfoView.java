/*
 * A read-only view of an aged resident's record. Its constructor inflates a layout, binds eleven
 * text views and sends the edit and delete buttons to mListener. setData puts the bean's free-text
 * values and its stored label strings, not its numeric codes, into the text views and keeps the
 * bean for getData and getBean. setJsonData parses JSON with Gson and passes the result to
 * setData.
 */
package com.mf.yunniu.view.aged;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.bean.grid.aged.AddAgedViewBean;
import com.mf.yunniu.view.focus.FocusInfoView;

public class AgedInfoView extends FocusInfoView {

    private TextView orgInfoAblevel;
    private TextView orgInfoEcoStatus;
    private TextView orgInfoText6;
    private TextView orgInfoText7;
    private TextView orgInfoText8;
    private TextView orgInfoText9;
    private TextView orgInfoText10;
    private TextView orgInfoText11;
    private TextView orgInfoText12;
    private TextView orgInfoText13;
    private TextView orgInfoText14;
    /**
     * The bean is null until setData receives an AddAgedViewBean, and getData and getBean return
     * null until then.
     */
    AddAgedViewBean bean;

    public AgedInfoView(Context context) {

        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_aged_info, this);
        orgInfoAblevel = view.findViewById(R.id.org_info_ablevel);
        orgInfoEcoStatus = view.findViewById(R.id.org_info_eco_status);
        orgInfoText6 = view.findViewById(R.id.org_info_text6);
        orgInfoText7 = view.findViewById(R.id.org_info_text7);
        orgInfoText8 = view.findViewById(R.id.org_info_text8);
        orgInfoText9 = view.findViewById(R.id.org_info_text9);
        orgInfoText10 = view.findViewById(R.id.org_info_text10);
        orgInfoText11 = view.findViewById(R.id.org_info_text11);
        orgInfoText12 = view.findViewById(R.id.org_info_text12);
        orgInfoText13 = view.findViewById(R.id.org_info_text13);
        orgInfoText14 = view.findViewById(R.id.org_info_text14);

        btnEdit = view.findViewById(R.id.aged_edit);
        btnDelete = view.findViewById(R.id.aged_delete);
        // The lambdas call mListener without a null check, so a listener must be set before either
        // button is tapped.
        btnEdit.setOnClickListener(v -> mListener.onEdit());
        btnDelete.setOnClickListener(v -> mListener.onDelete());
    }


    @Override
    public void setJsonData(String result) {
        AddAgedViewBean addAgedViewBean = new Gson().fromJson(result, AddAgedViewBean.class);

        setData(addAgedViewBean);
    }

    @Override
    public void setData(Object result) {
        // Other types, including null, are ignored, and the previously shown bean and texts stay.
        if (!(result instanceof AddAgedViewBean)) {
            return;
        }
        this.bean = (AddAgedViewBean) result;
        // Only the Text_ label fields are shown for coded values. A record whose codes were saved
        // without labels shows empty text for them.
        orgInfoText6.setText(bean.getCareNeed());
        orgInfoText12.setText(bean.getWardshipName());
        orgInfoText13.setText(bean.getWardshipPhone());
        orgInfoText10.setText(bean.getChangeAddress());
        orgInfoText11.setText(bean.getText_changeType());
        orgInfoText14.setText(bean.getText_wardshipRelation());
        orgInfoText8.setText(bean.getText_houseSituation());
        orgInfoAblevel.setText(bean.getText_abilityLevel());
        orgInfoEcoStatus.setText(bean.getText_econnomyDifficultyLevel());
        orgInfoText7.setText(bean.getText_personalSituation());
        orgInfoText9.setText(bean.getText_identityType());
        // The held bean is the caller's own object, not a copy, so clearing the id here also
        // clears it for the caller.
        bean.setId(null);

    }

    @Override
    public Object getData() {
        return bean;
    }

    public AddAgedViewBean getBean() {
        return bean;
    }
}
