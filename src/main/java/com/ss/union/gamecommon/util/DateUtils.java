/*
 * Converts a numeric timestamp string to milliseconds, and formats dates with a new
 * SimpleDateFormat in the default locale on each call.
 */
package com.ss.union.gamecommon.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    // Seconds (10 digits) become milliseconds; null or non-numeric text throws NumberFormatException.
    public static long parseTime(String time) {
        if (time == null) {
            throw new NumberFormatException("null");
        }
        String trimmed = time.trim();
        long value = Long.parseLong(trimmed);
        // Only the length decides: "1600000000" becomes 1600000000000, 13-digit values pass
        // unchanged, and a sign counts toward the length.
        return trimmed.length() == 10 ? value * 1000 : value;
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
