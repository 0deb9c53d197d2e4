// Stand-in for the Tencent location SDK's TencentLocationRequest (com.tencent.map.geolocation fails
// bytecode verification on Java 17): the request the manager takes (the stand-in manager reports
// each new fix as it is set, whatever the interval).
package com.tencent.map.geolocation;

public class TencentLocationRequest {

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        return this;
    }
}
