/*
 * Loads one page of the user's enrolled courses and passes the outcome to every registered
 * observer. getMyCourse asks the protocol layer for a page of 20 and stores the reply in a task
 * field. onFore reports a null reply as code -1 with the timeout message, and a non-zero return
 * code with the server's message. Code 0 saves the new token for a logged-in user and then passes
 * the page to the observers.
 */
package com.vellator.lovehealth.course.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.MyCourseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.course.observer.MyCourseObserver;

public class MyCourseLogic extends BaseLogic<MyCourseObserver> {

    /**
     * Observers register on this returned instance to receive page results.
     */
    public static MyCourseLogic getInstance() {
        return Singlton.getInstance(MyCourseLogic.class);
    }

    /**
     * pageNo is forwarded as given, so its numbering follows the server.
     */
    public void getMyCourse(final int pageNo) {
        new BackForeTask(true) {
            MyCourseEntity result = null;

            @Override
            public void onBack() {
                // The page size is fixed at 20 items here.
                result = ProtocolImpl.getInstance().getMyCourse(20, pageNo);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    getFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    getFail(result.getRetcode(), result.getMessage());
                } else {
                    // The token is stored only while a user is logged in.
                    if (HealthApplication.mUserCache.isLogined()) {
                        HealthApplication.mUserCache.setToken(result.getToken());
                    }
                    getSuccess(result);
                }
            }
        };
    }

    private void getFail(int errCode, String msg) {
        for (MyCourseObserver observer : getObservers()) {
            observer.OnMyCourseFail(errCode, msg);
        }
    }

    private void getSuccess(MyCourseEntity entity) {
        for (MyCourseObserver observer : getObservers()) {
            observer.OnMyCourseSuccess(entity);
        }
    }
}
