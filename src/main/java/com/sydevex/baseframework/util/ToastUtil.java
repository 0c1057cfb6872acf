/*
 * Shows short and long toasts through one static Toast that each new message replaces, cancelling
 * the one still on screen. Overloads taking a resource id or no Context resolve the string through
 * the application context and delegate to the Context-and-String versions.
 */
package com.sydevex.baseframework.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.sydevex.baseframework.HealthApplication;

public class ToastUtil {

    /** 浮动显示 */
    private static Toast toast;

    /**
     * 显示toast，失败时（如在无Looper的工作线程）交给主线程显示
     */
    public static void showToast(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            // Cancelling the previous toast keeps rapid calls from queueing behind each other.
            if (null != toast) {
                toast.cancel();
            }
            toast = Toast.makeText(context.getApplicationContext(), str, Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            // The fallback toast is created on the main looper and is not stored in the field, so
            // a later call cannot cancel it.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showToast(Context context, int resId) {
        showToast(context.getApplicationContext(), context.getApplicationContext().getString(resId));
    }

    /**
     * 显示toast
     */
    public static void showToast(String text) {
        ToastUtil.showToast(HealthApplication.getContext().getApplicationContext(), text);
    }

    /** 显示toast */
    public static void showToast(int resid) {
        ToastUtil.showToast(HealthApplication.getContext().getApplicationContext(), HealthApplication
                .getContext().getApplicationContext().getString(resid));
    }

    public static void showToastLong(Context context, String str) {
        // Unlike showToast, there is no empty-text check and no main-thread fallback; an exception
        // from makeText reaches the caller.
        if (null != toast) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), str, Toast.LENGTH_LONG);
        toast.show();
    }

    public static void showToastLong(Context context, int resId) {
        showToastLong(context.getApplicationContext(), context.getApplicationContext().getString(resId));
    }
}
