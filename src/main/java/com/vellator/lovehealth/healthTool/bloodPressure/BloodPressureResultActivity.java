/*
 * Shows one blood pressure reading (systolic, diastolic and heart rate) inside the ranked circle
 * layout inherited from BaseToolResultActivity. The "from" extra chooses where the reading comes
 * from: 3 takes a pushed entity from the intent, 1 asks PushMessageLogic for the latest message
 * and fills in through onGetPushMessageSuccess, and 2 reads plain values from extras. Later pushed
 * readings can also arrive through a local broadcast receiver that is registered in onCreate and
 * unregistered in onDestroy. Every push path runs getResult, setupData and initLeveL in that
 * order, and the activity is registered as a push observer only between onResume and onPause.
 */
package com.vellator.lovehealth.healthTool.bloodPressure;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.xutil.DateUtil;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.PushRefreshEntity;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.BaseToolResultActivity;
import com.vellator.lovehealth.healthTool.memo.HealthMemoActivity;
import com.vellator.lovehealth.healthTool.scanner.BloodPressurePushEntity;
import com.vellator.lovehealth.healthTool.scanner.PushMessageLogic;
import com.vellator.lovehealth.healthTool.scanner.PushMessageObserver;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.util.HealthRankUtil;

import java.util.Date;

public class BloodPressureResultActivity extends BaseToolResultActivity implements PushMessageObserver {

    private TextView tvUnit;
    private TextView tvHighValue, tvLowValue;
    private int highValue;
    private int lowValue;
    private int heartValue;
    private int from;
    private PushReceiver pushReceiver;
    private BloodPressurePushEntity pushEntity;
    private Context context;
    private String companyCode;
    private boolean isFromCard;
    private boolean memoClickAble = false;
    private String time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        Intent intent = getIntent();
        // A missing "from" extra defaults to 2, so a plain launch takes the extras branch.
        from = intent.getIntExtra("from", 2);
        isFromCard = intent.getBooleanExtra("from_card", false);
        registReceiver();
        if (from == 3) {
            isFromPush = true;
            btnOk.setVisibility(View.VISIBLE);
            memoClickAble = true;
            btnOk.setText(getString(R.string.btn_measure_refresh));
            pushEntity = (BloodPressurePushEntity) getIntent().getSerializableExtra("pushEntity");
            // Runs before initLayout, so it only fills the fields; setupData draws them below.
            getResult();
        } else if (from == 1) {
            isFromPush = true;
            btnOk.setVisibility(View.VISIBLE);
            btnOk.setText(getString(R.string.btn_measure_refresh));
            memoClickAble = true;
            companyCode = intent.getStringExtra("companyCode");
            // The reply arrives in onGetPushMessageSuccess or onGetPushMessageFail, and both close
            // the wait dialog shown next.
            PushMessageLogic.getInstance().onGetPushMessage(7, companyCode);
            HaloToast.showNewWaitDialog(this, false, "");
        } else if (from == 2) {
            memoClickAble = false;
            btnOk.setVisibility(View.VISIBLE);
            highValue = intent.getIntExtra("highValue", 0);
            lowValue = intent.getIntExtra("lowValue", 0);
            heartValue = intent.getIntExtra("heartValue", 0);
            mNotes = getIntent().getStringExtra("notes");
            time = intent.getStringExtra("time");
        }
        // Memo clicks are wired only for push sources, and onClick also needs pushEntity, because
        // the memo is opened with its server id.
        if (memoClickAble) {
            tvMemo.setOnClickListener(this);
        }
        // initLayout must run before setupData, since setupData writes to the views that
        // initLayout looks up.
        initLayout();
        setupData();
        initLeveL();

