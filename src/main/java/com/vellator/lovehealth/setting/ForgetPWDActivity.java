/*
 * Drives a three-step password reset screen: request an SMS code for a phone number, verify the
 * code, then submit a new password. Each button hands its step to GetAuthCodeLogic or
 * ForgetPWDLogic, and results return through the observer callbacks registered in onCreate and
 * removed in onDestroy. Successful verification stores mToken and swaps the first layout for the
 * second; the final step sends that token. An SMS receiver fills the code field, and a Handler
 * countdown holds the get-code button disabled after a code is sent. A successful reset fills the
 * user and app caches and opens MainActivity.
 */
package com.vellator.lovehealth.setting;

import com.vellator.lovehealth.setting.controller.ForgetPWDLogic;
import com.vellator.lovehealth.setting.observer.ForgetPWDObserver;
import com.vellator.lovehealth.setting.controller.GetAuthCodeLogic;
import com.vellator.lovehealth.setting.observer.GetAuthCodeObserver;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.dravodor.android.activity.BaseActivity;
import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.sydevex.baseframework.entity.LoginEntity;
import com.sydevex.baseframework.entity.UserAuthEntity;
import com.vellator.lovehealth.main.MainActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPWDActivity extends BaseActivity implements
		View.OnClickListener, GetAuthCodeObserver, ForgetPWDObserver {

	private LinearLayout firstLayout, secondLayout;
	private String strPhoneNum;
	private String mToken;
	private String strCode;
	private String strResetPwd;
	private String strSureResetPwd;
	private TextView titleLeft, centerTitle;
	private EditText mPhoneEdt, mResetPwdEdt, mResetPwdSure, mCodeEdt;
	private Button mGetCodeBtn, mSummitBtn, mSummitOkBtn;
	/**
	 * Matches exactly four digits not touching other digits: in "code 1234." it finds 1234, while
	 * "12345" yields no match.
	 */
	private String patternCoder = "(?<!\\d)\\d{4}(?!\\d)";
	/**
	 * Latest code found by SmsReceiver, copied into the code field by handler on the main thread.
	 */
	private String strContent;
	SmsReceiver receiver = new SmsReceiver();

	/**
	 * Any message sent here copies strContent into the code field; the receiver signals through it
	 * rather than touching the view itself.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			mCodeEdt.setText(strContent);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);

		// Both logics need this observer before any step starts; onDestroy removes them and
		// unregisters the receiver.
		GetAuthCodeLogic.getInstance().addObserver(this);
		ForgetPWDLogic.getInstance().addObserver(this);
		registReceive();
		initialization();
	}

	public void initialization() {
		firstLayout = (LinearLayout) findViewById(R.id.first_resetpwd_info);
		secondLayout = (LinearLayout) findViewById(R.id.second_resetpwd_info);
		titleLeft = (TextView) findViewById(R.id.btn_title_left);
		centerTitle = (TextView) findViewById(R.id.text_title_center);
		mPhoneEdt = (EditText) findViewById(R.id.user_phone);
		mPhoneEdt = (EditText) findViewById(R.id.user_phone);
		mPhoneEdt.setFocusable(true);
		mPhoneEdt.setFocusableInTouchMode(true);
		mPhoneEdt.requestFocus();
		// 显示系统虚拟键盘
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		mCodeEdt = (EditText) findViewById(R.id.first_code);
		mGetCodeBtn = (Button) findViewById(R.id.first_get_code);
		mSummitBtn = (Button) findViewById(R.id.submit);
		mSummitOkBtn = (Button) findViewById(R.id.submit_ok);
		mResetPwdEdt = (EditText) findViewById(R.id.reset_pwd);
		mResetPwdSure = (EditText) findViewById(R.id.reset_pwd_again);
		centerTitle.setText(getResources().getString(R.string.reset_pwd));

		mGetCodeBtn.setOnClickListener(this);
		mSummitBtn.setOnClickListener(this);
		mSummitOkBtn.setOnClickListener(this);
		titleLeft.setOnClickListener(this);
	}

	void registReceive() {
		IntentFilter filter = new IntentFilter();
		filter.setPriority(997);
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");
		registerReceiver(receiver, filter);
	}

	/**
	 * Reads each PDU of an incoming SMS and, for messages with a sender address, stores the first
	 * four-digit code found and signals handler; with several PDUs a later code overwrites an
	 * earlier one.
	 */
	class SmsReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Object[] objs = (Object[]) intent.getExtras().get("pdus");
			for (Object obj : objs) {
				byte[] pdu = (byte[]) obj;
				SmsMessage sms = SmsMessage.createFromPdu(pdu);
				String message = sms.getMessageBody();
				String from = sms.getOriginatingAddress();
				if (!TextUtils.isEmpty(from)) {
					String code = patternCode(message);
					if (!TextUtils.isEmpty(code)) {
						strContent = code;
						handler.sendEmptyMessage(1);
					}
				}
			}
		}
	}

	/**
	 * Returns null for empty text or when no isolated four-digit run exists, so callers check the
	 * result with TextUtils.isEmpty.
	 */
	private String patternCode(String patternContent) {
		String s = null;
		if (!TextUtils.isEmpty(patternContent)) {
			Pattern p = Pattern.compile(patternCoder);
			Matcher matcher = p.matcher(patternContent);
			if (matcher.find()) {
				s = matcher.group();
			}
		}
		return s;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			finish();
			break;
		case R.id.first_get_code: // 获取验证码
			getFristStep();
			break;
		case R.id.submit: // 第二步提交验证码
			getSecondStep();
			break;
		case R.id.submit_ok: // 第三步确认提交
			getThirdStep();
			break;
		}
	}

	/**
	 * 第一步：
	 */
	private void getFristStep() {
		strPhoneNum = mPhoneEdt.getText().toString().trim();
		// A valid number disables the button until onGetAuthCodeFail re-enables it or the
		// countdown ends; the same type value 2 is passed again to getAuthCodeIsSame in step two.
		if (isCellphone(strPhoneNum)) {
			mGetCodeBtn.setEnabled(false);
			HaloToast.showNewWaitDialog(this, false, "请稍候...");
			GetAuthCodeLogic.getInstance().getAuthCode(strPhoneNum, 2);
		} else {
			// An empty field and a malformed number get different toasts.
			if (TextUtils.isEmpty(strPhoneNum)) {
				Toast.makeText(ForgetPWDActivity.this,
						getResources().getString(R.string.input_phone),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(ForgetPWDActivity.this,
						getResources().getString(R.string.input_pwd_error),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 第二步：
	 */
	private void getSecondStep() {
		strPhoneNum = mPhoneEdt.getText().toString().trim();
		strCode = mCodeEdt.getText().toString().trim();
		// Both a valid number and a non-empty code are required before the verify request; the
		// code's length is not checked here.
		if (!isCellphone(strPhoneNum) || TextUtils.isEmpty(strCode)) {
			Toast.makeText(ForgetPWDActivity.this, "您输入有误！", Toast.LENGTH_SHORT)
					.show();
		} else {
			HaloToast.showNewWaitDialog(this, false, "请稍候...");
			GetAuthCodeLogic.getInstance().getAuthCodeIsSame(strPhoneNum,
					2, strCode, "");
		}
	}

	/**
	 * 第三步：
	 */
	private void getThirdStep() {
		// Checks run in order and stop at the first failure: new password present, confirmation
		// present, both equal, then length 6 to 30 inclusive, e.g. a 5-character password is
		// rejected and a 6-character one passes.
		strResetPwd = mResetPwdEdt.getText().toString().trim();
		strSureResetPwd = mResetPwdSure.getText().toString().trim();
		if (TextUtils.isEmpty(strResetPwd)) {
			Toast.makeText(ForgetPWDActivity.this,
					getResources().getString(R.string.login_pwd_not_null),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(strSureResetPwd)) {
			Toast.makeText(
					ForgetPWDActivity.this,
					getResources().getString(R.string.sure_login_pwd_not_null),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (!strResetPwd.equals(strSureResetPwd)) {
			Toast.makeText(ForgetPWDActivity.this,
					getResources().getString(R.string.str_pwd_notsame),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (strResetPwd.length() < 6 || strResetPwd.length() > 30) {
			Toast.makeText(ForgetPWDActivity.this,
					getResources().getString(R.string.pwd_length_error),
					Toast.LENGTH_SHORT).show();
			return;
		}
		HaloToast.showNewWaitDialog(this, false,
				getResources().getString(R.string.please_wait));
		// mToken is the token saved by onGetAuthCodeIsSameSucc in step two.
		ForgetPWDLogic.getInstance().GetThirdStep(strResetPwd, mToken);
	}

	@Override
	public void finish() {

		// Stops the countdown before the activity closes so the self-reposting runnable stops
		// cycling.
		this.codeGetHandler.removeCallbacks(this.codeGetRunnable);
		super.finish();
	}

	public boolean isCellphone(String phone) {
		// Accepts exactly 11 digits starting with 1 and a second digit of 3, 4, 5, 7 or 8, e.g.
		// 13812345678 matches while 12812345678 and any 10-digit number do not.
		Pattern pattern = Pattern.compile("^[1][34578][0-9]{9}$"); // 验证手机号
		Matcher matcher = pattern.matcher(phone);
		return matcher.matches();
	}

	/**
	 * Seconds left before the get-code button is enabled again; reset to 120 each time a code is
	 * sent.
	 */
	private int timeCounter = 120;

	private void controlCodeGetBtn() {
		timeCounter = 120;
		this.mGetCodeBtn.setEnabled(false);

		this.mGetCodeBtn.setBackgroundColor(getResources().getColor(
				R.color.listitem_gray));

		// Posting the runnable starts a once-per-second cycle whose display work happens in
		// codeGetHandler.dispatchMessage.
		this.codeGetHandler.post(this.codeGetRunnable);
	}

	/**
	 * dispatchMessage first runs the posted runnable, which reposts itself one second later, then
	 * updates the countdown. From 120 the first tick shows 119; after 120 ticks the counter is 0,
	 * and the next tick removes the pending repost and restores the button text and background.
	 */
	private Handler codeGetHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (timeCounter == 0) {
				codeGetHandler.removeCallbacks(codeGetRunnable);
				mGetCodeBtn.setEnabled(true);
				mGetCodeBtn.setText(getResources().getString(R.string.get_code));
				mGetCodeBtn.setBackgroundColor(getResources().getColor(
						R.color.frame_color));
				mGetCodeBtn.setBackgroundResource(R.drawable.get_auth_code_bg);
			} else {
				timeCounter--;
				mGetCodeBtn.setText(timeCounter
						+ getResources().getString(R.string.s_re_get_new));
			}
		}
	};

	private Runnable codeGetRunnable = new Runnable() {
		@Override
		public void run() {
			// Only reschedules itself; each run is followed by the countdown step in
			// codeGetHandler.dispatchMessage.
			codeGetHandler.postDelayed(this, 1000);
		}
	};

	@Override
	public void onGetThirdStepFail(int errorCode, String msg) {
		HaloToast.dismissWaitDialog();
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(ForgetPWDActivity.this, msg, Toast.LENGTH_SHORT)
					.show();
		}
		// A failed reset closes the screen after the toast, so the user starts over from the phone
		// step.
		finish();
	}

	@Override
	public void onGetThirdStepSucc(final LoginEntity result) {
		HaloToast.dismissWaitDialog();
		if (!TextUtils.isEmpty(result.getMessage())) {
			Toast.makeText(ForgetPWDActivity.this, result.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
		// Opens the main screen with the isQues flag, and selects tab 1 when getUnconsucount or
		// getUnService is above zero.
		Intent i = new Intent(this, MainActivity.class);
		i.putExtra("isQues", result.getData().getUser().getIsQues());
		if (result.getData().getUnconsucount() > 0
				|| result.getData().getUnService() > 0) {
			i.putExtra("defaultTab", 1);
		}
		startActivity(i);
		// 全局缓存
		HealthApplication.mUserCache.setToken(result.getToken());
		HealthApplication.mUserCache.setLogined(true);
		HealthApplication.mUserCache.setIsVip(result.getData().getUser()
				.getVipFlag());
		HealthApplication.mUserCache.update(result.getData());
		
		// Saves the phone number and the new password as the remembered login, with the remember
		// flag on.
		HealthApplication.mAPPCache.setIsRemmemberPwd(true);
		
		HealthApplication.mAPPCache.setLastLoginName(strPhoneNum);
		HealthApplication.mAPPCache.setLastLoginPwd(strResetPwd);
		
		// Sets the JPush tags to a single tag, the cached corp name.
		Set<String> tags = new HashSet<String>();
		tags.add(HealthApplication.mUserCache.getCorpName());
		JPushInterface.setTags(this, tags, null);
		finish();
	}

	@Override
	protected void onDestroy() {
		GetAuthCodeLogic.getInstance().removeObserver(this);
		ForgetPWDLogic.getInstance().removeObserver(this);
		unregisterReceiver(receiver);
		codeGetHandler.removeCallbacks(codeGetRunnable);
		super.onDestroy();
	}

	@Override
	public void onGetAuthCodeFail(int errorCode, String msg) {
		HaloToast.dismissWaitDialog();
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(ForgetPWDActivity.this, msg, Toast.LENGTH_SHORT)
					.show();
		}
		// Re-enables the button disabled in step one so the user can request a code again.
		mGetCodeBtn.setEnabled(true);
	}

	@Override
	public void onGetAuthCodeSucc(final String msg) {
		HaloToast.dismissWaitDialog();
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(ForgetPWDActivity.this, msg, Toast.LENGTH_SHORT)
					.show();
		}
		// Only a successful send starts the 120-second countdown.
		controlCodeGetBtn();
	}

	@Override
	public void onGetAuthCodeIsSameFail(int errorCode, String msg) {
		HaloToast.dismissWaitDialog();
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(ForgetPWDActivity.this, msg, Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onGetAuthCodeIsSameSucc(UserAuthEntity result) {
		HaloToast.dismissWaitDialog();
		String msg = result.getMessage();
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(ForgetPWDActivity.this, msg, Toast.LENGTH_SHORT)
					.show();
		}
		// The token kept here is what step three sends with the new password; the layout swap
		// shows the password fields.
		mToken = result.getData().getToken();
		firstLayout.setVisibility(View.GONE);
		secondLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Left empty: this screen does not act on the combined verify-and-login callback.
	 */
	@Override
	public void onGetAuthCodeIsSameAndLoginSucc(UserAuthEntity result) {
	}
}
