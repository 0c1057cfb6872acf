package com.dravodor.android.util;

import java.util.regex.Pattern;

/**
 * Format checks for user input and masking of card numbers.
 */
public class RegexUtil {

    private RegexUtil() {
    }

    /** Mainland mobile number: 11 digits starting with 1. */
    public static boolean isCellphone(String text) {
        return text != null && Pattern.matches("1\\d{10}", text);
    }

    /** Only Chinese characters, at least one. */
    public static boolean isHanzi(String text) {
        return text != null && Pattern.matches("[\\u4e00-\\u9fa5]+", text);
    }

    /** A resident ID number: 15 digits, or 17 digits and a digit or X. */
    public static boolean isIDCard(String text) {
        return text != null && Pattern.matches("\\d{15}|\\d{17}[0-9Xx]", text);
    }

    /** A postal code: 6 digits not starting with 0. */
    public static boolean isZipCode(String text) {
        return text != null && Pattern.matches("[1-9]\\d{5}", text);
    }

    /**
     * Whether text holds anything besides Chinese characters, letters, digits and underscore.
     */
    public static boolean hasSpecialWord(String text) {
        return text != null && !Pattern.matches("[\\u4e00-\\u9fa5A-Za-z0-9_]*", text);
    }

    /**
     * A card number in groups of 4 separated by spaces, e.g. "6222021234567890" gives
     * "6222 0212 3456 7890". null gives "".
     */
    public static String get4bySpaceForString(String text) {
        if (text == null) {
            return "";
        }
        String digits = text.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    /**
     * A card number with all but the last 4 characters masked, in groups of 4, e.g.
     * "6222021234567890" gives "**** **** **** 7890". null gives "".
     */
    public static String getL4ForString(String text) {
        if (text == null) {
            return "";
        }
        String digits = text.replace(" ", "");
        int keep = Math.min(4, digits.length());
        StringBuilder masked = new StringBuilder();
        for (int i = 0; i < digits.length() - keep; i++) {
            masked.append('*');
        }
        return get4bySpaceForString(masked + digits.substring(digits.length() - keep));
    }
}
