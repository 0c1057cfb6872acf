/*
 * Sends a plan-creation request and reports the outcome to every registered CreatePlanObserver
 * through one result callback. onCreatePlan builds a BackForeTask whose onBack stores the
 * ProtocolImpl response in the task's result field and whose onFore reads it, so result is the
 * only state the two halves share. A null response is reported as code -1 with the network-timeout
 * string. Otherwise the server's retcode and message are passed on, and a zero retcode also stores
 * the returned token in the user cache.
 */
package com.vellator.lovehealth.healthTask.controller;

import android.text.TextUtils;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.CreatePlanResultEntity;
import com.sydevex.baseframework.entity.PlanDataEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTask.observer.CreatePlanObserver;

public class CreatePlanLogic extends BaseLogic<CreatePlanObserver> {

    public static CreatePlanLogic getInstance() {
        return Singlton.getInstance(CreatePlanLogic.class);
    }

    public CreatePlanLogic() {
    }

    public void onCreatePlan(final PlanDataEntity entity) {

        new BackForeTask(true) {
            // Stays null if onBack produced no response, and onFore reports that case as a
            // timeout.
            CreatePlanResultEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().onCreatePlan(entity);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    createPlanResult(-1, HealthApplication.getContext().getResources()
                    .getString(R.string.str_network_timeout_msg));
                    return;
                }

                // TextUtils.isEmpty is true for both null and "", so observers never get a null
                // message here: a null message arrives as "".
                if (TextUtils.isEmpty(result.getMessage())) {
                    createPlanResult(result.getRetcode(), "");
                } else {
                    createPlanResult(result.getRetcode(), result.getMessage() );
                }

                // Runs after the observers have been notified, so an observer reading mUserCache's
                // token inside onCreatePlanResult still sees the previous token.
                if (0 == result.getRetcode()) {
                    HealthApplication.mUserCache.setToken(result.getToken());
                }
            }
        };
    }

    /**
     * Calls onCreatePlanResult on each observer from getObservers with the same code and message.
     * Success and failure share this callback and differ only by code; a code of 0 is the case
     * that also updates the token.
     */
    private void createPlanResult(int errorCode, String errorMessage) {
        for (final CreatePlanObserver o : getObservers()) {
            o.onCreatePlanResult(errorCode, errorMessage);
        }
    }
}
