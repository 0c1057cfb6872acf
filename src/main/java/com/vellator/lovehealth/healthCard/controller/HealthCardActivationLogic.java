/*
 * Asks the protocol layer to activate a health card and reports the outcome to every observer
 * registered on the shared instance. getHealthCardActivation builds a BackForeTask. Its onBack
 * stores the response in the task's field, and its onFore reads that field, so the dispatch relies
 * on onFore running after onBack. Each call ends in exactly one of three outcomes: no response, a
 * nonzero retcode, or retcode 0, which is the only success path.
 */
package com.vellator.lovehealth.healthCard.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthCard.observer.HealthCardActivationObserver;

public class HealthCardActivationLogic extends BaseLogic<HealthCardActivationObserver> {

    public static HealthCardActivationLogic getInstance() {
        return Singlton.getInstance(HealthCardActivationLogic.class);
    }

    public void getHealthCardActivation(final String cardId) {
        new BackForeTask(true) {
            BaseEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getHealthCardActivation(cardId);
            }

            @Override
            public void onFore() {
                // A null response has no server code or message to pass on, so it is reported as
                // -1 with the local activation-failed text.
                if (result == null) {
                    onGetHealthCardActivationFail(-1,
                            HealthApplication.getContext().getResources()
                                    .getString(R.string.activate_failed_msg));
                } else if (result.getRetcode() != 0) {
                    // A nonzero retcode is passed through unchanged with the server's message. For
                    // example, a response with retcode 3 reaches observers as code 3.
                    onGetHealthCardActivationFail(result.getRetcode(),
                            result.getMessage());
                } else {
                    onGetHealthCardActivationSucc(result);
                }
            }
        };
    }

    private void onGetHealthCardActivationFail(int errorCode, String errorMsg) {
        for (HealthCardActivationObserver observer : getObservers())
            observer.onGetHealthCardActivationFail(errorCode, errorMsg);
    }

    private void onGetHealthCardActivationSucc(BaseEntity entity) {
        for (HealthCardActivationObserver observer : getObservers())
            observer.onGetHealthCardActivationSucc(entity);
    }
}
