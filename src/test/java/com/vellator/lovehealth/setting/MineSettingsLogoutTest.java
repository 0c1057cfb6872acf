package com.vellator.lovehealth.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.report.util.UploadService;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.setting.controller.PersonCenterLogic;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** From the mine tab to the settings screen, and what a logout does there. */
@RunWith(RobolectricTestRunner.class)
public class MineSettingsLogoutTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    /**
     * The mine tab's settings icon opens the settings screen. The screen has no logout entry of its own; a logout
     * (the request the scanner and service screens' exit buttons send) that the server accepts while it is open
     * signs the user out, stops the report upload, empties the file cache, opens the guide help page and closes it.
     */
    @Test
    public void mineTabSettings_logoutSignsOutAndOpensGuideHelp() throws IOException {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.ll_index4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment mine = null;
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof NewPersonCenterFragment) {
                mine = f;
            }
        }
        shadowOf(app).clearNextStartedActivities();
        mine.getView().findViewById(R.id.iv_settting).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PersonCenterActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<PersonCenterActivity> settings = Robolectric.buildActivity(PersonCenterActivity.class, opened).setup();

        File cached = new File(app.getCacheDir(), "ACache/healthData");
        cached.getParentFile().mkdirs();
        new FileOutputStream(cached).close();

        PersonCenterLogic.getInstance().logout();
        TestSupport.waitUntil(settings.get()::isFinishing);
        assertFalse(HealthApplication.mUserCache.isLogined());
        assertFalse(cached.exists());
        assertEquals(GuideHelpActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(UploadService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        settings.pause().stop().destroy();
        main.pause().stop().destroy();
    }
}
