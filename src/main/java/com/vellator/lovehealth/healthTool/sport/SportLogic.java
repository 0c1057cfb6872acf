package com.vellator.lovehealth.healthTool.sport;

import android.content.Context;
import android.text.TextUtils;
import android.xutil.Singlton;

import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.JsonUtil;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.HealthToolUtil;
import com.vellator.lovehealth.healthTool.main.SignEntity;
import com.vellator.lovehealth.healthTool.main.SignItemEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Sport records: saves a manual entry (SportRecordActivity) as an "SP" record to be uploaded, reads
 * today's step data of the current step source, and reads the last manual entry cached by
 * APPCache.setMemorySportData.
 */
public class SportLogic {

    /** Item ids of the sport types; sport type n (1-based, R.array.project_names) is index n - 1. */
    public static final String[] SPORT_TYPES = {"SP_HOOF", "SP_RUN", "SP_BIKE", "SP_SKIP", "SP_SWIM", "SP_BALL",
            "SP_TAIJIQUAN", "SP_YOGA", "SP_BODYBUILD", "SP_STRENGTH", "SP_HOUSEWORK"};
    /** Kilocalories in one gram of lean meat, for the "equal to N grams of meat" line. */
    private static final double KCAL_PER_GRAM_MEAT = 1.43;

    public static SportLogic getInstance() {
        return Singlton.getInstance(SportLogic.class);
    }

    /** A manual entry by duration: the sport type's item holds the minutes. */
    public void savaUpData(String date, String time, int sportTypeId, int timeValue, int typeStrength,
                           DecimalFormat format, Context context, int examid, String notes) {
        save(date, time, sportTypeId, format.format(timeValue), typeStrength, context, notes, null);
    }

    /** A manual entry by steps: the minutes worked out from the steps, plus SP_MANUALSTEPCOUNT. */
    public void savaUpDataForSteps(String date, String time, int sportTypeId, int timeValue, int typeStrength,
                                   DecimalFormat format, Context context, int examid, String notes, int stepValue) {
        save(date, time, sportTypeId, format.format(timeValue), typeStrength, context, notes, String.valueOf(stepValue));
    }

    private void save(String date, String time, int sportTypeId, String minutes, int typeStrength, Context context,
                      String notes, String steps) {
        String checkTime = date + " " + time;
        String deviceName = context.getString(R.string.data_source_app, AppUtil.getAppInfo(context, "appFullName"));
        List<SignItemEntity> items = new ArrayList<>();
        int index = sportTypeId >= 1 && sportTypeId <= SPORT_TYPES.length ? sportTypeId - 1 : 0;
        items.add(item(SPORT_TYPES[index], minutes));
        items.add(item("SP_STRENGTHTYPE", String.valueOf(typeStrength)));
        if (steps != null) {
            items.add(item("SP_MANUALSTEPCOUNT", steps));
        }
        SignEntity entity = new SignEntity();
        entity.itemKey = "SP";
        entity.checkTime = checkTime;
        entity.inputSources = "3";
        entity.deviceName = deviceName;
        entity.extValue = TextUtils.isEmpty(notes) ? "" : notes;
        entity.items = items;

        DownItem item = new DownItem();
        item.setType("SP");
        item.setSource("3");
        item.setTime(checkTime);
        item.setValue(JsonUtil.toJson(entity));
        item.setIsUpload(1);
        item.setDeviceName(deviceName);
        DbOperator.getInstance().insertUpData(item);
    }

    private static SignItemEntity item(String id, String value) {
        SignItemEntity entity = new SignItemEntity();
        entity.setItemId(id);
        entity.setItemKey(id);
        entity.setItemValue(value);
        return entity;
    }

    /** Today's step record of a step source (pedometer, band, Xiaomi, WeChat, ...) for a "yyyy-MM-dd" date, or null. */
    public DownItem getPedometerIdByDate(String date) {
        return DbOperator.getInstance().getPedometerDataByDate(date);
    }

    /**
     * Today's steps, distance and calories from the newest step record of today. Without one (or
     * with an unreadable one) the steps are -1.
     */
    public HandringData getTodaySportData() {
        HandringData data = new HandringData();
        DownItem item = DbOperator.getInstance().getPedometerData();
        TreeMap<String, SignItemEntity> map = HealthToolUtil.getMap(HealthToolUtil.getValueEntity(item));
        try {
            if (map.get("SP_STEPCOUNT") != null) {
                data.setSteps((int) Double.parseDouble(map.get("SP_STEPCOUNT").getItemValue()));
                if (map.get("SP_DISTANCE") != null) {
                    data.setDistance(Double.parseDouble(map.get("SP_DISTANCE").getItemValue()));
                }
                if (map.get("SP_CALORIE") != null) {
                    data.setCalorie(Double.parseDouble(map.get("SP_CALORIE").getItemValue()));
                }
                data.setMeat(data.getCalorie() / KCAL_PER_GRAM_MEAT);
            }
        } catch (NumberFormatException e) {
            data.setSteps(-1);
        }
        return data;
    }

    /**
     * The last manual entry "sportTypeId,typeStrength,value,valueType" as four strings; with none
     * cached (or a damaged one), the record screen's defaults: walking, strength 1, 30 minutes.
     */
    public String[] getSportCacheArray(String value) {
        if (!TextUtils.isEmpty(value)) {
            String[] array = value.split(",");
            if (array.length >= 4) {
                return array;
            }
        }
        return new String[]{"1", "1", "30", "1"};
    }

    // Trend of the older sport trend screen: one bar a record of the last setTrendData days.
    private float[] energyDatas;
    private float[] minutesDatas;
    private String[] xLength;

    /** Reads the sport records of the last recentType days: the calories, minutes and date of each. */
    public void setTrendData(int recentType) {
        List<DownItem> items = DbOperator.getInstance().getAllByType("SP", recentType);
        int count = items == null ? 0 : items.size();
        energyDatas = new float[count];
        minutesDatas = new float[count];
        xLength = new String[count];
        for (int i = 0; i < count; i++) {
            float[] minutesAndCalories = SportTrendAndStaticsActivity.minutesAndCalories(items.get(i));
            minutesDatas[i] = minutesAndCalories[0];
            energyDatas[i] = minutesAndCalories[1];
            xLength[i] = items.get(i).getTime().substring(0, 10);
        }
    }

    public float[] getEnergyDatas() {
        return energyDatas;
    }

    public float[] getMinutesDatas() {
        return minutesDatas;
    }

    public String[] getxLength() {
        return xLength;
    }
}
