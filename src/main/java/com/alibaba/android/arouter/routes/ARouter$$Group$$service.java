/*
 * Maps "/service/json" to JsonServiceImpl as a provider route in the "service" group that the
 * baseframework root table names.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.JsonServiceImpl;

import java.util.Map;

/**
 * Route table for the "service" group: the JSON serialization provider.
 */
public class ARouter$$Group$$service implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A null parameter map means the provider has no injected fields.
    atlas.put("/service/json", RouteMeta.build(RouteType.PROVIDER, JsonServiceImpl.class, "/service/json", "service", null, -1, -2147483648));
  }
}
