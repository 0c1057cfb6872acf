/*
 * Fetches the health live list on a background task and reports the outcome to every registered
 * HealthLiveObserver from the foreground step. HealthLiveActivity gets the shared instance,
 * registers itself and calls getHealthLiveList(). The logic then calls back onRequestSuccess or
 * onRequestFailed on each observer.
 */
package com.vellator.lovehealth.live;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.HealthLiveEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;

/**
 * 健康直播
 */
public class HealthLiveLogic extends BaseLogic<HealthLiveObserver> {

    public static HealthLiveLogic getInstance() {
        return Singlton.getInstance(HealthLiveLogic.class);
    }

    /**
     * 获取健康直播列表
     */
    public void getHealthLiveList(){
        new BackForeTask(true){

            // Written in onBack and read in onFore, so it carries the response from the background
            // step to the foreground step.
            private HealthLiveEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getHealthLiveList();
            }

            @Override
            public void onFore() {
                // There are three outcomes. A null response is reported as code -1 with the
                // network error text. A nonzero retcode is forwarded with the server message. Only
                // retcode 0 counts as success.
                if (result == null) {
                    fireRequestFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                    return;
                } else if (result.getRetcode() != 0) {
                    fireRequestFail(result.getRetcode(), result.getMessage());
                    return;
                }

                // The cached user token is replaced before observers are notified, so anything
                // they start sees the new token.
                HealthApplication.mUserCache.setToken(result.getToken());
                fireRequestSucc(result);
            }
        };
    }

    private void fireRequestFail(int errorCode, String errMsg) {
        for (HealthLiveObserver observer : getObservers()) {
            observer.onRequestFailed(errorCode, errMsg);
        }
    }

    private void fireRequestSucc(HealthLiveEntity result){
        for(HealthLiveObserver observer : getObservers()){
            observer.onRequestSuccess(result);
        }
    }
}
