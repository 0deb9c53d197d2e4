/*
 * Shows GridEventBean.DataBean entries as tiles with a name and an icon, and forwards taps to a
 * listener. It reuses the item_event layout that EventAdapter uses, but never touches that
 * layout's read-count view. The list passed at construction is read directly on every bind, and a
 * tap reports the row's adapter position.
 */
package com.mf.yunniu.grid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.bean.GridEventBean;

import java.util.List;

public class GridEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<GridEventBean.DataBean> dataList;

    /**
     * Stays null until setOnItemClickLitener is called. Rows bound while it is null get no click
     * handler.
     */
    private GridEventAdapter.OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(GridEventAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public GridEventAdapter(Context context, List<GridEventBean.DataBean> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.dataList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Rows use the same layout as EventAdapter. The read-count view inside it keeps whatever
        // visibility the layout gives it.
        View v = inflater.inflate(R.layout.item_event, viewGroup,
                false);
        //实例化viewholder
        return new HolderView(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HolderView holderView = (HolderView) holder;
        GridEventBean.DataBean dataBean = dataList.get(position);

        holderView.tvName.setText(dataBean.getName());
        // The placeholder shows while the icon loads, and Glide's default caching applies because
        // no disk strategy is set.
        Glide.with(context).load(dataBean.getIcon()).placeholder(R.drawable.icon_base_elderly_subsidy).into(holderView.tv_imageView);


        if(mOnItemClickLitener != null){
            holderView.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time.
                    mOnItemClickLitener.onItemClick(v,position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // The list must not be null, because its size is read without a check.
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not follow an item when rows are inserted or removed.
        return position;
    }

    private class HolderView extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView tv_imageView;
        LinearLayout itemLayout;


        public HolderView(View v) {
            super(v);
            tvName = v.findViewById(R.id.event_item_text);
            tv_imageView = v.findViewById(R.id.event_item_img_l);
            itemLayout = v.findViewById(R.id.itemLayout);
        }
    }
    // 定义一个接口以方便调用  onItemClick() 方法
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
