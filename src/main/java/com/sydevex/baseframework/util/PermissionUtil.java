/*
 * Supplies the device id that other code uses as a key source, and checks Android permissions.
 * getImei prefers the id cached in APPCache; when none is stored it takes the virtual id and saves
 * it, so later calls agree.
 */
package com.sydevex.baseframework.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

public class PermissionUtil {
    public static String getImei(Context context) {
        String imei = APPCache.getInstance().getIMEI();

        if(TextUtils.isEmpty(imei)){
            imei = APPCache.getInstance().getVirtualIMEI();
            APPCache.getInstance().setIMEI(imei);
        }
        return imei;
    }

    public static boolean hasPhonePermission(Context context){
        // Queries the PackageManager for this app's own package rather than the runtime permission
        // API used by hasPermission.
        int permissionCheck = context.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE,
                context.getPackageName());
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermission(Context context, String... permissions) {
        // Below API 23 (M) every request counts as granted. With no permissions passed, the loop
        // is skipped and the result is also true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
