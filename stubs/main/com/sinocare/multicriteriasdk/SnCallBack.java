// Stand-in for the Sinocare multicriteria SDK (not served by any registry): only the members this app calls.
package com.sinocare.multicriteriasdk;

import com.sinocare.multicriteriasdk.bean.DeviceDetectionData;
import com.sinocare.multicriteriasdk.entity.BoothDeviceConnectState;
import com.sinocare.multicriteriasdk.entity.SNDevice;

public interface SnCallBack {

    void onDataComing(SNDevice device, DeviceDetectionData data);

    void onDeviceStateChange(SNDevice device, BoothDeviceConnectState state);
}
