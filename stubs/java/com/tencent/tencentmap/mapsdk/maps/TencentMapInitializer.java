// Stand-in for the Tencent map SDK's TencentMapInitializer (not in the one served map SDK,
// tencent-map-vector-sdk 4.3.9.9): takes the user's privacy consent.
package com.tencent.tencentmap.mapsdk.maps;

public class TencentMapInitializer {

    public static void setAgreePrivacy(boolean agree) {
    }
}
