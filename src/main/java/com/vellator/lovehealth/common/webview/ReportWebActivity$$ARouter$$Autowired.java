/*
 * Fills ReportWebActivity's mParameter when ARouter injects into it, by reading the "mParameter"
 * string extra and turning it into a ReportWebParameter through whatever SerializationService is
 * registered with ARouter.
 */
package com.vellator.lovehealth.common.webview;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;

public class ReportWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject; if none is registered, the field keeps its
    // old value and only an error is logged.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReportWebActivity substitute = (ReportWebActivity)target;
    if (null != serializationService) {
      substitute.mParameter = serializationService.parseObject(substitute.getIntent().getStringExtra("mParameter"), new TypeWrapper<RTCModuleConfig.ReportWebParameter>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mParameter' in class 'ReportWebActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
