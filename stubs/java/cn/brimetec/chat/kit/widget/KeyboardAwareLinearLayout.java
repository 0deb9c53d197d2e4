// Stand-in for the IM kit's KeyboardAwareLinearLayout (the kit is not published): a LinearLayout that
// tells its listeners when the soft keyboard opens or closes, seen as the layout losing (or getting
// back) more than a quarter of the tallest height it has had.
package cn.brimetec.chat.kit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class KeyboardAwareLinearLayout extends LinearLayout {

    public interface OnKeyboardShownListener {
        void onKeyboardShown();
    }

    public interface OnKeyboardHiddenListener {
        void onKeyboardHidden();
    }

    private final List<OnKeyboardShownListener> shownListeners = new ArrayList<>();
    private final List<OnKeyboardHiddenListener> hiddenListeners = new ArrayList<>();
    private int maxHeight;
    private boolean keyboardOpen;

    public KeyboardAwareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnKeyboardShownListener(OnKeyboardShownListener listener) {
        shownListeners.add(listener);
    }

    public void addOnKeyboardHiddenListener(OnKeyboardHiddenListener listener) {
        hiddenListeners.add(listener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        maxHeight = Math.max(maxHeight, h);
        boolean open = maxHeight - h > maxHeight / 4;
        if (open != keyboardOpen) {
            keyboardOpen = open;
            if (open) {
                for (OnKeyboardShownListener listener : new ArrayList<>(shownListeners)) {
                    listener.onKeyboardShown();
                }
            } else {
                for (OnKeyboardHiddenListener listener : new ArrayList<>(hiddenListeners)) {
                    listener.onKeyboardHidden();
                }
            }
        }
    }
}
