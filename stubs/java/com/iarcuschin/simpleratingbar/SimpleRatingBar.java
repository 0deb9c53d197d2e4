// Stand-in for the SimpleRatingBar library's SimpleRatingBar (not served here): a row of stars drawn
// in the background colour and filled up to the rating; a touch sets the rating (rounded up to the
// step) unless the bar is an indicator, and every change is reported to the listener. The row
// starts at the left padding (Gravity.Left, the one gravity the app sets).
package com.iarcuschin.simpleratingbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

public class SimpleRatingBar extends View {

    /**
     * The library's enum also has Right; this stub offers only Left.
     */
    public enum Gravity {
        Left
    }

    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }

    private int numberOfStars = 5;
    private float stepSize = 0.1f;
    private float starSize = 60f;
    private float starsSeparation = 4f;
    private int fillColor = Color.parseColor("#f2b01e");
    private int starBackgroundColor = Color.TRANSPARENT;
    private int borderColor = Color.parseColor("#e8b110");
    private boolean drawBorderEnabled = true;
    private boolean isIndicator;
    private float rating;
    private OnRatingBarChangeListener listener;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    public SimpleRatingBar(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f);
    }

    public void setNumberOfStars(int numberOfStars) {
        this.numberOfStars = numberOfStars;
        if (rating > numberOfStars) {
            rating = numberOfStars;
        }
        requestLayout();
    }

    public void setStepSize(float stepSize) {
        this.stepSize = stepSize;
    }

    public void setStarSize(float starSize) {
        this.starSize = starSize;
        requestLayout();
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        invalidate();
    }

    public void setStarBackgroundColor(int starBackgroundColor) {
        this.starBackgroundColor = starBackgroundColor;
        invalidate();
    }

    public void setDrawBorderEnabled(boolean drawBorderEnabled) {
        this.drawBorderEnabled = drawBorderEnabled;
        invalidate();
    }

    /**
     * The argument is dropped here, while the library's setter stores the gravity and redraws the
     * row from that side.
     */
    public void setGravity(Gravity gravity) {
    }

    public void setIndicator(boolean indicator) {
        this.isIndicator = indicator;
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    /** Sets the rating (kept within 0..numberOfStars) and reports it as not from the user. */
    public void setRating(float rating) {
        changeRating(rating, false);
    }

    private void changeRating(float newRating, boolean fromUser) {
        rating = Math.max(0f, Math.min(newRating, numberOfStars));
        invalidate();
        if (listener != null) {
            listener.onRatingChanged(this, rating, fromUser);
        }
    }

    private float starsWidth() {
        return numberOfStars * starSize + (numberOfStars - 1) * starsSeparation;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(starsWidth()) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(starSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getPaddingLeft();
        float top = getPaddingTop();
        for (int i = 0; i < numberOfStars; i++) {
            buildStar(x, top);
            fillPaint.setColor(starBackgroundColor);
            canvas.drawPath(starPath, fillPaint);
            float filled = Math.max(0f, Math.min(1f, rating - i));
            if (filled > 0f) {
                canvas.save();
                canvas.clipRect(x, top, x + starSize * filled, top + starSize);
                fillPaint.setColor(fillColor);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
            if (drawBorderEnabled) {
                borderPaint.setColor(borderColor);
                canvas.drawPath(starPath, borderPaint);
            }
            x += starSize + starsSeparation;
        }
    }

    /** A five-pointed star in the square of side starSize at (left, top). */
    private void buildStar(float left, float top) {
        float cx = left + starSize / 2f;
        float cy = top + starSize / 2f;
        float outer = starSize / 2f;
        float inner = outer * 0.4f;
        starPath.reset();
        for (int p = 0; p < 10; p++) {
            double angle = Math.PI / 2 + p * Math.PI / 5;
            float r = p % 2 == 0 ? outer : inner;
            float px = cx + (float) (r * Math.cos(angle));
            float py = cy - (float) (r * Math.sin(angle));
            if (p == 0) {
                starPath.moveTo(px, py);
            } else {
                starPath.lineTo(px, py);
            }
        }
        starPath.close();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isIndicator) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float offset = event.getX() - getPaddingLeft();
                float stars = offset / (starSize + starsSeparation);
                float stepped = (float) Math.ceil(stars / stepSize) * stepSize;
                if (event.getAction() == MotionEvent.ACTION_UP || stepped != rating) {
                    changeRating(stepped, true);
                }
                return true;
            default:
                return false;
        }
    }
}
