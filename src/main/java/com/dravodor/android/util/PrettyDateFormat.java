package com.dravodor.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date patterns of record times and short, relative display of dates.
 */
public class PrettyDateFormat {

    /** Date-only pattern of records (10 characters). */
    public static final String sdf = "yyyy-MM-dd";
    /** Date and time pattern of records. */
    public static final String sf = "yyyy-MM-dd HH:mm";

    private PrettyDateFormat() {
    }

    /** Parses text with pattern; null if it does not match. */
    public static Date stringToDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Milliseconds of text parsed with pattern; 0 if it does not parse. */
    public static long stringToLong(String text, String pattern) {
        Date date = stringToDate(text, pattern);
        return date == null ? 0 : date.getTime();
    }

    /**
     * A record time for lists: "今天 HH:mm", "昨天 HH:mm", "MM-dd HH:mm" in the current year,
     * otherwise "yyyy-MM-dd". A null date gives "".
     */
    public static String formatTime(Date date) {
        if (date == null) {
            return "";
        }
        int days = daysAgo(date);
        if (days == 0) {
            return "今天 " + new SimpleDateFormat("HH:mm").format(date);
        }
        if (days == 1) {
            return "昨天 " + new SimpleDateFormat("HH:mm").format(date);
        }
        if (isThisYear(date)) {
            return new SimpleDateFormat("MM-dd HH:mm").format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * A message time for chat lists: "HH:mm" today, "昨天" yesterday, "MM-dd" in the current
     * year, otherwise "yyyy-MM-dd". A null date gives "".
     */
    public static String formatTimeIce(Date date) {
        if (date == null) {
            return "";
        }
        int days = daysAgo(date);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm").format(date);
        }
        if (days == 1) {
            return "昨天";
        }
        if (isThisYear(date)) {
            return new SimpleDateFormat("MM-dd").format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /** Calendar days from date to today (0 = today, negative = future). */
    private static int daysAgo(Date date) {
        Calendar then = startOfDay(date);
        Calendar today = startOfDay(new Date());
        int days = 0;
        if (then.before(today)) {
            while (then.before(today)) {
                then.add(Calendar.DAY_OF_MONTH, 1);
                days++;
                if (days > 1) {
                    break;
                }
            }
            return days;
        }
        return then.after(today) ? -1 : 0;
    }

    private static boolean isThisYear(Date date) {
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        return then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
