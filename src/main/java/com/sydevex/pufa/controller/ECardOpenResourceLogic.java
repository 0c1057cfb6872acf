/*
 * Fetches the e-card opening resource for a third party and type, then reports the outcome to
 * every registered ECardOpenResourceObserver. getECardOpenResource creates a BackForeTask. Its
 * onBack fills the task's result field through ProtocolImpl, and its onFore turns that field into
 * one fail or one success broadcast. Observers must already be added when the reply is broadcast,
 * or they do not hear it.
 */
package com.sydevex.pufa.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.ECardOpenResourceEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.pufa.R;
import com.sydevex.pufa.observer.ECardOpenResourceObserver;

public class ECardOpenResourceLogic extends BaseLogic<ECardOpenResourceObserver> {

    /**
     * Returns the instance Singlton supplies for this class; callers use it both to register
     * observers and to issue requests.
     */
    public static ECardOpenResourceLogic getInstance() {
        return Singlton.getInstance(ECardOpenResourceLogic.class);
    }

    public void getECardOpenResource(final String thirdParty, final int type) {

        new BackForeTask(true) {
            // Carries the protocol response from onBack to onFore. It stays null when no response
            // object came back.
            ECardOpenResourceEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getECardOpenResource(thirdParty, type);
            }

            @Override
            public void onFore() {
                // A null result is reported as code -1 with the localized network-timeout text. A
                // non-zero retcode passes the server's own code and message through. Only retcode
                // 0 counts as success.
                if (result == null) {
                    onGetECardOpenResourceFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        onGetECardOpenResourceFail(result.getRetcode(), result.getMessage());
                    } else {
                        onGetECardOpenResourceSucc(result);
                    }
                }
            }
        };
    }

    private void onGetECardOpenResourceFail(final int retcode, final String message) {
        for (ECardOpenResourceObserver observer : getObservers()) {
            observer.onGetECardOpenResourceFail(retcode, message);
        }
    }

    private void onGetECardOpenResourceSucc(ECardOpenResourceEntity eCardOpenResourceEntity) {
        // The response token is stored in mUserCache before the observers run, so an observer that
        // reads the cache already sees the new token.
        HealthApplication.mUserCache.setToken(eCardOpenResourceEntity.getToken());
        for (ECardOpenResourceObserver observer : getObservers()) {
            observer.onGetECardOpenResourceSucc(eCardOpenResourceEntity);
        }
    }
}
