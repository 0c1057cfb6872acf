package com.sydevex.baseframework.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Phone step counting.
 */
public class PedometerUtil {

    private PedometerUtil() {
    }

    /**
     * True on Android 4.4 and later when the phone has both the step counter and the step
     * detector sensors, i.e. when the phone itself can count steps.
     */
    public static boolean isKitkatWithStepSensor(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER)
                && pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR);
    }
}
