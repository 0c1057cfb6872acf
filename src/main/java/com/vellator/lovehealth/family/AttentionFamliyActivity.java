/*
 * Screen where the user enters a relative's phone number, requests a verification code for it and
 * submits the code to link that relative, then opens FamiliesInfoMindActivity. Requests go through
 * the GetAuthCodeLogic singleton, which this activity observes from onCreate until finish or
 * onDestroy, and its callbacks re-enable the buttons and decide the outcome. After a code is sent,
 * a self-reposting runnable on MyHandler ticks once a second, and each dispatch counts timeCounter
 * down on the get-code button. The relative id travels in the static mRelateid, set by the launch
 * helpers rather than carried in the Intent.
 */
package com.vellator.lovehealth.family;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.AuthenticationEntity;
import com.sydevex.baseframework.entity.UserAuthEntity;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.controller.GetAuthCodeLogic;
import com.vellator.lovehealth.setting.observer.GetAuthCodeObserver;

import java.lang.ref.WeakReference;

public class AttentionFamliyActivity extends BaseForegroundAdActivity implements
		View.OnClickListener, GetAuthCodeObserver {
	private TextView rightTitle = null;
	private TextView leftTitle = null;
	private TextView msgTips = null;
	private EditText phoneNum = null;
	private EditText mCode = null;
	private AuthenticationEntity mEntity;
	private Button getCode = null;
	private boolean flag = false;
	private String patternCoder = "(?<!\\d)\\d{6}(?!\\d)";
	/**
	 * Shared by all instances. The two launch helpers that take an id write it, and submit and
	 * success read it, so it holds the last id passed to such a launcher.
	 */
	private static String mRelateid="";
	/**
	 * 获取验证码倒计时时间
	 */
	private static final int REGET_CODE_SECOND = 60;
	/**
	 * Ticks left in the countdown. controlCodeGetBtn resets it to 120, so at one tick per second
	 * the button stays disabled for about 120 seconds.
	 */
	private int timeCounter = 2 * REGET_CODE_SECOND;
	private String strContent;
	private IntentFilter mFilter;
	private BroadcastReceiver smsReceiver;
	private Handler handler;
	private MyHandler codeGetHandler;

	/**
	 * Only reposts itself every second. The countdown happens because MyHandler.dispatchMessage
	 * calls doHandleMessage after each dispatch of this runnable.
	 */
	private Runnable codeGetRunnable = new Runnable() {

		@Override
		public void run() {
			codeGetHandler.postDelayed(this, 1000);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_attention_family);

		initialization();

		codeGetHandler = new MyHandler(this);

		// Registers for auth-code callbacks; both finish and onDestroy remove the registration
		// again.
		GetAuthCodeLogic.getInstance().addObserver(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the self-reposting tick so it does not keep firing after the screen is destroyed.
		codeGetHandler.removeCallbacks(codeGetRunnable);
		GetAuthCodeLogic.getInstance().removeObserver(this);
	}

	private void doHandleMessage() {
		// At zero, the repost the runnable has already queued is removed, which ends the loop and
		// restores the button. Starting from 120, ticks 1 to 120 show 119 down to 0, and tick 121
		// re-enables the button.
		if (timeCounter == 0) {
			codeGetHandler.removeCallbacks(codeGetRunnable);
			getCode.setEnabled(true);
			getCode.setText(getResources().getString(R.string.get_code));
			getCode.setBackgroundColor(getResources().getColor(
					R.color.frame_color));
			// The drawable replaces the plain background color set just above.
			getCode.setBackgroundResource(R.drawable.get_auth_code_bg);
			return;
		}
		timeCounter--;
		getCode.setText(timeCounter
				+ getResources().getString(R.string.s_re_get_new));

	}

	/**
	 * Holds the activity weakly so queued ticks do not keep it alive, and ignores ticks once the
	 * activity is finishing.
	 */
	private static class MyHandler extends Handler {
		private WeakReference<AttentionFamliyActivity> mInstance;

		public MyHandler(AttentionFamliyActivity activity) {
			mInstance = new WeakReference<AttentionFamliyActivity>(activity);
		}

		@Override
		public void dispatchMessage(Message msg) {
			// Runs the posted runnable first, which schedules the next tick, and then updates the
			// countdown.
			super.dispatchMessage(msg);

			AttentionFamliyActivity activity = null != mInstance ? mInstance
					.get() : null;
			if (activity != null && !activity.isFinishing()) {
				activity.doHandleMessage();
			}
		}
	}

	public static void antionToAttentionFamliyActivity(Context context,
			String mRelateid) {
		Intent intent = new Intent(context, AttentionFamliyActivity.class);
		AttentionFamliyActivity.mRelateid=mRelateid;
		context.startActivity(intent);
	}
	
	public static void antionToAttentionFamliyActivity(Activity context,
			String mRelateid,int requestCode) {
		Intent intent = new Intent(context, AttentionFamliyActivity.class);
		AttentionFamliyActivity.mRelateid=mRelateid;
		context.startActivityForResult(intent,requestCode);
	}
	
	/**
	 * Leaves mRelateid at whatever the last id-taking launcher stored.
	 */
	public static void antionToAttentionFamliyActivity(Context context) {
		Intent intent = new Intent(context, AttentionFamliyActivity.class);
		context.startActivity(intent);
	}

	public void initialization() {
		TextView centerTitle = (TextView) findViewById(R.id.text_title_center);
		rightTitle = (TextView) findViewById(R.id.btn_title_right);
		leftTitle = (TextView) findViewById(R.id.btn_title_left);
		msgTips = (TextView) findViewById(R.id.tv_msgTips);
		phoneNum = (EditText) findViewById(R.id.user_phone);
		phoneNum.setFocusable(true);
		phoneNum.setFocusableInTouchMode(true);
		phoneNum.requestFocus();
		// Shows the soft keyboard for the phone field that was just given focus.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		mCode = (EditText) findViewById(R.id.first_code);
		getCode = (Button) findViewById(R.id.first_get_code);

		rightTitle.setVisibility(View.VISIBLE);
		rightTitle.setText(getResources().getString(R.string.str_submit));
		centerTitle.setText(getString(R.string.contact_relative_account));

		getCode.setOnClickListener(this);
		rightTitle.setOnClickListener(this);
		leftTitle.setOnClickListener(this);
		// Inserts the app's short name into the SMS hint text.
		String appShortName = AppUtil.getAppInfo(this,
				"appShortName");
		msgTips.setText(getString(R.string.contact_relative_account_send_msg_tip,appShortName));
	}

	@Override
	protected String getBaiduCountPageName() {
		return "关联亲友";
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_title_left:
			finish();
			break;
		case R.id.btn_title_right:// 提交
			String phoneString = phoneNum.getText().toString().trim();
			if (!(isCellphone(phoneString))) {
				Toast.makeText(this,
						getString(R.string.please_input_correct_phonenumber),
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(mCode.getText().toString().trim())) {
				Toast.makeText(this, getString(R.string.please_input_code),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Blocks repeated submits until onGetAuthCodeIsSameSucc or onGetAuthCodeIsSameFail
			// makes the button clickable again.
			rightTitle.setClickable(false);
			// Sends the phone number, the same type value 5 used when requesting the code, the
			// entered code and the current mRelateid.
			GetAuthCodeLogic.getInstance().getAuthCodeIsSame(
					phoneNum.getText().toString().trim(),
					5,
					mCode.getText().toString().trim(),mRelateid);
			break;
		case R.id.first_get_code:
			if (isCellphone(phoneNum.getText().toString().trim())) {
				// Disabled while the request runs. onGetAuthCodeFail re-enables it, and
				// onGetAuthCodeSucc keeps it disabled through the countdown.
				getCode.setEnabled(false);
				GetAuthCodeLogic.getInstance().getAuthCode(
						phoneNum.getText().toString().trim(),
						5);
			} else {
				// Empty input gets a prompt, and any other input that is not 11 characters long
				// gets the error string.
				if (TextUtils.isEmpty(phoneNum.getText().toString().trim())) {
					Toast.makeText(this, getResources()
							.getString(R.string.input_phone),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, getResources()
							.getString(R.string.input_pwd_error),
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public boolean isCellphone(String cellphone) {
		// Only the length is checked, so any 11-character string passes, digits or not.
		return cellphone.length() == 11;
	}

	/**
	 * 控制重发验证码按钮
	 */
	private void controlCodeGetBtn() {
		// Each successful send resets the count, so a second success during a countdown starts
		// again from 120.
		timeCounter = 2 * REGET_CODE_SECOND;
		getCode.setEnabled(false);
		getCode.setBackgroundColor(getResources().getColor(
				R.color.listitem_gray));
		codeGetHandler.post(codeGetRunnable);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For request code 33 with an OK result, sets the remember-password flag and stores the
		// untrimmed phone field text as the last login name.
		if (requestCode == 33) {
			if (resultCode == Activity.RESULT_OK) {
				HealthApplication.mAPPCache.setIsRemmemberPwd(true);
				HealthApplication.mAPPCache.setLastLoginName(phoneNum.getText()
						.toString());
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void finish() {
		// Unregisters before the activity is destroyed, so callbacks that arrive between finish
		// and onDestroy are not delivered here.
		GetAuthCodeLogic.getInstance().removeObserver(this);
		super.finish();
	}

	@Override
	public void onGetAuthCodeIsSameAndLoginSucc(UserAuthEntity userAuthEntity) {

	}

	/**
	 * 获取验证码成功
	 */
	@Override
	public void onGetAuthCodeSucc(String msg) {
		// The code was sent, so this dismisses the wait dialog, shows any server message and then
		// starts the disabled countdown.
		HaloToast.dismissWaitDialog();
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
		controlCodeGetBtn();
	}

	/**
	 * 获取验证码异常
	 */
	@Override
	public void onGetAuthCodeFail(int errorCode, String msg) {
		HaloToast.dismissWaitDialog();
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
		getCode.setEnabled(true);
	}

	@Override
	public void onGetAuthCodeIsSameFail(int errorCode, String msg) {
		HaloToast.dismissWaitDialog();
		rightTitle.setClickable(true);
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onGetAuthCodeIsSameSucc(UserAuthEntity userAuthEntity) {
		rightTitle.setClickable(true);
		String msg = userAuthEntity.getMessage();
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
		// Returns result code 4444 with the extra successful=true to a caller that used
		// startActivityForResult, then opens the family info screen for mRelateid and closes.
		Intent intent = new Intent();
		intent.putExtra("successful", true);
		setResult(4444, intent);
		FamiliesInfoMindActivity.action2FamiliesInfoMindActivity(this,mRelateid);
		finish();
	}

	@Override
	protected boolean showForegroundAd() {
		// Turns on the base class's foreground ad for this screen.
		return true;
	}

}
