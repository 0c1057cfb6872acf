/*
 * Sends an attention request for one HMO with an integer flag and tells HmoAttentionObserver
 * instances whether it worked. hmoAttention passes both arguments to ProtocolImpl.hmoAttention in
 * onBack, and onFore picks failure or success from the response.
 */
package com.vellator.lovehealth.main.servicehall.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.servicehall.observer.HmoAttentionObserver;

public class HmoAttentionLogic extends BaseLogic<HmoAttentionObserver> {

    public static HmoAttentionLogic getInstance() {
        return Singlton.getInstance(HmoAttentionLogic.class);
    }


    /**
     * flag is forwarded as an int with no range check here; the protocol call gives it its
     * meaning.
     */
    public void hmoAttention(final String hmoId, final int flag) {
        new BackForeTask(true) {
            BaseEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().hmoAttention(hmoId,flag);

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
                    // Observers are notified before the new token is stored. An observer that
                    // reads mUserCache during onHmoAttentionSucc therefore still sees the previous
                    // token.
                    fireHmoSignSucc(result);
                    HealthApplication.mUserCache.setToken(result.getToken());
                }

            }
        };

    }

    /**
     * A failure carries -1 plus the localized network error text when no response came back;
     * otherwise it carries the server's retcode and message.
     */
    public void fireHmoSignFailed(int code, String message) {
        for (HmoAttentionObserver loginObserver : getObservers()) {
            loginObserver.onHmoAttentionFailed(code, message);
        }
    }

    public void fireHmoSignSucc(BaseEntity loginEntity) {
        for (HmoAttentionObserver loginObserver : getObservers()) {
            loginObserver.onHmoAttentionSucc(loginEntity);
        }
    }



}
