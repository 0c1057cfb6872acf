/*
 * Loads one message's detail by id and tells each MyMSGDetailObserver whether it worked.
 * getMyMSGDetail fetches in the task's onBack and keeps the response in a field of the task.
 * onFore then maps it: null becomes -1 with the localized network-error string, a nonzero retcode
 * is passed on with the server message, and retcode 0 hands the whole entity to observers.
 */
package com.vellator.lovehealth.setting.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.MsgDetailEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.observer.MyMSGDetailObserver;

public class MyMSGDetailLogic extends BaseLogic<MyMSGDetailObserver>{
    public static MyMSGDetailLogic getInstance() {
        return Singlton.getInstance(MyMSGDetailLogic.class);
    }
    /**
     * id is final because the anonymous task captures it for use in onBack.
     */
    public void getMyMSGDetail(final int id) {
        new BackForeTask(true) {

            MsgDetailEntity result = null;

            @Override
            public void onFore() {
                if(result == null) {
                    fireGetMyMSGDetailFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                }else {
                    if (result.getRetcode() != 0) {
                        fireGetMyMSGDetailFail(result.getRetcode(), result.getMessage());
                    } else {
                        fireGetMyMSGDetailSucc(result);

                    }
                }
            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getMsgDetailEntity(id);
            }
        };
    }

    private void fireGetMyMSGDetailSucc( MsgDetailEntity result){
        for(MyMSGDetailObserver observer : getObservers()){
            observer.onGetMyMSGDetailSucc(result);
        }
    }
    /**
     * retCode is -1 for a missing response, otherwise the server's nonzero code.
     */
    private void fireGetMyMSGDetailFail(final int retCode, final String msg){
        for(MyMSGDetailObserver observer : getObservers()){
            observer.onGetMyMSGDetailFail(retCode, msg);
        }
    }
}
