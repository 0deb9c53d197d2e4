// Stand-in for the Android-PickerView library's OnTimeSelectListener (not served here): called
// with the picked date when the time picker is confirmed.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
