/*
 * Shows the user's record list and lets them request an analysis report over a date range, then
 * opens the page for the returned report. The activity registers with three singleton logic
 * objects in onCreate and unregisters in onDestroy. MyRecordLogic supplies the list and answers
 * analysis requests through onSuccess or onFailed. RecordSyncLogic is started on each resume, and
 * its success callback reloads the list. Range selection keeps shared state in mSex and
 * recentType, plus year, month and day indexes that seed the date picker, while the chosen dates
 * live as text in tv_start_clock_value and tv_end_clock_value.
 */
package com.vellator.lovehealth.healthTool.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravodor.android.util.PrettyDateFormat;
import com.sydevex.baseframework.entity.RecordAnalysisEntity;
import com.sydevex.baseframework.entity.RecordEntity;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.DatePicker;
import com.sydevex.baseframework.view.common.WheelView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.ConsultServiceItemsWebActivity;
import com.vellator.lovehealth.common.webview.ReportWebActivity;
import com.vellator.lovehealth.healthTool.RecordSyncLogic;
import com.vellator.lovehealth.healthTool.RecordSyncObserver;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.setting.MyDeviceActivity;
import com.vellator.lovehealth.setting.controller.PersonCenterLogic;
import com.vellator.lovehealth.setting.observer.PersonCenterObserver;
import com.vellator.lovehealth.view.Radio.MyRadioGroup;

import java.util.List;

/**
 * Implements the observer interfaces only to receive callbacks; the person-centre callbacks and
 * sync failures are left empty.
 */
public class MyRecordActivity extends BaseForegroundAdActivity implements View.OnClickListener, AnalysisObserver, PersonCenterObserver, RecordSyncObserver {

    private Context mContext;

