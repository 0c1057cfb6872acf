/*
 * Sends a new medication reminder to the server and reports the outcome to every registered
 * AddMedicialObserver. onAddMedicial creates a BackForeTask whose onBack stores the ProtocolImpl
 * response in a field. onFore then reads that field, so it depends on onBack having run first.
 * Every outcome reaches observers through onAddMedicialResult as a retcode and message pair.
 */
package com.vellator.lovehealth.medicalassistant.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.medicalassistant.observer.AddMedicialObserver;

public class AddMedicialLogic extends BaseLogic<AddMedicialObserver> {

    public static AddMedicialLogic getInstance() {
        return Singlton.getInstance(AddMedicialLogic.class);
    }

    // 添加用药提醒
    public void onAddMedicial(final String drugCode, final String name, final String factory, final String time1, final String time2, final String time3,
                              final String time4, final String notifyType, final String notifyValue, final String size, final String unit, final int treatment, final String timeState) {
        // All thirteen arguments are final so the anonymous task can capture them; they go to the
        // protocol call unchanged and in the same order.
        new BackForeTask(true) {
            private BaseEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().onAddMedicial(drugCode, name, factory, time1, time2, time3,
                        time4, notifyType, notifyValue, size, unit, treatment, timeState);
            }

            @Override
            public void onFore() {
                // A null response is reported with retcode -1 and the localized network timeout
                // text. Otherwise the server's retcode and message reach observers as received, so
                // observers must tell 0 from other codes themselves.
                if (result == null) {
                    onAddMedicialResult(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        onAddMedicialResult(result.getRetcode(), result.getMessage());
                    } else {
                        onAddMedicialResult(result.getRetcode(), result.getMessage());
                    }
                }
            }
        };
    }

    public void onAddMedicialResult(int retcode, String msg) {
        for (AddMedicialObserver observer : getObservers()) {
            observer.onAddMedicialResult(retcode, msg);
        }
    }
}
