/*
 * Robolectric tests of the medication reminder screens against the test backend as the demo user.
 * They cover adding a reminder, the add screen's input checks, keeping an edited scanned-drug name
 * across a restart, switching off and deleting a listed reminder, and choosing repeat week days.
 * Stored reminders are read back through ProtocolImpl's list call. find collects views of one type
 * from a tree; pickDose uses it to reach the wheel and the done button inside the dose popup.
 */
package com.vellator.lovehealth.medicalassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydevex.baseframework.entity.AlarmClockEntity;
import com.sydevex.baseframework.entity.DrugData;
import com.sydevex.baseframework.entity.MedicalAssistEntity;
import com.sydevex.baseframework.entity.MedicalAssistItem;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.view.common.WheelView;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.controller.AlarmClockLogic;
import com.vellator.lovehealth.main.observer.AlarmClockObserver;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MedicalAssistTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    /**
     * The walk is depth-first and pre-order, so matches come in layout order. A matching ViewGroup
     * is still searched below, and the same list is filled and returned.
     */
    private static <T extends View> List<T> find(View root, Class<T> type, List<T> out) {
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                find(((ViewGroup) root).getChildAt(i), type, out);
            }
        }
        return out;
    }

    /** Opens the dose picker, turns the whole-number wheel to the given value and taps done. */
    private static void pickDose(Activity activity, int whole) {
        activity.findViewById(R.id.rl_add_assist_dose).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // The first WheelView found is taken as the whole-number wheel, so position 1 gives the
        // "1.0片" the first test asserts. Every TextView reading exactly 完成 is clicked to confirm.
        find(content, WheelView.class, new ArrayList<>()).get(0).setCurrentItem(whole);
        for (TextView tv : find(content, TextView.class, new ArrayList<>())) {
            if ("完成".contentEquals(tv.getText())) {
                tv.performClick();
            }
        }
    }

    private static List<MedicalAssistItem> serverList() {
        MedicalAssistEntity entity = ProtocolImpl.getInstance().getMedicialList();
        // A null data field is treated as no reminders, which the input-check test relies on for
        // isEmpty.
        return entity.data == null ? new ArrayList<>() : entity.data;
    }

    @Test
    public void addReminderStoresItAndOpensTheList() {
        Activity activity = Robolectric.buildActivity(AddMedicalAssistActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddMedicalAssistActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.ed_add_medical_name)).setText("阿司匹林");
        ((EditText) activity.findViewById(R.id.ed_add_medical_factory)).setText("拜耳");
        pickDose(activity, 1);
        assertEquals("1.0片", ((TextView) activity.findViewById(R.id.tv_add_assist_dose)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_add_assist_days)).setText("7");
        activity.findViewById(R.id.btn_add_assist_add).performClick();

        // The test waits on isFinishing before it reads the started list screen and the stored
        // reminder.
        TestSupport.waitUntil(activity::isFinishing);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MedicalAssistantActivity.class.getName(), next.getComponent().getClassName());
        List<MedicalAssistItem> list = serverList();
        assertEquals(1, list.size());
        MedicalAssistItem item = list.get(0);
        assertEquals("阿司匹林", item.name);
        assertEquals("拜耳", item.factory);
        // Fields the test never set come back as defaults: first time 08:00, notify type "1", and
        // timeState "0|-1|-1|-1|". The list test shows each used time slot as 0 while on and 1
        // once switched off, and each unused slot as -1.
        assertEquals("08:00", item.time1);
        assertEquals("1.0", item.size);
        assertEquals("片", item.unit);
        assertEquals(7, item.treatment);
        assertEquals("1", item.notifyType);
        assertEquals("0|-1|-1|-1|", item.timeState);
    }

    @Test
    public void addChecksNameDoseAndDaysBeforeSending() {
        Activity activity = Robolectric.buildActivity(AddMedicalAssistActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddMedicalAssistActivity.class)).setup().get();
        View add = activity.findViewById(R.id.btn_add_assist_add);
        // Checks run in the order name, dose, days; each failed click shows that field's toast and
        // sends nothing.
        add.performClick();
        assertEquals(activity.getString(R.string.please_input_name), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.ed_add_medical_name)).setText("阿司匹林");
        add.performClick();
        assertEquals(activity.getString(R.string.please_input_dose), ShadowToast.getTextOfLatestToast());
        // Wheel position 0 gives a zero dose, which is rejected with the same toast as no dose.
        pickDose(activity, 0);
        add.performClick();
        assertEquals(activity.getString(R.string.please_input_dose), ShadowToast.getTextOfLatestToast());

        pickDose(activity, 2);
        EditText days = activity.findViewById(R.id.et_add_assist_days);
        // "7天" is rejected as not a number of days, while "000" parses to zero and gets its own
        // message.
        days.setText("7天");
        add.performClick();
        assertEquals(activity.getString(R.string.please_input_days), ShadowToast.getTextOfLatestToast());
        days.setText("000");
        add.performClick();
        assertEquals(activity.getString(R.string.input_days_0), ShadowToast.getTextOfLatestToast());

        // None of the failed attempts finished the screen or stored a reminder.
        assertFalse(activity.isFinishing());
        assertTrue(serverList().isEmpty());
    }

    @Test
    public void scannedDrugKeepsTheEditedNameAfterTheRepeatScreen() {
        // A scanned drug arrives as the "data" extra; its name and producer fill the name and
        // factory fields.
        DrugData drug = JsonUtil.parse("{\"drugCode\":\"6901234567892\",\"name\":\"阿司匹林肠溶片\",\"producer\":\"拜耳\"}", DrugData.class);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddMedicalAssistActivity.class).putExtra("data", drug);
        ActivityController<AddMedicalAssistActivity> controller = Robolectric.buildActivity(AddMedicalAssistActivity.class, open).setup();
        EditText name = controller.get().findViewById(R.id.ed_add_medical_name);
        assertEquals("阿司匹林肠溶片", name.getText().toString());
        name.setText("阿司匹林");
        // the repeat screen opens over it and the user comes back
        controller.pause().stop().restart().start().resume();
        assertEquals("阿司匹林", name.getText().toString());
        assertEquals("拜耳", ((EditText) controller.get().findViewById(R.id.ed_add_medical_factory)).getText().toString());
    }

    @Test
    public void listSwitchesAReminderOffAndDeletesIt() {
        // This seeds one reminder through the protocol with times 08:00 and 20:00 and timeState
        // "0|0|-1|-1|". The list joins the times with a space.
        ProtocolImpl.getInstance().onAddMedicial(null, "维生素C", "", "08:00", "20:00", "", "", "1", "1", "1.0", "片", 30, "0|0|-1|-1|");
        // after each change the list reads the alarms again (a read that another screen started may come too)
        AtomicInteger alarmReloads = new AtomicInteger();
        // Only successful alarm reads are counted; failures are ignored.
        AlarmClockObserver reloads = new AlarmClockObserver() {
            @Override
            public void OnAlarmClockFail(int retcode, String message) {
            }

            @Override
            public void OnAlarmClockSuccess(AlarmClockEntity result) {
                alarmReloads.incrementAndGet();
            }
        };
        AlarmClockLogic.getInstance().addObserver(reloads);
        MedicalAssistantActivity activity = Robolectric.buildActivity(MedicalAssistantActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);
        // populateItems makes the shadow ListView create its rows, since getChildAt has nothing
        // before layout.
        shadowOf(list).populateItems();
        View row = list.getChildAt(0);
        assertEquals("维生素C", ((TextView) row.findViewById(R.id.tv_item_assist_name)).getText().toString());
        assertEquals("08:00 20:00", ((TextView) row.findViewById(R.id.tv_item_assist_date)).getText().toString());

        // Tapping the row's switch image turns both used slots from 0 to 1 on the server; the
        // server list is read back until it matches.
        row.findViewById(R.id.img).performClick();
        TestSupport.waitUntil(() -> "1|1|-1|-1|".equals(serverList().get(0).timeState));

        // The long-click listener is called directly. Its confirm dialog is the latest one, and ok
        // deletes the reminder until the empty view shows.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.getWindow().getDecorView().findViewById(R.id.btn_ok).performClick();
        TestSupport.waitUntil(() -> activity.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertTrue(serverList().isEmpty());
        TestSupport.waitUntil(() -> alarmReloads.get() >= 2);
        // The observer is removed so the alarm logic singleton stops counting for later tests.
        AlarmClockLogic.getInstance().removeObserver(reloads);
    }

    @Test
    public void repeatTypeReturnsTheChosenWeekDays() {
        // The screen starts with type 1 and value "1"; tapping the week button switches it to week
        // repeat.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepeatTypeActivity.class)
                .putExtra("type", 1).putExtra("value", "1");
        RepeatTypeActivity activity = Robolectric.buildActivity(RepeatTypeActivity.class, intent).setup().get();
        activity.findViewById(R.id.rb_repeat_week).performClick();
        activity.findViewById(R.id.btn_repeat_save).performClick();
        assertFalse(activity.isFinishing());   // no day chosen yet
        activity.findViewById(R.id.cb_week_1).performClick();
        activity.findViewById(R.id.cb_week_5).performClick();
        activity.findViewById(R.id.btn_repeat_save).performClick();
        assertTrue(activity.isFinishing());
        // A valid save returns RESPONSE_CHANGE_TYPE with type 2 for week repeat and the ticked
        // days joined by "|", here "1|5" for boxes 1 and 5.
        assertEquals(AddMedicalAssistActivity.RESPONSE_CHANGE_TYPE, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals(2, data.getIntExtra("type", 0));
        assertEquals("1|5", data.getStringExtra("value"));
    }
}
