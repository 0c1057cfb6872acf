package com.vellator.lovehealth.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ToggleButton;

import com.sydevex.baseframework.util.APPCache;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PersonCenterActivityTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    private static void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getWindow().getDecorView().findViewById(button).performClick();
    }

    @Test
    public void healthTaskReminderIsTurnedOffOnlyWhenConfirmed() {
        APPCache.getInstance().setIsAlertHealthTask(true);
        ActivityController<PersonCenterActivity> controller = Robolectric.buildActivity(PersonCenterActivity.class).setup();
        ToggleButton reminder = controller.get().findViewById(R.id.helth_task_alert_btn);
        assertTrue(reminder.isChecked());

        // "取消" keeps the reminder on
        reminder.performClick();
        answer(R.id.btn_ok);
        assertTrue(reminder.isChecked());
        assertTrue(APPCache.getInstance().getIsAlertHealthTask());

        // "确定" turns it off
        reminder.performClick();
        answer(R.id.btn_cancel);
        assertFalse(reminder.isChecked());
        assertFalse(APPCache.getInstance().getIsAlertHealthTask());

        // on again at once, with no question
        reminder.performClick();
        assertTrue(APPCache.getInstance().getIsAlertHealthTask());
        controller.pause().stop().destroy();
    }
}
