/*
 * Registers the "healthdict" route group: one path mapped to the dictionary detail activity, along
 * with the type of its injected parameter.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.vellator.lovehealth.healthdict.DictDetailActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * "healthdict" group. The dictionary detail screen takes a parcelable mParameter (10).
 */
public class ARouter$$Group$$healthdict implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path string is both the map key and the route's own path, so navigation finds it by that
    // exact text.
    atlas.put("/healthdict/detail", RouteMeta.build(RouteType.ACTIVITY, DictDetailActivity.class, "/healthdict/detail", "healthdict", new HashMap<String, Integer>() {{put("mParameter", 10); }}, -1, -2147483648));
  }
}
