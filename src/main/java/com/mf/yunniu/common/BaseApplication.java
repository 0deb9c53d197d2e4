/*
 * Keeps static handles to the application, its context, an ActivityManager that BaseActivity adds
 * each created activity to, and a debug flag, all set in onCreate; before that runs the getters
 * return null or false. The flag is true only when the installed package has FLAG_DEBUGGABLE set.
 */
package com.mf.yunniu.common;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

public class BaseApplication extends Application {

    private static BaseApplication application;

    private static Context context;

    //是否是调试模式
    private static boolean isDebug;

    private static ActivityManager activityManager;

    @Override
    public void onCreate() {
        super.onCreate();
        BaseApplication.activityManager = new ActivityManager();
        context = getApplicationContext();
        application = this;
        isDebug = context.getApplicationInfo() != null &&
                (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static BaseApplication getApplication() {
        return application;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isIsDebug() {
        return isDebug;
    }

    public static ActivityManager getActivityManager() {
        return activityManager;
    }
}
