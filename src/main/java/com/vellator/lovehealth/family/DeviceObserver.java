package com.vellator.lovehealth.family;

import com.sydevex.baseframework.entity.DeviceListEntity;

/**
 * Result of DeviceLogic's device list request.
 */
public interface DeviceObserver {
    void onRequestSuccess(DeviceListEntity deviceListEntity);

    void onRequestFailed(int errorCode, String msg);
}
