package android.xutil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date and string conversions with SimpleDateFormat patterns chosen by the caller.
 */
public class DateUtil {

    private DateUtil() {
    }

    /**
     * Formats date with pattern, e.g. "yyyy-MM-dd". A null date gives "".
     */
    public static String dateToString(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Parses text with pattern. Text that does not match gives null.
     */
    public static Date stringtoDate(String text, String pattern) {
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

    /**
     * The current date and time formatted with pattern.
     */
    public static String getCurrDate(String pattern) {
        return dateToString(new Date(), pattern);
    }

    /**
     * date moved by days calendar days (negative goes back); the time of day is kept.
     */
    public static Date nextDay(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }
}
