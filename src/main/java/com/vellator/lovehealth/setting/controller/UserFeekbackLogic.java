/*
 * Submits user feedback text, contact details and a feedback type to the server and tells each
 * UserFeekbackObserver whether it was accepted. onBack sends the three values through
 * ProtocolImpl.getUserFeekback and keeps the BaseEntity. onFore reports -1 with the localized
 * network-error string when there is no response, the server's code and message when retcode is
 * nonzero, and the entity itself on retcode 0.
 */
package com.vellator.lovehealth.setting.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.observer.UserFeekbackObserver;

public class UserFeekbackLogic extends BaseLogic<UserFeekbackObserver> {
    public static UserFeekbackLogic getInstance() {
        return Singlton.getInstance(UserFeekbackLogic.class);
    }

    /**
     * All three arguments are captured by the anonymous task and forwarded in the same order.
     */
    public void getUserFeekback(final String content, final String contactinfo, final int feedtype) {
        new BackForeTask(true) {
            BaseEntity result = null;

            @Override
            public void onFore() {
                if (result == null) {
                    fireGetUserFeekbackFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        fireGetUserFeekbackFail(result.getRetcode(), result.getMessage());
                    } else {
                        fireGetUserFeekbackSucc(result);

                    }
                }
            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getUserFeekback(content, contactinfo, feedtype);
            }
        };
    }

    /**
     * Observers receive the whole BaseEntity on success and can read its message themselves.
     */
    private void fireGetUserFeekbackSucc(BaseEntity result) {
        for (UserFeekbackObserver observer : getObservers()) {
            observer.onGetUserFeekbackSucc(result);
        }
    }

    private void fireGetUserFeekbackFail(final int retCode, final String msg) {
        for (UserFeekbackObserver observer : getObservers()) {
            observer.onGetUserFeekbackFail(retCode, msg);
        }
    }
}
