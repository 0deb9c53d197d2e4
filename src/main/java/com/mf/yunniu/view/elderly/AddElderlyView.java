/*
 * Form for adding or editing an elderly person living alone, with one text field for the previous
 * name plus close and submit buttons. setData or setJsonData loads an AddLivingAloneBean into the
 * field, and onAttachedToWindow loads grid ids from the cascade JSON stored under "cascadeBean" in
 * MMKV. saveData writes the edited name, those grid ids and a null id back into the same bean.
 * Submitting also stores the typed name under "previousName" before calling the listener's
 * onAgree; closing calls onCancel.
 */
package com.mf.yunniu.view.elderly;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mf.yunniu.R;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.grid.CascadeBean;
import com.mf.yunniu.grid.bean.grid.living_alone.AddLivingAloneBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.living_alone.AddLivingAloneContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.focus.AddFocusView;

import java.util.ArrayList;
import java.util.List;

public class AddElderlyView extends AddFocusView implements AddLivingAloneContract.IAddLivingAloneView, View.OnClickListener {
    AddLivingAloneContract.AddLivingAlonePresenter mPresenter;

    private TextView titleName;
    private ImageView btnClose;
    private EditText userOldName;

    private Button subAdd;

    AddLivingAloneBean addLivingAloneBean = new AddLivingAloneBean();

    /**
     * Stays empty until the view is attached and a stored cascade is found, so saveData sends an
     * empty list in that case.
     */
    List<Integer> gridIds = new ArrayList<>();

    public AddElderlyView(Context context) {
        super(context);

        mPresenter = new AddLivingAloneContract.AddLivingAlonePresenter();
        mPresenter.attachView(this);

        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.view_add_elderly, this);

        titleName = view.findViewById(R.id.title_name);
        btnClose = view.findViewById(R.id.btn_close);
        userOldName = view.findViewById(R.id.user_old_name);
        subAdd = view.findViewById(R.id.sub_add);

        subAdd.setOnClickListener(this);
        btnClose.setOnClickListener(this);

        titleName.setText("独居孤寡老人");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Read on each attach, so the ids reflect the cascade stored at that moment; an empty
        // stored string keeps the current list.
        String gridString = MMKVUtils.getString("cascadeBean");
        if (StringUtils.isNotEmpty(gridString)) {
            Gson gson = new Gson();
            CascadeBean cascadeBean = gson.fromJson(gridString, CascadeBean.class);
            gridIds = cascadeBean.getGridIds();
        }
    }

    @Override
    public void getResident(ResidentBean residentBean) {

    }


    @Override
    public void getResult(BaseResponse baseResponse) {

    }

    @Override
    public void getType(TypeBean typeBean) {

    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }


    @Override
    public void setJsonData(String json) {
        Gson gson = new Gson();
        AddLivingAloneBean addLivingAloneBean = gson.fromJson(json, AddLivingAloneBean.class);
        setData(addLivingAloneBean);
    }

    /**
     * The name shown comes from the incoming bean, so the field shows this record's own value.
     */
    @Override
    public void setData(Object obj) {
        // Other types, including null, are ignored and keep the current bean and field text.
        if (obj instanceof AddLivingAloneBean) {
            addLivingAloneBean = (AddLivingAloneBean) obj;
        }else {
            return;
        }
        String previousName = addLivingAloneBean.getPreviousName();
        // An empty name leaves the field's current text, so text from an earlier bean is not
        // cleared.
        if (StringUtils.isNotEmpty(previousName)) {
            userOldName.setText(previousName);
        }
    }

    @Override
    public Object getData() {
        return addLivingAloneBean;
    }

    /**
     * Detaches the presenter from this view; the presenter field itself is kept.
     */
    @Override
    public void dispatch() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public Object saveData() {
        // Writes into the bean the view already holds, so the object passed to setData or returned
        // by getData changes as well; the id is reset to null on every save.
        addLivingAloneBean.setPreviousName(userOldName.getText().toString());
        addLivingAloneBean.setGridIds(gridIds);
        addLivingAloneBean.setId(null);
        return addLivingAloneBean;
    }

    @Override
    public void onClick(View view) {
        // Only the close and submit buttons register this listener; any other id falls through
        // with no action.
        int id = view.getId();
        if (id == R.id.btn_close) {
            if (mListener != null) {
                mListener.onCancel(this);
            }
        } else if (id == R.id.sub_add) {
            // Also saved under the shared "previousName" key before onAgree.
            MMKVUtils.putString("previousName", userOldName.getText().toString());
            if (mListener != null) {
                mListener.onAgree(this);
            }
        }
    }
}
