/*
 * Builds a shared result screen for health tool readings. onCreate inflates one layout, binds its
 * views into public fields and registers the activity with the notes-save singleton; onDestroy
 * unregisters it so the singleton stops calling a finished screen. Code that fills level,
 * stringIDs and colorsIDs then calls initLeveL to draw the rank bar and place the bubble over the
 * current rank. The count-up text animations (runFloat, runInt) and the circle progress animation
 * each last about one second, so the numbers and the ring finish together. Memo text reaches
 * tvMemo either directly through backShowMemo or through the observer callback onBtnSaveClick.
 */
package com.vellator.lovehealth.healthTool;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.memo.HealthDataNotesSaveObserver;
import com.vellator.lovehealth.healthTool.memo.HealthNotesLogic;
import com.vellator.lovehealth.healthTool.memo.HealthNotesSaveLogic;
import com.vellator.lovehealth.view.CircleProgressBar;
import com.vellator.lovehealth.view.LevelPanel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.DecimalFormat;

public class BaseToolResultActivity extends BaseForegroundAdActivity implements View.OnClickListener, HealthDataNotesSaveObserver {

    protected static final String TAG = "BaseToolResultActivity";
    public Button btnOk;
    public  TextView tvBubble;
    public  View rlBubble;
    public TextView tvAdvice;
    public  TextView tvAchieve;
    public LinearLayout llOther;
    public LevelPanel levelPanel;
    public  SmartRefreshLayout refreshLayout;

    public  CircleProgressBar circle;
    protected TextView tvMemo;
    public  RelativeLayout rlCircle;

    /**
     * Zero-based rank index into stringIDs and colorsIDs; initLeveL uses it both for the panel and
     * for the bubble position.
     */
    public int level;
    public String shareValue = "";
    public int[] colorsIDs;
    public int[] stringIDs;
    public  TextView titleCenter;
    public  TextView tvSourceHandring;
    /**
     * Latest memo text. backShowMemo2 decides visibility from this field rather than from its own
     * argument, so the field must be set before that call.
     */
    public String mNotes = "";
    /**
     * Note category passed to the memo display formatter when the save callback arrives.
     */
    public String noteType = "";
    public LinearLayout llSport;
    public  View viewLine;
    public  LinearLayout llBloodSugarPush;
    public LinearLayout llStrenth;
    public  ImageView ivDevicePicture;
    protected TextView tvNormal;
    protected View llDataAnalyse;
    protected View llNormalStr;

    public TextView tvDataSource;
    protected boolean isFromPush = false;
    public TextView tvTime;
    /**
     * Entry i is the largest value that has i+1 decimal digits; sizeOfInt reads it, and the last
     * entry ends the search for any int.
     */
    final int[] sizeTable = { 9, 99, 999, 9999, 99999, 999999, 9999999,
            99999999, 999999999, Integer.MAX_VALUE };

