package com.mf.yunniu.common.network;

import android.app.Application;

/**
 * What the app hands to NetworkApi.init.
 */
public interface INetworkRequiredInfo {
    String getAppVersionName();

    String getAppVersionCode();

    boolean isDebug();

    Application getApplicationContext();
}
