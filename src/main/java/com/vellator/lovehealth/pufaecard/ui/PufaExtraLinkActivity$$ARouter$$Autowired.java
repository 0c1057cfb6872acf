package com.vellator.lovehealth.pufaecard.ui;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Sets mLongValue on the activity from its "mLongValue" intent extra (keeps the field's value when
 * the extra is absent). This runs when onCreate calls ARouter inject.
 */
public class PufaExtraLinkActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    PufaExtraLinkActivity substitute = (PufaExtraLinkActivity)target;
    substitute.mLongValue = substitute.getIntent().getLongExtra("mLongValue", substitute.mLongValue);
  }
}
