/*
 * Single-method callback interface; implementers supply a no-argument loading() action.
 */
package com.vellator.lovehealth.task;

public interface OnRestartLoadingInterface {
	void loading();
}
