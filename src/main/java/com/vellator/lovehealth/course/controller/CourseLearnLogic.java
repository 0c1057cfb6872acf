/*
 * Sends a course id to the protocol layer's courseLearn call and reports the outcome to every
 * registered observer. onBack stores the response in a task field and onFore reads it. A null
 * response gives code -1 with the timeout text, and a non-zero return code is forwarded with the
 * server's message. Code 0 saves the returned token when a user is logged in, then reports
 * success.
 */
package com.vellator.lovehealth.course.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.course.observer.CourseLearnObserver;

public class CourseLearnLogic extends BaseLogic<CourseLearnObserver> {

    /**
     * Results reach only observers registered on this returned instance.
     */
    public static CourseLearnLogic getInstance() {
        return Singlton.getInstance(CourseLearnLogic.class);
    }

    public void courseLearn(final String courseId) {
        new BackForeTask(true) {
            // Filled in onBack; if it is still null in onFore, that is treated as a timeout.
            BaseEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().courseLearn(courseId);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    getFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    getFail(result.getRetcode(), result.getMessage());
                } else {
                    // Guests keep no token; only a logged-in session has its token replaced.
                    if (HealthApplication.mUserCache.isLogined()) {
                        HealthApplication.mUserCache.setToken(result.getToken());
                    }
                    getSuccess(result);
                }
            }
        };
    }

    private void getFail(int errCode, String msg) {
        for (CourseLearnObserver observer : getObservers()) {
            observer.OnCourseLearnFail(errCode, msg);
        }
    }

    /**
     * Observers receive the plain BaseEntity, carrying the return code, message and token.
     */
    private void getSuccess(BaseEntity result) {
        for (CourseLearnObserver observer : getObservers()) {
            observer.OnCourseLearnSuccess(result);
        }
    }
}
