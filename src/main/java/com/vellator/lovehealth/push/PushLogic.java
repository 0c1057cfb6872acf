/*
 * Receives JSON push messages, drops repeats by their ut id and turns each message into either a
 * system notification or a direct screen launch, chosen by its numeric type. getInstance creates
 * one subclass for the whole process (MiPushLogic on MIUI, JPushLogic elsewhere), and that
 * subclass supplies the SDK-specific hooks. processCustomMessage is the entry point: it checks
 * login, dedupes, acknowledges the message, then picks sendNotificationToApp or
 * sendNotificationOrRunActivty based on the push channel and whether the app is in front.
 * mainGoToPush repeats the per-type routing for an entity that has already been delivered, and
 * always starts screens directly. State is shared through the HealthApplication user and app
 * caches and through the ids kept by PushIdHelper.
 */
package com.vellator.lovehealth.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.GetChatUrlEntity;
import com.sydevex.baseframework.entity.PushEntity;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.util.ParameterUtil;
import com.sydevex.report.ui.HealthReportActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.H5ImActivity;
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
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.main.MyFamilyActiviy;
import com.vellator.lovehealth.main.controller.AlarmClockLogic;
import com.vellator.lovehealth.main.controller.HomePageLogic;
import com.vellator.lovehealth.push.jpush.JPushLogic;
import com.vellator.lovehealth.push.xiaomi.MiPushLogic;
import com.vellator.lovehealth.specialmanagement.ui.SpecialManagementActivity;
import com.vellator.lovehealth.util.PushUtil;

import java.util.Set;

/**
 * Abstract so that each push backend adds its own registration, alias and tag handling, while
 * parsing, deduping and routing stay in this class.
 */
public abstract class PushLogic {

    private static final String TAG = "PushLogic";

    /**
     * Lazily created singleton. The subclass chosen on the first call is kept for the rest of the
     * process.
     */
    private static PushLogic instance = null;

    /**
     * The null check and the creation both run inside the class lock, so two threads making the
     * first call at the same time still produce one instance. The log line runs on every call, not
     * just the first.
     */
    public static PushLogic getInstance() {

        CLog.e(TAG, "PushLogic");

        synchronized (PushLogic.class)
        {
            if (instance == null)
            {
                // The device check runs only while instance is null, so changing the device state
                // later does not switch the backend.
                if (AppUtil.isMiUi()) {

                    CLog.e(TAG, "isMiUi");
                    instance = new MiPushLogic();

                } else {

                    instance = new JPushLogic();
                }
            }
        }

        return instance;
    }

    /**
     * Backend-specific hooks. None of the shared message handling in this class calls them.
     */
    public abstract void registerPush(Context context);

    public abstract void setAlias(Context context, String alias);

    public abstract void setTags(Context context, Set<String> tags);

