package com.sydevex.baseframework.view.common.webview;

import android.location.Location;

/**
 * Results of native work started from a web page (JS bridge), delivered through JsLogic.
 * callback_methodName is the JS callback the result belongs to.
 */
public interface JsDataObserver {

    void onRunSuccess(String callback_methodName, String data);

    void onRunFail(String callback_methodName, String errMsg);

    /**
     * Location is off: the observer may offer to open the location settings.
     */
    void openDialog(String callback_methodName, int requestCode);

    void locationSuccess(double latitude, double longitude, Location location);
}
