/*
 * Shows a caller-supplied list of AddFocusView instances as non-looping pages in a full-width
 * dialog anchored to the bottom of the screen. The constructor only stores the list and the two
 * cancel flags. onCreate applies the flags, sizes the window and hands the list to the
 * BannerViewPager, whose adapter inflates an empty page layout and moves each AddFocusView into
 * it. The caller edits the same list through getList and then calls refreshData, which closes the
 * dialog once the list is empty and otherwise redraws the pages; mViewPager is set only in
 * onCreate, so refreshData needs the dialog to have been created first.
 */
package com.mf.yunniu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.mf.yunniu.R;
import com.mf.yunniu.view.focus.AddFocusView;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：施政关注分页
 */
public class FocusPeopleEditDialog extends Dialog {

    private Context mContext;
    private boolean isCancelable = false;
    private boolean isOutsideCancelable = false;//是否点击全屏隐藏

    private BannerViewPager<AddFocusView> mViewPager;
    private List<AddFocusView> list = new ArrayList<>(0);


    public FocusPeopleEditDialog(Context context, List<AddFocusView> list,
                                 boolean isCancelable, boolean isOutsideCancelable) {
        super(context, R.style.SlideDialog);
        this.mContext = context;
        this.isCancelable = isCancelable;
        this.isOutsideCancelable = isOutsideCancelable;
        // The reference is stored as is, so changes made through getList or through the caller's
        // own reference are what refreshData later shows.
        this.list = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_paper_dialog);

        setCancelable(isCancelable);
        setCanceledOnTouchOutside(isOutsideCancelable);

        Window window = getWindow();
          /*设置对话框大小*/
        window.setGravity(Gravity.BOTTOM);
        // Width MATCH_PARENT with height WRAP_CONTENT makes the dialog span the screen width and
        // grow only as tall as its page content.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);


        mViewPager = findViewById(R.id.banner_view);
        // With looping off, paging stops at the first and last view instead of wrapping around.
        mViewPager.setCanLoop(false);
        mViewPager.setAdapter(new BaseBannerAdapter<AddFocusView>() {
            @Override
            protected void bindData(BaseViewHolder holder, AddFocusView itemView, int i, int i1) {
                LinearLayout ll = holder.findViewById(R.id.ll);
                // A holder can be bound again, so any view it already holds is cleared before the
                // new one is added.
                ll.removeAllViews();

                // A View may have only one parent, and addView throws IllegalStateException if
                // itemView is still attached to an earlier page, for example after refreshData
                // rebinds the pages, so it is detached first.
                ViewParent parent = itemView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(itemView);
                }
                ll.addView(itemView);
            }

            @Override
            public int getLayoutId(int i) {
                return R.layout.item_empty;
            }
        }).create(list);


    }


    public List<AddFocusView> getList() {
        return list ;
    }

    public void refreshData() {
        if (list.size() ==0 ){
            dismiss();
        }else{
            mViewPager.refreshData(list);
        }
    }
}
