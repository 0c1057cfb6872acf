package com.vellator.lovehealth.setting.observer;

import com.sydevex.baseframework.entity.SysNoticeEntity;

/**
 * Each method is called on every registered observer, whichever screen made the request.
 */
public interface SystemNoticeObserver {

	/**
	 * 系统通知
	 * 
	 * @param result
	 */
	public void onGetSystemNoticeSucc(SysNoticeEntity result);
	/**
	 * 系统通知
	 * @param errorCode
	 * @param msg
	 */
	public void onSysNoticeEntityFail(int errorCode, String msg);

}
