/*
 * Fetches the user's personalised health report and shows its message as the only view. onCreate
 * registers with the shared PersonalityCustomizationHealthReportLogic, opens a wait dialog and
 * sends the request. Each callback closes the dialog and shows either the message or a toast.
 * onDestroy unregisters, so a later reply no longer reaches this screen.
 */
package com.sydevex.report.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.entity.PersonalityCustomizationHealthReportEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.sydevex.report.R;
import com.sydevex.report.controller.PersonalityCustomizationHealthReportLogic;
import com.sydevex.report.observer.PersonalityCustomizationHealthReportObserver;

/**
 * Asks for the user's personalised health report and shows the server's answer.
 */
public class PersonalityCustomizationHealthReportActivity extends BaseForegroundAdActivity implements PersonalityCustomizationHealthReportObserver {

    /**
     * Set in onCreate; the success callback writes to it, so it relies on onCreate having run.
     */
    private TextView mContent;

    public static void action2PersonalityCustomizationHealthReportActivity(Context context) {
        context.startActivity(new Intent(context, PersonalityCustomizationHealthReportActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContent = new TextView(this);
        setContentView(mContent);
        // Registering before the request means the reply has a listener even if it comes back at
        // once.
        PersonalityCustomizationHealthReportLogic.getInstance().addObserver(this);
        HaloToast.showNewWaitDialog(this, true, "");
        PersonalityCustomizationHealthReportLogic.getInstance().getPersonalityCustomizationHealthReport();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PersonalityCustomizationHealthReportLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onGetHealthReportSuccess(PersonalityCustomizationHealthReportEntity entity) {
        HaloToast.dismissWaitDialog();
        // The entity's message is shown whole, as plain text in the single TextView.
        mContent.setText(entity.getMessage());
    }

    @Override
    public void onGetHealthReportFail(int code, String msg) {
        HaloToast.dismissWaitDialog();
        // Falls back to get_report_error only when the server sent no message.
        Toast.makeText(this, TextUtils.isEmpty(msg) ? getString(R.string.get_report_error) : msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "个性化健康报告页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
