/*
 * Fills ForegroundAdActivity's mParameter from its launch intent: ARouter's inject call passes the
 * activity here, which looks up the registered SerializationService and parses the string extra
 * "mParameter" into a ForeGroundAdParameter. Without such a service the field is left untouched
 * and only an error is logged.
 */
package com.vellator.lovehealth.main;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;

public class ForegroundAdActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ForegroundAdActivity substitute = (ForegroundAdActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass captures the full parameter type for the parser, and
      // the extra key is the same as the field name.
      substitute.mParameter = (RTCModuleConfig.ForeGroundAdParameter) serializationService.parseObject(substitute.getIntent().getStringExtra("mParameter"), new TypeWrapper<RTCModuleConfig.ForeGroundAdParameter>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mParameter' in class 'ForegroundAdActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
