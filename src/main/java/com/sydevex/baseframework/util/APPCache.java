package com.sydevex.baseframework.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.DistrictImgEntity;
import com.sydevex.baseframework.entity.ReportDetailEntity;
import com.sydevex.baseframework.entity.MainEntity;
import com.sydevex.baseframework.entity.MsgDetailEntity;
import com.sydevex.baseframework.entity.ExaminationListEntity;
import com.sydevex.baseframework.entity.MsgEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * App-wide settings and cached replies that do not belong to one user, kept in the "cache_app"
 * preferences (HealthApplication.mAPPCache). Every setter commits synchronously.
 */
public class APPCache {
    private static APPCache mAPPCache;

    /**
     * Built on first call, with the application context.
     */
    public static APPCache getInstance() {
        if (mAPPCache == null) {
            mAPPCache = new APPCache();
        }
        return mAPPCache;
    }

    private final String PREFERENCE_APP = "cache_app";

    private static final String KEY_USER_CONFIRM = "userConfirm";
    private static final String KEY_IS_FIRST_IN = "isFirstIn";
    private static final String KEY_VERSION_OPENED = "versionOpened_";
    private static final String KEY_SHOW_COUNT = "showCount";
    private static final String KEY_LAST_OPEN_TIME = "lastOpenTime";
    private static final String KEY_NOW_DISTRICT_IMG = "nowDistrictImgEntity";
    private static final String KEY_FOREGROUND_AD_CLOSED = "foregroundAdClosed_";
    private static final String KEY_CURRENT_RUNNING_FOREGROUND = "currentRunningForeground";
    private static final String KEY_LAST_LOGIN_NAME = "lastLoginName";
    private static final String KEY_IS_REMMEMBER_PWD = "isRemmemberPwd";
    private static final String KEY_LAST_LOGIN_PWD = "lastLoginPwd";
    private static final String KEY_IS_GUIDED = "isGuided";
    private static final String KEY_LAST_TIME = "lastTime";
    private static final String KEY_SOTA_STATE = "sotaState";
    private static final String KEY_IMEI = "imei";
    private static final String KEY_VIRTUAL_IMEI = "virtualImei";
    private static final String KEY_PARAMETER = "parameter";
    private static final String KEY_BASE_H5_URL = "baseH5Url";
    private static final String KEY_COMMON_WEBVIEW_HEADERS = "commonWebviewHeaders";
    private static final String KEY_H5_IM_ID = "h5ImId";
    private static final String KEY_SHARE_DATA = "shareData";
    private static final String KEY_SEARCH_HISTORY = "searchHistory";
    private static final String KEY_CONSULT_CHAT_MAX_TIME = "consultChatMaxTime";
    private static final String KEY_CONSULT_CHAT_MIN_TIME = "consultChatMinTime";
    private static final String KEY_PUSH_CONSULT = "pushConsult";
    private static final String KEY_DELAY_CONSULT = "delayConsult";
    private static final String KEY_IS_ALERT_HEALTH_TASK = "isAlertHealthTask";
    private static final String KEY_PLAN_STOPED = "planStoped";
    private static final String KEY_LATEST_DATA = "latestData";
    private static final String KEY_BLOOD_PRESSURE_TYPE = "bloodPressureType";
    private static final String KEY_MEMORY_BP_HIGH = "memoryBPHighValue";
    private static final String KEY_MEMORY_BP_LOW = "memoryBPLowValue";
    private static final String KEY_MEMORY_BP_HEART = "memoryBPHeartValue";
    private static final String KEY_MEMORY_GLU = "memoryGLUValue";
    private static final String KEY_MEMORY_AU = "memoryAUValue";
    private static final String KEY_MEMORY_BMI = "memoryBMIValue";
    private static final String KEY_MEMORY_WAIST = "memoryWaistValue";
    private static final String KEY_MEMORY_HIPLINE = "memoryHiplineValue";
    private static final String KEY_MEMORY_SPORT_DATA = "memorySportData";
    private static final String KEY_FIRST_OPEN_REPORT = "firstOpenReport";
    private static final String KEY_REPORT_DETAIL = "reportDetail_";
    private static final String KEY_HIGHLIGHT_SHOWN = "highlightShown_";
    private static final String KEY_HW_PERMISSION = "hwPermission";
    private static final String KEY_SHOW_NATIVE_HINT = "showNativeHint";
    private static final String KEY_MAIN_ACTIVITY_CONTENT = "mainActivityContent";
    private static final String KEY_UNREAD_MSG_CNT = "unReadMsgCnt";
    private static final String KEY_MY_MSG_LIST = "myMSGList";
    private static final String KEY_MY_MSG_DETAIL = "myMsgDetail_";

