/*
 * Builds the per-metric "latest record" cards for a health dashboard and routes a tapped card to
 * the matching screen. Each getRecentRecord* method takes the newest DownItem of one metric type
 * from TrendAndStaticLogic, parses its value (either a "|" or "&" separated string, a JSON list of
 * SpecificValueItem, or a SignEntity item map) and fills a RecordEntity with its display value,
 * unit, subtitle, date, icon and, where HealthRankUtil gives one, a rank message and colour.
 * getLatestRecord gathers these cards in a fixed order, and getSignRank reorders them by the order
 * cached in UserCache, flagging cards whose text changed since the cached copy. recordAnalysis
 * fetches a server analysis and reports it to the registered AnalysisObserver instances.
 * toAnyWhere rebuilds a card to decide whether to open its trend screen or its data-entry or
 * device screen.
 */
package com.vellator.lovehealth.healthTool.main;

import android.content.Context;
import android.text.TextUtils;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.RecordAnalysisEntity;
import com.sydevex.baseframework.entity.RecordEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.util.NumberFormatUtil;
import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DeviceDataSourceDbHelper;
import com.vellator.lovehealth.healthTool.HealthToolUtil;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureRecordActivity;
import com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarRecordActivity;
import com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.bloodfat.BloodFatDetailActivity;
import com.vellator.lovehealth.healthTool.bloodfat.BloodFatRecordActivity;
import com.vellator.lovehealth.healthTool.bloodoxygen.BloodOxygenTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.bodyWeight.BodyWeightRecordActivity;
import com.vellator.lovehealth.healthTool.bodyWeight.BodyWeightTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.bodyWeight.DefaultLexinDeviceActivity;
import com.vellator.lovehealth.healthTool.bodyWeight.DefaultRecommendDeviceActivity;
import com.vellator.lovehealth.healthTool.bodycomposition.BodyComositonDetailActivity;
import com.vellator.lovehealth.healthTool.bodytemperature.BodyTemperatureTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.bong.SearchBongActivity;
import com.vellator.lovehealth.healthTool.heartjump.HeartJumpTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.niaodaifu.RoutineUrineTestDetailActivity;
import com.vellator.lovehealth.healthTool.sleep.SleepTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.sport.SportLogic;
import com.vellator.lovehealth.healthTool.sport.SportRecordActivity;
import com.vellator.lovehealth.healthTool.sport.SportTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.stress.StressData;
import com.vellator.lovehealth.healthTool.stress.StressLogic;
import com.vellator.lovehealth.healthTool.uricAcid.UricAcidRecordActivity;
import com.vellator.lovehealth.healthTool.uricAcid.UricAcidTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.urineroutine.UrineRoutineTestActivity;
import com.vellator.lovehealth.healthTool.whr.WHRRecordActivity;
import com.vellator.lovehealth.healthTool.whr.WHRTrendAndStaticsActivity;
import com.vellator.lovehealth.util.HealthRankUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * Singleton logic object whose observers receive the outcome of recordAnalysis; the rest of its
 * methods are synchronous builders and counters.
 */
public class MyRecordLogic extends BaseLogic<AnalysisObserver> {

    /**
     * Order matters: a key's index plus one is the sport type id passed to HealthRankUtil and,
     * minus one, the index into R.array.project_names, and the first key found in this order wins
     * when a record holds several.
     */
    private final String[] sportType = {"SP_HOOF", "SP_RUN", "SP_BIKE", "SP_SKIP", "SP_SWIM", "SP_BALL", "SP_TAIJIQUAN", "SP_YOGA", "SP_BODYBUILD", "SP_STRENGTH", "SP_HOUSEWORK"};

    /**
     * Singlton.getInstance keeps one shared instance per class, so the recentMap field below is
     * shared by every caller that goes through this method.
     */
    public static MyRecordLogic getInstance() {
        return Singlton.getInstance(MyRecordLogic.class);
    }

