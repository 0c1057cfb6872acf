package com.vellator.lovehealth.setting.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.LoginEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.observer.ForgetPWDObserver;

/**
 * Sends the final password reset request, the new password plus a token, on a background task and
 * tells each ForgetPWDObserver the result; instances come from the Singlton helper.
 */
public class ForgetPWDLogic extends BaseLogic<ForgetPWDObserver>
{
    public static ForgetPWDLogic getInstance()
    {
        return Singlton.getInstance(ForgetPWDLogic.class);
    }


    public void GetThirdStep(final String pass, final String token)
    {
        new BackForeTask(true){
            LoginEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getResetPas(pass, token);
            }

            @Override
            public void onFore() {
                // No reply counts as a network failure with code -1 and the app's network error
                // string; a nonzero retcode passes the server's code and message through.
                if(null == result){
                    fireGetThirdStepFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                }else if(result.getRetcode() != 0){
                    fireGetThirdStepFail(result.getRetcode(), result.getMessage());
                }else{
                    // On retcode 0 the whole LoginEntity goes to observers, so they get every
                    // field of the reply.
                    fireGetThirdStepSucc(result);
                }
            }

        };
    }

    /**
     * Public, so callers outside this class can also send a failure to all observers.
     */
    public void fireGetThirdStepFail(int retCode, String failMsg)
    {
        for (ForgetPWDObserver observer : getObservers()) {
            observer.onGetThirdStepFail(retCode, failMsg);
        }
    }

    public void fireGetThirdStepSucc(LoginEntity succ){
        for (ForgetPWDObserver observer : getObservers()) {
            observer.onGetThirdStepSucc(succ);
        }

    }
}
