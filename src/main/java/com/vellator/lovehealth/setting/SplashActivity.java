/*
 * Runs the app's launch screen: it asks for user consent, starts the SDK, then shows either a
 * cached ad image or a logo animation before routing to the next screen. When consent is given or
 * already stored, onCreate calls init. On the first launch of an app version, init starts a plain
 * timer. On later launches it shows the ad held in APPCache through the handler and a second
 * timer, or else plays the logo animation. Every path ends in dispatchUI or in an ad-target
 * method, and each finishes the activity. The ad request started in init only writes its result
 * back to APPCache, where getNowDistrictImgEntity reads it. mEntity is shared by the display and
 * click methods, and mTimer/mTimerTask are shared by startTimer and stopTimer.
 */
package com.vellator.lovehealth.setting;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.GetADImageLogic;
import com.sydevex.baseframework.controller.ParameterLogic30;
import com.sydevex.baseframework.entity.DistrictImgEntity;
import com.sydevex.baseframework.observer.GetADImageObserver;
import com.sydevex.baseframework.util.APPCache;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.report.db.ReportHelper;
import com.sydevex.report.util.ReportTaskManager;
import com.sydevex.report.util.UploadService;
import com.vellator.lovehealth.VellatorApplication;
import com.vellator.lovehealth.CySdkInit;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.acts.ActDetailActivity;
import com.vellator.lovehealth.healthInformation.InformationDetailActivity;
import com.vellator.lovehealth.healthTool.scanner.ScannerVellator;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.main.controller.AlarmClockLogic;
import com.vellator.lovehealth.setting.controller.PersonCenterLogic;
import com.vellator.lovehealth.view.DialogUserConfirm;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements GetADImageObserver so the ad request in init reports back to onGetImageSucc and
 * onGetImageFail.
 */
public class SplashActivity extends BaseForegroundAdActivity implements View.OnClickListener, GetADImageObserver {

    /***
     * 跳动ICON动画特效时长
     */
    private static final long DEFAULT_TIME = 1500;
    /***
     * 广告界面延迟加载时间
     */
    private static final long DELAY_START = 1000;

    /***
     * 广告图显示时间
     */
    private static final long AD_SHOW_TIME = 2000;

    /**
     * 广告页内部页面的Handler消息定义
     */
    private static class MyHandler extends Handler {
        /**
         * A weak reference, so a delayed message still queued does not keep a destroyed activity
         * in memory; handleMessage drops the message once the reference is cleared.
         */
        private WeakReference<SplashActivity> mInstance = null;

        public MyHandler(SplashActivity activity) {
            super();
            mInstance = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            SplashActivity activity = mInstance == null ? null : mInstance.get();
            // Messages that arrive after finish() is called are ignored, so the ad is never drawn
            // onto a screen that is closing.
            if (activity != null && !activity.isFinishing()) {
                activity.doHandleMessage(msg);
            }
        }
    }

    private MyHandler mHandler = null;

    private Context context;
    private RelativeLayout bg;
    private Timer mTimer = null; //处理广告
    private TimerTask mTimerTask = null;
    private int adShowCount = 0; //广告显示的次数
    private ImageView mAdImageView; //广告图容器
    private Button btn_skip; //跳过按钮
    private GetADImageLogic getAdImageLogic = null;
    /**
     * Set only in init's ad branch and null otherwise. doHandleMessage and the go* methods all
     * read element 0 of its nested list.
     */
    private DistrictImgEntity mEntity = null;
    private ImageView iv_hmoIcon;
    private TextView tv_txt;

    //定义服务端返回的页面
    public static final int TYPE_OTHER_PAGE = 0; //外部网页
    /**
     * Matched against getImg_type in doAdClick. TYPE_TOPIC has no branch of its own, so an ad of
     * that type, like any unknown type, opens the main screen.
     */
    public static final int TYPE_AD_HOME = 1;    //活动详情页面
    public static final int TYPE_TOPIC = 2;
    public static final int TYPE_INFO = 3;       //资讯页面
    public static final int TYPE_STORE = 4;      //商城页面

    /*** 广告被点击行为的处理 */
    private int type = -1;

    private String lastOpenTime = "";
    private String currentOpenTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing instance is being brought forward.
        // Finishing here stops the startup sequence from running a second time over a running app.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        context = this;
        setContentView(R.layout.start_main);

        // Created before the consent dialog, so onDestroy can clear it whichever dialog button is
        // pressed.
        mHandler = new MyHandler(this);


