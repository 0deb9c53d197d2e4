/*
 * Shows a saved disease record read-only: former name, disease and remark in three labelled rows,
 * plus edit and delete buttons that forward to the listener. setData or setJsonData stores the
 * record and then asks the presenter for the dictionary. getBaseDisease fills the disease row when
 * an entry in that reply matches the record's code.
 */
package com.mf.yunniu.view.disease;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mf.yunniu.R;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.grid.disease.AddDiseaseBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.disease.AddDiseaseContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.ResidentItemView;
import com.mf.yunniu.view.focus.FocusInfoView;

public class DiseaseInfoView extends FocusInfoView implements AddDiseaseContract.IAddDiseaseView {
    private TextView titleName;
    private ResidentItemView residentItem7;
    private ResidentItemView residentItem8;
    private ResidentItemView residentItem9;

    AddDiseaseContract.AddDiseasePresenter mPresenter;
    /**
     * Starts as an empty record, so getData and getBaseDisease have an object before any setData
     * call.
     */
    AddDiseaseBean dataDTO=new AddDiseaseBean();
    public DiseaseInfoView(Context context) {
        super(context);
        mPresenter=new AddDiseaseContract.AddDiseasePresenter();
        mPresenter.attachView(this);
        View view= LayoutInflater.from(context).inflate(R.layout.view_disease_detail,this);
        titleName=view.findViewById(R.id.title_name);
        btnEdit=view.findViewById(R.id.btn_edit);
        btnDelete=view.findViewById(R.id.btn_delete);
        residentItem7=view.findViewById(R.id.resident_item7);
        residentItem8=view.findViewById(R.id.resident_item8);
        residentItem9=view.findViewById(R.id.resident_item9);

        residentItem7.setTextViewTitle("曾用名");
        residentItem8.setTextViewTitle("患有何种基础疾病");
        residentItem9.setTextViewTitle("备注");

        // Both handlers call mListener without a null check, so the listener must be set before
        // either button is tapped.
        btnEdit.setOnClickListener(v-> mListener.onEdit());
        btnDelete.setOnClickListener(v->mListener.onDelete());
    }

    @Override
    public void setData(Object data) {
        if (!(data instanceof AddDiseaseBean))
            return;
        dataDTO= (AddDiseaseBean) data;

        // The former name comes from the record itself.
        String preName= dataDTO.getPreviousName();
        // Unlike the remark, this row is written without an emptiness check.
        residentItem7.setTextViewContent(preName);
        if (StringUtils.isNotEmpty(dataDTO.getRemark())){
            residentItem9.setTextViewContent(dataDTO.getRemark());
        }
        dataDTO.setId("");
        // The dictionary is requested again for each record, because the disease row can only show
        // a label taken from the reply.
        mPresenter.getType();
    }

    @Override
    public Object getData() {
        return dataDTO;
    }

    @Override
    public void setJsonData(String value) {
        Gson gson=new Gson();
        AddDiseaseBean addDiseaseBean=gson.fromJson(value,AddDiseaseBean.class);
        setData(addDiseaseBean);
    }

    @Override
    public void getResult(BaseResponse bean) {

    }

    @Override
    public void getWallPaperFailed(Throwable msg) {

    }

    @Override
    public void getResident(ResidentBean bean) {

    }

    @Override
    public void getType(TypeBean bean) {

    }

    @Override
    public void getBaseDisease(TypeBean bean) {
        // On a code other than 200 the disease row keeps its previous content.
        if (bean.getCode()==200) {
            for (TypeBean.DataBean d : bean.getData()) {
                // Only the matching entry writes the row; if no dictValue equals the record's
                // code, the row stays as it was. For example, code "3" shows the label of the
                // entry whose dictValue is "3".
                if (dataDTO != null && StringUtils.isNotEmpty(dataDTO.getDisease()) && dataDTO.getDisease().equals(d.getDictValue()))
                    residentItem8.setTextViewContent(d.getDictLabel());
            }
        }
    }


}
