/*
 * Asks the server for a third-party verification code using a prepared request object, then
 * reports the result to all registered observers. The request runs in onBack, and its response is
 * judged in onFore. On success the returned token is written to the user cache before the
 * observers' success callback.
 */
package com.vellator.lovehealth.pufaecard.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.ThirdPartyVerificationCodeEntity;
import com.sydevex.baseframework.entity.ThirdPartyVerificationCodeRequestData;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.pufaecard.observer.ThirdPartyVerificationCodeObserver;

public class ThirdPartyVerificationCodeLogic extends BaseLogic<ThirdPartyVerificationCodeObserver> {

    public static ThirdPartyVerificationCodeLogic getInstance() {
        return Singlton.getInstance(ThirdPartyVerificationCodeLogic.class);
    }

    public void getThirdPartyVerificationCode(final ThirdPartyVerificationCodeRequestData data) {
        new BackForeTask(true) {

            ThirdPartyVerificationCodeEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getThirdPartyVerificationCode(data);
            }

            @Override
            public void onFore() {
                // A missing result is reported as code -1 with the network-timeout string. A
                // non-zero retcode is forwarded with the server's message. Only retcode 0 goes to
                // the success path.
                if (result == null) {
                    onThirdPartyVerificationCodeFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                    return;
                } else if (result.getRetcode() != 0) {
                    onThirdPartyVerificationCodeFail(result.getRetcode(), result.getMessage());
                    return;
                }
                onThirdPartyVerificationCodeSucc(result);
            }
        };
    }

    private void onThirdPartyVerificationCodeFail(int code, String message) {
        for (ThirdPartyVerificationCodeObserver observer : getObservers()) {
            observer.onThirdPartyVerificationCodeFail(code, message);
        }
    }

    private void onThirdPartyVerificationCodeSucc(ThirdPartyVerificationCodeEntity entity) {
        // The cache update comes before notification, so each observer runs after the new token is
        // stored.
        HealthApplication.mUserCache.setToken(entity.getToken());

        for (ThirdPartyVerificationCodeObserver observer : getObservers()) {
            observer.onThirdPartyVerificationCodeSucc(entity);
        }
    }

}
