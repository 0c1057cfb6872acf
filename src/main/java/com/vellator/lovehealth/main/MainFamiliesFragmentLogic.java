/*
 * Fetches the relatives list for every registered MainFamiliesFragmentObserver through one shared
 * instance. getFamiliesListEntity runs the protocol call in onBack and then reports in onFore. A
 * null result is reported as failure -1 with the network error string, a nonzero retcode is
 * reported with the server's code and message, and a success first stores the returned token and
 * then notifies success.
 */
package com.vellator.lovehealth.main;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.controller.BaseLogic;
import com.sydevex.baseframework.network.ProtocolImpl;

import java.util.List;

public class MainFamiliesFragmentLogic extends BaseLogic<MainFamiliesFragmentObserver> {

	public static MainFamiliesFragmentLogic getInstance() {
		return Singlton.getInstance(MainFamiliesFragmentLogic.class);
	}
	
	//得到家人列表
	public void getFamiliesListEntity(){
		new BackForeTask(true) {
			FamiliesListEntity result = null;
			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance().getFamiliesListEntity();
			}

			@Override
			public void onFore() {
				if(result == null) {
					fireRequestFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
				} else if(result.getRetcode()!=0){
					fireRequestFail(result.getRetcode(), result.getMessage());
				} else {
					// The token is saved before observers are notified, so any request they make
					// in response uses it.
					HealthApplication.mUserCache.setToken(result.getToken());
					fireRequestSucc(result);
				}
			}
		};
	}
	
	private void fireRequestFail(int errorCode, String msg) {
        List<MainFamiliesFragmentObserver> tmpList = this.getObservers();
        for (MainFamiliesFragmentObserver o : tmpList) {
            o.onMainFamiliesFragmentFailed(errorCode, msg);
        }
    }
	
	private void fireRequestSucc(FamiliesListEntity result) {
        List<MainFamiliesFragmentObserver> tmpList = this.getObservers();
        for (MainFamiliesFragmentObserver o : tmpList) {
            o.onMainFamiliesFragmentSuccess(result);
        }
    }

}
