/*
 * Bottom-anchored single-choice picker: the first picker shows a copy of the given beans, and its
 * settled position is tracked in selectPos. Confirm passes the chosen bean itself to the listener.
 * Unlike the two-level dialogs, this dialog neither makes the second picker visible nor fills it.
 * Confirm with no entries closes without calling the listener. The listener must be set before
 * cancel, or confirm with entries, is tapped, since it is called directly.
 */
package com.mf.yunniu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mf.yunniu.R;
import com.mf.yunniu.grid.bean.SelectBean;

import java.util.ArrayList;
import java.util.List;

public class SlideDialogs extends Dialog {

    private Context mContext;
    private boolean isCancelable = false;
    private boolean isOutsideCancelable = false;
    /**
     * Must be non-null by the time onCreate runs, since it is iterated there without a check.
     */
    private List<SelectBean> list = new ArrayList<>(0);
    private int selectPos, selectPos2;

    private List<SelectBean> selectBeans2 = new ArrayList<>();
    private List<SelectBean> selectBeans = new ArrayList<>();


    public interface OnSelectListener {
        void onAgree(SelectBean bean);

        void onCancel();
    }

    private OnSelectListener mSelectListener;
    private OnSelectListener mSelectListener2;

    public SlideDialogs(Context context, List<SelectBean> list, boolean cancelable, boolean outsideCancelable) {
        super(context, R.style.SlideDialog);
        mContext = context;
        isCancelable = cancelable;
        isOutsideCancelable = outsideCancelable;
        this.list = list;
        selectPos = 0;
        selectPos2 = 0;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_slide_template);

        // setCanceledOnTouchOutside(true) also makes a Dialog cancelable, so outsideCancelable true
        // wins over cancelable false.
        setCancelable(isCancelable);
        setCanceledOnTouchOutside(isOutsideCancelable);
        // Pins the window to the bottom edge at full screen width and content height.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        TextView cancelTv = findViewById(R.id.tv_cancel);
        TextView agreeTv = findViewById(R.id.tv_agree);
        final EasyPickerView pickerView = findViewById(R.id.pickerView);
        final EasyPickerView pickerView2 = findViewById(R.id.pickerView2);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectListener.onCancel();
                dismiss();
            }
        });
        agreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectBeans.size() != 0) {
                    // Passes the same bean object that came in the caller's list, so the listener
                    // receives its name, id and any other fields it carries.
                    mSelectListener.onAgree(selectBeans.get(selectPos));
                }
                dismiss();
            }
        });

        // Copies the references into a separate list, so the picker's list is not the caller's
        // list object.
        for (SelectBean gridListBean : list) {
            selectBeans.add(gridListBean);
        }
        pickerView.setDataList(selectBeans);
        pickerView.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int curIndex) {

            }

            @Override
            public void onScrollFinished(int currentItem) {
                // The only index confirm reads; it stays 0 until the first picker settles
                // elsewhere.
                selectPos = currentItem;
            }


        });

        pickerView2.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int curIndex) {

            }

            @Override
            public void onScrollFinished(int currentItem) {
                selectPos2 = currentItem;
            }
        });


    }

    public void setOnSelectClickListener(OnSelectListener selectClickListener) {
        mSelectListener = selectClickListener;
    }

}
