package com.vellator.lovehealth.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.AlarmClockEntity;
import com.vellator.lovehealth.push.AlarmClockWorkManager;

/**
 * Health-task reminders: sets or cancels the system alarms of the cached alarm list
 * (UserCache.getAlarms). Setting goes through AlarmClockWorkManager, which sets the next alarm;
 * cancelling removes the pending alarm of every task ("vellatorAlarmReceiver", request code =
 * taskId, as AlarmClockWorker sets them).
 */
public class AlarmUtil {

    private static AlarmUtil alarmUtil;

    public static synchronized AlarmUtil getAlarmUtil() {
        if (alarmUtil == null) {
            alarmUtil = new AlarmUtil();
        }
        return alarmUtil;
    }

    /** Sets the next reminder of the cached list. */
    public void startUpAlarms() {
        AlarmClockWorkManager.doAlarmClockJob();
    }

    /** Cancels the reminders of the cached list; the list stays. */
    public void cancelAlarms() {
        AlarmClockWorkManager.cancelAlarmClockJob();
        AlarmClockEntity alarms = HealthApplication.mUserCache.getAlarms();
        if (alarms == null || alarms.data == null) {
            return;
        }
        Context context = HealthApplication.getContext();
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (AlarmClockEntity.Data data : alarms.data) {
            PendingIntent sender = PendingIntent.getBroadcast(context, Integer.valueOf(data.taskId),
                    new Intent("vellatorAlarmReceiver"), PendingIntent.FLAG_UPDATE_CURRENT);
            am.cancel(sender);
        }
    }

    /**
     * Replaces the cached list and its reminders; null cancels them and empties the list (after a
     * logout).
     */
    public void updateAlarms(AlarmClockEntity alarms) {
        cancelAlarms();
        HealthApplication.mUserCache.setAlarms(alarms == null ? "" : new Gson().toJson(alarms));
        if (alarms != null) {
            startUpAlarms();
        }
    }
}
