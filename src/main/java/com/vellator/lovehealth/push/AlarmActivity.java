/*
 * Shows a full-screen reminder for one alarm item, received as JSON in the "item" extra, over the
 * lock screen. It sets the button and hint text and the target screen from the item's type, then
 * plays a bundled ringtone with a vibration pattern. The ringtone stops after the 10-second
 * handler message, after its second completed play, or when the screen finishes. The OK button
 * either opens a record screen or reports the task as done through TaskFinishLogic, whose
 * callbacks close the screen. Each click and key press also runs
 * AlarmClockWorkManager.doAlarmClockJob.
 */
package com.vellator.lovehealth.push;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.AlarmClockEntity;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureRecordActivity;
import com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarRecordActivity;
import com.vellator.lovehealth.healthTool.bloodfat.BloodFatRecordActivity;
import com.vellator.lovehealth.healthTool.bodyWeight.BodyWeightRecordActivity;
import com.vellator.lovehealth.healthTool.sport.SportRecordActivity;
import com.vellator.lovehealth.healthTool.uricAcid.UricAcidRecordActivity;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.task.TaskFinishLogic;
import com.vellator.lovehealth.task.TaskFinishObserver;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

public class AlarmActivity extends BaseForegroundAdActivity implements View.OnClickListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, TaskFinishObserver {
    private MediaPlayer mediaPlayer;
    private TextView timeTextView;
    private TextView hintTextView;
    private Button cancelBtn, okBtn;
    private Vibrator vibrator;
    private MyHandler handler;

    private AlarmClockEntity.Data alertItem;
    /**
     * Set once the player has been stopped and released, so finish() and the OK path do not stop
     * it a second time.
     */
    private boolean isPlayerReleased;
    /**
     * Counts completed plays. onCompletion restarts the ringtone until this reaches 2, so it plays
     * at most twice.
     */
    private int playCount;

    /**
     * Target of the OK button, with its extras. initData sets it to null for types "3" and "5",
     * and a null value makes OK report completion instead of navigating.
     */
    private Intent skipIntent;
    /**
     * In milliseconds. It is set in onPrepared, and vibratorControl derives the pattern length
     * from it.
     */
    private int ringDuration;
    private String taskId;
    private String examId;

    /**
     * Holds the activity through a weak reference, so the delayed stop message does not keep a
     * closed screen alive. The message is dropped if the activity is gone or finishing.
     */
    private static class MyHandler extends Handler {
        private WeakReference<AlarmActivity> mInstance;

