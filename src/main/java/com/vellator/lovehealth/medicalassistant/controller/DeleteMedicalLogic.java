/*
 * Deletes a medication reminder on the server by its server id and tells every registered
 * DeleteMedicialObserver the outcome. The BackForeTask's onBack fills the result field, and onFore
 * reads it afterwards to build the report.
 */
package com.vellator.lovehealth.medicalassistant.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.medicalassistant.observer.DeleteMedicialObserver;

public class DeleteMedicalLogic extends BaseLogic<DeleteMedicialObserver> {

    public static DeleteMedicalLogic getInstance() {
        return Singlton.getInstance(DeleteMedicalLogic.class);
    }

    // 删除用药提醒
    public void onDeleteAssist(final String serverId) {
        new BackForeTask(true) {
            private BaseEntity result = null;

            @Override
            public void onBack() {
                // serverId is forwarded as given; no check for null or empty is made here.
                result = ProtocolImpl.getInstance().onDeleteAssist(serverId);
            }

            @Override
            public void onFore() {
                // No response yields retcode -1 with the network timeout string. Any server
                // response, success or not, is passed through with its own retcode and message.
                if (result == null) {
                    onDeleteMedicialResult(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        onDeleteMedicialResult(result.getRetcode(), result.getMessage());
                    } else {
                        onDeleteMedicialResult(result.getRetcode(), result.getMessage());
                    }
                }
            }
        };
    }

    /**
     * Being public, this can also push a retcode and message to the observers without any request
     * having run.
     */
    public void onDeleteMedicialResult(int retcode, String msg) {
        for (DeleteMedicialObserver observer : getObservers()) {
            observer.onDeleteMedicialResult(retcode, msg);
        }
    }
}
