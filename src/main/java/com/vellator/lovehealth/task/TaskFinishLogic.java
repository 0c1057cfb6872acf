/*
 * Sends the finish request for a task and exam id pair on a background task and broadcasts the
 * outcome to every registered TaskFinishObserver. onBack stores the protocol result in a shared
 * field, and onFore then reads that field to choose between the success and failure broadcasts, as
 * in FoodFragmentLogic.
 */
package com.vellator.lovehealth.task;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;

public class TaskFinishLogic extends BaseLogic<TaskFinishObserver>{
	
	public static TaskFinishLogic getInstance(){
		return Singlton.getInstance(TaskFinishLogic.class);
	}

	public void taskFinish(final int taskid, final int examid) {
		new BackForeTask(true) {
			private BaseEntity result = null;
			@Override
			public void onFore() {
				// Only retcode 0 updates the cached token; 17 still counts as success below.
				if(result != null && result.getRetcode() == 0){
					HealthApplication.mUserCache.setToken(result.getToken());
				}
				if(result==null){
					// A null result becomes error code -1 with a null message.
					fireTaskFinishFail(-1,null);
				} else{
					if(result.getRetcode()==0 || result.getRetcode()==17)
						fireTaskFinishSucc(result.getToken(),result);
					else
						fireTaskFinishFail(result.getRetcode(),  result.getMessage());
				}
				
			}
			
			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance().getTaskFinish(taskid, examid);
			}
		};
		
	}

	private void fireTaskFinishFail(int errCode, String info) {
        for (TaskFinishObserver observer : getObservers()) {
            observer.onTaskFinishFailed(errCode,info);
        }
    }

	private void fireTaskFinishSucc(String token, BaseEntity entity) {
        for (TaskFinishObserver observer : getObservers()) {
            observer.onTaskFinishSuccess(token,entity);
        }
	}
}
