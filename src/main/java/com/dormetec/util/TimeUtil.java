/*
 * Formats millisecond timestamps as Chinese date text in the device time zone.
 */
package com.dormetec.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化（参数为毫秒时间戳）
 */
public class TimeUtil {

    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static String format(String pattern, long time) {
        // A new formatter per call, so no SimpleDateFormat instance is shared between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** 如 05月20日 */
    public static String getMonthDay(long time) {
        return format("MM月dd日", time);
    }

    /** 如 2016年05月20日 */
    public static String getDate(long time) {
        return format("yyyy年MM月dd日", time);
    }

    public static String getWeek(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, matching WEEKS after subtracting
        // 1.
        return WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 新闻时间：一分钟内“刚刚”，一小时内“n分钟前”，一天内“n小时前”，更早为 月-日
     */
    public static String getNewsTime(long time) {
        // A time in the future gives a negative difference and so reads as just now.
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000L) {
            return "刚刚";
        } else if (diff < 60 * 60 * 1000L) {
            // Integer division truncates: a difference of 150000 ms reads as 2 minutes ago.
            return diff / (60 * 1000L) + "分钟前";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        return format("MM-dd", time);
    }
}
