/*
 * Fetches the boot page data from ProtocolImpl and passes the outcome to registered
 * GetBootInfoLogicObserver instances. getBootPageInfo fills a field in the task's onBack and
 * inspects it in onFore. A null response becomes error -1 with the network-error string, a nonzero
 * retcode is forwarded with the server message, and retcode 0 delivers the whole BootEntity.
 */
package com.vellator.lovehealth.setting;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.vellator.lovehealth.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.controller.BaseLogic;
import com.vellator.lovehealth.entity.BootEntity;
import com.vellator.lovehealth.netwrok.ProtocolImpl;

import java.util.List;

/**
 * GetBootInfoLogic(引导页启动图)
 */
public class GetBootInfoLogic extends BaseLogic<GetBootInfoLogicObserver> {
    public static GetBootInfoLogic getInstance() {
        return Singlton.getInstance(GetBootInfoLogic.class);
    }

    public void getBootPageInfo() {
        new BackForeTask(true) {
            BootEntity result = null;
            @Override
            public void onFore() {
                if (result == null) {
                    fireGetBootInfoFailed(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        fireGetBootInfoFailed(result.getRetcode(), result.getMessage());
                    } else {
                        fireGetBootInfoSucc(result);
                    }
                }
            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getBootPageInfo();
            }
        };

    }

    /**
     * Public, so any caller holding the instance can push a failure to every observer in the order
     * getObservers() returns them.
     */
    public void fireGetBootInfoFailed(int errorCode, String msg) {
        List<GetBootInfoLogicObserver> tmpList = getObservers();
        for (GetBootInfoLogicObserver o : tmpList) {
            o.onGetBootInfoFailed(errorCode, msg);
        }
    }

    public void fireGetBootInfoSucc(BootEntity result) {
        List<GetBootInfoLogicObserver> tmpList = getObservers();
        for (GetBootInfoLogicObserver o : tmpList) {
            o.onGetBootInfoSuccess(result);
        }
    }
}
