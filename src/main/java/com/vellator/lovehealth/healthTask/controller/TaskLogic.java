/*
 * Fetches a sorted, paged list of plans and delivers it to PlanListObserver listeners as success
 * or failure. getTaskList passes all six paging and sorting arguments to ProtocolImpl in the
 * onBack half of a BackForeTask, and onFore reads the stored result. A null response fails with -1
 * and the network-timeout text, and a non-zero retcode fails with the server's code and message.
 * Retcode 0 goes to fireTaskSucc, which saves the response token to the user cache before
 * notifying observers.
 */
package com.vellator.lovehealth.healthTask.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.PlanListEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTask.observer.PlanListObserver;

public class TaskLogic extends BaseLogic<PlanListObserver> {

    public static TaskLogic getInstance() {
        return Singlton.getInstance(TaskLogic.class);
    }

    public TaskLogic() {
    }

    /**
     * No argument is validated here, so values such as a zero pageSize or a null sortKey reach
     * ProtocolImpl as given.
     */
    public void getTaskList(final int pageSize, final int pageNO, final boolean isDESC, final int currType, final int sortField, final String sortKey) {

        new BackForeTask(true) {
            PlanListEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getTaskList(pageSize, pageNO, isDESC, currType, sortField, sortKey);

            }

            @Override
            public void onFore() {
                if(result == null) {
                    fireTaskFail(-1, HealthApplication.getContext().getResources()
                    .getString(R.string.str_network_timeout_msg));
                    return;
                }

                // For a non-null result, exactly one fire method runs.
                if (result.getRetcode() != 0) {
                    fireTaskFail(result.getRetcode(), result.getMessage());
                }else{
                    fireTaskSucc(result);
                }
            }
        };
    }

    private void fireTaskFail(int errorCode, String errorMessage) {
        for (final PlanListObserver o : getObservers()) {
            o.onGetTaskFail(errorCode, errorMessage);
        }
    }

    private void fireTaskSucc(PlanListEntity respEntity) {
        // Done before the loop, so observers see the new token in mUserCache while handling
        // onGetTaskSucc.
        HealthApplication.mUserCache.setToken(respEntity.getToken());
        for (final PlanListObserver o : getObservers()) {
            o.onGetTaskSucc(respEntity);
        }
    }
}
