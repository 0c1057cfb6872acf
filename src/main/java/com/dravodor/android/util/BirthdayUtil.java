package com.dravodor.android.util;

import java.util.Calendar;

/**
 * Age from a birthday string "yyyy-MM-dd" (or "yyyy-MM", "yyyy").
 */
public class BirthdayUtil {

    /**
     * Whole years from birth to today; 0 for an empty or unreadable birthday, or one under a year ago.
     */
    public static int getAge(String birth) {
        if (birth == null || birth.trim().length() < 4) {
            return 0;
        }
        String[] parts = birth.trim().split("[-/.]");
        try {
            int year = Integer.parseInt(parts[0]);
            int month = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
            int day = parts.length > 2 ? Integer.parseInt(parts[2].length() > 2 ? parts[2].substring(0, 2) : parts[2]) : 1;
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - year;
            int nowMonth = now.get(Calendar.MONTH) + 1;
            if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
                age--;
            }
            return Math.max(age, 0);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
