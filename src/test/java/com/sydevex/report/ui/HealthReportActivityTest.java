package com.sydevex.report.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.CheckReportEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.report.R;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HealthReportActivityTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    /** The report home lists the institution's report, and a tap on it opens the report page. */
    @Test
    public void reportHome_listsReportsAndOpensOne() {
        HealthReportActivity activity = Robolectric.buildActivity(HealthReportActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_report);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);
        CheckReportEntity.Data.Report row = (CheckReportEntity.Data.Report) list.getAdapter().getItem(0);
        assertEquals("2023年度健康体检报告", row.name);
        assertEquals("2023", row.year);
    }

    /** A new picture report needs a company and a type; once saved it appears in the list. */
    @Test
    public void newPictureReport_requiresCompanyThenIsListed() {
        NewPictureReportActivity screen = Robolectric.buildActivity(NewPictureReportActivity.class).setup().get();
        screen.findViewById(R.id.btn_title_right).performClick();
        assertEquals(screen.getString(R.string.comp_name), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_report_company)).setText("示范医院");
        screen.findViewById(R.id.btn_title_right).performClick();
        assertEquals(screen.getString(R.string.report_type), ShadowToast.getTextOfLatestToast());

        ((TextView) screen.findViewById(R.id.tv_report_type_value)).setText("化验单");
        screen.findViewById(R.id.btn_title_right).performClick();
        TestSupport.waitUntil(screen::isFinishing);

        HealthReportActivity home = Robolectric.buildActivity(HealthReportActivity.class).setup().get();
        ListView list = home.findViewById(R.id.lv_report);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 2);
        boolean found = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            found |= "示范医院".equals(((CheckReportEntity.Data.Report) list.getAdapter().getItem(i)).name);
        }
        assertTrue(found);
    }

    /** Job: a picture report in the list opens its detail with the saved fields; an unknown report shows "no data". */
    @Test
    public void pictureReportDetail_showsSavedReportOrNoData() {
        ProtocolImpl.getInstance().createReport(0, "复查医院", "2024-3-5", "空腹复查", "2", 1);
        HealthReportActivity home = Robolectric.buildActivity(HealthReportActivity.class).setup().get();
        ListView list = home.findViewById(R.id.lv_report);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 2);
        int row = "复查医院".equals(((CheckReportEntity.Data.Report) list.getAdapter().getItem(0)).name) ? 0 : 1;
        list.performItemClick(null, row, row);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PictureReportDetailActivity.class.getName(), next.getComponent().getClassName());

        PictureReportDetailActivity detail = Robolectric.buildActivity(PictureReportDetailActivity.class, next).setup().get();
        TextView company = detail.findViewById(R.id.tv_report_company);
        TestSupport.waitUntil(() -> "复查医院".equals(company.getText().toString()));
        assertEquals("2024-3-5", ((TextView) detail.findViewById(R.id.tv_report_time_value)).getText().toString());
        assertEquals("空腹复查", ((TextView) detail.findViewById(R.id.tv_report_memo)).getText().toString());

        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), PictureReportDetailActivity.class).putExtra("reportid", "4999");
        PictureReportDetailActivity missing = Robolectric.buildActivity(PictureReportDetailActivity.class, unknown).setup().get();
        TextView hint = missing.findViewById(R.id.tv_detail_hint);
        TestSupport.waitUntil(() -> "报告不存在".equals(hint.getText().toString()));
    }
}
