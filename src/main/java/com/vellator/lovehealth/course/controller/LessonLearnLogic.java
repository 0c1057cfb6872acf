/*
 * Reports one study session for a lesson and tells every registered observer whether the server
 * accepted it. learn forwards the course id, lesson id, start time, end time and progress
 * unchanged to lessonLearn, and onBack stores the reply. onFore maps a null reply to code -1 with
 * the timeout text and a non-zero return code to that code and the server's message. Code 0
 * refreshes a logged-in user's token before success is reported.
 */
package com.vellator.lovehealth.course.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.LessonLearnEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.course.observer.LessonLearnObserver;

public class LessonLearnLogic extends BaseLogic<LessonLearnObserver> {

    public static LessonLearnLogic getInstance() {
        return Singlton.getInstance(LessonLearnLogic.class);
    }

    /**
     * The two time strings go to the server as given; no format is checked here.
     */
    public void learn(final int courseId, final int lessonId, final String starTime, final String endTime,
                      final int progress) {
        new BackForeTask(true) {
            // Set in onBack and read in onFore; a null value is reported as a timeout.
            LessonLearnEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().lessonLearn(courseId, lessonId, starTime, endTime, progress);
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

    private void getFail(int errCode, String msg) {
        for (LessonLearnObserver observer : getObservers()) {
            observer.OnLessonLearnFail(errCode, msg);
        }
    }

    /**
     * Declared with BaseEntity, so observers receive the LessonLearnEntity typed only as its base
     * class.
     */
    private void getSuccess(BaseEntity result) {
        for (LessonLearnObserver observer : getObservers()) {
            observer.OnLessonLearnSuccess(result);
        }
    }
}
