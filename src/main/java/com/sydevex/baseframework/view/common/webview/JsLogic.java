/*
 * Hands JS-bridge outcomes to observers. Each public method walks getObservers() from BaseLogic
 * and calls the same-named method on each JsDataObserver, passing its arguments unchanged.
 * Observers are only reached when they are registered on the instance that getInstance returns.
 */
package com.sydevex.baseframework.view.common.webview;

import android.location.Location;
import android.xutil.Singlton;

import com.sydevex.baseframework.controller.BaseLogic;

/**
 * Hands the results of JS-bridge calls (JSFuncs, the location service) to every registered
 * JsDataObserver.
 */
public class JsLogic extends BaseLogic<JsDataObserver> {

    /**
     * Obtains the instance through Singlton.getInstance keyed by this class. Registration and
     * dispatch must go through that same instance for an observer to be called.
     */
    public static JsLogic getInstance() {
        return Singlton.getInstance(JsLogic.class);
    }

    /**
     * The callback name and data are passed on as given. With no observers registered, the loop
     * runs zero times and nothing happens.
     */
    public void onRunSuccess(String callback_methodName, String data) {
        for (JsDataObserver ob : getObservers()) {
            ob.onRunSuccess(callback_methodName, data);
        }
    }

    public void onRunFail(String callback_methodName, String errMsg) {
        for (JsDataObserver ob : getObservers()) {
            ob.onRunFail(callback_methodName, errMsg);
        }
    }

    public void openDialog(String callback_methodName, int requestCode) {
        for (JsDataObserver ob : getObservers()) {
            ob.openDialog(callback_methodName, requestCode);
        }
    }

    public void locationSuccess(double latitude, double longitude, Location location) {
        for (JsDataObserver ob : getObservers()) {
            ob.locationSuccess(latitude, longitude, location);
        }
    }
}
