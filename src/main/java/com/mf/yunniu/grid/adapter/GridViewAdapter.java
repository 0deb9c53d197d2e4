/*
 * Shows a grid of picked images and videos, followed by one add tile while fewer than max items
 * are held. Each item tile has a delete icon that reports its position to the ChidClick set
 * through setChildClick. Removing the item and refreshing the grid are left to that callback's
 * owner. A max of 8 chooses a different tile layout.
 */
package com.mf.yunniu.grid.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mf.yunniu.R;

import java.io.File;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {

    private  LayoutInflater inflater;
    private Context mContext;
    private List<String> mList;
    private int max;

    public GridViewAdapter(Context mContext , List<String> mList,int max) {
        this.mContext = mContext;
        this.mList = mList;
        this.max = max;
        inflater = LayoutInflater.from(mContext);
    }
    /**
     * The new limit takes effect the next time the grid asks for its count and views, such as
     * after notifyDataSetChanged.
     */
    public void setMax(int max) {
        this.max = max;
    }
    public int  getMax() {
        return max;
    }
    @Override
    public int getCount() {
        // The count includes one extra add tile. With max 9 and 3 items the count is 4. With 9
        // items the count would be 10, which is over 9, so it returns 9 and the add tile
        // disappears.
        int count = 1;
        if (mList != null) {
            count += mList.size();
        }
        if(count > max) {
            return mList.size();
        } else {
            return count;
        }
    }

    @Override
    public Object getItem(int position) {
        // Valid only for positions below mList.size(). The trailing add tile has no list entry.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        // A max of exactly 8 uses grid_item8_del, and every other max uses grid_item_del.
        if (max == 8) {
            view = inflater.inflate(R.layout.grid_item8_del, parent, false);
        } else {
            view = inflater.inflate(R.layout.grid_item_del, parent, false);
        }
        ImageView imageView = view.findViewById(R.id.pic_iv);
        ImageView iv_del = view.findViewById(R.id.iv_delete);
        // Every tile gets the delete handler, but the add tile hides its delete icon further down,
        // so only item tiles can report a deletion.
        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.delCallBack(position);
                }
            }
        });
        if(position < mList.size()) {
            String url = mList.get(position);
            // A path containing ".mp4" is treated as a local video file: its play icon is shown
            // and Glide loads it through a file Uri. Any other string is handed to Glide as it is.
            if (url.indexOf(".mp4")==-1){
                view.findViewById(R.id.iv_play).setVisibility(View.GONE);
                Glide.with(mContext).load(url).centerCrop()
                        .placeholder(com.chad.library.R.drawable.sample_footer_loading_progress)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            }else{
                view.findViewById(R.id.iv_play).setVisibility(View.VISIBLE);
                Glide.with(mContext).load(Uri.fromFile(new File(url))).centerCrop()
                        .placeholder(com.chad.library.R.drawable.sample_footer_loading_progress)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            }
            iv_del.setVisibility(View.VISIBLE);
        } else {
            // The tile after the last item is the add tile, with the upload icon and no delete
            // button.
            imageView.setImageResource(R.mipmap.photo_upload);
            iv_del.setVisibility(View.GONE);
        }
        return view;
    }
    /**
     * Delete taps are ignored until setChildClick supplies this.
     */
    private GridViewAdapter.ChidClick listener;
    public interface ChidClick {
        void delCallBack(int position);
    }
    /**
     * A ChidClick that is told the deleted position through onPosClick.
     */
    public interface OnChildClick extends ChidClick {
        void onPosClick(int index);

        @Override
        default void delCallBack(int position) {
            onPosClick(position);
        }
    }
    public void setChildClick(GridViewAdapter.ChidClick listener) {
        this.listener = listener;
    }

}
