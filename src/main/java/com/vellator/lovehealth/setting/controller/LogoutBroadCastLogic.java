package com.vellator.lovehealth.setting.controller;

import android.xutil.Singlton;

import com.sydevex.baseframework.controller.BaseLogic;
import com.vellator.lovehealth.setting.observer.LogoutBroadCastObserver;

/**
 * Passes a finished logout on to the web pages that asked to hear of it (JS addListener). The identify is the
 * data the page sent.
 */
public class LogoutBroadCastLogic extends BaseLogic<LogoutBroadCastObserver> {

    private String methodIdentify;

    public static LogoutBroadCastLogic getInstance() {
        return Singlton.getInstance(LogoutBroadCastLogic.class);
    }

    public String getMethodIdentify() {
        return methodIdentify;
    }

    public void setMethodIdentify(String methodIdentify) {
        this.methodIdentify = methodIdentify;
    }

    public void onLogoutSuccess(String methodIdentify) {
        for (LogoutBroadCastObserver observer : getObservers()) {
            observer.onLogoutSuccess(methodIdentify);
        }
    }

    public void onLogoutFail() {
        for (LogoutBroadCastObserver observer : getObservers()) {
            observer.onLogoutFail();
        }
    }
}
