/*
 * Fetches the user's alarm list, keeps it in the user cache and reports the outcome to every
 * registered AlarmClockObserver. onBack makes the request and, for usable replies, also saves the
 * JSON and runs the alarm job, so the cache and job work is done before onFore tells observers.
 * onFore maps a null reply to -1 with the timeout text. It treats retcode 0 as success after
 * refreshing the token for a logged-in user, and forwards any other code.
 */
package com.vellator.lovehealth.main.controller;

import android.content.Context;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.AlarmClockEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.JsonUtil;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.observer.AlarmClockObserver;
import com.vellator.lovehealth.push.AlarmClockWorkManager;

import java.util.List;

public class AlarmClockLogic extends BaseLogic<AlarmClockObserver> {
    public AlarmClockLogic() {
    }

    public static AlarmClockLogic getInstance() {
        return Singlton.getInstance(AlarmClockLogic.class);
    }



    public void onAlarmClockDetail(Context context) {


        new BackForeTask(true) {
            AlarmClockEntity result = null;
            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getAlarmClockList();
                // The cache and the alarm job are updated only for a successful response or a 17
                // (no alarms) reply, which AlarmReceiver reads from the cache; a failed one leaves
                // the stored alarms as they are.
                if (null != result && (0 == result.getRetcode() || 17 == result.getRetcode())) {
                    HealthApplication.mUserCache.setAlarms(JsonUtil.toJson(result));
                    AlarmClockWorkManager.doAlarmClockJob();
                }
            }

            @Override
            public void onFore() {
                if (null == result) {
                    getAlarmClockFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else {
                    if (0 == result.getRetcode()) {
                        if (HealthApplication.mUserCache.isLogined()) {
                            HealthApplication.mUserCache.setToken(result.getToken());
                        }
                        getAlarmClockSuccess(result);
                    } else {
                        // A 17 reply has already updated the cache in onBack but still reaches
                        // observers as a failure here, since only 0 is treated as success.
                        getAlarmClockFail(result.getRetcode(), result.getMessage());
                    }
                }
            }
        };
    }

    /**
     * Calls OnAlarmClockFail on each observer from getObservers; with an empty list the result is
     * dropped.
     */
    private void getAlarmClockFail(int retcode, String message) {
        List<AlarmClockObserver> observers = getObservers();
        for (AlarmClockObserver observer : observers) {
            observer.OnAlarmClockFail(retcode, message);
        }
    }

    /**
     * Success passes the whole entity, so observers read the alarms straight from it rather than
     * from the cache.
     */
    private void getAlarmClockSuccess(AlarmClockEntity result) {
        List<AlarmClockObserver> observers = getObservers();
        for (AlarmClockObserver observer : observers) {
            observer.OnAlarmClockSuccess(result);
        }
    }
}
