/*
 * Bottom-anchored two-level picker dialog: the first picker lists the given beans, and the second
 * lists the children of whichever top item was last settled on. Scrolling the first picker refills
 * the second and resets its index. The confirm button reports the chosen child's name and id to
 * the listener, or an empty name and 0 when that item has no children. setOnSelectClickListener
 * must be called before either button is tapped, because both handlers call the listener directly.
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

public class SelectDialog extends Dialog {

    private Context mContext;
    /**
     * Applied through setCancelable and setCanceledOnTouchOutside in onCreate, so the constructor
     * values take effect only once the dialog is created.
     */
    private boolean isCancelable = false;
    private boolean isOutsideCancelable = false;
    private List<SelectBean> list = new ArrayList<>(0);
    /**
     * Current indices into selectBeans and selectBeans2, both starting at the first entry.
     */
    private int selectPos, selectPos2;

    private List<SelectBean> selectBeans2 = new ArrayList<>();
    private List<SelectBean> selectBeans = new ArrayList<>();


    public interface OnSelectListener {
        void onAgree(String pos, int resourceId);

        void onCancel();
    }

    private OnSelectListener mSelectListener;
    private OnSelectListener mSelectListener2;

    public SelectDialog(Context context, List<SelectBean> list, boolean cancelable, boolean outsideCancelable) {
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
        pickerView2.setVisibility(View.VISIBLE);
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
                // With no children for the current top item there is nothing to index, so the
                // listener gets an empty name and id 0.
                if (selectBeans2.size() > 0) {
                    mSelectListener.onAgree(selectBeans2.get(selectPos2).getName(), selectBeans2.get(selectPos2).getId());
                } else {
                    mSelectListener.onAgree("", 0);
                }

                dismiss();
            }
        });

        if (list != null) {
            for (SelectBean gridListBean : list) {
                selectBeans.add(gridListBean);
            }
        }
        pickerView.setDataList(selectBeans);
        pickerView.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int curIndex) {

            }

            @Override
            public void onScrollFinished(int currentItem) {
                // selectBeans holds the same entries in the same order as list, so the picker
                // index also indexes list. Resetting selectPos2 keeps it inside the new child
                // list: moving from an item with 5 children to one with 2 would otherwise leave
                // index 4 out of range.
                selectPos = currentItem;
                selectPos2 = 0;

                selectBeans2.clear();
                if (list.size() > 0) {
                    if (list.get(selectPos).getList() != null) {
                        for (SelectBean bean : list.get(selectPos).getList()) {
                            selectBeans2.add(bean);
                        }
                    }
                }

                pickerView2.setDataList(selectBeans2);
            }


        });

        // Seeds the second picker with the first item's children, matching selectPos 0. Each pass
        // hands over the same growing list, so after the loop the picker holds all of them.
        if (list.size() > 0) {
            if (list.get(0).getList() != null) {
                for (SelectBean bean : list.get(0).getList()) {
                    selectBeans2.add(bean);
                    pickerView2.setDataList(selectBeans2);
                }
            }

        } else {
            // With no top-level entries the second picker receives null rather than a list.
            pickerView2.setDataList(null);
        }
        pickerView2.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int curIndex) {

            }

            @Override
            public void onScrollFinished(int currentItem) {
                // Records where the second picker settled; confirm reads this index.
                selectPos2 = currentItem;
            }
        });


    }

    public void setOnSelectClickListener(OnSelectListener selectClickListener) {
        mSelectListener = selectClickListener;
    }

}