    /**
     * Default format for runFloat: at least one integer digit and exactly one decimal, so 72.34
     * shows as 72.3 and 0.5 shows as 0.5.
     */
    private final DecimalFormat fnum = new DecimalFormat("##0.0");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_base_tool_result);
        // Registering here lets a save notification reach this screen; the matching removal is in
        // onDestroy.
        HealthNotesSaveLogic.getInstance().addObserver(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HealthNotesSaveLogic.getInstance().removeObserver(this);
    }

    void initView() {
        TextView btnTitleLeft = findViewById(R.id.btn_title_left);
        btnTitleLeft.setOnClickListener(this);

        refreshLayout = findViewById(R.id.refreshLayout);
        titleCenter = findViewById(R.id.text_title_center);
        circle = findViewById(R.id.pb_detail_progress);
        tvTime = findViewById(R.id.tv_time);
        llOther = findViewById(R.id.ll_other);

        // 水平分布的等级表
        levelPanel = findViewById(R.id.levelPanel);
        rlBubble = findViewById(R.id.rl_bubble);
        tvBubble = findViewById(R.id.tv_bubble);
        tvAdvice = findViewById(R.id.tv_advice);
        llSport = findViewById(R.id.ll_sport);
        viewLine = findViewById(R.id.view_line);
        llStrenth = findViewById(R.id.ll_strength);
        llBloodSugarPush = findViewById(R.id.ll_bloodsugar_push);
        ivDevicePicture =  findViewById(R.id.iv_device_picture);
        tvDataSource =  findViewById(R.id.tv_data_source);
        tvMemo = findViewById(R.id.tv_memo);
        tvNormal = findViewById(R.id.tv_normal);
        llNormalStr =  findViewById(R.id.ll_normal_str);
        llDataAnalyse =  findViewById(R.id.ll_data_analyse);
        tvAchieve =  findViewById(R.id.tv_achieve);
        rlCircle =  findViewById(R.id.rl_circle);

        btnOk = findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
        // 由 “来自智能手环同步” 【设备来源】
        tvSourceHandring = findViewById(R.id.tv_source_handring);
    }

    /**
     * Reads stringIDs, colorsIDs and level, so all three must be set before the call. An empty
     * stringIDs array would make the bar width below divide by zero.
     */
    public void initLeveL() {
        levelPanel.setRankStringsID(stringIDs);
        levelPanel.setRankColorsID(colorsIDs);
        levelPanel.setRankIndex(level);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int screenWidth = dm.widthPixels;

        // The bar spans the screen width less 60dp and is split into equal slots, one per rank
        // string.
        final int levelWidth = screenWidth - DensityUtil.dip2px(this, 60);
        final int barWidth = levelWidth / stringIDs.length;
        // The bubble width is only known after layout, so the margin is set from a layout
        // listener. It runs on every layout pass, but sets the margin only when it changes:
        // setting the layout params asks for another pass. A screen that shows a new reading calls
        // this again, so every listener reads the current level.
        rlBubble.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                int tvWidth = rlBubble.getWidth();
                int index = level + 1;
                LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) rlBubble.getLayoutParams();
                // Centers the bubble on slot `level`: the side gap, plus the middle of that slot,
                // minus half the bubble width. Example: a 1080px screen with a 900px bar and five
                // ranks gives 180px slots; level 2 with a 120px bubble gives 90 + 2.5 * 180 - 60 =
                // 480.
                int leftMargin = (int) ((screenWidth - levelWidth) / 2
                        + (index - 0.5) * barWidth - tvWidth / 2);
                if (ll.leftMargin != leftMargin) {
                    ll.leftMargin = leftMargin;
                    rlBubble.setLayoutParams(ll);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the title-bar left button and the OK button close the screen the same way.
        if (id == R.id.btn_title_left) {
            back();

        } else if (id == R.id.btn_ok) {
            back();

        }
    }

    /**
     * Created on the thread that constructs the activity, so progress updates run on that thread;
     * msg.what carries the percentage.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            circle.setProgress(msg.what);
        }
    };

    /**
     * Queues 101 messages, 0 to 100, spaced 10 ms apart, so the ring reaches 100 after one second,
     * matching the number animations.
     */
    public void startCircleAnimation() {
        for (int i = 0; i <= 100; i++) {
            handler.sendEmptyMessageDelayed(i, i * 10);
        }
    }

    public void runFloat(float to, TextView tv, String tag) {
        runFloat(getFromNumber(to), to, tv, tag, null);
    }

    //用于 腰臀比(WHR) 显示
    public void runFloatWhr(float to, TextView tv, String tag) {
        // Shows up to two decimals, so 0.856 displays as 0.86.
        runFloat(getFromNumber(to), to, tv, tag, new DecimalFormat("#.##"));
    }

    public void runFloat(float to, TextView tv, String tag, DecimalFormat decimalFormat) {
        runFloat(getFromNumber(to), to, tv, tag, decimalFormat);
    }

    /**
     * Animates from `from` to `to` over one second and rewrites the text with the tag prefix on
     * each frame. The animated value goes through a string and back to a float before formatting,
     * and a null format falls back to fnum.
     */
    private void runFloat(float from, float to, final TextView tv, final String tag, final DecimalFormat decimalFormat) {
        ValueAnimator localValueAnimator2 = ValueAnimator.ofFloat(from, to);
        localValueAnimator2.setDuration(1000L);
        localValueAnimator2
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator paramAnonymousValueAnimator) {
                        if (decimalFormat != null) {
                            tv.setText(tag + decimalFormat.format(Float.parseFloat(paramAnonymousValueAnimator
                                    .getAnimatedValue().toString())));
                        } else {
                            tv.setText(tag + fnum.format(Float.parseFloat(paramAnonymousValueAnimator
                                    .getAnimatedValue().toString())));
                        }
                    }
                });
        localValueAnimator2.start();
    }

    public void runInt(int to, String tag, TextView tv) {
        runInt(getFromNumber(to), to, tag, tv);
    }

    /**
     * from is truncated to an int, so runInt(75, ...) starts at 37 (from 37.5) and counts up to
     * 75.
     */
    private void runInt(float from, int to, final String tag, final TextView tv) {
        ValueAnimator localValueAnimator2 = ValueAnimator.ofInt((int)from, to);
        localValueAnimator2.setDuration(1000L);
        localValueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator paramAnonymousValueAnimator) {
                tv.setText(tag + paramAnonymousValueAnimator.getAnimatedValue().toString());
            }
        });
        localValueAnimator2.start();
    }

    /**
     * Returns the decimal digit count of a non-negative int by finding the first table entry at or
     * above it: 1234 stops at 9999 and gives 4. Any value up to 9, negatives included, gives 1.
     */
    int sizeOfInt(int x) {
        for (int i = 0;; i++)
            if (x <= sizeTable[i])
                return i + 1;
    }

    /**
     * Chooses the animation start value. Above 1000 it drops the leading power of ten, so 2500
     * starts at 1500 and the count runs only over the lower digits. Otherwise it starts at half,
     * so 80 starts at 40.
     */
    public float getFromNumber(float to) {
        float result = 0;
        if (to > 1000)
            result = to - (float) Math.pow(10, sizeOfInt((int)to) - 1);
        else
            result = to / 2;
        return result;
    }

    /**
     * A null or empty time still shows the record-time string, with "-" in place of the time.
     */
    public void setTime(TextView tvTime, String time) {
        if (!TextUtils.isEmpty(time)) {
            tvTime.setText(getString(R.string.tool_record_time, time));
        } else {
            tvTime.setText(getString(R.string.tool_record_time, "-"));
        }
    }

    public void setCircleColor(int color) {
        circle.setCpbForegroundColor(color);
    }

    @Override
    public void onBtnSaveClick(String editText) {
        mNotes = editText;
        backShowMemo2(noteType, editText);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "数据录入结果页公共类页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    /**
     * Stores the memo and shows it with a fixed label, formatted according to noteType; an empty
     * or null memo hides the view.
     */
    public void backShowMemo(String noteType, String editText){
        mNotes = editText;
        if (!TextUtils.isEmpty(editText)) {
            tvMemo.setVisibility(View.VISIBLE);
            editText = HealthNotesLogic.getInstance().getDispayMemo(noteType, editText);
            tvMemo.setText("备注: " + editText);
        } else {
            tvMemo.setVisibility(View.GONE);
        }
    }

    public void backShowMemo2(String noteType, String editText){
        // Visibility follows mNotes, not the editText argument; onBtnSaveClick sets both to the
        // same text.
        if (!TextUtils.isEmpty(mNotes)) {
            tvMemo.setVisibility(View.VISIBLE);
            editText = HealthNotesLogic.getInstance().getDispayMemo(noteType, editText);
            tvMemo.setText("备注: " + editText);
        } else {
            tvMemo.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity, and the event is still passed on to the superclass
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        finish();
    }
}
