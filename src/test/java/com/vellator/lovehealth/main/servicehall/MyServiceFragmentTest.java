package com.vellator.lovehealth.main.servicehall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydevex.baseframework.entity.MyServiceEntity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.ImportantSignActivity;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ViewGroup signs = activity.findViewById(R.id.ll_my_sign);
        TestSupport.waitUntil(() -> signs.getChildCount() == 1);
        assertEquals("40岁", ((TextView) activity.findViewById(R.id.tv_age)).getText().toString());
        // 70.5 kg at 175 cm
        assertEquals("23.0", ((TextView) signs.getChildAt(0).findViewById(R.id.tv_value)).getText().toString());

        shadowOf(app).clearNextStartedActivities();
        signs.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ImportantSignActivity.class.getName(), next.getComponent().getClassName());
        List<MyServiceEntity.MyServiceData.MySign> all = (List<MyServiceEntity.MyServiceData.MySign>) next.getSerializableExtra("myHealth");
        assertEquals("BMI", all.get(0).title);
    }
}
