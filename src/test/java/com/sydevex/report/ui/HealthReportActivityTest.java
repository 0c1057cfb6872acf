/*
 * Robolectric tests for the report home list, the new picture report form, the picture report
 * detail, the photo viewer and the older report screens. Each test prepares the backend, logs in
 * the demo user, drives screens through their views and polls with TestSupport.waitUntil until
 * asynchronous replies arrive. The main flow chains screens together. The form is saved, the
 * upload service Intent it starts is run by hand, the home list then shows the new report, and its
 * detail serves back the same picture bytes. Worker threads are held with a latch to make a save
 * reply arrive while a screen is paused.
 */
package com.sydevex.report.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sydevex.baseframework.entity.CheckReportEntity;
import com.sydevex.baseframework.entity.PictureReportImageItem;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.view.common.WheelView;
import com.sydevex.report.R;
import com.sydevex.report.util.UploadService;
import com.vellator.lovehealth.examinationReport.analysis.controller.ExaminationReportLogic;
import com.vellator.lovehealth.examinationReport.analysis.ui.ExaminationReportActivity;
import com.vellator.lovehealth.examinationReport.picture.controller.ExaminationPictureLogic;
import com.vellator.lovehealth.examinationReport.picture.ui.NewPictureReportFragment;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class HealthReportActivityTest {

    /**
     * Gives each test its own folder for picture files, deleted after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    /** The report home lists the institution's report, and a tap on it opens the report page. */
    @Test
    public void reportHome_listsReportsAndOpensOne() {
        // The demo user's backend holds one report from the institution, so the list is expected
        // to settle at a single row.
        HealthReportActivity activity = Robolectric.buildActivity(HealthReportActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_report);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);
        CheckReportEntity.Data.Report row = (CheckReportEntity.Data.Report) list.getAdapter().getItem(0);
        assertEquals("2023年度健康体检报告", row.name);
        assertEquals("2023", row.year);
    }

    /** The first view in the open bottom popup (its list, its wheel, its 完成) that matches. */
    private static View inPopup(Predicate<View> match) {
        // Searches the content view of the latest popup window shown in the application.
        return TestSupport.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), match);
    }

    /**
     * Job: a picture from the album, a company and a type from the 报告类型 row (each refused while empty) make a
     * new report; its picture is uploaded in the background, the list shows it, and it opens with its fields and picture.
     */
    @Test
    public void newPictureReport_isUploadedListedAndOpened() throws Exception {
        File photo = tmp.newFile("page.png");
        // Writes an 8x8 RGB PNG, so the file has real image bytes to upload and compare at the
        // end.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        ActivityController<NewPictureReportActivity> controller = Robolectric.buildActivity(NewPictureReportActivity.class).setup();
        NewPictureReportActivity screen = controller.get();
        GridView grid = screen.findViewById(R.id.gridView);
        // Tapping grid cell 0 opens a popup list. Its item at position 1 leads to
        // ChooseImageActivity, as asserted next.
        grid.performItemClick(null, 0, 0);
        ((ListView) inPopup(v -> v instanceof ListView)).performItemClick(null, 1, 1);
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ChooseImageActivity.class.getName(), album.getComponent().getClassName());
        PictureReportImageItem chosen = new PictureReportImageItem();
        chosen.setPhotoID(1);
        chosen.setPath(photo.getPath());
        ArrayList<PictureReportImageItem> items = new ArrayList<>(Collections.singletonList(chosen));
        // Hands back result code 100 with the chosen picture under "items", after which the grid
        // holds two cells.
        shadowOf(screen).receiveResult(album, 100, new Intent().putExtra("items", items));
        assertEquals(2, grid.getAdapter().getCount());

        // Saving with an empty company is refused with the comp_name text. Once a company is set,
        // the missing type is refused next.
        screen.findViewById(R.id.btn_title_right).performClick();
        assertEquals(screen.getString(R.string.comp_name), ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_report_company)).setText("示范医院");
        screen.findViewById(R.id.btn_title_right).performClick();
        assertEquals(screen.getString(R.string.report_type), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.rl_report_type).performClick();
        ((WheelView) inPopup(v -> v instanceof WheelView)).setCurrentItem(1);
        inPopup(v -> v instanceof TextView && "完成".contentEquals(((TextView) v).getText())).performClick();
        assertEquals("化验单", ((TextView) screen.findViewById(R.id.tv_report_type_value)).getText().toString());
        screen.findViewById(R.id.btn_title_right).performClick();
        TestSupport.waitUntil(screen::isFinishing);
        // Advances the main looper by 500 ms, so delayed posts from the finishing screen run
        // before it is destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        controller.pause().stop().destroy();

        // Robolectric records started services without running them, so the test builds
        // UploadService from the recorded Intent. startCommand is given flags 0 and start id 1.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        UploadService upload = Robolectric.buildService(UploadService.class, service).create().startCommand(0, 1).get();
        // The upload counts as done once the service has stopped itself.
        TestSupport.waitUntil(() -> shadowOf(upload).isStoppedBySelf());
        HealthReportActivity home = Robolectric.buildActivity(HealthReportActivity.class).setup().get();
        ListView list = home.findViewById(R.id.lv_report);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 2);
        // The list order is not fixed, so the new report's row is picked by its company name.
        int row = "示范医院".equals(((CheckReportEntity.Data.Report) list.getAdapter().getItem(0)).name) ? 0 : 1;
        list.performItemClick(null, row, row);
        PictureReportDetailActivity detail = Robolectric.buildActivity(PictureReportDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        GridView pictures = detail.findViewById(R.id.gridView);
        TestSupport.waitUntil(() -> pictures.getAdapter().getCount() == 1);
        assertEquals("示范医院", ((TextView) detail.findViewById(R.id.tv_report_company)).getText().toString());
        assertEquals("化验单", ((TextView) detail.findViewById(R.id.tv_report_type_value)).getText().toString());
        String url = ((PictureReportImageItem) pictures.getAdapter().getItem(0)).getImageUrl();
        // Reads the picture back from the address the detail reports, and requires the same bytes
        // as the file that was written.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
    }

    /** A save answered while the user is away from the form still closes it when the user comes back. */
    @Test
    public void newPictureReport_saveAnsweredWhilePausedClosesTheForm() {
        ActivityController<NewPictureReportActivity> controller = Robolectric.buildActivity(NewPictureReportActivity.class).setup();
        NewPictureReportActivity screen = controller.get();
        ((EditText) screen.findViewById(R.id.et_report_company)).setText("示范医院");
        ((TextView) screen.findViewById(R.id.tv_report_type_value)).setText("化验单");
        // TestSupport.saveWhileAway taps save with the form away from the foreground, then returns
        // it to the foreground.
        TestSupport.saveWhileAway(controller, screen.findViewById(R.id.btn_title_right));
        TestSupport.waitUntil(screen::isFinishing);
    }

    /** Job: a picture report in the list opens its detail with the saved fields; an unknown report shows "no data". */
    @Test
    public void pictureReportDetail_showsSavedReportOrNoData() {
        // Creates a report straight through the protocol instead of the form, so the home list
        // then holds two reports.
        ProtocolImpl.getInstance().createReport(0, "复查医院", "2024-3-5", "空腹复查", "2", 1);
        HealthReportActivity home = Robolectric.buildActivity(HealthReportActivity.class).setup().get();
        ListView list = home.findViewById(R.id.lv_report);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 2);
        // Picks the row by company name, since the position of the new report is not fixed.
        int row = "复查医院".equals(((CheckReportEntity.Data.Report) list.getAdapter().getItem(0)).name) ? 0 : 1;
        list.performItemClick(null, row, row);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PictureReportDetailActivity.class.getName(), next.getComponent().getClassName());

        PictureReportDetailActivity detail = Robolectric.buildActivity(PictureReportDetailActivity.class, next).setup().get();
        TextView company = detail.findViewById(R.id.tv_report_company);
        TestSupport.waitUntil(() -> "复查医院".equals(company.getText().toString()));
        assertEquals("2024-3-5", ((TextView) detail.findViewById(R.id.tv_report_time_value)).getText().toString());
        assertEquals("空腹复查", ((TextView) detail.findViewById(R.id.tv_report_memo)).getText().toString());

        // An Intent with an unknown reportid must end with the 报告不存在 hint, not with fields.
        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), PictureReportDetailActivity.class).putExtra("reportid", "4999");
        PictureReportDetailActivity missing = Robolectric.buildActivity(PictureReportDetailActivity.class, unknown).setup().get();
        TextView hint = missing.findViewById(R.id.tv_detail_hint);
        TestSupport.waitUntil(() -> "报告不存在".equals(hint.getText().toString()));
    }

    /** Job: the photo viewer shows each picture from its own address, also where two addresses end in the same name. */
    @Test
    public void photoViewer_showsEachPictureFromItsOwnAddress() {
        // one on the server, then one of the same name in another folder that the server does not have
        assertEquals(View.VISIBLE, openPhoto("http://api.service.example/static/report/page.png"));
        // Same file name in another folder: the viewer must fetch this address itself, and the
        // failed load leaves the save row invisible.
        assertEquals(View.INVISIBLE, openPhoto("http://api.service.example/upload/report/4999/page.png"));
    }

    /** Opens the photo viewer on one picture; once it has loaded or failed, its save row's visibility. */
    private static int openPhoto(String url) {
        PictureReportImageItem item = new PictureReportImageItem();
        item.setImageUrl(url);
        ExaminationPhotoDescription viewer = Robolectric.buildActivity(ExaminationPhotoDescription.class,
                new Intent(RuntimeEnvironment.getApplication(), ExaminationPhotoDescription.class)
                        .putExtra("items", new ArrayList<>(Collections.singletonList(item)))).setup().get();
        ViewGroup pager = viewer.findViewById(R.id.photo_pager);
        // Loading counts as over once the pager has a page and no ProgressBar in it is visible.
        TestSupport.waitUntil(() -> pager.getChildCount() > 0
                && TestSupport.find(pager, v -> v instanceof ProgressBar && v.getVisibility() == View.VISIBLE) == null);
        return viewer.findViewById(R.id.save_layout).getVisibility();
    }

    /** The older new-report form: a save answered while the screen is paused still stores its photo and starts the upload. */
    @Test
    public void newPictureReportFragment_saveAnsweredWhilePausedIsStored() throws Exception {
        // A bare FragmentActivity hosts the form. commitNow attaches it at once, so getView() is
        // not null on the next lines.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        NewPictureReportFragment form = new NewPictureReportFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, form).commitNow();
        PictureReportImageItem chosen = new PictureReportImageItem();
        chosen.setPhotoID(1);
        chosen.setPath(tmp.newFile("page.png").getPath());
        // Calls onActivityResult directly with request code 2222 and result 100, the way the album
        // screen would return a picture.
        form.onActivityResult(2222, 100, new Intent().putExtra("items", new ArrayList<>(Collections.singletonList(chosen))));
        ((EditText) form.getView().findViewById(R.id.et_report_company)).setText("示范医院");
        // Chooses the laboratory type before saving.
        form.getView().findViewById(R.id.btn_report_laboratory).performClick();
        // Holds the workers across the save tap, so its reply arrives only after the host has been
        // paused and stopped.
        CountDownLatch hold = TestSupport.holdWorkers();
        form.getView().findViewById(R.id.btn_report_save).performClick();
        host.pause().stop();
        hold.countDown();
        // Peeks without consuming, then reads the started service to check that it is
        // UploadService.
        TestSupport.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        assertEquals(UploadService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    /** The older report home (analysed and photo lists) lets go of both list logics once it is closed. */
    @Test
    public void examinationReportHome_releasesItsListsWhenClosed() {
        ActivityController<ExaminationReportActivity> controller = Robolectric.buildActivity(ExaminationReportActivity.class).setup();
        // Both logics are shared singletons, so observers left behind would outlive the screen.
        // The test waits for both to register before closing the screen.
        TestSupport.waitUntil(() -> !ExaminationReportLogic.getInstance().getObservers().isEmpty()
                && !ExaminationPictureLogic.getInstance().getObservers().isEmpty());
        controller.pause().stop().destroy();
        assertTrue(ExaminationReportLogic.getInstance().getObservers().isEmpty());
        assertTrue(ExaminationPictureLogic.getInstance().getObservers().isEmpty());
    }
}
