/*
 * Shows a bound device's name, description and serial number from intent extras, and unbinds it
 * through UnBindDeviceLogic after a confirmation dialog. The observer is added only when the
 * unbind starts, and is removed in both callbacks and in onDestroy. A successful unbind reopens
 * MyDeviceActivity for the same person and closes this screen; a failure toasts and the screen
 * stays open.
 */
package com.vellator.lovehealth.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.scanner.UnBindDeviceLogic;
import com.vellator.lovehealth.healthTool.scanner.UnBindDeviceObserver;

/**
 * A bound Sinocare wristband or Haoonews device from my devices: its name, description and number, and
 * unbinding it. After an unbind the device list opens again.
 */
public class DeviceInfoAndUnbindActivity extends BaseForegroundAdActivity implements View.OnClickListener, UnBindDeviceObserver {

    /**
     * Kept from the intent because the unbind request needs them after onCreate.
     */
    private String sn;
    private String companyCode;
    private String personId;
    private int deviceType;

    /**
     * Every argument goes into an extra of the same name; onCreate reads deviceName, deviceInfo,
     * sn, companyCode, personId and deviceType back.
     */
    public static void actionToDeviceInfoAndUnbindActivity(Context context, String deviceName, String deviceInfo,
                                                           String goodsId, int deviceType, String sn,
                                                           String companyCode, String personId) {
        Intent intent = new Intent(context, DeviceInfoAndUnbindActivity.class);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("deviceInfo", deviceInfo);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("sn", sn);
        intent.putExtra("companyCode", companyCode);
        intent.putExtra("personId", personId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_unbind);
        Intent intent = getIntent();
        sn = intent.getStringExtra("sn");
        companyCode = intent.getStringExtra("companyCode");
        personId = intent.getStringExtra("personId");
        // A missing deviceType extra reads as 0.
        deviceType = intent.getIntExtra("deviceType", 0);

        ((TextView) findViewById(R.id.text_title_center)).setText(intent.getStringExtra("deviceName"));
        ((TextView) findViewById(R.id.tv_device_name)).setText(intent.getStringExtra("deviceInfo"));
        ((TextView) findViewById(R.id.tv_device_imei)).setText(sn);
        findViewById(R.id.btn_title_left).setOnClickListener(this);
        findViewById(R.id.btn_device_unbind).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_title_left) {
            finish();
        } else if (id == R.id.btn_device_unbind) {
            // The unbind runs from onDialogCancelListener; onDialogListener only closes the
            // dialog.
            HaloToast.showExitDialog(this, getString(R.string.device_unbind_title),
                    getString(R.string.device_unbind_tip), getString(R.string.str_cancel),
                    getString(R.string.str_ok), new DialogOKInterface() {
                        @Override
                        public void onDialogListener(AlertDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onDialogCancelListener(AlertDialog dialog) {
                            dialog.dismiss();
                            // Registering right before the request means the screen listens only
                            // while an unbind is pending.
                            UnBindDeviceLogic.getInstance().addObserver(DeviceInfoAndUnbindActivity.this);
                            UnBindDeviceLogic.getInstance().onUnBindDevice(sn, companyCode, personId, deviceType);
                            HaloToast.showNewWaitDialog(DeviceInfoAndUnbindActivity.this, false, getString(R.string.unbinding));
                        }
                    });
        }
    }

    @Override
    public void onUnBindSuccess(int retCode, String message) {
        // Unregisters first so a later result cannot reach this screen again.
        UnBindDeviceLogic.getInstance().removeObserver(this);
        HaloToast.dismissWaitDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // Reopens the device list for this person with the fixed arguments 1, 0 and false, then
        // closes so this screen is not left under it.
        MyDeviceActivity.actionToMyDeviceActivity(this, personId, 1, 0, false);
        finish();
    }

    @Override
    public void onUnBindFail(int retCode, String message) {
        UnBindDeviceLogic.getInstance().removeObserver(this);
        HaloToast.dismissWaitDialog();
        // The message is shown as given, and the screen stays open so the unbind can be tried
        // again.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Covers leaving while an unbind is still pending.
        UnBindDeviceLogic.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "设备信息与解绑页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
