/*
 * Static helpers shared by the sign-record code. They map a sign type string to numeric codes,
 * pick a blood glucose title from a status code, and record the latest sign category in the app
 * cache. They also turn a DownItem's JSON value into sign entities. The type constants are the
 * strings compared against DownItem.getType() by the list adapter and the sync logic.
 * getValueEntity parses the value as one SignEntity object, getValueEntity1 parses it as a JSON
 * array of items, and getMap indexes an entity's items by item id.
 */
package com.vellator.lovehealth.healthTool;

import android.content.Context;
import android.text.TextUtils;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.util.JsonUtil;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.main.SignEntity;
import com.vellator.lovehealth.healthTool.main.SignItemEntity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.TreeMap;

public class HealthToolUtil {

    public static final String SIGN_TYPE_GLU = "GLU";// 血糖
    public static final String SIGN_TYPE_AU = "AU";// 尿酸
    public static final String SIGN_TYPE_BMI = "BMI";// BMI
    public static final String SIGN_TYPE_BP = "BP";// 血压
    public static final String SIGN_TYPE_BW = "BW";// 体成分
    public static final String SIGN_TYPE_BT = "BT";// 体温
    public static final String SIGN_TYPE_SP = "SP";
    public static final String SIGN_TYPE_WHR = "WHR";// 腰臀比
    public static final String SIGN_TYPE_BF = "BLOODFAT"; //血脂记录
    public static final String SIGN_TYPE_SPO2 = "SPO2"; //血氧
    public static final String SIGN_TYPE_ECG = "ECG";
    public static final String SIGN_TYPE_URINE = "URINE";//尿液十项
    public static final String SIGN_TYPE_SLEEP = "SLEEP";//睡眠
    public static final String SIGN_TYPE_HEARTJUMP = "HR";//静息心率
    public static final String SIGN_TYPE_STRESS = "STRESS";//压力

    /**
     * Each type gets its own code: BP 1, GLU 2, AU 3, BMI 4, SP 5, SLEEP 7, HR 8. Every other
     * string falls to 6, so types such as ECG, BT and WHR all share it. equals is called on the
     * constant, so a null argument also gets 6 rather than throwing.
     */
    public static int getNoteType(String str) {
        if (SIGN_TYPE_BP.equals(str)) {
            return 1;
        } else if (SIGN_TYPE_GLU.equals(str)) {
            return 2;
        } else if (SIGN_TYPE_AU.equals(str)) {
            return 3;
        } else if (SIGN_TYPE_BMI.equals(str)) {
            return 4;
        } else if (SIGN_TYPE_SP.equals(str)) {
            return 5;
        } else if(SIGN_TYPE_SLEEP.equals(str)){
            return 7;
        } else if(SIGN_TYPE_HEARTJUMP.equals(str)){
            return 8;
        }else {
            return 6;
        }
    }

    /**
     * Only four types write to the cache: BMI saves 1, BP 2, GLU 3 and AU 4. A null or empty type
     * returns at once, and any other type leaves the cache unchanged. The numbering differs from
     * getNoteType (BP is 2 here but 1 there), so the two codes are not interchangeable.
     */
    public static void setType(String type) {

        if (TextUtils.isEmpty(type))
            return;

        if (type.equals(HealthToolUtil.SIGN_TYPE_BP)) {// 血压
            HealthApplication.mAPPCache
                    .saveLatestData(2);
        } else if (type.equals(HealthToolUtil.SIGN_TYPE_GLU)) {// 血糖
            HealthApplication.mAPPCache.saveLatestData(3);
        } else if (type.equals(HealthToolUtil.SIGN_TYPE_BMI)) {// 体重
            HealthApplication.mAPPCache.saveLatestData(1);
        } else if (type.equals(HealthToolUtil.SIGN_TYPE_AU)) {// 尿酸
            HealthApplication.mAPPCache.saveLatestData(4);
        }

    }

    /**
     * "1", "2", "3" and the seven 12-digit codes each select their own string resource. Any other
     * value, null included, falls through to the random-reading title. The codes are matched
     * exactly as whole strings.
     */
    public static String getTypeTitle(Context context, String states) {
        if ("1".equals(states)) {
            return context.getString(R.string.fasting_blood_glucose);
        } else if ("2".equals(states)) {
            return context.getString(R.string.one_hour_after_meal_blood_sugar);
        } else if ("3".equals(states)) {
            return context.getString(R.string.two_hour_after_meal_blood_sugar);
        } else if ("000061616500".equals(states)) {
            return context.getString(R.string.blood_sugar_lunch);
        } else if ("000061616600".equals(states)) {
            return context.getString(R.string.blood_sugar_lunch1);
        } else if ("000061616700".equals(states)) {
            return context.getString(R.string.blood_sugar_lunch2);
        } else if ("000061616800".equals(states)) {
            return context.getString(R.string.blood_sugar_dinner);
        } else if ("000061616900".equals(states)) {
            return context.getString(R.string.blood_sugar_dinner1);
        } else if ("000061617000".equals(states)) {
            return context.getString(R.string.blood_sugar_dinner2);
        } else if ("000061617100".equals(states)) {
            return context.getString(R.string.blood_sugar_night);
        } else {
            return context.getString(R.string.blood_sugar_random);
        }
    }

    /**
     * Returns null for a null item or an empty value, so callers must handle null. Otherwise the
     * result is whatever JsonUtil.parse builds from the value.
     */
    public static SignEntity getValueEntity(DownItem item) {
        if (item == null || TextUtils.isEmpty(item.getValue())) {
            return null;
        }
        return JsonUtil.parse(item.getValue(), SignEntity.class);
    }
    /**
     * Unlike getValueEntity, this expects the value to be a JSON array of items. It checks only
     * for a null item, not for an empty value.
     */
    public static ArrayList<SignItemEntity> getValueEntity1(DownItem item) {
        if (item == null) {
            return null;
        }
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();

        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // SignItemEntity objects instead of generic maps.
        Type type = new TypeToken<ArrayList<SignItemEntity>>() {
        }.getType();
        return gson.fromJson(item.getValue(), type);
    }

    /**
     * Always returns a map, which is empty for a null entity. Keys sort by item id, and when two
     * items share an id the later one replaces the earlier.
     */
    public static TreeMap<String, SignItemEntity> getMap(SignEntity entity) {
        TreeMap<String, SignItemEntity> map = new TreeMap<String, SignItemEntity>();
        if (entity == null) {
            return map;
        }
        for (SignItemEntity se : entity.items) {
            map.put(se.getItemId(), se);
        }
        return map;
    }

}
