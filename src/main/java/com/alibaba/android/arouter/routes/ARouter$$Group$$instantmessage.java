/*
 * Registers one "instantmessage" route. Its map key keeps capital letters while the path stored in
 * RouteMeta is all lower case, so a lookup in this table has to use the capitalised key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.vellator.lovehealth.healthConsult.ui.AskDoctorActivity;

import java.util.Map;

public class ARouter$$Group$$instantmessage implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/instantmessage/MyConsultation", RouteMeta.build(RouteType.ACTIVITY, AskDoctorActivity.class, "/instantmessage/myconsultation", "instantmessage", null, -1, -2147483648));
  }
}