        public MyHandler(AlarmActivity activity) {
            mInstance = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AlarmActivity activity = null == mInstance ? null : mInstance.get();
            if (null != activity) {
                if (!activity.isFinishing()) {
                    activity.doHandleMessage();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        // 锁屏时显示并点亮屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_alarm);
        handler = new MyHandler(this);

        // Created before parsing so initData can fill in its class and extras.
        skipIntent = new Intent();
        if (intent != null) {
            Gson gson = new Gson();
            String alarmItem = intent.getStringExtra("item");
            CLog.w("AlarmClock", alarmItem);
            // Gson returns null for a null string, so a missing extra leaves alertItem null, and
            // initialize then shows a toast and closes the screen.
            alertItem = gson.fromJson(alarmItem, AlarmClockEntity.Data.class);
        }
        // Registered before the screen can be used. finish() removes it, and onDestroy() too for a
        // screen destroyed without finish().
        TaskFinishLogic.getInstance().addObserver(this);
        // Must run after setContentView, because it looks up the views that initData writes into.
        initialize();
    }

    // 根据不同的提醒任务的类型，生成提醒的目标跳转界面
    private void initData() {
        // type and hint are compared with equals, so each must be non-null here.
        String type = alertItem.type;
        String remarks = alertItem.hint;
        taskId = alertItem.taskId;
        // Fixed to "0" and sent with taskId when a completion-type task is reported.
        examId = 0 + "";

        // Completion types have no record screen; the hint text is shown as it is.
        if (type.equals("3") || type.equals("5")) {
            okBtn.setText(getResources().getString(R.string.complete));
            hintTextView.setText(remarks);
            skipIntent = null;
        } else if (type.equals("1")) {
            okBtn.setText(getResources().getString(R.string.go_record));
            if (remarks.equals("BP")) {// 血压
                hintTextView.setText(getResources().getString(R.string.messure_press_time));
                skipIntent.setClass(this, BloodPressureRecordActivity.class);
            } else if (remarks.equals("BMI")) {// 体重
                hintTextView.setText(getResources().getString(R.string.messure_weight_time));
                skipIntent.setClass(this, BodyWeightRecordActivity.class);
            } else if (remarks.equals("AU")) {// 尿酸
                hintTextView.setText(getResources().getString(R.string.messure_auri_time));
                skipIntent.setClass(this, UricAcidRecordActivity.class);
            } else if (remarks.equals("BLOODFAT")) {// 血脂
                hintTextView.setText(getResources().getString(R.string.messure_bf_time));
                skipIntent.setClass(this, BloodFatRecordActivity.class);
                skipIntent.putExtra("ONLY_TODAY", true);
            } else {// 血糖
                hintTextView.setText(getResources().getString(R.string.messure_suge_time));
                skipIntent.setClass(this, BloodSugarRecordActivity.class);
                // Each pair of a short code and a long code maps to the same bloodType value; the
                // remaining long codes are passed on unchanged.
                if (remarks.equals("1") || remarks.equals("000061616100")) {
                    skipIntent.putExtra("bloodType", "1");
                } else if (remarks.equals("2") || remarks.equals("000061616300")) {
                    skipIntent.putExtra("bloodType", "2");
                } else if (remarks.equals("3") || remarks.equals("000061616400")) {
                    skipIntent.putExtra("bloodType", "3");
                } else if (remarks.equals("000061616500")) {
                    skipIntent.putExtra("bloodType", "000061616500");
                } else if (remarks.equals("000061616600")) {
                    skipIntent.putExtra("bloodType", "000061616600");
                } else if (remarks.equals("000061616700")) {
                    skipIntent.putExtra("bloodType", "000061616700");
                } else if (remarks.equals("000061616800")) {
                    skipIntent.putExtra("bloodType", "000061616800");
                } else if (remarks.equals("000061616900")) {
                    skipIntent.putExtra("bloodType", "000061616900");
                } else if (remarks.equals("000061617000")) {
                    skipIntent.putExtra("bloodType", "000061617000");
                } else if (remarks.equals("000061617100")) {
                    skipIntent.putExtra("bloodType", "000061617100");
                }
            }
        } else if (type.equals("2")) {// 运动
            // remarks must have at least three "|"-separated fields, with the first and third
            // numeric. For example, "12|x|3" gives sportTypeId 12 and sportStrength 3. The hint
            // text is chosen from hint, not remarks.
            String[] arr = alertItem.remarks.split("\\|");
            skipIntent.putExtra("sportTypeId", Integer.parseInt(arr[0]));
            skipIntent.putExtra("sportStrength", Integer.parseInt(arr[2]));
            okBtn.setText(getResources().getString(R.string.go_record));
            skipIntent.setClass(this, SportRecordActivity.class);
            if (remarks.equals("S6")) {
                hintTextView.setText(getResources().getString(R.string.has_o_sport));
            } else {
                hintTextView.setText(getResources().getString(R.string.has_o_power));
            }
        }
        timeTextView.setText(alertItem.alarmClockTime);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        // Releases and drops the player on a playback error. Returning true marks the error as
        // handled, so onCompletion is not called for it.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mp.stop();
                mp.release();
                mediaPlayer = null;
                return true;
            }
        });
        mediaPlayer.setOnPreparedListener(this);
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.reset();
        }
        try {
            setDataSourceFromResource(getResources(), mediaPlayer, R.raw.in_call_alarm);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepare() is synchronous, so start() can follow at once. Any failure in this block
            // is only printed, and the screen stays up without sound.
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setVolume(0.9f, 0.9f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 10秒后停止铃声
        handler.sendEmptyMessageDelayed(0, 10 * 1000);
    }

    private void initialize() {
        // Views are bound before initData runs, because initData sets their text.
        hintTextView = findViewById(R.id.alarm_hint);
        timeTextView = findViewById(R.id.alarm_time);
        okBtn = findViewById(R.id.alarm_ok_btn);
        cancelBtn = findViewById(R.id.alarm_cancel_btn);
        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        if (alertItem != null) {
            initData();
        } else {
            Toast.makeText(this, "您有新的提醒任务", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Runs on the 10-second timeout. It does nothing if the player is already gone or is not
     * playing.
     */
    private void doHandleMessage() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                isPlayerReleased = true;
            }
        }
    }

    private void vibratorControl() {
        // With ringDuration 5000, this gives 5000 / 500 = 10 entries of 1000 ms. A vibrate pattern
        // alternates wait and buzz, so this is five 1-second buzzes, each after a 1-second pause;
        // the -1 means it plays once.
        long[] pattern = new long[ringDuration / 500];
        for (int i = 0; i < pattern.length; i++) {
            pattern[i] = 1000;
        }
        vibrator.vibrate(pattern, -1);
    }

    private void setDataSourceFromResource(Resources resources, MediaPlayer player,
                                           int res) throws IOException {
        // The raw resource lies inside the package, so the player needs its descriptor, start
        // offset and length. The descriptor is closed once the data source is set.
        AssetFileDescriptor afd = resources.openRawResourceFd(res);
        if (afd != null) {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                    afd.getLength());
            afd.close();
        }
    }

