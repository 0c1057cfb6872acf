/*
 * Loads one page of a plan's detail and delivers it to PlanDetailObserver listeners as a success
 * or a failure. getPlanDetail logs a marker, then calls ProtocolImpl in the onBack half of a
 * BackForeTask, and onFore inspects the stored result and picks a path. A null response fails with
 * -1 and the network-timeout text, and a non-zero retcode fails with the server's code and
 * message. Retcode 0 goes to firePlanDetailSucc, which first saves the response's token in the
 * user cache and then notifies observers.
 */
package com.vellator.lovehealth.healthTask.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.PlanDetailEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.CLog;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTask.observer.PlanDetailObserver;

public class PlanDetailLogic extends BaseLogic<PlanDetailObserver> {
    public static PlanDetailLogic getInstance() {
        return Singlton.getInstance(PlanDetailLogic.class);
    }

    public PlanDetailLogic() {
    }

    public void getPlanDetail( final String planId, final int page_num) {
        new BackForeTask(true) {
            PlanDetailEntity result = null;

            @Override
            public void onBack() {
                // Logged at error level with tag "plandetail" each time the request starts, before
                // the protocol call.
                CLog.e("plandetail", "get");
                result = ProtocolImpl.getInstance().getPlanDetail(planId, page_num);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    firePlanDetailFail(-1, HealthApplication.getContext().getResources()
                    .getString(R.string.str_network_timeout_msg));
                    return;
                }

                // For a non-null result, exactly one of the two fire methods runs.
                if (result.getRetcode() != 0) {
                    firePlanDetailFail(result.getRetcode(), result.getMessage() );
                }else{
                    firePlanDetailSucc(result);
                }
            }
        };
    }

    private void firePlanDetailFail(int errorCode, String errorMessage){
        for (PlanDetailObserver o : getObservers()) {
            o.onGetPlanDetailFail(errorCode, errorMessage);
        }
    }

    private void firePlanDetailSucc(PlanDetailEntity planDetailEntity){
        // Saved before the loop, so observers reading mUserCache during onGetPlanDetailSucc
        // already see the new token.
        HealthApplication.mUserCache.setToken(planDetailEntity.getToken());
        for (PlanDetailObserver o : getObservers()) {
            o.onGetPlanDetailSucc(planDetailEntity);
        }
    }
}
