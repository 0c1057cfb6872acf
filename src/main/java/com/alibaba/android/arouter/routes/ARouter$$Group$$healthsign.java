/*
 * Puts seven "healthsign" routes into the supplied table, covering ECG, stress and ranking
 * activities. Only the two ECG trend routes declare an injectable field, mLongValue with code 4;
 * the other five pass null as their parameter map, so nothing is listed for injection on them.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.vellator.lovehealth.healthTool.ecg.ECGListActivity;
import com.vellator.lovehealth.healthTool.ecg.ECGNotifyActivity;
import com.vellator.lovehealth.healthTool.ecg.ECGTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.ecg.ECGTrendFullActivity;
import com.vellator.lovehealth.healthTool.main.SignRankingActivity;
import com.vellator.lovehealth.healthTool.stress.StressListActivity;
import com.vellator.lovehealth.healthTool.stress.StressTrendAndStaticsActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$healthsign implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/healthsign/ecg_list", RouteMeta.build(RouteType.ACTIVITY, ECGListActivity.class, "/healthsign/ecg_list", "healthsign", null, -1, -2147483648));
    atlas.put("/healthsign/ecg_notify", RouteMeta.build(RouteType.ACTIVITY, ECGNotifyActivity.class, "/healthsign/ecg_notify", "healthsign", null, -1, -2147483648));
    // ecg_trend and ecg_trend_full are separate keys even though one is a prefix of the other,
    // because map lookup compares whole strings.
    atlas.put("/healthsign/ecg_trend", RouteMeta.build(RouteType.ACTIVITY, ECGTrendAndStaticsActivity.class, "/healthsign/ecg_trend", "healthsign", new HashMap<String, Integer>() {{put("mLongValue", 4); }}, -1, -2147483648));
    atlas.put("/healthsign/ecg_trend_full", RouteMeta.build(RouteType.ACTIVITY, ECGTrendFullActivity.class, "/healthsign/ecg_trend_full", "healthsign", new HashMap<String, Integer>() {{put("mLongValue", 4); }}, -1, -2147483648));
    atlas.put("/healthsign/health_sign_ranking", RouteMeta.build(RouteType.ACTIVITY, SignRankingActivity.class, "/healthsign/health_sign_ranking", "healthsign", null, -1, -2147483648));
    atlas.put("/healthsign/stress_list", RouteMeta.build(RouteType.ACTIVITY, StressListActivity.class, "/healthsign/stress_list", "healthsign", null, -1, -2147483648));
    // stress_trend passes null parameters, unlike ecg_trend, so no field of
    // StressTrendAndStaticsActivity is listed in this table.
    atlas.put("/healthsign/stress_trend", RouteMeta.build(RouteType.ACTIVITY, StressTrendAndStaticsActivity.class, "/healthsign/stress_trend", "healthsign", null, -1, -2147483648));
  }
}
