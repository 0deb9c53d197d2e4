// Stand-in for the Android-PickerView library's OnOptionsSelectListener (not served here):
// called with the picked index of each level (0 for a level not shown) when the options picker
// is confirmed.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
