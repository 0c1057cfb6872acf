/*
 * Web activity for consult-service pages. It takes its title from the page, always allows back,
 * and hides the share and bottom buttons. Its consult button dispatches on the inherited
 * mConsultType to open a report-import page, another instance of this activity, the ask-doctor
 * screen, or a toast, using the clickUrl extra as the target.
 */
package com.vellator.lovehealth.common.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.healthConsult.ui.AskDoctorActivity;
import com.vellator.lovehealth.healthConsult.ui.ImportReportWebActivity;

public class ConsultServiceItemsWebActivity extends CommonWebActivity {

    /**
     * Read from the clickUrl extra; the starter method below does not put that extra.
     */
    private String mClickUrl;

    @Override
    public String getShareTitle() {
        return mTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getExtras() {
        super.getExtras();
        mClickUrl = intent.getStringExtra("clickUrl");
    }

    public static void actionToConsultServiceItemsWebActivity(Context context, String url, String title, boolean addHsnFlag) {
        Intent intent = new Intent(context, ConsultServiceItemsWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // NEW_TASK lets a non-activity Context start the activity, and EXCLUDE_FROM_RECENTS keeps
        // that task out of the recent-apps list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public String getTheTitle() {
        return mTitle;
    }

    @Override
    public boolean getTheTitleFromHtml() {
        return true;
    }

    @Override
    public String getTheUrl() {
        return mUrl;
    }

    @Override
    public String getTheImgUrl() {
        return mImgUrl;
    }

    @Override
    public String getCustomButtonTitle() {
        return mShowBottomButtonText;
    }

    @Override
    public String getServiceID() {
        return mServiceId;
    }

    @Override
    public void rightBtnControl() {
    }

    @Override
    public ShareVellaTor.BusinType getShareType() {
        return ShareVellaTor.BusinType.SHARE_HEALTH_TEST;
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_consult:

                // Type 1 opens this same activity on mClickUrl with a null title, which the page
                // then replaces because getTheTitleFromHtml returns true. Any type other than 1, 2
                // or 3 shows a toast.
                if (mConsultType == 2) {//上传报告
                    ImportReportWebActivity.actionToImportReportWebActivity(this, mClickUrl);
                } else if (mConsultType == 1) {//服务项目
                    actionToConsultServiceItemsWebActivity(this, mClickUrl, null, true);
                } else if (mConsultType == 3) { //咨询专家
                    AskDoctorActivity.action2AskDoctorActivity(this, "");
                } else {
                    Toast.makeText(this, "您的期待已送达", Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 from a started activity reloads the launch page.
        if (resultCode == 100) {
            loadUrl();
        }
    }

    @Override
    public boolean canBack() {
        // Always true, so back() alone decides what a back press does, based on the page's backTo
        // code.
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "服务厅展示页面";
    }

    @Override
    public boolean showBottomButton() {
        return false;
    }

    @Override
    public boolean showPersonalityAnalysis() {
        return false;
    }

    @Override
    public boolean showShareBtn() {
        return false;
    }

    @Override
    public boolean showPersonalityConsult() {
        return true;
    }
}
