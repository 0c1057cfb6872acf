/*
 * Fetches the hot search words in a background task and gives the result to every registered
 * HotSearchObsever in the foreground step. A null reply becomes code -1 with the network-error
 * string, a nonzero retcode is passed on with the server's message, and retcode 0 counts as
 * success. Callers use the shared Singlton instance and must register observers before calling
 * getHotList, because only observers present when onFore runs are told.
 */
package com.vellator.lovehealth.healthInformation;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.HotSearchEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;

/**
 * Loads the hot search words shown on the search page (HotSearch).
 */
public class HotNewsSearchLogic extends BaseLogic<HotSearchObsever> {

    public static HotNewsSearchLogic getInstance() {
        return Singlton.getInstance(HotNewsSearchLogic.class);
    }

    public void getHotList() {
        new BackForeTask(true) {
            // The reply is stored by onBack and read by onFore, so this field carries it from the
            // background step to the foreground step.
            HotSearchEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getHotSearch();
            }

            @Override
            public void onFore() {
                if (result == null) {
                    fireFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else if (result.getRetcode() != 0) {
                    fireFail(result.getRetcode(), result.getMessage());
                } else {
                    fireSucc(result);
                }
            }
        };
    }

    private void fireFail(int code, String message) {
        for (HotSearchObsever observer : getObservers()) {
            observer.onGetHotSearchFail(code, message);
        }
    }

    private void fireSucc(HotSearchEntity result) {
        for (HotSearchObsever observer : getObservers()) {
            observer.onGetHotSearchSuccess(result);
        }
    }
}
