/*
 * Fills a route table with the "application" group: each entry maps a path string to a RouteMeta
 * that names an activity class, repeats the path, tags the group and lists any fields to inject.
 * The caller owns the map and loadInto only adds to it, so calling it twice overwrites the same
 * eight keys with equal entries.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.common.webview.H5ImActivity;
import com.vellator.lovehealth.common.webview.ReportImportWebViewActivity;
import com.vellator.lovehealth.common.webview.ReportWebActivity;
import com.vellator.lovehealth.common.webview.WebViewWithForkActivity;
import com.vellator.lovehealth.main.ForegroundAdActivity;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.setting.UnRegisterAccountActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$application implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key equals the path passed to RouteMeta.build, and the group argument is the path's
    // first segment; every route here uses priority -1 and Integer.MIN_VALUE as the last value.
    // The anonymous HashMap pairs field mStringValue with code 8.
    atlas.put("/application/vellator_mall", RouteMeta.build(RouteType.ACTIVITY, VellatorMallWebviewActivity.class, "/application/vellator_mall", "application", new HashMap<String, Integer>() {{put("mStringValue", 8); }}, -1, -2147483648));
    atlas.put("/application/foregroundad", RouteMeta.build(RouteType.ACTIVITY, ForegroundAdActivity.class, "/application/foregroundad", "application", new HashMap<String, Integer>() {{put("mParameter", 10); }}, -1, -2147483648));
    atlas.put("/application/h5_im", RouteMeta.build(RouteType.ACTIVITY, H5ImActivity.class, "/application/h5_im", "application", new HashMap<String, Integer>() {{put("mStringValue", 8); }}, -1, -2147483648));
    // Routes with nothing to inject, such as main, pass null instead of a parameter map.
    atlas.put("/application/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/application/main", "application", null, -1, -2147483648));
    atlas.put("/application/report_import", RouteMeta.build(RouteType.ACTIVITY, ReportImportWebViewActivity.class, "/application/report_import", "application", new HashMap<String, Integer>() {{put("mParameter", 10); }}, -1, -2147483648));
    atlas.put("/application/report_web", RouteMeta.build(RouteType.ACTIVITY, ReportWebActivity.class, "/application/report_web", "application", new HashMap<String, Integer>() {{put("mParameter", 10); }}, -1, -2147483648));
    atlas.put("/application/unregister_account", RouteMeta.build(RouteType.ACTIVITY, UnRegisterAccountActivity.class, "/application/unregister_account", "application", null, -1, -2147483648));
    atlas.put("/application/web_view_folk", RouteMeta.build(RouteType.ACTIVITY, WebViewWithForkActivity.class, "/application/web_view_folk", "application", null, -1, -2147483648));
  }
}
