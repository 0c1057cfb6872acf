/*
 * Tests where each service on a health card leads. Each test first activates a card through
 * ProtocolImpl. tapService then opens the card screen on a card id, waits until the services are
 * listed and that card is selected, drops whatever start the screen made itself, and taps one
 * service group. The intent it returns is either a follow-on screen, which start builds and
 * records, or null when the tap opened nothing. Every controller goes into opened, and tearDown
 * destroys them so no screen outlives its test.
 */
package com.vellator.lovehealth.healthCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.ui.ImportReportWebActivity;
import com.vellator.lovehealth.setting.DeviceBindXinruishiActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A card's services as HealthCardLogic routes them: the family doctor's sub-services and the health room. */
@RunWith(RobolectricTestRunner.class)
public class HealthCardServicesTest {

    /**
     * Controllers of every screen built by tapService or start, in the order they were opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            // Destroying each screen ends it before the next test builds screens of its own.
            c.pause().stop().destroy();
        }
    }

    /**
     * Robolectric records each started intent; this takes the oldest one not yet read, or null
     * when none remain.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the card screen on cardId and taps the service group. */
    private Intent tapService(String cardId, int group) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthCardActivity.class)
                .putExtra(HealthCardActivity.EXTRA_TAB_SELECTION, cardId);
        ActivityController<HealthCardActivity> c = Robolectric.buildActivity(HealthCardActivity.class, intent).setup();
        opened.add(c);
        ExpandableListView services = c.get().findViewById(R.id.listview);
        // Both conditions matter: group 2 needs at least three groups, and the screen must have
        // switched to cardId before the tap.
        TestSupport.waitUntil(() -> services.getExpandableListAdapter().getGroupCount() > group
                && cardId.equals(c.get().getSelectedCardId()));
        // Discards an earlier start, so the value returned below comes only from the tap.
        nextStarted(); // whatever the screen itself started
        // performItemClick takes a flat list position, so the group index is packed first and then
        // converted.
        services.performItemClick(null, services.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), 0);
        // Null when the tap started nothing, which expiredCardsServicesDoNothing relies on.
        return nextStarted();
    }

    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    private static void tapRow(RecyclerView list, int row) {
        // Without a measure and a layout at a 1080 by 1920 size, the layout manager has bound no
        // row views and findViewByPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getLayoutManager().findViewByPosition(row).performClick();
    }

    @Test
    public void familyDoctorListsItsServicesAndOpensReportImport() {
        // Activating HC20240001 gives the demo user card C1001, which tapService opens next.
        ProtocolImpl.getInstance().getHealthCardActivation("HC20240001");
        Intent next = tapService("C1001", 0);
        assertEquals(QuickDoctorServiceActivity.class.getName(), next.getComponent().getClassName());

        QuickDoctorServiceActivity doctor = start(QuickDoctorServiceActivity.class, next);
        assertEquals("家庭医生", ((TextView) doctor.findViewById(R.id.text_title_center)).getText().toString());
        RecyclerView list = doctor.findViewById(R.id.recyclerView);
        // The doctor's services arrive after setup, so the test waits for both rows before tapping
        // row 1, the second one.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        tapRow(list, 1);
        Intent report = nextStarted();
        assertEquals(ImportReportWebActivity.class.getName(), report.getComponent().getClassName());
    }

    @Test
    public void healthRoomListsItsDevicesAndOffersBinding() {
        ProtocolImpl.getInstance().getHealthCardActivation("HC20240001");
        Intent next = tapService("C1001", 2);
        assertEquals(HealthRoomActivity.class.getName(), next.getComponent().getClassName());

        HealthRoomActivity room = start(HealthRoomActivity.class, next);
        RecyclerView list = room.findViewById(R.id.recyclerView);
        // The room's two devices are counted right after setup, without waiting.
        assertEquals(2, list.getAdapter().getItemCount());
        tapRow(list, 1);
        assertEquals(DeviceBindXinruishiActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * The health room's device not bound yet (status 2): an empty serial number is refused; binding one marks the
     * service bound, so the same row then opens the bound device's screen.
     */
    @Test
    public void healthRoomDeviceBindsAndThenOpensItsBoundScreen() {
        ProtocolImpl.getInstance().getHealthCardActivation("HC20240001");
        HealthRoomActivity room = start(HealthRoomActivity.class, tapService("C1001", 2));
        RecyclerView list = room.findViewById(R.id.recyclerView);
        // Row 1 is the device not yet bound, so it leads to the binding screen.
        tapRow(list, 1);
        DeviceBindXinruishiActivity bind = start(DeviceBindXinruishiActivity.class, nextStarted());
        assertEquals("地址：市一社区健康小屋", ((TextView) bind.findViewById(R.id.address)).getText().toString());
        bind.findViewById(R.id.btn_bind).performClick();
        assertTrue(ShadowToast.showedToast("请输入设备编号"));
        ((EditText) bind.findViewById(R.id.et_sn)).setText("XRS20240001");
        bind.findViewById(R.id.btn_bind).performClick();
        TestSupport.waitUntil(() -> ShadowToast.showedToast("绑定成功"));
        // A successful bind finishes the binding screen.
        assertTrue(bind.isFinishing());

        // The same list is tapped again; the device is now bound, so the row opens
        // XinRuiShiBindActivity instead.
        tapRow(list, 1);
        Intent bound = nextStarted();
        assertEquals(XinRuiShiBindActivity.class.getName(), bound.getComponent().getClassName());
        XinRuiShiBindActivity boundScreen = start(XinRuiShiBindActivity.class, bound);
        assertEquals("电话：02100000000", ((TextView) boundScreen.findViewById(R.id.phonenum)).getText().toString());
    }

    /** The services of an expired card (慢病管理卡, ended 2024-08-31) lead nowhere. */
    @Test
    public void expiredCardsServicesDoNothing() {
        // HC20240002 gives the expired card C1002.
        ProtocolImpl.getInstance().getHealthCardActivation("HC20240002");
        assertNull(tapService("C1002", 0));
    }
}
