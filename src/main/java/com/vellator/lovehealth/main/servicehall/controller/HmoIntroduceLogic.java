/*
 * Sends a sign request for one HMO id and reports the outcome to HmoIntroduceObserver instances;
 * it also relays a request to go to the service hall. getHmoSign calls ProtocolImpl.getHmoSign in
 * onBack. onFore turns a null response into code -1, a nonzero retcode into that code and message,
 * and a zero retcode into success.
 */
package com.vellator.lovehealth.main.servicehall.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.servicehall.observer.HmoIntroduceObserver;

public class HmoIntroduceLogic extends BaseLogic<HmoIntroduceObserver> {

    public static HmoIntroduceLogic getInstance() {
        return Singlton.getInstance(HmoIntroduceLogic.class);
    }


    public void getHmoSign(final String hmoId) {
        new BackForeTask(true) {
            BaseEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getHmoSign(hmoId);

            }

            @Override
            public void onFore() {
                if (result == null) {
                    fireHmoSignFailed(
                            -1,
                            HealthApplication.getContext()
                                    .getResources()
                                    .getString(R.string.str_network_error_msg));

                } else if (result.getRetcode() != 0) {
                    fireHmoSignFailed(result.getRetcode(), result.getMessage());

                } else {
                    // Success is fired before the token is saved, so an observer that reads the
                    // cached token inside onHmoSignSucc gets the old value.
                    fireHmoSignSucc(result);
                    HealthApplication.mUserCache.setToken(result.getToken());
                }

            }
        };

    }

    public void fireHmoSignFailed(int code, String message) {
        for (HmoIntroduceObserver loginObserver : getObservers()) {
            loginObserver.onHmoSignFailed(code, message);
        }
    }

    public void fireHmoSignSucc(BaseEntity loginEntity) {
        for (HmoIntroduceObserver loginObserver : getObservers()) {
            loginObserver.onHmoSignSucc(loginEntity);
        }
    }

    /**
     * Makes no request; it only calls onGotoServiceHall on the observers returned by getObservers.
     */
    public void fireGotoServiceHall(){
        for (HmoIntroduceObserver loginObserver : getObservers()) {
            loginObserver.onGotoServiceHall();
        }
    }


}
