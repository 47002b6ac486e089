/*
 * Formats and parses dates with a new SimpleDateFormat on each call, in the default locale and
 * time zone. Timestamps handled here are in seconds, multiplied or divided by 1000 to meet Date's
 * milliseconds.
 */
package cn.ixmeren.common.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtils {

    /**
     * 当前时间, 按 pattern 格式化
     */
    public static String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * 从今天起 days 天的日期列表, 格式 yyyy-MM-dd
     */
    public static List<String> getLaterDate(int days) {
        List<String> dates = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        // A days value of zero or less gives an empty list; the first entry is today, and adding a
        // day rolls over the ends of months and years.
        for (int i = 0; i < days; i++) {
            dates.add(format.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    /**
     * 日期字符串转时间戳(秒), 无法解析时返回 ""
     */
    public static String Date2TimeStamp(String date, String pattern) {
        try {
            // Integer division drops the milliseconds; a null date or text that doesn't match the
            // pattern ends in the catch.
            return String.valueOf(new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 时间戳(秒)转 yyyy-MM-dd HH:mm
     */
    public static String getTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time * 1000));
    }

    /**
     * 时间戳(秒)转 yyyy-MM-dd
     */
    public static String getTime2(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time * 1000));
    }
}
