/*
 * Formats dates with SimpleDateFormat under Locale.US, so digits stay ASCII whatever the device
 * language.
 */
package com.calvira.sdk.util.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * "yyyy-MM-dd HH:mm:ss", which sorts as text in time order.
     */
    public static String dateToStrLong(Date date) {
        return getFormatDateTime(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String getFormatDateTime(Date date, String format) {
        // A new formatter on each call, since SimpleDateFormat can't be shared across threads.
        return new SimpleDateFormat(format, Locale.US).format(date);
    }
}
