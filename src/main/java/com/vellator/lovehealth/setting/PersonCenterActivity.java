/*
 * Settings screen with a back button, a change-password entry that sends logged-out users to
 * LoginActivity, and a health-task reminder toggle backed by an APPCache flag and AlarmUtil. It
 * also listens to the PersonCenterLogic singleton from onCreate to onDestroy and starts no logout
 * itself, but when a logout started elsewhere succeeds it stops uploads, marks the user logged
 * out, clears Acache and opens the guide screen. On failure it only shows the message.
 */
package com.vellator.lovehealth.setting;

import com.vellator.lovehealth.setting.controller.PersonCenterLogic;
import com.vellator.lovehealth.setting.observer.PersonCenterObserver;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dravodor.android.activity.BaseActivity;
import com.dravodor.android.util.Acache;
import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.sydevex.baseframework.util.APPCache;
import com.sydevex.report.util.UploadService;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.vellator.lovehealth.util.AlarmUtil;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;

public class PersonCenterActivity extends BaseActivity implements View.OnClickListener, PersonCenterObserver {

    /**
     * Boxed copy of the stored reminder flag, read once in initialization to set the toggle; later
     * changes go straight to APPCache.
     */
    private Boolean isAlertHealthTask;
    private TextView titleLeft = null;
    private TextView titleCenter = null;
    private RelativeLayout changePWD = null;
    private RelativeLayout healthTaskAlert = null;
    private ToggleButton mHealthTaskAlert = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_center);
        PersonCenterLogic.getInstance().addObserver(this);
        initialization();
    }

    public void initialization() {
        titleLeft = (TextView) findViewById(R.id.btn_title_left);
        titleCenter = (TextView) findViewById(R.id.text_title_center);
        healthTaskAlert = (RelativeLayout) findViewById(R.id.health_task_alert);
        changePWD = (RelativeLayout) findViewById(R.id.change_pwd);
        mHealthTaskAlert = (ToggleButton) findViewById(R.id.helth_task_alert_btn);

        titleCenter.setText(getResources().getString(R.string.setting));
        isAlertHealthTask = APPCache.getInstance().getIsAlertHealthTask();

          // Unboxing here requires getIsAlertHealthTask to return a non-null value.
          if (isAlertHealthTask) {
            mHealthTaskAlert.setChecked(true);
        } else {
            mHealthTaskAlert.setChecked(false);
        }

          titleLeft.setOnClickListener(this);
          healthTaskAlert.setOnClickListener(this);
          changePWD.setOnClickListener(this);
          mHealthTaskAlert.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        // Login state is read on every click, but only the change-password branch uses it.
        boolean isLogined = HealthApplication.mUserCache.isLogined();
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;

            case R.id.change_pwd:
                // Without a login the user is sent to log in instead of changing the password.
                if (isLogined) {
                    Intent intent3 = new Intent(this, ChangePWDActivity.class);
                    startActivity(intent3);
                } else {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.helth_task_alert_btn:
                // isChecked already holds the state after this tap, so checked means reminders
                // were just switched on: the flag is stored first and the alarms then start.
                if (mHealthTaskAlert.isChecked()) {
                    APPCache.getInstance().setIsAlertHealthTask(true);
                    /**
                     * 开启健康任务提醒
                     */
                    AlarmUtil.getAlarmUtil().startUpAlarms();

                } else {
                    /**
                     * 关闭健康任务提醒
                     */
                    AlarmUtil.getAlarmUtil().cancelAlarms();

                    // Turning off cancels alarms before asking. The stored flag becomes false only
                    // in onDialogCancelListener, while onDialogListener sets the toggle back to
                    // checked and starts the alarms again.
                    HaloToast.showNewDialog(this, getResources().getString(R.string.str_hint),
                            getResources().getString(R.string.alert_off), getResources().getString(R.string.str_cancel),
                            getResources().getString(R.string.str_ok), new DialogOKInterface() {
                                @Override
                                public void onDialogCancelListener(AlertDialog dialog) {
                                    APPCache.getInstance().setIsAlertHealthTask(false);
                                    dialog.dismiss();
                                }

                                @Override
                                public void onDialogListener(AlertDialog dialog) {
                                    mHealthTaskAlert.setChecked(true);
                                    AlarmUtil.getAlarmUtil().startUpAlarms();
                                    dialog.dismiss();
                                }
                            });
                }
                break;
            default:
                break;

        }
    }


    @Override
    public void onGetPersonCenterSucc(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }
        AlarmUtil.getAlarmUtil().updateAlarms(null);
        Intent intent = new Intent(this, UploadService.class);
        stopService(intent);
        HealthApplication.mUserCache.setLogined(false);
        Intent intentLogin = new Intent(PersonCenterActivity.this, GuideHelpActivity.class);
        startActivity(intentLogin);
        //清除缓存数据
        Acache.get(this).clear();
        finish();
    }

    @Override
    public void onRecoverySucc() {
    }

    @Override
    public void onGetPersonCenterFail(int errorCode, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no logout result reaches a destroyed screen.
        PersonCenterLogic.getInstance().removeObserver(this);
        super.onDestroy();
    }

}
