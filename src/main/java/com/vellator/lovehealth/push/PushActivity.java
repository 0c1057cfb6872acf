/*
 * Shows a dialog-style screen for an incoming push message. onCreate reads a serialized
 * PushEntity, and initialize sets the hint text, using parsed payload text for types 6, 7 and 8.
 * It then calls initData, which either prepares skipIntent for the push type or acts on the push
 * at once. The OK button starts skipIntent only when a target class was set, and the cancel button
 * clears the push-consult flag. Any click or key press also reschedules the alarm-clock job.
 */
package com.vellator.lovehealth.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.GetChatUrlEntity;
import com.sydevex.baseframework.entity.PushEntity;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.util.ParameterUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.report.ui.HealthReportActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.WebViewLogic;
import com.vellator.lovehealth.evaluation.EvaluationWebActivity;
import com.vellator.lovehealth.healthConsult.controller.ChatUrlLogic;
import com.vellator.lovehealth.healthConsult.observer.ChatUrlObserver;
import com.vellator.lovehealth.healthConsult.ui.AskDoctorActivity;
import com.vellator.lovehealth.healthConsult.ui.DoctorServiceHistoryActivity;
import com.vellator.lovehealth.healthInformation.InformationDetailActivity;
import com.vellator.lovehealth.healthTask.HealthTaskActivity;
import com.vellator.lovehealth.healthTool.RecordSyncLogic;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureResultActivity;
import com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarPushEntity;
import com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarPushResultActivity;
import com.vellator.lovehealth.healthTool.scanner.BloodPressurePushEntity;
import com.vellator.lovehealth.main.MyFamilyActiviy;
import com.vellator.lovehealth.main.controller.HomePageLogic;
import com.vellator.lovehealth.specialmanagement.ui.SpecialManagementActivity;

