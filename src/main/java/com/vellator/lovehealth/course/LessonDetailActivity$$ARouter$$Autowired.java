/*
 * Fills LessonDetailActivity's mParameter when ARouter injection runs. It looks up a
 * SerializationService through ARouter and uses it to parse the intent's string extra named
 * mParameter into a LessonDetailParameter. If no such service is registered, it only logs an error
 * and leaves the field unset.
 */
package com.vellator.lovehealth.course;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;

public class LessonDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LessonDetailActivity substitute = (LessonDetailActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic parameter type, so the service knows
      // which class to build.
      substitute.mParameter = serializationService.parseObject(substitute.getIntent().getStringExtra("mParameter"), new TypeWrapper<RTCModuleConfig.LessonDetailParameter>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mParameter' in class 'LessonDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
