/*
 * Loads the service list returned by ProtocolImpl.getMyService and passes it to MyServiceObsever
 * instances. getMyServiceList takes no arguments. onBack stores the response, and onFore chooses
 * between fail and success.
 */
package com.vellator.lovehealth.main.servicehall.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.MyServiceEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.servicehall.observer.MyServiceObsever;

public class MyServiceLogic extends BaseLogic<MyServiceObsever> {

    public static MyServiceLogic getInstance() {
        return Singlton.getInstance(MyServiceLogic.class);
    }


    public void getMyServiceList( ) {
        new BackForeTask(true) {
            MyServiceEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getMyService();

            }

            @Override
            public void onFore() {
                if (result == null) {
                    fail(
                            -1,
                            HealthApplication.getContext()
                                    .getResources()
                                    .getString(R.string.str_network_error_msg));

                } else if (result.getRetcode() != 0) {
                    // A nonzero retcode reaches observers with the server's own code and message.
                    // A missing response uses -1 and the network error string instead.
                    fail(result.getRetcode(), result.getMessage());

                } else {
                    // This success path leaves the token in mUserCache unchanged, while the other
                    // logic classes here save result.getToken() on success.
                    success(result);
                }

            }
        };

    }

    /**
     * Public, so callers outside the task can push a MyServiceEntity to observers directly.
     */
    public void success(MyServiceEntity result) {
        for (MyServiceObsever loginObserver : getObservers()) {
            loginObserver.onGetMyServiceSuccess(result);
        }
    }

    public void fail(int code, String message) {
        for (MyServiceObsever loginObserver : getObservers()) {
            loginObserver.onGetMyServiceFail(code, message);
        }
    }


}
