package com.mf.yunniu.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.utils.MMKVUtils;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Background trace of a patrol session. While it runs it takes a location fix every minute and,
 * as long as the MMKV flag markLocation is set (SignInActivity sets it when the session starts and
 * clears it when it ends), posts each good fix to clock/addTrace as
 * {"latitude", "longitude", "address"} (the numbers as text, as the clock-in sends them).
 */
public class LocationService extends Service implements TencentLocationListener {
    private static final long INTERVAL = 60 * 1000;

    private TencentLocationManager locationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = TencentLocationManager.getInstance(this);
        locationManager.requestLocationUpdates(TencentLocationRequest.create().setInterval(INTERVAL), this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        if (error != 0 || location == null || !MMKVUtils.getBoolean("markLocation", false)) {
            return;
        }
        Map<String, String> trace = new HashMap<>();
        trace.put("latitude", String.valueOf(location.getLatitude()));
        trace.put("longitude", String.valueOf(location.getLongitude()));
        trace.put("address", location.getAddress());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(trace));
        NetworkApi.createService(ApiService.class)
                .markLocation(body)
                .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                }));
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
    }

    @Override
    public void onDestroy() {
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
