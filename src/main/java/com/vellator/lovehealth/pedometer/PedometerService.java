/*
 * Runs as a started Android service that turns hardware step-sensor events into today's step
 * record, saves it through PedometerHelper, and shows the day's total in an ongoing foreground
 * notification. onStartCommand reads the intent extras, posts the notification, and then, if a
 * step sensor exists, registers this service as the sensor listener and registers one receiver for
 * the app's own and the system's clock broadcasts; with no sensor it stops. Each sensor event that
 * passes a 200 ms throttle is merged into the current PedometerEntity by updateStepCount on an IO
 * thread. Afterwards, on the main thread, all of today's records are summed into stepCount and the
 * notification is rebuilt. For the cumulative step counter, the boot moment (wall time minus
 * elapsed time since boot) decides whether a reading is a first record, a continuation of the same
 * boot, or a reading after a reboot.
 */
package com.vellator.lovehealth.pedometer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.PedometerUtil;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.PedometerHelper;
import com.vellator.lovehealth.healthTool.bong.SetDataSourceLogic;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.setting.controller.AppExceptionUploadLogic;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Implements SensorEventListener so the service itself is passed to SensorManager; onBind returns
 * null, so it is only driven through start intents and broadcasts.
 */
public class PedometerService extends Service implements SensorEventListener {

    /**
     * 用户停止计步服务的Action
     */
    public static final String ACTION_STOP_SERVICE = "com.vellator.intent.STOP_SERVICE";

    //步数通知
    public static final String ACTION_UPDATE_NOTIFICATION_STEPS = "com.vellator.intent.UPDATE_NOTIFICATION_STEPS";
    //更新通知状态的Action
    public static final String ACTION_UPDATE_NOTIFICATION_STATUS = "com.vellator.intent.UPDATE_NOTIFICATION_STATUS";

    /**
     * Assigned at the start of every onStartCommand; sendBroadcast, the channel name in sendNotify
     * and the upload*Log helpers read it, so they rely on onStartCommand having run first.
     */
    private Context context;
    /**
     * Date string from DateUtils.getCurrentDate at the last initCurrentDate; isNewDay compares it
     * with today's date to notice a day change.
     */
    private String currentDate = "";


    public static final int STRICT_DEVIATION_TIME = 50;     //ms
    /**
     * Tolerance in ms handed to DateUtils.isSameTime when updateStepCount judges whether the
     * stored record and a new counter reading come from the same boot.
     */
    public static final int TOLERANT_DEVIATION_TIME = 20000; //ms

    /**
     * One receiver instance is registered twice, with LocalBroadcastManager and with the system;
     * onDestroy removes both registrations whenever it is non-null.
     */
    private BroadcastReceiver mBatInfoReceiver;

    private SensorManager sensorManager;
    /**
     * Taken from the start intent (false when absent); it only matters for the first counter
     * record and is cleared once used there. It is distinct from the isDefaultDataSource() method,
     * which reads the saved setting.
     */
    private boolean isDefaultDataSource = false;

    private static final int EVENT_TYPE_DEFAULT = -1;
    private static final int EVENT_TYPE_DETECTOR = 1;
    private static final int EVENT_TYPE_COUNTER = 2;
    /**
     * Records which sensor addCountStepListener registered; updateStepCount only handles events
     * whose sensor type matches it, and it stays EVENT_TYPE_DEFAULT when no step sensor exists.
     */
    private int eventType = EVENT_TYPE_DEFAULT;

    /**
     * Today's total summed from the database by getStepCounts, shown in the notification text; it
     * is 0 until the first sum completes.
     */
    private int stepCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private void initCurrentDate() {
        currentDate = DateUtils.getCurrentDate();
    }

    private void initBroadcastReceiver() {
        final IntentFilter filter = new IntentFilter();
        // 屏幕灭屏广播
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // 关机广播
        filter.addAction(Intent.ACTION_SHUTDOWN);
        // 屏幕亮屏广播
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // 当长按电源键弹出“关机”对话或者锁屏时系统会发出这个广播
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // 监听日期变更
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);

