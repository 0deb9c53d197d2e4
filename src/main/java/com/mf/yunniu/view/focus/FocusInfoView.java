/*
 * Base for record panels that display data, with edit and delete buttons that can be shown or
 * hidden; subclasses fill the panel from JSON or an object and return it.
 */
package com.mf.yunniu.view.focus;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class FocusInfoView extends LinearLayout {

    protected OnSelectListener mListener;
    protected OnSelectListener mDeleteListener;
    protected ImageView btnEdit;
    protected ImageView btnDelete;

    public FocusInfoView(Context context) {
        super(context);
    }

    /**
     * btnEdit and btnDelete are assigned only by subclasses, so calling these setters before that
     * throws NullPointerException. GONE also frees the button's layout space.
     */
    public void setEditVisible(boolean visible) {
        btnEdit.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setDeleteVisible(boolean visible) {
        btnDelete.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public abstract void setJsonData(String json);

    public abstract void setData(Object data);

    public abstract Object getData();

    public void setOnEditClickListener(OnSelectListener listener) {
        mListener = listener;
    }

    public void setOnDeleteClickListener(OnSelectListener listener) {
        mDeleteListener = listener;
    }

    public interface OnSelectListener {
        void onEdit();

        void onDelete();
    }

}
