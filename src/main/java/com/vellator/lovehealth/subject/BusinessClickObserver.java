package com.vellator.lovehealth.subject;

/**
 * @ClassName: BusinessClickObserver.java
 * @Description: 点击进入主题或者文章回复接口
 */
public interface BusinessClickObserver {

	/**
	 * 
	 * @Title: onBusinessClickSucc
	 * @Description: 进入主题注册返回
	 * @param: @param token
	 * @param: @param msg
	 * @return void
	 */
	public void onBusinessClickSucc(String token, String msg);

	/**
	 * 
	 * @Title: onBusinessClickFail
	 * @Description: 进入主题注册返回
	 * @param: @param errorCode
	 * @param: @param msg
	 * @return void
	 */
	public void onBusinessClickFail(int errorCode, String msg);
}
