/*
 * Tests open web screens the way the app routes to them: static action methods,
 * RTCModuleTool.launchNormal or a plain intent. They then check the address each screen loads and
 * its title-bar or bottom buttons. start() takes the next intent the application started, asserts
 * it targets the expected class, and builds that activity from it with setup(). loaded() idles the
 * main looper and returns the WebView's last loaded URL. Steps that need server data, such as the
 * mall's orders address or the chat page, wait for it with TestSupport.waitUntil.
 */
package com.vellator.lovehealth.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.ParameterLogic30;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The web screens a user reaches: the mall, the H5 chat, the report pages and the consult service items page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    private static String loaded(Activity page) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    private <T extends Activity> T start(Class<T> screen) {
        // The intent is consumed from the shadow's queue, so each call checks exactly one launch.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    @Test
    public void mallOpensWebPagesAndItsHomeButtonOpensTheOrders() {
        TestSupport.loginDemoUser();
        // an empty link, and an offline page that is not in the package, open nothing
        VellatorMallWebviewActivity.actionToVellatorMallActivityForNative(app, "");
        VellatorMallWebviewActivity.actionToVellatorMallActivityForNative(app, "goods.html?id=1");
        assertNull(shadowOf(app).getNextStartedActivity());

        // the screens that open the mall are activities (service hall, health cards, ads ...)
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VellatorMallWebviewActivity.actionToVellatorMallActivityForNative(caller, "http://h5.service.example/mall/index.html");
        VellatorMallWebviewActivity mall = start(VellatorMallWebviewActivity.class);
        assertEquals("http://h5.service.example/mall/index.html", loaded(mall));

        // the page tells whether it is the mall home: only there the right button opens the orders
        TextView right = mall.findViewById(R.id.btn_title_right);
        // setShowBack "1" leaves the right button INVISIBLE. "0" marks the mall home and shows it
        // with the orders title.
        mall.setShowBack("1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, right.getVisibility());
        mall.setShowBack("0");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals(app.getString(R.string.title_order), right.getText().toString());

        // Parameters are loaded first because the orders address comes from them.
        ParameterLogic30.getInstance().getParameterEntity30();
        TestSupport.waitUntil(() -> !HealthApplication.mAPPCache.getParameter().isEmpty());
        right.performClick();
        // The orders page opens as another mall screen, with the configured address plus
        // ?personId=.
        VellatorMallWebviewActivity orders = start(VellatorMallWebviewActivity.class);
        assertEquals("http://h5.service.example/mall/orders.html?personId=" + HealthApplication.mUserCache.getPersonId(),
                loaded(orders));
    }

    @Test
    public void miniProgramLinkLeavesTheMall() {
        Intent intent = new Intent(app, VellatorMallWebviewActivity.class)
                .putExtra("url", "ciyunapp://WXMiniProgram?userName=gh_1&path=pages/index&miniProgramType=0");
        VellatorMallWebviewActivity mall = Robolectric.buildActivity(VellatorMallWebviewActivity.class, intent).setup().get();
        assertTrue(mall.isFinishing());
    }

    @Test
    public void h5ChatLoadsTheChatPageOfTheService() {
        TestSupport.loginDemoUser();
        // The extras map onto the chat address as serviceId to serviceId, recordId to orderNo and
        // consultId to docId. For example, 31, r7 and 11 give serviceId=31&docId=11&orderNo=r7.
        Intent intent = new Intent(app, H5ImActivity.class)
                .putExtra("serviceId", "31").putExtra("consultId", "11").putExtra("recordId", "r7");
        H5ImActivity chat = Robolectric.buildActivity(H5ImActivity.class, intent).setup().get();
        // String.valueOf guards the null last URL while the chat address has not yet arrived.
        TestSupport.waitUntil(() -> String.valueOf(loaded(chat)).contains("/h5/im/chat.html"));
        assertTrue(loaded(chat).contains("serviceId=31&docId=11&orderNo=r7"));
    }

    @Test
    public void reportPagesOpenThroughTheirRoutes() {
        // ReportWebParameter carries the url and reportId, and the MODULE_WEB_VIEW_REPORT_WEB
        // route starts ReportWebActivity with them.
        RTCModuleConfig.ReportWebParameter report = new RTCModuleConfig.ReportWebParameter();
        report.url = "http://h5.service.example/report/7.html";
        report.reportId = "7";
        RTCModuleTool.launchNormal(app, RTCModuleConfig.MODULE_WEB_VIEW_REPORT_WEB, report);
        ReportWebActivity reportPage = start(ReportWebActivity.class);
        assertEquals("http://h5.service.example/report/7.html", loaded(reportPage));

        RTCModuleConfig.ReportImportWebParameter importing = new RTCModuleConfig.ReportImportWebParameter();
        importing.url = "http://h5.service.example/report/import.html";
        // enableBottomBtnByH5 set to true makes the read-report button btn_rptRead visible.
        importing.enableBottomBtnByH5 = true;
        RTCModuleTool.launchNormal(app, RTCModuleConfig.MODULE_WEB_VIEW_REPORT_IMPORT, importing);
        ReportImportWebViewActivity importPage = start(ReportImportWebViewActivity.class);
        assertEquals("http://h5.service.example/report/import.html", loaded(importPage));
        assertEquals(View.VISIBLE, importPage.findViewById(R.id.btn_rptRead).getVisibility());
    }

    @Test
    public void consultServiceItemsPageShowsItsConsultButton() {
        // With this call's last argument true, the page shows the consult button labelled ask_now.
        // Clicking it toasts "您的期待已送达".
        ConsultServiceItemsWebActivity.actionToConsultServiceItemsWebActivity(app, "http://h5.service.example/service/3.html", "体检套餐", true);
        ConsultServiceItemsWebActivity page = start(ConsultServiceItemsWebActivity.class);
        assertEquals("http://h5.service.example/service/3.html", loaded(page));

        TextView consult = page.findViewById(R.id.btn_consult);
        assertEquals(View.VISIBLE, consult.getVisibility());
        assertEquals(app.getString(R.string.ask_now), consult.getText().toString());
        consult.performClick();
        assertEquals("您的期待已送达", ShadowToast.getTextOfLatestToast());
    }
}
