/*
 * Shows a list of SmartReportBean rows in a RecyclerView, one item_smart row per entry with the
 * row's name in a text view. onCreateViewHolder inflates the row and wraps it in HolderView, which
 * looks up the text view and the clickable layout once. onBindViewHolder then fills them from the
 * list. A click handler is attached only if a listener was set before binding, and it reports the
 * view and the bound position back to the caller.
 */
package com.mf.yunniu.grid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mf.yunniu.R;
import com.mf.yunniu.grid.bean.SmartReportBean;

import java.util.List;

public class SmartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Checked at bind time, so rows bound before a listener is set get no click handler until they
     * are rebound.
     */
    private OnItemClickLitener mOnItemClickLitener;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference as passed in, so getItemCount reads its current size on each call.
     */
    private List<SmartReportBean.DataBean.RowsBean> dataList;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;

    }

    public SmartAdapter(Context context, List<SmartReportBean.DataBean.RowsBean> dataList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself, while the parent still
        // supplies the layout params for the row's root.
        View view = inflater.inflate(R.layout.item_smart, viewGroup, false);
        return new HolderView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HolderView holderView = (HolderView) holder;
        final SmartReportBean.DataBean.RowsBean data = dataList.get(position);
        holderView.tvName.setText(data.getName());
        if (mOnItemClickLitener != null) {
            holderView.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private class HolderView extends RecyclerView.ViewHolder {
        TextView tvName;
        LinearLayout itemLayout;

        public HolderView(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.event_item_text);
            itemLayout = itemView.findViewById(R.id.itemLayout);
        }
    }
}
