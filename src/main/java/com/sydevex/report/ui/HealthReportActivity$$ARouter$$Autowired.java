/*
 * Fills HealthReportActivity.mParameter from the launching intent. inject looks up ARouter's
 * SerializationService, reads the string extra "mParameter" and parses it into
 * RTCModuleConfig.HealthReportParameter. Without that service it only logs an error and leaves the
 * field as it was.
 */
package com.sydevex.report.ui;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;

public class HealthReportActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HealthReportActivity substitute = (HealthReportActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic type argument at runtime, so the
      // service can parse into that exact type.
      substitute.mParameter = serializationService.parseObject(substitute.getIntent().getStringExtra("mParameter"), new TypeWrapper<RTCModuleConfig.HealthReportParameter>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mParameter' in class 'HealthReportActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
