/*
 * Adds four "livevideo" course and lesson routes to the caller's table; three declare one
 * injectable field and my_course declares none.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.vellator.lovehealth.course.CourseDetailActivity;
import com.vellator.lovehealth.course.LearnCourseActivity;
import com.vellator.lovehealth.course.LessonDetailActivity;
import com.vellator.lovehealth.course.MyCourseActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$livevideo implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // course_learn and lesson_detail list mParameter with code 10, while healthCourseDetail lists
    // mStringValue with code 8.
    atlas.put("/livevideo/course_learn", RouteMeta.build(RouteType.ACTIVITY, LearnCourseActivity.class, "/livevideo/course_learn", "livevideo", new HashMap<String, Integer>() {{put("mParameter", 10); }}, -1, -2147483648));
    // The key has capitals but the RouteMeta path is lower case, so the entry is found only by the
    // capitalised key while the meta reports the lower-case form.
    atlas.put("/livevideo/healthCourseDetail", RouteMeta.build(RouteType.ACTIVITY, CourseDetailActivity.class, "/livevideo/healthcoursedetail", "livevideo", new HashMap<String, Integer>() {{put("mStringValue", 8); }}, -1, -2147483648));
    atlas.put("/livevideo/lesson_detail", RouteMeta.build(RouteType.ACTIVITY, LessonDetailActivity.class, "/livevideo/lesson_detail", "livevideo", new HashMap<String, Integer>() {{put("mParameter", 10); }}, -1, -2147483648));
    atlas.put("/livevideo/my_course", RouteMeta.build(RouteType.ACTIVITY, MyCourseActivity.class, "/livevideo/my_course", "livevideo", null, -1, -2147483648));
  }
}
