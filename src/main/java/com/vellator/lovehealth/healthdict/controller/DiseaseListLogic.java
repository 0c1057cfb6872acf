/*
 * Loads the disease list for a given lasttime value through ProtocolImpl and notifies every
 * DiseaseListObserver. getDiseaseList starts a BackForeTask: onBack stores the DiseaseEntity, and
 * onFore chooses either failure or success. Failure is -1 with the timeout text when nothing came
 * back, or the server retcode and message when the retcode is nonzero.
 */
package com.vellator.lovehealth.healthdict.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DiseaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthdict.observer.DiseaseListObserver;

public class DiseaseListLogic extends BaseLogic<DiseaseListObserver> {

    public static DiseaseListLogic getInstance() {
        return Singlton.getInstance(DiseaseListLogic.class);
    }

    public void getDiseaseList(final long lasttime) {

        new BackForeTask(true) {
            DiseaseEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getDiseaseList(lasttime);

            }

            @Override
            public void onFore() {
                if (result == null) {
                    onGetDiseaseFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    onGetDiseaseFail(result.getRetcode(), result.getMessage());
                } else {
                    onGetDiseaseSucc(result);
                }

            }
        };

    }

    private void onGetDiseaseFail(int errorCode, String message) {
        for (DiseaseListObserver observer : getObservers()) {
            observer.onGetDiseaseFail(errorCode, message);
        }
    }

    private void onGetDiseaseSucc(DiseaseEntity result) {
        // On success, the token in the response replaces the cached user token before observers
        // run, so observers already see the new token in mUserCache.
        HealthApplication.mUserCache.setToken(result.getToken());
        for (DiseaseListObserver observer : getObservers()) {
            observer.onGetDiseaseSucc(result);
        }
    }

}
