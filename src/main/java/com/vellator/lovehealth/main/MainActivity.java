/*
 * Main tabbed screen of the app. A bottom bar of five entries switches between five fragments that
 * are created on first use, all sharing one container; switching hides every cached fragment and
 * shows the chosen one. onCreate and initialize register the activity as an observer on singleton
 * logic objects, and onDestroy removes it. Their callbacks toggle badge dots, show or hide the
 * bottom bar, save bound devices to a local database, cache share data and drive the update flow:
 * version check, dialog, download with a progress dialog, then install, with a detour to the
 * unknown-sources settings on Android O and later. The index field chooses the starting tab, and
 * needFresh forces a switch even to the tab already shown.
 */
package com.vellator.lovehealth.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.LoveHealthConstant;
import com.sydevex.baseframework.controller.ParameterLogic30;
import com.sydevex.baseframework.entity.AppEntity;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.entity.CheckUpdataEntity;
import com.sydevex.baseframework.entity.DeviceListEntity;
import com.sydevex.baseframework.entity.HealthDataNotesEntity;
import com.sydevex.baseframework.entity.HealthToolsListEntity;
import com.sydevex.baseframework.entity.PushEntity;
import com.sydevex.baseframework.entity.RegistEntity;
import com.sydevex.baseframework.entity.ServiceHallEntity;
import com.sydevex.baseframework.entity.ShareBaseDataEntity;
import com.sydevex.baseframework.entity.UpdateMeEntity;
import com.sydevex.baseframework.entity.UserInfoEntity;
import com.sydevex.baseframework.util.APPCache;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.BarUtils;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.FileProviderUtil;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.RoundAngleImageView;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.acts.ActDetailActivity;
import com.vellator.lovehealth.aop.login.CheckLoginAnnotation;
import com.vellator.lovehealth.common.screenShare.ShareBaseDataLogic;
import com.vellator.lovehealth.common.screenShare.ShareBaseDataObserver;
import com.vellator.lovehealth.common.webview.WebViewLogic;
import com.vellator.lovehealth.common.webview.WebViewObserver;
import com.vellator.lovehealth.controller.CheckVersionLogic;
import com.vellator.lovehealth.controller.DownFileLogic;
import com.vellator.lovehealth.controller.observer.CheckVersionObserver;
import com.vellator.lovehealth.controller.observer.DownLoadObserver;
import com.vellator.lovehealth.database.DeviceDataSourceDbHelper;
import com.vellator.lovehealth.family.DeviceLogic;
import com.vellator.lovehealth.family.DeviceObserver;
import com.vellator.lovehealth.healthConsult.controller.ChatReminderLogic;
import com.vellator.lovehealth.healthTool.RecordSyncLogic;
import com.vellator.lovehealth.healthTool.RecordSyncObserver;
import com.vellator.lovehealth.healthTool.memo.HealthDataNotesObserver;
import com.vellator.lovehealth.healthTool.memo.HealthNotesLogic;
import com.vellator.lovehealth.main.controller.HomePageLogic;
import com.vellator.lovehealth.main.observer.HomePageObserver;
import com.vellator.lovehealth.main.servicehall.MyServiceFragment;
import com.vellator.lovehealth.main.servicehall.controller.ServiceHallLogic;
import com.vellator.lovehealth.main.servicehall.observer.ServiceHallObserver;
import com.vellator.lovehealth.main.servicehall.ui.ServiceHallFragment;
import com.vellator.lovehealth.pedometer.PedometerLogic;
import com.vellator.lovehealth.push.PushLogic;
import com.vellator.lovehealth.push.huawei.HwPushLogic;
import com.vellator.lovehealth.setting.HeadsetListenerService;
import com.vellator.lovehealth.setting.NewPersonCenterFragment;
import com.vellator.lovehealth.setting.RegistActivity;
import com.vellator.lovehealth.setting.controller.RegistLogic;
import com.vellator.lovehealth.setting.controller.UserInfoLogic;
import com.vellator.lovehealth.setting.observer.RegistLogicObserver;
import com.vellator.lovehealth.setting.observer.UserInfoObserver;
import com.vellator.lovehealth.view.MyProgressDialgo;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the observer interfaces of the logic objects it registers with, so one activity
 * receives version-check, download, user, device, sync, registration and page callbacks. Many of
 * these callbacks are left empty below.
 */
