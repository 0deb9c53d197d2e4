/*
 * Shows a bottom-anchored dialog with up to four linked scroll pickers that walk a tree of
 * SelectBean items, where each item's getList() holds its children. The tree passed to the
 * constructor feeds the first picker, and the lists for the deeper pickers are rebuilt in place
 * from that tree whenever a higher picker stops scrolling. The four selectPos fields record the
 * index chosen at each level; the scroll handlers update them and the confirm button reads them.
 * setOnSelectClickListener must be called before either button is tapped, because both click
 * handlers call the listener without a null check.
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

/**@description 四级联动数据
 */
public class SlideFDialogs extends Dialog {

    /**
     * Both flags come from the constructor and are only applied in onCreate, through setCancelable
     * and setCanceledOnTouchOutside.
     */
    private boolean isCancelable = false;
    private boolean isOutsideCancelable = false;
    private Context mContext;
    /**
     * Indices chosen in the first to fourth picker. Each one indexes the list shown at its level.
     */
    private int selectPos,selectPos2,selectPos3,selectPos4;
    private OnSelectListener mSelectListener;
    /**
     * Root of the tree as given by the caller. The scroll handlers walk it by index to find the
     * children of the current selection.
     */
    private List<SelectBean> list = new ArrayList(0);
    /**
     * Children of the current selection at levels two to four. They are cleared and refilled in
     * place, but may also be swapped for new lists, so a picker can end up holding an older
     * instance.
     */
    private List<SelectBean> selectBeans2 = new ArrayList();
    private List<SelectBean> selectBeans3 = new ArrayList();
    private List<SelectBean> selectBeans4 = new ArrayList();
    /**
     * Top-level items copied from list in onCreate, in the same order, so an index into it also
     * indexes list.
     */
    private List<SelectBean> selectBeans = new ArrayList();

    /**
     * Stores the caller's list reference as given. Setting every position to 0 means the first
     * entry at each level starts out selected, which matches the initial fill in onCreate.
     */
    public SlideFDialogs(Context context, List<SelectBean> listDate
            , boolean cancelable, boolean outsideCancelable) {
        super(context, R.style.SlideDialog);
        mContext = context;
        this.isCancelable = cancelable;
        this.isOutsideCancelable = outsideCancelable;
        this.list = listDate;
        selectPos = 0;
        selectPos2 = 0;
        selectPos3 = 0;
        selectPos4 = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_slide_template_four);
        setCancelable(isCancelable);
        setCanceledOnTouchOutside(isOutsideCancelable);

