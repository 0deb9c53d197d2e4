// Stand-in for the Tencent location SDK's TencentLocationRequest (com.tencent.map.geolocation fails
// bytecode verification on Java 17): the request the manager takes (the stand-in
// manager reports each new fix as it is set, so the interval is only kept).
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    private long interval = 5000;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }
}
