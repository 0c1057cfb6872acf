/*
 * Requests the user's e-card information for a third party and code, and broadcasts the result to
 * every MyEcardInfoObserver. A BackForeTask fetches the data through ProtocolImpl in onBack and
 * classifies it in onFore. A success also saves the returned token before observers are told.
 */
package com.sydevex.pufa.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.MyECardInfoEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.pufa.R;
import com.sydevex.pufa.observer.MyEcardInfoObserver;

public class PufaMyEcardInfoLogic extends BaseLogic<MyEcardInfoObserver> {
    public static PufaMyEcardInfoLogic getInstance() {
        return Singlton.getInstance(PufaMyEcardInfoLogic.class);
    }

    /**
     * Both arguments go to ProtocolImpl unchanged. Each call creates a separate task, so
     * overlapping calls each produce their own broadcast.
     */
    public void getMyEcardInfo(final String thirdParty, final String recCode) {

        new BackForeTask(true) {
            // Shared between onBack and onFore. It stays null when the protocol call yields
            // nothing.
            MyECardInfoEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getMyEcardInfo(thirdParty, recCode);
            }

            @Override
            public void onFore() {
                // Null maps to code -1 plus the network-timeout string. A non-zero retcode keeps
                // the server's code and message. Only zero reaches the success path.
                if (result == null) {
                    onGetMyEcardInfoFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        onGetMyEcardInfoFail(result.getRetcode(), result.getMessage());
                    } else {
                        onGetMyEcardInfoSucc(result);
                    }
                }
            }
        };
    }

    private void onGetMyEcardInfoFail(final int retcode, final String message) {
        for (MyEcardInfoObserver observer : getObservers()) {
            observer.onGetMyEcardInfoFail(retcode, message);
        }
    }

    private void onGetMyEcardInfoSucc(MyECardInfoEntity entity) {
        // The token is written before notifying, so observers reading the user cache get the
        // refreshed value.
        HealthApplication.mUserCache.setToken(entity.getToken());
        for (MyEcardInfoObserver observer : getObservers()) {
            observer.onGetMyEcardInfoSucc(entity);
        }
    }
}
