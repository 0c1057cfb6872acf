/*
 * Requests the find-doctor list and reports the outcome to every registered FindDoctorObserver.
 * Constructing the BackForeTask is all getFindDoctorList does. The task's onBack step fetches the
 * list into its result field, and its onFore step decides between fireFindDoctorListFailed and
 * fireFindDoctorListSucc. Those two loop over getObservers and call the matching observer method.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.FindDoctorEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.FindDoctorObserver;

public class FindDoctorLogic extends BaseLogic<FindDoctorObserver> {

    public static FindDoctorLogic getInstance() {
        return Singlton.getInstance(FindDoctorLogic.class);
    }

    /**
     * 获取发现医生列表
     */
    public void getFindDoctorList() {
        new BackForeTask(true) {
            // Holds the ProtocolImpl reply between the two task steps; null means no reply came
            // back.
            FindDoctorEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getFindDoctorList();
            }

            @Override
            public void onFore() {
                // Failure takes two forms: -1 with the localized network error for a null reply,
                // or the server's retcode and message when the retcode is not 0. For example,
                // retcode 0 goes to success and retcode 5 goes to failure with code 5.
                if (result == null) {
                    fireFindDoctorListFailed(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        fireFindDoctorListFailed(result.getRetcode(), result.getMessage());
                    } else {
                        fireFindDoctorListSucc(result);
                    }
                }
            }
        };
    }

    /**
     * 通知获取发现医生失败
     *
     * @param errorCode
     * @param errorMsg
     */
    public void fireFindDoctorListFailed(int errorCode, String errorMsg) {
        // Does nothing when no observer is registered.
        for (FindDoctorObserver observer : getObservers()) {
            observer.onGetFindDoctorObserverFailed(errorCode, errorMsg);
        }
    }

    /**
     * 通知获取发现医生成功
     */
    public void fireFindDoctorListSucc(FindDoctorEntity mFindDoctorEntity) {
        for (FindDoctorObserver observer : getObservers()) {
            observer.onGetFindDoctorObserverSucc(mFindDoctorEntity);
        }
    }
}
