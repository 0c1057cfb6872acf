package com.vellator.lovehealth.healthTool.bloodfat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.StaticEntity;
import com.vellator.lovehealth.healthTool.ecg.ECGListItemEntity;
import com.vellator.lovehealth.healthTool.main.MyRecordLogic;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Blood lipids after two checks: the detail of the latest, one value's trend and history, the list of checks and its share. */
@RunWith(RobolectricTestRunner.class)
public class BloodFatHistoryTest {

    private Activity host;

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        DbOperator.getInstance().clearData();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void detailTrendItemHistoryAndList() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String yesterday = day.format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
        String today = day.format(new Date());
        BloodFatLogic.getInstance().syncBf(host, yesterday + " 08:00", "5.0", "1.2", "1.3", "2.8");
        BloodFatLogic.getInstance().syncBf(host, today + " 08:00", "6.2", "1.5", "0.9", "3.0");

        // the lipid card of my records opens the detail of the latest check
        MyRecordLogic.getInstance().toAnyWhere(host, "BLOODFAT");
        Intent next = last(host);
        assertEquals(BloodFatDetailActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<BloodFatDetailActivity> detail = Robolectric.buildActivity(BloodFatDetailActivity.class, next).setup();

        // total cholesterol: its trend over both checks, then its own history
        GridView grid = detail.get().findViewById(R.id.gridView);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        next = shadowOf(detail.get()).getNextStartedActivity();
        assertEquals(BloodFatTrendAndStaticsActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<BloodFatTrendAndStaticsActivity> trend = Robolectric.buildActivity(BloodFatTrendAndStaticsActivity.class, next)
                .create().start().resume();
        StaticEntity stat = (StaticEntity) ((ListView) trend.get().findViewById(R.id.statistics_list)).getAdapter().getItem(0);
        assertEquals(2, stat.getCount());
        assertEquals(5.0f, stat.getMin(), 0.01f);
        assertEquals(6.2f, stat.getMax(), 0.01f);
        trend.get().findViewById(R.id.btn_title_right2).performClick();
        next = shadowOf(trend.get()).getNextStartedActivity();
        ActivityController<BloodFatItemListActivity> items = Robolectric.buildActivity(BloodFatItemListActivity.class, next).setup();
        assertEquals(2, ((ExpandableListView) items.get().findViewById(R.id.list_detaillist)).getExpandableListAdapter().getGroupCount());

        // the list of checks: the newest first, marked by its abnormal count; shared as a screenshot
        detail.get().findViewById(R.id.btn_title_right2).performClick();
        next = shadowOf(detail.get()).getNextStartedActivity();
        ActivityController<BloodFatListActivity> list = Robolectric.buildActivity(BloodFatListActivity.class, next).setup();
        ListView rows = list.get().findViewById(R.id.lv_ecg);
        assertEquals(2, rows.getAdapter().getCount());
        ECGListItemEntity newest = (ECGListItemEntity) rows.getAdapter().getItem(0);
        assertEquals(today + " 08:00", newest.getTime());
        assertEquals(host.getString(R.string.body_composition_excception, 2), newest.getResult());
        list.get().findViewById(R.id.btn_title_right).performClick();
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(6, board.getListView().getAdapter().getCount());

        list.pause().stop().destroy();
        items.pause().stop().destroy();
        trend.pause().stop().destroy();
        detail.pause().stop().destroy();
    }

    private static Intent last(Activity activity) {
        Intent intent = null;
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            intent = i;
        }
        return intent;
    }
}