public class PushActivity extends BaseForegroundAdActivity implements View.OnClickListener {
	/**
	 * Null when the screen was opened without a "pushEntity" extra; initialize then shows a toast
	 * and finishes.
	 */
	PushEntity entity;
	private TextView hintTextView;
	private Button okBtn;
	private Button cancelBtn;
	private Context context;
	/**
	 * Created empty in onCreate; initData may set its class and extras, and onOkBtnClick launches
	 * it only when a component has been set.
	 */
	private Intent skipIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Lets the screen appear above the lock screen and wake the display, so a push can be read
		// while the device is locked.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		setContentView(R.layout.activity_push);
		context = this;
		// Must exist before initialize runs, because initData writes into it.
		skipIntent = new Intent();
		if (intent != null) {
			entity = (PushEntity) intent.getSerializableExtra("pushEntity");
		}
		// Runs after setContentView so that findViewById can find the buttons and text view.
		initialize();
	}

	/**
	 * Stores the entity under the same "pushEntity" key that onCreate reads; NEW_TASK lets callers
	 * pass a non-Activity context such as a receiver or service.
	 */
	public static void startPushActivity(Context context, PushEntity pushEntty){
		Intent intent = new Intent(context, PushActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("pushEntity", pushEntty);
		intent.putExtras(bundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 初始化push结束后的页面
	 */
	private void initData() {
		int randomInt = (int) (Math.random() * 1000);
		String content = entity.getContent();
		int pushtype = entity.getType();
		String id = entity.getId();
		String healthRecordId = entity.getServiceRecordId();
		String consultId = entity.getConsultId();

		// Cases that are empty, or that return early because the target screen is already visible,
		// leave skipIntent without a component, so OK then just closes this screen.
		switch (pushtype) {
		case 1:
			break;
		case 2:
			// 有医生回复跳转IMH5交互界面
			toImH5(context, entity);
			break;
		case 3:
			break;
		case 4:
			if (AppUtil.isActivityVisible(this, HealthReportActivity.class.getName())) {
				return;
			}
			// 检验检查结果提醒
			skipIntent.putExtra("type", pushtype);
			// CLEAR_TOP brings an existing report screen to the front and removes the screens
			// above it, instead of stacking a new copy.
			skipIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			skipIntent.setClass(this, HealthReportActivity.class);
			break;
		case 5:
			break;
		case 6:
			if (AppUtil.isActivityVisible(this, "com.vellator.lovehealth.healthInformation.InformationDetailActivity")) {
				return;
			}
			// 健康资讯文章提
			InfoPushEntity infoPushEntity = JsonUtil.parse(entity.getContent(), InfoPushEntity.class);
			String title = infoPushEntity.getContent();
			skipIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			skipIntent.putExtra("title", title);
			skipIntent.putExtra("isFromPush", true);
			skipIntent.putExtra("url", infoPushEntity.getAppUrl());
			skipIntent.putExtra("imgurl", infoPushEntity.getImgUrl());
			skipIntent.putExtra("imgtype", 1);
			skipIntent.putExtra("id", entity.getId());
			skipIntent.setClass(this, InformationDetailActivity.class);
			break;
		case 7:
			// Types 7 and 8 only prepare a result screen when value is empty; with a value,
			// nothing is set and OK just closes. A record sync is started first in both types.
			if (TextUtils.isEmpty(entity.getValue())) {
				RecordSyncLogic.getInstance(context).startRecordSync();
				BloodPressurePushEntity bloodPressurePushEntity = JsonUtil.parse(entity.getContent(), BloodPressurePushEntity.class);
				bloodPressurePushEntity.setServerId(entity.getId());
				bloodPressurePushEntity.setType("BP");
				// If the result screen is already showing, the payload reaches it through a local
				// broadcast with from=3 and no target is set; otherwise it is passed as extras,
				// and the cached blood-pressure type is set to 1.
				if (AppUtil.isActivityVisible(this, "com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureResultActivity")) {
					Intent intent = new Intent("com.vellator.lovehealth.bloodpressure");
					intent.putExtra("from", 3);
					intent.putExtra("pushEntity", bloodPressurePushEntity);
					LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
					return;
				} else {
					skipIntent.putExtra("from", 3);
					skipIntent.putExtra("pushEntity", bloodPressurePushEntity);
					skipIntent.putExtra("imgtype", 1);
					skipIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					skipIntent.setClass(this, BloodPressureResultActivity.class);
					HealthApplication.mAPPCache.setBloodPressureType(1);
				}
			}
			break;
		case 8:
			if (TextUtils.isEmpty(entity.getValue())) {
				RecordSyncLogic.getInstance(context).startRecordSync();
				BloodSugarPushEntity bloodSugarPushEntity = JsonUtil.parse(entity.getContent(), BloodSugarPushEntity.class);
				bloodSugarPushEntity.setServerId(entity.getId());
				// Same pattern as type 7 with the tag "GLU", but neither path adds a "from" extra.
				bloodSugarPushEntity.setType("GLU");
				if (AppUtil.isActivityVisible(this, "com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarPushResultActivity")) {
					Intent intent = new Intent();
					intent.setAction("com.vellator.lovehealth.bloodSugar");
					intent.putExtra("pushEntity", bloodSugarPushEntity);
					LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
					return;
				}
				else {
					skipIntent.putExtra("pushEntity", bloodSugarPushEntity);
					skipIntent.putExtra("imgtype", 1);
					skipIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					skipIntent.setClass(this, BloodSugarPushResultActivity.class);
				}
			}
			break;
		case 10:
			if (AppUtil.isActivityVisible(this, "com.vellator.lovehealth.main.MyFamilyActiviy")) {
				return;
			}
			// 家庭界面
			skipIntent.putExtra("personId", entity.getId());
			// Unlike the other targets, no launch flags are set; startActivity from this Activity
			// does not need NEW_TASK.
			skipIntent.setClass(this, MyFamilyActiviy.class);
			break;
		case 11:

			break;
		case 12:

			break;
		case 13:
			if (AppUtil.isActivityVisible(this, "com.vellator.lovehealth.healthConsult.ui.DoctorServiceHistoryActivity")) {
				return;
			}
			skipIntent.putExtra("index", 2);
			skipIntent.putExtra("serviceId", id);
			skipIntent.putExtra("isFromPush", true);
			skipIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			skipIntent.setClass(this, DoctorServiceHistoryActivity.class);
			break;
		case 14:

			break;
		case 15:
			// Type 15 logs the user out as soon as the screen opens. The alarm job is cancelled,
			// the person id and token are emptied and the logged-in flag is cleared. All
			// notifications are removed and the home page is opened with the push content.
			CLog.e("message", "退出登录");
			// Only the OK label changes; onOkBtnClick never starts skipIntent for type 15 and
			// simply finishes.
			okBtn.setText(getString(R.string.act_enrollinfo_title_right));
			NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(
					Context.NOTIFICATION_SERVICE);
			AlarmClockWorkManager.cancelAlarmClockJob();
			HealthApplication.mUserCache.setPersonId("");
			HealthApplication.mUserCache.setToken("");
			HealthApplication.mUserCache.setLogined(false);
			HealthApplication.mAPPCache.setIsDelayConsult(true);
			notificationManager.cancelAll();
			HomePageLogic.getInstance().gotoHomePage(entity.getContent());
			notificationManager.cancelAll();
			WebViewLogic.getInstance().webViewLoaded(true);
			break;
		case 16:

			break;
		case 17:
			skipIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			skipIntent.setClass(this, HealthTaskActivity.class);
			break;
		case 18:

			break;
		case 19:

			break;
		case 20:

			break;
		case 21:

			break;
		case 22:

			break;
		case 23:

			break;
		case 24:

			break;
		case 25:
			// The evaluation page URL is looked up by the key "myEval".
			String url = ParameterUtil.getUrlBykey("myEval");
			skipIntent.putExtra("url", url);
			skipIntent.putExtra("title", getString(R.string.my_evaluating));
			skipIntent.putExtra("isMyEva", true);
			skipIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			skipIntent.setClass(this, EvaluationWebActivity.class);
			break;
		case 26:
			// Integer.valueOf throws NumberFormatException when id is null or not a decimal
			// integer, for example "12a".
			skipIntent.putExtra("id", Integer.valueOf(id));
			skipIntent.putExtra("position", 0);
			skipIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			skipIntent.setClass(this, SpecialManagementActivity.class);
			break;
		case 27:
			// 专病管理列表标识
			skipIntent.putExtra("id", Integer.valueOf(id));
			// Same target as type 26; only position differs, 4 instead of 0.
			skipIntent.putExtra("position", 4);
			skipIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			skipIntent.setClass(this, SpecialManagementActivity.class);
			break;
		case 28:
			skipIntent.putExtra("hmoID", Integer.valueOf(id));
			skipIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			skipIntent.setClass(this, AskDoctorActivity.class);
			break;
		default:

			break;
		}
	}

	/**
	 * Passes the push's id, chatId and serviceRecordId. On success it opens the H5 chat route with
	 * the returned URL and closes this screen; on failure nothing happens and the screen stays
	 * open.
	 */
	private void toImH5(Context context, PushEntity entity) {
		// 将用户数据传递到H5
		String appointmentId = entity.getId();
		String chatId = entity.chatId;
		String serviceRecordId = entity.getServiceRecordId();
		ChatUrlLogic.getInstance().getAskDoctorList(appointmentId, chatId, serviceRecordId, new ChatUrlObserver() {

			@Override
			public void onSuccess(GetChatUrlEntity getChatUrlEntity) {
				RTCModuleTool.launchNormal(context, "/application/h5_im", getChatUrlEntity.data.chatUrl);
				PushActivity.this.finish();
			}

			@Override
			public void onFailed(int retCode, String retMessage) {
			}
		});

	}

	/**
	 * 初始化
	 */
	private void initialize() {
		hintTextView = (TextView) findViewById(R.id.content);
		okBtn = (Button) findViewById(R.id.btn_ok);
		cancelBtn = (Button) findViewById(R.id.btn_cancel);
		okBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		// With no entity, content is null and pushType is 0, so none of the type-specific branches
		// below run.
		String content = entity != null ? entity.getContent() : null;
		int pushType = entity != null ? entity.getType() : 0;

		// For types 7 and 8 the hint shows the payload's alert text, falling back to a fixed label
		// when the alert is empty.
		if (pushType == 7) {
			BloodPressurePushEntity bloodPressurePushEntity = JsonUtil.parse(entity.getContent(), BloodPressurePushEntity.class);
			bloodPressurePushEntity.setServerId(entity.getId());
			if (!TextUtils.isEmpty(bloodPressurePushEntity.getAlert())) {
				content = bloodPressurePushEntity.getAlert();
			} else {
				content = "血压测量结果";
			}
		}

		if (pushType == 8) {
			BloodSugarPushEntity bloodSugarPushEntity = JsonUtil.parse(entity.getContent(), BloodSugarPushEntity.class);
			bloodSugarPushEntity.setServerId(entity.getId());
			if (!TextUtils.isEmpty(bloodSugarPushEntity.getAlert())) {
				content = bloodSugarPushEntity.getAlert();
			} else {
				content = "血糖测量结果";
			}
		}

		// For type 6 the hint shows the article text from the payload, falling back to a fixed
		// notice when it is empty.
		if (pushType == 6) {
			InfoPushEntity infoPushEntity = JsonUtil.parse(entity.getContent(), InfoPushEntity.class);
			if (!TextUtils.isEmpty(infoPushEntity.getContent())) {
				content = infoPushEntity.getContent();
			} else {
				content = "您有一条资讯";
			}
		}

		// initData is only reached with a non-null entity, since each of its cases reads from it.
		if (entity != null) {
			hintTextView.setText(content);
			initData();
		} else {
			Toast.makeText(this, "您有新的通知！", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			onOkBtnClick();
			break;
		case R.id.btn_cancel:
			onCancelBtnClick();
			break;
		default:
			break;
		}
		// Every click on this screen, whatever the view, reschedules the alarm-clock job.
		AlarmClockWorkManager.doAlarmClockJob();
	}

	private void onOkBtnClick() {
		// Type 50 has no case in initData; OK requests the chat URL again and closes the screen
		// only if that request succeeds.
		if (entity.getType() == 50) {
			toImH5(context, entity);
			return;
		}
		// Type 15 is excluded explicitly; any other type opens its target only when initData set a
		// class, and the screen closes either way.
		if (null != skipIntent && skipIntent.getComponent() != null && entity.getType() != 15) {
			startActivity(skipIntent);
			finish();
		} else {
			finish();
		}

	}

	private void onCancelBtnClick() {
		// The push-consult flag is cleared only on cancel, not on OK.
		HealthApplication.mAPPCache.setPushConsult(false);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key press, including back, reschedules the alarm-clock job before the default
		// handling runs.
		AlarmClockWorkManager.doAlarmClockJob();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected String getBaiduCountPageName() {
		// Page name reported to the analytics hook of the base activity.
		return "闹钟提醒";
	}

	@Override
	protected boolean showForegroundAd() {
		return true;
	}

}
