package com.vellator.lovehealth.integralstore;

import android.xutil.Singlton;

import com.sydevex.baseframework.controller.BaseLogic;

/**
 * Passes a finished login on to the web pages that asked to hear of it (JS addListener). The identify is the
 * data the page sent; it is handed back with the user's JSON.
 */
public class LoginBroadCastLogic extends BaseLogic<LoginBroadCastObserver> {

    private String methodIdentify;

    public static LoginBroadCastLogic getInstance() {
        return Singlton.getInstance(LoginBroadCastLogic.class);
    }

    public String getMethodIdentify() {
        return methodIdentify;
    }

    public void setMethodIdentify(String methodIdentify) {
        this.methodIdentify = methodIdentify;
    }

    public void onLoginSuccess(String methodIdentify, String param) {
        for (LoginBroadCastObserver observer : getObservers()) {
            observer.onLoginSuccess(methodIdentify, param);
        }
    }

    public void onLoginFail() {
        for (LoginBroadCastObserver observer : getObservers()) {
            observer.onLoginFail();
        }
    }
}
