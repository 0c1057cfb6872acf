/*
 * Loads the introduction of the user's service package for one serviceId and reports it to each
 * registered ServiceIntroductionObserver. A BackForeTask does the work in two steps. onBack stores
 * the ProtocolImpl.getServiceIntroduction reply in the task's result field, and onFore chooses
 * fireGetServiceIntroductionFailed or fireServiceIntroductionSucc. Each of those forwards to the
 * matching observer method.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.ServiceIntroductionEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.ServiceIntroductionObserver;

public class ServiceIntroductionLogic extends BaseLogic<ServiceIntroductionObserver> {

    public static ServiceIntroductionLogic getInstance() {
        return Singlton.getInstance(ServiceIntroductionLogic.class);
    }

    /**
     * 我的服务套餐简介
     */
    public void getServiceIntroduction (final String serviceId) {
        new BackForeTask(true) {
            // Carries the reply across the two steps; null is treated as a network failure in
            // onFore.
            ServiceIntroductionEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getServiceIntroduction(serviceId);
            }

            @Override
            public void onFore() {
                // A null reply reports -1 with the localized network error. A nonzero retcode
                // reports that code and the server message. Retcode 0 passes the
                // ServiceIntroductionEntity to the success callback.
                if (result == null) {
                    fireGetServiceIntroductionFailed(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        fireGetServiceIntroductionFailed(result.getRetcode(), result.getMessage());
                    } else {
                        fireServiceIntroductionSucc(result);
                    }
                }
            }
        };
    }

    /**
     * 通知获取我的服务套餐简介失败
     *
     * @param errorCode
     * @param errorMsg
     */
    public void fireGetServiceIntroductionFailed(int errorCode, String errorMsg) {
        // Every observer from getObservers gets the same code and message; with none registered,
        // nothing is reported.
        for (ServiceIntroductionObserver observer : getObservers()) {
            observer.onGetServiceIntroductionFailed(errorCode, errorMsg);
        }
    }

    /**
     * 通知获取我的服务套餐简介成功
     */
    public void fireServiceIntroductionSucc(ServiceIntroductionEntity mServiceIntroductionEntity) {
        for (ServiceIntroductionObserver observer : getObservers()) {
            observer.onGetServiceIntroductionSucc(mServiceIntroductionEntity);
        }
    }

}
