/*
 * Hosts the ECG result screen. After ButterKnife binds the title and action buttons and ARouter
 * injects the record id, initData fetches the record from ECGLogic and puts a chart fragment, a
 * picture fragment or a no-data prompt into the ll_chart container. A record whose source is "31"
 * becomes EcgData and is plotted by ECGTrendFragment. Any other source is read as a RecordEntity
 * whose result field holds the image URLs for ECGPictureFragment. The title and bottom buttons
 * open the history list, the notice page or the ask flow.
 */
package com.vellator.lovehealth.healthTool.ecg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.EcgData;
import com.sydevex.baseframework.entity.RecordEntity;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.PromptViewUtil;
import com.vellator.lovehealth.R;

public class ECGTrendAndStaticsActivity extends BaseForegroundAdActivity implements View.OnClickListener {
    @BindView(R.id.btn_title_left)
    TextView titleLeft;
    @BindView(R.id.text_title_center)
    TextView titleCenter;
    @BindView(R.id.btn_title_right)
    TextView btnRight;

    @BindView(R.id.btn_ask)
    Button btnAsk;

    @BindView(R.id.btn_notice)
    Button btnNotice;
    /**
     * Holds the record id from the route extra; zero means none was passed, and initData then
     * falls back to the latest record.
     */
    @Autowired(name = "mLongValue")
    public long mLongValue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecg_check);
        ButterKnife.bind(this);

        // Must run before initData so that mLongValue already holds the routed id when it is read.
        ARouter.getInstance().inject(this);

        initView();
        initData();
    }

    private void initData() {
        // Zero is taken as "no id given", so the screen shows the newest stored ECG instead.
        if (0 == mLongValue) {
            mLongValue = ECGLogic.getInstance().getLatestECG().getID();
        }

        DownItem ecg = ECGLogic.getInstance().getModelById(mLongValue);

        // An empty source means no usable record was found, so the no-data prompt replaces any
        // fragment.
        if (TextUtils.isEmpty(ecg.getSource())) {
            emptyView();
            return;
        }

        EcgData ecgData = null;
        RecordEntity record = null;

        // Source "31" selects the continuous-waveform chart path; every other source goes to the
        // picture path.
        if (ecg.getSource().equals("31")) {
            ecgData = ECGLogic.getInstance().getEcgData(ecg);
        } else {
            record = ECGLogic.getInstance().getECGValue(ecg);
        }
        if (null != ecgData || null != record) {
            if (null != ecgData) {
                replaceFragment(ECGTrendFragment.newInstance(ecgData), R.id.ll_chart);
            } else {
                // 心电图图片（显示图片）
                RTCModuleConfig.ECGTrendParameter parameter = new RTCModuleConfig.ECGTrendParameter();
                // A record without a date is treated as empty; otherwise its result field is
                // copied into imgUrl, where ECGPictureFragment splits it on commas.
                if (!TextUtils.isEmpty(record.getDate())) {
                    parameter.imgUrl = record.getResult();
                    parameter.date = record.getDate();
                    parameter.name = record.getName();
                    parameter.desc = record.getDesc();
                    parameter.deviceName = record.getDeviceName();
                    parameter.companyCode = record.getCompanyCode();

                    replaceFragment(ECGPictureFragment.newInstance(parameter), R.id.ll_chart);
                } else {
                    emptyView();
                }
            }
        } else {
            emptyView();
        }
    }

    private void emptyView() {
        // Uses the same ll_chart container that the fragments would have filled.
        PromptViewUtil.getInstance().showEmptyView((ViewGroup) findViewById(R.id.ll_chart),
                ECGTrendAndStaticsActivity.this, getString(R.string.no_data));
    }

    private void initView() {
        titleCenter.setText(getResources().getString(R.string.ecg));
        btnRight.setText(R.string.history_record);

        titleLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        btnAsk.setOnClickListener(this);
        btnNotice.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Closes the screen with finish instead of the default back handling.
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_title_left) {
            finish();
        } else if (id == R.id.btn_title_right) {
            RTCModuleTool.launchNormal(this, "/healthsign/ecg_list");
        } else if (id == R.id.btn_notice) {
            RTCModuleTool.launchNormal(this, "/healthsign/ecg_notify");
        }else if (id == R.id.btn_ask) {
            askBtnOnClicked();
        }

    }

    @Override
    public String getBaiduCountPageName() {
        return "心电趋势图统计界面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
