/*
 * Fills the mParameter field of LearnLessonWebActivity by parsing the "mParameter" Intent extra
 * string into an RTCModuleConfig.LearnLessonWebParameter through ARouter's SerializationService,
 * with an anonymous TypeWrapper subclass supplying the target type. If no SerializationService is
 * registered, mParameter keeps its current value and an error is logged instead.
 */
package com.vellator.lovehealth.course;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LearnLessonWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LearnLessonWebActivity substitute = (LearnLessonWebActivity)target;
    if (null != serializationService) {
      substitute.mParameter = serializationService.parseObject(substitute.getIntent().getStringExtra("mParameter"), new com.alibaba.android.arouter.facade.model.TypeWrapper<com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig.LearnLessonWebParameter>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mParameter' in class 'LearnLessonWebActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
