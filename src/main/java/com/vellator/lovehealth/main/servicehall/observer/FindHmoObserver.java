/*
 * Callbacks for finding institutions: list failure or success, plus a notice carrying the new city
 * name.
 */
package com.vellator.lovehealth.main.servicehall.observer;

import com.sydevex.baseframework.entity.FindHmoEntity;

public interface FindHmoObserver {
    void getHmoListFail(int code, String message);

    void getHmoListSuccess(FindHmoEntity result);

    void changeCitySuccess(String cityName);
}
