package com.zalrerex.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date text to a unix timestamp in seconds (0 when the text does not parse).
 */
public final class TimeUtil {
    private TimeUtil() {
    }

    public static long date2TimeStamp(String date, String format) {
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(date).getTime() / 1000L;
        } catch (Exception e) {
            return 0;
        }
    }
}
