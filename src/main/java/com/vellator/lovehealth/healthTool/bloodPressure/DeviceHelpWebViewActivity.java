/*
 * Web screen for blood pressure monitor help. actionToDeviceHelpWebViewActivity passes the page
 * address as the "url" extra, and getTheUrl returns mUrl, which is held by CommonWebActivity. The
 * overrides fix the title, allow going back, show a foreground ad, and turn off the share,
 * consult, analysis and bottom buttons.
 */
package com.vellator.lovehealth.healthTool.bloodPressure;

import android.content.Context;
import android.content.Intent;

import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.common.webview.CommonWebActivity;

public class DeviceHelpWebViewActivity extends CommonWebActivity {
    @Override
    public String getTheUrl() {
        return mUrl;
    }

    @Override
    public String getTheImgUrl() {
        return mImgUrl;
    }

    @Override
    public ShareVellaTor.BusinType getShareType() {
        return ShareVellaTor.BusinType.SHARE_ACTIVITY;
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
    protected String getBaiduCountPageName() {
        return "血压计帮助页面";
    }

    @Override
    public String getCustomButtonTitle() {
        return null;
    }

    @Override
    public String getServiceID() {
        return null;
    }

    public static void actionToDeviceHelpWebViewActivity(Context context, String url) {
        // Only the url extra is passed, so title and image come from the overrides and the fields
        // of the base class.
        Intent intent = new Intent(context, DeviceHelpWebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public String getTheTitle() {
        return "血压计帮助页";
    }

    @Override
    public boolean getTheTitleFromHtml() {
        // False keeps the fixed title below instead of using the page's own title.
        return false;
    }

    @Override
    public boolean showShareBtn() {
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
    public void rightBtnControl() {

    }

    @Override
    public boolean showBottomButton() {
        return false;
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
