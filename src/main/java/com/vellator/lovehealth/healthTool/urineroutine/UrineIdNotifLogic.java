/*
 * Sends a record id to the server through ProtocolImpl and reports the outcome to the registered
 * UrineIdNotifObserver instances. sendRecordId starts a BackForeTask: onBack makes the call, and
 * onFore turns the reply into a success or failure broadcast. On success, the token returned by
 * the server replaces the cached token before observers are told.
 */
package com.vellator.lovehealth.healthTool.urineroutine;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;

/**
 * 发送recordid
 */
public class UrineIdNotifLogic extends BaseLogic<UrineIdNotifObserver> {

    public static UrineIdNotifLogic getInstance() {
        return Singlton.getInstance(UrineIdNotifLogic.class);
    }

    public UrineIdNotifLogic() {

    }

    public void sendRecordId(String recordId){

        new BackForeTask(true) {

            // Written in onBack and read in onFore, so the task must run onBack before onFore.
            BaseEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().sendRecordId(recordId);
            }

            @Override
            public void onFore() {

                // A null reply becomes code -1 with no message, and a nonzero retcode passes the
                // server's code and message on.
                if (result == null) {
                    onNotifFail(-1, null); // 未知异常
                } else if (result.getRetcode() != 0) {
                    onNotifFail(result.getRetcode(), result.getMessage());
                } else {
                    HealthApplication.mUserCache.setToken(result.getToken());
                    onNotifSuccess();
                }
            }
        };
    }

    private void onNotifSuccess() {
        for (UrineIdNotifObserver ob : getObservers()) {
            ob.onNotifSuccess();
        }
    }

    private void onNotifFail(int code, String msg) {
        for (UrineIdNotifObserver ob : getObservers()) {
            ob.onNotifFail(code, msg);
        }
    }
}
