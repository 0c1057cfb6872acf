/*
 * Shows the report analysis introduction page. onCreate binds the title views and the select
 * button, and initView sets the title text and makes this activity the click listener for both
 * controls. A click on the left title button finishes the screen, and a click on the select button
 * opens PersonalityCustomizationHealthReportActivity. actionToReportIntroduceActivity starts the
 * page without extras, so it needs no input.
 */
package com.sydevex.report.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.report.R;
import com.sydevex.report.R2;

/**
 * @Description 报告分析介绍页
 */

public class ReportIntroduceActivity extends BaseForegroundAdActivity implements View.OnClickListener  {


    @BindView(R2.id.btn_title_left)
    TextView textTitleLeft;
    @BindView(R2.id.text_title_center)
    TextView textTitleCenter;
    @BindView(R2.id.btn_select)
    Button btn_select;

    public static void actionToReportIntroduceActivity(Context context) {
        Intent intent = new Intent(context, ReportIntroduceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_introduce);
        ButterKnife.bind(this);

        initView();
    }

    private void initView(){
        textTitleLeft.setOnClickListener(this);
        textTitleCenter.setText(getText(R.string.report_analysis_introduce));
        btn_select.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Dispatch goes by view id; a click from any other view is ignored.
        int rid = v.getId();

        if (rid == R.id.btn_title_left) {
            finish();
        }else if  (rid == R.id.btn_select) {
            toSelect();
        }
    }

    private void toSelect(){
        // This screen stays on the back stack, so returning from the report selection comes back
        // here.
        PersonalityCustomizationHealthReportActivity.action2PersonalityCustomizationHealthReportActivity(this);
    }

    /**
     * 百度统计页面名称
     */
    @Override
    protected String getBaiduCountPageName() {
        return "报告分析介绍页";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
