/*
 * Shows one body weight record and its history: the record's weight, height and BMI in an animated
 * ring, a weight trend chart and statistics list for a span of 30, 90 or 365 days, and the
 * record's body composition groups in an expandable list. onCreate binds views, reads the launch
 * extras and builds the pager before filling each section. onResume and a successful record sync
 * repeat the refresh, so the sections follow the stored data. The chosen span lives in recentType
 * and is shared by the chart, the statistics list and its title. Sharing renders the scroll view
 * to an image, uploads it and opens a share dialog from the upload callback, while flag blocks a
 * second share until a callback or a cancel arrives.
 */
package com.vellator.lovehealth.healthTool.bodyWeight;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.xutil.DateUtil;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.PicPostEntity;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.ChartUtil;
import com.sydevex.baseframework.util.NumberFormatUtil;
import com.sydevex.baseframework.util.ParameterUtil;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.NoSlideListView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ScreenShareLogic;
import com.vellator.lovehealth.common.screenShare.ScreenShareObserver;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.database.DeviceDataSourceDbHelper;
import com.vellator.lovehealth.healthTool.HealthToolUtil;
import com.vellator.lovehealth.healthTool.RecordSyncLogic;
import com.vellator.lovehealth.healthTool.RecordSyncObserver;
import com.vellator.lovehealth.healthTool.StaticEntity;
import com.vellator.lovehealth.healthTool.StaticsListAdapter;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;
import com.vellator.lovehealth.healthTool.TrendPagerAdapter;
import com.vellator.lovehealth.healthTool.bodycomposition.BwDetailAdapter;
import com.vellator.lovehealth.healthTool.bong.SearchBongActivity;
import com.vellator.lovehealth.healthTool.main.MyRecordLogic;
import com.vellator.lovehealth.healthTool.main.SignEntity;
import com.vellator.lovehealth.healthTool.main.SignItemEntity;
import com.vellator.lovehealth.healthTool.main.SpecificValueEntity;
import com.vellator.lovehealth.healthTool.memo.HealthNotesLogic;
import com.vellator.lovehealth.util.HealthRankUtil;
import com.vellator.lovehealth.view.CircleProgressBar;
import com.vellator.lovehealth.view.ShareBoardPicker;
import com.nineoldandroids.animation.ValueAnimator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class BodyWeightTrendAndStaticsActivity extends BaseForegroundAdActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, ScreenShareObserver, ExpandableListView.OnGroupClickListener, RecordSyncObserver, OnRefreshListener {
    @BindView(R.id.ask_btn)
    Button ask_btn;

    /**
     * Formats a computed BMI to two decimals, e.g. 22.456 becomes "22.46"; used only when the
     * record carries no BMI of its own.
     */
    private DecimalFormat dfBMI = new DecimalFormat("##0.00");
    /**
     * Number of trend pages, set in initialization from getLabels().length; it must be set before
     * initViewPager and initDots run.
     */
    private int viewCNT = 0;
    /**
     * Index of the highlighted indicator dot; only setCurrentDot changes it.
     */
    private int currentIndex = 0;
    public List<View> viewList;
    private View[] dots;
    public TrendPagerAdapter vpAdapter;
    /**
     * Selected span in days (30, 90 or 365); drives the trend chart, the statistics list and its
     * title, and is kept across onResume and sync refreshes.
     */
    public int recentType = 30;
    @BindView(R.id.rl_30days)
    RelativeLayout rl_30days;
    @BindView(R.id.rl_90days)
    RelativeLayout rl_90days;
    @BindView(R.id.rl_365days)
    RelativeLayout rl_365days;
    @BindView(R.id.indicator_layout)
    LinearLayout indicatorLayout;
    @BindView(R.id.rl_circle)
    public RelativeLayout rlCircle;
    @BindView(R.id.sv_trend_static)
    public ScrollView sv_trend_static;

    @BindView(R.id.tv_statistics_title)
    public TextView tv_statistics_title;
    @BindView(R.id.tv_statistics_unit)
    public TextView tv_statistics_unit;
    @BindView(R.id.vp_trend)
    public ViewPager vp_trend;
    @BindView(R.id.ll_viewpager)
    public LinearLayout ll_viewpager;
    @BindView(R.id.statistics_list)
    public NoSlideListView statisticsList;
    public StaticsListAdapter staticsListAdapter;
    @BindView(R.id.pb_detail_progress)
    CircleProgressBar circle;

    @BindView(R.id.tv_30)
    TextView tv_30;
    @BindView(R.id.tv_90)
    TextView tv_90;
    @BindView(R.id.tv_365)
    TextView tv_365;
    /**
     * Largest int with 1 to 10 decimal digits; sizeOfInt scans it to count the digits of a number.
     */
    final int[] sizeTable = {9, 99, 999, 9999, 99999, 999999, 9999999,
            99999999, 999999999, Integer.MAX_VALUE};
    @BindView(R.id.listView_detail)
    ExpandableListView listView_detail;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.btn_title_left)
    TextView titleLeft;
    @BindView(R.id.btn_title_right)
    TextView shareBtn;
    @BindView(R.id.text_title_center)
    TextView titleCenter;
    @BindView(R.id.btn_title_right2)
    public TextView btnRight2;
    @BindView(R.id.ll_date_selecter)
    public LinearLayout ll_date_selecter;
    @BindView(R.id.ll_trend)
    public LinearLayout ll_trend;
    @BindView(R.id.ll_record)
    public LinearLayout ll_record;
    @BindView(R.id.ll_bottom_btn)
    public LinearLayout ll_bottom_btn;
    @BindView(R.id.iv_no_body_data)
    public LinearLayout iv_no_body_data;
    @BindView(R.id.iv_message)
    public ImageView iv_message;
    @BindView(R.id.base_tool_trend)
    public LinearLayout llToolTrend;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;


    @BindView(R.id.record_btn)
    Button record_btn;
    /**
     * Receives the delayed ring-progress steps posted by startCircleAnimation; it is created in
     * initialization.
     */
    private MyHandler handler;

    /**
     * Holds the activity through a WeakReference, so queued progress messages do not keep a closed
     * screen reachable, and it drops messages once the activity is finishing.
     */
    private static class MyHandler extends Handler {
        private WeakReference<BodyWeightTrendAndStaticsActivity> mInstance;

        public MyHandler(BodyWeightTrendAndStaticsActivity object) {
            mInstance = new WeakReference<BodyWeightTrendAndStaticsActivity>(object);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BodyWeightTrendAndStaticsActivity mObject = mInstance == null ? null : mInstance.get();
            if (mObject != null && !mObject.isFinishing()) {
                mObject.doHandleMessage(msg);
            }
        }

    }


    /**
     * One label gives one trend page, so initDots hides the dot indicator, which it does for at
     * most one page.
     */
    public String[] getLabels() {
        return new String[]{"体重"};
    }


    /**
     * Share context saved by screenShare and read by onGetUpImgSucc to build the share dialog.
     */
    private ShareVellaTor.BusinType businType;
    private File file;
    /**
     * True while no share is pending; screenShare clears it, and the upload callbacks or
     * cancelling the wait dialog set it again.
     */
    private boolean flag = true;
    /**
     * Record shown in the ring and the detail list; it comes from the launch intent and is
     * replaced by the newest record after a sync.
     */
    private DownItem mItem;

    /**
     * Upload callback: re-enables sharing, closes the wait dialog and opens the share dialog with
     * the uploaded image's URL and a freshly rendered file of the scroll view, then unregisters
     * from ScreenShareLogic.
     */
    @Override
    public void onGetUpImgSucc(PicPostEntity entity) {
        flag = true;
        HaloToast.dismissWaitDialog();
        new ShareVellaTor.Builder().setContext(this)
                .setBusinType(businType)
                .setmType(1)
                .setmServiceId("0")
                .setUrl(entity.getData().getUrl())
                .setShareImgType(ShareVellaTor.ShareImgType.TYPE_FILE)
                .setImgOfFile(ScreenShareLogic.getInstance().getShareImageFile(BodyWeightTrendAndStaticsActivity.this, sv_trend_static, R.drawable.adv))
                .build().show();
        ScreenShareLogic.getInstance().removeObserver(BodyWeightTrendAndStaticsActivity.this);
    }

    @Override
    public void onGetUpImgFailed(int code, String s) {
        flag = true;
        HaloToast.dismissWaitDialog();
        // An empty message falls back to a generic failure toast; otherwise the given text is
        // shown.
        if (s.isEmpty()) {
            Toast.makeText(BodyWeightTrendAndStaticsActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(BodyWeightTrendAndStaticsActivity.this, s, Toast.LENGTH_SHORT).show();
        }
        ScreenShareLogic.getInstance().removeObserver(BodyWeightTrendAndStaticsActivity.this);
    }

    /**
     * Launches the screen; item is logged through toString first, so it must not be null, and
     * initialization reads it back as a Serializable under the same "item" and "onlyRead" keys.
     */
    public static void actionToBodyWeightTrendAndStaticsActivity(Context context, DownItem item, boolean onlyReadFlag) {
        CLog.e("item==", item.toString());
        Intent intent = new Intent(context, BodyWeightTrendAndStaticsActivity.class);
        intent.putExtra("item", item);
        intent.putExtra("onlyRead", onlyReadFlag);
        context.startActivity(intent);
    }

    @BindView(R.id.tv_summary)
    public TextView tv_summary;

    private TextView tvValue;
    private TextView tvUnit;
    private TextView tvType;
    private TextView tvValueUnit;


    /**
     * Weights in kg at BMI 24 and 18.5 for the user's height, filled by setYAxis and drawn as the
     * normal band on the chart.
     */
    private float[] limitLines;
    private double userHeight;

    /**
     * Keeps its previous value when a refreshed record has no weight item, because
     * refreshCircleSection assigns it only when one is found.
     */
    private float weight_value;
    /**
     * Height in whole centimetres, taken from the record or else from the user cache.
     */
    private int height_value;

    /**
     * Inflates the ring contents into rlCircle and keeps its text views; refreshCircleSection
     * writes into them, so this must run first.
     */
    private void initCircleSection() {
        RelativeLayout rlContainer = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.circle_normal2, rlCircle);
        tvValue = rlContainer.findViewById(R.id.tv_value);
        tvUnit = rlContainer.findViewById(R.id.tv_unit);
        tvType = rlContainer.findViewById(R.id.tv_bmi);
        tvType.setVisibility(View.VISIBLE);
        tvValueUnit = rlContainer.findViewById(R.id.tv_value_unit);
        tvValueUnit.setVisibility(View.VISIBLE);
        tvValueUnit.setText(getUnit());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complex_bodyweight_trend);
        ButterKnife.bind(BodyWeightTrendAndStaticsActivity.this);
        // Registered here and removed in onDestroy, so sync results reach onSyncSuccess or
        // onSyncFailed only while the screen exists.
        RecordSyncLogic.getInstance(this).addObserver(this);
        // initialization must run first: it reads the intent extras and sets viewCNT and handler,
        // which the pager, the dots and the ring animation use.
        initialization();
        initViewPager();
        initDots();

        initCircleSection();
        initStaticsSection();

        setData(viewList,recentType);

        setDeviceMeasureData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RecordSyncLogic.getInstance(this).removeObserver(this);
        ScreenShareLogic.getInstance().removeObserver(this);
    }

    /**
     * Runs after onCreate on first start as well, and it is the only place besides onSyncSuccess
     * that fills the ring, so every return to the screen reloads all sections from stored data.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 刷新圆圈
        refreshCircleSection();

        // 刷新统计列表
        initStaticsSection();

        setData(viewList,recentType);

        setDeviceMeasureData();
    }

    private void setDeviceMeasureData() {
        // Groups of the body composition measurement for mItem; mItem must be non-null here
        // because its source and time are read next.
        List<SpecificValueEntity> groups = MyRecordLogic.getInstance().getLastRecordBW3(BodyWeightTrendAndStaticsActivity.this, mItem);
        BwDetailAdapter bwdetailAdapter = new BwDetailAdapter(BodyWeightTrendAndStaticsActivity.this, groups, mItem.getSource(), mItem.getTime());
        listView_detail.setAdapter(bwdetailAdapter);
        // Expands every group so all values show without tapping; onGroupClick consumes taps, so
        // the groups stay expanded.
        for (int i = 0; i < bwdetailAdapter.getGroupCount(); i++) {
            listView_detail.expandGroup(i);
        }

        // The no-data placeholder is toggled only in read-only mode.
        if (mOnlyRead) {
            if (groups == null || groups.isEmpty()) {
                iv_no_body_data.setVisibility(View.VISIBLE);
            } else {
                iv_no_body_data.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the ring from mItem. Weight comes from the BC_WEIGHT item, height from BC_HEIGHT or
     * the cached user height, and BMI from BC_BMI or, when that is empty, is computed from the
     * two. The BMI then selects the tip text and the ring color through its rank, and without a
     * positive BMI the ring turns gray and the tip is hidden.
     */
    private void refreshCircleSection() {

        // With no record or no value, a placeholder is shown and the rest of the ring is left
        // unchanged.
        if (mItem == null || mItem.getValue() == null) {
            tvValue.setText("- ");
            return;
        }

        SignEntity bean = HealthToolUtil.getValueEntity(mItem);

        if (bean == null) {
            return;
        }

        TreeMap<String, SignItemEntity> map = HealthToolUtil.getMap(bean);

        if (map == null) {
            return;
        }

        // 检测体重
        {
            SignItemEntity weight = map.get("BC_WEIGHT");
            if (weight != null) {
                weight_value = NumberFormatUtil.valueOf(weight.getItemValue());
            }
        }

        // 检测身高
        {
            SignItemEntity height = map.get("BC_HEIGHT");
            if (height != null) {
                // The height text is parsed as a float and truncated, e.g. "172.6" gives 172.
                height_value = Float.valueOf(height.getItemValue()).intValue();
            } else {
                height_value = UserCache.getInstance().getHeight();
            }
        }

        // 检测体重
        {
            // Counts up to the weight; a zero or missing weight shows "--".
            if (weight_value > 0) {
                runFloat(weight_value, tvValue, "");
            }else {
                tvValue.setText("--");
            }
        }

        // 检测BMI，没有检测到就根据身高体重计算
        {
            SignItemEntity bmi = map.get("BC_BMI");
            String localBMI = "";
            if (bmi != null) {
                localBMI = bmi.getItemValue();
            }

            if (TextUtils.isEmpty(localBMI)) {
                // Falls back to the helper's BMI from centimetres and kilograms; the result is
                // formatted with dfBMI.
                double bmiTmp = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBMI(height_value, weight_value);
                localBMI = dfBMI.format(bmiTmp);
            }

            CLog.e("height_value==============",height_value+"");
            CLog.e("weight_value==============",weight_value+"");
            CLog.e("localBMI==============",localBMI);

            // Only a BMI that parses above zero is shown; anything else shows "--".
            if (NumberFormatUtil.valueOf(localBMI)>0){
                tvType.setText("BMI " + localBMI);
            }else {
                tvType.setText("--");
            }

            tvUnit.setText(height_value+"cm");

            // Read-only mode shows the record time as the title; otherwise the title names the
            // last record and the time follows the device name.
            if (mOnlyRead) {
                tv_title.setText(mItem.getTime());
                tv_time.setText("来源： " + mItem.getDeviceName());
            } else {
                tv_title.setText(getString(R.string.last_record, getTitles()));
                tv_time.setText("来源： " + mItem.getDeviceName() + "(" + mItem.getTime() + ")");
            }
            setTips(NumberFormatUtil.valueOf(localBMI));

            if (NumberFormatUtil.valueOf(localBMI)>0) {
                HealthRankUtil.Rank rank2 = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBMIRank(NumberFormatUtil.valueOf(localBMI));
                if (rank2!=null){
                    startCircleAnimation(getResources().getColor(rank2.colorID));
                }
            }else {
                startCircleAnimation(getResources().getColor(R.color.activity_bg_gray));
            }

            // The memo icon appears only when the record has a label or a note, which is what the
            // iv_message click can display.
            if (TextUtils.isEmpty(bean.label) && TextUtils.isEmpty(bean.note)) {
                iv_message.setVisibility(View.GONE);
            } else {
                iv_message.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * Sets the ring to the step in msg.what but holds it at 75 once the step reaches 75, so the
     * ring fills from 0 to 75 and stays there for steps 75 to 100.
     */
    private void doHandleMessage(Message msg) {
            circle.setProgress(msg.what);
            if (msg.what >= 75) {
                circle.setProgress(75);
            }

    }

    /**
     * Posts steps 0 to 100 at 10 ms intervals, about one second in total, to MyHandler. Progress
     * is set to 75 at once, but the step-0 message resets it to 0 and the ring then climbs back to
     * 75.
     */
    public void startCircleAnimation(int color) {
        for (int i = 0; i <= 100; i++) {
            handler.sendEmptyMessageDelayed(i, i * 10);
        }
        circle.setCpbForegroundColor(color);
        circle.setProgress(75);
    }

    /**
     * Age-aware variant: looks up the BMI rank for value and age and shows its suggestion in the
     * rank's color; a non-positive value hides the summary but keeps its space.
     */
    private void setTips(int age, float value) {
        if (value > 0) {
            tv_summary.setVisibility(View.VISIBLE);
            HealthRankUtil.Rank rank;
            rank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBMIRank(value, age);
            if (rank != null) {
                tv_summary.setText(rank.suggest);
                tv_summary.setTextColor(getResources().getColor(rank.colorID));
            }
        } else {
            tv_summary.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the rank suggestion for a BMI in the rank's color; a non-positive BMI makes the
     * summary INVISIBLE, and a null rank leaves the previous text in place.
     */
    private void setTips(float value) {
        if (value > 0) {
            tv_summary.setVisibility(View.VISIBLE);
            HealthRankUtil.Rank rank2;
            rank2 = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBMIRank(value);
            if (rank2!=null){
                tv_summary.setText(rank2.suggest);
                tv_summary.setTextColor(getResources().getColor(rank2.colorID));
            }
        } else {
            tv_summary.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Rebuilds the statistics adapter for the current span and sets the unit line; setData calls
     * refresh on this adapter, so this must run before setData.
     */
    private void initStaticsSection() {
        ArrayList<StaticEntity> list = BodyWeightLogic.getInstance().getRecentBMI(this, recentType);
        staticsListAdapter = new BodyWeightStaticsListAdapter(this, list);
        statisticsList.setAdapter(staticsListAdapter);
        // Sets the statistics title to the label of the chosen span.
        setCurrentStaticTitle(recentType == 90 ? 1 : (recentType == 365 ? 2 : 0));

        tv_statistics_unit.setText(getString(R.string.last_record_unit, getUnit()));

    }

    /**
     * 设置Y轴
     */
    private void setYAxis() {
        // Default height in metres when the user is not logged in; otherwise the cached height in
        // centimetres is scaled by 0.01.
        userHeight = 1.72;
        if (HealthApplication.mUserCache.isLogined()) {
            userHeight = HealthApplication.mUserCache.getHeight() * 0.01;

        }
        float[] lines = new float[2];

        // Weight at BMI 24 is the height squared times 24, e.g. 1.72 m gives 2.9584 × 24 ≈ 71.0
        // kg.
        lines[0] = (float) (userHeight * userHeight * 24);

        // Weight at BMI 18.5: for 1.72 m, 2.9584 × 18.5 ≈ 54.7 kg.
        lines[1] = (float) (userHeight * userHeight * 18.5);

        limitLines = lines;
    }

    /**
     * Redraws every trend page for dateType and reloads the statistics list. limits holds one
     * entry, paired by index with the pages, which matches the single page that getLabels
     * produces.
     */
    private void setData(List<View> viewList,int dateType){

        setYAxis();
        List<float[]> limits = new ArrayList<float[]>();
        limits.add(limitLines);
        // 设置天数文字颜色
        setDaysFontColor(dateType);
        for (int i = 0; i < viewList.size(); i++) {
            LinearLayout contentLayout = viewList.get(i).findViewById(R.id.trend_layout);
            LinearLayout noDataLayout = viewList.get(i).findViewById(R.id.no_dara_layout);
            createTrend(contentLayout, noDataLayout, dateType, limits.get(i));
        }
        vpAdapter.refresh(viewList);
        ArrayList<StaticEntity> list = BodyWeightLogic.getInstance().getRecentBMI(this, dateType);
        staticsListAdapter.refresh(list);
    }

    /**
     * Draws one page's chart. A non-null result draws the weight chart with the normal band, while
     * null draws an empty chart; the no-data layout shows for null or for an empty array.
     */
    private void createTrend(View trendLayout, View noDataLayout, int dayType, float[] limitLines) {
        float[] values = BodyWeightLogic.getInstance().getTrendData(dayType);
        if (values != null && values.length > 0) {
            noDataLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
        if (values != null) {
            // Times come from the same logic singleton right after getTrendData and are cut from
            // minute to day precision before the limit lines are spread over them.
            String[] times = BodyWeightLogic.getInstance().getTimeArray();
            for (int i = 0; i < times.length; i++) {
                String newDate = DateUtil.dateToString(DateUtil.stringtoDate(times[i], "yyyy-MM-dd HH:mm"), "yyyy-MM-dd");
                times[i] = newDate;
            }
            float[][] newlimitLines = ChartUtil.getNewlimitLines(limitLines, times);
            ChartUtil.getTimeChartForSign(this, values, 0, new String[]{getString(R.string.blood_weight), "", "", getString(R.string.normal_area, getTitles())}, getString(R.string.blood_weight), getString(R.string.unit_kg), times, newlimitLines, (LinearLayout) trendLayout, true, null);
        } else {
            ChartUtil.getTimeChartForEmpty((LinearLayout) trendLayout);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击返回按钮
            case R.id.btn_title_left:
                back();
                break;
            //点击跳转到身高体重详情列表页
            case R.id.btn_title_right2:
                Intent intent = new Intent(this, BodyWeightListActivity.class);
                startActivity(intent);
                break;
            case R.id.ask_btn:  // 在线问医
                askBtnOnClicked();
                break;
            case R.id.btn_title_right:  // 点击分享按钮
                screenShare(ShareVellaTor.BusinType.SHARE_WEIGHT_TREND, 8);
                break;
            //点击最近30天的体重
            case R.id.rl_30days:
                recentType = 30;
                setData(viewList,recentType);
                setCurrentStaticTitle(0);

                break;
            //点击最近90天的体重
            case R.id.rl_90days:
                recentType = 90;
                setData(viewList,recentType);
                setCurrentStaticTitle(1);
                break;
            //点击最近365天的体重
            case R.id.rl_365days:
                recentType = 365;
                setData(viewList,recentType);
                setCurrentStaticTitle(2);

                break;
            case R.id.record_btn:
                //跳转到智能设备界面

                // 查找已绑定的设备
                List<BongEntity> datas = DeviceDataSourceDbHelper.getInstance().getAllByType(1, 4);
                // The first bound device of the queried type decides the target: none opens the
                // recommended device page, a matching company code opens that device's own page,
                // and any other device opens device search for type 4.
                if (datas == null || datas.size() < 1) {
                    DefaultRecommendDeviceActivity.acttion2DefaultRecommendDeviceActivity(BodyWeightTrendAndStaticsActivity.this);
                    return;
                }

                BongEntity bongEntity = datas.get(0);
                if ("LEXIN".equalsIgnoreCase(bongEntity.getCompanyCode())) {
                    DefaultLexinDeviceActivity.acttion2DefaultLexinDeviceActivity(BodyWeightTrendAndStaticsActivity.this);
                } else {
                    SearchBongActivity.actionToSearchBongActivity(this, "", 4, false);
                }

                break;
            // Joins the record's label, turned into display text by HealthNotesLogic under the BMI
            // type, with its note, separated by a comma, and shows the result in a dialog; nothing
            // shows when both are empty.
            case R.id.iv_message: {
                SignEntity bean = HealthToolUtil.getValueEntity(mItem);

                if (bean != null) {
                    String effectStr = bean.label;

                    if (!TextUtils.isEmpty(effectStr)) {
                        effectStr = HealthNotesLogic.getInstance().getDispayMemoNew("BMI", effectStr);
                    }

                    if (!TextUtils.isEmpty(bean.note)) {
                        if (!TextUtils.isEmpty(effectStr)) {
                            effectStr += "," + bean.note;
                        } else {
                            effectStr = bean.note;
                        }
                    }

                    if (!TextUtils.isEmpty(effectStr)) {
                        HaloToast.showIOSDialog(this, "健康数据备注", effectStr);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back();
    }

    private void back() {
        finish();
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * Moves the highlight only when positon is in range and differs from currentIndex. With the
     * single page, positon can only be 0, which equals currentIndex, so dots, left unset in that
     * case, is never touched.
     */
    private void setCurrentDot(int positon) {
        if (positon >= 0 && positon <= viewList.size() - 1 && currentIndex != positon) {
            dots[positon].findViewById(R.id.dot).setBackgroundResource(R.drawable.health_tool_dot_on);
            dots[currentIndex].findViewById(R.id.dot).setBackgroundResource(R.drawable.health_tool_dot_off);
            ((TextView) dots[positon].findViewById(R.id.current_label)).setTextColor(getResources().getColor(R.color.indicator_font_color));
            ((TextView) dots[currentIndex].findViewById(R.id.current_label)).setTextColor(getResources().getColor(R.color.main_comm_unselect_text));
            currentIndex = positon;
        }
    }

    /**
     * Builds the colored HTML title from the label of the chosen span button: 0 for 30 days, 1 for
     * 90, and any other index for 365.
     */
    public void setCurrentStaticTitle(int index) {
        String content = "";
        if (index == 0) {
            content = getRecntTitle(tv_30.getText().toString());
        } else if (index == 1) {
            content = getRecntTitle(tv_90.getText().toString());
        } else {
            content = getRecntTitle(tv_365.getText().toString());
        }
        tv_statistics_title.setText(Html.fromHtml(content));
    }

    /**
     * Builds one tappable indicator per page when there are two or more; each is tagged with its
     * index so a tap moves the pager there. With one page the indicator is hidden and dots stays
     * unset.
     */
    private void initDots() {
        if (viewCNT <= 1) {
            indicatorLayout.setVisibility(View.GONE);
        } else {
            dots = new View[viewCNT];
            for (int i = 0; i < viewCNT; i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.view_indicator, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(40, 0, 0, 0);
                view.setLayoutParams(params);
                view.findViewById(R.id.dot).setBackgroundResource(R.drawable.health_tool_dot_off);
                ((TextView) view.findViewById(R.id.current_label)).setText(getLabels()[i]);
                ((TextView) view.findViewById(R.id.current_label)).setTextColor(getResources().getColor(R.color.tool_ttrend_text_off));
                //将圆点tag为索引值
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {  //圆点监听
                    @Override
                    public void onClick(View v) {
                        //通过视图传来的tag来选择View
                        vp_trend.setCurrentItem((int) v.getTag());
                    }
                });
                dots[i] = view;
                indicatorLayout.addView(view);
            }
            dots[currentIndex].findViewById(R.id.dot).setBackgroundResource(R.drawable.health_tool_dot_on);
            ((TextView) dots[currentIndex].findViewById(R.id.current_label)).setTextColor(getResources().getColor(R.color.tool_ttrend_text_on));
        }
    }

    /**
     * Inflates viewCNT empty trend pages, hands them to the pager adapter and sizes the pager to
     * the chart height.
     */
    private void initViewPager() {
        LayoutInflater inflater = LayoutInflater.from(this);
        viewList = new ArrayList<View>();
        //为每一个View添加一个相同的控件
        for (int i = 0; i < viewCNT; i++) {
            //解析获得一个View
            View view = inflater.inflate(R.layout.view_trend_base, null);
            viewList.add(view);
        }
        //viewPager的数据适配器
        vpAdapter = new TrendPagerAdapter(viewList);
        //设置适配器
        vp_trend.setAdapter(vpAdapter);
        //把PageChangeListener和ViewPager进行关联
        vp_trend.setOnPageChangeListener(this);
        // Clearing the container first lets vp_trend be added back with the chart height, because
        // Android refuses to add a view that still has a parent.
        ll_viewpager.removeAllViews();
        LinearLayout.LayoutParams viewPagerParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ChartUtil.getGraphHight(this));
        ll_viewpager.addView(vp_trend, viewPagerParam);
    }

    /**
     * Highlights the text of the chosen span; any other value leaves the colors as they are.
     */
    public void setDaysFontColor(int showType) {
        switch (showType) {
            case 30:
                tv_30.setTextColor(getResources().getColor(R.color.health_days_color_on));
                tv_90.setTextColor(getResources().getColor(R.color.health_days_color));
                tv_365.setTextColor(getResources().getColor(R.color.health_days_color));
                break;
            case 90:
                tv_30.setTextColor(getResources().getColor(R.color.health_days_color));
                tv_90.setTextColor(getResources().getColor(R.color.health_days_color_on));
                tv_365.setTextColor(getResources().getColor(R.color.health_days_color));
                break;
            case 365:
                tv_30.setTextColor(getResources().getColor(R.color.health_days_color));
                tv_90.setTextColor(getResources().getColor(R.color.health_days_color));
                tv_365.setTextColor(getResources().getColor(R.color.health_days_color_on));
                break;
            default:
                break;
        }
    }

    /**
     * Counts the decimal digits of a non-negative int by finding the first bound in sizeTable that
     * it does not exceed, e.g. 1234 ≤ 9999 at index 3 gives 4.
     */
    int sizeOfInt(int x) {
        for (int i = 0; ; i++) {
            if (x <= sizeTable[i])
                return i + 1;
        }
    }

    /**
     * Start value for the count-up. Above 1000 the leading power of ten is removed, e.g. 1234
     * starts at 234; otherwise it is half the target, e.g. 70.4 starts at 35.2.
     */
    public float getFromNumber(float fromNumber) {
        if (fromNumber > 1000)
            return fromNumber - (float) Math.pow(10,
                    (sizeOfInt((int) fromNumber) - 1));
        else
            return fromNumber / 2;
    }

    /**
     * Counts textView up from getFromNumber(fromNumber) to fromNumber over one second, using the
     * one-decimal fnum format.
     */
    public void runFloat(float fromNumber, TextView textView, String fuHao) {
        runFloat(getFromNumber(fromNumber), fromNumber, textView, fuHao, null);
    }

    /**
     * Same count-up, but with the caller's format.
     */
    public void runFloat(float fromNumber, TextView textView, String fuHao, DecimalFormat dfBMI) {
        runFloat(getFromNumber(fromNumber), fromNumber, textView, fuHao, dfBMI);

    }

    /**
     * Integer count-up from getFromNumber with the float start truncated, e.g. 1500 starts at 500
     * and 70 starts at 35.
     */
    public void runInt(int fromNumber, String fuHao, TextView textView) {
        runInt(getFromNumber(fromNumber), fromNumber, fuHao, textView);
    }

    /**
     * Animates whole numbers over 1000 ms, putting fuHao before each frame's value.
     */
    private void runInt(float fromNumber, int toNumber, String fuHao, final TextView textView) {

        ValueAnimator valueAnimator = ValueAnimator
                .ofInt((int) fromNumber, toNumber);
        valueAnimator.setDuration(1000);

        final String name = fuHao;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textView.setText(name + animation.getAnimatedValue().toString());
            }
        });
        valueAnimator.start();

    }

    /**
     * Default one-decimal format for runFloat, e.g. 70.46 shows as "70.5".
     */
    private DecimalFormat fnum = new DecimalFormat("##0.0");
    /**
     * Share type passed to screenShare and sent along with the upload.
     */
    private int type = 0;

    /**
     * Animates from fromNumber to toNumber over 1000 ms; each frame's value is parsed back from
     * its string and formatted with df, or with fnum when df is null, after the fuHao prefix.
     */
    private void runFloat(float fromNumber, float toNumber, final TextView textView, String fuHao, final DecimalFormat df) {
        ValueAnimator valueAnimator = ValueAnimator
                .ofFloat(fromNumber, toNumber);
        valueAnimator.setDuration(1000);
        final String name = fuHao;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (df != null) {
                    textView.setText(name + df.format(Float.parseFloat(animation.getAnimatedValue().toString())));

                } else {
                    textView.setText(name + fnum.format(Float.parseFloat(animation.getAnimatedValue().toString())));
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * Builds the span title as HTML: the recent text in dark gray, the span label in green, then
     * the weight label and the statistics text.
     */
    private String getRecntTitle(String recntTime) {
        return "<font color='#333'>" + getString(R.string.recent) + "</font><font color='#75ac47'> " + recntTime + " </font><font color='#333'>" + getRecentTitle() + getString(R.string.data_static) + "</font>";
    }

    public String getRecentTitle() {
        return "体重";
    }

    public String getTitles() {
        return "体重";
    }

    public String getType() {
        return "BMI";
    }

    public String getUnit() {
        return "kg";
    }

    public void customerPageSelected(int index) {
    }

    /**
     * Set from the onlyRead extra; read-only mode hides the trend and the actions and shows a
     * placeholder when the record has no detail groups.
     */
    private boolean mOnlyRead = false;

    private void initialization() {
        // The pull-down gesture is disabled, so onRefresh is not started by a pull on this screen.
        refreshLayout.setEnableRefresh(false);
        Intent data = getIntent();
        mOnlyRead = data.getBooleanExtra("onlyRead", false);
        mItem = (DownItem) data.getSerializableExtra("item");
        titleLeft.setOnClickListener(this);
        titleCenter.setText(getTitles());
        btnRight2.setOnClickListener(this);
        btnRight2.setBackgroundResource(R.drawable.list_btn);
        shareBtn.setOnClickListener(this);
        // The share icon is swapped only when the source app code is "1".
        if (HealthApplication.getSourceApp().equals("1")) {
            shareBtn.setBackgroundResource(R.drawable.share_normal);
        }

        if (mOnlyRead) {
            ll_trend.setVisibility(View.GONE);
            ll_bottom_btn.setVisibility(View.GONE);
            btnRight2.setVisibility(View.INVISIBLE);
            shareBtn.setVisibility(View.INVISIBLE);
        }

        rl_30days.setOnClickListener(this);
        rl_90days.setOnClickListener(this);
        rl_365days.setOnClickListener(this);
        record_btn.setOnClickListener(this);

        ask_btn.setOnClickListener(this);

        // Must be set before initViewPager and initDots, which size themselves from it.
        viewCNT = getLabels().length;
        iv_message.setOnClickListener(this);
        listView_detail.setOnGroupClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        // Created here, before any ring animation can post to it.
        handler = new MyHandler(this);

    }

    @Override
    public void onPageSelected(int arg0) {

        setCurrentDot(arg0);

        customerPageSelected(arg0);
    }

    /**
     * Starts a screen share unless one is already pending: it shows a wait dialog, registers for
     * upload callbacks, renders sv_trend_static into a file and uploads it. Cancelling the dialog
     * re-enables sharing and unregisters, so this screen stops listening for the result.
     */
    public void screenShare(ShareVellaTor.BusinType businType, int type) {
        this.type = type;
        this.businType = businType;
        if (flag) {
            flag = false;
            HaloToast.showNewWaitDialog(BodyWeightTrendAndStaticsActivity.this,
                    false, getString(R.string.please_wait), new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            if (!flag) {
                                flag = true;
                            }
                            ScreenShareLogic.getInstance().removeObserver(BodyWeightTrendAndStaticsActivity.this);
                        }
                    });
            ScreenShareLogic.getInstance().addObserver(BodyWeightTrendAndStaticsActivity.this);
            file = ScreenShareLogic.getInstance().getShareImageFile(BodyWeightTrendAndStaticsActivity.this, sv_trend_static, R.drawable.adv);
            // The result comes back through onGetUpImgSucc or onGetUpImgFailed, both of which
            // reset flag.
            ScreenShareLogic.getInstance().upImg(type, file.getName(), file.getAbsolutePath(), 1);
        }
    }

    private ShareBoardPicker share;

    /**
     * Passes results on to the share picker only when data came back and a picker is set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && share != null) {
            share.activityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Opens the matching web page for the two known group names and returns true so the list does
     * not expand or collapse the group. The groups are queried again, so groupPosition must index
     * the same list that the adapter was built from.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        List<SpecificValueEntity> groups = MyRecordLogic.getInstance().getLastRecordBW3(BodyWeightTrendAndStaticsActivity.this, mItem);

        if (getString(R.string.bw_group1).equals(groups.get(groupPosition).getGroupName())) {
            VellatorMallWebviewActivity.actionToVellatorMallActivity(BodyWeightTrendAndStaticsActivity.this, ParameterUtil.getBwUrl());
        } else if (getString(R.string.bw_group2).equals(groups.get(groupPosition).getGroupName())) {
            VellatorMallWebviewActivity.actionToVellatorMallActivity(BodyWeightTrendAndStaticsActivity.this, ParameterUtil.getMuscleFatUrl());
        }
        return true;
    }

    /**
     * Closes the refresh indicator, replaces mItem with the newest record and repeats the onResume
     * refresh of every section.
     */
    @Override
    public void onSyncSuccess(String recordType, String refreshTime) {
        refreshLayout.finishRefresh();

        mItem = TrendAndStaticLogic.getInstance().getLastByHWorBC();

        // 刷新圆圈
        refreshCircleSection();

        // 刷新统计列表
        initStaticsSection();
        setData(viewList,recentType);
        setDeviceMeasureData();
    }

    /**
     * Only closes the refresh indicator; the shown data stays as it was.
     */
    @Override
    public void onSyncFailed(int errorCode, String message) {
        refreshLayout.finishRefresh();
    }

    /**
     * Starts a record sync, whose result arrives through onSyncSuccess or onSyncFailed.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        RecordSyncLogic.getInstance(this).startRecordSync();
    }

    /**
     * Page name reported to page statistics.
     */
    @Override
    protected String getBaiduCountPageName() {
        return "体重趋势图统计";
    }

    /**
     * Opts this screen into the base class's foreground ad.
     */
    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
