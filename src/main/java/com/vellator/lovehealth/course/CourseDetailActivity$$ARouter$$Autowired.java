/*
 * Copies the string extra keyed "mStringValue" from the launching Intent into the
 * CourseDetailActivity field of the same name when ARouter injection runs on that activity.
 */
package com.vellator.lovehealth.course;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CourseDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CourseDetailActivity substitute = (CourseDetailActivity)target;
    // getStringExtra yields null when the extra is absent, so the field can stay null.
    substitute.mStringValue = substitute.getIntent().getStringExtra("mStringValue");
  }
}
