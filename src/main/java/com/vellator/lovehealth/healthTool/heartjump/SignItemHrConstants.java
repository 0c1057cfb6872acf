/*
 * Fixed string IDs for heart-rate sign items, covering continuous-monitoring figures, resting-rate
 * figures, an irregular-beat count and the latest reading. Each value is the same text as its
 * constant name, and as interface fields all are implicitly public static final.
 */
package com.vellator.lovehealth.healthTool.heartjump;

/**
 * 心率相关项目ID
 */
public interface SignItemHrConstants {
    String HR_ERROR="HR_ERROR";            //心跳不规律次数
    String HR_MAX="HR_MAX";                //连续心率最大值
    String HR_MIN="HR_MIN";                //连续心率最小值
    String HR_STARTTIME="HR_STARTTIME";    //连续心率开始时间
    String HR_ENDTIME="HR_ENDTIME";        //连续心率结束时间
    String HR_CONTINUOUS="HR_CONTINUOUS";  //连续心跳列表

    /**
     * The constants from here on cover resting rate, exercise rate and the latest reading rather
     * than the continuous series.
     */
    String HR_RESTING="HR_RESTING";        //静息心率
    String HR_RESTING_LOW="HR_RESTING_LOW";              //静息心率偏低
    String HR_RESTING_HIGH="HR_RESTING_HIGH";             //静息心率偏高
    String HR_SPORT_HIGH="HR_SPORT_HIGH";                 //运动健康心率
    String HR_RESTING_MAX="HR_RESTING_MAX";               //静息心率最大值
    String HR_RESTING_MIN="HR_RESTING_MIN";               //静息心率最小值
    String HR_RESTING_LIST="HR_RESTING_LIST";             //静息列表
    String HR_LATEST = "HR_LATEST"; //最新心率
    String HR_LATESTTIME = "HR_LATESTTIME"; //最新心率时间
}
