/*
 * Tests the web page that carries out a partner band's authorization. open() repeats how an intro
 * screen starts the page: a plain host activity calls the static launcher, and the intent it
 * starts is used to build the page. pageGoesTo then plays the partner's redirect by calling the
 * page's WebViewClient directly. Each test checks what the page does with a success or failure
 * callback URL: the stored band, a toast, a dialog and the next screen.
 */
package com.vellator.lovehealth.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.BongEntity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DeviceDataSourceDbHelper;
import com.vellator.lovehealth.healthTool.bong.MyWristbandActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LexinAuthorizeWebActivityTest {

    private static final String AUTHORIZE = "http://h5.service.example/lexin/authorize?app_id=a&state=s&response_type=code";

    private ActivityController<LexinAuthorizeWebActivity> controller;

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        // The device store is emptied first, so a band found after success comes only from this
        // test and the refusal test can expect none.
        DeviceDataSourceDbHelper.getInstance().clearData();
    }

    @After
    public void tearDown() {
        // controller is set in open(), which each test calls first.
        controller.pause().stop().destroy();
    }

    /** Opens the authorize page as the device intro does, for an unbound Lexin band. */
    private LexinAuthorizeWebActivity open() {
        BongEntity band = new BongEntity();
        band.setCompanyCode("LEXIN");
        band.setDeviceType("5");
        band.setDeviceName("乐心手环");
        // This plain Activity only serves as the caller; its shadow records the intent that the
        // static launcher starts, and that intent then builds the page.
        Activity intro = Robolectric.buildActivity(Activity.class).setup().get();
        LexinAuthorizeWebActivity.action2LexinAuthorizeWebActivity(intro, AUTHORIZE, band, 2, false);
        controller = Robolectric.buildActivity(LexinAuthorizeWebActivity.class, shadowOf(intro).getNextStartedActivity()).setup();
        return controller.get();
    }

    /** The web page moves on to url, as the partner's page does after the user's choice. */
    private static void pageGoesTo(LexinAuthorizeWebActivity page, String url) {
        WebView web = page.findViewById(R.id.webview);
        // Calling onPageStarted by hand plays the redirect without a network load, and idling the
        // main looper runs whatever the page posts in response.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void grantedAuthorizationStoresTheBandAndOpensIt() {
        LexinAuthorizeWebActivity page = open();
        assertEquals(AUTHORIZE, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        // The qrcode parameter arrives percent-encoded: LX%2D0001 must be stored as LX-0001, with
        // isBind 1, under company LEXIN and type 5 as set in open().
        pageGoesTo(page, "http://api.service.example/lexin/oauthback/success?qrcode=LX%2D0001");
        assertTrue(ShadowToast.showedToast("绑定成功"));
        List<BongEntity> stored = DeviceDataSourceDbHelper.getInstance().getAllByType("LEXIN", "5");
        assertEquals("LX-0001", stored.get(0).getQrCode());
        assertEquals(1, stored.get(0).getIsBind());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MyWristbandActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void refusedAuthorizationShowsTheReasonAndCloses() {
        LexinAuthorizeWebActivity page = open();
        // The reason travels URL-encoded in msg; the dialog must show it decoded, and no band may
        // be stored.
        pageGoesTo(page, "http://api.service.example/lexin/oauthback/failure?msg=%E7%94%A8%E6%88%B7%E5%B7%B2%E5%8F%96%E6%B6%88");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("用户已取消", ((TextView) dialog.getWindow().getDecorView().findViewById(R.id.content)).getText().toString());
        assertTrue(DeviceDataSourceDbHelper.getInstance().getAllByType("LEXIN", "5").isEmpty());

        // Confirming the dialog is what closes the page.
        dialog.getWindow().getDecorView().findViewById(R.id.btn_ok).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void refusedHuaweiAuthorizationShowsTheReasonAndOpensNoBand() {
        LexinAuthorizeWebActivity page = open();
        // A failure on the huawei callback path shows the same decoded reason, and no band screen
        // is opened.
        pageGoesTo(page, "http://api.service.example/huawei/oauthback/failure?msg=%E7%94%A8%E6%88%B7%E5%B7%B2%E5%8F%96%E6%B6%88");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("用户已取消", ((TextView) dialog.getWindow().getDecorView().findViewById(R.id.content)).getText().toString());
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
