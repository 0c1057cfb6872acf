/*
 * Callbacks for loading my services: a MyServiceEntity, or failure code and message.
 */
package com.vellator.lovehealth.main.servicehall.observer;

import com.sydevex.baseframework.entity.MyServiceEntity;

public interface MyServiceObsever {
    void onGetMyServiceSuccess(MyServiceEntity result);

    void onGetMyServiceFail(int code, String message);
}
