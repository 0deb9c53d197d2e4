/*
 * Installs app-wide pull-to-refresh header and footer views once when the class loads, then on
 * startup runs the base setup, a config check, key-value storage setup and network setup in that
 * order. Chat setup runs only in the process named after the application id. It initializes the
 * chat kit, registers a location message layout and points the kit's media folders at private app
 * directories. It then reconnects when a stored id and token exist, and adds an organization
 * service when an address is configured.
 */
package com.mf.yunniu.application;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.Config;
import cn.brimetec.chat.kit.WfcUIKit;
import cn.brimetec.chat.kit.conversation.message.viewholder.MessageViewHolderManager;
import cn.brimetec.chat.kit.third.location.viewholder.LocationMessageContentViewHolder;

import com.mf.yunniu.R;
import com.mf.yunniu.common.BaseApplication;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.service.AppService;
import com.mf.yunniu.common.service.OrganizationService;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.view.RefreshFooterView;
import com.mf.yunniu.view.RefreshHeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MyApplication extends BaseApplication {
    //设置全局的Header构建器
    static {
        // The creators are static and apply to every SmartRefreshLayout that has no header or
        // footer of its own, so these views replace the library defaults across the app.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new RefreshHeaderView(context);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new RefreshFooterView(context);
            }
        });
    }



    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate, so BaseApplication's static context, application and debug
        // flag are already set here and when NetworkRequiredInfo later reads the debug flag.
        AppService.validateConfig(this);

        //mmkv初始化
        MMKVUtils.init(this);

        //网络初始化
        NetworkApi.init(new NetworkRequiredInfo(this));

        String curProcessName = getCurProcessName(this);
        // An app can run code in more than one process; this literal equals APPLICATION_ID in
        // BuildConfig, so chat setup is skipped in every other process.
        if (curProcessName.equals("com.smartcommunity.shangraoxinzhou")) {
            WfcUIKit wfcUIKit = WfcUIKit.getWfcUIKit();
            wfcUIKit.init(this);
            wfcUIKit.setAppServiceProvider(AppService.Instance());

            // 注册自定义的 location content
            MessageViewHolderManager.getInstance().registerMessageViewHolder(LocationMessageContentViewHolder.class, R.layout.conversation_item_location_send, R.layout.conversation_item_location_send);

            setupWFCDirs();

            // Login data is read from the private "config" preferences; a reconnect is attempted
            // only when both id and token are non-empty, so a missing or empty value leaves the
            // chat client disconnected.
            SharedPreferences sharedPref = getSharedPreferences("config", Context.MODE_PRIVATE);
            String id = sharedPref.getString("id", null);
            String token = sharedPref.getString("token", null);

            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(token)) {
                ChatManagerHolder.gChatManager.connect(id, token);
            }

            if (!TextUtils.isEmpty(Config.ORG_SERVER_ADDRESS)) {
                wfcUIKit.setOrganizationServiceProvider(OrganizationService.Instance());
            }

        }
    }

    /**
     * getDir creates each private directory if it does not exist and returns it, so the four save
     * paths exist before any chat media is written.
     */
    private void setupWFCDirs() {
        Config.VIDEO_SAVE_DIR = getDir("video", Context.MODE_PRIVATE).getAbsolutePath();
        Config.AUDIO_SAVE_DIR = getDir("audio", Context.MODE_PRIVATE).getAbsolutePath();
        Config.PHOTO_SAVE_DIR = getDir("photo", Context.MODE_PRIVATE).getAbsolutePath();
        Config.FILE_SAVE_DIR = getDir("file", Context.MODE_PRIVATE).getAbsolutePath();
    }

    /**
     * Matches this process's pid against the running app processes and returns that entry's name,
     * or null when no entry matches.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {

            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }

        return null;
    }
}
