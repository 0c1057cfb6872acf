package com.vellator.lovehealth.healthTool;

import android.xutil.Singlton;

import com.sydevex.baseframework.entity.DownItem;
import com.vellator.lovehealth.database.DbOperator;

/**
 * Reads the latest records of a sign type from the local database for the trend, record and
 * memo screens, and works out the statistics (count, max, min, average) of a series of readings.
 */
public class TrendAndStaticLogic {

    public static TrendAndStaticLogic getInstance() {
        return Singlton.getInstance(TrendAndStaticLogic.class);
    }

    /**
     * The newest record of the type, or an empty DownItem when there is none.
     */
    public DownItem getLastByType(String type) {
        return DbOperator.getInstance().getByType(type);
    }

    /**
     * The newest weight / body-composition record, or an empty DownItem when there is none.
     */
    public DownItem getLastByHWorBC() {
        return DbOperator.getInstance().getByHWorBC();
    }

    public DownItem getByServerId(String serverId) {
        return DbOperator.getInstance().getByServerId(serverId);
    }

    /**
     * Stores a reading's value again with its changed memo.
     */
    public void updateNotesByServerId(String serverId, String value) {
        DbOperator.getInstance().updateNotesByServerId(serverId, value);
    }

    /**
     * Count, highest, lowest and average of the readings. Null or no readings give all zeros.
     */
    public StaticEntity getStaticInfoByData(float[] data) {
        StaticEntity entity = new StaticEntity();
        if (data == null || data.length == 0) {
            return entity;
        }
        float max = data[0];
        float min = data[0];
        float sum = 0;
        for (float value : data) {
            max = Math.max(max, value);
            min = Math.min(min, value);
            sum += value;
        }
        entity.setCount(data.length);
        entity.setMax(max);
        entity.setMin(min);
        entity.setAvg(sum / data.length);
        return entity;
    }

    public StaticEntity getStaticIntData(int[] data) {
        if (data == null) {
            return getStaticInfoByData(null);
        }
        float[] values = new float[data.length];
        for (int i = 0; i < data.length; i++) {
            values[i] = data[i];
        }
        return getStaticInfoByData(values);
    }
}
