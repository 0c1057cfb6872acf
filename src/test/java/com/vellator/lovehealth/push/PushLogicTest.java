/*
 * Exercises PushLogic, the singleton that turns a push message into either a notification or a
 * screen. processCustomMessage takes the raw JSON text and a flag. With the flag false it starts
 * MainActivity carrying the message, and MainActivity then forwards to the target; with the flag
 * true it posts a notification instead. mainGoToPush takes an already parsed PushEntity and starts
 * the target screen directly. Nothing starts for a signed-out user, for type 100, or when
 * processCustomMessage gets the same message a second time, so each test signs in first where it
 * expects a screen.
 */
package com.vellator.lovehealth.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.PushEntity;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.report.ui.HealthReportActivity;
import com.vellator.lovehealth.evaluation.EvaluationWebActivity;
import com.vellator.lovehealth.healthTask.HealthTaskActivity;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureResultActivity;
import com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarPushResultActivity;
import com.vellator.lovehealth.common.webview.H5ImActivity;
import com.vellator.lovehealth.healthConsult.ui.AskDoctorActivity;
import com.vellator.lovehealth.healthInformation.InformationDetailActivity;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.main.MyFamilyActiviy;
import com.vellator.lovehealth.specialmanagement.ui.SpecialManagementActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A vendor push message reaches its screen once, for a signed-in user only. */
@RunWith(RobolectricTestRunner.class)
public class PushLogicTest {

