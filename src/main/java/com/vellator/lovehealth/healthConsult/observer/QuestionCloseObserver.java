package com.vellator.lovehealth.healthConsult.observer;

import com.sydevex.baseframework.entity.BaseEntity;

/**
 * Receives the result of closing (solving) a consultation.
 */
public interface QuestionCloseObserver {
    void onSuccess(BaseEntity entity);
    void onFailed(int errorCode, String errorMsg);
}
