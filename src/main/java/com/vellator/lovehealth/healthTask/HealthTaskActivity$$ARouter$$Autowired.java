/*
 * Fills HealthTaskActivity.mParameter by parsing the launching intent's "mParameter" string extra
 * into a RTCModuleConfig.HealthTaskParameter, using the SerializationService that ARouter
 * supplies. inject casts its argument to the activity. When no service is available, it leaves the
 * field unchanged and only logs an error.
 */
package com.vellator.lovehealth.healthTask;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;

public class HealthTaskActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HealthTaskActivity substitute = (HealthTaskActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the full parameter type for the parser.
      substitute.mParameter = serializationService.parseObject(substitute.getIntent().getStringExtra("mParameter"), new TypeWrapper<RTCModuleConfig.HealthTaskParameter>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mParameter' in class 'HealthTaskActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
