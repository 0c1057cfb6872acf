/*
 * Singleton with two background requests for TopicDetailObservers: loading a topic with one page
 * of its replies, and filing a report. Each makes its network call in onBack. In onFore it maps a
 * null result to code -1 with the network error string, a nonzero retcode to failure with the
 * server's code and message, and zero to success after it stores the returned token in the user
 * cache. The fire methods are public, so code outside this class can raise the same callbacks.
 */
package com.vellator.lovehealth.subject;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.controller.BaseLogic;
import com.vellator.lovehealth.entity.BaseEntity;
import com.vellator.lovehealth.entity.TopicReplyListEntity;
import com.sydevex.baseframework.network.ProtocolImpl;

import java.util.List;

public class TopicDetailLogic extends BaseLogic<TopicDetailObserver>{

	public static TopicDetailLogic getInstance(){
		return Singlton.getInstance(TopicDetailLogic.class);
	}
	
	/**
	 * id, pagesize and pageno go to the protocol call unchanged; the success callback receives the
	 * whole reply list entity.
	 */
	public void getTopicDetail(final int id,final int pagesize,final int pageno){
		new BackForeTask(true) {
			
			TopicReplyListEntity result = null;

			@Override
			public void onFore() {
				if (result == null) {
					fireGetTopicDetailFail(-1, HealthApplication.getContext()
							.getResources()
							.getString(R.string.str_network_error_msg));
				} else {
					if (result.getRetcode() != 0) {
						fireGetTopicDetailFail(result.getRetcode(), result.getMessage());
					} else {
						HealthApplication.mUserCache.setToken(result.getToken());
						fireGetTopicDetailSucc(result);
					}
				}
			}

			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance().getTopicDetaiEntity(id,pagesize,pageno);
			}
		};
	}
	/**
	 * id, newstype and reptype go to the protocol call unchanged; on success only the server
	 * message is passed on, not the entity.
	 */
	public void getIiiegalReport(final String id ,final int newstype,final int reptype){
		new BackForeTask(true) {
			
			BaseEntity result = null;

			@Override
			public void onFore() {
				if (result == null) {
					fireGetIiiegalReportFail(-1, HealthApplication.getContext()
							.getResources()
							.getString(R.string.str_network_error_msg));
				} else {
					if (result.getRetcode() != 0) {
						fireGetIiiegalReportFail(result.getRetcode(), result.getMessage());
					} else {
						// The token is stored before the observers are notified, so they already
						// see the new token.
						HealthApplication.mUserCache.setToken(result.getToken());
						fireGetIiiegalReportSucc(result.getMessage());
					}
				}
			}

			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance().getIiiegalReport(id,newstype,reptype);
			}
		};
	}
	
	public void fireGetTopicDetailSucc(TopicReplyListEntity entity){
		List<TopicDetailObserver> tmpList = getObservers();
		for (TopicDetailObserver o : tmpList) {
			o.onGetTopicDetailSucc(entity);
		}
	}
	
	public void fireGetTopicDetailFail(int errorCode,String msg){
		List<TopicDetailObserver> tmpList = getObservers();
		for (TopicDetailObserver o : tmpList) {
			o.onGetTopicDetailFailed(errorCode, msg);
		}
	}
	
	public void fireGetIiiegalReportFail(int errorCode,String msg){
		List<TopicDetailObserver> tmpList = getObservers();
		for (TopicDetailObserver o : tmpList) {
			o.onGetIiiegalReportFail(errorCode, msg);
		}
	}
	public void fireGetIiiegalReportSucc(String msg){
		List<TopicDetailObserver> tmpList = getObservers();
		for (TopicDetailObserver o : tmpList) {
			o.onGetIiiegalReportSucc(msg);
		}
	}
}
