package com.vellator.lovehealth.util;

import android.content.Context;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.R;

/**
 * Grading rules of the vital signs: turns a reading into a Rank (index, text, advice, colour and,
 * for glucose, the normal range). One instance per signed-in user, because some rules (uric acid)
 * depend on the user's sex. rankIndex indexes the label/colour arrays of the result screens.
 */
public class HealthRankUtil {

    /** Sex codes of UserCache.getSex(). */
    private static final int SEX_FEMALE = 2;

    private static HealthRankUtil instance;

    private final String userId;

    public static class Rank {
        public int rankIndex;
        public String msg;
        public String suggest;
        public int colorID;
        /** Normal range of the scale the value was graded on (glucose). */
        public float startRange;
        public float endRange;

        Rank(int rankIndex, String msg, String suggest, int colorID) {
            this.rankIndex = rankIndex;
            this.msg = msg;
            this.suggest = suggest;
            this.colorID = colorID;
        }
    }

    private HealthRankUtil(String userId) {
        this.userId = userId;
    }

    public static synchronized HealthRankUtil getInstance(String userId) {
        if (instance == null || (instance.userId == null ? userId != null : !instance.userId.equals(userId))) {
            instance = new HealthRankUtil(userId);
        }
        return instance;
    }

    private static String str(int id) {
        Context context = HealthApplication.getContext();
        return context == null ? "" : context.getString(id);
    }

    private int sex() {
        return UserCache.getInstance().getSex();
    }

    // ---------------------------------------------------------------- blood pressure

    // Chinese guideline for hypertension (1999, WHO/ISH grades): optimal <120/80, normal <130/85,
    // high-normal <140/90, grade 1 <160/100, grade 2 <180/110, grade 3 above; the higher of the two
    // grades counts.
    public Rank getBPRank(int high, int low) {
        int sys = high < 120 ? 0 : high < 130 ? 1 : high < 140 ? 2 : high < 160 ? 3 : high < 180 ? 4 : 5;
        int dia = low < 80 ? 0 : low < 85 ? 1 : low < 90 ? 2 : low < 100 ? 3 : low < 110 ? 4 : 5;
        int level = Math.max(sys, dia);
        int[] msgs = {R.string.str_blood_pressure_item1, R.string.str_blood_pressure_item2, R.string.str_blood_pressure_item3,
                R.string.str_blood_pressure_item4, R.string.str_blood_pressure_item5, R.string.str_blood_pressure_item6};
        int[] suggests = {R.string.rank_bp_suggest_1, R.string.rank_bp_suggest_2, R.string.rank_bp_suggest_3,
                R.string.rank_bp_suggest_4, R.string.rank_bp_suggest_5, R.string.rank_bp_suggest_6};
        int[] colors = {R.color.str_item1, R.color.str_item2, R.color.str_item3, R.color.str_item4, R.color.str_item5, R.color.str_item6};
        return new Rank(level, str(msgs[level]), str(suggests[level]), colors[level]);
    }

    // ---------------------------------------------------------------- blood glucose (mmol/L)

    private static final int[] GLU_MSGS = {R.string.str_blood_sugar_item1, R.string.str_blood_sugar_item2,
            R.string.str_blood_sugar_item3, R.string.str_blood_sugar_item4, R.string.str_blood_sugar_item5};
    private static final int[] GLU_SUGGESTS = {R.string.rank_glu_suggest_low, R.string.rank_glu_suggest_normal,
            R.string.rank_glu_suggest_high, R.string.rank_glu_suggest_higher, R.string.rank_glu_suggest_highest};
    private static final int[] GLU_COLORS = {R.color.str__suger_item1, R.color.str__suger_item2,
            R.color.str__suger_item3, R.color.str__suger_item4, R.color.str__suger_item5};

