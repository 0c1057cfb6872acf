/*
 * Fetches the ask-doctor list through ProtocolImpl inside a BackForeTask and reports the outcome
 * to every AskDoctorObserver registered on the shared instance from getInstance. onBack stores the
 * response in a field, and onFore sorts it into one of three cases: a null response becomes code
 * -1 with the localized network-error text, a nonzero retcode is forwarded with the server's
 * message, and retcode 0 hands the entity to the success fan-out. Observers must be added before
 * the request finishes, or they miss its result.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.AskDoctorEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.AskDoctorObserver;

public class AskDoctorLogic extends BaseLogic<AskDoctorObserver> {
    public static AskDoctorLogic getInstance() {
        return Singlton.getInstance(AskDoctorLogic.class);
    }

    public void getAskDoctorList() {
        new BackForeTask(true) {

            // Shared by onBack and onFore; if onBack never assigns it, it stays null and onFore
            // takes the network-error path.
            AskDoctorEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getAskDoctorList();
            }

            @Override
            public void onFore() {
                if (result == null) {
                    fireAskDoctorListFailed(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else if (result.getRetcode() != 0) {
                    fireAskDoctorListFailed(result.getRetcode(), result.getMessage());
                } else {
                    fireAskDoctorListSucc(result);
                }

            }

        };
    }

    public void fireAskDoctorListFailed(int errcode, String errmsg) {
        for (AskDoctorObserver observer : this.getObservers()) {
            observer.onGetAskDoctorObserverFailed(errcode, errmsg);
        }
    }

    public void fireAskDoctorListSucc(AskDoctorEntity entity) {
        for (AskDoctorObserver observer : this.getObservers()) {
            observer.onGetAskDoctorObserverSucc(entity);
        }
    }


}
