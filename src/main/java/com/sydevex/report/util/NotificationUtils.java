/*
 * Posts upload notifications. createProgressNotification starts a Timer that, once per second,
 * copies the progress of a caller-owned VellaTorNotification into a notification under this
 * instance's id. When the caller sets taskEnded, the timer clears and cancels that notification
 * and stops. createNotification posts a one-off message under a fixed id, so each new status
 * message replaces the previous one. cancelAll removes all of the app's notifications.
 */
package com.sydevex.report.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import androidx.core.app.NotificationCompat;

import com.sydevex.report.R;
import com.sydevex.baseframework.entity.VellaTorNotification;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows progress notifications driven by a shared VellaTorNotification, plus one fixed-id status
 * notification.
 */
public class NotificationUtils {

	private int Notification_ID;
	private NotificationManager notificationManager;
	private NotificationCompat.Builder builder;
	private VellaTorNotification notification;
	private Context context;

	public NotificationUtils(Context context, VellaTorNotification notification) {
		this.context = context;
		this.notification = notification;
		Notification_ID = NotificationId.getNotifitionId();
	}

	/**
	 * 创建进度条通知
	 */
	public void createProgressNotification() {
		// 获取通知管理器
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// 创建通知建造器
		builder = new NotificationCompat.Builder(context);
		builder.setContentTitle(notification.getContentTitle())
				.setContentText(notification.getContentText())
				.setSmallIcon(notification.getSmallIcon());

		// The id is captured before Notification_ID is incremented at the end, so every tick of
		// the timer updates the same notification.
		final int progressId = Notification_ID;
		// The Timer runs the task on its own background thread, first at once and then every 1000
		// ms. It stops only through timer.cancel in the ended branch.
		final Timer timer = new Timer();
		TimerTask timerTask = new TimerTask() {

			@Override
			public void run() {
				// taskEnded is set by whoever owns the notification object once its transfer ends.
				if (!notification.isTaskEnded()) {
					int progress = notification.getProgress();
					// 最大进度，当前进度，还是不确定的进度
					builder.setProgress(100, progress, false);
					// The percentage replaces the content text, so the text given at creation
					// shows only until the first tick.
					builder.setContentText(progress + "%");

					notificationManager.notify(progressId,
							builder.build());
				} else {
					// 取消滚动条
					builder.setProgress(0, 0, false);
					notificationManager.notify(progressId,
							builder.build());
					// The cleared notification is posted and then cancelled in the same tick, so
					// it is removed from view.
					notificationManager.cancel(progressId);

					timer.cancel();
				}

			}
		};
		// 第二个参数是开始时间，第三个参数是重复间隔的时间，都是毫秒单位，时间到了就去执行timerTask
		timer.schedule(timerTask, 0, 1000);
		Notification_ID++;
	}

	public static void createNotification(Context context,
			String msg) {
		// 获取通知管理器
		NotificationManager manager = (NotificationManager) context
				.getApplicationContext().getSystemService(
						Context.NOTIFICATION_SERVICE);
		// 创建通知建造器
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context);
		// NotificationCompat: 兼容版本的notification
		builder.setContentTitle(context.getString(R.string.app_name))
				.setContentText(msg)
				.setSmallIcon(R.drawable.ic_notification)
				.setDefaults(Notification.DEFAULT_SOUND)
				.setAutoCancel(true);

		// The fixed id 42625 lies below the ids that NotificationId hands out (42627 and up).
		// Status messages therefore replace one another without colliding with progress
		// notifications.
		int Notification_ID = 42625;

		manager.notify(Notification_ID, builder.build());
	}

	// 取消所有的通知
	public static void cancelAll(Context context) {
		// 获取通知管理器
		NotificationManager manager = (NotificationManager) context
				.getApplicationContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancelAll();
	}
}