    /** grade 0..4 = low, normal, raised, high, very high; offset = first grade of the scale. */
    private Rank gluRank(int grade, int offset, float start, float end) {
        Rank rank = new Rank(grade - offset, str(GLU_MSGS[grade]), str(GLU_SUGGESTS[grade]), GLU_COLORS[grade]);
        rank.startRange = start;
        rank.endRange = end;
        return rank;
    }

    // Fasting glucose per WHO / Chinese diabetes guideline: <3.9 low, 3.9-6.1 normal, 6.1-7.0
    // impaired fasting glucose, >=7.0 diabetes, >=11.1 very high.
    public Rank getGLURank(String type, float value) {
        int grade = value < 3.9f ? 0 : value < 6.1f ? 1 : value < 7.0f ? 2 : value < 11.1f ? 3 : 4;
        return gluRank(grade, 0, 3.9f, 6.1f);
    }

    // After a meal / before a meal / random (three grades) per WHO OGTT limits: <7.8 normal,
    // 7.8-11.1 raised, >=11.1 high.
    public Rank getGLUOneRank(String type, float value) {
        int grade = value < 7.8f ? 1 : value < 11.1f ? 2 : 3;
        return gluRank(grade, 1, 3.9f, 7.8f);
    }

    // Two hours after a meal per WHO OGTT limits: <7.8 normal, 7.8-11.1 impaired tolerance,
    // >=11.1 diabetes, >=16.7 very high (hyperglycaemic crisis threshold of the Chinese guideline).
    public Rank getGLUTwoRank(String type, float value) {
        int grade = value < 7.8f ? 1 : value < 11.1f ? 2 : value < 16.7f ? 3 : 4;
        return gluRank(grade, 1, 3.9f, 7.8f);
    }

    /**
     * Grades a glucose reading by its meal slot code, grouped as the result screen groups them;
     * null for an empty or unknown code.
     */
    public Rank getGluRank(String type, float value) {
        if ("1".equals(type)) {
            return getGLURank(type, value);
        }
        if ("2".equals(type) || "000061616600".equals(type) || "000061616900".equals(type)
                || "000061617200".equals(type) || "000061616500".equals(type)
                || "000061616800".equals(type) || "000061617100".equals(type)) {
            return getGLUOneRank(type, value);
        }
        if ("3".equals(type) || "000061616700".equals(type) || "000061617000".equals(type)) {
            return getGLUTwoRank(type, value);
        }
        return null;
    }

    // ---------------------------------------------------------------- weight

    /** BMI from height in cm and weight in kg; 0 without a height. */
    public double getBMI(float height, float weight) {
        if (height <= 0) {
            return 0;
        }
        double m = height / 100.0;
        return weight / (m * m);
    }

    // Chinese adult BMI standard (WS/T 428-2013): <18.5 underweight, 18.5-24 normal, 24-28
    // overweight, >=28 obese.
    public Rank getBMIRank(float bmi) {
        int level = bmi < 18.5f ? 0 : bmi < 24f ? 1 : bmi < 28f ? 2 : 3;
        int[] msgs = {R.string.str_bmi_item1, R.string.str_bmi_item2, R.string.str_bmi_item3, R.string.str_bmi_item4};
        int[] suggests = {R.string.rank_bmi_suggest_1, R.string.rank_bmi_suggest_2, R.string.rank_bmi_suggest_3, R.string.rank_bmi_suggest_4};
        int[] colors = {R.color.str__weight_item1, R.color.str__weight_item2, R.color.str__weight_item4, R.color.str__weight_item5};
        return new Rank(level, str(msgs[level]), str(suggests[level]), colors[level]);
    }

    /** Grades the BMI of a weight (kg) at a height (cm). */
    public Rank getBMIRank(float weight, int height) {
        return getBMIRank((float) getBMI(height, weight));
    }

    // ---------------------------------------------------------------- waist-hip ratio

