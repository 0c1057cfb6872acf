/*
 * Submits an execute-plan request and reports its outcome to ExecPlanObserver listeners through
 * one callback that carries a code and a message. execPlan starts a BackForeTask whose onBack
 * stores the ProtocolImpl response in result and whose onFore turns it into a call to
 * onExecPlanResult. A null response is reported as -1 with the network-timeout string. Any other
 * response passes on the server's retcode and message unchanged, whether zero or not, and the
 * token cache is not touched.
 */
package com.vellator.lovehealth.healthTask.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTask.observer.ExecPlanObserver;

import java.util.ArrayList;

public class ExecPlanLogic extends BaseLogic<ExecPlanObserver> {

    public static ExecPlanLogic getInstance() {
        return Singlton.getInstance(ExecPlanLogic.class);
    }

    public ExecPlanLogic() {

    }

    /**
     * All four values go to ProtocolImpl.execPlan in the same order; node_ids is not checked for
     * null or emptiness here.
     */
    public void execPlan( final String planid, final int planType, final int chid_id, final  ArrayList<String> node_ids) {
        new BackForeTask(true) {
            BaseEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().execPlan(planid,planType, chid_id, node_ids);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    onExecPlanResult(-1,HealthApplication.getContext().getResources()
                    .getString(R.string.str_network_timeout_msg));
                    return;
                }

                // Both branches report the same pair, so observers must read retcode to tell a
                // zero code from a failure code.
                if (result.getRetcode() != 0) {
                    onExecPlanResult(result.getRetcode(), result.getMessage());
                    return;
                } else {
                    onExecPlanResult(result.getRetcode(), result.getMessage());
                }

            }
        };
    }

    /**
     * Notifies each observer from getObservers with the given pair; because it is public, it can
     * also be called directly.
     */
    public void onExecPlanResult(int retcode, String message) {
        for (final ExecPlanObserver o : getObservers()) {
            o.onExecPlanResult(retcode, message);
        }
    }
}
