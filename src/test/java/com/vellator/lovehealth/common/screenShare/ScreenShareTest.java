/*
 * Tests drive ShareVellaTor through its Builder under Robolectric, then check two things: the
 * share board dialog it shows, and the titles, descriptions and URL separators that
 * VellatorShareParameter derives from a built sharer. The board test clicks the third entry of the
 * latest dialog and reads the toast that follows. The server-configuration test needs MainActivity
 * to fill the share-data cache before any text is read. So it waits for that cache, then destroys
 * the main screen and reads the texts only from what was cached.
 */
package com.vellator.lovehealth.common.screenShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Sharing a screen: a ShareVellaTor built as the record screens build it opens the board and shares to the chosen platform. */
@RunWith(RobolectricTestRunner.class)
public class ScreenShareTest {

    @org.junit.Before
    public void setUp() {
        // Runs before every test in this class, so each test starts after the backend set-up that
        // TestSupport provides.
        com.vellator.lovehealth.testutil.TestSupport.backend();
    }

    @Test
    public void shareScreenshotToWeChat() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The temporary file is the image passed with TYPE_FILE. createTempFile leaves it empty,
        // and only the board and the toast are checked.
        File shot = File.createTempFile("share", ".png");

        // The builder is filled as a record screen fills it: type 1, service id "0", the blood-fat
        // trend business type, a URL and a file image. build() creates the sharer and show() opens
        // its board.
        new ShareVellaTor.Builder()
                .setContext(activity)
                .setmType(1)
                .setmServiceId("0")
                .setBusinType(ShareVellaTor.BusinType.SHARE_BLOOD_FAT_TREND)
                .setUrl("https://example.com/share/42")
                .setShareImgType(ShareVellaTor.ShareImgType.TYPE_FILE)
                .setImgOfFile(shot)
                .build().show();

        // getLatestAlertDialog returns the last dialog shown, which here is the board opened by
        // show().
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(board);
        // The board lists six entries, and index 2 is the WeChat entry "微信". clickOnItem(2) shares
        // through it.
        assertEquals(6, board.getListView().getAdapter().getCount());
        assertEquals("微信", board.getListView().getAdapter().getItem(2));
        shadowOf(board).clickOnItem(2);
        // Idling the main looper runs the work the click posted, so the toast exists before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareTextsComeFromTheServersConfiguration() {
        // the main screen fetches the share texts when it starts and keeps them
        org.robolectric.android.controller.ActivityController<com.vellator.lovehealth.main.MainActivity> main =
                Robolectric.buildActivity(com.vellator.lovehealth.main.MainActivity.class).create();
        // waitUntil polls until mAPPCache holds non-empty share data, that is until the main
        // screen's start-up fetch has finished.
        com.vellator.lovehealth.testutil.TestSupport.waitUntil(
                () -> !android.text.TextUtils.isEmpty(com.sydevex.baseframework.HealthApplication.mAPPCache.getShareData()));
        main.destroy();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // setParameter takes a built sharer. Here it gets the blood-pressure trend type with a URL
        // and no title.
        VellatorShareParameter parameter = new VellatorShareParameter();
        parameter.setParameter(new ShareVellaTor.Builder().setContext(activity)
                .setBusinType(ShareVellaTor.BusinType.SHARE_BLOOD_PRESSURE_TREND).setUrl("https://example.com/a").build());
        // With the configuration cached, WeChat and WeChat Moments get different descriptions for
        // the same business type.
        assertEquals("看看我最近一周的血压", parameter.getShareDesc(ShareVellaTor.MediaType.WECHAT));
        assertEquals("坚持测血压，守护心血管健康", parameter.getShareDesc(ShareVellaTor.MediaType.WECHAT_MOMENTS));
    }

    @Test
    public void shareTextsFollowTheBusinessType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VellatorShareParameter parameter = new VellatorShareParameter();

        // record shares: fixed title, and the fixed description when no share configuration is cached
        parameter.setParameter(new ShareVellaTor.Builder().setContext(activity).setTitle("ignored")
                .setBusinType(ShareVellaTor.BusinType.SHARE_BLOOD_PRESSURE_TREND).setUrl("https://example.com/a").build());
        // For a record share the builder's title "ignored" is not used; the fixed title is
        // returned instead.
        assertEquals("我的健康记录", parameter.getShareTitle(ShareVellaTor.MediaType.WECHAT));
        assertEquals("我近期的血压记录", parameter.getShareDesc(ShareVellaTor.MediaType.WECHAT_MOMENTS));
        // With nothing cached, Moments gets the fixed record description while QQ gets an empty
        // string.
        assertEquals("", parameter.getShareDesc(ShareVellaTor.MediaType.QQ));

        // content shares: the page's title wins, else the short app name plus the kind
        parameter.setParameter(new ShareVellaTor.Builder().setContext(activity)
                .setBusinType(ShareVellaTor.BusinType.SHARE_STORE).setUrl("https://example.com/goods?id=1").build());
        // A store share with no title gets app_name followed by "商品".
        assertEquals(activity.getString(com.vellator.lovehealth.R.string.app_name) + "商品",
                parameter.getShareTitle(ShareVellaTor.MediaType.WECHAT));
        // getTag picks the separator for appending a parameter. "?id=1" already starts a query, so
        // the answer is "&"; the address without a query gets "?".
        assertEquals("&", parameter.getTag(parameter.getShareUrl()));
        assertEquals("?", parameter.getTag("https://example.com/goods"));
    }
}
