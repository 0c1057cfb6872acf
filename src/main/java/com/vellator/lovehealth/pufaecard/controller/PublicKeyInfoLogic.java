/*
 * Requests public-key information for a third party and delivers it to registered observers. The
 * call runs in onBack, and onFore classifies the stored result. On success the returned token is
 * saved in the user cache before each observer's success method is called.
 */
package com.vellator.lovehealth.pufaecard.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.PublicKeyInfoEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.pufaecard.observer.PublicKeyInfoObserver;

public class PublicKeyInfoLogic extends BaseLogic<PublicKeyInfoObserver > {
    public static PublicKeyInfoLogic getInstance() {
        return Singlton.getInstance(PublicKeyInfoLogic.class);
    }

    public void getPublicKeyInfo(final String thirdParty) {
        new BackForeTask(true) {

            PublicKeyInfoEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getPublicKeyInfo(thirdParty);
            }

            @Override
            public void onFore() {
                // No result gives code -1 with the network-timeout text. A non-zero retcode passes
                // through with the server's message. Only retcode 0 is treated as success.
                if (result == null) {
                    onGetPublicKeyInfoFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                    return;
                } else if (result.getRetcode() != 0) {
                    onGetPublicKeyInfoFail(result.getRetcode(), result.getMessage());
                    return;
                }
                onGetPublicKeyInfoSucc(result);
            }
        };
    }

    private void onGetPublicKeyInfoFail(int code, String message) {
        for (PublicKeyInfoObserver  observer : getObservers()) {
            observer.onPublicKeyInfoCodeFail(code, message);
        }
    }

    private void onGetPublicKeyInfoSucc(PublicKeyInfoEntity entity) {
        // The token is stored first, so it is already in place when each observer runs.
        HealthApplication.mUserCache.setToken(entity.getToken());

        for (PublicKeyInfoObserver  observer : getObservers()) {
            observer.onPublicKeyInfoCodeSucc(entity);
        }
    }
}
