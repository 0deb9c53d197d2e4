/*
 * Bottom-anchored, full-width dialog that lists SelectBean entries as checkboxes, and ticking a
 * box writes the state straight back into its bean. Tapping OK joins the values and names of the
 * checked beans, in list order, into two comma-separated strings, dismisses the dialog and passes
 * both strings to the listener. The beans are the caller's own objects, so their checked state is
 * visible to the caller and remains when the dialog is opened again. setOnSelectClickListener must
 * be called before OK is tapped.
 */
package com.mf.yunniu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.bean.SelectBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：民意入口筛选弹框
 */
public class MultipleSelectDialog extends Dialog {

    private Context mContext;
    private boolean isCancelable = false;
    private boolean isOutsideCancelable = false;//是否点击全屏隐藏


    private OnSelectListener mSelectListener;

    private List<SelectBean> list = new ArrayList<>(0);

    public MultipleSelectDialog(Context context, List<SelectBean> list,
                                boolean isCancelable, boolean isOutsideCancelable) {
        super(context, R.style.SlideDialog);
        this.mContext = context;
        this.isCancelable = isCancelable;
        this.isOutsideCancelable = isOutsideCancelable;
        // Stored by reference, so the check changes made in the rows land in the caller's beans.
        this.list = list;
    }


    public interface OnSelectListener {
        void onAgree(String value, String text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_resident_dialog);

        setCancelable(isCancelable);
        setCanceledOnTouchOutside(isOutsideCancelable);

        Window window = getWindow();
          /*设置对话框大小*/
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        BaseQuickAdapter<SelectBean, BaseViewHolder> mAdapter = new BaseQuickAdapter<SelectBean, BaseViewHolder>(R.layout.item_selector_multiple, list) {
            @Override
            protected void convert(BaseViewHolder helper, SelectBean item) {
                helper.setText(R.id.cb_text, item.getName());
                helper.setChecked(R.id.cb_text, item.isCheck());
                // The listener writes the new state straight into this row's bean, and the OK
                // handler reads it from there.
                helper.setOnCheckedChangeListener(R.id.cb_text, (buttonView, isChecked) -> {
                    item.setCheck(isChecked);
                });
            }

            // Returning the position gives every row its own view type, so a holder is only ever
            // rebound to the same position; a listener left on it from before, which is still
            // attached when setChecked runs, can therefore only update the same bean.
            @Override
            public int getItemViewType(int position) {
                return position;
            }
        };

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        TextView mTVOk = findViewById(R.id.select_ok);
        mTVOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For checked beans with values 1 and 3 and names A and C, the loop builds ",1,3"
                // and ",A,C", and the substring steps below drop the leading comma to give "1,3"
                // and "A,C". With nothing checked, both stay empty strings and are passed on as
                // they are.
                String value = "";
                String text = "";
                for (SelectBean bean : list) {
                    if(bean.isCheck()) {
                        value +="," + bean.getValue();
                        text +="," + bean.getName();
                    }
                }
                if(value.length() > 0)
                    value = value.substring(1);
                if(text.length() > 0)
                    text = text.substring(1);
                dismiss();
                mSelectListener.onAgree(value, text);
            }
        });
    }

    /**
     * 选择视图点击事件
     */
    public void setOnSelectClickListener(OnSelectListener listener) {
        mSelectListener = listener;
    }

}
