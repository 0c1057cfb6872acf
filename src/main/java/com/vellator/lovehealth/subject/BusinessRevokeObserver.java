package com.vellator.lovehealth.subject;

/**
 * 
 * @ClassName: BusinessRevokeObserver.java
 * @Description: 收藏或者点赞接口
 */
public interface BusinessRevokeObserver {

	/**
	 * 
	 * @Title: onSetGoodSucc
	 * @Description: 点赞成功接口
	 * @param: @param opresult
	 * @param: @param msg
	 * @return void
	 */
	public void onSetGoodSucc(int opresult, String msg);

	/**
	 * 
	 * @Title: onSetGoodFail
	 * @Description: 点赞失败接口
	 * @param: @param errorCode
	 * @param: @param msg
	 * @return void
	 */
	public void onSetGoodFail(int errorCode, String msg);

	/**
	 * 
	 * @Title: onSetCollectSucc
	 * @Description: 收藏成功返回
	 * @param: @param opresult
	 * @param: @param msg
	 * @return void
	 */
	public void onSetCollectSucc(int opresult, String msg);

	/**
	 * 
	 * @Title: onSetCollectFail
	 * @Description: 收藏失败返回
	 * @param: @param errorCode
	 * @param: @param msg
	 * @return void
	 */
	public void onSetCollectFail(int errorCode, String msg);

}
