/*
 * Callbacks for DeleteTopicReplyLogic: success gets a token and a message, failure gets a code and
 * a message.
 */
package com.vellator.lovehealth.subject;

public interface DeleteTopicReplyObserver {

    // 删除话题回复成功
    public void onDeleteTopicReplySucc(String token, String msg);

    // 删除话题回复失败
    public void onDeleteTopicReplyFail(int errorCode, String msg);

}
