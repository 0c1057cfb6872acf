package com.vellator.lovehealth.healthTool.bong;

import com.sydevex.baseframework.entity.MyBongListEntity;

/**
 * Told the wristband events fired by BongLogic: scan, connection and sync outcomes, and the answer
 * to the "are these bands bound" request.
 */
public interface BongObserver {

    void onScanFail();

    void onScanStoped();

    void onConnectedFail();

    void onConnectedSuccess();

    void onSyncBongSuccess();

    void onSyncBongFail();

    void onGetIsBindDevicesSucc(MyBongListEntity result);

    void onGetIsBindDevicesFail(int errorCode, String msg);
}
