/*
 * Shows one lesson, and its layout depends on the type returned by the detail request. Type 1
 * renders HTML content in a WebView under a header image, type 2 plays a video above an HTML
 * summary, and type 3 hands off to a web lesson screen and closes. onCreate injects the route
 * parameter and then asks LessonDetailLogic for the detail, whose result comes back through the
 * observer callbacks. Scroll position or video progress raise mLearnRate as a high-water mark.
 * updateRate sends that rate, with start and end times, to LessonLearnLogic when a detail loads
 * and again in onDestroy.
 */
package com.vellator.lovehealth.course;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.LessonDetailEntity;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.util.ImageLoadUtil;
import com.sydevex.baseframework.util.UIUtils;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.pop.MenuListPopWindow;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.course.controller.LessonDetailLogic;
import com.vellator.lovehealth.course.controller.LessonLearnLogic;
import com.vellator.lovehealth.course.observer.LessonDetailObserver;
import com.vellator.lovehealth.course.observer.LessonLearnObserver;
import com.vellator.lovehealth.databinding.ActivityLessonDetailBinding;
import com.tencent.liteav.demo.play.SuperPlayerGlobalConfig;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.liteav.demo.play.v3.SuperPlayerVideoId;

import java.util.ArrayList;
import java.util.List;

public class LessonDetailActivity extends BaseForegroundAdActivity implements LessonDetailObserver,
        LessonLearnObserver, SuperPlayerView.OnSuperPlayerViewCallback, SuperPlayerView.ProgressUpdate, View.OnClickListener {

    private ActivityLessonDetailBinding mBinding;
    private SuperPlayerView mSuperPlayerView;
    private Context mContext;
    /**
     * Set when the detail arrives and used as the start time of each progress report.
     */
    private String mStartTime;
    private MenuListPopWindow popWindow;
    /**
     * Lesson type from the detail. It is 0 until a detail arrives and again after a type 3
     * hand-off, and 0 makes updateRate do nothing.
     */
    private int mType;
    /**
     * Highest percentage reached so far, from scrolling or video progress. It only grows until
     * updateRate clamps it to 0–100.
     */
    private int mLearnRate = 0;
    private View mTitle;
    /**
     * Course id from the detail, used by getCourseId only when the route parameter has none.
     */
    private int mCourseId;

    /**
     * Public so the generated ARouter injector can assign it; filled by ARouter.inject in
     * onCreate.
     */
    public RTCModuleConfig.LessonDetailParameter mParameter;

    @Override
    protected String getBaiduCountPageName() {
        return getString(R.string.lesson_detail);
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen from timing out while this activity's window is visible.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must run before getDetail below, which reads mParameter.lessonId.
        ARouter.getInstance().inject(this);
        mContext = LessonDetailActivity.this;
        mBinding = DataBindingUtil.setContentView(LessonDetailActivity.this, R.layout.activity_lesson_detail);
        initView();
        getDetail(String.valueOf(mParameter.lessonId));
        LessonDetailLogic.getInstance().addObserver(this);
        LessonLearnLogic.getInstance().addObserver(this);
    }

    private void initView() {

        mTitle = findViewById(R.id.vellator_actionbar);
        TextView tvBack = (TextView) findViewById(R.id.btn_title_left);
        TextView tvMenu = (TextView) findViewById(R.id.btn_title_right);
        TextView tvTitle = (TextView) findViewById(R.id.text_title_center);

        tvMenu.setTextSize(30);
        tvTitle.setText(getString(R.string.lesson_detail));
        // Tapping this menu text opens the popup built in toCourseDetail.
        tvMenu.setText("···");

        tvBack.setOnClickListener(this);
        tvMenu.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player is resumed only when it reports play state 1.
        if (mSuperPlayerView != null && mSuperPlayerView.getPlayState() == 1) {
            mSuperPlayerView.onResume();
            // 悬浮窗模式切回窗口模式
            if (mSuperPlayerView.getPlayMode() == 3) {
                mSuperPlayerView.requestPlayMode(1);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSuperPlayerView != null) {
            // In float-window mode (3) the player is not paused, so playback goes on while the
            // activity is paused.
            if (mSuperPlayerView.getPlayMode() != 3) {
                mSuperPlayerView.onPause();
            }
        }
    }

    private void getDetail(String id) {
        LessonDetailLogic.getInstance().getDetail(id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends the final progress report before the player is torn down; updateRate skips it when
        // mType is 0.
        updateRate();
        // 销毁播放器
        if (mSuperPlayerView != null) {
            mSuperPlayerView.release();
            // resetPlayer is skipped when the player is in float-window mode.
            if (mSuperPlayerView.getPlayMode() != 3) {
                mSuperPlayerView.resetPlayer();
            }
        }
        LessonDetailLogic.getInstance().removeObserver(this);
        LessonLearnLogic.getInstance().removeObserver(this);
    }


    @Override
    public void OnLessonDetailSuccess(LessonDetailEntity lessonDetailEntity) {
        getDetailSuccess(lessonDetailEntity.data);
    }

    /**
     * Failures are ignored, so the screen stays empty and, if no detail has loaded, mType stays 0
     * and no progress is reported.
     */
    @Override
    public void OnLessonDetailFail(int resultCode, String msg) {

    }

    private void getDetailSuccess(LessonDetailEntity.Data data) {
        // The start time is taken before the first updateRate below, so that first report has
        // nearly equal start and end times.
        mStartTime = DateUtils.getCurrentTime();
        mType = data.type;
        mCourseId = data.courseId;
        switch (data.type) {
            case 1:
                // Reports at once with whatever rate is stored (0 on a first load), so a report
                // exists even if the user leaves straight away.
                updateRate();
                loadRichWeb(data.content);
                mBinding.ivDetailBg.setVisibility(View.VISIBLE);
                ImageLoadUtil.loadDefaultImage(
                        mContext,
                        data.picUrl,
                        mBinding.ivDetailBg
                );


                mBinding.scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        final int childHeight = mBinding.scrollView.getChildAt(0).getMeasuredHeight();
                        // Percentage of the content reached is (viewport height + scroll offset) *
                        // 100 / content height. Example: an 800 px viewport scrolled 400 over 2000
                        // px of content gives 1200*100/2000 = 60.
                        final int rate = (v.getHeight() + v.getScrollY()) * 100 / childHeight;
                        CLog.e("onScrollChange", "图文滚动百分比：" + rate);
                        // Scrolling back up never lowers the rate.
                        mLearnRate = Math.max(mLearnRate, rate);
                    }
                });
                // Waits 500 ms so the content has been laid out before its height is measured.
                // This keeps any higher rate already reached, and gives short content an initial
                // rate of 100 or more without scrolling.
                mBinding.scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final int childHeight = mBinding.scrollView.getChildAt(0).getMeasuredHeight();
                        final int scrollHeight = mBinding.scrollView.getHeight() + mBinding.scrollView.getScrollY();
                        mLearnRate = Math.max(mLearnRate, scrollHeight * 100 / childHeight);
                        CLog.e("run", "图文初始百分比：" + mLearnRate);
                    }
                }, 500);
                break;
            case 2:
                updateRate();
                // For video lessons the WebView shows the summary instead of the content.
                loadRichWeb(data.summary);
                // 创建播放器
                mSuperPlayerView = new SuperPlayerView(mContext);
                // 设置宽高
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 211));
                mSuperPlayerView.setLayoutParams(layoutParams);
                // 放到父容器
                mBinding.rlVideo.addView(mSuperPlayerView);
                // 显示
                mSuperPlayerView.setVisibility(View.VISIBLE);
                // 监听
                mSuperPlayerView.setPlayerViewCallback(this);
                // 监听
                mSuperPlayerView.setProgressUpdate(this);
                // 配置播放地址
                playerConfig(data);
                break;
            case 3:
                // Type 3 lessons open a separate web screen with the video URL and both ids, then
                // this activity closes. mType is reset, so onDestroy's updateRate sends nothing,
                // and the return skips setting the name.
                final RTCModuleConfig.LearnLessonWebParameter parameter = new RTCModuleConfig.LearnLessonWebParameter();
                parameter.url = data.videoUrl;
                parameter.courseId = getCourseId();
                parameter.lessonId = mParameter.lessonId;
                RTCModuleTool.launchNormal(mContext, "/browser/web_learn_lesson", parameter);
                mType = 0;
                finish();
                return;
        }

        // Reached for types 1 and 2, and for any other type, which gets only the name.
        mBinding.tvName.setText(data.name);
    }

    private void updateRate() {
        // Nothing is reported before a detail has loaded or after a type 3 hand-off.
        if (mType == 0) {
            return;
        }

        // Clamps to 0–100; for example, short content measured at 160 is sent as 100.
        if (mLearnRate > 100) {
            CLog.e("updateRate", "错误百分比：" + mLearnRate);
            mLearnRate = 100;
        } else if (mLearnRate < 0) {
            CLog.e("updateRate", "错误百分比：" + mLearnRate);
            mLearnRate = 0;
        }
        final String endTime = DateUtils.getCurrentTime();
        LessonLearnLogic.getInstance().learn(getCourseId(), mParameter.lessonId, mStartTime, endTime, mLearnRate);
    }

    private int getCourseId() {
        // Prefers the id passed in the route, then the one from the detail. A result of 0 means
        // neither is known, and toCourseDetail treats 0 as no course.
        if (mParameter.courseId != 0) {
            return mParameter.courseId;
        } else {
            return mCourseId != 0 ? mCourseId : 0;
        }
    }

    private void playerConfig(LessonDetailEntity.Data data) {
        // Turns off float-window playback in the player's global config before this lesson plays.
        SuperPlayerGlobalConfig.getInstance().enableFloatWindow = false;

        SuperPlayerModel model = new SuperPlayerModel();
        // Without a file id the video plays straight from videoUrl; otherwise it is addressed by
        // file id and app id.
        if (TextUtils.isEmpty(data.txyFileId)) {
            model.url = data.videoUrl;
        } else {
            SuperPlayerVideoId superPlayerVideoId = new SuperPlayerVideoId();
            superPlayerVideoId.fileId = data.txyFileId;
            model.videoId = superPlayerVideoId;
            try {
                // If txyAppId is null or not a number, the exception is printed and appId is left
                // unchanged, but playback is still started.
                model.appId = Integer.parseInt(data.txyAppId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mSuperPlayerView.playWithModel(model);
        UIUtils.changeBrightness(this);
    }

    // 加载富文本网页
    private void loadRichWeb(String rich) {
        // Empty content leaves the WebView unconfigured and blank.
        if (TextUtils.isEmpty(rich)) {
            return;
        }

        WebSettings webSettings = mBinding.webView.getSettings();
        //设置支持javaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        //设置编码
        webSettings.setDefaultTextEncodingName("utf-8");
        //设置是否支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置是否开启数据库存储API
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 on, mixed content is never loaded.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        mBinding.webView.setWebViewClient(new MyWebViewClient());
        // Images are capped to the view width before the HTML is loaded.
        rich = getNewContent(rich);
        mBinding.webView.loadDataWithBaseURL(null, rich, "text/html", "utf-8", null);//加载本地编码的数据
    }

    // 网页链接在当前WebView中打开
    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Applies the image size rules again by script once the page has loaded.
            imgReset();//重置webview中img标签的图片大小
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in this same WebView and true is returned, so no other app
            // handles it.
            view.loadUrl(url);
            return true;

        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 removes the exit animation for every path that finishes this activity.
        overridePendingTransition(0, 0);
    }

    /**
     * 重置网页图片显示大小。
     */
    private String getNewContent(String htmltext) {
        // String.replace is case-sensitive, so only lowercase "<img" tags get the inline style;
        // imgReset later covers every img element.
        return htmltext.replace("<img", "<img style='max-width:100%; height:auto'");
    }

    @Override
    public void onStartFullScreenPlay() {
        // Hiding mTitle also works as the full-screen flag that onBackPressed reads.
        mTitle.setVisibility(View.GONE);
        mBinding.tvName.setVisibility(View.GONE);
        mBinding.webView.setVisibility(View.GONE);
    }

    @Override
    public void onStopFullScreenPlay() {
        mTitle.setVisibility(View.VISIBLE);
        mBinding.tvName.setVisibility(View.VISIBLE);
        mBinding.webView.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setSystemUiVisibility replaces the whole flag set, so from API 23 on only the light
            // status bar flag remains.
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public void onClickFloatCloseBtn() {
    }

    @Override
    public void onClickSmallReturnBtn() {
        finish();
    }

    @Override
    public void onStartFloatWindowPlay() {
    }

    @Override
    public void onProgressChanged(int value) {
        CLog.e("onProgressChanged", "视频播放百分比：" + value);
        // Video progress feeds the same high-water mark as scrolling.
        mLearnRate = Math.max(mLearnRate, value);
    }

    /*
     * 重置显示的图片大小
     */
    private void imgReset() {
        // Runs a script in the page that sets every img element to at most the view width, with
        // height following the image's aspect ratio.
        mBinding.webView.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName('img'); "
                + "for(var i=0;i<objs.length;i++)  "
                + "{"
                + "var img = objs[i];       "
                + "img.style.maxWidth = '100%'; img.style.height = 'auto';  "
                + "}"
                + "})()");
    }

    @Override
    public void onBackPressed() {
        // 全屏播放时返回窗口模式
        if (mTitle.getVisibility() == View.GONE) {
            mSuperPlayerView.requestPlayMode(1);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right:
                toCourseDetail();
                break;
        }
    }

    @Override
    public void OnLessonLearnSuccess(BaseEntity baseEntity) {

    }

    @Override
    public void OnLessonLearnFail(int resultCode, String msg) {

    }

    private void toCourseDetail() {
        // Prevents opening a second popup while one is already showing.
        if (popWindow != null && popWindow.isShowing()) {
            return;
        }
        final List<String> items = new ArrayList<>();
        // The menu has a single item, so the click handler does not check position.
        items.add("课程详情");
        popWindow = new MenuListPopWindow(this, new MenuListPopWindow.OnClickListener() {
            @Override
            public void onClick(final int position, final PopupWindow popupWindow, final Context context) {
                popupWindow.dismiss();
                final int courseId = getCourseId();
                // With no course id known, the popup just closes.
                if (courseId == 0) {
                    return;
                }
                // Opens the course detail with the id as a string, clearing activities above an
                // existing instance, then closes this lesson.
                ARouter.getInstance().build(RTCModuleConfig.pathByKey("/livevideo/healthCourseDetail"))
                        .withTransition(R.anim.activity_in, R.anim.activity_out)
                        .withString("mStringValue", String.valueOf(courseId))
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(context);
                finish();
            }

            @Override
            public void onCancel(final PopupWindow popupWindow) {

            }
        }, items);
        popWindow.show(mTitle);
    }
}
