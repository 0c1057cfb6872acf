/*
 * Static helpers that ask the activity manager, the package manager and an IWXAPI handle about the
 * state of this app and its surroundings.
 */
package com.dravodor.android.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.List;

public class AppUtil {
    /**
     * 应用是否在运行。
     */
    public static boolean isAppRunning(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Scans at most 100 running tasks and reports running only when a task's top activity
        // belongs to the hard-coded package and that task has three or more running activities; a
        // matching task with two gives false.
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(100);
        boolean isAppRunning = false;
        String MY_PKG_NAME = "com.vellator.lovehealth";
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.topActivity.getPackageName().equals(MY_PKG_NAME)
                    && info.numRunning >= 3) {
                isAppRunning = true;
                break;
            }
        }
        return isAppRunning;
    }

    /**
     * 返回程序的版本号
     */
    public static int getVersionCode(Context context) {
        // Stays 0 when the package lookup throws, so a caller cannot tell a failed lookup from a
        // real version code of 0.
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

    public static boolean isWXAppInstalledAndSupported(Context context,
                                                       IWXAPI api) {
        // The installed check runs first and short-circuits, so API support is only asked about
        // once the app is known to be installed.
        return api.isWXAppInstalled() && api.isWXAppSupportAPI();
    }

    public static boolean isActivityVisible(Context context, String ActivityName) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Looks only at the front task and compares the fully qualified class name of its top
        // activity, so ActivityName must include the package to match.
        List<ActivityManager.RunningTaskInfo> appTask = am.getRunningTasks(1);
        if (appTask.get(0).topActivity.getClassName().toString()
                .equals(ActivityName))
            return true;
        else
            return false;
    }
}
