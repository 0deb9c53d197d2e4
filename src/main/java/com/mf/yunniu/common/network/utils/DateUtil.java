package com.mf.yunniu.common.network.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The current date and time as the survey forms fill them in.
 */
public class DateUtil {

    /** Today as yyyy-MM-dd. */
    public static String getNowDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Now as yyyy-MM-dd HH:mm. */
    public static String getNowDateTimeHHMM() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** Now as HH:mm. */
    public static String getNowTimeHHMM() {
        return new SimpleDateFormat("HH:mm").format(new Date());
    }
}
