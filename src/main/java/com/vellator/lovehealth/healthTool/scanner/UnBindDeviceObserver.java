package com.vellator.lovehealth.healthTool.scanner;

/**
 * Listener of UnBindDeviceLogic. A failure with no reply has retCode -1.
 */
public interface UnBindDeviceObserver {

    void onUnBindSuccess(int retCode, String message);

    void onUnBindFail(int retCode, String message);
}
