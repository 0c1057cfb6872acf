package com.vellator.lovehealth.evaluation;

import com.sydevex.baseframework.controller.BaseLogic;

/**
 * One per web page (held by its WebviewReceiver): passes the page's enter/leave state to the
 * listeners the page registered; the identify is the data the page gave to addListener.
 */
public class BrowserStateLogic extends BaseLogic<BrowserStateObserver> {

    private String methodIdentify;

    public String getMethodIdentify() {
        return methodIdentify;
    }

    public void setMethodIdentify(String methodIdentify) {
        this.methodIdentify = methodIdentify;
    }

    public void onFireBrowserState(String methodIdentify, int state, String msg) {
        for (BrowserStateObserver observer : getObservers()) {
            observer.onBrowserState(methodIdentify, state, msg);
        }
    }

    public void clearObservers() {
        for (BrowserStateObserver observer : getObservers()) {
            removeObserver(observer);
        }
    }
}
