/*
 * Checks the old and new password fields locally, then asks AccountLogic to change the password
 * behind a wait dialog. The screen observes AccountLogic from onCreate to onDestroy. On success it
 * stores the returned token and closes; on failure it shows the message and stays open.
 */
package com.vellator.lovehealth.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.android.activity.BaseActivity;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.controller.AccountLogic;
import com.vellator.lovehealth.setting.observer.AccountLogicObserver;

/**
 * Change the password of the signed-in user: old password, new password twice (UpdatePas through
 * AccountLogic). Opened from the settings screen (PersonCenterActivity).
 */
public class ChangePWDActivity extends BaseActivity implements View.OnClickListener, AccountLogicObserver {

    private EditText mOldPwd;
    private EditText mNewPwd;
    private EditText mNewPwdAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        // Registered for the whole lifetime, so a result arriving while the screen is open reaches
        // it; onDestroy removes it.
        AccountLogic.getInstance().addObserver(this);
        TextView titleLeft = (TextView) findViewById(R.id.btn_title_left);
        TextView titleCenter = (TextView) findViewById(R.id.text_title_center);
        titleCenter.setText(getResources().getString(R.string.change_pwd_title));
        mOldPwd = (EditText) findViewById(R.id.old_pwd);
        mNewPwd = (EditText) findViewById(R.id.new_pwd);
        mNewPwdAgain = (EditText) findViewById(R.id.new_pwd_again);
        titleLeft.setOnClickListener(this);
        findViewById(R.id.change_pwd_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_title_left) {
            finish();
        } else if (id == R.id.change_pwd_submit) {
            submit();
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: old empty, new empty, repeat
     * empty, mismatch, then length. All three values are trimmed first, so a field of only spaces
     * counts as empty and surrounding spaces never become part of a password.
     */
    private void submit() {
        String oldPwd = mOldPwd.getText().toString().trim();
        String newPwd = mNewPwd.getText().toString().trim();
        String newPwdAgain = mNewPwdAgain.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            Toast.makeText(this, getResources().getString(R.string.old_pwd_not_null), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            Toast.makeText(this, getResources().getString(R.string.login_pwd_not_null), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(newPwdAgain)) {
            Toast.makeText(this, getResources().getString(R.string.sure_login_pwd_not_null), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!newPwd.equals(newPwdAgain)) {
            Toast.makeText(this, getResources().getString(R.string.str_pwd_notsame), Toast.LENGTH_SHORT).show();
            return;
        }
        // Only newPwd is measured because it already equals newPwdAgain; 6 to 30 characters pass,
        // so "abc12" (5) is rejected while "abc123" (6) is sent.
        if (newPwd.length() < 6 || newPwd.length() > 30) {
            Toast.makeText(this, getResources().getString(R.string.pwd_length_error), Toast.LENGTH_SHORT).show();
            return;
        }
        HaloToast.showNewWaitDialog(this, false, getResources().getString(R.string.please_wait));
        // The result comes back through onChangePswSuccess or onChangePswFailed, and each of them
        // closes the wait dialog.
        AccountLogic.getInstance().changePassword(oldPwd, newPwd);
    }

    @Override
    public void onChangePswFailed(int errorCode, String msg) {
        HaloToast.dismissWaitDialog();
        // The wait dialog closes even when the message is empty; the fields keep their input for
        // another try.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onChangePswSuccess(String token, String message) {
        HaloToast.dismissWaitDialog();
        // The cached token is replaced with the one returned by the change, so later requests
        // carry that token.
        HealthApplication.mUserCache.setToken(token);
        // A blank server message falls back to the local success text.
        Toast.makeText(this, TextUtils.isEmpty(message)
                ? getResources().getString(R.string.change_pwd_success) : message, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onDestroy() {
        AccountLogic.getInstance().removeObserver(this);
        super.onDestroy();
    }
}
