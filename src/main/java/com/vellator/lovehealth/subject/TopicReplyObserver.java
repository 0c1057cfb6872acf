/*
 * Callbacks through which TopicReplyLogic reports a reply's outcome, including the returned token.
 */
package com.vellator.lovehealth.subject;

public interface TopicReplyObserver {
	void onTopicReplySucc(String token,String msg);
	void onTopicReplyFail(int errorCode , String msg);
}
