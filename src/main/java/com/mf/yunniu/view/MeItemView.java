/*
 * Row view that inflates item_me into itself and lets callers set and read its text and set its
 * left image; the right image is looked up but not changed here.
 */
package com.mf.yunniu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mf.yunniu.R;

public class MeItemView extends RelativeLayout {
    TextView textView;
    ImageView imageViewL, imageViewR;

    public MeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout's views under it, which is why the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.item_me, this);
        textView = findViewById(R.id.me_item_text);
        imageViewL = findViewById(R.id.me_item_img_l);
        imageViewR = findViewById(R.id.me_item_img_r);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public String getText() {
        return textView.getText().toString();
    }

    public void setImageViewL(int res) {
        // The drawable is set as the background rather than the image source, so it fills the
        // view's bounds.
        imageViewL.setBackground(getResources().getDrawable(res));
    }
}
