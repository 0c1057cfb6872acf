/*
 * Loads the doctor list for one HMO id and reports it to FindMyPositiveDoctorObserver instances.
 * getFindMyPositiveDoctorList passes the id to ProtocolImpl in onBack. onFore maps a null response
 * to code -1 with the network error string, and a nonzero retcode to that code and the server
 * message. A zero retcode leads to a token update followed by the success callback.
 */
package com.vellator.lovehealth.main.servicehall.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.FindMyPositiveDoctorEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.servicehall.observer.FindMyPositiveDoctorObserver;

public class FindMyPositiveDoctorLogic extends BaseLogic<FindMyPositiveDoctorObserver> {

    public static FindMyPositiveDoctorLogic getInstance() {
        return Singlton.getInstance(FindMyPositiveDoctorLogic.class);
    }

    /**
     * hmoId is forwarded unchanged; there is no null or empty check here.
     */
    public void getFindMyPositiveDoctorList(final String hmoId) {
        new BackForeTask(true) {
            FindMyPositiveDoctorEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getFindMyPositiveDoctorList(hmoId);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    fireFindDoctorListFailed(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));

                } else if (result.getRetcode() != 0) {
                    fireFindDoctorListFailed(result.getRetcode(), result.getMessage());
                } else {
                    HealthApplication.mUserCache.setToken(result.getToken());
                    fireFindDoctorListSucc(result);
                }
            }
        };

    }

    /**
     * Public, so other code can broadcast a failure with its own code and message without making a
     * request.
     */
    public void fireFindDoctorListFailed(int code, String message) {
        for (FindMyPositiveDoctorObserver loginObserver : getObservers()) {
            loginObserver.onGetFindDoctorObserverFailed(code, message);
        }
    }

    public void fireFindDoctorListSucc(FindMyPositiveDoctorEntity findMyPositiveDoctorEntity) {
        for (FindMyPositiveDoctorObserver loginObserver : getObservers()) {
            loginObserver.onGetFindDoctorObserverSucc(findMyPositiveDoctorEntity);
        }
    }


}
