/*
 * NestedScrollView that lets its children keep gestures whose accumulated horizontal travel
 * exceeds the vertical travel, and otherwise intercepts as usual.
 */
package com.mf.yunniu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class ScrollView1 extends NestedScrollView {

    private float xDistance, yDistance, xLast, yLast;

    public ScrollView1(Context context) {
        super(context);
    }

    public ScrollView1(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollView1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // A new gesture resets the running totals and remembers the start point.
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                // Totals sum absolute step sizes. After steps of (5,2) and (3,4), x is 8 and y is
                // 6, so the move is left to the children.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                // Mostly horizontal movement is left to the children
                if (xDistance > yDistance) {
                    return false;

                }
        }
        // Vertical-leaning moves and every other action fall back to the normal scroll
        // interception.
        return super.onInterceptTouchEvent(ev);

    }
}
