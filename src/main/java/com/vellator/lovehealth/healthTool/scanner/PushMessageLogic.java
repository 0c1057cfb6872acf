/*
 * Fetches a push message from the server for a scan type and a scanned code, then reports the
 * outcome to every registered PushMessageObserver. onGetPushMessage hands the ProtocolImpl call to
 * a BackForeTask. Its onBack stores the reply in the task's result field, and its onFore reads
 * that same field back. A null reply becomes a failure with code -1 and the network-timeout
 * string. A non-zero retcode becomes a failure carrying the server's code and message, and only
 * retcode 0 reaches the success callback.
 */
package com.vellator.lovehealth.healthTool.scanner;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.PushRefreshEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;

public class PushMessageLogic extends BaseLogic<PushMessageObserver> {

    /**
     * Returns what Singlton supplies for this class, so observers must register on that same
     * instance to be notified.
     */
    public static PushMessageLogic getInstance() {
        return Singlton
                .getInstance(PushMessageLogic.class);

    }

    public void onGetPushMessage(final int type, final String richscanCode) {

        new BackForeTask(true) {
            // Shared by both hooks: onBack writes it and onFore reads it. If the protocol call
            // returns nothing it stays null, and onFore then reports that as a timeout with code
            // -1.
            PushRefreshEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().onGetPushMessage(type, richscanCode);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    onGetPushMessageFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        onGetPushMessageFail(result.getRetcode(), result.getMessage());
                    } else {
                        onGetPushMessageSuccess(result);
                    }
                }
            }

        };
    }

    /**
     * 获取推送消息失败
     */
    private void onGetPushMessageFail(int retCode, String retMsg) {
        for (PushMessageObserver listener : getObservers()) {
            listener.onGetPushMessageFail(retCode, retMsg);
        }
    }

    /**
     * 获取推送消息成功
     */
    private void onGetPushMessageSuccess(PushRefreshEntity entity) {
        for (PushMessageObserver listener : getObservers()) {
            listener.onGetPushMessageSuccess(entity);
        }
    }
}
