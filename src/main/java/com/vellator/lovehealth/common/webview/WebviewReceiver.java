/*
 * Bridges a WebView page and the native app. Methods marked @JavascriptInterface let the page read
 * cached user and network state, open native screens, place phone calls, and start WeChat or
 * Alipay payments. Replies go back by posting javascript: URLs onto the WebView, often to both a
 * global function and a namespaced one such as Pay.* or Login.*. As a BroadcastReceiver it turns a
 * broadcast's "code" extra into a WeChat pay callback. As an observer of the login, registration
 * and user-info logic singletons, it registers itself before a request and removes itself in the
 * result callbacks. jsCallAPP hands generic JSON requests to a JSFuncs helper by reflection.
 */
package com.vellator.lovehealth.common.webview;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.dravodor.android.util.NetUtil;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.GetChatUrlEntity;
import com.sydevex.baseframework.entity.RegistEntity;
import com.sydevex.baseframework.entity.UpdateMeEntity;
import com.sydevex.baseframework.entity.UserAuthEntity;
import com.sydevex.baseframework.entity.UserInfoEntity;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.util.ParameterUtil;
import com.sydevex.pufa.ui.OpenECardSupportedBankListActivity;
import com.sydevex.report.ui.NewPictureReportActivity;
import com.vellator.lovehealth.VellatorApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.pay.alipay2.AliPayEntity;
import com.vellator.lovehealth.common.pay.alipay2.OrderInfoUtil2_0;
import com.vellator.lovehealth.common.pay.alipay2.PayResult;
import com.vellator.lovehealth.common.pay.wxpay.MD5;
import com.vellator.lovehealth.evaluation.BrowserStateLogic;
import com.vellator.lovehealth.healthCard.HealthCardActivity;
import com.vellator.lovehealth.healthConsult.controller.ChatUrlLogic;
import com.vellator.lovehealth.healthConsult.observer.ChatUrlObserver;
import com.vellator.lovehealth.healthConsult.ui.AskDoctorActivity;
import com.vellator.lovehealth.healthConsult.ui.ImportReportWebActivity;
import com.vellator.lovehealth.healthTask.HealthTaskActivity;
import com.vellator.lovehealth.integralstore.IntegralStoreActivity;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.setting.RegistActivity;
import com.vellator.lovehealth.setting.controller.GetAuthCodeLogic;
import com.vellator.lovehealth.setting.controller.RegistLogic;
import com.vellator.lovehealth.setting.controller.UserInfoLogic;
import com.vellator.lovehealth.setting.observer.GetAuthCodeObserver;
import com.vellator.lovehealth.setting.observer.RegistLogicObserver;
import com.vellator.lovehealth.setting.observer.UserInfoObserver;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The activity and WebView passed in are used by nearly every method: the activity for navigation,
 * toasts and permissions, and the WebView for every reply sent to the page.
 */
