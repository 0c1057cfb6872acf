/*
 * Copies the "mStringValue" string extra of the launching Intent into
 * DocumentReportDetailActivity's @Autowired field when ARouter injects into it; the target must be
 * that activity, or the cast throws ClassCastException.
 */
package com.sydevex.report.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DocumentReportDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DocumentReportDetailActivity substitute = (DocumentReportDetailActivity)target;
    substitute.mStringValue = substitute.getIntent().getStringExtra("mStringValue");
  }
}
