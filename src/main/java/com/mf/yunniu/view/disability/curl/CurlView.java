package com.mf.yunniu.view.disability.curl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The page-turn container of the house roster screen (HouseResidentInfoFragment holds a field of
 * this type; its pages turn in a ViewPager2).
 */
public class CurlView extends FrameLayout {

    public CurlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