        // Pins the window to the bottom edge at full screen width, with height taken from the
        // layout.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvAgree = findViewById(R.id.tv_agree);
        EasyPickerView pickerView = findViewById(R.id.pickerView);
        EasyPickerView pickerView2 = findViewById(R.id.pickerView2);
        EasyPickerView pickerView3 = findViewById(R.id.pickerView3);
        EasyPickerView pickerView4 = findViewById(R.id.pickerView4);
        // All four pickers start hidden. The scan below shows only the levels the data actually
        // reaches.
        pickerView.setVisibility(View.GONE);
        pickerView2.setVisibility(View.GONE);
        pickerView3.setVisibility(View.GONE);
        pickerView4.setVisibility(View.GONE);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectListener.onCancel();
                dismiss();
            }
        });

        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reports the item selected at the deepest level whose list is non-empty. For
                // example, if levels one to three hold items and level four is empty, onAgree gets
                // selectBeans3.get(selectPos3) together with its name.
                if(selectBeans!=null&&selectBeans.size()>0) {
                    String pos1S = selectBeans.get(selectPos).getName();
                    if (selectBeans2 != null && selectBeans2.size() > 0) {
                        String pos2S = selectBeans2.get(selectPos2).getName();
                        if (selectBeans3 != null && selectBeans3.size() > 0) {
                            String pos3S = selectBeans3.get(selectPos3).getName();
                            if (selectBeans4!=null&&selectBeans4.size()>0){
                                String pos4S = selectBeans4.get(selectPos4).getName();
                                mSelectListener.onAgree(selectBeans4.get(selectPos4), pos4S);
                            }else{
                                mSelectListener.onAgree(selectBeans3.get(selectPos3), pos3S);
                            }
                        }else{
                            mSelectListener.onAgree(selectBeans2.get(selectPos2), pos2S);
                        }
                    }else{
                        mSelectListener.onAgree(selectBeans.get(selectPos), pos1S);
                    }
                }else{
                    // With no top-level data, the listener receives a null bean and an empty
                    // string.
                    mSelectListener.onAgree(null, "");
                }
                dismiss();
            }
        });

        for (SelectBean listDat : list) {
            selectBeans.add(listDat);
        }

        // Visibility depends on whether any branch reaches a depth, not only the selected branch.
        // If only the second top item has grandchildren, the third picker is still shown even
        // though the first branch leaves it empty.
        if(selectBeans.size()>0){
            pickerView.setVisibility(View.VISIBLE);
            for (SelectBean sb2 : selectBeans){
                if(sb2.getList()!=null&&sb2.getList().size()>0){
                    pickerView2.setVisibility(View.VISIBLE);
                    for (SelectBean sb3 : sb2.getList()){
                        if(sb3.getList()!=null&&sb3.getList().size()>0){
                            pickerView3.setVisibility(View.VISIBLE);

                            for (SelectBean sb4 : sb3.getList()){
                                if(sb4.getList()!=null&&sb4.getList().size()>0)
                                    pickerView4.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        }

        pickerView.setDataList(selectBeans);
        // The initial fill follows entry 0 at every level, which matches the zeroed positions.
        // Each deeper list is filled only when the entry above it has a non-null child list.
        if(selectBeans.size()>0&&selectBeans.get(0).getList()!=null) {
            selectBeans2.addAll(selectBeans.get(0).getList());
            if(selectBeans2.size()>0&&selectBeans2.get(0).getList()!=null&&selectBeans2.get(0).getList().size()>0) {
                selectBeans3 = new ArrayList();
                selectBeans3.addAll(selectBeans.get(0).getList().get(0).getList());
                if(selectBeans3!=null&&selectBeans3.size()>0&&selectBeans3.get(0).getList()!=null){
                    selectBeans4 = new ArrayList();
                    selectBeans4.addAll(selectBeans.get(0).getList().get(0).getList().get(0).getList());
                }
            }
        }

        // Empty levels are not pushed to their pickers at start-up.
        if(selectBeans2!=null&&selectBeans2.size()>0)
            pickerView2.setDataList(selectBeans2);

        if(selectBeans3!=null&&selectBeans3.size()>0)
            pickerView3.setDataList(selectBeans3);

        if(selectBeans4!=null&&selectBeans4.size()>0)
            pickerView4.setDataList(selectBeans4);

        pickerView.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int dy) {

            }

            @Override
            public void onScrollFinished(int currentItem) {//目标 第一级
                // 获取坐标 获取第二级数据

                selectPos = currentItem;
                selectPos2 = 0;
                selectPos3 = 0;
                selectPos4 = 0;
                if(selectBeans2!=null){
                    selectBeans2.clear();
                    pickerView2.setDataList(selectBeans2);
                }

                if(selectBeans3!=null){
                    selectBeans3.clear();
                    pickerView3.setDataList(selectBeans3);
                }

                if(selectBeans4!=null){
                    selectBeans4.clear();
                    pickerView4.setDataList(selectBeans4);
                }

                // Indexing list with selectPos works because selectBeans was copied from list in
                // the same order.
                if (list.get(selectPos).getList() != null)
                    selectBeans2.addAll(list.get(selectPos).getList());

                if(selectBeans2!=null&&selectBeans2.size()>0) {
                    pickerView2.setDataList(selectBeans2);
                    if (selectBeans2.get(selectPos2).getList() != null) {
                        selectBeans3.addAll(list.get(selectPos).getList().get(selectPos2).getList());
                        if (selectBeans3 != null && selectBeans3.size() > 0) {
                            pickerView3.setDataList(selectBeans3);
                            if (selectBeans3.get(selectPos3).getList() != null) {
                                selectBeans4.addAll(list.get(selectPos).getList().get(selectPos2).getList().get(selectPos3).getList());
                                if (selectBeans4 != null && selectBeans4.size() > 0) {
                                    pickerView4.setDataList(selectBeans4);
                                }
                            }
                        }
                    }
                }else{
                    // When the new top item has no children, all three deeper levels get fresh
                    // empty lists. Later handlers then add to these new instances.
                    selectBeans2 = new ArrayList();
                    selectBeans3 = new ArrayList();
                    selectBeans4 = new ArrayList();

                    pickerView2.setDataList(selectBeans2);
                    pickerView3.setDataList(selectBeans3);
                    pickerView4.setDataList(selectBeans4);
                }
            }
        });

        pickerView2.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int dy) {

            }

            @Override
            public void onScrollFinished(int currentItem) {

                selectPos2 = currentItem;
                selectPos3 = 0;
                selectPos4 = 0;

                if(selectBeans3!=null){
                    selectBeans3.clear();
                    pickerView3.setDataList(selectBeans3);
                }

                if(selectBeans4!=null){
                    selectBeans4.clear();
                    pickerView4.setDataList(selectBeans4);
                }

                // The path list → selectPos → selectPos2 reaches the same children that
                // selectBeans2.get(selectPos2) holds, because selectBeans2 was filled from that
                // branch.
                if(selectBeans2.size()>0) {
                    if (selectBeans2.get(selectPos2).getList() != null) {
                        selectBeans3.addAll(list.get(selectPos).getList().get(selectPos2).getList());
                        if (selectBeans3 != null && selectBeans3.size() > 0) {
                            pickerView3.setDataList(selectBeans3);
                            if (selectBeans3.get(selectPos3).getList() != null) {
                                selectBeans4.addAll(list.get(selectPos).getList().get(selectPos2).getList().get(selectPos3).getList());
                                if (selectBeans4 != null && selectBeans4.size() > 0) {
                                    pickerView4.setDataList(selectBeans4);
                                }
                            }
                        }
                    }
                }
            }
        });

        pickerView3.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int dy) {

            }

            @Override
            public void onScrollFinished(int currentItem) {

                selectPos3 = currentItem;
                selectPos4 = 0;
                if(selectBeans4!=null){
                    selectBeans4.clear();
                    pickerView4.setDataList(selectBeans4);
                }
                if (selectBeans3.get(selectPos3).getList() != null) {
                    selectBeans4.addAll(list.get(selectPos).getList().get(selectPos2).getList().get(selectPos3).getList());
                    if (selectBeans4 != null && selectBeans4.size() > 0) {
                        pickerView4.setDataList(selectBeans4);
                    }
                }
            }
        });

        pickerView4.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int dy) {

            }

            @Override
            public void onScrollFinished(int currentItem) {

                selectPos4 = currentItem;

            }
        });
    }

    public void setOnSelectClickListener(OnSelectListener listener) {
        this.mSelectListener = listener;
    }

    /**
     * onAgree receives the chosen bean and its name, or null and an empty string when there is no
     * data. onCancel is called just before the dialog dismisses itself from the cancel button.
     */
    public interface OnSelectListener {
        void onAgree(SelectBean sb, String pos);
        void onCancel();
    }
}
