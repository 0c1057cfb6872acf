/*
 * Sends a service id to ProtocolImpl.modifyMyService inside a BackForeTask and reports the outcome
 * to registered ModifyMyServiceObservers. onBack stores the response in a shared field, and onFore
 * reads it. On success, the returned token goes into HealthApplication.mUserCache and the service
 * id into UserCache before observers are called. On failure, neither cache is written.
 */
package com.vellator.lovehealth.main.servicehall;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.R;

public class ModifyMyServiceLogic extends BaseLogic<ModifyMyServiceObserver> {
    public static ModifyMyServiceLogic getInstance() {
        return Singlton.getInstance(ModifyMyServiceLogic.class);
    }

    public void modifyMyService(final String serviceId) {
        new BackForeTask(true) {

            BaseEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().modifyMyService(serviceId);
            }

            @Override
            public void onFore() {
                // A null response is reported as code -1 with the str_network_timeout_msg string.
                // The list and sort logic pass a null message in the same case.
                if (result == null) {
                    modifyMyServiceFail(-1,
                            HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    // A nonzero retcode leaves both caches unchanged and forwards the server's
                    // code and message.
                    modifyMyServiceFail(result.getRetcode(), result.getMessage());
                } else {
                    // The token and service id are stored before modifyMyServiceSuccess runs, so
                    // they are already set when any observer's success callback reads them.
                    HealthApplication.mUserCache.setToken(result.getToken());
                    UserCache.getInstance().setServiceId(serviceId);
                    modifyMyServiceSuccess(result);
                }
            }
        };
    }

    private void modifyMyServiceFail(final int retCode, final String retMsg) {
        for (ModifyMyServiceObserver lis : getObservers()) {
            lis.onModifyMyServiceFail(retCode, retMsg);
        }
    }

    private void modifyMyServiceSuccess(BaseEntity result) {
        HealthApplication.mUserCache.setToken(result.getToken());
        for (ModifyMyServiceObserver lis : getObservers()) {
            lis.onModifyMyServiceSuccess(result);
        }
    }
}
