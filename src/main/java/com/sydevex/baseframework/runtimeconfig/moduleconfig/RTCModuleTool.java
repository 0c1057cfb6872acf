package com.sydevex.baseframework.runtimeconfig.moduleconfig;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens a module page through ARouter. The key is a module path of RTCModuleConfig (such as
 * "/report/home"); a module that is not configured or not enabled is not opened. The parameter
 * goes to the page's injected field: a String to "mStringValue", a long to "mLongValue", any other
 * object (a parameter class of RTCModuleConfig or an entity) as JSON to "mParameter".
 */
public class RTCModuleTool {

    private static final String KEY_STRING_VALUE = "mStringValue";
    private static final String KEY_LONG_VALUE = "mLongValue";
    private static final String KEY_PARAMETER = "mParameter";

    private RTCModuleTool() {
    }

    public static void launchNormal(Context context, String key) {
        Postcard postcard = build(key);
        if (postcard != null) {
            postcard.navigation(context);
        }
    }

    public static void launchNormal(Context context, String key, String value) {
        Postcard postcard = build(key);
        if (postcard != null) {
            postcard.withString(KEY_STRING_VALUE, value).navigation(context);
        }
    }

    public static void launchNormal(Context context, String key, long value) {
        Postcard postcard = build(key);
        if (postcard != null) {
            postcard.withLong(KEY_LONG_VALUE, value).navigation(context);
        }
    }

    public static void launchNormal(Context context, String key, Object parameter) {
        Postcard postcard = build(key);
        if (postcard != null) {
            postcard.withObject(KEY_PARAMETER, parameter).navigation(context);
        }
    }

    private static Postcard build(String key) {
        String path = RTCModuleConfig.pathByKey(key);
        if (path == null || !RTCModuleConfig.enableByKey(key)) {
            return null;
        }
        return ARouter.getInstance().build(path);
    }
}