    /**
     * Runs the analysis request for the given time range off the calling flow and hands the result
     * to every observer; callers must register observers before calling or they get no callback.
     */
    public void recordAnalysis(final String startTime, final String endTime) {
        // BackForeTask pairs onBack with onFore: the request result is written to the field below
        // in onBack and only read in onFore.
        new BackForeTask(true) {

            // Holds the protocol reply between the two task phases; it stays null when the request
            // yields nothing, which onFore treats as failure.
            RecordAnalysisEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().recordAnalysis(startTime, endTime);
            }

            @Override
            public void onFore() {
                // A null reply is reported with retcode -1 and a null message so observers can
                // tell it apart from a server-side error code.
                if (result == null) {
                    recordAnalysisFail(-1, null);
                } else {
                    // Retcode 95 counts as success but, unlike retcode 0, leaves the cached token
                    // untouched.
                    if (result.getRetcode() == 95) {
                        recordAnalysisSucc(result);
                    } else if (result.getRetcode() == 0) {
                        // The token is stored before observers run, so any request they start from
                        // onSuccess already uses the new token.
                        HealthApplication.mUserCache.setToken(result.getToken());
                        recordAnalysisSucc(result);
                    } else {
                        // Any other retcode is forwarded with the server's own message.
                        recordAnalysisFail(result.getRetcode(), result.getMessage());
                    }
                }
            }
        };
    }

    /**
     * Fans the failure out to every registered observer in getObservers order.
     */
    private void recordAnalysisFail(int retcode, String msg) {
        for (AnalysisObserver observer : getObservers()) {
            observer.onFailed(retcode, msg);
        }
    }

    /**
     * Fans the successful analysis entity out to every registered observer.
     */
    private void recordAnalysisSucc(RecordAnalysisEntity result) {
        for (AnalysisObserver observer : getObservers()) {
            observer.onSuccess(result);
        }
    }

    /**
     * Latest cards keyed by their type string; getSignRank refills it on each call, and because
     * entries are replaced by type, the cards matched below are the very objects whose dataChanged
     * flag gets set.
     */
    private final HashMap<String, RecordEntity> recentMap = new HashMap<>();

    /**
     * Same as getSignRank(false): reorders and flags cards but does not write the order back to
     * the cache.
     */
    public List<RecordEntity> getSignRank() {
        return getSignRank(false);
    }

    /**
     * Returns the latest cards in the user's cached order, marking a card dataChanged when its
     * cached txtValue is non-empty and differs from the fresh one; with an empty or missing cached
     * list it returns getLatestRecord's default order. For example, a cached BP card with txtValue
     * "120/80" and a fresh one with "130/85" yields the fresh card with dataChanged true. Passing
     * canSave true stores the result, so the next call compares against these fresh values.
     */
    public List<RecordEntity> getSignRank(boolean canSave) {
        List<RecordEntity> resultRecordList = new ArrayList<>();
        List<JsonObject> jsonList = UserCache.getInstance().getSignRankList();
        // A fresh set of 14 cards is built on every call, which reads every metric's last record.
        List<RecordEntity> latestrRecordList = getInstance().getLatestRecord(HealthApplication.getContext());
        for (int j = 0; j < latestrRecordList.size(); j++) {
            RecordEntity signItemEntity = latestrRecordList.get(j);
            // Keying by type means a later card of the same type would overwrite an earlier one;
            // getLatestRecord produces one per type.
            recentMap.put(signItemEntity.getType(), signItemEntity);
        }
        if (jsonList != null && !jsonList.isEmpty()) {
            for (int i = 0; i < jsonList.size(); i++) {
                // Only the cached card's type and txtValue are used; the card put into the result
                // is always the fresh one from recentMap, so cached values never reach the screen.
                RecordEntity tmp = JsonUtil.parse(jsonList.get(i), RecordEntity.class);
                RecordEntity recentRecord = recentMap.get(tmp.getType());
                // An empty cached txtValue never flags a change, so a card first cached without a
                // value is not marked when data later arrives.
                if (recentRecord != null && !TextUtils.isEmpty(tmp.txtValue) &&
                        !tmp.txtValue.equals(recentRecord.txtValue)) {
                    recentRecord.dataChanged = true;
                }
                resultRecordList.add(recentRecord);
            }
        } else {
            // No cached order yet: fall back to getLatestRecord's fixed order.
            resultRecordList.addAll(latestrRecordList);
        }
        if (canSave)
            saveSort(resultRecordList);
        return resultRecordList;
    }

    /**
     * Serialises each card to JSON and replaces the cached rank list with it, keeping list order
     * as the display order.
     */
    private void saveSort(List<RecordEntity> inList) {
        List<JsonObject> jsonList = new ArrayList<>();
        for (int i = 0; i < inList.size(); i++) {
            jsonList.add(JsonUtil.toJsonObject(JsonUtil.toJson(inList.get(i))));
        }
        UserCache.getInstance().setSignRankList(jsonList);
    }

    /**
     * Reads the secondary cached card list, parses each entry back into a RecordEntity and writes
     * the parsed list straight back; an empty or missing cache yields and stores an empty list.
     */
    public List<RecordEntity> getSignOtherRank() {
        List<RecordEntity> resultList = new ArrayList<>();
        List<JsonObject> jsonList = UserCache.getInstance().getSignOtherList();

        if (jsonList != null && !jsonList.isEmpty()) {
            for (int i = 0; i < jsonList.size(); i++) {
                // These cards are the cached copies themselves, not fresh data, unlike
                // getSignRank.
                RecordEntity tmp = JsonUtil.parse(jsonList.get(i), RecordEntity.class);
                resultList.add(tmp);
            }
        }

        saveAllSort(resultList);
        return resultList;
    }

    /**
     * Same serialisation as saveSort, but targeting the secondary cached list.
     */
    private void saveAllSort(List<RecordEntity> inList) {
        List<JsonObject> jsonList = new ArrayList<>();
        for (int i = 0; i < inList.size(); i++) {
            jsonList.add(JsonUtil.toJsonObject(JsonUtil.toJson(inList.get(i))));
        }
        UserCache.getInstance().setSignOtherList(jsonList);
    }

    /**
     * Builds one card per metric in a fixed order: sport, BMI, waist-hip, blood pressure, glucose,
     * uric acid, urine, temperature, ECG, blood oxygen, blood fat, heart rate, sleep and stress,
     * 14 in all. This order is the default display order used by getSignRank when nothing is
     * cached.
     */
    public ArrayList<RecordEntity> getLatestRecord(Context context) {

        // 运动
        RecordEntity spRecordEntity = getRecentRecordSP(context);

        // BMI
        RecordEntity bodyCompositionRecordEntity = getRecentRecordBMI(context);

        // 腰臀比
        RecordEntity WHRRecordEntity = getRecentRecordWHR(context);

        // 血压
        RecordEntity BPRecordEntity = getRecentRecordBP(context);


        // 血糖
        RecordEntity GLURecordEntity = getRecentRecordGLU(context);

        // 尿酸
        RecordEntity AuRecordEntity = getRecentRecordAU(context);

        // 尿检
        RecordEntity urineEntity = getRecentRecordURINE(context);

        // 心率
        RecordEntity heartJumpEntity = getRecentRecordHeartJump(context);

        // 睡眠
        RecordEntity sleepEntity = getRecentRecordSleep(context);

        // 压力
        RecordEntity pressureEntity = getRecentRecordPress(context);

        // The body-temperature, ECG, blood-oxygen and blood-fat cards are built inline while being
        // added, so list position alone sets their place.
        ArrayList<RecordEntity> listRecordEntity = new ArrayList<>();
        listRecordEntity.add(spRecordEntity);
        listRecordEntity.add(bodyCompositionRecordEntity);
        listRecordEntity.add(WHRRecordEntity);
        listRecordEntity.add(BPRecordEntity);
        listRecordEntity.add(GLURecordEntity);
        listRecordEntity.add(AuRecordEntity);
        listRecordEntity.add(urineEntity);
        listRecordEntity.add(getRecentRecordBT(context));
        listRecordEntity.add(getRecentRecordECG(context));
        listRecordEntity.add(getRecentRecordSP02(context));
        listRecordEntity.add(getRecentRecordBF(context));
        listRecordEntity.add(heartJumpEntity);
        listRecordEntity.add(sleepEntity);
        listRecordEntity.add(pressureEntity);
        return listRecordEntity;
    }

    /**
     * Builds the sport card from the last "SP" record. Fixed fields (name, type, icons) are set
     * first, so an empty record or any exception below still returns a card with just those fields
     * and no date, which toAnyWhere reads as "no sport data yet".
     */
    public RecordEntity getRecentRecordSP(Context context) {

        RecordEntity recordEntity = new RecordEntity();
        recordEntity.setName(context.getString(R.string.sport_sport));
        recordEntity.setType("SP");
        recordEntity.icon = R.drawable.record_sp;
        recordEntity.icon2 = R.drawable.record_sp;

        try {
            // All parsing and lookups sit inside this try; any failure falls to the catch and the
            // partly filled card is returned.
            DownItem item = TrendAndStaticLogic.getInstance().getLastByType("SP");
            SignEntity signEntity = HealthToolUtil.getValueEntity(item);
            TreeMap<String, SignItemEntity> map = null;
            if (signEntity != null) {
                map = HealthToolUtil.getMap(signEntity);
            }
            // No parsed items means no sport data, so the bare card is returned before any date is
            // set.
            if (map == null || map.isEmpty()) {
                return recordEntity;
            }
            // Pattern "#" prints whole numbers only, rounding half-even, e.g. 1234.6 becomes
            // "1235".
            DecimalFormat df = new DecimalFormat("#");
            // Records with source "2" or "3" carry one sport with a duration or a manual step
            // count, and calories are computed here; other sources carry step and calorie totals
            // directly.
            if ("2".equals(item.getSource()) || "3".equals(item.getSource())) {
                String strength = "";
                int type = 0;
                // Finds the first sport key present in sportType order; e.g. a map holding SP_RUN
                // gives type 2 and that item's value as the duration string.
                for (int i = 0; i < sportType.length; i++) {
                    if (map.containsKey(sportType[i])) {
                        type = i + 1;
                        strength = map.get(sportType[i]).getItemValue();
                        break;
                    }
                }

                // SP_STRENGTHTYPE must be present and an integer string; otherwise the exception
                // lands in the catch and a card without value or date is returned.
                int strengthLevel = Integer.parseInt(map.get("SP_STRENGTHTYPE").getItemValue());
                String[] sportName = context.getResources().getStringArray(R.array.project_names);
                int calorie = 0;

                // A manual step count takes priority over a duration; the card then shows steps
                // with the step unit and calories from getSportCalorieByStep.
                if (map.get("SP_MANUALSTEPCOUNT") != null) {
                    // The step text must be an integer string; "1200.5" would throw and end in the
                    // catch.
                    float val = Integer.parseInt(map.get("SP_MANUALSTEPCOUNT").getItemValue());
                    calorie = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getSportCalorieByStep(type, strengthLevel, (int) val);
                    recordEntity.setValue(val);
                    recordEntity.txtValue = df.format(val);
                    recordEntity.setDate(item.getTime());
                    recordEntity.setSubTips(context.getString(R.string.record_cal_tip, calorie));
                    // Type 0 (no sport key found) and type 1 both map to index 0, so the first
                    // project name is the fallback; type 2 maps to index 1.
                    recordEntity.setSpecType(sportName[type == 0 ? 1 - 1 : type - 1]);
                    recordEntity.setValueUnit(context.getString(R.string.run_unit));
                } else if (!TextUtils.isEmpty(strength)) {
                    float time = Integer.parseInt(strength);
                    calorie = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getSportCalorie(type, strengthLevel, time);
                    recordEntity.setValue(time);
                    recordEntity.txtValue = df.format(time);
                    recordEntity.setDate(item.getTime());
                    recordEntity.setSubTips(context.getString(R.string.record_cal_tip, calorie));
                    recordEntity.setSpecType(sportName[type == 0 ? 1 - 1 : type - 1]);
                    recordEntity.setValueUnit(context.getString(R.string.minutes));
                }
                // If neither a step count nor a duration exists, the card is returned with no
                // value or date.
                return recordEntity;
            } else {
                float calorie = 0;
                float step = 0;
                int sportIndex = 0;

                // Missing step or calorie items leave their value at 0 rather than failing.
                if (map.get("SP_STEPCOUNT") != null) {
                    step = Float.parseFloat(map.get("SP_STEPCOUNT").getItemValue());
                }

                if (map.get("SP_CALORIE") != null) {
                    calorie = Float.valueOf(map.get("SP_CALORIE").getItemValue());
                }

                // Here the sport type only selects the subtitle name; it takes no part in the
                // calorie value, which comes straight from SP_CALORIE.
                for (int i = 0; i < sportType.length; i++) {
                    if (map.containsKey(sportType[i])) {
                        sportIndex = i + 1;
                        break;
                    }
                }
                String[] sportName = context.getResources().getStringArray(R.array.project_names);

                recordEntity.setValue(step);
                recordEntity.txtValue = df.format(step);
                recordEntity.setDate(item.getTime());
                // Calories are truncated for the subtitle, e.g. 245.9 shows as 245.
                recordEntity.setSubTips(context.getString(R.string.record_cal_tip, (int) calorie));
                recordEntity.setSpecType(sportName[sportIndex == 0 ? 1 - 1 : sportIndex - 1]);
                recordEntity.setValueUnit(context.getString(R.string.run_unit));

                return recordEntity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recordEntity;
    }


    /**
     * Builds the BMI card from the last height/weight or body-composition record: the value shown
     * is the weight, while the BMI text goes into the subtitle and drives the rank. item is
     * dereferenced for its time at the end, so this relies on getLastByHWorBC returning an object.
     */
    public RecordEntity getRecentRecordBMI(Context context) {
        DownItem item = TrendAndStaticLogic.getInstance().getLastByHWorBC();

        SignEntity signEntity = HealthToolUtil.getValueEntity(item);
        int height = 0;
        float weight = 0;
        String bmi = "";
        if (signEntity != null) {
            TreeMap<String, SignItemEntity> map = HealthToolUtil.getMap(signEntity);
            SignItemEntity heightItem = map.get("BC_HEIGHT");
            if (heightItem != null) {
                // Height is truncated to whole units, e.g. "172.8" gives 172; with no height item
                // the user's profile height is used instead.
                height = Float.valueOf(heightItem.getItemValue()).intValue();
            } else {
                height = UserCache.getInstance().getHeight();
            }

            SignItemEntity weightItem = map.get("BC_WEIGHT");
            if (weightItem != null) {
                try {
                    // An unparsable weight is logged and left at 0, which still yields a card.
                    weight = Float.parseFloat(weightItem.getItemValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            SignItemEntity bmiItem = map.get("BC_BMI");
            if (bmiItem != null) {
                // A BMI supplied in the record is used as-is, taking priority over the computed
                // one below.
                bmi = bmiItem.getItemValue();
            }
        }

        RecordEntity recordEntity = new RecordEntity();
        recordEntity.setType("BMI");
        recordEntity.setValue(weight);
        // txtValue uses Java's float text, e.g. 65f prints as "65.0".
        recordEntity.txtValue = String.valueOf(weight);
        recordEntity.icon = R.drawable.record_bmi;
        recordEntity.icon2 = R.drawable.record_bmi;

        // Only when the record carries no BMI is it computed from height and weight and formatted
        // to two decimals, e.g. 22.456 gives "22.46".
        if (TextUtils.isEmpty(bmi)) {
            double bmiVal = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBMI(height, weight);
            DecimalFormat df = new DecimalFormat("##0.00");
            bmi = df.format(bmiVal);
        }
        recordEntity.setSubTips(context.getString(R.string.bmi_result, bmi));
        HealthRankUtil.Rank rank = null;
        try {
            // An unparsable BMI text leaves rank null, which leads to an empty result string and
            // no colour below.
            rank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBMIRank(Float.parseFloat(bmi));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty("") || rank == null) {
            recordEntity.setResult("");
        } else {
            recordEntity.setResult(rank.msg);
        }
        if (rank != null) {
            recordEntity.setColorResId(rank.colorID);
        }
        recordEntity.setName(context.getString(R.string.body_composition_1));
        recordEntity.setValueUnit(context.getString(R.string.body_composition_unit_weight));
        recordEntity.setDate(item.getTime());
        return recordEntity;
    }

    /**
     * Builds the waist-hip card from the last "WHR" record, whose value holds three fields
     * separated by "|" or "&". The first field, stripped of "%", is stored as rate and ranked;
     * toAnyWhere reads that rate to decide whether data exists. item is dereferenced without a
     * check, so getLastByType must return an object.
     */
    public RecordEntity getRecentRecordWHR(Context context) {

        DownItem item = TrendAndStaticLogic.getInstance().getLastByType("WHR");
        String value = item.getValue();

        // All three values start at 0 so a missing or unparsable field leaves 0 rather than
        // stopping the card.
        float   waist,
                hip,
                whr = 0;
        waist = 0;
        hip = 0;
        whr = 0;
        try {
            if (!TextUtils.isEmpty(value)) {

                // Normalising "|" to "&" lets one split handle either separator, e.g. "80|95|0.84"
                // becomes ["80","95","0.84"].
                value = value.replace("|", "&");

                String[] inArray = value.split("&");
                if (inArray != null) {
                    // A string with fewer than three fields throws on the missing index; the catch
                    // keeps any fields already parsed.
                    String strWaist = inArray[0].replace("%", "");
                    if (!TextUtils.isEmpty(strWaist)) {
                        waist = Float.parseFloat(strWaist);
                    }
                    if (!TextUtils.isEmpty(inArray[1])) {
                        hip = Float.parseFloat(inArray[1]);
                    }
                    if (!TextUtils.isEmpty(inArray[2])) {
                        whr = Float.parseFloat(inArray[2]);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RecordEntity recordEntity = new RecordEntity();
        recordEntity.setType("WHR");

        recordEntity.setValue(whr);
        recordEntity.setValue2(hip);
        recordEntity.txtValue = (int) hip + "/" + (int) whr;

        recordEntity.setDate(item.getTime());
        recordEntity.setSubTips(context.getString(R.string.whr_mean));
        recordEntity.setName(context.getString(R.string.whr_name));
        recordEntity.setValueUnit(context.getString(R.string.unit_cm));
        // The first field is kept as rate, and the rank below receives it divided by 100, e.g. 84
        // becomes 0.84.
        recordEntity.setRate(waist);
        recordEntity.icon = R.drawable.record_whr;
        recordEntity.icon2 = R.drawable.record_whr;
        int gender = UserCache.getInstance().getSex();
        // Rank also depends on the user's cached sex value; a null rank leaves result and colour
        // unset.
        HealthRankUtil.Rank rank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getWhrRank(waist / 100.f, gender);
        if (rank != null) {
            recordEntity.setResult(rank.msg);
            recordEntity.setColorResId(rank.colorID);
        }
        return recordEntity;
    }

    /**
     * Builds the blood-fat card from the last "BLOODFAT" record, whose value is a JSON list of
     * SpecificValueItem; only the first list entry is shown. Its name becomes the subtitle and its
     * status picks the colour.
     */
    private RecordEntity getRecentRecordBF(Context context) {
        DownItem item = TrendAndStaticLogic.getInstance().getLastByType("BLOODFAT");
        String value = item.getValue();
        float bloodfat = 0;
        String bf_type = "";
        String msg = "";
        int colorId = 0;
        if (!TextUtils.isEmpty(value)) {
            // HTML escaping is turned off only for output, which this code never produces; parsing
            // is unaffected.
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            List<SpecificValueItem> entityList = gson.fromJson(value,
                    new TypeToken<List<SpecificValueItem>>() {
                    }.getType());
            if (entityList != null && entityList.size() > 0) {
                bloodfat = NumberFormatUtil.valueOf(entityList.get(0).getValues());
                bf_type = entityList.get(0).getName();
                // A status string is turned into a colour by HealthRankUtil and must be an integer
                // string; no status gives the fixed green colour.
                if (!TextUtils.isEmpty(entityList.get(0).getStatus()))
                    colorId = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getColorForSign(Integer.valueOf(entityList.get(0).getStatus()));
                else
                    colorId = R.color.common_green;
                msg = entityList.get(0).getMsgs();
            }
        }
        RecordEntity recordEntity = new RecordEntity();
        recordEntity.setType("BLOODFAT");
        recordEntity.setValue(bloodfat);
        recordEntity.setDate(item.getTime());
        recordEntity.setSubTips(bf_type);
        recordEntity.setName(context.getString(R.string.bf_name));
        recordEntity.setValueUnit(context.getString(R.string.bf_unit));
        recordEntity.setResult(msg);
        recordEntity.setColorResId(colorId);
        recordEntity.icon = R.drawable.record_bfat;
        recordEntity.icon2 = R.drawable.record_bfat;
        return recordEntity;
    }

    /**
     * Builds the urine card from the last "URINE" record: the protein item becomes the item value,
     * and the result text reports how many items are abnormal.
     */
    private RecordEntity getRecentRecordURINE(Context context) {

        DownItem item = TrendAndStaticLogic.getInstance().getLastByType("URINE");
        SignEntity signEntity = HealthToolUtil.getValueEntity(item);
        String prLabel = null;
        if (signEntity != null) {
            TreeMap<String, SignItemEntity> map = HealthToolUtil.getMap(signEntity);
            SignItemEntity proteinItem = map.get("URINE_PROTEIN");
            if (proteinItem != null) {
                prLabel = proteinItem.getItemValue();
            }
        }
        RecordEntity recordEntity = new RecordEntity();
        recordEntity.setType("URINE");
        recordEntity.setItemValue(prLabel);
        recordEntity.setDate(item.getTime());
        recordEntity.setSubTips(context.getString(R.string.urine_protein));
        recordEntity.setName(context.getString(R.string.urine_routine));
        recordEntity.setValueUnit("");
        recordEntity.icon = R.drawable.urine_routin;
        recordEntity.icon2 = R.drawable.urine_routin;
        int cnt = 0;
        if (signEntity != null) {
            // Counts items whose result level is not "0"; a record with no parsed entity counts 0
            // and shows as normal.
            cnt = getItemExceptionCnt(signEntity.items);
        }

        if (cnt > 0) {
            // e.g. cnt 2 formats the exception string with 2 and uses colour str_item5; zero uses
            // the normal string and str_item2.
            recordEntity.setResult(context.getString(R.string.body_composition_excception, cnt));
            recordEntity.setColorResId(R.color.str_item5);
        } else {
            recordEntity.setResult(context.getString(R.string.body_composition_normal));
            recordEntity.setColorResId(R.color.str_item2);
        }
        return recordEntity;
    }

    /**
     * Builds the stress card from the last "STRESS" record, using the average stress value
     * StressLogic derives from the parsed items. Rank and txtValue are only set when that average
     * is non-empty.
     */
    private RecordEntity getRecentRecordPress(Context context) {
        DownItem item = TrendAndStaticLogic.getInstance().getLastByType("STRESS");
        SignEntity signEntity = HealthToolUtil.getValueEntity(item);
        String pressTxt = "";
        if (signEntity != null) {
            StressData stressData = StressLogic.getInstance().getStressData(signEntity);
            if (stressData != null && !TextUtils.isEmpty(stressData.stressAvg)) {
                pressTxt = stressData.stressAvg;
            }
        }

        RecordEntity recordEntity = new RecordEntity();
        recordEntity.setType("STRESS");
        recordEntity.setItemValue(pressTxt);

        if (!TextUtils.isEmpty(pressTxt)) {
            recordEntity.txtValue = pressTxt;
            // The average must be numeric text here, since it is parsed as a double to pick the
            // rank.
            HealthRankUtil.Rank rank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getStressRank(Double.parseDouble(pressTxt));
            if (null != rank) {
                recordEntity.setResult(rank.msg);
                recordEntity.setColorResId(rank.colorID);
            }
        }
        recordEntity.setDate(item.getTime());
        recordEntity.setName(context.getString(R.string.stress));
        recordEntity.icon = R.drawable.ic_stress;
        recordEntity.icon2 = R.drawable.ic_stress;
        recordEntity.setSubTips(context.getString(R.string.stress_today_avg));
        return recordEntity;
    }

    /**
     * Builds the sleep card from the SLEEP_TOTALTIME item, truncated to whole units, e.g. "452.7"
     * gives "452". A parsed record lacking that item gives "0", while no parsed record leaves the
     * value null and txtValue untouched.
     */
    private RecordEntity getRecentRecordSleep(Context context) {
        DownItem item = TrendAndStaticLogic.getInstance().getLastByType("SLEEP");
        SignEntity signEntity = HealthToolUtil.getValueEntity(item);
        String sleepTxt = null;
        if (signEntity != null) {
            TreeMap<String, SignItemEntity> map = HealthToolUtil.getMap(signEntity);
            int sleepByMin = 0;
            SignItemEntity totalItem = map.get("SLEEP_TOTALTIME");
            if (totalItem != null) {
                try {
                    // Parsing as double then casting accepts decimal text that Integer.parseInt
                    // would reject.
                    sleepByMin = (int) (0 + Double.parseDouble(totalItem.getItemValue()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            sleepTxt = String.valueOf(sleepByMin);
        }

        RecordEntity recordEntity = new RecordEntity();
        recordEntity.setType("SLEEP");
        recordEntity.setItemValue(sleepTxt);
        if (!TextUtils.isEmpty(sleepTxt)) {
            recordEntity.txtValue = sleepTxt;
        }
        recordEntity.setDate(item.getTime());
        recordEntity.setName(context.getString(R.string.sleep));
        recordEntity.icon = R.drawable.icon_sleep;
        recordEntity.icon2 = R.drawable.icon_sleep;
        return recordEntity;
    }

    /**
     * Builds the heart-rate card from the last "HR" record. HR_LATEST is used unless it is missing
     * or exactly "0"; otherwise the rounded mean of HR_MIN and HR_MAX is used, e.g. 58 and 91
     * average 74.5 and round to 75. If either bound is missing the value stays null.
     */
    private RecordEntity getRecentRecordHeartJump(Context context) {
        DownItem item = TrendAndStaticLogic.getInstance().getLastByType("HR");
        SignEntity signEntity = HealthToolUtil.getValueEntity(item);
        String hrTxt = null;
        if (signEntity != null) {
            TreeMap<String, SignItemEntity> map = HealthToolUtil.getMap(signEntity);
            SignItemEntity meter = map.get("HR_LATEST");
            // 最新心率为空或为0时取最小值与最大值的平均值
            if (meter != null && !"0".equals(meter.getItemValue())) {
                hrTxt = meter.getItemValue();
            } else {
                SignItemEntity min = map.get("HR_MIN");
                String minStr = null;
                if (min != null) {
                    minStr = min.getItemValue();
                }
                SignItemEntity max = map.get("HR_MAX");
                String maxStr = null;
                if (max != null) {
                    maxStr = max.getItemValue();
                }
                if (!TextUtils.isEmpty(minStr)
                        && !TextUtils.isEmpty(maxStr)) {
                    try {
                        float heartJumpValue = (Float.parseFloat(minStr) + Float.parseFloat(maxStr)) / 2;
                        hrTxt = Math.round(heartJumpValue) + "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        RecordEntity recordEntity = new RecordEntity();
        recordEntity.setType("HR");
        recordEntity.setItemValue(hrTxt);
        recordEntity.txtValue = hrTxt;
        recordEntity.setDate(item.getTime());
        recordEntity.setName(context.getString(R.string.heartjump));
        // The unit is a fixed literal rather than a string resource.
        recordEntity.setValueUnit("次/分钟");
        recordEntity.icon = R.drawable.icon_heartjump;
        recordEntity.icon2 = R.drawable.icon_heartjump;
        return recordEntity;
    }

    /**
     * Builds the blood-pressure card from the last "BP" record, whose value is "first|second|rate"
     * with "|" or "&" as separator; e.g. "120|80|72" gives txtValue "120/80" and a subtitle built
     * from rate 72. getValue holds the second field, which toAnyWhere tests against 0.
     */
    public RecordEntity getRecentRecordBP(Context context) {

        DownItem item = TrendAndStaticLogic.getInstance().getLastByType("BP");
        String value = item.getValue();
        int ssy = 0,
                szy = 0;
        float rate = 0;
        try {
            if (!TextUtils.isEmpty(value)) {
                value = value.replace("|", "&");

                String[] inArray = value.split("&");
                if (inArray != null) {
                    // Fields are parsed in order and the catch keeps whatever was parsed before a
                    // failure, e.g. "120|x|72" keeps 120 with 0 for the rest.
                    ssy = Integer.parseInt(inArray[0]);
                    szy = Integer.parseInt(inArray[1]);
                    rate = Float.parseFloat(inArray[2]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RecordEntity recordEntity = new RecordEntity();
        recordEntity.setType("BP");

        recordEntity.setValue(szy);
        recordEntity.setValue2(ssy);
        recordEntity.txtValue = ssy + "/" + szy;

        recordEntity.setDate(item.getTime());
        // The rate is truncated for display, e.g. 72.9 shows as 72.
        recordEntity.setSubTips(context.getString(R.string.bloodpressure_rate, (int) rate));
        recordEntity.setName(context.getString(R.string.blood_pressure));
        recordEntity.setValueUnit(context.getString(R.string.bp_unit));
        recordEntity.icon = R.drawable.record_bp;
        recordEntity.icon2 = R.drawable.record_bp;
        // Ranking uses both pressure fields, so a half-parsed value can still get a rank.
        HealthRankUtil.Rank rank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBPRank(ssy, szy);
        if (rank != null) {
            recordEntity.setResult(rank.msg);
            recordEntity.setColorResId(rank.colorID);
        }
        return recordEntity;
    }

    /**
     * Builds the glucose card from the last "GLU" record, whose value is "reading|type". The type
     * string picks both the subtitle title and the rank table, and the reading is shown with one
     * decimal, e.g. 5.64 gives "5.6".
     */
    public RecordEntity getRecentRecordGLU(Context context) {
        DownItem item = TrendAndStaticLogic.getInstance().getLastByType("GLU");
        String value = item.getValue();
        float glu = 0;
        String type = "";
        try {
            if (!TextUtils.isEmpty(value)) {
                value = value.replace("|", "&");

                String[] inArray = value.split("&");
                if (inArray != null) {
                    glu = Float.parseFloat(inArray[0]);
                    // A value without a second field throws here after glu is set, so glu is kept
                    // and type stays "".
                    type = inArray[1];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        RecordEntity recordEntity = new RecordEntity();
        recordEntity.setType("GLU");
        DecimalFormat df = new DecimalFormat("0.0");
        recordEntity.setValue(glu);
        recordEntity.txtValue = df.format(glu);

        recordEntity.setDate(item.getTime());
        recordEntity.setSubTips(HealthToolUtil.getTypeTitle(context, type));
        recordEntity.setName(context.getString(R.string.blood_suger));
        recordEntity.setValueUnit(context.getString(R.string.glu_unit));
        recordEntity.icon = R.drawable.record_glu;
        recordEntity.icon2 = R.drawable.record_glu;

        HealthRankUtil.Rank rank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getGluRank(type, glu);
        if (rank != null) {
            recordEntity.setResult(rank.msg);
            recordEntity.setColorResId(rank.colorID);
        }
        return recordEntity;
    }

    /**
     * Builds the uric-acid card from the first field of the last "AU" record, which must be an
     * integer string; decimal text such as "356.5" fails to parse and leaves 0.
     */
    public RecordEntity getRecentRecordAU(Context context) {
        DownItem item = TrendAndStaticLogic.getInstance().getLastByType("AU");
        int au = 0;
        try {
            String value = item.getValue();
            if (!TextUtils.isEmpty(value)) {
                value = value.replace("|", "&");

                String[] inArray = value.split("&");
                if (inArray != null) {
                    au = Integer.parseInt(inArray[0]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        RecordEntity recordEntity = new RecordEntity();
        recordEntity.setType("AU");
        DecimalFormat df = new DecimalFormat("###");

        recordEntity.setValue(au);
        recordEntity.txtValue = df.format(au);

        recordEntity.setDate(item.getTime());
        recordEntity.setName(context.getString(R.string.urid_acid));
        recordEntity.setValueUnit(context.getString(R.string.au_unit));
        recordEntity.icon = R.drawable.record_au;
        recordEntity.icon2 = R.drawable.record_au;
        HealthRankUtil.Rank rank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getAURank(au);
        if (rank != null) {
            recordEntity.setResult(rank.msg);
            recordEntity.setColorResId(rank.colorID);
        }
        return recordEntity;
    }

    /**
     * Builds the blood-oxygen card from the first entry of a JSON SpecificValueItem list. An entry
     * status picks the colour and message directly; without one, HealthRankUtil ranks the reading
     * instead.
     */
    public RecordEntity getRecentRecordSP02(Context context) {
        DownItem item = TrendAndStaticLogic.getInstance().getLastByType("SPO2");
        String value = item.getValue();
        float au = 0;
        int result = 0;
        String msg = "";
        int colorId = 0;
        try {
            if (!TextUtils.isEmpty(value)) {
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                List<SpecificValueItem> entityList = gson.fromJson(value,
                        new TypeToken<List<SpecificValueItem>>() {
                        }.getType());
                if (entityList != null && entityList.size() > 0) {
                    // The reading is truncated, e.g. "97.6" gives 97, before it is stored as a
                    // float.
                    au = Float.valueOf(entityList.get(0).getValues()).intValue();
                    if (!TextUtils.isEmpty(entityList.get(0).getStatus())) {
                        // A non-numeric status throws here and the catch leaves colour 0 and an
                        // empty message.
                        result = Integer.parseInt(entityList.get(0).getStatus());
                        colorId = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getColorForSign(result);
                        msg = entityList.get(0).getMsgs();
                    } else {
                        HealthRankUtil.Rank rank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getSP02Rank(au);
                        colorId = rank.colorID;
                        msg = rank.msg;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        RecordEntity recordEntity = new RecordEntity();
        recordEntity.setType("SPO2");
        DecimalFormat df = new DecimalFormat("###");

        recordEntity.setValue(au);
        recordEntity.txtValue = df.format(au);
        // The subtitle is a fixed literal rather than a string resource.
        recordEntity.setSubTips("血氧饱和度");

        recordEntity.setDate(item.getTime());
        recordEntity.setName(context.getString(R.string.blood_oxygen));
        recordEntity.setValueUnit(context.getString(R.string.body_composition_unit_rate));
        recordEntity.setResult(msg);
        recordEntity.setColorResId(colorId);
        recordEntity.icon = R.drawable.record_sp02;
        recordEntity.icon2 = R.drawable.record_sp02;
        return recordEntity;
    }

    /**
     * Builds the ECG card with only the first "|" or "&" field as its value; it sets no txtValue,
     * rank or colour.
     */
    private RecordEntity getRecentRecordECG(Context context) {
        DownItem item = TrendAndStaticLogic.getInstance().getLastByType("ECG");
        String value = item.getValue();
        float result = 0;
        if (!TextUtils.isEmpty(value)) {
            String[] vs = value.replace("|", "&").split("&");
            try {
                // Only a number format failure is caught here; an empty first field also lands in
                // that catch and keeps 0.
                result = Float.parseFloat(vs[0]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        RecordEntity recordEntity = new RecordEntity();
        recordEntity.setType("ECG");
        recordEntity.setValue(result);
        recordEntity.setDate(item.getTime());
        recordEntity.setName(context.getString(R.string.ecg));
        recordEntity.setValueUnit("");
        recordEntity.icon = R.drawable.record_ecg;
        recordEntity.icon2 = R.drawable.record_ecg;
        return recordEntity;
    }

    /**
     * Builds the body-temperature card from the first field of the last "BT" record, shown with
     * one decimal, e.g. 36.55 formats half-even to "36.6".
     */
    public RecordEntity getRecentRecordBT(Context context) {
        DownItem item = TrendAndStaticLogic.getInstance().getLastByType("BT");

        float bt = 0;

        try {
            String value = item.getValue();
            if (!TextUtils.isEmpty(value)) {
                value = value.replace("|", "&");

                String[] inArray = value.split("&");
                if (inArray != null) {
                    bt = Float.parseFloat(inArray[0]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        RecordEntity recordEntity = new RecordEntity();
        recordEntity.setType("BT");
        DecimalFormat df = new DecimalFormat("0.0");

        recordEntity.setValue(bt);
        recordEntity.txtValue = df.format(bt);

        recordEntity.setDate(item.getTime());
        recordEntity.setName(context.getString(R.string.body_temperature));
        recordEntity.setValueUnit(context.getString(R.string.bt_unit));
        recordEntity.icon = R.drawable.record_bt;
        recordEntity.icon2 = R.drawable.record_bt;
        // The type argument is empty, and rank is used without a null check, so getBTRankByType
        // must always return a rank here.
        HealthRankUtil.Rank rank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBTRankByType("", bt);
        recordEntity.setResult(rank.msg);
        recordEntity.setColorResId(rank.colorID);

        return recordEntity;
    }

    /**
     * Builds a body-composition card from the last "BW" record. A "BA" entry in the JSON list is
     * shown first; otherwise the first parsed item whose value is not -1 is used. The result text
     * reports how many items fall outside their limits.
     */
    private RecordEntity getRecentRecordBW(Context context) {
        DownItem item = TrendAndStaticLogic.getInstance().getLastByType("BW");
        int rate = -1;
        String valueStr = item.getValue();
        if (!TextUtils.isEmpty(valueStr)) {
            Gson gson = new GsonBuilder()
                    .disableHtmlEscaping()
                    .create();
            List<SpecificValueItem> entityList = gson.fromJson(valueStr,
                    new TypeToken<List<SpecificValueItem>>() {
                    }.getType());
            if (entityList != null && entityList.size() > 0) {
                for (int i = 0; i < entityList.size(); i++) {
                    SpecificValueItem tmp = entityList.get(i);
                    if ("BA".equals(tmp.getItemId())) {
                        // The BA value must be an integer string; decimal text throws here,
                        // uncaught.
                        rate = Integer.valueOf(tmp.getValues());
                        break;
                    }

                }
            }
        }

        // Parsing the same value a second time gives the limit-checked item list used for both the
        // fallback card and the exception count.
        BodyCompositionEntity bodyEntity = getLastRecordBW(context, item);
        int exceptionCnt = getExceptionCnt(bodyEntity);

        RecordEntity recordEntity = new RecordEntity();
        if (rate != -1) {
            recordEntity.setType("BA");
            recordEntity.setValue(rate);

            recordEntity.setDate(item.getTime());
            recordEntity.setName(context.getString(R.string.body_composition_short));
            recordEntity.setValueUnit(context.getString(R.string.body_composition_unit_age));
            recordEntity.setSubTips(context.getString(R.string.body_composition_7));
        } else {
            if (bodyEntity.getItemList() != null) {
                for (int i = 0; i < bodyEntity.getItemList().size(); i++) {
                    BodyCompositionItem bodyItem = bodyEntity.getItemList().get(i);
                    try {
                        // Items are already filtered for -1 by getLastRecordBW, so in practice
                        // this picks the first item in list order.
                        if (Double.valueOf(bodyItem.getValue()).compareTo(Double.valueOf(-1)) != 0) {
                            recordEntity.setType(bodyItem.getType());
                            recordEntity.setValue(bodyItem.getValue());

                            recordEntity.setDate(item.getTime());
                            recordEntity.setName(context.getString(R.string.body_composition_short));
                            recordEntity.setValueUnit(bodyItem.getValueUnit());
                            recordEntity.setSubTips(bodyItem.getName());
                            break;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }
            }

        }


        if (exceptionCnt > 0) {
            recordEntity.setResult(context.getString(R.string.body_composition_excception, exceptionCnt));
            recordEntity.setColorResId(R.color.str_item5);
        } else {
            recordEntity.setResult(context.getString(R.string.body_composition_normal));
            recordEntity.setColorResId(R.color.str_item2);
        }

        return recordEntity;
    }

    /**
     * Turns a JSON SpecificValueItem list into BodyCompositionItem entries, setting each one's
     * type, name, unit, colour and normal range by item id. Unknown ids are treated as SKMS with
     * range 3.61 to 4.59. Items whose value could not be read are dropped, and a null item gives
     * an entity with no date and no list.
     */
    public BodyCompositionEntity getLastRecordBW(Context context, DownItem item) {
        ArrayList<BodyCompositionItem> list = new ArrayList<>();
        BodyCompositionEntity bodyEntity = new BodyCompositionEntity();
        if (item != null) {
            String valueStr = item.getValue();
            CLog.e("valueStr===", valueStr);
            if (!TextUtils.isEmpty(valueStr)) {
                Gson gson = new GsonBuilder()
                        .disableHtmlEscaping()
                        .create();
                List<SpecificValueItem> entityList = gson.fromJson(valueStr,
                        new TypeToken<List<SpecificValueItem>>() {
                        }.getType());
                if (entityList != null) {
                    for (int i = 0; i < entityList.size(); i++) {
                        BodyCompositionItem itemEntity = new BodyCompositionItem();
                        String itemId = entityList.get(i).getItemId();
                        // -1 marks an unreadable value; it survives only when NumberFormatUtil
                        // throws.
                        float itemValue = -1;
                        try {
                            itemValue = NumberFormatUtil.valueOf(entityList.get(i).getValues());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        if ("WT".equals(itemId)) {
                            itemEntity.setType("WT");
                            itemEntity.setName(context.getString(R.string.body_composition_1));
                            itemEntity.setValue(itemValue);
                            itemEntity.setValueUnit(context.getString(R.string.body_composition_unit_weight));
                            itemEntity.setColorResId(R.color.str_wt);
                        } else if ("000001010200".equals(itemId)) {
                            itemEntity.setType("000001010200");
                            itemEntity.setName(context.getString(R.string.body_composition_2));
                            itemEntity.setValue(itemValue);
                            itemEntity.setValueUnit("");
                            itemEntity.setColorResId(R.color.str_bmi);

                            // Fixed limits here and below feed getExceptionCnt; ids without limits
                            // (WT, BA) keep 0 and are never counted as exceptions.
                            itemEntity.setLimitsL(18.5);
                            itemEntity.setLimitsH(24);
                        } else if ("BFR".equals(itemId)) {
                            itemEntity.setType("BFR");
                            itemEntity.setName(context.getString(R.string.body_composition_3));
                            itemEntity.setValue(itemValue);
                            itemEntity.setValueUnit(context.getString(R.string.body_composition_unit_rate));
                            itemEntity.setColorResId(R.color.str_bfr);

                            // Limits for this and some of the following ids come from
                            // HealthRankUtil and depend on the user's cached sex (and height for
                            // SMRWB); each array is read as low at index 0, high at index 1.
                            float limits[] = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBFRLimit(UserCache.getInstance().getSex());
                            itemEntity.setLimitsL(limits[0]);
                            itemEntity.setLimitsH(limits[1]);
                        } else if ("SMRWB".equals(itemId)) {
                            itemEntity.setType("SMRWB");
                            itemEntity.setName(context.getString(R.string.body_composition_4));
                            itemEntity.setValue(itemValue);
                            itemEntity.setValueUnit(context.getString(R.string.body_composition_unit_rate));
                            itemEntity.setColorResId(R.color.str_smrwb);

                            float limits[] = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getSMRWBLimit(UserCache.getInstance().getSex(), UserCache.getInstance().getHeight());
                            itemEntity.setLimitsL(limits[0]);
                            itemEntity.setLimitsH(limits[1]);
                        } else if ("VFL".equals(itemId)) {
                            itemEntity.setType("VFL");
                            itemEntity.setName(context.getString(R.string.body_composition_5));
                            itemEntity.setValue(itemValue);
                            itemEntity.setValueUnit("");
                            itemEntity.setColorResId(R.color.str_vfl);

                            itemEntity.setLimitsL(1);
                            itemEntity.setLimitsH(9);
                        } else if ("BME".equals(itemId)) {
                            itemEntity.setType("BME");
                            itemEntity.setName(context.getString(R.string.body_composition_6));
                            itemEntity.setValue(itemValue);
                            itemEntity.setValueUnit(context.getString(R.string.body_composition_unit_kcal));
                            itemEntity.setColorResId(R.color.str_bme);

                            float limits[] = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBMELimit(UserCache.getInstance().getSex());
                            itemEntity.setLimitsL(limits[0]);
                            itemEntity.setLimitsH(limits[1]);
                        } else if ("BA".equals(itemId)) {
                            itemEntity.setType("BA");
                            itemEntity.setName(context.getString(R.string.body_composition_7));
                            itemEntity.setValue(itemValue);
                            itemEntity.setValueUnit(context.getString(R.string.body_composition_unit_age));
                            itemEntity.setColorResId(R.color.str_ba);
                        } else if ("BWR".equals(itemId)) {
                            itemEntity.setType("BWR");
                            itemEntity.setName(context.getString(R.string.body_composition_8));
                            itemEntity.setValue(itemValue);
                            itemEntity.setValueUnit(context.getString(R.string.body_composition_unit_rate));
                            itemEntity.setColorResId(R.color.str_bwr);

                            float limits[] = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBWRLimit(UserCache.getInstance().getSex());
                            itemEntity.setLimitsL(limits[0]);
                            itemEntity.setLimitsH(limits[1]);
                        } else {
                            itemEntity.setType("SKMS");
                            itemEntity.setName(context.getString(R.string.body_composition_9));
                            itemEntity.setValue(itemValue);
                            itemEntity.setValueUnit(context.getString(R.string.body_composition_unit_rate));
                            itemEntity.setColorResId(R.color.str_skms);

                            itemEntity.setLimitsL(3.61);
                            itemEntity.setLimitsH(4.59);
                        }
                        // The check truncates to int, so -1 and -1.5 are dropped while -0.5 is
                        // kept.
                        if (Float.valueOf((float) itemEntity.getValue()).intValue() != -1) {
                            list.add(itemEntity);
                        }
                    }

                }
            }

            bodyEntity.setDate(item.getTime());
            bodyEntity.setItemList(list);
        }
        return bodyEntity;
    }


    /**
     * Groups the last record's SignItemEntity items by itemGroup 1, 2 and 3, sorts each group by
     * itemIndex and returns only the non-empty groups in that order, each with its title and
     * background image. Items in any other group are collected apart and not returned.
     */
    public List<SpecificValueEntity> getLastRecordBW3(Context context, DownItem item) {
        List<SpecificValueEntity> bodyEntity = new ArrayList<>();
        ArrayList<SignItemEntity> list1 = new ArrayList<>();
        ArrayList<SignItemEntity> list2 = new ArrayList<>();
        ArrayList<SignItemEntity> list3 = new ArrayList<>();
        ArrayList<SignItemEntity> list4 = new ArrayList<>();
        if (item != null) {
            SignEntity signEntity = HealthToolUtil.getValueEntity(item);
            if (signEntity != null) {
                List<SignItemEntity> signItemEntities = signEntity.items;
                if (signItemEntities != null) {
                    //分组
                    for (int i = 0; i < signItemEntities.size(); i++) {
                        SignItemEntity tmp = signItemEntities.get(i);
                        int itemGroup = signItemEntities.get(i).getItemGroup();
                        if (1 == itemGroup) {
                            list1.add(tmp);
                        } else if (2 == itemGroup) {
                            list2.add(tmp);
                        } else if (3 == itemGroup) {
                            list3.add(tmp);
                        } else {
                            list4.add(tmp);
                        }
                    }

                    //组1
                    SpecificValueEntity group1 = new SpecificValueEntity();
                    group1.setGroupName(context.getString(R.string.bw_group1));
                    group1.setImgId(R.drawable.bg_group);
                    group1.setItemList(list1);

                    // 根据itemIndex 排序
                    Collections.sort(list1, new Comparator<SignItemEntity>() {
                        @Override
                        public int compare(SignItemEntity o1, SignItemEntity o2) {
                            // itemIndex is compared with its own compareTo, so a null index on the
                            // left side would throw.
                            return o1.getItemIndex().compareTo(o2.getItemIndex());
                        }
                    });

                    //组2
                    SpecificValueEntity group2 = new SpecificValueEntity();
                    group2.setGroupName(context.getString(R.string.bw_group2));
                    group2.setImgId(R.drawable.bg_group);
                    group2.setItemList(list2);

                    // 根据itemIndex 排序
                    Collections.sort(list2, new Comparator<SignItemEntity>() {
                        @Override
                        public int compare(SignItemEntity o1, SignItemEntity o2) {
                            return o1.getItemIndex().compareTo(o2.getItemIndex());
                        }
                    });

                    //组3
                    SpecificValueEntity group3 = new SpecificValueEntity();
                    group3.setGroupName(context.getString(R.string.bw_group3));
                    group3.setImgId(R.drawable.bg_group);
                    group3.setItemList(list3);

                    // 根据itemIndex 排序
                    Collections.sort(list3, new Comparator<SignItemEntity>() {
                        @Override
                        public int compare(SignItemEntity o1, SignItemEntity o2) {
                            return o1.getItemIndex().compareTo(o2.getItemIndex());
                        }
                    });

                    // Empty groups are left out, so a record with only group 3 items returns a
                    // single-element list.
                    if (!list1.isEmpty()) {
                        bodyEntity.add(group1);
                    }
                    if (!list2.isEmpty()) {
                        bodyEntity.add(group2);
                    }
                    if (!list3.isEmpty()) {
                        bodyEntity.add(group3);
                    }
                }
            }
        }
        return bodyEntity;
    }

    /**
     * Counts items with both limits non-zero whose value lies outside the closed range; e.g. VFL
     * with limits 1 to 9 and value 12 counts, value 9 does not. A null entity or list counts 0.
     */
    public int getExceptionCnt(BodyCompositionEntity bodyEntity) {
        int cnt = 0;
        if (bodyEntity != null && bodyEntity.getItemList() != null) {
            for (int i = 0; i < bodyEntity.getItemList().size(); i++) {
                BodyCompositionItem tmp = bodyEntity.getItemList().get(i);
                if (tmp.getLimitsL() != 0 && tmp.getLimitsH() != 0
                        && (tmp.getValue() < tmp.getLimitsL() || tmp.getValue() > tmp.getLimitsH())) {
                    cnt++;
                }
            }
        }
        return cnt;
    }

    /**
     * Counts list items with a non-empty status other than "0"; null input counts 0.
     */
    public int getExceptionCnt(List<SpecificValueItem> in) {
        int cnt = 0;
        if (in != null) {
            for (int i = 0; i < in.size(); i++) {
                SpecificValueItem item = in.get(i);
                if (!TextUtils.isEmpty(item.getStatus()) && !"0".equals(item.getStatus())) {
                    cnt++;
                }
            }
        }
        return cnt;
    }

    /**
     * Counts items that carry a result whose level is not the text "0"; items without a result are
     * not counted.
     */
    public int getItemExceptionCnt(List<SignItemEntity> in) {
        int cnt = 0;
        if (in != null) {
            for (int i = 0; i < in.size(); i++) {
                SignItemEntity item = in.get(i);
                if (item.getResult() != null && !"0".equals(item.getResult().getLevel())) {
                    cnt++;
                }
            }
        }
        return cnt;
    }

    /**
     * Opens the screen for a card type: for most metrics with data it opens the trend screen,
     * otherwise the entry or device screen. Presence tests differ by type: numeric value for BP,
     * GLU, AU and BMI, date for SP, rate for WHR and the raw record value for BLOODFAT and URINE.
     * SLEEP, STRESS, HR, SPO2, BT and ECG always open their trend pages, and any unknown type
     * opens the body-composition detail for the last "BW" record. Exceptions are logged and
     * nothing opens.
     */
    public void toAnyWhere(Context context, String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        try {
            switch (type) {
                case "BP":
                    // Rebuilding the whole card just to test its value; for BP that is the second
                    // pressure field.
                    if (MyRecordLogic.getInstance().getRecentRecordBP(context).getValue() != 0) {
                        BloodPressTrendAndStaticsActivity.actionToBloodPressTrendAndStaticsActivity(context);
                    } else {
                        BloodPressureRecordActivity.actionToBloodPressureRecordActivity(context);
                    }
                    break;
                case "GLU":
                    if (MyRecordLogic.getInstance().getRecentRecordGLU(context).getValue() != 0) {
                        BloodSugarTrendAndStaticsActivity.actionToBloodSugarTrendAndStaticsActivity(context);
                    } else {
                        BloodSugarRecordActivity.actionToBloodSugerRecordActivity(context);
                    }
                    break;


                case "AU":
                    if (MyRecordLogic.getInstance().getRecentRecordAU(context).getValue() != 0) {
                        UricAcidTrendAndStaticsActivity.actionToUricAcidTrendAndStaticsActivity(context);
                    } else {
                        UricAcidRecordActivity.actionToUricAcidRecordActivity(context);
                    }
                    break;

                case "BMI":
                    // BMI's value is the weight, so a record with zero weight goes to the entry
                    // path even if a BMI exists.
                    if (MyRecordLogic.getInstance().getRecentRecordBMI(context).getValue() != 0) {
                        DownItem item = TrendAndStaticLogic.getInstance().getLastByHWorBC();
                        BodyWeightTrendAndStaticsActivity.actionToBodyWeightTrendAndStaticsActivity(context, item, false);
                    } else {
                        // When the AppUtil check holds, the manual weight entry screen opens;
                        // otherwise the user's bound devices of the given type are checked.
                        if (AppUtil.isTaiKang(context)) {
                            BodyWeightRecordActivity.actionToBodyWeightRecordActivity(context);
                        } else {
                            // With no bound device the recommend page opens; otherwise only the
                            // first device's company code picks the page, compared without case.
                            List<BongEntity> bongs = DeviceDataSourceDbHelper.getInstance().getAllByType(1, 4);
                            if (bongs == null || bongs.size() < 1) {// 没有绑定
                                DefaultRecommendDeviceActivity.acttion2DefaultRecommendDeviceActivity(context);
                            } else {
                                String code = bongs.get(0).getCompanyCode();
                                if ("LEXIN".equalsIgnoreCase(code)) {
                                    DefaultLexinDeviceActivity.acttion2DefaultLexinDeviceActivity(context);
                                } else {
                                    SearchBongActivity.actionToSearchBongActivity(context, "", 4, false);
                                }
                            }
                        }
                    }
                    break;
                case "SP":
                    // The sport card gets a date only when a record was parsed, so an empty date
                    // means no sport data.
                    if (!TextUtils.isEmpty(MyRecordLogic.getInstance().getRecentRecordSP(context).getDate())) {
                        SportTrendAndStaticsActivity.actionToSportTrendAndStaticsActivity(context);
                    } else {
                        String value = HealthApplication.mAPPCache.getMemorySportData();
                        // The cached sport string must yield four integer parameters; any parse or
                        // index failure is logged and no screen opens.
                        String[] params = SportLogic.getInstance().getSportCacheArray(value);
                        try {
                            SportRecordActivity.actionToSportRecordActivity(context, Integer.parseInt(params[0]), Integer.parseInt(params[1]), Integer.parseInt(params[2]), Integer.parseInt(params[3]));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case "WHR":
                    // WHR tests the rate field, which holds the first value of the record.
                    if (MyRecordLogic.getInstance().getRecentRecordWHR(context).getRate() != 0) {
                        WHRTrendAndStaticsActivity.action2WhrTrendActivity(context);
                    } else {
                        WHRRecordActivity.actionToWHRRecordActivity(context);
                    }
                    break;
                case "BLOODFAT":
                    DownItem bloodfatItem = TrendAndStaticLogic.getInstance().getLastByType("BLOODFAT");
                    // Blood fat and urine test the raw record value, and their detail screens
                    // receive the DownItem itself.
                    if (TextUtils.isEmpty(bloodfatItem.getValue())) {
                        BloodFatRecordActivity.action2BfRecordActivity(context, false);
                    } else {
                        BloodFatDetailActivity.actionToBloodFatDetailActivity(context, bloodfatItem);
                    }
                    break;
                case "SLEEP":
                    SleepTrendAndStaticsActivity.action2SleepTrendAndStaticsActivity(context);
                    break;
                case "STRESS":
                    RTCModuleTool.launchNormal(context, "/healthsign/stress_trend");
                    break;
                case "HR":
                    HeartJumpTrendAndStaticsActivity.action2HRTrendActivity(context);
                    break;
                case "SPO2":
                    BloodOxygenTrendAndStaticsActivity.actionToBloodOxygenTrendAndStaticsActivity(context);
                    break;
                case "BT":
                    BodyTemperatureTrendAndStaticsActivity.actionToBodyTemperatureTrendAndStaticsActivity(context);
                    break;
                case "ECG":
                    RTCModuleTool.launchNormal(context, "/healthsign/ecg_trend");
                    break;
                case "URINE":
                    DownItem urineItem = TrendAndStaticLogic.getInstance().getLastByType("URINE");
                    if (urineItem == null || TextUtils.isEmpty(urineItem.getValue())) {
                        UrineRoutineTestActivity.action2UrineRoutineTestActivity(context);
                    } else {
                        RoutineUrineTestDetailActivity.actionToRoutineUrineTestDetailActivity(context, urineItem);
                    }
                    break;
                default:
                    // Any type not listed, including the body-composition card types, lands here.
                    BodyComositonDetailActivity.actionToBodyComositonDetailActivity(context, TrendAndStaticLogic.getInstance().getLastByType("BW"));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
