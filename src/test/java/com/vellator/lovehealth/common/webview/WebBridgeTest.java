/*
 * Tests call the bridge methods of CommonSimpleWebActivity's WebviewReceiver (mWebViewReceiver)
 * directly, then read what the page's WebView loaded last. Answers the app sends back to the page
 * arrive as javascript: URLs through loadUrl. open() starts the page with its address in the "url"
 * extra. lastScript() idles the main looper before reading, so posted loads have already run. The
 * checks cover the loaded address and title, sign-in state and user-info JSON, leaving for
 * MainActivity, Alipay and WeChat Pay answers, and jsCallAPP's dispatch by method name.
 */
package com.vellator.lovehealth.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The common web page and the "vellator" bridge, called as a page would call them (a WebView
 * runs no script under Robolectric).
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    /**
     * The Robolectric application, used to build intents and to read started activities from its
     * shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    private CommonSimpleWebActivity open(String url) {
        Intent intent = new Intent(app, CommonSimpleWebActivity.class).putExtra("url", url);
        // setup() takes the activity through create, start and resume, so the WebView has already
        // been given the address.
        return Robolectric.buildActivity(CommonSimpleWebActivity.class, intent).setup().get();
    }

    private String lastScript(CommonSimpleWebActivity page) {
        // Idled first so a loadUrl the bridge posted to the main thread has run; otherwise the
        // previous script would be read.
        shadowOf(Looper.getMainLooper()).idle();
        // getLastLoadedUrl returns plain addresses and javascript: callbacks alike, whichever was
        // loaded last.
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void webPageLoadsItsUrlAndTakesThePageTitle() {
        CommonSimpleWebActivity page = open("https://example.com/mall/index.html");
        assertEquals("https://example.com/mall/index.html", lastScript(page));

        // The new title shows in the centre title view only after the looper idles.
        page.setTitle("健康商城");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("健康商城", ((TextView) page.findViewById(R.id.text_title_center)).getText().toString());
    }

    @Test
    public void accountCallsFollowTheSignIn() {
        WebviewReceiver bridge = open("https://example.com/a").mWebViewReceiver;
        // Before sign-in the JSON holds "isTrue": false with a space. After sign-in it holds
        // compact "isTrue":true. Each check matches its own format.
        assertFalse(bridge.isLogin());
        assertTrue(bridge.getUserInfoJson().contains("\"isTrue\": false"));

        TestSupport.loginDemoUser();
        assertTrue(bridge.isLogin());
        assertTrue(bridge.getUserInfoJson().contains("\"isTrue\":true"));
        // loginDemoUser is called again here only to get the user whose token the bridge must
        // return.
        assertEquals(TestSupport.loginDemoUser().getToken(), bridge.getToken());
    }

    @Test
    public void userInfoAndNetworkStateReachThePageAsJson() throws Exception {
        WebviewReceiver bridge = open("https://example.com/a").mWebViewReceiver;
        TestSupport.loginDemoUser();
        // getUserInfo wraps its answer as {"result":[{...}]}. The first element carries isLogin
        // and a msg array whose first entry holds the userid.
        org.json.JSONObject info = new org.json.JSONObject(bridge.getUserInfo()).getJSONArray("result").getJSONObject(0);
        assertTrue(info.getBoolean("isLogin"));
        assertEquals(HealthApplication.mUserCache.getUserId(), info.getJSONArray("msg").getJSONObject(0).getString("userid"));
        // isNetworkConnected uses the same result-array shape. Only the presence of isConnected is
        // checked, not its value.
        assertTrue(new org.json.JSONObject(bridge.isNetworkConnected()).getJSONArray("result").getJSONObject(0).has("isConnected"));
    }

    @Test
    public void navigationCallsOpenTheirScreens() {
        CommonSimpleWebActivity page = open("https://example.com/a");
        // goToMain starts MainActivity and finishes the web page.
        page.mWebViewReceiver.goToMain();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void paymentAnswersUnpaid() {
        CommonSimpleWebActivity page = open("https://example.com/pay");
        WebviewReceiver bridge = page.mWebViewReceiver;

        // The order string "null" is answered at once with code 4000 through
        // Pay.appAliPayCallback.
        bridge.appAliPay("null");
        assertEquals("javascript:Pay.appAliPayCallback('4000')", lastScript(page));

        // an order goes to the Alipay SDK, whose answer (never "9000", paid) goes back to the page
        bridge.appAliPay("{\"appId\":\"2021000000000001\",\"outTradeNo\":\"T1001\",\"totalAmount\":\"9.90\",\"subject\":\"体检套餐\"}");
        // The SDK answers asynchronously, so the test polls until the last script is no longer the
        // 4000 answer.
        TestSupport.waitUntil(() -> !lastScript(page).endsWith("('4000')"));
        assertTrue(lastScript(page).startsWith("javascript:Pay.appAliPayCallback('"));
        assertFalse(lastScript(page).contains("9000"));

        // With WeChat not installed, the WeChat Pay call only shows this toast.
        bridge.appWXPay("wx-prepay-1");
        assertEquals("您还没有安装微信！", ShadowToast.getTextOfLatestToast());

        // WeChat's answer comes to its pay result screen: a cancelled payment goes back to the page as such
        com.vellator.lovehealth.wxapi.WXPayEntryActivity result =
                Robolectric.buildActivity(com.vellator.lovehealth.wxapi.WXPayEntryActivity.class).setup().get();
        // A PayResp with ERR_USER_CANCEL is handed to onResp as WeChat would deliver it. The open
        // page receives its errCode, -2, through Pay.appWXPayCallback.
        com.tencent.mm.opensdk.modelpay.PayResp cancelled = new com.tencent.mm.opensdk.modelpay.PayResp();
        cancelled.errCode = com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_USER_CANCEL;
        result.onResp(cancelled);
        assertEquals("javascript:Pay.appWXPayCallback('-2')", lastScript(page));
        assertTrue(result.isFinishing());
    }

    @Test
    public void jsCallAppRunsMarkedMethodsOnly() {
        CommonSimpleWebActivity page = open("https://example.com/a");
        // jsCallAPP takes JSON with methodName, callback_methodName and data. methodList answers
        // through APP_Callback_JS with the callback name and 1, and its list names
        // getClientHTTPHeader.
        page.mWebViewReceiver.jsCallAPP("{\"methodName\":\"methodList\",\"callback_methodName\":\"cb1\",\"data\":\"\"}");
        String callback = lastScript(page);
        assertTrue(callback.startsWith("javascript:APP_Callback_JS('cb1',1,"));
        assertTrue(callback.contains("getClientHTTPHeader("));

        // An unknown method loads nothing, so the last script is still the methodList answer.
        page.mWebViewReceiver.jsCallAPP("{\"methodName\":\"noSuchMethod\",\"callback_methodName\":\"cb2\",\"data\":\"\"}");
        assertEquals(callback, lastScript(page));
        // createJSFuctionString builds the script that defines the APP_Call_Native functions,
        // callPhone among them.
        assertTrue(JSHelper.createJSFuctionString(app).contains("APP_Call_Native.callPhone = function"));
    }
}
