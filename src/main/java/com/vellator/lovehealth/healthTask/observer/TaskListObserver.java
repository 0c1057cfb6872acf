package com.vellator.lovehealth.healthTask.observer;

import com.sydevex.baseframework.entity.TaskListEntity;

/**
 * Results of TaskListLogic (the user's plans and their tasks).
 */
public interface TaskListObserver {
    void onGetTaskListSucc(TaskListEntity taskList);

    void onGetTaskListFail(int errorCode, String errorMessage);
}
