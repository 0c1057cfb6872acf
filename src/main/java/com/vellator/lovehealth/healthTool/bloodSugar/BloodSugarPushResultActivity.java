/*
 * Shows one blood-sugar reading received by push: the value, unit, time, source name and device
 * picture. onCreate reads the BloodSugarPushEntity from the intent and compares it with the latest
 * stored GLU reading to choose the memo hint. It then builds the layout and fills it. A local
 * broadcast with action "com.vellator.lovehealth.bloodSugar" replaces pushEntity and fills the
 * layout again, until onDestroy unregisters the receiver. initLayout must run before setupData,
 * because setupData writes to tvValue and tvUnit, which initLayout creates.
 */
package com.vellator.lovehealth.healthTool.bloodSugar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.xutil.DateUtil;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sydevex.baseframework.entity.DownItem;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.BaseToolResultActivity;
import com.vellator.lovehealth.healthTool.memo.HealthMemoActivity;
import com.githang.statusbar.StatusBarCompat;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;

/**
 * 血糖push结果页
 */
public class BloodSugarPushResultActivity extends BaseToolResultActivity {

    private Context context;
    private TextView tvValue, tvUnit;
    private float value;
    private String time;
    private String source; // 设备来源
    private String picUrl;
    private PushReceiver pushReceiver;
    private BloodSugarPushEntity pushEntity;
    private String hint = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on API levels above KITKAT (19) is the status bar tinted.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.health_sugar_color), true);
        }
        context = this;
        pushEntity = (BloodSugarPushEntity) getIntent().getSerializableExtra("pushEntity");
        try {
            DownItem byType = DbOperator.getInstance().getByType("GLU");
            // Takes the text before the first "|", which is the reading field written by
            // BloodSugarLogic's save methods.
            double sugerValue = Double.parseDouble(byType.getValue().substring(0, byType.getValue().indexOf("|")));
            double sugerValue1 = Double.parseDouble(pushEntity.getValue());
            // For example, a stored reading of 6.0 and a pushed reading of 6.8 differ by 0.8,
            // which is more than 0.5, so the warning hint is shown.
            if (Math.abs(sugerValue - sugerValue1) > 0.5) {
                hint = "您近期的血糖浓度波动有点异常，快去备注下原因吧！";
            } else {
                hint = getString(R.string.record_memo);
            }
            tvMemo.setText(hint);
        } catch (Exception e) {
            hint = getString(R.string.record_memo);
            tvMemo.setText(hint);
        }
        // The hint is chosen only once. A later push received by PushReceiver refreshes the data
        // but not the hint.
        initLayout();
        setupData();
        noteType = "GLU";
        tvMemo.setOnClickListener(this);
        isFromPush = true;
        registReceiver();
    }

    private void registReceiver() {
        pushReceiver = new PushReceiver();
        IntentFilter localFilter = new IntentFilter();
        localFilter.addAction("com.vellator.lovehealth.bloodSugar");
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, localFilter);
    }

    private void getResult() {
        // The time is parsed as a long and passed to new Date(long), so it must be a millisecond
        // epoch in decimal text.
        value = Float.valueOf(pushEntity.getValue());
        Date date = new Date(Long.parseLong(pushEntity.getTime()));
        time = DateUtil.dateToString(date, "yyyy-MM-dd HH:mm");
        source = pushEntity.getDname();
        picUrl = pushEntity.getPic();
    }

    void initLayout() {
        titleCenter.setText(getString(R.string.blood_suger));
        // Because a root is passed, inflate attaches the layout to rlCircle and returns rlCircle,
        // so the lookups below search inside rlCircle.
        RelativeLayout root = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.circle_result_normal, rlCircle);
        tvValue = (TextView) root.findViewById(R.id.tv_value);
        tvUnit = (TextView) root.findViewById(R.id.tv_unit);

        llOther.setVisibility(View.GONE);

        llSport.setVisibility(View.GONE);
        btnOk.setVisibility(View.INVISIBLE);

        llBloodSugarPush.setVisibility(View.VISIBLE);
        ivDevicePicture.setVisibility(View.VISIBLE);

        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
    }

    void setupData() {
        getResult();
        startCircleAnimation();
        runFloat(value, tvValue, "");
        setTime(tvTime, time);
        tvUnit.setText("mmol/L");
        tvDataSource.setText(getString(R.string.data_from) + source);
        ImageLoader.getInstance().displayImage(picUrl, ivDevicePicture);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_memo_root:
            case R.id.tv_memo:
                // Both the memo row and the memo text open the memo screen for this pushed record
                // by its server id.
                HealthMemoActivity.action2HealthMemoActivity(this, "GLU", pushEntity.getServerId(), mNotes, 2);
                break;
        }
    }

    private class PushReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Replaces the entity that onClick and setupData read, so later memo taps use the
            // newest push.
            pushEntity = (BloodSugarPushEntity) intent.getSerializableExtra("pushEntity");
            setupData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registReceiver in onCreate, so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "糖护士push结果页";
    }

}
