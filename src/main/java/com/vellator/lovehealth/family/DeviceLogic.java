/*
 * Fetches a device list for a person through ProtocolImpl and reports the outcome to each
 * registered DeviceObserver. Each request builds a BackForeTask: onBack stores the protocol
 * result, and onFore then chooses failure or success. Observers come from BaseLogic's
 * getObservers. On success, the token from the response replaces the one in
 * HealthApplication.mUserCache before observers are notified.
 */
package com.vellator.lovehealth.family;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DeviceListEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;

/**
 * 家人与设备连接列表
 */

public class DeviceLogic extends BaseLogic<DeviceObserver> {

    /**
     * Returns the instance Singlton keeps for this class. Observers must register on that instance
     * to receive results.
     */
    public static DeviceLogic getInstance() {
        return Singlton.getInstance(DeviceLogic.class);
    }

    public void getDeviceList(final int optype, final String personId, final int deviceType, final int deviceUse) {
        new BackForeTask(true) {
            DeviceListEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getDeviceListEntity(optype, personId, deviceType, deviceUse);
            }

            @Override
            public void onFore() {
                // A null result is reported as code -1 with the network error string. A nonzero
                // retcode passes the server's code and message through, and only retcode 0 counts
                // as success.
                if (result == null) {
                    fireRequestFail(-1, HealthApplication.getContext().getResources().getString
                            (R.string.str_network_error_msg));
                } else if (result.getRetcode() != 0) {
                    fireRequestFail(result.getRetcode(), result.getMessage());
                } else {
                    // The token is stored before observers run, so they already see the refreshed
                    // token.
                    HealthApplication.mUserCache.setToken(result.getToken());
                    fireRequestSucc(result);
                }
            }
        };
    }

    /**
     * Same flow as the four-argument overload, with deviceType and deviceUse sent as 0.
     */
    public void getDeviceList(final int optype, final String personId) {
        new BackForeTask(true) {
            DeviceListEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getDeviceListEntity(optype, personId, 0, 0);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    fireRequestFail(-1, HealthApplication.getContext().getResources().getString
                            (R.string.str_network_error_msg));
                } else if (result.getRetcode() != 0) {
                    fireRequestFail(result.getRetcode(), result.getMessage());
                } else {
                    HealthApplication.mUserCache.setToken(result.getToken());
                    fireRequestSucc(result);
                }
            }
        };
    }

    private void fireRequestFail(int errorCode, String msg) {
        for (DeviceObserver observer : getObservers()) {
            observer.onRequestFailed(errorCode, msg);
        }
    }

    private void fireRequestSucc(DeviceListEntity entity) {
        for (DeviceObserver observer : getObservers()) {
            observer.onRequestSuccess(entity);
        }
    }


}
