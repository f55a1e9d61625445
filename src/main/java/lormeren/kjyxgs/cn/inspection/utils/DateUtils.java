/*
 * Formats milliseconds since the epoch in the device's default time zone. A new formatter per call
 * avoids sharing SimpleDateFormat, which is not thread-safe.
 */
package lormeren.kjyxgs.cn.inspection.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows a time in milliseconds as a date and time of day.
 */
public class DateUtils {

    public static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
