/*
 * Web page screen on CommonWebActivity whose launcher passes only a url, so the title is taken
 * from the loaded page (getTheTitleFromHtml returns true). Its other hooks turn off the share
 * button, bottom button, consult and analysis entries, and the custom title-bar button, and
 * rightBtnControl does nothing.
 */
package com.vellator.lovehealth.setting;

import android.content.Context;
import android.content.Intent;

import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.common.webview.CommonWebActivity;

/**
 * Introduction page of an institution, opened from a picture of the guide carousel (GuideHelpActivity).
 * The title comes from the page.
 */
public class OrganizWebViewActivity extends CommonWebActivity {

    /**
     * No title extra is put here, unlike the external link launcher, which sends both a title and
     * a url.
     */
    public static void actionToOrganizWebViewActivity(Context context, String url) {
        Intent intent = new Intent(context, OrganizWebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "机构介绍页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }

    @Override
    public String getTheUrl() {
        return mUrl;
    }

    @Override
    public String getTheTitle() {
        return mTitle;
    }

    @Override
    public boolean getTheTitleFromHtml() {
        // Returning true lets the page's own title fill the bar, since the launcher sends none.
        return true;
    }

    @Override
    public String getCustomButtonTitle() {
        return null;
    }

    @Override
    public String getServiceID() {
        return null;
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
    public String getTheImgUrl() {
        return mImgUrl;
    }

    @Override
    public ShareVellaTor.BusinType getShareType() {
        // A share type is given even though showShareBtn returns false.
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
