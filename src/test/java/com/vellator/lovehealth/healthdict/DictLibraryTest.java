/*
 * Robolectric tests of the health dictionary libraries: the disease, medicine, examination and
 * expert screens load their lists from the test backend in the background, so each check waits
 * with TestSupport.waitUntil on an adapter count or a hint text. start keeps every
 * ActivityController so tearDown can pause, stop and destroy each screen the test opened. Taps go
 * through ARouter, and nextStartedActivity polls the application's shadow for the intent it
 * starts. The last test sends connections to a closed local port to force a failed load, then
 * restores the port and retries.
 */
package com.vellator.lovehealth.healthdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.DiseaseEntity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthdict.adapter.DictDetailAdapter;
import com.vellator.lovehealth.healthdict.adapter.DictSearchAdapter;
import com.vellator.lovehealth.healthdict.adapter.DiseaseTypeAdapter;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DictLibraryTest {

    /**
     * The application is read when the test instance is built and is used to make the intents
     * below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    /** Screens opened by a test, destroyed after it so that they stop observing the shared logic singletons. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        // The intent may be null for screens that need no extras; setup takes the screen through
        // create, start and resume.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void tearDown() {
        // Every screen opened by the test is destroyed, in the order it was opened.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /** ARouter checks its interceptors on a worker thread and then starts the screen from the main looper. */
    private Intent nextStartedActivity() {
        // The one-slot array lets the lambda keep the intent it polled: getNextStartedActivity
        // removes the intent it returns, so a second call would not give it back.
        Intent[] next = new Intent[1];
        TestSupport.waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Job: the disease library lists diseases by group; a tap on one opens it in the detail screen. */
    @Test
    public void diseaseLibraryOpensDisease() {
        DiseaseLibraryActivity activity = start(DiseaseLibraryActivity.class, null);
        ListView list = activity.findViewById(R.id.lv_dict_library);
        DiseaseTypeAdapter adapter = (DiseaseTypeAdapter) list.getAdapter();
        // The disease groups arrive in the background; the test waits for both before reading
        // them.
        TestSupport.waitUntil(() -> adapter.getCount() == 2);
        assertEquals("心血管疾病", adapter.getItem(0).name);
        assertEquals("内分泌疾病", adapter.getItem(1).name);

        // The row is built by calling getView directly, so its entry views can be read and
        // clicked.
        View row = adapter.getView(0, null, list);
        LinearLayout entries = row.findViewById(R.id.ll_item_dict_type);
        assertEquals(2, entries.getChildCount());
        // The entry at child index 1 is the one clicked below.
        assertEquals("冠心病", ((TextView) entries.getChildAt(1)).getText().toString());
        entries.getChildAt(1).performClick();
        Intent next = nextStartedActivity();
        assertEquals(DictDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail parameter travels as a JSON string in mParameter; the check looks for the id
        // of the clicked disease, 12.
        assertTrue(next.getStringExtra("mParameter").contains("\"id\":12"));
    }

    /** Job: the medicine and examination libraries list their own entries only. */
    @Test
    public void medicineAndExaminationLibraries() {
        MedicineLibraryActivity medicines = start(MedicineLibraryActivity.class, null);
        ListView medicineList = medicines.findViewById(R.id.lv_dict_library);
        TestSupport.waitUntil(() -> medicineList.getAdapter().getCount() == 1);
        // The medicine adapter holds DiseaseEntity.Group items, each with a name and its entries.
        DiseaseEntity.Group group = (DiseaseEntity.Group) medicineList.getAdapter().getItem(0);
        assertEquals("降压药", group.name);
        assertEquals("硝苯地平缓释片", group.items.get(0).getName());

        PhyLibraryActivity phy = start(PhyLibraryActivity.class, null);
        ListView phyList = phy.findViewById(R.id.lv_dict_library);
        TestSupport.waitUntil(() -> phyList.getAdapter().getCount() == 1);
        assertEquals("内科", ((DiseaseEntity.Group) phyList.getAdapter().getItem(0)).name);
    }

    /** Job: expert questions of one tag; a question opens with the expert's answer. */
    @Test
    public void expertQuestionOpensAnswer() {
        // The title extra is empty, yet the screen must show 专家问答.
        Intent intent = new Intent(app, ExpertLibraryActivity.class).putExtra("tagId", 2).putExtra("title", "");
        ExpertLibraryActivity activity = start(ExpertLibraryActivity.class, intent);
        assertEquals("专家问答", ((TextView) activity.findViewById(R.id.text_title_center)).getText().toString());
        ListView list = activity.findViewById(R.id.lv_dict_library);
        DictSearchAdapter adapter = (DictSearchAdapter) list.getAdapter();
        TestSupport.waitUntil(() -> adapter.getCount() == 1);
        assertEquals("糖尿病患者怎样吃水果？", adapter.getItem(0).getName());

        // A list click with no view and item id 0 is enough to select the first question.
        list.performItemClick(null, 0, 0);
        Intent next = nextStartedActivity();
        // The intent ARouter built is started as a real detail screen, so the answer is loaded the
        // way the app loads it.
        DictDetailActivity detail = start(DictDetailActivity.class, next);
        DictDetailAdapter sections = (DictDetailAdapter) ((ListView) detail.findViewById(R.id.lv_dict_detail)).getAdapter();
        TestSupport.waitUntil(() -> sections.getCount() == 1);
        assertEquals("专家解答", sections.getItem(0).title);
    }

    /** A library that cannot be reached shows the timeout text; a tap on the prompt loads it again. */
    @Test
    public void unreachableLibraryRetriesOnTap() throws Exception {
        // The current proxy port is saved to be restored in the finally block.
        String port = System.getProperty("http.proxyPort");
        int closed;
        // Binding port 0 takes a free port from the system; closing the socket at once leaves
        // nothing listening there.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // From here, connections made through the http.proxyPort setting reach that closed port
        // and fail.
        System.setProperty("http.proxyPort", String.valueOf(closed));
        PhyLibraryActivity activity = null;
        try {
            PhyLibraryActivity shown = start(PhyLibraryActivity.class, null);
            TextView hint = shown.findViewById(R.id.hint_txt);
            TestSupport.waitUntil(() -> shown.getString(R.string.str_network_timeout_msg).equals(hint.getText().toString()));
            activity = shown;
        } finally {
            // Restored even when the wait fails, so the retry below and later tests use the
            // working port.
            System.setProperty("http.proxyPort", port);
        }
        ListView list = activity.findViewById(R.id.lv_dict_library);
        // The failed load must leave the list empty.
        assertEquals(0, list.getAdapter().getCount());
        // A tap on the hint image reloads; with the port restored, the one group arrives.
        activity.findViewById(R.id.hint_image).performClick();
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);
    }
}
