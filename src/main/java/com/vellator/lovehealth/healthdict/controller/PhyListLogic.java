/*
 * Loads a list for a lasttime value via ProtocolImpl.getPhyList and notifies every
 * PhyListObserver. In getPhyList, the BackForeTask saves the DiseaseEntity in onBack, and onFore
 * sends one failure or one success. It sends -1 with the localized timeout text when the result is
 * null, the server retcode and message when the retcode is nonzero, and otherwise the entity.
 */
package com.vellator.lovehealth.healthdict.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DiseaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthdict.observer.PhyListObserver;

public class PhyListLogic extends BaseLogic<PhyListObserver> {

    public static PhyListLogic getInstance() {
        return Singlton.getInstance(PhyListLogic.class);
    }

    public void getPhyList(final long lasttime) {

        new BackForeTask(true) {
            DiseaseEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getPhyList(lasttime);

            }

            @Override
            public void onFore() {
                if (result == null) {
                    onGetPhyFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    onGetPhyFail(result.getRetcode(), result.getMessage());
                } else {
                    onGetPhySucc(result);
                }

            }
        };

    }

    private void onGetPhyFail(int errorCode, String message) {
        for (PhyListObserver observer : getObservers()) {
            observer.onGetPhyFail(errorCode, message);
        }
    }

    private void onGetPhySucc(DiseaseEntity result) {
        // The token from a successful response is stored in mUserCache before observers are told,
        // the same order the disease list uses.
        HealthApplication.mUserCache.setToken(result.getToken());
        for (PhyListObserver observer : getObservers()) {
            observer.onGetPhySucc(result);
        }
    }

}
