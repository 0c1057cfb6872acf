/*
 * Shows one examination report as three tabbed fragments in a ViewPager: an analysis summary, the
 * out-of-limit entries and the full report detail. The report id, type, child type, title, read
 * state and an IM flag come from the Intent. initialization wires up the views, shows a cached
 * summary when one is present, and requests the report through ExaminationReportDetailLogic. The
 * activity is registered as that logic's observer only between onResume and onPause. onSuccess
 * keeps the entity, caches it as JSON under the report id, stores the returned token and pushes
 * the data into the fragments. Tab clicks and page swipes keep the three tab labels styled to
 * match the current page.
 */
package com.sydevex.report.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.adapter.FragmentPageAdapter;
import com.sydevex.baseframework.entity.ReportDetailEntity;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.util.ParameterUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.report.R;
import com.sydevex.report.R2;
import com.sydevex.report.controller.ExaminationReportDetailLogic;
import com.sydevex.report.observer.ExaminationReportDetailObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 体检报告详情
 */
public class ExaminationReportDetailActivity extends BaseForegroundAdActivity implements View.OnClickListener, ExaminationReportDetailObserver {

    private TextView titleLeft = null;
    private TextView titleCenter = null;
    private TextView titleRight = null;
    private Button question = null;

    private ViewPager viewPager;
    private FragmentManager fm = null;
    /**
     * List order is page order: 0 analysis, 1 out-of-limit entries, 2 detail. The
     * MyOnClickListener indices and the onPageSelected cases rely on this order.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();
    private TextView todayTask = null;
    private TextView taskQuestion = null;
    private TextView foodQuestion = null;
    private int currIndex = 0;

    /**
     * Set in onCreate to a third and two thirds of the display width; a width of 1080 gives 360
     * and 720.
     */
    private int one;
    private int two;
    private int zero = 0;

    private ReportAnalysisFragment reportAnalysisFragment = null;
    private ExcessiveEntryFragment excessiveEntryFragment = null;
    private NewReportDetailFragment reportDetailFragment = null;


    @BindView(R2.id.rl_tips)
    RelativeLayout rlTips;
    @BindView(R2.id.close_tips)
    ImageView closeTips;

    private String reportid;
    private int mType;
    private int mChildType;
    private String title;
    private ReportDetailEntity entity = null;

    @BindView(R2.id.personal_custom)
    Button personal_custom;
    boolean isFirst = false;

    private int displayHeight;
    private int displayWidth;
    /**
     * Read-state flag: 3 shows the sample label, and 1 forces a network fetch and stops
     * onPageSelected from refreshing the fragments from the entity.
     */
    private int isRead = 0;
    private TextView sample;

    private boolean isFromIM = false;

    public boolean getIsFromIM() {
        return isFromIM;
    }

    public String getReportId() {
        return reportid;
    }

    public int getType() {
        return mType;
    }

    public int getChildType() {
        return mChildType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examinationreport_detail);
        ButterKnife.bind(this);
        sample = (TextView) findViewById(R.id.sample);
        Intent intent = getIntent();
        reportid = intent.getStringExtra("reportid");
        mType = intent.getIntExtra("mType", 0);
        mChildType = intent.getIntExtra("childType", 0);
        title = intent.getStringExtra("title");
        isFromIM = intent.getBooleanExtra("isFromIM",false);
        // Defaults to 1 when the extra is missing, so such launches take the refetch path below.
        isRead = intent.getIntExtra("isRead", 1);
        if (isRead == 3) {
            sample.setVisibility(View.VISIBLE);
        } else {
            sample.setVisibility(View.GONE);
        }
        Display display = getWindowManager().getDefaultDisplay();
        displayWidth = display.getWidth();
        displayHeight = display.getHeight();
        one = displayWidth / 3;
        two = one * 2;
        fm = getSupportFragmentManager();
        reportAnalysisFragment = new ReportAnalysisFragment();
        excessiveEntryFragment = new ExcessiveEntryFragment();
        reportDetailFragment = new NewReportDetailFragment();
        fragments.add(reportAnalysisFragment);
        fragments.add(excessiveEntryFragment);
        fragments.add(reportDetailFragment);
        viewPager = (ViewPager) findViewById(R.id.vp_splash);
        // With a limit of 3, all three fragments stay alive once created, so setData can reach
        // pages that are not on screen.
        viewPager.setOffscreenPageLimit(3);
        //为viewpager设置数据适配器，为viewpager设置页面切换监听器
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        viewPager.setAdapter(new FragmentPageAdapter(fragments, fm));

