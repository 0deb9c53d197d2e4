/*
 * Shows a menu of EventItemBean entries with a title, an icon and an unread badge, and forwards
 * taps to a listener. The list is given at construction and read directly, so changes to it show
 * after the adapter is notified. A tap hands the listener the row's adapter position, and the
 * caller maps that back to dataList.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.bean.EventItemBean;

import java.util.List;

public class EventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<EventItemBean> dataList;

    /**
     * Rows bound before this is set get no click handler. Set it before the list is attached, or
     * rebind after setting it.
     */
    private EventAdapter.OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(EventAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public EventAdapter(Context context, List<EventItemBean> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.dataList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = inflater.inflate(R.layout.item_event, viewGroup,
                false);
        //实例化viewholder
        return new HolderView(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HolderView holderView = (HolderView) holder;
        EventItemBean dataBean = dataList.get(position);

        holderView.tvName.setText(dataBean.getTitle());
        // DiskCacheStrategy.NONE keeps the image out of Glide's disk cache, so it is loaded from
        // its source again whenever it is not in the memory cache.
        Glide.with(context).load(dataBean.getImgId()).diskCacheStrategy(DiskCacheStrategy.NONE).into(holderView.tv_imageView);

        // Only positive counts show the badge. A count of 5 shows "5", a count of 150 shows "99+",
        // and 0 or less hides it.
        if (dataList.get(position).getCount()>0){
            holderView.readCount.setVisibility(View.VISIBLE);
            if (dataList.get(position).getCount()>99){
                holderView.readCount.setText("99+");
            }else{
                holderView.readCount.setText(dataList.get(position).getCount()+"");
            }
        }else{
            holderView.readCount.setVisibility(View.GONE);
        }

        if(mOnItemClickLitener != null){
            holderView.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured when the row was bound.
                    mOnItemClickLitener.onItemClick(v,position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // The list must not be null, because the size is read without a check.
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position, so ids change whenever rows move.
        return position;
    }

    private class HolderView extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView tv_imageView;
        LinearLayout itemLayout;
        TextView readCount;

        public HolderView(View v) {
            super(v);
            tvName = v.findViewById(R.id.event_item_text);
            tv_imageView = v.findViewById(R.id.event_item_img_l);
            itemLayout = v.findViewById(R.id.itemLayout);
            readCount = v.findViewById(R.id.event_item_read_count);
        }
    }
    // 定义一个接口以方便调用  onItemClick() 方法
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
