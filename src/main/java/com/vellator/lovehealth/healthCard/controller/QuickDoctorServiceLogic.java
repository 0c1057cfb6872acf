/*
 * Requests a quick doctor service for one card and service item and reports the response to the
 * observers registered on the shared instance. getQuickDoctorService captures both ids in a
 * BackForeTask. onBack stores the protocol response in the task's field. onFore reads that field
 * and sends the result to all observers through one of the two private dispatch methods.
 */
package com.vellator.lovehealth.healthCard.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.QuickDoctorServiceEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthCard.observer.QuickDoctorServiceObserver;

public class QuickDoctorServiceLogic extends BaseLogic<QuickDoctorServiceObserver> {

    public static QuickDoctorServiceLogic getInstance() {
        return Singlton.getInstance(QuickDoctorServiceLogic.class);
    }

    /**
     * Both ids are forwarded to the protocol call as given, without checks for null or empty
     * values.
     */
    public void getQuickDoctorService(final String mCardId, final String mServiceItemId) {
        new BackForeTask(true) {
            QuickDoctorServiceEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getQuickDoctorService(mCardId, mServiceItemId);
            }

            @Override
            public void onFore() {
                // A null response is reported as -1 with the local network-timeout message.
                if (result == null)
                    onGetQuickDoctorServiceFail(-1,
                            HealthApplication.getContext().getResources()
                                    .getString(R.string.str_network_timeout_msg));
                else {
                    // A nonzero retcode fails with the server's own code and message. Retcode 0
                    // delivers the entity unchanged.
                    if (result.getRetcode() != 0) {
                        onGetQuickDoctorServiceFail(result.getRetcode(), result.getMessage());
                    } else {
                        onGetQuickDoctorServiceSucc(result);
                    }
                }
            }
        };
    }

    private void onGetQuickDoctorServiceFail(int errorCode, String errorMsg) {
        for (QuickDoctorServiceObserver observer : getObservers())
            observer.onGetQuickDoctorServiceFail(errorCode, errorMsg);
    }

    private void onGetQuickDoctorServiceSucc(QuickDoctorServiceEntity entity) {
        for (QuickDoctorServiceObserver observer : getObservers())
            observer.onGetQuickDoctorServiceSucc(entity);
    }
}
