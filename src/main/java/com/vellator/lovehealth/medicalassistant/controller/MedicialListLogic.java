/*
 * Fetches the medication reminder list from the server and splits the outcome into failure and
 * success callbacks on every registered MedicialListObserver. onBack stores the
 * MedicalAssistEntity returned by ProtocolImpl, and onFore then picks the callback from it.
 */
package com.vellator.lovehealth.medicalassistant.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.MedicalAssistEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.medicalassistant.observer.MedicialListObserver;

public class MedicialListLogic extends BaseLogic<MedicialListObserver> {

    public static MedicialListLogic getInstance() {
        return Singlton.getInstance(MedicialListLogic.class);
    }

    // 获取用药提醒列表
    public void getMedicialList() {
        new BackForeTask(true) {
            private MedicalAssistEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getMedicialList();
            }

            @Override
            public void onFore() {
                // There are three outcomes. A null result gives failure with -1 and the network
                // timeout text. A nonzero retcode gives failure with the server's code and
                // message. Retcode 0 passes the whole entity to the success callback.
                if (result == null) {
                    onGetTaskListFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        onGetTaskListFail(result.getRetcode(), result.getMessage());
                    } else {
                        onGetMedicialListSucc(result);
                    }
                }
            }
        };
    }

    /**
     * Forwards to each observer's onGetMedicialListFail.
     */
    public void onGetTaskListFail(int retcode, String msg) {
        for (MedicialListObserver observer : getObservers()) {
            observer.onGetMedicialListFail(retcode, msg);
        }
    }

    /**
     * When called from onFore, this is reached only with retcode 0.
     */
    public void onGetMedicialListSucc(MedicalAssistEntity entity) {
        for (MedicialListObserver observer : getObservers()) {
            observer.onGetMedicialListSucc(entity);
        }
    }
}
