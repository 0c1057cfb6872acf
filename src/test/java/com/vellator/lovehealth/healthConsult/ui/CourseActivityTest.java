package com.vellator.lovehealth.healthConsult.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A course page opened from a consultation's course message: stopping the course ends it for the user. */
@RunWith(RobolectricTestRunner.class)
public class CourseActivityTest {

    @Test
    public void stopCourse_confirmed_showsTheCourseFinished() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        NewHealthConsultActivity chat = Robolectric.buildActivity(NewHealthConsultActivity.class).setup().get();
        CourseActivity.action2CourseActivity(chat, "http://api.service.example/h5/course/701", "高血压自我管理-第一课", "701", 0);
        CourseActivity course = Robolectric.buildActivity(CourseActivity.class, shadowOf(chat).getNextStartedActivity())
                .setup().get();

        course.findViewById(R.id.btn_title_right).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(course.getString(R.string.are_you_sure_to_stop_course),
                ((android.widget.TextView) confirm.findViewById(R.id.content)).getText().toString());
        confirm.findViewById(R.id.btn_cancel).performClick(); // the button labelled 确定
        TestSupport.waitUntil(() -> course.getString(R.string.this_course_is_finished).equals(ShadowToast.getTextOfLatestToast()));
    }
}
