// Stand-in for the Sinocare multicriteria SDK (not served by any registry): only the members this app calls.
package com.sinocare.multicriteriasdk.utils;

import android.util.Log;

public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
