/*
 * Fills the mParameter field of LearnCourseActivity by reading the "mParameter" Intent extra as a
 * string and having ARouter's SerializationService parse it into a CourseDetailEntity.Data. An
 * anonymous TypeWrapper subclass carries the generic target type. When no SerializationService is
 * registered, the field is left untouched and only an error is logged.
 */
package com.vellator.lovehealth.course;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LearnCourseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LearnCourseActivity substitute = (LearnCourseActivity)target;
    if (null != serializationService) {
      substitute.mParameter = serializationService.parseObject(substitute.getIntent().getStringExtra("mParameter"), new com.alibaba.android.arouter.facade.model.TypeWrapper<com.sydevex.baseframework.entity.CourseDetailEntity.Data>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mParameter' in class 'LearnCourseActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
