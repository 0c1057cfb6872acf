/*
 * Shared base for the e-card opening screens: the card type is fixed in onCreate and then drives
 * the helpers that subclasses call. Each subclass reports its position through getECardStep, which
 * initStepUI maps to a progress image, from four images for type 1 or three for any other type.
 * The type also selects the II or III title, while checkIsEmpty, initPassGuard and onBack cover
 * input checks, password-field setup and leaving the flow.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import cn.pf.passguard.PFPassGuardEdit;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.ECardOperateLogic;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.MainActivity;

public abstract class OpenECardBaseActivity extends BaseForegroundAdActivity {

    static {
        // Runs once when the class loads, before any instance exists; if the library is missing
        // the class cannot be initialised.
        System.loadLibrary("PFPassGuard");
    }

    /**
     * Stays 1 when neither mType nor the intent gives a value.
     */
    private int eCardType = 1;
    private int[] stepArrayFor2 = new int[]{
            R.drawable.open_card2_step_1,
            R.drawable.open_card2_step_2,
            R.drawable.open_card2_step_3,
            R.drawable.open_card2_step_4
    };

    private int[] stepArrayFor3 = new int[]{
            R.drawable.open_card3_step_1,
            R.drawable.open_card3_step_2,
            R.drawable.open_card3_step_3
    };
    /**
     * Read only in onCreate, so a subclass must set it to a positive value before super.onCreate
     * runs, e.g. in a field initializer.
     */
    public int mType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An explicitly set type wins over the one passed in the intent
        if (mType > 0) {
            eCardType = mType;
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                eCardType = intent.getIntExtra("eCardType", 1);
            }
        }
    }

    public abstract int getECardStep();

    public abstract void formCheck();

    /**
     * Step n picks the n-th image, e.g. type 1 at step 2 shows open_card2_step_3; a step outside
     * the set leaves the image unchanged.
     */
    public void initStepUI(ImageView ivStatus) {
        if (ivStatus == null) {
            throw new IllegalArgumentException("ivStatus 没有初始化！");
        }
        if (eCardType == 1) {
            switch (getECardStep()) {
                case 0:
                    ivStatus.setImageResource(stepArrayFor2[0]);
                    break;
                case 1:
                    ivStatus.setImageResource(stepArrayFor2[1]);
                    break;
                case 2:
                    ivStatus.setImageResource(stepArrayFor2[2]);
                    break;
                case 3:
                    ivStatus.setImageResource(stepArrayFor2[3]);
                    break;
                default:
                    break;
            }

        } else {
            switch (getECardStep()) {
                case 0:
                    ivStatus.setImageResource(stepArrayFor3[0]);
                    break;
                case 1:
                    ivStatus.setImageResource(stepArrayFor3[1]);
                    break;
                case 2:
                    ivStatus.setImageResource(stepArrayFor3[2]);
                    break;
                default:
                    break;
            }

        }

    }

    public int getECardType() {
        return eCardType;
    }

    /**
     * Whitespace-only text counts as empty; text must not be null since trim is called on it.
     */
    public boolean checkIsEmpty(String action, String text) {
        boolean isEmpty = TextUtils.isEmpty(text.trim());

        if (isEmpty) {
            Toast.makeText(this, getString(R.string.pufa_input_content, action), Toast.LENGTH_SHORT).show();
        }

        return isEmpty;
    }

    public String getTitleOfOpenECardTypeIIorIII() {
        if (1 == getECardType()) {
            return getString(R.string.pufa_account_open_card_title, "II");
        } else {
            return getString(R.string.pufa_account_open_card_title, "III");
        }
    }

    public void initPassGuard(PFPassGuardEdit pfPassGuardEdit, boolean isSizeLimit) {
        ECardOperateLogic.getInstance().initPassGuard(this, pfPassGuardEdit, isSizeLimit);
    }

    /**
     * Goes to the report home route when an activity of the named report class is still tracked by
     * the application, else to the main screen; if the class cannot be loaded, only the stack
     * trace is printed and nothing opens.
     */
    public void onBack() {
        try {
            Class clazz = Class.forName("com.sydevex.report.ui.HealthReportActivity");
            if (((HealthApplication) getApplication()).findActivity(clazz) != null) {
                RTCModuleTool.launchNormal(this, "/report/home");
            } else {
                MainActivity.action2MainActivity(this);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

}
