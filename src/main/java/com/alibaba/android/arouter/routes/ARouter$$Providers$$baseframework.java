package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.JsonServiceImpl;

import java.util.Map;

/**
 * Providers of the baseframework module, by the interface they implement. ARouter.navigation(SerializationService.class) finds
 * JsonServiceImpl here, which withObject and the injected "mParameter" fields need.
 */
public class ARouter$$Providers$$baseframework implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.alibaba.android.arouter.facade.service.SerializationService", RouteMeta.build(RouteType.PROVIDER, JsonServiceImpl.class, "/service/json", "service", null, -1, -2147483648));
  }
}
