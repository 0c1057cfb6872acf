/*
 * Covers the analysis screen for a report. The first test starts at the examination report page,
 * checks that its personal analysis view starts ReportAnalysisActivity, then replays that intent.
 * It waits for the title to name the report before checking the adapter: three rows, the first
 * holding the three out-of-limit items. Tapping the second row must start RecheckSuggestActivity.
 * The second test opens report 4999, which the backend refuses, and expects the list to stay empty
 * once the waiting dialog is gone.
 */
package com.sydevex.report.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevex.baseframework.entity.PersonalityCustomizationEntity;
import com.sydevex.report.R;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReportAnalysisActivityTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    /**
     * Job: the report page's "personal analysis" opens the analysis: the items out of limits, the recheck
     * suggestions and a plan; the suggestions open the recheck screen.
     */
    @Test
    public void reportPageOpensAnalysisOfItsReport() {
        Intent report = new Intent(RuntimeEnvironment.getApplication(), ExaminationReportDetailActivity.class)
                .putExtra("reportid", "9001").putExtra("mType", 1);
        ActivityController<ExaminationReportDetailActivity> detail =
                Robolectric.buildActivity(ExaminationReportDetailActivity.class, report).create();
        detail.get().findViewById(R.id.personal_custom).performClick();
        Intent open = shadowOf(detail.get()).getNextStartedActivity();
        detail.destroy();
        assertEquals(ReportAnalysisActivity.class.getName(), open.getComponent().getClassName());

        ActivityController<ReportAnalysisActivity> controller = Robolectric.buildActivity(ReportAnalysisActivity.class, open).setup();
        ReportAnalysisActivity screen = controller.get();
        TextView title = screen.findViewById(R.id.title);
        // The title carries the report name plus -分析结果 only after the answer arrives, so it marks
        // the list as filled.
        TestSupport.waitUntil(() -> "2023年度健康体检报告-分析结果".contentEquals(title.getText()));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        // The first row is a MyItem of type 3 whose first entry, 总胆固醇 6.3, is 偏高, the same first
        // concern the personalised report text lists.
        PersonalityCustomizationEntity.Item.MyItem danger = (PersonalityCustomizationEntity.Item.MyItem)
                ((com.sydevex.report.adapter.PersonalityCustomizationAdapter) list.getAdapter()).getItem(0);
        assertEquals(3, danger.type);
        assertEquals(3, danger.item.size());
        assertEquals("总胆固醇 6.3", danger.item.get(0).title);
        assertEquals("偏高", danger.item.get(0).state);

        // A 4000-pixel-high layout, redone on each poll, lets the RecyclerView create a holder for
        // position 1, which stays null until the list is laid out.
        TestSupport.waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
            return list.findViewHolderForAdapterPosition(1) != null;
        });
        // Tapping the second row's view must start the recheck suggestions screen.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent recheck = shadowOf(screen).getNextStartedActivity();
        assertEquals(RecheckSuggestActivity.class.getName(), recheck.getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    /** A report the user can't see is refused: the page keeps its empty list. */
    @Test
    public void unknownReportIsRefused() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ReportAnalysisActivity.actionToReportAnalysisActivity(from, "4999", 1, 0);
        ActivityController<ReportAnalysisActivity> controller =
                Robolectric.buildActivity(ReportAnalysisActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        // The latest dialog right after setup is the one shown while the request runs; once it is
        // hidden, the refusal has been handled.
        Dialog wait = ShadowDialog.getLatestDialog();
        TestSupport.waitUntil(() -> !wait.isShowing());
        assertEquals(0, list.getAdapter().getItemCount());
        // The assertion pins that getItem on a position the empty adapter does not have returns
        // null instead of throwing.
        assertNull(((com.sydevex.report.adapter.PersonalityCustomizationAdapter) list.getAdapter()).getItem(0));
        controller.pause().stop().destroy();
    }
}
