/*
 * Fetches system notices for a given cmd and reports the result to SystemNoticeObserver instances.
 * The task keeps the SysNoticeEntity from onBack in a field so onFore can check it. null becomes
 * -1 with the localized network-error text, a nonzero retcode passes on the server code and
 * message, and retcode 0 delivers the entity.
 */
package com.vellator.lovehealth.setting.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.SysNoticeEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.observer.SystemNoticeObserver;

public class SystemNoticeLogic extends BaseLogic<SystemNoticeObserver> {
    public static SystemNoticeLogic getInstance() {
        return Singlton.getInstance(SystemNoticeLogic.class);
    }

    /**
     * cmd is passed unchanged to ProtocolImpl.getSysNoticeEntity.
     */
    public void getSystemNotice(final String cmd) {
        new BackForeTask(true) {
            SysNoticeEntity result = null;

            @Override
            public void onFore() {
                if (result == null) {
                    fireGetSystemNoticeFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        fireGetSystemNoticeFail(result.getRetcode(), result.getMessage());
                    } else {
                        fireGetSystemNoticeSucc(result);

                    }
                }
            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getSysNoticeEntity(cmd);
            }
        };
    }

    private void fireGetSystemNoticeSucc(SysNoticeEntity result) {
        for (SystemNoticeObserver observer : getObservers()) {
            observer.onGetSystemNoticeSucc(result);
        }
    }

    /**
     * Failures reach observers through onSysNoticeEntityFail, whose name does not mirror the
     * success callback onGetSystemNoticeSucc.
     */
    private void fireGetSystemNoticeFail(final int retCode, final String msg) {
        for (SystemNoticeObserver observer : getObservers()) {
            observer.onSysNoticeEntityFail(retCode, msg);
        }
    }
}
