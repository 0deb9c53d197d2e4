package com.mf.yunniu.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mf.yunniu.utils.DateUtil;
import com.mf.yunniu.utils.IdCardNumberMethod;
import com.mf.yunniu.utils.StringUtils;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** The rules under the login and register forms: ID numbers, masking, and the date pickers' order checks. */
public class IdNumberAndDateRulesTest {

    @Test
    public void idNumberGivesBirthDateSexAndAge() {
        assertEquals("1949-12-31", StringUtils.getBirthDate("11010519491231002X"));
        assertEquals("女", StringUtils.getGender("11010519491231002X"));
        assertEquals(2, IdCardNumberMethod.getSexFromIdCard("11010519491231002X"));
        assertEquals("1990-03-07", StringUtils.getBirthDate("110101199003072316"));
        assertEquals(1, IdCardNumberMethod.getSexFromIdCard("110101199003072316"));
        // the old 15-digit form: two-digit year, sex in the last digit
        assertEquals("1990-03-07", StringUtils.getBirthDate("110101900307231"));
        assertEquals("男", StringUtils.getGender("110101900307231"));
        assertEquals("女", StringUtils.getGender("110101900307232"));
        // malformed: month 13, too short, missing
        assertEquals("", StringUtils.getBirthDate("110101199013072316"));
        assertEquals(0, IdCardNumberMethod.getSexFromIdCard("1101011990"));
        assertEquals(-1, IdCardNumberMethod.getAgeForIdcard(null));

        // full years: the birthday of this year decides
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyyMMdd");
        String bornToday = "110101" + LocalDate.now().minusYears(30).format(f) + "2316";
        String bornTomorrow = "110101" + LocalDate.now().minusYears(30).plusDays(1).format(f) + "2316";
        assertEquals(30, IdCardNumberMethod.getAgeForIdcard(bornToday));
        assertEquals(29, IdCardNumberMethod.getAgeForIdcard(bornTomorrow));
    }

    @Test
    public void validateChecksDateAndCheckDigit() {
        assertTrue(StringUtils.validate("11010519491231002X"));
        assertTrue(StringUtils.validate("11010519491231002x"));
        assertTrue(StringUtils.validate("110101199003072316"));
        assertFalse(StringUtils.validate("110101199003072317"));
        assertFalse(StringUtils.validate("110101199002302316"));
        String future = "110101" + LocalDate.now().plusYears(1).format(DateTimeFormatter.ofPattern("yyyyMMdd")) + "2316";
        assertFalse(StringUtils.validate(future));
        assertFalse(StringUtils.validate("110101900307231"));
        assertTrue(StringUtils.isIDNumber("110101900307231"));
    }

    @Test
    public void masksKeepTheEnds() {
        assertEquals("138****5678", StringUtils.changePhone("13812345678"));
        assertEquals("1381234", StringUtils.changePhone("1381234"));
        assertEquals("张**", StringUtils.changeStar("张三丰"));
        assertEquals("张", StringUtils.changeStar("张"));
    }

    @Test
    public void datePickersAcceptOnlyAStrictlyLaterEnd() {
        assertTrue(DateUtil.compareTime("2024-05-01 10:01", "2024-05-01 10:00"));
        assertFalse(DateUtil.compareTime("2024-05-01 10:00", "2024-05-01 10:00"));
        assertFalse(DateUtil.compareTime("2024-05-01", "2024-04-01 10:00"));
        assertTrue(DateUtil.compareTimeYYYYMMDD("2024-05-02", "2024-05-01"));
        assertFalse(DateUtil.compareTimeYYYYMMDD("2024-05-01", "2024-05-01"));
        DateTimeFormatter minute = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        assertTrue(DateUtil.isAfterCurrentTime(java.time.LocalDateTime.now().plusHours(1).format(minute)));
        assertFalse(DateUtil.isAfterCurrentTime(java.time.LocalDateTime.now().minusHours(1).format(minute)));
    }
}
