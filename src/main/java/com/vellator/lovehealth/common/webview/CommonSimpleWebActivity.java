/*
 * Opens a web page with the common bridges and a back button. Sharing, the bottom buttons, the
 * custom right button and the foreground ad are all turned off here. The share type, title, image
 * and service id are still answered from the fields the base class holds.
 */
package com.vellator.lovehealth.common.webview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vellator.lovehealth.common.screenShare.ShareVellaTor;

/**
 * A plain web page with the common bridges: the title comes from the caller, or from the page when none is given.
 */
public class CommonSimpleWebActivity extends CommonWebActivity {

    /**
     * Passes the address and title as the extras "url" and "title". A null or empty title makes
     * getTheTitleFromHtml true.
     */
    public static void action2CommonSimpleWebActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, CommonSimpleWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    public boolean getTheTitleFromHtml() {
        return TextUtils.isEmpty(mTitle);
    }

    @Override
    public String getTheTitle() {
        return mTitle;
    }

    @Override
    public String getTheUrl() {
        return mUrl;
    }

    /**
     * SHARE_NEWS is what is reported as the share type, even though showShareBtn is false.
     */
    @Override
    public ShareVellaTor.BusinType getShareType() {
        return ShareVellaTor.BusinType.SHARE_NEWS;
    }

    @Override
    public String getServiceID() {
        return mServiceId;
    }

    @Override
    public String getShareTitle() {
        return mTitle;
    }

    @Override
    public boolean showShareBtn() {
        return false;
    }

    @Override
    public String getTheImgUrl() {
        return mImgUrl;
    }

    /**
     * With no custom title and all three bottom-button switches false, no consult or analysis
     * button is asked for.
     */
    @Override
    public String getCustomButtonTitle() {
        return null;
    }

    @Override
    public boolean showPersonalityAnalysis() {
        return false;
    }

    @Override
    public boolean showPersonalityConsult() {
        return false;
    }

    @Override
    public boolean showBottomButton() {
        return false;
    }

    @Override
    public void rightBtnControl() {
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }

    @Override
    protected String getBaiduCountPageName() {
        // Returns a fixed label, "网页" (web page), which differs from the "网页(带关闭)" of
        // WebViewWithForkActivity.
        return "网页";
    }
}
