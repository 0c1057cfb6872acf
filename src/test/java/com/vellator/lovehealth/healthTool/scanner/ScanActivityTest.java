package com.vellator.lovehealth.healthTool.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureRecordActivity;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureRecordByDeviceActivity;
import com.vellator.lovehealth.main.MainActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    private Activity host;
    private ActivityController<ScanActivity> current;

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The last scan screen is left too, or its scanner would still hear the next test's replies. */
    @After
    public void tearDown() {
        if (current != null && !current.get().isDestroyed()) {
            current.pause().stop().destroy();
        }
    }

    /** Opens the scan screen for ability the way the callers do, through ScannerVellator.scanner(). */
    private ScanActivity openScanner(ScannerVellator.Ability ability) {
        // The screen before is left (paused), so only the new one hears the replies.
        if (current != null) {
            current.pause().stop().destroy();
        }
        new ScannerVellator.Builder().setContext(host).setAbility(ability)
                .setPersonId(HealthApplication.mUserCache.getPersonId()).setFrom(1).build().scanner();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), intent.getComponent().getClassName());
        current = Robolectric.buildActivity(ScanActivity.class, intent).setup();
        return current.get();
    }

    /** The camera handler hands a decoded code to the screen. */
    private static void decode(ScanActivity scan, String text) {
        scan.handleDecode(new Result(text, null, null, BarcodeFormat.QR_CODE), null, 0);
    }

    private static Intent waitForStart(Activity from) {
        Intent[] started = new Intent[1];
        TestSupport.waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Job: scan a blood-pressure monitor: it is bound to the user as user 1 and its screen opens. */
    @Test
    public void scanDeviceBindsAndOpensDeviceScreen() {
        ScanActivity scan = openScanner(ScannerVellator.Ability.DEVICE);
        decode(scan, "BPM-880001");
        Intent next = waitForStart(scan);
        assertEquals(BloodPressureRecordByDeviceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("userNo"));
        assertEquals("BPM-880001", next.getStringExtra("sn"));
        assertTrue(scan.isFinishing());
    }

    /** Job: bind a glucose meter by scanning, then unbind it on the unbind screen after confirming. */
    @Test
    public void bindThenUnbindDevice() {
        ScanActivity scan = openScanner(ScannerVellator.Ability.ALL);
        decode(scan, "GLU-770001");
        Intent next = waitForStart(scan);
        assertEquals(DeviceUnbindActivity.class.getName(), next.getComponent().getClassName());

        DeviceUnbindActivity unbind = Robolectric.buildActivity(DeviceUnbindActivity.class, next).setup().get();
        assertEquals("云血糖仪", ((TextView) unbind.findViewById(R.id.text_title_center)).getText().toString());
        unbind.findViewById(R.id.btn_device_unbind).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getWindow().getDecorView().findViewById(R.id.btn_cancel).performClick();
        TestSupport.waitUntil(unbind::isFinishing);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        // opened from the scanner (from 1): manual blood pressure entry follows
        assertEquals(BloodPressureRecordActivity.class.getName(),
                shadowOf(unbind).getNextStartedActivity().getComponent().getClassName());

        // Unbound: the same meter can be bound again.
        ScanActivity again = openScanner(ScannerVellator.Ability.DEVICE);
        decode(again, "GLU-770001");
        assertEquals(DeviceUnbindActivity.class.getName(), waitForStart(again).getComponent().getClassName());
    }

    /**
     * Error paths: a device the user has already bound is refused with its bindings listed; an unknown
     * code, and a doctor code on the hospital scanner, open the error screen with the code and the ability.
     */
    @Test
    public void alreadyBoundAndUnknownCodes() {
        ScanActivity first = openScanner(ScannerVellator.Ability.DEVICE);
        decode(first, "BPM-880001");
        waitForStart(first);

        ScanActivity twice = openScanner(ScannerVellator.Ability.DEVICE);
        decode(twice, "BPM-880001");
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_user1) != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您已绑定该设备", ((TextView) dialog.findViewById(R.id.hint)).getText().toString());
        assertEquals("示范用户(139****0001)", ((TextView) dialog.findViewById(R.id.tv_user1)).getText().toString());

        ScanActivity unknown = openScanner(ScannerVellator.Ability.ALL);
        decode(unknown, "NO-SUCH-CODE");
        Intent error = waitForStart(host);
        assertEquals(ScanErrorActivity.class.getName(), error.getComponent().getClassName());
        assertEquals("NO-SUCH-CODE", error.getStringExtra("error"));
        assertEquals(1, error.getIntExtra("type", 0));
        assertTrue(unknown.isFinishing());

        ScanActivity hospital = openScanner(ScannerVellator.Ability.HOSPITAL);
        decode(hospital, "DOC-301");
        Intent wrongKind = waitForStart(host);
        assertEquals(ScanErrorActivity.class.getName(), wrongKind.getComponent().getClassName());
        assertEquals(2, wrongKind.getIntExtra("type", 0));
        ScanErrorActivity shown = Robolectric.buildActivity(ScanErrorActivity.class, wrongKind).setup().get();
        assertNotNull(shown);
    }

    /** Job: scan a hospital code: the institution is followed and the main screen opens. */
    @Test
    public void scanHospitalFollowsInstitution() {
        HealthApplication.mUserCache.setAttentionHmoId("");
        ScanActivity scan = openScanner(ScannerVellator.Ability.HOSPITAL);
        decode(scan, "HMO-1001");
        Intent next = waitForStart(scan);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", HealthApplication.mUserCache.getAttentionHmoId());
    }

    /** Job: type a code by hand: an empty code is refused locally; a device code binds the device. */
    @Test
    public void typeCodeByHand() {
        ScanActivity scan = openScanner(ScannerVellator.Ability.ALL);
        scan.findViewById(R.id.rl_input_code).performClick();
        current.pause().stop();
        Intent input = shadowOf(scan).getNextStartedActivity();
        assertEquals(OpenInputCodeActivity.class.getName(), input.getComponent().getClassName());
        assertTrue(scan.isFinishing());

        OpenInputCodeActivity typing = Robolectric.buildActivity(OpenInputCodeActivity.class, input).setup().get();
        ((EditText) typing.findViewById(R.id.et_code)).setText("   ");
        typing.findViewById(R.id.btn_submit).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.input_code_please),
                ShadowToast.getTextOfLatestToast());

        ((EditText) typing.findViewById(R.id.et_code)).setText(" GLU-770001 ");
        typing.findViewById(R.id.btn_submit).performClick();
        Intent next = waitForStart(typing);
        assertEquals(DeviceUnbindActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("from", 0));
    }

    /** Job: scan a doctor's code: the chat page of that doctor's service opens. */
    @Test
    public void scanDoctorOpensChat() {
        ScanActivity scan = openScanner(ScannerVellator.Ability.DOCTOR);
        decode(scan, "DOC-301");
        Intent next = waitForStart(scan);
        assertEquals(com.vellator.lovehealth.common.webview.H5ImActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("mStringValue").contains("serviceId=301"));
        assertTrue(scan.isFinishing());
    }

    /** Job: 相册 → a picture of a doctor's code: ZXing reads it from the file and the doctor's chat page opens. */
    @Test
    public void albumPictureOfDoctorCodeOpensChat() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ScanActivity scan = openScanner(ScannerVellator.Ability.ALL);
        scan.findViewById(R.id.cancel).performClick();
        Intent pick = shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File("stubs/robolectric/host/doctor-qr.png").getAbsoluteFile();
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent next = waitForStart(scan);
        assertEquals(com.vellator.lovehealth.common.webview.H5ImActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("mStringValue").contains("serviceId=301"));
    }

    /** Job: scan a medication's bar code: the medication reminder opens for that drug, with the scanned code. */
    @Test
    public void scanMedicationOpensReminder() {
        ScanActivity scan = openScanner(ScannerVellator.Ability.MEDICATION);
        decode(scan, "6901234567892");
        Intent next = waitForStart(scan);
        assertEquals(com.vellator.lovehealth.medicalassistant.AddMedicalAssistActivity.class.getName(),
                next.getComponent().getClassName());
        com.sydevex.baseframework.entity.DrugData drug =
                (com.sydevex.baseframework.entity.DrugData) next.getSerializableExtra("data");
        assertEquals("阿司匹林肠溶片", drug.getName());
        assertEquals("6901234567892", drug.getDrugCode());
    }
}
