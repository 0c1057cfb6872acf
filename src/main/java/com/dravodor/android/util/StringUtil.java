package com.dravodor.android.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String checks and conversions.
 */
public class StringUtil {

    private static final Pattern URL_PATTERN = Pattern.compile(
            "(https?://|www\\.)[A-Za-z0-9\\-._~:/?#\\[\\]@!$&'()*+,;=%]+");

    private StringUtil() {
    }

    /**
     * Whether text is null or empty; with trim, blank text and the text "null" count as empty
     * too.
     */
    public static boolean isEmpty(String text, boolean trim) {
        if (text == null) {
            return true;
        }
        String value = trim ? text.trim() : text;
        return value.length() == 0 || (trim && "null".equalsIgnoreCase(value));
    }

    /**
     * The web addresses (http://, https:// or www.) in text, in order of appearance.
     */
    public static List<String> matchUrls(String text) {
        List<String> urls = new ArrayList<>();
        if (text == null) {
            return urls;
        }
        Matcher matcher = URL_PATTERN.matcher(text);
        while (matcher.find()) {
            urls.add(matcher.group());
        }
        return urls;
    }

    /**
     * Full-width characters to half-width (DBC): the ideographic space becomes a space and
     * U+FF01..U+FF5E become ASCII. null stays null.
     */
    public static String toDBC(String input) {
        if (input == null) {
            return null;
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] >= '\uFF01' && c[i] <= '\uFF5E') {
                c[i] = (char) (c[i] - 0xFEE0);
            }
        }
        return new String(c);
    }
}
