/*
 * Sends one attention request, made of an operation type and a person id, through the protocol
 * layer and reports the outcome to every registered SetAttentionObserver. The work is split across
 * one BackForeTask: onBack makes the request and stores the reply in the task's result field, and
 * onFore reads that field, so onFore depends on onBack having run first. A successful reply also
 * replaces the cached user token before the observers are told.
 */
package com.vellator.lovehealth.family;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;

public class SetAttentionLogic extends BaseLogic<SetAttentionObserver> {

    public static SetAttentionLogic getInstance() {
        return Singlton.getInstance(SetAttentionLogic.class);
    }

    public void getAttention(final int optype, final String personid) {
        new BackForeTask(true) {

            BaseEntity result = null;

            @Override
            public void onFore() {
                // The token is stored only for a reply with return code 0, and before observers
                // run, so their callbacks already see the new token.
                if (result != null && result.getRetcode() == 0) {
                    HealthApplication.mUserCache.setToken(result.getToken());
                }

                // A missing reply is reported as code -1 with a null message, so observers cannot
                // tell it apart from a server reply that used -1.
                if (result == null) {
                    SetAttentionFailed(-1, null);
                } else if (result.getRetcode() != 0) {
                    SetAttentionFailed(result.getRetcode(), result.getMessage());
                } else {
                    SetAttentionSuccess(result.getMessage());
                }
            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getAttention(optype, personid);
            }
        };
    }

    private void SetAttentionFailed(int retcode, String message) {
        for (SetAttentionObserver observer : getObservers()) {
            observer.onSetAttentionFailed(retcode, message);
        }
    }

    private void SetAttentionSuccess(String message) {
        for (SetAttentionObserver observer : getObservers()) {
            observer.onSetAttentionSuccess(message);
        }
    }

}
