/*
 * Runs a blood-glucose measurement screen for a plug-in meter. start() hands
 * iMeasureDataResultCallback to a shared DnurseDeviceTest. The callback stores each onMeasuring
 * status code in fields and replays it on a Handler through usRunnable, whose switch updates the
 * prompts and step images. That switch also starts a 200-tick sleep countdown when blood is
 * requested, animates the circular progress on each measuring status, and at the end opens
 * DnurseResultActivity with the value, time and meal-time index. Each exit path (result, title
 * back button, back key) sets isFinish, drops the callback, stops the device test and finishes.
 */
package com.vellator.lovehealth.healthTool.bloodSugar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.NumberPicker;
import com.sydevex.baseframework.view.common.WheelView;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.CircleProgressBar;
import com.dnurse.DnurseDevTestDef.IMeasureDataResultCallback;
import com.dnurse.exttestlib.DnurseDeviceTest;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import pl.droidsonroids.gif.GifImageView;

public class DnurseMeasureActivity extends BaseForegroundAdActivity implements View.OnClickListener {

    /**
     * Static, so it is shared across instances; stop() nulls it, so the next start() builds a new
     * DnurseDeviceTest.
     */
    private static DnurseDeviceTest m_deviceTest;
    /**
     * usRunnable is posted here from onMeasuring, and stop() and the exit paths remove pending
     * posts from it.
     */
    private static Handler handler = new Handler();
    @BindView(R.id.gif)
    GifImageView gif;
    @BindView(R.id.hint_time)
    TextView hintTime;
    @BindView(R.id.hint_text)
    TextView hintText;
    @BindView(R.id.bottom_hint)
    TextView bottomHint;
    @BindView(R.id.wakeup_device)
    TextView wakeupDevice;
    @BindView(R.id.rl_time_hint)
    RelativeLayout rlTimeHint;
    @BindView(R.id.circle_count)
    TextView circleCount;
    @BindView(R.id.pb_detail_progress)
    CircleProgressBar pbDetailProgress;
    @BindView(R.id.result_text)
    TextView resultText;
    @BindView(R.id.rl_circle)
    RelativeLayout rlCircle;
    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R.id.btn_title_right)
    TextView btnTitleRight;
    @BindView(R.id.btn_title_right2)
    TextView btnTitleRight2;
    @BindView(R.id.text_title_center)
    TextView textTitleCenter;
    @BindView(R.id.vellator_actionbar)
    RelativeLayout vellatorActionbar;
    @BindView(R.id.tv_choose_time)
    TextView tvChooseTime;
    @BindView(R.id.rl_choose_time)
    RelativeLayout rlChooseTime;
    @BindView(R.id.iv_device_picture)
    ImageView ivDevicePicture;
    @BindView(R.id.rl_device)
    RelativeLayout rlDevice;
    @BindView(R.id.iv_blood_picture)
    ImageView ivBloodPicture;
    @BindView(R.id.rl_blood)
    RelativeLayout rlBlood;
    @BindView(R.id.iv_paper_picture)
    ImageView ivPaperPicture;
    @BindView(R.id.rl_paper)
    RelativeLayout rlPaper;
    @BindView(R.id.rl_step)
    RelativeLayout rlStep;
    @BindView(R.id.imageView)
    ImageView imageView;
    /**
     * Labels from R.array.glu_type, indexed by currIndex; initRecordTime and the picker use
     * indexes up to 7, so the array needs at least 8 entries.
     */
    private String[] heightStrArr;
    private String bloodType;
    private String eatStr;
    /**
     * Type code for the chosen meal time, kept in step with currIndex by initRecordTime and the
     * picker's onDone.
     */
    private String eatInt;
    /**
     * Latest status code from onMeasuring; usRunnable reads only this field, so if two posts
     * arrive before the first runs, both act on the newer code.
     */
    private int m_arg0;
    private int m_arg1;
    private int currIndex = 0;
    private boolean isSleep = false;
    private float mTestResult;
    private String mDeviceSN;
    private Calendar mTime;
    /**
     * Serves both as the countdown shown in circleCount and as the message "what" for
     * circleHandler; reset() puts it back to 11.
     */
    private int time = 11;
    /**
     * Comes from the "remeasure" extra and is cleared at status 7; while it is true, status 8
     * shows the change-strip prompt instead of opening the result screen.
     */
    private boolean reMeasure = false;
    /**
     * Set by every exit path so that later onMeasuring calls no longer post usRunnable.
     */
    private boolean isFinish = false;
    Handler circleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages tagged with the current time value move the bar, so progress messages
            // left over from an earlier status-7 run, tagged with an older value, are ignored.
            if (msg.what == time) {
                pbDetailProgress.setProgress(msg.arg1);
            }
        }
    };
    /**
     * Gets the final reading through onSuccess and status changes through onMeasuring; start()
     * passes whatever this field holds, which the exit paths set to null.
     */
    IMeasureDataResultCallback iMeasureDataResultCallback = new IMeasureDataResultCallback() {
        @Override
        public void onSuccess(SparseArray values) {
            // 1: 血糖值, 2: 测量时间, 3: 设备序列号
            mTestResult = (Float) values.get(1);
            mTime = (Calendar) values.get(2);
            mDeviceSN = (String) values.get(3);
        }

        @Override
        public void onMeasuring(int arg0, int arg1) {
            // Status updates that arrive after an exit are dropped here instead of reaching the
            // UI.
            if (!isFinish) {
                m_arg0 = arg0;
                m_arg1 = arg1;
                // Moves the UI work off the callback and onto the handler.
                handler.post(usRunnable);
            }
        }
    };
    Runnable usRunnable = new Runnable() {

        @Override
        public void run() {
            if (isFinish) {
                iMeasureDataResultCallback = null;
                stop();
            }
            // Each case handles one status code as its label says; codes outside 0–17 fall to
            // default and change nothing.
            switch (m_arg0) {
                case 0://设备未插入
                    CLog.e("measure", "设备未插入 ");
                    // Returns every view to the "plug in the device" state and resets time to 11.
                    reset();
                    sleepHandler.removeCallbacks(sleepRunnable);
                    ivDevicePicture.setImageResource(R.drawable.device_on);
                    break;
                case 1:// 通信中
                    CLog.e("measure", " 通信中");
                    hintText.setText("通信中");
                    sleepHandler.removeCallbacks(sleepRunnable);
                    gif.setImageResource(R.drawable.device_plugin);
                    ivDevicePicture.setImageResource(R.drawable.device_on);
                    break;
                case 2://识别中
                    CLog.e("measure", "识别中 ");
                    gif.setImageResource(R.drawable.device_plugin);
                    sleepHandler.removeCallbacks(sleepRunnable);
                    ivDevicePicture.setImageResource(R.drawable.device_on);

                    hintText.setText("识别中");
                    break;
                case 3://请插入试纸
                    CLog.e("measure", "请插入试纸 ");
                    reset();
                    hintText.setText("请插入试纸");

                    sleepHandler.removeCallbacks(sleepRunnable);
                    gif.setImageResource(R.drawable.plugin_paper);
                    ivDevicePicture.setImageResource(R.drawable.device_on);
                    ivPaperPicture.setImageResource(R.drawable.paper_on);
                    ivBloodPicture.setImageResource(R.drawable.blood_off);
                    break;
                case 4:// 请滴血
                    CLog.e("measure", " 请滴血");
                    hintText.setText("请滴血");
                    sleepHandler.removeCallbacks(sleepRunnable);

                    gif.setImageResource(R.drawable.plugin_blood);
                    ivBloodPicture.setImageResource(R.drawable.blood_on);
                    ivDevicePicture.setImageResource(R.drawable.device_on);
                    ivPaperPicture.setImageResource(R.drawable.paper_on);
                    // The blood prompt is the only status that starts the sleep countdown; the
                    // other statuses cancel it.
                    startCounter();
                    break;
                case 5://请更换试纸
                    CLog.e("measure", "请更换试纸 ");
                    hintText.setText("请更换试纸");
                    sleepHandler.removeCallbacks(sleepRunnable);
                    gif.setImageResource(R.drawable.plugin_paper);

                    ivBloodPicture.setImageResource(R.drawable.blood_off);
                    ivPaperPicture.setImageResource(R.drawable.paper_on);
                    break;
                case 6://请插入试纸
                    CLog.e("measure", "请插入试纸 ");
                    reset();
                    hintText.setText("请插入试纸");
                    sleepHandler.removeCallbacks(sleepRunnable);
                    bottomHint.setVisibility(View.GONE);
                    hintTime.setVisibility(View.GONE);


                    gif.setImageResource(R.drawable.plugin_paper);
                    ivDevicePicture.setImageResource(R.drawable.device_on);
                    ivBloodPicture.setImageResource(R.drawable.blood_off);
                    ivPaperPicture.setImageResource(R.drawable.paper_on);
                    break;
                case 7:// 开始检测
                    CLog.e("measure", " 开始检测" + String.valueOf(isFinish));
                    // Reaching the measuring state means a fresh strip is in use, so the next
                    // status 8 will open the result screen.
                    reMeasure = false;

                    rlStep.setVisibility(View.GONE);
                    gif.setVisibility(View.GONE);
                    bottomHint.setVisibility(View.GONE);
                    rlTimeHint.setVisibility(View.GONE);

                    resultText.setVisibility(View.VISIBLE);
                    rlCircle.setVisibility(View.VISIBLE);
                    // Example: after reset time is 11, so the first status 7 shows 10 and tags its
                    // progress messages 10; the next status 7 shows 9, and any pending messages
                    // tagged 10 no longer match.
                    time = time - 1;
                    circleCount.setText(time + "");
                    CLog.e("circle", time + "");
                    circleing();
                    break;
                case 8://检测结束
                    CLog.e("measure", "检测结束 ");
                    // A finish status that arrives while reMeasure is still set only prompts for a
                    // new strip.
                    if (reMeasure) {
                        hintText.setText("请更换试纸");
                        sleepHandler.removeCallbacks(sleepRunnable);
                        gif.setImageResource(R.drawable.plugin_paper);
                        ivBloodPicture.setImageResource(R.drawable.blood_off);
                        ivPaperPicture.setImageResource(R.drawable.paper_on);
                        ivDevicePicture.setImageResource(R.drawable.device_on);

                    } else {
                        // Formats the Calendar saved by onSuccess, so that callback has to run
                        // before status 8.
                        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String dateString = formater.format(mTime.getTime());
                        hintTime.setVisibility(View.GONE);

                        Intent intent = new Intent(DnurseMeasureActivity.this, DnurseResultActivity.class);
                        intent.putExtra("value", mTestResult);
                        CLog.e("value", mTestResult + "");
                        intent.putExtra("time", dateString);
                        intent.putExtra("index", currIndex);
                        startActivity(intent);
                        sleepHandler.removeCallbacks(sleepRunnable);

                        // Drops any status posts still queued so none run after the activity has
                        // closed.
                        handler.removeCallbacks(usRunnable);
                        isFinish = true;
                        iMeasureDataResultCallback = null;
                        stop();
                        finish();
                    }
                    break;
                case 9://设备睡眠
                    CLog.e("measure", " 设备睡眠");
                    sleep();
                    break;
                case 10:// 设备低电
                    CLog.e("measure", "设备低电 ");
                    hintText.setText("设备低电");
                    // Each device or communication error shows its own text and then the shared
                    // failure image.
                    commFail();
                    break;

                case 11://设备未校准
                    hintText.setText("设备未校准");
                    CLog.e("measure", " 设备未校准");
                    commFail();
                    break;
                case 12:// 温度低
                    hintText.setText("温度低");
                    CLog.e("measure", " 温度低");

                    commFail();
                    break;
                case 13:// 温度高
                    hintText.setText("温度高");
                    CLog.e("measure", " 温度高");

                    commFail();
                    break;
                case 14://无法播音
                    hintText.setText("无法播音");
                    CLog.e("measure", " 无法播音");

                    commFail();
                    break;
                case 15://无法录音
                    hintText.setText("无法录音");
                    CLog.e("measure", " 无法录音");

                    commFail();
                    break;
                case 16://通信失败
                    hintText.setText("通信失败");
                    CLog.e("measure", " 通信失败");

                    commFail();
                    break;
                case 17://设备超时未响应
                    hintText.setText("设备超时未响应");
                    CLog.e("measure", "设备超时未响应 ");

                    commFail();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Runs sleepRunnable once a second and calls doHandleMessage on every dispatch to count down.
     */
    private MyHandler sleepHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dnursemeasure);
        ButterKnife.bind(this);
        sleepHandler = new MyHandler(this);
        Intent intent = getIntent();
        // Set when this screen is opened for a repeat measurement.
        reMeasure = intent.getBooleanExtra("remeasure", false);

        // Starts listening to the device as soon as the views are bound, since usRunnable writes
        // to them.
        start();
        wakeupDevice.setOnClickListener(this);
        btnTitleLeft.setOnClickListener(this);
        textTitleCenter.setText("测量血糖");
        initRecordTime();
    }

    /**
     * Maps the type code from BloodSugarLogic to an index into glu_type and shows its label; the
     * mapping has to match the one in selectRecordTime.
     */
    void initRecordTime() {
        heightStrArr = getResources().getStringArray(R.array.glu_type);
        bloodType = BloodSugarLogic.getInstance().getGluTypeByCurrentTime();
        if (bloodType.equals("1")) {
            eatStr = heightStrArr[0];
            eatInt = "1";
            currIndex = 0;
        } else if (bloodType.equals("3")) {
            eatStr = heightStrArr[1];
            eatInt = "3";
            currIndex = 1;
        } else if (bloodType.equals("000061616500")) {
            eatStr = heightStrArr[2];
            eatInt = "000061616500";
            currIndex = 2;
        } else if (bloodType.equals("000061616700")) {
            eatStr = heightStrArr[3];
            eatInt = "000061616700";
            currIndex = 3;
        } else if (bloodType.equals("000061616800")) {
            eatStr = heightStrArr[4];
            eatInt = "000061616800";
            currIndex = 4;
        } else if (bloodType.equals("000061617000")) {
            eatStr = heightStrArr[5];
            eatInt = "000061617000";
            currIndex = 5;
        } else if (bloodType.equals("000061617100")) {
            eatStr = heightStrArr[6];
            eatInt = "000061617100";
            currIndex = 6;
        } else {
            // Any code not listed above falls back to index 7.
            eatStr = heightStrArr[7];
            eatInt = "000061617200";
            currIndex = 7;
        }
        tvChooseTime.setText(eatStr);
    }

    /**
     * Queues 101 messages with arg1 from 0 to 100, delayed j*9 ms, so the bar fills from 0 to 100
     * over 900 ms; each message is tagged with the current time value.
     */
    void circleing() {
        for (int j = 0; j <= 100; j++) {
            Message message = circleHandler.obtainMessage(time);
            message.arg1 = j;
            circleHandler.sendMessageDelayed(message, j * 9);
        }
    }

    /**
     * Shared base for the no-device, strip, sleep and failure states: hides the result circle,
     * shows the step images switched off, hides the countdown and stops it.
     */
    void reset() {
        rlCircle.setVisibility(View.GONE);
        resultText.setVisibility(View.GONE);
        gif.setVisibility(View.VISIBLE);
        rlStep.setVisibility(View.VISIBLE);
        rlTimeHint.setVisibility(View.VISIBLE);


        ivPaperPicture.setImageResource(R.drawable.paper_off);
        ivDevicePicture.setImageResource(R.drawable.device_off);
        ivBloodPicture.setImageResource(R.drawable.blood_off);

        gif.setImageResource(R.drawable.plugin_device);
        hintTime.setVisibility(View.GONE);
        hintText.setVisibility(View.VISIBLE);
        wakeupDevice.setVisibility(View.GONE);

        hintText.setText("请插入糖护士");
        bottomHint.setVisibility(View.GONE);
        sleepHandler.removeCallbacks(sleepRunnable);
        time = 11;
    }

    /**
     * After the reset, shows the wake button in place of the hint text; isSleep makes the next
     * start() rebuild the device test.
     */
    void sleep() {
        reset();
        gif.setImageResource(R.drawable.comm_failed);
        hintText.setVisibility(View.GONE);
        wakeupDevice.setVisibility(View.VISIBLE);
        isSleep = true;
    }

    void commFail() {
        reset();
        gif.setImageResource(R.drawable.comm_failed);
    }

    /**
     * Does nothing if no test is running; otherwise stops it, clears the shared instance and
     * removes pending countdown and status posts.
     */
    void stop() {
        if (m_deviceTest != null) {
            m_deviceTest.stopTest();
            m_deviceTest = null;
            sleepHandler.removeCallbacks(sleepRunnable);
            handler.removeCallbacks(usRunnable);
        }
    }

    void start() {
        // Waking from sleep first tears down the old test, so the null check below creates a fresh
        // one.
        if (isSleep) {
            stop();
            isSleep = false;
        }
        if (m_deviceTest == null) {
            m_deviceTest = new DnurseDeviceTest(getApplicationContext());
        }
        m_deviceTest.startTest(iMeasureDataResultCallback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wakeup_device:
                start();
                break;
            case R.id.btn_title_left:
                // Title back button: same teardown as the back key and the result path.
                isFinish = true;
                sleepHandler.removeCallbacks(sleepRunnable);
                handler.removeCallbacks(usRunnable);

                iMeasureDataResultCallback = null;
                stop();
                finish();

                break;
            case R.id.rl_choose_time:
                selectRecordTime();
                break;
            default:
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs the full teardown before super handles the event.
        int flag = event.getKeyCode();
        if (flag == KeyEvent.KEYCODE_BACK) {
            isFinish = true;
            sleepHandler.removeCallbacks(sleepRunnable);
            CLog.e("measure", "finsih");
            handler.removeCallbacks(usRunnable);
            CLog.e("measure", "finsih1");
            iMeasureDataResultCallback = null;
            CLog.e("measure", "finsih1  " + String.valueOf(iMeasureDataResultCallback == null));
            stop();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called after every dispatch on sleepHandler. While timeCounter is above zero it decrements
     * it and shows the new value; at zero it removes the self-reposting sleepRunnable, which ends
     * the loop.
     */
    private void doHandleMessage(Message msg) {
        if (timeCounter == 0) {
            sleepHandler.removeCallbacks(sleepRunnable);
        } else {
            timeCounter--;
            hintTime.setVisibility(View.VISIBLE);
            hintTime.setText(String.valueOf(timeCounter));
        }
    }

    /**
     * Ticks left before the device sleeps; about one per second via sleepRunnable.
     */
    private int timeCounter = 200;

    /**
     * 启动休眠倒计时
     */
    private void startCounter() {
        // Example: 200 here; the first dispatch shows 199, and after about 200 one-second
        // dispatches the counter reaches 0 and the loop stops.
        timeCounter = 200;

        // Posted with no delay, so the first tick appears at once; later ticks come from the
        // runnable reposting itself.
        sleepHandler.post(sleepRunnable);
        bottomHint.setText("倒计时结束后，设备将进入休眠状态，请尽快完成操作。");
        bottomHint.setVisibility(View.VISIBLE);
    }

    // 每秒重新投递自身，MyHandler 在分发时递减倒计时
    private Runnable sleepRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself; MyHandler does the counting and the removal that ends this loop.
            sleepHandler.postDelayed(this, 1000L);
        }
    };

    @Override
    protected String getBaiduCountPageName() {
        return "糖护士测量页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    /**
     * Holds the activity through a WeakReference so that queued delayed posts do not keep a closed
     * activity in memory.
     */
    private static class MyHandler extends Handler {
        private WeakReference<DnurseMeasureActivity> mInstance;

        public MyHandler(DnurseMeasureActivity instance) {
            mInstance = new WeakReference<DnurseMeasureActivity>(instance);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // The runnable runs first and reposts itself, then doHandleMessage may remove that
            // repost when the counter hits zero; nothing is counted once the activity is finishing
            // or collected.
            super.dispatchMessage(msg);
            DnurseMeasureActivity activity = mInstance == null ? null : mInstance.get();
            if (activity != null && !activity.isFinishing()) {
                activity.doHandleMessage(msg);
            }
        }
    }

    /**
     * 选择测量血糖时机
     */
    private void selectRecordTime() {
        // Shows the glu_type labels in a wheel; onDone stores the chosen index and its code, in
        // reverse of the mapping in initRecordTime.
        NumberPicker selectRecordTimePicker = new NumberPicker(this, heightStrArr, new NumberPicker.OnPickListener() {
            @Override
            public void onDone(int index) {
                currIndex = index;
                if (index == 0) {
                    eatInt = "1";
                } else if (index == 1) {
                    eatInt = "3";
                } else if (index == 2) {
                    eatInt = "000061616500";
                } else if (index == 3) {
                    eatInt = "000061616700";
                } else if (index == 4) {
                    eatInt = "000061616800";
                } else if (index == 5) {
                    eatInt = "000061617000";
                } else if (index == 6) {
                    eatInt = "000061617100";
                } else if (index == 7) {
                    eatInt = "000061617200";
                }
                // An index above 7 would leave eatInt unchanged while the label and currIndex
                // still follow the pick.
                eatStr = heightStrArr[index];
                tvChooseTime.setText(eatStr);
            }

            @Override
            public void onCancle() {

            }
        });
        WheelView wheelView = selectRecordTimePicker.getWheelView();
        wheelView.setVisibleItems(5);
        wheelView.setCyclic(false);
        // Opens on the current choice while a label is shown, and on the first item otherwise.
        if (!tvChooseTime.getText().toString().equals("")) {
            wheelView.setCurrentItem(currIndex);
        } else {
            wheelView.setCurrentItem(0);
        }
        selectRecordTimePicker.show();
    }
}