        noteType = "BP";
        // Only source 2 restores notes, because only that branch reads them from extras.
        if (from == 2) {
            backShowMemo(noteType, mNotes);
        }
    }

    private void getResult() {
        // The value holds "high|low|heart", for example "135|85|72", which gives 135, 85 and 72.
        // The pipe is escaped because split takes a regex. Fewer than three parts throws
        // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
        String[] arr = pushEntity.getValue().split("\\|");
        highValue = Integer.parseInt(arr[0]);
        lowValue = Integer.parseInt(arr[1]);
        heartValue = Integer.parseInt(arr[2]);
        // The push time is epoch milliseconds held as a string and is shown as "yyyy-MM-dd HH:mm".
        time = DateUtil.dateToString(new Date(Long.parseLong(pushEntity.getTime())), "yyyy-MM-dd HH:mm");
    }

    private void registReceiver() {
        pushReceiver = new PushReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.vellator.lovehealth.bloodpressure");
        // LocalBroadcastManager delivers only broadcasts sent inside this app process.
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, filter);
    }

    class PushReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Replaces the current reading and redraws the screen, so a newer push overwrites what
            // is shown.
            pushEntity = (BloodPressurePushEntity) intent.getSerializableExtra("pushEntity");
            getResult();
            setupData();
            initLeveL();
        }
    }

    void initLayout() {
        titleCenter.setText(getString(R.string.blood_pressure));
        // With a non-null root, inflate attaches the layout and returns the root, so the cast and
        // the lookups act on rlCircle.
        RelativeLayout rlLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.circle_result_pressure, rlCircle);
        tvHighValue = (TextView) rlLayout.findViewById(R.id.tv_high_value);
        tvLowValue = (TextView) rlLayout.findViewById(R.id.tv_low_value);
        tvUnit = (TextView) rlLayout.findViewById(R.id.tv_unit);
        /**
         * 关闭下拉刷新
         */
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
    }

    void setupData() {
        // rankIndex indexes both arrays below, so it must fall in 0 to 5.
        HealthRankUtil.Rank rank = HealthRankUtil.getInstance(HealthApplication.mUserCache.getUserId()).getBPRank(highValue, lowValue);
        stringIDs = new int[]{R.string.str_blood_pressure_item1, R.string.str_blood_pressure_item2,
                R.string.str_blood_pressure_item3, R.string.str_blood_pressure_item4,
                R.string.str_blood_pressure_item5, R.string.str_blood_pressure_item6};
        colorsIDs = new int[]{R.color.str_item1, R.color.str_item2,
                R.color.str_item3, R.color.str_item4,
                R.color.str_item5, R.color.str_item6};
        level = rank.rankIndex;
        // A high value of 0 means no reading yet: the bubble is hidden and the waiting advice is
        // shown.
        if (highValue > 0) {
            tvBubble.setVisibility(View.VISIBLE);
            tvBubble.setText(stringIDs[level]);
            int selectColor = getResources().getColor(colorsIDs[level]);
            tvBubble.setTextColor(selectColor);
            tvHighValue.setTextColor(selectColor);
            tvLowValue.setTextColor(selectColor);
            setCircleColor(selectColor);
            tvHighValue.setTypeface(mTypeFace);
            tvLowValue.setTypeface(mTypeFace);
            tvUnit.setTextColor(getResources().getColor(R.color.cybase_gray_9));
            tvNormal.setText(getString(R.string.normal_str_bp));
            tvAdvice.setText(rank.suggest);
        } else {
            tvBubble.setVisibility(View.INVISIBLE);
            tvAdvice.setText(R.string.wait_bloodpress_measure);
        }
        setTime(tvTime, time);

        // tvUnit also carries the heart-rate line: at 0 it is set to the label plus " -",
        // otherwise it goes to runInt with the label as prefix.
        tvUnit.setText("mmol/L");
        startCircleAnimation();
        // Values of zero or less are shown as "-" instead of a number.
        if (highValue > 0) {
            runInt(highValue, "", tvHighValue);
        } else {
            tvHighValue.setText("-");
        }
        if (lowValue > 0) {
            runInt(lowValue, "", tvLowValue);
        } else {
            tvLowValue.setText("-");
        }
        if (heartValue > 0) {
            runInt(heartValue, getString(R.string.user_heart_rate) + " ", tvUnit);
        } else {
            tvUnit.setText(getString(R.string.user_heart_rate) + " -");
        }
    }

    @Override
    public void onGetPushMessageSuccess(PushRefreshEntity result) {
        HaloToast.dismissWaitDialog();
        BloodPressurePushEntity entity = null;
        // Missing data or content that does not parse leaves the screen unchanged.
        if (result.getData() != null) {
            entity = JsonUtil.parse(result.getData().getContent(), BloodPressurePushEntity.class);
        }
        if (entity != null) {
            pushEntity = entity;
            // Type and server id are set here so that a later memo click can pass the server id.
            pushEntity.setType("BP");
            pushEntity.setServerId(result.getData().getId());
            getResult();
            setupData();
            initLeveL();
        }
    }

    @Override
    public void onGetPushMessageFail(int errorCode, String errorMsg) {
        // On failure the wait dialog closes and the values already shown stay.
        HaloToast.dismissWaitDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with addObserver in onResume, so push replies reach this screen only while it is
        // in the foreground.
        PushMessageLogic.getInstance().removeObserver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PushMessageLogic.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok) {
            if (from == 1 || from == 3) {
                // For push sources the refresh button asks again for the latest message rather
                // than leaving the screen.
                PushMessageLogic.getInstance().onGetPushMessage(7, companyCode);
                HaloToast.showNewWaitDialog(this, false, "");
            } else {
                Intent i = new Intent(this, BloodPressureRecordActivity.class);
                // CLEAR_TOP drops any activities above an existing record screen in the task, so
                // the user returns to it instead of stacking a new copy.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }

        } else if (id == R.id.btn_title_left) {
            back();
        } else if (id == R.id.tv_memo && pushEntity != null) {
            HealthMemoActivity.action2HealthMemoActivity(this, "BP",
                    String.valueOf(pushEntity.getServerId()), mNotes, 2);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // back() finishes the activity, and the event is then still passed to super.
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        // A launch from a card only closes, and skips the main-screen hop below.
        if (isFromCard) {
            finish();
            return;
        }
        // Source 3 starts MainActivity before finishing, so leaving the result lands on the main
        // screen.
        if (from == 3) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "血压结果页";
    }
}
