/*
 * Requests one page of the "more health cards" list, filtered by an hmo id, and reports the
 * response to the observers of the shared instance. getMoreHealthCardList builds a BackForeTask
 * whose onBack stores the protocol response in a field. Its onFore reads that field and picks the
 * failure or success dispatch, and each dispatch loops over getObservers.
 */
package com.vellator.lovehealth.healthCard.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.MoreHealthCardEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthCard.observer.MoreHealthCardObserver;

public class MoreHealthCardLogic extends BaseLogic<MoreHealthCardObserver> {

    public static MoreHealthCardLogic getInstance() {
        return Singlton.getInstance(MoreHealthCardLogic.class);
    }

    /**
     * pageNum and hmoId go to the protocol call unchanged. This class neither checks them nor
     * remembers which page was last asked for.
     */
    public void getMoreHealthCardList(final int pageNum, final String hmoId) {
        new BackForeTask(true) {
            MoreHealthCardEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getMoreHealthCardList(pageNum, hmoId);
            }

            @Override
            public void onFore() {
                // With no response, observers get -1 and the network-timeout text rather than a
                // server code.
                if (result == null)
                    onGetMoreHealthCardListFail(-1,
                            HealthApplication.getContext().getResources()
                                    .getString(R.string.str_network_timeout_msg));
                else {
                    // Retcode 0 is the only success value. Anything else is forwarded with the
                    // server's message.
                    if (result.getRetcode() != 0) {
                        onGetMoreHealthCardListFail(result.getRetcode(), result.getMessage());
                    } else {
                        onGetMoreHealthCardListSucc(result);
                    }
                }
            }
        };
    }

    private void onGetMoreHealthCardListFail(int errorCode, String errorMsg) {
        for (MoreHealthCardObserver observer : getObservers())
            observer.onGetMoreHealthCardListFail(errorCode, errorMsg);
    }

    private void onGetMoreHealthCardListSucc(MoreHealthCardEntity entity) {
        for (MoreHealthCardObserver observer : getObservers())
            observer.onGetMoreHealthCardListSucc(entity);
    }
}
