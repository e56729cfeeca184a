/*
 * Builds a Chinese display label for a timestamp. It compares the timestamp's calendar date with
 * today and yesterday in the default time zone and picks a format for each case.
 */
package com.zalvarel.Job365.im.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 消息、会话时间的显示
 */
public class TimeUtil {

    /**
     * 今天只显示时分；昨天显示“昨天”；今年内显示月日；更早显示年月日。
     * abbreviate 为 false 时，昨天及更早的日期后面再加时分，例如“昨天 09:30”、“3月5日 18:02”。
     */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Date date = new Date(milliseconds);
        Calendar time = Calendar.getInstance();
        time.setTime(date);
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        // Calendar.add carries into YEAR, so on January 1 yesterday is December 31 of the previous
        // year, and the year check in isSameDay still matches.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);

        // Formatted first because it is the whole result for today and, when abbreviate is false,
        // the suffix for every other case.
        String hourMinute = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        if (isSameDay(time, today)) {
            return hourMinute;
        }

        String day;
        if (isSameDay(time, yesterday)) {
            day = "昨天";
        } else if (time.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            day = new SimpleDateFormat("M月d日", Locale.CHINA).format(date);
        } else {
            day = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(date);
        }
        return abbreviate ? day : day + " " + hourMinute;
    }

    /**
     * Only YEAR and DAY_OF_YEAR are compared, so the hours and minutes of the two calendars play
     * no part.
     */
    private static boolean isSameDay(Calendar c1, Calendar c2) {
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
