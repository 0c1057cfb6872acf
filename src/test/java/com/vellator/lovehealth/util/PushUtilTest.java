/*
 * Checks PushUtil.isBackground under Robolectric. In the default environment the app counts as in
 * front. Once the shadow ActivityManager lists the app's own process with cached importance, the
 * app counts as in the background.
 */
package com.vellator.lovehealth.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PushUtilTest {
    @Test
    public void appInForegroundIsNotBackground() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(PushUtil.isBackground(app));
    }

    /** A push that comes while the app's process is not in front is shown as a notification (PushLogic). */
    @Test
    public void processNotInFrontIsBackground() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        // The entry takes the app's package name as its process name, so that it stands for this
        // app's own process.
        process.processName = app.getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // setProcesses replaces the list that the shadow ActivityManager returns from
        // getRunningAppProcesses.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        assertTrue(PushUtil.isBackground(app));
    }
}
