/*
 * Robolectric tests of the blood lipid record screen against the test backend with the demo user
 * logged in. Each value is chosen through pick, which taps a grid cell, turns the two wheels of
 * the popup that opens and presses its "完成" text. The first test saves four values, checks the
 * local store, waits until a full sync from the server counts four BLOODFAT records, then builds
 * the detail screen from the intent the save started and checks each value with its range status.
 * The second test saves with one value chosen and expects a toast naming the missing one and
 * nothing stored.
 */
package com.vellator.lovehealth.healthTool.bloodfat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.SynchronousDataEntity;
import com.sydevex.baseframework.entity.SynchronousItem;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.view.common.WheelView;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.main.SpecificValueItem;
import com.vellator.lovehealth.testutil.TestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BloodFatRecordActivityTest {

    /**
     * Runs before each test; clearing the local database after the login means only what a test
     * saves is counted.
     */
    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        DbOperator.getInstance().clearData();
    }

    /** Taps item position of the grid and picks whole.tenth on the two wheels. */
    private static void pick(BloodFatRecordActivity activity, int position, int whole, int tenth) {
        GridView grid = activity.findViewById(R.id.gridView);
        // The popup opened by this click is then found as the application's latest popup window,
        // so pick must run one cell at a time.
        grid.performItemClick(grid.getChildAt(position), position, position);
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Wheels come in layout order: the first sets the whole part, the second the tenth, so
        // whole 6 and tenth 2 give 6.2.
        List<WheelView> wheels = find(content, WheelView.class, new ArrayList<>());
        wheels.get(0).setCurrentItem(whole);
        wheels.get(1).setCurrentItem(tenth);
        // Every TextView reading "完成" is clicked; if none exists the values stay unconfirmed.
        for (TextView tv : find(content, TextView.class, new ArrayList<>())) {
            if ("完成".contentEquals(tv.getText())) {
                tv.performClick();
            }
        }
    }

    /**
     * Depth-first, parent before children, so the list keeps layout order; the same list is filled
     * and returned.
     */
    private static <T extends View> List<T> find(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
        return out;
    }

    /**
     * An empty lasttime with no data to send asks for every record on the server; only items of
     * the given type are counted.
     */
    private static int serverRecords(String type) throws Exception {
        SynchronousDataEntity all = ProtocolImpl.getInstance().recodSync(
                new JSONObject().put("lasttime", "").put("datas", new JSONArray()));
        int n = 0;
        for (SynchronousItem.UpdataItem item : all.getData().getDatas()) {
            if (type.equals(item.getType())) {
                n++;
            }
        }
        return n;
    }

    /**
     * Job: pick the four lipid values, save: stored, uploaded next to the demo user's three on the server, and the
     * detail screen marks each against its range.
     */
    @Test
    public void recordsLipidsAndShowsDetail() throws Exception {
        BloodFatRecordActivity activity = Robolectric.buildActivity(BloodFatRecordActivity.class).setup().get();
        pick(activity, 0, 6, 2);   // total cholesterol 6.2, above 5.7
        pick(activity, 1, 1, 5);   // triglycerides 1.5, normal
        pick(activity, 2, 0, 9);   // HDL 0.9, at the low bound
        pick(activity, 3, 3, 0);   // LDL 3.0, normal
        activity.findViewById(R.id.btn_save).performClick();

        assertTrue(DbOperator.getInstance().getByType("BLOODFAT").getValue().contains("\"6.2\""));
        // The lambda can't throw the checked exception, so it is rethrown as an AssertionError
        // that fails the test.
        TestSupport.waitUntil(() -> {
            try {
                // Four is the demo user's three server records plus the one just saved.
                return serverRecords("BLOODFAT") == 4;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BloodFatDetailActivity.class.getName(), next.getComponent().getClassName());
        BloodFatDetailActivity detail = Robolectric.buildActivity(BloodFatDetailActivity.class, next).setup().get();
        GridView items = detail.findViewById(R.id.gridView);
        // Each entry is value then status: 2 above the range, 0 within it, -1 at the low bound.
        String[] expected = {"6.2|2", "1.5|0", "0.9|-1", "3.0|0"};
        for (int i = 0; i < 4; i++) {
            SpecificValueItem item = (SpecificValueItem) items.getAdapter().getItem(i);
            assertEquals(expected[i], item.getValues() + "|" + item.getStatus());
        }
    }

    /** A value left out is named in the message and nothing is saved. */
    @Test
    public void refusesMissingValue() {
        BloodFatRecordActivity activity = Robolectric.buildActivity(BloodFatRecordActivity.class).setup().get();
        pick(activity, 0, 5, 0);
        activity.findViewById(R.id.btn_save).performClick();
        // The toast text is also the failure message, so a wrong toast shows what it said.
        String message = ShadowToast.getTextOfLatestToast();
        assertTrue(message, message.contains("甘油三酯"));
        assertTrue(DbOperator.getInstance().getAllByType("BLOODFAT").isEmpty());
    }
}
