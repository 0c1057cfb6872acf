package com.vellator.lovehealth.pedometer;

import com.sydevex.baseframework.util.CLog;

/**
 * Steps from Huawei Health (MyServiceFragment, on phones where Huawei Health is installed): auth() would ask Huawei
 * Health Kit for the step permission and authOkSyncData() would read today's steps from it. Health Kit is an outside
 * service that can't be had here (no registry serves its SDK), so neither finds any steps.
 */
public class HwPedometerServiceImpl {

    private static final HwPedometerServiceImpl INSTANCE = new HwPedometerServiceImpl();

    public static HwPedometerServiceImpl getInstance() {
        return INSTANCE;
    }

    public void auth() {
        CLog.i("HwPedometerServiceImpl", "Huawei Health Kit is not available: no step permission");
    }

    public void authOkSyncData() {
        CLog.i("HwPedometerServiceImpl", "Huawei Health Kit is not available: no steps to sync");
    }
}
