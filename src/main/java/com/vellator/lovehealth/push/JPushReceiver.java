/*
 * Broadcast receiver for JPush events that logs each intent and acts on a few of them. Custom
 * messages received while a user is logged in are handed to PushLogic, and a tapped notification
 * reopens MainActivity with the push extras. A private path parses a message into a PushEntity,
 * drops any whose ut was already seen, records the ut, and then either updates alarms for type 100
 * or builds a local notification whose tap target depends on the type.
 */
package com.vellator.lovehealth.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.dravodor.android.util.AppUtil;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.AlarmClockEntity;
import com.sydevex.baseframework.entity.PushEntity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.acts.ActDetailActivity;
import com.vellator.lovehealth.examinationReport.analysis.ui.ExaminationReportActivity;
import com.vellator.lovehealth.healthConsult.ui.HealthConsultActivity;
import com.vellator.lovehealth.healthInformation.InformationDetailActivity;
import com.vellator.lovehealth.healthTask.NewPlanDetailActivity;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureResultActivity;
import com.vellator.lovehealth.healthTool.scanner.BloodPressurePushEntity;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.main.servicehall.controller.ServiceHallLogic;
import com.vellator.lovehealth.setting.MyMSGActivity;
import com.vellator.lovehealth.util.AlarmUtil;
import com.google.gson.Gson;

public class JPushReceiver extends BroadcastReceiver {
  private static final String TAG = "JPush";

  @Override
  public void onReceive(Context context, Intent intent) {
    Bundle bundle = intent.getExtras();
    // Without extras there is nothing to read, so the intent is only logged and otherwise ignored.
    if (bundle == null) {
      CLog.d(TAG, "data error");
    } else {
      Log.e(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

      if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
        String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
        Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

      } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
        Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        // Custom messages are dropped while no user is logged in; the final true argument is
        // passed through to PushLogic unchanged.
        if (HealthApplication.mUserCache.isLogined()) {
        	PushLogic.getInstance().processCustomMessage(context, bundle.getString(JPushInterface.EXTRA_MESSAGE), true);
        }
      } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
        Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
        int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
        Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

      } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
        Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

