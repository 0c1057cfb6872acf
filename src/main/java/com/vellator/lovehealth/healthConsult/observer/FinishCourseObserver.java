package com.vellator.lovehealth.healthConsult.observer;

import com.sydevex.baseframework.entity.BaseEntity;

/**
 * Receives the course finish status: the entity, or a failure code and message.
 */
public interface FinishCourseObserver {
    void onFinishCourseObserverFailed(int errorCode, String errorMsg);
    void onFinishCourseObserverSucc(BaseEntity entity);
}
