/*
 * Shows a saved orphan-care record as read-only text and forwards the edit and delete buttons to
 * the listener from the base class. A record reaches setData either directly or through
 * setJsonData, which parses it with Gson. Dictionary fields show the label texts stored in the
 * bean, not their codes, so no dictionary request is needed here.
 */
package com.mf.yunniu.view.orphaned_children;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.bean.grid.orphan.AddOrphanedChildViewBean;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.focus.FocusInfoView;

public class OrphanedChildInfoView extends FocusInfoView {
    private TextView orpChildHealtyStatus;
    private TextView orpChildAidsEffect;
    private TextView orpChildEducation;
    private TextView orpChildRaiseType;
    private TextView orpChildRaiseMechanism;
    private TextView orpChildDiseaseType;
    private TextView orpChildFatherName;
    private TextView orpChildFatherLoseReason;
    private TextView orpChildMatherName;
    private TextView orpChildMatherLoseReason;
    private TextView orpChildWardshipName;
    private TextView orpChildWardshipRelation;

    private AddOrphanedChildViewBean dataBean;

    public OrphanedChildInfoView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_orphaned_child_info, this);
        orpChildHealtyStatus = view.findViewById(R.id.orp_child_healty_status);
        orpChildAidsEffect = view.findViewById(R.id.orp_child_aidsEffect);
        orpChildEducation = view.findViewById(R.id.orp_child_education);
        orpChildRaiseType = view.findViewById(R.id.orp_child_raise_type);
        orpChildRaiseMechanism = view.findViewById(R.id.orp_child_raise_mechanism);
        orpChildDiseaseType = view.findViewById(R.id.orp_child_disease_type);
        orpChildFatherName = view.findViewById(R.id.orp_child_father_name);
        orpChildFatherLoseReason = view.findViewById(R.id.orp_child_father_lose_reason);
        orpChildMatherName = view.findViewById(R.id.orp_child_mather_name);
        orpChildMatherLoseReason = view.findViewById(R.id.orp_child_mather_lose_reason);
        orpChildWardshipName = view.findViewById(R.id.orp_child_wardship_name);
        orpChildWardshipRelation = view.findViewById(R.id.orp_child_wardship_relation);
        btnEdit = view.findViewById(R.id.btn_edit);
        btnDelete = view.findViewById(R.id.btn_delete);
        // Both buttons call the listener without a null check, so one must be set before they are
        // tapped.
        btnEdit.setOnClickListener(v -> {
            mListener.onEdit();
        });
        btnDelete.setOnClickListener(v -> {
            mListener.onDelete();
        });
    }

    @Override
    public Object getData() {
        return dataBean;
    }

    @Override
    public void setJsonData(String json) {
        Gson gson = new Gson();
        AddOrphanedChildViewBean addOrphanedChildBean = gson.fromJson(json, AddOrphanedChildViewBean.class);
        setData(addOrphanedChildBean);
    }

    @Override
    public void setData(Object data) {
        // Any other type, null included, is ignored and the shown values stay.
        if (!(data instanceof AddOrphanedChildViewBean)) return;
        dataBean = (AddOrphanedChildViewBean) data;
        orpChildWardshipName.setText(dataBean.getWardshipName());
        orpChildRaiseMechanism.setText(dataBean.getRaiseMechanism());
        orpChildDiseaseType.setText(dataBean.getDiseaseType());
        orpChildMatherName.setText(dataBean.getMotherName());
        orpChildFatherName.setText(dataBean.getFatherName());
        // Maps "Y" to "是" and "N" to "否". Any other value, and an empty one, leaves the text as it
        // was.
        if (StringUtils.isNotEmpty(dataBean.getAidsEffect())) {
            if (dataBean.getAidsEffect().equals("Y")) {
                orpChildAidsEffect.setText("是");
            } else if (dataBean.getAidsEffect().equals("N")) {
                orpChildAidsEffect.setText("否");
            }
        }
        orpChildWardshipRelation.setText(dataBean.getText_wardshipRelation());
        orpChildFatherLoseReason.setText(dataBean.getText_fatherLoseReason());
        orpChildMatherLoseReason.setText(dataBean.getText_motherLoseReason());
        orpChildRaiseType.setText(dataBean.getText_raiseType());
        orpChildEducation.setText(dataBean.getText_education());
        orpChildHealtyStatus.setText(dataBean.getText_healthyStatus());
        // Clears the id on the stored bean itself, so getData returns it with no id.
        dataBean.setId(null);
    }
}
