/*
 * Gives the network layer the application context and the debug flag from BaseApplication, while
 * the version code is always the string "-1" and the version name is always empty.
 */
package com.mf.yunniu.application;

import android.app.Application;

import com.mf.yunniu.common.network.INetworkRequiredInfo;

public class NetworkRequiredInfo implements INetworkRequiredInfo
{
    private Application application;

    public NetworkRequiredInfo(Application application)
    {
        this.application = application;
    }

    @Override
    public String getAppVersionCode()
    {
        return String.valueOf(-1);
    }

    @Override
    public boolean isDebug() {
        return MyApplication.isIsDebug();
    }

    @Override
    public Application getApplicationContext()
    {
        return application;
    }

    @Override
    public String getAppVersionName()
    {
        return "";
    }
}
