/*
 * Asks the server whether one course has been completed and reports back to each registered
 * FinishCourseObserver. The reply is a plain BaseEntity, so on success observers receive only what
 * that type carries, such as the retcode and message. onBack stores the ProtocolImpl reply for
 * courseId in the task's result field. onFore turns it into a call to fireFindDoctorListFailed or
 * fireFindDoctorListSucc, which here notify onFinishCourseObserverFailed and
 * onFinishCourseObserverSucc.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.FinishCourseObserver;

public class FinishCourseLogic extends BaseLogic<FinishCourseObserver> {

    public static FinishCourseLogic getInstance() {
        return Singlton.getInstance(FinishCourseLogic.class);
    }

    /**
     * 判断课程是否是自己学完该课程
     */
    public void getFinishCourseStatus(final String courseId) {
        new BackForeTask(true) {
            // Filled in onBack from getFinishCourseStatus(courseId) and read in onFore.
            BaseEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getFinishCourseStatus(courseId);
            }

            @Override
            public void onFore() {
                // A null reply reports -1 with the network error text. A nonzero retcode, say 2,
                // reports 2 with the server message. Retcode 0 passes the BaseEntity to the
                // success callback.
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
     * 通知获取课程完成状态失败
     *
     * @param errorCode
     * @param errorMsg
     */
    public void fireFindDoctorListFailed(int errorCode, String errorMsg) {
        for (FinishCourseObserver observer : getObservers()) {
            observer.onFinishCourseObserverFailed(errorCode, errorMsg);
        }
    }

    /**
     * 通知获取课程完成状态成功
     */
    public void fireFindDoctorListSucc(BaseEntity mFindDoctorEntity) {
        for (FinishCourseObserver observer : getObservers()) {
            observer.onFinishCourseObserverSucc(mFindDoctorEntity);
        }
    }
}
