package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.sydevex.report.ui.HealthReportActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * "report" group. The report home injects an object mParameter (11), parsed from its JSON extra.
 */
public class ARouter$$Group$$report implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/report/home", RouteMeta.build(RouteType.ACTIVITY, HealthReportActivity.class, "/report/home", "report", new HashMap<String, Integer>() {{put("mParameter", 11); }}, -1, -2147483648));
  }
}
