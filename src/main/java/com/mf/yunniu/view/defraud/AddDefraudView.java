/*
 * Form view for entering a person's former name in the 电诈人员 category. It is built on AddFocusView
 * and wired to an AddDefraudContract presenter, which it attaches on construction and detaches in
 * dispatch(). Data enters through setData() or setJsonData(), which fill the name field from an
 * AddDefraudBean. saveData() writes the field text, plus grid ids read from MMKV when the view is
 * attached, back into that same bean. The close and submit buttons report to mListener through
 * onCancel and onAgree.
 */
package com.mf.yunniu.view.defraud;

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
import com.mf.yunniu.grid.bean.grid.defraud.AddDefraudBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.defraud.AddDefraudContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.focus.AddFocusView;

import java.util.ArrayList;
import java.util.List;

public class AddDefraudView extends AddFocusView implements AddDefraudContract.IAddDefraudView, View.OnClickListener {
    AddDefraudContract.AddDefraudPresenter mPresenter;
    AddDefraudBean addDefraudBean = new AddDefraudBean();
    /**
     * Grid ids attached to every saved bean. The list stays empty unless a stored cascade entry is
     * found when the view is attached.
     */
    List<Integer> gridIds = new ArrayList<>();
    private ImageView btnClose;
    private Button subAdd;
    private EditText userOldName;
    private TextView titleName;

    public AddDefraudView(Context context) {
        super(context);
        mPresenter = new AddDefraudContract.AddDefraudPresenter();
        mPresenter.attachView(this);
        View view = LayoutInflater.from(context).inflate(R.layout.view_add_elderly, this);
        titleName = view.findViewById(R.id.title_name);
        btnClose = view.findViewById(R.id.btn_close);
        userOldName = view.findViewById(R.id.user_old_name);
        subAdd = view.findViewById(R.id.sub_add);
        subAdd.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        titleName.setText("电诈人员");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The cascade selection is read each time the view is attached, so a newer stored value
        // replaces the earlier list. An empty or missing entry leaves the previous list in place.
        String s = MMKVUtils.getString("cascadeBean");
        if (StringUtils.isNotEmpty(s)) {
            gridIds = new Gson().fromJson(s, CascadeBean.class).getGridIds();
        }
    }


    @Override
    public void getResident(ResidentBean bean) {

    }

    @Override
    public void getType(TypeBean bean) {

    }

    @Override
    public void getResult(BaseResponse response) {

    }

    /**
     * Input that is not an AddDefraudBean, including null, is ignored. The name field is filled
     * from the bean's former name.
     */
    @Override
    public void setData(Object data) {
        if (!(data instanceof AddDefraudBean))
            return;
        addDefraudBean = (AddDefraudBean) data;
        String previousName = addDefraudBean.getPreviousName();
        userOldName.setText(previousName);

    }

    @Override
    public Object getData() {
        return addDefraudBean;
    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }

    @Override
    public void dispatch() {
        if (mPresenter != null)
            mPresenter.detachView();
    }

    @Override
    public Object saveData() {
        // Writes the current field text, the grid ids and a null id into the bean held from
        // setData(). The returned object is therefore the same instance that getData() gives.
        addDefraudBean.setPreviousName(userOldName.getText().toString());
        addDefraudBean.setGridIds(gridIds);
        addDefraudBean.setId(null);
        return addDefraudBean;
    }

    @Override
    public void setJsonData(String json) {
        // JSON that does not parse to an AddDefraudBean, such as a null result, is dropped by the
        // type check in setData().
        AddDefraudBean bean = new Gson().fromJson(json, AddDefraudBean.class);
        setData(bean);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                if (mListener != null) {
                    mListener.onCancel(this);
                }
                break;
            case R.id.sub_add:
                // The typed name is stored under the key previousName before the listener is told,
                // so it is persisted even when no listener is set.
                String text = userOldName.getText().toString();
                MMKVUtils.putString("previousName", text);
                if (mListener != null) {
                    mListener.onAgree(this);
                }
                break;
        }
    }
}
