/*
 * Callbacks for TopicDetailLogic: the outcome of loading a topic's replies and of submitting a
 * report.
 */
package com.vellator.lovehealth.subject;

import com.vellator.lovehealth.entity.TopicReplyListEntity;

public interface TopicDetailObserver {

	void onGetTopicDetailSucc(TopicReplyListEntity entity);
	
	void onGetTopicDetailFailed(int errorCode,String msg);
	
	void onGetIiiegalReportFail(int errorCode,String msg);
	void onGetIiiegalReportSucc(String msg);
	
}