    /**
     * The offline H5 package ships in the APK's assets "pages" folder; pages open as
     * "file://" + this + page.
     */
    private static final String DEFAULT_BASE_H5_URL = "/android_asset/pages/";

    /**
     * Whether a page of the app has been in the foreground since the app last went to the
     * background. This is state of the running process, so it is not stored.
     */
    private boolean active = true;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private APPCache() {
        Context context = HealthApplication.getContext();
        preferences = context.getSharedPreferences(PREFERENCE_APP, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Removes every cached value. The user's consent to the terms and the device ids are kept,
     * because they describe the installation, not the cached data.
     */
    public void clear() {
        boolean userConfirm = isUserConfirm();
        String imei = getIMEI();
        String virtualImei = preferences.getString(KEY_VIRTUAL_IMEI, "");
        editor.clear();
        editor.putBoolean(KEY_USER_CONFIRM, userConfirm);
        editor.putString(KEY_IMEI, imei);
        editor.putString(KEY_VIRTUAL_IMEI, virtualImei);
        editor.commit();
    }

    /**
     * Whether the user accepted the terms and privacy policy in the splash dialog.
     */
    public boolean isUserConfirm() {
        return preferences.getBoolean(KEY_USER_CONFIRM, false);
    }

    public void setUserConfirm(boolean userConfirm) {
        editor.putBoolean(KEY_USER_CONFIRM, userConfirm);
        editor.commit();
    }

    /**
     * Whether the app is opened for the first time; the default is returned until the guide sets
     * it.
     */
    public boolean getIsFirstIn(boolean defValue) {
        return preferences.getBoolean(KEY_IS_FIRST_IN, defValue);
    }

    public void setIsFirstIn(boolean isFirstIn) {
        editor.putBoolean(KEY_IS_FIRST_IN, isFirstIn);
        editor.commit();
    }

    /**
     * Whether this version code has been opened before (the guide was shown for it).
     */
    public boolean getVersionOpened(int versionCode) {
        return preferences.getBoolean(KEY_VERSION_OPENED + versionCode, false);
    }

    public void setVersionOpened(boolean opened, int versionCode) {
        editor.putBoolean(KEY_VERSION_OPENED + versionCode, opened);
        editor.commit();
    }

    /**
     * How often the splash ad was shown on the day of getLastOpenTime.
     */
    public int getShowCount(int defValue) {
        return preferences.getInt(KEY_SHOW_COUNT, defValue);
    }

    public void setShowCount(int showCount) {
        editor.putInt(KEY_SHOW_COUNT, showCount);
        editor.commit();
    }

    /**
     * Day of the last launch as "yyyyMMdd".
     */
    public String getLastOpenTime(String defValue) {
        return preferences.getString(KEY_LAST_OPEN_TIME, defValue);
    }

    public void setLastOpenTime(String lastOpenTime) {
        editor.putString(KEY_LAST_OPEN_TIME, lastOpenTime);
        editor.commit();
    }

    /**
     * The cached ad reply (DistrictImg) shown by the splash and the foreground ad; null when none
     * is cached.
     */
    public DistrictImgEntity getNowDistrictImgEntity() {
        String json = preferences.getString(KEY_NOW_DISTRICT_IMG, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, DistrictImgEntity.class);
    }

    public void setNowDistrictImgEntity(String json) {
        editor.putString(KEY_NOW_DISTRICT_IMG, json);
        editor.commit();
    }

    /**
     * Whether the user closed the foreground ad with this image id.
     */
    public boolean isForegroundAdClosed(String imageId) {
        return preferences.getBoolean(KEY_FOREGROUND_AD_CLOSED + imageId, false);
    }

    public void setForegroundAdClosed(boolean closed, String imageId) {
        editor.putBoolean(KEY_FOREGROUND_AD_CLOSED + imageId, closed);
        editor.commit();
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isCurrentRunningForeground() {
        return preferences.getBoolean(KEY_CURRENT_RUNNING_FOREGROUND, false);
    }

    public void setCurrentRunningForeground(boolean currentRunningForeground) {
        editor.putBoolean(KEY_CURRENT_RUNNING_FOREGROUND, currentRunningForeground);
        editor.commit();
    }

    /**
     * Phone number of the last login, prefilled on the login and register screens.
     */
    public String getLastLoginName() {
        return preferences.getString(KEY_LAST_LOGIN_NAME, "");
    }

    public void setLastLoginName(String lastLoginName) {
        editor.putString(KEY_LAST_LOGIN_NAME, lastLoginName);
        editor.commit();
    }

    public void setIsRemmemberPwd(boolean isRemmemberPwd) {
        editor.putBoolean(KEY_IS_REMMEMBER_PWD, isRemmemberPwd);
        editor.commit();
    }

    /** Whether the guide pages have been seen (GuideHelpActivity then goes straight to registration). */
    public boolean getIsGuided() {
        return preferences.getBoolean(KEY_IS_GUIDED, false);
    }

    public void setIsGuided(boolean isGuided) {
        editor.putBoolean(KEY_IS_GUIDED, isGuided);
        editor.commit();
    }

    public boolean getIsRemmemberPwd() {
        return preferences.getBoolean(KEY_IS_REMMEMBER_PWD, false);
    }

    /** Password of the last login, kept only while "remember password" is on. */
    public String getLastLoginPwd() {
        return preferences.getString(KEY_LAST_LOGIN_PWD, "");
    }

    public void setLastLoginPwd(String lastLoginPwd) {
        editor.putString(KEY_LAST_LOGIN_PWD, lastLoginPwd);
        editor.commit();
    }

    /**
     * Time stamp of the last full/incremental record sync; 0 means the full data was never
     * downloaded.
     */
    public long getLastTime() {
        return preferences.getLong(KEY_LAST_TIME, 0);
    }

    public void setLastTime(long lastTime) {
        editor.putLong(KEY_LAST_TIME, lastTime);
        editor.commit();
    }

    public void setSotaState(boolean sotaState) {
        editor.putBoolean(KEY_SOTA_STATE, sotaState);
        editor.commit();
    }

    /**
     * Device id used for the request header and the parameter key; "" until set.
     */
    public String getIMEI() {
        return preferences.getString(KEY_IMEI, "");
    }

    public void setIMEI(String imei) {
        editor.putString(KEY_IMEI, imei);
        editor.commit();
    }

    /**
     * A random id made once for this installation, used when the device has no usable id.
     */
    public String getVirtualIMEI() {
        String virtualImei = preferences.getString(KEY_VIRTUAL_IMEI, "");
        if (TextUtils.isEmpty(virtualImei)) {
            virtualImei = UUID.randomUUID().toString().replace("-", "");
            editor.putString(KEY_VIRTUAL_IMEI, virtualImei);
            editor.commit();
        }
        return virtualImei;
    }

    /**
     * The configured values ("data" of the last ParameterEntity30 reply) by key; empty when no
     * reply is cached.
     */
    public Map<String, String> getParameter() {
        Map<String, String> map = new HashMap<String, String>();
        String json = preferences.getString(KEY_PARAMETER, "");
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JsonElement root = new JsonParser().parse(json);
            if (root.isJsonObject() && root.getAsJsonObject().has("data")
                    && root.getAsJsonObject().get("data").isJsonObject()) {
                JsonObject data = root.getAsJsonObject().getAsJsonObject("data");
                for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
                    JsonElement value = entry.getValue();
                    if (value != null && !value.isJsonNull()) {
                        map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Stores the raw parameter reply text.
     */
    public void setParameter(String parameter) {
        editor.putString(KEY_PARAMETER, parameter);
        editor.commit();
    }

    /**
     * Folder of the offline H5 pages.
     */
    public String getBaseH5Url() {
        return preferences.getString(KEY_BASE_H5_URL, DEFAULT_BASE_H5_URL);
    }

    /**
     * Headers (JSON) the web pages asked to send with every web view request.
     */
    public String getCommonWebviewHeaders() {
        return preferences.getString(KEY_COMMON_WEBVIEW_HEADERS, "");
    }

    public void setCommonWebviewHeaders(String commonWebviewHeaders) {
        editor.putString(KEY_COMMON_WEBVIEW_HEADERS, commonWebviewHeaders);
        editor.commit();
    }

    /**
     * Doctor id of the H5 chat that is open; "" when none.
     */
    public void setH5ImId(String h5ImId) {
        editor.putString(KEY_H5_IM_ID, h5ImId);
        editor.commit();
    }

    /**
     * Share texts (JSON of ShareBaseDataEntity); "" until fetched.
     */
    public String getShareData() {
        return preferences.getString(KEY_SHARE_DATA, "");
    }

    public void setShareData(String shareData) {
        editor.putString(KEY_SHARE_DATA, shareData);
        editor.commit();
    }

    /**
     * Search history (JSON list); "" when empty.
     */
    public String getSearchHistory() {
        return preferences.getString(KEY_SEARCH_HISTORY, "");
    }

    public void setSearchHistory(String searchHistory) {
        editor.putString(KEY_SEARCH_HISTORY, searchHistory);
        editor.commit();
    }

    /**
     * Newest and oldest message times of the loaded consult chat.
     */
    public long getConsultChatMaxTime() {
        return preferences.getLong(KEY_CONSULT_CHAT_MAX_TIME, 0);
    }

    public void saveConsultChatMaxTime(long maxTime) {
        editor.putLong(KEY_CONSULT_CHAT_MAX_TIME, maxTime);
        editor.commit();
    }

    public long getConsultChatMinTime() {
        return preferences.getLong(KEY_CONSULT_CHAT_MIN_TIME, 0);
    }

    public void saveConsultChatMinTime(long minTime) {
        editor.putLong(KEY_CONSULT_CHAT_MIN_TIME, minTime);
        editor.commit();
    }

    /**
     * Set when a consult push arrived.
     */
    public boolean getPushConsult() {
        return preferences.getBoolean(KEY_PUSH_CONSULT, false);
    }

    public void setPushConsult(boolean pushConsult) {
        editor.putBoolean(KEY_PUSH_CONSULT, pushConsult);
        editor.commit();
    }

    public boolean isDelayConsult() {
        return preferences.getBoolean(KEY_DELAY_CONSULT, false);
    }

    public void setIsDelayConsult(boolean isDelayConsult) {
        editor.putBoolean(KEY_DELAY_CONSULT, isDelayConsult);
        editor.commit();
    }

    /**
     * Whether health task alarms are on; on by default.
     */
    public boolean getIsAlertHealthTask() {
        return preferences.getBoolean(KEY_IS_ALERT_HEALTH_TASK, true);
    }

    public void setIsAlertHealthTask(boolean isAlertHealthTask) {
        editor.putBoolean(KEY_IS_ALERT_HEALTH_TASK, isAlertHealthTask);
        editor.commit();
    }

    public void setPlanStoped(String planStoped) {
        editor.putString(KEY_PLAN_STOPED, planStoped);
        editor.commit();
    }

    public int getLatestData() {
        return preferences.getInt(KEY_LATEST_DATA, 0);
    }

    public void saveLatestData(int latestData) {
        editor.putInt(KEY_LATEST_DATA, latestData);
        editor.commit();
    }

    /** 0: blood pressure is recorded by hand; 1: by the bound device (the measure check runs first). */
    public int getBloodPressureType() {
        return preferences.getInt(KEY_BLOOD_PRESSURE_TYPE, 0);
    }

    public void setBloodPressureType(int bloodPressureType) {
        editor.putInt(KEY_BLOOD_PRESSURE_TYPE, bloodPressureType);
        editor.commit();
    }

    /**
     * Last entered values, used as the start values of the record rulers.
     */
    public int getMemoryBPHighValue() {
        return preferences.getInt(KEY_MEMORY_BP_HIGH, 120);
    }

    public void setMemoryBPHighValue(int value) {
        editor.putInt(KEY_MEMORY_BP_HIGH, value);
        editor.commit();
    }

    public int getMemoryBPLowValue() {
        return preferences.getInt(KEY_MEMORY_BP_LOW, 80);
    }

    public void setMemoryBPLowValue(int value) {
        editor.putInt(KEY_MEMORY_BP_LOW, value);
        editor.commit();
    }

    public int getMemoryBPHeartValue() {
        return preferences.getInt(KEY_MEMORY_BP_HEART, 75);
    }

    public void setMemoryBPHeartValue(int value) {
        editor.putInt(KEY_MEMORY_BP_HEART, value);
        editor.commit();
    }

    public double getMemoryGLUValue() {
        return Double.longBitsToDouble(preferences.getLong(KEY_MEMORY_GLU, Double.doubleToLongBits(5.6)));
    }

    public void setMemoryGLUValue(double value) {
        editor.putLong(KEY_MEMORY_GLU, Double.doubleToLongBits(value));
        editor.commit();
    }

    public double getMemoryAUValue() {
        return Double.longBitsToDouble(preferences.getLong(KEY_MEMORY_AU, Double.doubleToLongBits(360)));
    }

    public void setMemoryAUValue(double value) {
        editor.putLong(KEY_MEMORY_AU, Double.doubleToLongBits(value));
        editor.commit();
    }

    public double getMemoryBMIValue() {
        return Double.longBitsToDouble(preferences.getLong(KEY_MEMORY_BMI, Double.doubleToLongBits(60)));
    }

    public void setMemoryBMIValue(double value) {
        editor.putLong(KEY_MEMORY_BMI, Double.doubleToLongBits(value));
        editor.commit();
    }

    public int getMemoryWaistValue() {
        return preferences.getInt(KEY_MEMORY_WAIST, 80);
    }

    public void setMemoryWaistValue(int value) {
        editor.putInt(KEY_MEMORY_WAIST, value);
        editor.commit();
    }

    public int getMemoryHiplineValue() {
        return preferences.getInt(KEY_MEMORY_HIPLINE, 95);
    }

    public void setMemoryHiplineValue(int value) {
        editor.putInt(KEY_MEMORY_HIPLINE, value);
        editor.commit();
    }

    /**
     * Last sport entry as "sportTypeId,typeStrength,value,valueType" (valueType 1 = minutes,
     * 2 = steps); "" when none was entered.
     */
    public String getMemorySportData() {
        return preferences.getString(KEY_MEMORY_SPORT_DATA, "");
    }

    public void setMemorySportData(int sportTypeId, int typeStrength, int value, int valueType) {
        editor.putString(KEY_MEMORY_SPORT_DATA, sportTypeId + "," + typeStrength + "," + value + "," + valueType);
        editor.commit();
    }

    /**
     * Whether the report detail is opened for the first time (shows the guide layer).
     */
    public boolean isFirstOpenReport() {
        return preferences.getBoolean(KEY_FIRST_OPEN_REPORT, true);
    }

    public void setFirstOpenReport(boolean firstOpenReport) {
        editor.putBoolean(KEY_FIRST_OPEN_REPORT, firstOpenReport);
        editor.commit();
    }

    /**
     * Cached report detail of the given report id; null when none is cached.
     */
    public ReportDetailEntity getReportDetailByYear(String reportId) {
        String json = preferences.getString(KEY_REPORT_DETAIL + reportId, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, ReportDetailEntity.class);
    }

    public void setReportDetailByYear(String reportId, String json) {
        editor.putString(KEY_REPORT_DETAIL + reportId, json);
        editor.commit();
    }

    /**
     * Cached detail of an examination item, read as the entity of its type (0 with limits, 1 text,
     * 2 relative); null when none is cached or the type is another.
     */
    public Object getReportItemDetail(String itemId, int type) {
        String json = preferences.getString("reportItemDetail_" + itemId, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if (type == 0) {
            return new Gson().fromJson(json, com.sydevex.baseframework.entity.ExaminationListDetailEntity.class);
        } else if (type == 1) {
            return new Gson().fromJson(json, com.sydevex.baseframework.entity.ExaminationTxtDetailEntity.class);
        } else if (type == 2) {
            return new Gson().fromJson(json, com.sydevex.baseframework.entity.ExaminationListDetailRelativeEntity.class);
        }
        return null;
    }

    public void setReportItemDetail(String itemId, String json) {
        editor.putString("reportItemDetail_" + itemId, json);
        editor.commit();
    }

    /**
     * Local path of the document last uploaded for this report.
     */
    public void setPdfPath(int reportId, String path) {
        editor.putString("pdf_path_" + reportId, path);
        editor.commit();
    }

    /**
     * Whether the highlight guide of the main tab with this index was shown.
     */
    public boolean isHighlightShown(int index) {
        return preferences.getBoolean(KEY_HIGHLIGHT_SHOWN + index, false);
    }

    public void setHighlightShown(int index) {
        editor.putBoolean(KEY_HIGHLIGHT_SHOWN + index, true);
        editor.commit();
    }

    /**
     * Whether the user granted the Huawei health data permission.
     */
    public boolean getHwPermission() {
        return preferences.getBoolean(KEY_HW_PERMISSION, false);
    }

    /**
     * Whether the hint on adding a family member is shown.
     */
    public boolean isShowNativeHint() {
        return preferences.getBoolean(KEY_SHOW_NATIVE_HINT, true);
    }

    public void setShowNativeHint(boolean show) {
        editor.putBoolean(KEY_SHOW_NATIVE_HINT, show);
        editor.commit();
    }

    /**
     * The cached home page reply (HomePage); null when none is cached.
     */
    public MainEntity getMainActivityContent() {
        String json = preferences.getString(KEY_MAIN_ACTIVITY_CONTENT, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, MainEntity.class);
    }

    public void setMainActivityContent(String json) {
        editor.putString(KEY_MAIN_ACTIVITY_CONTENT, json);
        editor.commit();
    }

    /**
     * Count of the user's unread messages.
     */
    public int getUnReadMsgCnt() {
        return preferences.getInt(KEY_UNREAD_MSG_CNT, 0);
    }

    public void setUnReadMsgCnt(int count) {
        editor.putInt(KEY_UNREAD_MSG_CNT, count);
        editor.commit();
    }

    /**
     * The cached message list reply (MessagesList); null when none is cached.
     */
    public MsgEntity getMyMSGList() {
        String json = preferences.getString(KEY_MY_MSG_LIST, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, MsgEntity.class);
    }

    public void setMyMSGList(String json) {
        editor.putString(KEY_MY_MSG_LIST, json);
        editor.commit();
    }

    /**
     * The cached detail reply of the message with this id; null when none is cached.
     */
    public MsgDetailEntity getMyMsgDetail(int id) {
        String json = preferences.getString(KEY_MY_MSG_DETAIL + id, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, MsgDetailEntity.class);
    }

    public void setMyMsgDetail(int id, String json) {
        editor.putString(KEY_MY_MSG_DETAIL + id, json);
        editor.commit();
    }

    // Caches of the older screens (activities, discovery, news, community topics)

    private <T> T cached(String key, Class<T> clazz) {
        String json = preferences.getString(key, "");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, clazz);
    }

    private void cache(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    /** The cached activity list reply (ActivityList); null when none is cached. */
    public com.sydevex.baseframework.entity.ActEntity getActList() {
        return cached("actList", com.sydevex.baseframework.entity.ActEntity.class);
    }

    public void setActList(String json) {
        cache("actList", json);
    }

    /** The cached ad reply (DistrictImg) of this image type; null when none is cached. */
    public DistrictImgEntity getDistrictImgEntity(String type) {
        return cached("districtImgEntity_" + type, DistrictImgEntity.class);
    }

    public void setDistrictImgEntity(String type, String json) {
        cache("districtImgEntity_" + type, json);
    }

    /** The cached news list reply (InfoList) of this category; null when none is cached. */
    public com.sydevex.baseframework.entity.InformationListEntity getNewsList(String categoryId) {
        return cached("newsList_" + categoryId, com.sydevex.baseframework.entity.InformationListEntity.class);
    }

    public void setNewsList(String categoryId, String json) {
        cache("newsList_" + categoryId, json);
    }

    /** The cached list of the user's topics of this type (MySubjectList); null when none is cached. */
    public com.vellator.lovehealth.entity.MyTopicEntity getMyTopic(int type) {
        return cached("myTopic_" + type, com.vellator.lovehealth.entity.MyTopicEntity.class);
    }

    public void setMyTopic(int type, String json) {
        cache("myTopic_" + type, json);
    }

    /** The cached reply list of this topic (SubjectReplyList); null when none is cached. */
    public com.vellator.lovehealth.entity.TopicReplyListEntity getTopicDetail(int topicId) {
        return cached("topicDetail_" + topicId, com.vellator.lovehealth.entity.TopicReplyListEntity.class);
    }

    /** The draft of a topic being written (title, content, section and images), kept until it is published. */
    public String getSubjectPubTmpCache() {
        return preferences.getString("subjectPubTmpCache", "");
    }

    public void setSubjectPubTmpCache(String json) {
        cache("subjectPubTmpCache", json);
    }

    public void setSubjectSectionList(String json) {
        cache("subjectSectionList", json);
    }

    /** The text typed into the reply box of a topic and not sent yet. */
    public String getInputBoxContent() {
        return preferences.getString("inputBoxContent", "");
    }

    public void setInputBoxContent(String content) {
        cache("inputBoxContent", content);
    }

    // Older members, called by the older screens and the JPush receiver.
    private static final String KEY_MAIN_NAV = "mainNav";
    private static final String KEY_REPORT_BY_ITEM = "reportByItem";

    /** Whether the main screen is to show its navigation (set by a type 10 push). */
    public void setMainNav(boolean mainNav) {
        editor.putBoolean(KEY_MAIN_NAV, mainNav);
        editor.commit();
    }

    /** The cached examination item list reply; null when none is cached. */
    public ExaminationListEntity getReportByItem() {
        String json = preferences.getString(KEY_REPORT_BY_ITEM, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, ExaminationListEntity.class);
    }

    public void setReportByItem(String json) {
        editor.putString(KEY_REPORT_BY_ITEM, json);
        editor.commit();
    }
}
