package com.xusangbo.basemoudle.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats the server's times, which are Unix seconds. */
public class TimeUtil {
    public static String dateFormat = "yyyy-MM-dd HH:mm";

    public static String formatData(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time * 1000));
    }
}
