/*
 * Shows a lesson page in the shared web container, set up through overrides that hide sharing, the
 * bottom button and the personality entries and take the title from the loaded HTML. The lesson
 * URL, course id and lesson id come from mParameter, injected during initView. Progress is
 * reported to LessonLearnLogic twice, once while the view is set up and again on destroy, both
 * times with the start time taken in initView and a progress value of 100.
 */
package com.vellator.lovehealth.course;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.util.DateUtils;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.common.webview.CommonWebActivity;
import com.vellator.lovehealth.course.controller.LessonLearnLogic;

public class LearnLessonWebActivity extends CommonWebActivity {

    @Override
    public boolean showShareBtn() {
        return false;
    }

    /**
     * Set once in initView; both reports use it as their start, so the destroy report spans the
     * whole visit.
     */
    private String mStartTime;

    public RTCModuleConfig.LearnLessonWebParameter mParameter;

    @Override
    protected String getBaiduCountPageName() {
        return "课程视频H5页面";
    }

    @Override
    public boolean getTheTitleFromHtml() {
        return true;
    }

    @Override
    public void rightBtnControl() {

    }

    @Override
    public boolean showBottomButton() {
        return false;
    }

    @Override
    public String getTheUrl() {
        // A null or empty URL is returned as an empty string rather than null.
        if(TextUtils.isEmpty(mParameter.url)){
            return "";
        }
        return mParameter.url;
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
    public String getCustomButtonTitle() {
        return null;
    }

    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    public String getTheTitle() {
        return null;
    }

    @Override
    public ShareVellaTor.BusinType getShareType() {
        return null;
    }

    @Override
    public String getShareTitle() {
        return null;
    }

    @Override
    public String getTheImgUrl() {
        return null;
    }

    @Override
    public String getServiceID() {
        return null;
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        // Injection runs here rather than in onCreate, and before upProgress reads mParameter.
        ARouter.getInstance().inject(this);

        mStartTime = DateUtils.getCurrentTime();

        // This first report has nearly equal start and end times.
        upProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        upProgress();
    }

    private void upProgress(){
        String endTime = DateUtils.getCurrentTime();
        LessonLearnLogic.getInstance().learn(mParameter.courseId, mParameter.lessonId, mStartTime, endTime,100);
    }
}
