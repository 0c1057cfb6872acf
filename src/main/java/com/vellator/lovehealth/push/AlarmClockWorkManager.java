package com.vellator.lovehealth.push;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.sydevex.baseframework.HealthApplication;

/**
 * Schedules AlarmClockWorker, which sets the next system alarm from the cached alarm list. A new
 * request replaces one still waiting, so only the newest list is used.
 */
public class AlarmClockWorkManager {

    private static final String ALARM_CLOCK_WORK = "alarmClockWork";

    public static void doAlarmClockJob() {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(AlarmClockWorker.class).build();
        WorkManager.getInstance(HealthApplication.getContext())
                .enqueueUniqueWork(ALARM_CLOCK_WORK, ExistingWorkPolicy.REPLACE, request);
    }

    public static void cancelAlarmClockJob() {
        WorkManager.getInstance(HealthApplication.getContext()).cancelUniqueWork(ALARM_CLOCK_WORK);
    }
}
