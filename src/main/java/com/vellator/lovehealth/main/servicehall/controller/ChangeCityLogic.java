/*
 * Fetches the city list through ProtocolImpl and reports the outcome to ChangeCityObserver
 * instances. getHmoCityList builds a task whose onBack stores the response in the task's result
 * field, and whose onFore reads that field and calls exactly one of the two fire methods.
 */
package com.vellator.lovehealth.main.servicehall.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.ChangeCityEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.servicehall.observer.ChangeCityObserver;

public class ChangeCityLogic extends BaseLogic<ChangeCityObserver> {

    public static ChangeCityLogic getInstance() {
        return Singlton.getInstance(ChangeCityLogic.class);
    }

    public void getHmoCityList() {
        new BackForeTask(true) {
            // Carries the response from onBack to onFore. It stays null when the protocol call
            // returns null, and onFore reports that as failure code -1 with the network error
            // string.
            ChangeCityEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getHmoCityList();
            }

            @Override
            public void onFore() {
                if (result == null) {
                    fireGetCityListFail(-1,HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else if (result.getRetcode() != 0) {
                    fireGetCityListFail(result.getRetcode(), result.getMessage());
                } else {
                    // The token from a successful response is written into the user cache before
                    // observers hear of the success.
                    HealthApplication.mUserCache.setToken(result.getToken());
                    fireGetCityListSucc(result);
                }

            }
        };
    }

    private void fireGetCityListFail(int code, String message) {
        for (ChangeCityObserver observer : getObservers()) {
            observer.getCityListFail(code, message);
        }
    }

    private void fireGetCityListSucc(ChangeCityEntity result) {
        for (ChangeCityObserver observer : getObservers()) {
            observer.getCityListSuccess(result);
        }
    }

}
