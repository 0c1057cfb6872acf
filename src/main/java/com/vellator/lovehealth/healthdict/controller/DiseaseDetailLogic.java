/*
 * Fetches the detail of one dictionary entry through ProtocolImpl and sends the result to each
 * DictDetailObserver. getDictDetail creates a BackForeTask: onBack saves the DictDetailEntity in a
 * field, and onFore reads it to pick a single callback. No result gives code -1 with the localized
 * timeout message. A nonzero retcode forwards that code and message, and retcode 0 delivers the
 * entity.
 */
package com.vellator.lovehealth.healthdict.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DictDetailEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthdict.observer.DictDetailObserver;

public class DiseaseDetailLogic extends BaseLogic<DictDetailObserver> {

    public static DiseaseDetailLogic getInstance() {
        return Singlton.getInstance(DiseaseDetailLogic.class);
    }

    public void getDictDetail(final int id,
                              final int type) {

        new BackForeTask(true) {

            DictDetailEntity result = null;

            @Override
            public void onBack() {
                // The protocol takes type before id, the reverse of this method's parameter order.
                result = ProtocolImpl.getInstance().getDictDetail(type, id);

            }

            @Override
            public void onFore() {
                if (result == null) {
                    onGetDictDeetailFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    onGetDictDeetailFail(result.getRetcode(), result.getMessage());
                } else {
                    onGetDictDeetailSucc(result);
                }

            }
        };
    }

    /**
     * Each observer gets the same code and message; if none is registered, the outcome is dropped.
     */
    private void onGetDictDeetailFail(int errorCode, String message) {
        for (DictDetailObserver observer : getObservers()) {
            observer.onGetDictDeetailFail(errorCode, message);
        }
    }

    private void onGetDictDeetailSucc(DictDetailEntity result) {
        for (DictDetailObserver observer : getObservers()) {
            observer.onGetDictDeetailSucc(result);
        }
    }


}
