/*
 * Fetches one course's details by id and reports the result to every registered observer. The
 * task's onBack stores the protocol response in a field that onFore then reads. A null response
 * becomes code -1 with the network timeout message, and a non-zero return code is passed on with
 * the server's message. Code 0 refreshes the cached token for a logged-in user and then notifies
 * success.
 */
package com.vellator.lovehealth.course.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.CourseDetailEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.course.observer.CourseDetailObserver;

public class CourseDetailLogic extends BaseLogic<CourseDetailObserver> {

    /**
     * Observers must register on the instance returned here to receive results.
     */
    public static CourseDetailLogic getInstance() {
        return Singlton.getInstance(CourseDetailLogic.class);
    }

    public void getCourseDetail(final String courseId) {
        new BackForeTask(true) {
            // Written by onBack and read by onFore; stays null if the request returns nothing.
            CourseDetailEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getCourseDetail(courseId);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    getFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    getFail(result.getRetcode(), result.getMessage());
                } else {
                    // The token is replaced only while a user is logged in.
                    if (HealthApplication.mUserCache.isLogined()) {
                        HealthApplication.mUserCache.setToken(result.getToken());
                    }
                    getSuccess(result);
                }
            }
        };
    }

    /**
     * Every observer receives the same code and message, in the order getObservers returns them.
     */
    private void getFail(int errCode, String msg) {
        for (CourseDetailObserver observer : getObservers()) {
            observer.OnCourseDetailFail(errCode, msg);
        }
    }

    private void getSuccess(CourseDetailEntity detailEntity) {
        for (CourseDetailObserver observer : getObservers()) {
            observer.OnCourseDetailSuccess(detailEntity);
        }
    }
}
