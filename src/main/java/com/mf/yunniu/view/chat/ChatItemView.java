package com.mf.yunniu.view.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The bubble row of one chat message; the adapter listens for taps on it.
 */
public class ChatItemView extends LinearLayout {

    public ChatItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
