/*
 * Robolectric tests of binding a bong wristband against the test backend. BindBongActivity is
 * started with a found, unbound band; once it binds it starts the band screen, and waitForStart
 * polls for that intent. The first test confirms the band screen's dialog to set the band as the
 * step source, checks the stored source and the default data source, then taps the state text and
 * confirms to unbind, expecting the screen to finish, a "解绑成功" toast and both device lists empty.
 * The second binds the same band twice, clearing the local device store each round, and expects
 * the same result each time.
 */
package com.vellator.lovehealth.healthTool.bong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.sydevex.baseframework.entity.BongEntity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DeviceDataSourceDbHelper;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyWristbandActivityTest {

    /**
     * Stored as the band's QR code and compared with the saved source.
     */
    private static final String MAC = "C8:0F:10:00:00:01";

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        // Only the device data source store is cleared; other local records are left as they are.
        DeviceDataSourceDbHelper.getInstance().clearData();
    }

    /** A bong band found by the search, not bound yet. */
    private static BongEntity foundBand() {
        BongEntity band = new BongEntity();
        band.setCompanyCode("bong");
        band.setQrCode(MAC);
        band.setDeviceType("5");
        band.setDeviceName("bong手环");
        band.setIsBind(2);
        return band;
    }

    private static Intent waitForStart(Activity from) {
        // getNextStartedActivity hands each intent out once, so the one seen while polling is kept
        // in this one-element array for the lambda to fill.
        Intent[] started = new Intent[1];
        TestSupport.waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Confirms the latest dialog (its right-hand button sends the request). */
    private static void confirm() {
        // Acts on whichever dialog showed last, so each call must follow the dialog it is meant to
        // answer.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getWindow().getDecorView().findViewById(R.id.btn_cancel).performClick();
    }

    /**
     * Job: the connected band is bound (the band screen opens and asks to make it the step source), set as the
     * step source, then unbound after confirming.
     */
    @Test
    public void bindSetAsStepSourceAndUnbind() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BindBongActivity.actionToBindBongActivity(host, foundBand(), true);
        BindBongActivity bind = Robolectric.buildActivity(BindBongActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        Intent next = waitForStart(bind);
        assertEquals(MyWristbandActivity.class.getName(), next.getComponent().getClassName());
        // Binding has stored exactly one device by the time the band screen starts.
        assertEquals(1, DeviceDataSourceDbHelper.getInstance().getAllDeviceByType(1, 5).size());

        MyWristbandActivity band = Robolectric.buildActivity(MyWristbandActivity.class, next).setup().get();
        // The toggle starts off; confirming the step-source dialog turns it on once the request
        // returns, hence the wait.
        assertFalse(band.findViewById(R.id.tb_open_close).isSelected());
        confirm();
        TestSupport.waitUntil(() -> band.findViewById(R.id.tb_open_close).isSelected());
        List<BongEntity> source = DeviceDataSourceDbHelper.getInstance().getAllByType(1, 5);
        assertEquals(MAC, source.get(0).getQrCode());
        // The band is now also the app's default step data source.
        assertEquals(SetDataSourceLogic.DATA_SOURECE_TYPE_BONG, SetDataSourceLogic.getInstance().getDefaultDataSource(band));

        // Tapping the state text opens the unbind dialog that the next confirm answers.
        band.findViewById(R.id.tv_state).performClick();
        confirm();
        TestSupport.waitUntil(band::isFinishing);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        // Unbinding removes the band from the source list and from the device list.
        assertTrue(DeviceDataSourceDbHelper.getInstance().getAllByType(1, 5).isEmpty());
        assertTrue(DeviceDataSourceDbHelper.getInstance().getAllDeviceByType(1, 5).isEmpty());
    }

    /** Binding the user's own band again is answered "already bound" (retcode 91), which the app takes as bound. */
    @Test
    public void bindingOwnBandAgainCountsAsBound() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        for (int i = 0; i < 2; i++) {
            // Cleared each round so the second bind starts with no local device and must store it
            // again from the server's answer.
            DeviceDataSourceDbHelper.getInstance().clearData();
            BindBongActivity.actionToBindBongActivity(host, foundBand(), true);
            ActivityController<BindBongActivity> bind = Robolectric.buildActivity(BindBongActivity.class,
                    shadowOf(host).getNextStartedActivity()).setup();
            assertEquals(MyWristbandActivity.class.getName(), waitForStart(bind.get()).getComponent().getClassName());
            // Still one device in each round, whether the server answered a new bind or "already
            // bound".
            assertEquals(1, DeviceDataSourceDbHelper.getInstance().getAllDeviceByType(1, 5).size());
            // the closed bind screen goes away (it stops listening for bind replies)
            bind.pause().stop().destroy();
        }
    }
}
