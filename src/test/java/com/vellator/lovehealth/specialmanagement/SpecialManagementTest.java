/*
 * Drives the special-management screens under Robolectric against the seeded backend. One test
 * goes from the user's program list to a program's detail screen by way of the intent the list
 * starts. The other opens the detail screen directly, as a push does, with position 4, and then
 * with an id the backend does not know. Each test starts from the seed with the demo user signed
 * in. Screen data is awaited with TestSupport.waitUntil, because the lists are filled by
 * background fetches whose results are posted to the main looper.
 */
package com.vellator.lovehealth.specialmanagement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.specialmanagement.ui.MySpecialManagementActivity;
import com.vellator.lovehealth.specialmanagement.ui.SpecialManagementActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpecialManagementTest {

    @Before
    public void setUp() {
        // backend() runs first because it resets the server to its seed and rebinds the user
        // cache; loginDemoUser then writes the new token into that cache.
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    @Test
    public void myProgramsOpenTheProgramWithItsTargets() {
        // hmoId goes in as the string "1"; the seed is expected to give the demo user exactly one
        // program under it.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MySpecialManagementActivity.class).putExtra("hmoId", "1");
        MySpecialManagementActivity mine = Robolectric.buildActivity(MySpecialManagementActivity.class, start).setup().get();
        ListView programs = mine.findViewById(R.id.lv_program);
        // The adapter is filled only after the fetch, so its count is polled; a click made before
        // that would find no item at position 0.
        TestSupport.waitUntil(() -> programs.getAdapter().getCount() == 1);
        shadowOf(programs).performItemClick(0);

        // The click only records an intent on the application shadow, and that same intent builds
        // the detail screen, so the screen gets exactly the extras the list passed.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The list passes the program id as an int extra named id; 0 is only the default returned
        // if the extra were missing.
        assertEquals(301, next.getIntExtra("id", 0));
        SpecialManagementActivity program = Robolectric.buildActivity(SpecialManagementActivity.class, next).setup().get();
        TextView title = program.findViewById(R.id.text_title_center);
        TestSupport.waitUntil(() -> "高血压专项管理".equals(title.getText().toString()));
        assertEquals(2, ((ListView) program.findViewById(R.id.lv_target)).getAdapter().getCount());
        // With no position extra the record section stays hidden; in the push test below, position
        // 4 makes it visible.
        assertEquals(View.GONE, program.findViewById(R.id.ll_record).getVisibility());
    }

    @Test
    public void pushPositionFourShowsTheRecordTableAndAnUnknownIdIsRefused() {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SpecialManagementActivity.class)
                .putExtra("id", 301).putExtra("position", 4);
        SpecialManagementActivity program = Robolectric.buildActivity(SpecialManagementActivity.class, push).setup().get();
        ListView right = program.findViewById(R.id.lv_table_right);
        // Both table lists are expected to hold 3 rows, so their lengths must match.
        TestSupport.waitUntil(() -> right.getAdapter().getCount() == 3);
        assertEquals(View.VISIBLE, program.findViewById(R.id.ll_record).getVisibility());
        assertEquals(3, ((ListView) program.findViewById(R.id.lv_table_left)).getAdapter().getCount());

        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), SpecialManagementActivity.class).putExtra("id", 999);
        // Only the toast is checked, so the controller is not kept and nothing is asserted about
        // whether this screen finishes.
        Robolectric.buildActivity(SpecialManagementActivity.class, unknown).setup();
        // The refusal appears as a toast once the fetch for id 999 returns, so the test polls for
        // it instead of checking once.
        TestSupport.waitUntil(() -> "该专项管理不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
