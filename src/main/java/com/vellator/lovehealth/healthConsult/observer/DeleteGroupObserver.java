package com.vellator.lovehealth.healthConsult.observer;

import com.sydevex.baseframework.entity.BaseEntity;

/**
 * Receives the result of leaving a doctor work group.
 */
public interface DeleteGroupObserver {
    void onDelWorkGroupObserverFailed(int errcode, String errmsg);
    void onDelWorkGroupObserverSucc(BaseEntity entity);
}
