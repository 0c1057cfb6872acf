/*
 * Robolectric tests for the service-item screen. Each test opens it for institution "1001" with
 * fixed display colours and waits for the hint text to show a result. One test then checks the
 * single team row and the screen that row opens; the other checks the hint shown when no team
 * offers the item. The open helper builds the same intent for both tests, and only the item id
 * differs. Every test is brought up with setup and torn down with pause, stop and destroy.
 */
package com.vellator.lovehealth.main.servicehall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.ui.DoctorGroupIntroduceActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A hall service item: the institution's doctor teams that give it, each opening its team page. */
@RunWith(RobolectricTestRunner.class)
public class ProjectManagerActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    /**
     * Only specialId varies: "301" gives one team and "399" gives none, as the two tests assert.
     * The name extra "慢病管理" reappears inside the no-doctor hint that the second test waits for.
     */
    private ActivityController<ProjectManagerActivity> open(String specialId) {
        Intent intent = new Intent(app, ProjectManagerActivity.class).putExtra("hmoId", "1001").putExtra("specialId", specialId)
                .putExtra("name", "慢病管理").putExtra("viewColor", "#2CB29C").putExtra("labelColor", "#FFFFFF")
                .putExtra("textColor", "#333333");
        return Robolectric.buildActivity(ProjectManagerActivity.class, intent).setup();
    }

    @Test
    public void listsTeams_andOpensOne() {
        ActivityController<ProjectManagerActivity> controller = open("301");
        TextView hint = controller.get().findViewById(R.id.hint);
        TestSupport.waitUntil(() -> "医生服务由当前医院提供".equals(hint.getText().toString()));
        RecyclerView teams = controller.get().findViewById(R.id.recyclerView);
        assertEquals(1, teams.getAdapter().getItemCount());
        // The RecyclerView is never laid out by the test itself, so it is measured 1080 pixels
        // wide with unbounded height and laid out at that size. Without this,
        // findViewHolderForAdapterPosition(0) has no holder to return.
        teams.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        teams.layout(0, 0, 1080, teams.getMeasuredHeight());
        View row = teams.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("家庭医生服务", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        // Clearing earlier started intents makes getNextStartedActivity return the one this row
        // click starts.
        shadowOf(app).clearNextStartedActivities();
        row.performClick();
        Intent team = shadowOf(app).getNextStartedActivity();
        assertEquals(DoctorGroupIntroduceActivity.class.getName(), team.getComponent().getClassName());
        // The team page receives the team's own id "503", not the item id "301".
        assertEquals("503", team.getStringExtra("id"));
        controller.pause().stop().destroy();
    }

    /** An item no team of the institution gives shows the no-doctor hint. */
    @Test
    public void itemWithoutTeams_showsHint() {
        ActivityController<ProjectManagerActivity> controller = open("399");
        TextView hint = controller.get().findViewById(R.id.hint);
        TestSupport.waitUntil(() -> "当前机构暂无医生提供慢病管理服务".equals(hint.getText().toString()));
        controller.pause().stop().destroy();
    }
}
