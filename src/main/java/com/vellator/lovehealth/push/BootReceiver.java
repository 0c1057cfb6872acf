/*
 * Restarts the pedometer service each time this receiver gets a broadcast, after logging the
 * event; it does not check the intent's action or extras.
 */
package com.vellator.lovehealth.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sydevex.baseframework.util.CLog;
import com.vellator.lovehealth.pedometer.PedometerLogic;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        CLog.e("east", "BootReceiver onReceive: **************************************");
        // 启动计步服务
        PedometerLogic.getInstance().startPedometerService(context, true);
    }

}
