/*
 * A heading row with a title and a required star, inflated from one layout into this view. Setters
 * swap the cached references, and the text helpers read and write whichever title view is
 * currently cached.
 */
package com.mf.yunniu.view.table;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mf.yunniu.R;
import com.mf.yunniu.utils.StringUtils;

public class TextTitleView extends RelativeLayout {
    TextView titleView;
    TextView  starView;

    public TextTitleView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.item_table_title,this);
        titleView = view.findViewById(R.id.title_view);
        starView  =view.findViewById(R.id.star_view) ;
    }

    public TextView getTitleView() {
        return titleView;

    }

    /**
     * Reassigns only the field, so later text calls act on the given view, not the inflated one.
     */
    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public TextView getStarView() {
        return starView;
    }

    public void setStarView(TextView starView) {
        this.starView = starView;
    }

    /**
     * INVISIBLE keeps the star's space, so the title stays aligned.
     */
    public void showStarView(boolean show){

        if(show){
            starView.setVisibility(VISIBLE);
        } else{
            starView.setVisibility(INVISIBLE);
        }


    }

    public void setContentTitle(String titleText){
        // Text that StringUtils.isNotEmpty rejects becomes an empty title, so a previous title
        // never remains.
        if(StringUtils.isNotEmpty(titleText)){
            titleView.setText(titleText);
        }else{
            titleView.setText("");
        }
    }

    public String getContentTitle(){
        return titleView.getText().toString();
    }

}
