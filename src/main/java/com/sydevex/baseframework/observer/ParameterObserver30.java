package com.sydevex.baseframework.observer;

import com.sydevex.baseframework.entity.ParameterEntity30;

/**
 * Receives the app parameters (ParameterLogic30): the server's code and message on failure, or the
 * parameter entity on success.
 */
public interface ParameterObserver30 {
    void onGetParameter30Fail(int retCode, String msg);

    void onGetParameter30Succ(ParameterEntity30 entity);
}
