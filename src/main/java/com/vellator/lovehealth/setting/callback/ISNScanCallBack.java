package com.vellator.lovehealth.setting.callback;

import android.bluetooth.BluetoothDevice;

/**
 * Receives each Bluetooth device that SanNuoSDKManager.scanDevices finds, one call per device.
 */
public interface ISNScanCallBack {

    void scanResult(BluetoothDevice device);

}