        // SDK start-up and init wait for consent. If the user cancels, the activity finishes
        // without init, so its views and timers stay null; stopTimer and the handler null check in
        // onDestroy allow for that.
        if (!VellatorApplication.mAPPCache.isUserConfirm()) {
            DialogUserConfirm.createDialog(SplashActivity.this, new DialogOKInterface() {
                @Override
                public void onDialogListener(AlertDialog dialog) {
                    dialog.dismiss();
                    VellatorApplication.mAPPCache.setUserConfirm(true);
                    CySdkInit.init(SplashActivity.this.getApplication());
                    init();
                }

                @Override
                public void onDialogCancelListener(AlertDialog dialog) {
                    dialog.dismiss();
                    SplashActivity.this.finish();
                }
            });
        } else {
            CySdkInit.init(SplashActivity.this.getApplication());
            init();
        }
    }

    private void init() {

        bg = (RelativeLayout) findViewById(R.id.bg);
        mAdImageView = (ImageView) findViewById(R.id.ad_img);
        mAdImageView.setOnClickListener(this);

        iv_hmoIcon = (ImageView) findViewById(R.id.iv_hmoIcon);
        tv_txt = (TextView) findViewById(R.id.tv_txt);

        btn_skip = (Button) findViewById(R.id.btn_skip);
        btn_skip.setOnClickListener(this);
        // Both the constructor and this request use flag 1, and the two observer callbacks only
        // act when the flag is 1.
        getAdImageLogic = new GetADImageLogic(1);
        getAdImageLogic.addObserver(this);
        getAdImageLogic.getAdImage("1");
        String url = UserCache.getInstance().getServiceHallIcon();
        // The service hall icon and name appear only for a logged-in user with a non-empty value;
        // otherwise they keep their layout visibility.
        if (!TextUtils.isEmpty(url) && UserCache.getInstance().isLogined()) {
            iv_hmoIcon.setVisibility(View.VISIBLE);
            Picasso.get().load(url).into(iv_hmoIcon);
        }
        String name = UserCache.getInstance().getServiceHallName();
        if (!TextUtils.isEmpty(name) && UserCache.getInstance().isLogined()) {
            tv_txt.setVisibility(View.VISIBLE);
            tv_txt.setText(name);
        }
        // Reports saved on the device are queued for upload whenever APPCache does not report a
        // first entry (its default is true).
        if (!APPCache.getInstance().getIsFirstIn(true)) {
            uploadImage();
        }

        //检测闹钟提醒
        AlarmClockLogic.getInstance().onAlarmClockDetail(this);

        // If the current version code has not been recorded as opened, this is the version's first
        // launch. A bare DEFAULT_TIME timer then leads to dispatchUI, which opens the guide.
        if (!HealthApplication.mAPPCache.getVersionOpened(AppUtil.getVersionCode(context))) {
            startTimer(DEFAULT_TIME);
        } else {
            mEntity = APPCache.getInstance().getNowDistrictImgEntity();
            // An ad is shown only when the nested list has at least one entry and the first entry
            // has an image URL. No other entry is ever used.
            if (mEntity != null && mEntity.getData() != null
                    && mEntity.getData().getData() != null
                    && mEntity.getData().getData().size() > 0
                    && !TextUtils.isEmpty(mEntity.getData().getData().get(0).getImg_url())) {
                if (mEntity != null && mEntity.getData() != null
                        && mEntity.getData().getData() != null
                        && mEntity.getData().getData().size() > 0
                        && !TextUtils.isEmpty(mEntity.getData().getData().get(0).getImg_url())) {
                    adDisplay();
                }
            } else {
                // 没有可显示的广告时，执行Logo动画
                loadAnimation(bg);
            }
        }
    }

    // logo动画效果
    private void loadAnimation(View logo) {

        ObjectAnimator animatorX = new ObjectAnimator();
        animatorX = ObjectAnimator.ofFloat(logo, "scaleX", 1.0f, 1.3f);
        ObjectAnimator animatorY = new ObjectAnimator();
        animatorY = ObjectAnimator.ofFloat(logo, "scaleY", 1.0f, 1.3f);
        animatorX.setInterpolator(new AccelerateInterpolator());
        animatorY.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator alpha = ObjectAnimator.ofFloat(logo, "alpha", 1.0f, 0.6f);
        AnimatorSet anim = new AnimatorSet();
        // All three animators run together, and the set's duration of 1500 ms overrides each of
        // them.
        anim.play(animatorX).with(animatorY).with(alpha);
        anim.setDuration(DEFAULT_TIME);
        anim.start();
        // The logo scales to 1.3 and fades to 0.6 over 1500 ms; dispatchUI runs when it ends,
        // unless the splash is finishing by then (the user left it with Back).
        anim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                if (!isFinishing()) {
                    dispatchUI();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
    }

    // 分发ui
    private void dispatchUI() {
        // Runs the same version check as init, so on a version's first launch it clears the
        // person-centre cache, requests parameters and opens the guide. When startTimer's task
        // calls this method, it runs on the Timer's own thread rather than the main thread.
        if (!HealthApplication.mAPPCache.getVersionOpened(AppUtil.getVersionCode(context))) {
            PersonCenterLogic.getInstance().clearCache();

            /**刚打开APP时,调取接口*/
            ParameterLogic30.getInstance().getParameterEntity30();

            /** 记录缓存，该版本已经开启过了 */
            GuideActivity.actionToGuideActivity(this);
            // The version is recorded only after the guide has been started, so the next launch
            // takes the ad or animation path.
            HealthApplication.mAPPCache.setVersionOpened(true, AppUtil.getVersionCode(context));
        } else {
            // Routing on later launches: a user who is not logged in goes to registration; a
            // logged-in user with no attention HMO id goes to the hospital scanner; everyone else
            // goes to the main screen.
            if (!UserCache.getInstance().isLogined()) {
                RegistActivity.actionToRegistActivity(this);
            } else {
                if (TextUtils.isEmpty(HealthApplication.mUserCache.getAttentionHmoId())) {
                    ScannerVellator.Builder builder = new ScannerVellator.Builder();
                    builder.setContext(this).setAbility(ScannerVellator.Ability.HOSPITAL)
                            .setTitle("扫描").setType(1).build().scanner();
                } else {
                    MainActivity.action2MainActivity(this);
                }
            }
        }
        // Every branch finishes the splash, so Back from the next screen never returns here.
        finish();
    }

    //上传本地保存的报告
    private void uploadImage() {
        // Each stored report id is queued in ReportTaskManager before UploadService starts, so the
        // service finds the queue already filled.
        ArrayList<Integer> ids = ReportHelper.getInstance().getAllReportId();
        for (int i = 0; i < ids.size(); i++) {
            ReportTaskManager.getInstance().addReport(ids.get(i));
        }
        Intent intent = new Intent(this, UploadService.class);
        startService(intent);
    }

    // 广告
    private void adDisplay() {
        // Message 0 arrives after 1000 ms. doHandleMessage does not check what, so any message
        // here shows the ad.
        mHandler.sendEmptyMessageDelayed(0, DELAY_START);

    }

    // 展示广告，设置超时关闭广告
    private void doHandleMessage(Message msg) {

        // The image shows for 2000 ms after the 1000 ms delay, so dispatchUI runs about 3000 ms
        // after init unless the user skips or taps the ad.
        btn_skip.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(mEntity.getData().getData().get(0).getImg_url(), mAdImageView);

        startTimer(AD_SHOW_TIME);
    }

    /**
     * 进入主页
     */
    private void go2Main() {
        MainActivity.action2MainActivity(this);
        finish();
    }

    /**
     * 进入活动详情页面
     */
    private void goActDetailPage() {
        ActDetailActivity.action2ActivityDetail(this,
                mEntity.getData().getData().get(0).getUrl(), 2, true);
        finish();
    }

    /**
     * 进入资讯页面
     */
    private void goInfoDetailPage() {
        String img_url = mEntity.getData().getData().get(0).getImg_url();
        String content = mEntity.getData().getData().get(0).getContent();
        String url = mEntity.getData().getData().get(0).getUrl();
        String infoId = mEntity.getData().getData().get(0).getServiceid();

        InformationDetailActivity.actionToInformationDetailActivity(context, url, null, img_url, content,
                1, infoId, true);

        finish();
    }

    /**
     * 从广告栏进入外部网页页面
     */
    private void goOtherPage() {
        ExternalLinkWebviewActivity.actionToExternalLinkWebviewActivity(SplashActivity.this,
                mEntity.getData().getData().get(0).getContent(),
                mEntity.getData().getData().get(0).getUrl(), true);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Skip cancels the timer before dispatching, so the timer's pending dispatchUI cannot run
        // a second time.
        switch (v.getId()) {
            case R.id.btn_skip:
                stopTimer();
                dispatchUI();
                break;
            case R.id.ad_img:
                doAdClick();
                break;
        }
    }

    // 处理广告点击事件
    private void doAdClick() {
        // The check reads mEntity, which is null outside the ad branch, so taps on the image do
        // nothing unless an ad entity with a target URL is loaded.
        if (mEntity != null && mEntity.getData() != null
                && mEntity.getData().getData() != null
                && mEntity.getData().getData().size() >= 1
                && !TextUtils.isEmpty(mEntity.getData().getData().get(0).getUrl())) {
            // Clicks are disabled and the timer is stopped, so neither a second tap nor the
            // timeout can start another screen on top of the ad target.
            mAdImageView.setClickable(false);
            stopTimer();

            int nType = mEntity.getData().getData().get(0).getImg_type();
            /***按广告类型进入对应页面*/
            type = nType;

            // TYPE_STORE opens the same external web page as TYPE_OTHER_PAGE.
            if (nType == TYPE_OTHER_PAGE) {
                goOtherPage();
            } else if (nType == TYPE_AD_HOME) {
                goActDetailPage();
            } else if (nType == TYPE_STORE) {
                goOtherPage();
            } else if (nType == TYPE_INFO) {
                goInfoDetailPage();
            } else {
                go2Main();
            }
        }
    }

    //开始计时器
    private void startTimer(long ms) {

        // stopTimer nulls both fields, so after a stop this creates a new Timer and task. A
        // cancelled Timer cannot schedule again.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    dispatchUI();
                }
            };
        }
        if (mTimer != null && mTimerTask != null) {
            mTimer.schedule(mTimerTask, ms);
        }
    }

    //停止计时器
    private void stopTimer() {
        // Both the Timer and its task are cancelled, so a scheduled dispatchUI will not run.
        // Nulling the fields lets startTimer build new ones.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    @Override
    public void onGetImageSucc(DistrictImgEntity result, int flag) {
        // The observer is removed after the first flag-1 result. The result is stored as JSON only
        // for a logged-in user, so a user who is not logged in never gets a cached ad.
        switch (flag) {
            case 1:
                if (getAdImageLogic != null)
                    getAdImageLogic.removeObserver(this);

                if (UserCache.getInstance().isLogined())
                    APPCache.getInstance().setNowDistrictImgEntity((JsonUtil.toJson(result)));
                break;
        }
    }

    @Override
    public void onGetImageFail(int errorCode, String msg, int flag) {
        switch (flag) {
            case 1:
                if (getAdImageLogic != null)
                    getAdImageLogic.removeObserver(this);

                // Any error code other than -1 clears the cached entity, so the next launch plays
                // the animation. A -1 leaves the earlier ad in place.
                if (errorCode != -1) {
                    APPCache.getInstance().setNowDistrictImgEntity("");
                }
                break;
        }
    }

    /**
     * Builds today's date as a yyyyMMdd string. Calendar.MONTH is zero-based, so it adds one and
     * pads with zeros. For example, MONTH 2 and day 5 give the year followed by "0305", and MONTH
     * 9 with day 12 gives the year followed by "1012".
     */
    private void adShowCount() {

        Calendar c = Calendar.getInstance();
        int nowYear = c.get(Calendar.YEAR);
        int nowMonth = c.get(Calendar.MONTH);
        int nowDay = c.get(Calendar.DAY_OF_MONTH);
        if (nowMonth < 9) {
            if (nowDay <= 9) {
                currentOpenTime = nowYear + "0" + (nowMonth + 1) + "0" + nowDay;
            } else {
                currentOpenTime = nowYear + "0" + (nowMonth + 1) + nowDay;
            }

        } else {
            if (nowDay <= 9) {
                currentOpenTime = nowYear + "" + (nowMonth + 1) + "0" + nowDay;
            } else {
                currentOpenTime = nowYear + "" + (nowMonth + 1) + nowDay;
            }
        }
        adShowCount = APPCache.getInstance().getShowCount(0);
        lastOpenTime = APPCache.getInstance().getLastOpenTime("19900101");
        APPCache.getInstance().setLastOpenTime(currentOpenTime);
        // Both strings are parsed as numbers, so a larger value means a later day. On the first
        // open of a day the stored count becomes 2; on a repeat open that day it becomes the
        // stored count plus one.
        long lastTime = Long.parseLong(lastOpenTime);
        long currentTime = Long.parseLong(currentOpenTime);
        /** 大于0表示 currentOpenTime 比 lastOpenTime 大，即用户当天第一次打开app*/
        if (currentTime - lastTime > 0) {
            adShowCount = 1;
            APPCache.getInstance().setShowCount(adShowCount + 1);
        } else {
            APPCache.getInstance().setShowCount(adShowCount + 1);
        }
    }

    private void paramRenewInit() {
        // Resets the stored ad show count to 1.
        APPCache.getInstance().setShowCount(1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back also finishes every other open activity, using the app object held by the base
        // class, so leaving the splash closes the app.
        app.finishOthersActivity(getClass());
    }

    @Override
    protected String getBaiduCountPageName() {
        // Returns a fixed page label to the base class's page-name hook.
        return "启动页";
    }

    @Override
    protected boolean showForegroundAd() {
        // Returns false to the base class's foreground-ad hook for this screen.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer and clearing the handler's messages here keeps dispatchUI and
        // doHandleMessage from running after the activity is destroyed. mHandler can be null if
        // onCreate finished early.
        stopTimer();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
