/*
 * Tests the step that saves a QR picture to the gallery and then opens WeChat. setUp fakes the
 * media store: an output stream at the first image URI takes the written picture, and a cursor
 * answers its stored path in the DATA column. Each test builds the activity, clicks the jump
 * button, checks the insert, the media-scan broadcast and the launched intent, and then destroys
 * the controller. Whether WeChat counts as installed depends only on the resolve info that the
 * first test registers.
 */
package com.vellator.lovehealth.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;

import java.io.ByteArrayOutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class JumpToWeixinStepActivityTest {

    private Application app;

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        app = RuntimeEnvironment.getApplication();
        // the gallery takes the picture (its first entry) and answers where it stored it
        shadowOf(app.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), new ByteArrayOutputStream());
        RoboCursor stored = new RoboCursor();
        stored.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        stored.setResults(new Object[][]{{"/sdcard/Pictures/weixin_qr.jpg"}});
        shadowOf(app.getContentResolver()).setCursor(stored);
    }

    @Test
    public void savesTheQrCodeAndOpensWeChatToScanIt() {
        ResolveInfo weChat = new ResolveInfo();
        weChat.activityInfo = new ActivityInfo();
        weChat.activityInfo.packageName = "com.tencent.mm";
        weChat.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        // Registering a launcher resolve for package com.tencent.mm makes the package manager
        // report WeChat as present; the second test leaves this out and so sees no launch.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm"), weChat);

        ActivityController<JumpToWeixinStepActivity> controller = Robolectric.buildActivity(JumpToWeixinStepActivity.class).setup();
        JumpToWeixinStepActivity activity = controller.get();
        activity.findViewById(R.id.sd_jump2weixin).performClick();

        // A non-empty insert list shows that the picture went through the content resolver before
        // the scan was sent.
        assertFalse(shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
        // Only the most recent broadcast is read, so the scan request must be the last one sent.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(scan.getDataString(), scan.getDataString().matches("file:///.*weixin_qr.*\\.jpg"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", opened.getComponent().getPackageName());
        // The launch must carry the scanner-shortcut extra set to true, and the page finishes
        // after it opens WeChat.
        assertTrue(opened.getBooleanExtra("LauncherUI.From.Scaner.Shortcut", false));
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutWeChatThePageStays() {
        ActivityController<JumpToWeixinStepActivity> controller = Robolectric.buildActivity(JumpToWeixinStepActivity.class).setup();
        JumpToWeixinStepActivity activity = controller.get();
        activity.findViewById(R.id.sd_jump2weixin).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void aPictureTheGalleryCannotStoreIsNotScanned() {
        // the gallery cannot write the picture (storage refused), so it answers no address
        shadowOf(app.getContentResolver()).registerOutputStreamSupplier(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), () -> {
                    throw new IllegalStateException("storage refused");
                });
        // The throwing supplier replaces the setUp stream for the same URI, so writing the picture
        // fails and no scan broadcast may appear at all.
        ActivityController<JumpToWeixinStepActivity> controller = Robolectric.buildActivity(JumpToWeixinStepActivity.class).setup();
        controller.get().findViewById(R.id.sd_jump2weixin).performClick();
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .noneMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())));
        controller.pause().stop().destroy();
    }
}
