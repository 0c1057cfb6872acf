/*
 * Registers the single "browser" route, binding its path to LearnLessonWebActivity with one
 * injectable field, mParameter, under code 10.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.vellator.lovehealth.course.LearnLessonWebActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$browser implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Key and path are the same string, so a lookup must use exactly this text.
    atlas.put("/browser/web_learn_lesson", RouteMeta.build(RouteType.ACTIVITY, LearnLessonWebActivity.class, "/browser/web_learn_lesson", "browser", new HashMap<String, Integer>() {{put("mParameter", 10); }}, -1, -2147483648));
  }
}
