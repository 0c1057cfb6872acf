package com.sydevex.baseframework.observer;

import com.sydevex.baseframework.entity.HealthCardListEntity;

/**
 * Receives the health card list (HealthCardListLogic): the server's code and message on failure,
 * or the list entity on success.
 */
public interface HealthCardListObserver {
    void onGetHealthCardListFail(int retCode, String msg);

    void onGetHealthCardListSucc(HealthCardListEntity entity);
}