    /**
     * Uses FLAG_ACTIVITY_CLEAR_TOP, so if an instance already sits in the task, the activities
     * above it are finished rather than a second copy being stacked on top.
     */
    public static void actionToMyRecordActivity(Context c) {
        Intent intent = new Intent(c, MyRecordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        c.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_record);
        // Must run after setContentView, because every findViewById lookup in initialize needs the
        // inflated layout.
        initialize();
        // Observers added here are removed in onDestroy; without that pairing the singletons would
        // keep calling back into a destroyed activity.
        MyRecordLogic.getInstance().addObserver(this);
        PersonCenterLogic.getInstance().addObserver(this);
        RecordSyncLogic.getInstance(this).addObserver(this);
    }
    /**
     * Reloads the sign rank list from MyRecordLogic into the existing adapter, so it relies on
     * initialize having created actListAdapter first.
     */
    private void setData() {
        List<RecordEntity> list = MyRecordLogic.getInstance().getSignRank();
        actListAdapter.refresh(list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sync starts on every resume, and its success reloads the list through onSyncSuccess;
        // setData also refreshes the list straight away from what MyRecordLogic already holds.
        RecordSyncLogic.getInstance(this).startRecordSync();
        setData();
    }

    @Override
    public void onBackPressed() {
        // Default handling finishes this page, then MainActivity is launched explicitly, so back
        // from here leads to the main screen.
        super.onBackPressed();
        MainActivity.action2MainActivity(this);
    }

    /**
     * Created once in initialize and reused by setData, which only swaps its contents.
     */
    private MyRecordAdapter actListAdapter;

    public void initialize() {
        mContext = this;
        TextView btnTitleLeft = findViewById(R.id.btn_title_left);
        TextView btnTitleRight = findViewById(R.id.btn_title_right);
        TextView tvName = findViewById(R.id.text_title_center);
        tvName.setText(R.string.my_record);
        btnTitleRight.setText(R.string.rangking);
        btnTitleLeft.setOnClickListener(this);
        btnTitleRight.setOnClickListener(this);
       ImageView ivBind = findViewById(R.id.iv_bind);
        ivBind.setOnClickListener(this);
        RecyclerView recordListView = findViewById(R.id.record_list);
        List<RecordEntity> list = MyRecordLogic.getInstance().getSignRank();
        // The adapter starts with the list available at creation; onResume then refreshes it
        // again.
        actListAdapter = new MyRecordAdapter(mContext, list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recordListView.setLayoutManager(linearLayoutManager);
        recordListView.setAdapter(actListAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyRecordLogic.getInstance().removeObserver(this);
        PersonCenterLogic.getInstance().removeObserver(this);
        RecordSyncLogic.getInstance(this).removeObserver(this);
    }

    @Override
    public void onClick(View view) {
        // Also handles the analysis popup controls: each range button sets mSex and recentType
        // first, because sectionControl and setDaysFontColor style the popup from those fields.
        switch (view.getId()) {
            case R.id.btn_ok:
                toRecordAnalysis();
                break;
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right:
                RTCModuleTool.launchNormal(this, "/healthsign/health_sign_ranking");
                break;
            case R.id.iv_bind:
                MyDeviceActivity.actionToMyDeviceActivity(mContext, UserCache.getInstance().getPersonId(), 1, 0, false);
                break;
            case R.id.rl_end_time:
                //选择区间
                mSex = 2;
                recentType = 0;
                sectionControl();
                changeDate(tv_end_clock_value, false);
                break;
            case R.id.rl_start_time:
                //选择区间
                mSex = 2;
                recentType = 0;
                sectionControl();
                changeDate(tv_start_clock_value, true);
                break;
            case R.id.tv_30:
                // Preset spans fill both date labels at once through setDate; 30, 60 and 365 are
                // the only values setDaysFontColor highlights.
                mSex = 1;
                recentType = 30;
                sectionControl();
                setDate(recentType);
                break;
            case R.id.tv_365:
                mSex = 1;
                recentType = 365;
                sectionControl();
                setDate(recentType);
                break;
            case R.id.tv_60:
                mSex = 1;
                recentType = 60;
                sectionControl();
                setDate(recentType);
                break;
            case R.id.tv_cancel:
                dismissPopWindow();
                break;
            default:
                break;
        }
    }

    /**
     * Range mode: 0 before any choice, 1 for a preset span, 2 for custom start and end dates;
     * toRecordAnalysis validates differently for each.
     */
    private int mSex;


    /**
     * Validates the range for the current mode, then closes the popup, shows a wait dialog and
     * sends both date strings; the dialog is closed again in onSuccess or onFailed. With mSex
     * still 0, no check runs and the label texts are sent as they are.
     */
    private void toRecordAnalysis() {
        if (mSex == 2) {
            // Both labels are compared as yyyy-MM-dd; a result of 1 stops the request with the
            // date tip instead of sending it.
            int result = DateUtils.compareStringDate(tv_start_clock_value.getText().toString(), tv_end_clock_value.getText().toString(), "yyyy-MM-dd");
            if (result == 1) {
                Toast.makeText(this, R.string.date_check_tip, Toast.LENGTH_LONG).show();
                return;
            }
        } else if (mSex == 1) {
            // Preset mode without a chosen span, recentType 0, is rejected with its own tip.
            if (recentType == 0) {
                Toast.makeText(this, R.string.date_check_tip2, Toast.LENGTH_LONG).show();
                return;
            }
        }
        dismissPopWindow();
        HaloToast.showNewWaitDialog(this, false, getResources().getString(R.string.wait_a_min));
        MyRecordLogic.getInstance().recordAnalysis(
                tv_start_clock_value.getText().toString(), tv_end_clock_value.getText().toString());
    }

    /**
     * Span in days for preset mode, and 0 when no span is chosen or custom dates are in use.
     */
    private int recentType = 0;

    /**
     * The start date is recentType minus one days before today, so the span includes today. For
     * 30, nextDay(-29) gives a start 29 days back, 30 days in total; 0 or less makes the start
     * equal today.
     */
    private void setDate(int recentType) {
        String today = DateUtils.getCurrentTime(PrettyDateFormat.sdf);
        String lastDay = "";
        if (recentType > 0) {
            lastDay = DateUtils.nextDay(-(recentType - 1), PrettyDateFormat.sdf);
        } else {
            lastDay = today;
        }
        // Both strings must split into three dash-separated parts. The year is stored as a picker
        // index, while month and day stay one-based and are turned into zero-based wheel positions
        // in changeDate.
        startYearIndex = DatePicker.getIndexOfTheYear(lastDay.split("-")[0]);
        startMonthIndex = Integer.valueOf(lastDay.split("-")[1]);
        startDayIndex = Integer.valueOf(lastDay.split("-")[2]);

        endYearIndex = DatePicker.getIndexOfTheYear(today.split("-")[0]);
        endMonthIndex = Integer.valueOf(today.split("-")[1]);                             //当前月份
        endDayIndex = Integer.valueOf(today.split("-")[2]);                             //当前日子日

        tv_start_clock_value.setText(lastDay);
        tv_end_clock_value.setText(today);

    }

    private WheelView wvYear, wvMonth, wvDay;


    /**
     * Opens a picker seeded from the stored start or end indexes and writes year-month-day into
     * the given label on confirm. For a stored month 5 and day 12, the wheels start at positions 4
     * and 11.
     */
    private void changeDate(final TextView dateTxt, boolean isStartTime) {
        int iniYear;
        int iniMonth;
        int iniDay;
        if (isStartTime) {
            iniYear = startYearIndex;
            iniMonth = startMonthIndex - 1;
            iniDay = startDayIndex - 1;
        } else {
            iniYear = endYearIndex;
            iniMonth = endMonthIndex - 1;
            iniDay = endDayIndex - 1;
        }
        DatePicker picker = new DatePicker(this, DatePicker.getYearArr(), iniYear, iniMonth, iniDay, new DatePicker.OnDatePickListener() {
            @Override
            public void onDone(String year, String month, String day) {
                dateTxt.setText(year + "-" + month + "-" + day);
                // A hand-picked date no longer matches a preset, so the quick buttons fall back to
                // their neutral style.
                setDaysFontColor(0);
                // Re-applies the 0.5 dim when the picker finishes, so the page stays dimmed behind
                // the analysis popup.
                darkWindow();
            }

            @Override
            public void onCancle() {
                darkWindow();
            }
        });

        picker.setTitle(getString(R.string.select_time));
        picker.setDoublePop();

        wvYear = picker.getWvYear();
        wvMonth = picker.getWvMonth();
        wvDay = picker.getWvDay();
        wvYear.setLabel(getString(R.string.label_year));
        wvMonth.setLabel(getString(R.string.label_month));
        wvDay.setLabel(getString(R.string.label_day));
        wvYear.setVisibleItems(5);//要显示的item条数
        // Month and day wheels are set to wrap around, and all three wheels show five rows.
        wvMonth.setCyclic(true);//可循环滚动
        wvMonth.setVisibleItems(5);
        wvDay.setCyclic(true);
        wvDay.setVisibleItems(5);

        picker.show();
    }

    /**
     * Popup whose dismiss restores full window opacity before closing, undoing the dim from
     * darkWindow; the context must be an Activity or the cast fails.
     */
    private static class DataAnalysisPopUpWindow extends PopupWindow {
        private final Context myContext;

        public DataAnalysisPopUpWindow(Context context, View view, int width, int height) {
            super(view, width, height);
            this.myContext = context;
        }


        @Override
        public void dismiss() {
            WindowManager.LayoutParams aWinParams = ((Activity) myContext)
                    .getWindow().getAttributes();
            aWinParams.alpha = 1.0f;
            ((Activity) myContext).getWindow().setAttributes(aWinParams);
            super.dismiss();
        }
    }

    private DataAnalysisPopUpWindow pw;
    private RadioButton mRadio1, mRadio2;
    private MyRadioGroup mRadioGroup;
    private RelativeLayout rl_start_time, rl_end_time;
    private TextView tv_start_clock_value, tv_end_clock_value, tv_time_select, tv_time_setting, tv_start_time, tv_end_time, tv_30, tv_60, tv_365, tv_cancel;
    /**
     * Year is a DatePicker year index, while month and day are one-based, as filled in by setDate.
     */
    private int startYearIndex, startMonthIndex, startDayIndex;
    private int endYearIndex, endMonthIndex, endDayIndex;


    private void dismissPopWindow() {
        // Closing goes through the popup's own dismiss, so the window opacity is restored too.
        pw.dismiss();
    }

    /**
     * Sets the activity window alpha to 0.5; only the popup's dismiss brings it back to 1.0.
     */
    private void darkWindow() {
        WindowManager.LayoutParams aWinParams = ((Activity) mContext)
                .getWindow().getAttributes();
        aWinParams.alpha = 0.5f;
        ((Activity) mContext).getWindow().setAttributes(aWinParams);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "我的记录页";
    }


    /**
     * Restyles the popup for the current mode. It highlights the matching title, checks the
     * matching radio button, and colours the start and end labels. It then restyles the preset
     * buttons for recentType.
     */
    private void sectionControl() {
        if (mSex == 1) {           //快捷
            tv_time_select.setTextColor(getResources().getColor(R.color.report_detail_comment));
            tv_time_setting.setTextColor(getResources().getColor(R.color.tool_item_date_color));
            mRadio1.setChecked(true);
            mRadio2.setChecked(false);

            tv_start_time.setTextColor(getResources().getColor(R.color.tool_item_date_color));
            tv_end_time.setTextColor(getResources().getColor(R.color.tool_item_date_color));
        } else {                  //自定义
            tv_time_select.setTextColor(getResources().getColor(R.color.tool_item_date_color));
            tv_time_setting.setTextColor(getResources().getColor(R.color.report_detail_comment));
            mRadio1.setChecked(false);
            mRadio2.setChecked(true);

            tv_start_time.setTextColor(getResources().getColor(R.color.plan_time));
            tv_end_time.setTextColor(getResources().getColor(R.color.plan_time));
        }
        setDaysFontColor(recentType);
    }

    /**
     * Highlights exactly one of the three preset buttons for 30, 60 or 365; any other value,
     * including 0, resets all three to the neutral colour and background.
     */
    private void setDaysFontColor(int recentType) {     //仅控制快捷文字颜色以及按钮背景
        switch (recentType) {
            case 30:
                tv_30.setTextColor(getResources().getColor(R.color.white));
                tv_60.setTextColor(getResources().getColor(R.color.black));
                tv_365.setTextColor(getResources().getColor(R.color.black));

                tv_30.setBackground(getResources().getDrawable(R.drawable.bg_recent_on));
                tv_60.setBackground(getResources().getDrawable(R.drawable.bg_recent));
                tv_365.setBackground(getResources().getDrawable(R.drawable.bg_recent));

                break;
            case 60:
                tv_30.setTextColor(getResources().getColor(R.color.black));
                tv_60.setTextColor(getResources().getColor(R.color.white));
                tv_365.setTextColor(getResources().getColor(R.color.black));

                tv_30.setBackground(getResources().getDrawable(R.drawable.bg_recent));
                tv_60.setBackground(getResources().getDrawable(R.drawable.bg_recent_on));
                tv_365.setBackground(getResources().getDrawable(R.drawable.bg_recent));

                break;
            case 365:
                tv_30.setTextColor(getResources().getColor(R.color.black));
                tv_60.setTextColor(getResources().getColor(R.color.black));
                tv_365.setTextColor(getResources().getColor(R.color.white));

                tv_30.setBackground(getResources().getDrawable(R.drawable.bg_recent));
                tv_60.setBackground(getResources().getDrawable(R.drawable.bg_recent));
                tv_365.setBackground(getResources().getDrawable(R.drawable.bg_recent_on));

                break;
            default:
                tv_30.setTextColor(getResources().getColor(R.color.tool_item_date_color));
                tv_60.setTextColor(getResources().getColor(R.color.tool_item_date_color));
                tv_365.setTextColor(getResources().getColor(R.color.tool_item_date_color));
                tv_30.setBackground(getResources().getDrawable(R.drawable.bg_recent));
                tv_60.setBackground(getResources().getDrawable(R.drawable.bg_recent));
                tv_365.setBackground(getResources().getDrawable(R.drawable.bg_recent));
                break;
        }
    }

    @Override
    public void onSuccess(RecordAnalysisEntity recordAnalysisEntity) {
        HaloToast.dismissWaitDialog();
        if (recordAnalysisEntity.getRetcode() == 95) {
            ConsultServiceItemsWebActivity.actionToConsultServiceItemsWebActivity(this, recordAnalysisEntity.getData().getUrl(), "", true);
        } else {
            ReportWebActivity.actionToReportWebActivity(this, recordAnalysisEntity.getData().getUrl(), true,
                    recordAnalysisEntity.getData().rptid, recordAnalysisEntity.getData().type, recordAnalysisEntity.getData().child_type, false);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRecoverySucc() {
        setData();
    }

    @Override
    public void onGetPersonCenterSucc(String result) {
    }

    @Override
    public void onGetPersonCenterFail(int errorCode, String errorMsg) {
    }

    @Override
    public void onSyncSuccess(String s1, String s2) {
        onRecoverySucc();
    }

    @Override
    public void onSyncFailed(int i, String s) {

    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