public class MainActivity extends BaseForegroundAdActivity implements
        OnClickListener, CheckVersionObserver, DownLoadObserver,
        UserInfoObserver, ServiceHallObserver, HomePageObserver, WebViewObserver, HealthDataNotesObserver,
        ShareBaseDataObserver, RecordSyncObserver, DeviceObserver,RegistLogicObserver {
    /**
     * Bottom-bar entries. The number in each name matches the tab index that onNavBtnTap and the
     * initialize switch use for it.
     */
    private LinearLayout ll_index0;
    private LinearLayout ll_index1;
    private LinearLayout ll_index2;
    private LinearLayout ll_index3;
    private LinearLayout ll_index4;

    private Fragment mLastFragment;

    /**
     * Tab fragments. Each is null until its getter creates it or onAttachFragment picks up one the
     * fragment manager restored; hideAllFragments only touches the non-null ones.
     */
    private MyServiceFragment myServiceFragment;
    private MessageCenterFragment messageCenterFragment;
    private NewPersonCenterFragment personCenterFragment;
    private CiTiaoFragment mCiTiaoFragment;
    private ServiceHallFragment mSeviceHallFragment;

    /**
     * -1 means no tab has been selected yet. The first onNavBtnTap therefore never returns early,
     * and its deselect switch falls through to default.
     */
    private int currentFragmentIndex = -1;
    /**
     * Null until the first tab switch; onNavBtnTap then treats ll_index2 as the previously
     * selected entry.
     */
    private LinearLayout currentNavBtn;

    private View view_msg_hint;
    private View view_myinfo_hint;
    private LinearLayout llBottomNav;

    /**
     * Single fixed download target for updates. updateApk deletes it before downloading, and
     * onUpdatedFinish installs from it only if it exists.
     */
    private File apkFile;
    /**
     * Created once by popUpdatingDlg and reused for every later progress update.
     */
    private MyProgressDialgo mDialog = null;
    /**
     * Lets initialize start the version check only on its first run per activity instance, even
     * though initialize runs again from onNewIntent and onActivityResult.
     */
    private boolean checkVersion = true;

    private AppEntity appEntity;
    private String verCode;
    private int mDownFileSize = 0;
    private int mDownSize = 0;
    /**
     * Last hmo id read from the user cache and passed to the service hall fragment.
     */
    private String mHmoId;

    private TokenInvalidBroadcastReceiver tokenInvalidBroadcastReceiver;

    /**
     * When true, onNavBtnTap switches even to the tab already current, then clears the flag. It is
     * set by the "needFresh" extra, gotoHomePage and onNoServiceActivityBack.
     */
    private boolean needFresh = false;

    /**
     * Tab to open in initialize. It starts at 2 (service hall), is replaced by an "index" extra,
     * and is rewritten by every successful onNavBtnTap, so a later intent without the extra
     * reopens the last tab.
     */
    private int index = 2;
    private Animation inAnimation, outAnimation;

    private View popBg;

    /**
     * Kept as a field so that, on returning from the unknown-sources settings (request 10086),
     * onActivityResult can install with the same intent.
     */
    private Intent installApkintent;

    /**
     * Always this activity; it is assigned at the start of onCreate, before push handling uses it.
     */
    private Context context;

    /**
     * Shown in place of ll_index2 while the service hall tab is selected (see setLogo and the
     * deselect case 2 in onNavBtnTap).
     */
    private RoundAngleImageView ivLogo;

    /**
     * Full-screen mask shown under the guide pages. Its touch listener swallows every event.
     */
    private View view_black_mask;

    /**
     * Container that stacks the guide pages built by setGuide.
     */
    private FrameLayout ll_guide;

    /**
     * Opens or returns to this screen. FLAG_ACTIVITY_CLEAR_TOP closes any activities above an
     * existing MainActivity in the task. Whether that instance gets onNewIntent or is recreated
     * depends on its launch mode.
     */
    public static void action2MainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * setIntent makes later getIntent calls return this newer intent. Push handling and initialize
     * then run again, which re-binds the views and asks the logic objects for fresh data.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        getIntentdataAndInitUI(intent);
    }

    /**
     * A serialized "PushEntity" extra is handed to PushLogic first. initialize still runs when the
     * intent is null, but it then skips extra parsing and tab selection.
     */
    private void getIntentdataAndInitUI(Intent intent) {
        if (intent != null) {
            PushEntity pushEntity = (PushEntity) intent.getSerializableExtra("PushEntity");
            if (pushEntity != null) {
                PushLogic.getInstance().mainGoToPush(context, pushEntity);
            }

        }
        initialize(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Observers are added before requests such as getShareBaseDataList are sent, so results
        // can reach this activity's callbacks. context is set before getIntentdataAndInitUI
        // because push handling passes it on.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        ServiceHallLogic.getInstance().addObserver(this);
        ShareBaseDataLogic.getInstance().addObserver(this);
        ShareBaseDataLogic.getInstance().getShareBaseDataList();
        RecordSyncLogic.getInstance(MainActivity.this).addObserver(this);
        DeviceLogic.getInstance().addObserver(this);
        UserInfoLogic.getInstance().addObserver(this);
        RegistLogic.getInstance().addObserver(this);
        CheckVersionLogic.getInstance().addObserver(this);
        ChatReminderLogic.getInstance().getChatReminder();

        getIntentdataAndInitUI(getIntent());

        // Above API 19 the status bar is made fully transparent with colour 0, and the third
        // argument asks for the light status-bar style.
        if (Build.VERSION.SDK_INT > 19) {
            BarUtils.setStatusBarAlpha(this, 0);
            StatusBarCompat.setStatusBarColor(this, 0, true);
        }

        registReceiver();

        // Huawei push registration only happens on devices that AppUtil reports as Huawei.
        if (AppUtil.isHuawei()) {
            HwPushLogic.getInstance().registerPush(this);
        }
        // Also starts HeadsetListenerService. startService on a service that is already running
        // just delivers another start command.
        initNurse();
    }

    /**
     * LocalBroadcastManager only delivers broadcasts sent inside this process. The receiver is
     * unregistered in onDestroy.
     */
    void registReceiver() {
        tokenInvalidBroadcastReceiver = new TokenInvalidBroadcastReceiver();
        IntentFilter mdFilter = new IntentFilter();
        mdFilter.addAction("TokenInvalid");
        LocalBroadcastManager.getInstance(this).registerReceiver(tokenInvalidBroadcastReceiver, mdFilter);
    }

    /**
     * Runs from onCreate, onNewIntent and onActivityResult(100). Each run re-reads extras,
     * re-binds views and listeners, and re-sends data requests, but the tab switch happens only
     * when an intent is given.
     */
    public void initialize(Intent intent) {
        if (intent != null){
            String action = intent.getAction();
            // Deep link: the data string is split on "url=" and the text after the first
            // occurrence opens ActDetailActivity. For example, "a?url=b" becomes ["a?", "b"], so
            // "b" is passed. If "url=" appears twice, only the text between the first and second
            // occurrence is used.
            if (!TextUtils.isEmpty(action) && Intent.ACTION_VIEW.equals(action)){
                String queryData = intent.getDataString();
                if (!TextUtils.isEmpty(queryData) && queryData.split("url=").length>1) {
                    ActDetailActivity.action2ActivityDetail(this, queryData.split("url=")[1], 0, false);
                }
            }
            // The flag is reset to false whenever an intent without the extra arrives.
            needFresh = intent.getBooleanExtra("needFresh", false);

            //添加全局跳转功能
            int tempIndex = intent.getIntExtra("index", -2);
            // -2 marks a missing extra and keeps the current index. A value outside 0–4 matches no
            // case below, so no tab is switched.
            if (tempIndex != -2)
                index = tempIndex;
        }
        popBg = findViewById(R.id.pop_bg);
        view_black_mask = findViewById(R.id.view_black_mask);
        // Returning true consumes every touch, so while the guide is shown, taps cannot reach the
        // bottom bar or the fragments underneath.
        view_black_mask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        ll_guide = findViewById(R.id.ll_guide);
        ll_index0 = findViewById(R.id.ll_index0);
        ll_index0.setOnClickListener(MainActivity.this);
        ll_index1 = findViewById(R.id.ll_index1);
        ll_index1.setOnClickListener(MainActivity.this);
        ivLogo = findViewById(R.id.iv_logo);
        ivLogo.setOnClickListener(this);
        ll_index2 = findViewById(R.id.ll_index2);
        ll_index2.setOnClickListener(MainActivity.this);
        ll_index3 = findViewById(R.id.ll_index3);
        ll_index3.setOnClickListener(MainActivity.this);
        ll_index4 = findViewById(R.id.ll_index4);
        ll_index4.setOnClickListener(MainActivity.this);

        view_msg_hint = findViewById(R.id.view_msg_hint);
        view_myinfo_hint = findViewById(R.id.view_myinfo_hint);

        llBottomNav = findViewById(R.id.ll_bottom_nav);

        // Both downloading and installing use this same path under LoveHealthConstant.FILE_PATH.
        apkFile = new File(LoveHealthConstant.FILE_PATH, "vellator.apk");

        inAnimation = AnimationUtils.loadAnimation(this, R.anim.fade);
        outAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);

        if (checkVersion) {
            // The installed version code is sent as a string; the result comes back in
            // onCheckVersionSucc or onCheckVersionFail.
            verCode = AppUtil.getVersionCode(this) + "";
            CheckVersionLogic.getInstance().checkNewVersion(verCode);
            checkVersion = false;
        }

        // These three observers are added on every initialize call, unlike the ones added in
        // onCreate.
        HomePageLogic.getInstance().addObserver(this);
        WebViewLogic.getInstance().addObserver(this);
        HealthNotesLogic.getInstance().addObserver(this);
        HealthNotesLogic.getInstance().getHealthDataNotes();

        ParameterLogic30.getInstance().getParameterEntity30();

        // A null intent, such as a result delivered without data, leaves the current tab as it is.
        if (intent != null) {
            switch (index) {
                case 0:
                    // Only tabs 0 and 2 (the latter through gotoServicehall) can show the
                    // first-run guide. Tab 1 here calls onNavBtnTap directly, so the
                    // @CheckLoginAnnotation on go2MsgCenter is not involved.
                    iforNotShowGuide(0);
                    onNavBtnTap(ll_index0, index, getMyServiceFragment(), true);
                    break;
                case 1:
                    onNavBtnTap(ll_index1, index, getMessageCenterFragment(), true);
                    break;

                case 2:
                    gotoServicehall();
                    break;

                case 3:
                    onNavBtnTap(ll_index3, index, getCiTiaoFragment(), true);
                    break;
                case 4:
                    onNavBtnTap(ll_index4, index, getPersonCenterFragment(), true);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Shows a guide at most once per index, using the flag in APPCache, and never when
     * AppUtil.isTaiKang is true. Index 0 shows the five-page set; any other index shows the
     * four-page set. The flag is saved right after the guide is shown, so it counts as seen even
     * if the app closes mid-guide.
     */
    private void iforNotShowGuide(int index) {
        if (AppUtil.isTaiKang(this)) return;
        if (!APPCache.getInstance().isHighlightShown(index)){
            if (index == 0) {
                showGuideView1();
            }else {
                showGuideView2();
            }
            //保存标记该页面高亮显示过
            APPCache.getInstance().setHighlightShown(index);
        }
    }

    /**
     * Four-page guide used for the service hall tab; the order in the list is the order the pages
     * are shown in.
     */
    private void showGuideView2() {
        List<RelativeLayout> guideViews = new ArrayList<>();
        RelativeLayout rl1 = (RelativeLayout) getLayoutInflater().inflate(R.layout.view_guide_1,null);
        RelativeLayout rl2 = (RelativeLayout) getLayoutInflater().inflate(R.layout.view_guide_2,null);
        RelativeLayout rl3 = (RelativeLayout) getLayoutInflater().inflate(R.layout.view_guide_3,null);
        RelativeLayout rl4 = (RelativeLayout) getLayoutInflater().inflate(R.layout.view_guide_4,null);
        guideViews.add(rl1);
        guideViews.add(rl2);
        guideViews.add(rl3);
        guideViews.add(rl4);
        setGuide(guideViews);
    }

    private void showGuideView1() {
        List<RelativeLayout> guideViews = new ArrayList<>();
        // The first page comes from one of two layouts, picked by whether the cached sex equals 1.
        RelativeLayout rl5 = UserCache.getInstance().getSex()==1?(RelativeLayout) getLayoutInflater().inflate(R.layout.view_guide_5_1,null):(RelativeLayout) getLayoutInflater().inflate(R.layout.view_guide_5_2,null);
        RelativeLayout rl6 = (RelativeLayout) getLayoutInflater().inflate(R.layout.view_guide_6,null);
        RelativeLayout rl7 = (RelativeLayout) getLayoutInflater().inflate(R.layout.view_guide_7,null);
        RelativeLayout rl8 = (RelativeLayout) getLayoutInflater().inflate(R.layout.view_guide_8,null);
        RelativeLayout rl9 = (RelativeLayout) getLayoutInflater().inflate(R.layout.view_guide_9,null);
        guideViews.add(rl5);
        guideViews.add(rl6);
        guideViews.add(rl7);
        guideViews.add(rl8);
        guideViews.add(rl9);
        setGuide(guideViews);
    }

    /**
     * Every page layout must contain a Button with id btn_known, or the findViewById casts fail.
     * Pages are added in reverse, so the first page is added last and sits on top of the
     * FrameLayout. With four pages, the add order is 3, 2, 1, 0 and only page 0 is visible.
     * Pressing its button hides page 0 and shows page 1, and so on. Page 3's button clears the
     * container and hides the mask.
     */
    private void setGuide(final List<RelativeLayout> guideViews) {
        view_black_mask.setVisibility(View.VISIBLE);
        ll_guide.removeAllViews();
        ll_guide.setVisibility(View.VISIBLE);
        final int size = guideViews.size();
        int lastIndex = size-1;
        for (int i = lastIndex;i>=0;i--){
            View view = guideViews.get(i);
            ll_guide.addView(view);
            if (i==0) view.setVisibility(View.VISIBLE);
            else view.setVisibility(View.GONE);
        }
        for (int i = 0;i<size;i++){
            // The last page closes the whole guide; every earlier page's button hands over to the
            // page after it.
            if (i==lastIndex)
                ((Button) guideViews.get(i).findViewById(R.id.btn_known)).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ll_guide.removeAllViews();
                        ll_guide.setVisibility(View.GONE);
                        view_black_mask.setVisibility(View.GONE);
                    }
                });
            else {
                final View cv = guideViews.get(i);
                // i is copied into a final local so the listener can reach guideViews.get(i + 1)
                // later.
                final int finalI = i;
                ((Button) cv.findViewById(R.id.btn_known)).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cv.setVisibility(View.GONE);
                        guideViews.get(finalI+1).setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    /**
     * The toast is posted through runOnUiThread. needFresh is forced so the service hall is
     * re-shown and its logo refreshed even if that tab is already current.
     */
    @Override
    public void gotoHomePage(final String message) {
        if (!TextUtils.isEmpty(message)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(message);
                }
            });
        }

        needFresh = true;
        gotoServicehall();
    }

    /**
     * onMsgReceive/onMsgRead and the two onMyInfoMsg callbacks only toggle the dot views bound in
     * initialize.
     */
    @Override
    public void onMsgReceive() {
        view_msg_hint.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMsgRead() {
        view_msg_hint.setVisibility(View.GONE);
    }

    @Override
    public void onMyInfoMsgRead() {
        view_myinfo_hint.setVisibility(View.GONE);
    }

    @Override
    public void onMyInfoMsgReceive() {
        view_myinfo_hint.setVisibility(View.VISIBLE);
    }

    /**
     * Changes visibility and plays the fade only when the state actually changes, so repeated
     * calls with the same tag do not replay the animation.
     */
    @Override
    public void onGoHome(boolean tag) {
        if (tag) {
            if (llBottomNav.getVisibility() == View.GONE) {
                llBottomNav.setVisibility(View.VISIBLE);
                llBottomNav.startAnimation(inAnimation);
            }
        } else {
            if (llBottomNav.getVisibility() == View.VISIBLE) {
                llBottomNav.setVisibility(View.GONE);
                llBottomNav.startAnimation(outAnimation);
            }
        }
    }

    @Override
    public void onSyncSuccess(String d, String t) {

        // Pedometer steps are refreshed whether the record sync succeeds or fails.
        PedometerLogic.getInstance().updatePedometerSteps(this);
    }

    @Override
    public void onSyncFailed(int errornumber, String errordescribe) {

        PedometerLogic.getInstance().updatePedometerSteps(this);
    }

    /**
     * Rebuilds the local device table from the device-list response. Only entries with isBind == 1
     * are converted, and deviceType is stored as a string. The table is cleared and refilled, so
     * an empty list or one with nothing bound leaves it empty. A null entity or a null data list
     * leaves it untouched.
     */
    @Override
    public void onRequestSuccess(DeviceListEntity deviceListEntity) {
        if (deviceListEntity != null) {
            if (deviceListEntity.data != null) {
                List<BongEntity> bongList = new ArrayList<>();
                for (int i = 0; i < deviceListEntity.data.size(); i++) {
                    DeviceListEntity.DeviceEntity de = deviceListEntity.data.get(i);
                    if (de != null) {
                        if (de.isBind == 1) {
                            BongEntity bongEntity = new BongEntity();
                            bongEntity.setQrCode(de.sn);
                            bongEntity.setCompanyCode(de.companyCode);
                            bongEntity.setDeviceType(String.valueOf(de.deviceType));
                            bongEntity.setDeviceName(de.deviceName);
                            bongEntity.setDeviceLogo(de.deviceLogo);
                            bongEntity.setIsBind(de.isBind);
                            bongEntity.setIsSetDataSource(de.isDataSource);
                            bongList.add(bongEntity);
                        }
                    }
                }
                DeviceDataSourceDbHelper.getInstance().clearData();
                DeviceDataSourceDbHelper.getInstance().insert(bongList);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes this activity from every logic object it may have joined. That includes
        // DownFileLogic, which is added only in updateApk, and the three observers added in
        // initialize. The receiver registered in onCreate is unregistered last.
        super.onDestroy();

        UserInfoLogic.getInstance().removeObserver(this);
        RecordSyncLogic.getInstance(MainActivity.this).removeObserver(this);
        ServiceHallLogic.getInstance().removeObserver(this);
        HomePageLogic.getInstance().removeObserver(this);
        WebViewLogic.getInstance().removeObserver(this);
        HealthNotesLogic.getInstance().removeObserver(this);
        ShareBaseDataLogic.getInstance().removeObserver(this);
        DeviceLogic.getInstance().removeObserver(this);
        RegistLogic.getInstance().removeObserver(this);
        CheckVersionLogic.getInstance().removeObserver(this);
        DownFileLogic.getInstance().removeObserver(this);

        LocalBroadcastManager.getInstance(this).unregisterReceiver(tokenInvalidBroadcastReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the app as running in the foreground each time this screen resumes.
        HealthApplication.mAPPCache.setCurrentRunningForeground(true);

        // User info and the device list are fetched only for a logged-in user. Their results
        // arrive in onGetUserInfoSucc and onRequestSuccess.
        if (UserCache.getInstance().isLogined()) {
            UserInfoLogic.getInstance().getUserInfo();
            DeviceLogic.getInstance().getDeviceList(1, "");
        }
        PedometerLogic.getInstance().updatePedometerNotification(this);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 100 re-runs initialize with the returned intent. A null intent refreshes views
        // and requests but switches no tab.
        if (100 == requestCode) {
            initialize(intent);
        }

        // Request 50 is the installer started by installApk. Any non-OK result checks the version
        // again, which shows the update dialog once more if a newer version is still offered.
        if (requestCode == 50 && resultCode != RESULT_OK)
            CheckVersionLogic.getInstance().checkNewVersion(verCode);

        // Result code 110 is forwarded to the person-center fragment. getPersonCenterFragment runs
        // as an argument before onNavBtnTap, so the field is non-null by the forwarding line even
        // if onNavBtnTap returns early.
        if (resultCode == 110) {
            if (personCenterFragment == null) {
                onNavBtnTap(ll_index4, 4, getPersonCenterFragment(), true);
            }
            personCenterFragment.onActivityResult(requestCode, resultCode, intent);
        } else if (requestCode == 10086 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (context.getPackageManager().canRequestPackageInstalls()) {
                installApk(installApkintent);
            } else {
                showUpdateDialog();
            }
        }
    }

    /**
     * Re-reads the attention hmo id on every call, so an already-created service hall fragment is
     * updated with the current value.
     */
    private void gotoServicehall() {
        iforNotShowGuide(2);
        mHmoId = HealthApplication.mUserCache.getAttentionHmoId();
        onNavBtnTap(ll_index2, 2, getServicehallFragment(mHmoId), true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the user to the launcher instead of finishing, so this activity and its
        // fragments stay alive.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The four getters below create their fragment once and return the same instance afterwards.
     */
    public MyServiceFragment getMyServiceFragment() {
        if (null == myServiceFragment) {
            myServiceFragment = new MyServiceFragment();
        }
        return myServiceFragment;
    }

    public CiTiaoFragment getCiTiaoFragment() {
        if (null == mCiTiaoFragment) {
            mCiTiaoFragment = CiTiaoFragment.newInstance("", "");
        }
        return mCiTiaoFragment;
    }

    public NewPersonCenterFragment getPersonCenterFragment() {
        if (null == personCenterFragment) {
            personCenterFragment = new NewPersonCenterFragment();
        }
        return personCenterFragment;
    }

    public MessageCenterFragment getMessageCenterFragment() {
        if (null == messageCenterFragment) {
            messageCenterFragment = MessageCenterFragment.newInstance("");
        }
        return messageCenterFragment;
    }

    /**
     * Unlike the other getters, this one also passes a new hmo id to an existing fragment on every
     * call.
     */
    private ServiceHallFragment getServicehallFragment(String hmoId) {
        if (null == mSeviceHallFragment) {
            mSeviceHallFragment = ServiceHallFragment.newInstance(hmoId);
        } else {
            mSeviceHallFragment.updateHmoId(hmoId);
        }
        return mSeviceHallFragment;
    }


    @Override
    public void onClick(View v) {
        // The logo view and ll_index2 share the service hall action because setLogo shows one in
        // place of the other.
        switch (v.getId()) {
            case R.id.ll_index0:
                iforNotShowGuide(0);
                onNavBtnTap(v, 0, getMyServiceFragment(), true);
                break;
            case R.id.ll_index1:
                // The parameter request is sent again before moving to the message tab.
                ParameterLogic30.getInstance().getParameterEntity30();
                go2MsgCenter(v);
                break;

            case R.id.iv_logo://没登录时可以点右下角图标
            case R.id.ll_index2:
                gotoServicehall();
                break;

            case R.id.ll_index3:
                onNavBtnTap(v, 3, getCiTiaoFragment(), true);
                break;
            case R.id.ll_index4:
                onNavBtnTap(v, 4, getPersonCenterFragment(), true);
                break;

            default:
                break;
        }
    }

    /**
     * The login check comes from the annotation; the method body only switches to tab 1.
     */
    @CheckLoginAnnotation(isNeedDoSomethingAfterLogin = false)
    private void go2MsgCenter(View v) {
        onNavBtnTap(v, 1, getMessageCenterFragment(), true);
    }

    /**
     * Shrinks the view to half size on both axes and back, over 200 ms, with both animators
     * running together.
     */
    private void dou(View v) {
        ObjectAnimator f1 = new ObjectAnimator(); // 空对象动画
        f1 = ObjectAnimator.ofFloat(v, "scaleX", 1f,0.5f,1f);
        ObjectAnimator f2 = new ObjectAnimator(); // 空对象动画
        f2 = ObjectAnimator.ofFloat(v, "scaleY", 1f,0.5f,1f); // 动画的起始点是 原始大小
        f1.setInterpolator(new AccelerateInterpolator());//设置变化速度
        f2.setInterpolator(new AccelerateInterpolator());//设置变化速度
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(f1).with(f2);//动画效果 变小再恢复
        animSet.setDuration(200);
        animSet.start();
    }

    /**
     * Switches to a tab: deselects the old entry, selects the new one and shows the fragment. The
     * layout must match the casts: child 1 is a TextView; for tabs 0–2, child 0 is a
     * RelativeLayout wrapping an ImageView; for tabs 3–4, child 0 is the ImageView itself.
     */
    private void onNavBtnTap(View v, int index, Fragment fragment, boolean needDouAnim) {
        // Tapping the tab already shown does nothing unless needFresh is set.
        if (index == currentFragmentIndex && !needFresh) return;
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrix scaleMatrix = new ColorMatrix();
        scaleMatrix.setScale(1, 1, 1, 0.5f);//透明度改0.5
        ColorMatrix concatMatrix = new ColorMatrix();
        concatMatrix.postConcat(cm);
        concatMatrix.postConcat(scaleMatrix);
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(concatMatrix);

        // Cleared here, so the next tap on the same tab returns early again.
        if (needFresh) {
            needFresh = false;
        }

        // 清空之前选中项的事件，切换为未选中状态
        if (null == currentNavBtn) {
            currentNavBtn = ll_index2;
        }
        TextView tv = (TextView) currentNavBtn.getChildAt(1);
        switch (currentFragmentIndex) {
            case 0:
                ( (ImageView)((RelativeLayout)currentNavBtn.getChildAt(0)).getChildAt(0)).setImageResource(R.drawable.main_my_service_normal);
                break;
            case 1:
                ( (ImageView)((RelativeLayout)currentNavBtn.getChildAt(0)).getChildAt(0)).setImageResource(R.drawable.main_ci_tiao_normal);
                break;
            case 2:
                ((ImageView) ((RelativeLayout)currentNavBtn.getChildAt(0)).getChildAt(0)).setImageResource(R.drawable.main_service_hall_normal);
                // Leaving the service hall brings ll_index2 back and hides the logo that stood in
                // for it.
                ll_index2.setVisibility(View.VISIBLE);
                ivLogo.setVisibility(View.GONE);
                break;
            case 3:
                ((ImageView) currentNavBtn.getChildAt(0)).setImageResource(R.drawable.main_discovery_normal);
                break;
            case 4:
                ((ImageView) currentNavBtn.getChildAt(0)).setImageResource(R.drawable.main_mine_normal);
                break;
            default:
                break;
        }
        tv.setTextColor(getResources().getColor(R.color.main_nav_default_color));
        currentNavBtn = (LinearLayout) v;
        // 将当前点击项设置为选中状态
        currentFragmentIndex = index;
        TextView tv1 = (TextView) currentNavBtn.getChildAt(1);
        switch (index) {
            case 0://我的服务
                ((ImageView) ((RelativeLayout)currentNavBtn.getChildAt(0)).getChildAt(0)).setImageResource(R.drawable.main_my_service_press);
                if (needDouAnim) dou(currentNavBtn);
                break;
            case 1://慈挑
                ((ImageView) ((RelativeLayout)currentNavBtn.getChildAt(0)).getChildAt(0)).setImageResource(R.drawable.main_ci_tiao_press);
                if (needDouAnim) dou(currentNavBtn);
                break;
            case 2://服务大厅
                setLogo();
                ivLogo.setColorFilter(null);// 恢复原色
                // For the service hall, the logo view is bounced instead of the entry.
                if (needDouAnim) dou(ivLogo);
                break;
            case 3://发现
                ((ImageView) currentNavBtn.getChildAt(0)).setImageResource(R.drawable.main_discovery_clicked);
                if (needDouAnim) dou(currentNavBtn);
                break;
            case 4://我的
                ((ImageView) currentNavBtn.getChildAt(0)).setImageResource(R.drawable.main_mine_clicked);
                if (needDouAnim) dou(currentNavBtn);
                break;
            default:
                break;
        }


        tv1.setTextColor(getResources().getColor(R.color.main_nav_default_color_on));
        changeTab(fragment);

        // Saves the tab so a later initialize without an "index" extra reopens it.
        this.index = currentFragmentIndex;
    }


    /**
     * A fragment is added to the container only once; after that, switching is done only by hiding
     * and showing. A null fragment leaves everything as it is.
     */
    private void changeTab(Fragment curFragment) {
        if (curFragment == null) {
            return;
        }

        if (!curFragment.isAdded()) {
            addFragment(curFragment, R.id.main_fragment_container);
        }

        //先隐藏
        hideAllFragments();
        //界面恢复
        showFragment(curFragment);
        mLastFragment = curFragment;
    }

    /**
     * Hides every fragment created so far, so exactly one is visible after showFragment.
     */
    private void hideAllFragments() {
        if (null != myServiceFragment) {
            hideFragment(myServiceFragment);
        }
        if (null != messageCenterFragment) {
            hideFragment(messageCenterFragment);
        }
        if (null != mSeviceHallFragment) {
            hideFragment(mSeviceHallFragment);
        }
        if (null != mCiTiaoFragment) {
            hideFragment(mCiTiaoFragment);
        }
        if (null != personCenterFragment) {
            hideFragment(personCenterFragment);
        }
    }

    /**
     * Only acts while the service hall tab is current. The cached hall icon is loaded with the
     * default icon as a placeholder, but only for a logged-in user with a non-empty icon URL;
     * otherwise the default icon is loaded directly.
     */
    public void setLogo() {
        if (currentFragmentIndex != 2) return;
        ll_index2.setVisibility(View.GONE);
        ivLogo.setVisibility(View.VISIBLE);
        String icon = UserCache.getInstance().getServiceHallIcon();
        if (!TextUtils.isEmpty(icon)
                && UserCache.getInstance().isLogined()) {
            Picasso.get().load(icon)
                    .placeholder(R.drawable.vellator_icon_new)
                    .into(ivLogo);
        } else {
            Picasso.get().load(R.drawable.vellator_icon_new)
                    .into(ivLogo);
        }
    }

    @Override
    public void onCheckVersionFail(int errorCode, String resultJson) {

        // A failed check is only logged, with the error code and raw response.
        CLog.i("MainActivity", getResources().getString(R.string.check_update_fail) + errorCode + "/" + resultJson);
    }

    @Override
    public void onCheckVersionSucc(CheckUpdataEntity checkUpdataEntity) {
        // Kept in a field so showUpdateDialog can be shown again from onActivityResult. A null
        // data object makes showUpdateDialog return without showing anything.
        appEntity = checkUpdataEntity.getData();
        showUpdateDialog();
    }

    private void showUpdateDialog() {
        if (appEntity == null) return;
        final String appUrl = appEntity.getAppurl();
        String message = appEntity.getMessage();
        String userTitle = appEntity.getUserTitle();
        // isup == 1 shows the forced dialog, where only the confirm callback dismisses and starts
        // the download; its cancel callback does nothing. Any other value shows the optional
        // dialog, where onDialogListener only dismisses and onDialogCancelListener dismisses and
        // downloads.
        if (appEntity.getIsup() == 1) {
            HaloToast.showUpdateForceDialog(this, userTitle, message, new DialogOKInterface() {

                @Override
                public void onDialogListener(AlertDialog arg0) {
                    arg0.dismiss();
                    updateApk(appUrl);
                }

                @Override
                public void onDialogCancelListener(AlertDialog arg0) {
                }
            }, false);
        } else {
            HaloToast.showUpdate(this, userTitle, message,
                    getResources().getString(R.string.late_to_say),
                    getResources().getString(R.string.now_update),
                    new DialogOKInterface() {

                        @Override
                        public void onDialogListener(AlertDialog arg0) {
                            arg0.dismiss();
                        }

                        @Override
                        public void onDialogCancelListener(AlertDialog arg0) {
                            arg0.dismiss();
                            updateApk(appUrl);
                        }
                    });
        }
    }

    @Override
    public void onDataError(int errorCode, String resultJson) {
        // On a download error the progress dialog is closed, if shown, before the error toast.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        Toast.makeText(this, getString(R.string.str_download_err), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDataUpdated(int total, int curSize) {
        // Stores the latest progress and passes it on, widened to long.
        mDownFileSize = total;
        mDownSize = curSize;
        onDataUpdating(total, curSize);
    }

    /**
     * Shows the dialog and sets the percentage while curSize < total; otherwise it dismisses the
     * dialog. The product is computed in long: 5,000,000 of 20,000,000 gives 500,000,000 /
     * 20,000,000 = 25. A total of 0 with a current size of 0 takes the dismiss branch, so no
     * division by zero happens.
     */
    public void onDataUpdating(long total, long curSize) {
        popUpdatingDlg();
        if (mDialog != null && mDialog.isShowing()) {
            if (curSize < total) {
                int m = (int) (curSize * 100 / total);
                mDialog.setProgress(m);
            } else {
                mDialog.dismiss();
            }
        }
    }

    /**
     * Builds a horizontal 0–100 progress dialog that cannot be cancelled by back or an outside
     * touch, and re-shows it if it was dismissed.
     */
    private void popUpdatingDlg() {
        if (null == mDialog) {
            mDialog = new MyProgressDialgo(this, R.style.customDialog);
            mDialog.setMax(100);
            mDialog.setInverseBackgroundForced(true);
            mDialog.setCancelable(false);
            mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * 开启安装位置来源设置
     */
    private void startInstallPermissionSettingActivity() {
        // The "package:" URI opens the settings entry for this app. Request code 10086 routes the
        // return to the matching branch in onActivityResult.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 10086);
    }

    @Override
    public void onUpdatedFinish() {
        // Does nothing if the download left no file.
        if (!apkFile.exists()) {
            return;
        }

        installApkintent = new Intent(Intent.ACTION_VIEW);
        installApkintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A FileProvider content URI is used instead of the file path. From Android N on, the read
        // grant flag lets the installer open it.
        Uri contentUri = FileProviderUtil.getUriForFile(context, apkFile);

        //判断是否是AndroidN以及更高的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            installApkintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //是否有安装位置来源的权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O on, without permission to install packages, the intent is
                // completed and stored, a toast explains why, and the settings screen opens.
                // Installation then resumes from onActivityResult(10086).
                boolean haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
                if (!haveInstallPermission) {
                    // 授权返回后仍用此 intent 安装
                    installApkintent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    showToast(context.getString(R.string.install_unknow_apk_note));
                    startInstallPermissionSettingActivity();
                    return;
                }
            }
        }
        installApkintent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        installApk(installApkintent);
    }

    /**
     * 安装apk方法
     */
    private void installApk(Intent intent) {
        // Starts only if some activity can handle the intent, so a missing installer is skipped
        // instead of throwing. Request code 50 lets a cancelled install trigger a new version
        // check.
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, 0);
        if (resInfoList.size() > 0) {
            startActivityForResult(intent, 50);
        }
    }

    private void updateApk(String url) {
        // A file left from an earlier attempt is deleted so the download starts fresh.
        if (apkFile.exists())
            apkFile.delete();

        // Removing before adding means a repeated call leaves one registration rather than two,
        // provided removeObserver drops an existing entry.
        DownFileLogic.getInstance().removeObserver(this);
        DownFileLogic.getInstance().addObserver(this);
        DownFileLogic.getInstance().downloadUpdateFile(url, apkFile.getAbsolutePath(), DownFileLogic.TYPE_APK);
    }

    /**
     * Reacts to the local "TokenInvalid" broadcast. It clears the login flag and person id, brings
     * MainActivity to the front, then opens the registration screen above it.
     */
    public class TokenInvalidBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            HealthApplication.mUserCache.setLogined(false);
            HealthApplication.mUserCache.setPersonId("");

            MainActivity.action2MainActivity(MainActivity.this);
            RegistActivity.actionToRegistActivity(MainActivity.this);
        }
    }

    @Override
    public void onGetUserInfoSucc(UserInfoEntity userInfoEntity) {
        // The service id is stored only when both the data and its user are present.
        if (userInfoEntity.getData() != null && userInfoEntity.getData().getUser() != null) {
            UserCache.getInstance().setServiceId(userInfoEntity.getData().getUser().getServiceId());
        }
    }

    /**
     * This callback and the next four are interface members this screen ignores.
     */
    @Override
    public void getServiceHallFail(int errorCode, String message) {

    }

    @Override
    public void getServiceHallSuccess(ServiceHallEntity serviceHallEntity) {

    }

    @Override
    public void onUpdateHdNotesFail(int errorCode, String resultJson) {

    }

    @Override
    public void onUpdateHdNotesSucc(BaseEntity baseEntity) {

    }

    @Override
    public void onGetHealthDataNotesFail(int errorCode, String resultJson) {

    }

    @Override
    public void onGetHealthDataNotesSucc(HealthDataNotesEntity healthDataNotesEntity) {

    }


    /**
     * Same as gotoHomePage without a message: the service hall is forced to re-show.
     */
    @Override
    public void onNoServiceActivityBack() {
        needFresh = true;
        gotoServicehall();
    }

    /**
     * Registration, home-refresh and tool-click callbacks are ignored here.
     */
    @Override
    public void onRegistSuccess(RegistEntity registEntity) {

    }

    @Override
    public void onRegistFailed(int errorCode, String message) {

    }

    @Override
    public void refreshHomePage() {

    }

    @Override
    public void onToolClick(int type, HealthToolsListEntity.HealthTools.AppItem appItem) {

    }

    @Override
    public void onRegistCancel() {
    }

    @Override
    public void onGetShareBaseDataListFail(int errorCode, String message) {
    }

    @Override
    public void onGetShareBaseDataListSucc(ShareBaseDataEntity shareBaseDataEntity) {
        // The share data is cached in APPCache as a JSON string.
        HealthApplication.mAPPCache.setShareData(JsonUtil.toJson(shareBaseDataEntity));
    }

    private void initNurse() {
        startService(new Intent(this, HeadsetListenerService.class));
    }

    /**
     * When the fragment manager restores fragments after recreation, they are attached before any
     * getter runs. Storing them only while a field is still null lets the getters reuse the
     * restored instances instead of adding duplicates to the container.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        if (null == myServiceFragment && fragment instanceof MyServiceFragment) {
            myServiceFragment = (MyServiceFragment) fragment;
        }
        if (null == messageCenterFragment && fragment instanceof MessageCenterFragment) {
            messageCenterFragment = (MessageCenterFragment) fragment;
        }
        if (null == mSeviceHallFragment && fragment instanceof ServiceHallFragment) {
            mSeviceHallFragment = (ServiceHallFragment) fragment;
        }
        if (null == mCiTiaoFragment && fragment instanceof CiTiaoFragment) {
            mCiTiaoFragment = (CiTiaoFragment) fragment;
        }
        if (null == personCenterFragment && fragment instanceof NewPersonCenterFragment) {
            personCenterFragment = (NewPersonCenterFragment) fragment;
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "首页";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    /**
     * The remaining callbacks are interface members this screen leaves empty.
     */
    @Override
    public void onGoHomeActivity(boolean completed) {

    }

    @Override
    public void onGetUpdateMeSucc(UpdateMeEntity updateMeEntity) {

    }

    @Override
    public void onGetUserInfoFail(int errorCode, String resultJson) {

    }

    @Override
    public void onGetUpdateMeFail(int errorCode, String resultJson) {

    }

    @Override
    public void onH5loadFinish() {

    }

    @Override
    public void onH5UpdateFinish() {

    }

    @Override
    public void onH5DataUpdated(int total, int curSize) {

    }

    @Override
    public void onRequestFailed(int errorCode, String msg) {
    }

    @Override
    public void onShare(String shareUrl) {

    }
}
