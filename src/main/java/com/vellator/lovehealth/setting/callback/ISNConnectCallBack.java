/*
 * Callback through which SanNuoSDKManager.startConnect reports a finished connection, a running
 * connection, and each measurement that arrives.
 */
package com.vellator.lovehealth.setting.callback;

import com.sinocare.multicriteriasdk.bean.DeviceDetectionData;

public interface ISNConnectCallBack {

    void finish();

    void isRunning();

    void onDataComing(String type, DeviceDetectionData detectionData);

}
