/*
 * A form row with a title, a required-marker star and a radio group, all inflated from one layout
 * into this view by the constructor and reached later through the cached fields.
 */
package com.mf.yunniu.view.table;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mf.yunniu.R;

public class RadioItemView extends RelativeLayout {
    TextView titleView;
    TextView  starView;
    RadioGroup radioGroup;

    public RadioItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_table_radio,this);
        titleView = findViewById(R.id.title_view);
        starView  =findViewById(R.id.star_view) ;
        radioGroup = findViewById(R.id.radio_group);
    }

    public void setTitleText(String title){
        titleView.setText(title);
    }


    public String getTitleText(){
        return titleView.getText().toString();
    }


    public RadioGroup getRadioGroup() {
        return radioGroup;
    }


    /**
     * Reassigns only the field. The group inflated in the layout stays on screen, but
     * getRadioGroup returns the new object from then on.
     */
    public void setRadioGroup(RadioGroup radioGroup) {
        this.radioGroup = radioGroup;
    }

    /**
     * INVISIBLE keeps the star's space, so the title does not shift when the marker is hidden.
     */
    public void setStarVisibility(boolean show){

        if(show){
            starView.setVisibility(VISIBLE);
        } else{
            starView.setVisibility(INVISIBLE);
        }


    }
}
