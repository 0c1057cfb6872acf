package com.vellator.lovehealth.healthTool.uricAcid;

import android.content.Context;
import android.text.TextUtils;
import android.xutil.Singlton;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.util.AppUtil;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.SignLogicObserver;
import com.vellator.lovehealth.healthTool.StaticEntity;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Uric acid ("AU") records in the local database. A record's value is "au|memo|vendor", as the
 * EA18 meter writes it ("412||0").
 */
public class UricAcidLogic extends BaseLogic<SignLogicObserver> {

    private String[] timeArray = null;

    public static UricAcidLogic getInstance() {
        return Singlton.getInstance(UricAcidLogic.class);
    }

    public String[] getTimeArray() {
        return timeArray;
    }

    /**
     * Stores a manual reading entered at date and time, to be uploaded by RecordSyncLogic.
     */
    public void savaUpData(String date, String time, int value, DecimalFormat format, Context context, int vendor, String memo) {
        String valueStr = format.format(value) + "|" + (TextUtils.isEmpty(memo) ? "" : memo) + "|" + vendor;
        DownItem item = new DownItem();
        item.setType("AU");
        item.setSource("3");
        item.setTime(date + " " + time);
        item.setValue(valueStr);
        item.setIsUpload(1);
        item.setDeviceName(context.getString(R.string.data_source_app, AppUtil.getAppInfo(context, "appFullName")));
        HealthApplication.mAPPCache.setMemoryAUValue(value);
        DbOperator.getInstance().insertUpData(item);
    }

    /**
     * Stores a reading sent by a meter.
     */
    public void savaUpData(String time, String source, String value, double memoryAUValue, String deviceName) {
        DownItem item = new DownItem();
        item.setType("AU");
        item.setSource(source);
        item.setTime(time);
        item.setValue(value);
        item.setIsUpload(1);
        item.setDeviceName(deviceName);
        HealthApplication.mAPPCache.setMemoryAUValue(memoryAUValue);
        DbOperator.getInstance().insertUpData(item);
    }

    /** The memo field, or "". */
    public String getMemo(DownItem item) {
        String[] fields = item.getValue() == null ? new String[0] : item.getValue().split("\\|");
        return fields.length > 1 ? fields[1] : "";
    }

    /**
     * The readings of the last days, newest first; timeArray keeps their times oldest first.
     * Null when there is none.
     */
    public float[] getTrendData(int days) {
        List<DownItem> items = HealthApplication.mUserCache.isLogined() ? DbOperator.getInstance().getAllByType("AU", days) : null;
        if (items == null || items.size() == 0) {
            timeArray = null;
            return null;
        }
        float[] values = new float[items.size()];
        timeArray = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            values[items.size() - 1 - i] = Float.valueOf(items.get(i).getValue().replace("|", "&").split("&")[0]);
            timeArray[i] = items.get(i).getTime();
        }
        return values;
    }

    /** Statistics (count, highest, lowest, average) of the last days. */
    public ArrayList<StaticEntity> getRecentAU(int days) {
        StaticEntity entity = TrendAndStaticLogic.getInstance().getStaticInfoByData(getTrendData(days));
        entity.setType("AU");
        ArrayList<StaticEntity> list = new ArrayList<>();
        list.add(entity);
        return list;
    }
}
