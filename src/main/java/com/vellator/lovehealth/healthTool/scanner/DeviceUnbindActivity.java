package com.vellator.lovehealth.healthTool.scanner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.BindDeviceEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthCard.HealthCardActivity;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureRecordActivity;
import com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarBindListActivity;
import com.vellator.lovehealth.setting.MyDeviceActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * @类名：DeviceUnbindActivity.java
 * @包名： com.vellator.lovehealth.healthTool.scanner
 * @描述： 设备解绑
 */
public class DeviceUnbindActivity extends BaseForegroundAdActivity implements
        View.OnClickListener, UnBindDeviceObserver {
    private TextView titleLeft;
    private TextView titleCenter;
    private Button btnUnbind;
    private ImageView ivHint;
    private TextView tvUserNo;
    private TextView tvNo;
    private TextView tvDeviceName;
    private ImageView iv_help;

    private String userNo;
    private String sn;
    private String deviceImage;
    private String companyCode;
    private int from;
    private String deviceName;
    private int deviceType;
    private String personId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_unbind);
        initialization();
    }

    /**
     * Copies the entity into extras. params2 becomes the image shown and params1 the user number.
     */
    public static void actionToDeviceUnbindActivity(Context context,
                                                    BindDeviceEntity result, int from, String personId) {
        Intent intent = new Intent(context, DeviceUnbindActivity.class);
        intent.putExtra("sn", result.getSn());
        intent.putExtra("companyCode", result.getCompanyCode());
        intent.putExtra("deviceName", result.getDeviceName());
        intent.putExtra("imageUrl", result.getDeviceLogo());
        intent.putExtra("deviceImage", result.getParams2());
        // A type of -1 is sent as 1, so -1 becomes 1 and 3 stays 3.
        intent.putExtra("deviceType", result.getType() != -1 ? result.getType() : 1);
        intent.putExtra("userNo", result.getParams1());
        intent.putExtra("from", from);
        intent.putExtra("personId", personId);
        context.startActivity(intent);
    }

    private void initialization() {
        // A missing "from" counts as 1, which sends back navigation to the blood-pressure trend
        // screen.
        from = getIntent().getIntExtra("from", 1);
        userNo =  getIntent().getStringExtra("userNo");
        sn = getIntent().getStringExtra("sn");
        deviceImage = getIntent().getStringExtra("deviceImage");
        companyCode = getIntent().getStringExtra("companyCode");
        deviceName = getIntent().getStringExtra("deviceName");
        deviceType = getIntent().getIntExtra("deviceType",1);
        personId = getIntent().getStringExtra("personId");
        titleLeft = (TextView) findViewById(R.id.btn_title_left);
        titleLeft.setOnClickListener(this);

        titleCenter = (TextView) findViewById(R.id.text_title_center);
        titleCenter.setText(deviceName);
        btnUnbind = (Button) findViewById(R.id.btn_device_unbind);
        ivHint = (ImageView) findViewById(R.id.iv_hint);
        iv_help = (ImageView) findViewById(R.id.iv_help);
        tvUserNo = (TextView) findViewById(R.id.tv_user_no);
        tvNo = (TextView) findViewById(R.id.tv_device_imei);
        tvDeviceName = (TextView) findViewById(R.id.tv_device_name);
        iv_help.setOnClickListener(this);
        btnUnbind.setOnClickListener(this);

        btnUnbind.setText(getString(R.string.device_unbind, deviceName));
        ImageLoader.getInstance().displayImage(deviceImage, ivHint);
        // Type 1 shows the user number, so userNo must then be a decimal integer string;
        // Integer.parseInt throws on null or other text. Other types hide the user number and
        // device name rows.
        if(deviceType == 1) {
            tvUserNo.setText(getString(R.string.measure_user_no, Integer.parseInt(userNo)));
            tvNo.setText(getString(R.string.bloodpressure_result_qrcode, sn));
        } else {
            tvNo.setText(getString(R.string.sannuo_qrcode, sn));
            tvUserNo.setVisibility(View.GONE);
            tvDeviceName.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                // from codes: 1 is the blood-pressure trend, 4 my devices, 3 the health card, 6
                // the blood-sugar bind list. Only the remaining values close this screen here.
                if (from == 1) {
                    BloodPressTrendAndStaticsActivity.actionToBloodPressTrendAndStaticsActivity(this);
                } else if (from == 4) {
                    MyDeviceActivity.actionToMyDeviceActivity(this,personId,1,0,false);
                }else if (from == 3) {
                    HealthCardActivity.action2HealthCardActivity(this,"");
                }else if (from == 6) {
                    BloodSugarBindListActivity.action2BloodSugerBindListActivity(this);
                }else {
                    finish();
                }
                break;
            case R.id.btn_device_unbind:
                // Only onDialogCancelListener starts the unbind; onDialogListener just closes the
                // dialog.
                HaloToast.showExitDialog(this, getString(R.string.device_unbind_title),
                        getString(R.string.device_unbind_tip),
                        getString(R.string.str_cancel),
                        getString(R.string.str_ok),
                        new DialogOKInterface() {
                            @Override
                            public void onDialogListener(AlertDialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onDialogCancelListener(AlertDialog dialog) {
                                dialog.dismiss();
                                // Registered before the request is sent, and removed again in both
                                // the success and the failure callback.
                                UnBindDeviceLogic.getInstance().addObserver(DeviceUnbindActivity.this);
                                UnBindDeviceLogic.getInstance().onUnBindDevice(sn, companyCode, personId,deviceType);
                                HaloToast.showNewWaitDialog(DeviceUnbindActivity.this, false, getString(R.string.unbinding));
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public void onUnBindSuccess(int retCode, String message) {
        // Removed so the singleton logic stops holding and notifying this activity once it
        // finishes.
        UnBindDeviceLogic.getInstance().removeObserver(DeviceUnbindActivity.this);
        HaloToast.dismissWaitDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // Resets the blood pressure type to 0, undoing the 1 that DeviceScanner sets for code type
        // 41.
        HealthApplication.mAPPCache.setBloodPressureType(0);
        // from 2, used by manual code entry, opens no screen and only finishes. Any value not
        // listed opens the blood-pressure record screen.
        if (from == 2) {

        } else if (from == 4) {
            MyDeviceActivity.actionToMyDeviceActivity(this,personId,1,0,false);
        }else if (from == 3) {
            HealthCardActivity.action2HealthCardActivity(this,"");
        }else if (from == 6) {
            BloodSugarBindListActivity.action2BloodSugerBindListActivity(this);
        } else {
            startActivity(new Intent(this, BloodPressureRecordActivity.class));
        }
        finish();
    }

    @Override
    public void onUnBindFail(int retCode, String message) {
        UnBindDeviceLogic.getInstance().removeObserver(DeviceUnbindActivity.this);
        HaloToast.dismissWaitDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already closes this screen. The branches then open the screen
        // matching "from", using the same codes as the title back button.
        super.onBackPressed();
        if (from == 1) {
            BloodPressTrendAndStaticsActivity.actionToBloodPressTrendAndStaticsActivity(this);
        } else if (from == 4) {
            MyDeviceActivity.actionToMyDeviceActivity(this,personId,1,0,false);
        }else if (from == 3) {
            HealthCardActivity.action2HealthCardActivity(this,"");
        }else if (from == 6) {
            BloodSugarBindListActivity.action2BloodSugerBindListActivity(this);
        } else {
            finish();
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "设备解绑界面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