        //打开自定义的Activity
        Intent i = new Intent(context, MainActivity.class);
        // All push extras are forwarded so MainActivity receives what the push carried;
        // FLAG_ACTIVITY_NEW_TASK is required because a receiver context is not an activity, and
        // CLEAR_TOP brings an existing MainActivity to the front instead of stacking another.
        i.putExtras(bundle);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);

      } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
        Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

      } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
        // Reads false when the extra is absent.
        boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
        Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
      } else {
        Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
      }
    }
  }

  // 打印所有的 intent extra 数据
  private static String printBundle(Bundle bundle) {
    StringBuilder sb = new StringBuilder();
    // The notification id is stored as an int and the connection flag as a boolean, so each is
    // read with its own typed getter; Bundle.getString would return null for those keys.
    for (String key : bundle.keySet()) {
      if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
        sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
      } else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
        sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
      } else {
        sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
      }
    }
    return sb.toString();
  }

  // 处理自定义消息
  private void processCustomMessage(Context context, Bundle bundle) {
    String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
    CLog.e("ciyunpush", bundle.getString(JPushInterface.EXTRA_MESSAGE));

    // A payload that fails to parse or has no ut is ignored.
    PushEntity entity = JsonUtil.parse(message, PushEntity.class);
    if (entity == null || TextUtils.isEmpty(entity.getUt())) {
      return;
    }
    // The duplicate check must come before insertId: a ut already recorded means this message was
    // processed before, so it is dropped; otherwise the ut is stored here so a later copy is
    // skipped.
    if (checkUt(entity.getUt())) {
      return;
    }
    PushIdHelper.getInstance().insertId(entity.getUt());
    PushMessageLogic.getInstance().onPushMessageResp(entity.getUt());
    //非提示性消息，处理后直接返回
    int type = entity.getType();
    switch (type) {
    case 100:
      //设置闹钟
      if (entity.getContent()!=null && !entity.getContent().equals("")) {
        // Backslashes are stripped and the content is wrapped under a clocks key so Gson can parse
        // it; for example content [{"t":1}] becomes {"clocks":[{"t":1}]}.
        String clockcontent = entity.getContent().replaceAll("\\\\", "");
        StringBuffer sb = new StringBuffer();
        sb.append("{\"clocks\":");
        sb.append(clockcontent);
        sb.append("}");
        Gson gson = new Gson();
        AlarmClockEntity clockEntity = gson.fromJson(sb.toString(), AlarmClockEntity.class);
        AlarmUtil.getAlarmUtil().updateAlarms(clockEntity);
      } else {
        // Null or empty content passes null to updateAlarms.
        AlarmUtil.getAlarmUtil().updateAlarms(null);
      }
      break;

    default:
      // Every type other than 100 goes to sendNotification, which returns without a notification
      // for types it does not list.
      sendNotification(context, entity);
      break;
    }
  }

  private boolean checkUt(String ut) {
    return PushIdHelper.getInstance().checkExist(ut);
  }

  /**
   * 发送通知
   * @param entity
   */
  private void sendNotification(Context context,  PushEntity entity) {
    // Random id from 0 to 9999; for example Math.random() of 0.12345 gives 1234. It serves as both
    // the PendingIntent request code and the notification id.
    int id = (int) (Math.random() * 10000);
    String message = entity.getContent();
    int type = entity.getType();
    NotificationManager notificationManager = (NotificationManager) context.getApplicationContext()
        .getSystemService(Context.NOTIFICATION_SERVICE);
    // Set only on the blood pressure broadcast path.
    String pushReceiver = "";
    Intent openIntent = new Intent();
    switch (type) {
    // Type 1 raises the cached unread count by one and broadcasts UNREAD_MESSAGE before the
    // notification is built.
    case 1:
      //设置未读消息
      int tempUnreadMsgCnt = HealthApplication.mAPPCache.getUnReadMsgCnt();
      HealthApplication.mAPPCache.setUnReadMsgCnt(tempUnreadMsgCnt + 1);
      Intent intent = new Intent();
      intent.setAction("android.intent.action.UNREAD_MESSAGE");
      context.sendBroadcast(intent);

      //系统消息
      openIntent.putExtra("type", type);
      openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      openIntent.setClass(context, MyMSGActivity.class);
      break;

    // With the chat screen visible, a broadcast and the observer event replace the notification
    // and the method returns; otherwise fixed text replaces the pushed content and a tap opens the
    // consult screen at index 1.
    case 2:
      //咨询聊天消息
      if (HealthApplication.mUserCache.getIsChatVisible()) {
        intent = new Intent();
        intent.setAction("vellatorMsgRemind");
        context.sendBroadcast(intent, null);
        ServiceHallLogic.getInstance().fireReceiveMsg();
        return;
      } else {
        message = "您有一条新的消息！";
        openIntent.putExtra("index", 1);
        openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        openIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        openIntent.setClass(context, HealthConsultActivity.class);
      }
      // Observers hear of the message in both branches; only the visible branch skips the
      // notification.
      ServiceHallLogic.getInstance().fireReceiveMsg();
      break;

    case 3:
      //健康计划
      openIntent.putExtra("type", type);
      openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      openIntent.setClass(context, NewPlanDetailActivity.class);
      break;

    case 4:
      //检验报告(解读报告）
      openIntent.putExtra("type", type);
      openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      openIntent.setClass(context, ExaminationReportActivity.class);
      break;

    // The entity id must be numeric: parseInt throws NumberFormatException otherwise, and no
    // notification is shown.
    case 5:
      //活动
      openIntent.putExtra("id" ,Integer.parseInt(entity.getId()));
      openIntent.putExtra("isFromPush", true);
      openIntent.putExtra("isNeedLoad", true);
      openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      openIntent.setClass(context, ActDetailActivity.class);
      break;

    case 6:
      //资讯
      Gson gson = new Gson();
      // The content here is itself JSON; its content field supplies both the notification text and
      // the title extra.
      InfoPushEntity infoPushEntity = gson.fromJson(entity.getContent(), InfoPushEntity.class);
      message = infoPushEntity.getContent();
      openIntent.putExtra("title", infoPushEntity.getContent());
      openIntent.putExtra("isFromPush", true);
      openIntent.putExtra("weburl", infoPushEntity.getAppUrl());
      openIntent.putExtra("imgurl", infoPushEntity.getImgUrl());
      openIntent.putExtra("imgtype", 1);
      openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      openIntent.setClass(context, InformationDetailActivity.class);
      break;

    case 7:   //血压推送
      // Only a push with an empty value field is handled; any other value leaves the method with
      // no notification.
      if (TextUtils.isEmpty(entity.getValue())) {
        Gson gson1 = new Gson();
        BloodPressurePushEntity pushEntity = gson1.fromJson(entity.getContent(), BloodPressurePushEntity.class);
        pushEntity.setServerId(entity.getId());
        pushEntity.setType("BP");
        // When the result screen is not visible, a notification opens it; when it is, the entity
        // goes straight to it through a broadcast limited to this package, and no notification is
        // shown.
        if (!AppUtil.isActivityVisible(context,
            "com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureResultActivity")) {
          if (!TextUtils.isEmpty(pushEntity.getAlert())) {
            // Uses the pushed alert text, falling back to a fixed label when it is empty.
            message = pushEntity.getAlert();
          } else {
            message = "血压测量结果";
          }
          openIntent.putExtra("from", 3);
          openIntent.putExtra("pushEntity", pushEntity);
          openIntent.putExtra("imgtype", 1);
          openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
          openIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
          openIntent.setClass(context, BloodPressureResultActivity.class);
          HealthApplication.mAPPCache.setBloodPressureType(1);
        } else {
          pushReceiver = "com.vellator.lovehealth.bloodpressure";
          Intent intent2 = new Intent(pushReceiver);
          intent2.setPackage(context.getPackageName());
          intent2.putExtra("from", 3);
          intent2.putExtra("pushEntity", pushEntity);
          context.sendBroadcast(intent2);
          return;
        }
        break;
      }
      return;
    case 10:
      HealthApplication.mAPPCache.setMainNav(true);
      // Passes the random notification id as the id extra.
      openIntent.putExtra("id", id);
      openIntent.putExtra("isFromOpen", false);
      openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      openIntent.setClass(context, MainActivity.class);
      break;

    case 12:
      // Same visible or hidden choice as type 2, but without notifying ServiceHallLogic observers.
      if (HealthApplication.mUserCache.getIsChatVisible()) {
        Intent intent3 = new Intent();
        intent3.setAction("vellatorMsgRemind");
        context.sendBroadcast(intent3, null);
        return;
      } else {
        message = "您有一条新的消息！";
        openIntent.putExtra("index", 1);
        openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        openIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        openIntent.setClass(context, HealthConsultActivity.class);
      }
      break;

    case 13:
      message = "您有一条新的消息！";
      // Type 13 opens the consult screen at index 2 rather than 1.
      openIntent.putExtra("index", 2);
      openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      openIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
      openIntent.setClass(context, HealthConsultActivity.class);
      break;

    default:
      // Unlisted types produce no notification.
      return;
    }
    // Because the request code is id, pending intents with different ids stay apart, so each
    // notification keeps its own extras.
    PendingIntent pendingIntent = PendingIntent.getActivity(context, id, openIntent, 0);
    Notification notification = new Notification(R.drawable.ic_notification, message, System.currentTimeMillis());
    // Plays the default sound, and FLAG_AUTO_CANCEL removes the notification once tapped; the
    // title is fixed and the text is the message chosen for the type.
    notification.defaults = Notification.DEFAULT_SOUND;
    notification.flags = Notification.FLAG_AUTO_CANCEL;
    notification.setLatestEventInfo(context, "慈云健康", message, pendingIntent);
    notificationManager.notify(id, notification);
  }
}
