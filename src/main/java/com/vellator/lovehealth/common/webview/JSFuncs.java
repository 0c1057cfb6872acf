/*
 * Bridge between a WebView page and native features. Each public method marked with
 * JSCallNativeMethodAnnotation takes a JS callback name plus a data string. It starts native work
 * such as location, phone calls, screen navigation, voice recording and playback, or header
 * lookup. Results return to the same WebView as javascript: URLs: doCallback calls
 * APP_Callback_JS, and doCallbackForListener calls APP_Notify_JS_Listener for login, logout and
 * browser-state events registered through addListener. The object adds itself as an observer to
 * JsLogic and to the login, logout and browser-state logics. It removes itself from JsLogic and
 * from the login and logout logics once a result arrives. Callback names and payloads pass through
 * escapeJs before they are placed in single-quoted JS literals.
 */
package com.vellator.lovehealth.common.webview;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;
import android.xutil.Singlton;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.service.location.LocationService;
import com.sydevex.baseframework.util.APPCache;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.sydevex.baseframework.view.common.webview.JsDataObserver;
import com.sydevex.baseframework.view.common.webview.JsLogic;
import com.sydevex.pufa.ui.OpenECardSupportedBankListActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.WorkGroupDetaiEntity;
import com.vellator.lovehealth.evaluation.BrowserStateObserver;
import com.vellator.lovehealth.evaluation.EvaluationWebActivity;
import com.vellator.lovehealth.healthConsult.ui.ConsultForPhoneApplyActivity;
import com.vellator.lovehealth.healthConsult.ui.DoctorGroupIntroduceActivity;
import com.vellator.lovehealth.healthConsult.util.VoiceManager;
import com.vellator.lovehealth.integralstore.LoginBroadCastLogic;
import com.vellator.lovehealth.integralstore.LoginBroadCastObserver;
import com.vellator.lovehealth.setting.controller.LogoutBroadCastLogic;
import com.vellator.lovehealth.setting.observer.LogoutBroadCastObserver;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JSFuncs implements JsDataObserver, LoginBroadCastObserver, LogoutBroadCastObserver, BrowserStateObserver {
    private static final String TAG = "JSFuncs";

    /**
     * Used to start activities and services, show toasts and dialogs, and run the permission check
     * on its UI thread.
     */
    private final Activity mActivity;
    private final WebView mWebview;
    /**
     * Held weakly so this bridge does not keep the receiver alive; addListener needs it to still
     * be reachable.
     */
    private final WeakReference<WebviewReceiver> mWebviewReceiver;
    /**
     * Loaded as-is, without a callback name, when VoiceManager fires the Voice60CallBack passed by
     * startRecord.
     */
    private final String mRecord60Callback = "javascript:imH5System.voiceRecordEnd()";
    /**
     * Loaded as-is when VoiceManager fires the Voice60CallBack passed by playVoice.
     */
    private final String mVoicePlayEndCallback = "javascript:imH5System.voicePlayEnd()";

    public JSFuncs(Activity activity, WebView webView, WebviewReceiver receiver) {
        mActivity = activity;
        mWebview = webView;
        mWebviewReceiver = new WeakReference<>(receiver);
    }

    public static JSFuncs getInstance() {
        return Singlton.getInstance(JSFuncs.class);
    }

    /**
     * 获取定位，web端参数无用
     */
    @JSCallNativeMethodAnnotation(isJSCallNativeMethod = true)
    public void getLocation(final String callback_methodName, String data) {
        // Registering before the service starts lets results that JsLogic hands to its observers
        // reach onRunSuccess, onRunFail or openDialog here. The callback name travels in the
        // intent so the reply can be addressed to the right JS function.
        JsLogic.getInstance().addObserver(this);
        Intent mIntent = new Intent(mActivity, LocationService.class);
        mIntent.putExtra("callback_methodName", callback_methodName);
        mActivity.startService(mIntent);
    }

    @JSCallNativeMethodAnnotation(isJSCallNativeMethod = true)
    public void jumpToTelConsultForm(final String callback_methodName, String data) {
        // data is JSON carrying serviceId and recordId. The page gets no callback from this
        // method.
        TelphoneApplyBean bean = JsonUtil.parse(data, TelphoneApplyBean.class);
        ConsultForPhoneApplyActivity.action2ConsultForPhoneApplyActivity(mActivity, false, "", "", bean.serviceId, bean.recordId);
    }

    /**
     * 拨打电话
     */
    @JSCallNativeMethodAnnotation(isJSCallNativeMethod = true)
    public void callPhone(final String callback_methodName, final String phoneNum) {
        // The check is posted to the activity's UI thread because it can show the denied-message
        // dialog and the settings button.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TedPermission.with(mActivity).setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // ACTION_CALL dials immediately rather than opening the dialer, which is
                        // why CALL_PHONE is requested first. The page is then told state 1.
                        Intent phoneIntent = new Intent(
                                Intent.ACTION_CALL,
                                Uri.parse("tel:" + phoneNum)
                        );
                        mActivity.startActivity(phoneIntent);
                        doCallback(callback_methodName, 1, "成功");
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                        // A denial shows a toast and reports state 0 with no call placed.
                        Toast.makeText(mActivity, "授权失败", Toast.LENGTH_SHORT).show();
                        doCallback(callback_methodName, 0, "失败");
                    }
                }).setDeniedMessage(mActivity.getString(R.string.permission_tips))
                        .setGotoSettingButtonText(R.string.setting)
                        .setDeniedCloseButtonText(R.string.close)
                        .setPermissions(Manifest.permission.CALL_PHONE)
                        .check();
            }
        });
    }

    /**
     * 显示所有调用方法
     */
    @JSCallNativeMethodAnnotation(isJSCallNativeMethod = true)
    public void methodList(String callback_methodName, String data) {
        JsLogic.getInstance().addObserver(this);
        // getMethods returns every public method, inherited ones included; only those whose
        // annotation has isJSCallNativeMethod true are listed. For example, callPhone becomes
        // "void callPhone(java.lang.String,java.lang.String)<br/>".
        Method[] methods = JSFuncs.class.getMethods();
        String methodListStr = "";

        for (int i = 0; i < methods.length; i++) {
            if (methods[i].isAnnotationPresent(JSCallNativeMethodAnnotation.class)
                    && methods[i].getAnnotation(JSCallNativeMethodAnnotation.class).isJSCallNativeMethod()) {

                methodListStr += methods[i].getReturnType().getName() + " ";
                methodListStr += methods[i].getName() + "(";
                Class[] parameterClass = methods[i].getParameterTypes();
                for (Class c : parameterClass) {
                    methodListStr += c.getName() + ",";
                }
                // Drops the comma after the last parameter type. With no parameters nothing ends
                // in a comma here, and the else branch leaves the string unchanged.
                if (methodListStr.endsWith(",")) {
                    methodListStr = methodListStr.substring(0, methodListStr.length() - 1);
                } else {
                    methodListStr = methodListStr.substring(0, methodListStr.length());
                }
                methodListStr += ")<br/>";
            }
        }
        CLog.e("methodListStr==", methodListStr);
        // The list is handed to JsLogic.onRunSuccess. This object was registered above so that its
        // own onRunSuccess can wrap the list in APP_Callback_JS with state 1.
        JsLogic.getInstance().onRunSuccess(callback_methodName, methodListStr);
        JsLogic.getInstance().removeObserver(this);
    }

    /**
     * 添加监听
     * 要同时监听 登录和注销
     */
    @JSCallNativeMethodAnnotation(isJSCallNativeMethod = true)
    public void addListener(String callback_methodName, String data) {
        CLog.e("JSFuncs===", "addListener");
        CLog.e("JSFuncs data===", "" + data);
        // data is used as the identifier for all three listeners and comes back as the first
        // argument of APP_Notify_JS_Listener. The login and logout observers unregister after
        // their first event, success or failure, so the page must call addListener again to hear
        // the next one. This class never unregisters the browser-state observer.
        LoginBroadCastLogic.getInstance().setMethodIdentify(data);
        LoginBroadCastLogic.getInstance().addObserver(this);

        LogoutBroadCastLogic.getInstance().setMethodIdentify(data);
        LogoutBroadCastLogic.getInstance().addObserver(this);

        // The receiver supplies its own browser-state logic, so these events are scoped to that
        // receiver rather than to a shared singleton.
        mWebviewReceiver.get().getBrowserStateLogicInstace().setMethodIdentify(data);
        mWebviewReceiver.get().getBrowserStateLogicInstace().addObserver(this);
    }

    /**
     * 打开浏览器页面
     */
    @JSCallNativeMethodAnnotation(isJSCallNativeMethod = true)
    public void openBrowser(String callback_methodName, String data) {
        CLog.e("JSFuncs===", "openBrowser");
        // data is passed straight through as the second argument, and the page receives no
        // callback.
        EvaluationWebActivity.actionToEvaluationWeb(mActivity, data, "", false);
    }

    /***
     * 跳转到 工作室详情
     */
    @JSCallNativeMethodAnnotation(isJSCallNativeMethod = true)
    public void goToWorkGroupDetail(String callback_methodName, String data) {
        // data is JSON for WorkGroupDetaiEntity. A missing or empty serviceId shows the
        // parameter-error toast instead of opening the detail screen, and openMode is passed
        // through unchanged.
        WorkGroupDetaiEntity entity = JsonUtil.parse(data, WorkGroupDetaiEntity.class);
        int openMode = entity.getOpenMode();
        String serviceId = entity.getServiceId();

        if (!TextUtils.isEmpty(serviceId)) {
            DoctorGroupIntroduceActivity.actionToDoctorGroupIntroduceActivity(mActivity, openMode, serviceId);
        } else {
            Toast.makeText(mActivity, mActivity.getString(R.string.consult_web_parameter_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posting to the WebView puts loadUrl on the WebView's own thread. Callers include permission,
     * dialog and VoiceManager callbacks that may run elsewhere.
     */
    private void callJs(final String callback) {
        CLog.e("-------callJs-------", callback);
        mWebview.post(new Runnable() {
            @Override
            public void run() {
                mWebview.loadUrl(callback);
            }
        });
    }

    /**
     * 转义后放入 JS 单引号字符串字面量
     */
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    private void doCallback(final String callback_methodName, int state, final String param) {
        // For example, ("cb1", 1, "ok") loads javascript:APP_Callback_JS('cb1',1,'ok'). This class
        // uses state 1 for success, 0 for failure, and 3 for missing location permission.
        final String callback = "javascript:APP_Callback_JS('" + escapeJs(callback_methodName) + "'," + state + ",'" + escapeJs(param) + "')";
        callJs(callback);
    }

    /**
     * 添加监听之后的回调
     */
    private void doCallbackForListener(final String callback_methodName, int state, final String param) {
        // Same format as doCallback but calls APP_Notify_JS_Listener. State is 1 for login, 0 for
        // logout, or the value given by onBrowserState.
        final String callback = "javascript:APP_Notify_JS_Listener('" + escapeJs(callback_methodName) + "'," + state + ",'" + escapeJs(param) + "')";
        callJs(callback);
    }

    @Override
    public void onRunSuccess(String callback_methodName, String data) {
        // Unregistering here ends a JsLogic registration made by getLocation or methodList, so
        // that later JsLogic results are not forwarded by this object.
        doCallback(callback_methodName, 1, data);
        JsLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onRunFail(String callback_methodName, String errMsg) {
        // Only the exact message sent by openDialog's onDialogListener gets state 3 and no toast.
        // Every other failure gets state 0 and shows the message as a toast.
        if ("未获取定位权限".equals(errMsg)) {
            doCallback(callback_methodName, 3, errMsg);
        } else {
            doCallback(callback_methodName, 0, errMsg);
            Toast.makeText(mActivity, errMsg, Toast.LENGTH_SHORT).show();
        }
        JsLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onLoginSuccess(String methodIdentify, String param) {
        LoginBroadCastLogic.getInstance().removeObserver(this);
        doCallbackForListener(methodIdentify, 1, param);
    }

    @Override
    public void onLoginFail() {
        LoginBroadCastLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onLogoutSuccess(String methodIdentify) {
        LogoutBroadCastLogic.getInstance().removeObserver(this);
        doCallbackForListener(methodIdentify, 0, "logOut");
    }

    @Override
    public void onLogoutFail() {
        LogoutBroadCastLogic.getInstance().removeObserver(this);
    }

    @Override
    public void openDialog(final String callback_methodName, int requestCode) {
        // Of the two dialog callbacks, onDialogListener gives up and reports state 3 through
        // JsLogic. onDialogCancelListener opens the GPS settings, marks LocationService as needing
        // a relocation, and stores which JS callback to answer. That path does not unregister this
        // observer.
        String message = "无法定位，请同时开启手机和[" + AppUtil.getAppInfo(HealthApplication.getContext(), "appFullName") + "]应用的定位功能";
        HaloToast.showNewDialog(mActivity, "定位提示", message, "取消", "确定", new DialogOKInterface() {
            @Override
            public void onDialogListener(AlertDialog dialog) {
                dialog.dismiss();
                JsLogic.getInstance().onRunFail(callback_methodName, "未获取定位权限");
            }

            @Override
            public void onDialogCancelListener(AlertDialog dialog) {
                dialog.dismiss();
                AppUtil.go2GPSSetting(mActivity);
                LocationService.sNeedRelocate = true;
                LocationService.sCachedCallbackMethodName = callback_methodName;
            }
        });
    }

    @Override
    public void locationSuccess(double latitude, double longitude, Location location) {

    }

    @Override
    public void onBrowserState(String methodIdentify, int state, String msg) {
        CLog.e("onBrowserState==", msg);
        doCallbackForListener(methodIdentify, state, msg);
    }

    @JSCallNativeMethodAnnotation(isJSCallNativeMethod = true)
    public void setNavRightBtn(final String title_name, final String action) {
        try {
            Method method = mActivity.getClass().getMethod("setNavRightBtn", new Class[]{String.class, String.class});
            method.invoke(mActivity, title_name, action);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取保存在APP里的公共HTTP头
     */
    @JSCallNativeMethodAnnotation(isJSCallNativeMethod = true)
    public void getClientHTTPHeader(String callback_methodName, String data) {
        // The cached headers are a JSON object parsed into a HashMap (temp only provides that
        // class). DeviceType and DeviceFingerprint are then added, and the map is serialized back
        // and returned with state 1. For example, a cached {"A":"b"} yields A plus the two added
        // keys, and an empty cache yields only the two added keys.
        String headers = APPCache.getInstance().getCommonWebviewHeaders();
        Map temp = new HashMap<String, String>();
        if (!TextUtils.isEmpty(headers)) {
            headers = JsonUtil.toJson(addHeaders(JsonUtil.parse(headers, temp.getClass())));
        } else {
            headers = JsonUtil.toJson(addHeaders(temp));
        }
        doCallback(callback_methodName, 1, headers);
    }

    /**
     * 去开通银行账户页面
     */
    @JSCallNativeMethodAnnotation(isJSCallNativeMethod = true)
    public void gotoOpenBankAccount(String callback_methodName, String data) {
        OpenECardSupportedBankListActivity.action2OpenECardSupportedBankListActivity(mActivity);
    }

    private Map addHeaders(Map headers) {
        // put replaces any cached header with the same name, so these two values always win.
        headers.put("DeviceType", "11");
        headers.put("DeviceFingerprint", HealthApplication.mUserCache.getToken());
        return headers;
    }

    @JSCallNativeMethodAnnotation(isJSCallNativeMethod = true)
    public void startRecord(final String callback_methodName, String data) {
        CLog.e(TAG, callback_methodName);
        // The first callback reports whether recording started (1 or 0) through the page's
        // callback name. The second triggers imH5System.voiceRecordEnd directly.
        VoiceManager.getInstance().startRecord(new VoiceManager.VoiceCallBack() {
                                                   @Override
                                                   public void status(boolean success, String msg) {
                                                       doCallback(callback_methodName, success ? 1 : 0, msg);
                                                   }
                                               }, new VoiceManager.Voice60CallBack() {
                                                   @Override
                                                   public void status(boolean success, String msg) {
                                                       callJs(mRecord60Callback);
                                                   }
                                               }
        );
    }

    @JSCallNativeMethodAnnotation(isJSCallNativeMethod = true)
    public void stopRecord(final String callback_methodName, String data) {
        CLog.e(TAG, callback_methodName);
        // This method reports state 1 even when success is false, and so do playVoice, pauseVoice,
        // resumeVoice and stopVoice. Only startRecord and uploadVoice pass the success flag
        // through.
        VoiceManager.getInstance().stopRecord(new VoiceManager.VoiceCallBack() {
            @Override
            public void status(boolean success, String msg) {
                doCallback(callback_methodName, 1, msg);
            }
        });
    }

    @JSCallNativeMethodAnnotation(isJSCallNativeMethod = true)
    public void playVoice(final String callback_methodName, String data) {
        CLog.e(TAG, callback_methodName);
        // The first callback answers the page's callback name; the second calls
        // imH5System.voicePlayEnd.
        VoiceManager.getInstance().playVoice(new VoiceManager.VoiceCallBack() {
                                                 @Override
                                                 public void status(boolean success, String msg) {
                                                     doCallback(callback_methodName, 1, msg);
                                                 }
                                             },
                new VoiceManager.Voice60CallBack() {
                    @Override
                    public void status(boolean success, String msg) {
                        callJs(mVoicePlayEndCallback);
                    }
                });
    }

    @JSCallNativeMethodAnnotation(isJSCallNativeMethod = true)
    public void pauseVoice(final String callback_methodName, String data) {
        CLog.e(TAG, callback_methodName);
        VoiceManager.getInstance().pauseVoice(new VoiceManager.VoiceCallBack() {
            @Override
            public void status(boolean success, String msg) {
                doCallback(callback_methodName, 1, msg);
            }
        });
    }

    @JSCallNativeMethodAnnotation(isJSCallNativeMethod = true)
    public void resumeVoice(final String callback_methodName, String data) {
        CLog.e(TAG, callback_methodName);
        VoiceManager.getInstance().resumeVoice(new VoiceManager.VoiceCallBack() {
            @Override
            public void status(boolean success, String msg) {
                doCallback(callback_methodName, 1, msg);
            }
        });
    }

    @JSCallNativeMethodAnnotation(isJSCallNativeMethod = true)
    public void stopVoice(final String callback_methodName, String data) {
        CLog.e(TAG, callback_methodName);
        VoiceManager.getInstance().stopVoice(new VoiceManager.VoiceCallBack() {
            @Override
            public void status(boolean success, String msg) {
                doCallback(callback_methodName, 1, msg);
            }
        });
    }

    @JSCallNativeMethodAnnotation(isJSCallNativeMethod = true)
    public void uploadVoice(final String callback_methodName, String data) {
        CLog.e(TAG, callback_methodName);
        VoiceManager.getInstance().uploadVoice(new VoiceManager.VoiceUploadCallBack() {
            @Override
            public void uploadSuccess(boolean success, String msg) {
                // The upload's success flag maps to state 1 or 0, and msg is passed through as the
                // payload.
                doCallback(callback_methodName, success ? 1 : 0, msg);
            }
        });
    }

    @JSCallNativeMethodAnnotation(isJSCallNativeMethod = true)
    public void delVoice(String callback_methodName, String data) {
        // Replies straight away with state 1 and an empty payload, without waiting on any
        // VoiceManager callback.
        VoiceManager.getInstance().delVoice();
        doCallback(callback_methodName, 1, "");
    }
}
