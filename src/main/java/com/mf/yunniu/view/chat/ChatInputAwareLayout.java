package com.mf.yunniu.view.chat;

import android.content.Context;
import android.util.AttributeSet;

import cn.brimetec.chat.kit.widget.KeyboardAwareLinearLayout;

/**
 * The chat screen's root layout, which the input panel watches for the soft keyboard opening
 * and closing.
 */
public class ChatInputAwareLayout extends KeyboardAwareLinearLayout {

    public ChatInputAwareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
