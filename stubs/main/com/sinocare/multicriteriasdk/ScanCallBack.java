// Stand-in for the Sinocare multicriteria SDK (not served by any registry): only the members this app calls.
package com.sinocare.multicriteriasdk;

import android.bluetooth.BluetoothDevice;

public interface ScanCallBack {

    void getScanResult(BluetoothDevice device);

    void complete();

    void getData(BluetoothDevice device, byte[] advData);
}
