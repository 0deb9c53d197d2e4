package com.mf.yunniu.common.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.brimetec.chat.kit.AppServiceProvider;
import cn.brimetec.chat.kit.ImServer;
import cn.brimetec.chat.kit.voip.conference.model.ConferenceInfo;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.mf.yunniu.common.BaseApplication;
import com.mf.yunniu.grid.bean.login.LoginResult;

import java.util.List;

/**
 * The app's link to the IM app server: the IM login and the conference favourites the chat kit asks
 * for. Answers come as {"code":0,"message":...,"result":...}; code 0 is success. Callbacks run on the
 * main thread.
 */
public class AppService implements AppServiceProvider {

    private static AppService instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public interface LoginCallback {
        void onUiSuccess(LoginResult loginResult);

        void onUiFailure(int code, String msg);
    }

    private AppService() {
    }

    public static synchronized AppService Instance() {
        if (instance == null) {
            instance = new AppService();
        }
        return instance;
    }

    /**
     * The chat kit's in-memory server answers for the IM app server, so there is no address to
     * configure.
     */
    public static void validateConfig(Context context) {
    }

    /**
     * Logs the account in with a verification code; the result carries the IM user id and token.
     */
    public void smsLogin(String account, String code, LoginCallback callback) {
        JsonObject response = JsonParser.parseString(ImServer.get().smsLogin(account, code)).getAsJsonObject();
        mainHandler.post(() -> {
            int resultCode = response.get("code").getAsInt();
            if (resultCode == 0) {
                callback.onUiSuccess(gson.fromJson(response.get("result"), LoginResult.class));
            } else {
                callback.onUiFailure(resultCode, response.get("message").getAsString());
            }
        });
    }

    /**
     * The signed-in user is the one whose IM token LoginActivity saved in the "config" preferences.
     */
    @Override
    public void getFavConferences(FavConferenceCallback callback) {
        String token = BaseApplication.getContext()
                .getSharedPreferences("config", Context.MODE_PRIVATE)
                .getString("token", null);
        JsonObject response = JsonParser.parseString(ImServer.get().favConferences(token)).getAsJsonObject();
        mainHandler.post(() -> {
            int resultCode = response.get("code").getAsInt();
            if (resultCode == 0) {
                List<ConferenceInfo> list = gson.fromJson(response.get("result"),
                        new TypeToken<List<ConferenceInfo>>() {
                        }.getType());
                callback.onSuccess(list);
            } else {
                callback.onFail(resultCode, response.get("message").getAsString());
            }
        });
    }
}
