package com.vellator.lovehealth.healthTool.bodyWeight;

import android.content.Context;
import android.text.TextUtils;
import android.xutil.Singlton;

import com.google.gson.Gson;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.util.AppUtil;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.HealthToolUtil;
import com.vellator.lovehealth.healthTool.SignLogicObserver;
import com.vellator.lovehealth.healthTool.StaticEntity;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;
import com.vellator.lovehealth.healthTool.main.SignEntity;
import com.vellator.lovehealth.healthTool.main.SignItemEntity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Weight records ("BC") in the local database. A record's value is a SignEntity in JSON with the
 * items BC_WEIGHT, BC_HEIGHT and BC_BMI, as the body-composition scales send them; a manual
 * record's memo goes to label ("codes") and note ("text") from the memo's "codes#text".
 */
public class BodyWeightLogic extends BaseLogic<SignLogicObserver> {

    private String[] timeArray = null;

    public static BodyWeightLogic getInstance() {
        return Singlton.getInstance(BodyWeightLogic.class);
    }

    public String[] getTimeArray() {
        return timeArray;
    }

    private static SignItemEntity item(String id, String value, String unit) {
        SignItemEntity item = new SignItemEntity();
        item.setItemId(id);
        item.setItemKey(id);
        item.setItemValue(value);
        item.setItemUnit(unit);
        return item;
    }

    /**
     * Stores a manual weight entered at date and time, to be uploaded by RecordSyncLogic.
     */
    public void savaUpData(String date, String time, double bmi, double weight, int height, DecimalFormat format,
                           Context context, String notes) {
        String signTime = date + " " + time;
        SignEntity entity = new SignEntity();
        entity.itemKey = "BC";
        entity.checkTime = signTime;
        entity.inputSources = "3";
        entity.items = new ArrayList<>();
        entity.items.add(item("BC_WEIGHT", format.format(weight), "kg"));
        entity.items.add(item("BC_HEIGHT", String.valueOf(height), "cm"));
        entity.items.add(item("BC_BMI", new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(bmi), ""));
        if (!TextUtils.isEmpty(notes)) {
            String[] parts = notes.split("#", 2);
            entity.label = parts[0];
            entity.note = parts.length > 1 ? parts[1] : "";
        }
        DownItem item = new DownItem();
        item.setType("BC");
        item.setSource("3");
        item.setTime(signTime);
        item.setValue(new Gson().toJson(entity));
        item.setIsUpload(1);
        item.setDeviceName(context.getString(R.string.data_source_app, AppUtil.getAppInfo(context, "appFullName")));
        HealthApplication.mAPPCache.setMemoryBMIValue(weight);
        DbOperator.getInstance().insertUpData(item);
    }

    /** The weight (BC_WEIGHT) of a record, or -1 when it has none. */
    private static float weightOf(DownItem item) {
        SignEntity entity = HealthToolUtil.getValueEntity(item);
        SignItemEntity weight = HealthToolUtil.getMap(entity).get("BC_WEIGHT");
        if (weight == null || TextUtils.isEmpty(weight.getItemValue())) {
            return -1;
        }
        return Float.parseFloat(weight.getItemValue());
    }

    /**
     * The weights of the last days, newest first; timeArray keeps their times oldest first. Null
     * when there is none.
     */
    public float[] getTrendData(int days) {
        List<DownItem> items = HealthApplication.mUserCache.isLogined() ? DbOperator.getInstance().getAllByType("BC", days) : null;
        List<Float> values = new ArrayList<>();
        List<String> times = new ArrayList<>();
        if (items != null) {
            for (DownItem item : items) {
                float weight = weightOf(item);
                if (weight > 0) {
                    values.add(weight);
                    times.add(item.getTime());
                }
            }
        }
        if (values.isEmpty()) {
            timeArray = null;
            return null;
        }
        float[] result = new float[values.size()];
        for (int i = 0; i < values.size(); i++) {
            result[values.size() - 1 - i] = values.get(i);
        }
        timeArray = times.toArray(new String[0]);
        return result;
    }

    /** Statistics (count, highest, lowest, average) of the weights of the last days. */
    public ArrayList<StaticEntity> getRecentBMI(Context context, int days) {
        StaticEntity entity = TrendAndStaticLogic.getInstance().getStaticInfoByData(getTrendData(days));
        entity.setName(context.getString(R.string.body_composition_1));
        entity.setType("BC");
        ArrayList<StaticEntity> list = new ArrayList<>();
        list.add(entity);
        return list;
    }
}
