/*
 * Callbacks a screen implements to receive logout results and a recovery notice.
 */
package com.vellator.lovehealth.setting.observer;

public interface  PersonCenterObserver {
	public void onGetPersonCenterSucc(String msg);
	public void onGetPersonCenterFail(int errorCode, String msg);
	public void onRecoverySucc();
}
