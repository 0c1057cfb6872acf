package com.vellator.lovehealth.task;

import com.sydevex.baseframework.entity.BaseEntity;

/**
 * Results of TodayTaskLogic; id is the value the caller passed to getData, result a TodayTaskEntity.
 */
public interface TodayTaskObserver {
    void onGetTodayTaskSuccess(String token, BaseEntity result, int id);

    void onGetTodayTaskFail(int errorCode, String errorMessage);
}
