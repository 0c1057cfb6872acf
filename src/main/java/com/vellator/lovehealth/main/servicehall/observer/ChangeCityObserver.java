/*
 * Callbacks for the city list request: failure code and message, or the entity.
 */
package com.vellator.lovehealth.main.servicehall.observer;

import com.sydevex.baseframework.entity.ChangeCityEntity;

public interface ChangeCityObserver {
    void getCityListFail(int code, String message);

    void getCityListSuccess(ChangeCityEntity result);
}
