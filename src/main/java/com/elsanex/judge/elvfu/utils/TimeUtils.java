/*
 * Converts call lengths between seconds and readable or colon-separated forms, and shortens
 * "yyyy-MM-dd HH:mm" timestamps relative to the current day.
 */
package com.elsanex.judge.elvfu.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /** 通话秒数写成 "X时Y分Z秒"，不足一分钟为 "Z秒" */
    public static String getStrTime(String seconds) {
        // A null or blank input counts as 0; non-numeric text throws NumberFormatException.
        int s = seconds == null || seconds.trim().isEmpty() ? 0 : Integer.parseInt(seconds.trim());
        // For example, 3725 gives 1时2分5秒, 3605 gives 1时0分5秒 because minutes appear whenever s is
        // at least 60, and 45 gives 45秒.
        return (s >= 3600 ? s / 3600 + "时" : "") + (s >= 60 ? s % 3600 / 60 + "分" : "") + s % 60 + "秒";
    }

    /** "yyyy-MM-dd HH:mm" 写成 "今天 HH:mm"、"昨天 HH:mm" 或 "MM-dd HH:mm" */
    public static String formatDateTime(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Date date;
        try {
            date = format.parse(time);
        } catch (ParseException | NullPointerException e) {
            // Unparseable or null input is returned unchanged.
            return time;
        }
        Calendar day = Calendar.getInstance();
        String hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
        // Calendar carries the day back across month and year ends, so yesterday stays correct on
        // the first of a month.
        day.add(Calendar.DAY_OF_MONTH, -1);
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
        if (time.startsWith(today)) {
            return "今天 " + hm;
        } else if (time.startsWith(yesterday)) {
            return "昨天 " + hm;
        }
        // Any other date, including a future one, drops its year.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /** 通话时长 "时:分:秒"（或 "分:秒"、"秒"）换算成秒数 */
    public static String getMiaoTime(String time) {
        int seconds = 0;
        if (time != null && !time.trim().isEmpty()) {
            for (String part : time.trim().split(":")) {
                // Each part multiplies the running total by 60 before it is added; 01:02:03 gives
                // (1*60+2)*60+3 = 3723, and 2:05 gives 125. A non-numeric part throws
                // NumberFormatException.
                seconds = seconds * 60 + Integer.parseInt(part.trim());
            }
        }
        return String.valueOf(seconds);
    }
}
