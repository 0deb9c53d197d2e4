// Stand-in for the Tencent location SDK's TencentLocationManager (com.tencent.map.geolocation fails
// bytecode verification on Java 17, and the JVM has no positioning hardware). The device's position
// is a setting: setDeviceLocation (called by tests or a start example) hands the manager a fix, which
// it reports to its listeners on their loopers. With no fix set (the default) no fix is reported.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public class TencentLocationManager {
    private static TencentLocationManager instance;
    private static TencentLocation deviceLocation;

    /** Listeners of continuous updates with the handler each is called on. */
    private final Map<TencentLocationListener, Handler> updateListeners = new LinkedHashMap<>();

    private TencentLocationManager() {
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    /**
     * Sets where the device is (null: no fix). Listeners of continuous updates get the new fix at
     * once.
     */
    public static synchronized void setDeviceLocation(TencentLocation location) {
        deviceLocation = location;
        if (instance != null && location != null) {
            for (Map.Entry<TencentLocationListener, Handler> entry : instance.updateListeners.entrySet()) {
                deliver(entry.getValue(), entry.getKey(), location);
            }
        }
    }

    /**
     * Asks for one fix, reported on the looper's thread. Returns 0 when the request was accepted;
     * with no fix available nothing is reported.
     */
    public int requestSingleFreshLocation(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        TencentLocation location = deviceLocation;
        if (location != null) {
            deliver(new Handler(looper), listener, location);
        }
        return 0;
    }

    /** Reports the current fix and every later one to the listener on the main looper. */
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        updateListeners.put(listener, handler);
        TencentLocation location = deviceLocation;
        if (location != null) {
            deliver(handler, listener, location);
        }
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        updateListeners.remove(listener);
    }

    private static void deliver(Handler handler, TencentLocationListener listener, TencentLocation location) {
        handler.post(() -> listener.onLocationChanged(location, 0, "OK"));
    }
}
