package com.mf.yunniu.common.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mf.yunniu.R;
import com.mf.yunniu.api.HeaderInterceptor;
import com.mf.yunniu.common.network.observer.BaseObserver;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services. The backend address is a setting: the default shared preference
 * "network_environment" (one of R.array.environmentValues, picked on the environment screen)
 * and, when it is not set, the first entry of R.array.environmentValues. createService1 talks to
 * the map web service, whose address is the preference "amap_environment", by default AMap's.
 * Requests run on the io scheduler and their results arrive on the main thread.
 */
public class NetworkApi {
    public static final String KEY_BASE_URL = "network_environment";
    public static final String KEY_AMAP_URL = "amap_environment";
    private static final String AMAP_URL = "https://restapi.amap.com/";

    private static INetworkRequiredInfo iNetworkRequiredInfo;
    private static OkHttpClient okHttpClient;
    private static final Map<String, Retrofit> retrofitMap = new HashMap<>();

    public static void init(INetworkRequiredInfo networkRequiredInfo) {
        iNetworkRequiredInfo = networkRequiredInfo;
    }

    public static <T> T createService(Class<T> serviceClass) {
        return getRetrofit(getBaseUrl()).create(serviceClass);
    }

    public static <T> T createService1(Class<T> serviceClass) {
        return getRetrofit(getPreferences().getString(KEY_AMAP_URL, AMAP_URL)).create(serviceClass);
    }

    public static <T> T createServiceSimple(Class<T> serviceClass) {
        return createService(serviceClass);
    }

    /**
     * Subscribes the observer at once; compose's result needs no further subscription.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers(final Observer<T> observer) {
        return upstream -> {
            Observable<T> observable = upstream
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            observable.subscribe(observer);
            return observable;
        };
    }

    /**
     * For the map web service replies, which carry no code/msg envelope.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers1(final BaseObserver<T> observer) {
        return applySchedulers(observer);
    }

    public static <T> void requestApi(Observable<T> observable, Observer<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private static String getBaseUrl() {
        Context context = iNetworkRequiredInfo.getApplicationContext();
        String url = getPreferences().getString(KEY_BASE_URL, null);
        if (url == null || url.isEmpty()) {
            url = context.getResources().getStringArray(R.array.environmentValues)[0];
        }
        return url;
    }

    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(iNetworkRequiredInfo.getApplicationContext());
    }

    private static synchronized Retrofit getRetrofit(String baseUrl) {
        Retrofit retrofit = retrofitMap.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofitMap.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    private static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new HeaderInterceptor())
                    .build();
        }
        return okHttpClient;
    }
}
