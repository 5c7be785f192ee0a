/*
 * Static helpers that turn second counts, millisecond timestamps and date strings into display
 * text, and turn one date string back into milliseconds. The String overloads parse their input
 * and then delegate to, or repeat the logic of, the numeric versions. Each call builds its own
 * SimpleDateFormat, so no formatter state is shared between calls.
 */
package com.zalrerex.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * 时长格式转换
     *
     * @param durationInSecond 秒
     */
    public static String displayDuration(String durationInSecond) {
        // Long.parseLong throws NumberFormatException on null, empty or non-numeric text, because
        // this overload has no empty check.
        return displayDuration(Long.parseLong(durationInSecond));
    }

    /**
     * 时长转换
     *
     * @param duration 时长 单位秒
     * @return 如果不少于1小时返回 H:mm:ss 格式  否则返回mm:ss
     */
    public static String displayDuration(long duration) {
        // A negative length gives an empty string instead of a negative clock.
        if (duration < 0) return "";
        final long h = duration / 3600;
        final long m = (duration % 3600) / 60;
        final long s = duration % 60;
        // For example, 3725 gives h=1, m=2, s=5 and so "1:02:05", while 125 gives h=0 and so
        // "02:05"; hours are not zero-padded.
        return h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
    }

    public static String getCurrentTimeHHMM() {
        long timestamp = System.currentTimeMillis();
        // Uses the device's default time zone and a 24-hour clock.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        return formatter.format(timestamp);
    }

    public static  String displayDurationHHMM(long duration){
        if (duration < 0) return "";
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        // The argument is taken as seconds since the epoch and scaled to milliseconds, so the
        // result is a time of day in the default zone, not an elapsed length.
        return formatter.format(new Date(duration * 1000));
    }

    public static String displayDurationHHMM(String lastUpDateTime) {
        if(TextUtils.isEmpty(lastUpDateTime)) return "";
        // The empty check above only covers empty text; any non-numeric text still makes parseLong
        // throw.
        long duration = Long.parseLong(lastUpDateTime);
        if (duration < 0) return "";
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        return formatter.format(new Date(duration * 1000));
    }

    /**
     * 将时间转换为字符串
     */
    public static String displayHHMMSS(long duration) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        // Fixing the zone at UTC makes a millisecond length print as elapsed time, so 3,725,000
        // gives "01:02:05"; since HH is the hour of day, lengths of 24 hours or more wrap.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatter.format(duration);
    }

    public static String displayHHMMSS(int second) {
        int hour = second / 3600;
        int minute = (second % 3600) / 60;
        int secondOther = second % 60;
        // Each part is padded to two digits by hand and hours are not capped, so 90000 seconds
        // gives "25:00:00".
        return String.format(hour < 10 ? "0%d" : "%d", hour) + ":"
                + String.format(minute < 10 ? "0%d" : "%d", minute) + ":"
                + String.format(secondOther < 10 ? "0%d" : "%d", secondOther);
    }

    /**
     * 单位秒，小数部分被舍去
     */
    public static String displayHHMMSS(String second) {
        // Empty input returns null here, while the other String overloads return "".
        if (TextUtils.isEmpty(second)) return null;
        if (second.contains(".")) {
            // Cuts at the first dot, so "61.9" becomes "61" and then "00:01:01".
            second = second.substring(0, second.indexOf("."));
        }
        return displayHHMMSS(Integer.valueOf(second).intValue());
    }

    public static String displayTime(long time) {
        if (time < 0) return "";
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
        String results = formatter.format(time);
        return results.substring(0, results.length());
    }

    public static String displayTime(String times) {
        if (TextUtils.isEmpty(times)) return "";
        // The text is read as seconds and scaled to milliseconds for the numeric overload.
        return displayTime(Long.parseLong(times) * 1000);
    }

    public static long formatStringTime(String time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date format = null;
        try {
            format = formatter.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Text that does not match yyyy-MM-dd HH:mm:ss is logged and yields 0.
        return format != null ? format.getTime() : 0;
    }

}
