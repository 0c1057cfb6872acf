/*
 * Drives the course screens under Robolectric against the test backend, with the demo user logged
 * in, and checks both what each screen shows and what the server reports through ProtocolImpl.
 * joinCourse701 is the shared path. It opens the detail screen, joins course 701 and builds the
 * learn screen's intent from the server's course data, so the my-courses and learn tests see a
 * joined course. Lesson screens get a JSON parameter extra, and progress is read back from
 * getCourseDetail once the screen is torn down.
 */
package com.vellator.lovehealth.course;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevex.baseframework.entity.CourseDetailEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.JsonServiceImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    private Application app;

    @Before
    public void setUp() {
        // Backend and login come before any screen is built, because every screen in these tests
        // loads its data from that server as the demo user.
        TestSupport.backend();
        TestSupport.loginDemoUser();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The cast is unchecked, so the id must name a TextView under root or the test fails with
     * ClassCastException or NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * RecyclerView creates its rows only during a layout pass, so this fixed 1080 by 1920 pass is
     * what lets getChildAt return rows afterwards.
     */
    private static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    private CourseDetailActivity openDetail(String courseId) {
        // The detail screen reads the course id from the mStringValue extra.
        Intent intent = new Intent(app, CourseDetailActivity.class).putExtra("mStringValue", courseId);
        return Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
    }

    /** The intent the route table builds for a module page with a parameter object (JSON extra "mParameter"). */
    private Intent routed(Class<?> screen, Object parameter) {
        // The parameter object is serialized with the app's own JsonServiceImpl, so the screen
        // parses it exactly as it would a routed start.
        return new Intent(app, screen).putExtra("mParameter", new JsonServiceImpl().object2Json(parameter));
    }

    /** Joins course 701 from its detail screen and returns the learn screen's intent for the course shown. */
    private Intent joinCourse701() {
        CourseDetailActivity detail = openDetail("701");
        // The bottom bar turns visible once the detail has loaded; reading the title before that
        // would see an empty view.
        TestSupport.waitUntil(() -> detail.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE);
        assertEquals("高血压自我管理", text(detail.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(detail.getString(R.string.enter_learn), text(detail.getWindow().getDecorView(), R.id.tv_state));
        detail.findViewById(R.id.ll_bottom).performClick();
        // Joining is asynchronous: the label switches from enter to continue only after the server
        // accepts, and state 1 is then read back from the server.
        TestSupport.waitUntil(() -> detail.getString(R.string.continue_learn)
                .equals(text(detail.getWindow().getDecorView(), R.id.tv_state)));
        assertEquals(1, ProtocolImpl.getInstance().getCourseDetail("701").data.state);
        return routed(LearnCourseActivity.class, ProtocolImpl.getInstance().getCourseDetail("701").data);
    }

    @Test
    public void myCourses_emptyUntilACourseIsJoinedFromItsDetail() {
        // Built before any join, so the list is empty and the hint text shows.
        MyCourseActivity empty = Robolectric.buildActivity(MyCourseActivity.class).setup().get();
        TestSupport.waitUntil(() -> empty.findViewById(R.id.hint_txt) != null);
        assertEquals("暂未学习课程", text(empty.getWindow().getDecorView(), R.id.hint_txt));

        joinCourse701();

        MyCourseActivity mine = Robolectric.buildActivity(MyCourseActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recycler_view);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        layOut(list);
        assertEquals("高血压自我管理", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("自主参加", text(list.getChildAt(0), R.id.tv_tag));
    }

    @Test
    public void learnCourse_lessonOpensAndItsStudyRateIsReported() {
        Intent learnIntent = joinCourse701();
        LearnCourseActivity learn = Robolectric.buildActivity(LearnCourseActivity.class, learnIntent).setup().get();
        RecyclerView lessons = learn.findViewById(R.id.recycler_view);
        // header + 3 lessons, from the lessons the detail screen passed on
        assertEquals(4, lessons.getAdapter().getItemCount());
        layOut(lessons);
        // Child 0 is the header, so child 2 is the second lesson, the one at lessonList index 1
        // with id 7012.
        assertEquals("控盐与饮食", text(lessons.getChildAt(2), R.id.tv_name));
        RTCModuleConfig.LessonDetailParameter parameter = new RTCModuleConfig.LessonDetailParameter();
        parameter.courseId = 701;
        parameter.lessonId = 7012;
        Intent lessonIntent = routed(LessonDetailActivity.class, parameter);

        ActivityController<LessonDetailActivity> controller =
                Robolectric.buildActivity(LessonDetailActivity.class, lessonIntent).setup();
        LessonDetailActivity lesson = controller.get();
        TestSupport.waitUntil(() -> "控盐与饮食".equals(text(lesson.getWindow().getDecorView(), R.id.tv_name)));
        lesson.onProgressChanged(60);  // the video player reports how far the lesson was watched
        // A lower report after a higher one is expected not to lower the stored rate, which the
        // wait below checks stays at 60.
        lesson.onProgressChanged(30);
        // The rate is polled only after the screen is torn down, the point by which the test
        // expects the progress to have been sent.
        controller.pause().stop().destroy();
        TestSupport.waitUntil(() -> ProtocolImpl.getInstance().getCourseDetail("701").data.lessonList.get(1).learnRate == 60);
        CourseDetailEntity.Data course = ProtocolImpl.getInstance().getCourseDetail("701").data;
        // The course rate of 20 matches 60 averaged over three lessons: (0 + 60 + 0) / 3 = 20.
        assertEquals(20, course.learnRate);
        assertEquals(1, course.state);
    }

    @Test
    public void webLessonPage_reportsTheLessonLearnt() {
        RTCModuleConfig.LearnLessonWebParameter parameter = new RTCModuleConfig.LearnLessonWebParameter();
        parameter.url = "http://127.0.0.1/lesson/7013.html";
        parameter.courseId = 701;
        parameter.lessonId = 7013;
        ActivityController<LearnLessonWebActivity> controller =
                Robolectric.buildActivity(LearnLessonWebActivity.class, routed(LearnLessonWebActivity.class, parameter)).setup();
        // Opening the page alone is expected to mark lesson 7013, at lessonList index 2, fully
        // learnt; no click or progress call is made.
        TestSupport.waitUntil(() -> ProtocolImpl.getInstance().getCourseDetail("701").data.lessonList.get(2).learnRate == 100);
        controller.pause().stop().destroy();
        // No join happens in this test, yet the course state is expected to be 1 once the lesson
        // has been reported.
        assertEquals(1, ProtocolImpl.getInstance().getCourseDetail("701").data.state);
    }

    @Test
    public void webLesson_closesTheLessonScreenAndUnknownCourseShowsTheServerMessage() {
        RTCModuleConfig.LessonDetailParameter parameter = new RTCModuleConfig.LessonDetailParameter();
        parameter.courseId = 701;
        parameter.lessonId = 7013;
        // Lesson 7013 is taken as the web lesson, so this screen should finish by itself instead
        // of showing its own content.
        LessonDetailActivity lesson = Robolectric.buildActivity(LessonDetailActivity.class,
                routed(LessonDetailActivity.class, parameter)).setup().get();
        // a web lesson is handed to the web page (/browser/web_learn_lesson) and this screen closes
        TestSupport.waitUntil(lesson::isFinishing);

        CourseDetailActivity detail = openDetail("799");
        // Course 799 does not exist on the test server, so its error arrives as a toast and the
        // bottom bar stays hidden.
        TestSupport.waitUntil(() -> "课程不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_bottom).getVisibility());
    }
}
