/*
 * Builds the personal service screen: a profile header with vital signs and an avatar, today's
 * plan tasks, a step, distance and calorie summary, a sign-rank grid, and shortcuts into health
 * tools, dictionaries and reports. The fragment registers itself with several singleton logic
 * objects, which answer later through the observer callbacks below, and those callbacks mostly
 * switch panels and fill views. Observers added in onCreateView are removed in onDestroyView,
 * while the clock, band and record-sync observers are added in onResume and removed in onPause, so
 * they fire only while the screen is showing. refreshData is the main reload path, run on each
 * resume and each pull-to-refresh, and it also starts a device sync chosen by the stored default
 * data source code. A scroll listener set up in initView fades the toolbar and title in over the
 * first h pixels of scrolling.
 */
package com.vellator.lovehealth.main.servicehall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.MyBongListEntity;
import com.sydevex.baseframework.entity.MyServiceEntity;
import com.sydevex.baseframework.entity.RecordEntity;
import com.sydevex.baseframework.entity.TaskData;
import com.sydevex.baseframework.entity.TodayTaskEntity;
import com.sydevex.baseframework.entity.UserInfoServiceEntity;
import com.sydevex.baseframework.observer.CycleTimeCallBack;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.BarUtils;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.ParameterUtil;
import com.sydevex.baseframework.util.PedometerUtil;
import com.sydevex.baseframework.util.ScreenUtils;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseNetFragment;
import com.sydevex.baseframework.view.common.NoSlideListView;
import com.sydevex.baseframework.view.common.PermissionPopupWindow;
import com.sydevex.baseframework.view.common.WheelView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.aop.login.CheckLoginAnnotation;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.database.DeviceDataSourceDbHelper;
import com.vellator.lovehealth.evaluation.EvaluationWebActivity;
import com.vellator.lovehealth.healthTask.HealthPlanListActivity;
import com.vellator.lovehealth.healthTask.HealthTaskActivity;
import com.vellator.lovehealth.healthTool.RecordSyncLogic;
import com.vellator.lovehealth.healthTool.RecordSyncObserver;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureRecordActivity;
import com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarRecordActivity;
import com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.bodyWeight.BodyWeightTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.bodyWeight.DefaultLexinDeviceActivity;
import com.vellator.lovehealth.healthTool.bodyWeight.DefaultRecommendDeviceActivity;
import com.vellator.lovehealth.healthTool.bong.BongLogic;
import com.vellator.lovehealth.healthTool.bong.BongObserver;
import com.vellator.lovehealth.healthTool.bong.SearchBongActivity;
import com.vellator.lovehealth.healthTool.bong.SetDataSourceLogic;
import com.vellator.lovehealth.healthTool.bong.TodayStepActivity;
import com.vellator.lovehealth.healthTool.bong.UserInfoServiceObserver;
import com.vellator.lovehealth.healthTool.bong.UserServiceInfoLogic;
import com.vellator.lovehealth.healthTool.main.MyRecordActivity;
import com.vellator.lovehealth.healthTool.main.MyRecordLogic;
import com.vellator.lovehealth.healthTool.main.SignRankAdapter;
import com.vellator.lovehealth.healthTool.niaodaifu.RoutineUrineTestDetailActivity;
import com.vellator.lovehealth.healthTool.sport.HandringData;
import com.vellator.lovehealth.healthTool.sport.SportLogic;
import com.vellator.lovehealth.healthTool.sport.SportRecordActivity;
import com.vellator.lovehealth.healthTool.sport.SportRecordSyncLogic;
import com.vellator.lovehealth.healthTool.sport.SportTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.uricAcid.UricAcidRecordActivity;
import com.vellator.lovehealth.healthTool.uricAcid.UricAcidTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.urineroutine.UrineRoutineTestActivity;
import com.vellator.lovehealth.healthTool.whr.WHRRecordActivity;
import com.vellator.lovehealth.healthTool.whr.WHRTrendAndStaticsActivity;
import com.vellator.lovehealth.healthdict.DictSearchActivity;
import com.vellator.lovehealth.healthdict.DiseaseLibraryActivity;
import com.vellator.lovehealth.healthdict.ExpertLibraryActivity;
import com.vellator.lovehealth.healthdict.MedicineLibraryActivity;
import com.vellator.lovehealth.healthdict.PhyLibraryActivity;
import com.vellator.lovehealth.main.ImportantSignActivity;
import com.vellator.lovehealth.main.adapter.MinePlanAdapter;
import com.vellator.lovehealth.main.analysis.MyAnalysisActivity;
import com.vellator.lovehealth.main.controller.AlarmClockLogic;
import com.vellator.lovehealth.main.controller.ChangeClockLogic;
import com.vellator.lovehealth.main.controller.HomePageLogic;
import com.vellator.lovehealth.main.observer.ChangeClockObserver;
import com.vellator.lovehealth.main.observer.OnAdviceClickListener;
import com.vellator.lovehealth.main.observer.OnClockChangeListener;
import com.vellator.lovehealth.main.servicehall.controller.MyServiceLogic;
import com.vellator.lovehealth.main.servicehall.observer.MyServiceObsever;
import com.vellator.lovehealth.pedometer.HwPedometerServiceImpl;
import com.vellator.lovehealth.task.TodayTaskLogic;
import com.vellator.lovehealth.task.TodayTaskObserver;
import com.vellator.lovehealth.view.DividerGridItemDecoration;
import com.vellator.lovehealth.view.ListenableScrollView;
import com.vellator.lovehealth.view.TimePicker;
import com.vellator.lovehealth.view.TimePickerWithSwitch;
import com.githang.statusbar.StatusBarCompat;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements nine listener and observer interfaces, so one instance receives plan-row clicks,
 * today's task results, clock changes, band and record sync events, device info results and the
 * service summary. The fragment also passes itself twice to MinePlanAdapter, so plan rows call
 * back into it directly.
 */
