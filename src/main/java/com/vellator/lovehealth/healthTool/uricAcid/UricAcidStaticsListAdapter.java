/*
 * Formats each uric acid row for the shared statistics list. A row with no measurements (count 0)
 * shows "--". Any other value is rounded to a whole number, so 412.6 shows as "413". The text
 * colour comes from the current user's uric acid rank for that value.
 */
package com.vellator.lovehealth.healthTool.uricAcid;

import android.content.Context;

import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.healthTool.StaticEntity;
import com.vellator.lovehealth.healthTool.StaticsListAdapter;
import com.vellator.lovehealth.util.HealthRankUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Uric acid statistics: whole μmol/L values, each in the colour of its uric acid grade.
 */
public class UricAcidStaticsListAdapter extends StaticsListAdapter {

    public UricAcidStaticsListAdapter(Context context, List<StaticEntity> list) {
        super(context, list);
    }

    @Override
    protected String formatValue(StaticEntity entity, float value) {
        return entity.getCount() == 0 ? "--" : new DecimalFormat("###").format(value);
    }

    @Override
    protected int getValueColor(StaticEntity entity, float value) {
        // The rank helper is fetched for the cached user id on every call. The grade's colour
        // resource is then resolved through the context's resources.
        HealthRankUtil.Rank rank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getAURank(value);
        return context.getResources().getColor(rank.colorID);
    }
}
