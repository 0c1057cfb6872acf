package com.vellator.lovehealth.vip;

/**
 * Outcome of adding a VIP experience card (AddVipLogic.addVip).
 */
public interface AddVipObserver {
	void onAddSuccess(AddVipResultEntity resultEntity);

	void onAddFail(int errorCode, String msg);
}