    @Override
    public void finish() {
        // Releases the player only if no other path has done so, and clears the pending timeout
        // message with it. Vibration is cancelled and the observer removed before the normal
        // finish.
        if (!isPlayerReleased) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                isPlayerReleased = true;
                handler.removeMessages(0);
            }
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
        TaskFinishLogic.getInstance().removeObserver(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        TaskFinishLogic.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alarm_cancel_btn:
                onCancelBtnClick();
                break;
            case R.id.alarm_ok_btn:
                onOkBtnClick();
                break;
            default:
                break;
        }
        // Runs after whichever view was clicked, including ids the switch ignores.
        AlarmClockWorkManager.doAlarmClockJob();
    }

    private void onOkBtnClick() {
        // Completion path: it stops the ring, then reports taskId and examId. The screen stays
        // open until onTaskFinishSuccess or onTaskFinishFailed calls finish(). taskId must be
        // numeric for parseInt.
        if (skipIntent == null) {
            if (!isPlayerReleased) {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    vibrator.cancel();
                    isPlayerReleased = true;
                    handler.removeMessages(0);
                }
            }
            CLog.e("BaseFragmentActivity", "onOkBtnClick: = " + examId);
            if (examId != null) {
                TaskFinishLogic.getInstance().taskFinish(Integer.parseInt(taskId),
                        Integer.parseInt(examId));
            }
        } else {
            // Opens the record screen with the extras set in initData, then closes the alarm.
            startActivity(skipIntent);
            finish();
        }
    }

    private void onCancelBtnClick() {
        finish();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // A fixed 5 seconds, which gives the ten-entry vibration pattern worked out in
        // vibratorControl.
        ringDuration = 5000;
        vibratorControl();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The first completion (count 1) restarts the ringtone. The second (count 2) releases the
        // player and clears the timeout message, because nothing is left to stop.
        playCount++;
        if (playCount < 2) {
            mediaPlayer.start();
        } else {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            isPlayerReleased = true;
            handler.removeMessages(0);
        }
    }

    @Override
    public void onTaskFinishFailed(int code, String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onTaskFinishSuccess(String token, BaseEntity entity) {
        // Stores the token returned by the server in the user cache, closes the alarm and opens
        // the main screen.
        HealthApplication.mUserCache.setToken(token);
        this.finish();
        MainActivity.action2MainActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key, the back key included, runs the job before the default handling.
        AlarmClockWorkManager.doAlarmClockJob();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the flag that onStop stores. If the app was not in the foreground at the last
        // stop, the alarm closes and the main screen opens instead.
        if (!HealthApplication.mAPPCache.isCurrentRunningForeground()) {
            finish();
            MainActivity.action2MainActivity(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        HealthApplication.mAPPCache.setCurrentRunningForeground(isRunningForeground());
        isRunningForeground();
    }

    /**
     * Scans the running processes for one whose name equals this app's process name and whose
     * importance is IMPORTANCE_FOREGROUND.
     */
    public boolean isRunningForeground() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        String currentPackageName = this.getApplicationInfo().processName;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcess.processName.equals(currentPackageName)) {
                    CLog.d("BaseFragmentActivity", "EntryActivity isRunningForeGround");
                    return true;
                }
            }
        }
        CLog.d("BaseFragmentActivity", "EntryActivity isRunningBackGround");
        return false;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "闹钟页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
