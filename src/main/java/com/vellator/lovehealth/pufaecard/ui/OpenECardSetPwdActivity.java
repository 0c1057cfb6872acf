/*
 * Last screen of opening an e-account. Two PFPassGuardEdit fields collect the password; their
 * ciphertexts are compared, and the first one is written into the request data that OpenEcardLogic
 * holds from the earlier steps before that request is sent. The screen observes OpenEcardLogic
 * only while a request is pending and removes itself on success, on failure or on destroy. Success
 * posts OperateFinishEvent, opens My e-account and closes this screen.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pf.passguard.PFPassGuardEdit;

import com.sydevex.baseframework.entity.OpenECardEntity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.pufaecard.controller.OpenEcardLogic;
import com.vellator.lovehealth.pufaecard.observer.OpenECardAccountObserver;
import com.vellator.lovehealth.setting.eventbusevent.OperateFinishEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Last step of opening an e-account: set the six-digit account password twice, then send the whole
 * request gathered by the earlier steps (OpenEcardLogic's request data). Success opens My e-account.
 */
public class OpenECardSetPwdActivity extends OpenECardBaseActivity implements View.OnClickListener, OpenECardAccountObserver {
    private PFPassGuardEdit et_pwd;
    private PFPassGuardEdit et_pwd_again;

    /**
     * The account type goes out as the eCardType extra; in getECardStep a type of 1 gives step 3
     * and any other type gives 2.
     */
    public static void action2OpenECardSetPwdActivity(Context context, int eCardType) {
        Intent intent = new Intent(context, OpenECardSetPwdActivity.class);
        intent.putExtra("eCardType", eCardType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_ecard_set_pwd);
        ((TextView) findViewById(R.id.text_title_center)).setText(getTitleOfOpenECardTypeIIorIII());
        findViewById(R.id.btn_title_left).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        et_pwd = findViewById(R.id.et_pwd);
        et_pwd_again = findViewById(R.id.et_pwd_again);
        // Both password fields get the same initPassGuard setup from the base class.
        initPassGuard(et_pwd, true);
        initPassGuard(et_pwd_again, true);
        initStepUI((ImageView) findViewById(R.id.iv_status));
    }

    @Override
    public int getECardStep() {
        // The last step: index 3 of the type II flow, index 2 of the type III flow.
        return getECardType() == 1 ? 3 : 2;
    }

    @Override
    public void formCheck() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_title_left) {
            finish();
        } else if (v.getId() == R.id.btn_next) {
            // Both fields need exactly six characters before they are compared; for example,
            // lengths 5 and 6 show the six-digit-password toast and send nothing.
            if (et_pwd.length() != 6 || et_pwd_again.length() != 6) {
                Toast.makeText(this, getString(R.string.pufa_input_content, getString(R.string.pufa_six_pwd)), Toast.LENGTH_SHORT).show();
                return;
            }
            // The fields are compared by ciphertext, and only the first field's ciphertext is
            // stored in the request.
            if (!et_pwd.getCiphertext().equals(et_pwd_again.getCiphertext())) {
                Toast.makeText(this, R.string.pufa_pwd_not_same, Toast.LENGTH_SHORT).show();
                return;
            }
            OpenEcardLogic.getInstance().getRequestData().password = et_pwd.getCiphertext();
            HaloToast.showNewWaitDialog(this, false, getString(R.string.wait_a_min));
            // The observer is added before openEcard so that a reply coming straight back still
            // reaches this screen.
            OpenEcardLogic.getInstance().addObserver(this);
            // The request sent is the shared request object, filled by the earlier steps and now
            // holding the password.
            OpenEcardLogic.getInstance().openEcard(OpenEcardLogic.getInstance().getRequestData());
        }
    }

    @Override
    public void onOpenECardAccountSucc(OpenECardEntity entity) {
        HaloToast.dismissWaitDialog();
        // The observer is removed on every outcome so the singleton logic stops calling this
        // screen.
        OpenEcardLogic.getInstance().removeObserver(this);
        // Screens showing the account (the mall page, My e-account) refresh on this event.
        EventBus.getDefault().post(new OperateFinishEvent());
        MyPufaAccountActivity.action2MyPufaAccountActivity(this);
        finish();
    }

    @Override
    public void onOpenECardAccountFail(int code, String message) {
        HaloToast.dismissWaitDialog();
        OpenEcardLogic.getInstance().removeObserver(this);
        // An empty message shows no toast; the wait dialog is closed and the fields stay filled
        // for another try.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Covers leaving the screen while a request is still pending.
        OpenEcardLogic.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    protected String getBaiduCountPageName() {
        // Page name for the base class's statistics hook.
        return "设置密码";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
