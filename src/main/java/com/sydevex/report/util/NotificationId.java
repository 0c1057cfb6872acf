/*
 * Hands out increasing notification ids from one lazily created instance. Each call increments the
 * counter before returning it, so the first id is 42627 and the next is 42628.
 */
package com.sydevex.report.util;

public class NotificationId {
	private NotificationId() {
	}

	private static NotificationId notifitionId;
	private int Notification_ID = 42626;

	public static int getNotifitionId() {
		if (notifitionId == null) {
			notifitionId = new NotificationId();
			return notifitionId.getNotification_ID();
		} else {
			return notifitionId.getNotification_ID();
		}
	}

	public int getNotification_ID() {
		Notification_ID++;
		return Notification_ID;
	}

	public void setNotification_ID(int notification_ID) {
		Notification_ID = notification_ID;
	}
}
