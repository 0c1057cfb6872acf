package com.vellator.lovehealth.healthTool.bloodfat;

import android.content.Context;

import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.healthTool.StaticEntity;
import com.vellator.lovehealth.healthTool.StaticsListAdapter;
import com.vellator.lovehealth.util.HealthRankUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Statistics of one blood lipid item: values with two decimals, below the low bound or above the
 * high bound in the low/high colour. With both bounds 0 (none given) every value is normal.
 */
public class BodyFatStaticsListAdapter extends StaticsListAdapter {

    private String type;
    private float low;
    private float hight;

    public BodyFatStaticsListAdapter(Context context, List<StaticEntity> list, String type, float low, float hight) {
        super(context, list);
        this.type = type;
        this.low = low;
        this.hight = hight;
    }

    @Override
    protected String formatValue(StaticEntity entity, float value) {
        return entity.getCount() == 0 ? "--" : new DecimalFormat("##0.00").format(value);
    }

    @Override
    protected int getValueColor(StaticEntity entity, float value) {
        int status = 0;
        if (low != 0 || hight != 0) {
            status = value < low ? -1 : value > hight ? 1 : 0;
        }
        return context.getResources().getColor(HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getColorForSign(status));
    }
}
