/*
 * Builds the common trend screen that each sign's subclass extends. onCreate binds every view,
 * sends all clicks to the subclass's onClick, and creates one chart page per label plus a row of
 * dots to switch pages. Subclasses then call showLatestRecord, drawTrend, the count-up helpers and
 * the span and title setters as their data arrives. The pager and the dots stay in step through
 * onPageSelected and currentIndex. Sharing runs as screenShare, then a screenshot upload through
 * ScreenShareLogic, then one of the two upload callbacks; flag blocks a second share until a
 * callback or a cancel resets it.
 */
package com.vellator.lovehealth.healthTool;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.xutil.DateUtil;

import androidx.viewpager.widget.ViewPager;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.PicPostEntity;
import com.sydevex.baseframework.entity.RecordEntity;
import com.sydevex.baseframework.util.ChartUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.NoSlideListView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ScreenShareLogic;
import com.vellator.lovehealth.common.screenShare.ScreenShareObserver;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.healthTool.memo.HealthNotesLogic;
import com.vellator.lovehealth.view.CircleProgressBar;
import com.nineoldandroids.animation.ValueAnimator;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared trend screen of one sign type: the latest reading in a ring (rlCircle, filled by the
 * subclass), a 30/90/365-day selector, one trend chart page per label of getLabels() and a
 * statistics list. Subclasses fill the data, handle the clicks in onClick and name the type.
 */
public abstract class BaseTrendActivity extends BaseForegroundAdActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener, ScreenShareObserver {

    /** Day span of the trend and statistics: 30, 90 or 365. */
    protected int recentType = 30;
    /**
     * One inflated trend page per label, in label order; subclasses take pages from here and draw
     * into them with drawTrend.
     */
    protected List<View> viewList;
    protected TrendPagerAdapter vpAdapter;
    protected StaticsListAdapter staticsListAdapter;

    /**
     * Container that showLatestRecord inflates the ring's value and unit layout into.
     */
    protected RelativeLayout rlCircle;
    /**
     * The scroll view captured as the share screenshot, both for the upload and for the share
     * sheet.
     */
    protected ScrollView sv_trend_static;
    protected TextView tv_statistics_title;
    protected TextView tv_statistics_unit;
    protected ViewPager vp_trend;
    protected LinearLayout ll_viewpager;
    protected NoSlideListView statisticsList;
    protected CircleProgressBar circle;
    protected TextView tv_30;
    protected TextView tv_90;
    protected TextView tv_365;
    protected TextView tv_time;
    protected TextView tv_title;
    protected TextView tv_summary;
    protected TextView titleLeft;
    protected TextView titleCenter;
    protected TextView shareBtn;
    protected TextView btnRight2;
    protected LinearLayout ll_record;
    protected LinearLayout ll_trend;
    protected LinearLayout ll_bottom_btn;
    protected LinearLayout indicatorLayout;
    protected ImageView iv_message;
    protected Button record_btn;
    protected Button ask_btn;

    /**
     * Page indicators, one per label; it stays null when there is only one page, and setCurrentDot
     * checks for that.
     */
    private View[] dots;
    /**
     * Index of the highlighted dot; it starts at 0, matching the pager's first page.
     */
    private int currentIndex = 0;

    /**
     * Kept from screenShare so that onGetUpImgSucc, which arrives later, can pass it to the share
     * sheet.
     */
    private ShareVellaTor.BusinType businType;
    /**
     * True while no share is running; screenShare clears it, and the cancel, success and failure
     * paths set it back.
     */
    private boolean flag = true;

    /**
     * Its length fixes the number of chart pages and dots, and it is read several times during
     * setup, so it must return the same labels on each call.
     */
    public abstract String[] getLabels();

    public abstract String getTitles();

    /**
     * Placed after the span in the statistics heading.
     */
    public abstract String getRecentTitle();

