package com.mf.yunniu.utils;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Lays a faint, tilted, repeated text over an activity's content. The overlay takes no touches.
 * Lines of the text are split at "\n".
 */
public class Watermark {
    private static Watermark instance;

    private Watermark() {
    }

    public static Watermark getInstance() {
        if (instance == null) {
            instance = new Watermark();
        }
        return instance;
    }

    public void show(Activity activity, String text) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View layer = new View(activity);
        layer.setBackground(new WatermarkDrawable(text, activity.getResources().getDisplayMetrics().scaledDensity));
        layer.setClickable(false);
        layer.setFocusable(false);
        content.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static class WatermarkDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String[] lines;

        WatermarkDrawable(String text, float scaledDensity) {
            lines = text.split("\n");
            paint.setColor(Color.parseColor("#1A000000"));
            paint.setTextSize(14 * scaledDensity);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            float lineHeight = paint.getTextSize() * 1.3f;
            float blockWidth = 0;
            for (String line : lines) {
                blockWidth = Math.max(blockWidth, paint.measureText(line));
            }
            float stepX = blockWidth + paint.getTextSize() * 4;
            float stepY = lineHeight * lines.length + paint.getTextSize() * 4;
            int diagonal = (int) Math.hypot(bounds.width(), bounds.height());
            canvas.save();
            canvas.rotate(-30, bounds.centerX(), bounds.centerY());
            for (float y = bounds.centerY() - diagonal; y < bounds.centerY() + diagonal; y += stepY) {
                for (float x = bounds.centerX() - diagonal; x < bounds.centerX() + diagonal; x += stepX) {
                    for (int i = 0; i < lines.length; i++) {
                        canvas.drawText(lines[i], x, y + i * lineHeight, paint);
                    }
                }
            }
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
