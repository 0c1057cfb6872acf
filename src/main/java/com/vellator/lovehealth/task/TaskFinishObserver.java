package com.vellator.lovehealth.task;

import com.sydevex.baseframework.entity.BaseEntity;

/**
 * Results of TaskFinishLogic (marking a task done).
 */
public interface TaskFinishObserver {
    void onTaskFinishSuccess(String token, BaseEntity entity);

    void onTaskFinishFailed(int errCode, String info);
}
