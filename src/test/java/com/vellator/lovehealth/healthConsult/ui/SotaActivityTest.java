package com.vellator.lovehealth.healthConsult.ui;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ThreadPoolExecutor;

/** The motion-recognition screen (hall tool 4) asks for its first message on start. */
@RunWith(RobolectricTestRunner.class)
public class SotaActivityTest {

    @Test
    public void opens_andItsFirstMessageRequestIsAnswered() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        ThreadPoolExecutor pool = (ThreadPoolExecutor) android.xutil.ThreadUtil.getExecutor();
        long done = pool.getCompletedTaskCount();
        Robolectric.buildActivity(SotaActivity.class).setup();
        TestSupport.waitUntil(() -> pool.getCompletedTaskCount() > done);
        shadowOf(Looper.getMainLooper()).idle();
        // a failed request shows its message (e.g. an unknown command) as a toast; an answered one shows none
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
