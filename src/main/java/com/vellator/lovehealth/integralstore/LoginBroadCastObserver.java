package com.vellator.lovehealth.integralstore;

/**
 * Told when the user logs in, with the identify a web page registered through LoginBroadCastLogic and the
 * user as JSON.
 */
public interface LoginBroadCastObserver {

    void onLoginSuccess(String methodIdentify, String param);

    void onLoginFail();
}
