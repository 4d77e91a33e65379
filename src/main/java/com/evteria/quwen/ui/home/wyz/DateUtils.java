/*
 * Formats times as yyyy-MM-dd HH:mm in the default locale and time zone. A new SimpleDateFormat is
 * made for each call, because instances of that class must not be shared across threads.
 */
package com.evteria.quwen.ui.home.wyz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 *    desc   : 时间格式：yyyy-MM-dd HH:mm
 */
public class DateUtils {

    private static final String PATTERN = "yyyy-MM-dd HH:mm";

    /** A time in milliseconds since 1970 (as text). */
    public static String timedate(String millis) {
        // Input that is not a number throws NumberFormatException. The input "0" is 1970-01-01
        // 00:00 in the UTC time zone.
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(new Date(Long.parseLong(millis)));
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(new Date());
    }
}
