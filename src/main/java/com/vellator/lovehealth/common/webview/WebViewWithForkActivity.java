/*
 * Opens a web page that has a close button beside back, and shows it for help and activation
 * pages. Like the simple web page, it turns off sharing, the bottom buttons and the foreground ad.
 * It also accepts the address either as "url" or, through the route, as "mStringValue".
 */
package com.vellator.lovehealth.common.webview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vellator.lovehealth.common.screenShare.ShareVellaTor;

/**
 * A web page opened from below with a close (fork) button next to back, for help and activation pages; the caller passes "url".
 */
public class WebViewWithForkActivity extends CommonWebActivity {

    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    public boolean getTheTitleFromHtml() {
        // When no title was passed, the title is taken from the loaded page instead.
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
        // This label differs from the "网页" of CommonSimpleWebActivity, so the two screens report
        // apart.
        return "网页(带关闭)";
    }

    /** The route /application/web_view_folk hands the page address over as "mStringValue". */
    @Override
    protected void getExtras() {
        super.getExtras();
        // super.getExtras() runs first so the usual "url" extra wins. "mStringValue" is read only
        // when that left mUrl null or empty.
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = intent.getStringExtra("mStringValue");
        }
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // The close button is added only after the base title bar is set up.
        showCloseBtn();
    }
}