    // WHO abdominal obesity limits: ratio >=0.90 for men, >=0.85 for women is raised.
    public Rank getWhrRank(double whr, int sex) {
        // compared in hundredths, so a float 0.9f (0.8999...) counts as 0.90
        long percent = Math.round(whr * 100);
        int level = percent >= (sex == SEX_FEMALE ? 85 : 90) ? 1 : 0;
        return new Rank(level, str(level == 0 ? R.string.str_whr_item1 : R.string.str_whr_item2),
                str(level == 0 ? R.string.rank_whr_suggest_1 : R.string.rank_whr_suggest_2),
                level == 0 ? R.color.str__whr_item1 : R.color.str__whr_item2);
    }

    // ---------------------------------------------------------------- uric acid (umol/L)

    // Chinese hyperuricaemia guideline (2019): above 420 (men) / 360 (women) is raised; from 540
    // drug treatment is advised, graded high.
    public Rank getAURank(float value) {
        float limit = sex() == SEX_FEMALE ? 360f : 420f;
        int level = value <= limit ? 0 : value < 540f ? 1 : 2;
        int[] msgs = {R.string.str_blood_sugar_item2, R.string.str_blood_sugar_item3, R.string.str_blood_sugar_item4};
        int[] suggests = {R.string.rank_au_suggest_1, R.string.rank_au_suggest_2, R.string.rank_au_suggest_3};
        int[] colors = {R.color.str__au_item0, R.color.str__au_item1, R.color.str__au_item2};
        return new Rank(level, str(msgs[level]), str(suggests[level]), colors[level]);
    }

    // ---------------------------------------------------------------- signs graded by the server

    /** Colour of a server status: below 0 low, 0 normal, above 0 high. */
    public int getColorForSign(int status) {
        if (status < 0) {
            return R.color.str_item1;
        } else if (status > 0) {
            return R.color.str_item5;
        }
        return R.color.common_green;
    }

    // ---------------------------------------------------------------- stress (score 0-100)

    // Common HRV stress score bands: 0-25 relaxed, 26-50 normal, 51-75 medium, 76-100 high.
    public Rank getStressRank(double level) {
        int i = level <= 25 ? 0 : level <= 50 ? 1 : level <= 75 ? 2 : 3;
        int[] msgs = {R.string.stress_level_1, R.string.stress_level_2, R.string.stress_level_3, R.string.stress_level_4};
        int[] suggests = {R.string.stress_suggest_1, R.string.stress_suggest_2, R.string.stress_suggest_3, R.string.stress_suggest_4};
        int[] colors = {R.color.stress_level_1, R.color.stress_level_2, R.color.stress_level_3, R.color.stress_level_4};
        return new Rank(i, str(msgs[i]), str(suggests[i]), colors[i]);
    }

    // ---------------------------------------------------------------- blood oxygen (%)

    // Clinical SpO2 bands: >=95 normal, 90-94 low, <90 hypoxaemia.
    public Rank getSP02Rank(float value) {
        int i = value >= 95 ? 0 : value >= 90 ? 1 : 2;
        int[] msgs = {R.string.rank_spo2_normal, R.string.rank_spo2_low, R.string.rank_spo2_lower};
        int[] suggests = {R.string.rank_spo2_suggest_1, R.string.rank_spo2_suggest_2, R.string.rank_spo2_suggest_3};
        int[] colors = {R.color.str_item2, R.color.str_item3, R.color.str_item5};
        return new Rank(i, str(msgs[i]), str(suggests[i]), colors[i]);
    }

    // ---------------------------------------------------------------- body temperature (axillary, C)

