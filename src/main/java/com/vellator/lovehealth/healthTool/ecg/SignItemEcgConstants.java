/*
 * String keys naming the ECG sign items: data, result, user-selected result, heart rate and type.
 */
package com.vellator.lovehealth.healthTool.ecg;

public interface SignItemEcgConstants {

    String ECG_DATA = "ECG_DATA";
    String ECG_RESULT = "ECG_RESULT"; //心电结果
    String ECG_RESULT_USER = "ECG_RESULT_USER"; //用户勾选的心电结果
    String ECG_HR = "ECG_HR";
    String ECG_TYPE = "ECG_TYPE";
}
