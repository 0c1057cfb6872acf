package com.vellator.lovehealth.main.observer;

import com.sydevex.baseframework.entity.PersonItemEntity;

public interface PersonItemObserver {
    /**
     * Failure callback with code and message; onSucc receives the person item entity.
     */
    void onFail(final int retCode, final String retMsg);

    void onSucc(PersonItemEntity personItemEntity);
}
