/*
 * Sends a stop-plan request for one plan id and reports the result to StopPlanObserver listeners
 * through a single callback. onStopPlan makes the ProtocolImpl call in the onBack half of a
 * BackForeTask and lets onFore read the stored result. A null response is reported as -1 with the
 * network-timeout string. Otherwise observers receive the server's retcode and message as they
 * are, and a zero retcode also saves the returned token.
 */
package com.vellator.lovehealth.healthTask.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTask.observer.StopPlanObserver;

public class StopPlanLogic extends BaseLogic<StopPlanObserver> {

    public static StopPlanLogic getInstance() {
        return Singlton.getInstance(StopPlanLogic.class);
    }

    public StopPlanLogic() {
    }

    public void onStopPlan( final String planId) {

        new BackForeTask(true) {
            BaseEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().onStopPlan(planId);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    stopPlanResult(-1, HealthApplication.getContext().getResources()
                    .getString(R.string.str_network_timeout_msg));
                    return;
                }

                // Observers are told before the token is saved, so during onStopPlanResult the
                // cache still holds the old token.
                stopPlanResult(result.getRetcode(), result.getMessage());

                if (0 == result.getRetcode()) {
                    HealthApplication.mUserCache.setToken(result.getToken());
                }
            }
        };
    }

    /**
     * Calls onStopPlanResult on each observer from getObservers; success and failure differ only
     * in the code.
     */
    private void stopPlanResult(int errorCode, String errorMessage) {
        for (final StopPlanObserver o : getObservers()) {
            o.onStopPlanResult(errorCode, errorMessage);
        }
    }
}
