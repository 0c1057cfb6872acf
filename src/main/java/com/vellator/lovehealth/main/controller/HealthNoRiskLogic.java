/*
 * Requests the no-risk assessment data with ProtocolImpl.getEntity() inside a BackForeTask and
 * reports the outcome to every HealthNoRiskObserver this instance holds, as onSucc with the entity
 * or onFail with a code and message.
 */
package com.vellator.lovehealth.main.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.HealthNoRiskEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.observer.HealthNoRiskObserver;

/**
 * 描述  ：获取无风险评估数据
 */
public class HealthNoRiskLogic extends BaseLogic<HealthNoRiskObserver> {

    public static HealthNoRiskLogic getInstance() {
        return Singlton.getInstance(HealthNoRiskLogic.class);
    }

    /**
     * A missing response maps to code -1 with the network-error string, and a non-zero retcode
     * passes the server's code and message through. On retcode 0 the token is stored with no login
     * check, before observers are told.
     */
    public void getEntity() {
        new BackForeTask(true) {

            HealthNoRiskEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getEntity();
            }

            @Override
            public void onFore() {

                if (result == null) {
                    fireRequestFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else {
                    if (result.getRetcode() != 0)
                        fireRequestFail(result.getRetcode(), result.getMessage());
                    else {

                        HealthApplication.mUserCache.setToken(result.getToken());

                        fireRequestSucc(result);
                    }
                }
            }
        };
    }

    private void fireRequestFail(int code, String msg) {
        for (HealthNoRiskObserver observer : this.getObservers()) {
            observer.onFail(code, msg);
        }
    }

    private void fireRequestSucc(HealthNoRiskEntity data) {
        for (HealthNoRiskObserver observer : this.getObservers()) {
            observer.onSucc(data);
        }
    }
}
