/*
 * Deletes a doctor work group by service id and tells every DeleteGroupObserver on the shared
 * singleton how it went. onBack sends the delete through ProtocolImpl.delWorkGroup. onFore maps a
 * null response to -1 with the network-error text and a nonzero retcode to the server's code and
 * message. On success it also stores the token returned with the response into the application's
 * user cache.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.DeleteGroupObserver;

public class DelDoctorGroupLogic extends BaseLogic<DeleteGroupObserver> {
    public static DelDoctorGroupLogic getInstance() {
        return Singlton.getInstance(DelDoctorGroupLogic.class);
    }

    public void delDoctorGroup(final String serviceId) {
        new BackForeTask(true) {

            BaseEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().delWorkGroup(serviceId);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    fireDelDoctorGroupFailed(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else if (result.getRetcode() != 0) {
                    fireDelDoctorGroupFailed(result.getRetcode(), result.getMessage());
                } else {
                    // Observers are notified before the token is stored, so a success callback
                    // that reads HealthApplication.mUserCache still sees the previous token. The
                    // response token replaces the cached one only on success, and failures leave
                    // it untouched.
                    fireDelDoctorGroupSucc(result);
                    HealthApplication.mUserCache.setToken(result.getToken());
                }

            }

        };
    }

    public void fireDelDoctorGroupFailed(int errcode, String errmsg) {
        for (DeleteGroupObserver observer : this.getObservers()) {
            observer.onDelWorkGroupObserverFailed(errcode, errmsg);
        }
    }

    public void fireDelDoctorGroupSucc(BaseEntity entity) {
        for (DeleteGroupObserver observer : this.getObservers()) {
            observer.onDelWorkGroupObserverSucc(entity);
        }
    }


}