        // Runs after the adapter is set, so the fragment objects already exist when setData is
        // called on them.
        initialization();
    }

    /**
     * 初始化视图并加载报告数据
     */
    public void initialization() {
        titleLeft = (TextView) findViewById(R.id.btn_title_left);
        titleCenter = (TextView) findViewById(R.id.text_title_center);
        titleRight = (TextView) findViewById(R.id.btn_title_right);
        todayTask = (TextView) findViewById(R.id.tv_tab_activity);
        taskQuestion = (TextView) findViewById(R.id.tv_tab_groups);
        foodQuestion = (TextView) findViewById(R.id.tv_tab_friends);
        question = (Button) findViewById(R.id.question);

        // 初始选中第一个标签
        todayTask.setTextColor(Color.BLACK);
        todayTask.setBackgroundResource(R.drawable.tab_title);


        // The first-open tip and the title are set only when a report id was passed; otherwise the
        // title keeps its layout text.
        if (!TextUtils.isEmpty(reportid)) {
            isFirst = HealthApplication.mAPPCache.isFirstOpenReport();
            if (isFirst) {
                rlTips.setVisibility(View.VISIBLE);
            } else {
                rlTips.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(title)) {
                titleCenter.setText("报告详情");
            } else {
                titleCenter.setText(title);
            }
        }

        titleRight.setText("解读记录");
        titleLeft.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        question.setOnClickListener(this);
        personal_custom.setOnClickListener(this);
        todayTask.setOnClickListener(new MyOnClickListener(0));
        taskQuestion.setOnClickListener(new MyOnClickListener(1));
        foodQuestion.setOnClickListener(new MyOnClickListener(2));

        if (!TextUtils.isEmpty(reportid)) {
            entity = HealthApplication.mAPPCache.getReportDetailByYear(reportid);
            // Refetches when nothing is cached, the cached entry has no data, or isRead is 1.
            // Otherwise the cached summary is shown at once and also stored in the fragment's
            // arguments under "sources".
            if (entity == null || entity.data == null|| isRead == 1) {
                ExaminationReportDetailLogic.getInstance().getExaminationReportDetail(reportid);
            } else {
                reportAnalysisFragment.setData(entity.data.summaryExplain);
                Bundle bundle = new Bundle();
                bundle.putString("sources", entity.data.summaryExplain);
                reportAnalysisFragment.setArguments(bundle);
            }
        } else {
            ExaminationReportDetailLogic.getInstance().getExaminationReportDetail(reportid);
        }

        // This call runs whatever the branches above chose, so the cached content shown first is
        // later replaced through onSuccess.
        ExaminationReportDetailLogic.getInstance().getExaminationReportDetail(reportid);
        closeTips.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.btn_title_left) {
            finish();
        } else if (id == R.id.btn_title_right) {
            // Opens the "/application/vellator_mall" route through RTCModuleTool with a URL built
            // from the interpretation-history parameter, the report id and 1.
            RTCModuleTool.launchNormal(this, "/application/vellator_mall",
                    getRptUrl(ParameterUtil.getInterpretHistoryList(), reportid, 1));
        } else if (id == R.id.personal_custom) {
            ReportAnalysisActivity.actionToReportAnalysisActivity(ExaminationReportDetailActivity.this, reportid, mType, mChildType);
        } else if (id == R.id.close_tips) {
            rlTips.setVisibility(View.GONE);

            // Stored in the app cache, so the tip stays hidden on later opens.
            HealthApplication.mAPPCache.setFirstOpenReport(false);
        } else if (id == R.id.question) {
            askBtnOnClicked();
        }
    }


    private void setItemUIData(final ReportDetailEntity entity) {
        // Each fragment is fed only when its part of the data is non-null; the detail fragment
        // receives the whole entity rather than one field.
        if (entity.data != null) {
            if (entity.data.summaryExplain != null) {
                reportAnalysisFragment.setData(entity.data.summaryExplain);
            }
            if (entity.data.outLimits != null) {
                excessiveEntryFragment.setData(entity.data.outLimits);
            }
            if (entity.data.primReportDetail != null) {
                reportDetailFragment.setData(entity);
            }
        }
    }

    /**
     * Resets the analysis to an empty string and the out-of-limit list to an empty list; the
     * detail fragment is left unchanged.
     */
    private void setNullData() {
        String sources = "";
        reportAnalysisFragment.setData(sources);
        ArrayList<ReportDetailEntity.ReportDetailItem> list = new ArrayList<ReportDetailEntity.ReportDetailItem>();
        excessiveEntryFragment.setData(list);
    }

    /**
     * 重写ViewPager页面切换的监听方法
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // The selected tab gets black text on tab_title, and the other two get white text on
            // tab_title_press. A fragment is refilled from the held entity only when isRead is not
            // 1; case 1 also requires retcode 0.
            switch (position) {
                case 0:
                    todayTask.setTextColor(Color.BLACK);
                    todayTask.setBackgroundResource(R.drawable.tab_title);
                    taskQuestion.setTextColor(Color.WHITE);
                    taskQuestion.setBackgroundResource(R.drawable.tab_title_press);
                    foodQuestion.setTextColor(Color.WHITE);
                    foodQuestion.setBackgroundResource(R.drawable.tab_title_press);
                    if (entity != null && entity.data != null && entity.data.summaryExplain != null&& isRead != 1) {
                        reportAnalysisFragment.setData(entity.data.summaryExplain);
                    }

                    break;
                case 1:
                    taskQuestion.setTextColor(Color.BLACK);
                    taskQuestion.setBackgroundResource(R.drawable.tab_title);
                    todayTask.setTextColor(Color.WHITE);
                    todayTask.setBackgroundResource(R.drawable.tab_title_press);
                    foodQuestion.setTextColor(Color.WHITE);
                    foodQuestion.setBackgroundResource(R.drawable.tab_title_press);
                    if (entity != null && entity.getRetcode() == 0 && entity.data != null && entity.data.outLimits != null&& isRead != 1) {
                        excessiveEntryFragment.setData(entity.data.outLimits);
                    }
                    break;
                case 2:
                    foodQuestion.setTextColor(Color.BLACK);
                    foodQuestion.setBackgroundResource(R.drawable.tab_title);
                    todayTask.setTextColor(Color.WHITE);
                    todayTask.setBackgroundResource(R.drawable.tab_title_press);
                    taskQuestion.setTextColor(Color.WHITE);
                    taskQuestion.setBackgroundResource(R.drawable.tab_title_press);
                    if (entity != null && entity.data != null && entity.data.primReportDetail != null&& isRead != 1) {
                        reportDetailFragment.setData(entity);
                    }

                    break;
            }
        }

    }

    /**
     * 点击标签切换ViewPager页面
     */
    private class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // setCurrentItem fires onPageSelected when the page actually changes, and that call
            // restyles the tabs.
            viewPager.setCurrentItem(index);
        }
    }

    @Override
    public void onSuccess(ReportDetailEntity entity) {
        this.entity = entity;
        // The detail fragment is set before any null checks, and setItemUIData sets it again when
        // primReportDetail is non-null.
        reportDetailFragment.setData(entity);

        // A toast appears only for a non-empty server message.
        if (!entity.getMessage().equals("")) {
            Toast.makeText(ExaminationReportDetailActivity.this, entity.getMessage(), Toast.LENGTH_SHORT).show();
        }

        HealthApplication.mUserCache.setToken(entity.getToken());
        // A serialization failure is only logged, so the UI update below still runs.
        try {
            HealthApplication.mAPPCache.setReportDetailByYear(reportid, JsonUtil.toJson(entity));
        } catch (Exception e) {
            e.printStackTrace();
        }
        setItemUIData(entity);
        // The summary is pushed again only when isRead is not 1, the same rule onPageSelected
        // applies.
        if (this.entity != null && this.entity.data != null && this.entity.data.summaryExplain != null&& isRead != 1) {
            reportAnalysisFragment.setData(this.entity.data.summaryExplain);
        }

    }

    @Override
    public void onFailed(int retCode, String retMsg) {
        // An empty or null message falls back to the generic network error string.
        if (!TextUtils.isEmpty(retMsg)) {
            Toast.makeText(ExaminationReportDetailActivity.this, retMsg, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(ExaminationReportDetailActivity.this, R.string.str_network_error_msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        // Registered in onResume and removed in onPause, so results reach this activity only while
        // it is in the foreground.
        ExaminationReportDetailLogic.getInstance().addObserver(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        ExaminationReportDetailLogic.getInstance().removeObserver(this);
        super.onPause();
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "体检报告详情";
    }

    public static final int REQUEST_CODE = 0x6f;
    public static final int RESPONSE_CODE = 0x70;



}
