/*
 * A ViewPager that forwards every touch event to an optional listener before normal paging. It
 * absorbs IllegalArgumentException thrown by the ViewPager's own touch handling.
 */
package com.mf.yunniu.grid.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {
    public MyViewPager(Context context) {
        super(context);
    }

    private OnViewPagerTouchEvent listener;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // The listener sees the event even when the paging code then throws.
            if(listener != null){
                listener.onTouch(ev);
            }
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Returning false reports the event as not consumed to the parent.
            return false;
        }

    }

    public void setOnViewPagerTouchEventListener(OnViewPagerTouchEvent listener) {
        this.listener = listener;
    }

    public interface OnViewPagerTouchEvent {
        void onTouch (MotionEvent event);
    }
}
