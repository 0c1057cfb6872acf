package com.vellator.lovehealth.setting;

import com.vellator.lovehealth.entity.RegistEntity;

/**
 * Registration callbacks. An errorCode of -1 means no server result arrived.
 */
public interface RegistLogicObserver {
	public void onRegistSuccess(RegistEntity registEntity);

	public void onRegistFailed(int errorCode, String msg);
}
