/*
 * Base for form panels that edit one record. Subclasses fill the form from JSON or an object,
 * return the record, and build it for saving. Confirm and dismiss events go to one listener set
 * from outside, and each event carries the panel that raised it.
 */
package com.mf.yunniu.view.focus;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mf.yunniu.grid.bean.SelectBean;

import java.util.List;

public abstract class AddFocusView extends LinearLayout {
    /**
     * Null until setListener is called, and AddMentalDisordersView checks it for null before each
     * call.
     */
    protected AddFocusView.OnClickListener mListener;

    public AddFocusView(Context context) {
        super(context);
    }

    public abstract void setJsonData(String json);

    public abstract void setData(Object data);

    public abstract Object getData();

    public abstract Object saveData();

    /**
     * Does nothing here; subclasses may override it.
     */
    public void dispatch() {
    }

    public AddFocusView.OnClickListener getListener() {
        return mListener;
    }


    public void setListener(AddFocusView.OnClickListener listener) {
        mListener = listener;
    }

    public interface OnClickListener {
        void onAgree(AddFocusView view);

        void onCancel(AddFocusView view);
    }


    public void showMsg(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the name of the entry whose id matches value, the last match winning. A null value or
     * no match leaves the text alone.
     */
    protected void showLabel(TextView view, List<SelectBean> beans, String value) {
        if (value == null)
            return;
        for (SelectBean bean : beans) {
            if (value.equals(String.valueOf(bean.getId()))) {
                view.setText(bean.getName());
            }
        }
    }
}
