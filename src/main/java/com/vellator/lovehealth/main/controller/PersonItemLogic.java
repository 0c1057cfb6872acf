/*
 * Fetches the person item record for an id on a BackForeTask and reports the outcome to every
 * registered PersonItemObserver. getEntity builds the request body in onBack, and onFore turns the
 * stored reply into a success or failure callback. The two fire helpers then pass that callback to
 * each observer from getObservers(). A successful reply also replaces the cached token in
 * HealthApplication.mUserCache.
 */
package com.vellator.lovehealth.main.controller;

import android.text.TextUtils;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.PersonItemEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.observer.PersonItemObserver;

import org.json.JSONObject;

public class PersonItemLogic extends BaseLogic<PersonItemObserver>{

	public static PersonItemLogic getInstance() {
		return Singlton.getInstance(PersonItemLogic.class);
	}
	
	public void getEntity(final String hmoId){
		new BackForeTask(true)
		{
			PersonItemEntity result = null;
			
			@Override
			public void onBack()
			{
				JSONObject jsonObject = null;
				// With an empty or null hmoId no body is built, and null is passed to the protocol
				// call as the request parameters.
				if (!TextUtils.isEmpty(hmoId)) {
                    jsonObject = new JSONObject();
                    try {
                        jsonObject.put("hmoId", hmoId);
                        jsonObject.put("chatModel", 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A null return is reported by onFore as a network error with code -1 and the
                // localized network error text.
                result = ProtocolImpl.getInstance().getEntity(PersonItemEntity.class, "PersonItem", jsonObject);
			}
			
			@Override
			public void onFore()
			{
				if(result == null)
				{
					fireRequestFail(-1,HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
				}
				else
				{
					if(result.getRetcode() != 0)
					{
						fireRequestFail(result.getRetcode(), result.getMessage());
					}
					else
					{
						// Unlike the relation logics, the token is stored here without first
						// checking whether a user is logged in.
						HealthApplication.mUserCache.setToken(result.getToken());
						
						fireRequestSucc(result);
					}
				}
			}
		};
	}
	
	private void fireRequestFail(int retcode, String msg)
	{
		for(PersonItemObserver observer : getObservers())
		{
			observer.onFail(retcode, msg);
		}
	}

	private void fireRequestSucc(PersonItemEntity result)
	{
		for(PersonItemObserver observer : getObservers())
		{
			observer.onSucc(result);
		}
	}
}