public class WebviewReceiver extends BroadcastReceiver implements UserInfoObserver,
        GetAuthCodeObserver,
        RegistLogicObserver {
    private static final String TAG = "WebviewReceiver";
    /**
     * Set to true only by backHealthIM. Nothing in this class reads it or resets it, so once set
     * it stays true for anyone reading it.
     */
    public boolean isBack = false;

    private Activity activity;
    private WebView webView;
    private BrowserStateLogic mBrowserStateLogic;

    public WebviewReceiver(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        // Created with a null app id; the id is supplied later by registerApp in sendPayReq, just
        // before the request is sent.
        msgApi = WXAPIFactory.createWXAPI(activity, null);

        // Created once per receiver and handed out through the getter. This class makes no other
        // use of it.
        mBrowserStateLogic = new BrowserStateLogic();
    }

    public BrowserStateLogic getBrowserStateLogicInstace() {
        return mBrowserStateLogic;
    }

    @JavascriptInterface
    public void clickFromJs(String message) {
        // A non-numeric message makes parseInt throw NumberFormatException. Codes outside 1 to 5
        // fall through the switch and do nothing. For example, "2" builds the user-info JSON and
        // pushes it to the page through funFromJs.
        int type = Integer.parseInt(message);
        switch (type) {
            case 1:// 登录
                login();
                break;

            case 2:// 获取用户信息
                funFromJs(getUserInfoJson());
                break;

            case 3:// 是否VIP用户
                funFromJs(getVipJson());
                break;

            case 4:
                funFromJs(getNetJson());
                break;

            case 5:
                updateVip();
                break;

        }
    }


    @JavascriptInterface
    public void jsCallAPP(String message) {
        CLog.e("jsCallAPP json===", message);
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // 将json串，转换成HashMap，便于APP端的真实调用方法
        HashMap<String, String> jsonToMap = JsonUtil.parse(message, HashMap.class);
        String methodName = jsonToMap.get("methodName");
        String callbackMethodName = jsonToMap.get("callback_methodName");
        // The data value is serialized back to text so that it can be checked for an object shape.
        String convertValuesToString = JsonUtil.toJson(jsonToMap.get("data"));
        String jsonString;

        //如果 data 的值含有{和},返回convertValuesToString
        if (convertValuesToString.contains("{") && convertValuesToString.contains("}")) {
            jsonString = convertValuesToString;
        } else {
            jsonString = jsonToMap.get("data");
        }
        try {

            JSFuncs jsFuncs = new JSFuncs(activity, webView, this);
            // getMethod finds only public methods, so JSFuncs must declare a public method named
            // methodName that takes (callbackName, data) as two Strings. A missing methodName key
            // makes getMethod throw NullPointerException, which these catches don't cover. A new
            // JSFuncs is built on every call, so it keeps no state between calls.
            Method method = jsFuncs.getClass().getMethod(methodName, String.class, String.class);
            method.invoke(jsFuncs, callbackMethodName, jsonString);

        } catch (NoSuchMethodException e) {
            // Reflection failures, and exceptions thrown inside the invoked method, are only
            // printed. The page gets no reply in these cases.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void getNetworkState() {
        // Answers asynchronously through the page's getNetworkType callback with 1 or 0.
        // isNetworkConnected answers the same question with a JSON return value instead.
        if (isNetworkAvailable()) {
            returnNetworkState(1);
        } else {
            returnNetworkState(0);
        }
    }

    @JavascriptInterface
    public void action2IntegralMall() {
        CLog.e("action2IntegralMall", "action2IntegralMall");
    }


    /**
     * 根据传入的key获取地址并跳转
     */
    @JavascriptInterface
    public void goToThirdPartyWeb(String key) {
        CLog.e("goToThirdPartyWeb", key);
        // The page sends only a key. The actual URL comes from ParameterUtil and opens in the
        // integral store screen.
        String url = ParameterUtil.getUrlBykey(key);
        IntegralStoreActivity.action2IntegralMall(activity, url);
    }

    @JavascriptInterface
    public void back() {
        activity.finish();
    }

    @JavascriptInterface
    public void backHealthCard(String tabSelection) {
        HealthCardActivity.action2HealthCardActivity(activity, tabSelection);
        // MainActivity is kept alive. Any other host activity is finished after it launches the
        // health card screen, so back navigation skips the web page.
        if (!(activity instanceof MainActivity)) {
            activity.finish();
        }
    }

    @JavascriptInterface
    public void isReceivePE(){
        CLog.e("webview","健康卡体检项目激活成功回调 isReceivePE");
        // Only sets the flag in the shared user cache; nothing is sent back to the page.
        HealthApplication.mUserCache.setIsReceivePE(true);
    }

    /**
     * 打电话
     *
     * @param phoneNum
     */
    @JavascriptInterface
    public void callPhone(final String phoneNum) {
        // JavaScript interface methods run on a WebView background thread, so the permission check
        // and the call intent are moved onto the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TedPermission.Builder builder = TedPermission.with(activity)
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // ACTION_CALL dials at once and needs CALL_PHONE, so it is started
                                // only from the granted branch. The number is placed into the tel:
                                // URI exactly as the page sent it.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri
                                        .parse("tel:" + phoneNum));
                                activity.startActivity(intent);
                            }

                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {
                                Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setDeniedMessage(activity.getString(R.string.permission_tips))
                        .setGotoSettingButtonText(R.string.setting)
                        .setDeniedCloseButtonText(R.string.close)
                        .setPermissions(Manifest.permission.CALL_PHONE);
                builder.check();

            }
        });
    }

    /**
     * 跳转图片报告页面
     */
    @JavascriptInterface
    public void toUploadImageRpt() {
        Intent pictureReport = new Intent(activity, NewPictureReportActivity.class);
        activity.startActivity(pictureReport);
    }


    /**
     * 跳转开通银行账户
     */
    @JavascriptInterface
    public void gotoOpenBankAccount() {
        OpenECardSupportedBankListActivity.action2OpenECardSupportedBankListActivity(activity);
    }

    @JavascriptInterface
    public void backHealthIM() {
        isBack = true;
    }

    /**
     * 打开聊天
     */
    @JavascriptInterface
    public void openChatIm(String defaultDoctor) {


        // The two empty strings fill the arguments that openConsultChat supplies. On success the
        // returned chat URL is opened in the IM route and the hosting screen is finished.
        ChatUrlLogic.getInstance().getAskDoctorList(defaultDoctor, "", "", new ChatUrlObserver() {
            @Override
            public void onSuccess(GetChatUrlEntity mEntity) {
                RTCModuleTool.launchNormal(activity, "/application/h5_im", mEntity.data.chatUrl);
                activity.finish();

            }

            @Override
            public void onFailed(int code, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * 打开咨询聊天，参数以'|'分隔
     */
    @JavascriptInterface
    public void openConsultChat(String params) {

        // Single quotes are stripped first, so input quoted as 'd1'|'x'|'y' becomes d1|x|y. The
        // split pattern escapes the pipe because split takes a regex.
        params = params.replaceAll("'", "");
        String[] split1 = params.split("\\|");
        if (split1.length >=3) {
            // The second and third parts are passed in swapped order: "d1|x|y" calls
            // getAskDoctorList("d1", "y", "x"). Fewer than three parts shows the parameter error
            // toast, and any parts after the third are ignored.
            ChatUrlLogic.getInstance().getAskDoctorList(split1[0], split1[2], split1[1], new ChatUrlObserver() {
                @Override
                public void onSuccess(GetChatUrlEntity mEntity) {
                    RTCModuleTool.launchNormal(activity, "/application/h5_im", mEntity.data.chatUrl);
                    activity.finish();
                }

                @Override
                public void onFailed(int i, String s) {
                    if (!TextUtils.isEmpty(s)) {
                        Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
                    }
                }
            });


        } else {
            Toast.makeText(activity, activity.getString(R.string.consult_web_parameter_error), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 跳转导入报告
     */
    @JavascriptInterface
    public void openImportReportActivity(String type) {
        ImportReportWebActivity.actionToImportReportWebActivity(activity, type);
    }

    @JavascriptInterface
    public void planDetail(String name) {
        CLog.e("detail", "detail");
        HealthTaskActivity.action2HealthTask(activity);
    }

    /**
     * 跳转至首页
     */
    @JavascriptInterface
    public void goToMain() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 判断是否登录，登录返回true，反之false
     */
    @JavascriptInterface
    public boolean isLogin() {
        // Read synchronously from the shared cache, and the boolean is returned straight to the
        // calling script.
        if (HealthApplication.mUserCache.isLogined()) {
            return true;
        }
        return false;
    }


    @JavascriptInterface
    public String getAppVersion() {

        return AppUtil.getVersion(activity);
    }


    //获取PersonId
    @JavascriptInterface
    public void getPersonId() {

        final String personId = HealthApplication.mUserCache.getPersonId();

        // The same person id is sent to both a global callback and a Login. namespaced one.
        // Whichever is not defined on the page just raises a script error there.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:getPersonIdCallback('"
                        + personId + "')");
                webView.loadUrl("javascript:Login.getPersonIdCallback('"
                        + personId + "')");
            }
        });

    }

    //jsbridge获取userId
    @JavascriptInterface
    public String getUserId() {
        // Returns the cached person id, the same value getPersonId delivers asynchronously.
        return HealthApplication.mUserCache.getPersonId();
    }

    /**
     * h5调用原生返回token
     */
    @JavascriptInterface
    public String getToken() {
        String token = VellatorApplication.mUserCache.getToken();
        CLog.e("getToken", "H5获取token");
        return token;

    }

    //h5唤起微信支付
    @JavascriptInterface
    public void appWXPay(String prepay_id) {

        CLog.e("prepay_id", prepay_id);

        String APP_ID = "YOUR_WX_APP_ID";
        // A separate IWXAPI with the app id is made just for this check; sending uses msgApi from
        // the constructor. When WeChat is missing, the user sees a toast and the page gets no pay
        // callback.
        if (!AppUtil.isWXAppInstalledAndSupported(activity, WXAPIFactory.createWXAPI(activity, APP_ID))) {
            Toast.makeText(activity, "您还没有安装微信！", Toast.LENGTH_SHORT).show();
            CLog.e("prepay_id", "没有安装微信");
            return;
        }
        // genPayReq must run first, because sendPayReq sends the req field that it fills.
        genPayReq(prepay_id);
        sendPayReq();

    }

    @JavascriptInterface
    public void appAliPay(String params) {
        CLog.e("appAliPay", params);

        goToAliPay(params);

    }

    public void goToAliPay(String aliPayString) {
        Gson gson = new Gson();
        // Gson returns null for null or empty input, so those cases reach the 4000 branch.
        // Malformed JSON throws JsonSyntaxException instead of reaching either branch.
        AliPayEntity aliPayEntity = gson.fromJson(aliPayString, AliPayEntity.class);
        //返回不同情况处理
        if (aliPayEntity != null) {
            aliPay(aliPayEntity);
        } else {
            // The code 4000 goes to the page through the same callback as real SDK result
            // statuses.
            setAliPayResult(4000 + "");
        }

    }


    private static final int SDK_PAY_FLAG = 11;
    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the receiver. Results from the pay thread are handed back here before they reach the page.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by payV2. The value from getResult is discarded;
                    // only the status code is forwarded.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    setAliPayResult(resultStatus);

                    break;
                }
                default:
                    break;
            }
        }
    };

    IWXAPI msgApi;
    /**
     * Holds the last request built by genPayReq until sendPayReq sends it. Overlapping payments
     * would share and overwrite this one field.
     */
    PayReq req;

    void aliPay(AliPayEntity aliPayEntity) {
        final String pid = "YOUR_ALIPAY_APP_ID";
        final String APP_ID = "YOUR_ALIPAY_DEFAULT_APP_ID";
        String RSA2_PRIVATE = "YOUR_RSA2_PRIVATE_KEY";
        String RSA2_PRIVATE2 = "YOUR_RSA2_PRIVATE_KEY_2";
        // If the entity's app id equals pid, the order is built with pid and the second key.
        // Otherwise it uses the default APP_ID and the first key.
        boolean isPid = pid.equals(aliPayEntity.getAppId());
        if (isPid) {
            RSA2_PRIVATE = RSA2_PRIVATE2;
        }

        // True whenever the chosen key is non-empty. The same flag is passed to both the parameter
        // builder and the signer, so the two stay consistent.
        boolean rsa2 = (RSA2_PRIVATE.length() > 0);
        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(isPid ? pid : APP_ID, rsa2, aliPayEntity);
        String orderParam = OrderInfoUtil2_0.buildOrderParam(params);

        String privateKey = RSA2_PRIVATE;
        String sign = OrderInfoUtil2_0.getSign(params, privateKey, rsa2);
        // The signature text is appended after an '&' to the encoded order parameters, and the
        // result is handed to the SDK.
        final String orderInfo = orderParam + "&" + sign;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the payment UI closes, so it runs on a new thread. Its result
                // map is sent back through mHandler.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * 将支付宝支付结果回调给H5
     *
     * @param alipayResult
     */
    @JavascriptInterface
    public void setAliPayResult(final String alipayResult) {
        CLog.e("alipay", alipayResult);
        // 转义后放入JS单引号字符串，避免传入内容中的引号破坏脚本
        final String escaped = String.valueOf(alipayResult).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:appAliPayCallback('"
                        + escaped + "')");
                webView.loadUrl("javascript:Pay.appAliPayCallback('"
                        + escaped + "')");
            }
        });
    }

    //h5跳咨询医生
    @JavascriptInterface
    public void goToHealthConsult() {
        CLog.e("gotoHealthConsult", "gotoHealthConsult");
        askBtnOnClicked();
    }

    private void askBtnOnClicked() {
        AskDoctorActivity.action2AskDoctorActivity(activity, "");

    }


    @JavascriptInterface
    public void isInApp() {
        CLog.e("isInApp", "isInApp");
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Concatenating with an empty string gives the page the quoted text 'true', not a
                // boolean.
                webView.loadUrl("javascript:getIsInAppCallback('"
                        + "" + true + "')");
            }
        });
    }


    @JavascriptInterface
    public String getVersionName() {
        // Uses the application context, so it does not depend on the activity. If the package
        // lookup fails, an empty string is returned.
        Context context = HealthApplication.getContext();//上下文
        PackageManager packageManager = context.getPackageManager();//包的管理类
        PackageInfo packageInfo = null;//包信息的类
        String versionName = "";//初始化获取的版本名字
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);//返回进行包信息
            versionName = packageInfo.versionName;//获取版本名字
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        CLog.e("getVersionName", versionName);
        return versionName;
    }

    @JavascriptInterface
    public void login() {//跳转登陆页面
        // Observers are added before the registration screen opens so its result is caught. The
        // success and cancel callbacks remove both observers and report back to the page. The
        // failure callback leaves them registered.
        RegistLogic.getInstance().addObserver(this);
        GetAuthCodeLogic.getInstance().addObserver(this);

        RegistActivity.actionToRegistActivity(activity);
    }

    @JavascriptInterface
    public void updateVip() {//获取用户信息，更新VIP状态
        // The observer is added before the request so the reply is not missed, and both outcomes
        // remove it again. The page gets no reply; only the cache is refreshed.
        UserInfoLogic.getInstance().addObserver(this);
        UserInfoLogic.getInstance().getUserInfo();
    }

    @JavascriptInterface
    public String getNetJson() {//判断网络状态方法
        StringBuffer sb = new StringBuffer();
        sb.append("{\"result\":[");
        // The type value "4" matches the clickFromJs code that returns this JSON, as "2" and "3"
        // do in the user and VIP builders.
        sb.append("{\"type\": \"4\",");
        if (isNetworkAvailable()) {
            sb.append("\"isTrue\": true,\"msg\":\"已联网\"}");
        } else {
            sb.append("\"isTrue\": false,\"msg\":\"网络未连接\"}");
        }
        sb.append("]}");
        return sb.toString();
    }


    // 获取用户信息
    @JavascriptInterface
    public String getUserInfoJson() {
        StringBuffer sb = new StringBuffer();
        sb.append("{\"result\":[");
        sb.append("{\"type\": \"2\",");
        if (HealthApplication.mUserCache.isLogined()) {
            sb.append("\"isTrue\":true,");
            sb.append("\"msg\":[{");
            // Only string fields go through escapeJson. Numbers and booleans are appended raw, so
            // their getters' text form must already be a valid JSON literal.
            sb.append("\"userid\":\"" + escapeJson(HealthApplication.mUserCache.getUserId())
                    + "\",");
            sb.append("\"loginname\":\""
                    + escapeJson(HealthApplication.mUserCache.getLoginName()) + "\",");
            sb.append("\"name\":\"" + escapeJson(HealthApplication.mUserCache.getName())
                    + "\",");
            sb.append("\"isauth\":" + HealthApplication.mUserCache.isAuth()
                    + ",");
            sb.append("\"issurveyed\":"
                    + HealthApplication.mUserCache.isSurveyed() + ",");
            sb.append("\"sex\":" + HealthApplication.mUserCache.getSex() + ",");
            sb.append("\"birth\":\"" + escapeJson(HealthApplication.mUserCache.getBirth())
                    + "\",");
            sb.append("\"height\":" + HealthApplication.mUserCache.getHeight()
                    + ",");
            sb.append("\"cardtype\":"
                    + HealthApplication.mUserCache.getCardType() + ",");
            sb.append("\"cardid\":\"" + escapeJson(HealthApplication.mUserCache.getCardId())
                    + "\",");
            sb.append("\"mobile\":\"" + escapeJson(HealthApplication.mUserCache.getMobile())
                    + "\",");
            sb.append("\"email\":\"" + escapeJson(HealthApplication.mUserCache.getEmail())
                    + "\",");
            sb.append("\"corpname\":\""
                    + escapeJson(HealthApplication.mUserCache.getCorpName()) + "\",");
            sb.append("\"head\":\"" + escapeJson(HealthApplication.mUserCache.getHead())
                    + "\",");
            sb.append("\"points\":" + HealthApplication.mUserCache.getPoints()
                    + ",");
            sb.append("\"isvip\": "
                    + HealthApplication.mUserCache.getIsVip() + ",");
            sb.append("\"failTime\":\""
                    + escapeJson(HealthApplication.mUserCache.getVipFaitime()) + "\",");
            sb.append("\"nickname\":\""
                    + escapeJson(HealthApplication.mUserCache.getNickName()) + "\"");
            sb.append("}]}]}");
        } else {
            // When logged out, msg is a plain string, not the array used in the logged-in branch.
            sb.append("\"isTrue\": false,\"msg\":\"未登录\"}]}");
        }
        return sb.toString().trim();
    }

    private static String escapeJson(Object value) {
        // JSONObject.quote escapes the text and wraps it in quotes, and the substring strips those
        // quotes because the caller writes its own. For example, a"b becomes "a\"b", and a\"b is
        // returned.
        String quoted = JSONObject.quote(String.valueOf(value));
        return quoted.substring(1, quoted.length() - 1);
    }

    // 获取VIP信息
    @JavascriptInterface
    public String getVipJson() {
        StringBuffer sb = new StringBuffer();
        sb.append("{\"result\":[");
        sb.append("{\"type\": \"3\",");
        // Only the VIP value 2 counts as non-VIP. Any other value, including 0, reports a VIP
        // user.
        if (HealthApplication.mUserCache.getIsVip() == 2) {
            sb.append("\"isTrue\": false,\"msg\":\"非VIP用户\"}");
        } else {
            sb.append("\"isTrue\": true,\"msg\":\"VIP用户\"}");
        }
        sb.append("]}");
        return sb.toString();
    }

    @JavascriptInterface
    public void funFromJs(final String message) {
        // 转义后放入JS单引号字符串，避免用户数据中的引号破坏脚本
        final String escaped = String.valueOf(message).replace("\\", "\\\\").replace("'", "\\'");
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:funFromjs('" + escaped + "')");
            }
        });
    }

    @JavascriptInterface
    public void returnNetworkState(final int networkState) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // The state reaches the page as a quoted string, '1' or '0'.
                webView.loadUrl("javascript:getNetworkType('" + networkState + "')");
            }
        });
    }

    /**
     * 判断网络状态是否连接可用
     */
    public boolean isNetworkAvailable() {
        if (NetUtil.isNetworkAvailable(activity)) {
            return true;
        }
        return false;
    }

    private void genPayReq(String prepay_id) {

        // A fresh request is built on each payment, with the prepay id coming from the page.
        req = new PayReq();
        req.appId = "YOUR_WX_APP_ID";
        req.partnerId = "YOUR_WX_PARTNER_ID";
        req.prepayId = prepay_id;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = genNonceStr();
        req.timeStamp = String.valueOf(genTimeStamp());
        // Pairs are added in ascending key order, and genAppSign keeps that order because it does
        // not sort them.
        List<Pair<String, String>> signParams = new LinkedList<Pair<String, String>>();
        signParams.add(Pair.create("appid", req.appId));
        signParams.add(Pair.create("noncestr", req.nonceStr));
        signParams.add(Pair.create("package", req.packageValue));
        signParams.add(Pair.create("partnerid", req.partnerId));
        signParams.add(Pair.create("prepayid", req.prepayId));
        signParams.add(Pair.create("timestamp", req.timeStamp));

        req.sign = genAppSign(signParams);
    }

    private String genNonceStr() {
        Random random = new Random();
        // The nonce is a random integer from 0 to 9999, written as decimal text and passed through
        // MD5.getMessageDigest.
        return MD5.getMessageDigest(String.valueOf(random.nextInt(10000))
                .getBytes());
    }

    private long genTimeStamp() {
        // Converts milliseconds to whole seconds: 1700000000123 becomes 1700000000.
        return System.currentTimeMillis() / 1000;
    }

    private void sendPayReq() {
        // The app is registered right before sending. The pay result comes back later by broadcast
        // to onReceive.
        msgApi.registerApp("YOUR_WX_APP_ID");
        msgApi.sendReq(req);
    }

    private String genAppSign(List<Pair<String, String>> params) {
        StringBuilder sb = new StringBuilder();

        // Builds "appid=…&noncestr=…&…&timestamp=…&" and then appends key= and the API key. The
        // digest of that text, upper-cased, becomes the sign.
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).first);
            sb.append('=');
            sb.append(params.get(i).second);
            sb.append('&');
        }
        sb.append("key=");
        sb.append("YOUR_WX_API_KEY"); //API密钥，在商户平台设置

        String appSign = MD5.getMessageDigest(sb.toString().getBytes())
                .toUpperCase();
        return appSign;
    }

    @Override
    public void onGetUserInfoSucc(UserInfoEntity mEntity) {
        // The observer is removed first, then the VIP flag and token are copied into the cache.
        // The page is not notified.
        UserInfoLogic.getInstance().removeObserver(this);
        HealthApplication.mUserCache.setIsVip(mEntity.getData().getUser()
                .getVipFlag());
        HealthApplication.mUserCache.setToken(mEntity.getToken());
    }

    @Override
    public void onGetUserInfoFail(int code, String msg) {
        UserInfoLogic.getInstance().removeObserver(this);
    }

    /**
     * The intermediate auth-code callbacks are ignored. Only the combined login success below
     * reports to the page.
     */
    @Override
    public void onGetAuthCodeSucc(String personId) {

    }

    @Override
    public void onGetAuthCodeFail(int code, String msg) {

    }

    @Override
    public void onGetAuthCodeIsSameSucc(UserAuthEntity userAuthEntity) {

    }

    @Override
    public void onGetAuthCodeIsSameFail(int code, String msg) {
    }

    @Override
    public void onGetAuthCodeIsSameAndLoginSucc(UserAuthEntity userAuthEntity) {
        RegistLogic.getInstance().removeObserver(this);
        GetAuthCodeLogic.getInstance().removeObserver(this);
        // A null entity skips the person id update, but status 1 is still sent with whatever
        // person id the cache already holds.
        if (null != userAuthEntity) {
            HealthApplication.mUserCache.setPersonId(userAuthEntity.getData().getUser().getUser().getPersonId());
        }
        returnLoginStatus(1);
    }

    @Override
    public void onGetUpdateMeSucc(UpdateMeEntity mEntity) {

    }

    @Override
    public void onGetUpdateMeFail(int code, String msg) {

    }

    @Override
    public void onRegistSuccess(RegistEntity mEntity) {
        RegistLogic.getInstance().removeObserver(this);
        GetAuthCodeLogic.getInstance().removeObserver(this);
        if (null != mEntity) {
            HealthApplication.mUserCache.setPersonId(mEntity.getData().getUser().getUser().getPersonId());
        }
        returnLoginStatus(1);
    }

    @Override
    public void onRegistFailed(int code, String msg) {
        // Reports status 2 but leaves both observers registered, so a later success in the same
        // flow still reaches this receiver.
        returnLoginStatus(2);
    }

    @Override
    public void onRegistCancel() {
        RegistLogic.getInstance().removeObserver(this);
        GetAuthCodeLogic.getInstance().removeObserver(this);
        returnLoginStatus(3);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing "code" extra gives -1, which is forwarded to the page unchanged.
        int code = intent.getIntExtra("code", -1);
        //成功或者失败页面都回调setWXPayResult
        setWXPayResult(code);
    }

    @JavascriptInterface
    public void setWXPayResult(final int code) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:appWXPayCallback('"
                        + code + "')");
                webView.loadUrl("javascript:Pay.appWXPayCallback('"
                        + code + "')");
            }
        });
    }

    /**
     * 获取用户信息
     */
    @JavascriptInterface
    public String getUserInfo() {
        // The same fields as getUserInfoJson, but keyed isLogin and with no type field.
        StringBuffer sb = new StringBuffer();
        sb.append("{\"result\":[{");
        if (HealthApplication.mUserCache.isLogined()) {
            sb.append("\"isLogin\":true,");
            sb.append("\"msg\":[{");
            sb.append("\"userid\":\"" + escapeJson(HealthApplication.mUserCache.getUserId()) + "\",");
            sb.append("\"loginname\":\"" + escapeJson(HealthApplication.mUserCache.getLoginName()) + "\",");
            sb.append("\"name\":\"" + escapeJson(HealthApplication.mUserCache.getName()) + "\",");
            sb.append("\"isauth\":" + HealthApplication.mUserCache.isAuth() + ",");
            sb.append("\"issurveyed\":" + HealthApplication.mUserCache.isSurveyed() + ",");
            sb.append("\"sex\":" + HealthApplication.mUserCache.getSex() + ",");
            sb.append("\"birth\":\"" + escapeJson(HealthApplication.mUserCache.getBirth()) + "\",");
            sb.append("\"height\":" + HealthApplication.mUserCache.getHeight() + ",");
            sb.append("\"cardtype\":" + HealthApplication.mUserCache.getCardType() + ",");
            sb.append("\"cardid\":\"" + escapeJson(HealthApplication.mUserCache.getCardId()) + "\",");
            sb.append("\"mobile\":\"" + escapeJson(HealthApplication.mUserCache.getMobile()) + "\",");
            sb.append("\"email\":\"" + escapeJson(HealthApplication.mUserCache.getEmail()) + "\",");
            sb.append("\"corpname\":\"" + escapeJson(HealthApplication.mUserCache.getCorpName()) + "\",");
            sb.append("\"head\":\"" + escapeJson(HealthApplication.mUserCache.getHead()) + "\",");
            sb.append("\"points\":" + HealthApplication.mUserCache.getPoints() + ",");
            sb.append("\"isvip\": " + HealthApplication.mUserCache.getIsVip() + ",");
            sb.append("\"failTime\":\"" + escapeJson(HealthApplication.mUserCache.getVipFaitime()) + "\",");
            sb.append("\"nickname\":\"" + escapeJson(HealthApplication.mUserCache.getNickName()) + "\"");
            sb.append("}]}]}");
        } else {
            sb.append("\"isLogin\": false,\"msg\":\"未登录\"}]}");
        }
        return sb.toString().trim();
    }

    /**
     * 判断网络是否联网
     */
    @JavascriptInterface
    public String isNetworkConnected() {
        // Same check as getNetJson, but with an isConnected key and no type field.
        StringBuffer sb = new StringBuffer();
        sb.append("{\"result\":[{");

        if (isNetworkAvailable()) {
            sb.append("\"isConnected\": true,\"msg\":\"已联网\"}");
        } else {
            sb.append("\"isConnected\": false,\"msg\":\"网络未连接\"}");
        }
        sb.append("]}");

        return sb.toString();
    }

    /**
     * H5加载完成后通知外部
     */
    @JavascriptInterface
    public void h5loadFinish() {
        CLog.e(" JavascriptInterface   onH5loadFinish===", "onH5loadFinish");
        //通知外部h5加载完成
        WebViewLogic.getInstance().h5loadFinish();
    }

    /**
     * 返回用户登录状态
     *
     * status 1登陆成功 2登陆失败 3取消登录
     */
    private void returnLoginStatus(int status) {
        CLog.e("returnLoginStatus", "" + status);
        // The person id is read when this method is called, before posting. The page receives
        // "status-personId", such as "1-12345", or "3-null" when no id is cached.
        final String personId = HealthApplication.mUserCache.getPersonId();

        CLog.e("returnLoginStatus", "" + personId);

        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:loginStatusCallBack('"
                        + status + "-" + personId + "')");

                webView.loadUrl("javascript:Login.loginStatusCallBack('"
                        + status + "-" + personId + "')");
            }
        });
    }

}
