/*
 * Fetches the task list for a given time through ProtocolImpl and reports the outcome to every
 * registered TodayTaskObserver. getData builds a BackForeTask whose onBack stores the protocol
 * result in a private field that onFore then reads, so the two callbacks share that one field.
 * onFore refreshes the cached token on retcode 0, treats retcode 0 or 17 as success, and reports
 * any other code, or a missing result, as a failure.
 */
package com.vellator.lovehealth.task;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.CLog;

import java.util.List;

public class TodayTaskLogic extends BaseLogic<TodayTaskObserver> {
    public static TodayTaskLogic getInstance() {
        return Singlton.getInstance(TodayTaskLogic.class);
    }


    /**
     * 获取今日任务列表
     *
     * @param time 利用传入的时间查询此时间段的任务列表
     */
    public void getData(final String time, final int id) {
        new BackForeTask(true) {

            private BaseEntity result = null;

            @Override
            public void onFore() {

                // Only retcode 0 refreshes the cached token; retcode 17 still reaches observers as
                // a success below, but leaves the token unchanged.
                if (result != null && 0 == result.getRetcode()) {
                    HealthApplication.mUserCache.setToken(result.getToken());
                }
                if (result == null) {
                    // A null result is reported with retcode -1 and a null message, so observers
                    // can tell it apart from server codes.
                    fireTaskFinishFail(-1, null);
                    return;
                }

                if (0 == result.getRetcode()||17==result.getRetcode()) {
                    // observers read the first value as the day asked for (MyServiceFragment compares it with today)
                    fireTaskFinishSucc(time, result, id);
                } else {
                    fireTaskFinishFail(result.getRetcode(), result.getMessage());
                }
            }

            @Override
            public void onBack() {
                // Only the time string goes into the request; id is never sent and is echoed back
                // to observers only on success.
                result = ProtocolImpl.getInstance().getTodayTaskEntity(time);

            }
        };
    }

    private void fireTaskFinishFail(int retcode, String msg) {
        for (TodayTaskObserver l : this.getObservers()) {
            l.onGetTodayTaskFail(retcode, msg);
        }
    }


    private void fireTaskFinishSucc(String token, BaseEntity result, int id) {
        // Observers are notified in the order the list returns them, and each one gets the same
        // result object.
        List<TodayTaskObserver> ls = this.getObservers();
        CLog.e("adddict size", ls.size() + "");
        for (TodayTaskObserver l : ls) {
            l.onGetTodayTaskSuccess(token, result, id);
        }
    }

}
