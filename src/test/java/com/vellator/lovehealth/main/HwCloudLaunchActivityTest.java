/*
 * Signs in a seed user whose cloud authorization was withdrawn by calling ProtocolImpl.login
 * directly, then copies the token and user data into the shared mUserCache. The test opens
 * MainActivity on tab 0, whose record sync leads to a HwCloudLaunchActivity intent, and it polls
 * until that intent is queued. It then builds the prompt from that intent and checks the text, the
 * url and the sn in mParameter. Finally it checks that the right button starts
 * LexinAuthorizeWebActivity and finishes the prompt. Both controllers are ended at the end, the
 * prompt first.
 */
package com.vellator.lovehealth.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.LoginEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.LexinAuthorizeWebActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A record sync that reports a withdrawn Huawei cloud authorization opens the re-authorization prompt. */
@RunWith(RobolectricTestRunner.class)
public class HwCloudLaunchActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.backend();
        // the seed's user whose Huawei cloud service lost its authorization
        LoginEntity result = ProtocolImpl.getInstance().login("13900000009", TestSupport.DEMO_PASSWORD);
        // The token, the user data and the logged-in flag are all set in the shared cache, which
        // the screens read instead of signing in themselves.
        HealthApplication.mUserCache.setToken(result.getToken());
        HealthApplication.mUserCache.update(result.getData());
        HealthApplication.mUserCache.setLogined(true);
        HealthApplication.hwCloud = true; // as in a fresh process: no prompt shown yet
    }

    /** Opening "my service" syncs records; the prompt shows the reason, and "OK" opens the authorization page. */
    @Test
    public void syncReportsWithdrawnAuth_promptOpensAuthorization() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("index", 0)).setup();
        // The sync result arrives asynchronously; peek leaves the intent in the queue so that
        // getNextStartedActivity can take it next.
        TestSupport.waitUntil(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && HwCloudLaunchActivity.class.getName().equals(next.getComponent().getClassName());
        });
        Intent prompt = shadowOf(app).getNextStartedActivity();

        // Built from the queued intent, the prompt gets exactly the extras that the main screen
        // sent.
        ActivityController<HwCloudLaunchActivity> controller = Robolectric.buildActivity(HwCloudLaunchActivity.class, prompt).setup();
        HwCloudLaunchActivity activity = controller.get();
        assertEquals("华为运动健康服务授权已取消，请重新授权", ((TextView) activity.findViewById(R.id.content)).getText().toString());
        assertEquals("http://api.service.example/h5/huawei/authorize", activity.mParameter.url);
        assertEquals("HW-CLOUD-0009", activity.mParameter.sn);

        // Clearing leaves only the button's start to be read from the prompt's shadow.
        shadowOf(app).clearNextStartedActivities();
        activity.findViewById(R.id.btn_right).performClick();
        assertEquals(LexinAuthorizeWebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        main.pause().stop().destroy();
    }
}
