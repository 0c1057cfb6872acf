/*
 * Singleton that posts a reply to a topic, with an optional image, in the background and notifies
 * the TopicReplyObservers. A null result becomes code -1 with the network error string, retcode 0
 * becomes success and any other retcode becomes a failure with the server's code and message.
 * Unlike the other logic classes it does not store the token itself; it passes the returned token
 * and message to the observers.
 */
package com.vellator.lovehealth.subject;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.controller.BaseLogic;
import com.vellator.lovehealth.entity.SubjectDiscussPubEntity;
import com.sydevex.baseframework.network.ProtocolImpl;

import java.util.List;

public class TopicReplyLogic extends BaseLogic<TopicReplyObserver> {
	
	 public static TopicReplyLogic getInstance(){
		return Singlton.getInstance(TopicReplyLogic.class);
	}
		
	/**
	 * img is a single string, unlike the path array used for publishing a topic.
	 */
	public void getTopicReply(final String clientid,final String subjectid_client,final String content, final String img){
		new BackForeTask(true) {			
			SubjectDiscussPubEntity result = null;
			
			@Override
			public void onFore() {
				if(result == null){
					fireTopicReplyFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
				}else{
					if(result.getRetcode() == 0){
						fireTopicReplySucc(result.getToken(),result.getMessage());
					}else{						
						fireTopicReplyFail(result.getRetcode(),result.getMessage());
					}
				}
			}
			
			@Override
			public void onBack() {
				//请求json接口
				result = ProtocolImpl.getInstance().getSubjectDiscussPubEntity(clientid,subjectid_client,content,img);
			}
		};
	}
	
	/**
	 * The token goes to the observers as it is, and each observer decides whether to store it.
	 */
	public void fireTopicReplySucc(String token , String msg){
        List<TopicReplyObserver> tmpList = getObservers();
        for (TopicReplyObserver o : tmpList) {
            o.onTopicReplySucc(token,msg);
        }
    }
    
    public void fireTopicReplyFail(int errorCode , String msg){
        List<TopicReplyObserver> tmpList = getObservers();
        for (TopicReplyObserver o : tmpList) {
        	o.onTopicReplyFail(errorCode , msg);
        }
    }
}
