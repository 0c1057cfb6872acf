/*
 * Loads the auto-reply message configuration for one IM id and fans the result out to
 * AutoReplyConfigObserver instances on the shared singleton. The ProtocolImpl call runs in onBack
 * of a BackForeTask. onFore then sends a null response to onFail with code -1 and the
 * network-error string, a nonzero retcode to onFail with the server's values, and retcode 0 to
 * onSuccess with the entity.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.AutoReplyConfigEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.AutoReplyConfigObserver;

/**
 * 获取自动回复消息的 列表
 */
public class AutoReplyConfigLogic extends BaseLogic<AutoReplyConfigObserver> {

    public static AutoReplyConfigLogic getInstance() {
        return Singlton.getInstance(AutoReplyConfigLogic.class);
    }

    /**
     * imId goes to the protocol as given, and a null or empty id is not rejected here.
     */
    public void getAutoReplyConfig(final String imId) {
        new BackForeTask(true) {

            AutoReplyConfigEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getAutoReplyConfig(imId);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    onFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else if (result.getRetcode() != 0) {
                    onFail(result.getRetcode(), result.getMessage());
                } else {
                    onSuccess(result);
                }
            }
        };
    }

    public void onFail(int failCode, String failMsg) {
        for (AutoReplyConfigObserver observer : this.getObservers()) {
            observer.onConfigFail(failCode, failMsg);
        }
    }

    public void onSuccess(AutoReplyConfigEntity configEntity) {
        for (AutoReplyConfigObserver observer : this.getObservers()) {
            observer.onConfigSuccess(configEntity);
        }
    }
}
