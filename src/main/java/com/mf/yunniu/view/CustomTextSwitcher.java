package com.mf.yunniu.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

/**
 * One-line notice ticker: bindData gives the texts, startSwitch shows them in turn, one per
 * period, with the in/out animations. A tap reports the shown index to the item listener.
 * setText shows a fixed text and stops the rotation.
 */
public class CustomTextSwitcher extends TextSwitcher {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String[] data = new String[0];
    private int index;
    private long period;
    private OnItemClickListener onItemClickListener;

    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            if (data.length == 0) {
                return;
            }
            index = (index + 1) % data.length;
            CustomTextSwitcher.super.setText(data[index]);
            handler.postDelayed(this, period);
        }
    };

    public CustomTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(() -> {
            TextView textView = new TextView(getContext());
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return textView;
        });
    }

    public CustomTextSwitcher setInAnimation(int animationResId) {
        setInAnimation(getContext(), animationResId);
        return this;
    }

    public CustomTextSwitcher setOutAnimation(int animationResId) {
        setOutAnimation(getContext(), animationResId);
        return this;
    }

    public CustomTextSwitcher bindData(String[] data) {
        this.data = data == null ? new String[0] : data;
        index = 0;
        return this;
    }

    /**
     * Shows the first text now and each next one after period milliseconds, round and round.
     */
    public CustomTextSwitcher startSwitch(long period) {
        this.period = period;
        handler.removeCallbacks(switchTask);
        if (data.length > 0) {
            index = 0;
            super.setText(data[0]);
            if (data.length > 1) {
                handler.postDelayed(switchTask, period);
            }
        }
        return this;
    }

    @Override
    public void setText(CharSequence text) {
        handler.removeCallbacks(switchTask);
        data = new String[0];
        super.setText(text);
    }

    public void setOnItemClickLitener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        // a tap reaches performClick only on a clickable view
        setClickable(true);
    }

    /**
     * A tap goes to the item listener (with the shown index) and then to the click listener.
     */
    @Override
    public boolean performClick() {
        if (onItemClickListener != null && data.length > 0) {
            onItemClickListener.onItemClick(this, index);
        }
        return super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(switchTask);
        super.onDetachedFromWindow();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
