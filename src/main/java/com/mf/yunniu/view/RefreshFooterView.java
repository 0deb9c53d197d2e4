/*
 * Builds a SmartRefreshLayout footer whose only content is a centered TextView created in the
 * constructor. The layout's callbacks then rewrite that text. onStateChanged sets the prompt for
 * pulling, releasing and loading, and onFinish sets the success or failure text before passing the
 * call on to the base class.
 */
package com.mf.yunniu.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * The app's default SmartRefreshLayout footer: one line of text that follows the load-more
 * states.
 */
public class RefreshFooterView extends InternalAbstract implements RefreshFooter {
    /**
     * The footer's only child; both callbacks write their text into it.
     */
    private final TextView titleText;

    public RefreshFooterView(Context context) {
        this(context, null);
    }

    public RefreshFooterView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        titleText = new TextView(context);
        titleText.setText("上拉加载更多");
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleText.setTextColor(Color.parseColor("#999999"));
        titleText.setGravity(Gravity.CENTER);
        // Converts 16 dp to pixels with the screen density; at density 3 that gives 48 px of top
        // and bottom padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        titleText.setPadding(0, padding, 0, padding);
        // addRule shows these are RelativeLayout params; the text spans the full width and is
        // centered.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(titleText, params);
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        titleText.setText(success ? "加载完成" : "加载失败");
        // The text is set before the base call, and the base class's return value is passed back
        // unchanged.
        return super.onFinish(layout, success);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // States not listed fall to default and keep the current text, so the result text from
        // onFinish is not overwritten while the footer closes.
        switch (newState) {
            case None:
            // None resets the prompt, so the next pull no longer shows the last result.
            case PullUpToLoad:
                titleText.setText("上拉加载更多");
                break;
            case ReleaseToLoad:
                titleText.setText("释放立即加载");
                break;
            case LoadReleased:
            case Loading:
                titleText.setText("正在加载...");
                break;
            default:
                break;
        }
    }
}