    /**
     * message is the raw JSON body. showNotification is passed unchanged down the routing chain
     * and decides between posting a notification and starting the target screen immediately.
     */
    public void processCustomMessage(final Context context, String message, boolean showNotification) {

        // 没有登录不处理推送
        if(!HealthApplication.mUserCache.isLogined()){

            return;
        }

        PushEntity pushEntity = JsonUtil.parse(message, PushEntity.class);

        // A message that fails to parse, or has an empty ut, is ignored entirely: nothing is
        // recorded or acknowledged.
        if (pushEntity != null && !TextUtils.isEmpty(pushEntity.getUt()))
        {
            // A ut already known to PushIdHelper ends handling here. A new ut is stored before any
            // routing, so it counts as seen even if a later step fails.
            boolean checkRepeat = checkUt(pushEntity.getUt());
            if (checkRepeat) {

                //is repeat push
                return ;
            } else {

                PushIdHelper.getInstance().insertId(pushEntity.getUt());//记录消息id
            }

            // The acknowledgement comes after the dedupe check, so a repeated ut is not
            // acknowledged a second time.
            PushMessageLogic.getInstance().onPushMessageResp(pushEntity.getUt());

            final int type = pushEntity.getType();

            // A missing id, or the literal text "null", becomes "0". Types 26 and 27 therefore get
            // Integer.valueOf("0") = 0 in that case.
            if (TextUtils.isEmpty(pushEntity.getId()) || pushEntity.getId().equals("null"))
            {
                pushEntity.setId("0");
            }

            // Type 100 is recorded and acknowledged but opens and shows nothing.
            if (type == 100) {
                return;
            }


            // With JPush, a backgrounded app, a type 15 message or a visible splash screen goes to
            // the per-type screen routing, and any other foreground case goes to MainActivity.
            // Example: JPush, app in front, type 7 → sendNotificationToApp → MainActivity receives
            // the entity.
            if (AppUtil.getPushType(context) == AppUtil.PUSH_TYPE_JPUSH) {
                if (PushUtil.isBackground(context) || pushEntity.getType() == 15 || AppUtil.isActivityVisible(context, "com.vellator.lovehealth.setting.SplashActivity")) {
                    sendNotificationOrRunActivty(context, pushEntity, showNotification);
                } else {
                    sendNotificationToApp(context, pushEntity, showNotification);
                }
            } else if (AppUtil.getPushType(context) == AppUtil.PUSH_TYPE_MIPUSH) {
                // With MiPush, both branches call sendNotificationToApp, so every message goes
                // through MainActivity.
                if (PushUtil.isBackground(context) || AppUtil.isActivityVisible(context, "com.vellator.lovehealth.setting.SplashActivity")) {
                    sendNotificationToApp(context, pushEntity, showNotification);
                } else {
                    sendNotificationToApp(context, pushEntity, showNotification);
                }
            } else {
                // Any other channel reverses the JPush split: in the background the message goes
                // to MainActivity, and in the foreground it takes the per-type routing.
                if (PushUtil.isHWbackground(context)) {//应用退到后台
                    sendNotificationToApp(context, pushEntity, showNotification);
                } else {//处于前台
                    sendNotificationOrRunActivty(context, pushEntity, showNotification);
                }

            }
        }
    }

    /**
     * True when PushIdHelper already holds this ut, meaning the message was handled before.
     */
    private static boolean checkUt(String ut){

        return PushIdHelper.getInstance().checkExist(ut);
    }

