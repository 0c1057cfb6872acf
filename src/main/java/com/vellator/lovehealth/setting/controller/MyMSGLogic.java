/*
 * Loads the message list. getMyMSG passes cmd to ProtocolImpl.getMyMSG in onBack, and onFore then
 * notifies MyMSGObserver instances once, with either the MsgEntity or a failure code and text.
 */
package com.vellator.lovehealth.setting.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.MsgEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.observer.MyMSGObserver;

public class MyMSGLogic extends BaseLogic<MyMSGObserver> {
    public static MyMSGLogic getInstance() {
        return Singlton.getInstance(MyMSGLogic.class);
    }

    /**
     * cmd is forwarded unchanged; its meaning is decided by ProtocolImpl.
     */
    public void getMyMSG(final  String cmd) {
        new BackForeTask(true) {
            MsgEntity result = null;

            @Override
            public void onFore() {
                // null means the protocol call produced nothing, reported as -1 with the localized
                // network-error text rather than a server message.
                if ( result == null) {
                    fireGetMyMSGFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        fireGetMyMSGFail(result.getRetcode(), result.getMessage());
                    } else {
                        fireGetMyMSGSucc(result);

                    }
                }
            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getMyMSG(cmd);
            }
        };
    }

    private void fireGetMyMSGSucc(MsgEntity result) {
        for (MyMSGObserver observer : getObservers()) {
            observer.onGetMyMSGSucc(result);
        }
    }

    /**
     * Each observer gets the same pair; for example, a response with retcode 5 arrives here as (5,
     * result.getMessage()).
     */
    private void fireGetMyMSGFail(final int retCode, final String msg) {
        for (MyMSGObserver observer : getObservers()) {
            observer.onGetMyMSGFail(retCode, msg);
        }
    }
}
