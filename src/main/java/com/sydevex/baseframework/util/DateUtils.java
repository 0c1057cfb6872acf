package com.sydevex.baseframework.util;

import com.sydevex.baseframework.entity.DateEntity;
import com.sydevex.baseframework.observer.CycleTimeCallBack;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Date strings, day counts and plan/task cycles. Dates are "yyyy-MM-dd", times of day "HH:mm",
 * in the device's time zone, unless a pattern is passed.
 */
public class DateUtils {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String HOUR_MIN = "HH:mm";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    /** Week day names for the numbers 1 (Monday) to 7 (Sunday) used in task cycles. */
    private static final String[] WEEK_DAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private static final String[] WEEK_DAYS_BY_CALENDAR = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private DateUtils() {
    }

    /** Today as "yyyy-MM-dd". */
    public static String getCurrentDate() {
        return new SimpleDateFormat(DATE).format(new Date());
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime() {
        return getCurrentTime(DATE_TIME);
    }

    /** Now formatted with pattern. */
    public static String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** The date days calendar days from today (negative goes back), formatted with pattern. */
    public static String nextDay(int days, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }

    /** The date days days before today as "yyyy/MM/dd". */
    public static String getTimeBefore(int days) {
        return nextDay(-days, "yyyy/MM/dd");
    }

    /** Parses text with pattern; null if it does not match. */
    public static Date stringForDate(String text, String pattern) {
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

    /** Milliseconds of text parsed with format; 0 if it does not parse. */
    public static long getTimeMillsByString(String text, SimpleDateFormat format) {
        try {
            return format.parse(text).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Compares two date strings read with pattern: 1 if first is later, -1 if earlier, 0 if the
     * same moment. A string that does not parse counts as earliest.
     */
    public static int compareStringDate(String first, String second, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        long a = parseOr(format, first, Long.MIN_VALUE);
        long b = parseOr(format, second, Long.MIN_VALUE);
        return a > b ? 1 : (a < b ? -1 : 0);
    }

    /** Whether today lies between startDate and endDate ("yyyy-MM-dd"), both days included. */
    public static boolean compareDateWithCurrentDate(String startDate, String endDate) {
        String today = getCurrentDate();
        return compareStringDate(today, startDate, DATE) >= 0
                && compareStringDate(today, endDate, DATE) <= 0;
    }

    /** Whether the clock now shows time ("HH:mm"). */
    public static boolean compareTimeWithCurrentTime(String time) {
        return time != null && time.trim().equals(getCurrentTime(HOUR_MIN));
    }

    /** Whole days from startDate to endDate ("yyyy-MM-dd"); negative if end is earlier. */
    public static int daysBetween(String startDate, String endDate) {
        SimpleDateFormat format = new SimpleDateFormat(DATE);
        try {
            return daysBetween(format.parse(startDate), format.parse(endDate));
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Day number of date counted from startDate ("yyyy-MM-dd" prefixes), startDate being day 1.
     */
    public static int intervalBetween2Date(String startDate, String date) {
        return daysBetween(prefix(startDate, 10), prefix(date, 10)) + 1;
    }

    /** length dates ("yyyy-MM-dd") starting with today. */
    public static String[] getCircleDate(int length) {
        String[] dates = new String[Math.max(length, 0)];
        for (int i = 0; i < dates.length; i++) {
            dates[i] = nextDay(i, DATE);
        }
        return dates;
    }

    /**
     * Week day names of a cycle such as "1|3|5" (1 = Monday ... 7 = Sunday), joined with "、",
     * e.g. "周一、周三、周五". Entries outside 1 to 7 are skipped.
     */
    public static String getCirlceDays(String cycle) {
        StringBuilder sb = new StringBuilder();
        for (String day : splitCycle(cycle)) {
            int index = toInt(day) - 1;
            if (index < 0 || index >= WEEK_DAYS.length) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("、");
            }
            sb.append(WEEK_DAYS[index]);
        }
        return sb.toString();
    }

    /** Number of days in a cycle such as "1|3|5". */
    public static int getCirlceLength(String cycle) {
        return splitCycle(cycle).size();
    }

    /** Week day names of a medication repeat value, same form as getCirlceDays. */
    public static String getMedicalCircleDays(String cycle) {
        return getCirlceDays(cycle);
    }

    /**
     * Calls back with every date ("yyyy-MM-dd") from start to end (the first 10 characters of
     * each are read) and the index of selectTime in it (0 when it is not among them).
     */
    public static void getCycleTime(String start, String end, String selectTime, CycleTimeCallBack callBack) {
        ArrayList<String> dates = new ArrayList<>();
        for (Date date : datesBetween(start, end)) {
            dates.add(new SimpleDateFormat(DATE).format(date));
        }
        int index = selectTime == null ? -1 : dates.indexOf(prefix(selectTime, 10));
        if (callBack != null) {
            callBack.onCycleTimeCallBack(dates, Math.max(index, 0));
        }
    }

    /**
     * One DateEntity per day from start to end (the first 10 characters of each are read): date
     * "yyyy-MM-dd", yearMouth "yyyy-MM", week ("周一"...) and day ("dd"). The callers pass 6 for
     * type and nothing in them says what else it selects, so it does not change the list.
     */
    public static List<DateEntity> getCycleTime(String start, String end, int type) {
        List<DateEntity> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        for (Date date : datesBetween(start, end)) {
            calendar.setTime(date);
            DateEntity entity = new DateEntity();
            entity.date = new SimpleDateFormat(DATE).format(date);
            entity.yearMouth = entity.date.substring(0, 7);
            entity.week = WEEK_DAYS_BY_CALENDAR[calendar.get(Calendar.DAY_OF_WEEK) - 1];
            entity.day = entity.date.substring(8, 10);
            list.add(entity);
        }
        return list;
    }

    /** Every minute of a day, "00:00" to "23:59". */
    public static String[] getDailyMin() {
        String[] minutes = new String[24 * 60];
        for (int i = 0; i < minutes.length; i++) {
            minutes[i] = String.format("%02d:%02d", i / 60, i % 60);
        }
        return minutes;
    }

    /** The date of a moment ("yyyy-MM-dd"). */
    public static String getDateByMillis(long millis) {
        return new SimpleDateFormat(DATE).format(new Date(millis));
    }

    /** A moment as "yyyy-MM-dd HH:mm:ss". */
    public static String getTimeByMillis(long millis) {
        return new SimpleDateFormat(DATE_TIME).format(new Date(millis));
    }

    /** The time of day ("HH:mm") of a moment given in milliseconds. */
    public static String getHour2MinByMillis(long millis) {
        return new SimpleDateFormat(HOUR_MIN).format(new Date(millis));
    }

    /** The time of day ("HH:mm") of a moment given in seconds. */
    public static String getHour2MinBySeconds(long seconds) {
        return getHour2MinByMillis(seconds * 1000L);
    }

    /** A duration in minutes as hours and minutes, e.g. 452 gives "7小时32分". */
    public static String getHour2Min(int minutes) {
        int hours = minutes / 60;
        int rest = minutes % 60;
        if (hours == 0) {
            return rest + "分";
        }
        return hours + "小时" + rest + "分";
    }

    /**
     * How long ago a moment was: "刚刚" under a minute, then minutes, hours, days (under 30), and
     * the date ("yyyy-MM-dd") after that.
     */
    public static String getTime(long millis) {
        long diff = System.currentTimeMillis() - millis;
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        if (diff < DAY_MILLIS) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        if (diff < 30 * DAY_MILLIS) {
            return diff / DAY_MILLIS + "天前";
        }
        return getDateByMillis(millis);
    }

    /** {days, hours, minutes, seconds} between two moments, whichever comes first. */
    public static long[] getDistanceTimes(Date one, Date two) {
        long diff = Math.abs(one.getTime() - two.getTime());
        long day = diff / DAY_MILLIS;
        long hour = diff / (60 * 60 * 1000L) - day * 24;
        long min = diff / (60 * 1000L) - day * 24 * 60 - hour * 60;
        long sec = diff / 1000L - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;
        return new long[]{day, hour, min, sec};
    }

    /**
     * Whether two counter readings share a boot moment: (currentTime - offset) of both differ by
     * at most tolerance milliseconds.
     */
    public static boolean isSameTime(long currentTime1, long offset1, long currentTime2, long offset2, int tolerance) {
        return Math.abs((currentTime1 - offset1) - (currentTime2 - offset2)) <= tolerance;
    }

    /** Whether date (starting "yyyy-MM") falls in the current year and month. */
    public static boolean isSameYear2Month(String date) {
        return date != null && date.length() >= 7 && date.substring(0, 7).equals(getCurrentTime("yyyy-MM"));
    }

    /** Whether time ("HH:mm") is still to come today. */
    public static boolean isToday(String time) {
        if (time == null) {
            return false;
        }
        return time.trim().compareTo(getCurrentTime(HOUR_MIN)) > 0;
    }

    /** Whether text starts with a real "yyyy-MM-dd" date. */
    public static boolean isValidDate(String text) {
        if (text == null || text.length() < 10) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat(DATE);
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(text.substring(0, 10), position);
        return date != null && position.getIndex() == 10;
    }

    private static int daysBetween(Date start, Date end) {
        Calendar a = Calendar.getInstance();
        a.setTime(start);
        Calendar b = Calendar.getInstance();
        b.setTime(end);
        // Counted on UTC-free calendar days, so a daylight-saving shift does not lose a day.
        long startDay = Date.UTC(a.get(Calendar.YEAR) - 1900, a.get(Calendar.MONTH), a.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        long endDay = Date.UTC(b.get(Calendar.YEAR) - 1900, b.get(Calendar.MONTH), b.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        return (int) ((endDay - startDay) / DAY_MILLIS);
    }

    private static List<Date> datesBetween(String start, String end) {
        List<Date> dates = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat(DATE);
        try {
            Date from = format.parse(prefix(start, 10));
            Date to = format.parse(prefix(end, 10));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(from);
            while (!calendar.getTime().after(to)) {
                dates.add(calendar.getTime());
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dates;
    }

    private static List<String> splitCycle(String cycle) {
        List<String> days = new ArrayList<>();
        if (cycle == null) {
            return days;
        }
        for (String day : cycle.split("[|,]")) {
            if (day.trim().length() > 0) {
                days.add(day.trim());
            }
        }
        return days;
    }

    private static int toInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String prefix(String text, int length) {
        if (text == null) {
            return "";
        }
        return text.length() > length ? text.substring(0, length) : text;
    }

    private static long parseOr(SimpleDateFormat format, String text, long fallback) {
        try {
            return format.parse(text).getTime();
        } catch (Exception e) {
            return fallback;
        }
    }
}
