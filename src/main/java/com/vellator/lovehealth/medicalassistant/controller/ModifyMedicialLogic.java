/*
 * Sends an edited medication reminder to the server and reports the outcome to every registered
 * ModifyMedicialObserver. onBack hands the whole MedicalAssistItem to ProtocolImpl, and onFore
 * reads the stored result to notify observers.
 */
package com.vellator.lovehealth.medicalassistant.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.MedicalAssistItem;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.medicalassistant.observer.ModifyMedicialObserver;

public class ModifyMedicialLogic extends BaseLogic<ModifyMedicialObserver> {

    public static ModifyMedicialLogic getInstance() {
        return Singlton.getInstance(ModifyMedicialLogic.class);
    }

    // 修改用药提醒
    public void onModifyMedicial(final MedicalAssistItem item) {
        new BackForeTask(true) {
            private BaseEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().onModifyMedicial(item);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    // A null result is reported as retcode -1 with the network timeout string.
                    // Otherwise observers get the server's retcode and message unchanged, so they
                    // must check 0 against nonzero themselves.
                    onModifyMedicialResult(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        onModifyMedicialResult(result.getRetcode(), result.getMessage());
                    } else {
                        onModifyMedicialResult(result.getRetcode(), result.getMessage());
                    }
                }
            }
        };
    }

    /**
     * Each observer receives the same retcode and message pair.
     */
    public void onModifyMedicialResult(int retcode, String msg) {
        for (ModifyMedicialObserver observer : getObservers()) {
            observer.onModifyMedicialResult(retcode, msg);
        }
    }
}
