package com.mf.yunniu.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Text helpers: emptiness, masking of names and phone numbers, and ID-number (居民身份证) checks.
 * ID numbers have 18 characters (birth date at 6-13, sex at 16: odd is male) or the old 15 digits
 * (two-digit year at 6-11, sex at 14).
 */
public class StringUtils {
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    private static final Pattern ID_PATTERN =
            Pattern.compile("^(\\d{6}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx])$"
                    + "|^(\\d{8}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3})$");
    private static final Pattern EMAIL_PATTERN =
            Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Two digits at least: 5 gives "05", 12 gives "12".
     */
    public static String changeNumberbyZero(long number) {
        return number < 10 && number >= 0 ? "0" + number : String.valueOf(number);
    }

    /**
     * 13812345678 gives 138****5678. Texts shorter than 11 characters come back unchanged.
     */
    public static String changePhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * The same masking as changePhone, for the resident screens.
     */
    public static String getStarPhone(String phone) {
        return changePhone(phone);
    }

    /**
     * Keeps the first character of a name and stars the rest: 张三丰 gives 张**.
     */
    public static String changeStar(String name) {
        if (isEmpty(name)) {
            return name;
        }
        StringBuilder builder = new StringBuilder(name.substring(0, 1));
        for (int i = 1; i < name.length(); i++) {
            builder.append('*');
        }
        return builder.toString();
    }

    /**
     * True when max is not below min as numbers. A text that is not a number gives false.
     */
    public static boolean compare(String min, String max) {
        try {
            return Double.parseDouble(max) >= Double.parseDouble(min);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The birth date of an ID number as yyyy-MM-dd, or "" when the number is not well formed.
     */
    public static String getBirthDate(String idNumber) {
        if (!isIDNumber(idNumber)) {
            return "";
        }
        String birth = idNumber.length() == 18 ? idNumber.substring(6, 14) : "19" + idNumber.substring(6, 12);
        return birth.substring(0, 4) + "-" + birth.substring(4, 6) + "-" + birth.substring(6, 8);
    }

    /**
     * 男 or 女 from the sex digit of an ID number, or "" when the number is not well formed.
     */
    public static String getGender(String idNumber) {
        if (!isIDNumber(idNumber)) {
            return "";
        }
        char sexDigit = idNumber.length() == 18 ? idNumber.charAt(16) : idNumber.charAt(14);
        return (sexDigit - '0') % 2 == 1 ? "男" : "女";
    }

    /**
     * The form of an ID number: 18 characters (the last may be X) or 15 digits, with a plausible
     * birth month and day. The check digit is not verified here; validate does that.
     */
    public static boolean isIDNumber(String idNumber) {
        return idNumber != null && ID_PATTERN.matcher(idNumber).matches();
    }

    /**
     * A full check of an 18-character ID number: its form, a real birth date not in the future and
     * the check digit.
     */
    public static boolean validate(String idNumber) {
        if (idNumber == null || idNumber.length() != 18 || !isIDNumber(idNumber)) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            Date birth = format.parse(idNumber.substring(6, 14));
            if (birth.after(new Date())) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNumber.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(idNumber.charAt(17)) == ID_CHECK_CODES[sum % 11];
    }

    public static boolean validateEmail(String email) {
        return email != null && EMAIL_PATTERN.matcher(email).matches();
    }
}
