/*
 * ARouter calls inject with a VellatorMallWebviewActivity, which copies the intent extra
 * "mStringValue" into the field of the same name. A missing extra leaves the field null, and any
 * other target type fails the cast.
 */
package com.vellator.lovehealth.common.webview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VellatorMallWebviewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VellatorMallWebviewActivity substitute = (VellatorMallWebviewActivity)target;
    substitute.mStringValue = substitute.getIntent().getStringExtra("mStringValue");
  }
}
