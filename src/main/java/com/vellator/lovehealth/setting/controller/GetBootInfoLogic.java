package com.vellator.lovehealth.setting.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BootEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.observer.GetBootInfoLogicObserver;

/**
 * Fetches boot page information on a background task and hands the BootEntity or a failure to
 * every GetBootInfoLogicObserver; instances come from the Singlton helper.
 */
public class GetBootInfoLogic extends BaseLogic<GetBootInfoLogicObserver>
{
    public static GetBootInfoLogic getInstance()
    {
        return Singlton.getInstance(GetBootInfoLogic.class);
    }

    public void getBootPageInfo() {
        new BackForeTask(true) {
            BootEntity result = null;

            @Override
            public void onBack() {
                // The request takes no arguments; the result field carries the reply from this
                // phase to onFore.
                result = ProtocolImpl.getInstance().getBootPageInfo();
            }

            @Override
            public void onFore() {
                // Three outcomes: no reply gives -1 with the network error string, a nonzero
                // retcode gives the server's code and message, and retcode 0 gives observers the
                // whole entity.
                if (null == result) {
                    fireGetBootInfoFailed(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else if (result.getRetcode() != 0) {
                    fireGetBootInfoFailed(result.getRetcode(), result.getMessage());
                } else {
                    fireGetBootInfoSucc(result);
                }
            }

        };
    }

    /**
     * Public, so other code can report a failure to the same observers.
     */
    public void fireGetBootInfoFailed(int retCode, String result) {
        for (GetBootInfoLogicObserver observer : getObservers()) {
            observer.onGetBootInfoFailed(retCode, result);
        }
    }


    /**
     * Observers receive the whole BootEntity as is, with no fields picked out here.
     */
    public void fireGetBootInfoSucc(BootEntity result) {
        for (GetBootInfoLogicObserver observer : getObservers()) {
            observer.onGetBootInfoSuccess(result);
        }
    }


}
