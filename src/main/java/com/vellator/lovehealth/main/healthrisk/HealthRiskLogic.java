/*
 * Fetches the health-risk data through ProtocolImpl inside a BackForeTask and passes the outcome
 * to every registered HealthRiskObserver. The response is stored in the task's field during onBack
 * and checked in onFore, where the result decides which broadcast runs: a missing response, a
 * nonzero return code, or success. On success, the user cache's token is replaced before observers
 * are told.
 */
package com.vellator.lovehealth.main.healthrisk;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.HealthRiskEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;

public class HealthRiskLogic extends BaseLogic<HealthRiskObserver> {
    public static HealthRiskLogic getInstance() {
        return Singlton.getInstance(HealthRiskLogic.class);
    }

    public void getHealthRisk() {
        new BackForeTask(true) {
            // Stays null unless onBack assigns it, and onFore treats a value that is still null as
            // a network failure.
            HealthRiskEntity result = null;

            @Override
            public void onBack() {

                result = ProtocolImpl.getInstance().getHealthRisk();
            }

            @Override
            public void onFore() {

                if (result == null) {
                    // A missing response has no server code, so -1 and the app's network error
                    // string are sent instead.
                    onGetHealthRiskFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        onGetHealthRiskFail(result.getRetcode(), result.getMessage());
                    } else {
                        // The token is saved before the observers run, so an observer that reads
                        // the cache sees the new one.
                        HealthApplication.mUserCache.setToken(result.getToken());
                        onGetHealthRiskSuccess(result);
                    }
                }
            }

        };
    }

    private void onGetHealthRiskFail(int retCode, String message) {
        for (HealthRiskObserver observer : getObservers()) {
            observer.onGetHealthRiskFail(retCode, message);
        }
    }

    private void onGetHealthRiskSuccess(HealthRiskEntity result) {
        for (HealthRiskObserver observer : getObservers()) {
            observer.onGetHealthRiskSuccess(result);
        }
    }
}
