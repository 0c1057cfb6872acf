/*
 * Shows a bound blood-pressure device (serial, user number, image) and is opened through either
 * static launcher, which fill the same extras. The caller's "from" value decides which buttons are
 * visible, the title, where the back actions lead and what follows a successful unbind. From here
 * the user can switch to manual entry, open the device's results, open a help page with the
 * company code appended, or unbind after a confirmation dialog. During an unbind this screen
 * registers itself with UnBindDeviceLogic, and both result callbacks remove it again.
 */
package com.vellator.lovehealth.healthTool.bloodPressure;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.BindDeviceEntity;
import com.sydevex.baseframework.util.ParameterUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.scanner.UnBindDeviceLogic;
import com.vellator.lovehealth.healthTool.scanner.UnBindDeviceObserver;
import com.vellator.lovehealth.setting.MyDeviceActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BloodPressureRecordByDeviceActivity extends BaseForegroundAdActivity implements View.OnClickListener, UnBindDeviceObserver {

    private TextView titleLeft;

    private TextView titleCenter;

    private Button btnHand;

    private Button btnRefresh;

    private ImageView iv_help;

    private TextView tvUserNo;

    private TextView tvNo;

    private ImageView ivHint;

    private Button btnUnbind;

    /**
     * Caller code read from the intent; 0, 1, 2, 3, 4 and 6 are handled explicitly in this class,
     * and any other value follows the default branches.
     */
    private int from;
    private String userNo;
    private String sn;
    private String companyCode;
    private String deviceImage;

    private String personId;

    private View viewLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bloodpress_record_device);
        initialization();
    }

    /**
     * Fills the extras from a BindDeviceEntity: params2 becomes the device image and params1 the
     * user number.
     */
    public static void actionToBloodPressureRecordByDeviceActivity(Context context, BindDeviceEntity device, int from, String personId) {
        Intent intent = new Intent(context, BloodPressureRecordByDeviceActivity.class);
        intent.putExtra("isPush", false);

        intent.putExtra("sn", device.getSn());
        intent.putExtra("companyCode", device.getCompanyCode());
        intent.putExtra("deviceName", device.getDeviceName());
        intent.putExtra("imageUrl", device.getDeviceLogo());
        intent.putExtra("deviceImage", device.getParams2());
        intent.putExtra("userNo", device.getParams1());
        intent.putExtra("from", from);
        intent.putExtra("personId", personId);
        context.startActivity(intent);
    }

    /**
     * The qrcode argument is stored under the "companyCode" extra.
     */
    public static void actionToBloodPressureRecordByDeviceActivity(Context context, String qrcode, String deviceImage, String userNO, int from, String sn, String deviceName, String personId) {
        Intent intent = new Intent(context, BloodPressureRecordByDeviceActivity.class);
        intent.putExtra("isPush", false);
        intent.putExtra("companyCode", qrcode);
        intent.putExtra("deviceImage", deviceImage);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("sn", sn);
        intent.putExtra("userNo", userNO);
        intent.putExtra("from", from);
        intent.putExtra("personId", personId);
        context.startActivity(intent);
    }

    private void initialization() {
        titleLeft = (TextView) findViewById(R.id.btn_title_left);
        titleLeft.setOnClickListener(this);

        titleCenter = (TextView) findViewById(R.id.text_title_center);
        titleCenter.setText(R.string.bloodpress_device);

        btnUnbind = (Button) findViewById(R.id.btn_device_unbind);
        ivHint = (ImageView) findViewById(R.id.iv_hint);

        iv_help = (ImageView) findViewById(R.id.iv_help);
        tvUserNo = (TextView) findViewById(R.id.tv_user_no);
        tvNo = (TextView) findViewById(R.id.tv_device_imei);
        btnRefresh = (Button) findViewById(R.id.btn_message);


        btnHand = (Button) findViewById(R.id.btn_hand);
        viewLine = findViewById(R.id.view_line);

        btnHand.setOnClickListener(this);
        btnRefresh.setOnClickListener(this);
        iv_help.setOnClickListener(this);
        btnUnbind.setOnClickListener(this);

        // A missing "from" defaults to 1, which shows all buttons and makes the back actions open
        // the trend screen.
        from = getIntent().getIntExtra("from", 1);
        userNo = getIntent().getStringExtra("userNo");
        sn = getIntent().getStringExtra("sn");
        deviceImage = getIntent().getStringExtra("deviceImage");

        companyCode = getIntent().getStringExtra("companyCode");
        personId = getIntent().getStringExtra("personId");

        tvNo.setText(getString(R.string.bloodpressure_result_qrcode, sn));
        ImageLoader.getInstance().displayImage(deviceImage, ivHint);
        // Only a non-empty, digits-only user number is shown, and it is parsed to an int, so "03"
        // is displayed as 3.
        if (!TextUtils.isEmpty(userNo) && TextUtils.isDigitsOnly(userNo)) {
            tvUserNo.setText(getString(R.string.measure_user_no, Integer.parseInt(userNo)));
        }
        // 2, 4 and 6 hide manual entry, refresh and the divider and switch the title to "my
        // device"; 3 shows them with that title; 0 hides them and keeps the device title; any
        // other value shows them.
        if (from == 2 || from == 4 || from == 6) {
            btnHand.setVisibility(View.INVISIBLE);
            btnRefresh.setVisibility(View.INVISIBLE);
            viewLine.setVisibility(View.INVISIBLE);

            titleCenter.setText(R.string.my_device);
        } else if (from == 3) {
            btnHand.setVisibility(View.VISIBLE);
            btnRefresh.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);

            titleCenter.setText(R.string.my_device);

        } else if (from == 0) {
            btnHand.setVisibility(View.INVISIBLE);
            btnRefresh.setVisibility(View.INVISIBLE);
            viewLine.setVisibility(View.INVISIBLE);
        } else {
            btnHand.setVisibility(View.VISIBLE);
            btnRefresh.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                // For 1 and 4 another screen is opened and this one is not finished here; for
                // every other value it just finishes.
                if (from == 1) {
                    BloodPressTrendAndStaticsActivity.actionToBloodPressTrendAndStaticsActivity(this);
                } else if (from == 4) {
                    MyDeviceActivity.actionToMyDeviceActivity(this, personId, 1, 0, false);
                } else {
                    finish();
                }
                break;

            case R.id.btn_hand:
                // Sets the blood-pressure type to 0 before opening manual entry with from 3; this
                // screen stays open only when it was itself opened with from 3.
                HealthApplication.mAPPCache.setBloodPressureType(0);
                Intent putnIntent = new Intent(this, BloodPressureRecordActivity.class);
                putnIntent.putExtra("from", 3);
                startActivity(putnIntent);
                if (from != 3) {
                    finish();
                }
                break;
            case R.id.iv_help:

                // With no configured URL nothing opens. companyCode is added as a new or an extra
                // query parameter, so "help" becomes "help?companyCode=X" and "help?a=1" becomes
                // "help?a=1&companyCode=X".
                String url = ParameterUtil.getBpUrl();
                if (null == url) {
                    break;
                }
                if (url.contains("?")) {
                    url += "&companyCode=" + companyCode;
                } else {
                    url += "?companyCode=" + companyCode;
                }

                DeviceHelpWebViewActivity.actionToDeviceHelpWebViewActivity(this, url);
                break;
            case R.id.btn_device_unbind:
                // onDialogListener only dismisses the dialog; the unbind request is made only from
                // onDialogCancelListener.
                HaloToast.showExitDialog(this, getString(R.string.device_unbind_title), getString(R.string.device_unbind_content), getString(R.string.str_cancel), getString(R.string.str_ok), new DialogOKInterface() {

                    @Override
                    public void onDialogListener(AlertDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDialogCancelListener(AlertDialog dialog) {
                        dialog.dismiss();
                        // Registers as an observer before sending the request, so the unbind
                        // result reaches onUnBindSuccess or onUnBindFail here.
                        UnBindDeviceLogic.getInstance().addObserver(BloodPressureRecordByDeviceActivity.this);
                        UnBindDeviceLogic.getInstance().onUnBindDevice(sn, companyCode, personId, 1);
                        HaloToast.showNewWaitDialog(BloodPressureRecordByDeviceActivity.this, false, getString(R.string.unbinding));
                    }
                });
                break;
            case R.id.btn_message:
                // The results screen is always opened with from 1, and "from_card" is added only
                // when this screen came from 3.
                Intent intent = new Intent();
                intent.putExtra("companyCode", companyCode);
                intent.putExtra("from", 1);
                if (from == 3) {
                    intent.putExtra("from_card", true);
                }
                intent.setClass(this, BloodPressureResultActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onUnBindSuccess(int code, String msg) {
        // Deregisters, matching the addObserver made before the request, and closes the wait
        // dialog opened with it.
        UnBindDeviceLogic.getInstance().removeObserver(this);
        HaloToast.dismissWaitDialog();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

        HealthApplication.mAPPCache.setBloodPressureType(0);
        // After the type is reset, 3 reopens manual entry and 4 reopens the device list; 2 and all
        // other values only finish.
        if (from != 2) {
            switch (from) {
                case 3:
                    startActivity(new Intent(this, BloodPressureRecordActivity.class));
                    break;
                case 4:
                    MyDeviceActivity.actionToMyDeviceActivity(this, personId, 1, 0, false);
                    break;
            }
        }


        finish();
    }

    @Override
    public void onUnBindFail(int code, String msg) {
        // On failure the screen stays open, so the user can retry after the message.
        UnBindDeviceLogic.getInstance().removeObserver(this);
        HaloToast.dismissWaitDialog();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // After the base handling runs, 1 and 4 also open the trend screen or the device list;
        // every other value calls finish.
        super.onBackPressed();
        if (from == 1) {
            BloodPressTrendAndStaticsActivity.actionToBloodPressTrendAndStaticsActivity(this);
        } else if (from == 4) {
            MyDeviceActivity.actionToMyDeviceActivity(this, personId, 1, 0, false);
        } else {
            finish();
        }
    }

    @Override
    protected boolean showForegroundAd() {
        // Opts this screen into the foreground ad provided by the base activity.
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {
        // Page name reported to page statistics for this screen.
        return "设备测量血压界面";
    }
}
