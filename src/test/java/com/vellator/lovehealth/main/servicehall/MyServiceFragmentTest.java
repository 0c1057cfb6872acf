package com.vellator.lovehealth.main.servicehall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydevex.baseframework.entity.MyServiceEntity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureRecordActivity;
import com.vellator.lovehealth.healthTool.main.MyRecordActivity;
import com.vellator.lovehealth.main.ImportantSignActivity;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The "my service" tab shows the user's age and signs; "my signs" opens the important-sign list with them. */
@RunWith(RobolectricTestRunner.class)
public class MyServiceFragmentTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    @Test
    public void myServiceTab_showsSigns_andOpensImportantSigns() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MainActivity.class).putExtra("index", 0);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
        ViewGroup signs = activity.findViewById(R.id.ll_my_sign);
        // the label "我的体征" stands there until the signs replace it
        TestSupport.waitUntil(() -> signs.getChildCount() == 1 && signs.getChildAt(0).findViewById(R.id.tv_value) != null);
        assertEquals("40岁", ((TextView) activity.findViewById(R.id.tv_age)).getText().toString());
        // 70.5 kg at 175 cm
        assertEquals("23.0", ((TextView) signs.getChildAt(0).findViewById(R.id.tv_value)).getText().toString());

        shadowOf(app).clearNextStartedActivities();
        signs.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ImportantSignActivity.class.getName(), next.getComponent().getClassName());
        List<MyServiceEntity.MyServiceData.MySign> all = (List<MyServiceEntity.MyServiceData.MySign>) next.getSerializableExtra("myHealth");
        assertEquals("BMI", all.get(0).title);
        controller.pause().stop().destroy();
    }

    /** A sign tile opens the entry screen while the user has no such record; the last tile opens all records. */
    @Test
    public void tiles_openEntryWithoutRecord_andAllRecords() throws Exception {
        // the demo user's server readings are not on this device (an earlier test's sync may have left them)
        DbOperator.getInstance().clearData();
        TestSupport.syncedBefore();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MainActivity.class).putExtra("index", 0);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
        shadowOf(app).clearNextStartedActivities();
        activity.findViewById(R.id.ll_main_util_4).performClick();
        assertEquals(BloodPressureRecordActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife takes the next click only after a posted reset
        activity.findViewById(R.id.ll_main_util_8).performClick();
        assertEquals(MyRecordActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }
}
