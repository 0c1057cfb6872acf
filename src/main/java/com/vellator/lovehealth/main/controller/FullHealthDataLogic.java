/*
 * Requests the full health data file, returned as a last time and a download URL, and reports it
 * to every registered FullHealthDataObserver. onBack fetches a BodySignEntity. onFore first checks
 * two fields in its data and, when either is non-empty, passes it as the URL to reAuth, which acts
 * only when HealthApplication.hwCloud is true and then launches the
 * /healthdevices/device_hw_cloud_launch route. After that, onFore chooses one observer callback:
 * -1 for no reply, the server code for a nonzero retcode, -2 for a success without data, and
 * otherwise the last time and URL.
 */
package com.vellator.lovehealth.main.controller;

import android.text.TextUtils;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BodySignEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.observer.FullHealthDataObserver;

import java.util.HashSet;
import java.util.List;

/**
 * 获取并下载历史数据
 */


public class FullHealthDataLogic extends BaseLogic<FullHealthDataObserver> {

    public static FullHealthDataLogic getInstance() {
        return Singlton.getInstance(FullHealthDataLogic.class);
    }


    public void getFullHealthDataFile(){
        new BackForeTask(true) {
            BodySignEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getFullHealthData();
            }

            @Override
            public void onFore() {
                // The reAuth checks run before the retcode is looked at, so they can fire even
                // when the reply is a failure. When both fields are set, the route is launched
                // twice.
                if(result != null && result.getData() != null){

                    if (!TextUtils.isEmpty(result.getData().huaweiError)){
                        reAuth(result.getData().huaweiError, result.getData().huaweiErrMsg, result.getData().huaweiSn, result.getData().huaweiErrCode);
                    }

                    if (!TextUtils.isEmpty(result.getData().privacyBackUrl)){
                        // The URL comes from privacyBackUrl, while the message, sn and error code
                        // still come from the same error fields as in the first call.
                        reAuth(result.getData().privacyBackUrl, result.getData().huaweiErrMsg, result.getData().huaweiSn, result.getData().huaweiErrCode);
                    }
                }


                if (null == result) {
                    fireGetFullHealthDataFileFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (0 != result.getRetcode()) {
                    fireGetFullHealthDataFileFail(result.getRetcode(), result.getMessage());
                } else {
                    if (HealthApplication.mUserCache.isLogined()) {
                        HealthApplication.mUserCache.setToken(result.getToken());
                    }
                    if(result.getData() != null) {
                        fireGetFullHealthDataFileSuccess(result.getData().getLasttime(), result.getData().getUrl());
                    }
                    else{
                        fireGetFullHealthDataFileFail(-2, "");
                    }
                }
            }
        };
    }

    /**
     * Fills a HwCloudErrorModel with the four values and hands it, with the application context,
     * to RTCModuleTool.launchNormal. When hwCloud is false the values are dropped.
     */
    private void reAuth(String error, String msg, String sn, int huaweiErrCode){
        if (HealthApplication.hwCloud){
            RTCModuleConfig.HwCloudErrorModel launchModel = new RTCModuleConfig.HwCloudErrorModel();
            launchModel.url = error;
            launchModel.msg = msg;
            launchModel.sn = sn;
            launchModel.huaweiErrCode = huaweiErrCode;
            RTCModuleTool.launchNormal(HealthApplication.getContext(),"/healthdevices/device_hw_cloud_launch",launchModel);
        }
    }



    private void fireGetFullHealthDataFileFail(int retcode, String message) {

        List<FullHealthDataObserver> observers = getObservers();
        for (FullHealthDataObserver observer : observers) {
            observer.onGetFullHealthDataFileFailure(retcode, message);
        }
    }


    /**
     * Observers get the last time as the long that getLasttime returns, with no unit conversion
     * here, along with the URL string.
     */
    private void fireGetFullHealthDataFileSuccess(long lastTime, String url) {

        List<FullHealthDataObserver> observers = getObservers();
        for (FullHealthDataObserver observer : observers) {
            observer.onGetFullHealthDataFileSuccess(lastTime, url);
        }
    }


}
