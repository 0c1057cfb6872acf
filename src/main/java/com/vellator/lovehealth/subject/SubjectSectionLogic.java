/*
 * Singleton that loads one page of topic sections in the background and notifies the
 * SubjectSectionObservers. A null result becomes code -1 with the network error string, and a
 * nonzero retcode becomes a failure with the server's code and message. On success it stores the
 * returned token in the user cache before it notifies the observers.
 */
package com.vellator.lovehealth.subject;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.controller.BaseLogic;
import com.vellator.lovehealth.entity.SubjectSectionListEntity;
import com.sydevex.baseframework.network.ProtocolImpl;

import java.util.List;

public class SubjectSectionLogic extends BaseLogic<SubjectSectionObserver> {
	
	public static SubjectSectionLogic getInstance(){
		return Singlton.getInstance(SubjectSectionLogic.class);
	}
	
	/**
	 * The page size is fixed at 10; pageNO counts from 1.
	 */
	public void getSubjectSectionList(final int pageNO){
		new BackForeTask(true) {
			SubjectSectionListEntity result = null;
			@Override
			public void onBack() {
				//请求json接口
				result = ProtocolImpl.getInstance().getSubjectSectionList(10, pageNO, true);
			}
			@Override
			public void onFore() {
				if(result == null){
					fireFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
				}else{
					if(result.getRetcode() != 0) {
						fireFail(result.getRetcode(), result.getMessage());
					}else{
						HealthApplication.mUserCache.setToken(result.getToken());
						// Only the first page is saved as JSON in the app cache, so the cached
						// copy never holds later pages.
						if(pageNO == 1){
							 HealthApplication.mAPPCache.setSubjectSectionList(JsonUtil.toJson(result));
						}
						fireSucc(result);
					}
				}
			}
		};
	}
	
	private void fireFail(int errorCode, String msg) {
		List<SubjectSectionObserver> tmpList = getObservers();
		for (SubjectSectionObserver o : tmpList) {
			o.onGetSectionListFailed(errorCode , msg);
		}
	}
	
	private void fireSucc(SubjectSectionListEntity result) {
		List<SubjectSectionObserver> tmpList = getObservers();
		for (SubjectSectionObserver o : tmpList) {
			o.onGetSectionListSuccess(result);
		}
	}
	
}
