package com.mf.yunniu.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date ranges for the statistics screens (yyyy-MM-dd, first and last day) and the open/closed
 * state of votes and evaluations.
 */
public class DateUtils {
    private static final String DAY = "yyyy-MM-dd";

    /**
     * True when the yyyy-MM-dd HH:mm time later is not before earlier.
     */
    public static boolean DateOfComparison(String earlier, String later) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            return !format.parse(later).before(format.parse(earlier));
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Vote state from its yyyy/MM/dd HH:mm end and begin: 1 ended, 2 not started yet, 3 open.
     */
    public static int DateafterNow(String end, String begin) {
        return state(parse(end, "yyyy/MM/dd HH:mm"), parse(begin, "yyyy/MM/dd HH:mm"));
    }

    /**
     * Evaluation state from its yyyy-MM-dd HH:mm:ss (or yyyy-MM-dd) end and begin: 1 ended, 2 not
     * started yet, 3 open.
     */
    public static int DateafterNow2(String end, String begin) {
        Date endDate = parse(end, "yyyy-MM-dd HH:mm:ss");
        if (endDate == null) {
            endDate = parse(end, DAY);
            if (endDate != null) {
                // A bare end date counts up to the end of that day.
                endDate = new Date(endDate.getTime() + 24L * 60 * 60 * 1000 - 1);
            }
        }
        Date beginDate = parse(begin, "yyyy-MM-dd HH:mm:ss");
        if (beginDate == null) {
            beginDate = parse(begin, DAY);
        }
        return state(endDate, beginDate);
    }

    /** This month, first to last day. */
    public static String[] getMonthDay() {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.DAY_OF_MONTH, 1);
        Calendar end = Calendar.getInstance();
        end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
        return range(start, end);
    }

    /** This quarter, first day of its first month to last day of its last month. */
    public static String[] getSeasonDay() {
        Calendar start = Calendar.getInstance();
        int firstMonth = start.get(Calendar.MONTH) / 3 * 3;
        start.set(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.MONTH, firstMonth);
        Calendar end = Calendar.getInstance();
        end.set(Calendar.DAY_OF_MONTH, 1);
        end.set(Calendar.MONTH, firstMonth + 2);
        end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
        return range(start, end);
    }

    /** This year, January 1 to December 31. */
    public static String[] getYearDay() {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.DAY_OF_YEAR, 1);
        Calendar end = Calendar.getInstance();
        end.set(Calendar.MONTH, Calendar.DECEMBER);
        end.set(Calendar.DAY_OF_MONTH, 31);
        return range(start, end);
    }

    private static String[] range(Calendar start, Calendar end) {
        SimpleDateFormat format = new SimpleDateFormat(DAY);
        return new String[]{format.format(start.getTime()), format.format(end.getTime())};
    }

    /**
     * A missing or unreadable date leaves that side open.
     */
    private static int state(Date end, Date begin) {
        Date now = new Date();
        if (end != null && now.after(end)) {
            return 1;
        }
        if (begin != null && now.before(begin)) {
            return 2;
        }
        return 3;
    }

    private static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
