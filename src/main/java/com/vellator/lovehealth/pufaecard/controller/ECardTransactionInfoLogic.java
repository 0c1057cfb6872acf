/*
 * Fetches the details of one e-card transaction for a given third party and transaction id, then
 * tells every registered observer the outcome. The request runs in the task's onBack, and onFore
 * sorts the stored result into a failure or a success. On success the returned token is stored in
 * the user cache before any observer is called.
 */
package com.vellator.lovehealth.pufaecard.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.ECardTransactionInfoEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.pufaecard.observer.ECardTransactionInfoObserver;

public class ECardTransactionInfoLogic extends BaseLogic<ECardTransactionInfoObserver> {
    public static ECardTransactionInfoLogic getInstance() {
        return Singlton.getInstance(ECardTransactionInfoLogic.class);
    }

    public void getECardTransactionInfo(final String thirdParty, final long transactionId) {
        new BackForeTask(true) {

            ECardTransactionInfoEntity result = null;

            @Override
            public void onBack() {
                // If the protocol call yields null, result stays null, and onFore treats that as a
                // timeout.
                result = ProtocolImpl.getInstance().getECardTransactionInfo(thirdParty, transactionId);
            }

            @Override
            public void onFore() {
                // There are three outcomes. A null result is reported as code -1 with the
                // network-timeout text. A non-zero retcode such as 5 is passed on with the
                // server's message. Only retcode 0 reaches the success path.
                if (result == null) {
                    onGetECardTransactionInfoFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                    return;
                } else if (result.getRetcode() != 0) {
                    onGetECardTransactionInfoFail(result.getRetcode(), result.getMessage());
                    return;
                }
                onGetECardTransactionInfoSucc(result);
            }
        };
    }

    private void onGetECardTransactionInfoFail(int code, String message) {
        for (ECardTransactionInfoObserver observer : getObservers()) {
            observer.onGetECardTransactionInfoFail(code, message);
        }
    }

    private void onGetECardTransactionInfoSucc(ECardTransactionInfoEntity entity) {
        // The token is saved before notifying, so observers run after the cache holds the new
        // token.
        HealthApplication.mUserCache.setToken(entity.getToken());

        for (ECardTransactionInfoObserver observer : getObservers()) {
            observer.onGetECardTransactionInfoSucc(entity);
        }
    }
}
