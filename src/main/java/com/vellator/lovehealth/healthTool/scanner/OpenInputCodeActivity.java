package com.vellator.lovehealth.healthTool.scanner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.android.util.NetUtil;
import com.sydevex.baseframework.entity.BindDeviceEntity;
import com.sydevex.baseframework.entity.BindDeviceResult;
import com.sydevex.baseframework.entity.ScannerResult;
import com.sydevex.baseframework.util.ToastUtil;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.MainActivity;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Manual code entry. It sends the typed code to ScannerResultLogic and routes the result by code
 * type to the same scanner handlers.
 */
public class OpenInputCodeActivity extends BaseForegroundAdActivity implements View.OnClickListener, ScannerResultObserver {
    private EditText mEtCode;
    private String mResultCode;
    private static final String PARAM = "typeName";
    @Override
    protected String getBaiduCountPageName() {
        return getString(R.string.input_code_manual);
    }

    public static void actionToInputActivity(Context context, String typeName) {
        Intent intent = new Intent();
        intent.setClass(context, OpenInputCodeActivity.class);
        intent.putExtra(PARAM,typeName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_input_code);
        // The white status bar with dark icons is only applied above API 19.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        }
        findViewById(R.id.btn_submit).setOnClickListener(this);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mEtCode.setFocusable(true);
        mEtCode.setFocusableInTouchMode(true);
        mEtCode.requestFocus();
        ((TextView) findViewById(R.id.btn_title_left)).setOnClickListener(this);
        //打开软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // The code is trimmed, so input made only of whitespace counts as empty and sends
                // nothing.
                mResultCode = mEtCode.getText().toString().trim();
                if (TextUtils.isEmpty(mResultCode)) {
                    Toast.makeText(this, getResources().getString(R.string.input_code_please), Toast.LENGTH_SHORT).show();
                    return;
                }
                HaloToast.showNewWaitDialog(this, true, "");
                // The observer stays registered until onDestroy, so every later submit reports
                // back here.
                ScannerResultLogic.getInstance().addObserver(this);
                // mResultCode is kept for MedicationScanner and ScanErrorActivity, which need the
                // typed text. The query always uses Ability.ALL.
                ScannerResultLogic.getInstance().onScannerResult(
                        mResultCode, UserCache.getInstance().getPersonId(), ScannerVellator.Ability.ALL.getTypeName());
                break;
            case R.id.btn_title_left:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered here so the singleton logic stops calling back into this destroyed
        // activity.
        super.onDestroy();
        ScannerResultLogic.getInstance().removeObserver(this);
    }

    private void toMain() {
        finish();
        MainActivity.action2MainActivity(this);
    }

    @Override
    public void onScannerResultSuccess(ScannerResult scannerResult) {
        HaloToast.dismissWaitDialog();
        // Code types: 3 is medication, 2 doctor, 1 hospital, and 41 or 42 a device. Any other type
        // does nothing and leaves this screen open.
        switch (scannerResult.data.codeType) {
            case 3:
                new MedicationScanner(this).analyzeQRcode(scannerResult, mResultCode);
                break;
            case 2:
                new DoctorScanner(this).analyzeQRcode(scannerResult);
                break;
            case 1:
                new HospitalScanner(this).analyzeQRcode(scannerResult);
                break;
            case 42:
            case 41:
                // from 2 makes the unbind screen only finish after a successful unbind, and its
                // back button just closes it.
                new DeviceScanner(OpenInputCodeActivity.this, UserCache.getInstance().getPersonId(), 2).analyzeQRcode(scannerResult, scannerResult.data.codeType);
                break;
            default:
                break;
        }

    }

    @Override
    public void onScannerResultFail(ScannerResult scannerResult) {
        HaloToast.dismissWaitDialog();
        // With no response, a toast appears only when the network is down; otherwise nothing is
        // shown.
        if (null == scannerResult) {
            if (!NetUtil.isNetworkAvailable(this)) {
                ToastUtil.showToast(getString(R.string.str_network_msg));
            }
        } else {
            // retcode 90: the device is already bound
            if (scannerResult.getRetcode() == 90) {

                // With content, it is a JSON array of users already bound. Only mobile, nickname
                // and order are copied into a result for the scan dialog. Without content, the
                // server message goes into an info dialog.
                if (scannerResult.data != null && !TextUtils.isEmpty(scannerResult.data.content)) {
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    Type type = new TypeToken<List<DeviceAlreadyBindEntity>>() {
                    }.getType();
                    List<DeviceAlreadyBindEntity> alreadyBindEntities = gson.fromJson(scannerResult.data.content, type);
                    BindDeviceResult result = new BindDeviceResult();
                    result.setMessage(scannerResult.getMessage());
                    List<BindDeviceEntity> deviceEntities = new ArrayList<>();
                    for (DeviceAlreadyBindEntity alreadyBindEntity : alreadyBindEntities) {
                        BindDeviceEntity deviceEntity = new BindDeviceEntity();
                        deviceEntity.setMobile(alreadyBindEntity.mobile);
                        deviceEntity.setNickname(alreadyBindEntity.nickname);
                        deviceEntity.setOrder(alreadyBindEntity.order);
                        deviceEntities.add(deviceEntity);
                    }
                    result.setData(deviceEntities);
                    HaloToast.showScanDialog(this, result, new DialogOKInterface() {
                        @Override
                        public void onDialogListener(AlertDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onDialogCancelListener(AlertDialog dialog) {

                        }
                    });
                } else {
                    HaloToast.showInfoDialog(this, getString(R.string.str_hint),
                            scannerResult.getMessage(), getString(R.string.str_ok),
                            new DialogOKInterface() {
                                @Override
                                public void onDialogListener(AlertDialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onDialogCancelListener(AlertDialog dialog) {
                                }
                            }, false);
                }
            } else {
                // Any other retcode opens the error screen with the typed code and Ability.ALL.
                ScanErrorActivity.actionToScanErrorActivity(this, mResultCode, ScannerVellator.Ability.ALL.getTypeName());
            }

        }
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

}
