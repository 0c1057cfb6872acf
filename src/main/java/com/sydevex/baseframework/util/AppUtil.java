package com.sydevex.baseframework.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * App, device and brand facts, plus the checks on Chinese resident ID numbers.
 */
public class AppUtil {

    /** Push channel sent as pushInfo.pushType: JPush (default). */
    public static final int PUSH_TYPE_JPUSH = 1;
    /** Push channel on MIUI: Xiaomi push. */
    public static final int PUSH_TYPE_MIPUSH = 2;
    /** Push channel on Huawei phones: Huawei push. */
    public static final int PUSH_TYPE_HWPUSH = 3;

    private static final String HW_HEALTH_PACKAGE = "com.huawei.health";

    /**
     * 返回程序的版本名 (versionName); "" when the package lookup throws.
     */
    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 返回程序的版本号
     */
    public static int getVersionCode(Context context) {
        // Stays 0 when the package lookup throws.
        int versionCode = 0;
        try {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(),
                    0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * A value from the application's meta-data in the manifest (keys such as "appTel",
     * "appFullName", "appShortName"); "" if absent.
     */
    public static String getAppInfo(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The push channel this device uses: 3 on Huawei phones, 2 on MIUI, otherwise 1 (JPush).
     */
    public static int getPushType(Context context) {
        if (isHuawei()) {
            return PUSH_TYPE_HWPUSH;
        }
        if (isMiUi()) {
            return PUSH_TYPE_MIPUSH;
        }
        return PUSH_TYPE_JPUSH;
    }

    public static boolean isHuawei() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Whether the system is MIUI (the system property ro.miui.ui.version.name is set).
     */
    public static boolean isMiUi() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    /** The Taikang brand build: its package name contains "taikang". */
    public static boolean isTaiKang(Context context) {
        return packageContains(context, "taikang");
    }

    /** The Cicheng brand build: its package name contains "cicheng". */
    public static boolean isCiCheng(Context context) {
        return packageContains(context, "cicheng");
    }

    /** The Beida brand build: its package name contains "beida". */
    public static boolean isBeiDa(Context context) {
        return packageContains(context, "beida");
    }

    /**
     * True when the Huawei Health app is not installed.
     */
    public static boolean isHwHealthNotAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(HW_HEALTH_PACKAGE, 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    public static boolean isGpsEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Opens the system location settings.
     */
    public static void go2GPSSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(intent);
    }

    public static boolean isWXAppInstalledAndSupported(Context context,
                                                       IWXAPI api) {
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() > 0;
    }

    /**
     * ActivityName must be the fully qualified class name, because only the top activity of the
     * most recent task is compared.
     */
    public static boolean isActivityVisible(Context context, String ActivityName) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> appTask = am.getRunningTasks(1);
        if (appTask == null || appTask.isEmpty() || appTask.get(0).topActivity == null) {
            return false;
        }
        if (appTask.get(0).topActivity.getClassName().toString()
                .equals(ActivityName))
            return true;
        else
            return false;
    }

    /**
     * Checks a resident ID number: 18 characters (17 digits and a check digit 0-9/X, valid
     * birth date, matching check digit) or the older 15 digits (valid birth date).
     */
    public static boolean checkIDCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        String id = idCard.trim().toUpperCase(Locale.US);
        if (Pattern.matches("\\d{15}", id)) {
            return isValidBirthday("19" + id.substring(6, 12));
        }
        if (!Pattern.matches("\\d{17}[0-9X]", id)) {
            return false;
        }
        if (!isValidBirthday(id.substring(6, 14))) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] checkCodes = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return checkCodes[sum % 11] == id.charAt(17);
    }

    /**
     * Birth date of an ID number as "yyyy-MM-dd"; "" if the number is too short.
     */
    public static String getBirthday(String idCard) {
        if (idCard == null) {
            return "";
        }
        String id = idCard.trim();
        String birth;
        if (id.length() == 18) {
            birth = id.substring(6, 14);
        } else if (id.length() == 15) {
            birth = "19" + id.substring(6, 12);
        } else {
            return "";
        }
        return birth.substring(0, 4) + "-" + birth.substring(4, 6) + "-" + birth.substring(6, 8);
    }

    /**
     * Full years from a "yyyy-MM-dd" birth date to today; 0 if it does not parse.
     */
    public static int getAgeByDate(String birthday) {
        try {
            Date birth = new SimpleDateFormat("yyyy-MM-dd").parse(birthday);
            Calendar now = Calendar.getInstance();
            Calendar born = Calendar.getInstance();
            born.setTime(birth);
            int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                    || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                    && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
                age--;
            }
            return Math.max(age, 0);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Sex of an ID number: "M" when the sequence digit (17th of 18, or 15th of 15) is odd, "F"
     * when even, null for other lengths.
     */
    public static String getSex(String idCard) {
        if (idCard == null) {
            return null;
        }
        String id = idCard.trim();
        char c;
        if (id.length() == 18) {
            c = id.charAt(16);
        } else if (id.length() == 15) {
            c = id.charAt(14);
        } else {
            return null;
        }
        if (!Character.isDigit(c)) {
            return null;
        }
        return (c - '0') % 2 == 1 ? "M" : "F";
    }

    private static boolean isValidBirthday(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    private static boolean packageContains(Context context, String brand) {
        String packageName = context.getPackageName();
        return packageName != null && packageName.toLowerCase(Locale.US).contains(brand);
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
