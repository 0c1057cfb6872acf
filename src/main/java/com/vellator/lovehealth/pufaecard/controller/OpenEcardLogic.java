/*
 * Submits an e-card account-opening request and tells registered observers whether it succeeded.
 * The instance also holds one OpenECardAccountData, exposed through getRequestData, while
 * openEcard sends whatever object it is given. The response is checked in onFore, and on success
 * the returned token goes into the user cache before observers are notified.
 */
package com.vellator.lovehealth.pufaecard.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.OpenECardAccountData;
import com.sydevex.baseframework.entity.OpenECardEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.pufaecard.observer.OpenECardAccountObserver;

public class OpenEcardLogic extends BaseLogic<OpenECardAccountObserver> {

    public static OpenEcardLogic getInstance() {
        return Singlton.getInstance(OpenEcardLogic.class);
    }


    /**
     * Created once per instance and returned directly by getRequestData, so changes made through
     * the getter stay in this object.
     */
    private OpenECardAccountData requestData=new OpenECardAccountData();

    public OpenECardAccountData getRequestData() {
        return requestData;
    }

    public void openEcard(final OpenECardAccountData data) {
        new BackForeTask(true) {

            OpenECardEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().openEcard(data);
            }

            @Override
            public void onFore() {
                // A null result maps to code -1 plus the timeout string. A non-zero retcode is
                // forwarded with the server's message. Only retcode 0 leads to success.
                if (result == null) {
                    onOpenEcardFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                    return;
                } else if (result.getRetcode() != 0) {
                    onOpenEcardFail(result.getRetcode(), result.getMessage());
                    return;
                }
                onOpenEcardSucc(result);
            }
        };
    }

    private void onOpenEcardFail(int code, String message) {
        for (OpenECardAccountObserver observer : getObservers()) {
            observer.onOpenECardAccountFail(code, message);
        }
    }

    private void onOpenEcardSucc(OpenECardEntity result) {
        HealthApplication.mUserCache.setToken(result.getToken());

        for (OpenECardAccountObserver observer : getObservers()) {
            observer.onOpenECardAccountSucc(result);
        }
    }


}
