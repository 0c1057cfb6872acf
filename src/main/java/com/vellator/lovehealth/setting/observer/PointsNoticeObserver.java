/*
 * Callbacks for the success or failure of a points notice request.
 */
package com.vellator.lovehealth.setting.observer;

public interface PointsNoticeObserver {
	public void onPointsNoticeSuccess(String token,String msg);

	public void onPointsNoticeFailed(int errorCode, String msg);
}
