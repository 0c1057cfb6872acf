package com.vellator.lovehealth.util;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushUtilTest {
    @Test
    public void appInForegroundIsNotBackground() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(PushUtil.isBackground(app));
    }
}
