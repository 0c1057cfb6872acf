/*
 * Single-method callback interface that passes one String path to implementers.
 */
package com.vellator.lovehealth.main.observer;

public interface OnAdviceClickListener {
	
	public void onAdviceClickListener(String path);
}
