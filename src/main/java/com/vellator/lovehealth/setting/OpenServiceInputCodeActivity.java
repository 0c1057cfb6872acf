/*
 * Title-bar screen for typing a service code. Submitting a non-blank code asks the shared
 * GetHmoByCodeLogic to resolve it. On success the callback marks the user cache logged in with the
 * returned id and opens the main screen; on failure it shows the message. Unlike
 * OpenServiceActivity, this screen joins the logic's observers only when a code is submitted, and
 * it leaves them in onDestroy.
 */
package com.vellator.lovehealth.setting;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.main.controller.HomePageLogic;
import com.vellator.lovehealth.setting.controller.GetHmoByCodeLogic;
import com.vellator.lovehealth.setting.observer.GetHmoByCodeObserver;

public class OpenServiceInputCodeActivity extends BaseForegroundAdActivity implements View.OnClickListener, GetHmoByCodeObserver {

    // 标题
    private TextView textTitleCenter;

    private EditText mCode;

    // 返回
    private TextView btnTitleLeft;
    // 提交
    private Button submitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_open_service_input_code);

        submitBtn = (Button)  findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(this);
        mCode = (EditText)  findViewById(R.id.tv_code);
        mCode.setFocusable(true);
        mCode.setFocusableInTouchMode(true);
        mCode.requestFocus();

        btnTitleLeft = (TextView) findViewById(R.id.btn_title_left);
        btnTitleLeft.setOnClickListener(this);
        textTitleCenter = (TextView) findViewById(R.id.text_title_center);
        textTitleCenter.setText(getString(R.string.setting_open_service));

        // Asks for the soft keyboard to be shown when the window gets focus, paired with the
        // requestFocus on the code field above.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_title_left:
                // Closes only this screen and leaves the user cache as it is.
                this.finish();
                break;
            case R.id.submit_btn:
                String code = mCode.getText().toString();
                // A blank or whitespace-only code only shows a prompt. Otherwise the trimmed code
                // is requested and this screen registers for the reply, so no result reaches it
                // before the first submit.
                if(code != null && code.trim().length()>0){
                    GetHmoByCodeLogic.getInstance().getHmoIdByCode(code.trim());
                    GetHmoByCodeLogic.getInstance().addObserver(this);
                }else {
                    Toast.makeText(this ,getResources().getString(R.string.input_hmoCode), Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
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

    @Override
    protected void onDestroy() {
        super.onDestroy();

        GetHmoByCodeLogic.getInstance().removeObserver(this);
    }

    private void toMain(){
        // Finishes first, then prepares the home page with an empty argument and starts
        // MainActivity.
        this.finish();

        HomePageLogic.getInstance().gotoHomePage("");
        MainActivity.action2MainActivity(this);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "开通服务";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
