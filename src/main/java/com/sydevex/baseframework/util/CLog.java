package com.sydevex.baseframework.util;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Thin wrapper over android.util.Log.
 */
public class CLog {

    private static final String DEFAULT_TAG = "CLog";
    /** Log lines longer than this are split, because logcat cuts longer entries. */
    private static final int MAX_LENGTH = 3000;

    private CLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(DEFAULT_TAG, String.valueOf(msg));
    }

    /**
     * Logs json indented by 4 (object or array) at debug level, in pieces if it is long. Text
     * that is not JSON is logged as it is.
     */
    public static void printJson(String tag, String json) {
        String message;
        try {
            String trimmed = json == null ? "" : json.trim();
            if (trimmed.startsWith("{")) {
                message = new JSONObject(trimmed).toString(4);
            } else if (trimmed.startsWith("[")) {
                message = new JSONArray(trimmed).toString(4);
            } else {
                message = String.valueOf(json);
            }
        } catch (JSONException e) {
            message = String.valueOf(json);
        }
        for (int start = 0; start < message.length(); start += MAX_LENGTH) {
            Log.d(tag, message.substring(start, Math.min(message.length(), start + MAX_LENGTH)));
        }
    }
}
