package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.vellator.lovehealth.healthTask.HealthTaskActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * "healthtask" group. The health plan screen takes mParameter as an object (11), a
 * RTCModuleConfig.HealthTaskParameter passed as a serialized string.
 */
public class ARouter$$Group$$healthtask implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/healthtask/home", RouteMeta.build(RouteType.ACTIVITY, HealthTaskActivity.class, "/healthtask/home", "healthtask", new HashMap<String, Integer>() {{put("mParameter", 11); }}, -1, -2147483648));
  }
}
