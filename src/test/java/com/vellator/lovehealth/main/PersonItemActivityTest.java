/*
 * A single Robolectric test of the package list. It signs in the demo user and opens the screen
 * with institution id 1001, then waits for two packages and checks the second row's type and
 * status text. Finally it clicks the first row and expects the mall web page with that package's
 * URL.
 */
package com.vellator.lovehealth.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** "My doctor": the service packages of the followed institution, each opening its page in the mall. */
@RunWith(RobolectricTestRunner.class)
public class PersonItemActivityTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    @Test
    public void listsPackagesOfFollowedInstitution_andOpensOne() {
        Application app = RuntimeEnvironment.getApplication();
        // hmoId is passed as a string extra, not a number.
        Intent intent = new Intent(app, PersonItemActivity.class).putExtra("hmoId", "1001");
        ActivityController<PersonItemActivity> controller = Robolectric.buildActivity(PersonItemActivity.class, intent).setup();
        ListView list = controller.get().findViewById(R.id.listview);
        // The adapter can be null before the data arrives, so the null check guards the count
        // while polling waits for both packages.
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Row 1 is inflated directly to read its labels. Its status text says the package has not
        // been used.
        View vip = list.getAdapter().getView(1, null, list);
        assertEquals("VIP", ((TextView) vip.findViewById(R.id.tv_type_name)).getText().toString());
        assertEquals("未使用", ((TextView) vip.findViewById(R.id.tv_msg_time)).getText().toString());

        shadowOf(app).clearNextStartedActivities();
        list.performItemClick(null, 0, 0);
        TestSupport.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(VellatorMallWebviewActivity.class.getName(), page.getComponent().getClassName());
        // The mall page receives its URL under the extra key mStringValue, not the url key the
        // other web pages in these tests use.
        assertEquals("http://api.service.example/h5/package/outpatient", page.getStringExtra("mStringValue"));
        controller.pause().stop().destroy();
    }
}
