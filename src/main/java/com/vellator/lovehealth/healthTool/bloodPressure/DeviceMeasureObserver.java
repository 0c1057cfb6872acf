package com.vellator.lovehealth.healthTool.bloodPressure;

import com.sydevex.baseframework.entity.DeviceMeasureEntity;

/**
 * Listener of DeviceMeasureLogic: whether the user has a bound measuring device. Any failure,
 * including no reply (retcode -1), counts as not bound.
 */
public interface DeviceMeasureObserver {

    void onDeviceBinded(DeviceMeasureEntity result);

    void onDeviceNotBind(int retcode, String message);
}
