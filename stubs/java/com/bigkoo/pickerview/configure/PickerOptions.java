// Stand-in for the Android-PickerView library's PickerOptions (not served here): the settings a
// builder collects and hands to the picker it builds.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;

    // year, month, day, hour, minute, second
    public boolean[] type = new boolean[]{true, true, true, true, true, true};
    public String[] labels = new String[]{"年", "月", "日", "时", "分", "秒"};
    public boolean isDialog;

    public String textContentTitle = "";
    public int textColorConfirm = 0xFF057DFF;
    public int textColorCancel = 0xFF057DFF;
    public int bgColorTitle = 0xFFF5F5F5;
    public int bgColorWheel = 0xFFFFFFFF;
    public int dividerColor = 0xFFD5D5D5;
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;
    public int textSizeContent = 18;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
