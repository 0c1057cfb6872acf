/*
 * Callbacks that MainFamiliesFragmentLogic uses to deliver each list fetch's outcome.
 */
package com.vellator.lovehealth.main;

public interface MainFamiliesFragmentObserver {
	void onMainFamiliesFragmentFailed(int errorCode, String msg);
    void onMainFamiliesFragmentSuccess(FamiliesListEntity result);
}