    /**
     * The application records every activity start, and each getNextStartedActivity call takes one
     * off that record, so every assertion consumes exactly the intent it expects.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    @Test
    public void familyPushOpensFamilyScreenOnce() {
        TestSupport.loginDemoUser();
        String message = "{\"type\":10,\"id\":\"7\",\"ut\":\"ut-family-1\",\"content\":\"家人有新的测量\"}";

        // app in the foreground: the message goes to the main screen, which opens its target
        PushLogic.getInstance().processCustomMessage(app, message, false);
        Intent toMain = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // Creating MainActivity with the forwarded intent makes it start the real target.
        Robolectric.buildActivity(MainActivity.class, toMain).create();
        Intent family = shadowOf(app).getNextStartedActivity();
        assertEquals(MyFamilyActiviy.class.getName(), family.getComponent().getClassName());
        assertEquals("7", family.getStringExtra("personId"));

        // The identical message, with the same ut, starts nothing the second time:
        // processCustomMessage acts on a message only once.
        PushLogic.getInstance().processCustomMessage(app, message, false);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void messagesAreIgnoredSignedOutOrOfTypeHundred() {
        String hundred = "{\"type\":100,\"id\":\"1\",\"ut\":\"ut-100\",\"content\":\"x\"}";
        // This message is sent before sign-in and has no content field, and nothing starts because
        // no user is signed in.
        PushLogic.getInstance().processCustomMessage(app, "{\"type\":10,\"id\":\"1\",\"ut\":\"ut-out\"}", false);
        assertNull(shadowOf(app).getNextStartedActivity());

        TestSupport.loginDemoUser();
        // After sign-in, type 100 is still ignored, so this null comes from the type and not from
        // the sign-in state.
        PushLogic.getInstance().processCustomMessage(app, hundred, false);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void forcedLogoutPushSignsOut() {
        TestSupport.loginDemoUser();
        PushEntity logout = JsonUtil.parse("{\"type\":15,\"id\":\"0\",\"ut\":\"ut-15\",\"content\":\"账号在别处登录\"}", PushEntity.class);
        // Type 15 goes straight to mainGoToPush, which signs the user out and sends them to
        // MainActivity with index 0.
        PushLogic.getInstance().mainGoToPush(app, logout);

        assertFalse(HealthApplication.mUserCache.isLogined());
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the check instead of passing as 0.
        assertEquals(0, home.getIntExtra("index", -1));
    }

    @Test
    public void eachTypeOpensItsScreen() {
        TestSupport.loginDemoUser();
        // Each row holds a type, a content string and the expected screen. Content is escaped for
        // both Java and the outer JSON, so rows 7, 8 and 6 carry an inner JSON object while the
        // others send empty content.
        Object[][] cases = {
                {4, "", HealthReportActivity.class},
                {7, "{\\\"value\\\":\\\"150/95\\\",\\\"alert\\\":\\\"血压偏高\\\"}", BloodPressureResultActivity.class},
                {8, "{\\\"value\\\":\\\"7.8\\\"}", BloodSugarPushResultActivity.class},
                {17, "", HealthTaskActivity.class},
                {25, "", EvaluationWebActivity.class},
                {6, "{\\\"content\\\":\\\"春季养生\\\",\\\"appUrl\\\":\\\"http://h5.service.example/info/6.html\\\"}", InformationDetailActivity.class},
                {26, "", SpecialManagementActivity.class},
                {28, "", AskDoctorActivity.class},
        };
        // All rows share id 5 and ut u, yet each still opens its screen, so mainGoToPush is not
        // stopped by a repeated message the way processCustomMessage is.
        for (Object[] c : cases) {
            PushEntity entity = JsonUtil.parse("{\"type\":" + c[0] + ",\"id\":\"5\",\"ut\":\"u\",\"content\":\"" + c[1] + "\"}", PushEntity.class);
            PushLogic.getInstance().mainGoToPush(app, entity);
            // Taking the next started activity for each row also removes it, so a row that starts
            // nothing fails on null instead of matching an earlier intent.
            assertEquals(((Class<?>) c[2]).getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }

        // type 27 opens the special management on its fifth page, with the id as a number
        PushLogic.getInstance().mainGoToPush(app, JsonUtil.parse("{\"type\":27,\"id\":\"9\",\"ut\":\"u\"}", PushEntity.class));
        // For type 27 the string id "9" arrives as int 9, and position 4 is the fifth page
        // counting from 0.
        Intent special = shadowOf(app).getNextStartedActivity();
        assertEquals(SpecialManagementActivity.class.getName(), special.getComponent().getClassName());
        assertEquals(4, special.getIntExtra("position", -1));
        assertEquals(9, special.getIntExtra("id", -1));

        // a doctor's reply (2, 12, 13, 50): the chat page of the service opens once its address has come back
        for (int type : new int[]{2, 12, 13, 50}) {
            PushLogic.getInstance().mainGoToPush(app, JsonUtil.parse("{\"type\":" + type + ",\"id\":\"" + type
                    + "\",\"chatId\":\"11\",\"serviceRecordId\":\"r7\",\"ut\":\"u2\"}", PushEntity.class));
            // A one-element array lets the lambda store the intent it polls for, since a lambda
            // cannot assign a local variable.
            Intent[] chat = new Intent[1];
            // The chat screen starts only after a network reply, so the test polls instead of
            // reading once.
            TestSupport.waitUntil(() -> (chat[0] = shadowOf(app).getNextStartedActivity()) != null);
            assertEquals(H5ImActivity.class.getName(), chat[0].getComponent().getClassName());
            // Each URL field traces to the message: docId comes from chatId 11 and orderNo from
            // serviceRecordId r7, and serviceId equals the type because id is set to the type. For
            // example, type 12 gives serviceId=12&docId=11&orderNo=r7.
            assertTrue(chat[0].getStringExtra("mStringValue").contains("/h5/im/chat.html?serviceId=" + type + "&docId=11&orderNo=r7"));
        }
    }

    @Test
    public void messageWithNotificationPostsOne() {
        TestSupport.loginDemoUser();
        PushLogic.getInstance().processCustomMessage(app,
                "{\"type\":4,\"id\":\"1\",\"ut\":\"ut-report-1\",\"content\":\"您的检验报告已出\"}", true);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // With the flag set, the message posts exactly one notification and starts no screen.
        assertEquals(1, shadowOf(manager).size());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
