/*
 * Maps each route group name to the class whose loadInto fills that group's entries, so a group's
 * routes can be found by group name. The keys application, browser, healthdevices, healthsign,
 * instantmessage, livevideo and pufa equal the group argument their classes pass to
 * RouteMeta.build.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("application", ARouter$$Group$$application.class);
    routes.put("browser", ARouter$$Group$$browser.class);
    routes.put("healthdevices", ARouter$$Group$$healthdevices.class);
    routes.put("healthdict", ARouter$$Group$$healthdict.class);
    routes.put("healthsign", ARouter$$Group$$healthsign.class);
    routes.put("healthtask", ARouter$$Group$$healthtask.class);
    routes.put("instantmessage", ARouter$$Group$$instantmessage.class);
    routes.put("livevideo", ARouter$$Group$$livevideo.class);
    routes.put("pufa", ARouter$$Group$$pufa.class);
    routes.put("report", ARouter$$Group$$report.class);
  }
}
