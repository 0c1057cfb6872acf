package com.vellator.lovehealth.healthTool.scanner;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BindDeviceResult;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;

/**
 * @类名：BindDeviceLogic.java
 * @包名： com.vellator.lovehealth.healthTool.scanner
 * @描述：绑定设备
 */
public class BindDeviceLogic extends BaseLogic<BindDeviceObserver> {

    public static BindDeviceLogic getInstance() {
        return Singlton.getInstance(BindDeviceLogic.class);
    }

    /**
     * Runs the bind request off the UI thread, then reports the outcome on the foreground side to
     * every observer registered at that moment.
     */
    public void onBindDevice(final String qrCode, final String scanTime, final String deviceId, final String companyType, final int deviceType, final String cardId, final String personId, final String tag) {
        new BackForeTask(true) {

            BindDeviceResult result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().onBindDevice(qrCode, scanTime, deviceId, companyType, deviceType, cardId, personId, tag);
            }

            @Override
            public void onFore() {
                if (null == result) {
                    // No result at all is reported as failure code -1 with the network-timeout
                    // text and a null result object.
                    onBindFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg), null);
                } else {
                    if (result.getRetcode() != 0) {
                        // retcode 91 is treated as a successful bind
                        if (result.getRetcode() == 91) {
                            onBindSuccess(result);
                        } else {
                            onBindFail(result.getRetcode(), result.getMessage(), result);
                        }
                    } else {
                        onBindSuccess(result);
                    }
                }
            }
        };
    }

    private void onBindFail(int retCode, String retMessage, BindDeviceResult result) {
        for (BindDeviceObserver observer : getObservers()) {
            observer.onBindFail(retCode, retMessage, result);
        }
    }

    private void onBindSuccess(BindDeviceResult result) {
        // The token is cached before observers are called, so they already see it in the user
        // cache. This also covers retcode 91.
        HealthApplication.mUserCache.setToken(result.getToken());
        for (BindDeviceObserver observer : getObservers()) {
            observer.onBindSuccess(result);
        }
    }
}
