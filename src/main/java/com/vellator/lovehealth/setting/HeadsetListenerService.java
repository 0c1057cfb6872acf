package com.vellator.lovehealth.setting;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Started by the main page. Watches the headset jack: when something is plugged in (a headphone or the
 * Dnurse glucose meter), DeviceRemindActivity asks which one it is and can go on to the measuring screen.
 */
public class HeadsetListenerService extends Service {

    private BroadcastReceiver headsetReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        headsetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The plug state is sticky: the state at registration time is not a new plug-in.
                if (isInitialStickyBroadcast()) {
                    return;
                }
                if (intent.getIntExtra("state", 0) == 1) {
                    Intent remind = new Intent(context, DeviceRemindActivity.class);
                    remind.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(remind);
                }
            }
        };
        registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(headsetReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
