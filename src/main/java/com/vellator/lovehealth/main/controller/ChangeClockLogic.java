/*
 * Sends one alarm clock change (id, remind time and operate type) through ProtocolImpl and reports
 * the reply to every registered ChangeClockObserver. The anonymous BackForeTask keeps the reply in
 * its result field between onBack, which makes the call, and onFore, which maps it to success or
 * failure.
 */
package com.vellator.lovehealth.main.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.observer.ChangeClockObserver;

import java.util.List;

public class ChangeClockLogic extends BaseLogic<ChangeClockObserver> {
    public ChangeClockLogic() {
    }

    public static ChangeClockLogic getInstance() {
        return Singlton.getInstance(ChangeClockLogic.class);
    }



    public void onChangeClock(final String remindTime, final int id, final int operateType) {


        new BackForeTask(true) {
            BaseEntity result = null;
            @Override
            public void onBack() {
                // The protocol call takes clockId (the task id), remindTime, openStatus (3 on, 2 off).
                result = ProtocolImpl.getInstance().onChangeClock(id, remindTime, operateType);
            }

            @Override
            public void onFore() {
                // No reply becomes code -1 with the timeout text; a nonzero retcode becomes a
                // failure carrying the server's own code and message.
                if (null == result) {
                    changeClockFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else {
                    if (0 == result.getRetcode()) {
                        // The token is replaced only when the reply succeeded and the user is
                        // logged in, so a failed call keeps the old token.
                        if (HealthApplication.mUserCache.isLogined()) {
                            HealthApplication.mUserCache.setToken(result.getToken());
                        }
                        // Success passes on just the retcode, which is always 0 at this point, and
                        // the message; nothing else from the reply is used.
                        changeClockSuccess(result.getRetcode(), result.getMessage());
                    } else {
                        changeClockFail(result.getRetcode(), result.getMessage());
                    }
                }
            }
        };
    }

    private void changeClockFail(int retcode, String message) {
        List<ChangeClockObserver> observers = getObservers();
        for (ChangeClockObserver observer : observers) {
            observer.OnChangeClockFail(retcode, message);
        }
    }

    private void changeClockSuccess(int retcode, String message) {
        List<ChangeClockObserver> observers = getObservers();
        for (ChangeClockObserver observer : observers) {
            observer.OnChangeClockSuccess(retcode, message);
        }
    }
}
