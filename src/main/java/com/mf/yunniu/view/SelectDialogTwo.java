/*
 * Bottom-anchored two-level picker dialog that reports both levels on confirm: the top item's name
 * and id together with the chosen child's name and id. The first picker lists the given beans.
 * Settling on a top item refills the second picker with that item's children and resets the child
 * index. When the current top item has no children, the child slot is reported as an empty name
 * and id 0. The listener must be set before either button is tapped, since both handlers call it
 * directly.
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

public class SelectDialogTwo extends Dialog {

    private Context mContext;
    private boolean isCancelable = false;
    private boolean isOutsideCancelable = false;
    private List<SelectBean> list = new ArrayList<>(0);
    private int selectPos, selectPos2;

    private List<SelectBean> selectBeans2 = new ArrayList<>();
    private List<SelectBean> selectBeans = new ArrayList<>();


    public interface OnSelectListener {
        void onAgree(String name1, String name2, int id1, int id2);

        void onCancel();
    }

    private OnSelectListener mSelectListener;
    private OnSelectListener mSelectListener2;

    public SelectDialogTwo(Context context, List<SelectBean> list, boolean cancelable, boolean outsideCancelable) {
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
                if (selectBeans2.size() > 0) {
                    // Both indices come from the last settled positions. For example, top index 1
                    // and child index 2 pass the names of selectBeans[1] and selectBeans2[2], then
                    // their ids, in that argument order.
                    mSelectListener.onAgree(selectBeans.get(selectPos).getName(), selectBeans2.get(selectPos2).getName(), selectBeans.get(selectPos).getId(), selectBeans2.get(selectPos2).getId());
                } else {
                    // Without children only the top item is reported. Its index still comes from
                    // selectPos, so the first picker must hold entries when confirm is tapped.
                    mSelectListener.onAgree(selectBeans.get(selectPos).getName(), "", selectBeans.get(selectPos).getId(), 0);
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
                // Indices in the first picker also index list, because selectBeans copies list in
                // order. The child index goes back to 0 so it stays within the refilled list.
                selectPos = currentItem;

                selectBeans2.clear();
                selectPos2 = 0;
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

        // Fills the second picker only when the first item has children; otherwise setDataList is
        // not called for it at this point.
        if (list.size() > 0 && list.get(0).getList() != null) {
            for (SelectBean bean : list.get(0).getList()) {
                selectBeans2.add(bean);
                pickerView2.setDataList(selectBeans2);
            }

        }
        pickerView2.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int curIndex) {

            }

            @Override
            public void onScrollFinished(int currentItem) {
                // Records the settled child index that confirm reads.
                selectPos2 = currentItem;
            }
        });


    }

    public void setOnSelectClickListener(OnSelectListener selectClickListener) {
        mSelectListener = selectClickListener;
    }

}
