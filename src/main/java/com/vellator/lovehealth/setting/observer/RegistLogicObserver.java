/*
 * Callbacks for a registration's success with its entity, its failure with a code and message, or
 * its cancellation.
 */
package com.vellator.lovehealth.setting.observer;

import com.sydevex.baseframework.entity.RegistEntity;

public interface RegistLogicObserver {
	public void onRegistSuccess(RegistEntity registEntity);

	public void onRegistFailed(int errorCode, String msg);

	public void onRegistCancel();
}
