/*
 * Thin lazy singleton over the static MulticriteriaSDKManager API that turns SDK callbacks into
 * the app's ISNConnectCallBack and ISNScanCallBack. Creating the instance starts SDK
 * authentication against the application context, so getInstance comes before any connect or scan
 * call. startConnect wraps one device in a list, maps raw connection state codes onto finish or
 * isRunning, and resumes the SDK. scanDevices picks the scan mode from the device's Bluetooth type
 * and forwards each device it finds; stopScan, onPause, onResume and disConnectDevice pass
 * straight through.
 */
package com.vellator.lovehealth.setting.callback;

import android.bluetooth.BluetoothDevice;

import com.sydevex.baseframework.HealthApplication;
import com.sinocare.multicriteriasdk.MulticriteriaSDKManager;
import com.sinocare.multicriteriasdk.ScanCallBack;
import com.sinocare.multicriteriasdk.SnCallBack;
import com.sinocare.multicriteriasdk.auth.AuthStatusListener;
import com.sinocare.multicriteriasdk.bean.DeviceDetectionData;
import com.sinocare.multicriteriasdk.entity.BoothDeviceConnectState;
import com.sinocare.multicriteriasdk.entity.SNDevice;
import com.sinocare.multicriteriasdk.utils.AuthStatus;
import com.sinocare.multicriteriasdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SanNuoSDKManager {
    private static final String TAG = "SanNuoSDKManager";
    private static volatile SanNuoSDKManager sInst = null;

    /**
     * Double-checked locking on a volatile field; init runs in the same locked block as creation,
     * so the SDK is authenticated before the new instance is returned.
     */
    public static SanNuoSDKManager getInstance() {
        if (sInst == null) {
            synchronized (SanNuoSDKManager.class) {
                if (sInst == null) {
                    sInst = new SanNuoSDKManager();
                }
                sInst.init();
            }
        }
        return sInst;
    }

    private SanNuoSDKManager() {

    }

    /**
     * The auth result is only logged; nothing here waits for it or blocks connects when it fails.
     */
    public void init() {
        MulticriteriaSDKManager.initAndAuthentication(HealthApplication.application, new AuthStatusListener() {
            @Override
            public void onAuthStatus(AuthStatus authStatus) {
                LogUtils.d(TAG, "三诺授权状态onReceive: " + authStatus);
            }
        });
    }

    /**
     * Only the one device given is connected; each callback receives the reported device, and the
     * data callback passes its description as the type.
     */
    public void startConnect(SNDevice snDevice, ISNConnectCallBack callBack) {
        List<SNDevice> list = new ArrayList<>();
        list.add(snDevice);
        MulticriteriaSDKManager.startConnect(list, new SnCallBack() {
            @Override
            public void onDataComing(SNDevice snDevice, DeviceDetectionData deviceDetectionData) {
                LogUtils.d(TAG, "onDataComing: ------snDevice---" + snDevice.toString());
                LogUtils.d(TAG, "onDataComing: -----data----" + deviceDetectionData);
                callBack.onDataComing(snDevice.getDesc(), deviceDetectionData);
            }

            @Override
            public void onDeviceStateChange(SNDevice snDevice, BoothDeviceConnectState connectState) {
                LogUtils.d(TAG, "onDeviceStateChange: -----snDevice----" + snDevice.toString());
                // Codes 0, 5 and 8 to 11 end the connection through finish, and 2, 6 and 7 report
                // isRunning; every other code is ignored, so the caller hears nothing for it.
                int state = connectState.getmState();
                // SDK connection state codes
                switch (state) {
                    case 0:
                    case 5:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                        callBack.finish();
                        break;
                    case 2:
                    case 6:
                    case 7:
                        callBack.isRunning();
                        break;
                    default:
                        break;
                }
            }
        });
        // The SDK is resumed right after the connect request, so a connect made after onPause is
        // not left paused.
        onResume();
    }

    public void scanDevices(SNDevice mode, ISNScanCallBack callBack) {
        // Low-energy scanning is chosen only when the type description equals this fixed label;
        // any other type gets a classic scan.
        boolean isBle = mode.getSnBoothType().getDesc().equals("低功耗蓝牙");
        // Only getScanResult is forwarded to the caller; the completion and advertising-data
        // callbacks are just logged, so the caller is not told when the scan ends.
        MulticriteriaSDKManager.scanDevice(HealthApplication.application, "", isBle, 100, new ScanCallBack() {
            @Override
            public void getScanResult(BluetoothDevice bluetoothDevice) {
                LogUtils.d(TAG, "getScanResult: " + bluetoothDevice.toString());
                callBack.scanResult(bluetoothDevice);
            }

            @Override
            public void complete() {
                LogUtils.d(TAG, "complete查找结束");
            }

            @Override
            public void getData(BluetoothDevice device, byte[] advData) {
                LogUtils.d(TAG, "蓝牙设备getData:" + device);
            }
        });
        LogUtils.d("查找经典蓝牙", "开始扫描");
    }

    public void stopScan() {
        MulticriteriaSDKManager.stopScan();
    }

    public void onPause() {
        MulticriteriaSDKManager.onPause();
    }

    public void onResume() {
        MulticriteriaSDKManager.onResume();
    }

    public void disConnectDevice(List<SNDevice> snDeviceList) {
        MulticriteriaSDKManager.disConectDevice(snDeviceList);
    }

}
