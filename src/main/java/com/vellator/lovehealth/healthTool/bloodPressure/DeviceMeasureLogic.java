/*
 * Runs device measure requests through ProtocolImpl inside a BackForeTask and reports each outcome
 * to every registered DeviceMeasureObserver. The singleton comes from getInstance, and the two
 * overloads differ only in passing a personId. A null reply or a non-zero retcode goes to
 * onDeviceNotBind, while retcode 0 stores the returned token in the user cache and then calls
 * onDeviceBinded.
 */
package com.vellator.lovehealth.healthTool.bloodPressure;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DeviceMeasureEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;

public class DeviceMeasureLogic extends BaseLogic<DeviceMeasureObserver> {

    public static DeviceMeasureLogic getInstance() {
        return Singlton.getInstance(DeviceMeasureLogic.class);
    }

    public void onDeviceMeasure(final String ccode, final String type) {
        new BackForeTask(true) {

            // The reply is handed from onBack to onFore through this field of the anonymous task.
            DeviceMeasureEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().onDeviceMeasure(ccode, type);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    // A null reply is reported with code -1 and the network timeout message, since
                    // there is no server retcode.
                    onNotBind(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    onNotBind(result.getRetcode(), result.getMessage());
                } else {
                    onBinded(result);
                }
            }
        };
    }

    /**
     * Same flow as the two-argument overload, with personId added to the request.
     */
    public void onDeviceMeasure(final String ccode, final String type, final String personId) {
        new BackForeTask(true) {

            DeviceMeasureEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().onDeviceMeasure(ccode, type, personId);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    onNotBind(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    onNotBind(result.getRetcode(), result.getMessage());
                } else {
                    onBinded(result);
                }
            }
        };
    }

    private void onNotBind(int retcode, String message) {
        for (DeviceMeasureObserver observer : getObservers()) {
            observer.onDeviceNotBind(retcode, message);
        }
    }

    private void onBinded(DeviceMeasureEntity result) {
        // The token is stored before observers are notified, so their callbacks already see the
        // new token.
        HealthApplication.mUserCache.setToken(result.getToken());
        for (DeviceMeasureObserver observer : getObservers()) {
            observer.onDeviceBinded(result);
        }
    }
}
