/*
 * Converts an int to Chinese numerals by splitting it into groups of four digits. Each group is
 * written by formatSection and followed by its group unit, and a 零 is inserted where a gap between
 * groups needs one.
 */
package com.vellator.lovehealth.util;

/**
 * Number formatting for labels: writes an integer in Chinese numerals ("福利一", "福利十二").
 */
public class NumberUtil {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};
    private static final String[] SECTIONS = {"", "万", "亿"};

    /**
     * 123 -> 一百二十三, 10 -> 十, 1005 -> 一千零五, 20000 -> 二万.
     */
    public static String formatInteger(int num) {
        if (num == 0) {
            return DIGITS[0];
        }
        if (num < 0) {
            return "负" + formatInteger(-num);
        }
        StringBuilder result = new StringBuilder();
        int section = 0;
        boolean needZero = false;
        while (num > 0) {
            int part = num % 10000;
            if (part != 0) {
                String text = formatSection(part) + SECTIONS[section];
                if (needZero) {
                    text = text + DIGITS[0];
                }
                result.insert(0, text);
            }
            // A zero is owed to the next higher group when this group was empty after lower digits
            // had been written, or when it has fewer than four digits and a higher group follows.
            // For 10005 the low group 5 sets the flag, giving 一万零五.
            needZero = part == 0 ? result.length() > 0 : part < 1000 && num >= 10000;
            num = num / 10000;
            section++;
        }
        String text = result.toString();
        // 一十 at the very start reads as 十 (十二, not 一十二).
        if (text.startsWith("一十")) {
            text = text.substring(1);
        }
        return text;
    }

    private static String formatSection(int part) {
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        // Digits are read from the lowest up. Trailing zeros are dropped because sb is still
        // empty, and a run of inner zeros yields a single 零, so 1005 becomes 一千零五.
        for (int unit = 0; unit < 4 && part > 0; unit++) {
            int digit = part % 10;
            if (digit == 0) {
                if (sb.length() > 0 && !zero) {
                    sb.insert(0, DIGITS[0]);
                    zero = true;
                }
            } else {
                sb.insert(0, DIGITS[digit] + UNITS[unit]);
                zero = false;
            }
            part = part / 10;
        }
        return sb.toString();
    }
}
