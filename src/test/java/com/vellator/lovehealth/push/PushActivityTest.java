/*
 * Drives the push dialog from start to its OK button. A parsed PushEntity is handed to
 * PushActivity.startPushActivity, and the dialog is built from the intent that call recorded. The
 * test then checks the displayed content, and checks that OK starts the family screen with the
 * message id as personId and closes the dialog.
 */
package com.vellator.lovehealth.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.sydevex.baseframework.entity.PushEntity;
import com.sydevex.baseframework.util.JsonUtil;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.MyFamilyActiviy;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push dialog shows the message; OK opens the screen of its type. */
@RunWith(RobolectricTestRunner.class)
public class PushActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    @Test
    public void okOpensTheScreenOfThePush() {
        TestSupport.loginDemoUser();
        // Type 10 leads to the family screen here, and its id 7 becomes the personId extra checked
        // below.
        PushEntity entity = JsonUtil.parse("{\"type\":10,\"id\":\"7\",\"ut\":\"u\",\"content\":\"家人有新的测量\"}", PushEntity.class);
        PushActivity.startPushActivity(app, entity);
        // Under Robolectric, startPushActivity only records a start intent, so the dialog is built
        // from that intent; setup runs create through resume so its views are filled.
        PushActivity dialog = Robolectric.buildActivity(PushActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("家人有新的测量", ((TextView) dialog.findViewById(R.id.content)).getText().toString());

        dialog.findViewById(R.id.btn_ok).performClick();
        Intent family = shadowOf(app).getNextStartedActivity();
        assertEquals(MyFamilyActiviy.class.getName(), family.getComponent().getClassName());
        assertEquals("7", family.getStringExtra("personId"));
        // isFinishing shows that OK also closes the dialog after launching the target.
        assertTrue(dialog.isFinishing());
    }
}
