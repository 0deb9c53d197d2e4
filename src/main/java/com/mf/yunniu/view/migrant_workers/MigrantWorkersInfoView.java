/*
 * Shows a read-only detail card for one migrant-worker record with four titled rows. setData,
 * directly or after setJsonData's Gson parse, keeps the bean, fills the rows and shows the stored
 * work-type label. getMigrantWorkersType can then replace that label with the dictionary label
 * whose value matches the bean's work-type code. The dictionaries are requested once in the
 * constructor, so the response may arrive before or after setData. Edit and delete taps are
 * forwarded to the listener kept by the base class.
 */
package com.mf.yunniu.view.migrant_workers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mf.yunniu.R;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.grid.migrant_worker.AddMigrantWorkerBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.migrant_worker.AddMigrantWorkerContract;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.ResidentItemView;
import com.mf.yunniu.view.focus.FocusInfoView;

public class MigrantWorkersInfoView extends FocusInfoView implements AddMigrantWorkerContract.IAddMigrantWorkerView {
    private TextView titleName;
    private ResidentItemView residentItem7;
    private ResidentItemView residentItem8;
    private ResidentItemView residentItem9;
    private ResidentItemView residentItem10;

    AddMigrantWorkerContract.AddMigrantWorkerPresenter mPresenter;

    public MigrantWorkersInfoView(Context context) {
        super(context);
        mPresenter = new AddMigrantWorkerContract.AddMigrantWorkerPresenter();
        mPresenter.attachView(this);
        // Inflating with this view as the root attaches the layout, so the lookups below find its
        // rows.
        View view = LayoutInflater.from(context).inflate(R.layout.view_migrant_workers_detail, this);
        titleName = view.findViewById(R.id.title_name);
        btnEdit = view.findViewById(R.id.btn_edit);
        btnDelete = view.findViewById(R.id.btn_delete);
        residentItem7 = view.findViewById(R.id.resident_item7);
        residentItem8 = view.findViewById(R.id.resident_item8);
        residentItem9 = view.findViewById(R.id.resident_item9);
        residentItem10 = view.findViewById(R.id.resident_item10);
        residentItem7.setTextViewTitle("曾用名");
        residentItem8.setTextViewTitle("在外从事何种工作");
        residentItem9.setTextViewTitle("务工地住址");
        residentItem10.setTextViewTitle("备注");
        // Both buttons forward to mListener without acting themselves.
        btnEdit.setOnClickListener(v -> {
            mListener.onEdit();
        });
        btnDelete.setOnClickListener(v -> {
            mListener.onDelete();
        });
        // Requested at construction; if the response arrives before setData, the lookup runs
        // against the initial bean from the field.
        mPresenter.getType();
    }

    /**
     * Starts non-null so getMigrantWorkersType can read its work type without a null check;
     * setData replaces it.
     */
    AddMigrantWorkerBean dataDTO = new AddMigrantWorkerBean();

    @Override
    public void setData(Object o) {
        // Other types and null are ignored.
        if (!(o instanceof AddMigrantWorkerBean))
            return;
        dataDTO = (AddMigrantWorkerBean) o;
        // Previous name and work-type label are written even when empty. Address and remark below
        // are written only when non-empty, so an empty value leaves an earlier record's text in
        // place.
        residentItem7.setTextViewContent(dataDTO.getPreviousName());
        residentItem8.setTextViewContent(dataDTO.getText_workType());
        if (StringUtils.isNotEmpty(dataDTO.getWorkAddress())) {
            residentItem9.setTextViewContent(dataDTO.getWorkAddress());
        }
        if (StringUtils.isNotEmpty(dataDTO.getRemark())) {
            residentItem10.setTextViewContent(dataDTO.getRemark());
        }
        // Blanks the id on the kept bean, which getData returns and which is also the caller's own
        // object.
        dataDTO.setId("");
    }

    @Override
    public Object getData() {
        return dataDTO;
    }

    @Override
    public void setJsonData(String json) {
        Gson gson = new Gson();
        AddMigrantWorkerBean bean = gson.fromJson(json, AddMigrantWorkerBean.class);
        setData(bean);
    }

    @Override
    public void getMigrantWorkersType(TypeBean typeBean) {
        // Only a 200 response is used; every entry whose dictValue equals the work type overwrites
        // row 8, so the last match wins and no match leaves the stored label.
        if (typeBean.getCode() == 200) {
            for (TypeBean.DataBean dataBean : typeBean.getData()) {
                if (dataDTO.getWorkType() != null) {
                    if (dataDTO.getWorkType().equals(dataBean.getDictValue())) {
                        residentItem8.setTextViewContent(dataBean.getDictLabel());
                    }
                }
            }
        }
    }

    /**
     * The remaining contract callbacks do nothing in this detail view.
     */
    @Override
    public void getResident(ResidentBean residentBean) {

    }

    @Override
    public void getType(TypeBean typeBean) {

    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    public void getResult(BaseResponse baseResponse) {

    }
}
