/*
 * Configures the shared web screen for health evaluations by overriding its hooks. The extras
 * supply the url, the title and isMyEva, and the getters pass back the parent's mTitle, mUrl,
 * mServiceId and mImgUrl. Sharing is fixed to the health-test type. The custom, analysis, consult
 * and bottom buttons are all turned off.
 */
package com.vellator.lovehealth.evaluation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.common.webview.CommonWebActivity;

/**
 * Health evaluation web page (all evaluations, my evaluations, one test). The title comes from the
 * caller, or from the page when none is given; a test page can be shared.
 */
public class EvaluationWebActivity extends CommonWebActivity {

    /** Opened on the user's own evaluations list. */
    private boolean isMyEva;

    /**
     * A non-Activity context, such as the application or a service, has no task to start into, so
     * NEW_TASK is added; Android's startActivity fails from such a context without it.
     */
    public static void actionToEvaluationWeb(Context context, String url, String title, boolean isMyEva) {
        Intent intent = new Intent(context, EvaluationWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isMyEva", isMyEva);
        if (!(context instanceof android.app.Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void getExtras() {
        // The parent reads its own extras first; only isMyEva is added here, and it defaults to
        // false when the extra is absent.
        super.getExtras();
        isMyEva = intent.getBooleanExtra("isMyEva", false);
    }

    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    public boolean getTheTitleFromHtml() {
        // A null or "" title returns true, so the page's HTML title is used. "Eval" returns false,
        // and the caller's title is kept.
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
        return ShareVellaTor.BusinType.SHARE_HEALTH_TEST;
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
        // Opened with isMyEva true, the share button is hidden; in every other case it is shown.
        return !isMyEva;
    }

    @Override
    public String getTheImgUrl() {
        return mImgUrl;
    }

    @Override
    public String getCustomButtonTitle() {
        // No custom button title is supplied.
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

    /**
     * Left empty, so the right title button gets no extra handling on this screen.
     */
    @Override
    public void rightBtnControl() {
    }

    @Override
    protected boolean showForegroundAd() {
        // This screen opts in to the foreground ad.
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "健康评估页面";
    }
}
