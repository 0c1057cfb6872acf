/*
 * Shows a prompt window across the top third of the screen with two buttons: one closes it, the
 * other leads to the blood-sugar measuring screen. The measuring path first asks for
 * audio-recording permission. Only when permission is granted does it start the main screen, then
 * the measuring screen, and then finish the prompt. Window sizing happens in onAttachedToWindow
 * because updateViewLayout works only on a decor view that the window manager has already added.
 */
package com.vellator.lovehealth.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.sydevex.baseframework.util.ScreenUtils;
import com.sydevex.baseframework.util.permission.PermissionListener;
import com.sydevex.baseframework.util.permission.PermissionUtils;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.aop.login.CheckLoginAnnotation;
import com.vellator.lovehealth.healthTool.bloodSugar.DnurseMeasureActivity;
import com.vellator.lovehealth.main.MainActivity;

import java.util.List;

public class DeviceRemindActivity extends BaseForegroundAdActivity implements View.OnClickListener {

    private Button headphoneButton; //取消按钮
    private Button dNurseButton; //直接测量按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_remind);
        initView();
    }

    private void initView() {
        headphoneButton = findViewById(R.id.headphone);
        dNurseButton = findViewById(R.id.nurse);

        headphoneButton.setOnClickListener(this);
        dNurseButton.setOnClickListener(this);
    }

    /**
     * Resizes the attached window to the full screen width and one third of the screen height. For
     * example, a 1080x1920 screen gives a 1080x640 window at the top-left corner.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = this.getWindow();
        View decorView = window.getDecorView();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) decorView.getLayoutParams();
        // With LEFT|TOP gravity, x and y count from the top-left corner, so zero offsets pin the
        // window there.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = 0;
        params.y = 0;
        params.width = ScreenUtils.getScreenWidth(this);
        params.height = ScreenUtils.getScreenHeight(this)/3;
        WindowManager windowManager = this.getWindowManager();
        windowManager.updateViewLayout(decorView, params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headphone:
                DeviceRemindActivity.this.finish();
                break;
            case R.id.nurse:
                // A denial is ignored, so the prompt stays open and the user can tap again to be
                // asked once more.
                PermissionUtils.getRecordAudioPermission(this, new PermissionListener() {
                    @Override
                    public void onGranted(List<String> grantedList, boolean all) {
                        toDnurse();
                        finish();
                    }

                    @Override
                    public void onDenied(List<String> deniedList, boolean neverAsk) {
                    }
                });
                break;
        }
    }

    /**
     * Starts the main screen first and the measuring screen second, so the measuring screen is the
     * last activity launched.
     */
    @CheckLoginAnnotation(isNeedDoSomethingAfterLogin = false)
    private void toDnurse() {
        MainActivity.action2MainActivity(this);
        startActivity(new Intent(this, DnurseMeasureActivity.class));
    }

    @Override
    protected String getBaiduCountPageName() {
        return "糖护士设备提示页面";
    }

    /**
     * Returning true turns on the base activity's foreground ad for this screen.
     */
    @Override
    protected boolean showForegroundAd() {
        return true;
    }

}
