/*
 * Fills HwCloudLaunchActivity's mParameter by parsing the "mParameter" string extra into an
 * RTCModuleConfig.HwCloudErrorModel, using the SerializationService that ARouter provides. The
 * activity's onCreate triggers this through ARouter.inject. When no such service is registered,
 * the field is left as it was and only an error is logged.
 */
package com.vellator.lovehealth.main;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;

public class HwCloudLaunchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HwCloudLaunchActivity substitute = (HwCloudLaunchActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic type, so parseObject builds a
      // HwCloudErrorModel rather than a raw object.
      substitute.mParameter = serializationService.parseObject(substitute.getIntent().getStringExtra("mParameter"), new TypeWrapper<RTCModuleConfig.HwCloudErrorModel>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mParameter' in class 'HwCloudLaunchActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
