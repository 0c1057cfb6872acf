package com.vellator.lovehealth.healthTool.ecg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.suke.widget.SwitchButton;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ECGNotifyActivityTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    /** Opens the reminder screen and waits until the saved reminder is loaded (the buttons work from then on). */
    private static ECGNotifyActivity open() {
        ECGNotifyActivity screen = Robolectric.buildActivity(ECGNotifyActivity.class).setup().get();
        TestSupport.waitUntil(() -> screen.findViewById(R.id.btn_notice).hasOnClickListeners());
        return screen;
    }

    /** A tap on the switch (toggle() as a tap does it, without the animation). */
    private static void tapSwitch(ECGNotifyActivity screen) {
        ((SwitchButton) screen.findViewById(R.id.sw)).toggle(false);
    }

    private static String text(ECGNotifyActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Job: switch the ECG reminder on at 07:30 and save; the screen closes and shows it when opened again. */
    @Test
    public void savesReminderAndShowsItAgain() {
        ECGNotifyActivity screen = open();
        assertFalse(((SwitchButton) screen.findViewById(R.id.sw)).isChecked());
        assertEquals("不重复", text(screen, R.id.tv_date));

        tapSwitch(screen);
        ((TextView) screen.findViewById(R.id.tv_time)).setText("07:30");
        screen.findViewById(R.id.btn_notice).performClick();
        TestSupport.waitUntil(screen::isFinishing);

        ECGNotifyActivity again = open();
        assertTrue(((SwitchButton) again.findViewById(R.id.sw)).isChecked());
        assertEquals("07:30", text(again, R.id.tv_time));
        assertEquals("不重复", text(again, R.id.tv_date));
    }

    /** Repeat days "1|3|5" read as weekday names, all seven as "每天", none or unknown as "不重复"; switching off keeps the clock. */
    @Test
    public void weekRulesAndSwitchingOff() {
        ECGLogic logic = ECGLogic.getInstance();
        assertEquals("周一,周三,周五", logic.getWeek("1|3|5"));
        assertEquals("每天", logic.getWeek("1|2|3|4|5|6|7"));
        assertEquals("不重复", logic.getWeek(""));
        assertEquals("不重复", logic.getWeek("8|x"));

        ECGNotifyActivity screen = open();
        tapSwitch(screen);
        ((TextView) screen.findViewById(R.id.tv_time)).setText("21:05");
        screen.findViewById(R.id.btn_notice).performClick();
        TestSupport.waitUntil(screen::isFinishing);

        ECGNotifyActivity off = open();
        tapSwitch(off);
        off.findViewById(R.id.btn_notice).performClick();
        TestSupport.waitUntil(off::isFinishing);

        ECGNotifyActivity again = open();
        assertFalse(((SwitchButton) again.findViewById(R.id.sw)).isChecked());
        assertEquals("21:05", text(again, R.id.tv_time));
    }
}
