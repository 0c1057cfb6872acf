/*
 * Robolectric tests of how My records opens the urine routine: MyRecordLogic.toAnyWhere with
 * "URINE" starts the entry screen while no URINE record is stored, and the test's detail screen
 * once one is. tapUrineCard captures the started intent from a host activity, and the test then
 * builds the target screen from that intent. The last test checks the separate card screen's title
 * and back button.
 */
package com.vellator.lovehealth.healthTool.urineroutine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydevex.baseframework.entity.DownItem;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.main.MyRecordLogic;
import com.vellator.lovehealth.healthTool.niaodaifu.RoutineUrineTestDetailActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrineRoutineTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        // The store is cleared after login, so the first tap sees no urine test.
        DbOperator.getInstance().clearData();
    }

    /** Taps the urine routine card of My records. */
    private static Intent tapUrineCard() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The call only queues an intent on the host's shadow; nothing is launched until the test
        // builds the screen from it.
        MyRecordLogic.getInstance().toAnyWhere(host, "URINE");
        return shadowOf(host).getNextStartedActivity();
    }

    /** Job: with no urine test yet the card opens the test entry; with one it opens the test's items. */
    @Test
    public void cardOpensEntryThenTestDetail() {
        Intent entry = tapUrineCard();
        assertEquals(UrineRoutineTestActivity.class.getName(), entry.getComponent().getClassName());
        // The entry screen is built from the captured intent to confirm it opens with the
        // urine_routine title.
        UrineRoutineTestActivity empty = Robolectric.buildActivity(UrineRoutineTestActivity.class, entry).setup().get();
        assertEquals(empty.getString(R.string.urine_routine),
                ((TextView) empty.findViewById(R.id.text_title_center)).getText().toString());

        // One test with two items, protein "+1" and glucose "-", stored as already synced.
        DownItem test = new DownItem();
        test.setType("URINE");
        test.setSource("3");
        test.setTime("2026-12-15 08:30");
        test.setValue("{\"itemKey\":\"URINE\",\"items\":[{\"itemId\":\"URINE_PRO\",\"itemName\":\"尿蛋白\",\"itemValue\":\"+1\"},"
                + "{\"itemId\":\"URINE_GLU\",\"itemName\":\"尿糖\",\"itemValue\":\"-\"}]}");
        test.setIsUpload(0);
        DbOperator.getInstance().insertUpData(test);

        // Same tap, now routed to the detail screen because a URINE record exists.
        Intent detail = tapUrineCard();
        assertEquals(RoutineUrineTestDetailActivity.class.getName(), detail.getComponent().getClassName());
        RoutineUrineTestDetailActivity shown = Robolectric.buildActivity(RoutineUrineTestDetailActivity.class, detail)
                .setup().get();
        assertEquals("2026-12-15 08:30", ((TextView) shown.findViewById(R.id.tv_time)).getText().toString());
        ViewGroup rows = shown.findViewById(R.id.view_content);
        // One row per item, in the order of the JSON items.
        assertEquals(2, rows.getChildCount());
        // The row text is the item name, two spaces, then the item value, so the first row reads
        // "尿蛋白  +1".
        assertEquals("尿蛋白  +1", ((TextView) rows.getChildAt(0)).getText().toString());
    }

    /** The urine routine card screen shows its title and closes from the back button. */
    @Test
    public void cardScreenBack() {
        UrineRoutineCardActivity card = Robolectric.buildActivity(UrineRoutineCardActivity.class).setup().get();
        assertEquals(card.getString(R.string.urine_routine), card.textTitleCenter.getText().toString());
        // textTitleCenter and btnTitleLeft are read as fields of the screen; the click should make
        // it finish.
        card.btnTitleLeft.performClick();
        assertEquals(true, card.isFinishing());
    }
}
