package com.vellator.lovehealth.setting.controller;

import android.xutil.Singlton;

import com.sydevex.baseframework.util.CLog;

/**
 * Updates the offline H5 package (the pages under APPCache.getBaseH5Url()). The mall asks for an
 * update when a relative page it is to open is not in the package; the page is not opened then.
 * The program holds no address of a newer package (no server field or parameter names one), so a
 * request only records the missing page.
 */
public class UpdateH5Logic {

    public static final String TAG = "UpdateH5Logic";

    public static UpdateH5Logic getInstance() {
        return Singlton.getInstance(UpdateH5Logic.class);
    }

    /**
     * Asks for the package holding page (a path relative to the package folder).
     */
    public void beginUpdateH5(String page) {
        CLog.e(TAG, "offline page missing: " + page);
    }
}
