package com.mf.yunniu.utils;

import java.util.Calendar;

/**
 * Birth date, age and sex read from an ID number (see StringUtils for its form).
 */
public class IdCardNumberMethod {

    /**
     * Full years between the birth date and today, or -1 when the number is not well formed.
     */
    public static int getAgeForIdcard(String idNumber) {
        String birth = StringUtils.getBirthDate(idNumber);
        if (StringUtils.isEmpty(birth)) {
            return -1;
        }
        int year = Integer.parseInt(birth.substring(0, 4));
        int month = Integer.parseInt(birth.substring(5, 7));
        int day = Integer.parseInt(birth.substring(8, 10));
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        int nowMonth = now.get(Calendar.MONTH) + 1;
        if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return age;
    }

    /**
     * yyyy-MM-dd, or "" when the number is not well formed.
     */
    public static String getBirthFromIdCard(String idNumber) {
        return StringUtils.getBirthDate(idNumber);
    }

    /**
     * 1 for male, 2 for female, 0 when the number is missing or not well formed.
     */
    public static int getSexFromIdCard(String idNumber) {
        String gender = StringUtils.getGender(idNumber);
        if ("男".equals(gender)) {
            return 1;
        } else if ("女".equals(gender)) {
            return 2;
        }
        return 0;
    }
}
