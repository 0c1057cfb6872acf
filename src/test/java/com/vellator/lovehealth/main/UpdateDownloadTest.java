/*
 * Robolectric tests of the app update download. setUp signs in the demo user and points external
 * storage at the parent of LoveHealthConstant.FILE_PATH, creating the app's folder there. The
 * first test starts MainActivity and waits for the new-version dialog that updateDialog finds. It
 * taps the update button and follows the flow through the unknown-sources settings screen to the
 * package installer. The second test calls DownFileLogic directly with the stop flag set, then
 * checks that no file is kept and that onUpdatedFinish never runs.
 */
package com.vellator.lovehealth.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;
import android.xutil.ThreadUtil;

import com.sydevex.baseframework.LoveHealthConstant;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.controller.DownFileLogic;
import com.vellator.lovehealth.controller.observer.DownLoadObserver;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ThreadPoolExecutor;

/** The update dialog: "update now" downloads the offered package and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        // the app's folder on the phone's storage; FILE_PATH is fixed when first read (in an earlier test's
        // sandbox), so that storage is this test's too, as on a phone where it never changes
        new File(LoveHealthConstant.FILE_PATH).mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(new File(LoveHealthConstant.FILE_PATH).getParentFile().toPath());
    }

    /**
     * Returns the first shown dialog that is still showing and whose title view holds the
     * new-version text, or null. Dialogs without that title view are skipped.
     */
    private static Dialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView title = d.findViewById(R.id.title);
            if (d.isShowing() && title != null && "发现新版本".equals(title.getText().toString())) {
                return d;
            }
        }
        return null;
    }

    /**
     * The download is stored as vellator.apk; without the right to install unknown apps the app first asks for
     * it in the settings, and once it is given the installer is opened with the file.
     */
    @Test
    public void updateNow_downloads_asksInstallRight_thenInstalls() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The dialog appears only after setup() has returned, so it is polled.
        TestSupport.waitUntil(() -> updateDialog() != null);
        // Cleared so the settings intent awaited below can only come from the update button.
        shadowOf(app).clearNextStartedActivities();
        ((TextView) updateDialog().findViewById(R.id.btn_cancel)).performClick(); // 立即更新

        // Once the settings intent appears, the package file must already be written, because it
        // is read right after this wait without further polling.
        TestSupport.waitUntil(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(next.getAction());
        });
        Intent settings = shadowOf(app).getNextStartedActivity();
        // The data URI names this app's package, so the install right is asked for this app alone.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue(ShadowToast.showedToast("请允许安装未知来源应用"));
        File apk = new File(LoveHealthConstant.FILE_PATH, "vellator.apk");
        // The stored file must hold exactly the bytes the backend served for the package, decoded
        // as UTF-8.
        assertEquals("stand-in package 9999", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));

        // the user allows installs from this app and comes back: the installer opens with the package
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // The installer activity and an intent filter for APK views are registered in the shadow
        // package manager so that the install intent has an activity to resolve to.
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
        IntentFilter installs = new IntentFilter(Intent.ACTION_VIEW);
        installs.addDataType("application/vnd.android.package-archive");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, installs);
        // Delivering the settings result to MainActivity plays the user's return. With the right
        // now granted, the installer intent is started straight away, so it is read without a
        // wait.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("application/vnd.android.package-archive", opened.getType());
        // The file is shared through the app's fileprovider authority. The data is therefore a
        // content URI, not a file path, and it ends with the file name.
        assertTrue(opened.getDataString().startsWith("content://" + app.getPackageName() + ".fileprovider/"));
        assertTrue(opened.getDataString().endsWith("/vellator.apk"));
        controller.pause().stop().destroy();
    }

    /** A download the user stops leaves no file, and its observers are not told that it finished. */
    @Test
    public void stoppedDownload_isNotReportedAsFinished() {
        // The download URL comes from a direct version-check call with the argument "1", not from
        // the dialog.
        String url = ProtocolImpl.getInstance().checkVersion("1").getData().getAppurl();
        File apk = new File(LoveHealthConstant.FILE_PATH, "vellator.apk");
        // A one-element array lets the anonymous observer record the finish callback from inside
        // its method.
        final boolean[] finished = new boolean[1];
        DownLoadObserver observer = new DownLoadObserver() {
            @Override
            public void onDataError(int errorCode, String resultJson) {
            }

            @Override
            public void onDataUpdated(int total, int curSize) {
            }

            @Override
            public void onUpdatedFinish() {
                finished[0] = true;
            }

            @Override
            public void onH5DataUpdated(int total, int curSize) {
            }

            @Override
            public void onH5UpdateFinish() {
            }
        };
        DownFileLogic.getInstance().addObserver(observer);
        // The flag is set before the download starts, so the download is asked to stop from the
        // outset.
        DownFileLogic.getInstance().setNeedStopDownload(true);
        DownFileLogic.getInstance().downloadUpdateFile(url, apk.getAbsolutePath(), DownFileLogic.TYPE_APK);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadUtil.getExecutor();
        // The executor is cast to read its active count. The wait ends once the stop flag has been
        // cleared and no pool thread is still running.
        TestSupport.waitUntil(() -> !DownFileLogic.getInstance().isNeedStopDownload() && pool.getActiveCount() == 0);
        // Idling the main looper runs any callbacks already posted to it, so a late finish report
        // would set the flag before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        // Removed so that later downloads do not report to this observer.
        DownFileLogic.getInstance().removeObserver(observer);
        assertFalse(apk.exists());
        assertFalse("a stopped download is not finished", finished[0]);
    }
}
