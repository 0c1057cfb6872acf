package com.vellator.lovehealth.vip;

/**
 * Outcome of one page of the user's VIP experience cards (VipListLogic.getVips).
 */
public interface VipListObserver {
	void getVipSuccess(VipEntity result);

	void getVipFail(int errorCode, String msg);
}
