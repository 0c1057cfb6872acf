/*
 * Fills DictDetailActivity's autowired mParameter field for ARouter. inject looks up the
 * SerializationService on each call. When the service is present, it parses the "mParameter"
 * string extra into a DictDetailParameter and assigns it to the activity.
 */
package com.vellator.lovehealth.healthdict;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;

public class DictDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Parses the "mParameter" string extra into DictDetailParameter. Without a
    // SerializationService, mParameter stays null and the activity uses the parameter defaults.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a DictDetailActivity; any other object fails this cast.
    DictDetailActivity substitute = (DictDetailActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass carries the full parameter type so the parser knows
      // what to build.
      substitute.mParameter = serializationService.parseObject(substitute.getIntent().getStringExtra("mParameter"), new TypeWrapper<RTCModuleConfig.DictDetailParameter>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mParameter' in class 'DictDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
