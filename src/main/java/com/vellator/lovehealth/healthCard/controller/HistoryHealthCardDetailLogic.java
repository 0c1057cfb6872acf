/*
 * Fetches the detail of one history health card by its id and passes the result to the observers
 * registered on the shared instance. getHistoryHealthCardDetail builds a BackForeTask whose onBack
 * stores the protocol response in a field of the task. Its onFore reads that field, so observers
 * hear nothing until onFore runs. Every outcome reaches all current observers through exactly one
 * of the two private dispatch methods.
 */
package com.vellator.lovehealth.healthCard.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.HistoryHealthCardDetailEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthCard.observer.HistoryHealthCardDetailObserver;

public class HistoryHealthCardDetailLogic extends BaseLogic<HistoryHealthCardDetailObserver> {

    public static HistoryHealthCardDetailLogic getInstance() {
        return Singlton.getInstance(HistoryHealthCardDetailLogic.class);
    }

    public void getHistoryHealthCardDetail(final String mCardId) {
        new BackForeTask(true) {
            HistoryHealthCardDetailEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getHistoryHealthCardDetail(mCardId);
            }

            @Override
            public void onFore() {
                // A missing response is reported as code -1 with the local network-timeout text
                // instead of a server message.
                if (result == null)
                    onGetHistoryHealthCardDetailFail(-1,
                            HealthApplication.getContext().getResources()
                                    .getString(R.string.str_network_timeout_msg));
                else {
                    // Only retcode 0 counts as success. In that case the whole entity is handed to
                    // observers without being unpacked here.
                    if (result.getRetcode() != 0) {
                        onGetHistoryHealthCardDetailFail(result.getRetcode(), result.getMessage());
                    } else {
                        onGetHistoryHealthCardDetailSucc(result);
                    }
                }
            }
        };
    }

    private void onGetHistoryHealthCardDetailFail(int errorCode, String errorMsg) {
        for (HistoryHealthCardDetailObserver observer : getObservers())
            observer.onGetHistoryHealthCardDetailFail(errorCode, errorMsg);
    }

    private void onGetHistoryHealthCardDetailSucc(HistoryHealthCardDetailEntity entity) {
        for (HistoryHealthCardDetailObserver observer : getObservers())
            observer.onGetHistoryHealthCardDetailSucc(entity);
    }
}
