/*
 * Shows today's step count, distance, calories and meat figure from a Xiaomi band, and lets the
 * user pull down to resync. loadDataAndRefresh reads the day's data from SportLogic on an io
 * thread and writes it into the views on the main thread. It runs once in onCreate and again after
 * each successful sync. Pulling down calls RecordSyncLogic.startRecordSync, and the outcome comes
 * back through the RecordSyncObserver callbacks, which stop the refresh spinner. The activity
 * registers as an observer in onResume and unregisters in onPause, so it only listens while in the
 * foreground.
 */
package com.vellator.lovehealth.healthTool.bong;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.android.util.PrettyDateFormat;
import com.sydevex.baseframework.util.DateUtils;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.BaseToolResultActivity;
import com.vellator.lovehealth.healthTool.RecordSyncLogic;
import com.vellator.lovehealth.healthTool.RecordSyncObserver;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;
import com.vellator.lovehealth.healthTool.memo.HealthMemoActivity;
import com.vellator.lovehealth.healthTool.sport.HandringData;
import com.vellator.lovehealth.healthTool.sport.SportLogic;
import com.githang.statusbar.StatusBarCompat;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;

/**
 * 小米手环计步结果显示页面
 */
public class XiaomiResultActivity extends BaseToolResultActivity implements RecordSyncObserver, OnRefreshListener {

    private Context context;

    private int steps;

    private int strength;

    private String time;

    private TextView tvValue;

    private TextView tvBmi;

    private TextView tvProject;

    private TextView tvCal;

    private TextView tvStrength;

    private TextView tvUnit;

    private int type;

    private static int mFrom = 0;

    /**
     * Starts this screen with no extras, because the figures are read from SportLogic when the
     * screen loads.
     */
    public static void action2XiaomiResultActivity(Context context) {
        Intent intent = new Intent(context, XiaomiResultActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Colours the status bar only on API levels above 19, that is 20 and later.
        if (Build.VERSION.SDK_INT > 19) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.health_sport_color), true);
        }

        context = this;
        initLayout();
        // Must come after initLayout, since the subscriber writes into the views that initLayout
        // looks up.
        loadDataAndRefresh();

        noteType = "SP";
        backShowMemo(noteType, mNotes);
    }

    /**
     * Same layout setup as the no-source screen, with two differences: the data-source label is
     * plain text naming the band, and pull-to-refresh stays enabled with this activity as its
     * listener.
     */
    void initLayout() {
        titleCenter.setText(getString(R.string.tool_pedometer));

        RelativeLayout rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.circle_result_normal, rlCircle);
        tvValue = (TextView) rootView.findViewById(R.id.tv_value);
        tvUnit = (TextView) rootView.findViewById(R.id.tv_unit);
        tvBmi = (TextView) rootView.findViewById(R.id.tv_sub_title);

        llOther.setVisibility(View.GONE);
        llSport.setVisibility(View.VISIBLE);
        llStrenth.setVisibility(View.GONE);
        viewLine.setVisibility(View.GONE);
        tvCal = (TextView) findViewById(R.id.tv_cal);
        tvProject = (TextView) findViewById(R.id.tv_project);
        tvStrength = (TextView) findViewById(R.id.tv_strength);

        tvBmi.setText(getString(R.string.today));
        tvBmi.setTextColor(0xffffffff);

        btnOk.setText(getString(R.string.more_sport_record));
        btnOk.setVisibility(View.VISIBLE);

        tvSourceHandring.setVisibility(View.VISIBLE);
        tvSourceHandring.setText(getString(R.string.data_source) + ": " + "小米手环");

        // Pulling down calls onRefresh, which starts a sync; the spinner is stopped later in
        // onSyncSuccess or onSyncFailed.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setBackgroundResource(R.drawable.shape_pedometer_bg);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        switch (id) {
            case R.id.ll_memo_root:
            case R.id.tv_memo:
                HealthMemoActivity.action2HealthMemoActivity(this, "SP",
                        String.valueOf(TrendAndStaticLogic.getInstance().getLastByType("SP").getServerId()), mNotes, 2);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with addObserver in onResume, so the observer is registered only while the
        // activity is between onResume and onPause.
        RecordSyncLogic.getInstance(this).removeObserver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordSyncLogic.getInstance(this).addObserver(this);
    }

    @Override
    public void onSyncSuccess(String handringName, String message) {
        refreshLayout.finishRefresh();
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
        loadDataAndRefresh();
    }

    @Override
    public void onSyncFailed(int code, String message) {
        refreshLayout.finishRefresh();
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.str_network_error_msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        RecordSyncLogic.getInstance(context).startRecordSync();
    }

    /**
     * Runs getTodaySportData on an io thread via subscribeOn and applies the result on the main
     * thread via observeOn, since views may only be touched there. The emitter sends a single item
     * and then completes, so each call performs one read and one view update.
     */
    public void loadDataAndRefresh() {
        Flowable.create(new FlowableOnSubscribe<HandringData>() {
            @Override
            public void subscribe(FlowableEmitter<HandringData> e) throws Exception {
                HandringData handringData = SportLogic.getInstance().getTodaySportData();
                e.onNext(handringData);
                e.onComplete();
            }
        }, BackpressureStrategy.DROP)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<HandringData>() {
                    @Override
                    public void accept(@NonNull HandringData sportData) throws Exception {

                        steps = sportData.getSteps();

                        // A negative step count is shown as "--" and skips both the counting and
                        // the circle animation. Zero or more is animated into tvValue through
                        // runInt.
                        if (steps < 0) {
                            tvValue.setText("--");
                        } else {
                            runInt(steps, "", tvValue);

                            startCircleAnimation();
                        }

                        // The timestamp is the current time when the data is displayed, not a time
                        // taken from the band data.
                        time = getString(R.string.record_time_pedometer, DateUtils.getCurrentTime(PrettyDateFormat.sf));
                        tvTime.setText(time);

                        double distance = sportData.getDistance();
                        // Formats with one decimal and at least one integer digit. For example, a
                        // distance of 3456 becomes 3.456 after dividing by 1000 and prints as
                        // "3.5".
                        DecimalFormat df = new DecimalFormat("######0.0");
                        tvProject.setText(getString(R.string.sport_result_km, df.format(distance / 1000)));

                        // 消耗热量
                        double cal = sportData.getCalorie();

                        tvUnit.setText(getString(R.string.unit_steps));

                        // Formats with no decimals, so calories are rounded: 123.6 prints as
                        // "124".
                        DecimalFormat calFormat = new DecimalFormat("######");
                        tvCal.setText(getString(R.string.sport_result_cal, calFormat.format(cal)));

                        // 搜肉量
                        double meat = sportData.getMeat();
                        // Reuses the one-decimal df, so a meat value of 12.34 shows as "12.3克"
                        // between the coloured prefix and suffix.
                        String meatStr =
                                "<font color='#1ec1c6'>"
                                        + getString(R.string.pedometer_result_meat_pro)
                                        + "</font>" +
                                        "<font color='#ff6600'>"
                                        + df.format(meat)
                                        + "克"
                                        + "</font>" +
                                        "<font color='#1ec1c6'>"
                                        + getString(R.string.sport_result_meat_after)
                                        + "</font>";
                        tvAchieve.setText(Html.fromHtml(meatStr));
                    }
                });
    }

    @Override
    protected String getBaiduCountPageName() {
        return "小米手环结果页";
    }
}
