/*
 * Loads one lesson's details by lesson id and tells every registered observer the outcome. The
 * task's onBack keeps the protocol response, which onFore then checks in order: null, non-zero
 * return code, then success. Null and non-zero cases go to getFail, with -1 and the timeout text
 * or with the server's code and message. Success first stores the new token for a logged-in user.
 */
package com.vellator.lovehealth.course.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.LessonDetailEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.course.observer.LessonDetailObserver;

public class LessonDetailLogic extends BaseLogic<LessonDetailObserver> {

    /**
     * Observers must register on this returned instance to hear about requests made through it.
     */
    public static LessonDetailLogic getInstance() {
        return Singlton.getInstance(LessonDetailLogic.class);
    }

    /**
     * The id is passed unchanged to lessonDetail.
     */
    public void getDetail(final String lesson) {
        new BackForeTask(true) {
            // Shared between onBack, which sets it, and onFore, which reads it.
            LessonDetailEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().lessonDetail(lesson);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    getFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    getFail(result.getRetcode(), result.getMessage());
                } else {
                    // A token is stored only while a user is logged in.
                    if (HealthApplication.mUserCache.isLogined()) {
                        HealthApplication.mUserCache.setToken(result.getToken());
                    }
                    getSuccess(result);
                }
            }
        };
    }

    private void getFail(int errCode, String msg) {
        for (LessonDetailObserver observer : getObservers()) {
            observer.OnLessonDetailFail(errCode, msg);
        }
    }

    /**
     * Each observer is given the same entity object.
     */
    private void getSuccess(LessonDetailEntity entity) {
        for (LessonDetailObserver observer : getObservers()) {
            observer.OnLessonDetailSuccess(entity);
        }
    }
}
