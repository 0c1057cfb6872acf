/*
 * Lets the user attach a phone number by requesting a verification code for it and then submitting
 * the number with the code typed into the code field. Both requests go through GetAuthCodeLogic,
 * which this activity observes from onCreate until onDestroy, and the results arrive in the
 * onGetAuthCode callbacks. A successful code request starts a 120-second countdown on the request
 * button, driven by codeGetHandler and codeGetRunnable. A successful check marks the user cache as
 * logged in with the new number and sets RESULT_OK.
 */
package com.vellator.lovehealth.setting;

import com.vellator.lovehealth.setting.controller.GetAuthCodeLogic;
import com.vellator.lovehealth.setting.observer.GetAuthCodeObserver;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.android.activity.BaseActivity;
import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.sydevex.baseframework.entity.UserAuthEntity;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReplenishPhoneNumActivity extends BaseActivity implements View.OnClickListener,GetAuthCodeObserver{
	private TextView rightTitle = null;
	private TextView leftTitle = null; 
	private EditText mUserPhone = null;
	private EditText mAuthCode = null;
	private Button mGetAuthCode = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
        return super.onKeyDown(keyCode, event);
	}
	/**
	 * Seconds left before the request button comes back; controlCodeGetBtn resets it to 120 and
	 * each handler tick lowers it by one.
	 */
	private int timeCounter = 120;
	/**
	 * Every message this handler dispatches is one countdown tick. super.dispatchMessage first
	 * runs codeGetRunnable, which queues the next tick a second later, and only then is the
	 * counter checked. At zero, the just-queued tick is removed and the button is restored.
	 * Otherwise the counter drops and the label shows it, so from 120 the first tick shows 119 at
	 * once, and the button returns on the tick about 120 seconds after the start.
	 */
	private Handler codeGetHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (timeCounter == 0) {
				codeGetHandler.removeCallbacks(codeGetRunnable);
				mGetAuthCode.setEnabled(true);
				mGetAuthCode.setText(getResources().getString(R.string.get_code));
				mGetAuthCode.setBackgroundColor(getResources().getColor(R.color.frame_color));
				mGetAuthCode.setBackgroundResource(R.drawable.get_auth_code_bg);
			} else {
				timeCounter--;
				mGetAuthCode.setText(timeCounter + getResources().getString(R.string.s_re_get_new));
			}
		}
	};

	/**
	 * Only reposts itself; the visible work happens in codeGetHandler.dispatchMessage each time it
	 * runs.
	 */
	private Runnable codeGetRunnable = new Runnable() {

		@Override
		public void run() {
			codeGetHandler.postDelayed(this, 1000);
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_relpenish_phone_num);
		GetAuthCodeLogic.getInstance().addObserver(this);
		init();
	}
	
	private void init() {
		TextView centerTitle = (TextView) findViewById(R.id.text_title_center);
		rightTitle = (TextView) findViewById(R.id.btn_title_right);
		leftTitle = (TextView) findViewById(R.id.btn_title_left);
		mUserPhone = (EditText) findViewById(R.id.user_phone);
		mAuthCode = (EditText) findViewById(R.id.first_code);
		mGetAuthCode = (Button) findViewById(R.id.first_get_code);
		centerTitle.setText(getResources().getString(R.string.add_phone_num));
		rightTitle.setTextColor(getResources().getColor(R.color.frame_word_color));
		rightTitle.setText(getResources().getString(R.string.str_submit));
		mGetAuthCode.setOnClickListener(this);
		rightTitle.setOnClickListener(this);
		leftTitle.setOnClickListener(this);
	}
	
	@Override
	public void onGetAuthCodeFail(int errorCode, String msg) {
		HaloToast.dismissWaitDialog();
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
		// Re-enables the button that onClick disabled, so a failed request can be retried at once
		// without a countdown.
		mGetAuthCode.setEnabled(true);
	}

	@Override
	public void onGetAuthCodeSucc(String msg) {
		HaloToast.dismissWaitDialog();
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
		// Only a successful request starts the countdown; from the click until now the button
		// stays disabled.
		controlCodeGetBtn();
	}
	
	@Override
	public void onGetAuthCodeIsSameFail(int errorCode, String msg) {
		HaloToast.dismissWaitDialog();
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
		// For code 200, the dialog's OK clears the logged-in flag, opens LoginActivity and closes
		// this screen; other codes only show the toast.
		if (errorCode == 200) {
			HaloToast.showInfoDialog(this, getResources().getString(R.string.str_hint), getResources().getString(R.string.validate_succ),
					getString(R.string.str_ok), new DialogOKInterface() {

						@Override
						public void onDialogListener(AlertDialog dialog) {
							dialog.dismiss();
							HealthApplication.mUserCache.setLogined(false);
					    	Intent intent = new Intent(ReplenishPhoneNumActivity.this,LoginActivity.class);
					    	startActivity(intent);
					    	finish(); 
						}

						@Override
						public void onDialogCancelListener(AlertDialog dialog) {
						}

					}, false);
		}
	}

	@Override
	public void onGetAuthCodeIsSameSucc(UserAuthEntity result) {
		HaloToast.showInfoDialog(this, getResources().getString(R.string.str_hint), getResources().getString(R.string.validate_succ),
				getString(R.string.str_ok), new DialogOKInterface() {

					@Override
					public void onDialogListener(AlertDialog dialog) {
						dialog.dismiss();
						finish();
					}

					@Override
					public void onDialogCancelListener(AlertDialog dialog) {
					}

				}, false);
		// These run as soon as the dialog is shown rather than on OK, so the cache and RESULT_OK
		// are already set when OK calls finish.
		HealthApplication.mUserCache.setLogined(true);
		HealthApplication.mUserCache.setMobile(mUserPhone.getText().toString());
        setResult(Activity.RESULT_OK);
	}
	
	@Override
	public void onGetAuthCodeIsSameAndLoginSucc(UserAuthEntity result) {
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.first_get_code:
			// The trimmed number must pass isCellphone before the button is disabled and a code is
			// requested; otherwise only an error toast appears.
			if(isCellphone(mUserPhone.getText().toString().trim())){
				mGetAuthCode.setEnabled(false);
				GetAuthCodeLogic.getInstance().getAuthCode(mUserPhone.getText().toString().trim(), 3);// 获取验证码
			}else{
				 Toast.makeText(this, "您输入的手机号码有误！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_title_left:
			finish();
			break;
		case R.id.btn_title_right:
			// Sends the number and the typed code with no local check; the outcome comes back
			// through the observer callbacks above.
			GetAuthCodeLogic.getInstance().getAuthCodeIsSame(mUserPhone.getText().toString().trim(), 3, mAuthCode.getText().toString().trim(), "");
			break;
		default:
			break;
	}
	}
	
	/**
	 * Accepts exactly 11 digits starting with 1 whose second digit is 3, 4, 5, 7 or 8. For
	 * example, 13812345678 matches, while 12812345678 and any 10-digit string do not.
	 */
	public boolean isCellphone(String str) {
	    Pattern pattern = Pattern.compile("^[1][34578][0-9]{9}$"); 
	    Matcher matcher = pattern.matcher(str); 
	    return matcher.matches();
	  }

	/**
	 * Resets the counter to 120, disables and greys the button, then posts the runnable so the
	 * first tick runs without delay.
	 */
	private void controlCodeGetBtn() {
		timeCounter = 120;
		mGetAuthCode.setEnabled(false);
		mGetAuthCode.setBackgroundColor(getResources().getColor(R.color.listitem_gray));
		codeGetHandler.post(codeGetRunnable);
	}
	@Override
	protected void onDestroy() {
		GetAuthCodeLogic.getInstance().removeObserver(this);
		// Removing the queued runnable stops further ticks from updating the button after the
		// activity is gone.
		codeGetHandler.removeCallbacks(codeGetRunnable);
		super.onDestroy();
	}
}
