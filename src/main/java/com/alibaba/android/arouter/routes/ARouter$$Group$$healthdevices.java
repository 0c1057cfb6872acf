/*
 * Adds the two "healthdevices" routes to the caller's table, each pointing at an activity that
 * receives a field named mParameter.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.vellator.lovehealth.main.HwCloudLaunchActivity;
import com.vellator.lovehealth.setting.BluetoothDeviceListActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$healthdevices implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both entries carry identical parameter maps and the same priority -1, and their keys differ,
    // so the order of these two puts does not change the resulting table.
    atlas.put("/healthdevices/bluetooth_device", RouteMeta.build(RouteType.ACTIVITY, BluetoothDeviceListActivity.class, "/healthdevices/bluetooth_device", "healthdevices", new HashMap<String, Integer>() {{put("mParameter", 10); }}, -1, -2147483648));
    atlas.put("/healthdevices/device_hw_cloud_launch", RouteMeta.build(RouteType.ACTIVITY, HwCloudLaunchActivity.class, "/healthdevices/device_hw_cloud_launch", "healthdevices", new HashMap<String, Integer>() {{put("mParameter", 10); }}, -1, -2147483648));
  }
}
