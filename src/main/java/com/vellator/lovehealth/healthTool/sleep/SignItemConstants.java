/*
 * Declares the string keys that identify single sleep measurements inside a record's item list.
 * SleepListActivity turns each record into a map from item id to entry and looks entries up by
 * these keys, such as SLEEP_TOTAL_TIME for the summary row and the deep, light, wake and REM
 * durations for the detail row. Matching uses the string value, which does not always equal the
 * constant's name.
 */
package com.vellator.lovehealth.healthTool.sleep;

/**
 * Interface fields are implicitly public, static and final, so each key is a compile-time constant
 * and needs no instance.
 */
public interface SignItemConstants {
    /**
     * 睡眠总时长
     */
    String SLEEP_TOTAL_TIME = "SLEEP_TOTALTIME";
    /**
     * 深度睡眠时长
     */
    String SLEEP_DEEP_TIME = "SLEEP_DEEPTIME";
    /**
     * 浅度睡眠时长
     */
    String SLEEP_LIGHT_TIME = "SLEEP_LIGHTTIME";
    /**
     * 醒来时长
     */
    String SLEEP_WAKE_TIME = "SLEEP_WAKETIME";
    /**
     * 快速动眼时长
     */
    String SLEEP_REM_TIME = "SLEEP_REM";
    /**
     * 快速动眼百分比
     */
    String SLEEP_REM_PERCENT = "SLEEP_REM_PERCENT";
    /**
     * 浅睡眠百分比
     */
    String SLEEP_LIGHT_PERCENT = "SLEEP_LIGHT_PERCENT";
    /**
     * 深睡眠百分比
     */
    String SLEEP_DEEP_PERCENT = "SLEEP_DEEP_PERCENT";
    /*
     * 睡眠异常
     */
    String SLEEP_ERROR = "SLEEP_ERROR";
    /**
     * 睡眠分数
     */
    String SLEEP_SCORE = "SLEEP_SCORE";
    /**
     * 午睡时长
     */
    String SLEEP_NAPS = "SLEEP_NAPS";
    /**
     * 连续性
     */
    String SLEEP_CONTINUES = "SLEEP_CONTINUES";
    /*
     * 连续性（六点模型）
     */
    String SLEEP_CONTINUES_LOW = "SLEEP_CONTINUES_LOW";
    /**
     * 起床次数
     */
    String SLEEP_WAKE_UP_TIMES = "WAKE_UP_TIMES";
    /**
     * 醒来时间
     */
    String SLEEP_WAKE_UP_HIGH = "SLEEP_WAKE_UP_HIGH";
    /**
     * 深睡时间
     */
    String SLEEP_DEEP_HIGH = "SLEEP_DEEP_HIGH";
    /**
     * 浅睡时间
     */
    String SLEEP_LIGHT_HIGH = "SLEEP_LIGHT_HIGH";
    /**
     * 快速眼动
     */
    String SLEEP_REM_HIGH = "SLEEP_REM_HIGH";
    /**
     * 夜醒
     */
    String SLEEP_NIGHT_HIGH = "SLEEP_NIGHT_HIGH";
    /**
     * 呼吸质量
     */
    String SLEEP_BREATHE_QUALITY = "BREATHE_QUALITY";
    /**
     * Unlike its neighbours this key has no description; only its string value ties it to stored
     * items.
     */
    String SLEEP_BREATH_LOW = "SLEEP_BREATH_LOW";
    /**
     * 深睡(六点模型)
     */
    String SLEEP_DEEP_LOW = "SLEEP_DEEP_LOW";
    /**
     * 快速动眼(六点模型)
     */
    String SLEEP_REM_LOW = "SLEEP_REM_LOW";
    /**
     * 夜醒(六点模型)
     */
    String SLEEP_NIGHT_LOW = "SLEEP_NIGHT_LOW";
    /**
     * 每分钟睡眠状态
     */
    String SLEEP_STATUS_EVERY_MINUTE = "STATUS_EVERY_MINUTE";
    /**
     * 入睡时间
     */
    String SLEEP_START_TIME = "SLEEP_STARTTIME";
    /**
     * 睡眠时间(六点模型)
     */
    String SLEEP_NIGHT_TIME = "SLEEP_NIGHTTIME";
    /**
     * 醒来时间(六点模型)
     */
    String SLEEP_END_TIME = "SLEEP_ENDTIME";
}
