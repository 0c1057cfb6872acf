/*
 * Saves and loads a relation person's profile through ProtocolImpl, each on its own BackForeTask,
 * and reports results to every RelationshipUserObserver. Both requests follow the same order:
 * onBack stores the reply, then onFore maps null to code -1 with the timeout text, a nonzero
 * retcode to that code and the server message, and retcode 0 to success. On success the reply's
 * token is cached while a user is logged in. Save and load use separate observer callbacks, so a
 * listener can tell which request finished.
 */
package com.vellator.lovehealth.main.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.RelationUserEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.observer.RelationshipUserObserver;

/**
 *
 * 关系人信息相关的逻辑部分
 *
 */
public class RelationshipUserLogic   extends BaseLogic<RelationshipUserObserver>{
	
	public static RelationshipUserLogic getInstance() {
		return Singlton.getInstance(RelationshipUserLogic.class);
	}
	
	
	/**
	 * All nine arguments are passed unchanged to setRelationInfo; what optType and image carry is
	 * decided by that call.
	 */
	public void setRelationshipUserInfo(final String relateid,final String personid,final String name, final int gender,final String birth,final String height,final String realtName, final String optType, final String[] image) {
		new BackForeTask(true)
		{
			private BaseEntity result = null;
			
			@Override
			public void onBack()
			{
				
				result = ProtocolImpl.getInstance().setRelationInfo(relateid,personid,name,gender,birth,height,realtName, optType, image);
			}
			
			@Override
			public void onFore()
			{
				if(result == null)
				{
					setRelationshipUserInfoFail(-1,HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
				}
				else
				{
					if(result.getRetcode() != 0)
					{
						// The server's own retcode and message are forwarded, so observers can
						// tell this case from the -1 no-reply case.
						setRelationshipUserInfoFail(result.getRetcode(), result.getMessage());
					}
					else
					{
						if(HealthApplication.mUserCache.isLogined())
						{
							HealthApplication.mUserCache.setToken(result.getToken());
						}

						setRelationshipUserInfouccess(result);
					}
				}
			}
		};
	}


	/**
	 * 回调设置关系人信息失败
	 */
	private void setRelationshipUserInfoFail(int retcode, String msg)
	{
		for (RelationshipUserObserver observer : getObservers()) {
			observer.setRelationshipUserInfoFail(retcode, msg);
		}
	}

	/**
	 * 回调设置关系人信息成功
	 */
	private void setRelationshipUserInfouccess(BaseEntity res)
	{
		for (RelationshipUserObserver observer : getObservers()) {
			observer.setRelationshipUserInfoSuccess(res);
		}
	}

	public void getRelationshipUserInfo(final String relateid)
	{
		new BackForeTask(true)
		{
			private RelationUserEntity result = null;

			@Override
			public void onBack()
			{

				// The relateid is the sole argument of the call; a null reply goes to
				// getRelationshipUserInfoFail just as on the save path.
				result = ProtocolImpl.getInstance().getRelationInfo(relateid);
			}

			@Override
			public void onFore()
			{
				if(result == null)
				{
					getRelationshipUserInfoFail(-1,HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
				}
				else
				{
					if(result.getRetcode() != 0)
					{
						getRelationshipUserInfoFail(result.getRetcode(), result.getMessage());
					}
					else
					{
						if(HealthApplication.mUserCache.isLogined())
						{
							HealthApplication.mUserCache.setToken(result.getToken());
						}

						getRelationshipUserInfoSuccess(result);
					}
				}
			}
		};
	}

	/**
	 * 回调获取关系人信息失败
	 */
	private void getRelationshipUserInfoFail(int retcode, String msg)
	{
		for (RelationshipUserObserver observer : getObservers()) {
			observer.getRelationshipUserInfoFail(retcode, msg);
		}
	}

	/**
	 * 回调获取关系人信息成功
	 */
	private void getRelationshipUserInfoSuccess(RelationUserEntity res)
	{
		for (RelationshipUserObserver observer : getObservers()) {
			observer.getRelationshipUserInfoSuccess(res);
		}
	}
}
