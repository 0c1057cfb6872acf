package com.vellator.lovehealth.setting.observer;

/**
 * Told when the user logs out, with the identify a web page registered through LogoutBroadCastLogic.
 */
public interface LogoutBroadCastObserver {

    void onLogoutSuccess(String methodIdentify);

    void onLogoutFail();
}
