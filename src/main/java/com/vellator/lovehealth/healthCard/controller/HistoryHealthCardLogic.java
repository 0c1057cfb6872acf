/*
 * Loads the history health card data, which needs no arguments, and reports it to the observers of
 * the shared instance. getHistoryHealthCard builds a BackForeTask. Its onBack keeps the protocol
 * response in the task's field, and its onFore branches on that field and calls one private
 * method, which loops over getObservers. Success and failure never both fire for one request.
 */
package com.vellator.lovehealth.healthCard.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.HistoryHealthCardEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthCard.observer.HistoryHealthCardObserver;

public class HistoryHealthCardLogic extends BaseLogic<HistoryHealthCardObserver> {

    public static HistoryHealthCardLogic getInstance() {
        return Singlton.getInstance(HistoryHealthCardLogic.class);
    }

    public void getHistoryHealthCard() {
        new BackForeTask(true) {
            HistoryHealthCardEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getHistoryHealthCard();
            }

            @Override
            public void onFore() {
                // Null means no response object came back. It becomes code -1 with the
                // network-timeout string from resources.
                if (result == null)
                    onGetHistoryHealthCardFail(-1,
                            HealthApplication.getContext().getResources()
                                    .getString(R.string.str_network_timeout_msg));
                else {
                    // Any nonzero retcode is a server-side failure. Its code and message are
                    // forwarded as they are.
                    if (result.getRetcode() != 0) {
                        onGetHistoryHealthCardFail(result.getRetcode(), result.getMessage());
                    } else {
                        onGetHistoryHealthCardSucc(result);
                    }
                }
            }
        };
    }

    private void onGetHistoryHealthCardFail(int errorCode, String errorMsg) {
        for (HistoryHealthCardObserver observer : getObservers())
            observer.onGetHistoryHealthCardFail(errorCode, errorMsg);
    }

    /**
     * On retcode 0, observers receive the same entity object the protocol call returned.
     */
    private void onGetHistoryHealthCardSucc(HistoryHealthCardEntity entity) {
        for (HistoryHealthCardObserver observer : getObservers())
            observer.onGetHistoryHealthCardSucc(entity);
    }
}
