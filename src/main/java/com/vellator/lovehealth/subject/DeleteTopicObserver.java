/*
 * Receives the outcome of DeleteTopicLogic.deleteTopic: token and message, or code and message.
 */
package com.vellator.lovehealth.subject;

public interface DeleteTopicObserver {

    // 删除话题成功
    public void onDeleteTopicSucc(String token, String msg);

    // 删除话题失败
    public void onDeleteTopicFail(int errorCode, String msg);

}
