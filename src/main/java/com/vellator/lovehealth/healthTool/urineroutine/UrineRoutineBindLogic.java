/*
 * Binds a person id with the remote service and reports the result to the registered
 * UrineRoutineBindObserver instances. onBindNiaoDaiFu calls NiaoDaiFuProtocolImpl inside a
 * BackForeTask's onBack and dispatches the outcome in onFore. A null reply becomes error -1, and a
 * nonzero error passes on the service's code and message. An error of zero hands the user token
 * from the reply data to every observer.
 */
package com.vellator.lovehealth.healthTool.urineroutine;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.controller.BaseLogic;

/**
 * 绑定 验证
 */

public class UrineRoutineBindLogic extends BaseLogic<UrineRoutineBindObserver> {


    public static UrineRoutineBindLogic getInstance() {
        return Singlton.getInstance(UrineRoutineBindLogic.class);
    }

    public UrineRoutineBindLogic() {

    }

    public void onBindNiaoDaiFu(String personId, String serverUrl, String ndfAppKey, String ndfAppSecret) {

        new BackForeTask(true) {

            // Set by onBack and read by onFore; it stays null when the request throws or gets no
            // reply.
            UrineRoutineBindResultEntity result = null;

            @Override
            public void onBack() {
                result = NiaoDaiFuProtocolImpl.getInstance().onBindNiaoDaiFu(personId, serverUrl, ndfAppKey, ndfAppSecret);
            }

            @Override
            public void onFore() {

                if (result == null) {
                    onBindNiaoDaifuFail(-1, null); //未知异常
                } else if (result.getError() != 0) {
                    onBindNiaoDaifuFail(result.getError(), result.getError_msg());
                } else {
                    // This assumes getData() is non-null whenever error is 0.
                    onBindNiaoDaifuSuccess(result.getData().getUsertoken());
                }
            }
        };
    }

    private void onBindNiaoDaifuSuccess(String token) {
        for (UrineRoutineBindObserver ob : getObservers()) {
            ob.onBindNiaoDaifuSuccess(token);
        }
    }

    private void onBindNiaoDaifuFail(int error, String error_msg) {
        for (UrineRoutineBindObserver ob : getObservers()) {
            ob.onBindNiaoDaifuFail(error, error_msg);
        }
    }
}
