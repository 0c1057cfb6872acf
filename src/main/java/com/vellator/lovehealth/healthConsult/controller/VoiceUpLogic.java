/*
 * Uploads one voice file through ProtocolImpl and tells every registered VoiceUpObserver whether
 * it worked. upload wraps the file name in a one-element array for uploadVoice inside onBack, and
 * onFore routes the result to failed or success, which loop over getObservers.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.VoiceUpEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.VoiceUpObserver;

public class VoiceUpLogic extends BaseLogic<VoiceUpObserver> {

    public static VoiceUpLogic getInstance() {
        return Singlton.getInstance(VoiceUpLogic.class);
    }

    public void upload(final String fileName){
        new BackForeTask(true) {

            VoiceUpEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().uploadVoice(new String[]{fileName});
            }

            @Override
            public void onFore() {
                // Null means no response and becomes code -1 with the network error text, a
                // nonzero retcode forwards the server's code and message, and retcode 0 calls
                // success.
                if(null == result){
                    failed(
                            -1,
                            HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg)
                    );
                }else if(result.getRetcode() != 0 ){
                    failed(result.getRetcode(), result.getMessage());
                }else{
                    success(result);
                }
            }
        };
    }

    /**
     * This can also be called from outside to notify all observers.
     */
    public void failed(int code, String message){
        for(VoiceUpObserver observer : getObservers()){
            observer.fail(code, message);
        }
    }

    public void success(VoiceUpEntity entity){
        for(VoiceUpObserver observer : getObservers()){
            observer.success(entity);
        }
    }
}
