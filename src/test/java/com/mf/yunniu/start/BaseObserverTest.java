package com.mf.yunniu.start;

import android.preference.PreferenceManager;
import android.widget.RadioButton;

import com.mf.yunniu.AppTestBase;
import com.mf.yunniu.R;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.grid.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * BaseObserver's failure path as the login screen sees it: a request that gets no reply reaches onFailure. (Its
 * success path with a code other than 200, the server's msg shown, is in GridStartTest.)
 */
public class BaseObserverTest extends AppTestBase {

    @Test
    public void noReplyShowsTheNetworkErrorOnTheLoginScreen() throws IOException {
        int closedPort;
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = s.getLocalPort();
        }
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(NetworkApi.KEY_BASE_URL, "http://127.0.0.1:" + closedPort + "/").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((RadioButton) login.findViewById(R.id.radio_btn)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        idleUntil(() -> "网络错误，登录失败！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
