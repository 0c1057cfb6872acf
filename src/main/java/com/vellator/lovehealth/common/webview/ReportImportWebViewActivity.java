/*
 * Report-import web page, configured by a ReportImportWebParameter that ARouter injects from the
 * intent. The parameter's enableBottomBtnByH5 flag is copied before the base CommonWebActivity is
 * created, and a non-empty url replaces mUrl. The other overrides fix how the page behaves: the
 * title comes from the HTML, the share and bottom buttons are hidden, back is allowed, and a
 * foreground ad is shown.
 */
package com.vellator.lovehealth.common.webview;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;

public class ReportImportWebViewActivity extends CommonWebActivity {

    public RTCModuleConfig.ReportImportWebParameter mParameter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection and the flag copy happen before super.onCreate, so the flag is already set
        // when the base class's onCreate runs. Without a parameter, enableBottomBtnByH5 keeps its
        // existing value.
        ARouter.getInstance().inject(this);

        if (mParameter != null) {
            enableBottomBtnByH5 = mParameter.enableBottomBtnByH5;
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "导入报告页面";
    }

    @Override
    public boolean showShareBtn() {
        return false;
    }

    @Override
    public ShareVellaTor.BusinType getShareType() {
        return ShareVellaTor.BusinType.SHARE_ACTIVITY;
    }

    @Override
    public String getShareTitle() {
        // Returns whatever mTitle holds when asked, even though showShareBtn hides the share
        // button.
        return mTitle;
    }

    @Override
    public void rightBtnControl() {

    }

    @Override
    public String getCustomButtonTitle() {
        return null;
    }

    @Override
    public boolean getTheTitleFromHtml() {
        return true;
    }

    @Override
    public String getTheTitle() {
        return null;
    }

    @Override
    public String getTheUrl() {
        // An empty or missing url keeps the current mUrl. A non-empty one is written into the
        // field itself, so later reads of mUrl see it too.
        if (mParameter != null) {
            if (!TextUtils.isEmpty(mParameter.url)) {
                mUrl = mParameter.url;
            }
        }
        return mUrl;
    }

    @Override
    public String getTheImgUrl() {
        return mImgUrl;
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
    public String getServiceID() {
        return null;
    }

    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    public boolean showBottomButton() {
        return false;
    }
}
