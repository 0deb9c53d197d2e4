/*
 * Opens the Tencent map app with a driving route to a given point, after converting the point with
 * baidu_to_gaode. baidu_to_gaode rounds each result through dataDigit.
 */
package com.mf.yunniu.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.math.BigDecimal;

public class GpsUtils {

    /**
     * 使用腾讯地图APP规划前往对应经纬度坐标的驾车路线
     */
    public static void gotoTengxunMap(Context context, double lat, double lon, String name) {
        // Any failure, such as no installed app handling the qqmap link, ends in a toast asking
        // the user to install it.
        try {
            LatLng gaode = baidu_to_gaode(new LatLng(lat, lon));


            // The name is URL-encoded for the link; tocoord carries latitude first, then
            // longitude.
            Uri path = Uri.parse("qqmap://map/routeplan?type=drive&to=" + Uri.encode(name) + "&tocoord=" + gaode.latitude + "," + gaode.longitude + "&referer=test");

            Intent intent = new Intent();
            intent.setData(path);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "请安装腾讯地图！", Toast.LENGTH_SHORT).show();
        }
    }

    public static LatLng baidu_to_gaode(LatLng bd) {
        // Fixed offsets are taken off both axes, then a polar form is built whose radius and angle
        // get small trigonometric corrections.
        double tx = bd.longitude - 0.0065;
        double ty = bd.latitude - 0.006;
        double z = Math.sqrt(tx * tx + ty * ty) - 0.00002 * Math.sin(ty * 52.35987755982988);
        double theta = Math.atan2(ty, tx) - 0.000003 * Math.cos(tx * 52.35987755982988);
        double lo = dataDigit(6, z * Math.cos(theta));
        double la = dataDigit(6, z * Math.sin(theta));
        return new LatLng(la, lo);


    }


    static double dataDigit(int scale, double data) {
        BigDecimal bigDecimal = new BigDecimal(data);
        // Rounds half-up to six decimal places, e.g. 116.40432751 becomes 116.404328.
        bigDecimal = bigDecimal.setScale(6, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.doubleValue();
    }
}
