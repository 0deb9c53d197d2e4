// Stand-in for the IM kit's SimpleTextWatcher (the kit is not published): a TextWatcher that does
// nothing, for callers to override only what they need.
package cn.brimetec.chat.kit.widget;

import android.text.Editable;
import android.text.TextWatcher;

public class SimpleTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
