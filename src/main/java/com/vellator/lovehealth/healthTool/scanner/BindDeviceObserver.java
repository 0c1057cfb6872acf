package com.vellator.lovehealth.healthTool.scanner;

import com.sydevex.baseframework.entity.BindDeviceResult;

/**
 * Listener of BindDeviceLogic. A failure with no reply has retCode -1 and a null result.
 */
public interface BindDeviceObserver {

    void onBindSuccess(BindDeviceResult result);

    void onBindFail(int retCode, String retMessage, BindDeviceResult result);
}
