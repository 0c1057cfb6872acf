package com.vellator.lovehealth.controller.observer;

import com.sydevex.baseframework.entity.CheckUpdataEntity;

public interface CheckVersionObserver {
    void onCheckVersionFail(int errorCode, String resultJson);

    /** A newer version than the one sent is offered. */
    void onCheckVersionSucc(CheckUpdataEntity checkUpdataEntity);
}
