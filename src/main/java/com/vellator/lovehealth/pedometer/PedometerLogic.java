package com.vellator.lovehealth.pedometer;

import android.content.Context;
import android.content.Intent;
import android.xutil.Singlton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.PedometerUtil;
import com.vellator.lovehealth.database.PedometerHelper;

/**
 * Starts the step counting service and talks to it: today's stored row, and requests to refresh
 * its notification.
 */
public class PedometerLogic {

    public static PedometerLogic getInstance() {
        return Singlton.getInstance(PedometerLogic.class);
    }

    /**
     * Starts PedometerService on a device with a step sensor.
     *
     * @param isDefaultDataSource true when the phone's own counter is the user's step source
     *                            (start after boot or an alarm), so the first reading of the day
     *                            counts from the stored baseline
     */
    public void startPedometerService(Context context, boolean isDefaultDataSource) {
        if (!PedometerUtil.isKitkatWithStepSensor(context)) {
            return;
        }
        Intent intent = new Intent(context, PedometerService.class);
        intent.putExtra("openPedometer", true);
        intent.putExtra("isDefaultDataSource", isDefaultDataSource);
        context.startService(intent);
    }

    /**
     * Today's row; a new day starts with an empty row (0 steps, no counter reading yet), which is
     * marked firstdataFlag.
     */
    public synchronized PedometerEntity getCurrentPedometerEntity() {
        PedometerHelper helper = PedometerHelper.getInstance();
        PedometerEntity entity = helper.getCurrentData();
        if (entity == null) {
            PedometerEntity first = new PedometerEntity();
            first.setDate(DateUtils.getCurrentDate());
            helper.insert(first);
            entity = helper.getCurrentData();
            if (entity != null) {
                entity.setFirstdataFlag(true);
            }
        }
        return entity;
    }

    /** Asks the service to show the notification again (e.g. after the user signed in or out). */
    public void updatePedometerNotification(Context context) {
        send(context, PedometerService.ACTION_UPDATE_NOTIFICATION_STATUS);
    }

    /** Asks the service to show today's stored steps in its notification. */
    public void updatePedometerSteps(Context context) {
        send(context, PedometerService.ACTION_UPDATE_NOTIFICATION_STEPS);
    }

    /**
     * After the phone became the step source again: today's row is read (created when missing) and
     * the notification shows its steps.
     */
    public void syncPedometerData(Context context) {
        getCurrentPedometerEntity();
        updatePedometerSteps(context);
    }

    private static void send(Context context, String action) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }
}