    // Common clinical bands: <36.0 low, 36.0-37.2 normal, 37.3-38.0 low fever, 38.1-39.0 fever,
    // above 39.0 high fever.
    public Rank getBTRankByType(String type, float value) {
        int i = value < 36.0f ? 0 : value < 37.3f ? 1 : value <= 38.0f ? 2 : value <= 39.0f ? 3 : 4;
        int[] msgs = {R.string.rank_bt_low, R.string.rank_bt_normal, R.string.rank_bt_fever_1, R.string.rank_bt_fever_2, R.string.rank_bt_fever_3};
        int[] suggests = {R.string.rank_bt_suggest_1, R.string.rank_bt_suggest_2, R.string.rank_bt_suggest_3, R.string.rank_bt_suggest_4, R.string.rank_bt_suggest_5};
        int[] colors = {R.color.str_item1, R.color.str_item2, R.color.str_item3, R.color.str_item4, R.color.str_item5};
        return new Rank(i, str(msgs[i]), str(suggests[i]), colors[i]);
    }

    // ---------------------------------------------------------------- body composition limits {low, high}

    // Common body-composition scale references (adult): body fat 10-20 % men / 20-30 % women.
    public float[] getBFRLimit(int sex) {
        return sex == SEX_FEMALE ? new float[]{20f, 30f} : new float[]{10f, 20f};
    }

    // Skeletal muscle rate 40-50 % men / 30-40 % women; taller adults (men >=170, women >=160 cm)
    // carry about 2 points more.
    public float[] getSMRWBLimit(int sex, int height) {
        if (sex == SEX_FEMALE) {
            return height >= 160 ? new float[]{32f, 42f} : new float[]{30f, 40f};
        }
        return height >= 170 ? new float[]{42f, 52f} : new float[]{40f, 50f};
    }

    // Basal metabolism 1400-1800 kcal men / 1100-1400 kcal women.
    public float[] getBMELimit(int sex) {
        return sex == SEX_FEMALE ? new float[]{1100f, 1400f} : new float[]{1400f, 1800f};
    }

    // Body water 55-65 % men / 45-60 % women.
    public float[] getBWRLimit(int sex) {
        return sex == SEX_FEMALE ? new float[]{45f, 60f} : new float[]{55f, 65f};
    }

    // ---------------------------------------------------------------- sport calories

    /**
     * MET values (Compendium of Physical Activities) of the sport types 1..11 in the order of
     * R.array.project_names: walk, run, bike, rope skipping, swim, ball games, taijiquan, yoga,
     * aerobics, strength training, housework.
     */
    private static final float[] SPORT_MET = {3.5f, 8.0f, 6.0f, 10.0f, 7.0f, 6.0f, 4.0f, 2.5f, 6.5f, 5.0f, 3.0f};
    /** Strength 1..4 (light to very hard) scales the MET. */
    private static final float[] STRENGTH_FACTOR = {0.8f, 1.0f, 1.2f, 1.4f};
    /** Steps per minute at strength 1..4. */
    private static final int[] STEPS_PER_MINUTE = {90, 110, 130, 150};
    /** The app keeps no body weight per user; calories use a 60 kg reference adult. */
    private static final float REFERENCE_WEIGHT = 60f;

    private static int clamp(int v, int max) {
        return v < 1 ? 1 : v > max ? max : v;
    }

    /** kcal per minute of a sport type at a strength. */
    private float kcalPerMinute(int type, int strength) {
        float met = SPORT_MET[clamp(type, SPORT_MET.length) - 1] * STRENGTH_FACTOR[clamp(strength, STRENGTH_FACTOR.length) - 1];
        return met * REFERENCE_WEIGHT / 60f;
    }

    public int getSportCalorie(int type, int strength, float minutes) {
        return Math.round(kcalPerMinute(type, strength) * minutes);
    }

    public int getSportCalorieByStep(int type, int strength, int steps) {
        float minutes = steps / (float) STEPS_PER_MINUTE[clamp(strength, STEPS_PER_MINUTE.length) - 1];
        return getSportCalorie(type, strength, minutes);
    }

    /** Minutes that burn the calories at the type and strength. */
    public int getSportTime(int type, int strength, float calorie) {
        return Math.round(calorie / kcalPerMinute(type, strength));
    }
}
