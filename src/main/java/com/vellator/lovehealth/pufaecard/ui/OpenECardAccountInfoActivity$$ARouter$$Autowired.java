/*
 * Fills OpenECardAccountInfoActivity.mParameter from the launching intent's "mParameter" string
 * extra whenever ARouter injection runs on that activity. It fetches ARouter's
 * SerializationService and uses it to parse the string into an ECardOpenResourceData; if no such
 * service is registered, it only logs an error and leaves the field as it was.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.entity.ECardOpenResourceEntity;

public class OpenECardAccountInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OpenECardAccountInfoActivity substitute = (OpenECardAccountInfoActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the full generic type so that parseObject gets
      // ECardOpenResourceData as its target type.
      substitute.mParameter = serializationService.parseObject(substitute.getIntent().getStringExtra("mParameter"), new TypeWrapper<ECardOpenResourceEntity.ECardOpenResourceData>(){ }.getType());
    }else{
      Log.e("ARouter::","You want automatic inject the field 'mParameter' in class 'OpenECardAccountInfoActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
