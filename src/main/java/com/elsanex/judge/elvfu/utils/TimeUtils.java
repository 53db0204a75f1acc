package com.elsanex.judge.elvfu.utils;

public class TimeUtils {

    /** 通话时长 "时:分:秒"（或 "分:秒"、"秒"）换算成秒数 */
    public static String getMiaoTime(String time) {
        int seconds = 0;
        if (time != null && !time.trim().isEmpty()) {
            for (String part : time.trim().split(":")) {
                seconds = seconds * 60 + Integer.parseInt(part.trim());
            }
        }
        return String.valueOf(seconds);
    }
}
