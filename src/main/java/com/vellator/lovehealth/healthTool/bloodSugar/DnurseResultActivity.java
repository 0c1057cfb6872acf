/*
 * Shows one glucose reading from the measuring screen and stores it. The reading arrives as the
 * intent extras "value" (float), "time" (string) and "index" (the meal slot, an index into
 * GLU_TYPES and R.array.glu_type). The screen displays the value with one decimal, the slot name
 * and the time to the minute. Only when a full "yyyy-MM-dd HH:mm" time is available does it save a
 * GLU record through BloodSugarLogic.savaUpData and start RecordSyncLogic. Every click listener
 * registered here finishes the screen.
 */
package com.vellator.lovehealth.healthTool.bloodSugar;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.RecordSyncLogic;
import com.vellator.lovehealth.view.CircleProgressBar;
import com.vellator.lovehealth.view.LevelPanel;

import java.text.DecimalFormat;

import butterknife.ButterKnife;

/**
 * Result of a glucose test on the Dnurse audio-jack meter (DnurseMeasureActivity): shows the value,
 * meal slot and time, saves the reading as a GLU record and uploads it. OK or back closes it.
 */
public class DnurseResultActivity extends BaseForegroundAdActivity implements View.OnClickListener {

    /** GLU type ids of the meal slots, in the order of R.array.glu_type (DnurseMeasureActivity's index). */
    static final String[] GLU_TYPES = {"1", "3", "000061616500", "000061616700", "000061616800",
            "000061617000", "000061617100", "000061617200"};

    TextView tvChooseTime;
    ImageView imageView;
    RelativeLayout rlChooseTime;
    CircleProgressBar pbDetailProgress;
    TextView tvValue;
    TextView tvUnit;
    RelativeLayout rlCircle;
    TextView tvTime;
    LinearLayout llColor;
    LevelPanel levelPanel;
    TextView tvBuble;
    TextView tvAdvice;
    LinearLayout llOther;
    TextView tvAchieve;
    TextView tvProject;
    TextView tvStrength;
    TextView tvCal;
    LinearLayout llSport;
    Button btnOk;
    TextView btnTitleLeft;
    TextView titleClose;
    TextView titleCenter;
    TextView btnTitleRight;
    RelativeLayout baseToolResult;
    TextView tv_memo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dnurse_result);
        ButterKnife.bind(this);
        // A missing "value" extra defaults to 0.
        float value = getIntent().getFloatExtra("value", 0);
        String time = getIntent().getStringExtra("time");
        // A missing index, or one outside 0..7, falls back to the last slot, GLU_TYPES[7]. For
        // example, an index of 9 becomes 7.
        int index = getIntent().getIntExtra("index", GLU_TYPES.length - 1);
        if (index < 0 || index >= GLU_TYPES.length) {
            index = GLU_TYPES.length - 1;
        }
        // One decimal place. For example, 5.64f displays as "5.6".
        DecimalFormat df = new DecimalFormat("0.0");

        titleCenter.setText(R.string.blood_suger);
        tvChooseTime.setText(getResources().getStringArray(R.array.glu_type)[index]);
        tvValue.setText(df.format(value));
        tvUnit.setText("mmol/L");
        // The meter reports "yyyy-MM-dd HH:mm:ss"; records keep "yyyy-MM-dd HH:mm".
        String minute = time != null && time.length() >= 16 ? time.substring(0, 16) : time;
        // A null time leaves minute null. A string shorter than 16 characters is shown as it is,
        // but it is not saved below.
        tvTime.setText(minute);
        llSport.setVisibility(View.GONE);
        btnTitleRight.setVisibility(View.GONE);
        btnOk.setOnClickListener(this);
        btnTitleLeft.setOnClickListener(this);
        titleClose.setOnClickListener(this);

        // Only a 16-character "yyyy-MM-dd HH:mm" is saved. substring(0, 10) gives the date, and
        // substring(11) skips the space to give "HH:mm".
        if (minute != null && minute.length() == 16) {
            BloodSugarLogic.getInstance().savaUpData(minute.substring(0, 10), minute.substring(11), GLU_TYPES[index],
                    value, df, this, 0, getString(R.string.dnurse_device), "");
            // Sync starts only after the save call, so the new record can be uploaded.
            RecordSyncLogic.getInstance(this).startRecordSync();
        }
    }

    @Override
    public void onClick(View v) {
        // Back, close and OK all lead here, and each simply closes the result.
        finish();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "糖护士血糖结果";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
