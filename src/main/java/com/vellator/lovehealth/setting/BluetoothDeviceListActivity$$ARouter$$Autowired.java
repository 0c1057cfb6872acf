/*
 * Fills the activity's mParameter from its launch intent by parsing the "mParameter" string extra
 * through the router's SerializationService. Without that service it only logs an error, and the
 * field keeps its current value.
 */
package com.vellator.lovehealth.setting;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;

public class BluetoothDeviceListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BluetoothDeviceListActivity substitute = (BluetoothDeviceListActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic target type available at runtime, so
      // the parser knows to build a SanNuoDeviceParameter.
      substitute.mParameter = serializationService.parseObject(substitute.getIntent().getStringExtra("mParameter"), new TypeWrapper<RTCModuleConfig.SanNuoDeviceParameter>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mParameter' in class 'BluetoothDeviceListActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