    /**
     * 创建通知并发送到通知类
     * @param context
     * @param pushEntity
     */
    private void sendNotificationToApp(Context context, PushEntity pushEntity, boolean showNotification){

        // Every type ends as one MainActivity intent carrying the whole entity under "PushEntity".
        // The type branches below only change the notification text or trigger side effects.
        NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        String notificationStr = pushEntity.getContent();
        final int type = pushEntity.getType();

        Intent i = new Intent();

        // For type 6 the content field is itself JSON, and only its inner content is shown as the
        // text.
        if (type == 6)
        {
            InfoPushEntity infoPushEntity = JsonUtil.parse(pushEntity.getContent(), InfoPushEntity.class);
            notificationStr = infoPushEntity.getContent();
        }
        else if (type == 7)
        {
            // Types 7 and 8 start a record sync and use the reading's alert, or a fixed title,
            // only when value is empty. Otherwise the raw content is shown and no sync runs. The
            // parsed reading is read here only for its alert; the intent still carries the
            // original PushEntity.
            if (TextUtils.isEmpty(pushEntity.getValue())) {
                RecordSyncLogic.getInstance(context).startRecordSync();
                BloodPressurePushEntity bloodPressurePushEntity = JsonUtil.parse(pushEntity.getContent(), BloodPressurePushEntity.class);
                bloodPressurePushEntity.setServerId(pushEntity.getId());
                bloodPressurePushEntity.setType("BP");

                if (!TextUtils.isEmpty(bloodPressurePushEntity.getAlert())) {

                    notificationStr = bloodPressurePushEntity.getAlert();

                } else {

                    notificationStr = "血压测量结果";
                }
            }
        }
        else if (type == 8)
        {
            if (TextUtils.isEmpty(pushEntity.getValue())) {
                RecordSyncLogic.getInstance(context).startRecordSync();

                BloodSugarPushEntity bloodSugarPushEntity = JsonUtil.parse(pushEntity.getContent(), BloodSugarPushEntity.class);
                bloodSugarPushEntity.setServerId(pushEntity.getId());
                bloodSugarPushEntity.setType("GLU");

                if (!TextUtils.isEmpty(bloodSugarPushEntity.getAlert())) {

                    notificationStr = bloodSugarPushEntity.getAlert();

                } else {

                    notificationStr = "血糖测量结果";
                }
            }
        }else if (type == 17) {
            // Type 17 also fetches alarm clock details before it falls through to the MainActivity
            // intent.
            pushForType17(context);
        }


        // NEW_TASK allows the start from a non-Activity context. CLEAR_TOP brings an existing
        // MainActivity to the top, opened on index 0.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);//不重复
        i.putExtra("PushEntity", pushEntity);
        i.putExtra("index",0);
        i.setClass(context , MainActivity.class);
        // When showNotification is false, MainActivity starts at once and no notification is
        // posted.
        fireNotifitionOrActivity(context, notificationStr, i,notificationManager, showNotification);
    }
    /**
     *创建通知, 处理意图
     * 如果设置了通知栏，就弹出通知
     * @param context
     * @param pushEntity
     */
    private void sendNotificationOrRunActivty(Context context, PushEntity pushEntity, boolean showNotification){


        // Picks a target screen for each type. Types 2, 12 and 50 hand off to toImH5, type 15 logs
        // out at once, and any type not listed returns with no effect. Every other branch fills i
        // and falls through to fireNotifitionOrActivity.
        String notificationStr = pushEntity.getContent();
        final int type = pushEntity.getType();
        String id = pushEntity.getId();

        NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        Intent i = new Intent();

        if (type == 2) {

            // The chat handoff passes showNotification on unchanged, so toImH5 decides between a
            // notification and fetching the chat URL.
            toImH5(context, pushEntity,showNotification);
            return;

        } else if (type == 4) {

            // The report screen receives the type number as its "type" extra.
            i.putExtra("type", type);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);//不重复
            i.setClass(context , HealthReportActivity.class);

        } else if (type == 6) {

            // Title, link and image come from the inner JSON of the content field, while "id"
            // comes from the outer entity. The inner content also becomes the notification text.
            InfoPushEntity infoPushEntity = JsonUtil.parse(pushEntity.getContent(), InfoPushEntity.class);

            notificationStr = infoPushEntity.getContent();

            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//不重复
            i.putExtra("title", infoPushEntity.getContent());
            i.putExtra("isFromPush", true);
            i.putExtra("url", infoPushEntity.getAppUrl());
            i.putExtra("imgurl",infoPushEntity.getImgUrl());
            i.putExtra("imgtype", 1);
            i.putExtra("id",pushEntity.getId());
            i.setClass(context, InformationDetailActivity.class);

        }
        else if (type == 7)
        {

            // A non-empty value ends handling at the else branch with nothing shown. The record
            // sync starts before the visibility check, so it runs in both the broadcast case and
            // the launch case.
            if (TextUtils.isEmpty(pushEntity.getValue())) {
                RecordSyncLogic.getInstance(context).startRecordSync();
                BloodPressurePushEntity bloodPressurePushEntity = JsonUtil.parse(pushEntity.getContent(), BloodPressurePushEntity.class);
                bloodPressurePushEntity.setServerId(pushEntity.getId());
                bloodPressurePushEntity.setType("BP");

                // When the blood pressure result screen is already visible, the new reading goes
                // to it by local broadcast on action com.vellator.lovehealth.bloodpressure with
                // from=3, and no notification is shown.
                if (AppUtil.isActivityVisible(context, "com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureResultActivity")){

                    Intent intent = new Intent("com.vellator.lovehealth.bloodpressure");
                    intent.putExtra("from",3);
                    intent.putExtra("pushEntity",bloodPressurePushEntity);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                    return;

                }else{
                    if (!TextUtils.isEmpty(bloodPressurePushEntity.getAlert())){
                        notificationStr = bloodPressurePushEntity.getAlert();
                    }else{
                        notificationStr = "血压测量结果";
                    }

                    i.putExtra("from",3);
                    i.putExtra("pushEntity",bloodPressurePushEntity);
                    i.putExtra("imgtype", 1);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);//不重复
                    i.setClass(context, BloodPressureResultActivity.class);

                    // The blood pressure type is set to 1 only when the result screen is launched,
                    // not when the reading goes out by broadcast.
                    HealthApplication.mAPPCache.setBloodPressureType(1);
                }
            } else {
                return;
            }
        }
        else if (type == 8)
        {
            if (TextUtils.isEmpty(pushEntity.getValue())) {
                RecordSyncLogic.getInstance(context).startRecordSync();
                BloodSugarPushEntity bloodSugarPushEntity = JsonUtil.parse(pushEntity.getContent(), BloodSugarPushEntity.class);
                bloodSugarPushEntity.setServerId(pushEntity.getId());
                bloodSugarPushEntity.setType("GLU");


                // Mirrors the type 7 path: a visible result screen gets the reading by local
                // broadcast and no notification appears. This broadcast carries no "from" extra,
                // and the blood pressure type is not touched.
                if (AppUtil.isActivityVisible(context, "com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarPushResultActivity")){

                    Intent intent = new Intent();
                    intent.setAction("com.vellator.lovehealth.bloodSugar");
                    intent.putExtra("pushEntity",bloodSugarPushEntity);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                    return;

                }else {

                    if (!TextUtils.isEmpty(bloodSugarPushEntity.getAlert())){
                        notificationStr = bloodSugarPushEntity.getAlert();
                    }else{
                        notificationStr = "血糖测量结果";
                    }

                    i.putExtra("pushEntity",bloodSugarPushEntity);
                    i.putExtra("imgtype", 1);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);//不重复
                    i.setClass(context, BloodSugarPushResultActivity.class);
                }
            } else {
                return;
            }
        }
        else if (type == 10) {

            // The family screen receives the entity id as personId. This branch sets no intent
            // flags.
            i.putExtra("personId", pushEntity.getId());
            i.setClass(context, MyFamilyActiviy.class);

        } else if (type == 12) {

            toImH5(context, pushEntity,showNotification);
            return;

        } else if (type == 13) {

            // Opens the service history on index 2. An id of "1" also adds a fixed display name,
            // and any other id passes only serviceId.
            i.putExtra("index",2);

            if ("1".equals(id))
            {
                i.putExtra("name", "慈云客服");
            }
            i.putExtra("serviceId", id);
            i.putExtra("isFromPush",true);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);//不重复
            i.setClass(context,DoctorServiceHistoryActivity.class);

        } else if (type == 15) {

            // Logout runs whatever showNotification is: it cancels the alarm job, clears the
            // person id, token and login flag, marks consult as delayed, opens MainActivity on
            // index 0, clears all notifications and reloads the home page with the message
            // content. Because login is now false, processCustomMessage drops later messages until
            // the user logs in again.
            CLog.e("message", "退出登录");

            AlarmClockWorkManager.cancelAlarmClockJob();
            HealthApplication.mUserCache.setPersonId("");
            HealthApplication.mUserCache.setToken("");
            HealthApplication.mUserCache.setLogined(false);

            HealthApplication.mAPPCache.setIsDelayConsult(true);

            Intent intent1 = new Intent(context, MainActivity.class);
            intent1.putExtra("index", 0);
            notificationManager.cancelAll();

            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent1);
            HomePageLogic.getInstance().gotoHomePage(pushEntity.getContent());
            notificationManager.cancelAll();
            WebViewLogic.getInstance().webViewLoaded(true);
            return;

        } else if (type == 17) {

            // Fetches alarm clock details and opens the health task screen in the same step.
            pushForType17(context);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);//不重复
            i.setClass(context , HealthTaskActivity.class);

        } else if (type == 25) {

            // The evaluation page URL is read by the key "myEval" and not taken from the message.
            String url = ParameterUtil.getUrlBykey("myEval");

            i.putExtra("url", url);
            i.putExtra("title", context.getString(R.string.my_evaluating));
            i.putExtra("isMyEva", true);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);//不重复
            i.setClass(context, EvaluationWebActivity.class);

        } else if (type == 26) {

            // Types 26 and 27 open the same screen with the id parsed as an int. The only
            // difference is position: 0 for type 26 and 4 for type 27. Example: a missing id was
            // turned into "0" earlier, so the screen gets id 0.
            i.putExtra("id", Integer.valueOf(id));
            i.putExtra("position", 0);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);//不重复
            i.setClass(context, SpecialManagementActivity.class);

        } else if (type == 27) {

            i.putExtra("id", Integer.valueOf(id));
            i.putExtra("position", 4);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);//不重复
            i.setClass(context, SpecialManagementActivity.class);

        } else if (type == 28) {

            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);//不重复
            i.setClass(context, AskDoctorActivity.class);

        } else if (type == 50) {

            toImH5(context, pushEntity,showNotification);
            return;

        } else {
            // Any unlisted type, for example 3 or 9, leaves this method without effect.
            return;
        }

        fireNotifitionOrActivity(context, notificationStr, i,notificationManager,showNotification);
    }

    /**
     * Either starts i directly or wraps it in a notification that starts i when tapped.
     */
    private static void fireNotifitionOrActivity(Context context,String notificationStr, Intent i,NotificationManager notificationManager,boolean showNotification) {
        if (!showNotification) {

            context.startActivity(i);

        } else {

            // The random value (0 to 9999) is used as both the notification id and the
            // PendingIntent request code, so separate notifications keep separate intents.
            // Example: Math.random() = 0.12345 gives 1234. Two messages that draw the same number
            // share an id, and the later one replaces the earlier notification.
            int notifyId = (int) (Math.random() * 10000);

            NotificationCompat.Builder builder;

            PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, i,0);

            // On Android O and later a notification needs a channel. The channel is created with
            // the same id on every call; re-creating an existing channel id does not reset
            // settings the user has changed.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)   //判断androidO版本
            {
                String CHANNEL_ID = "ALARM_NOTIFY_ID";

                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
                        context.getResources().getString(R.string.app_full_name),
                        NotificationManager.IMPORTANCE_DEFAULT);

                notificationChannel.enableVibration(false);  //是否启动震动

                notificationChannel.enableLights(true);   //是否开启指示灯

                notificationManager.createNotificationChannel(notificationChannel);

                builder = new NotificationCompat.Builder(context, CHANNEL_ID);  //当系统为androidO，需要加上通道id
            }
            else
            {
                builder = new NotificationCompat.Builder(context);
            }

            // The title is always the app name and the text is the routed notificationStr.
            // Auto-cancel removes the notification when tapped, and only the default sound is
            // requested.
            builder.setContentTitle(context.getString(R.string.app_full_name))
                    .setContentText(notificationStr)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.vellator_icon)
                    .setDefaults(NotificationCompat.DEFAULT_SOUND)
                    .setAutoCancel(true);

            notificationManager.notify(notifyId, builder.build());
        }
    }

    /**
     * 获取闹钟详情
     */
    private void pushForType17(Context context){
        // Loads alarm clock details. Used by type 17 in both notification paths, but not by
        // mainGoToPush.
        AlarmClockLogic.getInstance().onAlarmClockDetail(context);
    }

    /**
     * mainActivity处理推送过来的消息跳转
     * @param pushEntity
     */
    public void mainGoToPush(Context context, PushEntity pushEntity) {

        // Repeats the per-type routing of sendNotificationOrRunActivty, but always starts the
        // screen directly and never posts a notification or sends a broadcast. Type 13 opens the
        // chat through toImH5 instead of the service history, type 6 changes no text, type 17 does
        // not fetch alarm details, and logout does not clear notifications.
        final int type = pushEntity.getType();
        String id = pushEntity.getId();

        Intent i = new Intent();

        if (type == 2) {

            toImH5(context, pushEntity,false);
            return;

        } else if (type == 4) {

            i.putExtra("type", type);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);//不重复
            i.setClass(context , HealthReportActivity.class);

        } else if (type == 6) {

            // Inner JSON in the content field supplies the detail screen's title, link and image.
            // Here it is used only for extras.
            InfoPushEntity infoPushEntity = JsonUtil.parse(pushEntity.getContent(), InfoPushEntity.class);

            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//不重复
            i.putExtra("title", infoPushEntity.getContent());
            i.putExtra("isFromPush", true);
            i.putExtra("url", infoPushEntity.getAppUrl());
            i.putExtra("imgurl",infoPushEntity.getImgUrl());
            i.putExtra("imgtype", 1);
            i.putExtra("id",pushEntity.getId());
            i.setClass(context, InformationDetailActivity.class);

        }
        else if (type == 7)
        {

            // Types 7 and 8 open a screen only when value is empty. Otherwise nothing is opened.
            if (TextUtils.isEmpty(pushEntity.getValue())) {
                RecordSyncLogic.getInstance(context).startRecordSync();
                // No visibility check happens here: the result screen is always started, even if
                // it is already showing.
                BloodPressurePushEntity bloodPressurePushEntity = JsonUtil.parse(pushEntity.getContent(), BloodPressurePushEntity.class);
                bloodPressurePushEntity.setServerId(pushEntity.getId());
                bloodPressurePushEntity.setType("BP");

                i.putExtra("from",3);
                i.putExtra("pushEntity",bloodPressurePushEntity);
                i.putExtra("imgtype", 1);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);//不重复
                i.setClass(context, BloodPressureResultActivity.class);

                HealthApplication.mAPPCache.setBloodPressureType(1);

            } else {
                return;
            }
        }
        else if (type == 8)
        {
            if (TextUtils.isEmpty(pushEntity.getValue())) {
                RecordSyncLogic.getInstance(context).startRecordSync();
                BloodSugarPushEntity bloodSugarPushEntity = JsonUtil.parse(pushEntity.getContent(), BloodSugarPushEntity.class);
                bloodSugarPushEntity.setServerId(pushEntity.getId());
                bloodSugarPushEntity.setType("GLU");

                i.putExtra("pushEntity",bloodSugarPushEntity);
                i.putExtra("imgtype", 1);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);//不重复
                i.setClass(context, BloodSugarPushResultActivity.class);
            } else {
                return;
            }
        }
        else if (type == 10) {

            i.putExtra("personId", pushEntity.getId());
            i.setClass(context, MyFamilyActiviy.class);

        } else if (type == 12) {

            toImH5(context, pushEntity,false);
            return;

        } else if (type == 13) {

            toImH5(context, pushEntity,false);
            return;

        } else if (type == 15) {

            // Same logout steps as the notification path, but the existing notifications stay in
            // place.
            AlarmClockWorkManager.cancelAlarmClockJob();
            HealthApplication.mUserCache.setPersonId("");
            HealthApplication.mUserCache.setToken("");
            HealthApplication.mUserCache.setLogined(false);

            HealthApplication.mAPPCache.setIsDelayConsult(true);

            Intent intent1 = new Intent(context, MainActivity.class);
            intent1.putExtra("index", 0);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent1);
            HomePageLogic.getInstance().gotoHomePage(pushEntity.getContent());
            WebViewLogic.getInstance().webViewLoaded(true);
            return;

        } else if (type == 17) {

            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);//不重复
            i.setClass(context , HealthTaskActivity.class);

        } else if (type == 25) {

            String url = ParameterUtil.getUrlBykey("myEval");

            i.putExtra("url", url);
            i.putExtra("title", context.getString(R.string.my_evaluating));
            i.putExtra("isMyEva", true);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);//不重复
            i.setClass(context, EvaluationWebActivity.class);

        } else if (type == 26) {

            i.putExtra("id", Integer.valueOf(id));
            i.putExtra("position", 0);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);//不重复
            i.setClass(context, SpecialManagementActivity.class);

        } else if (type == 27) {

            i.putExtra("id", Integer.valueOf(id));
            i.putExtra("position", 4);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);//不重复
            i.setClass(context, SpecialManagementActivity.class);

        } else if (type == 28) {

            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);//不重复
            i.setClass(context, AskDoctorActivity.class);

        } else if (type == 50) {

            toImH5(context, pushEntity,false);
            return;

        } else {
            return;
        }

        // Reached only by branches that filled i. Every branch that returned early has already
        // finished its own work.
        context.startActivity(i);
    }

    private void toImH5(Context context, PushEntity pushEntity, boolean showNotification){

        // These three values identify the conversation. They travel as extras to H5ImActivity, or
        // serve as the request parameters when fetching the chat URL.
        String serviceID  = pushEntity.getId();
        String chatId = pushEntity.chatId;
        String serviceRecordId = pushEntity.getServiceRecordId();

        // With a notification, tapping it opens H5ImActivity with serviceId, recordId and
        // consultId, and the raw content is the text. No chat URL is fetched in this case.
        if (showNotification){

            Intent i = new Intent();
            i.putExtra("serviceId", serviceID);
            i.putExtra("recordId", serviceRecordId);
            i.putExtra("consultId", chatId);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.setClass(context, H5ImActivity.class);

            NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            fireNotifitionOrActivity(context, pushEntity.getContent(),i,notificationManager, true);
        }else{

            // Without a notification, the chat URL is fetched first and the H5 chat route opens
            // only on success. Failure is ignored, so nothing opens.
            ChatUrlLogic.getInstance().getAskDoctorList(serviceID, chatId, serviceRecordId, new ChatUrlObserver() {
                @Override
                public void onSuccess(GetChatUrlEntity chatUrlEntity) {

                    RTCModuleTool.launchNormal(context, "/application/h5_im", chatUrlEntity.data.chatUrl);
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {

                }
            });
        }

    }
}
