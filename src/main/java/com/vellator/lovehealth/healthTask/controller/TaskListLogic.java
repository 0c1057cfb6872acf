/*
 * Requests the task list, which takes no arguments, and routes the outcome to TaskListObserver
 * listeners as success or failure. getTaskList stores the ProtocolImpl response from the onBack
 * half of a BackForeTask, and onFore chooses the callback. A null response fails with -1 and the
 * network-timeout text, and a non-zero retcode fails with the server's code and message. Only
 * retcode 0 passes the whole entity to onGetTaskListSucc, and no token is stored.
 */
package com.vellator.lovehealth.healthTask.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.TaskListEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTask.observer.TaskListObserver;

public class TaskListLogic extends BaseLogic<TaskListObserver> {
    public static TaskListLogic getInstance() {
        return Singlton.getInstance(TaskListLogic.class);
    }

    public TaskListLogic() {
    }

    public void getTaskList() {
        new BackForeTask(true) {
            TaskListEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getTaskList();
            }

            @Override
            public void onFore() {
                if (result == null) {
                    onGetTaskListFail(-1, HealthApplication.getContext().getResources()
                    .getString(R.string.str_network_timeout_msg));
                    return;
                }

                // The returns keep each request to exactly one callback.
                if (result.getRetcode() != 0) {
                    onGetTaskListFail(result.getRetcode(), result.getMessage());
                    return;
                }

                onGetTaskListSucc(result);
            }
        };
    }


    /**
     * Public, so it can be invoked directly; it notifies each observer from getObservers in turn.
     */
    public void onGetTaskListSucc(TaskListEntity respResult) {
        for (final TaskListObserver o : getObservers()) {
            o.onGetTaskListSucc(respResult);
        }
    }

    /**
     * The message is the server's as given, except in the -1 case, where it is the timeout
     * resource string.
     */
    public void onGetTaskListFail(int errorCode, String errorMessage) {
        for (final TaskListObserver o : getObservers()) {
            o.onGetTaskListFail(errorCode, errorMessage);
        }
    }

}
