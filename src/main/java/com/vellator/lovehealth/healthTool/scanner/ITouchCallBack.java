package com.vellator.lovehealth.healthTool.scanner;

/**
 * Callback for focus and zoom requests; zoom receives the change ratio.
 */
public interface ITouchCallBack {
	/**
	 * 
	 * 对焦回调
	 * 
	 */
	public void focus();

	/**
	 * 
	 * 缩放回调
	 * 
	 * @param rate 变化的比率
	 */
	public void zoom(double rate);
}
