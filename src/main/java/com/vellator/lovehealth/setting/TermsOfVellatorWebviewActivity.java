/*
 * Web view screen that shows either the privacy policy or the service terms from HTML bundled in
 * the app's assets. The isSecretFlag extra chooses which one. getExtras reads the flag, and the
 * title, statistics page name and URL all branch on it. Sharing, the bottom button, the
 * personality entries and the custom right button are all switched off.
 */
package com.vellator.lovehealth.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.common.webview.CommonWebActivity;

public class TermsOfVellatorWebviewActivity extends CommonWebActivity {

    /**
     * False selects the service terms; true selects the privacy policy.
     */
    private boolean isSecretFlag = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void getExtras() {
        super.getExtras();
        // A launch without the extra, as from the one-argument launcher, defaults to false and so
        // shows the service terms.
        isSecretFlag = intent.getBooleanExtra("isSecretFlag", false);
    }

    @Override
    protected String getBaiduCountPageName() {
        return isSecretFlag ? "隐私政策" : "服务条款页面";
    }

    @Override
    public String getCustomButtonTitle() {
        return null;
    }

    public static void actionToTermsOfVellatorActivity(Context context) {
        final Intent intent = new Intent(context, TermsOfVellatorWebviewActivity.class);
        // Passes no isSecretFlag extra, so the service terms are shown.
        context.startActivity(intent);
    }

    public static void actionToTermsOfVellatorActivity(Context context, boolean isSecretFlag) {
        final Intent intent = new Intent(context, TermsOfVellatorWebviewActivity.class);
        intent.putExtra("isSecretFlag", isSecretFlag);
        context.startActivity(intent);
    }

    @Override
    public String getTheTitle() {
        return isSecretFlag ? "隐私政策" : getResources().getString(R.string.app_service_item);
    }

    @Override
    public String getServiceID() {
        return null;
    }

    @Override
    public boolean getTheTitleFromHtml() {
        return false;
    }

    @Override
    public void rightBtnControl() {

    }

    @Override
    public boolean showBottomButton() {
        return false;
    }

    @Override
    public boolean showPersonalityConsult() {
        return false;
    }

    @Override
    public boolean showPersonalityAnalysis() {
        return false;
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
    @Override
    public String getTheUrl() {
        // Both pages load from the APK's asset folder, so no network request is needed to show
        // them.
        return isSecretFlag ? "file:///android_asset/www/secretInfo.html" : "file:///android_asset/www/serviceInfo.html";
    }

    @Override
    public String getTheImgUrl() {
        // mImgUrl and mTitle are fields inherited from CommonWebActivity and are returned
        // unchanged.
        return mImgUrl;
    }

    @Override
    public ShareVellaTor.BusinType getShareType() {
        return ShareVellaTor.BusinType.SHARE_STORE;
    }

    @Override
    public String getShareTitle() {
        return mTitle;
    }

    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    public boolean showShareBtn() {
        return false;
    }
}
