/*
 * Copies the "mLongValue" intent extra into ECGTrendAndStaticsActivity when ARouter injects it,
 * and keeps the field's current value when the extra is absent; the activity calls inject in
 * onCreate before it reads the field.
 */
package com.vellator.lovehealth.healthTool.ecg;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ECGTrendAndStaticsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ECGTrendAndStaticsActivity substitute = (ECGTrendAndStaticsActivity)target;
    substitute.mLongValue = substitute.getIntent().getLongExtra("mLongValue", substitute.mLongValue);
  }
}
