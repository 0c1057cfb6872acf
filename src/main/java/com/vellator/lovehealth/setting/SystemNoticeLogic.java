/*
 * Fetches system notices for a command string and reports the outcome to every registered
 * SystemNoticeObserver. The task's onBack stores the protocol response in result and onFore reads
 * it, so onFore depends on onBack having run first. A null response, a nonzero retcode and a zero
 * retcode each lead to one fire method.
 */
package com.vellator.lovehealth.setting;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.vellator.lovehealth.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.controller.BaseLogic;
import com.vellator.lovehealth.entity.SysNoticeEntity;
import com.vellator.lovehealth.netwrok.ProtocolImpl;

import java.util.List;

public class SystemNoticeLogic extends BaseLogic<SystemNoticeObserver> {

	
	public static SystemNoticeLogic getInstance(){
		return Singlton.getInstance(SystemNoticeLogic.class);
	}
	/**
	 * 获取系统通知
	 */
	public void getSystemNotice(final String cmd) {
		new BackForeTask(true) {
			SysNoticeEntity result = null;
			@Override
			public void onFore() {
		         if (result == null) {
					fireGetSystemNoticeFail(-1, HealthApplication.getContext()
							.getResources()
							.getString(R.string.str_network_error_msg));
				} else {
					// Example: retcode 3 with message "m" calls each observer's
					// onSysNoticeEntityFail(3, "m"); the code -1 is passed when no response came
					// back.
					if (result.getRetcode() != 0) {
						fireGetSystemNoticeFail(result.getRetcode(),
								result.getMessage());
					} else {
						fireGetSystemNoticeSucc(result);
					}
				}
			}

			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance()
						.getSysNoticeEntity(cmd);
			}
		};
	}
	/**
	 * 系统通知
	 */
	private void fireGetSystemNoticeSucc(SysNoticeEntity result) {
		List<SystemNoticeObserver> tmpList = getObservers();
		for (SystemNoticeObserver o:tmpList) {
			o.onGetSystemNoticeSucc(result);
		}
	}

	private void fireGetSystemNoticeFail(int errorCode,String msg) {
		List<SystemNoticeObserver> tmpList = getObservers();
		for (SystemNoticeObserver o:tmpList) {
			o.onSysNoticeEntityFail(errorCode,msg);
		}
		
	}
}
