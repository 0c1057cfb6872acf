package com.vellator.lovehealth.healthConsult.observer;

import com.sydevex.baseframework.entity.EvaluationTagEntity;

/**
 * Receives the evaluation tags: the entity, or a failure code and message.
 */
public interface EvaluationTagObserver {
    void onGetTagObserverFailed(int errorCode, String errorMsg);
    void onGetTagObserverSucc(EvaluationTagEntity entity);
}
