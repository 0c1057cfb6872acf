package com.vellator.lovehealth.task;

import com.sydevex.baseframework.entity.BaseEntity;

/**
 * Results of TodayTaskLogic; time and id are the values the caller passed to getData, result a TodayTaskEntity.
 */
public interface TodayTaskObserver {
    void onGetTodayTaskSuccess(String time, BaseEntity result, int id);

    void onGetTodayTaskFail(int errorCode, String errorMessage);
}
