/*
 * Web page screen built on CommonWebActivity that fills in its hooks with fixed choices. It has no
 * share button, bottom button, consult or analysis entries, and its title comes from the caller,
 * not the page. The launcher puts a title, a url and an isFromSplash flag into the intent.
 * getExtras reads the flag back after the base class reads its extras, and finish uses the flag to
 * start the main page before the screen closes.
 */
package com.vellator.lovehealth.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.common.webview.CommonWebActivity;
import com.vellator.lovehealth.main.MainActivity;

/**
 * Shows an outside web page from an ad (splash ad of type "other page" or "store"). Opened from the splash,
 * closing it goes on to the main page, since the splash has already finished.
 */
public class ExternalLinkWebviewActivity extends CommonWebActivity {

    /**
     * Set only by getExtras, and false when the launcher passed false or no flag is present.
     */
    private boolean isFromSplash = false;

    public static void actionToExternalLinkWebviewActivity(Context context, String title, String url, boolean isFromSplash) {
        Intent intent = new Intent(context, ExternalLinkWebviewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("isFromSplash", isFromSplash);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getExtras() {
        super.getExtras();
        // A missing extra reads as false, so the screen then closes without starting the main
        // page.
        isFromSplash = intent.getBooleanExtra("isFromSplash", false);
    }

    @Override
    public void finish() {
        // When the flag is set, the main page is started before the base finish runs, on every
        // call to finish.
        if (isFromSplash) {
            MainActivity.action2MainActivity(this);
        }
        super.finish();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "外部链接页面";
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
        // Unlike OrganizWebViewActivity, the bar shows the title passed in rather than the page's
        // own title.
        return false;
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
