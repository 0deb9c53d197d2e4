package com.mf.yunniu.common;

import android.app.Activity;

/**
 * Where BaseActivity registers each activity it creates.
 */
public class ActivityManager {

    public void addActivity(Activity activity) {
    }
}
