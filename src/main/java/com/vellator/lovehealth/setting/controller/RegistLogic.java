/*
 * Submits a registration with the user's profile fields and relays the result to
 * RegistLogicObserver instances, plus a cancel signal that callers can raise themselves. regist
 * passes its eight arguments to ProtocolImpl.regist in onBack; onFore then reports a failure or
 * hands the RegistEntity to observers.
 */
package com.vellator.lovehealth.setting.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.RegistEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.observer.RegistLogicObserver;

public class RegistLogic extends BaseLogic<RegistLogicObserver> {
    public static RegistLogic getInstance() {
        return Singlton.getInstance(RegistLogic.class);
    }

    public void regist(final String nickname, final String token, final String code,
                       final String age, final int sex, final String height, final String name, final String cardid) {
        new BackForeTask(true) {

            RegistEntity result = null;

            @Override
            public void onBack() {
                // Arguments go in the order nickname, token, code, age, sex, height, name, cardid;
                // swapping any two of the String ones would not be caught by the compiler.
                result = ProtocolImpl.getInstance().regist(nickname, token,
                        code, age, sex, height, name, cardid);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    // A missing response here uses the network-timeout string, not the
                    // network-error string used by the other logic classes.
                    fireRegistFail(-1, HealthApplication.getContext().getResources()
                            .getString(R.string.str_network_timeout_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        fireRegistFail(result.getRetcode(), result.getMessage());
                    } else {
                        fireRegistSucc(result);
                    }
                }
            }

        };
    }

    private void fireRegistFail(int retCode, String msg) {
        for (RegistLogicObserver observer : getObservers()) {
            observer.onRegistFailed(retCode, msg);
        }
    }

    private void fireRegistSucc(RegistEntity result) {
        for (RegistLogicObserver observer : getObservers()) {
            observer.onRegistSuccess(result);
        }
    }

    /**
     * Public and tied to no request: it only broadcasts onRegistCancel to the current observers.
     */
    public void fireRegistCancel() {
        for (RegistLogicObserver observer : getObservers()) {
            observer.onRegistCancel();
        }
    }
}
