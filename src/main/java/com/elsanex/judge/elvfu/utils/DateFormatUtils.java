/*
 * Converts epoch-millisecond times, given as a long or as decimal digit strings, to formatted date
 * text and back, and does simple hour and day arithmetic on them. Instance methods format the
 * single time stored by a constructor, while static methods take their input on each call or read
 * the system clock. Each method builds its own SimpleDateFormat, so output follows the default
 * time zone and locale and no formatter is shared between calls. Several string methods return "",
 * null, false, 0 or a message on null, but non-numeric text reaching Long.parseLong throws
 * NumberFormatException.
 */
package com.elsanex.judge.elvfu.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatUtils {
    /**
     * Epoch milliseconds set once by a constructor and read by getYearInt, getMonthInt, getMonth,
     * getDay and getHour.
     */
    private long time;

    /**
     * 构造函数，需要Long 类型的时间
     * @param time 默认从1970年1月1日开始算起
     */
    public DateFormatUtils(long time) {
        this.time = time;
    }

    public DateFormatUtils(String time) {
        // Long.parseLong throws NumberFormatException on null or non-digit text, so no instance is
        // created in that case.
        this.time = Long.parseLong(time);
    }

    /**
     * Parses "yyyy/MM/dd" as midnight in the default time zone and returns epoch milliseconds; a
     * string in another form gives 0.
     */
    public static long getdaytime(String date) {
        long from = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        Date dt2 = null;
        try {
            // DateFormat.parse reads from the start of the text and can ignore trailing
            // characters; SimpleDateFormat is lenient by default, so "2016/13/01" rolls over to
            // 2017/01/01 instead of failing.
            dt2 = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return from;
        }
        from = dt2.getTime();
        return from;

    }
    public static String getdayHour(String stime){
        long time_long = Long.parseLong(stime);
        // Treats the input as a duration, not a moment: integer division truncates, so 5400000 ms
        // (1.5 hours) gives "1".
        long hour = time_long / (1000 * 60 * 60);
        return "" + hour;
    }
    /**
     * Splits a millisecond duration into whole hours, minutes and seconds, e.g. 3723000 gives
     * {"1", "2", "3"}.
     */
    public static String[] getdayHhMmSs(String time){
        long time_long = Long.parseLong(time);
        int hours = (int)(time_long / (1000 * 60 * 60));
        // The 1000L keeps hours times 3600000 in long arithmetic; on the next line minute is below
        // 60 for a non-negative input, so minute*1000*60 stays within int.
        int minute = (int)((time_long - hours * 1000L * 60 * 60) / (60 * 1000));
        int second = (int)((time_long-hours*1000L*60*60-minute*1000*60)/1000);
        return new String[]{"" + hours, "" + minute, "" + second};
    }
    /**
     * 从当前时间获取年，格式为yyyy
     * @return 例如 2016
     */
    public int getYearInt() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        Date date = new Date(time);
        String year = format.format(date);
        // "yyyy" gives a four-digit string that parses to an int, e.g. 2016; getMonthInt does the
        // same with "MM", turning "06" into 6.
        return Integer.parseInt(year);
    }

    /**
     * 从当前时间获取月，格式为MM
     * @return 例如 6
     */
    public int getMonthInt() {
        SimpleDateFormat format = new SimpleDateFormat("MM");
        Date date = new Date(time);
        String month = format.format(date);
        return Integer.parseInt(month);
    }

    /**
     * 获取月份的中文表示
     */
    public String getMonth(){
        SimpleDateFormat format = new SimpleDateFormat("MM");
        Date date = new Date(time);
        String month = format.format(date);
        // "MM" yields only the two-digit values 01 to 12, and each of them has a branch, so the
        // numeric string is replaced by its Chinese month name.
        if ("01".equals(month)) {
            month = "一月";
        } else if ("02".equals(month)) {
            month = "二月";
        } else if ("03".equals(month)) {
            month = "三月";
        } else if ("04".equals(month)) {
            month = "四月";
        } else if ("05".equals(month)) {
            month = "五月";
        } else if ("06".equals(month)) {
            month = "六月";
        } else if ("07".equals(month)) {
            month = "七月";
        } else if ("08".equals(month)) {
            month = "八月";
        } else if ("09".equals(month)) {
            month = "九月";
        } else if ("10".equals(month)) {
            month = "十月";
        } else if ("11".equals(month)) {
            month = "十一月";
        } else if ("12".equals(month)) {
            month = "十二月";
        }
        return month;
    }

    /**
     * 从系统获取时间，格式为 "MM/dd HH:mm"
     */
    public static String getSystemTime(){
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm");
        Date date = new Date(System.currentTimeMillis());
        return format.format(date);
    }
    /**
     * 从系统获取时间，格式为 "yyyy"
     */
    public static String getSystemYear(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        Date date = new Date(System.currentTimeMillis());
        return format.format(date);
    }
    /**
     * 从系统获取时间，格式为 "MM月dd日"
     */
    public static String getSystemDate(){
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        Date date = new Date(System.currentTimeMillis());
        return format.format(date);
    }

    /**
     * 从系统获取时间，格式为 "HH"
     */
    public static String getSystemHour(){
        SimpleDateFormat format = new SimpleDateFormat("HH");
        Date date = new Date(System.currentTimeMillis());
        return format.format(date);
    }

    /**
     * 获取明天的日期，格式为 "MM月dd日"
     */
    public static String getSystemDayAfter() {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        Date date = new Date(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add carries across month and year ends, so on 12月31日 the result is "01月01日".
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        date = calendar.getTime();
        return format.format(date);
    }

    /**
     * 获取当前日期中的日，格式为dd
     * @return 例如 10
     */
    public String getDay() {
        SimpleDateFormat format = new SimpleDateFormat("dd");
        Date date = new Date(time);
        return format.format(date);
    }

    /**
     * 获取当前日期中的时间，格式为HH:mm
     * @return 例如：14:08
     */
    public String getHour(){
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date date = new Date(time);
        return format.format(date);
    }
    /**
     * 比较两个时间是否在同一小时<br/>
     *     注：10:00-10:59为一个小时
     */
    public static boolean compareDate(long time1,long time2){
        // Comparing "yyyyMMddHH" strings tests calendar hours, not a 60-minute window: 10:59 and
        // 11:00 one minute apart give false, and the same hour on different days also gives false
        // because the date is part of the string.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHH");

        Date date1 = new Date(time1);
        Date date2 = new Date(time2);

        String t1 = format.format(date1);
        String t2 = format.format(date2);

        return t1.equals(t2);
    }

    /**
     * 比较两个时间是否在同一小时<br/>
     *     注：10:00-10:59为一个小时
     */
    public static boolean compareDate(String time1,String time2){

        // Either null gives false; non-numeric text still throws from Long.parseLong below.
        if (time1 == null || time2 == null) {
            return false;
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHH");

        Date date1 = new Date(Long.parseLong(time1));
        Date date2 = new Date(Long.parseLong(time2));

        String t1 = format.format(date1);
        String t2 = format.format(date2);

        return t1.equals(t2);
    }

    /**
     * 获取天，字符串格式为：yyyy-MM-dd
     * @param time 系统获取的时间
     * @return yyyy-MM-dd
     */
    public static String getFormatDay1(String time){
        if(time==null){
            // A null input returns this fixed message text in place of a formatted date.
            return "参数为空";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(Long.parseLong(time));
        return format.format(date);
    }

    public static long getFormatDay(String time){
        // Stays 0 when time is null or fails to parse; a parsed "yyyy-MM-dd" gives midnight in the
        // default zone, so passing getFormatDay1 output back in yields the start of that day.
        long date = 0;
        if(time!=null){
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                date = format.parse(time).getTime();
            } catch (Exception e) {
                // 解析失败时返回0
            }
        }
        return date;
    }

    /**
     * 获取天，中文字符串格式为：yyyy年MM月dd日
     * @return 例如 yyyy年MM月dd日
     */
    public static String getFormatDay2(String time){
        if(time==null){
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date(Long.parseLong(time));
        return format.format(date);
    }

    /**
     * 获取天，字符串格式为：yyyy.MM.dd
     * @return 例如 yyyy.MM.dd
     */
    public static String getFormatDay2s(String time){
        if(time==null){
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        Date date = new Date(Long.parseLong(time));
        return format.format(date);
    }

    /**
     * Formats a given time as "MM月dd日", the same pattern getSystemDate applies to the current
     * time.
     */
    public static String getFormatDay6(String time){
        if(time==null){
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        Date date = new Date(Long.parseLong(time));
        return format.format(date);
    }

    /**
     * 获取时间，字符串格式为：yyyy-MM-dd  HH:mm
     * @param time 系统获取的时间
     * @return 例如 yyyy-MM-dd  HH:mm
     */
    public static String getFormatDay3(String time){
        if(time==null){
            return "";
        }
        // The two spaces between the date and the hour are copied into the output as they are.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm");//小写的mm表示的是分钟
        Date date = new Date(Long.parseLong(time));
        return format.format(date);
    }
    public static String getFormatDay4(String time){
        if(time==null){
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        Date date = new Date(Long.parseLong(time));
        return format.format(date);
    }

    public static String getFormatDay4s(String time){
        if(time==null){
            return "";
        }
        // Formats a moment as a wall-clock time in the default zone; for a duration split into
        // hours, minutes and seconds, getdayHhMmSs is the matching method.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date(Long.parseLong(time));
        return format.format(date);
    }

    /**
     * 将字符串转换成时间格式
     */
    public static Date getFormatDay5(String time){
        if(time==null){
            return null;
        }
        // Wraps the milliseconds in a Date without any formatting or parsing of date text.
        return  new Date(Long.parseLong(time));
    }

    /**
     * 查询day2 -day1共有几天，<br/>
     *     如果  day1 比 day2日期数值大，返回“参数错误！”
     */
    public static String getCountDay(long day1,long day2){
        if(day1>day2){
            return "参数错误！";
        }
        // 86400000 ms per day fits in int; division drops partial days and +1 counts both ends, so
        // equal times give "1" and times 36 hours apart give "2". The count is by elapsed time,
        // not calendar dates: 23:00 to 01:00 the next day gives "1".
        int day = new Long((day2-day1)/(1000*60*60*24)).intValue();
        return (day+1)+"";
    }

    /**
     * 查询day2 -day1共有几天，<br/>
     *     如果  day1 比 day2日期数值大，返回“参数错误！”
     *     如果  day1 或者 day2为null ，返回“”
     */
    public static String getCountDay(String day1, String day2){
        if (day1 == null || day2 == null) {
            return "";
        }
        // Only null is checked above; non-numeric text throws NumberFormatException here, before
        // the order check.
        long d1 = Long.parseLong(day1);
        long d2 = Long.parseLong(day2);
        if(d1 > d2){
            return "参数错误！";
        }
        int day = new Long((d2-d1)/(1000*60*60*24)).intValue();
        return (day+1)+"";
    }

    /**
     * 将  yyyy年MM月dd日 格式的字符串转换成Date
     * @param strChDate 字符串
     * @return  解析得到的Date，失败时为null
     */
    public static Date formatChStrToDate(String strChDate){
        if(strChDate==null){
            return null;
        }
        SimpleDateFormat formate = new SimpleDateFormat("yyyy年MM月dd日");
        Date sDate = null;
        try {
            // A string not matching "yyyy年MM月dd日" is caught and leaves sDate null, which is what
            // the method returns.
            sDate = formate.parse(strChDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sDate;
    }

}
