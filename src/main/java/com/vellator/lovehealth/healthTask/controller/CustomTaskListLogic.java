/*
 * Fetches one page of custom plans for the given identifiers and routes the outcome to
 * CustomPlanObserver listeners as either a success or a failure callback. getCustomTaskList makes
 * the ProtocolImpl call in the onBack half of a BackForeTask, and onFore reads the stored result
 * and picks the callback. A null response becomes failure code -1 with the network-timeout text,
 * and a non-zero retcode becomes a failure with the server's code and message. Only retcode 0
 * reaches onGetCustomListSucc with the whole entity, and no token is written here.
 */
package com.vellator.lovehealth.healthTask.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.CustomePlanEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTask.observer.CustomPlanObserver;

public class CustomTaskListLogic extends BaseLogic<CustomPlanObserver> {
    public static CustomTaskListLogic getInstance() {
        return Singlton.getInstance(CustomTaskListLogic.class);
    }
    public CustomTaskListLogic() {
    }

    /**
     * 获取自定义计划列表
     */
    public void getCustomTaskList(final String chid_id, final int node_opt, final int page_num) {
        new BackForeTask(true) {
            CustomePlanEntity result = null;
            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getCustomTaskList(chid_id, node_opt, page_num);
            }

            @Override
            public void onFore() {
                if(result == null) {
                    onGetCustomListFail(-1, HealthApplication.getContext().getResources()
                    .getString(R.string.str_network_timeout_msg));
                    return;
                }

                // The early returns make exactly one of the two callbacks fire per request.
                if (result.getRetcode() != 0) {
                    onGetCustomListFail(result.getRetcode(), result.getMessage());
                    return;
                }

                onGetCustomListSucc(result);
            }
        };
    }


    /**
     * Public, so other code can also push an entity to every observer without making a request; it
     * notifies each observer from getObservers in turn.
     */
    public void onGetCustomListSucc(CustomePlanEntity respResult) {
        for(final CustomPlanObserver o : getObservers()) {
            o.onGetCustomListSucc(respResult);
        }
    }

    public void onGetCustomListFail(int errorCode, String errorMessage) {
        for(final CustomPlanObserver o : getObservers()) {
            o.onGetCustomListFail(errorCode, errorMessage);
        }
    }

}
