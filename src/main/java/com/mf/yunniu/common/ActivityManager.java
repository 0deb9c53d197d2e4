package com.mf.yunniu.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that BaseActivity registers. Finished activities are dropped on the next
 * addActivity.
 */
public class ActivityManager {
    private final List<Activity> activities = new ArrayList<>();

    public void addActivity(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).isFinishing() || activities.get(i).isDestroyed()) {
                activities.remove(i);
            }
        }
        activities.add(activity);
    }
}