public class MyServiceFragment extends BaseNetFragment implements
        OnAdviceClickListener, OnClockChangeListener, TodayTaskObserver, CycleTimeCallBack, ChangeClockObserver
        , BongObserver, RecordSyncObserver, UserInfoServiceObserver, MyServiceObsever {

    @BindView(R.id.rv_sign_rank)
    RecyclerView signRv;
    @BindView(R.id.lv_mine_plan)
    NoSlideListView lvMinePlan;
    @BindView(R.id.ll_main_plan)
    LinearLayout llMainPlan;
    @BindView(R.id.ll_mine_no_task)
    LinearLayout llMineNoTask;
    @BindView(R.id.ll_mine_plan_loading)
    LinearLayout llMinePlanLoading;
    @BindView(R.id.recommend_plan)
    LinearLayout mRecommendPlan;
    @BindView(R.id.recommend_plan_btn)
    Button mRecommendPlanBtn;
    @BindView(R.id.ll_mine_no_network)
    LinearLayout llMineNoNetwork;
    @BindView(R.id.ll_my_base)
    LinearLayout ll_my_base;
    @BindView(R.id.rl_main_plan_lv)
    RelativeLayout rlMainPlanLv;
    @BindView(R.id.ll_my_sign)
    LinearLayout ll_my_sign;
    @BindView(R.id.scrollView)
    ListenableScrollView scrollView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.buttonBarLayout)
    View buttonBar;
    @BindView(R.id.parallax)
    ImageView parallax;
    @BindView(R.id.id_container)
    FrameLayout id_container;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * tv_step, tv_meat and tv_km are filled only by initStep, with "--" whenever no usable sport
     * data exists.
     */
    @BindView(R.id.tv_step)
    TextView tv_step;
    @BindView(R.id.tv_meat)
    TextView tv_meat;
    @BindView(R.id.tv_km)
    TextView tv_km;
    @BindView(R.id.ll_steps)
    LinearLayout ll_steps;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_age)
    TextView tv_age;
    /**
     * Badge holding the unphycount number from the service result; it is hidden when that count is
     * zero or less.
     */
    @BindView(R.id.tv_report_hint)
    TextView tv_report_hint;

    @BindView(R.id.rl_test)
    RelativeLayout rl_test;
    @BindView(R.id.rl_report)
    RelativeLayout rl_report;
    @BindView(R.id.tv_my_base_title)
    TextView tv_my_base_title;
    @BindView(R.id.iv_man)
    ImageView iv_man;
    @BindView(R.id.rl_analysis)
    RelativeLayout rl_analysis;
    /**
     * Wheel labels are reloaded from TimePicker on each changeClock call; onDone turns the chosen
     * indexes back into label text through these arrays.
     */
    private String[] hours;
    private String[] minutes;
    /**
     * Today's date as yyyy-MM-dd, set once by initData and passed together with selectTime to the
     * plan adapter.
     */
    private String time;

    private MinePlanAdapter planAdapter;
    private Context context;

    private String mQrCode;
    Date date;
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private SignRankAdapter mAdapter;
    /**
     * RGB of the company bar color with its alpha byte cleared, so the scroll code can OR in its
     * own alpha byte.
     */
    private int mToolbarColor;
    /**
     * Latest scroll offset, clamped to the range 0 to h. The pull-header listener also reads it to
     * decide whether to hide the title.
     */
    private int mScrollY = 0;
    /**
     * Font loaded in onCreate and applied to the three step summary numbers.
     */
    private Typeface mTypeFace;
    /**
     * Full sign list from the last service result, passed to ImportantSignActivity on a sign-panel
     * click; it stays null until the first successful response.
     */
    public List<MyServiceEntity.MyServiceData.MySign> myHealthAll;
    /**
     * Last non-null service data; the archive row click reads its archivesUrl.
     */
    private MyServiceEntity.MyServiceData mServiceResult;
    /**
     * Both popups are created on first need in hwAuth and reused on later calls.
     */
    private PermissionPopupWindow popupWindow;
    private PermissionPopupWindow popupWindowNotInstall;

    /**
     * Scroll distance over which the toolbar fades in; initView replaces this starting value
     * before any scroll event can arrive.
     */
    private int h = DensityUtil.dp2px(117);
    /**
     * Below this scroll offset the toolbar is hidden entirely.
     */
    private int goneH = DensityUtil.dp2px(15);
    /**
     * Date the plan is requested for. initData sets it to today, and TodayTaskLogic.getData and
     * DateUtils.getCycleTime both receive it.
     */
    private String selectTime;
    /**
     * Local broadcast action that makes the step summary reload.
     */
    public static final String ACTION = "me.xfly.steps";

    /**
     * Loads the step-number font from assets. On API levels above 19 it also makes the status bar
     * fully transparent, so the header image shows behind it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTypeFace = Typeface.createFromAsset(mActivity.getAssets(), "font/LeagueGothic-Regular.otf");
        if (Build.VERSION.SDK_INT > 19) {
            BarUtils.setStatusBarAlpha(getActivity(), 0);
             StatusBarCompat.setStatusBarColor(getActivity(), 0, true);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflates without attaching, because the framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_my_service, container, false);
        ButterKnife.bind(this, view);
        context = getActivity();
        // In full-screen mode the button bar gets 10dp of top padding so it is not drawn under the
        // status area.
        if(ScreenUtils.isFullScreen(getActivity())){
            buttonBar.setPadding(0,com.sydevex.baseframework.util.DensityUtil.dip2px(context,10),0,0);
        }
        // These four registrations are undone in onDestroyView. The BongLogic receiver is tied to
        // the host activity passed here.
        UserServiceInfoLogic.getInstance().addObserver(this);
        TodayTaskLogic.getInstance().addObserver(this);
        BongLogic.getInstance().registerReceiver(getActivity());
        MyServiceLogic.getInstance().addObserver(this);
        // User service info is fetched only for a logged-in user; results arrive at
        // onUserInfoServiceSuccess or onUserInfoServiceFail.
        if (isLogin()) {

            UserServiceInfoLogic.getInstance().getUserServiceInfo1(getActivity());

        }
        // initView runs before initData, but both finish before onResume, so selectTime is already
        // set when refreshData first asks for today's tasks.
        initView();
        initData();
        return view;
    }


    /**
     * Registers the observers that should fire only while visible, then reloads everything through
     * refreshData.
     */
    @Override
    public void onResume() {
        super.onResume();
        ChangeClockLogic.getInstance().addObserver(this);
        BongLogic.getInstance().addObserver(this);
        RecordSyncLogic.getInstance(context).addObserver(this);
        refreshData();
    }

    /**
     * Mirrors onResume, so clock, band and record-sync events that arrive while paused do not
     * touch this screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        ChangeClockLogic.getInstance().removeObserver(this);
        BongLogic.getInstance().removeObserver(this);
        RecordSyncLogic.getInstance(context).removeObserver(this);
    }

    /**
     * Reload path shared by onResume and pull-to-refresh. For a logged-in user it requests the
     * service summary and today's tasks and starts one device sync. It then reloads the step
     * summary and the sign-rank grid for any user.
     */
    private void refreshData() {
        if (isLogin()) {
            MyServiceLogic.getInstance().getMyServiceList();
            TodayTaskLogic.getInstance().getData(selectTime, 0);

            // The stored source code picks the sync path. Codes "6", "14", "16" and "31" share the
            // record sync, "23" runs hwAuth before the sport sync, and any other code, including a
            // null one, falls through to the sport-record sync.
            String defaultSourceCode = SetDataSourceLogic.getInstance().getDefaultDataSource(getActivity());
            if ("12".equals(defaultSourceCode)) {  // BONG 每次打开都需要连一次蓝牙同步手环数据

                // With Bluetooth on and the band already connected it syncs at once; otherwise
                // connectBong runs, and its success callback onConnectedSuccess then starts the
                // same sync.
                if (BongLogic.getInstance().isBlluetoothEnabled() && BongLogic.getInstance().isConnected()) {
                    BongLogic.getInstance().syncData(mQrCode);
                } else {
                    BongLogic.getInstance().connectBong(mQrCode);
                }
            } else if ("6".equals(defaultSourceCode)) {
                RecordSyncLogic.getInstance(getActivity()).startRecordSync();
            } else if ("14".equals(defaultSourceCode)) {
                RecordSyncLogic.getInstance(getActivity()).startRecordSync();
            } else if ("16".equals(defaultSourceCode)) {
                RecordSyncLogic.getInstance(getActivity()).startRecordSync();
            } else if ("23".equals(defaultSourceCode)) {  //华为运动同步
                // hwAuth only shows a dialog or starts authorization; the sport sync on the next
                // line runs whatever the outcome of that step.
                hwAuth();
                SportRecordSyncLogic.getInstance().syncSportData(getActivity());
            }  else if ("31".equals(defaultSourceCode)) {
                RecordSyncLogic.getInstance(getActivity()).startRecordSync();
            }else {
                SportRecordSyncLogic.getInstance().syncSportData(getActivity());
            }
        } else {
            // A logged-out user sees only the recommendation block in the plan area.
            llMainPlan.setVisibility(View.VISIBLE);
            mRecommendPlan.setVisibility(View.VISIBLE);
            llMinePlanLoading.setVisibility(View.GONE);
            llMineNoNetwork.setVisibility(View.GONE);
            llMineNoTask.setVisibility(View.GONE);
            rlMainPlanLv.setVisibility(View.GONE);
            // No service callback will arrive to end the refresh animation here, so it is finished
            // after a 300 ms delay.
            refreshLayout.finishRefresh(300);
        }
        initStep();

        // Sign-rank data comes from MyRecordLogic, not from the network. mAdapter is created in
        // initView, so the guard skips the update only if the view has not been built yet.
        List<RecordEntity> recordEntityList = MyRecordLogic.getInstance().getSignRank(true);
        if (null == mAdapter){
            return;
        }
        mAdapter.refreshItems(recordEntityList);
    }

    /**
     * Chooses among three outcomes: a not-installed notice when Huawei Health is unavailable, a
     * permission prompt when no permission is recorded in the app cache, or a direct authorized
     * sync.
     */
    private void hwAuth() {
        final HwPedometerServiceImpl hwPedometerService = HwPedometerServiceImpl.getInstance();

        if (AppUtil.isHwHealthNotAvailable(context)) {
            if (popupWindowNotInstall == null) {

                // Created once and reused; no click listener is attached, so this notice only
                // informs.
                popupWindowNotInstall = new PermissionPopupWindow(context,
                        HealthApplication.getContext().getString(R.string.hw_health_not_installed), null);
            }
            popupWindowNotInstall.show();
        } else {
            if (!HealthApplication.mAPPCache.getHwPermission()) {
                if (popupWindow == null) {

                    popupWindow = new PermissionPopupWindow(context,
                            HealthApplication.getContext().getString(R.string.hw_health_kit_permission), new PermissionPopupWindow.PermissionClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Only the item at position 1 starts authorization; any other choice
                            // just closes the prompt.
                            if (position == 1) {
                                hwPedometerService.auth();
                            }
                        }
                    });
                }
                popupWindow.show();
            } else {
                // A permission is already recorded, so the data sync starts without prompting.
                hwPedometerService.authOkSyncData();
            }
        }
    }

    /**
     * Configures pull-to-refresh, the scroll-driven toolbar fade, the plan list adapter, the step
     * receiver and the four-column sign-rank grid.
     */
    private void initView() {
        // Fade distance is 137dp minus the status bar height. At a density of 3 with a 72 px
        // status bar this is 411 - 72 = 339 px.
        this.h = DensityUtil.dp2px(137) - ScreenUtils.getStatusHeight(getContext());

        // Header height is 95, drag can stretch it to twice that, and load-more is turned off, so
        // only pull-down refresh is active.
        refreshLayout.setHeaderHeight(95);

        refreshLayout.setHeaderMaxDragRate(2f);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });

        // While the header is pulled near the top (mScrollY under 100), the title is forced
        // transparent so it does not show over the stretched header.
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int bottomHeight, int extendHeight) {
                try {
                    if (mScrollY < 100) {
                        title.setAlpha(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int bottomHeight, int extendHeight) {
            }
        });


        // Example: a bar color of 0xFF336699 becomes 0x00336699, and the alpha byte is then built
        // from the scroll offset.
        mToolbarColor = ContextCompat.getColor(getActivity(), R.color.company_bar) & 0x00ffffff;
        scrollView.setOnscrollListener(new ListenableScrollView.OnScrollListener() {
            private int lastScrollY = 0;

            @Override
            public void onScroll(ScrollView scrollView, int x, int scrollY, int oldx, int oldy) {
                // The fade runs only while the previous event was still inside the fade range.
                // Once a scroll reaches h, lastScrollY becomes h and this block is skipped until
                // an event below h has been recorded.
                if (lastScrollY < h) {
                    toolbar.setVisibility(scrollY < goneH ? View.GONE : View.VISIBLE);
                    scrollY = Math.min(h, scrollY);
                    mScrollY = scrollY > h ? h : scrollY;
                    title.setAlpha(1f * mScrollY / h);
                    // With h = 339 and scrollY = 170, the alpha is 255 * 170 / 339 = 127 (integer
                    // math), so the color becomes 0x7F000000 OR the stored RGB, and the title
                    // alpha is about 0.50.
                    toolbar.setBackgroundColor(((255 * mScrollY / h) << 24) | mToolbarColor);
                }
                if (Build.VERSION.SDK_INT > 19) {
                    // Both operands are ints, so the quotient is 0 until mScrollY reaches h. The
                    // boolean passed is therefore true only at full fade.
                    StatusBarCompat.setStatusBarColor(getActivity(), 0, mScrollY / h >= 0.5);
                }
                // Once the title is at least 95% opaque, the toolbar is painted solid white
                // instead of using the faded company color.
                if (title.getAlpha() >= 0.95) {
                    toolbar.setBackgroundColor(
                            getResources().getColor(R.color.white));
                }
                lastScrollY = scrollY;
            }
        });


        // Applies the same formulas to the current mScrollY, so a recreated view starts in the
        // matching toolbar state. With mScrollY at 0 the toolbar is hidden and the title is
        // transparent.
        toolbar.setVisibility(mScrollY < goneH ? View.GONE : View.VISIBLE);

        // mScrollY / h equals 1 only when mScrollY has reached h, which gives solid white; any
        // smaller value gives the faded company color.
        toolbar.setBackgroundColor(
                mScrollY / h == 1 ? getResources().getColor(R.color.white) :
                        ((255 * mScrollY / h) << 24) | mToolbarColor
        );

        title.setAlpha(1f * mScrollY / h);

        if (Build.VERSION.SDK_INT > 19) {
            StatusBarCompat.setStatusBarColor(getActivity(), 0, mScrollY / h >= 0.5);
        }


        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The fragment is passed as both listeners, so advice taps and clock taps in plan rows
        // reach onAdviceClickListener and onClockChange.
        planAdapter = new MinePlanAdapter(getActivity(), this, this);
        lvMinePlan.setAdapter(planAdapter);

        initStep();
        // The receiver is registered only on devices with a step sensor, and onDestroyView checks
        // the same condition before unregistering.
        if (PedometerUtil.isKitkatWithStepSensor(context)) {

            registReceiver();
        }

        // Four columns with a 7dp divider. The adapter starts with an empty list and is filled by
        // refreshData.
        signRv.setLayoutManager(new GridLayoutManager(mActivity, 4));
        signRv.addItemDecoration(new DividerGridItemDecoration(mActivity,
                com.sydevex.baseframework.util.DensityUtil.dip2px(context, 7)));
        mAdapter = new SignRankAdapter(mActivity, R.layout.adapter_health_home_sign, new ArrayList<RecordEntity>());
        signRv.setAdapter(mAdapter);

    }

    /**
     * LocalBroadcastManager delivers only broadcasts sent inside this app's process with the
     * ACTION string.
     */
    private void registReceiver() {

        IntentFilter filter = new IntentFilter(ACTION);
        LocalBroadcastManager.getInstance(context).registerReceiver(stepReceiver, filter);
    }

    /**
     * Sets time and selectTime to the same yyyy-MM-dd string of the current day.
     */
    private void initData() {
        date = new Date(System.currentTimeMillis());
        time = format.format(date);
        selectTime = time;
    }

    /**
     * Undoes the registrations made in onCreateView. The view-bound fields are not used after this
     * point.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UserServiceInfoLogic.getInstance().removeObserver(this);
        TodayTaskLogic.getInstance().removeObserver(this);
        BongLogic.getInstance().unRegisterReceiver(getActivity());
        MyServiceLogic.getInstance().removeObserver(this);

        // Uses the same sensor check as registration, so unregister is called only for a receiver
        // that was registered.
        if (PedometerUtil.isKitkatWithStepSensor(context)) {
            if (stepReceiver != null) {

                LocalBroadcastManager.getInstance(context).unregisterReceiver(stepReceiver);
            }
        }

    }

    /**
     * Each step broadcast reloads the step summary on the main thread.
     */
    BroadcastReceiver stepReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initStep();
        }
    };


    /**
     * Reads the login state from the application-wide user cache on every call, so it reflects
     * logins made on other screens.
     */
    boolean isLogin() {
        return HealthApplication.mUserCache.isLogined();
    }


    /**
     * Fills the step, distance and calorie summary. The panel is hidden unless the user is logged
     * in and device info is marked present. Source "0" shows dashes; any other source reads
     * today's sport data on an IO thread and writes the views on the main thread.
     */
    void initStep() {
        if (!(isLogin() && UserCache.getInstance().hasDeviceInfo())) {
            ll_steps.setVisibility(View.INVISIBLE);
            return;
        }
        ll_steps.setVisibility(View.VISIBLE);
        ll_steps.setClickable(true);


        final String source = SetDataSourceLogic.getInstance().getDefaultDataSource(getActivity());

        // No data source is chosen, so no background read is started.
        if ("0".equals(source)) {
            tv_km.setText("--");
            tv_step.setText("--");
            tv_meat.setText("--");
            return;
        }

        // The data read runs on Schedulers.io because of subscribeOn, and results are observed on
        // the Android main thread, so the consumer may touch views.
        Flowable.create(new FlowableOnSubscribe<HandringData>() {
            @Override
            public void subscribe(FlowableEmitter<HandringData> e) throws Exception {
                e.onNext(SportLogic.getInstance().getTodaySportData());
                e.onComplete();
            }
        }, BackpressureStrategy.DROP).observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).subscribe(new Consumer<HandringData>() {
            @Override
            public void accept(HandringData data) throws Exception {

                if (data == null) {
                    tv_km.setText("--");
                    tv_step.setText("--");
                    tv_meat.setText("--");
                } else {
                    // Pattern keeps at least one digit before the point and one after, so 0.84
                    // prints as "0.8".
                    DecimalFormat df = new DecimalFormat("######0.0");
                    // For negative steps only the step field shows dashes; distance and calories
                    // keep whatever text they had before.
                    if (data.getSteps() < 0) {
                        tv_step.setText("--");
                    } else {
                        tv_step.setText(data.getSteps() + "");

                        // For example, 2400 m prints as "2.4" and 800 m prints as "0.8".
                        tv_km.setText(df.format(data.getDistance() / 1000d));    //m转换为km
                        tv_meat.setText(df.format(data.getMeat()));
                    }
                    tv_step.setTypeface(mTypeFace);
                    tv_km.setTypeface(mTypeFace);
                    tv_meat.setTypeface(mTypeFace);
                }
            }
        });
    }


    /**
     * Shows the plan row's advice in a dialog, falling back to the default suggestion text when
     * the row supplies none.
     */
    @Override
    public void onAdviceClickListener(String advice) {
        String content = TextUtils.isEmpty(advice) ? getString(R.string.suggest_content)
                : advice;
        HaloToast.showEnjoinDialog(getActivity(),
                getString(R.string.suggest_title), content);
    }

    //更改闹钟
    @Override
    public void onClockChange(String aClockTime, int clockid, boolean isOpen) {
        // Opens the time picker only when ParameterUtil allows clock changes. A missing time is
        // replaced by the current time, so 7:05 becomes "07:05", giving changeClock the "HH:mm"
        // form it splits on.
        if (ParameterUtil.getChangeClock()) {
            if (TextUtils.isEmpty(aClockTime)) {
                Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);
                aClockTime = String.format("%02d", hour) + ":" + String.format("%02d", minute);
            }
            changeClock(aClockTime, clockid);

        }
    }

    //获取今日计划
    @Override
    public void onGetTodayTaskSuccess(String time, BaseEntity aRespObj,
                                      int position) {

        // The cast assumes TodayTaskLogic delivers a TodayTaskEntity. A return code of 17 shows
        // only the recommendation block and skips all plan data.
        TodayTaskEntity taskEntity = (TodayTaskEntity) aRespObj;
        llMainPlan.setVisibility(View.VISIBLE);
        mRecommendPlan.setVisibility(View.GONE);
        if (taskEntity.getRetcode() == 17) {
            llMainPlan.setVisibility(View.VISIBLE);
            mRecommendPlan.setVisibility(View.VISIBLE);
            llMinePlanLoading.setVisibility(View.GONE);
            llMineNoNetwork.setVisibility(View.GONE);
            llMineNoTask.setVisibility(View.GONE);
            rlMainPlanLv.setVisibility(View.GONE);
            return;
        }

        // Only this branch stores the plan id. Both branches with plan data store the plan start
        // and end times before the cycle-time lookup.
        if (taskEntity.data != null && taskEntity.data.data != null) {  //有任务数据
            UserCache.getInstance().setPlanEndTime(taskEntity.data.endtime);
            UserCache.getInstance().setPlanStartTime(taskEntity.data.starttime);
            UserCache.getInstance().setPlanID(taskEntity.data.planid);
            // Copies the task list into a new ArrayList, so inserting the diet row does not change
            // the entity's own list.
            ArrayList<TaskData> taskArrayList = new ArrayList<TaskData>();
            taskArrayList.clear();
            taskArrayList.addAll(taskEntity.data.data);
            // When isDiet is 1, a diet row is added to the front of the tasks.
            if (taskEntity.data.isDiet == 1) {
                addDiet(taskArrayList, taskEntity.data.recipeAdvice);
            }

            // Cycle-time results are delivered to onCycleTimeCallBack, which does nothing with
            // them.
            DateUtils.getCycleTime(taskEntity.data.starttime, taskEntity.data.endtime, selectTime, this);
            llMinePlanLoading.setVisibility(View.GONE);
            llMineNoNetwork.setVisibility(View.GONE);
            llMineNoTask.setVisibility(View.GONE);
            rlMainPlanLv.setVisibility(View.VISIBLE);
            planAdapter.refesh(taskArrayList, time, selectTime);
        } else if (taskEntity.data == null) {
            llMinePlanLoading.setVisibility(View.GONE);
            llMineNoNetwork.setVisibility(View.GONE);
            rlMainPlanLv.setVisibility(View.GONE);
            llMineNoTask.setVisibility(View.VISIBLE);
        } else {
            UserCache.getInstance().setPlanEndTime(taskEntity.data.endtime);
            UserCache.getInstance().setPlanStartTime(taskEntity.data.starttime);

            DateUtils.getCycleTime(taskEntity.data.starttime, taskEntity.data.endtime, selectTime, this);
            llMinePlanLoading.setVisibility(View.GONE);
            if (taskEntity.data.isDiet == 1) {  //如果推荐饮食作为计划的必做部分
                llMineNoNetwork.setVisibility(View.GONE);
                rlMainPlanLv.setVisibility(View.VISIBLE);
                ArrayList<TaskData> taskData = new ArrayList<TaskData>();
                addDiet(taskData, taskEntity.data.recipeAdvice);
                planAdapter.refesh(taskData, time, selectTime);
            } else {
                rlMainPlanLv.setVisibility(View.GONE);
                llMineNoTask.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Inserts a placeholder task with type 4 and state 3 carrying the recipe advice at index 0, so
     * it shows as the first row. The return cast needs an ArrayList argument, and both callers
     * pass one.
     */
    ArrayList<TaskData> addDiet(List<TaskData> taskInfosList, String adviceString) {
        TaskData task = new TaskData();
        task.tasktype = 4;
        task.state = 3;
        task.recipeAdvice = adviceString;
        taskInfosList.add(0, task);
        return (ArrayList<TaskData>) taskInfosList;
    }


    //获取今日计划
    @Override
    public void onGetTodayTaskFail(int errCode, String errMsg) {
        // Any failure shows the no-network panel, and tapping that panel retries through
        // onViewclickwithLoginCheck. The toast appears only for a non-empty message.
        llMainPlan.setVisibility(View.VISIBLE);
        mRecommendPlan.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(errMsg)) {
            Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
        }
        llMinePlanLoading.setVisibility(View.GONE);
        llMineNoTask.setVisibility(View.GONE);
        rlMainPlanLv.setVisibility(View.GONE);
        llMineNoNetwork.setVisibility(View.VISIBLE);

    }

    @Override
    public void onCycleTimeCallBack(ArrayList<String> list, int plusValue) {
    }


    /**
     * clockState was set by onDone before the request was sent: 0 means closed, 1 means opened at
     * the same time, and 2 means moved to clockTime. Any other value also uses the changed-time
     * text.
     */
    @Override
    public void OnChangeClockSuccess(int errCode, String errMsg) {
        String msg;
        switch (clockState) {
            case 0:
                msg = getString(R.string.clock_close);
                break;
            case 1:
                msg = getString(R.string.clock_open);
                break;
            case 2:
                msg = getString(R.string.clock_change_time, clockTime);
                break;
            default:
                msg = getString(R.string.clock_change_time, clockTime);
                break;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        // Shows the loading panel and reloads today's tasks, so the plan rows pick up the new
        // clock, then refreshes the alarm details.
        rlMainPlanLv.setVisibility(View.GONE);
        llMinePlanLoading.setVisibility(View.VISIBLE);
        llMineNoNetwork.setVisibility(View.GONE);
        TodayTaskLogic.getInstance().getData(selectTime, 0);

        AlarmClockLogic.getInstance().onAlarmClockDetail(context);

    }

    @Override
    public void OnChangeClockFail(int errCode, String errMsg) {
        // Shows the server message with a fixed suffix; no state is changed.
        Toast.makeText(context, errMsg + "fail", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onScanFail() {
    }

    @Override
    public void onScanStoped() {
    }

    /**
     * Second half of the band path in refreshData: once connected, the band data sync starts.
     */
    @Override
    public void onConnectedSuccess() {
        BongLogic.getInstance().syncData(mQrCode);
    }

    /**
     * 同步数据成功
     */
    @Override
    public void onSyncBongSuccess() {

        // After a band sync, the step summary is reloaded from local data and the sport-record
        // sync is chained.
        initStep();
        SportRecordSyncLogic.getInstance().syncSportData(getActivity());
    }

    @Override
    public void onSyncBongFail() {

    }

    /**
     * Success and failure both reload the step summary, so any partial data that reached local
     * storage is shown either way.
     */
    @Override
    public void onSyncSuccess(String from, String to) {
        initStep();

    }

    @Override
    public void onSyncFailed(int error_code, String error_msg) {
        initStep();
    }


    @Override
    public void onConnectedFail() {

    }

    @Override
    public void onGetIsBindDevicesSucc(MyBongListEntity myBongListEntity) {

    }

    @Override
    public void onGetIsBindDevicesFail(int errCode, String errMsg) {

    }

    /**
     * A failed device-info request still marks device info as present, which lets initStep show
     * the step panel.
     */
    @Override
    public void onGetDeviceInfoFail(int errCode, String errMsg) {
        UserCache.getInstance().setDeviceInfo(true);
    }

    /**
     * Only the first success, while the flag is still false, deletes the current sport data before
     * setting the flag; later successes do nothing.
     */
    @Override
    public void onGetDeviceInfoSuccess() {
        if (!UserCache.getInstance().hasDeviceInfo()) {
            SetDataSourceLogic.getInstance().deleteCurrentSportData(getActivity());
            UserCache.getInstance().setDeviceInfo(true);
        }
    }


    /**
     * clockTime and clockState carry the picker's choice from onDone to OnChangeClockSuccess.
     */
    private String clockTime;
    private int clockState;
    /**
     * Starts at 8:00 but is overwritten by each changeClock call before the picker is shown.
     */
    private int mHour = 8;
    private int mMinute = 0;


    /**
     * Builds a cyclic hour and minute picker preset to aClockTime. On confirm it sends the chosen
     * time with an on or off status to ChangeClockLogic.
     */
    private void changeClock(String aClockTime, final int alarmClockId) {
        hours = TimePicker.getHourArr();
        minutes = TimePicker.getMinuteArr();
        final TimePickerWithSwitch timePicker;
        // Expects "HH:mm"; "07:30" gives hour 7 and minute 30, and text that is not numeric makes
        // parseInt throw.
        String[] time = aClockTime.split("\\:");
        mHour = Integer.parseInt(time[0]);
        mMinute = Integer.parseInt(time[1]);
        timePicker = new TimePickerWithSwitch(context, hours,
                minutes, new TimePickerWithSwitch.OnTimePickSwitchListener() {

            @Override
            public void onDone(int hour, int minute, boolean status) {
                final int status1;
                if (status) {     //正在开的状态
                    // The time counts as unchanged only if the picked labels joined with ":" equal
                    // the original string exactly.
                    if (aClockTime.equals(hours[hour] + ":" + minutes[minute])) {
                        clockState = 1;
                    } else {
                        clockState = 2;
                        clockTime = hours[hour] + ":" + minutes[minute];
                    }
                    // An enabled switch sends status 3 and a disabled one sends status 2, whatever
                    // time was picked.
                    status1 = 3;
                } else {
                    status1 = 2;
                    clockState = 0;
                }
                ChangeClockLogic.getInstance().onChangeClock(hours[hour] + ":" + minutes[minute], alarmClockId, status1);
            }

            @Override
            public void onCancle() {

            }
        }, false);

        timePicker.setTitle(getResources().getString(
                R.string.select_time));

        WheelView wvHour = timePicker.getWvHour();
        WheelView wvMinute = timePicker.getWvMinute();
        wvHour.setLabel(getString(R.string.label_hour));
        wvMinute.setLabel(getString(R.string.label_minute));
        // Both wheels show five rows and wrap around at their ends.
        wvHour.setVisibleItems(5);
        wvHour.setCyclic(true);

        wvMinute.setVisibleItems(5);
        wvMinute.setCyclic(true);

        //set current time
        wvHour.setCurrentItem(mHour);
        // The parsed hour and minute are used directly as wheel indexes, so hour 7 selects the
        // item at index 7 of the hour labels.
        wvMinute.setCurrentItem(mMinute);

        timePicker.show();

    }


    /**
     * Dictionary, archive and sign entries open without a login check. Every other listed id falls
     * to the default branch and goes through onViewclickwithLoginCheck.
     */
    @OnClick({R.id.rl_dict_search,
            R.id.ll_dict_common, R.id.ll_dict_disease, R.id.ll_dict_phy, R.id.ll_dict_medicine,
            R.id.ll_my_base,
            R.id.ll_my_sign,
            R.id.ll_steps,
            R.id.ll_main_util_1, R.id.ll_main_util_2, R.id.ll_main_util_3,
            R.id.ll_main_util_4, R.id.ll_main_util_5, R.id.ll_main_util_6, R.id.ll_main_util_7, R.id.ll_main_util_8,
            R.id.recommend_plan_btn,
            R.id.rl_analysis,
            R.id.rl_my_task,
            R.id.rl_report,
            R.id.rl_test,
            R.id.ll_mine_no_network,

    })
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.rl_dict_search: {
                DictSearchActivity.actionToDictSearchActivity(mActivity, "", 0);
                break;
            }
            case R.id.ll_dict_disease: {
                DiseaseLibraryActivity.action2DiseaseLibrary(mActivity);
                break;
            }
            case R.id.ll_dict_common: {
                ExpertLibraryActivity.action2ExpertLibrary(mActivity, 0, "");
                break;
            }
            case R.id.ll_dict_medicine: {
                MedicineLibraryActivity.action2MedicineLibraryActivity(mActivity);
                break;
            }
            case R.id.ll_dict_phy: {
                PhyLibraryActivity.action2PhyLibrary(mActivity);
                break;
            }
            // Uses the archive URL from the last service result.
            case R.id.ll_my_base: {
                VellatorMallWebviewActivity.actionToVellatorMallActivity(mActivity, mServiceResult.archivesUrl);
                break;
            }
            // Passes the full sign list from the last service result, or null before one has
            // arrived.
            case R.id.ll_my_sign: {
                ImportantSignActivity.action2ImportantSignActivity(mActivity, myHealthAll);
                break;
            }
            default:
                onViewclickwithLoginCheck(view);
                break;
        }
    }

    /**
     * Handles the ids that carry the login annotation. Tool entries open a trend screen when a
     * recent record exists and a first-entry screen otherwise.
     */
    @CheckLoginAnnotation(isNeedDoSomethingAfterLogin = true)
    private void onViewclickwithLoginCheck(View view) {


        switch (view.getId()) {

            case R.id.ll_main_util_1: {
                // With no recent sport date, the cached sport string is split and its first four
                // entries are read as integers, so it must hold at least four numeric values.
                if (!TextUtils.isEmpty(MyRecordLogic.getInstance().getRecentRecordSP(mActivity).getDate())) {
                    SportTrendAndStaticsActivity.actionToSportTrendAndStaticsActivity(mActivity);
                } else {
                    String handringData = HealthApplication.mAPPCache.getMemorySportData();
                    String[] str = SportLogic.getInstance().getSportCacheArray(handringData);
                    SportRecordActivity.actionToSportRecordActivity(mActivity, Integer
                                    .valueOf(str[0]), Integer.valueOf(str[1]), Integer.valueOf(str[2]),
                            Integer.valueOf(str[3]));
                }
                break;
            }
            case R.id.ll_main_util_2: {
                // A non-zero recent BMI opens the weight trend with the latest weight item.
                // Otherwise the bound devices decide which setup screen opens.
                if (MyRecordLogic.getInstance().getRecentRecordBMI(mActivity).getValue() != 0) {
                    DownItem downItem = TrendAndStaticLogic.getInstance().getLastByHWorBC();
                    BodyWeightTrendAndStaticsActivity.actionToBodyWeightTrendAndStaticsActivity(mActivity, downItem, false);
                } else {
                    List<BongEntity> bongEntityList = DeviceDataSourceDbHelper.getInstance().getAllByType(1, 4);
                    if (bongEntityList != null && bongEntityList.size() >= 1) {
                        // Only the first bound device is checked; a LEXIN code, in any letter
                        // case, routes to its default device screen.
                        if ("LEXIN".equalsIgnoreCase(bongEntityList.get(0).getCompanyCode())) {
                            //绑定了乐心家的秤，就只能用默认设备搜索
                            DefaultLexinDeviceActivity.acttion2DefaultLexinDeviceActivity(mActivity);
                        } else {
                            //直接走搜索的模式里面
                            SearchBongActivity.actionToSearchBongActivity(mActivity, "", 4, false);
                        }
                    } else {
                        DefaultRecommendDeviceActivity.acttion2DefaultRecommendDeviceActivity(mActivity);
                    }
                }
                break;
            }
            case R.id.ll_main_util_3: {
                if (MyRecordLogic.getInstance().getRecentRecordWHR(mActivity).getRate() != 0) {
                    WHRTrendAndStaticsActivity.action2WhrTrendActivity(mActivity);
                } else {
                    WHRRecordActivity.actionToWHRRecordActivity(mActivity);
                }
                break;
            }
            case R.id.ll_main_util_4: {
                if (MyRecordLogic.getInstance().getRecentRecordBP(mActivity).getValue() != 0) {
                    BloodPressTrendAndStaticsActivity.actionToBloodPressTrendAndStaticsActivity(mActivity);
                } else {
                    BloodPressureRecordActivity.actionToBloodPressureRecordActivity(mActivity);
                }
                break;
            }
            case R.id.ll_main_util_5: {
                if (MyRecordLogic.getInstance().getRecentRecordGLU(mActivity).getValue() != 0) {
                    BloodSugarTrendAndStaticsActivity.actionToBloodSugarTrendAndStaticsActivity(mActivity);
                } else {
                    BloodSugarRecordActivity.actionToBloodSugerRecordActivity(mActivity);
                }
                break;
            }
            case R.id.ll_main_util_6: {
                // The urine entry opens the test screen when there is no last value, and the
                // detail screen otherwise.
                DownItem urineItem = TrendAndStaticLogic.getInstance().getLastByType("URINE");
                if (urineItem == null || TextUtils.isEmpty(urineItem.getValue())) {
                    UrineRoutineTestActivity.action2UrineRoutineTestActivity(mActivity);
                } else {
                    RoutineUrineTestDetailActivity.actionToRoutineUrineTestDetailActivity(mActivity, urineItem);
                }
                break;
            }
            case R.id.ll_main_util_7: {
                if (MyRecordLogic.getInstance().getRecentRecordAU(mActivity).getValue() != 0) {
                    UricAcidTrendAndStaticsActivity.actionToUricAcidTrendAndStaticsActivity(mActivity);
                } else {
                    UricAcidRecordActivity.actionToUricAcidRecordActivity(mActivity);
                }
                break;
            }
            case R.id.ll_main_util_8:
                MyRecordActivity.actionToMyRecordActivity(context);
                break;
            case R.id.rl_analysis:
                MyAnalysisActivity.action2MyAnalysisActivity(mActivity);
                break;
            case R.id.recommend_plan_btn:
                HealthPlanListActivity.action2PlanListActivity(context);
                break;
            case R.id.ll_steps:
                TodayStepActivity.launch(context);
                break;
            // Retries today's tasks from the no-network panel, showing the loading state until a
            // callback switches panels again.
            case R.id.ll_mine_no_network:
                llMinePlanLoading.setVisibility(View.VISIBLE);
                llMineNoNetwork.setVisibility(View.GONE);
                TodayTaskLogic.getInstance().getData(selectTime, 0);
                break;
            case R.id.rl_my_task: { //我的任务
                HealthTaskActivity.action2HealthTask(context);
                break;
            }
            case R.id.rl_report: {
                // Opens the report home through the runtime module router by path.
                RTCModuleTool.launchNormal(context,"/report/home");
                break;
            }
            case R.id.rl_test:
            {
                EvaluationWebActivity.actionToEvaluationWeb(context, ParameterUtil.getEvaluationMy(),context.getString(R.string.my_evaluating),true);
                break;
            }
        }

    }

    @Override
    public void onUserInfoServiceSuccess(UserInfoServiceEntity userInfoServiceEntity) {

    }

    @Override
    public void onUserInfoServiceFail(int errCode, String errMsg) {

    }

    /**
     * Fills the header from the service summary: report badge, name, age, archive row, sign rows
     * and the avatar picked from BMI, other sign levels and gender.
     */
    @Override
    public void onGetMyServiceSuccess(MyServiceEntity entity) {
        // Stops the refresh animation before the null check, so an empty response still ends the
        // pull.
        refreshLayout.finishRefresh();

        if (null == entity || null == entity.data) {
            return;
        }

        boolean tips = entity.data.unphycount > 0;
        if (tips) {
            tv_report_hint.setVisibility(View.VISIBLE);
            tv_report_hint.setText(String.valueOf(entity.data.unphycount));
        } else {
            tv_report_hint.setVisibility(View.GONE);
        }

        // Home page state follows the badge: a visible badge reports a new message and a hidden
        // one reports it as read.
        if (tv_report_hint.getVisibility() == View.VISIBLE) {
            HomePageLogic.getInstance().onMyInfoMsgReceive();
        } else {
            HomePageLogic.getInstance().onMyInfoMsgRead();
        }

        mServiceResult = entity.data;
        if (!TextUtils.isEmpty(entity.data.name)) {
            // Names longer than five characters are cut to four plus "...", so "Alexander" shows
            // as "Alex..."; a five-character name is shown in full.
            if (entity.data.name.length() > 5) {
                tv_name.setText(entity.data.name.substring(0, 4) + "...");
            } else {
                tv_name.setText(entity.data.name);
            }
        }
        if (null != entity.data.age && entity.data.age.length() > 0) {
            tv_age.setText(entity.data.age + "岁");
            tv_age.setVisibility(View.VISIBLE);
        } else {
            tv_age.setText("");
            tv_age.setVisibility(View.INVISIBLE);
        }

        LayoutInflater inflater = getLayoutInflater();
        List<MyServiceEntity.MyServiceData.MySign> mySignArr = entity.data.myHealth;
        myHealthAll = entity.data.myHealthAll;

        // The archive row needs both a title and a URL; otherwise it is hidden.
        if (null != entity.data.archivesTitle && null != entity.data.archivesUrl) {
            tv_my_base_title.setText(entity.data.archivesTitle);
            ll_my_base.setVisibility(View.VISIBLE);
        } else {
            ll_my_base.setVisibility(View.GONE);
        }

        // Without a sign list, the sign rows and avatar keep whatever the previous response set.
        if (null == mySignArr) {
            return;
        }

        // Sign rows are rebuilt from scratch on each response, so repeated refreshes do not stack
        // duplicates.
        ll_my_sign.removeAllViews();
        float bmi = -1;
        for (MyServiceEntity.MyServiceData.MySign sign : mySignArr) {
            // The sign with index 1 supplies the BMI. A value that does not parse leaves bmi at
            // -1, which the avatar logic treats as missing.
            if (sign.index == 1 && !TextUtils.isEmpty(sign.value)) {
                try {
                    bmi = Float.valueOf(sign.value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            View view = inflater.inflate(R.layout.view_myservice_sign, null, false);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_value = (TextView) view.findViewById(R.id.tv_value);
            ImageView iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
            tv_name.setText(sign.title);
            tv_value.setText(sign.value);

            int level = sign.level;
            // Level 0 is drawn in white; any non-zero level uses the highlight color.
            if (level == 0) {
                tv_name.setTextColor(Color.parseColor("#ffffff"));
                tv_value.setTextColor(Color.parseColor("#ffffff"));
            } else if (level > 0 || level < 0) {
                tv_name.setTextColor(Color.parseColor("#FFEC31"));
                tv_value.setTextColor(Color.parseColor("#FFEC31"));
            }
            // A positive level shows an up arrow, a negative one a down arrow, and zero hides the
            // arrow.
            if (level > 0) {
                iv_arrow.setVisibility(View.VISIBLE);
                iv_arrow.setImageResource(R.drawable.icon_arrrow_up);
            } else if (level == 0) {
                iv_arrow.setVisibility(View.GONE);
            } else {
                iv_arrow.setVisibility(View.VISIBLE);
                iv_arrow.setImageResource(R.drawable.icon_arrrow_down);
            }
            ll_my_sign.addView(view);
        }

        boolean has = haveErrorDataExceptBMI(mySignArr);
        if (bmi != -1) {
            // BMI 24 or above picks a heavy figure, 18.5 up to 24 picks a normal one, and below
            // 18.5 always picks the abnormal figure. For example, BMI 26.1 with another sign at
            // level 1 gives the heavy abnormal figure; gender 1 selects male images and any other
            // value female ones.
            if (bmi >= 24) {
                if (has) {
                    iv_man.setImageResource(entity.data.gender == 1 ? R.drawable.icon_man_fat_abnormal : R.drawable.icon_woman_fat_abnormal);
                } else {
                    iv_man.setImageResource(entity.data.gender == 1 ? R.drawable.icon_man_fat : R.drawable.icon_woman_fat);
                }
            } else if (bmi >= 18.5) {
                if (has) {
                    iv_man.setImageResource(entity.data.gender == 1 ? R.drawable.icon_man_abnormal : R.drawable.icon_woman_abnoral);
                } else {
                    iv_man.setImageResource(entity.data.gender == 1 ? R.drawable.icon_man_normal : R.drawable.icon_woman_normal);
                }
            } else {
                iv_man.setImageResource(entity.data.gender == 1 ? R.drawable.icon_man_abnormal : R.drawable.icon_woman_abnoral);
            }

        } else {
            // Without a BMI, only the other signs' levels decide between normal and abnormal
            // figures.
            if (has) {
                iv_man.setImageResource(entity.data.gender == 1 ? R.drawable.icon_man_abnormal : R.drawable.icon_woman_abnoral);
            } else {
                iv_man.setImageResource(entity.data.gender == 1 ? R.drawable.icon_man_normal : R.drawable.icon_woman_normal);
            }
        }

        // Header background follows the same gender rule as the avatar.
        parallax.setBackgroundResource(entity.data.gender == 1 ? R.drawable.icon_bg_man : R.drawable.icon_bg_woman);


    }

    /**
     * Returns true at the first sign other than index 1 whose level is non-zero; an empty list or
     * one holding only the BMI sign gives false.
     */
    private boolean haveErrorDataExceptBMI(List<MyServiceEntity.MyServiceData.MySign> mySignArr) {
        for (MyServiceEntity.MyServiceData.MySign sign : mySignArr) {
            if (sign.index == 1) {
                continue;
            } else if (sign.level != 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Only ends the refresh animation; the header keeps the previous response's content.
     */
    @Override
    public void onGetMyServiceFail(int errCode, String errMsg) {
        refreshLayout.finishRefresh();
    }

}
