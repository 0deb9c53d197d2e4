/*
 * Keeps one turn offset, position, that every part reads or writes: onDraw lays rows out from it,
 * touch moves change it through moveTo, and settle animates it to a whole row through moveTo too,
 * so onScrollChanged fires the same way for drags and settling. onScrollFinished is sent only when
 * a settle animation runs to its end, and a new touch cancels a running one first. Sizes come from
 * styled attributes read once in the constructor, and setDataList resets the turn to row 0.
 */
package com.mf.yunniu.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.mf.yunniu.R;
import com.mf.yunniu.grid.bean.SelectBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of SelectBean names. Dragging turns it; on release (or on a tap on a row above or
 * below) it settles on the row nearest the middle and reports that index through
 * onScrollFinished. onScrollChanged follows the middle row while it turns. Rows away from the
 * middle are drawn smaller (down from epvTextMaxScale) and fainter (down to epvTextMinAlpha);
 * epvMaxShowNum rows are visible; with epvRecycleMode the wheel wraps around.
 */
public class EasyPickerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Distance in pixels a finger must move before a touch counts as a drag rather than a tap.
     */
    private final int touchSlop;
    private final float textSize;
    private final int textColor;
    private final float textPadding;
    private final float textMaxScale;
    private final float textMinAlpha;
    private final boolean recycleMode;
    private final int maxShowNum;

    private List<SelectBean> dataList = new ArrayList<>();
    /** How far the wheel has turned, in pixels: row i is in the middle at i * itemHeight. */
    private float position;
    /**
     * -1 matches no index, so after setDataList the first moveTo reports even index 0.
     */
    private int lastIndex = -1;
    private float downY;
    private float lastY;
    private boolean dragging;
    private ValueAnimator settleAnimator;
    private OnScrollChangedListener onScrollChangedListener;

    public EasyPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EasyPickerView);
        textSize = a.getDimension(R.styleable.EasyPickerView_epvTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        textColor = a.getColor(R.styleable.EasyPickerView_epvTextColor, Color.BLACK);
        textPadding = a.getDimension(R.styleable.EasyPickerView_epvTextPadding,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        textMaxScale = a.getFloat(R.styleable.EasyPickerView_epvTextMaxScale, 2.0f);
        textMinAlpha = a.getFloat(R.styleable.EasyPickerView_epvTextMinAlpha, 0.4f);
        recycleMode = a.getBoolean(R.styleable.EasyPickerView_epvRecycleMode, true);
        maxShowNum = a.getInteger(R.styleable.EasyPickerView_epvMaxShowNum, 3);
        a.recycle();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
    }

    public void setDataList(List<SelectBean> dataList) {
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
        position = 0;
        lastIndex = -1;
        requestLayout();
        invalidate();
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    private float itemHeight() {
        // Row pitch is room for text at its largest scale plus padding; a 16 px text at scale 2
        // with 10 px padding gives 42 px.
        return textSize * textMaxScale + textPadding;
    }

    /** The data index of the row nearest the middle. */
    private int currentIndex() {
        int size = dataList.size();
        if (size == 0) {
            return 0;
        }
        int row = Math.round(position / itemHeight());
        // With 5 items and a 42 px pitch, position -50 rounds to row -1, which wraps to index 4,
        // or is clamped to 0 without wrapping.
        return recycleMode ? ((row % size) + size) % size : Math.max(0, Math.min(size - 1, row));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring at the largest scale sizes the width for the middle row, the biggest drawn;
        // onDraw sets its own size for each row.
        paint.setTextSize(textSize * textMaxScale);
        float widest = 0;
        for (SelectBean bean : dataList) {
            widest = Math.max(widest, paint.measureText(String.valueOf(bean.getName())));
        }
        int width = resolveSize((int) (widest + textPadding * 2) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // Height holds maxShowNum pitches, so 3 rows of 42 px ask for 126 px plus padding.
        int height = resolveSize((int) (itemHeight() * maxShowNum) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = dataList.size();
        if (size == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        int middleRow = Math.round(position / itemHeight);
        // One row past the visible ones on each side is drawn so that rows sliding in show partly;
        // with 3 visible, rows middle-2 to middle+2 are drawn.
        int half = maxShowNum / 2 + 1;
        for (int row = middleRow - half; row <= middleRow + half; row++) {
            int index = row;
            if (recycleMode) {
                index = ((row % size) + size) % size;
            } else if (row < 0 || row >= size) {
                continue;
            }
            float offset = row * itemHeight - position;
            // Fraction runs from 0 at the middle to 1 half a row beyond the visible edge; with 3
            // rows of 42 px that is 84 px, so an offset of 42 gives 0.5, scale 1.5 from a maximum
            // of 2, and alpha 178 with a minimum of 0.4.
            float fraction = Math.min(1f, Math.abs(offset) / (itemHeight * (maxShowNum / 2f + 0.5f)));
            float scale = textMaxScale - (textMaxScale - 1f) * fraction;
            paint.setTextSize(textSize * scale);
            paint.setAlpha((int) (255 * (1f - (1f - textMinAlpha) * fraction)));
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Ascent is negative and descent positive, so subtracting half their sum puts the
            // glyphs' vertical middle on the row's centre.
            float baseline = centerY + offset - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(String.valueOf(dataList.get(index).getName()), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dataList.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settleAnimator != null) {
                    settleAnimator.cancel();
                }
                downY = event.getY();
                lastY = downY;
                dragging = false;
                // Keeps an enclosing scrolling parent from taking the gesture away from the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Moving the finger down lowers position, which brings earlier rows to the
                    // middle.
                    moveTo(position - (event.getY() - lastY));
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    settle(Math.round(position / itemHeight()));
                } else {
                    // A tap turns by the rows between the middle and the touch: in a 126 px view
                    // with 42 px rows, a tap at y 100 gives (100 - 63) / 42, about 0.88, so one
                    // row down.
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight());
                    settle(Math.round(position / itemHeight()) + rows);
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still settles on a whole row, so the wheel does not stay
                // between rows.
                settle(Math.round(position / itemHeight()));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void moveTo(float newPosition) {
        if (!recycleMode) {
            // Without wrapping, the turn stays between the first and last row, 0 to 4 pitches for
            // 5 items.
            newPosition = Math.max(0, Math.min((dataList.size() - 1) * itemHeight(), newPosition));
        }
        position = newPosition;
        int index = currentIndex();
        // The listener hears only about changes of the middle index, not every pixel of movement.
        if (index != lastIndex) {
            lastIndex = index;
            if (onScrollChangedListener != null) {
                onScrollChangedListener.onScrollChanged(index);
            }
        }
        invalidate();
    }

    /** Turns the wheel to the given row and reports the index it lands on. */
    private void settle(int row) {
        if (!recycleMode) {
            // With wrapping the row may be negative or past the end, and currentIndex maps it back
            // to a data index.
            row = Math.max(0, Math.min(dataList.size() - 1, row));
        }
        float target = row * itemHeight();
        settleAnimator = ValueAnimator.ofFloat(position, target);
        settleAnimator.setDuration(200);
        settleAnimator.addUpdateListener(animation -> moveTo((float) animation.getAnimatedValue()));
        settleAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            // onAnimationEnd also runs after a cancel, so this flag keeps an interrupted settle
            // from reporting a finish.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (!cancelled && onScrollChangedListener != null) {
                    onScrollChangedListener.onScrollFinished(currentIndex());
                }
            }
        });
        settleAnimator.start();
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int curIndex);

        void onScrollFinished(int curIndex);
    }
}
