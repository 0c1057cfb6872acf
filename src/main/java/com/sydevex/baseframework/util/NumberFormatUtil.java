/*
 * Converts text to a float, returning 0 for null, empty or unparseable input instead of throwing,
 * e.g. "3.5" gives 3.5 and "abc" gives 0.
 */
package com.sydevex.baseframework.util;

import android.text.TextUtils;

public class NumberFormatUtil {

    /**
     * 字符串转化为浮点型，为空或无法解析时返回0
     */
    public static float valueOf(String string) {
        if (TextUtils.isEmpty(string)) {
            return 0;
        }
        try {
            return Float.valueOf(string);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
