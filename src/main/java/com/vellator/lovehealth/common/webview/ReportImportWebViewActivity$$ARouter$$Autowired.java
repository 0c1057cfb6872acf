/*
 * Fills a ReportImportWebViewActivity's mParameter when ARouter injects it. It deserializes the
 * launching intent's "mParameter" string extra into an RTCModuleConfig.ReportImportWebParameter,
 * using the SerializationService found through ARouter.
 */
package com.vellator.lovehealth.common.webview;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;

public class ReportImportWebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReportImportWebViewActivity substitute = (ReportImportWebViewActivity)target;
    // Without a registered SerializationService, the field is not assigned and an error is logged
    // instead.
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass carries the full target type, so parseObject knows
      // which class to build from the string.
      substitute.mParameter = serializationService.parseObject(substitute.getIntent().getStringExtra("mParameter"), new TypeWrapper<RTCModuleConfig.ReportImportWebParameter>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mParameter' in class 'ReportImportWebViewActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
