/*
 * Lets the user sign the e-account agreement by entering the payment password. A click on the sign
 * button opens the password dialog. Once the password is entered, a wait dialog shows, this screen
 * registers as an ECardOperateLogic observer, and operation TYPE_SIGN is sent with the password.
 * Either callback then closes the wait dialog and unregisters. Success toasts, posts
 * OperateFinishEvent and closes the screen; failure keeps it open for another try.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.controller.ECardOperateLogic;
import com.sydevex.baseframework.entity.ECardOperateEntity;
import com.sydevex.baseframework.observer.ECardOperateObserver;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.DialogInputPwdInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.eventbusevent.OperateFinishEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Sign the e-account's payment agreement (the account screen offers it while the card's status is
 * 4): confirm with the six-digit password (ECardOperate type 4); on success the account reloads.
 */
public class PufaSignActivity extends BaseForegroundAdActivity implements View.OnClickListener, ECardOperateObserver {
    /**
     * Operation code passed as the second argument of eCardOperate; 4 selects signing.
     */
    public static final int TYPE_SIGN = 4;

    public static void action2PufaSignActivity(Context context) {
        Intent intent = new Intent(context, PufaSignActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pufa_sign);
        ((TextView) findViewById(R.id.text_title_center)).setText(R.string.pufa_sign_title);
        findViewById(R.id.btn_title_left).setOnClickListener(this);
        findViewById(R.id.btn_sign).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_title_left) {
            finish();
        } else if (v.getId() == R.id.btn_sign) {
            // The entered password arrives in onPwdFillFullListener; the other string arguments of
            // eCardOperate stay empty for signing.
            HaloToast.showInputPwd(this, new DialogInputPwdInterface() {
                @Override
                public void onPwdFillFullListener(AlertDialog dialog, String secret) {
                    dialog.dismiss();
                    HaloToast.showNewWaitDialog(PufaSignActivity.this, false, getString(R.string.wait_a_min));
                    // Added for each attempt and removed again in both callbacks, so between
                    // attempts the screen is not listening.
                    ECardOperateLogic.getInstance().addObserver(PufaSignActivity.this);
                    ECardOperateLogic.getInstance().eCardOperate("Pufa", TYPE_SIGN, "", secret, "", "");
                }
            });
        }
    }

    @Override
    public void onECardOperateSucc(ECardOperateEntity entity) {
        HaloToast.dismissWaitDialog();
        ECardOperateLogic.getInstance().removeObserver(this);
        Toast.makeText(this, getString(R.string.pufa_input_ok_content, getString(R.string.pufa_sign_title)), Toast.LENGTH_SHORT).show();
        // Tells EventBus subscribers that the operation completed, before this screen closes.
        EventBus.getDefault().post(new OperateFinishEvent());
        finish();
    }

    @Override
    public void onECardOperateFail(int retCode, String msg) {
        HaloToast.dismissWaitDialog();
        ECardOperateLogic.getInstance().removeObserver(this);
        // An empty message shows no toast; the wait dialog is still closed and the screen stays
        // open.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Covers leaving while a request is pending, so a late result does not call back into a
        // destroyed activity.
        ECardOperateLogic.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "电子账户签约";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