        // 更新步数通知
        filter.addAction(ACTION_UPDATE_NOTIFICATION_STEPS);
        //停止计步服务
        filter.addAction(ACTION_STOP_SERVICE);
        //更新通知状态
        filter.addAction(ACTION_UPDATE_NOTIFICATION_STATUS);
        // onStartCommand calls this on every start, so this guard stops the same receiver from
        // being registered a second time.
        if (mBatInfoReceiver != null) {
            return;
        }
        // Several matched actions do nothing. For the stop action the sensor listener and
        // notification are removed before stopSelf; the receiver registrations are released later
        // in onDestroy.
        mBatInfoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                } else if (ACTION_STOP_SERVICE.equals(action)) {
                    unRegistListener();
                    cancelNotification();
                    stopSelf();
                } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                } else if (Intent.ACTION_SHUTDOWN.equals(intent.getAction())) {
                } else if (Intent.ACTION_DATE_CHANGED.equals(action)) {
                    isNewDay();
                } else if (Intent.ACTION_TIME_CHANGED.equals(action)) {
                    // 时间改变广播
                    isNewDay();
                } else if (Intent.ACTION_TIME_TICK.equals(action)) {
                    // 时间改变广播
                    isNewDay();
                } else if (ACTION_UPDATE_NOTIFICATION_STEPS.equals(action)) {
                    //更新步数通知
                    updateStepCounts();
                } else if (ACTION_UPDATE_NOTIFICATION_STATUS.equals(action)) {
                    //更新通知
                    updateNotification();
                }
            }
        };
        // The local registration receives the app's own actions sent through
        // LocalBroadcastManager.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBatInfoReceiver, filter);
        // 系统时间广播只能通过系统注册接收
        final IntentFilter systemFilter = new IntentFilter();
        systemFilter.addAction(Intent.ACTION_DATE_CHANGED);
        systemFilter.addAction(Intent.ACTION_TIME_CHANGED);
        systemFilter.addAction(Intent.ACTION_TIME_TICK);
        // ACTION_TIME_TICK arrives once a minute only to receivers registered at runtime, so
        // isNewDay is checked every minute through this registration.
        registerReceiver(mBatInfoReceiver, systemFilter);
    }

    /**
     * A new day is detected when the clock reads 00:00 or the stored date differs from today.
     * Example: a tick at 23:59 with an unchanged date does nothing; the tick at 00:00 matches, so
     * currentDate is refreshed and listeners are told to refresh. The date test still catches the
     * change if the 00:00 tick is missed.
     */
    private void isNewDay() {

        String time = "00:00";
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        if (time.equals(dateFormat.format(new Date()))
                || !currentDate.equals(DateUtils.getCurrentDate())) {
            initCurrentDate();
            sendBroadcast();
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Set before anything else because updateNotification and the log helpers below read
        // context.
        context = this;
        CLog.e("pedometer", "onStartCommand");
        // A sticky restart delivers a null intent, and then the openPedometer and
        // isDefaultDataSource values from the previous start are kept.
        if (intent != null) {
            openPedometer = intent.getBooleanExtra("openPedometer", true);
            isDefaultDataSource = intent.getBooleanExtra("isDefaultDataSource", false);
        }
        // Runs before the sensor check, so startForeground is called on every start, even one that
        // stops right away.
        updateNotification();
        if (PedometerUtil.isKitkatWithStepSensor(context)) {
            startStepDetector();
            initCurrentDate();
            initBroadcastReceiver();
        } else {
            unRegistListener();
            // stopSelf(1) stops the service only when 1 is the newest start id, that is, during
            // the first start.
            stopSelf(1);
        }
        // Service's default implementation returns START_STICKY for current target levels, so the
        // system restarts the service after it is killed.
        return super.onStartCommand(intent, START_STICKY, startId);
    }

    private void startStepDetector() {
        // A fresh SensorManager is fetched on each start; listeners already registered through the
        // old reference are not removed here.
        if (sensorManager != null) {
            sensorManager = null;
        }
        // 获取传感器管理器的实例
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        //android4.4以后可以使用计步传感器
        if (Build.VERSION.SDK_INT >= 19) {
            // Level 19 (KitKat) is where the step counter and step detector sensor types appear.
            addCountStepListener();
        }
    }

    /**
     * Prefers the step counter, which reports a cumulative count, over the step detector, which
     * reports single steps; with neither sensor no listener is registered and onSensorChanged is
     * never called.
     */
    private void addCountStepListener() {
        Sensor stepCounterSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        Sensor stepDetectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        if (stepCounterSensor != null) {
            eventType = EVENT_TYPE_COUNTER;
            sensorManager.registerListener(this, stepCounterSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else if (stepDetectorSensor != null) {
            eventType = EVENT_TYPE_DETECTOR;
            sensorManager.registerListener(this, stepDetectorSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    private void unRegistListener() {
        // 没有计步传感器时传感器管理器尚未初始化
        if (sensorManager != null) {
            // Removes this listener from every sensor it was registered for.
            sensorManager.unregisterListener(this);
        }
    }


    @Override
    public void onDestroy() {
        CLog.e("pedometer", "onDestroy");
        super.onDestroy();
        // Clean-up happens after super.onDestroy: sensor, foreground notification, then both
        // receiver registrations.
        unRegistListener();
        cancelNotification();
        if (mBatInfoReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBatInfoReceiver);
            unregisterReceiver(mBatInfoReceiver);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onSensorChanged(SensorEvent event) {
        CLog.e("pedometer", "onSensorChanged");
        // Events closer than 200 ms to the last accepted one are dropped here before any work is
        // done.
        if (isTimeLongEnough()) {
            // The entity is fetched on the calling thread and then handed to the IO-thread work in
            // updateSteps.
            PedometerEntity pedometerEntity = PedometerLogic.getInstance().getCurrentPedometerEntity();
            updateSteps(pedometerEntity, event);
            //发送步数通知更新步数
            sendBroadcast();
        }
    }

    /**
     * Local broadcast with no extras. onSensorChanged sends it right away without waiting for the
     * database write that updateSteps starts, and isNewDay sends it on a day change.
     */
    void sendBroadcast() {
        Intent intent = new Intent("me.xfly.steps");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void updateSteps(PedometerEntity pedometerEntity, SensorEvent event) {
        // Runs updateStepCount on an IO thread and emits one placeholder item, whose value is
        // ignored; the main-thread consumer then recomputes the total and refreshes the
        // notification.
        Flowable.create(new FlowableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<Object> emitter) throws Exception {
                updateStepCount(pedometerEntity, event);
                emitter.onNext("");
                emitter.onComplete();
            }
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        updateStepCounts();
                    }
                });
    }

    /**
     * Wall-clock ms of the last accepted sensor event, written by isTimeLongEnough. Its initial 0
     * lets the first event through.
     */
    private long lastPedometerTime = 0;
    /**
     * Taken from the start intent, default true. When false, neither sensor branch in
     * updateStepCount records anything.
     */
    private boolean openPedometer = true;


    /**
     * synchronized so that overlapping IO-thread runs update the shared entity one at a time.
     * Record fields: currentTime is wall time, timeOffset is elapsed time since boot, stepCounts
     * is the raw counter value last seen, and steps is the steps credited to the record.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public synchronized void updateStepCount(PedometerEntity pedometerEntity, SensorEvent event) {

        // With no current record nothing is written; the reading is only reported.
        if (pedometerEntity == null) {
            uploadLog("v4.0--初始占位步行数据异常");
            return;
        }

        long currentTime = System.currentTimeMillis();
        long timeOffset = SystemClock.elapsedRealtime();

        // For the step counter this is the cumulative count since the last boot; the float is
        // truncated to int.
        int current = (int) event.values[0];

        if (eventType == EVENT_TYPE_COUNTER && event.sensor.getType() == Sensor.TYPE_STEP_COUNTER && openPedometer) {
            CLog.e("pedometer   pedometerEntity===", pedometerEntity.toString());
            CLog.e("pedometer", "offset====" + (currentTime - lastPedometerTime));
            // Builds a candidate record for the filter only, with steps set to the difference from
            // the stored counter. Example: stored stepCounts 5000, reading 5120, so steps is 120.
            PedometerEntity currentPedometerEntity = new PedometerEntity();
            currentPedometerEntity.setCurrentTime(currentTime);

            long stepcounts = (int) event.values[0] - pedometerEntity.getStepCounts();
            currentPedometerEntity.setSteps((int) stepcounts);
            currentPedometerEntity.setStepCounts((int) event.values[0]);
            currentPedometerEntity.setTimeOffset(timeOffset);

            FilterChain chain = new FilterChain();
            chain.addFilter(new BigDataFilter());
            // A nonzero errorCode from BigDataFilter discards the reading: both records are logged
            // and the stored record is left unchanged.
            if (chain.doChainFilter(pedometerEntity, currentPedometerEntity).errorCode != 0) {
                //异常大数据
                uploadLog("v4.0--异常大数据被拦截" + String.format("nPedo CT(%d),TO(%d),ST(%d),STC(%d)",currentPedometerEntity.getCurrentTime(), currentPedometerEntity.getTimeOffset(), currentPedometerEntity.getSteps(), currentPedometerEntity.getStepCounts()) + String.format("oPedo CT(%d),TO(%d),ST(%d),STC(%d)",pedometerEntity.getCurrentTime(), pedometerEntity.getTimeOffset(), pedometerEntity.getSteps(), pedometerEntity.getStepCounts()));
                return;
            }
            // A zero time or offset marks a record that has never received a counter reading.
            if (pedometerEntity.getCurrentTime() == 0 || pedometerEntity.getTimeOffset() == 0) { //首次记录:

                // 需要对关机数据进行处理, 第一次确实为0，
                // 但是手机重启之后也满足这个逻辑，取第一次的事件值，第一次因为SensorEventListener的启动，
                // 数据会直接返回上次的调用值

                boolean isCurrentDate = false;
                String currentDate = DateUtils.getCurrentDate();
                String bootDate = DateUtils.getDateByMillis(currentTime - timeOffset);
                // The boot moment is currentTime minus timeOffset; its date tells whether the
                // counter began counting today.
                if (currentDate.equals(bootDate)) {
                    isCurrentDate = true;
                }
                // When the device booted today, the record is flagged as first data, and the start
                // intent asked for it, every step since boot is credited. Example: booted at 07:00
                // and first reading 800 at 09:00, so steps is 800. Otherwise steps start at 0 and
                // 800 becomes only the baseline.
                if (isCurrentDate && pedometerEntity.isFirstdataFlag() && isDefaultDataSource) {
                    uploadBootLog(currentTime, timeOffset, current, isDefaultDataSource, pedometerEntity.isFirstdataFlag());
                    pedometerEntity.setSteps(current);
                    // Cleared so that this seeding happens at most once per start intent that set
                    // it.
                    isDefaultDataSource = false;
                } else {
                    uploadCloseFlagLog(currentTime, timeOffset, current, isDefaultDataSource(), pedometerEntity.isFirstdataFlag());
                    pedometerEntity.setSteps(0);
                }
                pedometerEntity.setCurrentTime(currentTime);
                pedometerEntity.setStepCounts(current);
                pedometerEntity.setTimeOffset(timeOffset);
                // Saves steps, the counter baseline, the elapsed time and the wall time together
                // under the record's id, so the next reading is compared with this state.
                PedometerHelper.getInstance().updatePedometerStepsAndTimeStamp(pedometerEntity.getSteps(),
                        pedometerEntity.getStepCounts(),
                        pedometerEntity.getTimeOffset(),
                        pedometerEntity.getCurrentTime(),
                        pedometerEntity.getId());

            } else {
                boolean isStrictSameTime = DateUtils.isSameTime(pedometerEntity.getCurrentTime(),
                        pedometerEntity.getTimeOffset(),
                        currentTime,
                        timeOffset,
                        TOLERANT_DEVIATION_TIME);

                // A true result is treated as no reboot since the stored record.
                if (isStrictSameTime) {
                    //没重启
                    if (current - pedometerEntity.getStepCounts() >= 0) {
                        pedometerEntity.setCurrentTime(currentTime);
                        pedometerEntity.setSteps(pedometerEntity.getSteps() + current - pedometerEntity.getStepCounts());
                        pedometerEntity.setStepCounts(current);
                        pedometerEntity.setTimeOffset(timeOffset);
                        PedometerHelper.getInstance().updatePedometerStepsAndTimeStamp(pedometerEntity.getSteps(),
                                pedometerEntity.getStepCounts(),
                                pedometerEntity.getTimeOffset(),
                                pedometerEntity.getCurrentTime(),
                                pedometerEntity.getId());
                    } else {
                        // 记录这篇现象
                        uploadStepLessLog(pedometerEntity.getCurrentTime(),
                                pedometerEntity.getTimeOffset(),
                                currentTime,
                                timeOffset,
                                pedometerEntity.getSteps(),
                                pedometerEntity.getStepCounts(),
                                current);
                        // The counter is lower than the stored baseline. The same isSameTime check
                        // is run again; while it stays true nothing is saved and the old baseline
                        // is kept.
                        isStrictSameTime = DateUtils.isSameTime(pedometerEntity.getCurrentTime(),
                                pedometerEntity.getTimeOffset(),
                                currentTime,
                                timeOffset,
                                TOLERANT_DEVIATION_TIME);
                        if (!isStrictSameTime) {
                            uploadLog("矛盾逻辑，本不可达 isStrictSameTime变了");
                            String currentDate = DateUtils.getCurrentDate();
                            String bootDate = DateUtils.getDateByMillis(currentTime - timeOffset);
                            // Only when the boot was today is the whole current value added as new
                            // steps and the baseline reset; the record is saved either way.
                            if (currentDate.equals(bootDate)) {
                                pedometerEntity.setCurrentTime(currentTime);
                                pedometerEntity.setSteps(pedometerEntity.getSteps() + current);
                                pedometerEntity.setStepCounts(current);
                                pedometerEntity.setTimeOffset(timeOffset);
                            }
                            PedometerHelper.getInstance().updatePedometerStepsAndTimeStamp(pedometerEntity.getSteps(),
                                    pedometerEntity.getStepCounts(),
                                    pedometerEntity.getTimeOffset(),
                                    pedometerEntity.getCurrentTime(),
                                    pedometerEntity.getId());
                        }
                    }
                } else {
                    //重启
                    uploadRebootLog(pedometerEntity.getCurrentTime(),
                            pedometerEntity.getTimeOffset(),
                            currentTime,
                            timeOffset,
                            pedometerEntity.getSteps(),
                            pedometerEntity.getStepCounts(),
                            current);
                    String currentDate = DateUtils.getCurrentDate();
                    String bootDate = DateUtils.getDateByMillis(currentTime - timeOffset);
                    // After a reboot the counter restarted from zero, so for a boot today the
                    // whole reading is added. Example: steps 3000 before, rebooted today, reading
                    // 150, so steps becomes 3150 and stepCounts 150.
                    if (currentDate.equals(bootDate)) {
                        pedometerEntity.setCurrentTime(currentTime);
                        pedometerEntity.setSteps(pedometerEntity.getSteps() + current);
                        pedometerEntity.setStepCounts(current);
                        pedometerEntity.setTimeOffset(timeOffset);
                    } else {
                        // Boot date is not today: only the times are refreshed, and steps and the
                        // old counter baseline stay as they were.
                        pedometerEntity.setCurrentTime(currentTime);
                        pedometerEntity.setTimeOffset(timeOffset);
                        uploadLog("矛盾逻辑，已有有效记录后，手机有重启动，且非当天");
                    }
                    PedometerHelper.getInstance().updatePedometerStepsAndTimeStamp(pedometerEntity.getSteps(),
                            pedometerEntity.getStepCounts(),
                            pedometerEntity.getTimeOffset(),
                            pedometerEntity.getCurrentTime(),
                            pedometerEntity.getId());
                }
            }
        }

        //检测到一步就存数据
        if (eventType == EVENT_TYPE_DETECTOR && event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR && openPedometer) {
            // Each detector event counts as one step. Only the steps column is written by id, and
            // the entity passed in is not modified.
            int steps = pedometerEntity.getSteps() + 1;
            PedometerHelper.getInstance().updatePedometerSteps(steps, pedometerEntity.getId());
        }
    }

    /**
     * 更新通知
     */
    private void updateNotification() {
        // Both branches call sendNotify, so startForeground runs on every call; when the setting
        // does not pick this data source, the notification is then removed right away.
        if (isDefaultDataSource()) {
            sendNotify();
        } else {
            sendNotify();
            cancelNotification();
        }
    }

    /**
     * Id shared by startForeground and cancel, so every post replaces the same notification.
     */
    int notifyId_Step = 1000;
    /**
     * Built once and reused; later calls only change the text, time and intent on it.
     */
    private NotificationCompat.Builder mBuilder;

    /**
     * 初始化通知栏
     */
    private void sendNotify() {
        Intent intent = new Intent(this, MainActivity.class);
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for MainActivity with this new
        // one.
        PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        //获取NotificationManager实例
        NotificationManager notifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (mBuilder == null) {
            // From Android O a notification needs a channel; creating a channel that already
            // exists does not create a second one. This one has low importance and no sound or
            // vibration.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel("ALARM_NOTIFY_ID", context.getResources().getString(R.string.app_full_name), NotificationManager.IMPORTANCE_LOW);
                mChannel.enableVibration(false);
                mChannel.enableLights(true);
                mChannel.setSound(null, null);
                if (notifyManager != null) {
                    notifyManager.createNotificationChannel(mChannel);
                }
                mBuilder = new NotificationCompat.Builder(this, "ALARM_NOTIFY_ID");
            } else {
                mBuilder = new NotificationCompat.Builder(this);
            }
        }

        // Shows the latest stepCount; ongoing and not auto-cancelled so it stays in the shade, and
        // onlyAlertOnce keeps updates silent.
        Notification notification = mBuilder.setContentTitle(getResources().getString(R.string.app_full_name))
                .setContentText("今日步数" + stepCount + " 步")
                .setContentIntent(mPendingIntent)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                // 点击不删除
                .setAutoCancel(false)
                .setOngoing(true)
                .setSound(null)
                .setOnlyAlertOnce(true)
                .setSmallIcon(R.drawable.vellator_icon)
                .build();
        // Posts or replaces notification 1000 and keeps the service in the foreground.
        startForeground(notifyId_Step, notification);
    }

    /**
     * 取消通知
     */
    private void cancelNotification() {
        // Removing the notification and leaving the foreground does not stop the service or the
        // sensor listener.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(notifyId_Step);
            stopForeground(true);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 更新步数数字
     */
    private void updateStepCounts() {
        // With this data source selected the total is recomputed, which ends in
        // updateNotification; otherwise the notification is removed.
        if (isDefaultDataSource()) {
            getStepCounts();
        } else {
            cancelNotification();
        }
    }

    // 判断当前是否是首选步行数据
    private boolean isDefaultDataSource() {
        // True only when the saved data-source setting equals "4" and the cached user is logged
        // in.
        String dataSource = SetDataSourceLogic.getInstance().getDefaultDataSource(this);
        boolean isLogin = HealthApplication.mUserCache.isLogined();
        return dataSource.equals("4") && isLogin;
    }

    private void getStepCounts() {
        // Sums steps across every record stored for today's date, so an empty list gives 0. The
        // query runs on the IO scheduler and the result is handled on the main thread.
        Flowable.create(new FlowableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<Integer> emitter) throws Exception {
                String currentDate = DateUtils.getCurrentDate();
                List<PedometerEntity> entityList = PedometerHelper.getInstance().getStepsByDate(currentDate);
                int countSteps = 0;
                for (PedometerEntity pedometerEntity : entityList) {
                    countSteps += pedometerEntity.getSteps();
                }
                emitter.onNext(countSteps);
                emitter.onComplete();
            }
        }, BackpressureStrategy.DROP)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer stepCounts) throws Exception {
                        // Stored before updateNotification because sendNotify reads stepCount for
                        // the text.
                        stepCount = stepCounts;
                        updateNotification();
                    }
                });
    }

    /**
     * Rejected events do not move lastPedometerTime. Example: events at 1000, 1150 and 1250 ms;
     * 1000 is accepted, 1150 is 150 ms later and dropped, 1250 is 250 ms later and accepted. A
     * dropped counter reading loses no steps, because the next accepted reading includes them.
     */
    private boolean isTimeLongEnough() {
        long currentTime = System.currentTimeMillis();
        //如果两次数据间隔过小，就不记录(防止出现误差多加了步数)
        if (currentTime - lastPedometerTime < 200) {
            return false;
        }
        lastPedometerTime = currentTime;
        return true;
    }


    void uploadBootLog(long currTime, long offset, int step, boolean isDefault, boolean needOffset) {
        // The boot moment is wall time minus elapsed time since boot, logged with the step value
        // and both flags.
        long millTime = currTime - offset;
        String strTime = DateUtils.getTimeByMillis(millTime);
        String message = context.getString(R.string.log_message_pedometer_boot,
                step,
                strTime, String.valueOf(isDefault),
                String.valueOf(needOffset));
        uploadLog(message);
    }

    void uploadCloseFlagLog(long currTime, long offset, int step, boolean isDefault, boolean needOffset) {
        // Same as uploadBootLog, but uses the message for the branch that starts steps at 0.
        long millTime = currTime - offset;
        String strTime = DateUtils.getTimeByMillis(millTime);
        String message = context.getString(R.string.log_message_pedometer_close_flag,
                step,
                strTime, String.valueOf(isDefault),
                String.valueOf(needOffset));
        uploadLog(message);
    }

    /**
     * Computes the boot moment of the stored record and of the new reading. Example: 08:00:00 and
     * 08:00:03 give delta 3000 ms, which is logged with the step values.
     */
    void uploadRebootLog(long p_CT, long p_TO, long t_CT, long t_TO, int p_ST, int p_STC, int t_STC) {
        long t_T = t_CT - t_TO;
        long p_T = p_CT - p_TO;
        long delta_T = Math.abs(t_T - p_T);
        String p_T_String = DateUtils.getTimeByMillis(p_T);
        String t_T_String = DateUtils.getTimeByMillis(t_T);
        String message = context.getString(R.string.log_message_pedometer_time_different, delta_T, p_ST, p_STC, t_STC, p_T_String, t_T_String);
        uploadLog(message);
    }

    void uploadTimedifferentLog(long p_CT, long p_TO, long t_CT, long t_TO, int p_ST, int p_STC, int t_STC) {
        long t_T = t_CT - t_TO;
        long p_T = p_CT - p_TO;
        long delta_T = Math.abs(t_T - p_T);
        String p_T_String = DateUtils.getTimeByMillis(p_T);
        String t_T_String = DateUtils.getTimeByMillis(t_T);
        // Only boot moments more than 5000 ms apart are reported.
        if (delta_T > 5000) {
            String message = context.getString(R.string.log_message_pedometer_time_different, delta_T, p_ST, p_STC, t_STC, p_T_String, t_T_String);
            uploadLog(message);
        }
    }

    void uploadStepLessLog(long p_CT, long p_TO, long t_CT, long t_TO, int p_ST, int p_STC, int t_STC) {
        long t_T = t_CT - t_TO;
        long p_T = p_CT - p_TO;
        long delta_T = Math.abs(t_T - p_T);
        String p_T_String = DateUtils.getTimeByMillis(p_T);
        String t_T_String = DateUtils.getTimeByMillis(t_T);
        // Same boot-moment difference as above, logged with the message for a counter that went
        // down.
        String message = context.getString(R.string.log_message_pedometer_less_steps, delta_T, p_ST, p_STC, t_STC, p_T_String, t_T_String);
        uploadLog(message);

    }

    void uploadLog(String message) {
        // Every diagnostic message in this class is reported through this single call.
        AppExceptionUploadLogic.getInstance().onSendException(message);
    }
}
