/*
 * Copies the launching intent's "mLongValue" long extra into ECGTrendFullActivity.mLongValue when
 * ARouter injects the activity.
 */
package com.vellator.lovehealth.healthTool.ecg;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ECGTrendFullActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ECGTrendFullActivity substitute = (ECGTrendFullActivity) target;
        // getLongExtra falls back to the field's current value, so a missing extra leaves 0, which
        // initData treats as no record.
        substitute.mLongValue = substitute.getIntent().getLongExtra("mLongValue", substitute.mLongValue);
    }
}
