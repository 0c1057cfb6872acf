/*
 * Fetches a message list for one request through ProtocolImpl and reports the outcome to every
 * registered SotaObserver. getMsg stores its four arguments, then a BackForeTask makes the network
 * call in onBack, and in onFore it picks failure or success and calls the matching fire method,
 * which loops over getObservers. getRenewMsg replays the stored arguments, so the two methods
 * share state through the singleton.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.SotaEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.SotaObserver;

public class SotaLogic extends BaseLogic<SotaObserver> {

    /**
     * These hold the arguments of the latest getMsg call so that getRenewMsg can repeat it.
     */
    private long mAnsid;
    private int mDoType;
    private long mStoryId;
    private String mValue;


    public static SotaLogic getInstance() {
        return Singlton.getInstance(SotaLogic.class);
    }
    
    public void getMsg(final long ansid, final int doType, final long storyId, final String value) {
    	
    	this.mAnsid = ansid;
    	this.mDoType = doType;
    	this.mStoryId = storyId;
    	this.mValue = value;

        new BackForeTask(true) {

            SotaEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getMsgList(ansid, doType, storyId, value);
            }

            @Override
            public void onFore() {
                // A null result is reported as code -1 with the localized network error text, a
                // nonzero retcode is passed on with the server message, and only retcode 0 counts
                // as success.
                if(null == result){
                    fireMessageFailed(
                            -1,
                            HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg)
                    );
                }else if(result.getRetcode() != 0){
                    fireMessageFailed(
                            result.getRetcode(),
                            result.getMessage()
                    );
                }else{
                    fireMessageSucc(result);
                }
            }
        };
    }

    public void fireMessageFailed(int code, String message){
        for(SotaObserver observer : getObservers()){
            observer.onGetMessageFailed(code, message);
        }
    }

    public void fireMessageSucc(SotaEntity result){
        for(SotaObserver observer : getObservers()){
            observer.onGetMessageSucc(result);
        }
    }

    /**
     * If getMsg was never called, this sends 0, 0, 0 and null.
     */
    public void getRenewMsg() {

        getMsg(mAnsid, mDoType, mStoryId, mValue);

    }
}
