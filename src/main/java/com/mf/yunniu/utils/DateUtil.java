package com.mf.yunniu.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date formatting and the order checks of the date pickers. A text that does not parse makes the
 * checks false.
 */
public class DateUtil {

    public static String dateTostr(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * True when the yyyy-MM-dd HH:mm time lies after now.
     */
    public static boolean isAfterCurrentTime(String time) {
        Date date = parse(time, "yyyy-MM-dd HH:mm");
        return date != null && date.after(new Date());
    }

    /**
     * True when the yyyy-MM-dd HH:mm time end lies after start.
     */
    public static boolean compareTime(String end, String start) {
        return isAfter(end, start, "yyyy-MM-dd HH:mm");
    }

    /**
     * True when the yyyy-MM-dd date end lies after start.
     */
    public static boolean compareTimeYYYYMMDD(String end, String start) {
        return isAfter(end, start, "yyyy-MM-dd");
    }

    private static boolean isAfter(String end, String start, String pattern) {
        Date endDate = parse(end, pattern);
        Date startDate = parse(start, pattern);
        return endDate != null && startDate != null && endDate.after(startDate);
    }

    private static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
