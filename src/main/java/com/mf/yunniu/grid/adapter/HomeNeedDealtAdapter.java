/*
 * Fills a RecyclerView of to-do rows from MyToDOBean rows, switching one item view between two
 * arrangements by the row's data type. Patrol check-in and event-report rows show a fixed title,
 * the reported time and an HTML remark, and hide the remaining fields. Every other type shows the
 * full set, with task type and status codes turned into labels and colours. showOtherView and
 * hideOtherView switch the same five views, so each bind sets their visibility explicitly for the
 * recycled holder. A single click callback receives the row's bind-time position.
 */
package com.mf.yunniu.grid.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mf.yunniu.R;
import com.mf.yunniu.grid.bean.MyToDOBean;

import java.util.List;

public class HomeNeedDealtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private LayoutInflater inflater;
    private Context context;
    /**
     * Kept by reference from the constructor, so getItemCount reflects the caller's list; changes
     * need a notify call to be redrawn.
     */
    private List<MyToDOBean.DataBean.RowsBean> rowsBeanList;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Read during binding, so rows bound before it is set get no click handler until they are
     * bound again.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public  HomeNeedDealtAdapter(Context context, List<MyToDOBean.DataBean.RowsBean> rowsBeanList){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.rowsBeanList = rowsBeanList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_my_event, parent, false);
        return new HolderView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        HolderView viewHolder = (HolderView) holder ;
        // Positions beyond the last index return with the holder unchanged, so it keeps whatever a
        // previous bind left in it.
        if (position > rowsBeanList.size()-1){
            return;
        }
        MyToDOBean.DataBean.RowsBean rowsBean = rowsBeanList.get(position);

        switch (rowsBean.getDataType()){
            // For check-in rows, the status slot carries the reported time in dark text and the
            // type-title slot carries the remark rendered from HTML.
            case CLOCK:{
                viewHolder.itemHomeNeedTitle.setText("巡查打卡");
                viewHolder.itemstatus.setText(rowsBean.getReportedTime());
                viewHolder.itemstatus.setTextColor(context.getResources().getColor(R.color.colordark));

                viewHolder.itemTypeTitle.setText(Html.fromHtml(rowsBean.getRemark()));
                hideOtherView(viewHolder);
                break;
            }
            case REPORT:{
                viewHolder.itemHomeNeedTitle.setText("事件上报");
                viewHolder.itemstatus.setText(rowsBean.getReportedTime());
                viewHolder.itemstatus.setTextColor(context.getResources().getColor(R.color.colordark));

                viewHolder.itemTypeTitle.setText(Html.fromHtml(rowsBean.getRemark()));
                hideOtherView(viewHolder);
                break;
            }
            // Other rows start with the handle type as title. A task type code of "1" to "4" then
            // replaces it with a fixed label; any other code keeps the handle type.
            default:{
                showOtherView(viewHolder);
                // The type-title slot is reset to its label here because check-in and report rows
                // put the remark in it.
                viewHolder.itemTypeTitle.setText("类型：");
                viewHolder.itemHomeNeedTitle.setText(rowsBean.getHandleType());
                if(rowsBean.getTaskType()!=null ){
                    if(rowsBean.getTaskType().equals("1")){
                        viewHolder.itemHomeNeedTitle.setText("巡查任务");
                    }
                    else if(rowsBean.getTaskType().equals("2")){
                        viewHolder.itemHomeNeedTitle.setText("事件处理");
                    }
                    else if(rowsBean.getTaskType().equals("3")){
                        viewHolder.itemHomeNeedTitle.setText("居民上报");
                    }
                    else if(rowsBean.getTaskType().equals("4")){
                        viewHolder.itemHomeNeedTitle.setText("硬件上报");
                    }
                }
                // Status codes map to text and colour: "0" pending in blue, "1" expired and "3"
                // archived in grey, and "2" handled in green. Other codes leave the status view as
                // it was.
                if(rowsBean.getStatus()!=null ){
                    if(rowsBean.getStatus().equals("1")){
                        viewHolder.itemstatus.setText("已过期");
                        viewHolder.itemstatus.setTextColor(context.getResources().getColor(R.color.colorblack4));
                    }
                    else if(rowsBean.getStatus().equals("2")){
                        viewHolder.itemstatus.setText("已处理");
                        viewHolder.itemstatus.setTextColor(context.getResources().getColor(R.color.colorGreen));
                    }
                    else if(rowsBean.getStatus().equals("3")){
                        viewHolder.itemstatus.setText("已归档");
                        viewHolder.itemstatus.setTextColor(context.getResources().getColor(R.color.colorblack4));

                    }else if(rowsBean.getStatus().equals("0")){
                        viewHolder.itemstatus.setText("待处理");
                        viewHolder.itemstatus.setTextColor(context.getResources().getColor(R.color.colorBlue));

                    }
                }
                // Each of these three fields is written only when its value is non-null.
                if(rowsBean.getOrderNo()!=null) {
                    viewHolder.itemNeedContent.setText(rowsBean.getOrderNo());
                }
                if(rowsBean.getReportedTime()!=null) {
                    viewHolder.itemTime.setText(rowsBean.getReportedTime());
                }
                if(rowsBean.getHandleType()!=null) {
                    viewHolder.itemType.setText(rowsBean.getHandleType());
                }

            }
        }

        // The anonymous listener captures the bind-time position, not a live adapter position.
        if (mOnItemClickLitener != null) {
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(v, position);
                }
            });
        }


    }

    /**
     * Shows the time, number and type rows that only the default branch fills.
     */
    private void showOtherView(HolderView viewHolder) {
        viewHolder.itemHomeNeedTimeTitle.setVisibility(View.VISIBLE);
        viewHolder.itemTime.setVisibility(View.VISIBLE);
        viewHolder.itemNeedContentTitle.setVisibility(View.VISIBLE);
        viewHolder.itemNeedContent.setVisibility(View.VISIBLE);
        viewHolder.itemType.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the same rows for check-in and report entries, which leave them unfilled.
     */
    private void hideOtherView(HolderView viewHolder) {
        viewHolder.itemHomeNeedTimeTitle.setVisibility(View.GONE);
        viewHolder.itemTime.setVisibility(View.GONE);
        viewHolder.itemNeedContentTitle.setVisibility(View.GONE);
        viewHolder.itemNeedContent.setVisibility(View.GONE);
        viewHolder.itemType.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return rowsBeanList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across insertions or removals.
        return position;
    }

    /**
     * Caches the item_my_event views once per holder so binding avoids repeated lookups.
     */
    private class HolderView extends RecyclerView.ViewHolder {

        TextView itemHomeNeedTitle;

        TextView itemstatus;

        TextView itemHomeNeedTimeTitle;
        TextView itemTime;

        TextView itemNeedContentTitle;
        TextView itemNeedContent;


        TextView itemTypeTitle;
        TextView itemType;


        RelativeLayout itemLayout;

        public HolderView(@NonNull View view) {
            super(view);
            itemHomeNeedTitle = view.findViewById(R.id.item_my_to_do_title);
            itemstatus = view.findViewById(R.id.item_my_to_do_status);;

            itemHomeNeedTimeTitle = view.findViewById(R.id.item_my_to_do_time_title);
            itemTime = view.findViewById(R.id.item_my_to_do_time);;


            itemNeedContentTitle = view.findViewById(R.id.item_my_to_do_number_title);
            itemNeedContent = view.findViewById(R.id.item_my_to_do_number);


            itemTypeTitle = view.findViewById(R.id.item_my_to_do_type_title);
            itemType = view.findViewById(R.id.item_my_to_do_type);;

            itemLayout = view.findViewById(R.id.itemLayout);
        }
    }
}
