/*
 * Loads the list of task types and reports it to TaskTypeObserver listeners as success or failure.
 * getTaskTypeList calls ProtocolImpl.getTaskType in the onBack half of a BackForeTask, and onFore
 * decides from the stored result. A null response fails with -1 and the network-timeout string,
 * and a non-zero retcode fails with the server's code and message. Retcode 0 reaches fireTaskSucc,
 * which stores the token before notifying observers.
 */
package com.vellator.lovehealth.healthTask.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.PlanTypeEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTask.observer.TaskTypeObserver;

public class TaskTypeLogic extends BaseLogic<TaskTypeObserver> {
    public static TaskTypeLogic getInstance() {
        return Singlton.getInstance(TaskTypeLogic.class);
    }

    public TaskTypeLogic() {
    }


    public void getTaskTypeList() {

        new BackForeTask(true) {
            PlanTypeEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getTaskType();
            }

            @Override
            public void onFore() {
                if(result == null) {
                    fireTaskFail(-1, HealthApplication.getContext().getResources()
                    .getString(R.string.str_network_timeout_msg));
                    return;
                }

                // For a non-null result, exactly one of fireTaskFail or fireTaskSucc runs.
                if (result.getRetcode() != 0) {
                    fireTaskFail(result.getRetcode(), result.getMessage() );
                }else{
                    fireTaskSucc(result);
                }
            }
        };
    }

    /**
     * Calls onGetTaskTypeFail on each observer from getObservers with the same code and message.
     */
    private void fireTaskFail(int errorCode, String errorMessage) {
        for (final TaskTypeObserver o : getObservers()) {
            o.onGetTaskTypeFail(errorCode, errorMessage);
        }
    }

    private void fireTaskSucc(PlanTypeEntity respEntity) {
        // Saved first, so each observer's onGetTaskTypeSucc already sees the new token in
        // mUserCache.
        HealthApplication.mUserCache.setToken(respEntity.getToken());
        for (final TaskTypeObserver o : getObservers()) {
            o.onGetTaskTypeSucc(respEntity);
        }
    }
}
