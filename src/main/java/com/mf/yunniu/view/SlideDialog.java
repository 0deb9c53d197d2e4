/*
 * Bottom-anchored two-level grid picker built from grid beans. Each grid becomes a top entry
 * carrying its department id. The second picker lists a leading catch-all entry for the selected
 * grid, followed by that grid's micro-grids, each carrying a grid id. Settling on a grid rebuilds
 * the second list and resets its index. Confirm joins the two names with "-" and reports the top
 * entry's id and the chosen second-level id. The listener must be set before either button is
 * tapped.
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
import com.mf.yunniu.grid.bean.BaseBean;
import com.mf.yunniu.grid.bean.SelectBean;

import java.util.ArrayList;
import java.util.List;

public class SlideDialog extends Dialog {

    private Context mContext;
    private boolean isCancelable = false;
    private boolean isOutsideCancelable = false;
    private List<BaseBean.DataBean.InfoBean.GridListBean> list = new ArrayList<>(0);
    private int selectPos, selectPos2;

    private List<SelectBean> selectBeans2 = new ArrayList<>();
    private List<SelectBean> selectBeans = new ArrayList<>();


    public interface OnSelectListener {
        void onAgree(String pos, int id, int id2);

        void onCancel();
    }

    private OnSelectListener mSelectListener;
    private OnSelectListener mSelectListener2;

    public SlideDialog(Context context, List<BaseBean.DataBean.InfoBean.GridListBean> list, boolean cancelable, boolean outsideCancelable) {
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
                // Whenever the grid list is non-empty, the second list holds at least the leading
                // entry. Example: grid "East" has department id 7 and grid id 30, plus micro-grid
                // "M1" with grid id 31. Keeping the leading entry reports "East-" plus its label
                // with ids 7 and 30; choosing M1 reports ("East-M1", 7, 31).
                mSelectListener.onAgree(selectBeans.get(selectPos).getName() + "-" + selectBeans2.get(selectPos2).getName(),
                        selectBeans.get(selectPos).getId(), selectBeans2.get(selectPos2).getId());
                dismiss();
            }
        });

        if (list != null) {
            for (BaseBean.DataBean.InfoBean.GridListBean gridListBean : list) {
                // Each grid becomes a SelectBean of its name and department id, so confirm's first
                // id is a department id, not a grid id.
                selectBeans.add(new SelectBean(gridListBean.getName(), gridListBean.getDeptId()));
            }
        }
        pickerView.setDataList(selectBeans);
        pickerView.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int curIndex) {

            }

            @Override
            public void onScrollFinished(int currentItem) {
                selectPos = currentItem;
                selectPos2 = 0;

                selectBeans2.clear();
                // The leading entry carries the selected grid's own grid id, so choosing it
                // reports the whole grid; micro-grids follow in their given order.
                selectBeans2.add(new SelectBean("全部", list.get(selectPos).getGridId()));
                if (list.get(selectPos).getMicroGridList() != null) {
                    for (BaseBean.DataBean.InfoBean.GridListBean.MicroGridListBean bean : list.get(selectPos).getMicroGridList()) {
                        selectBeans2.add(new SelectBean(bean.getName(), bean.getGridId()));
                    }
                }
                pickerView2.setDataList(selectBeans2);
            }


        });

        // Builds the same second list for the first grid, so the two pickers agree before any
        // scroll.
        if (list.size() > 0) {
            selectBeans2.add(new SelectBean("全部", list.get(0).getGridId()));

            if (list.get(0).getMicroGridList() != null) {
                for (BaseBean.DataBean.InfoBean.GridListBean.MicroGridListBean bean : list.get(0).getMicroGridList()) {
                    selectBeans2.add(new SelectBean(bean.getName(), bean.getGridId()));
                }
            }
            pickerView2.setDataList(selectBeans2);


        }
        pickerView2.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int curIndex) {

            }

            @Override
            public void onScrollFinished(int currentItem) {
                // Records the settled second-level index that confirm reads.
                selectPos2 = currentItem;
            }
        });


    }

    public void setOnSelectClickListener(OnSelectListener selectClickListener) {
        mSelectListener = selectClickListener;
    }

}