    /**
     * Type key that HealthNotesLogic uses to turn a stored memo into display text.
     */
    public abstract String getType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trend);
        // Every protected view is bound here, so subclasses may use them only after calling
        // super.onCreate.
        rlCircle = findViewById(R.id.rl_circle);
        sv_trend_static = findViewById(R.id.sv_trend_static);
        tv_statistics_title = findViewById(R.id.tv_statistics_title);
        tv_statistics_unit = findViewById(R.id.tv_statistics_unit);
        vp_trend = findViewById(R.id.vp_trend);
        ll_viewpager = findViewById(R.id.ll_viewpager);
        statisticsList = findViewById(R.id.statistics_list);
        circle = findViewById(R.id.pb_detail_progress);
        tv_30 = findViewById(R.id.tv_30);
        tv_90 = findViewById(R.id.tv_90);
        tv_365 = findViewById(R.id.tv_365);
        tv_time = findViewById(R.id.tv_time);
        tv_title = findViewById(R.id.tv_title);
        tv_summary = findViewById(R.id.tv_summary);
        titleLeft = findViewById(R.id.btn_title_left);
        titleCenter = findViewById(R.id.text_title_center);
        shareBtn = findViewById(R.id.btn_title_right);
        btnRight2 = findViewById(R.id.btn_title_right2);
        ll_record = findViewById(R.id.ll_record);
        ll_trend = findViewById(R.id.ll_trend);
        ll_bottom_btn = findViewById(R.id.ll_bottom_btn);
        indicatorLayout = findViewById(R.id.indicator_layout);
        iv_message = findViewById(R.id.iv_message);
        record_btn = findViewById(R.id.record_btn);
        ask_btn = findViewById(R.id.ask_btn);

        titleCenter.setText(getTitles());
        // When the source app is "1" the share button gets the share_normal background; any other
        // value keeps the layout's default.
        if ("1".equals(HealthApplication.getSourceApp())) {
            shareBtn.setBackgroundResource(R.drawable.share_normal);
        }
        // The title buttons, the record, ask and memo controls and the three span rows all share
        // this activity as their listener, so the subclass's onClick must tell them apart by id.
        for (View v : new View[]{titleLeft, shareBtn, btnRight2, record_btn, ask_btn, iv_message,
                findViewById(R.id.rl_30days), findViewById(R.id.rl_90days), findViewById(R.id.rl_365days)}) {
            v.setOnClickListener(this);
        }
        // The pages must exist before the dots, because a dot click switches vp_trend to a page
        // index.
        initViewPager();
        initDots();
    }

    private void initViewPager() {
        LayoutInflater inflater = LayoutInflater.from(this);
        viewList = new ArrayList<View>();
        // Each page is an empty inflation of the same layout; its chart is drawn later by
        // drawTrend.
        for (int i = 0; i < getLabels().length; i++) {
            viewList.add(inflater.inflate(R.layout.view_trend_base, null));
        }
        vpAdapter = new TrendPagerAdapter(viewList);
        vp_trend.setAdapter(vpAdapter);
        // Lets a page swipe move the highlighted dot through onPageSelected.
        vp_trend.addOnPageChangeListener(this);
        // Clears the holder so vp_trend can be added back with ChartUtil's chart height as its
        // layout height; Android rejects adding a view that still has a parent.
        ll_viewpager.removeAllViews();
        ll_viewpager.addView(vp_trend, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ChartUtil.getGraphHight(this)));
    }

    /** One dot with its label per page; none with a single page. */
    private void initDots() {
        int count = getLabels().length;
        // Zero or one label needs no switching, so the indicator row is hidden and dots stays
        // null.
        if (count <= 1) {
            indicatorLayout.setVisibility(View.GONE);
            return;
        }
        dots = new View[count];
        for (int i = 0; i < count; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_indicator, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(40, 0, 0, 0);
            view.setLayoutParams(params);
            view.findViewById(R.id.dot).setBackgroundResource(R.drawable.health_tool_dot_off);
            ((TextView) view.findViewById(R.id.current_label)).setText(getLabels()[i]);
            ((TextView) view.findViewById(R.id.current_label)).setTextColor(getResources().getColor(R.color.tool_ttrend_text_off));
            // The tag carries the page index, so the shared click code knows which page to open.
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This only moves the pager; the dot colours change when the pager calls
                    // onPageSelected.
                    vp_trend.setCurrentItem((int) v.getTag());
                }
            });
            dots[i] = view;
            indicatorLayout.addView(view);
        }
        // After every dot has been added in the off state, the dot at currentIndex (page 0 at
        // start) is drawn as selected.
        dots[currentIndex].findViewById(R.id.dot).setBackgroundResource(R.drawable.health_tool_dot_on);
        ((TextView) dots[currentIndex].findViewById(R.id.current_label)).setTextColor(getResources().getColor(R.color.tool_ttrend_text_on));
    }

    private void setCurrentDot(int position) {
        // Skips when there are no dots, when the index is out of range, or when that page is
        // already highlighted, so a repeated selection cannot turn the only selected dot off.
        if (dots != null && position >= 0 && position < dots.length && currentIndex != position) {
            dots[position].findViewById(R.id.dot).setBackgroundResource(R.drawable.health_tool_dot_on);
            dots[currentIndex].findViewById(R.id.dot).setBackgroundResource(R.drawable.health_tool_dot_off);
            ((TextView) dots[position].findViewById(R.id.current_label)).setTextColor(getResources().getColor(R.color.indicator_font_color));
            ((TextView) dots[currentIndex].findViewById(R.id.current_label)).setTextColor(getResources().getColor(R.color.main_comm_unselect_text));
            // Updated last, because the lines above still need the old index to dim the previous
            // dot.
            currentIndex = position;
        }
    }

    /** Fills the ring to three quarters in the given colour. */
    public void startCircleAnimation(int color) {
        // The colour is set before the fill starts, so the whole animation draws in it.
        circle.setCpbForegroundColor(color);
        // Runs from 0 to 75 of the ring's progress over one second, and each frame pushes its
        // value into the ring.
        ValueAnimator animator = ValueAnimator.ofInt(0, 75);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                circle.setProgress((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
        // The end value is also set at once; the animator's frames then take over and finish at
        // the same 75.
        circle.setProgress(75);
    }

    /** Index 0, 1 or anything else: the 30, 90 or 365-day title. */
    public void setCurrentStaticTitle(int index) {
        String recent;
        // The heading follows the labels' current text; for example, index 1 takes whatever tv_90
        // displays.
        if (index == 0) {
            recent = tv_30.getText().toString();
        } else if (index == 1) {
            recent = tv_90.getText().toString();
        } else {
            recent = tv_365.getText().toString();
        }
        // Builds the heading as HTML: the recent word in dark grey, then the span text in green,
        // then getRecentTitle and the statistics word in dark grey.
        tv_statistics_title.setText(Html.fromHtml("<font color='#333'>" + getString(R.string.recent) + "</font><font color='#75ac47'> "
                + recent + " </font><font color='#333'>" + getRecentTitle() + getString(R.string.data_static) + "</font>"));
    }

    /** Highlights the selected span; other values leave the colours. */
    public void setDaysFontColor(int showType) {
        // Any value other than 30, 90 or 365 returns before touching the three labels.
        if (showType != 30 && showType != 90 && showType != 365) {
            return;
        }
        // Exactly one of the three gets the on colour; for example, 90 colours tv_90 and sets
        // tv_30 and tv_365 to the normal colour.
        tv_30.setTextColor(getResources().getColor(showType == 30 ? R.color.health_days_color_on : R.color.health_days_color));
        tv_90.setTextColor(getResources().getColor(showType == 90 ? R.color.health_days_color_on : R.color.health_days_color));
        tv_365.setTextColor(getResources().getColor(showType == 365 ? R.color.health_days_color_on : R.color.health_days_color));
    }

    /** Start of the count-up: above 1000 the leading power of ten is dropped, else the half. */
    public float getFromNumber(float fromNumber) {
        // A value above 1000 starts lower by its leading power of ten: 2345 has four digits, 10^3
        // = 1000, so the count starts at 1345. A value of exactly 1000 or less starts at half, so
        // 80 starts at 40.
        if (fromNumber > 1000) {
            return fromNumber - (float) Math.pow(10, String.valueOf((int) fromNumber).length() - 1);
        }
        return fromNumber / 2;
    }

    public void runFloat(float toNumber, TextView textView, String fuHao) {
        runFloat(toNumber, textView, fuHao, new DecimalFormat("##0.0"));
    }

    /** Counts textView up to toNumber over one second, each frame as fuHao + df(value). */
    public void runFloat(float toNumber, final TextView textView, final String fuHao, final DecimalFormat df) {
        // The display climbs from getFromNumber(toNumber), which is half the target, or one power
        // of ten below it for targets over 1000.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(getFromNumber(toNumber), toNumber);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value goes through its text into a float before df formats it; with
                // the default format, 72.46 shows as 72.5.
                textView.setText(fuHao + df.format(Float.parseFloat(animation.getAnimatedValue().toString())));
            }
        });
        valueAnimator.start();
        // Writes the final text right away; the animation frames then replace it and also end at
        // toNumber.
        textView.setText(fuHao + df.format(toNumber));
    }

    public void runInt(final int toNumber, final String fuHao, final TextView textView) {
        // The start value is cut to an int: a target of 75 gives 37.5, which starts the count at
        // 37.
        ValueAnimator valueAnimator = ValueAnimator.ofInt((int) getFromNumber(toNumber), toNumber);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textView.setText(fuHao + animation.getAnimatedValue().toString());
            }
        });
        valueAnimator.start();
        textView.setText(fuHao + toNumber);
    }

    /** Uploads a screenshot of the screen and then opens the share sheet; one share at a time. */
    public void screenShare(ShareVellaTor.BusinType businType, int type) {
        // Stored before the flag check, so the type from the latest call is what the share sheet
        // receives.
        this.businType = businType;
        if (flag) {
            flag = false;
            // Cancelling the wait dialog resets flag and removes this observer, so this activity
            // stops listening for the upload result.
            HaloToast.showNewWaitDialog(this, false, getString(R.string.please_wait), new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    flag = true;
                    ScreenShareLogic.getInstance().removeObserver(BaseTrendActivity.this);
                }
            });
            // Registered before the upload starts, so the result callback cannot be missed.
            ScreenShareLogic.getInstance().addObserver(this);
            // The screenshot of sv_trend_static is made with R.drawable.adv passed along, and its
            // file name and path go to the upload with the given type.
            File file = ScreenShareLogic.getInstance().getShareImageFile(this, sv_trend_static, R.drawable.adv);
            ScreenShareLogic.getInstance().upImg(type, file.getName(), file.getAbsolutePath(), 1);
        }
    }

    @Override
    public void onGetUpImgSucc(PicPostEntity entity) {
        flag = true;
        HaloToast.dismissWaitDialog();
        // The share sheet gets the uploaded image's URL plus a screenshot file made again from the
        // same scroll view.
        new ShareVellaTor.Builder().setContext(this)
                .setBusinType(businType)
                .setmType(1)
                .setmServiceId("0")
                .setUrl(entity.getData().getUrl())
                .setShareImgType(ShareVellaTor.ShareImgType.TYPE_FILE)
                .setImgOfFile(ScreenShareLogic.getInstance().getShareImageFile(this, sv_trend_static, R.drawable.adv))
                .build().show();
        // Stops listening once the result is handled; the next screenShare registers again.
        ScreenShareLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onGetUpImgFailed(int code, String s) {
        flag = true;
        HaloToast.dismissWaitDialog();
        // Shows the server's message, or a fixed fallback text when that message is null or empty.
        Toast.makeText(this, s == null || s.isEmpty() ? "分享失败" : s, Toast.LENGTH_SHORT).show();
        ScreenShareLogic.getInstance().removeObserver(this);
    }

    /**
     * Created on the first showLatestRecord call and reused after that.
     */
    private TextView circleValue;
    private TextView circleUnit;

    /**
     * Shows a card of MyRecordLogic in the ring: its text value, unit, grade and colour. A card
     * without a date (no reading) shows a dash on a grey ring and hides time and summary.
     */
    protected void showLatestRecord(RecordEntity record) {
        // Inflating only once keeps later calls from stacking a second value layout inside
        // rlCircle.
        if (circleValue == null) {
            // inflate with a root attaches the layout to rlCircle and returns rlCircle, so the
            // lookups below search inside it.
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.circle_normal2, rlCircle);
            circleValue = layout.findViewById(R.id.tv_value);
            circleUnit = layout.findViewById(R.id.tv_unit);
        }
        tv_title.setText(getString(R.string.last_record, getTitles()));
        if (record == null || TextUtils.isEmpty(record.getDate())) {
            circleValue.setText("- ");
            // The ring still fills to three quarters, only in the grey background colour.
            startCircleAnimation(getResources().getColor(R.color.activity_bg_gray));
            tv_time.setVisibility(View.INVISIBLE);
            tv_summary.setVisibility(View.INVISIBLE);
            return;
        }
        circleValue.setText(record.txtValue);
        circleUnit.setText(record.getValueUnit());
        tv_time.setVisibility(View.VISIBLE);
        tv_time.setText(record.getDate());
        // A colour resource id of 0 means the record carries no grade colour, so green is used;
        // the same colour tints the summary and the ring.
        int color = getResources().getColor(record.getColorResId() != 0 ? record.getColorResId() : R.color.common_green);
        tv_summary.setVisibility(View.VISIBLE);
        tv_summary.setText(record.getResult());
        tv_summary.setTextColor(color);
        startCircleAnimation(color);
    }

    /** The memo mark shows only when the latest reading has a memo to display. */
    protected void setMemoMark(String memo) {
        // Hidden when the memo is empty, and also when HealthNotesLogic turns it into empty
        // display text for this type.
        iv_message.setVisibility(TextUtils.isEmpty(memo) || TextUtils.isEmpty(HealthNotesLogic.getInstance().getDispayMemo(getType(), memo)) ? View.GONE : View.VISIBLE);
    }

    /** Shows the memo of the latest reading in a dialog; nothing for an empty memo. */
    protected void showMemo(String memo) {
        if (!TextUtils.isEmpty(memo)) {
            // The dialog body is the display form of the memo for this screen's type.
            HaloToast.showIOSDialog(this, "健康数据备注", HealthNotesLogic.getInstance().getDispayMemo(getType(), memo));
        }
    }

    /**
     * Draws one trend page: the readings against their days ("yyyy-MM-dd HH:mm" cut to the day),
     * with the normal range when limits are given; the page's no-data view when there are none.
     */
    protected void drawTrend(View page, float[] values, String[] times, String title, String unit, float[] limits) {
        LinearLayout trendLayout = page.findViewById(R.id.trend_layout);
        // The no-data view shows for null or empty values; an empty but non-null array still goes
        // on to the chart below.
        page.findViewById(R.id.no_dara_layout).setVisibility(values != null && values.length > 0 ? View.GONE : View.VISIBLE);
        // If either array is missing, an empty chart is drawn and the method stops before times is
        // read.
        if (values == null || times == null) {
            ChartUtil.getTimeChartForEmpty(trendLayout);
            return;
        }
        String[] days = new String[times.length];
        for (int i = 0; i < times.length; i++) {
            // Each time is parsed with its minutes and written back with year, month and day only,
            // so all readings of one day share one day label.
            days[i] = DateUtil.dateToString(DateUtil.stringtoDate(times[i], "yyyy-MM-dd HH:mm"), "yyyy-MM-dd");
        }
        float[][] limitLines = ChartUtil.getNewlimitLines(limits, days);
        // With limit lines the legend has four entries, the last naming the normal range of title;
        // without them, the legend holds the title alone. recentType passes the current span to
        // the chart.
        ChartUtil.getTimeChartForSign(this, values, recentType, limitLines != null
                        ? new String[]{title, "", "", getString(R.string.normal_area, title)} : new String[]{title},
                title, unit, days, limitLines, trendLayout, true, null);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the dots in step whether the page changed by a swipe or by a dot click.
        setCurrentDot(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
