/*
 * Tests the step data source screen against the test backend, with a demo user signed in and the
 * local device source table cleared before each case. One case picks the third listed source,
 * confirms in the dialog, then reads the sources back from the server to see it bound as the step
 * source. The other feeds a reply straight into the success callback to check that a source
 * without a name still gets a row. Each test assigns controller, and tearDown destroys it.
 */
package com.vellator.lovehealth.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.StepDataSourceEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.JsonUtil;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DeviceDataSourceDbHelper;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StepDataSourceActivityTest {

    private ActivityController<StepDataSourceActivity> controller;

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        // Empties the local source table so rows left by another test cannot change the expected
        // count.
        DeviceDataSourceDbHelper.getInstance().clearData();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void choosingWeChatBindsItAsTheStepSource() {
        controller = Robolectric.buildActivity(StepDataSourceActivity.class).setup();
        StepDataSourceActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.ds_list);
        // the phone's own counter, then the band and WeChat
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 3);
        View hint = activity.findViewById(R.id.ds_weixin_hint);
        // The hint stays hidden until the third source has been switched to.
        assertEquals(View.GONE, hint.getVisibility());

        // Clicking row 2, the third entry, opens the switch confirmation dialog.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // the right-hand button switches the source
        dialog.getWindow().getDecorView().findViewById(R.id.btn_cancel).performClick();
        // The hint turning visible is the signal that the switch request has finished.
        TestSupport.waitUntil(() -> hint.getVisibility() == View.VISIBLE);

        // the server now has WeChat bound as the step source
        List<StepDataSourceEntity.StepDataSourceItem> sources =
                ProtocolImpl.getInstance().getStepDataSource().getDataAdapter(RuntimeEnvironment.getApplication());
        // Rows come back in the same order as the list: index 2 is the source with company code
        // weixin, and index 0 the phone's own counter.
        StepDataSourceEntity.StepDataSourceItem weixin = sources.get(2);
        assertEquals("weixin", weixin.getCompanyCode());
        assertTrue(weixin.isBind());
        assertEquals(1, weixin.getIsDataSource());
        assertEquals(9, sources.get(0).getIsDataSource());
    }

    @Test
    public void aSourceWithoutANameIsStillListed() {
        controller = Robolectric.buildActivity(StepDataSourceActivity.class).setup();
        StepDataSourceActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.ds_list);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 3);

        // a reply whose band comes without a name
        activity.onGetStepDataSourceSuccess(JsonUtil.parse(
                "{\"retcode\":0,\"data\":[{\"companyCode\":\"LEXIN\",\"sn\":\"LX-1\"}]}", StepDataSourceEntity.class));
        // Row 1 is expected to hold the injected band, after the phone's counter at row 0. Its
        // missing name is shown as an empty string.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("", ((TextView) row.findViewById(R.id.ds_device_name)).getText().toString());
    }
}
