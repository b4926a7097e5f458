/*
 * Converts a yyyy-MM-dd birth date to an age in whole years, counted against the current date.
 */
package com.cyvivo.miyue.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtil {
    // 生日(yyyy-MM-dd)转年龄，无法解析时为0
    public static int birth2Age(String birth) {
        Calendar b = Calendar.getInstance();
        try {
            b.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birth));
        } catch (Exception e) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        // Month*100+day orders two dates within a year. E.g. birth month 7 day 15 against today's
        // month 7 day 14 gives 714 < 715, so an age of 24 by year becomes 23.
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.MONTH) * 100 + b.get(Calendar.DAY_OF_MONTH))
            age--;
        return age;
    }
}
