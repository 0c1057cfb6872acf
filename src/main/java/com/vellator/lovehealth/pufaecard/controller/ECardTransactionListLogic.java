/*
 * Loads one page of e-card transactions, filtered by type and paged by pageNo and pageSize, and
 * reports the outcome to all registered observers. The request runs in the task's onBack, and
 * onFore then chooses failure or success from the stored result. A success first replaces the
 * cached user token with the returned one.
 */
package com.vellator.lovehealth.pufaecard.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.ECardTransactionListEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.pufaecard.observer.ECardTransactionListObserver;

public class ECardTransactionListLogic extends BaseLogic<ECardTransactionListObserver> {
    public static ECardTransactionListLogic getInstance() {
        return Singlton.getInstance(ECardTransactionListLogic.class);
    }

    public void getECardTransactionList(final String thirdParty, final int type, final int pageNo, final int pageSize) {
        new BackForeTask(true) {

            ECardTransactionListEntity result = null;

            @Override
            public void onBack() {
                // The paging values are passed through unchanged; this class does no range checks
                // on pageNo or pageSize.
                result = ProtocolImpl.getInstance().getECardTransactionList(thirdParty, type, pageNo, pageSize);
            }

            @Override
            public void onFore() {
                // A null result becomes code -1 with the network-timeout message. A non-zero
                // retcode is forwarded with its own message. Only retcode 0 counts as success.
                if (result == null) {
                    onGetECardTransactionListFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                    return;
                } else if (result.getRetcode() != 0) {
                    onGetECardTransactionListFail(result.getRetcode(), result.getMessage());
                    return;
                }
                onGetECardTransactionListSucc(result);
            }
        };
    }

    private void onGetECardTransactionListFail(int code, String message) {
        for (ECardTransactionListObserver observer : getObservers()) {
            observer.onGetECardTransactionListFail(code, message);
        }
    }

    private void onGetECardTransactionListSucc(ECardTransactionListEntity entity) {
        // Updates the token ahead of the callbacks, so observers run after the cache holds it.
        HealthApplication.mUserCache.setToken(entity.getToken());

        for (ECardTransactionListObserver observer : getObservers()) {
            observer.onGetECardTransactionListSucc(entity);
        }
    }
}
