/*
 * Singleton that sends a new topic to the server on a background task and reports the outcome to
 * the registered PublicSubjectObservers. onBack makes the network call. onFore maps a null result
 * to code -1 with the network error string, a nonzero retcode to failure with the server's code
 * and message, and zero to success. Callers must add themselves as observers before calling
 * pubSubject, or they miss the result.
 */
package com.vellator.lovehealth.subject;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.controller.BaseLogic;
import com.vellator.lovehealth.entity.SubjectPubEntity;
import com.sydevex.baseframework.network.ProtocolImpl;

import java.util.List;

public class PublicSubjectLogic extends BaseLogic<PublicSubjectObserver> {
	
	public static PublicSubjectLogic getInstance(){
		return Singlton.getInstance(PublicSubjectLogic.class);
	}
	
	/**
	 * image is null when there is no picture, otherwise an array of file paths.
	 */
	public void pubSubject(final int sectionId , final String title , final String content , final String[] image){
		new BackForeTask(true) {
			SubjectPubEntity result = null;
			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance().publicSubject(sectionId, title, content, image);
			}
			@Override
			public void onFore() {
				if(result == null){
					firePubFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
				}else{
					if(result.getRetcode() != 0){
						firePubFail(result.getRetcode(), result.getMessage());
					}else{
						firePubSucc(result);
					}
				}
			}
		};
	}
	
	private void firePubFail(int errorCode, String msg) {
		List<PublicSubjectObserver> tmpList = getObservers();
		for (PublicSubjectObserver o : tmpList) {
			o.onPulicFailed(errorCode , msg);
		}
	}
	
	private void firePubSucc(SubjectPubEntity result) {
		List<PublicSubjectObserver> tmpList = getObservers();
		for (PublicSubjectObserver o : tmpList) {
			o.onPulicSuccess(result);
		}
	}
	
}
