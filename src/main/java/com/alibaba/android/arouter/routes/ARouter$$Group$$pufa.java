/*
 * Registers the two "pufa" routes, one per activity class, each keyed by its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.vellator.lovehealth.pufaecard.ui.OpenECardAccountInfoActivity;
import com.vellator.lovehealth.pufaecard.ui.PufaExtraLinkActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$pufa implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/pufa/open_ecard_account_info", RouteMeta.build(RouteType.ACTIVITY, OpenECardAccountInfoActivity.class, "/pufa/open_ecard_account_info", "pufa", new HashMap<String, Integer>() {{put("mParameter", 10); }}, -1, -2147483648));
    // This route lists mLongValue with code 4 instead of the mParameter with code 10 used by
    // open_ecard_account_info, so the two parameter maps differ in field name and code.
    atlas.put("/pufa/pufa_extra_link", RouteMeta.build(RouteType.ACTIVITY, PufaExtraLinkActivity.class, "/pufa/pufa_extra_link", "pufa", new HashMap<String, Integer>() {{put("mLongValue", 4); }}, -1, -2147483648));
  }
}
