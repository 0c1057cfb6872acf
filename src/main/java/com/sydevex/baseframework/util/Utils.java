package com.sydevex.baseframework.util;

import android.os.SystemClock;

/**
 * Small shared helpers.
 */
public class Utils {

    /** Taps closer together than this count as one. */
    private static final long MIN_CLICK_INTERVAL = 1000;

    private static long lastClickTime = 0;

    private Utils() {
    }

    /**
     * True for a tap that follows the last accepted tap within a second; such a tap should be
     * dropped. A tap that returns false becomes the last accepted one.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
