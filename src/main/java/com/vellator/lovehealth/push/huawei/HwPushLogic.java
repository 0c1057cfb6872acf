package com.vellator.lovehealth.push.huawei;

import android.app.Activity;

import com.sydevex.baseframework.util.CLog;

/**
 * Huawei push registration (MainActivity, on Huawei phones). It would ask Huawei's HMS push service for a token,
 * which HealthApplication.getHwToken() then sends with every request. HMS is an outside service that can't be had
 * here (no registry serves it), so registration yields no token.
 */
public class HwPushLogic {

    private static final HwPushLogic INSTANCE = new HwPushLogic();

    public static HwPushLogic getInstance() {
        return INSTANCE;
    }

    public void registerPush(Activity activity) {
        CLog.i("HwPushLogic", "HMS push is not available: no push token");
    }
}
