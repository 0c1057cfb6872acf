/*
 * Fetches the user's service list through ProtocolImpl and reports the outcome to each registered
 * MyServiceListObserver. getMyServiceList builds a BackForeTask whose onBack stores the response
 * and whose onFore turns it into either a failure or a success callback. On success, the token
 * from the response replaces the one in the user cache before observers are told.
 */
package com.vellator.lovehealth.main.servicehall;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.MyServiceListEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;

//查询我的服务模块
public class MyServiceListLogic extends BaseLogic<MyServiceListObserver> {

    /**
     * Returns what Singlton.getInstance yields for this class. Observers must register on that
     * same object to receive the callbacks it fires.
     */
    public static MyServiceListLogic getInstance() {
        return Singlton.getInstance(MyServiceListLogic.class);
    }

    public void getMyServiceList() {
        new BackForeTask(true) {
            MyServiceListEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getMyServiceList();
            }

            @Override
            public void onFore() {
                // A null result, which is also what remains if onBack never assigned one, is
                // reported with code -1 and the localized network-error string.
                if (result == null) {
                    fireRequestFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else {
                    // Only retcode 0 counts as success; any other code is passed on together with
                    // the response's message.
                    if (result.getRetcode() != 0) {
                        fireRequestFail(result.getRetcode(), result.getMessage());
                    } else {
                        // The token is stored before notifying, so observers already find the new
                        // token in mUserCache.
                        HealthApplication.mUserCache.setToken(result.getToken());
                        fireRequestSucc(result);
                    }
                }
            }
        };
    }

    private void fireRequestFail(int retCode, String message) {
        for (MyServiceListObserver itf : getObservers()) {
            itf.getMyServiceListFail(retCode, message);
        }
    }

    private void fireRequestSucc(MyServiceListEntity entity) {
        for (MyServiceListObserver itf : getObservers()) {
            itf.getMyServiceListSuccess(entity);
        }
    }

}
