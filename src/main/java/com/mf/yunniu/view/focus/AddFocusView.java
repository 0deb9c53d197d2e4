package com.mf.yunniu.view.focus;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * Base for the add forms. A subclass reports submit through mListener.onAgree and close through
 * onCancel, passing itself.
 */
public abstract class AddFocusView extends LinearLayout {
    protected AddFocusView.OnClickListener mListener;

    public AddFocusView(Context context) {
        super(context);
    }

    public abstract void setJsonData(String json);

    public abstract void setData(Object data);

    public abstract Object getData();

    public abstract Object saveData();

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


    /**
     * Shows a short toast using this view's own context.
     */
    public void showMsg(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
