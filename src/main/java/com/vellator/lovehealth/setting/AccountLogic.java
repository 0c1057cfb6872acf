/*
 * Runs a password change as a background request and reports the outcome to every registered
 * AccountLogicObserver. changePassword starts a BackForeTask whose onBack calls
 * ProtocolImpl.changePsw and keeps the reply in the task's own result field. onFore then reads
 * that field and picks the failure or success broadcast. Both fire helpers walk the list returned
 * by getObservers, so only observers added by then hear the result.
 */
package com.vellator.lovehealth.setting;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.vellator.lovehealth.controller.BaseLogic;
import com.vellator.lovehealth.entity.BaseEntity;
import com.vellator.lovehealth.netwrok.ProtocolImpl;

import java.util.List;

/**
 * 账户相关 controller
 *
 */
public class AccountLogic extends BaseLogic<AccountLogicObserver> {

    public static AccountLogic getInstance() {
        return Singlton.getInstance(AccountLogic.class);
    }

    public void changePassword(final String oldPassword,
                               final String newPassword) {

        new BackForeTask(true) {
            BaseEntity result = null;

            @Override
            public void onFore() {
                // A null reply is reported as error code -1 with a null message.
                if (result == null) {
                    fireChangePswFail(-1, null);
                    return;
                }
                // Any nonzero retcode counts as failure and passes the server's code and message
                // through; only 0 leads to success, which carries the reply's token.
                if (result.getRetcode() != 0) {
                    fireChangePswFail(result.getRetcode(), result.getMessage());
                    return;
                }
                fireChangePswSucc(result.getToken(), result.getMessage());

            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().changePsw(oldPassword,
                        newPassword);
            }
        };
    }

    private void fireChangePswFail(int errorCode, String msg) {
        List<AccountLogicObserver> tmpList = getObservers();
        for (AccountLogicObserver o : tmpList) {

            o.onChangePswFailed(errorCode, msg);
        }
    }

    private void fireChangePswSucc(String token, String message) {
        List<AccountLogicObserver> tmpList = getObservers();
        for (AccountLogicObserver o : tmpList) {
            o.onChangePswSuccess(token, message);
        }
    }

}
