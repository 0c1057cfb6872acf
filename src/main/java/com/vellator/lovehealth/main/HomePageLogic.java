/*
 * Singleton that loads the home page data and notifies HomePageObserver listeners. getHomePageData
 * sends the request on a BackForeTask background step and reports to each observer in the
 * foreground step, with the same result handling as the other logic classes.
 */
package com.vellator.lovehealth.main;

import android.os.Build;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.vellator.lovehealth.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.controller.BaseLogic;
import com.vellator.lovehealth.entity.MainEntity;
import com.vellator.lovehealth.netwrok.ProtocolImpl;

import java.util.List;

public class HomePageLogic extends BaseLogic<HomePageObserver> {
				
	public static HomePageLogic getInstance() {
		return Singlton.getInstance(HomePageLogic.class);
	}
	
	public void getHomePageData(final boolean isOpen){
		new BackForeTask(true) {
			MainEntity result = null;
			@Override
			public void onBack() {
				// The request takes the constant 2, the device model, "android_" plus the OS
				// release (for example "android_9"), an empty string and the caller's isOpen flag.
				result = ProtocolImpl.getInstance().getHomePageData(2,Build.MODEL,"android_"+ Build.VERSION.RELEASE,"",isOpen);
			}

			@Override
			public void onFore() {
				// Null result reports -1 with the timeout text; a nonzero retcode passes its code
				// and message through.
				if (result == null) {
					fireGetHomePageFailure(-1,
							HealthApplication.getContext().getResources()
							.getString(R.string.str_network_timeout_msg));
				} else if (result.getRetcode() != 0) {
					fireGetHomePageFailure(result.getRetcode(), result.getMessage());

				} else {
					// The token is stored only when logged in; a result without data reports
					// failure -2 with an empty message.
					if(HealthApplication.mUserCache.isLogined())
						HealthApplication.mUserCache.setToken(result.getToken());
					if(result.getData()!=null)
						fireGetHomePageSuccess(result);
					else
						fireGetHomePageFailure(-2,"");	
				}
			}
		};
	}

	/**
	 * 
	 * 功能：失败回调
	 * @param errorCode
	 * @param msg
	 */
	private void fireGetHomePageFailure(int errorCode,String msg) {
		List<HomePageObserver> tmpList = getObservers();
		for (HomePageObserver o : tmpList) {
			o.getHomePageFailure(errorCode,msg);
		}
	}

	/**
	 * 
	 * 功能：成功回调
	 * @param result
	 */
	private void fireGetHomePageSuccess(MainEntity result) {
		// Each registered observer gets the whole MainEntity.
		List<HomePageObserver> tmpList = getObservers();
		for (HomePageObserver o : tmpList) {
			o.getHomePageSuccess(result);
		}
	}

}
