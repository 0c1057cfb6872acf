package com.vellator.lovehealth.setting.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.HmoEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.observer.GetHmoByCodeObserver;

/**
 * Looks up an id from a code the user enters, on a background task, and tells every
 * GetHmoByCodeObserver the result; instances come from the Singlton helper.
 */
public class GetHmoByCodeLogic extends BaseLogic<GetHmoByCodeObserver> {

    public static GetHmoByCodeLogic getInstance() {
        return Singlton.getInstance(GetHmoByCodeLogic.class);

    }

    public void getHmoIdByCode(final String hmoCode) {
        new BackForeTask(true) {
            HmoEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getHmoEntity(hmoCode);
            }

            @Override
            public void onFore() {
                // A missing reply counts as a network failure with code -1 and the app's network
                // error string, and a nonzero retcode passes the server's code and message on.
                if (null == result) {
                    fireGetHmoByCodeFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else if (result.getRetcode() != 0) {
                    fireGetHmoByCodeFail(result.getRetcode(), result.getMessage());
                } else {
                    //保存token
                    HealthApplication.mUserCache.setToken(result.getToken());
                    // Observers get only the id from the reply's data; the token was saved to the
                    // cache just before, so it is in place when their handlers run.
                    fireGetHmoByCodeSucc(result.getData().getHmoId());
                }
            }

        };

    }


    /**
     * Sends the failure code and message to every registered observer.
     */
    private void fireGetHmoByCodeFail(int retCode, String failMsg) {
        for (GetHmoByCodeObserver observer : getObservers()) {
            observer.onGetHmoIdByCodeFail(retCode, failMsg);
        }
    }

    private void fireGetHmoByCodeSucc(String hmoId) {
        for (GetHmoByCodeObserver observer : getObservers()) {
            observer.onGetHmoIdByCodeSucc(hmoId);
        }

    }

}
