/*
 * Login screen that collects a username and password, checks them, and passes them to the
 * LoginLogic singleton, which reports back through the LoginLogicObserver callbacks registered in
 * onCreate. The username, remember-password flag and saved password are read from and written to
 * HealthApplication.mAPPCache, while the token and login state go to mUserCache. On success it
 * opens the main screen, may open a health web page on top, and sets a push tag for the device. A
 * retcode of 87 saves the credentials and sends the user to ReplenishPhoneNumActivity. The caller
 * receives whatever the result field holds when finish runs.
 */
package com.vellator.lovehealth.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.dravodor.android.activity.BaseActivity;
import com.sydevex.baseframework.util.CLog;
import com.dravodor.android.util.NetUtil;
import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.CommonWebActivity;
import com.sydevex.baseframework.entity.LoginEntity;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.setting.controller.LoginLogic;
import com.vellator.lovehealth.setting.observer.LoginLogicObserver;
import com.vellator.lovehealth.umeng.UmengUtil;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.impl.CommunityFactory;

import java.util.HashSet;
import java.util.Set;

/**
 * Serves as its own click listener and as a LoginLogic observer, so it has to be removed from
 * LoginLogic before it goes away; finish and onDestroy both do this.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginLogicObserver {

	private TextView titleLeft = null;
	private Button btnLogin = null;
	private TextView btnRegist = null;
	private EditText userName = null;
	private EditText pwd = null;
	private TextView forgetPWD = null;
	private ImageView mRememberPwd = null;
	private TextView titleCenter = null;
	/**
	 * Phone number from the "phone" extra; when non-empty it is shown instead of the last saved
	 * login name.
	 */
	private String phoneNum = null;
	/**
	 * Boxed copy of the cached remember-password flag; onClick and the login callbacks unbox it,
	 * so initialization must set it first.
	 */
	private Boolean isRemmemberPwd;

	private ImageView isHidden;
	/**
	 * True while the password is masked; the eye icon flips it.
	 */
	private boolean pwdHidden = true;
	private TextView rightTitle;
	/**
	 * Passed to setResult in finish: 0 (RESULT_CANCELED) until a success or the retcode-87 path
	 * sets RESULT_OK.
	 */
	private int result;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_login);
		
		// Registering here means any login finishing while this activity lives calls
		// onLoginSuccess or onLoginFailed.
		LoginLogic.getInstance().addObserver(this);
		Intent intent = getIntent();
		if (intent != null ){
			phoneNum = intent.getStringExtra("phone");
		}
		initialization();
	}

	public void initialization() {
		btnLogin = (Button) findViewById(R.id.login);
		// btnRegist and rightTitle both point to the same right-hand title view.
		btnRegist = (TextView) findViewById(R.id.btn_title_right);// 显示新注册用户
		titleLeft = (TextView) findViewById(R.id.btn_title_left);
		titleCenter = (TextView) findViewById(R.id.text_title_center);
		userName = (EditText) findViewById(R.id.user_name);
		pwd = (EditText) findViewById(R.id.user_pwd);
		forgetPWD = (TextView) findViewById(R.id.forget_pwd);
		mRememberPwd = (ImageView) findViewById(R.id.remember_pwd);
		isHidden = (ImageView) findViewById(R.id.ishidden);
		titleCenter.setText(getResources().getString(R.string.btn_login));
		rightTitle = (TextView) findViewById(R.id.btn_title_right);
		rightTitle.setVisibility(View.VISIBLE);
		rightTitle.setTextColor(getResources().getColor(R.color.title_commen_color));
		rightTitle.setText(getResources().getString(R.string.btn_regist));
		// The watcher is attached before the fields are filled below, so setting the username
		// clears the password, and the saved password has to be restored afterwards.
		userName.addTextChangedListener(mTextWatcher);
		isRemmemberPwd=HealthApplication.mAPPCache.getIsRemmemberPwd();
		if(isRemmemberPwd){
		mRememberPwd.setBackgroundResource(R.drawable.check_true);
	}else{
		mRememberPwd.setBackgroundResource(R.drawable.check_false);
		}
		if(phoneNum!=null && !phoneNum.isEmpty()){
			userName.setText(phoneNum);	
		}else{
			String lastLoginName = HealthApplication.mAPPCache.getLastLoginName();
			userName.setText(lastLoginName);
		}
		// This runs after the username has been set, so the watcher's clearing does not wipe the
		// restored password.
		String lastLoginPwd=HealthApplication.mAPPCache.getLastLoginPwd();
		if(lastLoginPwd.equals("")){
		}else {
			pwd.setText(lastLoginPwd);
		}
		forgetPWD.setText(Html.fromHtml(getResources().getString(R.string.forget_pwd)));
		btnLogin.setOnClickListener(this);
		btnRegist.setOnClickListener(this);
		titleLeft.setOnClickListener(this);
		forgetPWD.setOnClickListener(this);
		mRememberPwd.setOnClickListener(this);
		isHidden.setOnClickListener(this);
		// Each initialization starts with a cancelled result.
		result = 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
 	// Opens GuideHelpActivity and closes this screen, the same as the back key.
 	case R.id.btn_title_left:
		Intent intent = new Intent(this, GuideHelpActivity.class);
		startActivity(intent);
		finish();
		break;
	case R.id.btn_title_right: // 注册
		Intent intent1 = new Intent(this, RegistActivity.class);
		startActivity(intent1);
		finish();
		break;
	case R.id.login: // 执行登录
		userLogin();
		break;
		// Flips pwdHidden and swaps the password's transformation method and the eye icon
		// together.
		case R.id.ishidden:
			if (pwdHidden) {
				pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				pwdHidden = false;
				isHidden.setImageResource(R.drawable.eyes_hide);
			} else {
				isHidden.setImageResource(R.drawable.eyes_display);
				pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				pwdHidden = true;
			}
			break;
	// Changes the flag here and in the cache. Both branches wipe the stored password, which is
	// written again only after a later login ends in success or retcode 87.
	case R.id.remember_pwd:
		if (isRemmemberPwd) {
			isRemmemberPwd = false;
			mRememberPwd.setBackgroundResource(R.drawable.check_false);
			HealthApplication.mAPPCache.setIsRemmemberPwd(false);
			HealthApplication.mAPPCache.setLastLoginPwd("");
		} else {
			isRemmemberPwd = true;
			mRememberPwd.setBackgroundResource(R.drawable.check_true);
			HealthApplication.mAPPCache.setIsRemmemberPwd(true);
			HealthApplication.mAPPCache.setLastLoginPwd("");
		}

		break;
	case R.id.forget_pwd:
		Intent intent2 = new Intent(this, ForgetPWDActivity.class);
		startActivity(intent2);
		break;

	default:
		break;
		}
	}

	/**
	 * 响应用户的物理返回键
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(this, GuideHelpActivity.class);
		startActivity(intent);
		finish();
	}


	@Override
	public void onLoginSuccess(LoginEntity loginEntity) {
		// LoginLogic has already cached the token and user data; this call marks the session as
		// logged in before navigation.
		HealthApplication.mUserCache.setToken(loginEntity.getToken());
		HealthApplication.mUserCache.setLogined(true);
		CLog.e("login",HealthApplication.mUserCache.getPersonId()+"---"+HealthApplication.mUserCache.getUserId());
		//登录社区
		CommunitySDK mCommSDK = CommunityFactory.getCommSDK(app);
		UmengUtil.login(mCommSDK, this);

		HaloToast.dismissWaitDialog();
		if(!TextUtils.isEmpty(loginEntity.getMessage())) {
			Toast.makeText(LoginActivity.this, loginEntity.getMessage(), Toast.LENGTH_SHORT).show();
		}
		Intent i = new Intent(this,MainActivity.class);
		//有未读咨询或服务时，默认打开第二个标签页
		if (loginEntity.getData().getUnconsucount()>0 || loginEntity.getData().getUnService() > 0) {
			i.putExtra("defaultTab", 1);
		}
		i.putExtra("isQues", loginEntity.getData().getUser().getIsQues());

		startActivity(i);
		// An isSet value of 2 also opens the response's health URL above the main screen, with the
		// "hasTitle" and "canBack" extras set to false.
		if(loginEntity.getData().getUser().getIsSet()==2) {
			Intent intent1 = new Intent(LoginActivity.this, CommonWebActivity.class);
			intent1.putExtra("hasTitle", false);
			String personId = HealthApplication.mUserCache.getPersonId();
			String url = HealthApplication.mUserCache.getHealthAimUrl();
			intent1.putExtra("url", loginEntity.getData().getHealthUrl());
			intent1.putExtra("canBack", false);
			startActivity(intent1);
		}
			// The username is always stored, but the password only while the remember flag is on;
			// otherwise the stored password is cleared.
			HealthApplication.mAPPCache.setLastLoginName(userName.getText().toString());
			HealthApplication.mUserCache.setIsVip(loginEntity.getData().getUser().getVipFlag());
			if (isRemmemberPwd) {
				HealthApplication.mAPPCache.setLastLoginPwd(pwd.getText().toString());
			} else {
				HealthApplication.mAPPCache.setLastLoginPwd("");
			}
		result = RESULT_OK;
		//极光推送
		Set<String> tags = new HashSet<>();
		tags.add(HealthApplication.mUserCache.getCorpName());
		JPushInterface.setTags(this, tags, null);

		// finish removes the observer and returns RESULT_OK to the caller.
		finish();

	}

	@Override
	public void onLoginFailed(int errorCode, String msg, String token) {
	// Every failure dismisses the wait dialog, marks the user as logged out, and shows the server
	// message if there is one.
	HaloToast.dismissWaitDialog();
		HealthApplication.mUserCache.setLogined(false);
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
		}
	// For retcode 87, LoginLogic has already cached the token and user data. Credentials are saved
	// as on success, and ReplenishPhoneNumActivity is started with request code 110.
	if(errorCode == 87){
		HealthApplication.mUserCache.setLogined(false);
		HealthApplication.mAPPCache.setLastLoginName(userName.getText().toString());
		if (isRemmemberPwd) {
			HealthApplication.mAPPCache.setLastLoginPwd(pwd.getText().toString());
		} else {
			HealthApplication.mAPPCache.setLastLoginPwd("");
		}
		Intent intent = new Intent(LoginActivity.this,ReplenishPhoneNumActivity.class);
		startActivityForResult(intent, 110);
		// If this screen then finishes for any reason, its caller still gets RESULT_OK.
		result = RESULT_OK;
	}
	}

	// 登录
	private void userLogin() {
		String nameString = userName.getText().toString();
		String passString = pwd.getText().toString();
		// 检查网络，以及用户名和密码是否已输入
		if (NetUtil.isNetworkAvailable(LoginActivity.this)) {
			if (TextUtils.isEmpty(nameString)) {
				HaloToast.showInfoDialog(LoginActivity.this,
						getResources().getString(R.string.str_login_fail),
						getResources().getString(R.string.str_empty_phone),
						getString(R.string.str_ok),new DialogOKInterface(){
							@Override
							public void onDialogListener(AlertDialog alertDialog) {
								alertDialog.dismiss();
							}
							@Override
							public void onDialogCancelListener(AlertDialog alertDialog) {

							}
						}, true);
				return;
			}
			if (TextUtils.isEmpty(passString)) {
				HaloToast.showInfoDialog(LoginActivity.this,
						getResources().getString(R.string.str_login_fail),
						getResources().getString(R.string.str_empty_pwd),
						getString(R.string.str_ok),new DialogOKInterface(){
							@Override
							public void onDialogListener(AlertDialog alertDialog) {
								alertDialog.dismiss();
							}
							@Override
							public void onDialogCancelListener(AlertDialog alertDialog) {
							}
						}, true);
				return;
			}
			// The wait dialog stays up until one of the observer callbacks dismisses it.
			HaloToast.showNewWaitDialog(LoginActivity.this, true, getResources().getString(R.string.login_wait));
			LoginLogic.getInstance().login(nameString, passString);
			
		} else {
			HaloToast.dismissWaitDialog();
			Toast.makeText(LoginActivity.this, R.string.str_network_error_msg,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful result for request code 22 with data fills the username from its "phone"
		// extra.
		if (requestCode == 22 && resultCode == RESULT_OK && data != null) {
			String _Phone = data.getExtras().getString("phone");
			userName.setText(_Phone);
		}
		// When the phone-number screen started with code 110 reports success, this screen passes
		// RESULT_OK on and closes.
		if (requestCode == 110 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Clears the password field after username edits, including every edit that starts from an
	 * empty field.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence textBefore;
		private CharSequence textAfter;

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			textBefore = s.toString();
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			textAfter = s.toString();
		}

		public void afterTextChanged(Editable s) {
			// textAfter equals textBefore only when an edit leaves the text as it was, for example
			// replacing "a" with "a"; in that case the password is kept.
			if (textBefore.length() == 0 || !textAfter.equals(textBefore)) {
				pwd.setText("");
			}
		}
	};



 	@Override
	public void finish() {
		// Removing the observer here, as well as in onDestroy, stops callbacks reaching a
		// finishing activity; setResult must come before super.finish for the caller to receive
		// it.
		LoginLogic.getInstance().removeObserver(this);
		setResult(result);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		LoginLogic.getInstance().removeObserver(this);
		super.onDestroy();
	}

}
