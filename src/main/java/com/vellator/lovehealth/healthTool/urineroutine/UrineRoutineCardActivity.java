package com.vellator.lovehealth.healthTool.urineroutine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;

/**
 * Urine routine card screen: the title bar bound by UrineRoutineCardActivity_ViewBinding (back on
 * the left, the urine routine title; the two right buttons have no action here and stay hidden).
 */
public class UrineRoutineCardActivity extends BaseForegroundAdActivity implements View.OnClickListener {

    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R.id.btn_title_right)
    TextView btnTitleRight;
    @BindView(R.id.btn_title_right2)
    TextView btnTitleRight2;
    @BindView(R.id.text_title_center)
    TextView textTitleCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urine_routine_card);
        ButterKnife.bind(this);
        textTitleCenter.setText(R.string.urine_routine);
        btnTitleRight.setVisibility(View.GONE);
        btnTitleRight2.setVisibility(View.GONE);
        btnTitleLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_title_left) {
            finish();
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "尿常规卡";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
