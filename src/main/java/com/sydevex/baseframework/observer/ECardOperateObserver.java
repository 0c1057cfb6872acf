package com.sydevex.baseframework.observer;

import com.sydevex.baseframework.entity.ECardOperateEntity;

/**
 * Receives the result of an e-card operation (ECardOperateLogic): the server's code and message on
 * failure, or the reply entity on success.
 */
public interface ECardOperateObserver {
    void onECardOperateFail(int retCode, String msg);

    void onECardOperateSucc(ECardOperateEntity entity);
}
