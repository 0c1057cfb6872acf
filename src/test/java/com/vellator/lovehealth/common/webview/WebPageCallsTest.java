/*
 * Tests call the page-facing methods of CommonSimpleWebActivity, its WebviewReceiver and
 * EvaluationWebActivity directly. They check what follows: started screens and services, toasts,
 * dialogs, title-bar buttons, and javascript: callbacks loaded into the page's WebView. Every
 * activity comes from build(), which records its controller in built so tearDown can pause, stop
 * and destroy any that are still alive. last() idles the main looper and reads the WebView's last
 * loaded URL; next() reads the next started activity's class name, or null. Steps that depend on
 * asynchronous answers (parameters, chat address, VIP flag, share image) are awaited with
 * TestSupport.waitUntil before asserting.
 */
package com.vellator.lovehealth.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.service.location.LocationService;
import com.sydevex.pufa.ui.OpenECardSupportedBankListActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.evaluation.EvaluationWebActivity;
import com.vellator.lovehealth.healthConsult.ui.AskDoctorActivity;
import com.vellator.lovehealth.healthConsult.ui.ConsultForPhoneApplyActivity;
import com.vellator.lovehealth.healthConsult.ui.DoctorGroupIntroduceActivity;
import com.vellator.lovehealth.healthConsult.ui.ImportReportWebActivity;
import com.vellator.lovehealth.healthTask.HealthTaskActivity;
import com.vellator.lovehealth.setting.RegistActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * What a web page asks of the app through its bridges ("common", "share", "vellator" and jsCallAPP), called as
 * the page would call them (a WebView runs no script under Robolectric).
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageCallsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the controllers of every activity this test built, in build order. tearDown walks the
     * list, and the listener test takes index 0 as its only page.
     */
    private final List<ActivityController<?>> built = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : built) {
            // Only controllers whose activity is not yet destroyed are torn down. A page that
            // merely finished is still taken through pause, stop and destroy.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    private <T extends android.app.Activity> T build(Class<T> screen, Intent intent) {
        // setup() brings the activity to resumed, the state a page is in when its scripts call the
        // bridge.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        built.add(c);
        return c.get();
    }

    private CommonSimpleWebActivity open(String url) {
        return build(CommonSimpleWebActivity.class, new Intent(app, CommonSimpleWebActivity.class).putExtra("url", url));
    }

    private static String last(android.app.Activity page) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    private String next() {
        Intent started = shadowOf(app).getNextStartedActivity();
        // Returns null when nothing was started. Each call consumes one entry from the shadow's
        // queue, so a later check sees only newer starts.
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void pageSetsHowBackLeavesIt() {
        CommonSimpleWebActivity page = open("https://example.com/form.html");
        // the page asks to confirm before closing, with its own words
        page.setBackTo("4");
        page.setBackTips("表单尚未提交，确定离开吗？");
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("表单尚未提交，确定离开吗？", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick(); // "cancel": stays
        assertFalse(page.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_cancel).performClick(); // "ok": leaves
        assertTrue(page.isFinishing());

        // "1": back reloads the page's own address once, then a second back closes it
        CommonSimpleWebActivity other = open("https://example.com/list.html");
        other.setBackTo("1");
        // The title bar's left button behaves as back does.
        other.findViewById(R.id.btn_title_left).performClick();
        assertEquals("https://example.com/list.html", last(other));
        assertFalse(other.isFinishing());
        other.findViewById(R.id.btn_title_left).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void pageLoadedAsksForItsFieldsAgain() {
        CommonSimpleWebActivity page = open("https://example.com/a.html");
        page.mWebViewReceiver.h5loadFinish();
        // the page's fields are read again, the share fields last
        assertEquals("javascript:window.share.setShare(document.getElementById('share').value)", last(page));
    }

    @Test
    public void navigationCallsOpenTheirScreens() {
        // Signed in first: the points-mall address below carries the user's personId.
        TestSupport.loginDemoUser();
        CommonSimpleWebActivity page = open("https://example.com/a");
        WebviewReceiver bridge = page.mWebViewReceiver;

        // Each navigation call is followed by next(), which consumes that call's intent so the
        // following check sees only its own screen.
        bridge.planDetail("减重计划");
        assertEquals(HealthTaskActivity.class.getName(), next());
        bridge.openImportReportActivity("https://example.com/import.html");
        assertEquals(ImportReportWebActivity.class.getName(), next());
        bridge.goToHealthConsult();
        assertEquals(AskDoctorActivity.class.getName(), next());
        bridge.gotoOpenBankAccount();
        assertEquals(OpenECardSupportedBankListActivity.class.getName(), next());
        bridge.toUploadImageRpt();
        assertEquals(com.sydevex.report.ui.NewPictureReportActivity.class.getName(), next());
        // a third-party page named by its configured key opens in the points mall
        com.sydevex.baseframework.controller.ParameterLogic30.getInstance().getParameterEntity30();
        TestSupport.waitUntil(() -> !HealthApplication.mAPPCache.getParameter().isEmpty());
        bridge.goToThirdPartyWeb("pointsUrl");
        Intent points = shadowOf(app).getNextStartedActivity();
        assertEquals(com.vellator.lovehealth.integralstore.IntegralStoreActivity.class.getName(), points.getComponent().getClassName());
        // The configured address gets the user's personId appended as its first query parameter.
        assertEquals("http://h5.service.example/points/index.html?personId=" + HealthApplication.mUserCache.getPersonId(),
                points.getStringExtra("url"));
        // Opening the points mall leaves the calling page open, unlike goToMain.
        assertFalse(page.isFinishing());

        // the H5 chat: a page without the three parameters is told so; one with them opens the chat
        bridge.openConsultChat("31|r7");
        assertTrue(ShadowToast.showedToast(app.getString(R.string.consult_web_parameter_error)));
        bridge.openConsultChat("'31'|'r7'|'11'");
        Intent[] chat = new Intent[1];
        // The chat starts after an asynchronous step. The started intent is polled and kept in a
        // one-element array that the lambda can assign.
        TestSupport.waitUntil(() -> (chat[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(H5ImActivity.class.getName(), chat[0].getComponent().getClassName());
        // Worked mapping: '31'|'r7'|'11' loses its quotes and becomes serviceId=31, orderNo=r7 and
        // docId=11 in the chat address passed as mStringValue.
        assertTrue(chat[0].getStringExtra("mStringValue").contains("serviceId=31&docId=11&orderNo=r7"));
        assertTrue(page.isFinishing());

        // back to the health card, on the tab the page names
        CommonSimpleWebActivity card = open("https://example.com/card.html");
        // The tab "2" is passed on as EXTRA_TAB_SELECTION, and the card page finishes.
        card.mWebViewReceiver.backHealthCard("2");
        Intent tab = shadowOf(app).getNextStartedActivity();
        assertEquals(com.vellator.lovehealth.healthCard.HealthCardActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals("2", tab.getStringExtra(com.vellator.lovehealth.healthCard.HealthCardActivity.EXTRA_TAB_SELECTION));
        assertTrue(card.isFinishing());
    }

    @Test
    public void chatWithoutServiceIsRefusedAndThePageStays() {
        TestSupport.loginDemoUser();
        CommonSimpleWebActivity page = open("https://example.com/a");
        // openChatIm with an empty service goes through ChatUrlLogic. The wait below ends when its
        // observer list is empty, and only then are the checks made.
        page.mWebViewReceiver.openChatIm("");
        // the page's request has had its answer once its one-off observer is gone
        TestSupport.waitUntil(() -> com.vellator.lovehealth.healthConsult.controller.ChatUrlLogic.getInstance()
                .getObservers().isEmpty());
        assertNull(next());
        assertFalse(page.isFinishing());
    }

    @Test
    public void loginAndVipCallsAnswerThePage() {
        CommonSimpleWebActivity page = open("https://example.com/vip.html");
        WebviewReceiver bridge = page.mWebViewReceiver;

        // signed out, the page asks for sign-in: the registration screen opens; backing out tells the page "3"
        bridge.clickFromJs("1");
        assertEquals(RegistActivity.class.getName(), next());
        // fireRegistCancel reports the registration screen as cancelled, and the page receives a
        // loginStatusCallBack whose answer starts with "3-".
        com.vellator.lovehealth.setting.controller.RegistLogic.getInstance().fireRegistCancel();
        assertTrue(last(page).startsWith("javascript:Login.loginStatusCallBack('3-"));

        // signed in, "update VIP" takes the flag from the server's user info
        TestSupport.loginDemoUser();
        // isVip is set to 2 first so the refresh can be seen; the wait below ends when the
        // server's value, here 0, replaces it.
        HealthApplication.mUserCache.setIsVip(2);
        // Action "3" reports the VIP state to the page. With isVip 2 it reads "非VIP用户"; after the
        // refresh to 0 it reads "VIP用户".
        bridge.clickFromJs("3");
        assertTrue(last(page).contains("非VIP用户"));
        // Action "5" asks the server for the user info again.
        bridge.clickFromJs("5");
        TestSupport.waitUntil(() -> HealthApplication.mUserCache.getIsVip() != 2);
        assertEquals(0, HealthApplication.mUserCache.getIsVip());
        bridge.clickFromJs("3");
        assertTrue(last(page).contains("\"msg\":\"VIP用户\""));

        bridge.getPersonId();
        assertEquals("javascript:Login.getPersonIdCallback('" + HealthApplication.mUserCache.getPersonId() + "')", last(page));
    }

    @Test
    public void deviceCallsAnswerThePage() {
        CommonSimpleWebActivity page = open("https://example.com/a");
        WebviewReceiver bridge = page.mWebViewReceiver;

        bridge.getNetworkState();
        // getNetworkState answers through getNetworkType, with '1' in this environment.
        assertEquals("javascript:getNetworkType('1')", last(page));
        bridge.isInApp();
        assertEquals("javascript:getIsInAppCallback('true')", last(page));
        // getAppVersion and getVersionName return the same value.
        assertEquals(bridge.getVersionName(), bridge.getAppVersion());

        TestSupport.loginDemoUser();
        bridge.isReceivePE();
        // isReceivePE stores a true flag in the cache_user preferences. Only the presence of some
        // true value is checked.
        assertTrue(app.getSharedPreferences("cache_user", Context.MODE_PRIVATE).getAll().containsValue(true));

        // a call needs the phone permission: refused it tells the user, granted it dials
        bridge.callPhone("4008001234");
        // Without CALL_PHONE the call shows the "授权失败" toast and starts nothing. After
        // grantPermissions, the same call starts ACTION_CALL with a tel: URI built from the
        // number.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("授权失败"));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        bridge.callPhone("4008001234");
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008001234", call.getDataString());
    }

    private static String jsCall(String method, String callback, String data) {
        // Builds the JSON jsCallAPP expects. data is inserted as is, so callers pass it already as
        // JSON, e.g. "\"\"" for an empty string or an object literal.
        return "{\"methodName\":\"" + method + "\",\"callback_methodName\":\"" + callback + "\",\"data\":" + data + "}";
    }

    @Test
    public void nativeFunctionsAnswerThroughTheCallback() {
        TestSupport.loginDemoUser();
        CommonSimpleWebActivity page = open("https://example.com/a");
        WebviewReceiver bridge = page.mWebViewReceiver;

        bridge.jsCallAPP(jsCall("getClientHTTPHeader", "h1", "\"\""));
        assertTrue(last(page).startsWith("javascript:APP_Callback_JS('h1',1,"));
        // The header answer carries the user's token as DeviceFingerprint.
        assertTrue(last(page).contains("\"DeviceFingerprint\":\"" + HealthApplication.mUserCache.getToken() + "\""));

        // a doctor group needs its service id
        bridge.jsCallAPP(jsCall("goToWorkGroupDetail", "g1", "{\"openMode\":1}"));
        // Without serviceId the group call only toasts the parameter error and starts nothing.
        // With "31" it starts DoctorGroupIntroduceActivity with id 31.
        assertTrue(ShadowToast.showedToast(app.getString(R.string.consult_web_parameter_error)));
        assertNull(shadowOf(app).getNextStartedActivity());
        bridge.jsCallAPP(jsCall("goToWorkGroupDetail", "g2", "{\"openMode\":1,\"serviceId\":\"31\"}"));
        Intent group = shadowOf(app).getNextStartedActivity();
        assertEquals(DoctorGroupIntroduceActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("31", group.getStringExtra("id"));

        // recordId r7 reaches the phone-consult form as its recordId extra.
        bridge.jsCallAPP(jsCall("jumpToTelConsultForm", "t1", "{\"serviceId\":\"31\",\"recordId\":\"r7\"}"));
        Intent phone = shadowOf(app).getNextStartedActivity();
        assertEquals(ConsultForPhoneApplyActivity.class.getName(), phone.getComponent().getClassName());
        assertEquals("r7", phone.getStringExtra("recordId"));

        // openBrowser opens the address in EvaluationWebActivity.
        bridge.jsCallAPP(jsCall("openBrowser", "b1", "\"https://example.com/test.html\""));
        assertEquals(EvaluationWebActivity.class.getName(), next());

        bridge.jsCallAPP(jsCall("getLocation", "l1", "\"\""));
        // getLocation starts LocationService, a service rather than an activity.
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // a listener hears when the user leaves the page
        bridge.jsCallAPP(jsCall("addListener", "x", "\"pageState\""));
        // built.get(0) is the only activity built in this test, the page. Pausing it makes the
        // listener hear state 3 with "离开浏览器".
        ActivityController<?> controller = built.get(0);
        controller.pause();
        assertEquals("javascript:APP_Notify_JS_Listener('pageState',3,'离开浏览器')", last(page));
        // Resumed again so tearDown's pause, stop and destroy run from a resumed activity.
        controller.resume();
    }

    @Test
    public void pageSetsTheRightButton() {
        CommonSimpleWebActivity page = open("https://example.com/a");
        TextView right = page.findViewById(R.id.btn_title_right);
        // setNavRightBtn takes a label, an action and a webUrl. With disposable true, one click
        // loads the address in this page and leaves the button INVISIBLE.
        page.mWebViewReceiver.jsCallAPP(jsCall("setNavRightBtn", "n1",
                "{\"navLabel\":\"筛选\",\"action\":\"openBrowser\",\"webUrl\":\"https://example.com/filter.html\",\"disposable\":true}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("筛选", right.getText().toString());
        right.performClick();
        assertEquals("https://example.com/filter.html", last(page));
        assertEquals(View.INVISIBLE, right.getVisibility());

        // a new-browser button opens the address in a page of its own; a button without label or image is hidden
        page.setNavRightBtn("n2", "{\"navLabel\":\"说明\",\"action\":\"openBrowser\",\"type\":\"newBrowser\",\"webUrl\":\"https://example.com/help.html\"}");
        shadowOf(Looper.getMainLooper()).idle();
        right.performClick();
        Intent help = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonSimpleWebActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("https://example.com/help.html", help.getStringExtra("url"));
        // With neither navLabel nor an image the button becomes GONE, not INVISIBLE as after a
        // disposable click.
        page.setNavRightBtn("n3", "{\"action\":\"openBrowser\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, right.getVisibility());
    }

    @Test
    public void sharePageWithThePagesShareFields() throws Exception {
        Intent intent = new Intent(app, EvaluationWebActivity.class).putExtra("url", "https://example.com/test/7.html")
                .putExtra("title", "压力测评");
        EvaluationWebActivity page = build(EvaluationWebActivity.class, intent);
        TextView share = page.findViewById(R.id.btn_title_right);
        // The evaluation page shows its share button from the start.
        assertEquals(View.VISIBLE, share.getVisibility());

        // the page's share fields, with an image the app can load
        File png = File.createTempFile("share", ".png");
        // A real 4×4 PNG is written so the image can be loaded. The board is awaited because it
        // appears only after that step.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        page.setShareName("我的压力测评");
        page.setShareDesc("测一测");
        page.setImgUrl("file://" + png.getPath());
        share.performClick();
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("微信", board.getListView().getAdapter().getItem(2));
        shadowOf(board).clickOnItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("分享成功"));
        // For an ordinary page, mShareUrl stays the page's own address.
        assertEquals("https://example.com/test/7.html", page.mShareUrl);
    }

    @Test
    public void sharePageWhoseImageFailsSharesTheLogo() {
        Intent intent = new Intent(app, EvaluationWebActivity.class).putExtra("url", "https://example.com/goods.html?id=3");
        EvaluationWebActivity page = build(EvaluationWebActivity.class, intent);
        page.setTitle("商品详情");
        // The image path does not exist, yet the share still reaches the board.
        page.setImgUrl("file:///no/such/image.png");
        page.findViewById(R.id.btn_title_right).performClick();
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        // goods pages are shared through their share page
        assertEquals("https://example.com/goods.share.html?id=3", page.mShareUrl);
        // With no share name set, the title given to setTitle becomes the share name. For the
        // address, ".html" becomes ".share.html" and the query "?id=3" is kept.
        assertEquals("商品详情", page.mShareName);
    }

    @Test
    public void sharePageWithoutImageSharesTheLogo() {
        Intent intent = new Intent(app, EvaluationWebActivity.class).putExtra("url", "https://example.com/test/8.html");
        EvaluationWebActivity page = build(EvaluationWebActivity.class, intent);
        page.setShareName("我的压力测评");
        page.findViewById(R.id.btn_title_right).performClick();
        // With no image set, the board is read right after the click, without waiting.
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("微信", board.getListView().getAdapter().getItem(2));
        assertEquals("https://example.com/test/8.html", page.mShareUrl);
    }

    @Test
    public void pageWithCloseButtonOpensThroughItsRoute() {
        // launchNormal with MODULE_WEB_VIEW_FOLK routes the address to WebViewWithForkActivity.
        // The started intent is then built into that activity, which loads the address and shows a
        // close button that finishes it.
        RTCModuleTool.launchNormal(app, RTCModuleConfig.MODULE_WEB_VIEW_FOLK, "https://example.com/help/pdf.html");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewWithForkActivity.class.getName(), started.getComponent().getClassName());
        WebViewWithForkActivity page = build(WebViewWithForkActivity.class, started);
        assertEquals("https://example.com/help/pdf.html", last(page));
        View close = page.findViewById(R.id.btn_title_close);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(page.isFinishing());
    }
}
