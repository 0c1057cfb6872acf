// Stand-in for the Sinocare multicriteria SDK (not served by any registry): only the members this app calls.
package com.sinocare.multicriteriasdk;

import android.app.Application;

import com.sinocare.multicriteriasdk.auth.AuthStatusListener;
import com.sinocare.multicriteriasdk.entity.BoothDeviceConnectState;
import com.sinocare.multicriteriasdk.entity.SNDevice;
import com.sinocare.multicriteriasdk.utils.AuthStatus;

import java.util.List;

/**
 * The Sinocare meters and their licence service are not rebuilt: the licence check fails, a scan
 * finds no meter and ends, and a connection attempt reports "not connected" (state 0).
 */
public class MulticriteriaSDKManager {

    public static void initAndAuthentication(Application application, AuthStatusListener listener) {
        if (listener != null) {
            listener.onAuthStatus(AuthStatus.AUTH_FAILED);
        }
    }

    public static void startConnect(List<SNDevice> devices, SnCallBack callBack) {
        if (callBack == null) {
            return;
        }
        for (SNDevice device : devices) {
            callBack.onDeviceStateChange(device, new BoothDeviceConnectState(0));
        }
    }

    public static void scanDevice(Application application, String mac, boolean isBle, int timeoutSeconds, ScanCallBack callBack) {
        if (callBack != null) {
            callBack.complete();
        }
    }

    public static void stopScan() {
    }

    public static void onPause() {
    }

    public static void onResume() {
    }

    public static void disConectDevice(List<SNDevice> devices) {
    }
}
