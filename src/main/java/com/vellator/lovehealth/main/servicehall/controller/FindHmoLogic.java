/*
 * Requests the HMO list for a city and location and relays the outcome to FindHmoObserver
 * instances. It also relays city changes picked elsewhere. getHmoList passes its three strings to
 * ProtocolImpl.getFindHmoData in onBack, and onFore sorts the response into a failure or a success
 * callback.
 */
package com.vellator.lovehealth.main.servicehall.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.FindHmoEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.servicehall.observer.FindHmoObserver;

public class FindHmoLogic extends BaseLogic<FindHmoObserver> {

    public static FindHmoLogic getInstance() {
        return Singlton.getInstance(FindHmoLogic.class);
    }

    /**
     * The parameters are final so the anonymous task can capture them. They reach the protocol
     * call as given, with no checks here.
     */
    public void getHmoList(final String cityName, final String lng, final String lat) {

        new BackForeTask(true) {
            FindHmoEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getFindHmoData(cityName,lng,lat);

            }

            @Override
            public void onFore() {
                if (result == null) {

                    fireRequestFail(-1,
                            HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else if (result.getRetcode() != 0) {

                   // For retcode 17, the message argument is the cityName of data item 0 rather
                   // than a server message. Any other nonzero code, such as 3, passes
                   // result.getMessage().
                   if (result.getRetcode() == 17){ // 返回码17时以第一项的城市名作为提示
                        fireRequestFail(result.getRetcode(), result.getData().get(0).getCityName());
                   }else{
                       fireRequestFail(result.getRetcode(), result.getMessage());
                   }
                } else {
                    HealthApplication.mUserCache.setToken(result.getToken());
                    fireRequestSucc(result);
                }

            }
        };

    }

    private void fireRequestFail(int code, String message) {
        for (FindHmoObserver observer : getObservers()) {
            observer.getHmoListFail(code, message);
        }
    }

    private void fireRequestSucc(FindHmoEntity result) {
        for (FindHmoObserver observer : getObservers()) {
            observer.getHmoListSuccess(result);
        }
    }

    /**
     * Public, unlike the request fire methods, so other code can tell FindHmoObserver instances
     * which city was chosen. It makes no network call.
     */
    public void fireChangeCitySuccess(String cityName) {
        for (FindHmoObserver observer : getObservers()) {
            observer.changeCitySuccess(cityName);
        }
    }

}
