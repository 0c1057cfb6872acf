/*
 * Central registry of route paths and of the parameter objects passed between screens. Each path
 * string has a "/group/name" shape and is also a key in moduleInfoMap, which stores a ModuleInfo
 * holding a display name, an icon name and an enabled flag. The static lookups read that map and
 * return null or false for a path that was never registered. The nested Serializable classes are
 * plain field holders with no behaviour; sender and receiver agree only on the class and its field
 * names.
 */
package com.sydevex.baseframework.runtimeconfig.moduleconfig;

import com.sydevex.baseframework.entity.ESanNuoDevice;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RTCModuleConfig {

    /**
     * Adding a path here without a matching put in moduleInfoMap makes every ByKey lookup treat it
     * as unknown.
     */
    public static final String MODULE_WEB_VIEW_VELLATOR_MALL = "/application/vellator_mall";

    public static final String MODULE_WEB_VIEW_REPORT_IMPORT = "/application/report_import";

    public static final String MODULE_WEB_VIEW_REPORT_WEB = "/application/report_web";

    public static final String MODULE_WEB_VIEW_FOLK = "/application/web_view_folk";

    public static final String MODULE_WEB_VIEW_H5_IM = "/application/h5_im";

    public static final String MODULE_APPLICATION_MAIN = "/application/main";

    public static final String MODULE_APPLICATION_FOREGROUND_AD = "/application/foregroundad";

    public static final String MODULE_UNREGISTER_ACCOUNT = "/application/unregister_account";

    public static final String MODULE_DEVICE_HW_CLOUD_LAUNCH = "/healthdevices/device_hw_cloud_launch";

    public static final String MODULE_HEALTH_DEVICES_BLUETOOTH_DEVICES = "/healthdevices/bluetooth_device";

    public static final String MODULE_PUFA_OPEN_ECARD_ACCOUNT_INFO = "/pufa/open_ecard_account_info";

    public static final String MODULE_PUFA_EXTRA_LINK = "/pufa/pufa_extra_link";

    public static final String MODULE_HEALTH_SIGN_RANKING = "/healthsign/health_sign_ranking";

    public static final String MODULE_HEALTH_DICT_DETAIL = "/healthdict/detail";

    public static final String MODULE_HEALTH_SIGN_STRESS_LIST = "/healthsign/stress_list";
    public static final String MODULE_HEALTH_SIGN_STRESS_TREND = "/healthsign/stress_trend";

    /**
     * Serializable lets these holders travel in an Android Bundle or Intent. None declares a
     * serialVersionUID, so the runtime derives one from the class shape, and adding or renaming a
     * field stops instances serialized earlier from being read back.
     */
    public static final class ForeGroundAdParameter implements Serializable {
        public String imageId;
        public String title;
        public String imageUrl;
        public String url;
        public int imageType;
    }

    /**
     * These defaults apply when the sender sets nothing: id 0, an empty title rather than null,
     * and type 1.
     */
    public static final class DictDetailParameter implements Serializable {
        public int id = 0;
        public String title = "";
        public int type = 1;
    }

    public static final class HealthReportParameter implements Serializable {
        public String phyUrl;
        public String openFrom;
        public String hmoNme;
        public String hmoId;
    }

    /**
     * Every field starts at its Java default (null strings, 0 ints, false flags), so an unset
     * isShare or isDownload reads as false.
     */
    public static final class ReportWebParameter implements Serializable {
        public String url;
        public String rptUrl;
        public String exec_date;
        public int type;
        public int childType;
        public boolean isDownload;
        public boolean isShare;
        public boolean showBottomByH5;
        public String reportId;
        public boolean isShowPersonalCustom;
        public String name;
    }

    public static final class ReportImportWebParameter implements Serializable {
        public String url;
        public boolean enableBottomBtnByH5;
    }

    /**
     * Every field is a String, type and date included, so any parsing of them is left to the
     * receiver.
     */
    public static final class ECGTrendParameter implements Serializable {
        public String name;
        public String date;//日期
        public String desc;
        public String type;
        public String imgUrl;//图片地址
        public String companyCode;//厂商标识
        public String deviceName;//设备名称
    }

    public static final class ECGDetailParameter implements Serializable {
        public long id;//心电id
        public boolean showHistoryBtn;
    }

    /**
     * Serializing this holder also serializes deviceType, so ESanNuoDevice must itself be
     * serializable or writing the object fails with NotSerializableException.
     */
    public static final class SanNuoDeviceParameter implements Serializable {
        public ESanNuoDevice deviceType;
        public String companyCode;
    }

    /**
     * Only the error code is numeric and defaults to 0; sn, url and msg are free strings that stay
     * null unless set.
     */
    public static final class HwCloudErrorModel implements Serializable {
        public int huaweiErrCode; // 华为健康错误code
        public String sn;
        public String url;
        public String msg;
    }

    /**
     * Unlike most holders here, the defaults are spelled out: type and childType 0, both flags
     * false, and rptId null.
     */
    public static final class HealthTaskParameter implements Serializable {
        public String rptId;
        public int type = 0;
        public int childType = 0;
        public boolean isCustom = false;
        public boolean isPerform = false;
    }

    public static final String HEALTH_REPORT_HOME = "/report/home";
    public static final String HEALTH_CONSULTATION_CHAT_LIST = "/instantmessage/MyConsultation";
    public static final String HEALTH_TASK_HOME = "/healthtask/home";
    public static final String HEALTH_COURSE_DETAIL = "/livevideo/healthCourseDetail";
    public static final String HEALTH_COURSE_LIST = "/livevideo/healthCourseList";
    public static final String HEALTH_COURSE_LEARN = "/livevideo/course_learn";
    public static final String HEALTH_LESSON_DETAIL = "/livevideo/lesson_detail";
    public static final String HEALTH_MY_COURSE = "/livevideo/my_course";
    public static final String MODULE_WEB_LEARN_LESSON = "/browser/web_learn_lesson";

    public static final String MODULE_HEALTH_SIGN_ECG_LIST = "/healthsign/ecg_list";
    public static final String MODULE_HEALTH_SIGN_ECG_TREND = "/healthsign/ecg_trend";
    public static final String MODULE_HEALTH_SIGN_ECG_NOTIFY = "/healthsign/ecg_notify";
    public static final String MODULE_HEALTH_SIGN_ECG_TREND_FULL = "/healthsign/ecg_trend_full";

    /**
     * All three fields are ints, so an unset courseId, lessonId or learnRate arrives as 0 rather
     * than null.
     */
    public static final class LessonDetailParameter implements Serializable {
        public int courseId;
        public int lessonId;
        public int learnRate;
    }

    public static final class LearnLessonWebParameter implements Serializable {
        public String url;
        public int courseId;
        public int lessonId;
    }

    /**
     * LiveListParameter and CourseListParameter share the same single field but are separate
     * classes, so a receiver that casts the extra to one fails on the other.
     */
    public static final class LiveListParameter implements Serializable {
        public String title;
    }

    public static final class CourseListParameter implements Serializable {
        public String title;
    }

    /**
     * Package-private value stored per route in moduleInfoMap; mPath repeats the key it is stored
     * under.
     */
    static class ModuleInfo {
        public String mPath;
        public String mModulename;
        public String mIconName;
        public boolean mEnable;

        /**
         * The iclnName argument is stored in mIconName.
         */
        ModuleInfo(String path, String name, String iclnName, boolean enable) {
            mPath = path;
            mModulename = name;
            mIconName = iclnName;
            mEnable = enable;
        }
    }

    /**
     * Double-brace initialization: an anonymous HashMap subclass whose instance initializer runs
     * these puts once, when RTCModuleConfig is first loaded, and class initialization makes the
     * filled map visible to every thread that later uses it. Every entry stores its own key as its
     * path, an empty icon name and enable set to true. A second put with an existing key would
     * replace the earlier ModuleInfo.
     */
    private static Map<String, ModuleInfo> moduleInfoMap = new HashMap<String, ModuleInfo>() {
        {

            // The module names are display labels, read back only through moduleNameByKey.
            put(HEALTH_REPORT_HOME, new ModuleInfo(HEALTH_REPORT_HOME, "我的报告", "", true));
            put(HEALTH_CONSULTATION_CHAT_LIST, new ModuleInfo(HEALTH_CONSULTATION_CHAT_LIST, "我的医生列表", "", true));
            put(MODULE_APPLICATION_MAIN, new ModuleInfo(MODULE_APPLICATION_MAIN, "Main", "", true));
            put(MODULE_APPLICATION_FOREGROUND_AD, new ModuleInfo(MODULE_APPLICATION_FOREGROUND_AD, "弹窗广告", "", true));

            put(MODULE_WEB_VIEW_REPORT_WEB, new ModuleInfo(MODULE_WEB_VIEW_REPORT_WEB, "web报告带底部按钮", "", true));
            put(MODULE_WEB_VIEW_REPORT_IMPORT, new ModuleInfo(MODULE_WEB_VIEW_REPORT_IMPORT, "导入报告", "", true));
            put(MODULE_WEB_VIEW_FOLK, new ModuleInfo(MODULE_WEB_VIEW_FOLK, "webview右上角是关闭按钮", "", true));
            put(MODULE_WEB_VIEW_VELLATOR_MALL, new ModuleInfo(MODULE_WEB_VIEW_VELLATOR_MALL, "慈云浏览器", "", true));
            put(MODULE_WEB_VIEW_H5_IM, new ModuleInfo(MODULE_WEB_VIEW_H5_IM, "网页IM咨询", "", true));

            put(MODULE_UNREGISTER_ACCOUNT, new ModuleInfo(MODULE_UNREGISTER_ACCOUNT, "注销账号", "", true));

            put(MODULE_DEVICE_HW_CLOUD_LAUNCH, new ModuleInfo(MODULE_DEVICE_HW_CLOUD_LAUNCH, "跳转华为云授权", "", true));

            put(MODULE_PUFA_OPEN_ECARD_ACCOUNT_INFO, new ModuleInfo(MODULE_PUFA_OPEN_ECARD_ACCOUNT_INFO, "开户信息", "", true));
            put(MODULE_PUFA_EXTRA_LINK, new ModuleInfo(MODULE_PUFA_EXTRA_LINK, "补充协议", "", true));

            put(MODULE_HEALTH_DICT_DETAIL, new ModuleInfo(MODULE_HEALTH_DICT_DETAIL, "健康词典详细", "", true));
            put(HEALTH_TASK_HOME, new ModuleInfo(HEALTH_TASK_HOME, "健康任务", "", true));
            put(HEALTH_COURSE_DETAIL, new ModuleInfo(HEALTH_COURSE_DETAIL, "健康课程详情", "", true));
            put(HEALTH_COURSE_LIST, new ModuleInfo(HEALTH_COURSE_LIST, "健康课程列表", "", true));
            put(HEALTH_COURSE_LEARN, new ModuleInfo(HEALTH_COURSE_LEARN, "学习课程", "", true));
            put(HEALTH_LESSON_DETAIL, new ModuleInfo(HEALTH_LESSON_DETAIL, "课时详情", "", true));
            put(HEALTH_MY_COURSE, new ModuleInfo(HEALTH_MY_COURSE, "我的课程", "", true));

            put(MODULE_WEB_LEARN_LESSON, new ModuleInfo(MODULE_WEB_LEARN_LESSON, "网页课程学习", "", true));

            put(MODULE_HEALTH_DEVICES_BLUETOOTH_DEVICES, new ModuleInfo(MODULE_HEALTH_DEVICES_BLUETOOTH_DEVICES, "蓝牙设备列表", "", true));
            put(MODULE_HEALTH_SIGN_RANKING, new ModuleInfo(MODULE_HEALTH_SIGN_RANKING, "体征排序", "", true));

            put(MODULE_HEALTH_SIGN_ECG_TREND, new ModuleInfo(MODULE_HEALTH_SIGN_ECG_TREND, "心电图详情", "", true));
            put(MODULE_HEALTH_SIGN_ECG_LIST, new ModuleInfo(MODULE_HEALTH_SIGN_ECG_LIST, "心电图历史记录", "", true));
            put(MODULE_HEALTH_SIGN_ECG_NOTIFY, new ModuleInfo(MODULE_HEALTH_SIGN_ECG_NOTIFY, "心电图设置提醒", "", true));
            put(MODULE_HEALTH_SIGN_ECG_TREND_FULL, new ModuleInfo(MODULE_HEALTH_SIGN_ECG_TREND_FULL, "心电图全屏查看", "", true));

            put(MODULE_HEALTH_SIGN_STRESS_LIST, new ModuleInfo(MODULE_HEALTH_SIGN_STRESS_LIST, "压力记录", "", true));
            put(MODULE_HEALTH_SIGN_STRESS_TREND, new ModuleInfo(MODULE_HEALTH_SIGN_STRESS_TREND, "压力详情", "", true));


        }
    };

    /**
     * Each stored mPath equals its key, so this returns the key itself for a registered path and
     * null otherwise; for example, "/report/home" comes back unchanged and "/report/none" gives
     * null. A null key also gives null, since no entry is stored under null.
     */
    public static final String pathByKey(String key) {
        ModuleInfo moduleInfo = moduleInfoMap.get(key);
        if (moduleInfo != null) {
            return moduleInfo.mPath;
        }

        return null;
    }

    /**
     * Returns the label from the table, for example "我的报告" for HEALTH_REPORT_HOME, or null for an
     * unregistered path.
     */
    public static final String moduleNameByKey(String key) {
        ModuleInfo moduleInfo = moduleInfoMap.get(key);
        if (moduleInfo != null) {
            return moduleInfo.mModulename;
        }

        return null;
    }


    /**
     * Every registered entry has an empty icon name, so this yields "" for a known path and null
     * for an unknown one; only the null tells the two apart.
     */
    public static final String iconNameByKey(String key) {
        ModuleInfo moduleInfo = moduleInfoMap.get(key);
        if (moduleInfo != null) {
            return moduleInfo.mIconName;
        }

        return null;
    }

    /**
     * An unknown path gives false, the same as a disabled entry, so the result cannot tell them
     * apart; since every entry here is enabled, true means the path is registered.
     */
    public static final boolean enableByKey(String key) {
        ModuleInfo moduleInfo = moduleInfoMap.get(key);
        if (moduleInfo != null) {
            return moduleInfo.mEnable;
        }
        return false;
    }

    /**
     * Private, so the class is used only through its static members and nested types.
     */
    private RTCModuleConfig() {

    }
}
