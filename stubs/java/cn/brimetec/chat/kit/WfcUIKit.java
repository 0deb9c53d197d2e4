// Stand-in for the IM kit's WfcUIKit (the kit is not published): its entry point. init creates the
// IM client (ChatManagerHolder.gChatManager), which talks to the in-memory stand-in server, so it needs
// nothing of the application; the app's server provider is kept for the kit.
package cn.brimetec.chat.kit;

import android.app.Application;

public class WfcUIKit {
    private static WfcUIKit wfcUIKit;

    private AppServiceProvider appServiceProvider;

    private WfcUIKit() {
    }

    public static synchronized WfcUIKit getWfcUIKit() {
        if (wfcUIKit == null) {
            wfcUIKit = new WfcUIKit();
        }
        return wfcUIKit;
    }

    public void init(Application application) {
        ChatManagerHolder.gChatManager = new ChatManager();
    }

    public void setAppServiceProvider(AppServiceProvider appServiceProvider) {
        this.appServiceProvider = appServiceProvider;
    }

    public AppServiceProvider getAppServiceProvider() {
        return appServiceProvider;
    }

    public void setOrganizationServiceProvider(OrganizationServiceProvider organizationServiceProvider) {
    }
}
