/*
 * Shows a list of picture or video path strings as thumbnails in a grid, with one inflated cell
 * per entry. getView loads each entry with Glide and marks entries containing ".mp4" with a play
 * icon. max chooses between two cell layouts. A listener set through setChildClick receives the
 * position when a cell's delete icon is tapped. The list is held by reference, so changes to it
 * appear after notifyDataSetChanged.
 */
package com.mf.yunniu.grid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mf.yunniu.R;

import java.util.List;

public class GridViewShowAdapter extends BaseAdapter {
    private List<String> mList;
    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Picks the cell layout: a value of 8 selects grid_item8_del in getView, and any other value
     * selects grid_item_del.
     */
    private int max;

    public void setMax(int max) {
        this.max = max;
    }

    public int getMax() {
        return max;
    }

    public GridViewShowAdapter(Context context, List<String> list, int max) {
        mList = list;
        mContext = context;
        this.max = max;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        int i;
        if (mList == null) {
            i = 0;
        } else {
            i = mList.size();
        }
        // Both branches return the list's size, so max does not cap the count; a null list gives 0
        // provided max is zero or more.
        if (i > max) {
            return mList.size();
        } else {
            return (i);
        }
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh cell is inflated on every call and convertView is not reused, so no state
        // carries over between positions.
        View view = null;
        if (max == 8){
            view = inflater.inflate(R.layout.grid_item8_del, parent, false);
        } else {
            view = inflater.inflate(R.layout.grid_item_del, parent, false);
        }
        ImageView img = view.findViewById(R.id.pic_iv);
        ImageView iv_delete = view.findViewById(R.id.iv_delete);
        //隐藏删除按钮
        iv_delete.setVisibility(View.INVISIBLE);
        // The listener field is read at click time, so a listener set after the grid is drawn
        // still receives taps; position is the one captured when this cell was built.
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.delCallBack(position);
                }
            }
        });
        // Positions past the list's end return the cell with an empty image.
        if (position < mList.size()) {
            String url = mList.get(position);
            // Any string containing ".mp4" is treated as a video and shown with the play icon. Glide
            // takes the entry as given, a URL or a local file path, for both.
            if(url.indexOf(".mp4") == -1){
                view.findViewById(R.id.iv_play).setVisibility(View.GONE);
                Glide.with(mContext).load(url)
                        .placeholder(com.chad.library.R.drawable.sample_footer_loading_progress)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(img);
            } else {
                view.findViewById(R.id.iv_play).setVisibility(View.VISIBLE);
                Glide.with(mContext).load(url)
                        .placeholder(com.chad.library.R.drawable.sample_footer_loading_progress)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(img);
            }

        }
        return view;
    }

    /**
     * Registers the delete-icon callback; passing null makes taps do nothing.
     */
    public void setChildClick(ChidClick listener) {
        this.listener = listener;
    }

    private ChidClick listener;

    /**
     * Callback for a tapped delete icon, given the grid position of its cell.
     */
    public interface ChidClick {
        void delCallBack(int position);
    }
}
