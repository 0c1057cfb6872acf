/*
 * Decides whether the app is in the background by asking ActivityManager, using a method chosen by
 * the running API level. isBackground compares the top task's package below API 20, and from API
 * 20 on it checks the importance of the process named like the package. isHWbackground looks
 * through the app's own tasks on API 23 and above for a base activity whose name contains
 * "HwPushActivity".
 */
package com.vellator.lovehealth.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

public class PushUtil {
    /**
     * 判断应用是否存在于后台
     *
     * @param context 应用上下文
     * @return true表示在后台，false表示前台
     */
    public static boolean isBackground(final Context context) {
        if (Build.VERSION.SDK_INT < 20) {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
                    .getRunningTasks(1);
            // Assumes getRunningTasks returns at least one task; an empty list would make get(0)
            // throw.
            ComponentName componentName = runningTaskInfos.get(0).topActivity;
            String currentPackageName = componentName.getPackageName();
            // Foreground only when the package name is non-empty and equals the top activity's
            // package; any other top package counts as background.
            if (!TextUtils.isEmpty(context.getPackageName()) && (context.getPackageName()
                    .equals(currentPackageName))) {
                return false;
            }
            return true;
        } else {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = am
                    .getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // The first process whose name exactly equals the package decides, and anything
                // below foreground importance counts as background.
                if (appProcess.processName.equals(context.getPackageName())) {
                    if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
        // Reached only when no process name matched on API 20 and above, and that case is reported
        // as foreground.
        return false;
    }

    public static boolean isHWbackground(final Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Below API 23 the method returns true without looking at any tasks.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            List<ActivityManager.AppTask> appTaskList = am.getAppTasks();// 获取任务栈启动的taskList
            Iterator<ActivityManager.AppTask> it = appTaskList.iterator();
            boolean isHuawei = false;
            while (it.hasNext()) {
                ActivityManager.AppTask task = it.next();
                ActivityManager.RecentTaskInfo taskInfo = task.getTaskInfo();
                // The match is a substring test on the base activity's ComponentName text, and the
                // first task that matches ends the scan.
                if (taskInfo.baseActivity.toString()
                        .contains("HwPushActivity")) {
                    isHuawei = true;
                    break;
                }
            }
            if (isHuawei) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }
}
