package com.sydevex.report.observer;

import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.RecheckSuggestEntity;

/**
 * Receives the outcome of loading recheck suggestions and of accepting them.
 */
public interface RecheckSuggestObserver {
    void OnRecheckSuggestSuccess(RecheckSuggestEntity entity);

    void OnRecheckSuggestFail(int code, String msg);

    void OnAcceptRecheckSuccess(BaseEntity entity);

    void OnAcceptRecheckFail(int code, String msg);
}
