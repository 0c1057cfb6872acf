package com.vellator.lovehealth.common.webview;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Builds the script injected into each loaded page: for every JSFuncs method marked callable, a
 * function APP_Call_Native.name(data, callback) that hands {methodName, data, callback_methodName}
 * as JSON to the "vellator" bridge's jsCallAPP.
 */
public class JSHelper {

    public static String createJSFuctionString(Context context) {
        StringBuilder js = new StringBuilder();
        js.append("window.APP_Call_Native = window.APP_Call_Native || {};");
        for (Method method : JSFuncs.class.getMethods()) {
            JSCallNativeMethodAnnotation annotation = method.getAnnotation(JSCallNativeMethodAnnotation.class);
            if (annotation == null || !annotation.isJSCallNativeMethod()) {
                continue;
            }
            js.append("window.APP_Call_Native.").append(method.getName())
                    .append(" = function (data, callback) { window.vellator.jsCallAPP(JSON.stringify({methodName: '")
                    .append(method.getName())
                    .append("', data: data, callback_methodName: callback})); };");
        }
        return js.toString();
    }
}
