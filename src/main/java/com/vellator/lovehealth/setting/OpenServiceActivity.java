/*
 * Screen where a user enters or scans a code to open a service. A non-blank code is sent to the
 * shared GetHmoByCodeLogic, and this activity receives the result because it is registered as an
 * observer from onCreate to onDestroy. On success it marks the user cache logged in with the
 * returned id and goes to the main screen; on failure it shows the message. The exit button logs
 * out and clears the person id, and both it and the back key leave for the screen RegistActivity
 * opens.
 */
package com.vellator.lovehealth.setting;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.scanner.ScannerVellator;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.main.controller.HomePageLogic;
import com.vellator.lovehealth.setting.controller.GetHmoByCodeLogic;
import com.vellator.lovehealth.setting.controller.PersonCenterLogic;
import com.vellator.lovehealth.setting.observer.GetHmoByCodeObserver;
import com.githang.statusbar.StatusBarCompat;

public class OpenServiceActivity extends BaseForegroundAdActivity implements View.OnClickListener, GetHmoByCodeObserver {

    // 退出
    private Button exitBtn;
    // 扫描
    private Button scanBtn;
    // 提交
    private Button submitBtn;

    private EditText mCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_service);

        // Status bar tint is applied only on API levels above 19.
        if (android.os.Build.VERSION.SDK_INT > 19) {
            StatusBarCompat.setStatusBarColor(this, 0xfffafef3, true);
        }

        initialization();

        // Registered for the whole life of the screen; the matching removal is in onDestroy, which
        // stops the shared logic from calling back into a destroyed activity.
        GetHmoByCodeLogic.getInstance().addObserver(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        GetHmoByCodeLogic.getInstance().removeObserver(this);
    }

    public void initialization(){
        exitBtn = (Button) findViewById(R.id.exit_btn);
        exitBtn.setOnClickListener(this);
        scanBtn = (Button)  findViewById(R.id.scan_btn);
        scanBtn.setOnClickListener(this);
        submitBtn = (Button)  findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(this);

        mCode = (EditText)  findViewById(R.id.tv_code);
        mCode.setFocusable(true);
        mCode.setFocusableInTouchMode(true);
        mCode.requestFocus();

        // The cache counts the user as not logged in while this screen is open, until
        // onGetHmoIdByCodeSucc sets it back to true.
        HealthApplication.mUserCache.setLogined(false);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.exit_btn:
                PersonCenterLogic.getInstance().logout();

                HealthApplication.mUserCache.setLogined(false);
                HealthApplication.mUserCache.setPersonId("");
                back();
                break;
            case R.id.scan_btn:
                ScannerVellator scannerVellator = new ScannerVellator.Builder()
                        .setContext(OpenServiceActivity.this)
                        .setAbility(ScannerVellator.Ability.HOSPITAL)
                        .setTitle("扫描")
                        .build();
                scannerVellator.scanner();
                break;
            case R.id.submit_btn:
                String code = mCode.getText().toString();
                // Whitespace-only input counts as empty and shows a prompt. Otherwise the trimmed
                // code is sent, so "  A1 " is looked up as "A1".
                if(code != null && code.trim().length()>0){
                    GetHmoByCodeLogic.getInstance().getHmoIdByCode(code.trim());
                }else {
                    Toast.makeText(this ,getResources().getString(R.string.input_hmoCode), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity, and back() then also opens the
        // RegistActivity screen, so back leads there instead of to whatever was underneath.
        super.onBackPressed();

        back();
    }

    @Override
    public void onGetHmoIdByCodeFail(int code, String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGetHmoIdByCodeSucc(String hmoId) {
        HealthApplication.mUserCache.setLogined(true);
        HealthApplication.mUserCache.setAttentionHmoId(hmoId);
        toMain();
    }

    private void back(){
        RegistActivity.actionToRegistActivity(this);
        finish();
    }

    private void toMain(){
        // Finishes this screen first, then prepares the home page with an empty argument and opens
        // MainActivity.
        this.finish();

        HomePageLogic.getInstance().gotoHomePage("");
        MainActivity.action2MainActivity(this);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "开通服务页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
