/*
 * Drives the PDF report screen through Robolectric against the test backend, with the demo user
 * signed in. open starts the screen the way the report list does: it calls action2PdfActivity from
 * a plain activity and replays the intent that call started. One test expects the report's
 * download address to reach a PDF viewer through a chooser. The other expects the server's refusal
 * toast for an unknown id, then a no-PDF toast and no started activity when the button is tapped.
 */
package com.sydevex.report.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sydevex.report.R;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PdfActivityTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    /**
     * The started intent is read back from the launching activity's shadow rather than built by
     * hand, so the screen gets exactly the extras action2PdfActivity puts in.
     */
    private static ActivityController<PdfActivity> open(String reportId) {
        // the report list starts it from its own screen; any activity stands for that here
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        PdfActivity.action2PdfActivity(list, "2023年度健康体检报告", reportId, 7, 5);
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(PdfActivity.class, intent).setup();
    }

    /** Job: the PDF report asks for its download address and hands it to a PDF viewer. */
    @Test
    public void pdfReport_opensDownloadAddressInViewer() {
        ActivityController<PdfActivity> screen = open("9001");
        // The button is taken as the last child of the content root's first view, so the test
        // depends on the layout keeping that button at the end.
        LinearLayout root = (LinearLayout) ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0);
        Intent[] chooser = new Intent[1];
        // The tap sits inside the condition, so each evaluation taps again and then checks whether
        // a chooser was started; getNextStartedActivity consumes the intent it returns.
        TestSupport.waitUntil(() -> {
            root.getChildAt(root.getChildCount() - 1).performClick();
            chooser[0] = shadowOf(screen.get()).getNextStartedActivity();
            return chooser[0] != null;
        });
        // The chooser wraps the real view intent under EXTRA_INTENT, so the checks are made on
        // that inner intent.
        Intent view = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The data string is passed as the failure message so a wrong address shows up in the
        // result; only its ending is checked, as in ".../report/9001.pdf".
        assertTrue(view.getDataString(), view.getDataString().endsWith("/report/9001.pdf"));
        screen.pause().stop().destroy();
    }

    /** An unknown report is refused with the server's message, and the button then says there is no PDF. */
    @Test
    public void unknownReport_showsRefusalAndNoPdf() {
        ActivityController<PdfActivity> screen = open("4999");
        // The refusal toast carries the server's message, 报告不存在, the same text the deleted-report
        // check expects.
        TestSupport.waitUntil(() -> ShadowToast.showedToast("报告不存在"));
        LinearLayout root = (LinearLayout) ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(root.getChildCount() - 1).performClick();
        assertTrue(ShadowToast.showedToast(screen.get().getString(R.string.no_pdf)));
        // A null here shows that the tap after the refusal launched neither a viewer nor a
        // chooser.
        assertEquals(null, shadowOf(screen.get()).getNextStartedActivity());
        screen.pause().stop().destroy();
    }
}
